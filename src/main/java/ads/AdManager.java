/*
 * Decodes the card-back images from resources in the constructor and scales each one to the card
 * size held in GamePreferences. It also registers one face set, built with index 0. Card sizes
 * must therefore be known before this object is built.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorlario.tongitslite.Playing;

import java.util.ArrayList;

import app.cards.CardBitmaps;
import app.cards.PlayingCard;
import utility.GamePreferences;

/**
 * The card art: the face sets (suit and figure images) and the five card backs at card size.
 */
public final class AdManager {
    public final ArrayList<CardBitmaps> cardBitmapSets = new ArrayList<>();
    public final Bitmap defaultBack;
    public final Bitmap back1;
    public final Bitmap back2;
    public final Bitmap back3;
    public final Bitmap back4;

    public AdManager(Playing activity) {
        cardBitmapSets.add(new CardBitmaps(this, activity, 0));
        defaultBack = loadBack(activity, 0);
        back1 = loadBack(activity, 1);
        back2 = loadBack(activity, 2);
        back3 = loadBack(activity, 3);
        back4 = loadBack(activity, 4);
    }

    private Bitmap loadBack(Context context, int index) {
        // The backs are the first five entries of PlayingCard.cardResIds. The float sizes are
        // truncated to whole pixels, and true asks for filtered scaling.
        return Bitmap.createScaledBitmap(loadBitmap(context, PlayingCard.cardResIds[index]),
                (int) GamePreferences.getCardWidth(), (int) GamePreferences.getCardHeight(), true);
    }

    public Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
