/*
 * Adds one column under version 6.11.94; executa makes a single adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.OAuth2Client;

@DBChangeset("6.11.94")
public class ChangeSet308269 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {		
		// The first argument comes from FormaPagamentoIPM and the second from OAuth2Client,
		// imported from the evdemex package, both through IiIIiiiiiiIiiI.
		adicionarColuna(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 
				OAuth2Client.IiIIiiiiiiIiiI(""));		
	}

}
