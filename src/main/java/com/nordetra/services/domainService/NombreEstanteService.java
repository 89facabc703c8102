/*
 * Queries shelf names, each keyed by section and language code. It lists a section's names,
 * fetches one per language, counts per language and bulk-deletes by section.
 */
package com.nordetra.services.domainService;

import com.nordetra.dao.NombreEstanteDao;
import com.nordetra.domain.NombreEstante;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class NombreEstanteService extends DomainEntityService<NombreEstante, NombreEstanteDao>  {
    @Override
    protected NombreEstanteDao getDAO() {
        return daoSession.getNombreEstanteDao();
    }

    /**
     * Returns every language's name for the section, or an empty list when none are stored.
     */
    public List<NombreEstante> getBySeccion(Long seccion) {
        QueryBuilder<NombreEstante> builder = getDAO().queryBuilder();
        builder.where(NombreEstanteDao.Properties.Seccion.eq(seccion));
        builder.orderAsc(NombreEstanteDao.Properties.Seccion);
        return builder.list();
    }

    /**
     * With limit 1, unique never sees more than one row, so duplicates return one of them. It
     * returns null when no row matches.
     */
    public NombreEstante getByIdiomaAndSeccion(String idioma, Long seccion) {
        QueryBuilder<NombreEstante> builder = getDAO().queryBuilder();
        builder.where(NombreEstanteDao.Properties.Idioma.eq(idioma));
        builder.where(NombreEstanteDao.Properties.Seccion.eq(seccion));
        builder.orderAsc(NombreEstanteDao.Properties.Seccion);
        builder.limit(1);
        return builder.unique();
    }

    /**
     * Counts the names stored for this language, across all sections.
     */
    public long getCount(String idioma) {
        QueryBuilder<NombreEstante> queryBuilder = getDAO().queryBuilder();
        queryBuilder.where(NombreEstanteDao.Properties.Idioma.eq(idioma));
        queryBuilder.orderAsc(NombreEstanteDao.Properties.Seccion);
        return queryBuilder.buildCount().count();
    }

    /**
     * A bulk delete that leaves loaded entities attached and does not clear the session, so cached
     * objects for this section can outlive their rows.
     */
    public void deleteBySeccion(Long seccion) {
        QueryBuilder<NombreEstante> queryBuilder = getDAO().queryBuilder();
        queryBuilder.where(NombreEstanteDao.Properties.Seccion.eq(seccion));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
