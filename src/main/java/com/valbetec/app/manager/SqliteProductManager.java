/*
 * Holds one ObjectBox store with a box per entity, and offers save, list and delete calls for
 * product types, pending orders, districts, selection history, cargo names and addresses.
 * getInstance returns the shared object, and init must run before any other call because it opens
 * the store and fills every box field. Most saveOrUpdate calls first remove rows that share the
 * model's key, then put the model. This keeps one row per key, and a new entry gets the highest
 * id, so it reads first in the newest-first lists.
 */
package com.valbetec.app.manager;

import android.content.Context;
import android.os.Handler;

import com.elvishew.xlog.XLog;
import com.valbetec.app.model.AddressModel;
import com.valbetec.app.model.AddressModel_;
import com.valbetec.app.model.CargosModel;
import com.valbetec.app.model.CargosModel_;
import com.valbetec.app.model.DBBaseModel;
import com.valbetec.app.model.DBOrderModel;
import com.valbetec.app.model.DistrictModel;
import com.valbetec.app.model.DistrictModel_;
import com.valbetec.app.model.MyObjectBox;
import com.valbetec.app.model.ProductTypeModel;
import com.valbetec.app.model.SelectHistroyModel;
import com.valbetec.app.model.SelectHistroyModel_;
import com.valbetec.app.utils.DBSharedUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SqliteProductManager {
    public static final int DB_VERSION = 202012020;
    public static final boolean needUpdateProduct = true;

    private ExecutorService executorService = Executors.newCachedThreadPool();
    private Handler mHandler;
    private BoxStore boxStore;
    private Box<ProductTypeModel> productTypeModelBox;
    private Box<DBOrderModel> dbOrderModelBox;
    private Box<DistrictModel> districtModelBox;
    private Box<SelectHistroyModel> selectHistroyModelBox;
    private Box<CargosModel> cargosBox;
    private Box<AddressModel> addressBox;
    private static SqliteProductManager instance;
    private String cashierId = null;

    /**
     * Creates the instance on first use. Because the method is synchronized, two threads calling
     * it at the same time cannot build two managers.
     */
    public static synchronized SqliteProductManager getInstance() {
        if (instance == null) {
            instance = new SqliteProductManager();
        }
        return instance;
    }

    /**
     * Can be called more than once. DBSharedUtil is initialised on every call, but the store and
     * boxes are built only while boxStore is still null.
     */
    public void init(Context context) {
        DBSharedUtil.init(context);
        if (boxStore != null) {
            return;
        }
        // The no-argument Handler binds to the calling thread's Looper, so the first init must run
        // on a thread that has one.
        mHandler = new Handler();
        boxStore = MyObjectBox.builder()
                .androidContext(context)
                .queryAttempts(4)
                .maxReaders(300)
                .build();
        dbOrderModelBox = boxStore.boxFor(DBOrderModel.class);
        productTypeModelBox = boxStore.boxFor(ProductTypeModel.class);
        districtModelBox = boxStore.boxFor(DistrictModel.class);
        selectHistroyModelBox = boxStore.boxFor(SelectHistroyModel.class);
        cargosBox = boxStore.boxFor(CargosModel.class);
        addressBox = boxStore.boxFor(AddressModel.class);
        // Stored product types are dropped when the database version changes
        if (DB_VERSION > DBSharedUtil.get("VERSION", 0)) {
            clearProductAll();
            DBSharedUtil.put("VERSION", DB_VERSION);
        }
    }
    public void clearCache(){
    }
    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public void clearProductAll() {
        productTypeModelBox.removeAll();
    }

    public void clearDistricAll() {
        districtModelBox.removeAll();
    }
    public void clearSelectAll() {
        selectHistroyModelBox.removeAll();
    }

    public void clearCargosAll() {
        cargosBox.removeAll();
    }

    public void clearAdressAll() {
        addressBox.removeAll();
    }

    /**
     * Chooses the box from the object's runtime class and removes by id. This works for any
     * DBBaseModel subclass that is a registered entity.
     */
    public void delete(DBBaseModel dbBaseModel) {
        boxStore.boxFor(dbBaseModel.getClass()).remove(dbBaseModel.getId());
    }

    /**
     * Replaces the whole table instead of merging, so passing an empty list leaves no product
     * types stored.
     */
    public void saveOrUpdateProductTypes(List<ProductTypeModel> typeList) {
        productTypeModelBox.removeAll();
        productTypeModelBox.put(typeList);
    }

    /**
     * A call with an int argument selects this overload, which looks the id up with no range
     * check.
     */
    public ProductTypeModel findProductType(int id) {
        return productTypeModelBox.get(id);
    }


    /**
     * Ids below 1 return null without touching the store, since ObjectBox assigns ids from 1
     * upward.
     */
    public ProductTypeModel findProductType(long productId) {
        if (productId < 1) {
            return null;
        }
        return productTypeModelBox.get(productId);
    }

    /**
     * ObjectBox put inserts the model when its id is 0 and otherwise updates the row with that id.
     */
    public void saveOrUpdatePendingOrder(DBOrderModel dbOrderModel) {
        dbOrderModelBox.put(dbOrderModel);
    }

    /**
     * Removes any district with the same city code first. Exceptions are printed and not rethrown,
     * so the caller is not told of a failure.
     */
    public void saveOrUpdateDistricModel(DistrictModel model) {
        try {
            deleteDstricByCode(model.getCityCode());
            long id = districtModelBox.put(model);
            XLog.d("id:" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type "0" entries are keyed by the from/to pair, and every other type by company name, but
     * the name delete matches only type "1" rows. For example, saving a new "0" entry for A to B
     * removes the earlier A to B row, and the new row gets a higher id, so it moves to the top of
     * getSelectHistroyList.
     */
    public void saveOrUpdateSelectModel(SelectHistroyModel model) {
        try {
            if("0".equals(model.getType())){
                deleteSelectByPath(model.getPathFrom(),model.getPathTo());
            }else{
                deleteSelectByName(model.getCompanyName());
            }
            long id = selectHistroyModelBox.put(model);
            XLog.d("id:" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same remove-then-put pattern, keyed by cargo name.
     */
    public void saveOrUpdateCargosModel(CargosModel model) {
        try {
            deleteCargosByName(model.getCargosName());
            long id = cargosBox.put(model);
            XLog.d("id:" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same remove-then-put pattern, keyed by address name.
     */
    public void saveOrUpdateAddressModel(AddressModel model){
        try {
            deleteAddressByName(model.getAddressName());
            long id = addressBox.put(model);
            XLog.d("id:" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Has no try/catch, unlike the history lists below, so a store error reaches the caller.
     */
    public List<DBOrderModel> getPendingOrderList() {
        return dbOrderModelBox.query().build().find();
    }

    public List<DistrictModel> getDistricList() {
        return districtModelBox.query().build().find();
    }

    /**
     * Lists entries newest first by descending id. On any exception it returns null, so callers
     * must handle null as well as an empty list.
     */
    public List<SelectHistroyModel> getSelectHistroyList() {
        try {
            return selectHistroyModelBox.query().orderDesc(SelectHistroyModel_.id).build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same order and null-on-error behaviour as getSelectHistroyList.
     */
    public List<CargosModel> getCargosList() {
        try {
            return cargosBox.query().orderDesc(CargosModel_.id).build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<AddressModel> getAddressList() {
        try {
            return addressBox.query().orderDesc(AddressModel_.id).build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Removes every row whose city code matches exactly, case included, and does nothing when none
     * match.
     */
    public void deleteDstricByCode(String code) {
        districtModelBox.query()
                .equal(DistrictModel_.cityCode, code, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().remove();
    }

    /**
     * Limited to type "1" rows, so a type "0" path entry with the same company name stays.
     */
    public void deleteSelectByName(String code) {
        selectHistroyModelBox.query()
                .equal(SelectHistroyModel_.type,"1", QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(SelectHistroyModel_.companyName, code, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().remove();
    }

    public void deleteCargosByName(String code){
        cargosBox.query()
                .equal(CargosModel_.cargosName, code, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().remove();
    }

    public void deleteAddressByName(String code){
        addressBox.query()
                .equal(AddressModel_.addressName, code, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().remove();
    }

    /**
     * Sorts by ascending id and removes the first result, which is the cargo row with the lowest
     * id.
     */
    public void deleteLastCargos(){
        Query<CargosModel> query = cargosBox.query().order(CargosModel_.id).build();
        cargosBox.remove(query.findFirst());
    }

    public void deleteSelectByType(String type) {
        selectHistroyModelBox.query()
                .equal(SelectHistroyModel_.type, type, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().remove();
    }

    /**
     * A row is removed only when all three fields match exactly.
     */
    public void deleteSelectByPath(String pathFrom,String pathTo) {
        selectHistroyModelBox.query()
                .equal(SelectHistroyModel_.type, "0", QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(SelectHistroyModel_.pathFrom, pathFrom, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(SelectHistroyModel_.pathTo, pathTo, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().remove();
    }

    public void removePendingOrder(long id) {
        dbOrderModelBox.remove(id);
    }

}
