/*
 * Changeset tagged 6.11.53 whose executa makes two consecutive adicionarColuna calls with the same
 * pair of names computed at run time.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.InicializacaoPDVWindowsUtil;

@DBChangeset("6.11.53")
public class ChangeSet38339 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(ResponseConsultaValeComprasCresceVendas.obterNome(""), InicializacaoPDVWindowsUtil.obterNome(""));
		// This is reached only after the previous call returns without throwing. Each call
		// recomputes its names through obterNome("").
		adicionarColuna(ResponseConsultaValeComprasCresceVendas.obterNome(""), InicializacaoPDVWindowsUtil.obterNome(""));
	}

}
