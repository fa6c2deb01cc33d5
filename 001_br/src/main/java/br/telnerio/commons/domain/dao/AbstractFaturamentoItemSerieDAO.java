/*
 * Handles the serial-number rows of billing items. Subclasses bind E, every query uses the table
 * from getTabela, and rows are selected or deleted by their item id. The print method joins all
 * serial numbers of one item into a single string.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItemSerie;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

import java.util.List;

public abstract class AbstractFaturamentoItemSerieDAO<E extends AbstractFaturamentoItemSerie> extends AbstractDAO<E> {

    @Override
    public String getTabela() {
        return InformacoesDPS.IiIIiiiiiiIiiI("");
    }

    @SuppressWarnings("unchecked")
    public List<E> buscarListaPorIdDavItem(Long idDavItem) {
        // Lists all rows whose item id column equals idDavItem.
        return buscarLista(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDavItem));
    }

    public void excluirListaPorIdDavItem(Sessao sessao, Long idDavItem) {
        // Deletes through the given Sessao every row whose item column equals idDavItem.
        excluir(sessao, new Condicao(InformacoesDPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDavItem));
    }

    public String buscarNumerosSerieParaImpressao(Long idDavItem) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacoesDPS.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDavItem));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // A separator goes only before the second and later values, so serial numbers A, B and C
        // come out as A, separator, B, separator, C; no rows give an empty string.
        StringBuilder numerosSerie = new StringBuilder();

        while (sql.next()) {
            if (numerosSerie.length() > 0) {
                numerosSerie.append(InformacoesDPS.IiIIiiiiiiIiiI(""));
            }

            numerosSerie.append(sql.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        }

        sql.close();

        return numerosSerie.toString();
    }

}
