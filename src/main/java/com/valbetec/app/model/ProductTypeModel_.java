/*
 * Describes ProductTypeModel to ObjectBox. It holds the entity name and id 3, the entity class,
 * six Property objects with their ordinals and ids, typeId as the id property, the id getter and
 * the cursor factory. The overridden getters simply return these constants, so everything is
 * reachable through the single __INSTANCE.
 */
package com.valbetec.app.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ProductTypeModel_ implements EntityInfo<ProductTypeModel> {
    
    public static final String __DB_NAME = "ProductTypeModel";
    /**
     * This must equal the entity id 3 declared for ProductTypeModel in MyObjectBox.
     */
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "ProductTypeModel";
    
    public static final Class<ProductTypeModel> __ENTITY_CLASS = ProductTypeModel.class;
    public static final CursorFactory<ProductTypeModel> __CURSOR_FACTORY = new ProductTypeModelCursor.Factory();
    
    static final ProductTypeModelIdGetter __ID_GETTER = new ProductTypeModelIdGetter();
    
    /**
     * Static fields initialise in textual order, so __INSTANCE must come before the Property
     * fields that pass it to their constructors; otherwise they would receive null.
     */
    public final static ProductTypeModel_ __INSTANCE = new ProductTypeModel_();
    
    /**
     * The second and third arguments are the ordinal and property id, so typeId is ordinal 0 and
     * id 1; the true argument marks it as the id property.
     */
    public final static Property<ProductTypeModel> typeId =
            new Property<>(__INSTANCE, 0, 1, long.class, "typeId", true, "typeId");
    
    public final static Property<ProductTypeModel> pid =
            new Property<>(__INSTANCE, 1, 2, long.class, "pid");
    
    public final static Property<ProductTypeModel> typeName =
            new Property<>(__INSTANCE, 2, 3, String.class, "typeName");
    
    public final static Property<ProductTypeModel> tState =
            new Property<>(__INSTANCE, 3, 4, String.class, "tState");
    
    public final static Property<ProductTypeModel> sort =
            new Property<>(__INSTANCE, 4, 5, long.class, "sort");
    
    public final static Property<ProductTypeModel> json =
            new Property<>(__INSTANCE, 5, 6, String.class, "json");
    
    /**
     * The properties are listed in ordinal order, 0 to 5; productCount is absent, so it is never
     * stored.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ProductTypeModel>[] __ALL_PROPERTIES = new Property[]{
            typeId,
            pid,
            typeName,
            tState,
            sort,
            json
    };
    
    public final static Property<ProductTypeModel> __ID_PROPERTY = typeId;
    
    @Override
    public Class<ProductTypeModel> getEntityClass() {
        return __ENTITY_CLASS;
    }
    
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
    
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    
    @Override
    public Property<ProductTypeModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    
    @Override
    public Property<ProductTypeModel> getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public IdGetter<ProductTypeModel> getIdGetter() {
        return __ID_GETTER;
    }
    
    @Override
    public CursorFactory<ProductTypeModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    
    static final class ProductTypeModelIdGetter implements IdGetter<ProductTypeModel> {
        @Override
        public long getId(ProductTypeModel entity) {
            // Reads typeId, which ProductTypeModelCursor also passes as the id to store.
            return entity.getTypeId();
        }
    }
}
