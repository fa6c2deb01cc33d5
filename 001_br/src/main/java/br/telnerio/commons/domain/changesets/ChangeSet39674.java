/*
 * Declares a change set tagged 6.11.127 with one adicionarColuna call; the annotation value is the
 * only constant the class carries.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;

@DBChangeset("6.11.127")
public class ChangeSet39674 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument comes from RetTrib and the second from GeraDocumentacaoPdf, each via
		// IiIIiiiiiiIiiI with an empty string.
		adicionarColuna(RetTrib.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
	}

}
