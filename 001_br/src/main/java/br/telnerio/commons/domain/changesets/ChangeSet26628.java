/*
 * Changeset tagged 6.9.236 whose executa makes one adicionarColuna call and does nothing else.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;

@DBChangeset(value = "6.9.236")
public class ChangeSet26628 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from EmitenteMDFE and the second from
        // PedidoInfomacaoPagamentoMagentoEcommerce, each via IiIIiiiiiiIiiI with an empty string.
        adicionarColuna(EmitenteMDFE.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }
}
