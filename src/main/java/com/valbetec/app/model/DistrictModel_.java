/*
 * Gives the ObjectBox runtime the metadata for DistrictModel: its entity name and id, the six
 * persisted properties, the id property, an id reader and the factory for DistrictModelCursor.
 * DistrictModelCursor reads the property ids defined here when it writes each entity.
 */
package com.valbetec.app.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DistrictModel_ implements EntityInfo<DistrictModel> {

    public static final String __DB_NAME = "DistrictModel";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "DistrictModel";

    public static final Class<DistrictModel> __ENTITY_CLASS = DistrictModel.class;

    public static final CursorFactory<DistrictModel> __CURSOR_FACTORY = new DistrictModelCursor.Factory();

    static final DistrictModelIdGetter __ID_GETTER = new DistrictModelIdGetter();

    /**
     * Must stay above the Property fields, which pass it to their constructors; static fields
     * initialize in order, so a later declaration would give them null.
     */
    public static final DistrictModel_ __INSTANCE = new DistrictModel_();

// region Final Properties

    public static final Property<DistrictModel> id
            = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<DistrictModel> cityName
            = new Property<>(__INSTANCE, 1, 2, String.class, "cityName");
    /**
     * Position and property id differ from here on: cityCode is at position 2 with id 4, while
     * json, listed last at position 5, has id 3. Ids therefore cannot be inferred from list order
     * and should not be renumbered to match it.
     */
    public static final Property<DistrictModel> cityCode
            = new Property<>(__INSTANCE, 2, 4, String.class, "cityCode");
    public static final Property<DistrictModel> provinceCode
            = new Property<>(__INSTANCE, 3, 5, String.class, "provinceCode");
    public static final Property<DistrictModel> provinceName
            = new Property<>(__INSTANCE, 4, 6, String.class, "provinceName");
    public static final Property<DistrictModel> json
            = new Property<>(__INSTANCE, 5, 3, String.class, "json");

// endregion

    @SuppressWarnings("unchecked")
    public static final Property<DistrictModel>[] __ALL_PROPERTIES = new Property[]{
            id,
            cityName,
            cityCode,
            provinceCode,
            provinceName,
            json
    };

    public static final Property<DistrictModel> __ID_PROPERTY = id;

    @Override
    public Class<DistrictModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<DistrictModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DistrictModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DistrictModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DistrictModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the public id field with no null check; the cursor's getId delegates here.
     */
    static final class DistrictModelIdGetter implements IdGetter<DistrictModel> {
        @Override
        public long getId(DistrictModel object) {
            return object.id;
        }
    }

}
