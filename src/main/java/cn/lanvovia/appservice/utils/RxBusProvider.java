package cn.lanvovia.appservice.utils;

import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;

/**
 * The one event bus the old screens share: they register for tags, post tagged events and hand
 * data to the next screen through @Produce.
 */
public class RxBusProvider {

    public static Bus get() {
        return RxBus.get();
    }
}
