/*
 * Changeset tagged 6.9.85 whose executa makes a single adicionarColuna call, with values from
 * ParametrosProducaoEvlarix and PreferenciaController obtained through IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

import evlarix.pojo.ParametrosProducaoEvlarix;

@DBChangeset("6.9.85")
public class ChangeSet22905 extends AbstractChangeSet {

	public ChangeSet22905() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// ParametrosProducaoEvlarix supplies the first argument and PreferenciaController the
		// second, so swapping them changes what the call receives.
		adicionarColuna(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""));
		
	}

}
