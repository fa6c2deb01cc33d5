/*
 * Changeset tagged 6.11.55, a tag that other changesets in this package also carry. It makes a
 * single adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

@DBChangeset("6.11.55")
public class ChangeSet38286 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// PDVControlFacade.obterNome("") gives the first argument and
		// DotzOptinRequest.obterNome("") gives the second.
		adicionarColuna(PDVControlFacade.obterNome(""), DotzOptinRequest.obterNome(""));
	}

}
