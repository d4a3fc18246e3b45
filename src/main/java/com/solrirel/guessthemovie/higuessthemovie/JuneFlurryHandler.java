/*
 * Turns game and in-app store events into analytics calls through FlurryAgent. A caller passes an
 * enum event code and a FlurryStats holder. The switch checks that every field the event needs is
 * non-null, copies those fields into a fresh string map under two-letter keys, and forwards the
 * map with the enum's string value to the private overload. Events that need no parameters go to
 * the public string-only overload. Each path also writes the event name to the local log through
 * Utils before handing it to FlurryAgent.
 */
package com.solrirel.guessthemovie.higuessthemovie;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless helper with static methods only; the only field is the constant log tag, so calls need
 * no setup or ordering of their own.
 */
public class JuneFlurryHandler {

    /**
     * Prefix for local log lines; with "PARAMS" appended it marks dumps of the incoming stats
     * object.
     */
    private static final String TAG = "JuneFlurryHandler";

    /**
     * Method to log Flurry event.
     * 
     * @param eventCode
     *            The event code
     * @param params
     *            Event params wrapped in a FlurryStats object
     */
    public static void logEvent(FlurryEnums eventCode, FlurryStats params) {
        // A null params is only tolerated here; every parameterised case below dereferences it, so
        // a null reaching those cases throws NullPointerException.
        if (params != null) {
            Utils.log(TAG + "PARAMS", params.toString());
        }

        // Each case assigns its own new HashMap, so the map sent holds exactly the keys that case
        // put in.
        Map<String, String> map;

        // A null eventCode makes the switch itself throw NullPointerException. As an example,
        // HINT_SKIP_USED with logo name "m1" and skip hints remaining "3" yields the map {LG=m1,
        // HS=3}, sent under eventCode.getValue().
        switch (eventCode) {

        case LOGO_RIGHT:
            map = new HashMap<String, String>();
            // All required getters are checked before any put. If one is null, nothing is sent and
            // a NullPointerException with no message is thrown. This event needs the most fields:
            // logo, streak, both tap counts and all three hint counts.
            if ((params.getLogoName() != null) && (params.getStreak() != null)
                    && (params.getIncorrectTaps() != null)
                    && (params.getCorrectTaps() != null)
                    && (params.getSkipHintRemaining() != null)
                    && (params.getDeleteHintRemaining() != null)
                    && (params.getRevealHintRemaining() != null)) {
                map.put("LG", params.getLogoName());
                map.put("ST", params.getStreak());
                map.put("NI", params.getIncorrectTaps());
                map.put("NC", params.getCorrectTaps());
                map.put("HS", params.getSkipHintRemaining());
                map.put("HD", params.getDeleteHintRemaining());
                map.put("HR", params.getRevealHintRemaining());
                // The String first argument selects the private (String, Map) overload, not a
                // recursive call to this enum-based method.
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        case LOGO_WRONG:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null)) {
                map.put("LG", params.getLogoName());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // The home start event carries the streak and the start-click count under the key TP; it
        // needs no logo name.
        case HOME_START:
            map = new HashMap<String, String>();
            if ((params.getStreak() != null)
                    && (params.getStartClickedCount() != null)) {
                map.put("ST", params.getStreak());
                map.put("TP", params.getStartClickedCount());

                // Writes params to the log a second time for this event; the first write happened
                // at method entry.
                Utils.log(TAG + "PARAMS", params.toString());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // These six events share one rule: only the logo name is required and sent, under LG.
        case HINT_INFO_USED:
        case QUIZ_FACEBOOK_CANCELED:
        case QUIZ_FACEBOOK_FAILED:
        case QUIZ_FACEBOOK_POST_SENT:
        case QUIZ_FACEBOOK_TAP:
        case QUIZ_TWEET_TAP:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null)) {
                map.put("LG", params.getLogoName());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // The three hint-use cases differ only in which remaining-hint count they send: HS for
        // skip, HD for delete, HR for reveal.
        case HINT_SKIP_USED:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null)
                    && (params.getSkipHintRemaining() != null)) {
                map.put("LG", params.getLogoName());
                map.put("HS", params.getSkipHintRemaining());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        case HINT_DELETE_USED:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null)
                    && (params.getDeleteHintRemaining() != null)) {
                map.put("LG", params.getLogoName());
                map.put("HD", params.getDeleteHintRemaining());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        case HINT_REVEAL_USED:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null)
                    && (params.getRevealHintRemaining() != null)) {
                map.put("LG", params.getLogoName());
                map.put("HR", params.getRevealHintRemaining());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // Store-shown events send logo, streak, the matching remaining-hint count and the
        // purchase-cancelled value. The skip, delete and reveal groups below repeat this pattern
        // with HS, HD or HR.
        case INAPP_SKIP_HINT_STORESHOWN:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null) && (params.getStreak() != null)
                    && (params.getSkipHintRemaining() != null)
                    && (params.getPurchaseCancelled() != null)) {
                map.put("LG", params.getLogoName());
                map.put("ST", params.getStreak());
                map.put("HS", params.getSkipHintRemaining());
                map.put("PC", params.getPurchaseCancelled());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // Package tap, cancel, fail and purchase events add the in-app package name under IP on
        // top of the store-shown fields.
        case INAPP_SKIP_HINT_PKGTAP:
        case INAPP_SKIP_HINT_CANCELLED:
        case INAPP_SKIP_HINT_FAILED:
        case INAPP_SKIP_HINT_PURCHASED:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null) && (params.getStreak() != null)
                    && (params.getSkipHintRemaining() != null)
                    && (params.getPurchaseCancelled() != null)
                    && (params.getInAppPackageName() != null)) {
                map.put("LG", params.getLogoName());
                map.put("ST", params.getStreak());
                map.put("HS", params.getSkipHintRemaining());
                map.put("PC", params.getPurchaseCancelled());
                map.put("IP", params.getInAppPackageName());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // Store-cancel events send the purchase-done value under PD in place of the package name.
        case INAPP_SKIP_HINT_STORECANCEL:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null) && (params.getStreak() != null)
                    && (params.getSkipHintRemaining() != null)
                    && (params.getPurchaseCancelled() != null)
                    && (params.getPurchaseDone() != null)) {
                map.put("LG", params.getLogoName());
                map.put("ST", params.getStreak());
                map.put("HS", params.getSkipHintRemaining());
                map.put("PC", params.getPurchaseCancelled());
                map.put("PD", params.getPurchaseDone());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // Same shape as the skip-hint store-shown case, but it requires and sends the delete-hint
        // count under HD.
        case INAPP_DELETE_HINT_STORESHOWN:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null) && (params.getStreak() != null)
                    && (params.getDeleteHintRemaining() != null)
                    && (params.getPurchaseCancelled() != null)) {
                map.put("LG", params.getLogoName());
                map.put("ST", params.getStreak());
                map.put("HD", params.getDeleteHintRemaining());
                map.put("PC", params.getPurchaseCancelled());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // Delete-hint counterpart of the package events; a null package name is rejected even
        // though the other four fields are present.
        case INAPP_DELETE_HINT_PKGTAP:
        case INAPP_DELETE_HINT_CANCELLED:
        case INAPP_DELETE_HINT_FAILED:
        case INAPP_DELETE_HINT_PURCHASED:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null) && (params.getStreak() != null)
                    && (params.getDeleteHintRemaining() != null)
                    && (params.getPurchaseCancelled() != null)
                    && (params.getInAppPackageName() != null)) {
                map.put("LG", params.getLogoName());
                map.put("ST", params.getStreak());
                map.put("HD", params.getDeleteHintRemaining());
                map.put("PC", params.getPurchaseCancelled());
                map.put("IP", params.getInAppPackageName());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // Requires both PC and PD to be non-null, so a caller must fill both purchase values
        // before reporting a store cancel.
        case INAPP_DELETE_HINT_STORECANCEL:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null) && (params.getStreak() != null)
                    && (params.getDeleteHintRemaining() != null)
                    && (params.getPurchaseCancelled() != null)
                    && (params.getPurchaseDone() != null)) {
                map.put("LG", params.getLogoName());
                map.put("ST", params.getStreak());
                map.put("HD", params.getDeleteHintRemaining());
                map.put("PC", params.getPurchaseCancelled());
                map.put("PD", params.getPurchaseDone());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // Reveal-hint store-shown event; HR replaces HS or HD, and the remaining fields match the
        // other groups.
        case INAPP_REVEAL_HINT_STORESHOWN:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null) && (params.getStreak() != null)
                    && (params.getRevealHintRemaining() != null)
                    && (params.getPurchaseCancelled() != null)) {
                map.put("LG", params.getLogoName());
                map.put("ST", params.getStreak());
                map.put("HR", params.getRevealHintRemaining());
                map.put("PC", params.getPurchaseCancelled());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // Reveal-hint package events; they need five fields, including the package name, sent
        // under IP.
        case INAPP_REVEAL_HINT_PKGTAP:
        case INAPP_REVEAL_HINT_CANCELLED:
        case INAPP_REVEAL_HINT_FAILED:
        case INAPP_REVEAL_HINT_PURCHASED:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null) && (params.getStreak() != null)
                    && (params.getRevealHintRemaining() != null)
                    && (params.getPurchaseCancelled() != null)
                    && (params.getInAppPackageName() != null)) {
                map.put("LG", params.getLogoName());
                map.put("ST", params.getStreak());
                map.put("HR", params.getRevealHintRemaining());
                map.put("PC", params.getPurchaseCancelled());
                map.put("IP", params.getInAppPackageName());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // Reveal-hint store cancel; it differs from the reveal package events only by sending PD
        // instead of IP.
        case INAPP_REVEAL_HINT_STORECANCEL:
            map = new HashMap<String, String>();
            if ((params.getLogoName() != null) && (params.getStreak() != null)
                    && (params.getRevealHintRemaining() != null)
                    && (params.getPurchaseCancelled() != null)
                    && (params.getPurchaseDone() != null)) {
                map.put("LG", params.getLogoName());
                map.put("ST", params.getStreak());
                map.put("HR", params.getRevealHintRemaining());
                map.put("PC", params.getPurchaseCancelled());
                map.put("PD", params.getPurchaseDone());
                logEvent(eventCode.getValue(), map);
            } else
                throw new NullPointerException();
            break;

        // {No params}
        case HOME_SETTINGS:
        // These labels fall through to default, so any enum constant not listed above is logged
        // the same way. Any params passed with such events are ignored apart from the entry log
        // line.
        case SETTINGS_EMAIL_TAP:
        case SETTINGS_SOUND_OFF:
        case SETTINGS_SOUND_ON:
        default:
            logEvent(eventCode.getValue());
            break;
        }

    }

    /**
     * Logs an event together with its parameter map.
     * 
     * @param eventCode
     * @param map
     */
    private static void logEvent(String eventCode, Map<String, String> map) {
        // Writes only the event name to the local log, not the map contents; the parameters appear
        // locally only through the earlier params dump.
        Utils.log(TAG, eventCode);
        FlurryAgent.logEvent(eventCode, map);
    }

    /**
     * Logs an event without parameters.
     * 
     * @param eventCode
     */
    public static void logEvent(String eventCode) {
        // Public, so callers can log any raw event string directly, skipping the enum switch and
        // its field checks. The enum path reuses it for events with no parameters.
        Utils.log(TAG, eventCode);
        FlurryAgent.logEvent(eventCode);
    }

}
