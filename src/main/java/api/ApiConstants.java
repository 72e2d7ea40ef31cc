package api;

/**
 * Where requests go, and the names of the server's operations. Every request is one POST of a
 * JSON object to baseUrl that names its operation in the key "interface".
 */
public class ApiConstants {
    /** The server's address: the system property store.api.url. */
    public static String baseUrl = System.getProperty("store.api.url", "http://localhost:8080/api");

    public static final String APPLY_JOIN = "APPLY_JOIN";
    public static final String ENTER_LIVE_ROOM = "ENTER_LIVE_ROOM";
    public static final String GET_PRODUCT_LIST_BRANCH = "GET_PRODUCT_LIST_BRANCH";
    public static final String INTERFACE_CHAT_LOGIN = "INTERFACE_CHAT_LOGIN";
    public static final String INTERFACE_LIVE_EVENT = "INTERFACE_LIVE_EVENT";
    public static final String INTERFACE_LIVE_STATUS = "INTERFACE_LIVE_STATUS";
    public static final String INTERFACE_PHONE_LOOKUP = "INTERFACE_PHONE_LOOKUP";
    public static final String INTERFACE_RECHARGE_PHONE = "INTERFACE_RECHARGE_PHONE";
    public static final String INTERFACE_SEND_GIFT = "INTERFACE_SEND_GIFT";
    public static final String INTERFACE_USER_PROFILE = "INTERFACE_USER_PROFILE";
    public static final String JOIN_INFO = "JOIN_INFO";
    public static final String LIVE_GOODS_INTERFACE = "LIVE_GOODS_INTERFACE";
    public static final String LIVE_LIST = "LIVE_LIST";
    public static final String LIVE_PLAYBACK_LIST = "LIVE_PLAYBACK_LIST";
    public static final String LIVE_ROOM_INFO = "LIVE_ROOM_INFO";
    public static final String NEWS_DETAIL = "NEWS_DETAIL";
    public static final String SHOPPING_CART_LIST = "SHOPPING_CART_LIST";
    public static final String VIDEO_COMMENT_LIST = "VIDEO_COMMENT_LIST";
    public static final String VIDEO_COMMENT_SEND = "VIDEO_COMMENT_SEND";
    public static final String VIDEO_CONTENT = "VIDEO_CONTENT";
    public static final String VIDEO_DETAIL = "VIDEO_DETAIL";
    public static final String configInterface = "configInterface";
    public static final String flowRecharge = "flowRecharge";
    public static final String homeDataInterface = "homeDataInterface";
    public static final String interfaceName = "interfaceName";
    public static final String menuDataInterface = "menuDataInterface";
}
