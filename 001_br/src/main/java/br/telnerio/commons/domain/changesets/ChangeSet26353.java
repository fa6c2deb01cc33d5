/*
 * Database changeset tagged 6.9.242. Its executa method makes two alterarColuna calls in a row,
 * each with one value from RetornoConsultaDocumentacao and one from ShippingItem. The class
 * overrides no executarPatch.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaDocumentacao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

@DBChangeset("6.9.242")
public class ChangeSet26353 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // If this call throws, the second alterarColuna call is never reached.
        alterarColuna(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), 
                ShippingItem.IiIIiiiiiiIiiI(""));
        alterarColuna(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), 
                ShippingItem.IiIIiiiiiiIiiI(""));
    }
}
