/*
 * Builds the scaled card artwork for one art variant, all inside the constructor. Seven drawables
 * whose names end in the variant number are looked up by name and decoded through the ad manager's
 * loadBitmap. They are then resized into the final public fields: each suit image at two square
 * sizes, and the jack, queen and king at one shared portrait size. The full-size bitmaps stay
 * local to the constructor, so only the scaled copies outlive it.
 */
package app.cards;

import ads.AdManager;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.dorlario.tongitslite.Playing;

public final class CardBitmaps {
    public final Bitmap jackBitmap;
    public final Bitmap queenBitmap;
    public final Bitmap kingBitmap;
    public final Bitmap smallClubBitmap;
    public final Bitmap smallDiamondBitmap;
    public final Bitmap smallHeartBitmap;
    public final Bitmap smallSpadeBitmap;
    public final Bitmap largeClubBitmap;
    public final Bitmap largeDiamondBitmap;
    public final Bitmap largeHeartBitmap;
    public final Bitmap largeSpadeBitmap;

    public CardBitmaps(AdManager adManager, Playing activity, int variant) {
        Resources sRes = activity.getResources();
        String sPack = activity.getPackageName();
        // Resources are resolved by name at run time, so variant 3 looks up drawable "club_set_3";
        // hearts and spades use the plural prefixes "hearts_set_" and "spades_set_".
        int clubResId = sRes.getIdentifier("club_set_" + variant, "drawable", sPack);
        Bitmap clubFull = adManager.loadBitmap(activity, clubResId);
        int diamondResId = sRes.getIdentifier("diamond_set_" + variant, "drawable", sPack);
        Bitmap diamondFull = adManager.loadBitmap(activity, diamondResId);
        int heartResId = sRes.getIdentifier("hearts_set_" + variant, "drawable", sPack);
        Bitmap heartFull = adManager.loadBitmap(activity, heartResId);
        int spadeResId = sRes.getIdentifier("spades_set_" + variant, "drawable", sPack);
        Bitmap spadeFull = adManager.loadBitmap(activity, spadeResId);
        int jackResId = sRes.getIdentifier("jack_set_" + variant, "drawable", sPack);
        Bitmap jackFull = adManager.loadBitmap(activity, jackResId);

        int queenResId = sRes.getIdentifier("queen_set_" + variant, "drawable", sPack);
        Bitmap queenFull = adManager.loadBitmap(activity, queenResId);

        int kingResId = sRes.getIdentifier("king_set_" + variant, "drawable", sPack);
        Bitmap kingFull = adManager.loadBitmap(activity, kingResId);

        int smallSize = DensityUtil.scaleByHeight(20);
        // Both the small and the large suit bitmaps are scaled from the same full image, so each
        // size is resampled once from the source.
        smallClubBitmap = Bitmap.createScaledBitmap(clubFull, smallSize, smallSize, true);
        smallDiamondBitmap = Bitmap.createScaledBitmap(diamondFull, smallSize, smallSize, true);
        smallHeartBitmap = Bitmap.createScaledBitmap(heartFull, smallSize, smallSize, true);
        smallSpadeBitmap = Bitmap.createScaledBitmap(spadeFull, smallSize, smallSize, true);

        int largeSize = DensityUtil.scaleByHeight(30);
        largeClubBitmap = Bitmap.createScaledBitmap(clubFull, largeSize, largeSize, true);
        largeDiamondBitmap = Bitmap.createScaledBitmap(diamondFull, largeSize, largeSize, true);
        largeHeartBitmap = Bitmap.createScaledBitmap(heartFull, largeSize, largeSize, true);
        largeSpadeBitmap = Bitmap.createScaledBitmap(spadeFull, largeSize, largeSize, true);

        int faceH = DensityUtil.scaleByHeight(35);
        // Multiplying before dividing keeps integer precision: a height of 70 gives 70 * 30 / 35 =
        // 60, and a height of 36 gives 1080 / 35 = 30 after truncation.
        int faceW = faceH * 30 / 35;    // width = height * 30/35

        this.jackBitmap = Bitmap.createScaledBitmap(jackFull, faceW, faceH, true);
        queenBitmap = Bitmap.createScaledBitmap(queenFull, faceW, faceH, true);
        kingBitmap = Bitmap.createScaledBitmap(kingFull, faceW, faceH, true);
    }
}
