/*
 * Data access for ApuracaoCbsPagamentoComp records: a conditional delete by payment id and a
 * lookup by a set of DFe keys, both through AbstractDAO helpers.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsPagamentoComp;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

public class ApuracaoCbsPagamentoCompDAO extends AbstractDAO<ApuracaoCbsPagamentoComp> {
    /**
     * Deletes every row whose column equals idPagamento, using the caller's session; if none
     * match, nothing is removed.
     */
    public void excluirPorIdPagamento(Sessao sessao, Long idPagamento) {
        this.excluir(sessao, new Condicao[]{new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPagamento)});
    }

    public List<ApuracaoCbsPagamentoComp> buscarListaPorChavesDfe(String[] chavesDFe) {
        // Returns the rows whose column value is one of chavesDFe, using CONTIDO_EM.
        return this.buscarLista(new Condicao[]{new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, chavesDFe)});
    }
}
