/*
 * Holds app-wide string keys and flags as public static fields, read directly with no instance.
 * Fields marked final with literal values are compile-time constants that the compiler inlines
 * into callers. The others, including every one of the long run of key names, can be reassigned at
 * runtime by any code, and later reads see the new value.
 */
package com.obveza.utils;

public class Constants {
    /**
     * Mutable global flag that starts false; any class can set it, and the value lasts only while
     * the process lives.
     */
    public static boolean isResetCompleted = false;

    public static String FCM_URL = "https://fcm.googleapis.com/";
    public static String FCM_KEY = "key";
    public static String FCM_KEY_VALUE = "YOUR_FCM_SERVER_KEY";

    public static final String GRADIENT = "gradient";
    public static final String SOLID = "solid";

    public static String ANDROID = "android";
    public static String IOS = "ios";

    /**
     * These three are numeric IDs kept as Strings, so callers can pass them straight into text
     * request fields.
     */
    public static final String COUNTRY_ID = "36";
    public static final String DRIVER_TYPE = "1";
    public static final String USER_TYPE = "0";
    public static String TAG = "TAG";

    public static String VEEINVITE = "veeinvite";
    public static String EVENTCHATMEDIA = "eventChatMedia";
    public static String EVENT = "event";
    public static String DATA = "data";
    public static String EVENT_SOCIAL_DATA = "eventSocialData";
    public static String CHAT = "chat";
    public static String MSG_TIME_STAMP = "msgTimeStamp";
    public static String FCM_TOKEN = "fcmToken";
    public static String EVENT_GUEST_LIST = "eventGuestList";
    public static String GUESTS = "guests";
    public static String EVENT_CARD_IMAGE_ELEMENT_INFO = "eventCardImagesElementInfo";
    public static String CARD_IMAGE_URL = "cardImageUrl";
    public static String GUEST = "guest";
    public static String RSVP = "rsvp";
    public static String GUEST_PROFILE_IMAGE = "guestProfileImage";
    /**
     * Includes the leading dot, so callers should append it to a name that has no dot of its own.
     */
    public static String JPG = ".jpg";
    public static String EVENT_SPECIFIC = "eventSpecific";
    public static String EVENT_STORY = "eventStory";
    public static String IMAGES = "images";
    public static String VIDEOS = "videos";
    public static String THUMB = "thumb";

}
