/*
 * StickerContentProvider sends the emojis joined by commas: a list of x and y goes out as x,y, and
 * an empty list gives an empty string.
 */
package com.jalterel.towapp.wapp2;

import java.util.List;

/**
 * One sticker of a pack: its WebP file in the pack's folder and the emojis that WhatsApp files it under.
 */
public class Sticker {
    public String imageFileName;
    public List<String> emojis;

    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }
}
