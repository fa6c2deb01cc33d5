/*
 * Change set under version tag 6.9.239. Its executa makes two adicionarColuna calls, and each call
 * builds both arguments by calling IiIIiiiiiiIiiI with an empty string on
 * CresceVendasPromocaoProduto and TenantNaoPermitidoException.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * ChangeSet26797 carries the same version string, 6.9.239.
 */
@DBChangeset("6.9.239")
public class ChangeSet26738 extends AbstractChangeSet {
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Both arguments are evaluated fresh at each call, so the second call passes whatever the
		// two IiIIiiiiiiIiiI calls return at that point.
		adicionarColuna(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
		adicionarColuna(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
	}
}
