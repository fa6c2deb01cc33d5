/*
 * Builds a DRE (income statement) report for a list of filiais and a date range, and lays it out
 * for display. montaDRE validates the range, loads the configured DRE groups in their display
 * order, and runs a fixed series of SQL passes. The passes cover inventory, sales, entry notes,
 * transport documents, CMV, non-sale outputs, financial entries, cash and current-account entries,
 * taxes and Simples Nacional, and each fills buckets of one DRE2 object. Most rows are routed to a
 * group through their chart-of-accounts entry, falling back to the group whose origin is
 * CUSTO_SEM_PLANO_CONTAS. montaDREWeb then walks the groups in order, turns each into a tree of
 * DREItemAdicional with per-period lists, and keeps a running total that IGUAL groups show as a
 * subtotal. Three per-instance maps cache groups, accounts and account-to-group resolutions for
 * the life of one instance.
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
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.financeiro.GrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.NaturezaGrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.OrigemInformacaoGrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.ApuracaoSimplesNacionalRN;
import br.telnerio.commons.domain.regranegocio.GrupoDRERN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.financeiro.enums.ModoCalculoCustoDRE;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRE2;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREDetalhe;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREItemAdicional;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREPeriodo;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The SQL text builders (getUSelect...), validaData, getListaPeriodoMeses,
 * validaDadosBuscaComparativoMensal, the inventory and cost lookups, the multi-argument
 * buscaPlanoContas overloads and the progress helpers are not declared here, so they come from
 * AbstractDRERN. This class only orchestrates them and classifies the rows they return.
 */
public class DRE2RN extends AbstractDRERN {

    /**
     * Group id to GrupoDRE. montaDRE preloads every group returned by GrupoDRERN, and
     * buscaGrupoDRE adds ids on demand. Because buscaGrupoDRE also stores null results, entries
     * may map to null.
     */
    private HashMap<Long, GrupoDRE> cacheGrupoDRE;

    /**
     * Account id to HierarquiaPlanoContas, filled lazily by the single-argument buscaPlanoContas
     * and passed to the superclass overloads. A null result is stored, but the next lookup sees
     * null from get and queries again.
     */
    private HashMap<Long, HierarquiaPlanoContas> cachePlanoContas;

    /**
     * Memo of the group finally chosen for an account id, either its own group or one inherited
     * from a parent. It is read with containsKey, so a null resolution is remembered and never
     * recomputed.
     */
    private HashMap<Long, GrupoDRE> cacheGrupoDREEfetivoPlanoContas;

    /**
     * Returns a new object on every call, so the three caches belong to one report build and are
     * not shared between builds or threads that each call getInstance.
     */
    public static DRE2RN getInstance() {
        return new DRE2RN();
    }

    /**
     * Entry point for the on-screen report. It builds the data with montaDRE without a progress
     * listener, then converts it into a list of display items, one per group, in the group order
     * set by montaDRE. The method may throw UnicoMensagemUsuarioException when montaDRE rejects
     * the dates or the monthly comparison settings.
     */
    public DRE2 montaDREWeb(Sessao sessao, List<Filial> listalFilial, TipoCalculoCusto tipoCalculoCusto, LocalDate dataInicial
            , LocalDate dataFinal, boolean bmodal, List<TipoProduto> tiposProduto, ModoCalculoCustoDRE modoCalculoCustoDRE)
            throws UnicoMensagemUsuarioException {

        DRE2 dre = montaDRE(sessao, listalFilial, tipoCalculoCusto, dataInicial, dataFinal, bmodal, tiposProduto, modoCalculoCustoDRE, null);

        // The two regime flags are derived from the filial list before carregarDados and before
        // the loop. The DEDUCOES branch below reads them to decide which tax lines appear, for
        // example only Simples Nacional lines when every filial is Simples Nacional.
        dre.setPossuiFilialSimplesNacional(listalFilial.stream().anyMatch(Filial::isSimplesNacional));
        dre.setPossuiFilialLucroRealPresumido(listalFilial.stream().anyMatch((it) -> !it.isSimplesNacional()));
        dre.carregarDados();

        // Items are appended in the same order as dre.getGruposDRE(), so the display order equals
        // the ordem sort done in montaDRE.
        List<DREItemAdicional> itensAdicionais = new ArrayList<>();

        // Running sum of the totals of all non-IGUAL groups seen so far. For example, sales
        // 1000.00 followed by deductions whose total is 150.00 (negated to -150.00) gives 850.00
        // when the next IGUAL group is reached. BigDecimal is immutable, so passing it into an
        // item captures its current value.
        BigDecimal totalFinal = BigDecimal.ZERO;

        // Per-period counterpart of totalFinal. It is mutated in place by somaListaDREPeriodo at
        // the end of each non-IGUAL iteration.
        List<DREPeriodo> listaPeriodoFinal = dre.getNovaListaPeriodo();

        for (GrupoDRE grupoDRE : dre.getGruposDRE()) {
            BigDecimal totalGrupo = BigDecimal.ZERO;

            // Fresh per-period accumulator for this group only. Each branch fills it, with
            // subtraction for the cost and deduction origins, and it is folded into
            // listaPeriodoFinal after the branch.
            List<DREPeriodo> listaPeriodoGrupo = dre.getNovaListaPeriodo();

            // An IGUAL group adds no values of its own. It only shows the running result, and it
            // is excluded from the sums at the bottom of the loop.
            if (grupoDRE.getNatureza().equals(NaturezaGrupoDRE.IGUAL)) {
                // The periods are copied into new DREPeriodo objects because listaPeriodoFinal
                // keeps being mutated by later groups. Sharing the objects would make this
                // subtotal change as later groups are added.
                List<DREPeriodo> listacopia = listaPeriodoFinal
                        .stream()
                        .map(mapper -> {
                            DREPeriodo novo = new DREPeriodo();
                            novo.setValor(mapper.getValor());
                            novo.setDataInicial(mapper.getDataInicial());
                            novo.setDataFinal(mapper.getDataFinal());
                            novo.setNegativo(mapper.isNegativo());
                            return novo;
                        })
                        .collect(Collectors.toList());

                // The title is the natureza description followed by the group description, the
                // same pattern as the other branches.
                String titulo = "" + grupoDRE.getNatureza().getDescricao() + " " + grupoDRE.getDescricao();
                itensAdicionais.add(new DREItemAdicional(titulo, totalFinal, null, listacopia, false));

            } else if (OrigemInformacaoGrupoDRE.ACRESCIMOS_ABATIMENTOS_FINANCEIRO.equals(grupoDRE.getOrigem())) {
                totalGrupo = dre.getResultadoFinanceiro().getTotal();
                dre.somaListaDREPeriodo(listaPeriodoGrupo, dre.getResultadoFinanceiro().getListaPeriodoTotal());
                DREItemAdicional itemGrupo = new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getResultadoFinanceiro().getValorReceitasFinanceiras(),
                        null, dre.getResultadoFinanceiro().getListaPeriodoReceitasFinanceiras(), false);

                // Income side: interest, fines and surcharges received, plus discounts obtained on
                // payments. Desconto de pagamento is placed under income here, while desconto de
                // recebimento is placed under expenses below.
                if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorJurosRecebido())) {
                    itemGrupo.addItensAdicional(
                            new DREItemAdicional(GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getResultadoFinanceiro().getValorJurosRecebido(), dre.getResultadoFinanceiro().getListaJurosRecebido(), dre.getResultadoFinanceiro().getListaPeriodoJurosRecebidos(), false));
                }

                if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorMultaRecebida())) {
                    itemGrupo.addItensAdicional(
                            new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getResultadoFinanceiro().getValorMultaRecebida(), dre.getResultadoFinanceiro().getListaMultaRecebida(), dre.getResultadoFinanceiro().getListaPeriodoMultaRecebida(), false));
                }

                if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorAcrescimoRecebido())) {
                    itemGrupo.addItensAdicional(
                            new DREItemAdicional(GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getResultadoFinanceiro().getValorAcrescimoRecebido(), dre.getResultadoFinanceiro().getListaAcrescimoRecebido(), dre.getResultadoFinanceiro().getListaPeriodoAcrescimoRecebido(), false));
                }

                if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorDescontoPagamento())) {
                    itemGrupo.addItensAdicional(
                            new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getResultadoFinanceiro().getValorDescontoPagamento(), dre.getResultadoFinanceiro().getListaDescontoPagamentos(), dre.getResultadoFinanceiro().getListaPeriodoDescontoPagamento(), false));
                }

                // Expense side, built like the income node from getValorDespesasFinanceiras and
                // its period list.
                DREItemAdicional despesas = new DREItemAdicional(GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getResultadoFinanceiro().getValorDespesasFinanceiras(),
                        null, dre.getResultadoFinanceiro().getListaPeriodoDespesasFinanceiras(), false);

                if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorJurosPago())) {
                    despesas.addItensAdicional(new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getResultadoFinanceiro().getValorJurosPago(), dre.getResultadoFinanceiro().getListaJurosPago(), dre.getResultadoFinanceiro().getListaPeriodoJurosPago(), false));
                }

                if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorMultaPaga())) {
                    despesas.addItensAdicional(new DREItemAdicional(GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getResultadoFinanceiro().getValorMultaPaga(), dre.getResultadoFinanceiro().getListaMultaPaga(), dre.getResultadoFinanceiro().getListaPeriodoMultaPaga(), false));
                }

                if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorAcrescimoPago())) {
                    despesas.addItensAdicional(new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getResultadoFinanceiro().getValorAcrescimoPago(), dre.getResultadoFinanceiro().getListaAcrescimoPago(), dre.getResultadoFinanceiro().getListaPeriodoAcrescimoPago(), false));
                }

                if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorDescontoRecebimento())) {
                    despesas.addItensAdicional(new DREItemAdicional(GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getResultadoFinanceiro().getValorDescontoRecebimento(), dre.getResultadoFinanceiro().getListaDescontoRecebimentos(), dre.getResultadoFinanceiro().getListaPeriodoDescontoRecebimento(), false));
                }

                // The card-fee discount leaf takes its label from the account description supplied
                // by the financial result, not from a fixed text.
                if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorDescontoRecebimentoTaxaCartao())) {
                    despesas.addItensAdicional(new DREItemAdicional(dre.getResultadoFinanceiro().getDescricaoPlanoDeContasTaxaCartao(), dre.getResultadoFinanceiro().getValorDescontoRecebimentoTaxaCartao(), dre.getResultadoFinanceiro().getListaDescontoRecebimentosTaxaCartao(), dre.getResultadoFinanceiro().getListaPeriodoDescontoRecebimentoTaxaCartao(), false));
                }

                // The top item carries the net total and the period totals, and the income and
                // expense nodes hang under it in that order.
                DREItemAdicional item = new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getResultadoFinanceiro().getTotal(), null, dre.getResultadoFinanceiro().getListaPeriodoTotal(), false);
                item.addItensAdicional(itemGrupo);
                item.addItensAdicional(despesas);
                itensAdicionais.add(item);

            } else if (OrigemInformacaoGrupoDRE.CUSTO_SEM_PLANO_CONTAS.equals(grupoDRE.getOrigem())) {
                totalGrupo = dre.getTotalGrupoDRE(grupoDRE);
                List<DREDetalhe> detalhesGrupo = new ArrayList<>();
                // The map value is cast to HashMap, so getMapGrupoPlanoContaDetalhes must hold
                // HashMap instances per group. getOrDefault yields an empty map for a group with
                // no details, which leaves the group with an empty list and zero periods.
                HashMap<Long, List<DREDetalhe>> map = (HashMap<Long, List<DREDetalhe>>) dre.getMapGrupoPlanoContaDetalhes().getOrDefault(grupoDRE, new HashMap<>());
                Iterator<Map.Entry<Long, List<DREDetalhe>>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Long, List<DREDetalhe>> pair = it.next();
                    detalhesGrupo.addAll(pair.getValue());
                }
                trataDetalheGrupoDRE(dre, grupoDRE, listaPeriodoGrupo, detalhesGrupo);

                // Rebuilds the same flattened list from the map values as the items shown under
                // the group. The period list is still computed from detalhesGrupo.
                List<DREDetalhe> listaDetalhe = dre.getMapGrupoPlanoContaDetalhes().getOrDefault(grupoDRE, new HashMap<>()).values().stream().flatMap(Collection::stream).collect(Collectors.toList());
                itensAdicionais.add(new DREItemAdicional("" + grupoDRE.getNatureza().getDescricao() + " " + grupoDRE.getDescricao(), dre.getTotalGrupoDRE(grupoDRE), listaDetalhe, dre.carregaListaPeriodo(detalhesGrupo), false));
            } else if (OrigemInformacaoGrupoDRE.PLANO_CONTAS.equals(grupoDRE.getOrigem())) {
                totalGrupo = dre.getTotalGrupoDRE(grupoDRE);
                dre.somaListaDREPeriodo(listaPeriodoGrupo, dre.getListaPeriodoGrupoDRE(grupoDRE));

                DREItemAdicional item = new DREItemAdicional("" + grupoDRE.getNatureza().getDescricao() + " " + grupoDRE.getDescricao(), dre.getTotalGrupoDRE(grupoDRE), null, dre.getListaPeriodoGrupoDRE(grupoDRE), false);

                if (!Util.mapNullOrEmpty(dre.getMapGrupoPlanoContaDetalhes())) {
                    // get can return null for a group that received no rows, which mapNullOrEmpty
                    // treats as empty, so the item keeps no children.
                    HashMap<Long, List<DREDetalhe>> mapItens = dre.getMapGrupoPlanoContaDetalhes().get(grupoDRE);
                    if (!Util.mapNullOrEmpty(mapItens)) {
                        List<DREItemAdicional> listaDetalhes = new ArrayList<>();
                        Iterator<Map.Entry<Long, List<DREDetalhe>>> it = mapItens.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Long, List<DREDetalhe>> pair = it.next();
                            Long idPlanoConta = pair.getKey();
                            List<DREDetalhe> detalhes = pair.getValue();
                            // The account name is looked up directly through
                            // HierarquiaPlanoContasRN for each key. Key 0L is used by the routing
                            // code when a row has no account, and a null result falls back to a
                            // fixed label.
                            HierarquiaPlanoContas planoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(idPlanoConta);

                            listaDetalhes.add(new DREItemAdicional(planoContas != null ? planoContas.getNome() : GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getTotalPlanoConta(grupoDRE, idPlanoConta), detalhes, dre.carregaListaPeriodo(detalhes), grupoDRE.getNatureza().equals(NaturezaGrupoDRE.MENOS)));
                        }

                        // setValores sets the children of the group item to the per-account list
                        // built above.
                        item.setValores(listaDetalhes);
                    }
                }

                itensAdicionais.add(item);

            } else if (OrigemInformacaoGrupoDRE.VENDAS_PRODUTOS_SERVICOS.equals(grupoDRE.getOrigem())) {
                totalGrupo = dre.getReceitaOperacionalBruta().getValorTotal();
                dre.somaListaDREPeriodo(listaPeriodoGrupo, dre.getReceitaOperacionalBruta().getListaPeriodoTotal());

                DREItemAdicional item = new DREItemAdicional("" + grupoDRE.getNatureza().getDescricao() + " " + grupoDRE.getDescricao(), dre.getReceitaOperacionalBruta().getValorTotal(), null, dre.getReceitaOperacionalBruta().getListaPeriodoTotal(), false);

                List<DREDetalhe> formas = new ArrayList<>();
                BigDecimal gruposum = BigDecimal.ZERO;
                // Payment means totals come from DRERN for the same dates and the already filled
                // gross revenue. Each entry becomes a detail, and gruposum accumulates their sum.
                Iterator<Map.Entry<String, BigDecimal>> iterator = DRERN.getInstance().buscaMeiosPagamentoVendas(dataInicial, dataFinal, dre.getReceitaOperacionalBruta()).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, BigDecimal> pairgrupo = iterator.next();
                    formas.add(new DREDetalhe(pairgrupo.getKey(), pairgrupo.getValue()));
                    gruposum = gruposum.add(pairgrupo.getValue());
                }

                if (!Util.listNullOrEmpty(formas)) {
                    // The breakdown is sorted by description, with null descriptions last.
                    formas.sort(Comparator.comparing(DREDetalhe::getDescricao, Comparator.nullsLast(Comparator.naturalOrder())));

                    // When the payment means do not add up to the gross total, the difference is
                    // added as one extra line. For example, a total of 1000.00 with means summing
                    // to 940.00 gets a 60.00 line, so the breakdown always equals the total. A
                    // negative difference is added the same way.
                    if (gruposum.compareTo(dre.getReceitaOperacionalBruta().getValorTotal()) != 0) {
                        formas.add(new DREDetalhe(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getReceitaOperacionalBruta().getValorTotal().subtract(gruposum)));
                    }

                    item.setListaVisualizar(formas);
                }

                item.addItensAdicional(new DREItemAdicional(GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getReceitaOperacionalBruta().getVendaMercadoriasTotal(), dre.getReceitaOperacionalBruta().getListaVendaMercadorias(), dre.getReceitaOperacionalBruta().getListaPeriodoVendaMercadoria(), false));
                item.addItensAdicional(new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getReceitaOperacionalBruta().getPrestacaoServicoTotal(), dre.getReceitaOperacionalBruta().getListaPrestacaoServico(), dre.getReceitaOperacionalBruta().getListaPeriodoPrestacaoServico(), false));

                itensAdicionais.add(item);
            } else if (OrigemInformacaoGrupoDRE.ESTOQUE.equals(grupoDRE.getOrigem())) {
                // Stock origin shows the CMV plus operating costs as a negative value, and its
                // periods are subtracted from this group's accumulator so the running result drops
                // by that amount.
                totalGrupo = dre.getTotalCMVCustosOperacionaisDRE().negate();
                dre.subtraiListaDREPeriodo(listaPeriodoGrupo, dre.getListaPeriodoCMVCustosOperacionaisDRE());
                itensAdicionais.add(new DREItemAdicional("" + grupoDRE.getNatureza().getDescricao() + " " + grupoDRE.getDescricao(), dre.getTotalCMVCustosOperacionaisDRE().negate(), null, dre.getListaPeriodoCMVCustosOperacionaisDRE(), true));

            } else if (OrigemInformacaoGrupoDRE.DEDUCOES.equals(grupoDRE.getOrigem())) {
                // Deductions are shown negated and their periods subtracted, like stock. Each
                // child amount is also negated, so every line under this group reads as a
                // reduction.
                totalGrupo = dre.getDeducoesReceitaBruta().getTotal().negate();
                dre.subtraiListaDREPeriodo(listaPeriodoGrupo, dre.getDeducoesReceitaBruta().getListaPeriodoTotal());
                DREItemAdicional item = new DREItemAdicional("" + grupoDRE.getNatureza().getDescricao() + " " + grupoDRE.getDescricao(), dre.getDeducoesReceitaBruta().getTotal().negate(), null, dre.getDeducoesReceitaBruta().getListaPeriodoTotal(), true);

                // Per-tax lines appear only when at least one filial is not Simples Nacional. The
                // Simples Nacional line below appears only when at least one filial is. Both
                // appear for a mixed list.
                if (dre.isPossuiFilialLucroRealPresumido()) {
                    item.addItensAdicional(new DREItemAdicional(GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getDeducoesReceitaBruta().getValorIcms().negate(), dre.getDeducoesReceitaBruta().getListaIcms(), dre.getDeducoesReceitaBruta().getListaPeriodoICMS(), true));
                    item.addItensAdicional(new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getDeducoesReceitaBruta().getValorPis().negate(), dre.getDeducoesReceitaBruta().getListaPis(), dre.getDeducoesReceitaBruta().getListaPeriodoPis(), true));
                    item.addItensAdicional(new DREItemAdicional(GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getDeducoesReceitaBruta().getValorCofins().negate(), dre.getDeducoesReceitaBruta().getListaCofins(), dre.getDeducoesReceitaBruta().getListaPeriodoCofins(), true));
                    item.addItensAdicional(new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getDeducoesReceitaBruta().getValorIss().negate(), dre.getDeducoesReceitaBruta().getListaIss(), dre.getDeducoesReceitaBruta().getListaPeriodoIss(), true));
                    item.addItensAdicional(new DREItemAdicional(GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getDeducoesReceitaBruta().getValorIssRetido().negate(), dre.getDeducoesReceitaBruta().getListaIssRetido(), dre.getDeducoesReceitaBruta().getListaPeriodoIssRetido(), true));
                    item.addItensAdicional(new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getDeducoesReceitaBruta().getValorImpostoRenda().negate(), dre.getDeducoesReceitaBruta().getListaImpostoRenda(), dre.getDeducoesReceitaBruta().getListaPeriodoImpostoRenda(), true));
                    item.addItensAdicional(new DREItemAdicional(GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getDeducoesReceitaBruta().getValorInss().negate(), dre.getDeducoesReceitaBruta().getListaInss(), dre.getDeducoesReceitaBruta().getListaPeriodoInss(), true));
                    item.addItensAdicional(new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getDeducoesReceitaBruta().getValorCSLL().negate(), dre.getDeducoesReceitaBruta().getListaCSLL(), dre.getDeducoesReceitaBruta().getListaPeriodoCSLL(), true));
                    item.addItensAdicional(new DREItemAdicional(GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getDeducoesReceitaBruta().getValorIpi().negate(), dre.getDeducoesReceitaBruta().getListaIpi(), dre.getDeducoesReceitaBruta().getListaPeriodoIpi(), true));
                    item.addItensAdicional(new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getDeducoesReceitaBruta().getValorIcmsst().negate(), dre.getDeducoesReceitaBruta().getListaIcmsst(), dre.getDeducoesReceitaBruta().getListaPeriodoIcmsSt(), true));
                }

                // Sales returns are listed for every tax regime.
                item.addItensAdicional(new DREItemAdicional(GridMercafacilParam.IiIIiiiiiiIiiI(""), dre.getDeducoesReceitaBruta().getValorDevolucoes().negate(), dre.getDeducoesReceitaBruta().getListaDevolucoes(), dre.getDeducoesReceitaBruta().getListaPeriodoDevolucoes(), true));

                if (dre.isPossuiFilialSimplesNacional()) {
                    item.addItensAdicional(new DREItemAdicional(FechamentoPdvParam.IiIIiiiiiiIiiI(""), dre.getDeducoesReceitaBruta().getValorSimplesNacional().negate(), dre.getDeducoesReceitaBruta().getListaSimplesNacional(), dre.getDeducoesReceitaBruta().getListaPeriodoSimplesNacional(), true));
                }

                itensAdicionais.add(item);
            }

            // Only non-IGUAL groups feed the running result. An IGUAL group placed first therefore
            // shows zero.
            if (!grupoDRE.getNatureza().equals(NaturezaGrupoDRE.IGUAL)) {
                totalFinal = totalFinal.add(totalGrupo);
                dre.somaListaDREPeriodo(listaPeriodoFinal, listaPeriodoGrupo);
            }
        }

        dre.setItemAdicionais(itensAdicionais);
        // The group/account detail map is cleared once the items hold their details, so callers of
        // the returned DRE2 must read details from the items, not from
        // getMapGrupoPlanoContaDetalhes.
        dre.setMapGrupoPlanoContaDetalhes(null);
        return dre;
    }

    /**
     * Adds the group's detail periods for MAIS and MAIS_MENOS groups and subtracts them only for
     * MENOS, matching how a MENOS group lowers the running result.
     */
    private void trataDetalheGrupoDRE(DRE2 dre, GrupoDRE grupoDRE, List<DREPeriodo> listaPeriodoGrupo, List<DREDetalhe> detalhesGrupo) {
        if (grupoDRE.getNatureza().equals(NaturezaGrupoDRE.MENOS)) {
            dre.subtraiListaDREPeriodo(listaPeriodoGrupo, dre.carregaListaPeriodo(detalhesGrupo));
        } else {
            dre.somaListaDREPeriodo(listaPeriodoGrupo, dre.carregaListaPeriodo(detalhesGrupo));
        }
    }

    /**
     * Builds the report data. It validates the range, stores the chosen cost mode as a session
     * property, reads the monthly comparison setting and builds the month periods. It then runs
     * each data pass whose DRE group exists. The passes run in a fixed order because later ones
     * read what earlier ones filled. When listener is not null it receives a total line count and
     * progress messages.
     */
    public DRE2 montaDRE(Sessao sessao, List<Filial> listaFilial, TipoCalculoCusto tipoCalculoCusto, LocalDate dataInicial,
                         LocalDate dataFinal, boolean isListarDevolucaoPdv, List<TipoProduto> tiposProduto, ModoCalculoCustoDRE modoCalculo, CustoProdutoListener listener) throws UnicoMensagemUsuarioException {

        // Runs first, so an invalid range throws before any property is written or query is run.
        this.validaData(dataInicial, dataFinal);

        // Persists the mode's id in property 804 for the session before any data is read.
        PropriedadeRN.getInstance().setPropriedade(sessao, 804, modoCalculo.getId());
        // Returns are deducted from cost only in DRE_GERENCIAL mode, and only when boolean
        // property 873 of the session's filial is set. The same flag makes processaVendas read the
        // returned quantity column.
        boolean isCalculaDevolucao = ModoCalculoCustoDRE.DRE_GERENCIAL.equals(modoCalculo) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 873);

        DRE2 dre = new DRE2();
        dre.setModoCalculoCustoDRE(modoCalculo);

        boolean isInventario = false;
        boolean isVenda = false;
        boolean isDecucao = false;

        // When property 983 is set, every pass also fills per-month values. The period list is
        // always built from the range and then checked against that setting.
        dre.setComparativoMensal(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 983));
        dre.setListaPeriodo(getListaPeriodoMeses(dataInicial, dataFinal));

        validaDadosBuscaComparativoMensal(dre.isComparativoMensal(), dre.getListaPeriodo());

        List<GrupoDRE> grupoDREs = GrupoDRERN.getInstance().buscarLista();
        if (grupoDREs != null) {
            // Groups are sorted by ordem, which sets the display order in montaDREWeb, and all are
            // preloaded into the group cache so buscaGrupoDRE needs no query for them.
            grupoDREs.sort(Comparator.comparing(GrupoDRE::getOrdem));
            grupoDREs.forEach(it -> getCacheGrupoDRE().put(it.getId(), it));
            isInventario = grupoDREs.stream().anyMatch((it) -> OrigemInformacaoGrupoDRE.ESTOQUE.equals(it.getOrigem()));
            isVenda = grupoDREs.stream().anyMatch((it) -> OrigemInformacaoGrupoDRE.VENDAS_PRODUTOS_SERVICOS.equals(it.getOrigem()));
            isDecucao = grupoDREs.stream().anyMatch((it) -> OrigemInformacaoGrupoDRE.DEDUCOES.equals(it.getOrigem()));
            // Sales are also processed when there is no sales group but some account-based group
            // exists. In that case processaVendas routes each sale to a group through its chart of
            // accounts.
            if (!isVenda) {
                isVenda = grupoDREs.stream().anyMatch((it) -> OrigemInformacaoGrupoDRE.PLANO_CONTAS.equals(it.getOrigem()));
            }
        }

        dre.setGruposDRE(grupoDREs);

        // Filiais are split by tax regime because processaImpostos receives only the non-Simples
        // ones and processaSimplesNacional only the Simples ones.
        List<Filial> filiaisSimplesNacional = listaFilial.stream().filter(Filial::isSimplesNacional).collect(Collectors.toList());
        List<Filial> filiaisLucroRealPresumido = listaFilial.stream().filter((it) -> !it.isSimplesNacional()).collect(Collectors.toList());

        if (listener != null) {
            // The line count starts at 8 and adds one for each regime present. For example, a list
            // with both regimes gives 10 and a Simples-only list gives 9.
            int total = 8;
            if (!Util.listNullOrEmpty(filiaisLucroRealPresumido)) {
                total++;
            }

            if (!Util.listNullOrEmpty(filiaisSimplesNacional)) {
                total++;
            }

            listener.setTotalLinhas(total);
        }

        // Opening and closing inventory is read only in CMV mode and only when a stock group
        // exists.
        if (isInventario && modoCalculo.equals(ModoCalculoCustoDRE.CMV)) {
            this.buscaInventario(sessao, dre, listaFilial, dataInicial, dataFinal, tipoCalculoCusto, isListarDevolucaoPdv, tiposProduto, listener);
            incrementarProgresso(listener);
        }

        if (isVenda) {
            definirMensagemProgresso(listener, GridMercafacilParam.IiIIiiiiiiIiiI(""));
            // Must run before processaCustoMercadoriaVendida, which reads the goods sales list and
            // the per-filial quantity map this pass fills.
            this.processaVendas(dre, listaFilial, dataInicial, dataFinal, isCalculaDevolucao);
            incrementarProgresso(listener);
        }

        definirMensagemProgresso(listener, FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        // Entry notes add sales returns to the deductions, which processaCustoMercadoriaVendida
        // reads when returns are deducted, so this call must stay before it.
        this.processaNotasEntrada(dre, listaFilial, dataInicial, dataFinal);
        this.processaConhecimentosTransporteEntrada(dre, listaFilial, dataInicial, dataFinal);
        incrementarProgresso(listener);

        // In DRE_GERENCIAL mode the CMV is computed from the sales instead of from inventory. Like
        // buscaInventario, it runs only when a stock group exists.
        if (isInventario && modoCalculo.equals(ModoCalculoCustoDRE.DRE_GERENCIAL)) {
            this.processaCustoMercadoriaVendida(dre, tipoCalculoCusto, dataInicial, dataFinal, isCalculaDevolucao);
        }

        // Non-sale output notes are included only when boolean property 874 of the session's
        // filial is set.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 874)) {
            definirMensagemProgresso(listener, GridMercafacilParam.IiIIiiiiiiIiiI(""));
            this.processaNotasSaidaNaoVenda(dre, listaFilial, dataInicial, dataFinal);
        }

        incrementarProgresso(listener);
        definirMensagemProgresso(listener, FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        this.processaLancamentosFinanceiro(dre, listaFilial, dataInicial, dataFinal);
        this.processaContasPagarReceberSemOrigem(dre, listaFilial, dataInicial, dataFinal);
        incrementarProgresso(listener);
        definirMensagemProgresso(listener, GridMercafacilParam.IiIIiiiiiiIiiI(""));
        this.processaLancamentosCaixaSemEvento(dre, listaFilial, dataInicial, dataFinal);
        definirMensagemProgresso(listener, FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        this.processaDescontosFinanceiroContaCorrente(dre, listaFilial, dataInicial, dataFinal);

        // Tax passes run only when a deductions group exists, and each runs only for the filiais
        // of its regime. With no deductions group, no tax data is read.
        if (isDecucao) {
            if (!Util.listNullOrEmpty(filiaisLucroRealPresumido)) {

                incrementarProgresso(listener);
                definirMensagemProgresso(listener, GridMercafacilParam.IiIIiiiiiiIiiI(""));
                this.processaImpostos(dre, filiaisLucroRealPresumido, dataInicial, dataFinal);
            }

            if (!Util.listNullOrEmpty(filiaisSimplesNacional)) {

                incrementarProgresso(listener);
                definirMensagemProgresso(listener, FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                this.processaSimplesNacional(dre, filiaisSimplesNacional, dataInicial, dataFinal);
            }

            incrementarProgresso(listener);
        }

        definirMensagemProgresso(listener, GridMercafacilParam.IiIIiiiiiiIiiI(""));
        return dre;
    }

    /**
     * Stores stock values for the cost computation. Without monthly comparison it stores one
     * opening and one closing value for the whole range. With it, one DRECustosOperacionais is
     * added per month. The isCalculaDevolucao parameter receives montaDRE's isListarDevolucaoPdv
     * argument, not the flag montaDRE computes.
     */
    private void buscaInventario(Sessao sessao, DRE2 dre2, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, TipoCalculoCusto tipoCalculoCusto, boolean isCalculaDevolucao, List<TipoProduto> tiposProduto, CustoProdutoListener listener) throws UnicoMensagemUsuarioException {

        if (dre2.isComparativoMensal()) {
            for (DREPeriodo periodo : dre2.getNovaListaPeriodo()) {
                DRECustosOperacionais custoOperacional = new DRECustosOperacionais();
                if (listener != null) {
                    incrementarProgresso(listener);
                    definirMensagemProgresso(listener, FechamentoPdvParam.IiIIiiiiiiIiiI("") + periodo.getDataInicial());
                }
                custoOperacional.setDataInicial(periodo.getDataInicial());
                // Opening stock is the stock on the day before the period starts. A month
                // beginning on day 1 therefore reads the last day of the previous month, so
                // consecutive months do not count the first day twice.
                custoOperacional.setValorEstoqueInicial(this.buscaInventario(sessao, filiais, periodo.getDataInicial().minusDays(1), tipoCalculoCusto, isCalculaDevolucao, tiposProduto));

                if (listener != null) {
                    incrementarProgresso(listener);
                    definirMensagemProgresso(listener, GridMercafacilParam.IiIIiiiiiiIiiI("") + periodo.getDataInicial());
                }

                custoOperacional.setDataFinal(periodo.getDataFinal());
                // Closing stock is read on the period's last day itself.
                custoOperacional.setValorEstoqueFinal(this.buscaInventario(sessao, filiais, periodo.getDataFinal(), tipoCalculoCusto, isCalculaDevolucao, tiposProduto));
                dre2.getListaCustosOperacionais().add(custoOperacional);
            }
        } else {
            if (listener != null) {
                incrementarProgresso(listener);
                definirMensagemProgresso(listener, FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            }
            dre2.getCustosOperacionais()
                    .setValorEstoqueInicial(this.buscaInventario(sessao, filiais, dataInicial.minusDays(1), tipoCalculoCusto, isCalculaDevolucao, tiposProduto));

            if (listener != null) {
                incrementarProgresso(listener);
                definirMensagemProgresso(listener, GridMercafacilParam.IiIIiiiiiiIiiI(""));
            }
            dre2.getCustosOperacionais()
                    .setValorEstoqueFinal(this.buscaInventario(sessao, filiais, dataFinal, tipoCalculoCusto, isCalculaDevolucao, tiposProduto));
        }
    }

    /**
     * Reads every sale line in the range and stores it as a DREDetalhe. With a sales group, goods
     * go to gross revenue as merchandise and everything else as services. Without one, each line
     * is routed by chart of accounts like the cost passes.
     */
    private void processaVendas(DRE2 dre, List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal, boolean isCalculaDevolucao) {
        GrupoDRE grupoVendas = GrupoDRERN.getInstance().buscarPorOrigem(OrigemInformacaoGrupoDRE.VENDAS_PRODUTOS_SERVICOS);
        GrupoDRE grupoOutrasDespesas = GrupoDRERN.getInstance().buscarPorOrigem(OrigemInformacaoGrupoDRE.CUSTO_SEM_PLANO_CONTAS);

        // Keeps filial lookups for the PIS/COFINS recalculation local to this call, so repeated
        // rows of one filial reuse the same object.
        CacheLocal cacheLocal = new CacheLocal();

        Sql sql = new Sql(getUSelectVendas(listaFilial, dataInicial, dataFinal, isCalculaDevolucao));
        sql.executaQuery();
        while (sql.next()) {
            // origem is 2 when the selected integer column is null or zero, and 1 otherwise. Only
            // origem 1 lines can have their taxes recalculated below.
            int origem = Util.intNullOuZero(sql.getInt(FechamentoPdvParam.IiIIiiiiiiIiiI(""))) ? 2 : 1;
            ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")));
            LocalDate data = sql.getDate(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            Long idNota = sql.getLong("");
            String codigoNota = sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            String serieNota = sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            String codigoPlanoProduto = sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            BigDecimal total = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            BigDecimal quantidade = sql.getBigDecimal("");
            BigDecimal quantidadeOriginal = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            BigDecimal quantidadeDevolvidaPdv = null;
            // The returned quantity column is read only when returns are deducted, since
            // getUSelectVendas receives the same flag. Otherwise the detail keeps a null returned
            // quantity.
            if (isCalculaDevolucao) {
                quantidadeDevolvidaPdv = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            }

            BigDecimal embalagem = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            BigDecimal precoUnitario = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            BigDecimal descontos = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            BigDecimal icmsFcpPdv = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            BigDecimal icmsCupom = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            BigDecimal pisPdv = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            BigDecimal cofinsPdv = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            String nomeProduto = sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            Long idFilial = sql.getLong(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            Long idProduto = sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            LocalDateTime dataHora = sql.getDateTime(GridMercafacilParam.IiIIiiiiiiIiiI(""));

            // Fora de NFC-e e CF-e SAT, ICMS, PIS e COFINS são recalculados
            if (origem == 1 && modeloNotaFiscal != null
                    && !modeloNotaFiscal.in(new AbstractEnum[]{ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA, ModeloNotaFiscal.CUPOM_FISCAL_SAT})) {
                // The ICMS and PIS/COFINS values read from the row are replaced by results
                // computed from the row's total, quantity and tax columns. The recalculated ICMS
                // feeds the PIS/COFINS calculation.
                CalculoIcmsCupom icmsCupom2 = new CalculoIcmsCupom(sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")), total);
                icmsCupom = icmsCupom2.getValorIcms();

                CalculoPisCofins pisCofins = new CalculoPisCofins(CstPisCofins.getById(sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI(""))), quantidade, total, sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI("")), sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI("")),
                        icmsCupom, cacheLocal.getFilial(idFilial),
                        sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
                pisPdv = pisCofins.getValorPis();
                cofinsPdv = pisCofins.getValorCofins();
            }

            Long idPlanoContas = sql.getLong(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            Long idPlanoNatureza = sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            TipoRegistroProduto tipoRegistroProduto = TipoRegistroProduto.PRODUTO;
            // A line is treated as a product unless the type column is filled, in which case that
            // value is looked up as a TipoRegistroProduto.
            if (!Util.stringNullOrEmpty(nomeProduto)) {
                tipoRegistroProduto = EnumUtils.getPorId(TipoRegistroProduto.class, nomeProduto);
            }

            DREDetalhe item = new DREDetalhe(data, idNota, codigoNota, modeloNotaFiscal, serieNota, codigoPlanoProduto, total, tipoRegistroProduto);
            item.setIdProduto(idProduto);
            item.setIdFilial(idFilial);
            item.setDataHora(dataHora);
            item.setQuantidade(quantidade);
            item.setQuantidadeOriginal(quantidadeOriginal);
            item.setQuantidadeDevolvida(quantidadeDevolvidaPdv);
            item.setEmbalagem(embalagem);
            item.setDescontos(descontos);
            item.setPrecoUnitario(precoUnitario);
            item.setIcms(icmsCupom);
            item.setIcmsFcp(icmsFcpPdv);
            item.setPis(pisPdv);
            item.setCofins(cofinsPdv);
            item.setOrigem(origem);
            // This branch runs only when no sales group exists.
            if (grupoVendas == null) {
                // The account is resolved from the line's account id, the natureza's account
                // (found by code) and the natureza account column.
                String codigoPlanoNatureza = sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI(""));
                Long idPlanoNaturezaOperacao = null;
                if (!Util.stringNullOrEmpty(codigoPlanoNatureza)) {
                    NaturezaOperacao naturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigoSemTributacaoEspecial(codigoPlanoNatureza);
                    if (naturezaOperacao != null) {
                        idPlanoNaturezaOperacao = naturezaOperacao.getIdplanocontas();
                    }
                }
                HierarquiaPlanoContas planoContas = buscaPlanoContas(idPlanoContas, idPlanoNaturezaOperacao, idPlanoNatureza, getCachePlanoContas());
                Long idPlanoGrupo = 0L;
                GrupoDRE grupoDRE = grupoOutrasDespesas;
                if (planoContas != null) {
                    // Lines whose account is NAO_SE_APLICA are dropped entirely.
                    if (TipoPlanoContas.NAO_SE_APLICA.equals(planoContas.getTipoConta())) {
                        continue;
                    }
                    // Lines with no account keep id 0L and the fallback group. If the account has
                    // no effective group the fallback group is kept too. If the fallback group is
                    // also null, the line is not recorded.
                    idPlanoGrupo = planoContas.getId();
                    GrupoDRE grupoDREEfetivo = buscaGrupoDREEfetivo(planoContas);
                    if (grupoDREEfetivo != null) {
                        grupoDRE = grupoDREEfetivo;
                    }
                }

                if (grupoDRE != null) {
                    dre.addDetalhePlanoConta(grupoDRE, idPlanoGrupo, item);
                }
            } else if (TipoRegistroProduto.PRODUTO.equals(tipoRegistroProduto)) {
                dre.getReceitaOperacionalBruta().addVendaMercadoriasDetalhe(item);
                // The product quantity is also recorded per filial. The non-feature CMV path reads
                // that map, while the feature path reads the detail list instead.
                dre.getReceitaOperacionalBruta().addQuantidadeProduto(serieNota, quantidade, idFilial);
            } else {
                dre.getReceitaOperacionalBruta().addPrestacaoServicoDetalhe(item);
                dre.getReceitaOperacionalBruta().addQuantidadeServico(serieNota, quantidade);
            }
        }

        sql.close();
    }

    /**
     * Computes the CMV for DRE_GERENCIAL mode and stores the total and per-period values in the
     * gross revenue. The period map starts from dre.mapNovaListaPeriodo(false), and each line is
     * placed by formatting its date into that map's key.
     */
    private void processaCustoMercadoriaVendida(DRE2 dre, TipoCalculoCusto tipoCalculoCusto, LocalDate dataInicial, LocalDate dataFinal, boolean isCalculaDevolucao) {
        BigDecimal totalCusto = BigDecimal.ZERO;
        Map<String, DREPeriodo> mapListaPeriodo = dre.mapNovaListaPeriodo(false);

        // With GESTAO_CUSTO_PRECO active, the cost of each sold line is computed from cost and
        // price caches. The caches are built once for the distinct filiais and products present in
        // the goods sales.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            Long[] idsFilial = dre.getReceitaOperacionalBruta().getListaVendaMercadorias()
                    .stream().map(DREDetalhe::getIdFilial).distinct().toArray(Long[]::new);
            Long[] idsProduto = dre.getReceitaOperacionalBruta().getListaVendaMercadorias()
                    .stream().map(DREDetalhe::getIdProduto).distinct().toArray(Long[]::new);

            // The last argument is true only for the three current-cost calculation types, and
            // false for the remaining TipoCalculoCusto values.
            CustoProdutoCacheRN cacheRN = new CustoProdutoCacheRN(OrigemRelatorioGestaoCustoPreco.DRE, idsFilial, dataInicial, dataFinal, tipoCalculoCusto.in(new AbstractEnum[]{
                    TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL,
                    TipoCalculoCusto.CUSTO_MEDIO_ATUAL,
                    TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL
            }));

            cacheRN.setIdsProdutosFiltro(idsProduto);
            cacheRN.processar();

            PrecoProdutoCache precoCache = new PrecoProdutoCache(idsFilial, dataInicial, dataFinal, false);
            if (!Util.arrayNullOrEmpty(idsProduto)) {
                precoCache.setIdsProdutosFiltro(idsProduto);
            }

            precoCache.processar();

            for (DREDetalhe detalhe : dre.getReceitaOperacionalBruta().getListaVendaMercadorias()) {
                // Each line's ICMS plus FCP and PIS plus COFINS are summed, with null or zero
                // treated as zero, and passed with quantity, packing, unit price and discounts to
                // CalculoCMV.
                CalculoCMV calculoCMV = new CalculoCMV(cacheRN, precoCache, detalhe.getIdFilial(),
                        detalhe.getIdProduto(), detalhe.getDataHora(),
                        detalhe.getQuantidade(), detalhe.getEmbalagem(),
                        detalhe.getPrecoUnitario(), detalhe.getDescontos(),
                        Util.seBigDecimalNullOrZeroEntao(detalhe.getIcms(), BigDecimal.ZERO)
                                .add(Util.seBigDecimalNullOrZeroEntao(detalhe.getIcmsFcp(), BigDecimal.ZERO)),
                        Util.seBigDecimalNullOrZeroEntao(detalhe.getPis(), BigDecimal.ZERO)
                                .add(Util.seBigDecimalNullOrZeroEntao(detalhe.getCofins(), BigDecimal.ZERO))
                );

                DREPeriodo itemPeriodo = mapListaPeriodo.get(
                        Util.formataDataHora(detalhe.getData(), FechamentoPdvParam.IiIIiiiiiiIiiI("")));

                // Line CMV is quantity times the unit CMV. Returns reduce it in proportion. For
                // example, a CMV of 100.00 for 10 units with 2 returned gives a ratio of 0.2 (20
                // decimal places), a reduction of 20.00 and a result of 80.00. A zero quantity
                // with returns would fail in the division.
                BigDecimal cmv = detalhe.getQuantidade().multiply(calculoCMV.getCmv());

                if (!Util.bigDecimalNullOrZero(detalhe.getQuantidadeDevolvida())) {
                    BigDecimal proporcao = cmv
                            .multiply(detalhe.getQuantidadeDevolvida()
                                    .divide(detalhe.getQuantidade(), 20, RoundingMode.HALF_EVEN))
                            .setScale(2, RoundingMode.HALF_EVEN);
                    cmv = cmv.subtract(proporcao);
                }

                itemPeriodo.addValor(cmv);
                totalCusto = totalCusto.add(cmv);
            }
        } else {
            // Without the feature, the cost is quantity times the standard cost for each product
            // of each filial. Each product's amount is rounded to 2 decimals before it is added to
            // the total.
            for (Map.Entry<Long, HashMap<String, BigDecimal>> itemFilial : dre.getReceitaOperacionalBruta().getMapQuantidadeProdutoPorFilial().entrySet()) {
                Long idFilial = itemFilial.getKey();

                for (Map.Entry<String, BigDecimal> itemProduto : itemFilial.getValue().entrySet()) {
                    String codigoProduto = itemProduto.getKey();
                    BigDecimal quantidade = itemProduto.getValue();

                    BigDecimal custo = buscaCustoPadraoEComFilial(codigoProduto, tipoCalculoCusto, idFilial);

                    totalCusto = totalCusto.add(quantidade.multiply(custo).setScale(2, RoundingMode.HALF_EVEN));
                }
            }

            // Returned quantities come from the sales returns that processaNotasEntrada stored.
            // They are grouped by filial and product, and their cost is subtracted from the total
            // without rounding.
            if (isCalculaDevolucao) {
                Map<String, List<DREDetalhe>> mapDevolucoes = dre.getDeducoesReceitaBruta().getListaDevolucoes()
                        .stream().collect(Collectors.groupingBy(e -> e.getIdFilial() + "" + e.getCodigoProduto()));
                for (Map.Entry<String, List<DREDetalhe>> itemFilial : mapDevolucoes.entrySet()) {
                    Long idFilial = Long.parseLong(itemFilial.getKey().split("")[0]);
                    String codigoProduto = itemFilial.getKey().split("")[1];
                    BigDecimal quantidade = itemFilial.getValue().stream().map(DREDetalhe::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal custo = buscaCustoPadraoEComFilial(codigoProduto, tipoCalculoCusto, idFilial);
                    totalCusto = totalCusto.subtract(quantidade.multiply(custo));
                }
            }

            // In this path the per-period values are filled only in monthly comparison mode. Sales
            // are regrouped by month, product and filial so the standard cost is looked up once
            // per group instead of once per line.
            if (dre.isComparativoMensal()
                    && !Util.listNullOrEmpty(dre.getReceitaOperacionalBruta().getListaVendaMercadorias())) {

                Map<String, DREDetalhe> agrupamentoDetalhes = new HashMap<>();

                for (DREDetalhe item : dre.getReceitaOperacionalBruta().getListaVendaMercadorias()) {

                    String chave = Util.formataDataHora(item.getData(), GridMercafacilParam.IiIIiiiiiiIiiI("")) + FechamentoPdvParam.IiIIiiiiiiIiiI("")
                            + item.getCodigoProduto() + GridMercafacilParam.IiIIiiiiiiIiiI("")
                            + item.getIdFilial();

                    DREDetalhe itemAgrupado = agrupamentoDetalhes.get(chave);
                    if (itemAgrupado == null) {
                        itemAgrupado = new DREDetalhe(item.getData(), null, null, null, item.getCodigoProduto(), null, BigDecimal.ZERO);
                        itemAgrupado.setIdFilial(item.getIdFilial());
                        itemAgrupado.setQuantidade(BigDecimal.ZERO);
                        agrupamentoDetalhes.put(chave, itemAgrupado);
                    }

                    itemAgrupado.setQuantidade(itemAgrupado.getQuantidade().add(item.getQuantidade()));
                }

                if (!Util.mapNullOrEmpty(agrupamentoDetalhes)) {
                    for (Iterator<Map.Entry<String, DREDetalhe>> it = agrupamentoDetalhes.entrySet().iterator(); it.hasNext();) {
                        Map.Entry<String, DREDetalhe> item = it.next();
                        DREDetalhe itemAgrupado = item.getValue();
                        DREPeriodo itemPeriodo = mapListaPeriodo.get(
                                Util.formataDataHora(itemAgrupado.getData(), FechamentoPdvParam.IiIIiiiiiiIiiI("")));
                        BigDecimal custo = buscaCustoPadraoEComFilial(itemAgrupado.getCodigoProduto(), tipoCalculoCusto, itemAgrupado.getIdFilial());
                        itemPeriodo.addValor(itemAgrupado.getQuantidade().multiply(custo).setScale(2, RoundingMode.HALF_EVEN));
                    }
                }
            }
        }

        //Formatar periodos
        for (Iterator<DREPeriodo> it = mapListaPeriodo.values().iterator(); it.hasNext();) {
            DREPeriodo item = it.next();
            item.setValor(item.getValor().setScale(2, RoundingMode.HALF_EVEN));
        }

        dre.getReceitaOperacionalBruta().setValorCMV(totalCusto);
        dre.getReceitaOperacionalBruta().setListaPeriodoCMV(new ArrayList<>(mapListaPeriodo.values()));
    }

    /**
     * Reads entry notes. A sales-return purpose puts the line into the deductions. Otherwise the
     * line is either a purchase for operating costs or routed by chart of accounts to a group.
     */
    private void processaNotasEntrada(DRE2 dre, List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal) {
        Sql sql = new Sql(getUSelectEntradas(listaFilial, dataInicial, dataFinal));
        sql.executaQuery();

        GrupoDRE grupoOutrasDespesas = GrupoDRERN.getInstance().buscarPorOrigem(OrigemInformacaoGrupoDRE.CUSTO_SEM_PLANO_CONTAS);

        while (sql.next()) {
            FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfeCFOP = EnumUtils.getPorId(FinalidadeEmissaoNfeCFOP.class, sql.getInt(GridMercafacilParam.IiIIiiiiiiIiiI("")));
            ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")));

            // A row counts as a purchase when either of two integer columns equals 1.
            boolean isCompra = sql.getInt(GridMercafacilParam.IiIIiiiiiiIiiI("")) == 1 || sql.getInt(FechamentoPdvParam.IiIIiiiiiiIiiI("")) == 1;
            Long idNatureza = sql.getLong(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            Long idPlanoNota = sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            Long idFilial = sql.getLong(GridMercafacilParam.IiIIiiiiiiIiiI(""));

            Long idPlanoContasNota = sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI(""));

            DREDetalhe item = new DREDetalhe(sql.getDate(GridMercafacilParam.IiIIiiiiiiIiiI("")),
                    sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI("")),
                    sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")),
                    modeloNotaFiscal,
                    sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")),
                    sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")),
                    sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI("")),
                    EnumUtils.getPorId(TipoRegistroProduto.class, sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI(""))));
            item.setIdFilial(sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
            // The quantity stored is the product of two row columns, kept at 6 decimals. For
            // example, 3 × 12 gives 36.000000.
            item.setQuantidade(sql.getBigDecimal("").multiply(sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""))).setScale(6, RoundingMode.HALF_EVEN));

            // The return check comes first, so a sales return is never also counted as a purchase
            // or a cost.
            if (FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.equals(finalidadeEmissaoNfeCFOP)) {
                dre.getDeducoesReceitaBruta().addDevolucao(item);
            } else {
                if (isCompra) {
                    dre.getCustosOperacionais().addCompra(item);
                } else {
                    // The account is resolved from the natureza, the note's account and the note's
                    // account column plus the filial. The routing rules are the same as in
                    // processaVendas.
                    HierarquiaPlanoContas planoContas = buscaPlanoContas(idNatureza, idPlanoNota, idPlanoContasNota, idFilial, getCachePlanoContas());
                    Long idPlanoGrupo = 0L;
                    GrupoDRE grupoDRE = grupoOutrasDespesas;
                    if (planoContas != null) {

                        if (TipoPlanoContas.NAO_SE_APLICA.equals(planoContas.getTipoConta())) {
                            continue;
                        }
                        idPlanoGrupo = planoContas.getId();
                        GrupoDRE grupoDREEfetivo = buscaGrupoDREEfetivo(planoContas);
                        if (grupoDREEfetivo != null) {
                            grupoDRE = grupoDREEfetivo;
                        }
                    }

                    if (grupoDRE != null) {
                        dre.addDetalhePlanoConta(grupoDRE, idPlanoGrupo, item);
                    }
                }
            }
        }

        sql.close();
    }

    /**
     * Transport documents are always routed by their single account id, using the cached lookup,
     * and follow the same NAO_SE_APLICA skip and fallback rules as the other passes. Series and
     * product stay null on these details.
     */
    private void processaConhecimentosTransporteEntrada(DRE2 dre, List<Filial> listaFiliais, LocalDate dataInicial, LocalDate dataFinal) {
        GrupoDRE grupoOutrasDespesas = GrupoDRERN.getInstance().buscarPorOrigem(OrigemInformacaoGrupoDRE.CUSTO_SEM_PLANO_CONTAS);
        Sql sql = new Sql(getUSelectConhecimentosTransporteEntrada(listaFiliais, dataInicial, dataFinal));
        sql.executaQuery();
        while (sql.next()) {
            ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
            Long idPlanoContas = sql.getLong(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            DREDetalhe item = new DREDetalhe(sql.getDate(FechamentoPdvParam.IiIIiiiiiiIiiI("")),
                    sql.getLong(GridMercafacilParam.IiIIiiiiiiIiiI("")),
                    sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")),
                    modeloNotaFiscal,
                    null,
                    null,
                    sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI("")));

            HierarquiaPlanoContas planoContas = buscaPlanoContas(idPlanoContas);
            Long idPlanoGrupo = 0L;
            GrupoDRE grupoDRE = grupoOutrasDespesas;
            if (planoContas != null) {

                if (TipoPlanoContas.NAO_SE_APLICA.equals(planoContas.getTipoConta())) {
                    continue;
                }
                idPlanoGrupo = planoContas.getId();
                GrupoDRE grupoDREEfetivo = buscaGrupoDREEfetivo(planoContas);
                if (grupoDREEfetivo != null) {
                    grupoDRE = grupoDREEfetivo;
                }
            }

            if (grupoDRE != null) {
                dre.addDetalhePlanoConta(grupoDRE, idPlanoGrupo, item);
            }
        }

        sql.close();
    }

    /**
     * Splits each financial entry into up to four details: interest, fine, discount and surcharge,
     * each created only when its amount is non-zero. With an acréscimos/abatimentos group they go
     * to the financial result by payable or receivable. Without one, each goes to the group of its
     * own account.
     */
    private void processaLancamentosFinanceiro(DRE2 dre, List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal) {
        GrupoDRE grupoAcrescimosAbatimentos = GrupoDRERN.getInstance().buscarPorOrigem(OrigemInformacaoGrupoDRE.ACRESCIMOS_ABATIMENTOS_FINANCEIRO);

        Sql sql = new Sql(getUSelectLancamentosFinanceiro(listaFilial, dataInicial, dataFinal));
        sql.executaQuery();

        while (sql.next()) {
            String tipoFinanceiro = sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            BigDecimal juros = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            BigDecimal multa = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            BigDecimal desconto = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            BigDecimal acrescimo = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));

            Long idPlanoJuros = sql.getLong(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            Long idPlanoMulta = sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            Long idPlanoAcrescimo = sql.getLong(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            Long idPlanoDesconto = sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            String descricaoPlano = sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI(""));

            // When the first date column is null, the second date column is used.
            LocalDate data = sql.getDate(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            if (data == null) {
                data = sql.getDate(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            }

            if (!Util.bigDecimalNullOrZero(juros)) {
                // The description is built from a fixed text and a row column, with the account
                // description appended only when it is not empty.
                DREDetalhe item = new DREDetalhe(data,
                        FechamentoPdvParam.IiIIiiiiiiIiiI("") + sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")) + (!Util.stringNullOrEmpty(descricaoPlano) ? FechamentoPdvParam.IiIIiiiiiiIiiI("") + descricaoPlano + GridMercafacilParam.IiIIiiiiiiIiiI("") : ""),
                        tipoFinanceiro.equals(TipoFinanceiro.PAGAR.getId())
                                && grupoAcrescimosAbatimentos == null ? juros.negate() : juros);
                if (grupoAcrescimosAbatimentos == null) {
                    GrupoDRE grupoDRE = buscaGrupoDREPorPlanoContas(idPlanoJuros);
                    dre.addDetalhePlanoConta(grupoDRE, idPlanoJuros, item);
                } else {
                    if (tipoFinanceiro.equals(TipoFinanceiro.PAGAR.getId())) {
                        dre.getResultadoFinanceiro().addJuroPago(item);
                    } else {
                        dre.getResultadoFinanceiro().addJuroRecebido(item);
                    }
                }
            }

            if (!Util.bigDecimalNullOrZero(multa)) {
                DREDetalhe item = new DREDetalhe(data,
                        FechamentoPdvParam.IiIIiiiiiiIiiI("") + sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")) + (!Util.stringNullOrEmpty(descricaoPlano) ? FechamentoPdvParam.IiIIiiiiiiIiiI("") + descricaoPlano + GridMercafacilParam.IiIIiiiiiiIiiI("") : ""),
                        tipoFinanceiro.equals(TipoFinanceiro.PAGAR.getId())
                                && grupoAcrescimosAbatimentos == null ? multa.negate() : multa);
                if (grupoAcrescimosAbatimentos == null) {
                    GrupoDRE grupoDRE = buscaGrupoDREPorPlanoContas(idPlanoMulta);
                    dre.addDetalhePlanoConta(grupoDRE, idPlanoMulta, item);
                } else {
                    if (tipoFinanceiro.equals(TipoFinanceiro.PAGAR.getId())) {
                        dre.getResultadoFinanceiro().addMultaPaga(item);
                    } else {
                        dre.getResultadoFinanceiro().addMultaRecebida(item);
                    }
                }
            }

            if (!Util.bigDecimalNullOrZero(desconto)) {
                DREDetalhe item = new DREDetalhe(data,
                        FechamentoPdvParam.IiIIiiiiiiIiiI("") + sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")) + (!Util.stringNullOrEmpty(descricaoPlano) ? FechamentoPdvParam.IiIIiiiiiiIiiI("") + descricaoPlano + GridMercafacilParam.IiIIiiiiiiIiiI("") : ""),
                        !tipoFinanceiro.equals(TipoFinanceiro.PAGAR.getId())
                                && grupoAcrescimosAbatimentos == null ? desconto.negate() : desconto);

                if (grupoAcrescimosAbatimentos == null) {
                    GrupoDRE grupoDRE = buscaGrupoDREPorPlanoContas(idPlanoDesconto);
                    dre.addDetalhePlanoConta(grupoDRE, idPlanoDesconto, item);
                } else {
                    // The event type is stored only on discounts sent to the financial result.
                    item.setTipoEventoFinanceiro(sql.getInt(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
                    if (tipoFinanceiro.equals(TipoFinanceiro.PAGAR.getId())) {
                        dre.getResultadoFinanceiro().addDescontoPagamento(item);
                    } else {
                        dre.getResultadoFinanceiro().addDescontoRecebimento(item);
                    }
                }
            }

            if (!Util.bigDecimalNullOrZero(acrescimo)) {
                DREDetalhe item = new DREDetalhe(data,
                        GridMercafacilParam.IiIIiiiiiiIiiI("") + sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")) + (!Util.stringNullOrEmpty(descricaoPlano) ? GridMercafacilParam.IiIIiiiiiiIiiI("") + descricaoPlano + FechamentoPdvParam.IiIIiiiiiiIiiI("") : ""),
                        tipoFinanceiro.equals(TipoFinanceiro.PAGAR.getId())
                                && grupoAcrescimosAbatimentos == null ? acrescimo.negate() : acrescimo);

                if (grupoAcrescimosAbatimentos == null) {
                    GrupoDRE grupoDRE = buscaGrupoDREPorPlanoContas(idPlanoAcrescimo);
                    dre.addDetalhePlanoConta(grupoDRE, idPlanoAcrescimo, item);
                } else {
                    if (tipoFinanceiro.equals(TipoFinanceiro.PAGAR.getId())) {
                        dre.getResultadoFinanceiro().addAcrescimoPago(item);
                    } else {
                        dre.getResultadoFinanceiro().addAcrescimoRecebidos(item);
                    }
                }
            }
        }

        sql.close();
    }

    /**
     * Reads payables and receivables without an origin document and routes them by account. In
     * MAIS_MENOS groups a payable is forced negative from its absolute value. Receivables and rows
     * in other groups keep the sign returned by the query.
     */
    private void processaContasPagarReceberSemOrigem(DRE2 dre, List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal) {
        GrupoDRE grupoOutrasDespesas = GrupoDRERN.getInstance().buscarPorOrigem(OrigemInformacaoGrupoDRE.CUSTO_SEM_PLANO_CONTAS);

        Sql sql = new Sql(getUSelectContasPagarReceberSemOrigem(listaFilial, dataInicial, dataFinal));
        sql.executaQuery();

        while (sql.next()) {
            DREDetalhe item = new DREDetalhe(
                    sql.getDate(GridMercafacilParam.IiIIiiiiiiIiiI("")),
                    FechamentoPdvParam.IiIIiiiiiiIiiI("") + sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")),
                    sql.getBigDecimal(""));

            HierarquiaPlanoContas planoContas = buscaPlanoContas(sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
            Long idPlanoGrupo = 0L;
            GrupoDRE grupoDRE = grupoOutrasDespesas;
            if (planoContas != null) {

                if (TipoPlanoContas.NAO_SE_APLICA.equals(planoContas.getTipoConta())) {
                    continue;
                }

                idPlanoGrupo = planoContas.getId();
                GrupoDRE grupoDREEfetivo = buscaGrupoDREEfetivo(planoContas);
                if (grupoDREEfetivo != null) {
                    grupoDRE = grupoDREEfetivo;
                }
            }

            if (grupoDRE != null) {
                if (NaturezaGrupoDRE.MAIS_MENOS.equals(grupoDRE.getNatureza())) {
                    if (TipoFinanceiro.PAGAR.getId().equals(sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")))) {
                        item.setValor(item.getValorAbs().negate());
                    }
                }
                dre.addDetalhePlanoConta(grupoDRE, idPlanoGrupo, item);
            }
        }

        sql.close();
    }

    /**
     * Reads cash entries without an event. Amounts are stored as absolute values, so in MAIS and
     * MENOS groups the natureza alone gives the direction. Only in MAIS_MENOS groups is the
     * original sign restored: -50.00 stays -50.00 there but becomes 50.00 in a MENOS group.
     */
    private void processaLancamentosCaixaSemEvento(DRE2 dre, List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal) {
        GrupoDRE grupoOutrasDespesas = GrupoDRERN.getInstance().buscarPorOrigem(OrigemInformacaoGrupoDRE.CUSTO_SEM_PLANO_CONTAS);
        Sql sql = new Sql(getUSelectLancamentosCaixaSemEvento(listaFilial, dataInicial, dataFinal));
        sql.executaQuery();

        while (sql.next()) {
            DREDetalhe item = new DREDetalhe(
                    sql.getDate(FechamentoPdvParam.IiIIiiiiiiIiiI("")),
                    sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")),
                    sql.getBigDecimal("").abs());

            HierarquiaPlanoContas planoContas = buscaPlanoContas(sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
            Long idPlanoGrupo = 0L;
            GrupoDRE grupoDRE = grupoOutrasDespesas;
            if (planoContas != null) {

                if (TipoPlanoContas.NAO_SE_APLICA.equals(planoContas.getTipoConta())) {
                    continue;
                }

                idPlanoGrupo = planoContas.getId();
                GrupoDRE grupoDREEfetivo = buscaGrupoDREEfetivo(planoContas);
                if (grupoDREEfetivo != null) {
                    grupoDRE = grupoDREEfetivo;
                }
            }

            if (grupoDRE != null) {
                if (NaturezaGrupoDRE.MAIS_MENOS.equals(grupoDRE.getNatureza())) {
                    if (sql.getBigDecimal("").compareTo(BigDecimal.ZERO) < 0) {
                        item.setValor(item.getValorAbs().negate());
                    }
                }
                dre.addDetalhePlanoConta(grupoDRE, idPlanoGrupo, item);
            }
        }
        sql.close();
    }

    /**
     * Reads current-account discount entries and applies the same absolute-value and MAIS_MENOS
     * sign rule as processaLancamentosCaixaSemEvento.
     */
    private void processaDescontosFinanceiroContaCorrente(DRE2 dre, List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal) {
        GrupoDRE grupoOutrasDespesas = GrupoDRERN.getInstance().buscarPorOrigem(OrigemInformacaoGrupoDRE.CUSTO_SEM_PLANO_CONTAS);
        Sql sql = new Sql(getUSelectLancamentosCaixaDescontoDocFinanceiro(listaFilial, dataInicial, dataFinal));
        sql.executaQuery();

        while (sql.next()) {
            DREDetalhe item = new DREDetalhe(
                    sql.getDate(GridMercafacilParam.IiIIiiiiiiIiiI("")),
                    sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")),
                    sql.getBigDecimal("").abs());

            HierarquiaPlanoContas planoContas = buscaPlanoContas(sql.getLong(GridMercafacilParam.IiIIiiiiiiIiiI("")));
            Long idPlanoGrupo = 0L;
            GrupoDRE grupoDRE = grupoOutrasDespesas;
            if (planoContas != null) {
                if (TipoPlanoContas.NAO_SE_APLICA.equals(planoContas.getTipoConta())) {
                    continue;
                }
                idPlanoGrupo = planoContas.getId();
                GrupoDRE grupoDREEfetivo = buscaGrupoDREEfetivo(planoContas);
                if (grupoDREEfetivo != null) {
                    grupoDRE = grupoDREEfetivo;
                }
            }

            if (grupoDRE != null) {
                if (NaturezaGrupoDRE.MAIS_MENOS.equals(grupoDRE.getNatureza())) {
                    if (sql.getBigDecimal("").compareTo(BigDecimal.ZERO) < 0) {
                        item.setValor(item.getValorAbs().negate());
                    }
                }
                dre.addDetalhePlanoConta(grupoDRE, idPlanoGrupo, item);
            }
        }
        sql.close();
    }

    /**
     * The Simples Nacional deduction is the sum of the amounts to pay over all assessments of the
     * Simples filiais in the range.
     */
    private void processaSimplesNacional(DRE2 dre, List<Filial> filiaisSimplesNacional, LocalDate dataInicial, LocalDate dataFinal) {
        List<ApuracaoSimplesNacional> listaApuracoes = ApuracaoSimplesNacionalRN.getInstance()
                .buscaApuracaoSimplesNacional(Util.getListaId(filiaisSimplesNacional), dataInicial, dataFinal);

        if (!Util.listNullOrEmpty(listaApuracoes)) {
            dre.getDeducoesReceitaBruta()
                    .setValorSimplesNacional(listaApuracoes.stream()
                            .map(ApuracaoSimplesNacional::getSimplesNacionalAPagar)
                            .reduce(BigDecimal.ZERO, BigDecimal::add));

            listaApuracoes
                    .forEach(item -> item.getItens().forEach(itemItem -> {
                        // Each detail carries the item's base de cálculo, not a tax amount, so the
                        // detail lines add up to the bases while the deduction total holds the tax
                        // payable.
                        DREDetalhe detalhe = new DREDetalhe(itemItem.getData(), null, itemItem.getNumeroDocumento(), itemItem.getModelo(), itemItem.getCodigoProduto(), itemItem.getNomeProduto(), itemItem.getBaseCalculo());
                        dre.getDeducoesReceitaBruta().addSimplesNacional(detalhe);
                    }));

            if (dre.isComparativoMensal()) {
                Map<String, DREPeriodo> mapListaPeriodo = dre.mapNovaListaPeriodo(false);
                listaApuracoes.forEach(item -> {
                    // Assessments are placed in months by their period key. An assessment whose
                    // key is not in the period map is left out of the monthly values but still
                    // counts in the total.
                    DREPeriodo periodo = mapListaPeriodo.get(item.getPeriodo());
                    if (periodo != null) {
                        periodo.addValor(item.getSimplesNacionalAPagar());
                    }
                });

                dre.getDeducoesReceitaBruta().setListaPeriodoSimplesNacional(new ArrayList<>(mapListaPeriodo.values()));
            }
        } else {
            // With no assessments, monthly mode still gets a list of zero periods, so the report
            // has one value per month for this line.
            if (dre.isComparativoMensal()) {
                dre.getDeducoesReceitaBruta().setListaPeriodoSimplesNacional(
                        new ArrayList<>(dre.mapNovaListaPeriodo(false).values()));
            }
        }
    }

    /**
     * Fills the tax deductions for non-Simples filiais in two queries: taxes on notes, then taxes
     * on point-of-sale sales, where PIS/COFINS are computed instead of read.
     */
    private void processaImpostos(DRE2 dre, List<Filial> listaFilialLucroRealPresumido, LocalDate dataInicial, LocalDate dataFinal) {
        Map<Long, Filial> mapFilial = listaFilialLucroRealPresumido.stream().collect(Collectors.toMap(Filial::getId, Function.identity()));
        Sql sql = new Sql(getUselectImpostosNota(listaFilialLucroRealPresumido, dataInicial, dataFinal));
        sql.executaQuery();

        while (sql.next()) {
            ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
            LocalDate data = sql.getDate(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            Long idNota = sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            String codigoNota = sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            String serieNota = sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            String codigoPlanoProduto = sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            BigDecimal iss;
            BigDecimal ipi;
            BigDecimal pis;
            BigDecimal cofins;
            BigDecimal icmsSt;
            BigDecimal icms;
            BigDecimal impostoRenda;
            BigDecimal inss;
            BigDecimal csll;
            BigDecimal issRetido;

            icms = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            // Note taxes are kept only when strictly positive, so null, zero and negative values
            // add no detail. The point-of-sale part below keeps negatives.
            if (!Util.bigDecimalNullOrZeroOrMenorZero(icms)) {
                DREDetalhe item = new DREDetalhe(data,
                        idNota,
                        codigoNota,
                        modeloNotaFiscal,
                        serieNota,
                        codigoPlanoProduto,
                        icms);
                dre.getDeducoesReceitaBruta().addIcms(item);
            }

            pis = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            // PIS and COFINS fall back to a second column when the first is null or zero. The ICMS
            // and other taxes have no fallback.
            if (Util.bigDecimalNullOrZero(pis)) {
                pis = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            }
            if (!Util.bigDecimalNullOrZeroOrMenorZero(pis)) {
                DREDetalhe item = new DREDetalhe(data,
                        idNota,
                        codigoNota,
                        modeloNotaFiscal,
                        serieNota,
                        codigoPlanoProduto,
                        pis);
                dre.getDeducoesReceitaBruta().addPis(item);
            }

            cofins = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            if (Util.bigDecimalNullOrZero(cofins)) {
                cofins = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            }

            if (!Util.bigDecimalNullOrZeroOrMenorZero(cofins)) {
                DREDetalhe item = new DREDetalhe(data,
                        idNota,
                        codigoNota,
                        modeloNotaFiscal,
                        serieNota,
                        codigoPlanoProduto,
                        cofins);
                dre.getDeducoesReceitaBruta().addCofins(item);
            }

            iss = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            if (!Util.bigDecimalNullOrZeroOrMenorZero(iss)) {
                DREDetalhe item = new DREDetalhe(data,
                        idNota,
                        codigoNota,
                        modeloNotaFiscal,
                        serieNota,
                        codigoPlanoProduto,
                        iss);
                dre.getDeducoesReceitaBruta().addIss(item);
            }

            issRetido = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            if (!Util.bigDecimalNullOrZeroOrMenorZero(issRetido)) {
                DREDetalhe item = new DREDetalhe(data,
                        idNota,
                        codigoNota,
                        modeloNotaFiscal,
                        serieNota,
                        codigoPlanoProduto,
                        issRetido);
                dre.getDeducoesReceitaBruta().addIssRetido(item);
            }

            impostoRenda = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            if (!Util.bigDecimalNullOrZeroOrMenorZero(impostoRenda)) {
                DREDetalhe item = new DREDetalhe(data,
                        idNota,
                        codigoNota,
                        modeloNotaFiscal,
                        serieNota,
                        codigoPlanoProduto,
                        impostoRenda);
                dre.getDeducoesReceitaBruta().addImpostoRenda(item);
            }

            inss = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            if (!Util.bigDecimalNullOrZeroOrMenorZero(inss)) {
                DREDetalhe item = new DREDetalhe(data,
                        idNota,
                        codigoNota,
                        modeloNotaFiscal,
                        serieNota,
                        codigoPlanoProduto,
                        inss);
                dre.getDeducoesReceitaBruta().addInss(item);
            }

            csll = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            if (!Util.bigDecimalNullOrZeroOrMenorZero(csll)) {
                DREDetalhe item = new DREDetalhe(data,
                        idNota,
                        codigoNota,
                        modeloNotaFiscal,
                        serieNota,
                        codigoPlanoProduto,
                        csll);
                dre.getDeducoesReceitaBruta().addCSLL(item);
            }

            ipi = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            if (!Util.bigDecimalNullOrZeroOrMenorZero(ipi)) {
                DREDetalhe item = new DREDetalhe(data,
                        idNota,
                        codigoNota,
                        modeloNotaFiscal,
                        serieNota,
                        codigoPlanoProduto,
                        ipi);
                dre.getDeducoesReceitaBruta().addIpi(item);
            }

            icmsSt = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            if (!Util.bigDecimalNullOrZeroOrMenorZero(icmsSt)) {
                DREDetalhe item = new DREDetalhe(data,
                        idNota,
                        codigoNota,
                        modeloNotaFiscal,
                        serieNota,
                        codigoPlanoProduto,
                        icmsSt);
                dre.getDeducoesReceitaBruta().addIcmsst(item);
            }
        }

        sql.close();

        // The default natureza and the product tax history map are loaded once before the loop,
        // because every point-of-sale row may need them.
        NaturezaOperacao naturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigoSemTributacaoEspecial("");
        HashMap<Long, List<TributacaoAnteriorProduto>> mapTributacaoAnterior = TributacaoAnteriorProdutoRN.getInstance()
                .buscarTributacoesParaCalculoSped(dataInicial, dataFinal);

        sql = new Sql(getUSelectImpostosPDV(listaFilialLucroRealPresumido, dataInicial, dataFinal));
        sql.executaQuery();

        while (sql.next()) {
            Long idProduto = sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            Long idFilial = sql.getLong(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            String codigoProduto = sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            String serieEcf = sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            LocalDate data = sql.getDate("");
            BigDecimal baseCalculo = sql.getBigDecimal("", 3);
            BigDecimal aliquotaIcms = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""), 2);
            String cfopPdv = Util.firstNonNull(sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")), "");

            BigDecimal valorIcms = BigDecimal.ZERO;
            BigDecimal valorIcmsFcpPdv = BigDecimal.ZERO;
            BigDecimal valorPis = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            BigDecimal valorCofins = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")));

            String codigoNota;
            ModeloNotaFiscal modeloNotaFiscal;

            // Rows flagged as notes read ICMS and FCP from columns. Other rows are identified as
            // consumer notes or cash-register coupons, and their ICMS or FCP is derived from the
            // CFOP text.
            boolean isNota = sql.getInt(GridMercafacilParam.IiIIiiiiiiIiiI("")) == 1;

            if (isNota) {
                modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
                codigoNota = sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI(""));
                valorIcms = sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                valorIcmsFcpPdv = sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI(""));

            } else {
                String numeroNota = sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                int numeroCupom = sql.getInt(GridMercafacilParam.IiIIiiiiiiIiiI(""));

                if (!Util.stringNullOrEmpty(numeroNota)) {
                    // A row that has a note number but coupon number 0 is skipped.
                    if (numeroCupom == 0) {
                        continue;
                    }
                    modeloNotaFiscal = ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR;
                    codigoNota = numeroNota;
                } else {
                    modeloNotaFiscal = ModeloNotaFiscal.CUPOM_FISCAL;
                    codigoNota = Integer.toString(numeroCupom);
                }

                boolean isIcms = true;
                int posicaoInicial = cfopPdv.indexOf("");
                if (posicaoInicial == -1) {
                    isIcms = false;
                    posicaoInicial = cfopPdv.indexOf("");
                }

                // The rate is parsed from the CFOP text after the found position. A positive rate
                // is divided by Util.DEZ_MIL to 2 decimals with HALF_DOWN, then multiplied by the
                // rate column. The result becomes ICMS or FCP depending on which search matched
                // first. A non-numeric remainder makes the BigDecimal constructor throw.
                if (posicaoInicial > -1) {
                    BigDecimal aliquota = new BigDecimal(cfopPdv.substring(posicaoInicial + 1));
                    if (aliquota.compareTo(BigDecimal.ZERO) > 0) {
                        aliquota = aliquota.divide(Util.DEZ_MIL, 2, RoundingMode.HALF_DOWN);
                    }

                    BigDecimal total = aliquotaIcms.multiply(aliquota);

                    if (isIcms) {
                        valorIcms = total;
                    } else {
                        valorIcmsFcpPdv = total;
                    }
                }
            }

            TributacaoAnteriorProduto tributacoaAnteriorProduto = TributacaoAnteriorProdutoRN.getInstance()
                    .getTributacaoAnteriorProduto(mapTributacaoAnterior, idProduto, data);

            Filial filial = mapFilial.get(sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI("")));

            CalculoPisCofins calculoPisCofins = null;

            BigDecimal valorIcms2 = valorIcms;
            // PIS/COFINS are computed from the product's tax history for that date when one
            // exists, otherwise from the row's CST with its PIS/COFINS values, otherwise from the
            // default natureza. Only one source is used per row.
            if (tributacoaAnteriorProduto != null) {
                calculoPisCofins = new CalculoPisCofins(tributacoaAnteriorProduto, baseCalculo, aliquotaIcms, valorIcms2, filial);

            } else if (cstPisCofins != null) {
                calculoPisCofins = new CalculoPisCofins(cstPisCofins, baseCalculo, aliquotaIcms, valorPis, valorCofins, valorIcms2, filial,
                        sql.getBigDecimal(GridMercafacilParam.IiIIiiiiiiIiiI("")));
            } else {
                calculoPisCofins = new CalculoPisCofins(naturezaOperacao, baseCalculo, aliquotaIcms, valorIcms2, filial);
            }

            if (!Util.bigDecimalNullOrZero(valorIcms)) {
                DREDetalhe item = new DREDetalhe(data, idFilial,
                        codigoNota,
                        modeloNotaFiscal,
                        codigoProduto,
                        serieEcf,
                        valorIcms);

                dre.getDeducoesReceitaBruta().addIcms(item);
            }

            // The PIS and COFINS details also carry the base, CST, reduction percentage and rate
            // used, so the report can show how each amount was reached.
            if (!Util.bigDecimalNullOrZero(calculoPisCofins.getValorPis())) {
                DREDetalhe item = new DREDetalhe(data, idFilial,
                        codigoNota,
                        modeloNotaFiscal,
                        codigoProduto,
                        serieEcf,
                        calculoPisCofins.getValorPis());
                item.setBasePisCofins(calculoPisCofins.getBaseCalculo());
                item.setCstPisCofins(calculoPisCofins.getCstPisCofins());
                item.setPercentualReducaoPisCofins(calculoPisCofins.getPercentualReducaoPisCofins());
                item.setEcfSerie(sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
                item.setAliquotaPisCofins(calculoPisCofins.getAliquotaPis());

                dre.getDeducoesReceitaBruta().addPis(item);
            }

            if (!Util.bigDecimalNullOrZero(calculoPisCofins.getValorCofins())) {
                DREDetalhe item = new DREDetalhe(data, idFilial,
                        codigoNota,
                        modeloNotaFiscal,
                        codigoProduto,
                        serieEcf,
                        calculoPisCofins.getValorCofins());

                item.setBasePisCofins(calculoPisCofins.getBaseCalculo());
                item.setCstPisCofins(calculoPisCofins.getCstPisCofins());
                item.setPercentualReducaoPisCofins(calculoPisCofins.getPercentualReducaoPisCofins());
                item.setEcfSerie(sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")));
                item.setAliquotaPisCofins(calculoPisCofins.getAliquotaCofins());

                dre.getDeducoesReceitaBruta().addCofins(item);
            }

            if (!Util.bigDecimalNullOrZero(valorIcmsFcpPdv)) {
                DREDetalhe item = new DREDetalhe(data, idFilial,
                        codigoNota,
                        modeloNotaFiscal,
                        codigoProduto,
                        serieEcf,
                        valorIcmsFcpPdv);
                dre.getDeducoesReceitaBruta().addIss(item);
            }

        }
        sql.close();
    }

    /**
     * Reads outgoing notes that are not sales and routes them by chart of accounts, using the note
     * account, product account, filial and natureza. The skip and fallback rules are the same as
     * the other cost passes.
     */
    private void processaNotasSaidaNaoVenda(DRE2 dre, List<Filial> listaFiliais, LocalDate dataInicial, LocalDate dataFinal) {
        Sql sql = new Sql(getUSelectNotasSaidaNaoVenda(listaFiliais, dataInicial, dataFinal));
        sql.executaQuery();

        GrupoDRE grupoOutrasDespesas = GrupoDRERN.getInstance().buscarPorOrigem(OrigemInformacaoGrupoDRE.CUSTO_SEM_PLANO_CONTAS);

        while (sql.next()) {

            ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
            Long idPlanoContasNota = sql.getLong(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            Long idPlanoContasProduto = sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            Long idNatureza = sql.getLong(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            Long idFilial = sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            DREDetalhe item = new DREDetalhe(sql.getDate(GridMercafacilParam.IiIIiiiiiiIiiI("")),
                    sql.getLong(FechamentoPdvParam.IiIIiiiiiiIiiI("")),
                    sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")),
                    modeloNotaFiscal,
                    sql.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")),
                    sql.getString(GridMercafacilParam.IiIIiiiiiiIiiI("")),
                    sql.getBigDecimal(FechamentoPdvParam.IiIIiiiiiiIiiI("")));

            HierarquiaPlanoContas planoContas = buscaPlanoContas(idPlanoContasNota, idPlanoContasProduto, idFilial, idNatureza, getCachePlanoContas());
            Long idPlanoGrupo = 0L;
            GrupoDRE grupoDRE = grupoOutrasDespesas;
            if (planoContas != null) {

                if (TipoPlanoContas.NAO_SE_APLICA.equals(planoContas.getTipoConta())) {
                    continue;
                }

                idPlanoGrupo = planoContas.getId();
                GrupoDRE grupoDREEfetivo = buscaGrupoDREEfetivo(planoContas);
                if (grupoDREEfetivo != null) {
                    grupoDRE = grupoDREEfetivo;
                }
            }

            if (grupoDRE != null) {
                dre.addDetalhePlanoConta(grupoDRE, idPlanoGrupo, item);
            }

        }

        sql.close();
    }

    /**
     * Created on first use, so an instance never returns null even before montaDRE preloads it.
     */
    public HashMap<Long, GrupoDRE> getCacheGrupoDRE() {
        if (cacheGrupoDRE == null) {
            cacheGrupoDRE = new HashMap<>();
        }
        return cacheGrupoDRE;
    }

    /**
     * Null and zero ids are never queried. Any other id missing from the cache is fetched from
     * GrupoDRERN and stored, even when the result is null.
     */
    private GrupoDRE buscaGrupoDRE(Long idGrupo) {
        GrupoDRE item = getCacheGrupoDRE().get(idGrupo);
        if (item == null && !Util.longNullOuZero(idGrupo)) {
            item = GrupoDRERN.getInstance().buscarPorId(idGrupo);
            getCacheGrupoDRE().put(idGrupo, item);
        }
        return item;
    }

    /**
     * Resolves an account id to its effective group, or returns null when the account cannot be
     * found or resolves to no group.
     */
    private GrupoDRE buscaGrupoDREPorPlanoContas(Long idHierarquiaPlanoContas) {
        GrupoDRE item = null;
        HierarquiaPlanoContas planoContas = buscaPlanoContas(idHierarquiaPlanoContas);
        if (planoContas != null) {
            item = buscaGrupoDREEfetivo(planoContas);
        }

        return item;
    }

    /**
     * An account's own group wins. Only when it has none and has a code is the group inherited
     * from the parent hierarchy. An account with neither gets null. Every outcome, null included,
     * is memoized per account id.
     */
    private GrupoDRE buscaGrupoDREEfetivo(HierarquiaPlanoContas planoContas) {

        if (getCacheGrupoDREEfetivoPlanoContas().containsKey(planoContas.getId())) {
            return getCacheGrupoDREEfetivoPlanoContas().get(planoContas.getId());
        }

        GrupoDRE grupoDRE = null;
        if (!Util.longNullOuZero(planoContas.getIdGrupoDRE())) {
            grupoDRE = buscaGrupoDRE(planoContas.getIdGrupoDRE());
        } else if (!Util.stringNullOrEmpty(planoContas.getCodigo())) {
            grupoDRE = buscaGrupoDREPais(planoContas);
        }

        getCacheGrupoDREEfetivoPlanoContas().put(planoContas.getId(), grupoDRE);
        return grupoDRE;
    }

    /**
     * Takes the first entry of the parent list, in the order buscaHierarquiasPais returns it, that
     * is not the account itself and has a group. It returns null when none qualifies.
     */
    private GrupoDRE buscaGrupoDREPais(HierarquiaPlanoContas planoContas) {
        List<HierarquiaPlanoContas> lista = HierarquiaPlanoContasRN.getInstance().buscaHierarquiasPais(planoContas.getCodigo());

        if (Util.listNullOrEmpty(lista)) {
            return null;
        }

        return lista.stream().filter(it -> !Util.equals(it.getId(), planoContas.getId()))
                .filter(it -> !Util.longNullOuZero(it.getIdGrupoDRE()))
                .findFirst()
                .map(c -> buscaGrupoDRE(c.getIdGrupoDRE()))
                .orElse(null);
    }

    private HashMap<Long, GrupoDRE> getCacheGrupoDREEfetivoPlanoContas() {
        if (cacheGrupoDREEfetivoPlanoContas == null) {
            cacheGrupoDREEfetivoPlanoContas = new HashMap<>();
        }
        return cacheGrupoDREEfetivoPlanoContas;
    }

    /**
     * Returns the cached account or fetches and caches it. A cached null is fetched again on the
     * next call.
     */
    public HierarquiaPlanoContas buscaPlanoContas(Long idPlano) {
        HierarquiaPlanoContas item = getCachePlanoContas().get(idPlano);
        if (item == null) {
            item = HierarquiaPlanoContasRN.getInstance()
                    .buscarPorId(idPlano);
            getCachePlanoContas().put(idPlano, item);
        }
        return item;
    }

    /**
     * Created on first use. It is public and is passed to the superclass overloads so every lookup
     * in one build shares the same map.
     */
    public HashMap<Long, HierarquiaPlanoContas> getCachePlanoContas() {
        if (cachePlanoContas == null) {
            cachePlanoContas = new HashMap<>();
        }
        return cachePlanoContas;
    }
}
