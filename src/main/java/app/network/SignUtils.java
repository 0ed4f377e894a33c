/*
 * Builds MD5 request signatures. Each entry point gathers key/value SignParam pairs and sorts them
 * by key in descending order. signParams then joins only the values, each followed by ":", appends
 * the secret key and hashes the result to lowercase hex. signWithoutPackage and signWithPackage
 * sign a fixed set of client fields, and the latter also adds the package name. signMap signs the
 * caller's params together with a timestamp, a client tag and an optional session, and returns
 * everything plus the signature under "sig". Only values enter the signed string, so key order
 * alone decides where each value sits.
 */
package app.network;

import android.text.TextUtils;

import com.dormeria.base.model.ClientInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 签名加密类
 */
public class SignUtils {

    /**
     * 签名
     */
    public static String signWithoutPackage(String sesson, String signKey, ClientInfo client, String timestamp, int pVer, boolean isMapSession) {
        List<SignParam> list = new ArrayList<>();
        // The flag changes only the key, but that moves the value. After the descending sort the
        // order is version, uuid, timestamp, session and so on, so uuid lands second and session
        // fourth.
        if (isMapSession) {
            list.add(new SignParam("uuid", sesson));
        } else {
            list.add(new SignParam("session", sesson));
        }
        list.add(new SignParam("version", client.getVersion()));// 版本号
        list.add(new SignParam("device_id", client.getDevice_id()));// 设备Id
        list.add(new SignParam("model", client.getModel()));//设备型号
        list.add(new SignParam("os", client.getSystem()));// 设备系统
        list.add(new SignParam("timestamp", timestamp));// 时间戳
        // pVer is boxed to Integer and contributes its decimal text to the signed string.
        list.add(new SignParam("p_ver", pVer));//接口版本号
        list.add(new SignParam("lang", client.getLang()));// 国际化语言
        //列表元素的排序方式
        Collections.sort(list, (o1, o2) -> compareParamsLegacy(o1, o2));
        return signParams(list, signKey);
    }

    public static String signWithPackage(String sesson, String signKey, ClientInfo client, String timestamp, int pVer, boolean isMapSession) {
        List<SignParam> list = new ArrayList<>();
        if (isMapSession) {
            list.add(new SignParam("uuid", sesson));
        } else {
            list.add(new SignParam("session", sesson));
        }
        list.add(new SignParam("version", client.getVersion()));// 版本号
        list.add(new SignParam("device_id", client.getDevice_id()));// 设备Id
        list.add(new SignParam("model", client.getModel()));//设备型号
        list.add(new SignParam("os", client.getSystem()));// 设备系统
        list.add(new SignParam("timestamp", timestamp));// 时间戳
        list.add(new SignParam("p_ver", pVer));//接口版本号
        list.add(new SignParam("lang", client.getLang()));// 国际化语言
        // "package_name" sorts just above "p_ver" because 'a' follows '_'. The signed order
        // becomes version, uuid/timestamp/session, package_name, p_ver, os, model, lang,
        // device_id.
        list.add(new SignParam("package_name", client.getAppPackage()));// 包名
        //列表元素的排序方式
        Collections.sort(list, (lhs, rhs) -> compareParamsWithPackage(lhs, rhs));

        return signParams(list, signKey);
    }


    /**
     * 1.参数用":"拼接
     * 2.将拼接后的字符串，md5签名处理
     *
     * @param params 参数，空值会被替换为""
     * @return 加上签名 sig 后的参数
     */
    public static Map<String, Object> signMap(Map<String, Object> params, String signKey, String session) {
        List<SignParam> list = new ArrayList<>();
        // The current epoch milliseconds are signed, so repeated calls with the same params give
        // different signatures.
        list.add(new SignParam("ts", String.valueOf(System.currentTimeMillis())));  // ts	时间戳(毫秒)
        list.add(new SignParam("client", "native"));
        if (!TextUtils.isEmpty(session)) {
            list.add(new SignParam("session", session));
        }
        if (params != null && !params.isEmpty()) {
            Set<Map.Entry<String, Object>> entries = params.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                // The caller's map is changed in place here. Without this step a null value would
                // be appended as the text "null".
                if (entry.getValue() == null || TextUtils.isEmpty(entry.getValue().toString())) {
                    entry.setValue("");
                }
                // If params repeats a key such as ts, client or session, both values are signed.
                // The stable sort keeps the caller's entry later, so its value wins in the
                // returned map.
                list.add(new SignParam(entry.getKey(), entry.getValue()));
            }
        }
        //列表元素的排序方式
        Collections.sort(list, (lhs, rhs) -> compareParamsMap(lhs, rhs));
        String sig = signParams(list, signKey);
        // sig is added only after signing, so it is not part of its own input; a caller-supplied
        // "sig" is overwritten.
        list.add(new SignParam("sig", sig));

        Map<String, Object> signMap = new HashMap<>();
        for (SignParam signParam : list) {
            signMap.put(signParam.key, signParam.value);
        }
        return signMap;

    }


    /**
     * 将列表元素加密输出字符串
     *
     * @param params  参数列表
     * @param keyCode 密钥
     * @return 返回签名
     */
    private static String signParams(List<SignParam> params, String keyCode) {
        // For values a and b and key K, the hashed string is "a:b:K".
        StringBuffer stringBuffer = new StringBuffer();
        for (SignParam param : params) {
            stringBuffer.append(param.value);
            stringBuffer.append(":");
        }
        stringBuffer.append(keyCode);
        String codeStr = stringBuffer.toString();
        return md5(codeStr);
    }


    /**
     * 签名单个元素类
     */
    public static class SignParam implements Comparable<SignParam> {
        String key;// 参数名称
        Object value;// 参数值

        SignParam(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public int compareTo(SignParam another) {
            return key.compareTo(another.key);
        }
    }


    /**
     * 生成MD5加密
     *
     * @param signature 需要转化的字符串
     * @return 返回加密后的字符串
     */
    public static String md5(String signature) {
        byte[] digestData;
        try {
            // Returns null if MD5 or UTF-8 is unavailable, so callers receive a null signature.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digestData = messageDigest.digest(signature.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder sb = new StringBuilder(digestData.length * 2);
        for (byte b : digestData) {
            // Masking turns the signed byte into 0..255. Padding below 0x10 keeps two hex digits
            // per byte, so 0x0a becomes "0a" and the digest is 32 characters.
            int val = b & 0xff;
            if (val < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }


    /**
     * 按参数名逆序排列
     */
    private static int compareParamsLegacy(SignParam lhs, SignParam rhs) {
        // Swapping the arguments reverses the natural key order, which gives descending sorting.
        return rhs.compareTo(lhs);
    }

    /**
     * 按参数名逆序排列
     */
    private static int compareParamsWithPackage(SignParam lhs, SignParam rhs) {
        return rhs.compareTo(lhs);
    }


    /**
     * 按参数名逆序排列
     */
    private static int compareParamsMap(SignParam lhs, SignParam rhs) {
        return rhs.compareTo(lhs);
    }
}
