/*
 * Holds local configuration flags and links; the constructor starts with Single true, Activity
 * false and every text field null.
 */
package com.lanvira.o2oprovider.model;

public class LocalConfigInfos{
    public boolean Single;
    public String Hotline;
    public String ShareUri;
    public String ShareMsg;
    public boolean Activity;
    public String ActivityUri;

    public LocalConfigInfos() {
        Single = true;
        Hotline = null;
        ShareUri = null;
        ShareMsg = null;
        Activity = false;
        ActivityUri = null;
    }
}
