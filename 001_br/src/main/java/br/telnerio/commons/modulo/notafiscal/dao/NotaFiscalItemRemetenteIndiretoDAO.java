/*
 * Manages NotaFiscalItemRemetenteIndireto rows: it fixes the table name, reads or deletes rows by
 * an item id column, and deletes rows by nota fiscal id. These rows reach a nota fiscal only
 * through a join. For that reason the last case first queries the matching row ids and then
 * deletes by that id list.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItemRemetenteIndireto;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

import java.util.ArrayList;
import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

public class NotaFiscalItemRemetenteIndiretoDAO extends AbstractDAO<NotaFiscalItemRemetenteIndireto> {

    @Override
    public String getTabela() {
        // Overridden so that the select in excluirPorIdNotaFiscal, which starts from getTabela(),
        // targets this same table name.
        return FinalizadorMap.IiIIiiiiiiIiiI("");
    }

    public List<NotaFiscalItemRemetenteIndireto> buscarListaPorIdNotaFiscalItem(Long idNotaFiscalItem) {
        return buscarLista(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
    }

    public void excluirPorIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem) {
        excluir(sessao, new Condicao(FinalizadorMap.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
    }

    public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(FinalizadorMap.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // The ids are gathered and the Sql is closed before any delete, so excluir never runs
        // while this result is still open.
        List<Long> ids = new ArrayList<>();
        while (sql.next()) {
            ids.add(sql.getLong(""));
        }

        sql.close();

        // Skips excluir when the join found nothing, so no CONTIDO_EM condition is built from an
        // empty array; for example, a nota with no linked rows deletes nothing.
        if (!Util.listNullOrEmpty(ids)) {
            this.excluir(sessao, new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));
        }
    }
}
