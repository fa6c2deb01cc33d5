/*
 * Schema changeset tagged 6.11.44 whose single step runs through the inherited executa hook and
 * passes two names to adicionarColuna. Both names are computed when the step runs.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.food99.json.Merchant;

@DBChangeset("6.11.44")
public class ChangeSet38121 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Both names come from obterNome("") and are evaluated left to right each time executa
		// runs, so the call uses whatever those methods return then.
		adicionarColuna(MensagemItemBetha.obterNome(""), Merchant.obterNome(""));
	}

}
