/*
 * Runs a query built from text and turns the result rows into one combined string. The text is
 * parsed for up to two column names and executed as native SQL. Each row then contributes the
 * value of the first column, a separator and the value of the second column, and rows are joined
 * with their own separator.
 */
package br.telnerio.commons.modulo.geradorrelatorio.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RelatorioCommonDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class RelatorioDAO extends RelatorioCommonDAO {

    public String getValorComboPorSelect(String str) {
        // The column names come from the part of the text before the first delimiter, split into
        // pieces. The text must yield at least two pieces, or query[1] below fails.
        String[] query = str.replace(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "").split(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))[0].split(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        str = str.replace("", "");
        Sql sql = new SqlNativo(str);
        sql.executaQuery();
        StringBuilder result = new StringBuilder();
        while (sql.next()) {
            // The separator is added only once something is already in the result, so the first
            // row has no leading separator.
            if (!result.toString().isEmpty()) {
                result.append("");
            }
            // A blank column name skips that column, so a row can contribute only one of the two
            // values.
            if (!Util.stringNullOrEmpty(query[0])) {
                result.append(sql.getString(query[0].trim())).append(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            }
            if (!Util.stringNullOrEmpty(query[1])) {
                result.append(sql.getString(query[1].trim()));
            }
        }
        // The query is closed only after every row has been read.
        sql.close();

        return result.toString();

    }
}
