/*
 * Wraps the platform AlertDialog builder. Each setter passes its values straight through and
 * returns this, so calls can be chained. create returns the platform dialog unshown, so the caller
 * must still show it.
 */
package net.solroto.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's confirm dialog: title, message and two buttons, built on the platform AlertDialog.
 */
public class AlertDialog {

    public static class Builder {
        private android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        /**
         * A null listener just closes the dialog.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * As with the negative button, the platform dialog closes itself after the listener runs.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
