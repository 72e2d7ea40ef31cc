package com.belrerel.store.sdk.photoselector.util;

/**
 * How the photo picker selects: 1 takes one picture per pick.
 */
public class PhotoSelectorConfig {
    public static int selectMode = 1;
}
