/*
 * Deletes MovimentoLicenca rows selected by an order id and an order-item id.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.MovimentoLicenca;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;

public class MovimentoLicencaDAO extends AbstractDAO<MovimentoLicenca> {

    /**
     * Passes idPedido and idPedidoItem to the inherited excluir as two equality conditions. The
     * delete runs within the caller's Sessao.
     */
    public void excluirPorIdPedidoIdPedidoItem(final Sessao sessao, final Long idPedido, final Long idPedidoItem) {

        excluir(sessao,
                new Condicao(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido),
                new Condicao(PedidoEvento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoItem));
    }

}
