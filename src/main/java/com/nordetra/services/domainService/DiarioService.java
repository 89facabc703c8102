/*
 * Queries and edits newspaper rows grouped by shelf section. Lists sort by column ascending, then
 * newest id first. Keyword search adds one LIKE clause per space-separated word, and callers may
 * combine it with an active-status filter. The class also deletes a whole section, finds an entry
 * by URL host and rewrites the ad words of one fixed row with raw SQL.
 */
package com.nordetra.services.domainService;

import com.nordetra.dao.DiarioDao;
import com.nordetra.domain.Diario;
import com.nordetra.utils.Constants;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DiarioService extends DomainEntityService<Diario, DiarioDao>  {

    @Override
    protected DiarioDao getDAO() {
        return daoSession.getDiarioDao();
    }

    /**
     * Within the same Columna value, higher ids come first, so the latest insert leads its column.
     */
    public List<Diario> getDiariosBySeccionEstante(Long seccion) {
        QueryBuilder<Diario> builder = getDAO().queryBuilder();
        builder.where(DiarioDao.Properties.Seccion.eq(seccion));
        builder.orderAsc(DiarioDao.Properties.Columna);
        builder.orderDesc(DiarioDao.Properties.Id);
        return builder.list();
    }

    /**
     * The active flag applies only when keywords are blank. With keywords given, active and
     * inactive entries both match.
     */
    public List<Diario> getDiariosBySeccionEstanteAndStatusAndNombre(Long seccion, boolean active, String keywords) {
        QueryBuilder<Diario> builder = getDAO().queryBuilder();
        builder.where(DiarioDao.Properties.Seccion.eq(seccion));

        if (!addQueryByKeywords(builder, keywords)) {
            builder.where(DiarioDao.Properties.Activo.eq(active));
        }

        builder.orderAsc(DiarioDao.Properties.Columna);
        builder.orderDesc(DiarioDao.Properties.Id);
        return builder.list();
    }

    /**
     * Returns true when keyword clauses were added, which happens whenever keywords has non-blank
     * text. For "news  sport", splitting on single spaces gives "news", "", "sport". The empty
     * piece is skipped, and the two LIKE clauses are ANDed, so both words must appear in Keywords.
     */
    private boolean addQueryByKeywords(QueryBuilder<Diario> builder, String keywords) {
        if (keywords != null && !keywords.trim().equals("")) {
            for (String keyword : keywords.split(" ")) {
                if (keyword.trim().length() > 0) {
                    builder.where(DiarioDao.Properties.Keywords.like("%" + keyword.trim() + "%"));
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Counts every entry in the section that matches all keywords, with no Activo filter. Blank
     * keywords count the whole section.
     */
    public long countActivesMatchingBySeccionAndKeywords(Long seccion, String keywords) {
        QueryBuilder<Diario> builder = getDAO().queryBuilder();
        builder.where(DiarioDao.Properties.Seccion.eq(seccion));
        addQueryByKeywords(builder, keywords);

        return builder.buildCount().count();
    }

    public Diario getById(Long id) {
        QueryBuilder<Diario> builder = getDAO().queryBuilder();
        builder.where(DiarioDao.Properties.Id.eq(id));
        return builder.uniqueOrThrow();
    }

    /**
     * The bulk delete bypasses the session cache, so clear() drops every cached entity across all
     * DAOs to keep later loads from returning deleted rows.
     */
    public void deleteBySeccion(Long idEstante) {
        QueryBuilder<Diario> builder = getDAO().queryBuilder();
        builder.where(DiarioDao.Properties.Seccion.eq(idEstante));
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    /**
     * The host is matched as a substring of Url. unique returns null for no match and throws when
     * several rows match.
     */
    public Diario findByHost(String host) {
        QueryBuilder<Diario> builder = getDAO().queryBuilder();
        builder.where(DiarioDao.Properties.Url.like("%" + host + "%"));
        return builder.unique();
    }

    /**
     * The new words are bound as a parameter, while the row is picked by the external newspaper id
     * constant. Errors are printed and swallowed, and entities already cached in the session keep
     * their old value.
     */
    public void updateCustomAdWords(String newAdWords) {
        try {
            getDAO().getDatabase().execSQL("UPDATE DIARIO SET ADS_WORDS = ? WHERE DIARIO_ID = " + Constants.EXTERNAL_NEWSPAPER_ID, new Object[]{newAdWords});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
