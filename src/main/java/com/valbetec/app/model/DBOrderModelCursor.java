/*
 * Writes DBOrderModel entities to an ObjectBox store. The cursor takes the property ids for all
 * seven fields from DBOrderModel_ at class load. put gathers the three strings and the numeric
 * values through the entity's getters and hands them to a single collect call. It then writes the
 * returned id back onto the entity. The nested Factory creates the cursor.
 */
package com.valbetec.app.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DBOrderModelCursor extends Cursor<DBOrderModel> {
    private static final DBOrderModel_.DBOrderModelIdGetter ID_GETTER = DBOrderModel_.__ID_GETTER;


    private static final int __ID_timeCrt = DBOrderModel_.timeCrt.id;
    private static final int __ID_name = DBOrderModel_.name.id;
    private static final int __ID_cashier = DBOrderModel_.cashier.id;
    private static final int __ID_totalAmt = DBOrderModel_.totalAmt.id;
    private static final int __ID_totalCount = DBOrderModel_.totalCount.id;
    private static final int __ID_productSize = DBOrderModel_.productSize.id;
    private static final int __ID_json = DBOrderModel_.json.id;

    public DBOrderModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBOrderModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DBOrderModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(DBOrderModel entity) {
        // The name is read through getName, not the field, so an empty name is replaced by the
        // padded default, and that default is the name that gets stored.
        String name = entity.getName();
        int __id1 = name != null ? __ID_name : 0;
        String cashier = entity.getCashier();
        int __id2 = cashier != null ? __ID_cashier : 0;
        String json = entity.getJson();
        int __id3 = json != null ? __ID_json : 0;

        // The three strings fill the string slots, each given id 0 if null, and the fourth string
        // slot is unused. timeCrt, totalAmt and productSize take numeric slots, and the double
        // totalCount is passed last.
        long __assignedId = collect313311(cursor, entity.id, 3, __id1, name, __id2, cashier, __id3, json, 0, null, __ID_timeCrt, entity.getTimeCrt(), __ID_totalAmt, entity.getTotalAmt(), __ID_productSize, entity.getProductSize(), 0, 0, 0, 0, 0, 0, 0, 0, __ID_totalCount, entity.getTotalCount());
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<DBOrderModel> {
        @Override
        public Cursor<DBOrderModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DBOrderModelCursor(tx, cursor, boxStore);
        }
    }
}
