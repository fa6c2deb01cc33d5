/*
 * Adds one column for changeset 6.9.272, pairing an ECommerceWSClient string with a
 * ServicesPDVREST string in adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;

import evdemex.servidor.service.ServicesPDVREST;

@DBChangeset("6.9.272")
public class ChangeSet27272 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(ECommerceWSClient.IiIIiiiiiiIiiI( "" ), ServicesPDVREST.IiIIiiiiiiIiiI( "" ));
	}

}
