/*
 * Changeset tagged 6.11.55 with one adicionarColuna call whose two names are computed when executa
 * runs.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

@DBChangeset("6.11.55")
public class ChangeSet38283 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The argument order is fixed: AlteracaoMultaSicoob supplies the first name and
		// EmitenteMDFE the second, each through obterNome("").
		adicionarColuna(AlteracaoMultaSicoob.obterNome(""), EmitenteMDFE.obterNome(""));
	}

}
