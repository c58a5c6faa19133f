/*
 * Assembles the ObjectBox store setup for six entities. builder() wraps the binary model from
 * getModel() in a BoxStoreBuilder and then registers each entity's info object. getModel() first
 * records the last used entity, index and relation ids, then calls one build method per entity.
 * Each build method declares the entity's id and uid and its properties with their ids and uids,
 * then closes with entityDone(). The ids written here must stay consistent with each entity's info
 * class; for example, ProductTypeModel is entity 3 both here and in ProductTypeModel_.
 */
package com.valbetec.app.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        // getModel() runs first, so the schema bytes exist before any entity info is attached.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AddressModel_.__INSTANCE);
        builder.entity(CargosModel_.__INSTANCE);
        builder.entity(DBOrderModel_.__INSTANCE);
        builder.entity(DistrictModel_.__INSTANCE);
        builder.entity(ProductTypeModel_.__INSTANCE);
        builder.entity(SelectHistroyModel_.__INSTANCE);
        return builder;
    }
    
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The id and uid repeat AddressModel's own pair below, whose 7 is the highest entity id
        // declared in this model.
        modelBuilder.lastEntityId(7, 4011913643117776640L);
        // Matches the index on AddressModel.addressName, the highest index id declared: cityCode
        // uses 2, cargosName 3 and addressName 4.
        modelBuilder.lastIndexId(4, 2431606534349866267L);
        // No entity declares a relation, so the last relation id stays 0.
        modelBuilder.lastRelationId(0, 0L);
        buildEntityAddressModel(modelBuilder);
        buildEntityCargosModel(modelBuilder);
        buildEntityDBOrderModel(modelBuilder);
        buildEntityDistrictModel(modelBuilder);
        buildEntityProductTypeModel(modelBuilder);
        buildEntitySelectHistroyModel(modelBuilder);
        return modelBuilder.build();
    }
    
    private static void buildEntityAddressModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AddressModel");
        // lastPropertyId repeats the pair of the json property, whose id 4 is the highest in this
        // entity.
        entityBuilder.id(7, 4011913643117776640L).lastPropertyId(4, 4362899782779544141L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1747440734214210330L).flags(1);
        // Only this property in AddressModel gets an indexId; its flags value matches the other
        // indexed string properties, cargosName and cityCode.
        entityBuilder.property("addressName", 9).id(2, 3891371177086470108L).flags(2080).indexId(4, 2431606534349866267L);
        entityBuilder.property("type", 5).id(3, 4066792678599646265L);
        entityBuilder.property("json", 9).id(4, 4362899782779544141L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityCargosModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CargosModel");
        entityBuilder.id(6, 377993888801222166L).lastPropertyId(3, 2384460037622303071L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 155397403357595544L).flags(1);
        entityBuilder.property("cargosName", 9).id(2, 3993040611355754557L).flags(2080).indexId(3, 8170882472414565736L);
        entityBuilder.property("json", 9).id(3, 2384460037622303071L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityDBOrderModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBOrderModel");
        // DBOrderModel is entity 2 and has no indexed property; its eight property ids run in
        // declaration order.
        entityBuilder.id(2, 1293592699771627819L).lastPropertyId(8, 4574526673607268357L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6282224334219872419L).flags(1);
        entityBuilder.property("timeCrt", 6).id(2, 5564077229729749135L);
        entityBuilder.property("name", 9).id(3, 7909143325715797218L);
        entityBuilder.property("cashier", 9).id(4, 845209679327870034L);
        entityBuilder.property("totalAmt", 6).id(5, 7129062326545654429L);
        entityBuilder.property("totalCount", 8).id(6, 5986918024644034325L);
        entityBuilder.property("productSize", 5).id(7, 1942681508464937404L);
        entityBuilder.property("json", 9).id(8, 4574526673607268357L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityDistrictModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DistrictModel");
        entityBuilder.id(4, 4957421118525707542L).lastPropertyId(6, 2860758655610506966L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7226384183956771026L).flags(1);
        entityBuilder.property("cityName", 9).id(2, 3272599866107720449L);
        // Property ids need not follow declaration order: cityCode is 4, while json, declared
        // last, keeps 3, and lastPropertyId points at provinceName's 6.
        entityBuilder.property("cityCode", 9).id(4, 11495018729350423L).flags(2080).indexId(2, 5233864273415435170L);
        entityBuilder.property("provinceCode", 9).id(5, 4548524050891233762L);
        entityBuilder.property("provinceName", 9).id(6, 2860758655610506966L);
        entityBuilder.property("json", 9).id(3, 8798019240775160964L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntityProductTypeModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ProductTypeModel");
        entityBuilder.id(3, 5870211450251882096L).lastPropertyId(6, 6785396816295739712L);
        entityBuilder.flags(1);
        // The id property here is typeId rather than a field named id, and its flags value differs
        // from that of the other entities' id properties.
        entityBuilder.property("typeId", 6).id(1, 4505393985127550173L).flags(129);
        entityBuilder.property("pid", 6).id(2, 2821895509973746383L);
        entityBuilder.property("typeName", 9).id(3, 6452039066527203464L);
        entityBuilder.property("tState", 9).id(4, 1514911196051513552L);
        entityBuilder.property("sort", 6).id(5, 4492036593654165081L);
        entityBuilder.property("json", 9).id(6, 6785396816295739712L);
        entityBuilder.entityDone();
    }
    
    private static void buildEntitySelectHistroyModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SelectHistroyModel");
        // Property 7 belongs to json, declared last, while 8 to 11 go to the four city and area
        // codes, so lastPropertyId is 11.
        entityBuilder.id(5, 2914016522483944074L).lastPropertyId(11, 7908089902208084032L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4848965045260093647L).flags(1);
        entityBuilder.property("companyName", 9).id(2, 7692596097939428421L);
        entityBuilder.property("time", 6).id(3, 7576720110707677230L);
        entityBuilder.property("pathFrom", 9).id(4, 6519718075158591436L);
        entityBuilder.property("pathTo", 9).id(5, 6690214924112172047L);
        entityBuilder.property("type", 9).id(6, 2767796786774510567L);
        entityBuilder.property("toCityCode", 9).id(8, 15709327101848664L);
        entityBuilder.property("toAreaCode", 9).id(9, 6811304796184140842L);
        entityBuilder.property("fromCityCode", 9).id(10, 3947975245207924184L);
        entityBuilder.property("fromAreaCode", 9).id(11, 7908089902208084032L);
        entityBuilder.property("json", 9).id(7, 680032398636376896L);
        entityBuilder.entityDone();
    }
}
