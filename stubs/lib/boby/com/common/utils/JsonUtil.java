// Stand-in for boby.com.common.utils.JsonUtil (the boby common library's JSON helper).
package boby.com.common.utils;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
