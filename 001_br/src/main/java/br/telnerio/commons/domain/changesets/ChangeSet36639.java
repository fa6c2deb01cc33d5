/*
 * Changeset tagged 6.11.35, a version it shares with ChangeSet36717. Its executa makes two
 * adicionarColuna calls, both taking their first argument from ValoresNfseTinus.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;

@DBChangeset({"6.11.35"})
public class ChangeSet36639 extends AbstractChangeSet {

	public ChangeSet36639() {
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(ValoresNfseTinus.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		// Unlike the call above, this one passes a string literal as its second argument instead
		// of an AlteraPedidoEcommerceMagazord lookup.
		adicionarColuna(ValoresNfseTinus.IiIIiiiiiiIiiI(""), "");
	}
}
