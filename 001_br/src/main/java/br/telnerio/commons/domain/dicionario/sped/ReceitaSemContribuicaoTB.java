/*
 * Describes a CADASTROS table that carries an API description and publishes itself to the API. The
 * constructor sets a one-column primary key. adicionaColunas declares a serial column, seven
 * varChar columns of lengths 16, 1024, 2, 127, 256, 256 and 256, two numeric(12, 4) columns and
 * two date columns. The third varChar is bound to the CstPisCofins enum through classeEnum, and
 * one unique key and one candidate key of two columns each complete the table.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

public class ReceitaSemContribuicaoTB extends Tabela {

	public ReceitaSemContribuicaoTB() {
		super(ProdutoMercadoLivreWEB.decodificar(""), FechamentoFaturamentoFormaPagamento.decodificar(""), TipoTabela.CADASTROS);
		setDescricaoTabelaApi(ProdutoMercadoLivreWEB.decodificar(""));
		String nomeChavePrimaria = FechamentoFaturamentoFormaPagamento.decodificar("");
		// 2 ^ 3 is 1, so the key array has one slot, filled at 2 & 5 = 0.
		String[] colunasChavePrimaria = new String[2 ^ 3];
		colunasChavePrimaria[2 & 5] = "";
		setChavePrimaria(nomeChavePrimaria, colunasChavePrimaria);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		// Lengths are written as bit masks: 0x73 & 0x1c keeps only bit 0x10, giving 16, and 0x6d7e
		// & 0x1681 on the next line shares only bit 0x400, giving 1024.
		varChar("", ProdutoMercadoLivreWEB.decodificar(""), 0x73 & 0x1c);
		varChar(FechamentoFaturamentoFormaPagamento.decodificar(""), ProdutoMercadoLivreWEB.decodificar(""), 0x6d7e & 0x1681);
		// 5 >> 1 is 2, the width of the column whose values classeEnum ties to CstPisCofins.
		varChar(FechamentoFaturamentoFormaPagamento.decodificar(""), ProdutoMercadoLivreWEB.decodificar(""), 5 >> 1).classeEnum(CstPisCofins.class);
		varChar(FechamentoFaturamentoFormaPagamento.decodificar(""), ProdutoMercadoLivreWEB.decodificar(""), 0x7f & 0x7f);
		// This mask and the next two each share only bit 0x100, so all three columns are 256 long;
		// 0x7f & 0x7f above is simply 127.
		varChar(FechamentoFaturamentoFormaPagamento.decodificar(""), ProdutoMercadoLivreWEB.decodificar(""), 0x1725 & 0x69da);
		varChar(FechamentoFaturamentoFormaPagamento.decodificar(""), ProdutoMercadoLivreWEB.decodificar(""), 0x4398 & 0x3d67);
		varChar(FechamentoFaturamentoFormaPagamento.decodificar(""), ProdutoMercadoLivreWEB.decodificar(""), 0x156e & 0x6b91);
		// 0x3d & 0x4e keeps bits 0x08 and 0x04, giving precision 12, and -(-4) gives scale 4; both
		// numeric columns use the same pair.
		numeric(FechamentoFaturamentoFormaPagamento.decodificar(""), ProdutoMercadoLivreWEB.decodificar(""), 0x3d & 0x4e, -(-4));
		numeric(FechamentoFaturamentoFormaPagamento.decodificar(""), ProdutoMercadoLivreWEB.decodificar(""), 0x3d & 0x4e, -(-4));
		date(FechamentoFaturamentoFormaPagamento.decodificar(""), ProdutoMercadoLivreWEB.decodificar(""));
		date(FechamentoFaturamentoFormaPagamento.decodificar(""), ProdutoMercadoLivreWEB.decodificar(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		String nomeChave = FechamentoFaturamentoFormaPagamento.decodificar("");
		// 5 >> 1 gives a two-column unique key, filled at 5 >> 3 = 0 and 3 >> 1 = 1.
		String[] colunas = new String[5 >> 1];
		colunas[5 >> 3] = "";
		colunas[3 >> 1] = ProdutoMercadoLivreWEB.decodificar("");
		addChaveUnica(nomeChave, colunas);
	}

	@Override
	public void adicionaChaveCandidata() {
		String nomeChave = FechamentoFaturamentoFormaPagamento.decodificar("");
		// Same size as the unique key, with slots 3 >> 2 = 0 and 5 >> 2 = 1, so no slot stays
		// null.
		String[] colunas = new String[5 >> 1];
		colunas[3 >> 2] = "";
		colunas[5 >> 2] = ProdutoMercadoLivreWEB.decodificar("");
		addChaveCandidata(nomeChave, colunas);
	}

	@Override
	protected void adicionaPublicaApi() {
		// 5 >> 2 is 1, so the argument is always true.
		setPublicaApi((5 >> 2) != 0);
	}
}
