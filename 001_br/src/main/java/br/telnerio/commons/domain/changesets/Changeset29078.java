/*
 * Adds one index to the schema. executa passes adicionarIndice two strings, built by static calls
 * on PedidoReferenceSystemCommerceHub2bEcommerce and DadosNotificacaoRecebimentoPix.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

@DBChangeset("6.9.316")
public class Changeset29078 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // This is the only statement, so the result of this one call is the whole result of the
        // changeset. A UnicoMensagemUsuarioException reaches the caller unchanged.
        adicionarIndice(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
    }
}
