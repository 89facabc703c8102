/*
 * Chooses language codes for UI text. getLanguage returns the phone's language if it is among the
 * stored languages, and English otherwise. getSectionsLanguage and getBreakingCategoriesLanguage
 * return the phone's language only when it has exactly as many shelf names or category names as
 * English does. A count mismatch is treated as an incomplete translation.
 */
package com.nordetra.utils;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Idioma;
import com.nordetra.services.domainService.CategoryNameService;
import com.nordetra.services.domainService.NombreEstanteService;

import java.util.List;
import java.util.Locale;

public class LanguageUtils {

    public static String getPhoneLanguage() {
        // Only the language part of the locale, such as "es", is returned, with no country.
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguage() {
        List<Idioma> idiomas = DiariosApplication.get().getIdiomaService().getAll();

        for (Idioma idioma: idiomas) {
            // A linear scan, so an empty list always gives English.
            if (getPhoneLanguage().equals(idioma.getIdioma()))
                return idioma.getIdioma();
        }

        return Constants.LANGUAGE_EN;
    }

    public static String getSectionsLanguage()
    {
        NombreEstanteService nombreEstanteService = DiariosApplication.get().getNombreEstanteService();
        String phoneLanguage = getPhoneLanguage();
        // Example: 12 English names and 12 Spanish ones give "es", but 10 Spanish ones give "en";
        // on an English phone both counts match, so the result is "en".
        long phoneLanguageCount = nombreEstanteService.getCount(phoneLanguage);
        long englishLanguageCount = nombreEstanteService.getCount(Constants.LANGUAGE_EN);

        // Fall back to English when the phone language is not fully translated
        if (phoneLanguageCount != englishLanguageCount)
            return Constants.LANGUAGE_EN;

        return phoneLanguage;
    }

    public static String getBreakingCategoriesLanguage()
    {
        CategoryNameService categoryNameService = DiariosApplication.get().getCategoryNameService();
        String phoneLanguage = getPhoneLanguage();
        // The same count comparison, applied to breaking news category names.
        long phoneLanguageCount = categoryNameService.getCount(phoneLanguage);
        long englishLanguageCount = categoryNameService.getCount(Constants.LANGUAGE_EN);

        if (phoneLanguageCount != englishLanguageCount)
            return Constants.LANGUAGE_EN;

        return phoneLanguage;
    }
}
