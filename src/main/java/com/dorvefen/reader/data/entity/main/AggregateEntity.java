/*
 * Models a three-level hierarchy (Aggregate holding City entries, each holding Area entries) where
 * every level carries an id, a name and a parent_id. Each level implements PyEntity by converting
 * its own name to pinyin through the shared static getPingYin helper. That helper does the
 * conversion with Pinyin.toPinyin and an empty separator, so the syllables of a name run together
 * without spaces.
 */
package com.dorvefen.reader.data.entity.main;

import android.support.annotation.NonNull;

import com.github.promeg.pinyinhelper.Pinyin;
import com.dorvefen.reader.call.PyEntity;

import java.util.List;

public class AggregateEntity {

    /**
     * Any exception thrown during conversion is printed and swallowed, and the method then returns
     * "". Callers therefore never see a conversion exception from here.
     */
    public static String getPingYin(String inputString) {
        try {
            return Pinyin.toPinyin(inputString,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Top-level list of the hierarchy; each Aggregate holds its City entries in children.
     */
    public List<Aggregate> aggregate;

    public static class Aggregate implements PyEntity {
        public int id;
        public String name;
        public int parent_id;
        public List<City> children;
        private String name_en;

        public Aggregate(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Delegates to getPingYin, which returns "" instead of throwing when conversion fails.
         */
        @NonNull
        @Override
        public String getPinyin() {
            return getPingYin(name);
        }

        /**
         * Middle level, holding its Area entries in children.
         */
        public static class City implements PyEntity {
            public City(int id, String name) {
                this.id = id;
                this.name = name;
            }

            public int id;
            public int parent_id;
            public String name;
            public List<Area> children;

            @NonNull
            @Override
            public String getPinyin() {
                return getPingYin(name);
            }

            /**
             * Leaf level with no children list.
             */
            public static class Area implements PyEntity {
                public int id;
                public String name;
                public int parent_id;
                public Area(int id, String name) {
                    this.id = id;
                    this.name = name;

                }

                @NonNull
                @Override
                public String getPinyin() {
                    return getPingYin(name);
                }
            }
        }
    }
}
