package app.alloc;

import java.util.LinkedHashMap;

/**
 * The map that JsonParser makes of every JSON object; it keeps the keys in their JSON order.
 */
public class DataMap<K, V> extends LinkedHashMap<K, V> {
}
