/*
 * Adds one column from the literal "filial" and a name computed on TokenCorreios; only executa is
 * overridden, and the constructor does nothing.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;

@DBChangeset("6.11.1")
public class ChangeSet33843 extends AbstractChangeSet {

	public ChangeSet33843() {
	
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna("filial", TokenCorreios.IiIIiiiiiiIiiI(""));
	}
}
