/*
 * Changeset tagged 6.9.92 whose executa makes one adicionarColuna call, with values from
 * GoWebPdvRequests and TcFaixa obtained through IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

@DBChangeset("6.9.92")
public class ChangeSet23152 extends AbstractChangeSet {

	/**
	 * Adds no state, so setup is left to AbstractChangeSet's no-argument constructor.
	 */
	public ChangeSet23152() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna(GoWebPdvRequests.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""));
		
	}

}
