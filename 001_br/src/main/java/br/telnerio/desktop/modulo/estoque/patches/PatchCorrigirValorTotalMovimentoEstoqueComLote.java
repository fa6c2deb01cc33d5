/*
 * Rewrites the total value of stock movements from an aggregate select. The select joins several
 * references, groups rows and sums a two-term formula per group. For each row whose own total
 * differs from its quantity while the two sums agree, the total is rescaled and written back.
 * Util.carregaListaIdProdutosParaPatch supplies an optional product filter, and getInstance
 * exposes a lazily created shared instance.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PatchCorrigirValorTotalMovimentoEstoqueComLote extends AbstractPatch {


	/**
	 * Created on the first getInstance call and returned unchanged on later calls; aplicar keeps
	 * no state in it.
	 */
	private static PatchCorrigirValorTotalMovimentoEstoqueComLote instance;

	public static PatchCorrigirValorTotalMovimentoEstoqueComLote getInstance() {
		if (instance == null) {
			instance = new PatchCorrigirValorTotalMovimentoEstoqueComLote();
		}
		return instance;
	}
	
	@Override
	public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
		// When Util.listNullOrEmpty reports this list as empty, no product condition is added and
		// the select is not limited by product.
		List<Long> idsProdutos = Util.carregaListaIdProdutosParaPatch();
		USelect uSelect = new USelect(PainelDePrecoMain.IIiiIiiiiIIii(""));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(UnicoFormItem.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL(UnicoFormItem.IIiiIiiiiIIii(""),PainelDePrecoMain.IIiiIiiiiIIii(""),UnicoFormItem.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL("",PainelDePrecoMain.IIiiIiiiiIIii(""),UnicoFormItem.IIiiIiiiiIIii("")));
		// The fifth column sums a formula that adds two columns, computed per group formed by the
		// Agrupamento entries below.
		uSelect.add(new ColunaSQL(Funcao.SUM, new Formula(PainelDePrecoMain.IIiiIiiiiIIii("")).mais(UnicoFormItem.IIiiIiiiiIIii(""))	,PainelDePrecoMain.IIiiIiiiiIIii("")));
		uSelect.add(new Referencia(UnicoFormItem.IIiiIiiiiIIii("")));
		uSelect.add(new Referencia(PainelDePrecoMain.IIiiIiiiiIIii("")));
		uSelect.add(new Referencia(UnicoFormItem.IIiiIiiiiIIii("")));
		uSelect.add(new Referencia(PainelDePrecoMain.IIiiIiiiiIIii("")));
		uSelect.add(new Referencia(UnicoFormItem.IIiiIiiiiIIii("")));
		uSelect.add(new Condicao(PainelDePrecoMain.IIiiIiiiiIIii(""), 	Operador.IGUAL, 2));
		uSelect.add(new Condicao(UnicoFormItem.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
		uSelect.add(new Condicao(PainelDePrecoMain.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, 0));
		// Only a non-empty list adds the extra reference and a CONTIDO_EM condition; the ids are
		// passed to the condition as a Long array.
		if (!Util.listNullOrEmpty(idsProdutos)) {
			uSelect.add(new Referencia(UnicoFormItem.IIiiIiiiiIIii("")));
			uSelect.add(new Condicao(PainelDePrecoMain.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[idsProdutos.size()])));
		}
		uSelect.add(new Agrupamento(""));
		uSelect.add(new Agrupamento(UnicoFormItem.IIiiIiiiiIIii("")));
		uSelect.add(new Agrupamento(PainelDePrecoMain.IIiiIiiiiIIii("")));
		uSelect.add(new Agrupamento(UnicoFormItem.IIiiIiiiiIIii("")));
		uSelect.add(new Ordem(""));

		Sql sql = new Sql(uSelect);

		sql.executaQuery();

		// Each row gives the movement id, its stored total and quantity, and two group sums; rows
		// are handled independently, each with its own update statement.
		while(sql.next()){
			Long idMovEstoque = sql.getLong("");
			BigDecimal vlrTotal= sql.getBigDecimal(PainelDePrecoMain.IIiiIiiiiIIii(""));
			BigDecimal qtd= sql.getBigDecimal(UnicoFormItem.IIiiIiiiiIIii(""));
			BigDecimal somaQtd= sql.getBigDecimal(PainelDePrecoMain.IIiiIiiiiIIii(""));
			BigDecimal somaTotal= sql.getBigDecimal(UnicoFormItem.IIiiIiiiiIIii(""));
			
			// compareTo ignores scale, so 5.0 and 5.00 count as equal; a row changes only when
			// vlrTotal differs from qtd and somaQtd equals somaTotal.
			if(vlrTotal.compareTo(qtd) != 0){
				if(somaQtd.compareTo(somaTotal) == 0){
					// recalcula o valor proporcionalmente
					BigDecimal novoVlrTotal = (vlrTotal.divide(qtd, 10, RoundingMode.HALF_EVEN).multiply(somaTotal));
					UUpdate uUpdate = new UUpdate(PainelDePrecoMain.IIiiIiiiiIIii(""),
												  MovimentoEstoque.class,
												  idMovEstoque,
				                                  new ColunaUPD[]{
												          new ColunaUPD(UnicoFormItem.IIiiIiiiiIIii(""),novoVlrTotal)});		
					Sql sql2 = new Sql(uUpdate);
					sql2.executaUpdate();
					sql2.close();
				}
			}
		}
		sql.close();
	}
		

}
