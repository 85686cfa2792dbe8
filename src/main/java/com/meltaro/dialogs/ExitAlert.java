/*
 * Shows a non-cancelable Yes/No dialog as soon as it is constructed; Yes ends the process, No
 * calls the overridable cancelClickListener hook.
 */
package com.meltaro.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.meltaro.config.Constants;

public class ExitAlert extends AlertDialog.Builder
{
	public ExitAlert(Context context)
	{
		super(context);
		
		setTitle(Constants.APP_NAME);
		setMessage("Confirm to close application?");
		setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	// Ends the process directly, so okClickListener is never called and overriding it
            	// has no effect on Yes.
            	System.exit(0);
            }
        });
        setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	cancelClickListener();
            }
        });
        setCancelable(false);
    	show();
	}
	
	public void okClickListener() {
		;	// To overwrite
	}

	public void cancelClickListener() {
		; // To overwrite
	}

	public void okClickListener(int selectedIndex) {
	}
}
