/*
 * Reads and deletes the payment-condition records of an entity, each operation keyed by an
 * equality condition on the entity id and delegated to AbstractDAO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.EntidadeCondicaoPagamento;
import br.telnerio.commons.domain.pojo.PojoDetailList;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;

import java.util.List;

public class EntidadeCondicaoPagamentoCommonDAO extends AbstractDAO<EntidadeCondicaoPagamento> {

    /**
     * Returns a PojoDetailList through buscarListaDetail, for callers that need the detail list
     * type rather than a plain List.
     */
    public PojoDetailList<EntidadeCondicaoPagamento> buscarListaPorEntidade(Long idEntidade) {
        return buscarListaDetail(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

    /**
     * Filters by the given id through buscarLista and yields a plain java.util.List instead of a
     * PojoDetailList.
     */
    public List<EntidadeCondicaoPagamento> buscaListaPorEntidade(Long id) {
        return buscarLista(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    public void excluirPorEntidade(Sessao sessao, Long idEntidade) {
        excluir(sessao, new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }
}
