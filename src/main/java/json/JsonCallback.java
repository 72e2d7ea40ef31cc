package json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type token: a subclass names in its type argument what JsonParser.fromJson returns.
 */
public class JsonCallback<T> {

    public Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
