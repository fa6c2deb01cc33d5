/*
 * Builds the queries and totals behind a periodic income statement across a set of branches. Most
 * public methods assemble one USelect from columns, joined references and conditions for one
 * source of figures. These sources are sales, entry notes, cash postings, note and point-of-sale
 * taxes, outgoing notes, transport documents, financial postings, and payables and receivables.
 * Each builder returns its query unexecuted, for the caller to run. buscaMeiosPagamentoVendas and
 * the standard-cost helpers run their own queries through Sql and close each result before they
 * return. Standard costs are memoised in an instance map, and chart-of-accounts lookups in a map
 * owned by the caller, while month splitting and two validators prepare the periods the queries
 * cover.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.ModeloImpressaoInventario;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREDetalhe;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREPeriodo;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREReceitaOperacionalBruta;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

/**
 * Declares no field apart from the standard-cost cache, so the query builders can be called in any
 * order; only the cost lookups depend on earlier calls, through that cache.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AbstractDRERN extends AbstractRegraNegocioSimplificada {

	// Standard cost per product, branch and cost type, keyed as built in
	// buscaCustoPadraoEComFilial. Stored values are never null, since both lookups fall back to
	// ZERO, so a null from get means the key has not been looked up yet. Nothing in this class
	// removes entries, so a cost read once is reused for the life of the instance.
	private final Map<String, BigDecimal> cacheCustoPadrao = new HashMap<>();

	// Asks InventarioValorizadoRN for the simplified valued-inventory rows of the session's branch
	// plus consolidarFiliais on dataInventario, costed by tipoCusto, and returns the sum of each
	// row's total cost. With no rows the result is ZERO. For example, rows with totals 10.00, 2.50
	// and 0 give 12.50.
	public BigDecimal buscaInventario(Sessao sessao, List<Filial> consolidarFiliais, LocalDate dataInventario, TipoCalculoCusto tipoCusto, boolean desconsiderarZerados, List<TipoProduto> listaTipoProduto) throws UnicoMensagemUsuarioException {
		InventarioValorizadoRN inventarioValorizadoRN = InventarioValorizadoRN.getInstance();
		// The inventory model is always SIMPLIFICADOS and the cost type is passed by its int id;
		// the null and the fixed false flags are positional arguments of
		// FiltroInventarioValorizado, so swapping any of them changes the filter.
		FiltroInventarioValorizado filtroInventario = new FiltroInventarioValorizado(sessao.getFilial(), consolidarFiliais, dataInventario, ModeloImpressaoInventario.SIMPLIFICADOS.getId(), tipoCusto.getIdInt(), null, desconsiderarZerados, false, listaTipoProduto, false, false, false);
		List<InventarioValorizado> inventarios = inventarioValorizadoRN.buscaListaDados(filtroInventario);
		BigDecimal totalCustoBase = BigDecimal.ZERO;
		for (InventarioValorizado inventario : inventarios) {
			totalCustoBase = totalCustoBase.add(inventario.getCustoTotal());
		}
		return totalCustoBase;
	}

	// Describes the sales query: a fixed set of columns, limited to the given branches and to the
	// inclusive range dataInicio..dataFim, returned without being run. When simulado is true, one
	// extra column is inserted, computed by a sub-select that sums values from rows linked to the
	// current outer row. Code reading the result must expect that column only in simulated mode.
	public USelect getUSelectVendas(List<Filial> consolidarFiliais, LocalDate dataInicio, LocalDate dataFim, boolean simulado) {
		USelect subSelectSimulado = null;
		if (simulado) {
			// The sub-select is built before the outer query because it is embedded as a column
			// value further down; in non-simulated mode it stays null and is never added.
			subSelectSimulado = new USelect(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
			subSelectSimulado.add(new ColunaSQL(Funcao.SUM, "", OrderDetails.IiIIiiiiiiIiiI(""), new Object[0]));
			subSelectSimulado.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
			subSelectSimulado.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
			subSelectSimulado.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
			subSelectSimulado.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI("")));
			// Rows of the sub-select whose status equals the CANCELADO id are left out of the sum.
			subSelectSimulado.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusDevolucao.CANCELADO.getId().intValue()));
			subSelectSimulado.add(new Condicao(OperadorLogico.E));
			// The parentheses keep the OU between the two outer-reference matches from mixing with
			// the surrounding E terms: a row counts if it matches the outer row on either of the
			// first two columns and also on the third.
			subSelectSimulado.add(new Condicao(Separador.ABRE_PARENTESIS));
			// IGUAL_REFERENCIA_EXTERNA compares against a column of the enclosing query rather
			// than a literal, which is what ties each sum to its outer row.
			subSelectSimulado.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, BarCodeUtil.IiIIiiiiiiIiiI("")));
			subSelectSimulado.add(new Condicao(OperadorLogico.OU));
			subSelectSimulado.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, BarCodeUtil.IiIIiiiiiiIiiI("")));
			subSelectSimulado.add(new Condicao(Separador.FECHA_PARENTESIS));
			subSelectSimulado.add(new Condicao(OperadorLogico.E));
			subSelectSimulado.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, BarCodeUtil.IiIIiiiiiiIiiI("")));
		}

		USelect usql = new USelect(OrderDetails.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL("", OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		// Columns are emitted in add order, so the sub-select column sits between the columns
		// added before and after it; moving this block shifts the positions of the later columns
		// in the result.
		if (subSelectSimulado != null) {
			usql.add(new ColunaSQL(subSelectSimulado));
		}
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));

		// Here the branch list is turned into its value by Util.formataArrayCodigo, while the
		// other builders pass the Filial objects as an array; both date bounds are inclusive.
		usql.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(consolidarFiliais)));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));

		return usql;
	}

	// Describes the entry-note query: only notes of type ENTRADA whose status is NORMAL or
	// NFE_AUTORIZADA, dated within the inclusive range, belonging to one of consolidarFiliais, and
	// whose item kit type is not KIT_PAI. It is returned unexecuted.
	public USelect getUSelectEntradas(List<Filial> consolidarFiliais, LocalDate dataInicio, LocalDate dataFim) {
		USelect usql = new USelect(BarCodeUtil.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));

		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		// Any status other than these two ids is excluded.
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId() }));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		// Casting the Filial array to AbstractPojo[] fixes its static type, so the pojo-array form
		// of Condicao is the one called; an empty consolidarFiliais still adds the condition, with
		// an empty array as its value.
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) consolidarFiliais.toArray(new Filial[0])));
		// Items whose kit type is KIT_PAI are excluded; every other kit type passes.
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));

		return usql;
	}

	// Describes the cash-postings query: postings dated within the inclusive range, with two
	// further groups that accept a row only when each linked column is null or zero. The branch
	// limit depends on the licence, so the same arguments can yield different queries on different
	// installations.
	public USelect getUSelectLancamentosCaixaSemEvento(List<Filial> consolidarFiliais, LocalDate dataInicio, LocalDate dataFim) {
		USelect usql;
		usql = new USelect(OrderDetails.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));

		// With an enterprise licence, a posting qualifies if its branch column is null, zero, or
		// one of consolidarFiliais; without it no branch condition is added at all, so postings
		// from every branch in the range are included.
		if (LicencaManager.getInstance().isEnterprise()) {
			usql.add(new Condicao(OperadorLogico.E));
			usql.add(new Condicao(Separador.ABRE_PARENTESIS));
			usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			usql.add(new Condicao(OperadorLogico.OU));
			usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
			usql.add(new Condicao(OperadorLogico.OU));
			usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) consolidarFiliais.toArray(new Filial[0])));
			usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// Each parenthesised group is preceded by an explicit E, as in the licence block above;
		// both groups here accept a null column as well as a zero one.
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		return usql;
	}

	// Describes cash postings tied to financial documents. An inner query selects one column from
	// documents dated within the range. The outer query selects postings dated within the range
	// whose linking column is in that inner result, with further equality and not-null filters.
	// The inner query has no branch filter; branch limits, when present, come only from the outer
	// licence block.
	public USelect getUSelectLancamentosCaixaDescontoDocFinanceiro(List<Filial> consolidarFiliais, LocalDate dataInicio, LocalDate dataFim) {
		USelect usqlDocumentos;
		// Built first because it is passed as the value of the CONTIDO_EM condition at the end.
		usqlDocumentos = new USelect(BarCodeUtil.IiIIiiiiiiIiiI(""));
		usqlDocumentos.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usqlDocumentos.add(new Referencia(""));
		usqlDocumentos.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
		usqlDocumentos.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));

		USelect usql;
		usql = new USelect(BarCodeUtil.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));

		// Same licence rule as in getUSelectLancamentosCaixaSemEvento: enterprise installations
		// restrict to null, zero or listed branches, and other installations get no branch filter.
		if (LicencaManager.getInstance().isEnterprise()) {
			usql.add(new Condicao(OperadorLogico.E));
			usql.add(new Condicao(Separador.ABRE_PARENTESIS));
			usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			usql.add(new Condicao(OperadorLogico.OU));
			usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
			usql.add(new Condicao(OperadorLogico.OU));
			usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) consolidarFiliais.toArray(new Filial[0])));
			usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		// CONTIDO_EM with a USelect embeds the inner query as a sub-query, so its date filter
		// applies to the documents while the outer date filter applies to the postings; a posting
		// inside the range that points to a document outside it is excluded.
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, usqlDocumentos));

		return usql;
	}

	// Describes the query for tax values on outgoing notes: type SAIDA; status NORMAL,
	// NFE_AUTORIZADA or NFSE_AUTORIZADA; inclusive date range; listed branches; items other than
	// KIT_PAI. Unlike getUSelectEntradas, it also accepts NFSE_AUTORIZADA.
	public USelect getUselectImpostosNota(List<Filial> consolidarFiliais, LocalDate dataInicial, LocalDate dataFinal) {

		USelect usql = new USelect(OrderDetails.IiIIiiiiiiIiiI(""));

		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));

		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId() }));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) consolidarFiliais.toArray(new Filial[0])));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));

		return usql;

	}

	// Describes the query for tax values on point-of-sale sales. Its filters are the listed
	// branches, items that are SEM_KIT or KIT_COMPONENTE, operations VENDA or VENDA_MANUAL, the
	// inclusive date range, two columns equal to NAO, and a final group on fiscal-document status.
	// It is returned unexecuted.
	public USelect getUSelectImpostosPDV(List<Filial> consolidarFiliais, LocalDate dataInicial, LocalDate dataFinal) {

		USelect usql = new USelect(OrderDetails.IiIIiiiiiiIiiI(""));

		usql.add(new ColunaSQL("", BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", "", new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));

		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia("", "", OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) consolidarFiliais.toArray(new Filial[0])));
		// Listing the allowed kit types, instead of excluding KIT_PAI as the note queries do, also
		// excludes any kit type not named here.
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));

		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId() }));
		usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		// Both columns are compared to the plain int id of NAO, taken with intValue as in the
		// other builders.
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// A row passes this group when the first column is NAO, or when the second is SIM and the
		// NFC-e status is one of the four listed. For example, SIM with AUTORIZADA passes, SIM
		// with an unlisted status is dropped, and NAO passes whatever its status.
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNfce.AUTORIZADA.getId(), StatusNfce.AUTORIZADA_COM_PENDENCIA.getId(),
				StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(), StatusNfce.CONTIGENCIA_REJEITADA.getId() }));
		// The two closing separators end the inner SIM group and then the outer group; they must
		// pair with the two openings above.
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));

		return usql;

	}

	// Describes the query for outgoing notes of normal purpose. Its filters are type SAIDA, status
	// NORMAL or NFE_AUTORIZADA, purpose id FinalidadeEmissaoNfeCFOP.NORMAL, the inclusive date
	// range, listed branches and items other than KIT_PAI. Two more groups each accept a column
	// only when it is null or NAO.
	public USelect getUSelectNotasSaidaNaoVenda(List<Filial> consolidarFiliais, LocalDate dataInicio, LocalDate dataFim) {
		USelect usql = new USelect(BarCodeUtil.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));

		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId() }));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, FinalidadeEmissaoNfeCFOP.NORMAL.getId().intValue()));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) consolidarFiliais.toArray(new Filial[0])));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));

		// In both groups a null column is accepted along with NAO, so rows where the flag was
		// never set are kept; only a non-null value other than NAO excludes the row.
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));

		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));

		return usql;

	}

	// Describes the transport-document query: notes of type CONHECIMENTO_TRANSPORTE dated within
	// the inclusive range and belonging to consolidarFiliais. It is returned unexecuted.
	public USelect getUSelectConhecimentosTransporteEntrada(List<Filial> consolidarFiliais, LocalDate dataInicio, LocalDate dataFim) {

		USelect usql = new USelect(BarCodeUtil.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL("", BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));

		usql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI("")));

		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) consolidarFiliais.toArray(new Filial[0])));

		return usql;

	}

	// Describes the financial-postings query for the listed branches. A posting qualifies if one
	// date column is within the inclusive range. It also qualifies if another column is null and
	// two timestamp columns fall within the whole days of the range.
	public USelect getUSelectLancamentosFinanceiro(List<Filial> consolidarFiliais, LocalDate dataInicio, LocalDate dataFim) {

		// Timestamp bounds for the fallback case: the start day at midnight and the end day at
		// 23:59:59 with zero nanoseconds, so both days are covered down to the last whole second.
		LocalDateTime localDateTimeInicioLPF = dataInicio.atTime(0, 0, 0, 0);
		LocalDateTime localDateTimeFimLPF = dataFim.atTime(23, 59, 59, 0);

		USelect usql;
		usql = new USelect(OrderDetails.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) consolidarFiliais.toArray(new Filial[0])));

		// The outer parentheses keep the OU local to this group, so the branch condition above
		// applies to both alternatives.
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		usql.add(new Condicao(OperadorLogico.OU));
		// The inner group is used only for rows whose first column is null, and both timestamp
		// bounds must hold in that case.
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, localDateTimeInicioLPF));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, localDateTimeFimLPF));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));

		return usql;

	}

	// Describes payables and receivables whose origin code is one of a fixed set or missing, dated
	// within the inclusive range and belonging to consolidarFiliais. It adds an extra computed
	// column chosen through a Caso.
	public USelect getUSelectContasPagarReceberSemOrigem(List<Filial> consolidarFiliais, LocalDate dataInicio, LocalDate dataFim) {

		USelect usql;
		usql = new USelect(OrderDetails.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(""));

		// This group opens the condition list, so it needs no leading E; a row passes when the
		// checked column is 0, null, -11, -7 or -10, and any other value, such as -1, excludes it.
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, -11));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, -7));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, -10));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Escolha holds one Caso and a fallback: when the tested column is not null, the Caso's
		// value is used, otherwise the fallback; the result becomes an aliased column.
		Escolha caseRepasse = new Escolha(
				new Caso(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL), OrderDetails.IiIIiiiiiiIiiI("")), BarCodeUtil.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(caseRepasse, OrderDetails.IiIIiiiiiiIiiI("")));

		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));

		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) consolidarFiliais.toArray(new Filial[0])));

		return usql;
	}

	// Totals payment amounts per payment description for the documents behind the sales and
	// service details of detalhesEntradaSaida. Documents with origin 1 are read as orders,
	// straight from their payment rows. All other documents are treated as notes, whose payments
	// and item values are read with two queries over the period. All contributions go into one
	// map, so a key reached by several sources holds their sum. With no details, both branches are
	// skipped and an empty map is returned.
	public HashMap<String, BigDecimal> buscaMeiosPagamentoVendas(LocalDate inicioPeriodo, LocalDate fimPeriodo, DREReceitaOperacionalBruta detalhesEntradaSaida) {

		// Copied into a new ArrayList so that addAll does not change the list held by
		// detalhesEntradaSaida.
		List<DREDetalhe> detalhesMovimento = new ArrayList<>(detalhesEntradaSaida.getListaVendaMercadorias());
		detalhesMovimento.addAll(detalhesEntradaSaida.getListaPrestacaoServico());

		// Each detail goes into exactly one of the two lists by its origin; distinct keeps a
		// document with several detail rows from appearing twice in the IN list.
		List<Long> idsPedido = detalhesMovimento.stream().filter(this::isOrigemUm).map(DREDetalhe::getIdDocumento).distinct().collect(Collectors.toList());
		List<Long> idsNotas = detalhesMovimento.stream().filter(this::isNaoOrigemUm).map(DREDetalhe::getIdDocumento).distinct().collect(Collectors.toList());

		Sql sql;
		// Per-note payment totals from the first query, keyed by document id and then by finalizer
		// description; used later in the item loop.
		HashMap<Long, HashMap<String, BigDecimal>> pagamentosPorNotaFiscal = new HashMap<>();
		HashMap<String, BigDecimal> resposta = new HashMap<>();

		// Skipped for a null or empty list, so no query is built with an empty IN set.
		if (!Util.listNullOrEmpty(idsNotas)) {
			USelect uSqlMeiosPagamento = new USelect(OrderDetails.IiIIiiiiiiIiiI(""));
			uSqlMeiosPagamento.add(new ColunaSQL(""));
			uSqlMeiosPagamento.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
			uSqlMeiosPagamento.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
			uSqlMeiosPagamento.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
			uSqlMeiosPagamento.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
			uSqlMeiosPagamento.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicioPeriodo));
			uSqlMeiosPagamento.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fimPeriodo));
			uSqlMeiosPagamento.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) Util.lista2Array(Long.class, idsNotas)));
			uSqlMeiosPagamento.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			uSqlMeiosPagamento.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));

			sql = new Sql(uSqlMeiosPagamento);
			sql.executaQuery();
			while (sql.next()) {
				Long idMovimento = sql.getLong(OrderDetails.IiIIiiiiiiIiiI(""));
				// The stored POS type id is mapped back to TipoPOS; an id with no matching
				// constant gives null, and the row is ignored.
				TipoPOS tipoPos = EnumUtils.getPorId(TipoPOS.class, Integer.valueOf(sql.getInt(BarCodeUtil.IiIIiiiiiiIiiI(""))));
				if (tipoPos == null) {
					continue;
				}

				// A POS type without a finalizer document type has no description to group by, so
				// its row is ignored as well.
				if (tipoPos.getTipoDocumentoFinalizador() == null) {
					continue;
				}
				// getOrDefault does not store the new map, which is why it is put back after
				// updating. For example, two rows for document 7 with the same finalizer and
				// amounts 50.00 and 30.00 leave {7: {that description: 80.00}}.
				HashMap<String, BigDecimal> pagamentos = pagamentosPorNotaFiscal.getOrDefault(idMovimento, new HashMap<>());
				BigDecimal fPagAtual = pagamentos.getOrDefault(tipoPos.getTipoDocumentoFinalizador().getDescricao(), BigDecimal.ZERO);
				pagamentos.put(tipoPos.getTipoDocumentoFinalizador().getDescricao(),
						fPagAtual.add(Util.seBigDecimalNullOrZeroEntao(sql.getBigDecimal(""), BigDecimal.ZERO)));
				pagamentosPorNotaFiscal.put(idMovimento, pagamentos);
			}
			// The payment result is closed before the item query opens; the item loop needs only
			// the map built here.
			sql.close();

			// Item query for the same notes and period; each row is checked by the tests below and
			// may add to several keys of resposta.
			USelect uSqlItens = new USelect(OrderDetails.IiIIiiiiiiIiiI(""));
			uSqlItens.add(new ColunaSQL(""));
			uSqlItens.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
			uSqlItens.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
			uSqlItens.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
			uSqlItens.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
			uSqlItens.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
			uSqlItens.add(new ColunaSQL(""));
			uSqlItens.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
			uSqlItens.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
			uSqlItens.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
			uSqlItens.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
			uSqlItens.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
			uSqlItens.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
			uSqlItens.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));

			uSqlItens.add(new Condicao("", Operador.CONTIDO_EM, (Long[]) Util.lista2Array(Long.class, idsNotas)));
			uSqlItens.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicioPeriodo));
			uSqlItens.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fimPeriodo));

			Sql sql2 = new Sql(uSqlItens);
			sql2.executaQuery();

			while (sql2.next()) {
				// The block below runs only when this value is present and non-zero; each inner
				// test then adds its own amount under a fixed key, so one row can raise several
				// keys at once.
				if (!Util.bigDecimalNullOrZero(sql2.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI("")))) {
					if (!Util.bigDecimalNullOrZero(sql2.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI("")))) {
						resposta.put("", resposta.getOrDefault("", BigDecimal.ZERO).add(sql2.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI(""))));
					}

					if (!Util.bigDecimalNullOrZero(sql2.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI("")))) {
						resposta.put(OrderDetails.IiIIiiiiiiIiiI(""),
								resposta.getOrDefault(BarCodeUtil.IiIIiiiiiiIiiI(""), BigDecimal.ZERO).add(sql2.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI(""))));
					}

					if (!Util.bigDecimalNullOrZero(sql2.getBigDecimal(""))) {
						resposta.put(BarCodeUtil.IiIIiiiiiiIiiI(""),
								resposta.getOrDefault(OrderDetails.IiIIiiiiiiIiiI(""), BigDecimal.ZERO).add(sql2.getBigDecimal("")));
					}

					if (!Util.bigDecimalNullOrZero(sql2.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI("")))) {
						resposta.put(OrderDetails.IiIIiiiiiiIiiI(""),
								resposta.getOrDefault(BarCodeUtil.IiIIiiiiiiIiiI(""), BigDecimal.ZERO).add(sql2.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI(""))));
					}

					if (!Util.bigDecimalNullOrZero(sql2.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI("")))) {
						resposta.put("", resposta.getOrDefault("", BigDecimal.ZERO).add(sql2.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI(""))));
					}

					if (!Util.bigDecimalNullOrZero(sql2.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI("")))) {
						resposta.put(OrderDetails.IiIIiiiiiiIiiI(""),
								resposta.getOrDefault(BarCodeUtil.IiIIiiiiiiIiiI(""), BigDecimal.ZERO).add(sql2.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI(""))));
					}

					if (!Util.bigDecimalNullOrZero(sql2.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI("")))) {
						resposta.put("", resposta.getOrDefault("", BigDecimal.ZERO).add(sql2.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI(""))));
					}
				}

				// Movement value: the first amount, minus the second when the second is non-zero.
				// For example, 100.00 with 15.00 gives 85.00, added under the key read from the
				// row; a result of zero adds nothing, so no zero entries come from this step.
				if (!Util.bigDecimalNullOrZero(sql2.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI("")))) {

					BigDecimal valorMovimento = sql2.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI(""));
					if (!Util.bigDecimalNullOrZero(sql2.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI("")))) {
						valorMovimento = valorMovimento.subtract(sql2.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI("")));
					}

					if (!Util.bigDecimalNullOrZero(valorMovimento)) {
						resposta.put(sql2.getString(BarCodeUtil.IiIIiiiiiiIiiI("")),
								resposta.getOrDefault(sql2.getString(OrderDetails.IiIIiiiiiiIiiI("")), BigDecimal.ZERO).add(valorMovimento));
					}
				}

				// When either amount is non-zero, the payment totals gathered in the first query
				// for this row's document are merged into resposta by description. A document with
				// no recorded payments goes on to the next row; since this is the last step of the
				// loop body, nothing else is skipped.
				if (!Util.bigDecimalNullOrZero(sql2.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI(""))) || !Util.bigDecimalNullOrZero(sql2.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI("")))) {
					HashMap<String, BigDecimal> meiosPagamento = pagamentosPorNotaFiscal.get(sql2.getLong(""));
					if (Util.mapNullOrEmpty(meiosPagamento)) {
						continue;
					}
					for (Map.Entry<String, BigDecimal> meioPagamento : meiosPagamento.entrySet()) {
						resposta.put(meioPagamento.getKey(), resposta.getOrDefault(meioPagamento.getKey(), BigDecimal.ZERO).add(meioPagamento.getValue()));
					}
				}

			}
			sql2.close();
		}

		// Orders (origin 1) read their payment rows directly within the period, without the
		// per-document map.
		if (!Util.listNullOrEmpty(idsPedido)) {
			USelect uSqlMeiosPagamentoParciais = new USelect(OrderDetails.IiIIiiiiiiIiiI(""));
			uSqlMeiosPagamentoParciais.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
			uSqlMeiosPagamentoParciais.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
			uSqlMeiosPagamentoParciais.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
			uSqlMeiosPagamentoParciais.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { OrderDetails.IiIIiiiiiiIiiI("") }));
			uSqlMeiosPagamentoParciais.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
			uSqlMeiosPagamentoParciais.add(new Referencia("", OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
			uSqlMeiosPagamentoParciais.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicioPeriodo));
			uSqlMeiosPagamentoParciais.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fimPeriodo));
			uSqlMeiosPagamentoParciais.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) Util.lista2Array(Long.class, idsPedido)));

			Sql sql2 = new Sql(uSqlMeiosPagamentoParciais);
			sql2.executaQuery();

			while (sql2.next()) {
				String fPag = sql2.getString(BarCodeUtil.IiIIiiiiiiIiiI(""));
				BigDecimal valor = sql2.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI(""));
				BigDecimal valorCheque = sql2.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI(""));
				String formaPagamento = sql2.getString(OrderDetails.IiIIiiiiiiIiiI(""));
				// When the row's payment form matches the CHEQUE id and a cheque value is present,
				// that value is added negated under a separate key. For example, 40.00 in cheques
				// lowers that key by 40.00, while the row's own amount is still added just below.
				if (FormaPagamentoNFE.CHEQUE.getId().equals(formaPagamento) && !Util.bigDecimalNullOrZero(valorCheque)) {
					resposta.put(OrderDetails.IiIIiiiiiiIiiI(""),
							resposta.getOrDefault(BarCodeUtil.IiIIiiiiiiIiiI(""), BigDecimal.ZERO).add(valorCheque.negate()));

				}

				// Every row adds its amount under its own payment description, with null counted
				// as zero; rows of 20.00 and 5.00 with the same description add 25.00 to it.
				resposta.put(fPag, resposta.getOrDefault(fPag, BigDecimal.ZERO).add(Util.seBigDecimalNullOrZeroEntao(valor, BigDecimal.ZERO)));
			}
			sql2.close();
		}
		return resposta;
	}

	// Details whose origin equals 1 go to the order branch of buscaMeiosPagamentoVendas; every
	// other value goes to the note branch.
	private boolean isOrigemUm(DREDetalhe detalhe) {
		return detalhe.getOrigem() == 1;
	}

	// Builds the list of product types to include from twelve boolean branch properties, 282 to
	// 293, each adding one type when set. Types are added in the fixed order shown, and the list
	// is empty if no property is set. PropriedadeRN is asked for each property on every call.
	public List<TipoProduto> getListaTiposProduto(Filial filial) {
		List<TipoProduto> consideraTipoProds = new ArrayList<>();
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 282))
			consideraTipoProds.add(TipoProduto.MERCADORIA_PARA_REVENDA);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 283))
			consideraTipoProds.add(TipoProduto.MATERIA_PRIMA);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 284))
			consideraTipoProds.add(TipoProduto.EMBALAGEM);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 285))
			consideraTipoProds.add(TipoProduto.PRODUTO_EM_PROCESSO);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 286))
			consideraTipoProds.add(TipoProduto.PRODUTO_ACABADO);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 287))
			consideraTipoProds.add(TipoProduto.SUBPRODUTOS);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 288))
			consideraTipoProds.add(TipoProduto.PRODUTO_INTERMEDIARIO);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 289))
			consideraTipoProds.add(TipoProduto.MATERIAL_USO_CONSUMO);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 290))
			consideraTipoProds.add(TipoProduto.ATIVO_IMOBILIZADO);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 291))
			consideraTipoProds.add(TipoProduto.SERVICOS);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 292))
			consideraTipoProds.add(TipoProduto.OUTROS_INSUMOS);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 293))
			consideraTipoProds.add(TipoProduto.OUTROS);
		return consideraTipoProds;
	}

	// Same lookup without an origin account: it delegates with idContaOrigem null, so the fallback
	// chain is product, branch, alternate branch.
	public HierarquiaPlanoContas buscaPlanoContas(Long idContaProduto, Long idContaFilial, Long idContaFilialAlt, Map<Long, HierarquiaPlanoContas> cachePlanoContas) {
		return buscaPlanoContas(idContaProduto, null, idContaFilial, idContaFilialAlt, cachePlanoContas);
	}

	// Returns the first account found in the order product, origin, branch, alternate branch. An
	// id that is null or zero is skipped, and a later id is tried only while nothing has been
	// found. For example, product 0, origin null and branch 15 returns the account for 15 without
	// trying the alternate id. If all miss, the result is null. Every lookup goes through
	// cachePlanoContas.
	public HierarquiaPlanoContas buscaPlanoContas(Long idContaProduto, Long idContaOrigem, Long idContaFilial, Long idContaFilialAlt, Map<Long, HierarquiaPlanoContas> cachePlanoContas) {
		HierarquiaPlanoContas planoConta = null;

		if (!Util.longNullOuZero(idContaProduto)) {
			planoConta = buscaPlanoContas(cachePlanoContas, idContaProduto);
		}
		if (planoConta == null && !Util.longNullOuZero(idContaOrigem)) {
			planoConta = buscaPlanoContas(cachePlanoContas, idContaOrigem);
		}
		if (planoConta == null && !Util.longNullOuZero(idContaFilial)) {
			planoConta = buscaPlanoContas(cachePlanoContas, idContaFilial);
		}
		if (planoConta == null && !Util.longNullOuZero(idContaFilialAlt)) {
			planoConta = buscaPlanoContas(cachePlanoContas, idContaFilialAlt);
		}
		return planoConta;
	}

	// Looks the id up in the caller's map first and, on a miss, loads it through
	// HierarquiaPlanoContasRN and stores the result under that id. The map belongs to the caller
	// and is changed here, so passing the same map across calls avoids reloading accounts already
	// found.
	public HierarquiaPlanoContas buscaPlanoContas(Map<Long, HierarquiaPlanoContas> cachePlanoContas, Long conta) {
		HierarquiaPlanoContas planoConta;
		planoConta = cachePlanoContas.get(conta);
		if (planoConta == null) {
			planoConta = HierarquiaPlanoContasRN.getInstance().buscarPorId(conta);
			cachePlanoContas.put(conta, planoConta);
		}
		return planoConta;
	}

	// A null listener is ignored, so callers can run without progress reporting.
	public void definirMensagemProgresso(CustoProdutoListener listener, String message) {
		if (listener != null) {
			listener.setMensagem(message);
		}
	}

	// Advances progress only when a listener is present; with null, nothing happens.
	public void incrementarProgresso(CustoProdutoListener listener) {
		if (listener != null) {
			listener.atualizador();
		}
	}

	// Returns the standard cost for one product, branch and cost type, using cacheCustoPadrao.
	// With the PRECO_POR_FILIAL feature active, the branch cost is tried first, and the general
	// product cost is used if it is null or zero; otherwise only the general cost is read. For
	// example, a branch cost of 0 and a general cost of 12.30 returns 12.30, and that value is
	// cached for the key.
	public BigDecimal buscaCustoPadraoEComFilial(String idProduto, TipoCalculoCusto tipoCustoTotal, Long idFilial) {
		// The key combines product id, branch id and cost type as text, so the same product on
		// another branch or with another cost type gets its own entry.
		String chave = idProduto + "" + idFilial + "" + tipoCustoTotal;

		BigDecimal custoPadrao = cacheCustoPadrao.get(chave);
		if (custoPadrao != null) {
			return custoPadrao;
		}

		// The feature check runs only on a cache miss, so a key already cached keeps its value
		// whatever the check would give now.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			custoPadrao = buscaCustoPadraoPorFilial(idProduto, tipoCustoTotal, idFilial);
			if (Util.bigDecimalNullOrZero(custoPadrao)) {
				custoPadrao = buscaCustoPadraoSemFilial(idProduto, tipoCustoTotal);
			}
		} else {
			custoPadrao = buscaCustoPadraoSemFilial(idProduto, tipoCustoTotal);
		}

		// The result is cached even when it is ZERO, so a product with no cost is not queried
		// again.
		cacheCustoPadrao.put(chave, custoPadrao);
		return custoPadrao;
	}

	// Reads the four cost values for the product on the given branch and reduces them with
	// trataBuscaDoCustoPadrao. Each row overwrites the previous result, so with several rows the
	// last one read wins; with no rows, ZERO is returned.
	private BigDecimal buscaCustoPadraoPorFilial(String idProduto, TipoCalculoCusto tipoCustoTotal, Long idFilial) {
		BigDecimal custoTotal = BigDecimal.ZERO;

		USelect usql;
		usql = new USelect(BarCodeUtil.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));

		usql.add(new Referencia("", OrderDetails.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));

		usql.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		usql.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		Sql sql = new Sql(usql);
		sql.executaQuery();

		while (sql.next()) {
			custoTotal = trataBuscaDoCustoPadrao(tipoCustoTotal, sql.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI("")), sql.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI("")),
					sql.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI("")), sql.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI("")));
		}
		sql.close();

		return custoTotal;
	}

	// Same reduction as buscaCustoPadraoPorFilial but filtered only by product; with no rows it
	// returns ZERO, and with several the last row read wins.
	private BigDecimal buscaCustoPadraoSemFilial(String idProduto, TipoCalculoCusto tipoCustoTotal) {
		BigDecimal custoTotal = BigDecimal.ZERO;
		USelect usql;
		usql = new USelect(OrderDetails.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));

		usql.add(new Referencia("", ""));

		usql.add(new Condicao("", Operador.IGUAL, idProduto));

		Sql sql = new Sql(usql);
		sql.executaQuery();

		while (sql.next()) {
			custoTotal = trataBuscaDoCustoPadrao(tipoCustoTotal, sql.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI("")), sql.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI("")),
					sql.getBigDecimal(BarCodeUtil.IiIIiiiiiiIiiI("")), sql.getBigDecimal(OrderDetails.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		return custoTotal;
	}

	// Picks one cost from the four read values. CUSTO_MEDIO_ATUAL takes the average cost and
	// CUSTO_AQUISICAO_ATUAL the current acquisition cost. Any other type takes custoEC, or custo
	// when custoEC is null or zero. A null or zero pick becomes ZERO with no further fallback. For
	// example, another type with custoEC 0 and custo 9.90 gives 9.90, while CUSTO_MEDIO_ATUAL with
	// a null average gives ZERO even if custo is set.
	private BigDecimal trataBuscaDoCustoPadrao(TipoCalculoCusto tipoCustoTotal, BigDecimal custoMedio, BigDecimal custoAtual, BigDecimal custoEC, BigDecimal custo) {
		BigDecimal custoPadrao = Util.bigDecimalNullOrZero(custoEC) ? custo : custoEC;
		if (tipoCustoTotal.equals(TipoCalculoCusto.CUSTO_MEDIO_ATUAL)) {
			custoPadrao = custoMedio;
		} else if (tipoCustoTotal.equals(TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL)) {
			custoPadrao = custoAtual;
		}

		return Util.seBigDecimalNullOrZeroEntao(custoPadrao, BigDecimal.ZERO);
	}

	// Splits the inclusive range into calendar-month periods. The first starts at dataInicial, and
	// each ends at its month's last day or at dataFinal, whichever is earlier. For example, a
	// start on the 15th and an end on the 10th two months later give three periods: the 15th to
	// month end, the whole middle month, and the 1st to the 10th. Equal dates give a single
	// one-day period.
	protected List<DREPeriodo> getListaPeriodoMeses(LocalDate dataInicial, LocalDate dataFinal) {
		List<DREPeriodo> periodos = new ArrayList<>();
		LocalDate dataAtual = dataInicial;

		if (dataAtual.isBefore(dataFinal) || dataAtual.isEqual(dataFinal)) {
			while (dataAtual.isBefore(dataFinal) || dataAtual.isEqual(dataFinal)) {
				LocalDate dataInicio = dataAtual;
				LocalDate dataFim = dataAtual.with(TemporalAdjusters.lastDayOfMonth());
				if (dataFim.isAfter(dataFinal)) {
					dataFim = dataFinal;
				}
				DREPeriodo periodo = new DREPeriodo();
				periodo.setDataInicial(dataInicio);
				periodo.setDataFinal(dataFim);
				periodos.add(periodo);
				// The next period starts the day after this one ends, which is the first of the
				// next month; once that passes dataFinal, the loop stops.
				dataAtual = dataFim.plusDays(1);
			}
		} else {
			// When dataInicial is after dataFinal, the range is not split: a single period is
			// returned with the dates as given, still reversed.
			DREPeriodo periodo = new DREPeriodo();
			periodo.setDataInicial(dataInicial);
			periodo.setDataFinal(dataFinal);
			periodos.add(periodo);
		}
		return periodos;
	}

	// Checks only that both dates are present; their order is not checked here, and reversed dates
	// are handled by getListaPeriodoMeses.
	protected void validaData(LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		if (dataInicial == null || dataFinal == null) {
			throw new UnicoMensagemUsuarioException(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""));
		}
	}

	// Limits a month-by-month comparison to twelve periods; outside comparative mode any number of
	// periods is allowed.
	protected void validaDadosBuscaComparativoMensal(boolean isComparativoMensal, List<DREPeriodo> periodos) throws UnicoMensagemUsuarioException {
		if (!isComparativoMensal) {
			return;
		}
		int qtdMesesMaximoComparativoMensal = 12;
		// Exactly twelve periods are allowed. Because partial months count, a range from the
		// middle of one month to the middle of the same month a year later gives thirteen periods
		// and is rejected.
		if (periodos.size() > qtdMesesMaximoComparativoMensal) {
			throw new UnicoMensagemUsuarioException(BarCodeUtil.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""));
		}
	}

	// Complement of isOrigemUm, so each detail falls into exactly one of the two lists in
	// buscaMeiosPagamentoVendas.
	private boolean isNaoOrigemUm(DREDetalhe detalhe) {
		return !isOrigemUm(detalhe);
	}

}
