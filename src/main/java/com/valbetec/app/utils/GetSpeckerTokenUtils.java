/*
 * Fetches a temporary access token with a signed HTTP GET and saves it in SharedPreferencesUtil.
 * getTempToken collects the request parameters. canonicalizedQuery sorts and percent-encodes them,
 * createStringToSign wraps that query with the method and path, and sign computes an HMAC-SHA1
 * over the result. processGETRequest then sends the signed query and parses the JSON reply into
 * the static token and expireTime fields, which getTempToken reads straight afterwards, so those
 * two steps must run in that order. getTempToken returns a status message, "success" or a
 * description of the failing step, not the token itself.
 */
package com.valbetec.app.utils;

import android.util.Log;

import com.elvishew.xlog.XLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class GetSpeckerTokenUtils {

    /**
     * Token Id from the last successful reply; written by processGETRequest and read by
     * getTempToken.
     */
    private static String token;
    /**
     * Expiry from the same reply, treated as seconds: getTempToken multiplies it by 1000 both to
     * build a Date and to store it as milliseconds.
     */
    private static long expireTime;

    private static final String ALGORITHM_NAME = "HmacSHA1";
    private static final String ENCODING = "UTF-8";
    /**
     * 'T' and 'Z' are quoted so SimpleDateFormat writes them as literal text; the Z is only
     * accurate because getISO8601Time sets a zero-offset zone.
     */
    private static final String FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String TIME_ZONE = "GMT";

    // ISO8601 格式的 GMT 时间 (date 为空时取当前时间， 格式：yyyy-MM-dd'T'HH:mm:ss'Z')
    public static String getISO8601Time(Date date){
        Date nowDate;
        if (null == date) {
            nowDate = new Date();
        } else {
            nowDate = date;
        }
        SimpleDateFormat df = new SimpleDateFormat(FORMAT_ISO8601);
        // Offset 0 makes the output UTC whatever the device zone, e.g. a clock reading 08:30 in a
        // UTC+8 zone formats as ...T00:30:00Z.
        df.setTimeZone(new SimpleTimeZone(0, TIME_ZONE));
        return df.format(nowDate);
    }

    // 用于请求的唯一随机数 (SignatureNonce 不能重复)
    public static String getUniqueNonce() {
        // A random version-4 UUID of 36 characters, so each request carries a different
        // SignatureNonce.
        return UUID.randomUUID().toString();
    }

    private static final String URL_ENCODING = "UTF-8";
    public static String percentEncode(String value) throws UnsupportedEncodingException {

        XLog.d("url:"+ URLEncoder.encode(value, URL_ENCODING));
        // URLEncoder does form encoding, so the result is adjusted: a space becomes %20 instead of
        // +, * becomes %2A, and ~ is restored from %7E; e.g. "a b*~" gives "a+b*%7E" and then
        // "a%20b%2A~". A literal + in the input is already %2B, so only spaces are affected by the
        // first replace.
        return value != null ? URLEncoder.encode(value, URL_ENCODING).replace("+", "%20")
                .replace("*", "%2A").replace("%7E", "~") : null;

    }

    /**
     * 获取临时token，并保存到 SharedPreferences
     */
    public static String getTempToken(String accessKeyId, String accessKeySecret){

        String timeStamp = getISO8601Time(null);
        XLog.d("timestamp:"+timeStamp);

        // canonicalizedQuery includes every entry of this map, so adding or renaming a parameter
        // changes the signed text as well as the URL.
        Map<String, String> queryParamMap = new HashMap<>();
        queryParamMap.put("AccessKeyId", accessKeyId);
        queryParamMap.put("Action", "CreateToken");
        queryParamMap.put("Version", "2019-02-28");
        queryParamMap.put("Timestamp", getISO8601Time(null));
        queryParamMap.put("Format", "JSON");
        queryParamMap.put("RegionId", "cn-shanghai");
        queryParamMap.put("SignatureMethod", "HMAC-SHA1");
        queryParamMap.put("SignatureVersion", "1.0");
        queryParamMap.put("SignatureNonce", getUniqueNonce());
        String queryString = canonicalizedQuery(queryParamMap);
        // Each failing step returns its message text instead of null, so a caller can only tell
        // success by comparing the result with "success".
        if (null == queryString) {
            XLog.d("构造规范化的请求字符串失败！");
            return "构造规范化的请求字符串失败！";
        }

        String stringToSign = createStringToSign("GET", "/", queryString);
        if (null == stringToSign) {
            XLog.d("构造签名字符串失败");
            return "构造签名字符串失败";
        }

        // The HMAC key is the secret with "&" appended, e.g. secret abc signs with key "abc&".
        String signature = sign(stringToSign, accessKeySecret + "&");
        if (null == signature) {
            XLog.d("计算签名失败!");
            return "计算签名失败!";
        }

        // Signature is put first and followed by exactly the canonical query that was signed, so
        // the server sees the same parameters it verifies.
        String signString = "Signature=" + signature + "&" + queryString;
        XLog.d("带有签名的请求字符串：" + signString);

        // This call blocks until the reply arrives, and Android rejects network I/O on the main
        // thread, so getTempToken has to be called off it.
        if (processGETRequest(signString)) {
            if (token != null) {
                // 提示Token的有效期
                SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Stored EXPIRE_TIME is in milliseconds: an ExpireTime of N seconds is saved as N
                // * 1000; the date text uses the device's default zone.
                String expireDate = dataFormat.format(new Date(expireTime * 1000));
                Log.d("appLog", "Token有效期的北京时间：" + expireDate);
                SharedPreferencesUtil.put("TEMP_TOKEN", token);
                SharedPreferencesUtil.put("EXPIRE_TIME", expireTime * 1000);
            }else {
                return "获取token为空";
            }
        } else {
            return "获取token失败";
        }
        return "success";
    }

    /**
     * Keys are sorted in String natural order, so upper case sorts before lower case and
     * AccessKeyId precedes Action; each key and value is percent-encoded and joined as key=value
     * with &, and substring(1) drops the leading &. An empty map leaves nothing to drop, and
     * substring(1) then throws StringIndexOutOfBoundsException, which is not caught here.
     */
    public static String canonicalizedQuery(Map<String, String> queryParamsMap) {
        String[] sortedKeys = queryParamsMap.keySet().toArray(new String[] {});
        Arrays.sort(sortedKeys);
        String queryString = null;
        try{
            StringBuilder sbuffer = new StringBuilder();
            for (String key : sortedKeys) {
                sbuffer.append("&").append(percentEncode(key)).append("=")
                        .append(percentEncode(queryParamsMap.get(key)));
            }
            queryString = sbuffer.toString().substring(1);
            System.out.println("规范化后的请求参数串：" + queryString);
        } catch (UnsupportedEncodingException e) {
            System.out.println("UTF-8 encoding is not supported.");
            e.printStackTrace();
        }
        return queryString;
    }

    /**
     * 构造stringToSign字符串
     */
    public static String createStringToSign(String method, String parameter, String queryString) {
        String stringToSign = null;
        try {
            // The path and the whole query are encoded a second time: "/" becomes %2F, each & and
            // = inside the query become %26 and %3D, and an existing %20 becomes %2520. Only the
            // method and the two separating & stay literal.
            stringToSign =
                    method + "&" + percentEncode(parameter) + "&" + percentEncode(queryString);
            System.out.println("构造的签名字符串：" + stringToSign);
        } catch (UnsupportedEncodingException e) {
            System.out.println("UTF-8 encoding is not supported.");
            e.printStackTrace();
        }
        return stringToSign;
    }

    /**
     * 利用HMAC Sha1算法完成签名
     */
    public static String sign(String stringToSign, String accessKeySecret) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM_NAME);
            // Secret and input are both taken as UTF-8 bytes; the 20-byte HMAC-SHA1 digest is
            // turned into text by DatatypeConverterUtils and then percent-encoded, because it goes
            // into the URL.
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(ENCODING), ALGORITHM_NAME));
            byte[] signData = mac.doFinal(stringToSign.getBytes(ENCODING));
            String signature = DatatypeConverterUtils.printBase64Binary(signData);
            System.out.println("计算的得到的签名：" + signature);
            // 对url进行编码
            signature = percentEncode(signature);
            System.out.println("UrlEncode编码后的签名：" + signature);
            return signature;
        } catch (NoSuchAlgorithmException e) {
            // Each checked failure is rethrown unchecked, carrying only the exception's text, so
            // it propagates out through getTempToken.
            throw new IllegalArgumentException(e.toString());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e.toString());
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    /**
     * 提交HTTP GET请求并获取TOKEN
     */
    public static boolean processGETRequest(String queryString) {
        boolean isSuccess = false;
        // queryString must already start with the Signature parameter built by getTempToken.
        // The token service's address; the setting lm.speechTokenUrl points it elsewhere.
        String url = System.getProperty("lm.speechTokenUrl", "https://nls-meta.cn-shanghai.aliyuncs.com/") + "?" + queryString;
        System.out.println("HTTP请求链接：" + url);

        // 构造请求
        Request request = new Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .get()
                .build();
        try {
            // A new client per call; execute() blocks the calling thread until the reply arrives
            // or an I/O error is thrown.
            OkHttpClient okHttpClient = new OkHttpClient();
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            // The body is read before the status check so both branches can print it; string()
            // consumes the body, so it can be read only once.
            String body = response.body().string();
            if (response.isSuccessful()) {
                JSONObject result = new JSONObject(body);
                // Expects a reply shaped like {"Token":{"Id":...,"ExpireTime":...}}; org.json
                // getters throw JSONException when a key is missing or has the wrong type, and the
                // catch below turns that into a false result.
                JSONObject tokenResult = result.getJSONObject("Token");
                if (null != tokenResult) {
                    token = tokenResult.getString("Id");
                    expireTime = tokenResult.getLong("ExpireTime");
                    isSuccess = true;
                } else {
                    System.err.println("提交获取Token请求失败: " + body);
                }
            } else {
                System.err.println("提交获取Token请求失败: " + body);
            }
            response.close();
        } catch (Exception exception) {
            // Any exception from the network or from parsing is only printed, and isSuccess stays
            // false.
            exception.printStackTrace();
        }
        return isSuccess;
    }
}
