/*
 * Turns a fixed set of texts into rows of character images whose size fits the width it is given.
 * The constructor decodes each text into a lookup key and wraps it into lines whose length depends
 * on a size mode, chosen by comparing availableWidth with the screen width. computeCharWidth then
 * sizes one character cell from the longest line, and buildCharImages loads one drawable per
 * distinct displayed character. renderText, getTextHeight and getTextWidth rebuild the same key
 * from their argument, so they only work for texts passed to the constructor. Gravity, indent and
 * icon setters change how later renderText calls lay out and decorate the text.
 */
package app.bible;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//Esta clase genera los textos mostrados con imagenes de caracteres.
//El tamaño de los caracteres se ajusta al ancho disponible.
public class CharacterKeyboard {

	private String tag;
	/**
	 * Characters drawn at half a cell: measureWidth counts them as 0.5, and renderText gives their
	 * buttons charWidth/2.
	 */
	private String narrowChars; 
	
	/**
	 * Maps each decoded, trimmed text, with "ll" already turned into "@", to its wrapped lines;
	 * the render and measure methods look up this key.
	 */
	private Map linesByText;
	/**
	 * Cell size in pixels set by computeCharWidth; charHeight is normally twice charWidth and can
	 * only be lowered afterwards, through limitCharHeight.
	 */
	private int charWidth;
	private int charHeight;
	private int availableWidth;
	
	private boolean portrait;
	private boolean hasSpacer;
	private Context context;
	private int screenWidth;
	private int sizeMode;
	
	private int gravity;
	/**
	 * Side in pixels of the square icon cell; zero means renderText adds no icon column at all.
	 */
	private int indent;
	private String iconName;
	private boolean autoFit;
	private boolean capitalizeFirst;
	private View.OnTouchListener touchListener;
	/**
	 * Keyed by the character as shown, so a capitalised first letter and its lowercase form are
	 * separate entries.
	 */
	private Map charDrawables;
	
	//Caracteres por linea en cada modo cuando la pantalla no esta en vertical
	public static int fullWidthLandscape=52;
	public static int  halfWidthLandscape=40;
	public static int  thirdWidthLandscape=25;
	public static int  quarterWidthLandscape=16;

	//Caracteres por linea en cada modo con la pantalla en vertical
	public static int  fullWidthPortrait=35;
	public static int   halfWidthPortrait=35;
	public static int  thirdWidthPortrait=20;
	public static int  quarterWidthPortrait=16;

	//Margen que se deja entre el icono del tema y el texto
	public static int spacing=20;

	//Modos de pantalla
	public static int sizeFull = 1;
	public static int sizeHalf = 2;
	public static int sizeThird = 3;
	public static int sizeQuarter = 4;

	
	//Construye las lineas de cada texto y carga las imagenes de sus caracteres
	public CharacterKeyboard(Context context,int width,List texts,int availableWidth) {
		this(context,width,texts,availableWidth,true);
	}
	
	/**
	 * Field order matters: screenWidth and availableWidth must be set before computeSizeMode,
	 * sizeMode and portrait before wrapText, and capitalizeFirst before buildCharImages. Null
	 * entries in texts are skipped, and a duplicate text just overwrites the same key.
	 */
	public CharacterKeyboard(Context context,int width,List texts,int availableWidth,boolean autoFit) {
		this.context = context;
		this.availableWidth = availableWidth;
		this.screenWidth=width;
		this.portrait = context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT;
		this.sizeMode = computeSizeMode();
		this.autoFit = autoFit;
		this.touchListener = null;
		this.capitalizeFirst = true;
		this.tag = "";
		this.indent = 0;
		this.iconName = "icono_tema_general";
		this.hasSpacer = false;
		this.gravity = Gravity.CENTER_HORIZONTAL;
		this.narrowChars = "fi\u00edjlt-.,I\u00cd";
		this.linesByText = new HashMap();
		for ( int i = 0 ; i < texts.size() ; i++ ) {
			if (texts.get(i)==null)
				continue;
				
			// Key form: "ll" becomes "@" first, then HTML is decoded and the result trimmed; every
			// lookup repeats these three steps, so they must stay in the same order.
			String text = (""+Html.fromHtml(replaceDoubleL((String)texts.get(i)))).trim();
			linesByText.put(text,wrapText(text));
		}
		// Must run after all texts are wrapped, because the cell width comes from the longest line
		// of every text.
		computeCharWidth();
		buildCharImages();
	}
	
	//Recibe un string y retorna una lista con sus lineas ajustadas al numero de caracteres por linea
	private List wrapText(String text) {
		List lines = new ArrayList();
		// Line limit in characters for the current mode and orientation, for example 35 in full
		// portrait or 25 in third landscape.
		int size = sizeMode==sizeFull?(portrait?fullWidthPortrait:fullWidthLandscape):
				   sizeMode==sizeHalf?(portrait?halfWidthPortrait:halfWidthLandscape):
				   sizeMode==sizeThird?(portrait?thirdWidthPortrait:thirdWidthLandscape):
				   sizeMode==sizeQuarter?(portrait?quarterWidthPortrait:quarterWidthLandscape):0;
				   
		text = text.replace("{"," ");//{ puede incluirse para forzar un espacio en blanco
				
		List realLines = new ArrayList();
		List splitLines = Arrays.asList(text.split("\n"));
		for ( int i = 0 ; i < splitLines.size() ; i++ ) {
			// Each source line gets its "\n" back on its last word, so "Hola mundo\nAdios" yields
			// the words "Hola", "mundo\n" and "Adios\n"; the newline marks where a row must end.
			realLines.addAll(Arrays.asList((((String)splitLines.get(i))+"\n").split(" ")));
		}
		// A single word is kept as one line even if it exceeds the limit.
		if (realLines.size()==1) {
			lines.add(((String)realLines.get(0)));
		} else {
			boolean addedElement = false;
			for ( int i = 0; i < realLines.size() ; i++ ) {
				String word = (String)realLines.get(i);
				// A word starts a new row after a word that ended a source line, otherwise it is
				// appended if it fits; the example above with limit 35 gives "Hola mundo\n" then
				// "Adios\n". The length test leaves out the joining space, so a 30-character row
				// plus a 5-letter word (35) still joins, giving 36 characters.
				if (addedElement || lines.size()==0) {
					lines.add(word);
					addedElement=false;
				} else {
					// A bare "\n" word, from an empty source line or a line ending in a space, is
					// never joined and only ends the row. After a finished row it becomes its own
					// row: "A\n\nB" gives "A\n", "\n", "B\n", and renderText draws the middle one
					// blank.
					if (!word.equals("\n")) {
						String line = (String)lines.get(lines.size()-1);
						if ((line+word).length()>size) {
							lines.add(word);
						} else {
							lines.set(lines.size()-1,line+" "+word);
						}
					} 
					if (word.contains("\n")) {
						addedElement = true;
					}
				}
				if (word.contains("\n")) {
					addedElement = true;
				}
			}
		}
		// Empty rows are skipped here because stripTrailingBrace reads the last character and
		// would fail on an empty string.
		for ( int i = 0 ; i < lines.size() ; i++ ) {
			if (!((String)lines.get(i)).equals("")) {
				lines.set(i,replaceDoubleL(stripTrailingBrace((String)lines.get(i))));
			}
		}
		return lines;
	}

	//Retorna verdadero si el caracter es mayuscula
	private boolean isUpperKey(String key,boolean first) {
		boolean value = false;
		if (isLetters(key)) {
			value = isUpperCase(key);
			if (first)
				value = true;
		}
		return value;
	}

	//Reemplaza la doble l del español por @, que se muestra con la imagen de la doble l
	public static String replaceDoubleL(String str) {
		// Runs before wrapping so "ll" takes a single cell; e.g. "calle" becomes "ca@e", drawn
		// with the doble_l image.
		return str.replace("ll","@");
	}
	
	//Agrega el icono del tema delante del texto
	private void addSpacer(LinearLayout container) {
		// Does nothing when the icon resource id is not positive or the icon was already drawn.
		// The icon is a square of indent pixels, with a right margin of spacing before the text.
		int id = ButtonIcons.getDrawableId(context, iconName);
		
		if ((id<=0)||hasSpacer) {
			return;
		}
		int spacerH = indent;
		ViewGroup.LayoutParams spaceParams = new LinearLayout.LayoutParams(spacerH,spacerH);

		((LinearLayout.LayoutParams)spaceParams).setMargins(0,0,spacing,0);
		LinearLayout spacer = new LinearLayout(context);
		spacer.setLayoutParams(spaceParams);
		
		spacer.setBackgroundResource(id);
		container.addView(spacer);
		hasSpacer = true;
	}
	
	//Determina si el caracter es una letra
	public static boolean isLetters(String str) {
		// True only if every character is a letter; an empty string returns true.
		for( int  i = 0 ; i < str.length() ; i++ ) {
			if (!(Character.isLetter(str.charAt(i))))
				return false;
		}
		return true;
	}

	
	//Determina si el caracter es una letra mayuscula
	public static boolean isUpperCase(String str) {
		for( int  i = 0 ; i < str.length() ; i++ ) {
			if (!(Character.isUpperCase(str.charAt(i))))
					return false;
		}
		return true;
	}
	
	//Carga de las imagenes representativas de los caracteres a mostrar
	private void buildCharImages() {
		// Walks the unwrapped keys rather than the rows, so every character renderText can show is
		// covered. The first character of each key is treated as capitalised, as renderText treats
		// the first character of the first row; e.g. "hola" stores "H" with imagen_caracter_h_may
		// and "o" with imagen_caracter_o.
		charDrawables = new HashMap();
		Iterator iterator = linesByText.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next(); 
			String str = (String)entry.getKey();
			for( int  i = 0 ; i < str.length() ; i++ ){
				String ch = (str.charAt(i)+""); 
				boolean upper = i==0 && capitalizeFirst; 
				if (isUpperKey(ch,upper))
					ch = ch.toUpperCase();
				if (!ch.equals("") && (!charDrawables.containsKey(ch))) {
					String imageName = getCharImageName(ch,upper);
					charDrawables.put(ch,ButtonIcons.getIconDrawable(context,imageName));
				}
			}
		}
		// The space entry is written last, so a blank cell always uses this image.
		charDrawables.put(" ",ButtonIcons.getIconDrawable(context,"imagen_caracter_en_blanco"));
	}
	
	//Quita la llave final de un string
	private String stripTrailingBrace(String text) {
		return (text.charAt(text.length()-1)+"").equals("{")?text.substring(0,text.length()-1):text;
	}
	
	//Obtiene la longitud del texto
	public float measureWidth(String text) {
		// Width in cell units: narrow characters count 0.5, everything else 1, and newlines
		// nothing; e.g. "Hola mundo\n" measures 9.5 because of its one "l".
		float length = 0;
		text = text.replace("\n","");
		for( int  i = 0 ; i < text.length() ; i++ ) {
			String ch = text.charAt(i)+"";
			length+=(narrowChars.contains(ch)?0.5f:1);
		}
		return length;
	}
	
	//Calcula el ancho de cada caracter y su altura
	public void computeCharWidth() {
		// Takes the longest row across all texts, truncated to whole units, plus one spare cell;
		// the extra one also keeps the divisor at least 1 when there are no texts. Example: a
		// longest row of 9.5 units gives wrapLen 10, so an availableWidth of 700 yields charWidth
		// 70.
		int width = 999;
		int wrapLen=0;
		Iterator iterator = linesByText.values().iterator();
		while (iterator.hasNext()) {
			List lines = (List)iterator.next();
			for( int line = 0 ; line < lines.size() ; line++ ) {
				String text =((String)lines.get(line)).replace("\n","");
				int wrapLen0 = (int)measureWidth(text);
				if (wrapLen0>wrapLen)
					wrapLen=wrapLen0;
			}
		}
		wrapLen++;
		
		
		charWidth = availableWidth/(wrapLen);
		// With autoFit the cell is capped at availableWidth divided by the mode's line limit, so
		// short texts are not drawn larger than a full row would be: in full portrait the cap is
		// 700/35 = 20, giving charWidth 20 and charHeight 40.
		if (sizeMode==sizeFull) {
			if (autoFit) {
				int size = (portrait?fullWidthPortrait:fullWidthLandscape); 
				width = availableWidth/size;
				if (charWidth>width)
					charWidth = width;
			}
		} else if (sizeMode==sizeHalf) { 
			if (autoFit) {
				int size = (portrait?halfWidthPortrait:halfWidthLandscape); 
				width = availableWidth/size;   
				if (charWidth>width)
					charWidth = width;  
			}  
		} else if (sizeMode==sizeThird) {   
			if (autoFit) {    
				int size = portrait?thirdWidthPortrait:thirdWidthLandscape; 
				width = availableWidth/size;    
				if (charWidth>width)     
					charWidth = width;   
			}  
		} else if (sizeMode==sizeQuarter) {   
			if (autoFit) {  
				// Quarter mode caps the cell at a third of the width, or a sixth when the longest
				// row is under 5 units, and keeps charHeight within that width; e.g. width 120
				// with wrapLen 4 gives charWidth 30, capped to 60/3 = 20, height 40.
				if (wrapLen<6)   
					availableWidth = availableWidth/2;
				width = availableWidth/3;
				if (charWidth>width)
					charWidth = width;  
			}
			charHeight = charWidth*2;
			if (charHeight>availableWidth) {
				charHeight = availableWidth;   
			}
			return;
		} 
		charHeight = charWidth*2; 
	}
	
	//Determina el modo de pantalla segun el ancho disponible respecto al ancho de la pantalla
	public int computeSizeMode() {
		// Buckets availableWidth by quarters of screenWidth: with a 1000 px screen, 1–250 gives
		// sizeQuarter, 251–500 sizeThird, 501–750 sizeHalf, and anything wider, or zero and below,
		// sizeFull.
		int width1 =(int)(screenWidth*0.25f);
		int width2 =(int)(screenWidth*0.5f);
		int width3 =(int)(screenWidth*0.75f);
		return availableWidth>0&&availableWidth<=width1?sizeQuarter:availableWidth>width1&&availableWidth<=width2?sizeThird:availableWidth>width2&&availableWidth<=width3?sizeHalf:sizeFull;
	}
	
	//Convierte el caracter en nombre de imagen
	public String charToName(String charStr) {
		// Lowercases first, so the base name is the same for both cases and only the "_may" suffix
		// marks capitals. Plain letters and digits return themselves, e.g. "a" gives
		// imagen_caracter_a. Several quote marks share comillas_dobles, and space and newline both
		// map to the blank image.
		charStr = charStr.toLowerCase();
		if (charStr.equals("-")) {
			return "guion";
		} else 	if (charStr.equals("_")) {
			return "guion_bajo";
		} else if (charStr.equals("\u00f1")||charStr.equals("\u00d1")) {
			return "ene";
		} else if (charStr.equals("\u00e1")||charStr.equals("\u00c1")) {
			return "a_tilde";
		} else if (charStr.equals("\u00e9")||charStr.equals("\u00c9")) {
			return "e_tilde";
		} else if (charStr.equals("\u00ed")||charStr.equals("\u00cd")) {
			return "i_tilde";
		} else if (charStr.equals("\u00f3")||charStr.equals("\u00d3")) {
			return "o_tilde";
		} else if (charStr.equals("\u00fa")||charStr.equals("\u00da")) {
			return "u_tilde";
		} else if (charStr.equals("\u00e4")) {
			return "a_dieresis";
		} else if (charStr.equals("\u00eb")) {
			return "e_dieresis";
		} else if (charStr.equals("\u00f6")) {
			return "o_dieresis";
		} else if (charStr.equals("\u00fc")) {
			return "u_dieresis";
		} else if (charStr.equals("\u00e7")) {
			return "c_rabo";
		} else if (charStr.equals("\u00e3")) {
			return "a_tilde_portugues";
		} else if (charStr.equals("\u00e2")) {
			return "a_acento_circunflejo";
		} else if (charStr.equals("\u00ea")) {
			return "e_acento_circunflejo";
		} else if (charStr.equals("\u00f5")) {
			return "o_tilde_portugues";
		} else if (charStr.equals("@")) {
			return "doble_l";
		} else if (charStr.equals("\u00ba")) {
			return "numero";
		} else if (charStr.equals(".")) {
			return "punto";
		} else if (charStr.equals("\u00f4")) {
			return "o_acento_circunflejo";
		} else if (charStr.equals(",")) {
			return "coma";
		} else if (charStr.equals("<")) {
			return "menor_que";
		} else if (charStr.equals("=")) {
			return "igual_que";
		} else if (charStr.equals(">")) {
			return "mayor_que";
		} else if (charStr.equals("+")) {
			return "mas";
		} else if (charStr.equals("\u2013")) {
			return "menos";
		} else if (charStr.equals(":")) {
			return "dos_puntos";
		} else if (charStr.equals("%")) {
			return "tanto_por_ciento";
		} else if (charStr.equals("/")) {
			return "barra_inclinada_derecha";
		} else if (charStr.equals("\\")) {
			return "barra_inclinada_izquierda";
		} else if (charStr.equals("^")) {
			return "acento_circunflejo";
		} else if (charStr.equals("\u00b4")) {
			return "tilde";
		} else if (charStr.equals("\u00e0")) {
			return "a_acento_grave";
		} else if (charStr.equals("'")) {
			return "apostrofe";
		} else if (charStr.equals("(")) {
			return "parentesis_abre";
		} else if (charStr.equals(")")) {
			return "parentesis_cierra";
		} else if (charStr.equals("\u00bf")) {
			return "interrogatorio_abre";
		} else if (charStr.equals("?")) {
			return "interrogatorio_cierra";
		} else if (charStr.equals("{")) {
			return "llave_abre";
		} else if (charStr.equals("}")) {
			return "llave_cierre";
		} else if (charStr.equals("[")) {
			return "corchete_abre";
		} else if (charStr.equals("]")) {
			return "corchete_cierre";
		} else if (charStr.equals("\u00a1")) {
			return "exclamacion_abre";
		} else if (charStr.equals("!")) {
			return "exclamacion_cierra";
		} else if (charStr.equals("\u00b0")) {
			return "grado";
		} else if (charStr.equals("\u00e8")) {
			return "e_acento_grave";
		} else if (charStr.equals("\"")) {
			return "comillas_dobles";
		} else if (charStr.equals("\u00ab")) {
			return "comillas_dobles";
		} else if (charStr.equals("\u00bb")) {
			return "comillas_dobles";
		} else if (charStr.equals("\u201c")) {
			return "comillas_dobles";
		} else if (charStr.equals("\u201d")) {
			return "comillas_dobles";
		} else if (charStr.equals("*")) {
			return "asterisco";
		} else if (charStr.equals("\u00f7")) {
			return "division";
		} else if (charStr.equals("\u00b9")) {
			return "elevado_a_uno";
		} else if (charStr.equals("\u00b2")) {
			return "al_cuadrado";
		} else if (charStr.equals("\u00b3")) {
			return "al_cubo";
		} else if (charStr.equals("\u00aa")) {
			return "ordinal";
		} else if (charStr.equals("&")) {
			return "ampersand";
		} else if (charStr.equals("$")) {
			return "dollar";
		} else if (charStr.equals("\u20ac")) {
			return "euro";
		} else if (charStr.equals("#")) {
			return "almohadilla";
		} else if (charStr.equals("`")) {
			return "acento_grave";
		} else if (charStr.equals(";")) {
			return "punto_coma";
		} else if (charStr.equals(" ")) {
			return "en_blanco";
		} else if (charStr.equals("\n")) {
			return "en_blanco";
		} else {
			return charStr;
		}
	}
	
	//calcula la altura del texto
	public int getTextHeight(String text) {
		// Counts every row except empty strings, so blank "\n" rows count too, and each row takes
		// charHeight plus 8. Without an icon, 3 rows at charHeight 40 give 3*48+16 = 160; with an
		// icon of indent 60 the first row is replaced by the icon height: 60+2*48+10 = 166.
		// hasSpacer only becomes true once renderText has drawn an icon, so the result depends on
		// whether a text was rendered first.
		String newKey = (""+Html.fromHtml(replaceDoubleL(text))).trim();
		List lines = (List)linesByText.get(newKey);
		if (lines==null) {
			System.out.println("Error");
		}
		int realLines = 0;
		for( int  line = 0 ; line < lines.size() ; line++ ) {
			if (!(((String)lines.get(line)).equals("")))
				realLines++;
		}
		return hasSpacer?(indent+((realLines-1)*(charHeight+8))+10):((realLines*(charHeight+8))+16);
	}

	//Calcula el ancho del texto
	public int getTextWidth(String text) {
		// Takes the widest non-empty row in cell units, times charWidth, plus 16; e.g. 9.5 units
		// at charWidth 20 give 190+16 = 206.
		String newKey = (""+Html.fromHtml(replaceDoubleL(text))).trim();
		List lines = (List)linesByText.get(newKey);
		if (lines==null) {
			System.out.println("Error");
		}
		float wrapLen=0;
		for( int line = 0 ; line < lines.size() ; line++ ) {
			if (!(((String)lines.get(line)).equals(""))) {
				float wrapLen0 = measureWidth(((String)lines.get(line)));
				if (wrapLen0>wrapLen)
					wrapLen=wrapLen0;
			}
		}
		return (int)(wrapLen*charWidth)+16;
	}
	
	//Retorna nombre de la imagen correspondiente a un caracter
	public String getCharImageName(String charStr,boolean uppercaseKey) {
		// E.g. "ñ" with uppercaseKey true gives imagen_caracter_ene_may, while "?" gives
		// imagen_caracter_interrogatorio_cierra whatever the flag.
		String imageName = "imagen_caracter_"+charToName(charStr);
		if (isUpperKey(charStr,uppercaseKey)) {
			imageName+="_may";
		}
		return imageName.toLowerCase();
	}
	
	/**
	 *Agrega un texto al contenedor
	 * 
	 */
	public void renderText(LinearLayout container,String text,View.OnClickListener listener) {
		
		// Nothing is added for a null text or for one whose key the constructor did not build.
		if (text==null) {
			return;
		}
		String newKey;
		try {
			newKey = (""+Html.fromHtml(replaceDoubleL(text))).trim();
		} catch (Exception e) {
			// If decoding throws, the raw text is tried as the key.
			newKey = text;
		}
		List lines = (List)linesByText.get(newKey);
		if (lines==null) {		
			System.out.println("Falta algo con : "+newKey);
			return;
		}
		
		//Agrega los elemntos el layout contenedor
		LinearLayout lineContainer = new LinearLayout(context);
		ViewGroup.LayoutParams lineContainerParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lineContainer.setLayoutParams(lineContainerParams);
		lineContainer.setOrientation(LinearLayout.VERTICAL);
		if (listener!=null) 
			lineContainer.setOnClickListener(listener);
		if (touchListener!=null) {
			lineContainer.setOnTouchListener(touchListener);
		}
		lineContainer.setTag(tag);
		
		//Agrega cada una de las lineas con sus imagenes
		for( int line = 0 ; line < lines.size() ; line++ ) {
			// Rows are trimmed, so leading and trailing spaces take no cell; a row that trims to
			// nothing is drawn only if it is exactly "\n", as an empty row charHeight tall.
			String newKey1 = ((String)lines.get(line)).trim();
			if (!newKey1.equals("")) {
				LinearLayout linearLayout = new LinearLayout(context);
				ViewGroup.LayoutParams layoutParams =  new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				linearLayout.setLayoutParams(layoutParams);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				if (listener!=null) 
					linearLayout.setOnClickListener(listener);
				if (touchListener!=null) {
					linearLayout.setOnTouchListener(touchListener);
				}
				linearLayout.setTag(tag);
				linearLayout.setHorizontalGravity(gravity);
				linearLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
				for( int  i = 0 ; i < newKey1.length() ; i++ ) {
					boolean upper = false;
					String str = ""+newKey1.charAt(i);
					if (str.equals("")) {
						continue;
					}
					android.widget.Button button = new android.widget.Button(context);
					// Only the very first character of the text can be forced to a capital image,
					// matching how buildCharImages keyed that character.
					upper = line==0&&i==0&&capitalizeFirst;
					String imageName = getCharImageName(str,upper);
					if (isUpperKey(str,upper))
						str = str.toUpperCase();
					Drawable drawable = (Drawable)charDrawables.get(str);
					// A character with no drawable stays as an invisible button, so the row keeps
					// its spacing.
					if (drawable!=null) {
						button.setBackground(drawable);
					} else {
						button.setVisibility(View.INVISIBLE);
						System.out.println("Falta el caracter: "+imageName+" (caracter: "+str+")");
					}

					if (listener!=null) 
						button.setOnClickListener(listener);
					if (listener!=null) 
						button.setOnClickListener(listener);
					if (touchListener!=null) {
						button.setOnTouchListener(touchListener);
					}
					
					button.setTag(tag);
					linearLayout.addView(button);
					
					
					{
						LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)button.getLayoutParams();
						// Narrow characters take half a cell, matching the 0.5 in measureWidth, so
						// getTextWidth agrees with what is drawn; the top and bottom margins add 4
						// px per row of the 8 px that getTextHeight allows.
						int numWidth = narrowChars.contains(str)?charWidth/2:charWidth;
						p.width = numWidth;
						p.height = charHeight;
						p.topMargin = 2;
						p.bottomMargin = 2;
						
						button.setLayoutParams(p);
						button.requestLayout();
					}
				}
				lineContainer.addView(linearLayout);
			} else {
				if (!(((String)lines.get(line)).equals("\n"))) {
					continue;
				}
				LinearLayout linearLayout = new LinearLayout(context);
				ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,charHeight);
				linearLayout.setLayoutParams(layoutParams);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setHorizontalGravity(gravity);
				linearLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
				lineContainer.addView(linearLayout);
			}
			lineContainer.setGravity(gravity|Gravity.CENTER_VERTICAL);
			lineContainer.setOnClickListener(listener);
		}
		LinearLayout linearLayout = new LinearLayout(context);
		ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
		
		// The icon column is added only when indent is non-zero.
		if (indent!=0) {
			LinearLayout verticalLayout = new LinearLayout(context);
			layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			verticalLayout.setLayoutParams(layoutParams);
			verticalLayout.setOrientation(LinearLayout.HORIZONTAL);
			if (listener!=null) 
				verticalLayout.setOnClickListener(listener);
			if (touchListener!=null) {
				verticalLayout.setOnTouchListener(touchListener);
			}
			verticalLayout.setTag(tag);
			verticalLayout.setHorizontalGravity(gravity);
			verticalLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
			// addSpacer draws the icon only once per instance until setIndent or setIconName
			// resets hasSpacer. Later texts get an empty column here.
			addSpacer(verticalLayout);
			linearLayout.addView(verticalLayout);
		}
		linearLayout.addView(lineContainer);
		container.addView(linearLayout);
		container.setVerticalGravity(Gravity.CENTER_VERTICAL);
		container.setGravity(gravity|Gravity.CENTER_VERTICAL);
		container.setOnClickListener(listener);
	}
	
	/**
	 * Only ever lowers charHeight, and the width stays the same, so cells get flatter. Call it
	 * before renderText and getTextHeight so both use the reduced height.
	 */
	public void limitCharHeight(int height) {
		if (height<this.charHeight) {
			this.charHeight = height;
		}
	}

	/**
	 * Applied at render time to each row and to the container, combined with vertical centring.
	 */
	public void setGravity(int i) {
		this.gravity = i;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;   
		this.hasSpacer = false;
	}

	/**
	 * Sets both the size of the icon square and, when non-zero, whether the icon column exists at
	 * all.
	 */
	public void setIndent(int i) {
		this.indent = i;   
		this.hasSpacer = false;
	}
}
