/*
 * Builds a request URL from baseUrl, the optional path, '?' and a query string. The query is made
 * by reflection: every FieldAnnotation field on the runtime class and its superclasses becomes
 * name=value. The entries of extraParams follow, and all pairs are joined with '&'. Because the
 * walk starts at getClass(), fields declared by a subclass are included.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用于构造baseUrl后面的params.例如：
 * http://127.0.0.1/getPlanet?PageNo=1&PageSize=10
 * 其中的“?PageNo=1&PageSize=10”就是参数
 */
public class UrlParamBuilder implements Serializable {
    // 路径
    public String baseUrl;
    /**
     * Appended right after baseUrl with no separator added; null adds nothing.
     */
    public String path;
    // 额外设置的params
    public Map<String, String> extraParams;

    public UrlParamBuilder(String baseUrl, String ip, RequestOptions options) {
        this.baseUrl = baseUrl;
        path = ip;
    }

    /**
     * 得到被FieldAnnotation注解的的所有field
     */
    public final List<Field> getAnnotatedFields() {
        List<Field> list = new ArrayList<>();
        // Walks upward from the runtime class to, but not including, Object, collecting the
        // FieldAnnotation fields declared at each level.
        Class<?> tempClass = getClass();
        while (!tempClass.equals(Object.class)) {
            // getDeclaredFields includes private fields but returns them in no guaranteed order,
            // so parameter order may vary.
            Field[] fields = tempClass.getDeclaredFields();
            for (Field f : fields) {
                if (f.isAnnotationPresent(FieldAnnotation.class)) {
                    list.add(f);
                }
            }
            // 得到父类的class
            tempClass = tempClass.getSuperclass();
        }
        return list;
    }

    /**
     * 设置额外的params
     */
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * 返回完整的URL
     */
    public String toUrl() {
        return baseUrl + (path == null ? "" : path) + "?" + buildQuery();
    }

    /**
     * 返回完整的params
     */
    public String buildQuery() {
        StringBuilder sBuilder = new StringBuilder();
        List<Field> fields = getAnnotatedFields();
        for (Field f : fields) {
            // Needed to read private or protected annotated fields.
            if (!f.isAccessible()) {
                f.setAccessible(true);
            }
            try {
                String fieldValue;
                if (f.get(this) == null) {
                    fieldValue = null;
                } else {
                    fieldValue = String.valueOf(f.get(this));
                }
                String fieldName = f.getName();
                // Null values are left out rather than sent empty. The field name is used raw as
                // the key, while the value is URL-encoded as UTF-8.
                if (fieldValue == null || TextUtils.isEmpty(fieldName)) {
                    continue;
                }

                sBuilder.append(fieldName);
                sBuilder.append("=");
                sBuilder.append(URLEncoder.encode(String.valueOf(fieldValue), "UTF-8"));
                sBuilder.append("&");
            } catch (IllegalAccessException | UnsupportedEncodingException e) {
                // A field whose value cannot be read is logged and skipped, and the remaining
                // fields are still added.
                e.printStackTrace();
            }
        }

        // 添加额外的params
        if (extraParams != null && !extraParams.isEmpty()) {
            Set<String> keySet = extraParams.keySet();
            // Entries follow the map's iteration order and come after all annotated fields; here
            // the key is encoded too.
            for (String key : keySet) {
                String value = extraParams.get(key);
                if (value == null || TextUtils.isEmpty(key)) {
                    continue;
                }
                try {
                    sBuilder.append(URLEncoder.encode(key, "UTF-8"));
                    sBuilder.append("=");
                    sBuilder.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                    sBuilder.append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // 去掉最后的“&”
        if (sBuilder.length() > 0) {
            // Each pair ends with '&', so dropping the last character removes the final separator.
            // With no pairs, nothing is removed.
            sBuilder.deleteCharAt(sBuilder.length() - 1);
        }
        return sBuilder.toString();
    }

}
