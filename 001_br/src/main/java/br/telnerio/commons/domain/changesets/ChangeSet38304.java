/*
 * Changeset tagged 6.11.47 that calls adicionarIndice and then alterarIndice. Both calls use the
 * same two names, taken from USelect and EnviarLoteRpsEnvio1.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.USelect;

@DBChangeset("6.11.47")
public class ChangeSet38304 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarIndice(USelect.obterNome(""), EnviarLoteRpsEnvio1.obterNome(""));
		// This runs only if adicionarIndice returned normally. An exception from the first call
		// skips this one.
		alterarIndice(USelect.obterNome(""), EnviarLoteRpsEnvio1.obterNome(""));
	}

}
