/*
 * Turns query results into a list of ordered maps, one per row, keyed by each column's alias as
 * given by Util.getAliasColunaSQL. Value classes are inferred from the data and written back onto
 * the ColunaSQL objects, and enum columns hold descriptions instead of ids. One shared instance is
 * handed out, and the static helpers work on strings directly.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

@SuppressFBWarnings(value = "MS_PKGPROTECT", justification = "Mantido por compatibilidade")
public class ConversorResultSet {

    public static ConversorResultSet instance;


    private ConversorResultSet() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ConversorResultSet getInstance() {
        if (instance == null) {
            instance = new ConversorResultSet();
        }
        return instance;
    }

    public List<LinkedHashMap<String, Object>> converterSql(List<ColunaSQL> colunas, Sql sql, boolean inserirItem) {
        List<LinkedHashMap<String, Object>> retorno = new ArrayList<>();

        sql.executaQuery();
        while (sql.next()) {
            LinkedHashMap<String, Object> linha = new LinkedHashMap<>();

            if (inserirItem) {
                // When requested, each row starts with an extra entry set to false, kept first
                // because LinkedHashMap preserves insertion order.
                linha.put(CatalogItem.IiIIiiiiiiIiiI(""), false);
            }

            Object objValor;
            for (ColunaSQL colunaSql : colunas) {
                objValor = sql.getObject(colunaSql.getAlias());

                // The first non-null value fixes the column's class for later rows; a column that
                // is null throughout falls back to String.
                if (colunaSql.getClasseValor() == null && objValor != null) {
                    colunaSql.setClasseValor(objValor.getClass());
                }

                if (colunaSql.getClasseEnum() == null || colunaSql.isNaoAlterarValorEnum()) {
                    if (colunaSql.getClasseValor() == null) {
                        colunaSql.setClasseValor(String.class);
                    }
                    linha.put(Util.getAliasColunaSQL(colunaSql), objValor);
                } else {
                    // Enum columns always report String, since their value becomes a description.
                    colunaSql.setClasseValor(String.class);
                    linha.put(Util.getAliasColunaSQL(colunaSql), getValorEnum(colunaSql.getClasseEnum(), objValor));
                }
            }
            retorno.add(linha);
        }

        return retorno;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private String getValorEnum(Class classeEnum, Object object) {
        // An id with no matching constant yields an empty string rather than null.
        AbstractEnum enumObj = EnumUtils.getPorId(classeEnum, object);
        if (enumObj != null) {
            return enumObj.getDescricao();
        }
        return "";

    }

    public static String decodificar(Object object) {
        String retorno = (String) object;
        int x = retorno.length();
        char[] dados = new char[x];
        x--;
        // Characters are XORed from the end, alternating 25 and 40; in a 3-char string, indices 2
        // and 0 use 25 and index 1 uses 40. An empty string returns empty, and null throws
        // NullPointerException at length().
        while (x >= 0) {

            dados[x] = (char) (retorno.charAt(x) ^ 25);
            x--;
            if (x < 0) {
                break;
            }
            dados[x] = (char) (retorno.charAt(x) ^ 40);
            x--;
        }
        return new String(dados);
    }

    /**
     * Returns the argument cast to String unchanged, as decifra does; a non-String throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decifra(Object texto) {
        return (String) texto;
    }
}
