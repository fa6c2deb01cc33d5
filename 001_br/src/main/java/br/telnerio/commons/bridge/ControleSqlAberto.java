/*
 * Holds a static list of SQL strings that getSqls returns directly. addSql and both removeSql
 * overloads do nothing with their arguments, so the list changes only through a caller holding the
 * returned reference.
 */
package br.telnerio.commons.bridge;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

public class ControleSqlAberto {

    private static final List<String> sqls = new ArrayList<>();

    public static List<String> getSqls() {
        return sqls;
    }

    public static void addSql(final String sql) {
    }

    public static void removeSql(final String sql) {
    }

    public static void removeSql(PreparedStatement preparedStatement) {
    }
}
