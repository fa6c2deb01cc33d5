/*
 * Data patch tagged with version "6.9.99" that does all of its work in executarPatch and leaves
 * executa empty. The patch first checks that a column exists. If it does, it runs a select that
 * pulls one value per row through a correlated subquery, plus two plain columns, filtered by two
 * grouped conditions. For each row returned, it builds a native SQL statement from two of that
 * row's long values and the constant 2, then runs and closes that statement. The outer result set
 * is closed last.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;

import evlarix.integracao.ifood.jsonv2.Message;

@DBChangeset("6.9.99")
public class ChangeSet20770 extends AbstractChangeSet {

    /**
     * Left empty on purpose: this changeset makes no structural change, and its whole effect comes
     * from executarPatch.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // The guard skips the whole patch when the column is absent, so the select below, which
        // reads that column, never runs against a schema that lacks it.
        if (SGBDManager.getInstance().existeColuna(Message.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""))) {
            USelect query = new USelect(Message.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
            query.add(new ColunaSQL("", ""));
            query.add(new Referencia("", ""));
            query.add(new Referencia(Message.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI("")));
            query.add(new Condicao("", Operador.IGUAL, 2));
            // This condition ties the subquery to the current row of the outer query, so it is
            // re-evaluated for each outer row.
            query.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Alerta.IiIIiiiiiiIiiI("")));
            // Limiting the subquery to one row is needed because it is used as a single column
            // value of deleteQuery, and SQL rejects a scalar subquery that returns more than one
            // row.
            query.setLimit(1);
            USelect deleteQuery = new USelect(Message.IiIIiiiiiiIiiI(""));
            deleteQuery.add(new ColunaSQL(query));
            deleteQuery.add(new ColunaSQL("", Alerta.IiIIiiiiiiIiiI("")));
            deleteQuery.add(new ColunaSQL(Message.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI("")));
            // The parentheses group the conditions as (A IS NULL OR B = 0) AND (C IS NOT NULL AND
            // D <> 0). Without them, SQL would bind AND more tightly than OR and change which rows
            // match.
            deleteQuery.add(new Condicao(Separador.ABRE_PARENTESIS));
            deleteQuery.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            deleteQuery.add(new Condicao(OperadorLogico.OU));
            deleteQuery.add(new Condicao(Alerta.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0)));
            deleteQuery.add(new Condicao(Separador.FECHA_PARENTESIS));
            deleteQuery.add(new Condicao(OperadorLogico.E));
            deleteQuery.add(new Condicao(Separador.ABRE_PARENTESIS));
            deleteQuery.add(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            deleteQuery.add(new Condicao(OperadorLogico.E));
            deleteQuery.add(new Condicao(Alerta.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, Long.valueOf(0)));
            deleteQuery.add(new Condicao(Separador.FECHA_PARENTESIS));
            Sql sql = new Sql(deleteQuery);
            sql.executaQuery();

            while(sql.next()) {
                // The statement text is joined in this order: a fixed string, the row's long
                // value, a second string, the long value read again, a third string, the literal
                // 2, and a final string. For example, a row holding 15 yields string1 + "15" +
                // string2 + "15" + string3 + "2" + string4.
                SqlNativo nativo = new SqlNativo((new StringBuilder(Message.IiIIiiiiiiIiiI("")).append(sql.getLong(Alerta.IiIIiiiiiiIiiI(""))).append(Message.IiIIiiiiiiIiiI("")).append(sql.getLong(Alerta.IiIIiiiiiiIiiI(""))).append(Message.IiIIiiiiiiIiiI("")).append(2).append(Alerta.IiIIiiiiiiIiiI(""))).toString());
                nativo.executaUpdate(false);
                nativo.close();
            }

            // Closed only after the loop, because the loop reads rows from this result set while
            // each native statement runs.
            sql.close();
        }

    }
}
