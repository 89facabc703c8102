/*
 * Reads and deletes categories through the greenDAO session, sorting lists by priority and then by
 * name. Single lookups go by primary key.
 */
package com.nordetra.services.domainService;

import com.nordetra.dao.CategoryDao;
import com.nordetra.domain.Category;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class CategoriesService extends DomainEntityService<Category, CategoryDao> {
        @Override
        protected CategoryDao getDAO() {
                return daoSession.getCategoryDao();
        }

        @Override
        public void delete(Category entity) {
                super.delete(entity);
        }

        /**
         * Sorts by Priority first, and categories with equal priority come out in name order.
         */
        public List<Category> getAll() {
                QueryBuilder<Category> queryBuilder = dao.queryBuilder();
                queryBuilder.orderAsc(CategoryDao.Properties.Priority, CategoryDao.Properties.Name);
                return queryBuilder.list();
        }

        /**
         * greenDAO's unique returns null when no row has this id.
         */
        public Category findById(Long id) {
                QueryBuilder<Category> builder = dao.queryBuilder();
                builder.where(CategoryDao.Properties.Id.eq(id));
                return builder.unique();
        }
}
