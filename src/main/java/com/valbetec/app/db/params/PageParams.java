/*
 * Holds paging state for queries: a page index starting at 1 and a page size.
 */
package com.valbetec.app.db.params;

import java.util.List;

/**
 * 查询参数承载
 */
public class PageParams {
    public PageParams(boolean queryAll) {
        pageSize = Integer.MAX_VALUE;
    }

    public PageParams() {
    }

    public int pageIndex = 1;

    public int pageSize = 20;


    /**
     * A full page, e.g. 20 rows at size 20, means more rows may follow; a null list gives false.
     */
    public boolean hasNextPage(List<?> list) {
        return list != null && list.size() >= pageSize;
    }
}
