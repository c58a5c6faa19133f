/*
 * Writes AddressModel entities to an ObjectBox store. The cursor copies the property ids it needs
 * from AddressModel_ once, when the class loads. put reads the entity through its getters, packs
 * the values into one collect call and writes the returned id back onto the entity. Instances come
 * from the nested Factory, which AddressModel_ hands out as its cursor factory.
 */
package com.valbetec.app.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class AddressModelCursor extends Cursor<AddressModel> {
    private static final AddressModel_.AddressModelIdGetter ID_GETTER = AddressModel_.__ID_GETTER;


    private static final int __ID_addressName = AddressModel_.addressName.id;
    private static final int __ID_type = AddressModel_.type.id;
    private static final int __ID_json = AddressModel_.json.id;

    public AddressModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AddressModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AddressModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(AddressModel entity) {
        String addressName = entity.getAddressName();
        // A null string is passed with property id 0 instead of its real id, so the store treats
        // that slot as unused and writes nothing for it.
        int __id1 = addressName != null ? __ID_addressName : 0;
        String json = entity.getJson();
        int __id2 = json != null ? __ID_json : 0;

        long __assignedId = collect313311(cursor, entity.id, 3, __id1, addressName, __id2, json, 0, null, 0, null, __ID_type, entity.getType(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The id returned by the store is copied back, so an entity saved with id 0 leaves put
        // carrying the id it was given.
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<AddressModel> {
        @Override
        public Cursor<AddressModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AddressModelCursor(tx, cursor, boxStore);
        }
    }
}
