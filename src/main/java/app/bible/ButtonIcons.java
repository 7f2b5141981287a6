/*
 * Static helpers that turn display names into drawable resource names, look drawables up by name
 * and attach them as sized compound icons on buttons, plus small utilities for dates, random and
 * minimum ints, the version code and install-day state. setIconByPosition ties the icon path
 * together: it derives an icon size from the container, loads the drawable through getIconDrawable
 * and getDrawableId, and hands it to a left, top or right setter that bounds it before
 * setCompoundDrawables. The install-day checks share one preference entry,
 * "fechaInstalacionAplicacion", holding a day/month/year string in the format getCurrentDateString
 * produces.
 */
package app.bible;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import app.quiz.db.PreferenceStore;
import app.settings.SettingsPreferences;

import java.util.Calendar;
import java.util.Date;

public abstract class ButtonIcons {
	/**
	 * Position codes that setIconByPosition compares against. LEFT reports a missing icon on
	 * standard output, while LEFT_ALT places the same left icon silently.
	 */
	public static int POSITION_LEFT = 1;
	public static int POSITION_LEFT_ALT = 2;
	public static int POSITION_TOP = 3;
	public static int POSITION_RIGHT = 4;
	
	
	public static String toResourceName(String resourceName) {
		// Extensions are removed before sanitizeName runs, because sanitizeName deletes dots and
		// would otherwise leave "jpg" glued to the name. For example, "Mi Foto.png" becomes "mi
		// foto" and then "mi_foto".
		resourceName = resourceName.toLowerCase().replace(".jpg", "").replace(".png", "");

	    resourceName = sanitizeName(resourceName)
	                   .replace(" ", "_");

	    return resourceName;
	}

	// Lowercases, strips punctuation and accents, and caps the result at 100 characters
	public static String sanitizeName(String s) {
	    s = s.toLowerCase()
	         .replace(" ", "_")
	         .replace("á", "a")
	         .replace("é", "e")
	         .replace("í", "i")
	         .replace("ó", "o")
	         .replace("ú", "u")
	         .replace("ñ", "n")
	         .replace(":", "")
	         .replace(".", "")
	         .replace(",", "")
	         .replace("¿", "")
	         .replace("?", "")
	         .replace(">", "")
	         .replace("ç", "c")
	         .replace("ã", "a")
	         .replace("à", "a")
	         .replace("/", "_")
	         .replace("(", "")
	         .replace(")", "")
	         .replace("-", "")
	         .replace("â", "a")
	         .replace("ê", "e")
	         .replace("î", "i")
	         .replace("ô", "o")
	         .replace("û", "u")
	         .replace("ò", "o")  
	         .replace("ã", "a") 
	         .replace("ẽ", "e")
	         .replace("õ", "o")  
	         .replace("ũ", "u")
	         .replace("ñ", "n")  
	         .replace("ü", "u")  
	         .replace("ª", "");

	    // The cap counts UTF-16 chars after all replacements, so a name trimmed by accents or
	    // punctuation may end up under 100 without truncation.
	    if (s.length() > 100) {
	        s = s.substring(0, 100);
	    }

	    return s;
	}
	
	
	public static Drawable getIconDrawable(Context context, String resourceName) {
		int resourceId = ButtonIcons.getDrawableId(context, resourceName);
		Drawable drawable;
		
		// getIdentifier returns 0 when no drawable has that name, so an unknown name yields null.
		// The icon setters skip a null drawable, so the button is left unchanged.
		if (resourceId > 0) {
			if (context.getResources().getDrawable(resourceId) == null) {
				return null;
			}
			drawable = context.getResources().getDrawable(resourceId);
		} else {
			return null;
		}
		
		return drawable;
	}
	
	
	public static String getCurrentDateString() {
		Calendar calendar = Calendar.getInstance();
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the +1. Day and month are not zero-padded, and
		// updateDailyState builds the same unpadded form so the two strings can match.
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);
		return dayOfMonth + "/" + month + "/" + year;
	}	
	
	
	public static int getDrawableId(Context context, String resourceName) {
		// The name is trimmed first, so stray spaces from callers still resolve. The result is 0
		// when the package has no drawable of that name.
		return context.getResources().getIdentifier(resourceName.trim(), "drawable", context.getPackageName());
	}
	
	
	public static int randomInt(int n, int min) {
		int inteiro;
		// Math.random is in [0, 1), so for positive n the result runs from min to min + n - 1. For
		// example, n 4 and min 1 give 1 to 4.
		inteiro = (int) Math.floor(Math.random() * n) + min;
		// Only the value -1 is remapped. With n 3 and min -1 the possible results are 0, 0 or 1.
		if (inteiro == -1) {
			inteiro = 0;
		}
		return inteiro;
	}	
	
	
	public static int minInt(int n1, int n2) {
		int minnumber;
		if (n1 < n2) {
			minnumber = n1;
		} else {
			minnumber = n2;
		}
		return minnumber;	
	}
	
	
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			// When the package lookup throws, versionCode stays 0, so callers see 0 rather than an
			// exception.
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
		
	
	public static boolean isInstallDateToday(Context context) {
		// String concatenation turns a null value into the text "null", which is how a missing
		// entry is detected here.
		String applicationFirstInstallationDate = "" + new PreferenceStore(context).getEntry("fechaInstalacionAplicacion").getValue();
		if (applicationFirstInstallationDate.equals("null")) {
			// The first call ever stores today's date and returns true. Calls on later days then
			// compare against that stored date and return false.
			new PreferenceStore(context).putString("fechaInstalacionAplicacion", getCurrentDateString());
			return true;
		} else if (applicationFirstInstallationDate.equals(getCurrentDateString())) {
			return true;
		}
		return false;
	}
		
	
	/**
	 * App links are hidden on the day stored as the install date, as the other install-day checks
	 * do. Any exception leaves app links hidden.
	 */
	public static void updateDailyState(Context context, AppSettings config) {
		try {
			Date currentDate = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(currentDate.getTime());
			
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			int month = calendar.get(Calendar.MONTH) + 1;
			int year = calendar.get(Calendar.YEAR);
			String actualdateString = dayOfMonth + "/" + month + "/" + year;
			
			// When no date is stored, the "null" text never equals a real date, so app links are
			// shown.
			if (actualdateString.equals("" + new PreferenceStore(context).getEntry("fechaInstalacionAplicacion").getValue())) {
				new SettingsPreferences(context, config).setShowAppLinks(false);
			} else {
				new SettingsPreferences(context, config).setShowAppLinks(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			new SettingsPreferences(context, config).setShowAppLinks(false);
		}
	}	
	
	
	public static void setRightIcon(Button button, Drawable d, int widthAndHeight) {
		setRightIconSized(button, d, widthAndHeight, widthAndHeight);
	}
	
	
	/**
	 * Bounds are set only when both sizes are positive. Otherwise the drawable keeps its existing
	 * bounds, which setCompoundDrawables uses as the drawn size. The drawable goes in the third
	 * slot of setCompoundDrawables, the right one.
	 */
	public static void setRightIconSized(Button button, Drawable d, int width, int height) {
		if (button != null && d != null) {
			if (width > 0 && height > 0) {
				d.setBounds(0, 0, width, height);				
			}
			button.setCompoundDrawables(null, null, d, null);					
		}         
	}		
	

	public static void setLeftIcon(Button button, Drawable d, int widthAndHeight) {
		setLeftIconSized(button, d, widthAndHeight, widthAndHeight);
	}
	
	
	public static void setLeftIconSized(Button button, Drawable d, int width, int height) {
		if (button != null && d != null) {
			if (width > 0 && height > 0) {
				d.setBounds(0, 0, width, height);
			}
			button.setCompoundDrawables(d, null, null, null);
		}
	}
	
	
	public static void setLeftIconOrWarn(Button button, Drawable d, int widthAndHeight) {
		setLeftIconSizedOrWarn(button, d, widthAndHeight, widthAndHeight);
	}	
	
	
	public static void setLeftIconSizedOrWarn(Button button, Drawable d, int width, int height) {
		if (button != null && d != null) {
			if (width > 0 && height > 0) {
				d.setBounds(0, 0, width, height);
			}
			button.setCompoundDrawables(d, null, null, null);
		} else {
			// Reached when either the button or the drawable is null, for example when
			// getIconDrawable found no resource.
			System.out.println("No existe imagen");
		}
	}	
	
	
	public static void setTopIcon(Button button, Drawable d, int widthAndHeight) {
		setTopIconSized(button, d, widthAndHeight, widthAndHeight);
	}
	
	
	public static void setTopIconSized(Button button, Drawable d, int width, int height) {
		if (button != null && d != null) {
			if (width > 0 && height > 0) {
				d.setBounds(0, 0, width, height);
			}
			button.setCompoundDrawables(null, d, null, null);
		}
	}		
	
	
	public static void setIconByPosition(Activity activity, Button button, String name, int widthContainer, int heightContainer, int iconPosition) {
		int minorwidthHeight = minInt(widthContainer, heightContainer);
		// Equal sides count as wider, so a 600 by 600 container takes the /8 branch. For example,
		// 800 by 600 gives an icon of 75, and 600 by 800 gives 60.
		boolean widthIsGreaterThanHeight = widthContainer < heightContainer ? false : true;
		
		int iconWith = 0;
		if (widthIsGreaterThanHeight) {
			iconWith = minorwidthHeight / 8;
		} else {
			iconWith = minorwidthHeight / 10;
		}
		// A container whose smaller side is under 8 or 10 gives size 0, so no bounds are set.
		// Position codes other than the four listed do nothing.
		if (iconPosition == POSITION_LEFT) {
			setLeftIconOrWarn(button, ButtonIcons.getIconDrawable(activity, name), iconWith);
		} else if (iconPosition == POSITION_LEFT_ALT) {
			setLeftIcon(button, ButtonIcons.getIconDrawable(activity, name), iconWith);
		} else if (iconPosition == POSITION_TOP) {
			setTopIcon(button, ButtonIcons.getIconDrawable(activity, name), iconWith);	
		} else if (iconPosition == POSITION_RIGHT) {
			setRightIcon(button, ButtonIcons.getIconDrawable(activity, name), iconWith);	
		}
		
	}	
	
	
	public static void setContinueIcon(Activity activity, Button button, int widthContainer, int heightContainer) {
		setIconByPosition(activity, button, "icono_continuar", widthContainer, heightContainer, POSITION_LEFT_ALT);
	}
	
	
	public static void setEndIcon(Activity activity, Button button, int widthContainer, int heightContainer) {
		setIconByPosition(activity, button, "icono_fin", widthContainer, heightContainer, POSITION_LEFT_ALT);
	}	
		
	
	public static void setPauseIcon(Activity activity, Button button, int widthContainer, int heightContainer) {
		setIconByPosition(activity, button, "icono_pausa", widthContainer, heightContainer, POSITION_LEFT_ALT);
	}
	
	
	public static void setShareIcon(Activity activity, Button button, int widthContainer, int heightContainer) {
		setIconByPosition(activity, button, "icono_share", widthContainer, heightContainer, POSITION_LEFT_ALT);
	}	
	
	
	public static void setButtonLabel(Button button, String label, boolean firstLetterUpperCase) {
		// Only labels longer than one character are capitalised, so "a" stays lowercase while "ok"
		// becomes "Ok".
		if (firstLetterUpperCase && label.length() > 1) {
			label = label.substring(0, 1).toUpperCase()	+ label.substring(1, label.length());
		}
		// The label is parsed as HTML behind a leading non-breaking space, so markup inside it is
		// interpreted and a literal < or & needs escaping.
		button.setText(Html.fromHtml("&nbsp;" + label));
	}
	
	
	public static void setLabelText(TextView textView, String label, boolean firstLetterUpperCase) {
		// Unlike setButtonLabel there is no length check, so the label must be non-empty whenever
		// firstLetterUpperCase is true.
		if (firstLetterUpperCase) {
			label = label.substring(0, 1).toUpperCase()	+ label.substring(1, label.length());
		}
		textView.setText(Html.fromHtml("&nbsp;" + label));
	}
	
}
