/*
 * Database changeset tagged "6.12.47". Its executa calls the inherited adicionarColuna once and
 * then adicionarIndice twice. Each call takes two values, one from
 * RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI and one from
 * ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

@DBChangeset("6.12.47")
public class Changeset314009 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		
		
		adicionarColuna(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
		// Both adicionarIndice calls run only after adicionarColuna returns, because an exception
		// from any call leaves executa at once.
		adicionarIndice(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
		adicionarIndice(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
	}

}
