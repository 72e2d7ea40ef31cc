package state;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.alloc.DataMap;
import app.model.CartItem;

/**
 * What the screens share while the app runs: the logged-in user, the loaded lists, the carts,
 * the selections and the theme colours.
 */
public class AppState {
    /** The logged-in user (token, phone, nick, clogo); null when logged out. */
    public static DataMap<String, String> userInfo;

    public static ArrayList<DataMap> navigationItems;
    public static ArrayList<DataMap> liveRooms;
    public static ArrayList<DataMap> goodsList;
    public static ArrayList<DataMap> orderList;
    public static ArrayList<DataMap> productBranchList;
    public static ArrayList<DataMap> giftBills;
    public static ArrayList<DataMap> giftList;
    public static ArrayList<DataMap> recordsList;
    public static ArrayList<DataMap> rankingList;
    public static ArrayList<DataMap> managementList;
    public static ArrayList<DataMap<String, Object>> categoryList;
    public static Object pendingData;

    /** The quick shop's cart, by product. */
    public static SparseArray<CartItem> cartItems;
    /** The rows of the cart tab. */
    public static ArrayList<DataMap<String, Object>> cartList;
    public static Map<String, Boolean> checkStates = new HashMap<>();
    public static Map<String, String> selectedItems = new HashMap<>();

    public static DataMap<String, Object> selectedAddress;
    public static Map<String, Boolean> addressDefaultStates = new HashMap<>();

    public static Map<String, String> pushConfig;
    public static String longitude = "";
    public static String latitude = "";

    public static String themeColorHex = "#f82552";
    public static int themeColor = 0xfff82552;
    public static int style = themeColor;
    public static int secondaryColor = 0xffffffff;
    public static int titleBarColor = 0xffffffff;
    public static int selectedColor = 0xffeeeeee;
    public static int normalTextColor = 0xff333333;
    public static int whiteTextColor = 0xffffffff;
    public static int grayTextColor = 0xff777777;
    public static int titleTextColor = 0xff333333;
    public static int selectedTextColor = 0xffffffff;
    public static int emptyTextColor = 0xff999999;
    public static int mainTextColor = 0xff333333;
    public static int totalTextColor = themeColor;
}
