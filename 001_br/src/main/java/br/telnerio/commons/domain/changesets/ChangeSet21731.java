/*
 * Registers a changeset under version 6.9.49 whose executa makes one adicionarColuna call
 * inherited from AbstractChangeSet, passing a string from GerarNfseEnvio first and one from
 * ItemComboBox second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(
		"6.9.49"
)
public class ChangeSet21731 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI(""));
	}
}
