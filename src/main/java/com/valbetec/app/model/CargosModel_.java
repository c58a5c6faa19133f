/*
 * Describes the CargosModel entity to ObjectBox: its name, its entity id, its three properties
 * (id, cargosName and json), its id getter and its cursor factory. CargosModelCursor reads its
 * property ids from the static Property fields. The interface methods return the shared constants
 * unchanged.
 */
package com.valbetec.app.model;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CargosModel_ implements EntityInfo<CargosModel> {

    public static final String __DB_NAME = "CargosModel";

    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "CargosModel";

    public static final Class<CargosModel> __ENTITY_CLASS = CargosModel.class;

    public static final CursorFactory<CargosModel> __CURSOR_FACTORY = new CargosModelCursor.Factory();

    @Internal
    static final CargosModelIdGetter __ID_GETTER = new CargosModelIdGetter();

    /**
     * __INSTANCE has to be declared before the Property fields, which take it as their first
     * argument. Static fields initialise top to bottom, so a later declaration would give them
     * null.
     */
    public final static CargosModel_ __INSTANCE = new CargosModel_();

    /**
     * The arguments are the property's index, its id, its type and its name. The true flag plus
     * the trailing name mark id as the primary key.
     */
    public final static io.objectbox.Property<CargosModel> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<CargosModel> cargosName = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "cargosName");

    public final static io.objectbox.Property<CargosModel> json = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "json");

    /**
     * The array order follows the index arguments 0, 1 and 2 of the properties.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<CargosModel>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            cargosName,
            json
    };

    public final static io.objectbox.Property<CargosModel> __ID_PROPERTY = id;

    @Override
    public Class<CargosModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<CargosModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<CargosModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CargosModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CargosModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class CargosModelIdGetter implements IdGetter<CargosModel> {
        @Override
        public long getId(CargosModel object) {
            return object.id;
        }
    }
}
