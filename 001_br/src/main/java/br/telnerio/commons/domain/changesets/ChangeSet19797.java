/*
 * A change step that makes three adicionarColuna calls and then one adicionarChaveEstrangeira
 * call. All of their arguments are computed by static calls on ItemFeed and ImportadorXmlNfce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import evdemex.nfce.importacao.ImportadorXmlNfce;

@DBChangeset("6.9.1")
public class ChangeSet19797 extends AbstractChangeSet {

	public ChangeSet19797() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(ItemFeed.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		adicionarColuna(ItemFeed.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		adicionarColuna(ItemFeed.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		// Runs last, only after the three column calls have returned normally; if any of them
		// throws UnicoMensagemUsuarioException, this call is never reached.
		adicionarChaveEstrangeira(ItemFeed.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
	}

}
