/*
 * Holds a numbered product group with a name, a count and an untyped item list; equality and hash
 * code depend only on the id.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductGroup2 implements Serializable
{
        private List items;
        private String name;
        private int id;
        private int count;

        public ProductGroup2(int id, String Name, int Count)
        {
            this.id = id;
            this.name=Name;
            this.count=Count;
            items = new ArrayList();
        }
        public List getItems()
        {
            return items;
        }
        public String getName()
        {
            return name;
        }
        public int getId()
        {
            return id;
        }

        /**
         * Groups with id 7 are equal whatever their names or items, so a HashSet keeps only the
         * first of them.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ProductGroup2 that = (ProductGroup2) o;

            return id == that.id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        /**
         * Because only the id counts for equality, a group built here equals a fully filled group
         * with the same id.
         */
        public ProductGroup2(int id) {
            this.id = id;
            items = new ArrayList();
            this.name="";
            this.count=0;
        }
}
