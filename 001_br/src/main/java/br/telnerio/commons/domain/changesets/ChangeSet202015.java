/*
 * Declares a database changeset tagged with version 6.9.1. Its executa step makes five
 * adicionarColuna calls inherited from AbstractChangeSet, one after another. Each call takes two
 * strings returned by the static IiIIiiiiiiIiiI methods of ClientPinbankURL and
 * RankingVendasProdutoDetalhe.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

@DBChangeset("6.9.1")
public class ChangeSet202015 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		// The calls run top to bottom. executa declares UnicoMensagemUsuarioException and catches
		// nothing, so if one call throws, the later calls are never made.
		adicionarColuna(ClientPinbankURL.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
		adicionarColuna(ClientPinbankURL.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
		adicionarColuna(ClientPinbankURL.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
		adicionarColuna(ClientPinbankURL.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
		adicionarColuna(ClientPinbankURL.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
	}
}
