/*
 * Builds a DRE report for a set of branches over a date range by running a fixed sequence of
 * queries and folding each row into the report's sections. montaDRE reads its settings from the
 * session's branch and decides which stages run: stock inventory for CMV mode, cost of goods
 * through the cost cache or through standard cost, non-sale outgoing notes, taxes from notes or
 * from finance, and the Simples Nacional apuração. It also drives an optional progress listener.
 * The entry, outgoing, transport, finance and cash stages share instance maps that merge rows into
 * one cost, expense or tax bucket per account id. The order of the stages matters because the
 * standard-cost CMV reads sales quantities and returns collected by earlier stages.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ApuracaoSimplesNacional;
import br.telnerio.commons.domain.pojo.CalculoIcmsCupom;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumMeses;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.ApuracaoSimplesNacionalRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.financeiro.enums.ModoCalculoCustoDRE;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRE;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustoOperacional;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREDespesaOperacional;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREDetalhe;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREImposto;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREPeriodo;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DRERN extends AbstractDRERN {
	
	/**
	 * Chart-of-accounts map, created on first use and passed to every buscaPlanoContas call, so
	 * all stages of one report share the same map.
	 */
	private HashMap<Long, HierarquiaPlanoContas> cachePlanoContas;
	/**
	 * One DRECustoOperacional per account id across every stage. A bucket is added to the DRE only
	 * when it is first created, so later rows for the same account, from any source, add to that
	 * same object. Rows with no linked account use id 0.
	 */
	private HashMap<Long, DRECustoOperacional> mapCustoPorConta;
	/**
	 * One DREDespesaOperacional per account id, shared by all stages in the same way as the cost
	 * map. It is registered in the DRE on first creation and then only accumulated.
	 */
	private HashMap<Long, DREDespesaOperacional> mapDespesaPorConta;
	/**
	 * Tax buckets per account id, added to the DRE's other-taxes group on first creation. Only the
	 * finance-without-origin, cash and discount stages fill this map.
	 */
	private HashMap<Long, DREImposto> mapImpostoPorConta;
			
	/**
	 * Returns a fresh object on each call, so the per-account maps start empty. Use one instance
	 * per montaDRE call: a bucket already held in the maps is not re-added to a new DRE, so its
	 * rows would land on the earlier report.
	 */
	public static DRERN getInstance() {
		return new DRERN();
	}
	
	/**
	 * Lazy getter. Each of the four getters creates its map on first use and returns that same map
	 * afterwards.
	 */
	private HashMap<Long, HierarquiaPlanoContas> getCachePlanoContas() {
		if (this.cachePlanoContas == null) {
			this.cachePlanoContas = new HashMap<Long, HierarquiaPlanoContas>();
		}
		return cachePlanoContas;
	}
	
	/**
	 * Used by every account-routing stage to find or register the cost bucket of an account id.
	 */
	private HashMap<Long, DRECustoOperacional> getMapCustoPorConta() {
		if (this.mapCustoPorConta == null) {
			this.mapCustoPorConta = new HashMap<Long, DRECustoOperacional>();
		}
		return mapCustoPorConta;
	}

	private HashMap<Long, DREDespesaOperacional> getMapDespesaPorConta() {
		if (this.mapDespesaPorConta == null) {
			this.mapDespesaPorConta = new HashMap<Long, DREDespesaOperacional>();
		}
		return mapDespesaPorConta;
	}

	private HashMap<Long, DREImposto> getMapImpostoPorConta() {
		if (this.mapImpostoPorConta == null) {
			this.mapImpostoPorConta = new HashMap<Long, DREImposto>();
		}
		return mapImpostoPorConta;
	}

	/**
	 * Validates the range, reads every setting from the session's branch rather than from the
	 * listed branches, then runs the stages in a fixed order and returns the filled DRE. The
	 * listener is optional; when it is null, no progress is reported. Throws
	 * UnicoMensagemUsuarioException from date validation, from the inventory stage, or when taxes
	 * from finance are combined with an acquisition-cost type.
	 */
	public DRE montaDRE(final Sessao sessao, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal, final CustoProdutoListener listener) throws UnicoMensagemUsuarioException {
		validaData(dataInicial, dataFinal);
		// The cost type and the cost mode are resolved by enum id from properties 805 and 804. The
		// calls made later on tipoCalculoCusto and modoCalculoCustoDRE need both lookups to have
		// found a value.
		final TipoCalculoCusto tipoCalculoCusto = (TipoCalculoCusto) EnumUtils.getPorId(TipoCalculoCusto.class, PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 805));
		final ModoCalculoCustoDRE modoCalculoCustoDRE = EnumUtils.getPorId(ModoCalculoCustoDRE.class, PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 804));
		final boolean processarImpostosDoFinanceiro = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 875);
		final boolean processarSaidaNaoVenda = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 874);
		final boolean utilizarDevolucao = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 807);
		// Product types configured for the session branch. They are only used by the inventory
		// reads in CMV mode.
		final List<TipoProduto> tiposProduto = getListaTiposProduto(sessao.getFilial());
		// Both flags can be true at once when the list mixes tax regimes. An empty list leaves
		// both flags false.
		final boolean possuiSimplesNacional = filiais.stream().anyMatch(Filial::isSimplesNacional);
		final boolean possuiLucroRealPresumido = filiais.stream().anyMatch(f -> !f.isSimplesNacional());
		// Property 873 only matters in DRE_GERENCIAL mode; in any other mode the flag is false
		// whatever the setting. The flag is later passed to processaVendas and to the netting of
		// returns in the standard-cost CMV.
		final boolean incluirServicosCustoGerencial = ModoCalculoCustoDRE.DRE_GERENCIAL.equals(modoCalculoCustoDRE) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 873) ? Boolean.TRUE : Boolean.FALSE;
		final boolean montarComparativoMensal = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 983);
		
		// Taking taxes from finance is refused for the two acquisition-cost types. The check runs
		// before any property is written or any query is made.
		if (processarImpostosDoFinanceiro && tipoCalculoCusto.in(TipoCalculoCusto.CUSTO_AQUISICAO_DATA, TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL)) {
			throw new UnicoMensagemUsuarioException(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}
		
		// Writes the resolved mode back to property 804 for the session, so the stored setting
		// holds the id that this report used.
		PropriedadeRN.getInstance().setPropriedade(sessao, 804, modoCalculoCustoDRE.getId());
		
		// The branch list is split by regime. Non-Simples branches go to the note and PDV tax
		// stage, and Simples branches go to the apuração stage.
		final List<Filial> filiaisSimplesNacional = filiais.stream().filter(Filial::isSimplesNacional).collect(Collectors.toList());
		final List<Filial> filiaisNaoSimplesNacional = filiais.stream().filter(f -> !f.isSimplesNacional()).collect(Collectors.toList());
		
		if (listener != null) {
			// Eight base steps plus one for each regime that has branches; a list holding both
			// regimes gives 10. buscaInventario also increments the listener on its own, two steps
			// per period.
			int totalListas = 8;
			
			if (!Util.listNullOrEmpty(filiaisNaoSimplesNacional)) {
				totalListas ++;
			}
			
			if (!Util.listNullOrEmpty(filiaisSimplesNacional)) {
				totalListas ++;
			}
			
			listener.setTotalLinhas(totalListas);
		}
		
		final DRE dre = new DRE();
		dre.setPossuiFilialLucroRealPresumido(possuiLucroRealPresumido);
		dre.setPossuiFilialSimplesNacional(possuiSimplesNacional);
		dre.setProcessarImpostosPeloFinanceiro(processarImpostosDoFinanceiro);
		dre.setModoCalculoCustoDRE(modoCalculoCustoDRE);
		dre.setComparativoMensal(montarComparativoMensal);
		// The month list is built from the range first, because the comparative check validates it
		// together with the comparative flag.
		dre.setListaPeriodo(getListaPeriodoMeses(dataInicial, dataFinal));
		
		validaDadosBuscaComparativoMensal(dre.isComparativoMensal(), dre.getListaPeriodo());
		
		// Only CMV mode reads opening and closing stock. The other modes derive cost from the
		// sales instead.
		if (modoCalculoCustoDRE.equals(ModoCalculoCustoDRE.CMV)) {
			buscaInventario(sessao, dre, filiais, dataInicial, dataFinal, tipoCalculoCusto, utilizarDevolucao, tiposProduto, listener);
			incrementarProgresso(listener);
		}
		
		definirMensagemProgresso(listener, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
		// The last argument reaches processaVendas as its utilizarDevolucao parameter. That
		// parameter decides whether returned quantities are read and netted from the cached CMV.
		processaVendas(dre, filiais, dataInicial, dataFinal, tipoCalculoCusto, modoCalculoCustoDRE, incluirServicosCustoGerencial);
		incrementarProgresso(listener);
		
		definirMensagemProgresso(listener, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		// Entry notes must run before processaCustoMercadoriaVendida, which reads the sales
		// returns that this stage adds to the deductions.
		processaNotasEntrada(dre, filiais, dataInicial, dataFinal);
		processaConhecimentosTransporteEntrada(dre, filiais, dataInicial, dataFinal);
		incrementarProgresso(listener);
		
		// The standard-cost CMV runs only when the cost management feature is off. With the
		// feature on, processaVendas has already set the CMV from the cost cache, so in
		// DRE_GERENCIAL mode exactly one of the two sets it.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && modoCalculoCustoDRE.equals(ModoCalculoCustoDRE.DRE_GERENCIAL)) {
			processaCustoMercadoriaVendida(dre, tipoCalculoCusto, incluirServicosCustoGerencial);
		}
		
		// Non-sale outgoing notes are read only when property 874 is set. The progress step after
		// the block is counted either way.
		if (processarSaidaNaoVenda) {
			definirMensagemProgresso(listener, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			processaNotasSaidaNaoVenda(dre, filiais, dataInicial, dataFinal);
		}
			
		incrementarProgresso(listener);
		definirMensagemProgresso(listener, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		processaLancamentosFinanceiro(dre, filiais, dataInicial, dataFinal);		
		// processarImpostosDoFinanceiro decides whether tax-type payables are kept here. The same
		// flag disables processaImpostos below, so tax-type payables and note taxes are not both
		// taken.
		processaContasPagarReceberSemOrigem(dre, filiais, dataInicial, dataFinal, processarImpostosDoFinanceiro);
		
		incrementarProgresso(listener);
		definirMensagemProgresso(listener, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
		// Cash entries and current-account discounts run after finance and reuse the same account
		// buckets, so amounts from these sources add to buckets already opened by notes or
		// payables.
		processaLancamentosCaixaSemEvento(dre, filiais, dataInicial, dataFinal);
		
		definirMensagemProgresso(listener, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		processaDescontosFinanceiroContaCorrente(dre, filiais, dataInicial, dataFinal);

		// Note and PDV taxes are computed only for non-Simples branches, and only when finance is
		// not the tax source.
		if (!processarImpostosDoFinanceiro && !Util.listNullOrEmpty(filiaisNaoSimplesNacional)) {
			incrementarProgresso(listener);
			definirMensagemProgresso(listener, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			processaImpostos(dre, filiaisNaoSimplesNacional, dataInicial, dataFinal);
		}
		
		// Simples Nacional values come from the stored apuração rather than from the notes.
		if (!Util.listNullOrEmpty(filiaisSimplesNacional)) {
			incrementarProgresso(listener);
			definirMensagemProgresso(listener, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			processaSimplesNacional(dre, filiaisSimplesNacional, dataInicial, dataFinal);
		}
		
		incrementarProgresso(listener);
		definirMensagemProgresso(listener, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
		
		return dre;
	}

	/**
	 * Fills opening and closing stock values by calling the single-date buscaInventario overload.
	 * It does this either once per month of the comparative list or once for the whole range.
	 */
	private void buscaInventario(final Sessao sessao, final DRE dre, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal, final TipoCalculoCusto tipoCalculoCusto, final boolean utilizarDevolucao, final List<TipoProduto> tiposProduto, final CustoProdutoListener listener) throws UnicoMensagemUsuarioException {
		final DRERN self = this;
		
		// In comparative mode, one DRECustosOperacionais per period is appended to
		// getListaCustosOperacionais. Otherwise the DRE's single getCustosOperacionais receives
		// both values. A comparative DRE with an empty period list gets no inventory at all.
		if (dre.isComparativoMensal()) {
			if (!Util.listNullOrEmpty(dre.getListaPeriodo())) {
				for (final DREPeriodo p: dre.getNovaListaPeriodo()) {
					final DRECustosOperacionais itemCusto = new DRECustosOperacionais();
					
					if (listener != null) {
						self.incrementarProgresso(listener);
						self.definirMensagemProgresso(listener, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + p.getDataInicial() + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
					}
					
					// Opening stock is read on the day before the period starts, so a period
					// starting on the 1st takes the balance of the last day of the previous month.
					// Closing stock is read on the period's last day.
					itemCusto.setDataInicial(p.getDataInicial());
					
					// estoque inicial é o saldo anterior a data de início
					itemCusto.setValorEstoqueInicial(self.buscaInventario(sessao, filiais, itemCusto.getDataInicial().minusDays(1), tipoCalculoCusto, utilizarDevolucao, tiposProduto));
					
					if (listener != null) {
						self.incrementarProgresso(listener);
						self.definirMensagemProgresso(listener, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + p.getDataFinal() + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
					}
					
					// estoque final é o saldo até a data de fim
					itemCusto.setDataFinal(p.getDataFinal());
					// Each stock value is a separate read, so a twelve-month comparison makes 24
					// inventory reads and reports 24 progress steps.
					itemCusto.setValorEstoqueFinal(self.buscaInventario(sessao, filiais, itemCusto.getDataFinal(), tipoCalculoCusto, utilizarDevolucao, tiposProduto));
					
					dre.getListaCustosOperacionais().add(itemCusto);
				}
			}
			
		} else {
			// The non-comparative path also reports two progress steps, one before each of its two
			// reads.
			if (listener != null) {
				self.incrementarProgresso(listener);
				self.definirMensagemProgresso(listener, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			}
				
			// estoque inicial é o saldo anterior a data de início
			dre.getCustosOperacionais().setValorEstoqueInicial(self.buscaInventario(sessao, filiais, dataInicial.minusDays(1), tipoCalculoCusto, utilizarDevolucao, tiposProduto));
			
			if (listener != null) {
				self.incrementarProgresso(listener);
				self.definirMensagemProgresso(listener, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			}
				
			// estoque final é o saldo até a data de fim
			dre.getCustosOperacionais().setValorEstoqueFinal(self.buscaInventario(sessao, filiais, dataFinal, tipoCalculoCusto, utilizarDevolucao, tiposProduto));	
		}
	}
	
	/**
	 * Reads every sale item in the range, builds one DREDetalhe per row with its quantities and
	 * taxes, and files it as a goods sale or a service by its record type. When the cost
	 * management feature is on in DRE_GERENCIAL mode, it then prices the collected goods sales
	 * through the cost and price caches. This sets the CMV total and its monthly split.
	 */
	private void processaVendas(final DRE dre, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal, final TipoCalculoCusto tipoCalculoCusto, final ModoCalculoCustoDRE modoCalculoCustoDRE, final boolean utilizarDevolucao) {
		// Distinct product and branch ids seen in the rows, kept in first-seen order. They narrow
		// the cost and price caches after the loop.
		final Set<Long> idProdutos = new LinkedHashSet<>(); 
		final Set<Long> idFiliais = new LinkedHashSet<>();
		final Sql sql = new Sql(getUSelectVendas(filiais, dataInicial, dataFinal, utilizarDevolucao));
		// Per-call cache that supplies CalculoPisCofins with the row's branch.
		final CacheLocal cacheLocal = new CacheLocal(); 
		
		sql.executaQuery();
		while (sql.next()) {
			final Integer isPdv = sql.getInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			// A null or zero PDV flag gives origem 2, and any other value gives origem 1. For
			// example, flag 0 gives 2 and flag 1 gives 1. Only rows with origem 1 have their taxes
			// recomputed below.
			final int origem = Util.intNullOuZero(isPdv) ? 2 : 1;
			final ModeloNotaFiscal modelo = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
			final LocalDate data = sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final Long idNota = sql.getLong("");
			final String numeroNota = sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final String codigoProduto = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final String descricaoProduto = sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final BigDecimal valorTotal = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final BigDecimal quantidade = sql.getBigDecimal("");
			final BigDecimal quantidadeOriginal = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			// The returned quantity is read only when utilizarDevolucao is set. Otherwise it stays
			// null and the CMV netting below removes nothing.
			final BigDecimal quantidadeDevolucao = utilizarDevolucao ? sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) : null;
			final BigDecimal embalagem = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final BigDecimal precoUnitario = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final BigDecimal desconto = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final BigDecimal icmsFcp = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			BigDecimal icms = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			BigDecimal pis = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			BigDecimal cofins = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final String tipo = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final Long idFilial = sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final Long idProduto = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final LocalDateTime dataHora = sql.getDateTime(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			
			// calcula ICMS, PIS e COFINS do cupom, exceto para NFC-e e SAT
			if (origem == 1 && modelo != null && !modelo.in(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA, ModeloNotaFiscal.CUPOM_FISCAL_SAT)) {
				// The recomputed ICMS replaces the value read from the row and is also passed into
				// the PIS/COFINS calculation. Rows whose model id resolves to null keep the column
				// values.
				final CalculoIcmsCupom calculoIcms = new CalculoIcmsCupom(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), valorTotal);
				icms = calculoIcms.getValorIcms();
				
				final CalculoPisCofins calc = new CalculoPisCofins(CstPisCofins.getById(sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""))), quantidade, valorTotal, sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), icms, cacheLocal.getFilial(idFilial), sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				pis = calc.getValorPis();
				cofins = calc.getValorCofins();
			}
			
			// Null ids are left out, so they never narrow the cache filters.
			if (idProduto != null) {
				idProdutos.add(idProduto);
			}
			
			if (idFilial != null) {
				idFiliais.add(idFilial);
			}
			
			// A blank type column defaults to PRODUTO. Any other value is resolved by enum id.
			TipoRegistroProduto tipoRegistro = TipoRegistroProduto.PRODUTO; 
			if (!Util.stringNullOrEmpty(tipo)) {
				tipoRegistro = EnumUtils.getPorId(TipoRegistroProduto.class, tipo);
			}
			
			final DREDetalhe detalhe = new DREDetalhe(data, idNota, numeroNota, modelo, codigoProduto, descricaoProduto, valorTotal, tipoRegistro);
			detalhe.setIdProduto(idProduto);
			detalhe.setIdFilial(idFilial);
			detalhe.setDataHora(dataHora);
			detalhe.setQuantidade(quantidade);
			detalhe.setQuantidadeOriginal(quantidadeOriginal);
			detalhe.setQuantidadeDevolvida(quantidadeDevolucao);
			detalhe.setEmbalagem(embalagem);
			detalhe.setDescontos(desconto);
			detalhe.setPrecoUnitario(precoUnitario);
			detalhe.setIcms(icms);
			detalhe.setIcmsFcp(icmsFcp);
			detalhe.setPis(pis);
			detalhe.setCofins(cofins);
			detalhe.setOrigem(origem);
			
			// Goods sales also feed the per-branch quantity map that
			// processaCustoMercadoriaVendida multiplies by standard cost. Services keep quantities
			// by code only, without a branch.
			if (TipoRegistroProduto.PRODUTO.equals(tipoRegistro)) {
				dre.getReceitaOperacionalBruta().addVendaMercadoriasDetalhe(detalhe);
				dre.getReceitaOperacionalBruta().addQuantidadeProduto(codigoProduto, quantidade, idFilial);
			} else {
				dre.getReceitaOperacionalBruta().addPrestacaoServicoDetalhe(detalhe);
				dre.getReceitaOperacionalBruta().addQuantidadeServico(codigoProduto, quantidade);
			}			
		}
		
		sql.close();
		
		// Runs after the loop because the caches need the complete set of product and branch ids
		// seen in the sales.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) 
				&& modoCalculoCustoDRE.equals(ModoCalculoCustoDRE.DRE_GERENCIAL)) {
			
			// calcula o CMV a partir do cache da gestão de custos
			final List<Long> idProdutosList = new ArrayList<>(idProdutos);
			final List<Long> idFiliaisList = new ArrayList<>(idFiliais);
			
			// The last argument is true for the three current-cost types (CUSTO_AQUISICAO_ATUAL,
			// CUSTO_MEDIO_ATUAL, CUSTO_ULTIMA_COMPRA_ATUAL) and false for every other type.
			final CustoProdutoCacheRN custoProdutoCacheRN = new CustoProdutoCacheRN(OrigemRelatorioGestaoCustoPreco.DRE, 
																					Util.getListaIds(filiais), dataInicial, dataFinal, 
																					tipoCalculoCusto.in(TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL, TipoCalculoCusto.CUSTO_MEDIO_ATUAL, TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL));
			
			custoProdutoCacheRN.setIdsProdutosFiltro(idProdutosList);
			custoProdutoCacheRN.processar();
			
			// The price cache is limited to branches that had sales. The product filter is set
			// only when at least one product id was seen, so with no products the price cache runs
			// without that filter.
			final PrecoProdutoCache precoProdutoCache = new PrecoProdutoCache(Util.lista2Array(Long.class, idFiliaisList), dataInicial, dataFinal, false);
			if (!idProdutosList.isEmpty()) {
				precoProdutoCache.setIdsProdutosFiltro(Util.lista2Array(Long.class, idProdutosList));
				
			}
			precoProdutoCache.processar();
			
			BigDecimal totalValorCMV = BigDecimal.ZERO;
			final Map<String, DREPeriodo> mapaListaPeriodo = new HashMap<>();
			
			// Only goods sales are priced; service lines never enter this CMV.
			for (final DREDetalhe detalhe : dre.getReceitaOperacionalBruta().getListaVendaMercadorias()) {
				// ICMS plus FCP, and PIS plus COFINS, are passed as two sums, with null or zero
				// parts taken as zero. The per-unit CMV that CalculoCMV returns is then multiplied
				// by the line quantity.
				final CalculoCMV calculoCMV = new CalculoCMV(custoProdutoCacheRN, precoProdutoCache, detalhe.getIdFilial(), detalhe.getIdProduto(), detalhe.getDataHora(), detalhe.getQuantidade(), detalhe.getEmbalagem(), detalhe.getPrecoUnitario(), detalhe.getDescontos(), Util.seBigDecimalNullOrZeroEntao(detalhe.getIcms(), BigDecimal.ZERO).add(Util.seBigDecimalNullOrZeroEntao(detalhe.getIcmsFcp(), BigDecimal.ZERO)), Util.seBigDecimalNullOrZeroEntao(detalhe.getPis(), BigDecimal.ZERO).add(Util.seBigDecimalNullOrZeroEntao(detalhe.getCofins(), BigDecimal.ZERO)));
				
				// Periods are keyed by the formatted sale date and span the first to the last day
				// of that date's month. Rows that share a key share one DREPeriodo.
				final String keyPeriodo = Util.formataDataHora(detalhe.getData(), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
				
				DREPeriodo periodo = mapaListaPeriodo.get(keyPeriodo);
				if (periodo == null) {
					periodo = new DREPeriodo();
					periodo.setDataInicial(detalhe.getData().with(TemporalAdjusters.firstDayOfMonth()));
					periodo.setDataFinal(detalhe.getData().with(TemporalAdjusters.lastDayOfMonth()));
					mapaListaPeriodo.put(keyPeriodo, periodo);
				}
				
				BigDecimal valorCMV = detalhe.getQuantidade().multiply(calculoCMV.getCmv());
				
				final BigDecimal quantidadeDevolvida = detalhe.getQuantidadeDevolvida();
				if (!Util.bigDecimalNullOrZero(quantidadeDevolvida)) {
					// A return removes the returned share of the line's cost. For example,
					// quantity 10 at unit CMV 5 gives 50; with 2 returned the ratio is 0.2, and 50
					// × 0.2 = 10.00 is removed, so 40 is kept. The ratio keeps 20 decimals and the
					// removed amount is rounded to 2.
					valorCMV = valorCMV.subtract(valorCMV.multiply(quantidadeDevolvida.divide(detalhe.getQuantidade(), 20, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN));
				}
				
				periodo.addValor(valorCMV);
				totalValorCMV = totalValorCMV.add(valorCMV);
			}
			
			// Rounding to 2 places is applied once per period after summing, and once to the
			// total. The period values therefore need not add up exactly to the total.
			for(final DREPeriodo periodo : mapaListaPeriodo.values()) {
				periodo.setValor(periodo.getValor().setScale(2, RoundingMode.HALF_EVEN));
			}
			
			dre.getReceitaOperacionalBruta().setValorCMV(totalValorCMV.setScale(2, RoundingMode.HALF_EVEN));
			// The period list follows HashMap iteration order, not calendar order.
			dre.getReceitaOperacionalBruta().setListaPeriodoCMV(new ArrayList<>(mapaListaPeriodo.values()));
		}
	}

	/**
	 * Standard-cost CMV: for each branch and product, the summed sales quantity is multiplied by
	 * buscaCustoPadraoEComFilial. Returns are optionally netted, and in comparative mode the CMV
	 * is also split by month.
	 */
	private void processaCustoMercadoriaVendida(final DRE dre, final TipoCalculoCusto tipoCalculoCusto, final boolean incluirServicosCustoGerencial) {
		final DRERN self = this;
		BigDecimal acumuladorCMV = BigDecimal.ZERO;
		
		// calcula o CMV a partir do custo padrão 
		for (final Map.Entry<Long, HashMap<String, BigDecimal>> entry : dre.getReceitaOperacionalBruta().getMapQuantidadeProdutoPorFilial().entrySet()) {
			final Long idFilial = entry.getKey();
			
			for (final Map.Entry<String, BigDecimal> entryMap : entry.getValue().entrySet()) {
				final String codigoProduto = entryMap.getKey();
				acumuladorCMV = acumuladorCMV.add(entryMap.getValue().multiply(self.buscaCustoPadraoEComFilial(codigoProduto, tipoCalculoCusto, idFilial)));
			}
		}
		
		// desconta do CMV as devoluções agrupadas por filial e produto
		if (incluirServicosCustoGerencial) {
			// Returns come from the deductions filled by processaNotasEntrada and are grouped by a
			// key built from branch id and product code. Each group's total quantity times
			// standard cost is subtracted. This netting runs only when
			// incluirServicosCustoGerencial is true.
			final Map<String, List<DREDetalhe>> mapDevolucaoPorFilialProduto = dre.getDeducoesReceitaBruta().getListaDevolucoes().stream().collect(Collectors.groupingBy(o -> {
				return o.getIdFilial()	+ "" + o.getCodigoProduto();
			}));
			
			for (final Map.Entry<String, List<DREDetalhe>> entry : mapDevolucaoPorFilialProduto.entrySet()) {
				final Long idFilial = Long.parseLong(entry.getKey().split("")[0]);
				final String codigoProduto = entry.getKey().split("")[1];
				
				final BigDecimal quantidade = entry.getValue().stream().map(DREDetalhe::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
				final BigDecimal custoPadrao = self.buscaCustoPadraoEComFilial(codigoProduto, tipoCalculoCusto, idFilial);
				acumuladorCMV = acumuladorCMV.subtract(quantidade.multiply(custoPadrao));
			}
		}
		
		// The total is rounded to 2 places; the products are not rounded one by one first.
		dre.getReceitaOperacionalBruta().setValorCMV(acumuladorCMV.setScale(2, RoundingMode.HALF_EVEN));

		// The monthly split uses sales only, and returns are not subtracted per period.
		if (dre.isComparativoMensal() && !Util.listNullOrEmpty(dre.getReceitaOperacionalBruta().getListaVendaMercadorias())) {
			final Map<String, DREDetalhe> mapVendasPeriodo = new HashMap<>();
			for (final DREDetalhe detalhe: dre.getReceitaOperacionalBruta().getListaVendaMercadorias()){
				// The key combines the formatted date, the product code and the branch id, so each
				// product of each branch holds one summed quantity per key.
				final String keyPeriodo = Util.formataDataHora(detalhe.getData(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + detalhe.getCodigoProduto() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + detalhe.getIdFilial();
				
				DREDetalhe periodo = mapVendasPeriodo.get(keyPeriodo);
				if (periodo == null) {
					periodo = new DREDetalhe(detalhe.getData(), null, null, null, detalhe.getCodigoProduto(), null, BigDecimal.ZERO);
					periodo.setIdFilial(detalhe.getIdFilial());
					periodo.setQuantidade(BigDecimal.ZERO);
					mapVendasPeriodo.put(keyPeriodo, periodo);
				}
				
				periodo.setQuantidade(periodo.getQuantidade().add(detalhe.getQuantidade()));
			}
			
			if (!Util.mapNullOrEmpty(mapVendasPeriodo) && !Util.listNullOrEmpty(dre.getListaPeriodo())) {
				// Periods come from the DRE's month list. Sales whose key has no matching period
				// are skipped.
				final Map<String, DREPeriodo> mapListaPeriodo = dre.mapNovaListaPeriodo(true);
				
				for (final Map.Entry<String, DREDetalhe> mapEntry : mapVendasPeriodo.entrySet()) {
					final DREDetalhe detalhe = mapEntry.getValue();
					final EnumMeses mes = EnumUtils.getPorId(EnumMeses.class, detalhe.getData().getMonthValue());
					
					// The lookup key joins the month's short description with a formatted sale
					// date. It must have the same form as the keys produced by
					// mapNovaListaPeriodo(true), or every row is skipped.
					final DREPeriodo periodo = mapListaPeriodo.get(mes.getDescricaoResumida() + "" + Util.formataDataHora(detalhe.getData(), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
					if (periodo == null) {
						continue;
					}
					
					final BigDecimal custoPadrao = self.buscaCustoPadraoEComFilial(detalhe.getCodigoProduto(), tipoCalculoCusto, detalhe.getIdFilial());
					
					// Per-period values are summed without rounding and rounded to 2 places once
					// at the end.
					periodo.addValor(detalhe.getQuantidade().multiply(custoPadrao));
				}
				
				mapListaPeriodo.values().forEach(o -> {
					o.setValor(o.getValor().setScale(2, RoundingMode.HALF_EVEN));
				});
				
				dre.getReceitaOperacionalBruta().setListaPeriodoCMV(new ArrayList<>(mapListaPeriodo.values()));
			}
		}
	}
	
	/**
	 * Sorts entry note items into sales returns, merchandise purchases, or account-based cost and
	 * expense buckets.
	 */
	private void processaNotasEntrada(final DRE dre, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal) {
		final DRERN self = this;
		
		final Sql sql = new Sql(getUSelectEntradas(filiais, dataInicial, dataFinal));
		
		sql.executaQuery();

		// The shared account map is fetched once and reused for every row.
		final HashMap<Long, HierarquiaPlanoContas> auxMap = getCachePlanoContas();
		
		while (sql.next()) {
			final FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfeCFOP = EnumUtils.getPorId(FinalidadeEmissaoNfeCFOP.class, sql.getInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			final ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
			// Either of two flag columns equal to 1 marks the item as a merchandise purchase.
			final boolean comprasMercadorias = (sql.getInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) == 1 || sql.getInt(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")) == 1);
			final Long idNotaFiscal = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final Long idProduto = sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final Long idEntidade = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final Long idNaturezaOperacao = sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
					
			final DREDetalhe detalhe = new DREDetalhe(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), modeloNotaFiscal, sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), EnumUtils.getPorId(TipoRegistroProduto.class, sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))));
			detalhe.setIdFilial(sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
			// The quantity is the product of two columns, rounded to 6 decimals; for example, 3 ×
			// 12 gives 36.000000.
			detalhe.setQuantidade(sql.getBigDecimal("").multiply(sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))).setScale(6, RoundingMode.HALF_EVEN));
			
			// The return check comes first, so a return item that is also flagged as a purchase
			// counts only as a return.
			if (FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.equals(finalidadeEmissaoNfeCFOP)) {
				dre.getDeducoesReceitaBruta().addDevolucao(detalhe);
				
			} else if (comprasMercadorias) {
				dre.getCustosOperacionais().addCompra(detalhe);
				
			} else {				
				// Only items that are neither returns nor purchases look up an account. The lookup
				// uses the note, product, operation nature and entity ids together with the shared
				// map.
				final HierarquiaPlanoContas vinculoHierarquiaPlanoContas = self.buscaPlanoContas(idNotaFiscal, idProduto, idNaturezaOperacao, idEntidade, auxMap);
				
				// Defaults used when no account is linked: id 0 and cost nature. All unlinked
				// items therefore merge into the cost bucket with id 0.
				String codigo = "";
				Long idConta = 0L;
				String descricao = ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("");
				boolean naturezaCusto = true;
				
				if (vinculoHierarquiaPlanoContas != null) {
					// A NAO_SE_APLICA account drops the item entirely.
					if (TipoPlanoContas.NAO_SE_APLICA.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
						continue;
					}
					
					codigo = vinculoHierarquiaPlanoContas.getCodigo();
					idConta = vinculoHierarquiaPlanoContas.getId();
					descricao = vinculoHierarquiaPlanoContas.getNome();
					// Any account type other than CUSTO goes to expenses, IMPOSTO included.
					naturezaCusto = TipoPlanoContas.CUSTO.equals(vinculoHierarquiaPlanoContas.getTipoConta());
				}
				
				if (naturezaCusto) {
					// The bucket is registered in the DRE only the first time its account is seen.
					// Its code, id and name are rewritten on every row.
					DRECustoOperacional temp = self.getMapCustoPorConta().get(idConta);
					if (temp == null) {
						temp = new DRECustoOperacional();
						dre.getCustosOperacionais().addCusto(temp);
						self.getMapCustoPorConta().put(idConta, temp);
					}
					
					temp.setCodigoConta(codigo);
					temp.setIdConta(idConta);
					temp.setDescricaoConta(descricao);
					temp.addValor(detalhe);
				} else {
					DREDespesaOperacional temp = self.getMapDespesaPorConta().get(idConta);
					if (temp == null) {
						temp = new DREDespesaOperacional();
						dre.getDespesasOperacionais().addDespesa(temp);
						self.getMapDespesaPorConta().put(idConta, temp);
					}
					
					temp.setCodigoConta(codigo);
					temp.setIdConta(idConta);
					temp.setDescricaoConta(descricao);
					temp.addValor(detalhe);
				}
			}
		}
		
		sql.close();
	}
	
	/**
	 * Non-sale outgoing note items. Unlike entry notes there is no return or purchase branch:
	 * every item goes through the account lookup, and unlinked items fall into cost bucket 0.
	 */
	private void processaNotasSaidaNaoVenda(final DRE dre, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal) {
		final DRERN self = this;
		
		final Sql sql = new Sql(getUSelectNotasSaidaNaoVenda(filiais, dataInicial, dataFinal));
		
		sql.executaQuery();

		final HashMap<Long, HierarquiaPlanoContas> auxMap = getCachePlanoContas();
		
		while (sql.next()) {
			final ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			final Long idNotaFiscal = sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final Long idProduto = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final Long idEntidade = sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final Long idNaturezaOperacao = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
					
			// This detail is built without a record type, unlike the entry-note details.
			final DREDetalhe detalhe = new DREDetalhe(sql.getDate(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), modeloNotaFiscal, sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			
			final HierarquiaPlanoContas vinculoHierarquiaPlanoContas = self.buscaPlanoContas(idNotaFiscal, idProduto, idNaturezaOperacao, idEntidade, auxMap);
			
			String codigo = "";
			Long idConta = 0L;
			String descricao = ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("");
			boolean naturezaCusto = true;
			
			if (vinculoHierarquiaPlanoContas != null) {
				if (TipoPlanoContas.NAO_SE_APLICA.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
					continue;
				}
				
				codigo = vinculoHierarquiaPlanoContas.getCodigo();
				idConta = vinculoHierarquiaPlanoContas.getId();
				descricao = vinculoHierarquiaPlanoContas.getNome();
				naturezaCusto = TipoPlanoContas.CUSTO.equals(vinculoHierarquiaPlanoContas.getTipoConta());
			}
			
			// Same cost and expense rule as for entry notes. Because the maps are shared, an
			// account used by both entries and non-sale outputs keeps one bucket that sums both.
			if (naturezaCusto) {
				DRECustoOperacional temp = self.getMapCustoPorConta().get(idConta);
				if (temp == null) {
					temp = new DRECustoOperacional();
					dre.getCustosOperacionais().addCusto(temp);
					self.getMapCustoPorConta().put(idConta, temp);
				}
				
				temp.setCodigoConta(codigo);
				temp.setIdConta(idConta);
				temp.setDescricaoConta(descricao);
				temp.addValor(detalhe);
			} else {
				DREDespesaOperacional temp = self.getMapDespesaPorConta().get(idConta);
				if (temp == null) {
					temp = new DREDespesaOperacional();
					dre.getDespesasOperacionais().addDespesa(temp);
					self.getMapDespesaPorConta().put(idConta, temp);
				}
				
				temp.setCodigoConta(codigo);
				temp.setIdConta(idConta);
				temp.setDescricaoConta(descricao);
				temp.addValor(detalhe);
			}			
		}
		
		sql.close();
	}
	
	/**
	 * Inbound transport documents, routed to cost or expense buckets by account.
	 */
	private void processaConhecimentosTransporteEntrada(final DRE dre, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal) {
		final DRERN self = this;
		
		final Sql sql = new Sql(getUSelectConhecimentosTransporteEntrada(filiais, dataInicial, dataFinal));
		
		sql.executaQuery();

		final HashMap<Long, HierarquiaPlanoContas> auxMap = getCachePlanoContas();
		
		while (sql.next()) {
			final ModeloNotaFiscal modeloDocumentoFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			final Long idDocumentoFiscal = sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
					
			// The detail has a null product code and a null description.
			final DREDetalhe detalhe = new DREDetalhe(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), modeloDocumentoFiscal, null, null, sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
			
			// The account lookup uses only the document id, with null for the two leading ids.
			final HierarquiaPlanoContas vinculoHierarquiaPlanoContas = self.buscaPlanoContas(null, null, idDocumentoFiscal, auxMap);
			
			String codigo = "";
			Long idConta = 0L;
			String descricao = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
			boolean naturezaCusto = true;
			
			if (vinculoHierarquiaPlanoContas != null) {
				if (TipoPlanoContas.NAO_SE_APLICA.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
					continue;
				}
				
				codigo = vinculoHierarquiaPlanoContas.getCodigo();
				idConta = vinculoHierarquiaPlanoContas.getId();
				descricao = vinculoHierarquiaPlanoContas.getNome();
				naturezaCusto = TipoPlanoContas.CUSTO.equals(vinculoHierarquiaPlanoContas.getTipoConta());
			}
			
			// Unlinked documents go to cost bucket 0, as notes do. A CUSTO account gives cost; any
			// other type except NAO_SE_APLICA gives expense.
			if (naturezaCusto) {
				DRECustoOperacional temp = self.getMapCustoPorConta().get(idConta);
				if (temp == null) {
					temp = new DRECustoOperacional();
					dre.getCustosOperacionais().addCusto(temp);
					self.getMapCustoPorConta().put(idConta, temp);
				}
				
				temp.setCodigoConta(codigo);
				temp.setIdConta(idConta);
				temp.setDescricaoConta(descricao);
				temp.addValor(detalhe);
			} else {
				DREDespesaOperacional temp = self.getMapDespesaPorConta().get(idConta);
				if (temp == null) {
					temp = new DREDespesaOperacional();
					dre.getDespesasOperacionais().addDespesa(temp);
					self.getMapDespesaPorConta().put(idConta, temp);
				}
				
				temp.setCodigoConta(codigo);
				temp.setIdConta(idConta);
				temp.setDescricaoConta(descricao);
				temp.addValor(detalhe);
			}			
		}
		
		sql.close();
	}
	
	/**
	 * Finance settlements. Each row can produce up to four details (interest, fine, discount,
	 * surcharge), each only when its value is non-null and non-zero.
	 */
	private void processaLancamentosFinanceiro(final DRE dre, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal) {
		final Sql sql = new Sql(getUSelectLancamentosFinanceiro(filiais, dataInicial, dataFinal));
		sql.executaQuery();
		
		while(sql.next()) {
			final String tipoFinanceiro = sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final BigDecimal valorJuros = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final BigDecimal valorMulta = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final BigDecimal valorDesconto = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final BigDecimal valorAcrescimo = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final String historico = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			// The settlement date falls back to a second date column when it is null.
			LocalDate dataPagamentoRecebimento = sql.getDate(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			
			if (dataPagamentoRecebimento == null) {
				dataPagamentoRecebimento = sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			}
			
			if (!Util.bigDecimalNullOrZero(valorJuros)) {
				final DREDetalhe detalhe = new DREDetalhe(dataPagamentoRecebimento, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) + (!Util.stringNullOrEmpty(historico) ? ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + historico + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") : ""), valorJuros);
				
				// Rows whose type equals the id of TipoFinanceiro.PAGAR count as paid; every other
				// type counts as received. The same test routes each of the four amounts.
				if (tipoFinanceiro.equals(TipoFinanceiro.PAGAR.getId())) {
					dre.getResultadoFinanceiro().addJuroPago(detalhe);
				} else {
					dre.getResultadoFinanceiro().addJuroRecebido(detalhe);
				}
			}
			
			if (!Util.bigDecimalNullOrZero(valorMulta)) {
				final DREDetalhe detalhe = new DREDetalhe(dataPagamentoRecebimento, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) + (!Util.stringNullOrEmpty(historico) ? ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + historico + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") : ""), valorMulta);
				
				if (tipoFinanceiro.equals(TipoFinanceiro.PAGAR.getId())) {
					dre.getResultadoFinanceiro().addMultaPaga(detalhe);
				} else {
					dre.getResultadoFinanceiro().addMultaRecebida(detalhe);
				}
			}
			
			if (!Util.bigDecimalNullOrZero(valorDesconto)) {
				final DREDetalhe detalhe = new DREDetalhe(dataPagamentoRecebimento, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) + (!Util.stringNullOrEmpty(historico) ? ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + historico + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") : ""), valorDesconto);
				// Only discounts keep the finance event type on the detail.
				detalhe.setTipoEventoFinanceiro(sql.getInt(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
				
				if (tipoFinanceiro.equals(TipoFinanceiro.PAGAR.getId())) {
					dre.getResultadoFinanceiro().addDescontoPagamento(detalhe);
				} else {
					dre.getResultadoFinanceiro().addDescontoRecebimento(detalhe);
				}
			}
			
			if (!Util.bigDecimalNullOrZero(valorAcrescimo)) {
				final DREDetalhe detalhe = new DREDetalhe(dataPagamentoRecebimento, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")) + (!Util.stringNullOrEmpty(historico) ? PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + historico + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") : ""), valorAcrescimo);
				
				if (tipoFinanceiro.equals(TipoFinanceiro.PAGAR.getId())) {
					dre.getResultadoFinanceiro().addAcrescimoPago(detalhe);
				} else {
					dre.getResultadoFinanceiro().addAcrescimoRecebidos(detalhe);
				}
			}
		}
		
		sql.close();
	}

	/**
	 * Payables and receivables without origin. Payables are routed by account type; receivables go
	 * to non-operating revenue.
	 */
	private void processaContasPagarReceberSemOrigem(final DRE dre, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal, final boolean considerarImposto) {
		final DRERN self = this;
		final HashMap<Long, HierarquiaPlanoContas> auxMap = getCachePlanoContas();
		
		final Sql sql = new Sql(getUSelectContasPagarReceberSemOrigem(filiais, dataInicial, dataFinal));
		sql.executaQuery();
		
		while(sql.next()) {
			final DREDetalhe detalhe = new DREDetalhe(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), sql.getBigDecimal(""));
			
			// The account is looked up by an id taken from the row, using the shared map.
			final HierarquiaPlanoContas vinculoHierarquiaPlanoContas = self.buscaPlanoContas(auxMap, sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
			
			if (sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).equals(TipoFinanceiro.PAGAR.getId())) {
				String codigo = "";
				Long idConta = 0L;
				String descricao = ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("");
				
				if (vinculoHierarquiaPlanoContas != null) {
					if (TipoPlanoContas.NAO_SE_APLICA.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
						continue;
					}
					
					// IMPOSTO payables are dropped unless considerarImposto is set; montaDRE
					// passes processarImpostosDoFinanceiro here.
					if (TipoPlanoContas.IMPOSTO.equals(vinculoHierarquiaPlanoContas.getTipoConta()) && !considerarImposto) {
						continue;
					}
					
					codigo = vinculoHierarquiaPlanoContas.getCodigo();
					idConta = vinculoHierarquiaPlanoContas.getId();
					descricao = vinculoHierarquiaPlanoContas.getNome();
				}
				
				// Unlike the note stages, an unlinked payable lands in expense bucket 0, not in
				// cost.
				if (vinculoHierarquiaPlanoContas != null && TipoPlanoContas.CUSTO.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
					DRECustoOperacional temp = self.getMapCustoPorConta().get(idConta);
					if (temp == null) {
						temp = new DRECustoOperacional();
						dre.getCustosOperacionais().addCusto(temp);
						self.getMapCustoPorConta().put(idConta, temp);
					}
					
					temp.setCodigoConta(codigo);
					temp.setIdConta(idConta);
					temp.setDescricaoConta(descricao);
					temp.addValor(detalhe);
				} else if (vinculoHierarquiaPlanoContas != null && TipoPlanoContas.IMPOSTO.equals(vinculoHierarquiaPlanoContas.getTipoConta()) && considerarImposto) {
					DREImposto temp = self.getMapImpostoPorConta().get(idConta);
					
					if (temp == null) {
						temp = new DREImposto();
						dre.getDeducoesReceitaBruta().getOutrosImpostos().addImposto(temp);
						self.getMapImpostoPorConta().put(idConta, temp);
					}
					
					temp.setCodigoConta(codigo);
					temp.setIdConta(idConta);
					temp.setDescricaoConta(descricao);
					temp.addValor(detalhe);
				} else {
					DREDespesaOperacional temp = self.getMapDespesaPorConta().get(idConta);
					if (temp == null) {
						temp = new DREDespesaOperacional();
						dre.getDespesasOperacionais().addDespesa(temp);
						self.getMapDespesaPorConta().put(idConta, temp);
					}
					
					temp.setCodigoConta(codigo);
					temp.setIdConta(idConta);
					temp.setDescricaoConta(descricao);
					temp.addValor(detalhe);
				}
			} else {
				// Receivables skip only NAO_SE_APLICA accounts; unlinked receivables are kept.
				if (vinculoHierarquiaPlanoContas != null && TipoPlanoContas.NAO_SE_APLICA.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
					continue;
				}
				
				dre.getReceitasNaoOperacionais().addReceita(detalhe);
			}
		}
		
		sql.close();
	}
	
	/**
	 * Cash entries without an event. Amounts are taken as absolute values, so the direction comes
	 * only from the type column.
	 */
	private void processaLancamentosCaixaSemEvento(final DRE dre, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal) {
		final DRERN self = this;
		final HashMap<Long, HierarquiaPlanoContas> auxMap = getCachePlanoContas();
		
		final Sql sql = new Sql(getUSelectLancamentosCaixaSemEvento(filiais, dataInicial, dataFinal));
		sql.executaQuery();
		
		while(sql.next()) {
			final DREDetalhe detalhe = new DREDetalhe(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), sql.getBigDecimal("").abs());
			
			final HierarquiaPlanoContas vinculoHierarquiaPlanoContas = self.buscaPlanoContas(auxMap, sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			
			// Rows that match this type value are routed by account type; all other rows become
			// non-operating revenue.
			if (sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")).equals("")) {
				String codigo = "";
				Long idConta = 0L;
				String descricao = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				
				if (vinculoHierarquiaPlanoContas != null) {
					if (TipoPlanoContas.NAO_SE_APLICA.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
						continue;
					}
					
					codigo = vinculoHierarquiaPlanoContas.getCodigo();
					idConta = vinculoHierarquiaPlanoContas.getId();
					descricao = vinculoHierarquiaPlanoContas.getNome();
				}
				
				if (vinculoHierarquiaPlanoContas != null && TipoPlanoContas.CUSTO.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
					DRECustoOperacional temp = self.getMapCustoPorConta().get(idConta);
					if (temp == null) {
						temp = new DRECustoOperacional();
						dre.getCustosOperacionais().addCusto(temp);
						self.getMapCustoPorConta().put(idConta, temp);
					}
					
					temp.setCodigoConta(codigo);
					temp.setIdConta(idConta);
					temp.setDescricaoConta(descricao);
					temp.addValor(detalhe);
				} else if (vinculoHierarquiaPlanoContas != null && TipoPlanoContas.IMPOSTO.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
					DREImposto temp = self.getMapImpostoPorConta().get(idConta);
					
					if (temp == null) {
						temp = new DREImposto();
						dre.getDeducoesReceitaBruta().getOutrosImpostos().addImposto(temp);
						self.getMapImpostoPorConta().put(idConta, temp);
					}
					
					temp.setCodigoConta(codigo);
					temp.setIdConta(idConta);
					temp.setDescricaoConta(descricao);
					temp.addValor(detalhe);
				} else {
					DREDespesaOperacional temp = self.getMapDespesaPorConta().get(idConta);
					if (temp == null) {
						temp = new DREDespesaOperacional();
						dre.getDespesasOperacionais().addDespesa(temp);
						self.getMapDespesaPorConta().put(idConta, temp);
					}
					
					temp.setCodigoConta(codigo);
					temp.setIdConta(idConta);
					temp.setDescricaoConta(descricao);
					temp.addValor(detalhe);
				}
			} else {
				if (vinculoHierarquiaPlanoContas != null && TipoPlanoContas.NAO_SE_APLICA.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
					continue;
				}
				
				dre.getReceitasNaoOperacionais().addReceita(detalhe);
			}
		}
		
		sql.close();
	}
	
	/**
	 * Current-account discount entries on finance documents. They use the same routing as
	 * processaLancamentosCaixaSemEvento and the same shared buckets, so a discount on an account
	 * used elsewhere adds to that account's existing bucket.
	 */
	private void processaDescontosFinanceiroContaCorrente(final DRE dre, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal) {
		final DRERN self = this;
		final HashMap<Long, HierarquiaPlanoContas> auxMap = getCachePlanoContas();
		
		final Sql sql = new Sql(getUSelectLancamentosCaixaDescontoDocFinanceiro(filiais, dataInicial, dataFinal));
		sql.executaQuery();
		
		while(sql.next()) {
			// The amount is taken as an absolute value, as in the cash stage.
			final DREDetalhe detalhe = new DREDetalhe(sql.getDate(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), sql.getBigDecimal("").abs());
			
			final HierarquiaPlanoContas vinculoHierarquiaPlanoContas = self.buscaPlanoContas(auxMap, sql.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
			
			if (sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).equals("")) {
				String codigo = "";
				Long idConta = 0L;
				String descricao = ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("");
				
				if (vinculoHierarquiaPlanoContas != null) {
					if (TipoPlanoContas.NAO_SE_APLICA.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
						continue;
					}
					
					codigo = vinculoHierarquiaPlanoContas.getCodigo();
					idConta = vinculoHierarquiaPlanoContas.getId();
					descricao = vinculoHierarquiaPlanoContas.getNome();
				}
				
				if (vinculoHierarquiaPlanoContas != null && TipoPlanoContas.CUSTO.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
					DRECustoOperacional temp = self.getMapCustoPorConta().get(idConta);
					if (temp == null) {
						temp = new DRECustoOperacional();
						dre.getCustosOperacionais().addCusto(temp);
						self.getMapCustoPorConta().put(idConta, temp);
					}
					
					temp.setCodigoConta(codigo);
					temp.setIdConta(idConta);
					temp.setDescricaoConta(descricao);
					temp.addValor(detalhe);
				} else if (vinculoHierarquiaPlanoContas != null && TipoPlanoContas.IMPOSTO.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
					DREImposto temp = self.getMapImpostoPorConta().get(idConta);
					
					if (temp == null) {
						temp = new DREImposto();
						dre.getDeducoesReceitaBruta().getOutrosImpostos().addImposto(temp);
						self.getMapImpostoPorConta().put(idConta, temp);
					}
					
					temp.setCodigoConta(codigo);
					temp.setIdConta(idConta);
					temp.setDescricaoConta(descricao);
					temp.addValor(detalhe);
				} else {
					DREDespesaOperacional temp = self.getMapDespesaPorConta().get(idConta);
					if (temp == null) {
						temp = new DREDespesaOperacional();
						dre.getDespesasOperacionais().addDespesa(temp);
						self.getMapDespesaPorConta().put(idConta, temp);
					}
					
					temp.setCodigoConta(codigo);
					temp.setIdConta(idConta);
					temp.setDescricaoConta(descricao);
					temp.addValor(detalhe);
				}
			} else {
				if (vinculoHierarquiaPlanoContas != null && TipoPlanoContas.NAO_SE_APLICA.equals(vinculoHierarquiaPlanoContas.getTipoConta())) {
					continue;
				}
				
				dre.getReceitasNaoOperacionais().addReceita(detalhe);
			}
		}
		
		sql.close();
	}
	
	/**
	 * Fills the Simples Nacional deduction from the stored apurações of the given branches within
	 * the range.
	 */
	private void processaSimplesNacional(final DRE dre, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal) {
		final List<ApuracaoSimplesNacional> listaApuracao = ApuracaoSimplesNacionalRN.getInstance().buscaApuracaoSimplesNacional(Util.getListaId(filiais), dataInicial, dataFinal);
		
		if (!Util.listNullOrEmpty(listaApuracao)) {
			// The total is the sum of the amounts due across apurações, not of the item bases.
			// Each item's detail carries its base de cálculo as its value.
			dre.getDeducoesReceitaBruta().setValorSimplesNacional(listaApuracao.stream().map(ApuracaoSimplesNacional::getSimplesNacionalAPagar).reduce(BigDecimal.ZERO, BigDecimal::add));
			listaApuracao.forEach(c -> {
				c.getItens().forEach(item -> {
					final DREDetalhe detalhe = new DREDetalhe(item.getData(), null, item.getNumeroDocumento(), item.getModelo(), item.getCodigoProduto(), item.getNomeProduto(), item.getBaseCalculo());
					dre.getDeducoesReceitaBruta().addSimplesNacional(detalhe);
				});
			});
			
			if (dre.isComparativoMensal()) {
				// Periods are keyed by each apuração's getPeriodo. An apuração whose period has no
				// key is left out of the monthly split but still counts in the total.
				final Map<String, DREPeriodo> mapListaPeriodo = dre.mapNovaListaPeriodo(false);
				listaApuracao.forEach(c -> {
					final DREPeriodo periodo = mapListaPeriodo.get(c.getPeriodo());
					if (periodo != null) {
						periodo.addValor(c.getSimplesNacionalAPagar());
					}
				});
				
				dre.getDeducoesReceitaBruta().setListaPeriodoSimplesNacional(new ArrayList<>(mapListaPeriodo.values()));
			}
		} else if (dre.isComparativoMensal()) {
			dre.getDeducoesReceitaBruta().setListaPeriodoSimplesNacional(new ArrayList<>(dre.mapNovaListaPeriodo(false).values()));
		}
		
	}
	
	/**
	 * Taxes for non-Simples branches, in two passes: first the note items, then the PDV items,
	 * with PIS and COFINS recalculated for the PDV items.
	 */
	private void processaImpostos(final DRE dre, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal) {
		// Branch ids must be distinct, because Collectors.toMap throws IllegalStateException on a
		// duplicate key.
		final Map<Long, Filial> mapFiliais = filiais.stream().collect(Collectors.toMap(Filial::getId, Function.identity()));
		final Sql sql = new Sql(getUselectImpostosNota(filiais, dataInicial, dataFinal));
		sql.executaQuery();

		while (sql.next()) {
			final ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			final LocalDate data = sql.getDate(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final Long idNota = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final String nrNota = sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final String codigoProduto = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final String descricaoProduto = sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));

			final BigDecimal icms = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			// In the note pass only positive values are recorded; zero, null and negative values
			// are skipped.
			if (!Util.bigDecimalNullOrZeroOrMenorZero(icms)) {
				final DREDetalhe dreIcms = new DREDetalhe(data, idNota, nrNota, modeloNotaFiscal, codigoProduto, descricaoProduto, icms);
				dre.getDeducoesReceitaBruta().addIcms(dreIcms);
			}
			
			// PIS falls back to a second column when the first is null or zero. For example, first
			// 0 and second 1.50 records 1.50. A negative first value is kept and then skipped by
			// the positive check.
			BigDecimal pis = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			if (Util.bigDecimalNullOrZero(pis)) {
				pis = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			}
			if (!Util.bigDecimalNullOrZeroOrMenorZero(pis)) {
				final DREDetalhe drePis = new DREDetalhe(data, idNota, nrNota, modeloNotaFiscal, codigoProduto, descricaoProduto, pis);
				dre.getDeducoesReceitaBruta().addPis(drePis);
			}
			
			// COFINS uses the same two-column fallback and positive check as PIS.
			BigDecimal cofins = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			if (Util.bigDecimalNullOrZero(cofins)) {
				cofins = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			}
			if (!Util.bigDecimalNullOrZeroOrMenorZero(cofins)) {
				final DREDetalhe drecofins = new DREDetalhe(data, idNota, nrNota, modeloNotaFiscal, codigoProduto, descricaoProduto, cofins);
				dre.getDeducoesReceitaBruta().addCofins(drecofins);
			}
			
			final BigDecimal iss = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			if (!Util.bigDecimalNullOrZeroOrMenorZero(iss)) {
				final DREDetalhe dreIss = new DREDetalhe(data, idNota, nrNota, modeloNotaFiscal, codigoProduto, descricaoProduto, iss);
				dre.getDeducoesReceitaBruta().addIss(dreIss);
			}
			
			final BigDecimal issRetido = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			if (!Util.bigDecimalNullOrZeroOrMenorZero(issRetido)) {
				final DREDetalhe dreIssRetido = new DREDetalhe(data, idNota, nrNota, modeloNotaFiscal, codigoProduto, descricaoProduto, issRetido);
				dre.getDeducoesReceitaBruta().addIssRetido(dreIssRetido);
			}
			
			final BigDecimal irrf = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			if (!Util.bigDecimalNullOrZeroOrMenorZero(irrf)) {
				final DREDetalhe dreIrrf = new DREDetalhe(data, idNota, nrNota, modeloNotaFiscal, codigoProduto, descricaoProduto, irrf);
				dre.getDeducoesReceitaBruta().addImpostoRenda(dreIrrf);
			}
			
			final BigDecimal inss = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			if (!Util.bigDecimalNullOrZeroOrMenorZero(inss)) {
				final DREDetalhe dreInss = new DREDetalhe(data, idNota, nrNota, modeloNotaFiscal, codigoProduto, descricaoProduto, inss);
				dre.getDeducoesReceitaBruta().addInss(dreInss);
			}
			
			final BigDecimal csll = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			if (!Util.bigDecimalNullOrZeroOrMenorZero(csll)) {
				final DREDetalhe dreCsll = new DREDetalhe(data, idNota, nrNota, modeloNotaFiscal, codigoProduto, descricaoProduto, csll);
				dre.getDeducoesReceitaBruta().addCSLL(dreCsll);
			}
			
			final BigDecimal ipi = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			if (!Util.bigDecimalNullOrZeroOrMenorZero(ipi)) {
				final DREDetalhe dreIpi = new DREDetalhe(data, idNota, nrNota, modeloNotaFiscal, codigoProduto, descricaoProduto, ipi);
				dre.getDeducoesReceitaBruta().addIpi(dreIpi);
			}
			
			final BigDecimal icmsst = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			if (!Util.bigDecimalNullOrZeroOrMenorZero(icmsst)) {
				final DREDetalhe dreIcmsSt = new DREDetalhe(data, idNota, nrNota, modeloNotaFiscal, codigoProduto, descricaoProduto, icmsst);
				dre.getDeducoesReceitaBruta().addIcmsst(dreIcmsSt);
			}
		}
		
		sql.close();
		
		// importa os impostos das vendas feitas pelo PDV
		final NaturezaOperacao naturezaPadrao = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigoSemTributacaoEspecial("");
		// Prior product taxations for the range, loaded once and consulted for each item by
		// product and issue date.
		final HashMap<Long, List<TributacaoAnteriorProduto>> mapTributacoesAnteriores = TributacaoAnteriorProdutoRN.getInstance().buscarTributacoesParaCalculoSped(dataInicial, dataFinal);
		
		final Sql sqlPdv = new Sql(getUSelectImpostosPDV(filiais, dataInicial, dataFinal));
		sqlPdv.executaQuery();

		while (sqlPdv.next()) {
			final Long idProduto = sqlPdv.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final Long idFilialPdv = sqlPdv.getLong(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final String codigoProdutoPdv = sqlPdv.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final String descricaoProdutoPdv = sqlPdv.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final LocalDate dtEmissaoPdv = sqlPdv.getDate("");
			// The quantity is read with scale 3 and the item total with scale 2.
			final BigDecimal quantidadeItemPdv = sqlPdv.getBigDecimal("", 3);
			final BigDecimal valorTotalItemPdv = sqlPdv.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 2);

			// Util.firstNonNull keeps the index searches below from running on null.
			final String percentualIcmsPisCofinsStr = Util.firstNonNull(sqlPdv.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")), "");
			
			boolean tipoIcms = true;
			BigDecimal valorIcmsItemPdv = BigDecimal.ZERO;
			BigDecimal valorIssItemPdv = BigDecimal.ZERO;
			final BigDecimal valorBCPisCofins = sqlPdv.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			final BigDecimal valorBCOutras = sqlPdv.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			final CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, sqlPdv.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			
			String nrDocFiscal = null;
			ModeloNotaFiscal modeloNotaFiscal = null;
			final int isPdv = sqlPdv.getInt(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
			
			// When the PDV flag is 1, the model, document number, ICMS and ISS come straight from
			// the row. Otherwise they are derived from the coupon fields and the percent string.
			if(isPdv == 1) {
				modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sqlPdv.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				nrDocFiscal = sqlPdv.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
				valorIcmsItemPdv = sqlPdv.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				valorIssItemPdv = sqlPdv.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
				
			} else {
				final String serieCupom = sqlPdv.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				final int numeroCupom = sqlPdv.getInt(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
				
				// With a series set, a coupon number of 0 skips the row; otherwise the series
				// becomes the document number and the model is NOTA_FISCAL_VENDA_CONSUMIDOR.
				// Without a series, the number becomes the document and the model is CUPOM_FISCAL.
				if (!Util.stringNullOrEmpty(serieCupom)) {
					if (numeroCupom == 0) {
						continue;
					}
					
					nrDocFiscal = serieCupom;
					modeloNotaFiscal = ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR;
					
				} else {
					nrDocFiscal = Integer.toString(numeroCupom);
					modeloNotaFiscal = ModeloNotaFiscal.CUPOM_FISCAL;
				}
				
				// The first search marks an ICMS rate. When it returns -1, the rate is taken as
				// ISS (tipoIcms false) and a second search is tried. If neither search finds a
				// position, both values stay zero.
				int idx = percentualIcmsPisCofinsStr.indexOf("");
				if (idx == -1) {
					tipoIcms = false;
					idx = percentualIcmsPisCofinsStr.indexOf("");
				}
		
				if (idx > -1) {
					// The text after the marker is parsed as a BigDecimal; malformed text makes
					// the constructor throw NumberFormatException. Only positive rates are divided
					// by Util.DEZ_MIL (2 decimals, HALF_DOWN); zero or negative rates pass through
					// unchanged. The tax is the item total times that rate.
					BigDecimal percentualIcmsPisCofins = new BigDecimal(percentualIcmsPisCofinsStr.substring(idx + 1));
					if (percentualIcmsPisCofins.compareTo(BigDecimal.ZERO) > 0) {
						percentualIcmsPisCofins = percentualIcmsPisCofins.divide(Util.DEZ_MIL, 2, RoundingMode.HALF_DOWN);
					}

					final BigDecimal valorIcmsPisCofins = valorTotalItemPdv.multiply(percentualIcmsPisCofins);
					if (tipoIcms) {
						valorIcmsItemPdv = valorIcmsPisCofins;
					} else {
						valorIssItemPdv = valorIcmsPisCofins;
					}
				}
			}

			// calcula PIS e COFINS pela tributação anterior do produto, pelo CST ou pela natureza de operação padrão
			final TributacaoAnteriorProduto anterior = TributacaoAnteriorProdutoRN.getInstance().getTributacaoAnteriorProduto(mapTributacoesAnteriores, idProduto, dtEmissaoPdv);
			// The branch comes from mapFiliais; a branch id that is not among the passed branches
			// yields null.
			final Filial filial = mapFiliais.get(sqlPdv.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			final CalculoPisCofins calc;
			
			if (anterior != null) {
				calc = new CalculoPisCofins(anterior, quantidadeItemPdv, valorTotalItemPdv, valorIcmsItemPdv, filial);
			} else if (cstPisCofins != null) {
				calc = new CalculoPisCofins(cstPisCofins, quantidadeItemPdv, valorTotalItemPdv, valorBCPisCofins, valorBCOutras, valorIcmsItemPdv, filial , sqlPdv.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
			} else {
				calc = new CalculoPisCofins(naturezaPadrao, quantidadeItemPdv, valorTotalItemPdv, valorIcmsItemPdv, filial);
			}

			// The PDV pass checks only for null or zero, so negative values are recorded, unlike
			// in the note pass.
			if (!Util.bigDecimalNullOrZero(valorIcmsItemPdv)) {
				final DREDetalhe dreIcms = new DREDetalhe(dtEmissaoPdv, idFilialPdv, nrDocFiscal, modeloNotaFiscal, codigoProdutoPdv, descricaoProdutoPdv, valorIcmsItemPdv);
				dre.getDeducoesReceitaBruta().addIcms(dreIcms);
			}
			
			// PIS and COFINS details also carry the base, CST, reduction percentage, ECF series
			// and rate from the same calculation.
			if (!Util.bigDecimalNullOrZero(calc.getValorPis())) {
				final DREDetalhe dre2Pis = new DREDetalhe(dtEmissaoPdv, idFilialPdv, nrDocFiscal, modeloNotaFiscal, codigoProdutoPdv, descricaoProdutoPdv, calc.getValorPis());
				dre2Pis.setBasePisCofins(calc.getBaseCalculo());
				dre2Pis.setCstPisCofins(calc.getCstPisCofins());
				dre2Pis.setPercentualReducaoPisCofins(calc.getPercentualReducaoPisCofins());
				dre2Pis.setEcfSerie(sqlPdv.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				dre2Pis.setAliquotaPisCofins(calc.getAliquotaPis());
				
				dre.getDeducoesReceitaBruta().addPis(dre2Pis);
			}
			
			if (!Util.bigDecimalNullOrZero(calc.getValorCofins())) {
				final DREDetalhe drecofins = new DREDetalhe(dtEmissaoPdv, idFilialPdv, nrDocFiscal, modeloNotaFiscal, codigoProdutoPdv, descricaoProdutoPdv, calc.getValorCofins());
				drecofins.setBasePisCofins(calc.getBaseCalculo());
				drecofins.setCstPisCofins(calc.getCstPisCofins());
				drecofins.setPercentualReducaoPisCofins(calc.getPercentualReducaoPisCofins());
				drecofins.setEcfSerie(sqlPdv.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
				drecofins.setAliquotaPisCofins(calc.getAliquotaCofins());
				
				dre.getDeducoesReceitaBruta().addCofins(drecofins);
			}
			
			if (!Util.bigDecimalNullOrZero(valorIssItemPdv)) {
				final DREDetalhe dreIss = new DREDetalhe(dtEmissaoPdv, idFilialPdv, nrDocFiscal, modeloNotaFiscal, codigoProdutoPdv, descricaoProdutoPdv, valorIssItemPdv);
				dre.getDeducoesReceitaBruta().addIss(dreIss);
			}
		}
		
		sqlPdv.close();
	}
}
