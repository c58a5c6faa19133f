// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The companies a user is certified for: a logistics company is the
 * user's when its seed staffPhones hold the user's login phone or one of the phones the user has
 * bound (userInfo/bind); the general companies the user published are theirs too (其他公司).
 * Certification also opens the company's statistics page (userBehavior/getStaticsDataByType).
 */
final class MyCompanyApi {

    private MyCompanyApi() {
    }

    static void register(StubServer s) {
        s.route("myCompany/getMyLineCompanyList", true, MyCompanyApi::lineCompanies);
        s.route("myCompany/getMyOtherCompanyList", true, MyCompanyApi::otherCompanies);
    }

    /**
     * The user's certified logistics companies in list order, paged by pageNo/pageSize (hasNext
     * 0/1): [LogisticsCompanyModel] as getLogisticsCompanyDetail builds it; [] when none.
     */
    private static Object lineCompanies(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : CompanyApi.companies(r.store())) {
            if (certified(r.user(), c)) {
                list.add(CompanyApi.modelOf(r, c));
            }
        }
        return Reply.page(list, r);
    }

    /**
     * The general companies the user published, newest first, paged by pageNo/pageSize (hasNext
     * 0/1): [GeneralCompanyModel] as queryMyReleaseRecord builds it; [] when none.
     */
    private static Object otherCompanies(Req r) {
        return Reply.page(GeneralCompanyApi.mine(r), r);
    }

    /**
     * Whether one of the user's phones is among the company's staffPhones.
     */
    static boolean certified(User u, JsonObject company) {
        if (u == null || !company.has("staffPhones")) {
            return false;
        }
        for (JsonElement e : company.getAsJsonArray("staffPhones")) {
            if (u.hasPhone(e.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
