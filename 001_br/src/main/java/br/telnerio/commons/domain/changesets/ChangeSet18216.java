/*
 * Changeset with no explicit constructor whose executa adds one column using values from
 * Bridge.IiIIiiiiiiIiiI and WSUtils.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.1")
public class ChangeSet18216 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// Both arguments are produced at call time, so an exception while computing them aborts
		// the step before adicionarColuna runs.
		adicionarColuna(Bridge.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""));
	}

}
