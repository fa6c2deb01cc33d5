/*
 * Changeset tagged 6.9.87 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.pojo.ComprovanteEntrega;

@DBChangeset("6.9.87")
public class ChangeSet22993 extends AbstractChangeSet {

	public ChangeSet22993() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// The first argument is the fixed literal "usuario" rather than a looked-up value, and
		// only the second argument comes from ComprovanteEntrega.IiIIiiiiiiIiiI.
		adicionarColuna("usuario", ComprovanteEntrega.IiIIiiiiiiIiiI(""));
		
	}

}
