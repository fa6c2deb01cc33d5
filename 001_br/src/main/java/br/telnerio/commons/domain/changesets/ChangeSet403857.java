/*
 * Schema changeset for version 6.12.70 whose only step adds one column.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

import evdemex.servidor.StatusServidor;

@DBChangeset(value = "6.12.70")
public class ChangeSet403857 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both names passed to adicionarColuna come from IiIIiiiiiiIiiI calls: the first on
        // StatusServidor and the second on PedidoFaturadoEcommerceClimba.
        adicionarColuna(StatusServidor.IiIIiiiiiiIiiI(""),
                PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
    }
}
