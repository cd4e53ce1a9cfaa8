/*
 * Lets the top-packs list report a tap without knowing its caller.
 */
package app.ads.stickers;

/**
 * Receives the name of a pack that the user picked.
 */
public interface StickerCallback {
    void downloadPack(String id);
}
