/*
 * Registers two SQL scripts for changeset 6.9.254 and leaves executa empty, so it makes no direct
 * schema change.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.254")
public class ChangeSet27167 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
	}

	@Override
	public void adicionarScripts( ) {
		// Scripts reach the base class in this order: the DadosImportadoXML string, then the
		// TransactionConfirmRequest string.
		addScript( DadosImportadoXML.IiIIiiiiiiIiiI( "" ) );
		addScript( TransactionConfirmRequest.IiIIiiiiiiIiiI( "" ) );
	}

}
