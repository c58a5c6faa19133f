/*
 * Writes CargosModel entities to an ObjectBox store. The cursor copies the property ids for the
 * name and json strings from CargosModel_ at class load. put passes both strings, plus the entity
 * id, to one collect call and then writes the assigned id back. The nested Factory is what
 * CargosModel_ exposes to create these cursors.
 */
package com.valbetec.app.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CargosModelCursor extends Cursor<CargosModel> {
    private static final CargosModel_.CargosModelIdGetter ID_GETTER = CargosModel_.__ID_GETTER;


    private static final int __ID_cargosName = CargosModel_.cargosName.id;
    private static final int __ID_json = CargosModel_.json.id;

    public CargosModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CargosModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CargosModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(CargosModel entity) {
        String cargosName = entity.getCargosName();
        // When a string is null, property id 0 is sent in place of its id, so that slot is
        // skipped.
        int __id1 = cargosName != null ? __ID_cargosName : 0;
        String json = entity.getJson();
        int __id2 = json != null ? __ID_json : 0;

        // Every numeric slot here is 0 because the entity's only numeric property is its id, which
        // travels separately as entity.id.
        long __assignedId = collect313311(cursor, entity.id, 3, __id1, cargosName, __id2, json, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<CargosModel> {
        @Override
        public Cursor<CargosModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CargosModelCursor(tx, cursor, boxStore);
        }
    }
}
