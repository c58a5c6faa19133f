/*
 * Describes the stored DBOrderModel entity to the ObjectBox runtime: its name, numeric entity id,
 * each persisted property with its type and ids, the id property, how to read an id, and how to
 * create cursors. The store reads these constants through the EntityInfo methods below. The names,
 * ids and positions here must stay in step with the store's model, or rows will map to the wrong
 * properties.
 */
package com.valbetec.app.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DBOrderModel_ implements EntityInfo<DBOrderModel> {

    public static final String __DB_NAME = "DBOrderModel";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "DBOrderModel";

    public static final Class<DBOrderModel> __ENTITY_CLASS = DBOrderModel.class;

    public static final CursorFactory<DBOrderModel> __CURSOR_FACTORY = new DBOrderModelCursor.Factory();

    static final DBOrderModelIdGetter __ID_GETTER = new DBOrderModelIdGetter();

    /**
     * Declared before the Property fields because static fields initialize in textual order; if it
     * were moved below them, each Property would receive a null entity info.
     */
    public static final DBOrderModel_ __INSTANCE = new DBOrderModel_();

// region Final Properties

    public static final Property<DBOrderModel> id
            = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * In each Property the second argument is the position in __ALL_PROPERTIES and the third is
     * the property id in the model; timeCrt sits at position 1 with id 2, and only id passes true
     * to mark itself as the id property.
     */
    public static final Property<DBOrderModel> timeCrt
            = new Property<>(__INSTANCE, 1, 2, long.class, "timeCrt");
    public static final Property<DBOrderModel> name
            = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public static final Property<DBOrderModel> cashier
            = new Property<>(__INSTANCE, 3, 4, String.class, "cashier");
    public static final Property<DBOrderModel> totalAmt
            = new Property<>(__INSTANCE, 4, 5, long.class, "totalAmt");
    /**
     * totalCount is declared as a double while totalAmt is a long, so the two come back as
     * different numeric types.
     */
    public static final Property<DBOrderModel> totalCount
            = new Property<>(__INSTANCE, 5, 6, double.class, "totalCount");
    public static final Property<DBOrderModel> productSize
            = new Property<>(__INSTANCE, 6, 7, int.class, "productSize");
    public static final Property<DBOrderModel> json
            = new Property<>(__INSTANCE, 7, 8, String.class, "json");

// endregion

    @SuppressWarnings("unchecked")
    public static final Property<DBOrderModel>[] __ALL_PROPERTIES = new Property[]{
            id,
            timeCrt,
            name,
            cashier,
            totalAmt,
            totalCount,
            productSize,
            json
    };

    public static final Property<DBOrderModel> __ID_PROPERTY = id;

    @Override
    public Class<DBOrderModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<DBOrderModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBOrderModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBOrderModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBOrderModel> getCursorFactory() {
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
     * Reads the public id field directly with no null check, so a null order throws
     * NullPointerException.
     */
    static final class DBOrderModelIdGetter implements IdGetter<DBOrderModel> {
        @Override
        public long getId(DBOrderModel object) {
            return object.id;
        }
    }

}
