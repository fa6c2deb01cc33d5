/*
 * Changeset sharing version string 6.9.85 with ChangeSet22905. Its executa makes one
 * adicionarColuna call with values from RetornoEnvioWhatsApp and ProdutoItemWeb.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.ProdutoItemWeb;

@DBChangeset("6.9.85")
public class ChangeSet22906 extends AbstractChangeSet {

	public ChangeSet22906() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// Argument order is fixed here, with RetornoEnvioWhatsApp first and ProdutoItemWeb second.
		adicionarColuna(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
		
	}

}
