/*
 * Schema changeset tagged 6.9.1 that makes a single adicionarColuna call. Its two arguments are
 * resolved at runtime by IiIIiiiiiiIiiI on TrechoDocumentacao and LogBalanca, not written as
 * literals.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.1")
public class ChangeSet18776 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(TrechoDocumentacao.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""));
	}
}
