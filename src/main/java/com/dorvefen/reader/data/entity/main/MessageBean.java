/*
 * Holds the server's message or announcement answer as three nested levels: the top object wraps a
 * lists object, which wraps the rows. Each level is Serializable with its own fixed
 * serialVersionUID, so older serialized forms stay readable only while those ids are kept.
 */
package com.dorvefen.reader.data.entity.main;

import java.io.Serializable;
import java.util.List;

/**
 * Messages (type 1) or announcements (type 2) newer than last_id.
 */
public class MessageBean implements Serializable {

    private static final long serialVersionUID = 8231574493308810647L;
    private ListsBean lists;

    public ListsBean getLists() {
        return lists;
    }

    public static class ListsBean implements Serializable {

        private static final long serialVersionUID = -6920379520114573620L;
        private List<RowsBean> rows;

        /**
         * Returns the list itself, not a copy, and gives null when the answer has no rows key.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One row; it is also stored locally as JSON. createtime is unix seconds.
         */
        public static class RowsBean implements Serializable {

            private static final long serialVersionUID = 4601248757213652368L;
            private String id;
            private String title;
            private String content;
            /**
             * Seconds, not milliseconds: multiply by 1000 before passing it to a millisecond API,
             * so 60 becomes 60000.
             */
            private long createtime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreatetime() {
                return createtime;
            }
        }
    }
}
