/*
 * Changeset tagged 6.12.23 whose executa makes one adicionarColuna call. The first name comes from
 * SolicitarCadastroProdutoResponse and the second from USelect, both through obterNome("").
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

@DBChangeset("6.12.23")
public class ChangeSet382203 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Nothing here catches a failure, so a thrown UnicoMensagemUsuarioException leaves
		// executa, as its declaration allows.
		adicionarColuna(SolicitarCadastroProdutoResponse.obterNome(""), USelect.obterNome(""));
	}

}
