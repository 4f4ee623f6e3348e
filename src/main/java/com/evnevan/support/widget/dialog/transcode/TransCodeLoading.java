/*
 * LoadingDialog subclass that differs from its base only by calling setCanceled(false) once the
 * base constructor returns.
 */
package com.evnevan.support.widget.dialog.transcode;

import android.content.Context;

import com.brisafen.support.widget.dialog.LoadingDialog;

public class TransCodeLoading extends LoadingDialog {

    public TransCodeLoading(Context context){
        super(context);

        setCanceled(false);
    }
}
