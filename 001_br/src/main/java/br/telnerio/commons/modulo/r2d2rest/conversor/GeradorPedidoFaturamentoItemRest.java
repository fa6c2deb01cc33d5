/*
 * An order-billing item generator whose constructor forwards the session, document type, item row,
 * parent generator and counter to GeradorDAVItemRestCommon; it overrides nothing and adds no
 * state.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;

import unico.importacao.TabelaDavItem;

public class GeradorPedidoFaturamentoItemRest extends GeradorDAVItemRestCommon {

    public GeradorPedidoFaturamentoItemRest(Sessao sessao, TipoDocumentoDAV tipoDocumentoDAV, TabelaDavItem obj, GeradorDAVRestCommon gracd, int contador) throws UnicoMensagemUsuarioException {
        super(sessao, tipoDocumentoDAV, obj, gracd, contador);
    }

}
