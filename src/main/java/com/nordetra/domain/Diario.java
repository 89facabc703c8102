/*
 * Holds one newspaper entry as a mutable bean with two ids, text fields such as nombre, url,
 * imagenUrl, adsWords and keywords, numeric fields such as seccion, columna, proporcionFuente and
 * tamanioFuente, and several boolean flags. Beyond plain accessors, it derives values from stored
 * fields: the image name before its first dot, a full image URL on a fixed base path, a scale
 * factor from proporcionFuente, a decoded ad-words array, and whether diarioId equals the
 * external-newspaper constant.
 */
package com.nordetra.domain;

import com.nordetra.utils.Constants;
import com.nordetra.utils.StringUtils;

public class Diario implements DomainEntity {

    /**
     * id is what DomainEntity.getId returns. diarioId is a separate value, the one isExternal
     * compares. Both are boxed and start null.
     */
    private Long id;
    private Long diarioId;
    private String nombre;
    /**
     * Expected to be a bare file name such as name.ext: imageNameWithoutExtension splits it, and
     * fullImageURL appends it to a fixed path.
     */
    private String imagenUrl;
    private long seccion;
    private int columna;
    private boolean esMobile;
    private String url;
    private int proporcionFuente;
    private boolean modoEscritorio;
    private int tamanioFuente;
    private boolean modoEscritorioUsuario;
    private boolean activo;
    private boolean customJs;
    private String adsWords;
    private String keywords;
    private boolean addedManually;

    public Diario() {
    }

    public Diario(Long id) {
        this.id = id;
    }

    /**
     * Takes all 17 fields in declaration order. Adjacent booleans, ints or strings can be swapped
     * without a compile error.
     */
    public Diario(Long id, Long diarioId, String nombre, String imagenUrl, long seccion, int columna, boolean esMobile, String url, int proporcionFuente, boolean modoEscritorio, int tamanioFuente, boolean modoEscritorioUsuario, boolean activo, boolean customJs, String adsWords, String keywords, boolean addedManually) {
        this.id = id;
        this.diarioId = diarioId;
        this.nombre = nombre;
        this.imagenUrl = imagenUrl;
        this.seccion = seccion;
        this.columna = columna;
        this.esMobile = esMobile;
        this.url = url;
        this.proporcionFuente = proporcionFuente;
        this.modoEscritorio = modoEscritorio;
        this.tamanioFuente = tamanioFuente;
        this.modoEscritorioUsuario = modoEscritorioUsuario;
        this.activo = activo;
        this.customJs = customJs;
        this.adsWords = adsWords;
        this.keywords = keywords;
        this.addedManually = addedManually;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDiarioId() {
        return diarioId;
    }

    public void setDiarioId(Long diarioId) {
        this.diarioId = diarioId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getImagenUrl() {
        return imagenUrl;
    }

    public void setImagenUrl(String imagenUrl) {
        this.imagenUrl = imagenUrl;
    }

    public long getSeccion() {
        return seccion;
    }

    public void setSeccion(long seccion) {
        this.seccion = seccion;
    }

    public int getColumna() {
        return columna;
    }

    public void setColumna(int columna) {
        this.columna = columna;
    }

    public boolean getEsMobile() {
        return esMobile;
    }

    public void setEsMobile(boolean esMobile) {
        this.esMobile = esMobile;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProporcionFuente() {
        return proporcionFuente;
    }

    public void setProporcionFuente(int proporcionFuente) {
        this.proporcionFuente = proporcionFuente;
    }

    public boolean getModoEscritorio() {
        return modoEscritorio;
    }

    public void setModoEscritorio(boolean modoEscritorio) {
        this.modoEscritorio = modoEscritorio;
    }

    public int getTamanioFuente() {
        return tamanioFuente;
    }

    public void setTamanioFuente(int tamanioFuente) {
        this.tamanioFuente = tamanioFuente;
    }

    public boolean getModoEscritorioUsuario() {
        return modoEscritorioUsuario;
    }

    public void setModoEscritorioUsuario(boolean modoEscritorioUsuario) {
        this.modoEscritorioUsuario = modoEscritorioUsuario;
    }

    public boolean getActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public boolean getCustomJs() {
        return customJs;
    }

    public void setCustomJs(boolean customJs) {
        this.customJs = customJs;
    }

    public String getAdsWords() {
        return adsWords;
    }

    public void setAdsWords(String adsWords) {
        this.adsWords = adsWords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public boolean getAddedManually() {
        return addedManually;
    }

    public void setAddedManually(boolean addedManually) {
        this.addedManually = addedManually;
    }

    /**
     * Splits on an escaped dot, because a bare "." in a regex matches every character, and keeps
     * the first piece. So "logo.png" gives "logo", "a.b.png" gives "a", and a name without a dot
     * comes back whole. imagenUrl must be non-null.
     */
    public String imageNameWithoutExtension() {
        return getImagenUrl().split("\\.")[0];
    }

    /**
     * Appends imagenUrl as it is, with no encoding or separator check, so it must be a file name
     * relative to that base path.
     */
    public String fullImageURL() {
        return "http://newspapers.example/dinamic/diarios-ven/diariosV3/" + imagenUrl;
    }

    /**
     * The int sum p + 100 is divided by the float 100f, so the division is done in float and the
     * result is then widened to double. For example, p = 20 gives 120 / 100f = 1.2f, which reads
     * about 1.2000000477 as a double, and p = -10 gives 0.9f. p = 0 returns 0.0, not 1.0.
     */
    public double getFactorEscalaFuente() {
        return getProporcionFuente() != 0 ? (getProporcionFuente() + 100) / 100f : 0d;
    }

    /**
     * Same decoding as Configuracion: null or "" gives an empty array before deserialize is called.
     */
    public String[] getAdsWordsArray() {
        String adsWords = getAdsWords();
        if (adsWords == null || adsWords.equals(""))
            return new String[0];
        return StringUtils.deserialize(adsWords);
    }

    /**
     * Calls equals on the constant, so a null diarioId returns false instead of throwing.
     */
    public boolean isExternal() {
        return Constants.EXTERNAL_NEWSPAPER_ID.equals(diarioId);
    }
}
