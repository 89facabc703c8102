/*
 * Reads and deletes locally stored posts through the greenDAO Post table, mostly scoped to one
 * category id and ordered by published date, newest first. Each method starts a fresh QueryBuilder
 * from getDAO(), which uses the inherited daoSession, so no builder state is shared between
 * queries. The delete methods run a bulk delete and then clear the whole session, so entities
 * cached earlier are not handed back after their rows are gone.
 */
package com.nordetra.services.domainService;

import com.nordetra.dao.PostDao;
import com.nordetra.domain.Post;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PostsService extends DomainEntityService<Post, PostDao> {

    @Override
    protected PostDao getDAO() {
        return daoSession.getPostDao();
    }

    @Override
    public void deleteAll(){
        QueryBuilder<Post> builder = getDAO().queryBuilder();
        // A bulk delete bypasses the identity scope, so the clear below is what stops the session
        // from returning deleted posts; it empties the session's whole entity cache.
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    public List<Post> allByCategory(long categoryId){

        QueryBuilder<Post> entityQueryBuilder = getDAO().queryBuilder();

        entityQueryBuilder.where(PostDao.Properties.Category_id.eq(categoryId));
        // Newest first and with no limit, this returns every post of the category, or an empty
        // list when none match.
        entityQueryBuilder.orderDesc(PostDao.Properties.Published_date);
        return entityQueryBuilder.list();
    }

    public void deleteByCategory(Long category_id){

        QueryBuilder<Post> entityQueryBuilder = getDAO().queryBuilder();

        entityQueryBuilder.where(PostDao.Properties.Category_id.eq(category_id));
        entityQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    public void deleteByCategoryWithOffset(Long category_id, Post post){
        QueryBuilder<Post> entityQueryBuilder = getDAO().queryBuilder();
        // Strict less-than: posts published at or after the given post's date survive, the post
        // itself included, so it acts as the cut point; post must be non-null because its date is
        // read here.
        entityQueryBuilder.where(PostDao.Properties.Category_id.eq(category_id),
                PostDao.Properties.Published_date.lt(post.getPublished_date()));
        entityQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    public List<Post> lastsByCategory(long category_id, int limit){
        QueryBuilder<Post> entityQueryBuilder = getDAO().queryBuilder();

        entityQueryBuilder.where(PostDao.Properties.Category_id.eq(category_id));
        entityQueryBuilder.orderDesc(PostDao.Properties.Published_date);
        // Ordering is applied before the limit, so a limit of 3 over dates 1..10 yields 10, 9, 8.
        entityQueryBuilder.limit(limit);
        return entityQueryBuilder.list();
    }

    public List<Post> allBeforeByCategory(long category_id, long published_date, int limit){
        QueryBuilder<Post> entityQueryBuilder = getDAO().queryBuilder();

        entityQueryBuilder.where(PostDao.Properties.Category_id.eq(category_id));
        // Successive where calls are combined with AND, giving the page of older posts: with dates
        // 1..10, published_date 6 and limit 2, this returns 5 and 4.
        entityQueryBuilder.where(PostDao.Properties.Published_date.lt(published_date));
        entityQueryBuilder.orderDesc(PostDao.Properties.Published_date);
        entityQueryBuilder.limit(limit);
        return entityQueryBuilder.list();
    }

    public List<Post> allAfterByCategory(long category_id, long published_date, int limit){
        QueryBuilder<Post> entityQueryBuilder = getDAO().queryBuilder();

        entityQueryBuilder.where(PostDao.Properties.Category_id.eq(category_id));
        // Also newest first, so the limit keeps the newest posts after the date, not the ones just
        // after it: dates 1..10, published_date 3, limit 2 returns 10 and 9.
        entityQueryBuilder.where(PostDao.Properties.Published_date.gt(published_date));
        entityQueryBuilder.orderDesc(PostDao.Properties.Published_date);
        entityQueryBuilder.limit(limit);
        return entityQueryBuilder.list();
    }

    public long countByCategory(long category_id){
        QueryBuilder<Post> entityQueryBuilder = getDAO().queryBuilder();

        entityQueryBuilder.where(PostDao.Properties.Category_id.eq(category_id));
        // Counts in the database without loading any entities.
        return entityQueryBuilder.buildCount().count();
    }
}
