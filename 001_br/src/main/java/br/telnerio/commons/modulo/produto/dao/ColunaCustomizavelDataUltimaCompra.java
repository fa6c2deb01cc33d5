/*
 * Supplies a grid column that is swapped for a per-branch subquery only when GESTAO_CUSTO_PRECO is
 * inactive and PRECO_POR_FILIAL is active. Otherwise geraColunaCustomizavel returns the incoming
 * column unchanged. The replacement subquery is tied to the outer row, filtered by the session's
 * branch id and wrapped in Coalesce with a fallback expression.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoEstadoMercadoLivre;

public class ColunaCustomizavelDataUltimaCompra extends ColunaCustomizavelGrid {

	public ColunaCustomizavelDataUltimaCompra(Sessao sessao) {
		super(sessao, LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
	}

	@Override
	public ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {
		// Both flags are read from FuncionalidadeManager on every call, so a change in licensed
		// features changes the generated SQL without rebuilding this object; with
		// GESTAO_CUSTO_PRECO active the branch lookup is skipped even if PRECO_POR_FILIAL is on.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				final USelect select = new USelect(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""),
						LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
				select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""),
						LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));
				select.add(new Referencia(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""),
						LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));
				select.add(new Referencia(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), ""));
				// The IGUAL_REFERENCIA_EXTERNA condition compares against the enclosing query
				// instead of a literal, so the subquery depends on the row being displayed.
				select.add(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""),
						Operador.IGUAL_REFERENCIA_EXTERNA, ""));

				// The branch id is taken from the session when the SQL is generated, so a session
				// whose getFilial() is null fails here with a NullPointerException.
				select.add(new Condicao("", Operador.IGUAL, getSessao().getFilial().getId()));

				// Coalesce falls back to the second expression when the subquery yields null or no
				// row.
				coluna = new ColunaSQL(
						new Coalesce(select,
								CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")),
						LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""));
			}
		}
		// Reached with the caller's own column whenever either flag check fails.
		return coluna;
	}

}
