package com.privelio.mht.utils.mob;

/**
 * A web page share: title, picture url, short description and page url.
 */
public class WebShareParam extends ShareParam {
    public String title;
    public String img;
    public String shortDesc;
    public String url;
}
