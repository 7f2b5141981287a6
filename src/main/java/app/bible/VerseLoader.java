/*
 * Reads text files from the app's assets as lists of non-blank lines. loadVerse builds the asset
 * path from a testament number, a book name and a numeric id.
 */
package app.bible;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class VerseLoader {

    private Context context;

    public VerseLoader(Context context){
        this.context = context;
    }

    public List readLines(String path) {

        List buffer = new ArrayList();

        try {

            InputStream fstream = context.getAssets().open(path);

            BufferedReader in = new BufferedReader(new InputStreamReader(fstream, "UTF-8"));

            String row;

            // Whitespace-only lines are dropped, but the lines kept are not trimmed.
            while ((row = in.readLine()) != null) {
                if (!row.trim().equals("")) {
                    buffer.add(row);
                }
            }

            in.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return buffer;

    }

    public List loadVerse(int testamento, String libro, int id) {

        // A value of 1 selects the Old Testament folder; any other value selects the New.
        String testamento_nombre = (testamento == 1 ? "Antiguo Testamento/" : "Nuevo Testamento/");

        String ruta = "datos/" + testamento_nombre;

        // Dots are removed from the book name, so "a.b" becomes "ab".
        String prefijo_libro = ruta + libro.replace(".", "") + "/";

        // Ids under 10 get a leading zero: 7 gives test07.txt and 12 gives test12.txt.
        String prefijo_test = ((id < 10) ? "test0" : "test");

        String path = prefijo_libro + prefijo_test + id + ".txt";

        return readLines(path);

    }

}
