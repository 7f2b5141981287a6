/*
 * Builds and shows alert dialogs with an OK button, and optionally a Cancel button, whose icons
 * and background colours are applied in an OnShowListener. The caller's listener is bound to OK
 * only. The icon side is derived from the passed screen width through ButtonIcons.
 */
package app.bible;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import app.res.ColorIds;
import app.res.StringRes;

public abstract class Dialogs {
	
	
	public static void showOkDialog(Context context, String title, String message, int screenWidth, DialogInterface.OnClickListener actionListener) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton("OK", actionListener);

		AlertDialog dialog = alertDialogBuilder.create();
		// Styling happens on show because an AlertDialog's buttons are only created once the
		// dialog is shown. Calling getButton right after create would return null.
		dialog.setOnShowListener( new DialogInterface.OnShowListener() {

		     @Override
		     public void onShow(DialogInterface dialog) {
		         Button b = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
		         // Icon side is a tenth of screenWidth. A missing drawable is reported rather than
		         // thrown.
		         ButtonIcons.setLeftIconOrWarn(b, ButtonIcons.getIconDrawable(context, "icono_ok_fondo_transparente"), screenWidth / 10);                
		         b.setBackgroundColor(context.getResources().getColorStateList(ColorIds.okButtonBackground).getDefaultColor());
		     }
		});		
		dialog.show();		
		
	}

	
	public static void showConfirmDialog(Context context, String title, String message, int screenWidth, DialogInterface.OnClickListener actionListener) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton("OK", actionListener);
		// Cancel only dismisses the dialog through cancel(). actionListener is never called for
		// it.
		alertDialogBuilder.setNegativeButton(context.getString(StringRes.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		AlertDialog dialog = alertDialogBuilder.create();
		dialog.setOnShowListener( new DialogInterface.OnShowListener() {

		     @Override
		     public void onShow(DialogInterface dialog) {
		         Button b = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
		         ButtonIcons.setLeftIconOrWarn(b, ButtonIcons.getIconDrawable(context, "icono_ok_fondo_transparente"), screenWidth / 10);                
		         b.setBackgroundColor(context.getResources().getColorStateList(ColorIds.okButtonBackground).getDefaultColor());
		         
		         // The same variable is reused for the negative button, which gets a close icon
		         // and the separate cancel background colour.
		         b = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
		         ButtonIcons.setLeftIconOrWarn(b, ButtonIcons.getIconDrawable(context, "icono_cerrar_fondo_transparente"), screenWidth / 10);                
		         b.setBackgroundColor(context.getResources().getColorStateList(ColorIds.cancelButtonBackground).getDefaultColor());
		     }
		});		
		dialog.show();		
		
	}	

}
