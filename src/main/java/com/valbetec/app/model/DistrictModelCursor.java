/*
 * Writes DistrictModel entities into the ObjectBox store. It takes the property ids from
 * DistrictModel_ and splits each put into two native collect calls.
 */
package com.valbetec.app.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DistrictModelCursor extends Cursor<DistrictModel> {
    /**
     * The id getter and the property ids are cached once in static fields, so a put does not have
     * to look them up on DistrictModel_.
     */
    private final static DistrictModel_.DistrictModelIdGetter ID_GETTER = DistrictModel_.__ID_GETTER;

    private final static int __ID_cityName = DistrictModel_.cityName.id;
    private final static int __ID_cityCode = DistrictModel_.cityCode.id;
    private final static int __ID_provinceCode = DistrictModel_.provinceCode.id;
    private final static int __ID_provinceName = DistrictModel_.provinceName.id;
    private final static int __ID_json = DistrictModel_.json.id;

    public DistrictModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DistrictModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DistrictModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(DistrictModel entity) {
        String cityName = entity.getCityName();
        // A property id of 0 tells the collect call to skip that slot, so a null string is left
        // out of the written row instead of being stored.
        int __id2 = cityName != null ? __ID_cityName : 0;
        String cityCode = entity.getCityCode();
        int __id3 = cityCode != null ? __ID_cityCode : 0;
        String provinceCode = entity.getProvinceCode();
        int __id4 = provinceCode != null ? __ID_provinceCode : 0;
        String provinceName = entity.getProvinceName();
        int __id5 = provinceName != null ? __ID_provinceName : 0;

        // PUT_FLAG_FIRST opens the put with the four location strings; the row is written only
        // when a later call passes PUT_FLAG_COMPLETE.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, cityName, __id3, cityCode, __id4, provinceCode, __id5, provinceName);

        String json = entity.getJson();
        int __id1 = json != null ? __ID_json : 0;

        // This closing call carries json and the entity's current id, and fills its unused string,
        // long, int and float slots with 0 or null. It returns the id the store used.
        long id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id1, json, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back lets the next put of the same object update its existing row.
        entity.id = id;

        return id;
    }

    static final class Factory implements CursorFactory<DistrictModel> {
        @Override
        public Cursor<DistrictModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DistrictModelCursor(tx, cursor, boxStore);
        }
    }
}
