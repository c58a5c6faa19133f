/*
 * Writes ProductTypeModel objects into ObjectBox. put reads each field through the entity's
 * getters and hands them all to one collect call, then stores the returned id back into typeId.
 * The Factory, referenced from ProductTypeModel_, creates a cursor for a given transaction and
 * cursor handle.
 */
package com.valbetec.app.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ProductTypeModelCursor extends Cursor<ProductTypeModel> {
    private static final ProductTypeModel_.ProductTypeModelIdGetter ID_GETTER =
            ProductTypeModel_.__ID_GETTER;
    
    /**
     * These property ids are cached from ProductTypeModel_; for example, pid resolves to 2 and
     * json to 6.
     */
    private static final int __ID_pid = ProductTypeModel_.pid.id;
    private static final int __ID_typeName = ProductTypeModel_.typeName.id;
    private static final int __ID_tState = ProductTypeModel_.tState.id;
    private static final int __ID_sort = ProductTypeModel_.sort.id;
    private static final int __ID_json = ProductTypeModel_.json.id;
    
    public ProductTypeModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProductTypeModel_.__INSTANCE, boxStore);
    }
    
    @Override
    public long getId(ProductTypeModel entity) {
        return ID_GETTER.getId(entity);
    }
    
    @Override
    public long put(ProductTypeModel entity) {
        String typeName = entity.getTypeName();
        // A null string is passed with property id 0 instead of its real id, so it is not written
        // under that property.
        int __id2 = typeName != null ? __ID_typeName : 0;
        String tState = entity.getTState();
        int __id3 = tState != null ? __ID_tState : 0;
        String json = entity.getJson();
        int __id4 = json != null ? __ID_json : 0;
        // single-call put: first and complete flags set
        long __assignedId = collect313311(cursor,entity.getTypeId(), 3,__id2,typeName,__id3,tState,__id4,json, 0,null,__ID_pid,entity.getPid(),__ID_sort,entity.getSort(), 0,0L,0,0,0,0,0,0,0,0.0F,0,0.0);
        // Writing the returned id back makes the caller's object carry the id the store used.
        entity.setTypeId(__assignedId);
        return __assignedId;
    }
    
    static final class Factory implements CursorFactory<ProductTypeModel> {
        @Override
        public Cursor<ProductTypeModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProductTypeModelCursor(tx, cursor, boxStore);
        }
    }
}
