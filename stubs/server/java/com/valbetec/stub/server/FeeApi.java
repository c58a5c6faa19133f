// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonObject;

/**
 * Price query: the fee of a shipment on a company's line. Line
 * prices are in the seed companies' 'lines' (fen: pricePerKg, pricePerCubic, minPrice). The app
 * sends goodsWeight in grams (kg × 1000) and goodsVolume in m³ × 10^6; all money is in fen.
 */
final class FeeApi {
    // pickWay / deliveryWay 2 = 上门提货 / 送货上门 (seed packTypes); 1 = at the branch, no fee
    static final int DOOR = 2;
    static final long PICK_FEE = 2000;
    static final long DELIVERY_FEE = 2000;
    // packingWay 2 = 木架 (seed packTypes): made by the company, per piece
    static final int WOODEN_FRAME = 2;
    static final long WOODEN_FRAME_FEE = 2000;
    // payWay 2 到付, 3 月结: nothing is paid when ordering
    static final int PAY_ON_ARRIVAL = 2;
    static final int PAY_MONTHLY = 3;

    private FeeApi() {
    }

    static void register(StubServer s) {
        s.route("logisticsBill/calculateFee", false, FeeApi::calculateFee);
    }

    /**
     * The PriceQueryReq as Gson sends it: companyId (0 = platform quote: the cheapest line among
     * the companies that quote online), departure/destination{Province,City,Area}Code (an area
     * stands for its city), goodsWeight (g), goodsVolume (m³ × 10^6), goodsNum, packingWay, payWay,
     * pickWay, deliveryWay. logisticsFee = max(minPrice, kg × pricePerKg, m³ × pricePerCubic),
     * rounded up to the fen; pickFee / deliveryFee for door service, packageFee for a wooden frame
     * per piece; discountFee 0 (the app applies coupons itself); totalPrice = the sum; depositPrice
     * = totalPrice, or 0 when paid on arrival or monthly. Entry FeeModel {totalPrice, depositPrice,
     * logisticsFee, packageFee, pickFee, deliveryFee, discountFee} plus the quoting company's
     * companyId/companyName. No line between the cities: status false "该线路暂无报价".
     */
    private static Object calculateFee(Req r) {
        String from = CompanyApi.city(r, "departureCityCode", "departureAreaCode");
        String to = CompanyApi.city(r, "destinationCityCode", "destinationAreaCode");
        return quote(r.store(), r.intOr("companyId", 0), from, to, r.longOr("goodsWeight", 0),
                r.longOr("goodsVolume", 0), r.intOr("goodsNum", 1), r.intOr("packingWay", 0),
                r.intOr("pickWay", 0), r.intOr("deliveryWay", 0), r.intOr("payWay", 0));
    }

    /**
     * The FeeModel of {@link #calculateFee} for one shipment (also used by order/createOrder):
     * from/to are city codes (see CompanyApi.city), grams and volume as the app sends them.
     */
    static JsonObject quote(Store store, int companyId, String from, String to, long grams, long volume,
            int goodsNum, int packingWay, int pickWay, int deliveryWay, int payWay) {
        if (from == null || to == null) {
            throw new ApiError("请选择出发地和目的地");
        }
        if (grams < 0 || volume < 0) {
            throw new ApiError("货物重量或体积不正确");
        }

        JsonObject company = null;
        long logisticsFee = 0;
        if (companyId > 0) {
            company = CompanyApi.company(store, companyId);
            if (company == null) {
                throw new ApiError("物流公司不存在");
            }
            if (Json.num(company, "isCalculateFee") != 1) {
                throw new ApiError("该公司暂不支持在线计价，请电话咨询");
            }
            JsonObject line = CompanyApi.line(company, from, to);
            if (line == null) {
                throw new ApiError("该线路暂无报价");
            }
            logisticsFee = lineFee(line, grams, volume);
        } else {
            for (JsonObject c : CompanyApi.companies(store)) {
                JsonObject line = Json.num(c, "isCalculateFee") == 1 ? CompanyApi.line(c, from, to) : null;
                if (line != null && (company == null || lineFee(line, grams, volume) < logisticsFee)) {
                    company = c;
                    logisticsFee = lineFee(line, grams, volume);
                }
            }
            if (company == null) {
                throw new ApiError("该线路暂无报价");
            }
        }

        long pickFee = pickWay == DOOR ? PICK_FEE : 0;
        long deliveryFee = deliveryWay == DOOR ? DELIVERY_FEE : 0;
        long packageFee = packingWay == WOODEN_FRAME ? WOODEN_FRAME_FEE * Math.max(1, goodsNum) : 0;
        long discountFee = 0;
        long totalPrice = logisticsFee + pickFee + deliveryFee + packageFee - discountFee;
        long depositPrice = payWay == PAY_ON_ARRIVAL || payWay == PAY_MONTHLY ? 0 : totalPrice;
        return Json.obj("totalPrice", totalPrice, "depositPrice", depositPrice, "logisticsFee", logisticsFee,
                "packageFee", packageFee, "pickFee", pickFee, "deliveryFee", deliveryFee,
                "discountFee", discountFee, "companyId", Json.num(company, "logisticsCompanyId"),
                "companyName", Json.str(company, "companyName"));
    }

    /**
     * max(minPrice, grams/1000 × pricePerKg, volume/10^6 × pricePerCubic), each rounded up to the fen.
     */
    static long lineFee(JsonObject line, long grams, long volume) {
        long byWeight = ceilDiv(grams * line.get("pricePerKg").getAsLong(), 1000);
        long byVolume = ceilDiv(volume * line.get("pricePerCubic").getAsLong(), 1000000);
        return Math.max(line.get("minPrice").getAsLong(), Math.max(byWeight, byVolume));
    }

    private static long ceilDiv(long a, long b) {
        return (a + b - 1) / b;
    }
}
