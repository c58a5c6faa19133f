/*
 * Describes the AddressModel entity to ObjectBox: its name, its numeric entity id, its four
 * properties, its id property, its id getter and its cursor factory. The static Property fields
 * serve as query handles. They are also where AddressModelCursor gets the property ids it uses
 * when writing an entity. The interface methods only return these shared constants.
 */
package com.valbetec.app.model;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AddressModel_ implements EntityInfo<AddressModel> {

    public static final String __DB_NAME = "AddressModel";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "AddressModel";

    public static final Class<AddressModel> __ENTITY_CLASS = AddressModel.class;

    public static final CursorFactory<AddressModel> __CURSOR_FACTORY = new AddressModelCursor.Factory();

    @Internal
    static final AddressModelIdGetter __ID_GETTER = new AddressModelIdGetter();

    /**
     * __INSTANCE must stay above the Property fields because each of them is built with it. Static
     * initialisers run in textual order, so moving it lower would hand them null.
     */
    public final static AddressModel_ __INSTANCE = new AddressModel_();

    /**
     * The arguments are the property's index, its id, its Java type and its name. The extra true
     * flag and repeated name mark id as the primary key.
     */
    public final static io.objectbox.Property<AddressModel> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<AddressModel> addressName = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "addressName");

    public final static io.objectbox.Property<AddressModel> type = new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "type");

    public final static io.objectbox.Property<AddressModel> json = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "json");

    /**
     * The array order matches the index arguments 0 to 3 given to each Property, and __ID_PROPERTY
     * below points at the same id instance.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<AddressModel>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            addressName,
            type,
            json
    };

    public final static io.objectbox.Property<AddressModel> __ID_PROPERTY = id;

    @Override
    public Class<AddressModel> getEntityClass() {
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
    public io.objectbox.Property<AddressModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<AddressModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AddressModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AddressModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class AddressModelIdGetter implements IdGetter<AddressModel> {
        @Override
        public long getId(AddressModel object) {
            return object.id;
        }
    }
}
