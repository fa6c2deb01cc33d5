/*
 * Changeset whose single adicionarColuna call takes its arguments from DotzOptinRequest.obterNome
 * and ItemComboBox.obterNome.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * The version string 6.11.16 is shared with ChangeSet35431 and ChangeSet35623.
 */
@DBChangeset("6.11.16")
public class ChangeSet35486 extends AbstractChangeSet {

	/*
	 * (não-Javadoc)
	 * @see br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// DotzOptinRequest.obterNome is evaluated first. A UnicoMensagemUsuarioException from
		// either call or from the helper propagates.
		adicionarColuna(DotzOptinRequest.obterNome(""), ItemComboBox.obterNome(""));
	}

}
