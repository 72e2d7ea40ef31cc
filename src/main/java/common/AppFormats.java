package common;

import java.text.DecimalFormat;

public class AppFormats {
    /** Prices are shown with two decimals. */
    public static final DecimalFormat priceFormat = new DecimalFormat("0.00");
    /** Whether the app is in the foreground. */
    public static boolean foreground;
}
