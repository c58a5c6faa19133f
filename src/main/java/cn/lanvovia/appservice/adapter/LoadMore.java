package cn.lanvovia.appservice.adapter;

/**
 * Callbacks that show and hide an adapter's trailing progress row.
 */
public interface LoadMore {
    void loadingStart();

    void loadingfinish();
}
