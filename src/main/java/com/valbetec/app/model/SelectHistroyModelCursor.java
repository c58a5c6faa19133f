/*
 * Writes SelectHistroyModel objects into the ObjectBox store through a native cursor, using the
 * property ids declared in SelectHistroyModel_. put reads each field from the entity and sends the
 * values in three chained collect calls that open, continue and complete one record. It then
 * stores the returned id back on the entity.
 */
package com.valbetec.app.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox增删改查辅助类
 */
public final class SelectHistroyModelCursor extends Cursor<SelectHistroyModel> {
    private static final SelectHistroyModel_.SelectHistroyModelIdGetter ID_GETTER = SelectHistroyModel_.__ID_GETTER;

    /**
     * These are store property ids, not ordinals: __ID_json is 7 and __ID_time is 3, as declared
     * in SelectHistroyModel_.
     */
    private static final int __ID_companyName = SelectHistroyModel_.companyName.id;
    private static final int __ID_time = SelectHistroyModel_.time.id;
    private static final int __ID_pathFrom = SelectHistroyModel_.pathFrom.id;
    private static final int __ID_pathTo = SelectHistroyModel_.pathTo.id;
    private static final int __ID_type = SelectHistroyModel_.type.id;
    private static final int __ID_toCityCode = SelectHistroyModel_.toCityCode.id;
    private static final int __ID_toAreaCode = SelectHistroyModel_.toAreaCode.id;
    private static final int __ID_fromCityCode = SelectHistroyModel_.fromCityCode.id;
    private static final int __ID_fromAreaCode = SelectHistroyModel_.fromAreaCode.id;
    private static final int __ID_json = SelectHistroyModel_.json.id;

    public SelectHistroyModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SelectHistroyModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SelectHistroyModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(SelectHistroyModel entity) {
        String companyName = entity.getCompanyName();
        // A property id of 0 paired with a null value leaves that slot out, so a null string is
        // stored as absent.
        int __id2 = companyName != null ? __ID_companyName : 0;
        String pathFrom = entity.getPathFrom();
        int __id4 = pathFrom != null ? __ID_pathFrom : 0;
        String pathTo = entity.getPathTo();
        int __id5 = pathTo != null ? __ID_pathTo : 0;
        String type = entity.getType();
        int __id6 = type != null ? __ID_type : 0;

        // PUT_FLAG_FIRST opens the record, the next call continues it with flag 0, and only the
        // last call completes it, so these three calls must keep this order.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, companyName, __id4, pathFrom, __id5, pathTo, __id6, type);

        String toCityCode = entity.getToCityCode();
        int __id8 = toCityCode != null ? __ID_toCityCode : 0;
        String toAreaCode = entity.getToAreaCode();
        int __id9 = toAreaCode != null ? __ID_toAreaCode : 0;
        String fromCityCode = entity.getFromCityCode();
        int __id10 = fromCityCode != null ? __ID_fromCityCode : 0;
        String fromAreaCode = entity.getFromAreaCode();
        int __id11 = fromAreaCode != null ? __ID_fromAreaCode : 0;

        collect400000(cursor, 0, 0,
                __id8, toCityCode, __id9, toAreaCode, __id10, fromCityCode, __id11, fromAreaCode);

        String json = entity.getJson();
        int __id7 = json != null ? __ID_json : 0;

        // Completes the record with json, time in the first long slot and every other slot zeroed.
        // An entity.id of 0 asks the store for a new id; the returned id is written back so a
        // later put updates the same record.
        long __insertedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id7, json, 0, null, 0, null, 0, null, __ID_time, entity.getTime(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __insertedId;
        return __insertedId;
    }

    static final class Factory implements CursorFactory<SelectHistroyModel> {
        @Override
        public Cursor<SelectHistroyModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Reached through SelectHistroyModel_.getCursorFactory, which lets the store wrap its
            // native cursor handle in this class.
            return new SelectHistroyModelCursor(tx, cursor, boxStore);
        }
    }
}
