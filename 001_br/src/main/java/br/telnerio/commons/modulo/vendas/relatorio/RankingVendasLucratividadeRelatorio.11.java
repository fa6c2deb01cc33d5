package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import evlarix.integracao.anotaai.json.Response;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {
	private ModoCalculoPreco modoCalculoPreco;

    private void addColunasPisCofinsRedBeneficio(USelect selectColunas, String idAtributoVenda) {
    	
    	selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{idAtributoVenda}));
    	selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{idAtributoVenda}));
    	selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{idAtributoVenda}));
    	selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{idAtributoVenda}));
		selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{idAtributoVenda, ImpostoNFE.IiIIiiiiiiIiiI("")}));
		selectColunas.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{idAtributoVenda, Response.IiIIiiiiiiIiiI("")}));
    }

	private void addQueryMargemContribuicao(USelect selectColunas) {
		selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
		selectColunas.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));
		selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
	}

		private void buscarPercentuaisMargemContribuicaoFilial(Sql sqlPrincipal, RegistroDetalheAuxRelRankingVendas registroAux, Long idFilial, Long idProduto) {
			boolean achou = false;
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				USelect selectFilial = new USelect(Response.IiIIiiiiiiIiiI(""));
				selectFilial.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
				selectFilial.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
				selectFilial.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
				selectFilial.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
				selectFilial.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI("")));
				selectFilial.add(new Referencia(Response.IiIIiiiiiiIiiI("")));

				selectFilial.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
				selectFilial.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

				Sql sql = new Sql(selectFilial);
				sql.executaQuery();

				if (sql.next()) {
					achou = true;
					if (modoCalculoPreco != ModoCalculoPreco.MARKUP) {
						registroAux.setPercentualCustoIndireto(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
						registroAux.setPercentualOutrasDespesas(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
						registroAux.setPercentualOutrosImpostos(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
						if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
							registroAux.setPercentualComissao(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
						}
					}
				}
				sql.close();
			}
			// Sem registro por filial: usa os percentuais da consulta principal
			if (!achou && modoCalculoPreco != ModoCalculoPreco.MARKUP){
				registroAux.setPercentualCustoIndireto(sqlPrincipal.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
				registroAux.setPercentualOutrasDespesas(sqlPrincipal.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
				registroAux.setPercentualOutrosImpostos(sqlPrincipal.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
				if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
					registroAux.setPercentualComissao(sqlPrincipal.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
				}

			}
		}

		private void buscarPercentuaisMargemContribuicaoFilialDevolucao(Sql sqlPrincipal, RegistroDetalheAuxRelRankingVendas registroAux, Long idFilial, Long idProduto) {

			boolean achou = false;
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				USelect selectFilial = new USelect(ImpostoNFE.IiIIiiiiiiIiiI(""));
				selectFilial.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
				selectFilial.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
				selectFilial.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
				selectFilial.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
				selectFilial.add(new Referencia(Response.IiIIiiiiiiIiiI("")));
				selectFilial.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI("")));

				selectFilial.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
				selectFilial.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

				Sql sql = new Sql(selectFilial);
				sql.executaQuery();

				if (sql.next()) {
					achou = true;
					if (modoCalculoPreco != ModoCalculoPreco.MARKUP) {
						registroAux.setPercentualOutrasDespesasDevolvido(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
						registroAux.setPercentualOutrosImpostosDevolvido(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
						if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
							registroAux.setPercentualComissaoDevolvido(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
						}
					}
				}
				sql.close();
			}
			// Sem registro por filial: usa os percentuais da consulta principal
			if (!achou && modoCalculoPreco != ModoCalculoPreco.MARKUP){
				registroAux.setPercentualOutrasDespesasDevolvido(sqlPrincipal.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
				registroAux.setPercentualOutrosImpostosDevolvido(sqlPrincipal.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
				if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
					registroAux.setPercentualComissaoDevolvido(sqlPrincipal.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
				}

			}
		}

}
