/*
 * Handles a dialog button press by turning the stored choice into a game action, depending on
 * mode. Modes 0 and 1 with choice 3, and the other modes with choice 2, send a message with what
 * 4444 and a JSON "ch" value of 2, 3 or 4 to the activity's main handler. Mode 0 with choice 1
 * starts a fight for seat 0 instead. Only the default branch dismisses the dialog itself.
 */
package com.dorlario.tongitslite;

import android.content.DialogInterface;
import android.os.Message;

import org.json.JSONObject;

public final class ChatChoiceListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Playing playing;
    /**
     * Compared with fixed choice numbers; the button index passed to onClick is ignored.
     */
    public final int choice;

    public ChatChoiceListener(Playing playing, int choice, int mode) {
        this.mode = mode;
        this.playing = playing;
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:

                if (3 == choice) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ch", 2);
                        Message message = new Message();
                        message.obj = jsonObject;
                        message.what = 4444;
                        // If mainHandler is null, the exception is caught by the handler below and
                        // only printed, so no message is sent.
                        playing.mainHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.choice == 1) {
                    playing.beginFight(0);
                }
                break;

            case 1:

                if (3 == choice) {
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("ch", 3);
                        Message message = new Message();
                        message.obj = jsonObject2;
                        message.what = 4444;
                        playing.mainHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                if (this.choice == 2) {
                    JSONObject jsonObject3 = new JSONObject();
                    try {
                        jsonObject3.put("ch", 4);
                        Message message = new Message();
                        message.obj = jsonObject3;
                        message.what = 4444;
                        playing.mainHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Runs for every choice in this branch, so the dialog closes whether or not a
                // message was sent.
                dialogInterface.dismiss();
                break;
        }
    }
}
