/*
 * Changeset whose executa makes one adicionarColuna call, with its first argument from
 * PedidosSimplesItemsMagazordEcommerce and its second from PautaPrecoUtil.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

@DBChangeset("6.12.87") //458486
public class Changeset458486 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

	// Runs unguarded and with no patch step, so nothing else happens in this changeset.
	adicionarColuna(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""));
    }

}
