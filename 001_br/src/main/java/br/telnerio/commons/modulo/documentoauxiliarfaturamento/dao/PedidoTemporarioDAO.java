/*
 * Finds the temporary order (PedidoTemporario) that belongs to the session's user and has the
 * PEDIDO document type.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao;

import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.PedidoTemporarioCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.vendas.PedidoTemporario;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class PedidoTemporarioDAO extends PedidoTemporarioCommonDAO {

    public PedidoTemporario buscarPedidoTemporario(Sessao sessaoAtual) {
        // Reads the user id from sessaoAtual, so a null session or user fails here. The document
        // type is compared as an int id, taken from TipoDocumentoDAV.PEDIDO.
        return buscarPor(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessaoAtual.getUsuario().getId()), new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO.getId().intValue()));
    }

}
