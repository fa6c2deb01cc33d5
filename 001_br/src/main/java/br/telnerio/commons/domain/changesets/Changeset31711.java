/*
 * Database changeset tagged "6.10.49". Its only step calls the inherited adicionarColuna with the
 * literal "filial" as the first argument and a value from PortaPadraoPdv.IiIIiiiiiiIiiI as the
 * second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.PortaPadraoPdv;

@DBChangeset("6.10.49")
public class Changeset31711 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna("filial", PortaPadraoPdv.IiIIiiiiiiIiiI(""));
	}
}
