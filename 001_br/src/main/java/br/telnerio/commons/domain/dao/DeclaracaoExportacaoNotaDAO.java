/*
 * Data access for export declaration notes, with a cascading delete and a lookup by declaration.
 * The delete works in three phases in a fixed order: indirect exports first, then note items, then
 * the notes themselves. Each phase queries ids and deletes them one at a time.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacaoIndireta;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacaoNota;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacaoNotaItem;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import java.util.List;

public class DeclaracaoExportacaoNotaDAO extends AbstractDAO<DeclaracaoExportacaoNota> {

    /**
     * The phase order removes dependent rows before the rows they point to. Each phase finds its
     * targets through the declaration id, so a declaration with nothing linked leaves every loop
     * empty and deletes nothing.
     */
    public void excluirPorDeclaracao(Long pIdDeclaracao) {
        // Exclui as exportacoes indiretas ligadas a declaracao
        USelect select = new USelect(Remessa.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdDeclaracao));
        Sql sql = new Sql(select);
        sql.executaQuery();
        // Each id found gets its own UDelete and Sql, executed and closed inside the loop while
        // the outer query stays open.
        while (sql.next()) {
            UDelete del = new UDelete(Remessa.IiIIiiiiiiIiiI(""), DeclaracaoExportacaoIndireta.class, sql.getLong(""));
            Sql del2 = new Sql(del);
            del2.executaUpdate();
            del2.close();
        }
        // The first cursor is closed before the variables are reused for the next phase.
        sql.close();
        // Exclui os itens das notas da declaracao
        select = new USelect(DAVPDVFacade.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(Remessa.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                Remessa.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdDeclaracao));
        sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            UDelete del = new UDelete(Remessa.IiIIiiiiiiIiiI(""), DeclaracaoExportacaoNotaItem.class, sql.getLong(""));
            Sql del2 = new Sql(del);
            del2.executaUpdate();
            del2.close();
        }
        sql.close();
        // Exclui as notas da declaracao
        select = new USelect(DAVPDVFacade.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(Remessa.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdDeclaracao));
        sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            // The last phase deletes through getClazz, which is this DAO's own entity type, the
            // notes.
            UDelete del = new UDelete(DAVPDVFacade.IiIIiiiiiiIiiI(""), getClazz(), sql.getLong(""));
            Sql del2 = new Sql(del);
            del2.executaUpdate();
            del2.close();
        }
        sql.close();

    }

    /**
     * Returns every note whose declaration column equals pIdDeclaracao, using the inherited
     * buscarLista.
     */
    public List<DeclaracaoExportacaoNota> buscarListaPorDeclaracao(Long pIdDeclaracao) {
        return buscarLista(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdDeclaracao));
    }
}
