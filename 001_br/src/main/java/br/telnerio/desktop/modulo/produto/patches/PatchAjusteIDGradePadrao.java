/*
 * Links the variations of grid products to their grid values when those variations lack them. It
 * starts from the product ids prepared for patches, or from the full product id list when none are
 * prepared. It selects the matching products that have a nonzero value in one column and a SIM
 * flag, together with their column and row grid ids. For each product that VariacaoCommonRN
 * reports as lacking grid-value ids, it removes the column and row variations and rebuilds them. A
 * variation is rebuilt only where stock movement exists for a row-by-column combination it belongs
 * to. getInstance lazily creates one shared instance.
 */
package br.telnerio.desktop.modulo.produto.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.GradeValorCommonRN;
import br.telnerio.commons.domain.regranegocio.MovimentoEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

import java.math.BigDecimal;
import java.util.List;

public class PatchAjusteIDGradePadrao extends AbstractPatch {
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static PatchAjusteIDGradePadrao instance;
	
	@Override
	public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
		
		// Ids prepared for patches take priority; a null or empty result falls back to the id list
		// returned for argument 0.
		List<Long> idsProdutos = Util.carregaListaIdProdutosParaPatch();
		if (Util.listNullOrEmpty(idsProdutos)) {
			idsProdutos = ProdutoCommonRN.getInstance().getIdsProdutos(Long.valueOf(0));
		}
		
		USelect select = new USelect(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
		select.add(new ColunaSQL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
		select.add(new Referencia(CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		select.add(new Condicao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Operador.DIFERENTE, BigDecimal.ZERO));
		select.add(new Condicao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		// The id list is turned into an array so the CONTIDO_EM condition limits the query to
		// those products.
		select.add(new Condicao("", Operador.CONTIDO_EM, idsProdutos.toArray(new Long[idsProdutos.size()])));
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			Long idProduto = sql.getLong("");
			Long idGradeColuna = sql.getLong(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			Long idGradeLinha = sql.getLong(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
			
			// Products whose variations already carry grid-value ids are skipped entirely.
			if (VariacaoCommonRN.getInstance().isNaoPossuiIdGradeValor(idProduto)) {
				List<GradeValor> listaGradeColuna = GradeValorCommonRN.getInstance().buscaPorIdGrade(idGradeColuna);
				List<GradeValor> listaGradeLinha = GradeValorCommonRN.getInstance().buscaPorIdGrade(idGradeLinha);
				
				// For each column value, its column-type variation at that order is removed first,
				// with 0L as the last argument; it is rebuilt below only if some row combination
				// has stock movement.
				for (GradeValor gradeValorColuna : listaGradeColuna) {
					// Reset for each column value, so that value's column variation is written at
					// most once, on the first row that has movement.
					boolean isPrimeiraGradeColuna = true;
					VariacaoCommonRN.getInstance().excluirPorIdProdutoTipoOrdem(sessao, idProduto, TipoVariacao.TIPO_COLUNA.getId(), 
							gradeValorColuna.getOrdem(), 0L);
					
					for (GradeValor gradeValorLinha : listaGradeLinha) {
						// Ordem da variação na combinação linha x coluna
						int ordemVariacao = (gradeValorLinha.getOrdem() - 1) * 100 + gradeValorColuna.getOrdem();
						// The combination order packs row and column: row order 3 and column order
						// 2 give (3 - 1) * 100 + 2 = 202. The row-type variation at the row's
						// order is removed here on every pass, once for each column value.
						VariacaoCommonRN.getInstance().excluirPorIdProdutoTipoOrdem(sessao, idProduto, TipoVariacao.TIPO_LINHA.getId(), 
								gradeValorLinha.getOrdem(), 0L);

						// Only combinations with stock movement at that order restore variations;
						// without movement, the removed variations stay removed.
						if (MovimentoEstoqueCommonRN.getInstance().isExisteMovimentoVariacao(idProduto, ordemVariacao)) {
							
							if (isPrimeiraGradeColuna) {
								// An existing column variation at this order is reactivated and
								// pointed at the grid value; if none exists, a new one is created
								// with the value's order and text as its description.
								Variacao variacaoColuna = VariacaoCommonRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_COLUNA, Integer.valueOf(gradeValorColuna.getOrdem()));
								if (variacaoColuna != null) {
									variacaoColuna.setIdGradeValor(gradeValorColuna.getId());
									variacaoColuna.setInativo(false);
									VariacaoCommonRN.getInstance().alterar(variacaoColuna, sessao); 
								} else {
									variacaoColuna = new Variacao();
									variacaoColuna.setIdProduto(idProduto);
									variacaoColuna.setInativo(false);
									variacaoColuna.setIdGradeValor(gradeValorColuna.getId());
									variacaoColuna.setTipo(TipoVariacao.TIPO_COLUNA);
									variacaoColuna.setOrdem(gradeValorColuna.getOrdem());
									variacaoColuna.setDescricao(gradeValorColuna.getValor());
									VariacaoCommonRN.getInstance().incluir(variacaoColuna, sessao);
								}
								isPrimeiraGradeColuna = false;
							}
							
							// The same update-or-create step for the row variation, run for every
							// row value that has movement together with this column value.
							Variacao variacaoLinha = VariacaoCommonRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_LINHA, Integer.valueOf(gradeValorLinha.getOrdem()));
							if (variacaoLinha != null) {
								variacaoLinha.setIdGradeValor(gradeValorLinha.getId());
								variacaoLinha.setInativo(false);
								VariacaoCommonRN.getInstance().alterar(variacaoLinha, sessao);
							} else {
								variacaoLinha = new Variacao();
								variacaoLinha.setIdProduto(idProduto);
								variacaoLinha.setInativo(false);
								variacaoLinha.setIdGradeValor(gradeValorLinha.getId());
								variacaoLinha.setTipo(TipoVariacao.TIPO_LINHA);
								variacaoLinha.setOrdem(gradeValorLinha.getOrdem());
								variacaoLinha.setDescricao(gradeValorLinha.getValor());
								VariacaoCommonRN.getInstance().incluir(variacaoLinha, sessao);
							}
						}
					}
				}
			}
		}
		// Closes the product query once all rows are processed.
		sql.close();
	}

	public static PatchAjusteIDGradePadrao getInstance() {
		if (instance == null) {
			instance = new PatchAjusteIDGradePadrao();
		}
		
		return instance;
	}
}
