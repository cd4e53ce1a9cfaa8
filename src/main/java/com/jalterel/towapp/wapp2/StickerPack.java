/*
 * Plain data holder with public fields, which Gson reads and writes directly when packs move to or
 * from JSON.
 */
package com.jalterel.towapp.wapp2;

import java.util.List;

/**
 * A pack as WhatsApp reads it through StickerContentProvider. Its files lie in
 * Constants.STICKERS_DIRECTORY_PATH + identifier.
 */
public class StickerPack {
    public String identifier;
    public String name;
    public String publisher;
    /**
     * A file name inside the pack's folder; the provider reports it as the icon, and openAssetFile
     * serves it.
     */
    public String trayImageFile;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String androidPlayStoreLink;
    public List<Sticker> stickers;

    /**
     * The constructor leaves androidPlayStoreLink and stickers null. setStickers must run before
     * the provider lists this pack's stickers, because the provider iterates that list.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }
}
