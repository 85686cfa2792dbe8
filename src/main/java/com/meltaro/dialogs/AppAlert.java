/*
 * Builds and at once shows an AlertDialog titled with the app name, in a shape chosen by the
 * constructor: a plain OK message, an optional numeric prompt, a Yes/No confirmation with or
 * without a title prefix, or a list of items. Each button or item calls an empty hook method (the
 * okClickListener overloads or cancelClickListener) that a subclass overrides to react. Because
 * show() runs inside each constructor, a subclass can only react through these hooks, since its
 * own setup after super() comes after the dialog is already shown.
 */
package com.meltaro.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltaro.config.Constants;

public class AppAlert extends AlertDialog.Builder
{
	public static final String APP_NAME = Constants.APP_NAME;
	/**
	 * Stays null unless the numeric-input constructor builds it; the OK handler uses this to pick
	 * the okClickListener overload.
	 */
	EditText input = null;

	public AppAlert(Context context, String message)
	{
		super(context);
		
		setTitle(APP_NAME);
        setMessage(message);
        setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
            	okClickListener();
            }
        });

        setCancelable(false);
    	// Showing here means the caller only constructs the object and never calls show() itself.
    	show();
	}

	public AppAlert(Context context, String strMessage, String strType)
	{
		super(context);
		
		setTitle(APP_NAME);
        setMessage(strMessage);
        
        // A null strType throws here; any value other than TYPE_INPUT_NUMBER gives a plain message
        // whose OK calls okClickListener() with no argument.
        if (strType.equals(TYPE_INPUT_NUMBER)) {
        	input = new EditText(context);
        	input.setInputType(InputType.TYPE_CLASS_NUMBER);
        	// Caps entry at five characters, so the largest number accepted is 99999.
        	setEditTextMaxLength(input, 5);
        	
        	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	
    	    LinearLayout ll = new LinearLayout(context);
    	    // Pads the wrapper by 20 pixels left and right so the field is inset from the dialog
    	    // edges.
    	    ll.setPadding(20, 0, 20, 0);
    	    
    	    input.setLayoutParams(layoutParams);
    	    ll.addView(input);

    	    setView(ll);
        }
        
        setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
            	if (input != null) {
            		String inputText = input.getText().toString();
                	okClickListener(inputText);
            	} else {
            		okClickListener();
            	}
            }
        });

        // Back or outside-tap dismisses this dialog without calling any hook.
        setCancelable(true);
    	show();
	}

	public AppAlert(Context context, String prefix, String message, boolean yesNoConfirm)
	{
		super(context);
		
		// Gives a title such as "Coffee Mug Gallery : Delete" for prefix "Delete".
		setTitle(APP_NAME + " : " + prefix);
        setMessage(message);
        setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	okClickListener();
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

	/**
	 * yesNoConfirm is never read; the boolean only separates this overload from the three-string
	 * one.
	 */
	public AppAlert(Context context, String message, boolean yesNoConfirm)
	{
		super(context);
		
		setTitle(APP_NAME);
        setMessage(message);
        setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	okClickListener();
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

	public AppAlert(Context context, String title, String[] items)
	{
		super(context);
		
		setTitle(title);
		setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// For setItems, whichButton is the tapped item's position, for example 0 for
				// items[0].
				okClickListener(whichButton);
			}
		});
		// Unlike the numeric constructor, dismissing the list by back or outside-tap reports
		// cancelClickListener().
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				cancelClickListener();
			}
		});
		
		setCancelable(true);
		show();
	}
	
	/**
	 * Compared against strType by the second constructor to enable the numeric field.
	 */
	public static final String TYPE_INPUT_NUMBER = "Numeric";
	
	/**
	 * setFilters replaces any existing filters with this single length filter.
	 */
	public void setEditTextMaxLength(EditText editText, int length) {
		InputFilter[] FilterArray = new InputFilter[1];
		
		FilterArray[0] = new InputFilter.LengthFilter(length);
		editText.setFilters(FilterArray);
	}
	
	public void okClickListener() {
		;	// To overwrite
	}

	public void cancelClickListener() {
		; // To overwrite
	}

	/**
	 * Receives the field text as typed, which may be empty.
	 */
	public void okClickListener(String strInputText) {
		;
	}

	public void okClickListener(int selectedIndex) {
	}
}
