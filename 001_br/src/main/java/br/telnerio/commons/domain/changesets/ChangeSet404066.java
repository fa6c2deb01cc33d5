/*
 * Schema changeset for version 6.12.42 whose only step adds one column.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

@DBChangeset(value = "6.12.42")
public class ChangeSet404066 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from MPConfig and the second from ClienteMercosEcommerce, each
        // through IiIIiiiiiiIiiI.
        adicionarColuna(MPConfig.IiIIiiiiiiIiiI(""),
                ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));
    }
}
