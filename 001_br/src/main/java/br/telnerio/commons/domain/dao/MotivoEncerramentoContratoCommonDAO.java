/*
 * Builds and runs queries that list MotivoEncerramentoContrato records for selection.
 * getSelectCombo returns a fixed two-column, ordered query. getSelectComboPorTipo selects the same
 * columns and, only when a type is given, adds a Referencia and a condition keeping that type and
 * AMBOS. getComboPorTipoWeb runs that query and turns each row into a MotivoEncerramentoContrato
 * built from a long and a string column.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoMotivoEncerramentoContrato;
import br.telnerio.commons.domain.pojo.vendas.MotivoEncerramentoContrato;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import java.util.ArrayList;
import java.util.List;

public class MotivoEncerramentoContratoCommonDAO extends AbstractDAO<MotivoEncerramentoContrato> {

    public USelect getSelectCombo() {
        final USelect select = new USelect(getTabela(), new Ordem(ImportadorTabela.IiIIiiiiiiIiiI("")), null,
                new ColunaSQL("", ""),
                new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), ImportadorTabela.IiIIiiiiiiIiiI("")));

        return select;
    }

    /**
     * Unlike getSelectCombo, this select is assembled step by step so that the reference and
     * filter can be left out when no type is given.
     */
    public USelect getSelectComboPorTipo(final TipoMotivoEncerramentoContrato tipo) {
        final USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), ImportadorTabela.IiIIiiiiiiIiiI("")));
        // With a null tipo neither the Referencia nor the condition is added, so the query is not
        // filtered by type at all.
        if (tipo != null) {
            select.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI("")));
            // CONTIDO_EM receives both ids, so reasons marked AMBOS are listed for either specific
            // type; for example, a tipo with id 2 yields a condition over the ids {2,
            // AMBOS.getId()}.
            select.add(new Condicao(ImportadorTabela.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{
                    tipo.getId(),
                    TipoMotivoEncerramentoContrato.AMBOS.getId()
            }));
        }
        // The ordering is added after the optional filter, and it is the same whether or not tipo
        // is null.
        select.add(new Ordem(Cabecalho.IiIIiiiiiiIiiI("")));

        return select;
    }

    /**
     * The returned list is empty when the query yields no rows.
     */
    public List<MotivoEncerramentoContrato> getComboPorTipoWeb(final TipoMotivoEncerramentoContrato tipo) {
        final List<MotivoEncerramentoContrato> list = new ArrayList<>();
        final Sql sql = new Sql(getSelectComboPorTipo(tipo));
        sql.executaQuery();
        // Each row is read by column name into a new MotivoEncerramentoContrato, in the order the
        // select returns them.
        while (sql.next()) {
            list.add(new MotivoEncerramentoContrato(
                    sql.getLong(""),
                    sql.getString(ImportadorTabela.IiIIiiiiiiIiiI(""))
            ));
        }
        // The Sql is closed only after every row has been read into the list, which the method
        // then returns independently of the Sql.
        sql.close();

        return list;
    }
}
