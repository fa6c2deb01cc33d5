/*
 * Changeset with two hooks: adicionarScripts registers two scripts through addScript, and executa
 * makes two adicionarColuna calls, all fed by strings from
 * ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI and Parametros.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.1")
public class ChangeSet18180 extends AbstractChangeSet {

	public ChangeSet18180() {

	}
	
	/**
	 * Overrides the base hook to register scripts, and the addScript calls hand their values to
	 * AbstractChangeSet in the order written.
	 */
	@Override
	public void adicionarScripts() {
		addScript(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
		addScript(Parametros.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// Both column calls take the ResponseConsultaValeComprasCresceVendas value first and the
		// Parametros value second.
		adicionarColuna(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""));
		adicionarColuna(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""));
		
	}

	
}
