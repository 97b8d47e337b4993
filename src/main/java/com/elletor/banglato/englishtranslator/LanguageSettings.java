/*
 * Static fields hold mutable state for the whole app, so a change made on one screen is seen on
 * every screen until the process ends. AppTest resets the languages and the font size before each
 * test.
 */
package com.elletor.banglato.englishtranslator;

import java.util.ArrayList;

/** The settings the screens share while the app runs. */
public class LanguageSettings {
    public static final String defaultSourceLang = "bn";
    public static final String defaultTargetLang = "en";
    /**
     * These start as bn to en, and the swap button flips both of them, as TranslateTest shows.
     */
    public static String sourceLang = defaultSourceLang;
    public static String targetLang = defaultTargetLang;
    public static int fontSize = 20;
    public static String publisherId = "Elletor";
    /** The translation service; TranslateTask adds the query. */
    public static String translateUrl = "https://translate.google.com/translate_a/t";
    public static ArrayList<HistoryItem> historyItems = new ArrayList<HistoryItem>();
}
