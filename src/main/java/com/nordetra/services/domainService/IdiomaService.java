/*
 * Looks up stored language rows by language code.
 */
package com.nordetra.services.domainService;

import com.nordetra.dao.IdiomaDao;
import com.nordetra.domain.Idioma;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class IdiomaService extends DomainEntityService<Idioma, IdiomaDao>  {
    @Override
    protected IdiomaDao getDAO() {
        return daoSession.getIdiomaDao();
    }

    /**
     * Returns the first row with this code and deletes any duplicates. With three rows, it deletes
     * those at index 1 and 2 and returns index 0. A failed delete is printed and ends the cleanup,
     * but the first row is still returned. It returns null when no row matches.
     */
    public Idioma getByIdioma(String idioma) {
        QueryBuilder<Idioma> builder = getDAO().queryBuilder();
        builder.where(IdiomaDao.Properties.Idioma.eq(idioma));
        List<Idioma> languages = builder.list();
        if (languages.size() > 0) {

            try {
                for (int i = 1; i < languages.size(); i++) {
                    delete(languages.get(i));
                }
            } catch (Exception e) { e.printStackTrace(); }

            return languages.get(0);
        }
        return null;
    }
}
