/*
 * Top-level JSON object of contents.json; Gson maps its fields to keys with the same names.
 */
package com.jalterel.towapp.wapp2.identities;

import com.jalterel.towapp.wapp2.StickerPack;

import java.util.List;

/**
 * The saved packs, as StickerPacksManager writes them to JSON.
 */
public class StickerPacksContainer {
    public String androidPlayStoreLink;
    public String iosAppStoreLink;
    public List<StickerPack> stickerPacks;

    public StickerPacksContainer(String androidPlayStoreLink, String iosAppStoreLink, List<StickerPack> stickerPacks) {
        this.androidPlayStoreLink = androidPlayStoreLink;
        this.iosAppStoreLink = iosAppStoreLink;
        this.stickerPacks = stickerPacks;
    }

    /**
     * Appends without checking identifiers, so the list must be non-null and mutable, and a
     * repeated pack is stored twice.
     */
    public void addStickerPack(StickerPack stickerPack) {
        stickerPacks.add(stickerPack);
    }
}
