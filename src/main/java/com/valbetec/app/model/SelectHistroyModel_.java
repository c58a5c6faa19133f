/*
 * Describes the SelectHistroyModel entity to ObjectBox: database name, entity id 5, the eleven
 * properties with their types, the id property, how to read an id and how to make a cursor.
 * SelectHistroyModelCursor takes its property ids and its id getter from the static fields here,
 * so the two classes must agree on those ids.
 */
package com.valbetec.app.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox赋值工具类
 */
public final class SelectHistroyModel_ implements EntityInfo<SelectHistroyModel> {

    public static final String __DB_NAME = "SelectHistroyModel";

    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "SelectHistroyModel";

    public static final Class<SelectHistroyModel> __ENTITY_CLASS = SelectHistroyModel.class;

    /** Used by Cursor implementation instances to return a new Cursor instance. */
    public static final CursorFactory<SelectHistroyModel> __CURSOR_FACTORY = new SelectHistroyModelCursor.Factory();

    /**
     * Reads the public id field directly; SelectHistroyModelCursor.getId also goes through this
     * getter.
     */
    static final SelectHistroyModelIdGetter __ID_GETTER = new SelectHistroyModelIdGetter();

    /**
     * Must be created before the Property fields below, because each one passes __INSTANCE to its
     * constructor. Static fields are set in declaration order, so if this moved later they would
     * receive null.
     */
    public static final SelectHistroyModel_ __INSTANCE = new SelectHistroyModel_();

    /**
     * The arguments are the owning entity, the ordinal, the store property id, the Java type and
     * the name. The extra true marks id as the primary key.
     */
    public static final Property<SelectHistroyModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<SelectHistroyModel> companyName = new Property<>(__INSTANCE, 1, 2, String.class, "companyName");

    public static final Property<SelectHistroyModel> time = new Property<>(__INSTANCE, 2, 3, long.class, "time");

    public static final Property<SelectHistroyModel> pathFrom = new Property<>(__INSTANCE, 3, 4, String.class, "pathFrom");

    public static final Property<SelectHistroyModel> pathTo = new Property<>(__INSTANCE, 4, 5, String.class, "pathTo");

    public static final Property<SelectHistroyModel> type = new Property<>(__INSTANCE, 5, 6, String.class, "type");

    /**
     * From here on, ordinal and store id differ: toCityCode is ordinal 6 but id 8, and json is
     * ordinal 10 but id 7. Code that addresses a property must use .id, not the ordinal.
     */
    public static final Property<SelectHistroyModel> toCityCode = new Property<>(__INSTANCE, 6, 8, String.class, "toCityCode");

    public static final Property<SelectHistroyModel> toAreaCode = new Property<>(__INSTANCE, 7, 9, String.class, "toAreaCode");

    public static final Property<SelectHistroyModel> fromCityCode = new Property<>(__INSTANCE, 8, 10, String.class, "fromCityCode");

    public static final Property<SelectHistroyModel> fromAreaCode = new Property<>(__INSTANCE, 9, 11, String.class, "fromAreaCode");

    public static final Property<SelectHistroyModel> json = new Property<>(__INSTANCE, 10, 7, String.class, "json");

    /**
     * Listed in ordinal order, so each property's ordinal is also its index here; for example,
     * __ALL_PROPERTIES[10] is json.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SelectHistroyModel>[] __ALL_PROPERTIES = new Property[]{
            id,
            companyName,
            time,
            pathFrom,
            pathTo,
            type,
            toCityCode,
            toAreaCode,
            fromCityCode,
            fromAreaCode,
            json
    };

    public static final Property<SelectHistroyModel> __ID_PROPERTY = id;

    @Override
    public Class<SelectHistroyModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<SelectHistroyModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<SelectHistroyModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SelectHistroyModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<SelectHistroyModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class SelectHistroyModelIdGetter implements IdGetter<SelectHistroyModel> {
        @Override
        public long getId(SelectHistroyModel object) {
            return object.id;
        }
    }
}
