/*
 * Maps Post entities to the eighteen-column POST table for greenDAO's AbstractDao, which calls
 * bindValues when writing and the readEntity methods when loading. A column's position is shared
 * by the Properties ordinals, the CREATE TABLE list, the bind positions (ordinal + 1) and the
 * cursor reads (offset + ordinal), so a column can only be added or moved by changing all of them
 * together. Three columns, PUBLISHED_DATE, CATEGORY_ID and SOURCE_ID, hold primitive types and are
 * declared NOT NULL: they are bound unconditionally and read without a null check. The other
 * fifteen, the key included, pass nulls through.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Post;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "POST".
*/
public class PostDao extends AbstractDao<Post, Long> {

    public static final String TABLENAME = "POST";

    /**
     * Properties of entity Post.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, and it maps to _id; every other property maps to
         * an upper-case column of the same name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author_name = new Property(2, String.class, "author_name", false, "AUTHOR_NAME");
        public final static Property Author_color = new Property(3, String.class, "author_color", false, "AUTHOR_COLOR");
        public final static Property Author_image_url = new Property(4, String.class, "author_image_url", false, "AUTHOR_IMAGE_URL");
        public final static Property Author_profile_url = new Property(5, String.class, "author_profile_url", false, "AUTHOR_PROFILE_URL");
        /**
         * long.class marks a primitive property, which cannot hold null, so its column is declared
         * NOT NULL and bindValues binds it without a check.
         */
        public final static Property Published_date = new Property(6, long.class, "published_date", false, "PUBLISHED_DATE");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property Message = new Property(8, String.class, "message", false, "MESSAGE");
        public final static Property Extra_data = new Property(9, String.class, "extra_data", false, "EXTRA_DATA");
        public final static Property Image_url = new Property(10, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Video_url = new Property(11, String.class, "video_url", false, "VIDEO_URL");
        public final static Property Category_id = new Property(12, long.class, "category_id", false, "CATEGORY_ID");
        public final static Property Type = new Property(13, String.class, "type", false, "TYPE");
        /**
         * Source_id is an int, while Category_id and Published_date are longs. It is still stored
         * as an SQLite INTEGER, but it is read back with getInt to match the int property.
         */
        public final static Property Source_id = new Property(14, int.class, "source_id", false, "SOURCE_ID");
        public final static Property Source_type_id = new Property(15, String.class, "source_type_id", false, "SOURCE_TYPE_ID");
        public final static Property Hash = new Property(16, String.class, "hash", false, "HASH");
        public final static Property Link = new Property(17, String.class, "link", false, "LINK");
    };


    public PostDao(DaoConfig config) {
        super(config);
    }
    
    public PostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL constraints on PUBLISHED_DATE, CATEGORY_ID and SOURCE_ID match their
        // primitive Java types, and the TEXT columns carry no constraint. ifNotExists decides
        // whether an existing table is tolerated or makes the statement fail.
        db.execSQL("CREATE TABLE " + constraint + "\"POST\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"AUTHOR_NAME\" TEXT," + // 2: author_name
                "\"AUTHOR_COLOR\" TEXT," + // 3: author_color
                "\"AUTHOR_IMAGE_URL\" TEXT," + // 4: author_image_url
                "\"AUTHOR_PROFILE_URL\" TEXT," + // 5: author_profile_url
                "\"PUBLISHED_DATE\" INTEGER NOT NULL ," + // 6: published_date
                "\"DESCRIPTION\" TEXT," + // 7: description
                "\"MESSAGE\" TEXT," + // 8: message
                "\"EXTRA_DATA\" TEXT," + // 9: extra_data
                "\"IMAGE_URL\" TEXT," + // 10: image_url
                "\"VIDEO_URL\" TEXT," + // 11: video_url
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 12: category_id
                "\"TYPE\" TEXT," + // 13: type
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 14: source_id
                "\"SOURCE_TYPE_ID\" TEXT," + // 15: source_type_id
                "\"HASH\" TEXT," + // 16: hash
                "\"LINK\" TEXT);"); // 17: link
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POST\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Post entity) {
        // Clears all eighteen parameters first. The nullable fields below are bound only when
        // non-null, so without this reset a null title, for example, would reuse the previous
        // post's title.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // If id is null, parameter 1 stays NULL and SQLite assigns a new row id to _id on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(3, author_name);
        }
 
        String author_color = entity.getAuthor_color();
        if (author_color != null) {
            stmt.bindString(4, author_color);
        }
 
        String author_image_url = entity.getAuthor_image_url();
        if (author_image_url != null) {
            stmt.bindString(5, author_image_url);
        }
 
        String author_profile_url = entity.getAuthor_profile_url();
        if (author_profile_url != null) {
            stmt.bindString(6, author_profile_url);
        }
        // Bound with no null check because the property is the primitive long; position 7 is
        // ordinal 6 plus one, and it always receives a value, which satisfies the NOT NULL column.
        stmt.bindLong(7, entity.getPublished_date());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(9, message);
        }
 
        String extra_data = entity.getExtra_data();
        if (extra_data != null) {
            stmt.bindString(10, extra_data);
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(11, image_url);
        }
 
        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(12, video_url);
        }
        // CATEGORY_ID has ordinal 12, so it is bound at position 13, again with no null check.
        stmt.bindLong(13, entity.getCategory_id());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }
        // source_id has ordinal 14, so it goes to position 15; bindLong takes a long, so the int
        // value is widened.
        stmt.bindLong(15, entity.getSource_id());
 
        String source_type_id = entity.getSource_type_id();
        if (source_type_id != null) {
            stmt.bindString(16, source_type_id);
        }
 
        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(17, hash);
        }
 
        String link = entity.getLink();
        if (link != null) {
            // link is the last column, with ordinal 17, so its position 18 is the highest bind
            // index for this table.
            stmt.bindString(18, link);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor row, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Post readEntity(Cursor cursor, int offset) {
        // Takes eighteen arguments in column order. The three NOT NULL columns, at offset + 6, +
        // 12 and + 14, are read directly with getLong or getInt because the schema keeps them from
        // being NULL. Every other column gets an isNull check so that NULL becomes a Java null.
        Post entity = new Post(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author_color
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author_image_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // author_profile_url
            cursor.getLong(offset + 6), // published_date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // message
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extra_data
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // image_url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // video_url
            cursor.getLong(offset + 12), // category_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // type
            cursor.getInt(offset + 14), // source_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // source_type_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // hash
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // link
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Post entity, int offset) {
        // Refills an existing Post in place with the same mapping, overwriting every field, id
        // included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor_color(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor_image_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthor_profile_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A direct read, as in the constructor path; the NOT NULL constraint on the column is what
        // allows it to skip the isNull check.
        entity.setPublished_date(cursor.getLong(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtra_data(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImage_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideo_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCategory_id(cursor.getLong(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // getInt mirrors the int property type of source_id.
        entity.setSource_id(cursor.getInt(offset + 14));
        entity.setSource_type_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHash(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLink(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Post entity, long rowId) {
        // rowId equals _id because _id is the INTEGER PRIMARY KEY; setting it gives a post
        // inserted with a null id its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Post entity) {
        if(entity != null) {
            // Returns null for a null entity or for a post not yet given an id.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write into Post objects, for example setting the key
        // after an insert.
        return true;
    }
    
}
