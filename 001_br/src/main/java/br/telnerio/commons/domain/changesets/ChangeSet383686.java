/*
 * Changeset tagged 6.12.13 that makes a single adicionarColuna call from the inherited executa
 * hook.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

@DBChangeset("6.12.13")
public class ChangeSet383686 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// SolicitarCadastroProdutoResponse supplies the first name and PDVControlFacade the
		// second. Each is computed by obterNome("") when this line runs.
		adicionarColuna(SolicitarCadastroProdutoResponse.obterNome(""), PDVControlFacade.obterNome(""));
	}

}
