/*
 * A plain holder for one table row, with every value kept as a string: the row id, the source and
 * translated text, their two language tags, and the favourite flag.
 */
package com.elletor.banglato.englishtranslator;

/** One saved translation: a row of TranslationDatabase. */
public class HistoryItem {
    /**
     * A string like the other fields, although the table's _id column is an integer key.
     */
    private String id;
    private String strLang1;
    private String strLang2;
    private String tagLang1;
    private String tagLang2;
    /**
     * Compared as text: getFavorites and TranslateActivity treat only the exact string "1" as a
     * favourite.
     */
    private String fav;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStrLang1() {
        return strLang1;
    }

    public void setStrLang1(String strLang1) {
        this.strLang1 = strLang1;
    }

    public String getStrLang2() {
        return strLang2;
    }

    public void setStrLang2(String strLang2) {
        this.strLang2 = strLang2;
    }

    public String getTagLang1() {
        return tagLang1;
    }

    public void setTagLang1(String tagLang1) {
        this.tagLang1 = tagLang1;
    }

    public String getTagLang2() {
        return tagLang2;
    }

    public void setTagLang2(String tagLang2) {
        this.tagLang2 = tagLang2;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }
}
