/*
 * Queries category name translations, each tied to a category id and a language code. It fetches
 * or bulk-deletes all of a category's names, fetches the one name for a language, and counts the
 * names stored for a language.
 */
package com.nordetra.services.domainService;

import com.nordetra.dao.CategoryNameDao;
import com.nordetra.domain.CategoryName;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class CategoryNameService extends DomainEntityService<CategoryName, CategoryNameDao> {
        @Override
        protected CategoryNameDao getDAO() {
                return daoSession.getCategoryNameDao();
        }

        /**
         * Returns every translation of the category, in no set order, or an empty list when there
         * are none.
         */
        public List<CategoryName> getByCategoryId(Long categoryId) {
                QueryBuilder<CategoryName> builder = getDAO().queryBuilder();
                builder.where(CategoryNameDao.Properties.Category_id.eq(categoryId));
                return builder.list();
        }

        /**
         * Deletes in one SQL statement without detaching entities, so objects already loaded in
         * the session may still hold the removed rows.
         */
        public void deleteByCategory(Long categoryId) {
                QueryBuilder<CategoryName> builder = getDAO().queryBuilder();
                builder.where(CategoryNameDao.Properties.Category_id.eq(categoryId));
                builder.buildDelete().executeDeleteWithoutDetachingEntities();
        }

        /**
         * Both conditions are ANDed. uniqueOrThrow throws a DaoException when no row matches or
         * when more than one does.
         */
        public CategoryName getByLangAndCategory(String lang, Long categoryId) {
                QueryBuilder<CategoryName> builder = getDAO().queryBuilder();
                builder.where(CategoryNameDao.Properties.Lang.eq(lang));
                builder.where(CategoryNameDao.Properties.Category_id.eq(categoryId));
                return builder.uniqueOrThrow();
        }

        /**
         * Runs a COUNT query, so no entities are loaded.
         */
        public long getCount(String lang) {
                QueryBuilder<CategoryName> builder = getDAO().queryBuilder();
                builder.where(CategoryNameDao.Properties.Lang.eq(lang));
                return builder.buildCount().count();
        }
}
