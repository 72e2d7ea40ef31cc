/*
 * Holds the server address and the operation names as static strings. CommonParams.post sends each
 * request to baseUrl and puts an operation name under "interface", so the server receives these
 * values exactly as written. Each operation constant's value is the same text as its name. baseUrl
 * is read on every post, but SHARE_LIVE_URL is computed once when the class loads, from baseUrl's
 * value at that moment, so a later change to baseUrl does not reach it. Static fields initialise
 * in text order, which is why baseUrl must stay declared above SHARE_LIVE_URL.
 */
package api;

/**
 * Where requests go, and the names of the server's operations. Every request is one POST of a
 * JSON object to baseUrl that names its operation in the key "interface".
 */
public class ApiConstants {
    /** The server's address: the system property store.api.url. */
    public static String baseUrl = System.getProperty("store.api.url", "http://localhost:8080/api");

    /**
     * The values are sent verbatim, so renaming a value breaks the matching server operation even
     * if the constant's name stays the same.
     */
    public static final String ADDRESS_DELETE = "ADDRESS_DELETE";
    public static final String ADDRESS_LIST = "ADDRESS_LIST";
    public static final String ADDRESS_MODIFY = "ADDRESS_MODIFY";
    public static final String ADDRESS_SAVE = "ADDRESS_SAVE";
    /**
     * The operations for joining and for franchise information.
     */
    public static final String APPLY_JOIN = "APPLY_JOIN";
    public static final String FRANCHISE_INFO = "FRANCHISE_INFO";
    /**
     * The distribution operations for records, ranking and management, followed by withdrawal and
     * bank-card operations.
     */
    public static final String DISTRIBUTION_RECORDS = "DISTRIBUTION_RECORDS";
    public static final String DISTRIBUTION_RANKING = "DISTRIBUTION_RANKING";
    public static final String DISTRIBUTION_MANAGEMENT = "DISTRIBUTION_MANAGEMENT";
    public static final String WITHDRAWAL_INFO = "WITHDRAWAL_INFO";
    public static final String WITHDRAWAL_SUBMIT = "WITHDRAWAL_SUBMIT";
    public static final String WITHDRAWAL_RECORDS = "WITHDRAWAL_RECORDS";
    public static final String BANK_CARD_INFO = "BANK_CARD_INFO";
    public static final String BANK_CARD_VERIFY = "BANK_CARD_VERIFY";
    public static final String BANK_CARD_SMS = "BANK_CARD_SMS";
    public static final String BANK_CARD_BIND = "BANK_CARD_BIND";
    public static final String BANK_CARD_UNBIND = "BANK_CARD_UNBIND";
    public static final String PRODUCT_BIND = "PRODUCT_BIND";
    public static final String PRODUCT_SHOP_INFO = "PRODUCT_SHOP_INFO";
    /**
     * The live and chat operations; only some of them carry the INTERFACE_ prefix, and that prefix
     * is part of the value the server sees.
     */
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
    public static final String LIVE_DETAIL = "LIVE_DETAIL";
    public static final String LIVE_START = "LIVE_START";
    public static final String LIVE_STOP = "LIVE_STOP";
    public static final String GIFT_LIST = "GIFT_LIST";
    public static final String GIFT_BILL_LIST = "GIFT_BILL_LIST";
    public static final String BEAN_RECHARGE_LIST = "BEAN_RECHARGE_LIST";
    /** The share link of a live room is this plus its cid, on the server's own host. */
    public static final String SHARE_LIVE_URL = baseUrl.replaceFirst("^(\\w+://[^/]+).*$", "$1") + "/live/share?cid=";
    /**
     * LOGIN starts the account, news, cart, order and video operations that follow.
     */
    public static final String LOGIN = "LOGIN";
    public static final String NEWS_DETAIL = "NEWS_DETAIL";
    public static final String NEWS_LIST = "NEWS_LIST";
    public static final String RECHARGE_RECORD_LIST = "RECHARGE_RECORD_LIST";
    public static final String SHOPPING_CART_LIST = "SHOPPING_CART_LIST";
    public static final String ADD_TO_CART = "ADD_TO_CART";
    public static final String GOODS_LIST = "GOODS_LIST";
    public static final String SEARCH_GOODS = "SEARCH_GOODS";
    public static final String CHECK_ORDER = "CHECK_ORDER";
    public static final String SUBMIT_ORDER = "SUBMIT_ORDER";
    public static final String ORDER_LIST = "ORDER_LIST";
    public static final String PAY_ORDER = "PAY_ORDER";
    public static final String SHOP_LOCATION = "SHOP_LOCATION";
    public static final String VIDEO_COMMENT_LIST = "VIDEO_COMMENT_LIST";
    public static final String VIDEO_COMMENT_SEND = "VIDEO_COMMENT_SEND";
    public static final String VIDEO_CONTENT = "VIDEO_CONTENT";
    public static final String VIDEO_DETAIL = "VIDEO_DETAIL";
    public static final String CHECK_UPDATE = "CHECK_UPDATE";
    /**
     * CommonParams.getGuangGao posts this with no keys besides the common params.
     */
    public static final String GUANG_GAO = "GUANG_GAO";
    /**
     * CommonParams.getShopInput posts this the same way, with an empty key map.
     */
    public static final String SHOP_INPUT = "SHOP_INPUT";
    public static final String STARTUP = "STARTUP";
    /**
     * These five are in camel case, and the server receives that same mixed-case text.
     */
    public static final String configInterface = "configInterface";
    public static final String flowRecharge = "flowRecharge";
    public static final String homeDataInterface = "homeDataInterface";
    public static final String interfaceName = "interfaceName";
    public static final String menuDataInterface = "menuDataInterface";
}
