/*
 * Holds string helpers: building share messages from language texts and configuration, reading a
 * whole stream into one string, and joining or splitting arrays with a fixed divider. The
 * configuration and language services are fetched once when the class loads, so the application
 * object must be ready before first use.
 */
package com.nordetra.utils;

import android.text.TextUtils;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Configuracion;
import com.nordetra.services.domainService.ConfiguracionService;
import com.nordetra.services.domainService.IdiomaService;

import java.io.BufferedReader;
import java.io.IOException;

public class StringUtils {

    private static ConfiguracionService configuracionService = DiariosApplication.get().getConfiguracionService();
    private static IdiomaService idiomaService = DiariosApplication.get().getIdiomaService();
    private static String ARRAY_DIVIDER = "__#__";

    // if deepLinkArg is null, no deep link is added
    public static String getMensaje(String mensajeStr, String titulo, String deepLinkArg){
        // Reads the first configuration row. When deep links are enabled, the title is replaced by
        // the language's deep-link template filled with the argument and then the old title. Any
        // exception, such as no configuration row, leaves the title as it was.
        try {
            Configuracion configuracion = configuracionService.getAll().get(0);
            if(deepLinkArg != null && configuracion.getDlEnabled())
                    titulo = String.format(idiomaService.getByIdioma(LanguageUtils.getLanguage()).getDeepLink(), deepLinkArg, titulo);
        } catch (Exception e){}
        // mensajeStr receives the possibly rewritten title as its only format argument.
        return String.format(mensajeStr, titulo);
    }

    public static String readBuffered(BufferedReader reader) throws IOException {
        StringBuilder total = new StringBuilder();
        String line;
        // readLine strips line terminators and the lines are appended with nothing between them,
        // so "a\nb" comes back as "ab".
        while ((line = reader.readLine()) != null) {
            total.append(line);
        }
        return total.toString();
    }

    public static String getMensajeGenerico(){
        return idiomaService.getByIdioma(LanguageUtils.getLanguage()).getIconoCompartirCuerpo();
    }

    public static String serialize(String[] array){
        return TextUtils.join(ARRAY_DIVIDER, array);
    }

    public static String[] deserialize(String serializedString){
        // The divider contains no regex metacharacters, so split matches it literally. Trailing
        // empty elements are lost, so ["a", ""] serializes to "a__#__" and comes back as ["a"].
        return serializedString.split(ARRAY_DIVIDER);
    }

}
