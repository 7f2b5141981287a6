/*
 * Supplies the "other apps" buttons. createAppButton maps a known id (1 to 6 or 11 to 14) to an
 * Option that carries the same id and an image name. Any other id gets an Option from the
 * no-argument constructor. buildAppList puts the category's own app first, followed by the apps
 * the code groups with it. Every branch except category 13 lists all ten ids exactly once;
 * category 13 lists four.
 */
package app.bible;

import app.quiz.AppCategory;
import app.quiz.Option;

import java.util.ArrayList;
import java.util.List;

public abstract class OtherAppsCatalog {

    public static Option createAppButton(int id) {
        // This is the fallback returned for ids matched by none of the checks below, such as 0 or
        // 7.
        Option option = new Option();
        if (id == 1) {
            // Every image name begins with the same "imagen_boton_otrasapps_" stem, followed by a
            // per-app suffix.
            return new Option(1, "imagen_boton_otrasapps_oposiciones");
        }
        if (id == 2) {
            return new Option(2, "imagen_boton_otrasapps_ocio");
        }
        if (id == 3) {
            return new Option(3, "imagen_boton_otrasapps_dgt");
        }
        if (id == 4) {
            return new Option(4, "imagen_boton_otrasapps_ingles");
        }
        if (id == 5) {
            return new Option(5, "imagen_boton_otrasapps_medicina");
        }
        if (id == 6) {
            return new Option(6, "imagen_boton_otrasapps_oficios");
        }
        if (id == 11) {
            return new Option(11, "imagen_boton_otrasapps_infantil");
        }
        if (id == 12) {
            return new Option(12, "imagen_boton_otrasapps_primaria_matematicas");
        }
        if (id == 13) {
            return new Option(13, "imagen_boton_otrasapps_primaria_lenguaje");
        }
        return id == 14 ? new Option(14, "imagen_boton_otrasapps_primaria_ingles") : option;
    }

    // Other-app buttons, ordered starting with the category's own app
    public static List buildAppList(AppCategory appCategory) {
        // A raw list of Option objects, new on every call, so the caller may change it freely.
        List arrayList = new ArrayList();
        // Category 13 gets only the 11 to 14 group, in the order 13, 12, 14, 11.
        if (appCategory.getId() == 13) {
            arrayList.add(createAppButton(13));
            arrayList.add(createAppButton(12));
            arrayList.add(createAppButton(14));
            arrayList.add(createAppButton(11));
        } else if (appCategory.getId() == 12) {
            arrayList.add(createAppButton(12));
            arrayList.add(createAppButton(13));
            arrayList.add(createAppButton(14));
            arrayList.add(createAppButton(11));
            arrayList.add(createAppButton(2));
            arrayList.add(createAppButton(1));
            arrayList.add(createAppButton(3));
            arrayList.add(createAppButton(4));
            arrayList.add(createAppButton(5));
            arrayList.add(createAppButton(6));
        } else if (appCategory.getId() == 14) {
            arrayList.add(createAppButton(14));
            arrayList.add(createAppButton(12));
            arrayList.add(createAppButton(13));
            arrayList.add(createAppButton(11));
            arrayList.add(createAppButton(2));
            arrayList.add(createAppButton(1));
            arrayList.add(createAppButton(3));
            arrayList.add(createAppButton(4));
            arrayList.add(createAppButton(5));
            arrayList.add(createAppButton(6));
        } else if (appCategory.getId() == 11) {
            arrayList.add(createAppButton(11));
            arrayList.add(createAppButton(12));
            arrayList.add(createAppButton(13));
            arrayList.add(createAppButton(14));
            arrayList.add(createAppButton(2));
            arrayList.add(createAppButton(1));
            arrayList.add(createAppButton(3));
            arrayList.add(createAppButton(4));
            arrayList.add(createAppButton(5));
            arrayList.add(createAppButton(6));
        } else if (appCategory.getId() == 2) {
            arrayList.add(createAppButton(2));
            arrayList.add(createAppButton(12));
            arrayList.add(createAppButton(13));
            arrayList.add(createAppButton(11));
            arrayList.add(createAppButton(14));
            arrayList.add(createAppButton(1));
            arrayList.add(createAppButton(3));
            arrayList.add(createAppButton(4));
            arrayList.add(createAppButton(5));
            arrayList.add(createAppButton(6));
        } else if (appCategory.getId() == 1) {
            arrayList.add(createAppButton(1));
            arrayList.add(createAppButton(2));
            arrayList.add(createAppButton(5));
            arrayList.add(createAppButton(6));
            arrayList.add(createAppButton(3));
            arrayList.add(createAppButton(12));
            arrayList.add(createAppButton(13));
            arrayList.add(createAppButton(11));
            arrayList.add(createAppButton(14));
            arrayList.add(createAppButton(4));
        } else if (appCategory.getId() == 3) {
            arrayList.add(createAppButton(3));
            arrayList.add(createAppButton(2));
            arrayList.add(createAppButton(1));
            arrayList.add(createAppButton(5));
            arrayList.add(createAppButton(6));
            arrayList.add(createAppButton(12));
            arrayList.add(createAppButton(13));
            arrayList.add(createAppButton(11));
            arrayList.add(createAppButton(14));
            arrayList.add(createAppButton(4));
        } else if (appCategory.getId() == 4) {
            arrayList.add(createAppButton(4));
            arrayList.add(createAppButton(14));
            arrayList.add(createAppButton(12));
            arrayList.add(createAppButton(13));
            arrayList.add(createAppButton(11));
            arrayList.add(createAppButton(2));
            arrayList.add(createAppButton(1));
            arrayList.add(createAppButton(3));
            arrayList.add(createAppButton(5));
            arrayList.add(createAppButton(6));
        } else if (appCategory.getId() == 5) {
            arrayList.add(createAppButton(5));
            arrayList.add(createAppButton(1));
            arrayList.add(createAppButton(2));
            arrayList.add(createAppButton(6));
            arrayList.add(createAppButton(3));
            arrayList.add(createAppButton(12));
            arrayList.add(createAppButton(13));
            arrayList.add(createAppButton(11));
            arrayList.add(createAppButton(14));
            arrayList.add(createAppButton(4));
        } else if (appCategory.getId() == 6) {
            arrayList.add(createAppButton(6));
            arrayList.add(createAppButton(1));
            arrayList.add(createAppButton(2));
            arrayList.add(createAppButton(5));
            arrayList.add(createAppButton(3));
            arrayList.add(createAppButton(12));
            arrayList.add(createAppButton(13));
            arrayList.add(createAppButton(11));
            arrayList.add(createAppButton(14));
            arrayList.add(createAppButton(4));
        } else {
            arrayList.add(createAppButton(2));
            arrayList.add(createAppButton(12));
            arrayList.add(createAppButton(13));
            arrayList.add(createAppButton(1));
            arrayList.add(createAppButton(3));
            arrayList.add(createAppButton(4));
            arrayList.add(createAppButton(5));
            arrayList.add(createAppButton(6));
            arrayList.add(createAppButton(11));
            arrayList.add(createAppButton(14));
        }
        return arrayList;
    }
}
