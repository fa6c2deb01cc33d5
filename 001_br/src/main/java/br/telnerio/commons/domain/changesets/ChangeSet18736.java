/*
 * Schema changeset tagged 6.9.1 that makes a single adicionarColuna call. Both arguments come from
 * IiIIiiiiiiIiiI, one on X509Data and one on ImportaAtoCotepe1704_E15, so the names are not
 * visible in this source.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.importacao.ImportaAtoCotepe1704_E15;

@DBChangeset("6.9.1")
public class ChangeSet18736 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(X509Data.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
	}

}
