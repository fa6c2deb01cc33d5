/*
 * Changeset tagged with a version label whose executa passes two computed argument pairs, one call
 * after another, to the inherited adicionarColuna helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.242")
public class ChangeSet25625 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Both arguments are evaluated left to right before each call; a thrown
		// UnicoMensagemUsuarioException ends executa early.
		adicionarColuna(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
	}

}
