/*
 * Changeset whose executa first calls adicionarTabela once with a name from
 * ReferenciaDevolucaoItem.obterNome. It then makes four adicionarColuna calls that pair
 * RetTrib.obterNome with ReferenciaDevolucaoItem.obterNome.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;

@DBChangeset("6.11.10")
public class ChangeSet31681 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// This call runs ahead of the four adicionarColuna calls, whose second argument also comes
		// from ReferenciaDevolucaoItem.obterNome.
		adicionarTabela(ReferenciaDevolucaoItem.obterNome(""));
		
		adicionarColuna(RetTrib.obterNome(""), ReferenciaDevolucaoItem.obterNome(""));
		adicionarColuna(RetTrib.obterNome(""), ReferenciaDevolucaoItem.obterNome(""));
		adicionarColuna(RetTrib.obterNome(""), ReferenciaDevolucaoItem.obterNome(""));
		adicionarColuna(RetTrib.obterNome(""), ReferenciaDevolucaoItem.obterNome(""));
	}
	
}
