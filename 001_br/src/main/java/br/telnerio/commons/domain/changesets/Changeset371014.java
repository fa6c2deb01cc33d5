/*
 * Under version string 6.12.60, executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.60")
public class Changeset371014 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument is the fixed literal filial, and only the second is computed, by
		// IiIIiiiiiiIiiI on Serial.
		adicionarColuna("filial", br.telnerio.commons.core.periferico.balanca.Serial.IiIIiiiiiiIiiI(""));
	}

}
