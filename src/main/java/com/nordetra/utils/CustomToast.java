/*
 * Builds a Toast centred on screen whose view is inflated from custom_toast, with the given text
 * in tv_toast_message; the caller still has to call show().
 */
package com.nordetra.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetra.R;

public class CustomToast{

    public static Toast getToast(Context context, String bodyText){

        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the root's layout parameters are not applied; the Toast
        // window sizes the view.
        View layout = inflater.inflate(R.layout.custom_toast, null);

        TextView body = layout.findViewById(R.id.tv_toast_message);
        body.setText(bodyText);

        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);

        return toast;
    }

}
