/*
 * Builds one SQL text for a current cost by joining fixed text lookups with the caller's alias and
 * field, the ids of the GESTAO_CUSTO_PRECO and PRECO_POR_FILIAL features, and two columns chosen
 * by the cost type. The public overloads share one builder, and three private helpers supply the
 * type-dependent columns and the text for each feature.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;

/**
 * Monta expressões SQL de custo atual conforme as funcionalidades ativas.
 */
public final class AssistenteCustoSQL {

	private AssistenteCustoSQL() { }

	public static String custoAtual(final String nomeAlias, final String nomeCampo) {
		// Defaults to TipoCustoGestao.CUSTO, which reaches the default branch of both column
		// helpers.
		return custoAtual(nomeAlias, nomeCampo, TipoCustoGestao.CUSTO);
	}

	public static String custoAtual(final String nomeAlias, final String nomeCampo, final TipoCustoGestao tipoCusto) {
		// Alias joined to the chosen column through a lookup text, built once because it is
		// appended three times below.
		final String campoProdutoOuFormacao = new StringBuilder()
				.append(nomeAlias)
				.append(ImpressaoDocumentoResultado.obterTexto(""))
				.append(colunaProdutoOuFormacao(tipoCusto))
				.toString();

		// The alias and nomeCampo each appear twice, once after each feature's text, so both
		// features shape the same field.
		return new StringBuilder()
				.append(DadosOperacaoCiot.obterTexto(""))
				.append(funcionalidadeAtiva(Funcionalidade.GESTAO_CUSTO_PRECO))
				.append(ImpressaoDocumentoResultado.obterTexto(""))
				.append(colunaCustoProduto(tipoCusto))
				.append(DadosOperacaoCiot.obterTexto(""))
				.append(nomeAlias).append(ImpressaoDocumentoResultado.obterTexto(""))
				.append(nomeCampo)
				.append(DadosOperacaoCiot.obterTexto(""))
				.append(campoProdutoOuFormacao)
				.append(ImpressaoDocumentoResultado.obterTexto(""))
				.append(funcionalidadeAtiva(Funcionalidade.PRECO_POR_FILIAL))
				.append(DadosOperacaoCiot.obterTexto(""))
				.append(colunaProdutoOuFormacao(tipoCusto))
				.append(ImpressaoDocumentoResultado.obterTexto(""))
				.append(nomeAlias).append(DadosOperacaoCiot.obterTexto(""))
				.append(nomeCampo).append(ImpressaoDocumentoResultado.obterTexto(""))
				.append(campoProdutoOuFormacao).append(DadosOperacaoCiot.obterTexto("")).append(campoProdutoOuFormacao).append(ImpressaoDocumentoResultado.obterTexto(""))
				.toString();
	}

	private static String colunaCustoProduto(final TipoCustoGestao tipoCusto) {
		// A null tipoCusto makes this switch throw NullPointerException; CUSTO reaches default,
		// which makes the same lookup call as CUSTO_MEDIO.
		switch (tipoCusto) {
		case CUSTO_MEDIO:
			return DadosOperacaoCiot.obterTexto("");
		case CUSTO_AQUISICAO:
			return ImpressaoDocumentoResultado.obterTexto("");
		default:
			return DadosOperacaoCiot.obterTexto("");
		}
	}

	private static String colunaProdutoOuFormacao(final TipoCustoGestao tipoCusto) {
		// As in colunaCustoProduto, default repeats the CUSTO_MEDIO call, and null throws before
		// any text is built.
		switch (tipoCusto) {
		case CUSTO_MEDIO:
			return ImpressaoDocumentoResultado.obterTexto("");
		case CUSTO_AQUISICAO:
			return DadosOperacaoCiot.obterTexto("");
		default:
			return ImpressaoDocumentoResultado.obterTexto("");
		}
	}

	/**
	 * Places the feature's getId() between two lookup texts; custoAtual calls it once per feature.
	 */
	private static String funcionalidadeAtiva(final Funcionalidade funcionalidade) {
		return new StringBuilder()
				.append(DadosOperacaoCiot.obterTexto(""))
				.append(funcionalidade.getId())
				.append(ImpressaoDocumentoResultado.obterTexto(""))
				.toString();
	}
}
