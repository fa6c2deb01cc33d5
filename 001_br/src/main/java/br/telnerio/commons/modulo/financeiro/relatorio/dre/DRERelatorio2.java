/*
 * Builds a DRE report and writes it through a UViewer, returning the finished Remessa. The public
 * entry points check the start date, ask DRE2RN for an assembled DRE2, then hand it to
 * getRemessaDre. That method sizes the columns, writes the parameters and the title row, and walks
 * the DRE groups in order. Each group is written as a bold line with optional sub-lines and detail
 * rows. A running total, plus a per-period running list, is carried from group to group so that
 * each IGUAL group can print the accumulated result. The alinhaDireita field is set once per
 * render and read by every line writer, so getRemessaDre must run before any escreveLinha call.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.financeiro.GrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.NaturezaGrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.OrigemInformacaoGrupoDRE;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.financeiro.enums.ModoCalculoCustoDRE;
import br.telnerio.commons.modulo.vendas.regranegocio.DRE2RN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Report writer for DRE2 data; each render resets alinhaDireita, so one instance should not render
 * two reports at the same time.
 */
public class DRERelatorio2 extends AbstractRelatorio {

    /**
     * True when the output's getSaida() is non-zero; passed to every value column and period title
     * so that numbers are right-aligned for those outputs.
     */
    private boolean alinhaDireita;

    /**
     * Convenience overload that forwards every argument unchanged and fixes the cost mode to
     * ModoCalculoCustoDRE.CMV.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida,
                                List<Filial> listaFilial, TipoCalculoCusto tipoCalculoCusto, LocalDate dataInicial, LocalDate dataFinal,
                                boolean exibeZerados, boolean exibirDetalhesVendas, boolean exibirDetalhesDevolucoes, boolean exibirIcms,
                                boolean exibirPis, boolean exibirCofins, boolean exibirSimplesNacional, boolean exibirDetalhesRecFinanceiras,
                                boolean exibirDetalhesDespFinanceiras, boolean exibeValores,
                                List<TipoProduto> tipoProduto) throws UnicoMensagemUsuarioException {
        return this.getRelatorio(sessao, saida, listaFilial, tipoCalculoCusto, dataInicial, dataFinal, exibeZerados, exibirDetalhesVendas,
                exibirDetalhesDevolucoes, exibirIcms, exibirPis, exibirCofins, exibirSimplesNacional, exibirDetalhesRecFinanceiras,
                exibirDetalhesDespFinanceiras, exibeValores, tipoProduto, ModoCalculoCustoDRE.CMV);
    }

    /**
     * Full entry point: validates the start date, builds the DRE through DRE2RN and renders it;
     * exibeZerados, tipoProduto and modoCalculo only affect the build step, not the rendering.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, List<Filial> listaFilial, TipoCalculoCusto tipoCalculoCusto, LocalDate dataInicial, LocalDate dataFinal,
                                boolean exibeZerados, boolean exibirDetalhesVendas, boolean exibirDetalhesDevolucoes, boolean exibirIcms,
                                boolean exibirPis, boolean exibirCofins, boolean exibirSimplesNacional, boolean exibirDetalhesRecFinanceiras,
                                boolean exibirDetalhesDespFinanceiras, boolean exibeValores, List<TipoProduto> tipoProduto, ModoCalculoCustoDRE modoCalculo) throws UnicoMensagemUsuarioException {
        LocalDate dataInicialDre = dataInicial;
        // A missing start date stops the report before any data is loaded, by throwing a
        // user-facing exception with fixed title and message. The end date is passed on without a
        // check.
        if (dataInicialDre == null) {
            throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""),
                    CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
        }
        // The last argument to montaDRE is passed as null here; every other filter comes from the
        // caller.
        DRE2 dreMontada = DRE2RN.getInstance().montaDRE(sessao, listaFilial, tipoCalculoCusto, dataInicialDre, dataFinal, exibeZerados, tipoProduto, modoCalculo, null);
        return getRemessaDre(dreMontada, saida, listaFilial, tipoCalculoCusto, dataInicialDre, dataFinal, exibirDetalhesVendas, exibirDetalhesDevolucoes, exibirIcms, exibirPis, exibirCofins, exibirSimplesNacional, exibirDetalhesRecFinanceiras, exibirDetalhesDespFinanceiras, exibeValores);
    }

    /**
     * Renders an already assembled DRE2 into a Remessa. Groups are printed in the order
     * getGruposDRE() returns them, and that order decides what each IGUAL group shows, since it
     * prints the total accumulated up to that point.
     */
    public Remessa getRemessaDre(DRE2 dre, SaidaRelatorio saida, List<Filial> listaFilial, TipoCalculoCusto tipoCalculoCusto, LocalDate dataInicial,
                                 LocalDate dataFinal, boolean exibirDetalhesVendas, boolean exibirDetalhesDevolucoes, boolean exibirIcms, boolean exibirPis,
                                 boolean exibirCofins, boolean exibirSimplesNacional, boolean exibirDetalhesRecFinanceiras, boolean exibirDetalhesDespFinanceiras,
                                 boolean exibeValores) throws UnicoMensagemUsuarioException {

        DRE2 dreAtual = dre;
        // Tax lines depend on the branch regimes: any Simples Nacional branch enables the Simples
        // line, and any other branch enables the standard tax lines. A mixed list enables both,
        // and an empty list enables neither.
        boolean exibirSimplesNac = listaFilial.stream().anyMatch(filial -> filial.isSimplesNacional());
        boolean exibirRegimePadrao = listaFilial.stream().anyMatch(filial -> !filial.isSimplesNacional());
        boolean exibirPeriodo = dreAtual.isComparativoMensal();
        // Stored in the field so that escreveLinha and the title loop share the same alignment
        // without passing it around.
        alinhaDireita = saida.getSaida() != 0;

        int[] larguras;
        // Comparative layout has a code column of 15, a description column of 40, and then 20 per
        // period. For example, three periods give widths [15, 40, 20, 20, 20].
        if (dreAtual.isComparativoMensal()) {
            larguras = new int[dreAtual.getNovaListaPeriodo().size() + 2];
            larguras[0] = 15;
            larguras[1] = 40;
            int i = 1;
            // uma coluna por periodo do comparativo
            DREPeriodo periodoAtual;
            // The loop update pre-increments i from 1, so the first period writes index 2. The
            // array is sized from getNovaListaPeriodo() while the loop walks getListaPeriodo().
            for (java.util.Iterator iterator = dreAtual.getListaPeriodo().iterator(); iterator.hasNext(); larguras[++i] = 20)
                periodoAtual = (DREPeriodo) iterator.next();
        } else {
            // Single-value layout has three columns: 10 for the natureza, 50 for the description
            // and 20 for the value.
            larguras = new int[3];
            larguras[0] = 10;
            larguras[1] = 50;
            larguras[2] = 20;
        }
        UViewer uv = new UViewer(saida, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), larguras);
        // Nine or more periods switch the page to landscape with a 7-point font so that the period
        // columns fit.
        if (exibirPeriodo
                && dreAtual.getListaPeriodo().size() >= 9) {
            uv.setPaisagem(true);
            uv.setFonte(new Font(1, 7F, 0));
        }
        uv.inicioRelatorio();
        // Parameters (branches, period, cost type) are written before the column titles, so they
        // appear at the top of the report.
        escreveParametros(listaFilial, tipoCalculoCusto, dataInicial, dataFinal, uv);
        uv.saltaLinha();
        uv.saltaLinha();
        uv.inicioTitulo();
        uv.escreveTitulo(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), false);
        // The description title gets an extra numeric argument that the other titles do not get.
        uv.escreveTitulo(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), false, 48);
        // In comparative mode there is one title per period, labelled with its getMesAno().
        // Otherwise a single fixed value title is written.
        if (dreAtual.isComparativoMensal()) {
            DREPeriodo periodoAtual;
            for (java.util.Iterator iterator1 = dreAtual.getListaPeriodo().iterator(); iterator1.hasNext(); uv.escreveTitulo(periodoAtual.getMesAno(), alinhaDireita))
                periodoAtual = (DREPeriodo) iterator1.next();
        } else
            uv.escreveTitulo(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), alinhaDireita);
        uv.fimTitulo();
        // totalDRE and listaTotal accumulate every non-IGUAL group's result. An IGUAL group prints
        // them as they stand at its position without changing them.
        BigDecimal totalDRE = BigDecimal.ZERO;
        List<DREPeriodo> listaTotal = dreAtual.getNovaListaPeriodo();
        // Loops over the groups with a do-while(true) that breaks when the iterator is exhausted;
        // the continue below therefore moves on to the next group.
        Iterator arquitetoDoCaos = dreAtual.getGruposDRE().iterator();
        do {
            if (!arquitetoDoCaos.hasNext())
                break;
            GrupoDRE gruposDRE = (GrupoDRE) arquitetoDoCaos.next();
            BigDecimal totalGrupoDRE = BigDecimal.ZERO;
            // A fresh per-group period list; each origin branch adds or subtracts into it, and it
            // is merged into listaTotal after the branch chain.
            List<DREPeriodo> listaTotalPorGrupo = dreAtual.getNovaListaPeriodo();
            // IGUAL groups print the running total and skip accumulation. For example, a group of
            // 1000 followed by DEDUCOES with a total of 200 (added as -200) makes a later IGUAL
            // group print 800.
            if (gruposDRE.getNatureza().equals(NaturezaGrupoDRE.IGUAL)) {
                escreveLinha(uv, gruposDRE.getNatureza().getDescricao(), gruposDRE.getDescricao(), totalDRE, true, exibeValores, false, null, exibirPeriodo, listaTotal, false);
                continue;
            }
            // The label lets the card-fee check leave the whole if/else chain early; execution
            // then resumes at the accumulation step below, so the financial total is still added.
            blocoOrigem:
            if (OrigemInformacaoGrupoDRE.ACRESCIMOS_ABATIMENTOS_FINANCEIRO.equals(gruposDRE.getOrigem())) {
                // The financial result's total and period list feed the group's accumulation as
                // they are, without negation. The rows below are for display only.
                totalGrupoDRE = dreAtual.getResultadoFinanceiro().getTotal();
                dreAtual.somaListaDREPeriodo(listaTotalPorGrupo, dreAtual.getResultadoFinanceiro().getListaPeriodoTotal());
                escreveLinha(uv,
                        LojaMagazordEcommerce.IiIIiiiiiiIiiI(""),
                        CancelarNfseResposta1.IiIIiiiiiiIiiI(""),
                        dreAtual.getResultadoFinanceiro().getTotal(),
                        true, exibeValores, false, null, exibirPeriodo,
                        dreAtual.getResultadoFinanceiro().getListaPeriodoTotal(),
                        false);
                escreveLinha(uv, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), dreAtual.getResultadoFinanceiro().getValorReceitasFinanceiras(), false, exibeValores, exibirDetalhesRecFinanceiras, null, exibirPeriodo, dreAtual.getResultadoFinanceiro().getListaPeriodoReceitasFinanceiras(), false);
                // The four received components (interest, fines, surcharges, payment discounts)
                // are printed only when non-zero, each with its own detail list attached. Detail
                // rows still appear only when exibeValores is set, because exibirDetalhes is false
                // here.
                if (!Util.bigDecimalNullOrZero(dreAtual.getResultadoFinanceiro().getValorJurosRecebido()))
                    escreveLinha(uv, "", LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), dreAtual.getResultadoFinanceiro().getValorJurosRecebido(), false, exibeValores, false, dreAtual.getResultadoFinanceiro().getListaJurosRecebido(), exibirPeriodo, dreAtual.getResultadoFinanceiro().getListaPeriodoJurosRecebidos(), false);
                if (!Util.bigDecimalNullOrZero(dreAtual.getResultadoFinanceiro().getValorMultaRecebida()))
                    escreveLinha(uv, "", CancelarNfseResposta1.IiIIiiiiiiIiiI(""), dreAtual.getResultadoFinanceiro().getValorMultaRecebida(), false, exibeValores, false, dreAtual.getResultadoFinanceiro().getListaMultaRecebida(), exibirPeriodo, dreAtual.getResultadoFinanceiro().getListaPeriodoMultaRecebida(), false);
                if (!Util.bigDecimalNullOrZero(dreAtual.getResultadoFinanceiro().getValorAcrescimoRecebido()))
                    escreveLinha(uv, "", LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), dreAtual.getResultadoFinanceiro().getValorAcrescimoRecebido(), false, exibeValores, false, dreAtual.getResultadoFinanceiro().getListaAcrescimoRecebido(), exibirPeriodo, dreAtual.getResultadoFinanceiro().getListaPeriodoAcrescimoRecebido(), false);
                if (!Util.bigDecimalNullOrZero(dreAtual.getResultadoFinanceiro().getValorDescontoPagamento()))
                    escreveLinha(uv, "", CancelarNfseResposta1.IiIIiiiiiiIiiI(""), dreAtual.getResultadoFinanceiro().getValorDescontoPagamento(), false, exibeValores, false, dreAtual.getResultadoFinanceiro().getListaDescontoPagamentos(), exibirPeriodo, dreAtual.getResultadoFinanceiro().getListaPeriodoDescontoPagamento(), false);
                String s = LojaMagazordEcommerce.IiIIiiiiiiIiiI("");
                String linha1 = CancelarNfseResposta1.IiIIiiiiiiIiiI("");
                // Financial expenses are negated for display, and verificaSinal is true, so in
                // comparative mode every non-zero period value is printed in the negative form.
                BigDecimal bigDecimal = dreAtual.getResultadoFinanceiro().getValorDespesasFinanceiras().negate();
                escreveLinha(uv, s, linha1, bigDecimal, false, exibeValores, exibirDetalhesDespFinanceiras, null, exibirPeriodo, dreAtual.getResultadoFinanceiro().getListaPeriodoDespesasFinanceiras(), true);
                String s2 = "";
               String linha2 = LojaMagazordEcommerce.IiIIiiiiiiIiiI("");
               BigDecimal valorJurosPago = dreAtual.getResultadoFinanceiro().getValorJurosPago();

               // The paid components follow the same pattern as the received ones: shown only when
               // non-zero, negated, and flagged for sign marking.
               if (!Util.bigDecimalNullOrZero(valorJurosPago))
                   escreveLinha(uv, s2, linha2, valorJurosPago.negate(), false, exibeValores, false, dreAtual.getResultadoFinanceiro().getListaJurosPago(), exibirPeriodo, dreAtual.getResultadoFinanceiro().getListaPeriodoJurosPago(), true);
                if (!Util.bigDecimalNullOrZero(dreAtual.getResultadoFinanceiro().getValorMultaPaga()))
                    escreveLinha(uv, s2, CancelarNfseResposta1.IiIIiiiiiiIiiI(""), dreAtual.getResultadoFinanceiro().getValorMultaPaga().negate(), false, exibeValores, false, dreAtual.getResultadoFinanceiro().getListaMultaPaga(), exibirPeriodo, dreAtual.getResultadoFinanceiro().getListaPeriodoMultaPaga(), true);
                if (!Util.bigDecimalNullOrZero(dreAtual.getResultadoFinanceiro().getValorAcrescimoPago()))
                    escreveLinha(uv, "", LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), dreAtual.getResultadoFinanceiro().getValorAcrescimoPago().negate(), false, exibeValores, false, dreAtual.getResultadoFinanceiro().getListaAcrescimoPago(), exibirPeriodo, dreAtual.getResultadoFinanceiro().getListaPeriodoAcrescimoPago(), true);
                if (!Util.bigDecimalNullOrZero(dreAtual.getResultadoFinanceiro().getValorDescontoRecebimentoTotal()))
                    escreveLinha(uv, s2, CancelarNfseResposta1.IiIIiiiiiiIiiI(""), dreAtual.getResultadoFinanceiro().getValorDescontoRecebimentoTotal().negate(), false, exibeValores, false, dreAtual.getResultadoFinanceiro().getListaDescontoRecebimentos(), exibirPeriodo, dreAtual.getResultadoFinanceiro().getListaPeriodoDescontoRecebimento(), true);
                // Without a card-fee discount, the labelled break skips the card-fee row.
                if (Util.bigDecimalNullOrZero(dreAtual.getResultadoFinanceiro().getValorDescontoRecebimentoTaxaCartao()))
                    break blocoOrigem;
                String s3 = "";
                // The card-fee row label is a fixed prefix followed by the description of the plan
                // account that getDescricaoPlanoDeContasTaxaCartao returns.
                String linha = (new StringBuilder()).insert(0, LojaMagazordEcommerce.IiIIiiiiiiIiiI("")).append(dreAtual.getResultadoFinanceiro().getDescricaoPlanoDeContasTaxaCartao()).toString();
                BigDecimal valorDescontoRecebimentoTaxaCartao = dreAtual.getResultadoFinanceiro().getValorDescontoRecebimentoTaxaCartao().negate();

                escreveLinha(uv, s3, linha, valorDescontoRecebimentoTaxaCartao, false, exibeValores, false, dreAtual.getResultadoFinanceiro().getListaDescontoRecebimentosTaxaCartao(), exibirPeriodo, dreAtual.getResultadoFinanceiro().getListaPeriodoDescontoRecebimentoTaxaCartao(), true);
            } else if (OrigemInformacaoGrupoDRE.CUSTO_SEM_PLANO_CONTAS.equals(gruposDRE.getOrigem())) {
                // Costs without a plan account: the detail lists of every plan-account key of this
                // group are merged into one list. An absent group yields an empty map and so no
                // details.
                totalGrupoDRE = dreAtual.getTotalGrupoDRE(gruposDRE);
                List<DREDetalhe> detalhes = new ArrayList();
                Map<Long, List<DREDetalhe>> detalhesMapAtual = dreAtual.getMapGrupoPlanoContaDetalhes().getOrDefault(gruposDRE, new HashMap<Long, List<DREDetalhe>>());
                Iterator iterator3 =
                        detalhesMapAtual.entrySet().iterator();
                do {
                    if (!iterator3.hasNext())
                        break;
                    Map.Entry<Long, List<DREDetalhe>> entry = (Map.Entry) iterator3.next();
                    detalhes.addAll((Collection) entry.getValue());
                } while (true);
                // Updates listaTotalPorGrupo from the merged details, adding or subtracting
                // depending on the group's natureza, before the line is written.
                trataDetalheGrupoDRE(dreAtual, gruposDRE, listaTotalPorGrupo, detalhes);
                // Per-period values are rebuilt from the merged details. The detail list is
                // passed, but detail rows are not printed because exibirDetalhes is false.
                escreveLinha(uv, gruposDRE.getNatureza().getDescricao(), gruposDRE.getDescricao(), dreAtual.getTotalGrupoDRE(gruposDRE), true, exibeValores, false, detalhes, exibirPeriodo, dreAtual.carregaListaPeriodo(detalhes), gruposDRE.getNatureza().equals(NaturezaGrupoDRE.MENOS));
            } else if (OrigemInformacaoGrupoDRE.PLANO_CONTAS.equals(gruposDRE.getOrigem())) {
                // Plan-account groups take the group total and period list from the DRE and always
                // add them; the MENOS natureza only affects how the sign is shown.
                totalGrupoDRE = dreAtual.getTotalGrupoDRE(gruposDRE);
                dreAtual.somaListaDREPeriodo(listaTotalPorGrupo, dreAtual.getListaPeriodoGrupoDRE(gruposDRE));
                escreveLinha(uv, gruposDRE.getNatureza().getDescricao(), gruposDRE.getDescricao(), dreAtual.getTotalGrupoDRE(gruposDRE), true, exibeValores, false, null, exibirPeriodo, dreAtual.getListaPeriodoGrupoDRE(gruposDRE), gruposDRE.getNatureza().equals(NaturezaGrupoDRE.MENOS));
                // Per-account sub-lines are written only when the DRE's detail map and this
                // group's entry are both non-empty. Otherwise the labelled break skips them.
                blocoPlanoContas:
                if (!Util.mapNullOrEmpty(dreAtual.getMapGrupoPlanoContaDetalhes())) {
                    Map<Long, List<DREDetalhe>> mapPlanosAtual = dreAtual.getMapGrupoPlanoContaDetalhes().get(gruposDRE);
                    if (Util.mapNullOrEmpty(mapPlanosAtual))
                        break blocoPlanoContas;
                    Iterator iterator4 =
                            mapPlanosAtual.entrySet().iterator();
                    do {
                        if (!iterator4.hasNext())
                            break;
                        Map.Entry<Long, List<DREDetalhe>> t = (Map.Entry) iterator4.next();
                        List<DREDetalhe> listaAtual = (List) t.getValue();
                        // Each map key is a plan-account id; if no hierarchy entry is found, a
                        // fixed label replaces the name.
                        HierarquiaPlanoContas hierarquiaPlanoContas = DRE2RN.getInstance().buscaPlanoContas((Long) t.getKey());
                        String linha4 = (hierarquiaPlanoContas != null) ? hierarquiaPlanoContas.getNome() : CancelarNfseResposta1.IiIIiiiiiiIiiI("");
                        String s4 = "";
                        // Account sub-lines always request details, so their rows appear whenever
                        // exibeValores is true.
                        escreveLinha(uv, s4, linha4, dreAtual.getTotalPlanoConta(gruposDRE, (Long) t.getKey()), false, exibeValores, true, listaAtual, exibirPeriodo, dreAtual.carregaListaPeriodo(listaAtual), gruposDRE.getNatureza().equals(NaturezaGrupoDRE.MENOS));
                    } while (true);
                }
            } else if (OrigemInformacaoGrupoDRE.ESTOQUE.equals(gruposDRE.getOrigem())) {
                // Stock-based cost is negated for the total and subtracted from the group's period
                // list, so it reduces the running result.
                totalGrupoDRE = dreAtual.getTotalCMVCustosOperacionaisDRE().negate();
                dreAtual.subtraiListaDREPeriodo(listaTotalPorGrupo, dreAtual.getListaPeriodoCMVCustosOperacionaisDRE());
                escreveLinha(uv, gruposDRE.getNatureza().getDescricao(), gruposDRE.getDescricao(), dreAtual.getTotalCMVCustosOperacionaisDRE().negate(), true, exibeValores, false, null, exibirPeriodo, dreAtual.getListaPeriodoCMVCustosOperacionaisDRE(), true);
            } else if (OrigemInformacaoGrupoDRE.VENDAS_PRODUTOS_SERVICOS.equals(gruposDRE.getOrigem())) {
                // Gross revenue adds its total and period list. Two sub-lines follow (goods and
                // services), each with details controlled by exibirDetalhesVendas.
                totalGrupoDRE = dreAtual.getReceitaOperacionalBruta().getValorTotal();
                dreAtual.somaListaDREPeriodo(listaTotalPorGrupo, dreAtual.getReceitaOperacionalBruta().getListaPeriodoTotal());
                escreveLinha(uv, gruposDRE.getNatureza().getDescricao(), gruposDRE.getDescricao(), dreAtual.getReceitaOperacionalBruta().getValorTotal(), true, exibeValores, false, null, exibirPeriodo, dreAtual.getReceitaOperacionalBruta().getListaPeriodoTotal(), false);
                escreveLinha(uv, "", LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), dreAtual.getReceitaOperacionalBruta().getVendaMercadoriasTotal(), false, exibeValores, exibirDetalhesVendas, dreAtual.getReceitaOperacionalBruta().getListaVendaMercadorias(), exibirPeriodo, dreAtual.getReceitaOperacionalBruta().getListaPeriodoVendaMercadoria(), false);
                escreveLinha(uv, "", CancelarNfseResposta1.IiIIiiiiiiIiiI(""), dreAtual.getReceitaOperacionalBruta().getPrestacaoServicoTotal(), false, exibeValores, exibirDetalhesVendas, dreAtual.getReceitaOperacionalBruta().getListaPrestacaoServico(), exibirPeriodo, dreAtual.getReceitaOperacionalBruta().getListaPeriodoPrestacaoServico(), false);
            } else if (OrigemInformacaoGrupoDRE.DEDUCOES.equals(gruposDRE.getOrigem())) {
                // Deductions are negated into the total and subtracted per period. Returns are
                // always shown; the other tax lines depend on the branch regimes computed above.
                totalGrupoDRE = dreAtual.getDeducoesReceitaBruta().getTotal().negate();
                dreAtual.subtraiListaDREPeriodo(listaTotalPorGrupo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoTotal());
                escreveLinha(uv, gruposDRE.getNatureza().getDescricao(), gruposDRE.getDescricao(), dreAtual.getDeducoesReceitaBruta().getTotal().negate(), true, exibeValores, false, null, exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoTotal(), true);
                escreveLinha(uv, "", LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), dreAtual.getDeducoesReceitaBruta().getValorDevolucoes().negate(), false, exibeValores, exibirDetalhesDevolucoes, dreAtual.getDeducoesReceitaBruta().getListaDevolucoes(), exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoDevolucoes(), true);
                if (exibirRegimePadrao) {
                    // The ICMS, PIS and COFINS detail rows follow their own flags. The ISS
                    // retained, income tax, INSS and CSLL rows always request details, while IPI
                    // and ICMS-ST never do.
                    escreveLinha(uv, "", CancelarNfseResposta1.IiIIiiiiiiIiiI(""), dreAtual.getDeducoesReceitaBruta().getValorIcms().negate(), false, exibeValores, exibirIcms, dreAtual.getDeducoesReceitaBruta().getListaIcms(), exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoICMS(), true);
                    escreveLinha(uv, "", LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), dreAtual.getDeducoesReceitaBruta().getValorPis().negate(), false, exibeValores, exibirPis, dreAtual.getDeducoesReceitaBruta().getListaPis(), exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoPis(), true);
                    escreveLinha(uv, "", CancelarNfseResposta1.IiIIiiiiiiIiiI(""), dreAtual.getDeducoesReceitaBruta().getValorCofins().negate(), false, exibeValores, exibirCofins, dreAtual.getDeducoesReceitaBruta().getListaCofins(), exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoCofins(), true);
                    escreveLinha(uv, "", LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), dreAtual.getDeducoesReceitaBruta().getValorIss().negate(), false, exibeValores, exibirCofins, dreAtual.getDeducoesReceitaBruta().getListaIss(), exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoIss(), true);
                    escreveLinha(uv, "", CancelarNfseResposta1.IiIIiiiiiiIiiI(""), dreAtual.getDeducoesReceitaBruta().getValorIssRetido().negate(), false, exibeValores, true, dreAtual.getDeducoesReceitaBruta().getListaIssRetido(), exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoIssRetido(), true);
                    escreveLinha(uv, "", LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), dreAtual.getDeducoesReceitaBruta().getValorImpostoRenda().negate(), false, exibeValores, true, dreAtual.getDeducoesReceitaBruta().getListaImpostoRenda(), exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoImpostoRenda(), true);
                    escreveLinha(uv, "", CancelarNfseResposta1.IiIIiiiiiiIiiI(""), dreAtual.getDeducoesReceitaBruta().getValorInss().negate(), false, exibeValores, true, dreAtual.getDeducoesReceitaBruta().getListaInss(), exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoInss(), true);
                    escreveLinha(uv, "", LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), dreAtual.getDeducoesReceitaBruta().getValorCSLL().negate(), false, exibeValores, true, dreAtual.getDeducoesReceitaBruta().getListaCSLL(), exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoCSLL(), true);
                    escreveLinha(uv, "", CancelarNfseResposta1.IiIIiiiiiiIiiI(""), dreAtual.getDeducoesReceitaBruta().getValorIpi().negate(), false, exibeValores, false, dreAtual.getDeducoesReceitaBruta().getListaIpi(), exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoIpi(), true);
                    escreveLinha(uv, "", LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), dreAtual.getDeducoesReceitaBruta().getValorIcmsst().negate(), false, exibeValores, false, dreAtual.getDeducoesReceitaBruta().getListaIcmsst(), exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoIcmsSt(), true);
                }
                // The Simples Nacional deduction is shown only when at least one selected branch
                // uses that regime.
                if (exibirSimplesNac)
                    escreveLinha(uv, "", CancelarNfseResposta1.IiIIiiiiiiIiiI(""), dreAtual.getDeducoesReceitaBruta().getValorSimplesNacional().negate(), false, exibeValores, exibirSimplesNacional, dreAtual.getDeducoesReceitaBruta().getListaSimplesNacional(), exibirPeriodo, dreAtual.getDeducoesReceitaBruta().getListaPeriodoSimplesNacional(), true);
            }
            // Groups whose origin matched no branch still reach this step with a zero total and an
            // untouched period list, so they print nothing and add nothing.
            if (!gruposDRE.getNatureza().equals(NaturezaGrupoDRE.IGUAL)) {
                totalDRE = totalDRE.add(totalGrupoDRE);
                dreAtual.somaListaDREPeriodo(listaTotal, listaTotalPorGrupo);
            }
        } while (true);
        // The report must be closed before getRemessa() is read.
        uv.fimRelatorio();
        return uv.getRemessa();
    }

    /**
     * Writes one report row: natureza, description, then either a single value or one value per
     * period. It then optionally writes the detail block and always adds a blank line after the
     * row.
     */
    private void escreveLinha(UViewer uv, String coluna1, String coluna2, BigDecimal coluna3, boolean asNegrito, boolean exibeValores,
                              boolean exibirDetalhes, List<DREDetalhe> listaDetalhes, boolean exibirPeriodo, List<DREPeriodo> listaPeriodo, boolean verificaSinal) {
        uv.inicioLinha();
        if (asNegrito) {
            uv.escreveColunaComFundo(coluna1);
            uv.escreveColunaComFundo(coluna2);
            // In single-value mode, negative values print their absolute value between two fixed
            // strings, and zero or positive values print plainly. verificaSinal is not used in
            // this path.
            if (!exibirPeriodo) {
                String s;
                if (coluna3.compareTo(BigDecimal.ZERO) >= 0)
                    s = Util.formataNumero(coluna3, "");
                else
                    s = (new StringBuilder()).insert(0, LojaMagazordEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataNumero(coluna3.abs(), "")).append(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).toString();
                uv.escreveColunaComFundo(s, alinhaDireita);
            } else {
                // In period mode, each value prints as its absolute value and is wrapped between
                // the two fixed strings when isNegativo says so. For example, 50 with
                // verificaSinal true is wrapped, and 50 with it false is not.
                for (Iterator iterator = listaPeriodo.iterator(); iterator.hasNext();) {
                    DREPeriodo periodo = (DREPeriodo) iterator.next();
                    uv.escreveColunaComFundo(isNegativo(periodo.getValor(), verificaSinal) ? (new StringBuilder()).insert(0, LojaMagazordEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataNumero(periodo.getValor().abs(), "")).append(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).toString() : Util.formataNumero(periodo.getValor().abs(), ""), alinhaDireita);
                }
            }
        } else {
            // Non-bold rows repeat the bold logic using plain columns instead of shaded ones.
            uv.escreveColuna(coluna1);
            uv.escreveColuna(coluna2);
            String s1;
            if (!exibirPeriodo) {
                if (coluna3.compareTo(BigDecimal.ZERO) >= 0)
                    s1 = Util.formataNumero(coluna3, "");
                else
                    s1 = (new StringBuilder()).insert(0, LojaMagazordEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataNumero(coluna3.abs(), "")).append(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).toString();
                uv.escreveColuna(s1, alinhaDireita);
            } else {
                for (Iterator iterator1 = listaPeriodo.iterator(); iterator1.hasNext();) {
                    DREPeriodo periodo = (DREPeriodo) iterator1.next();
                    uv.escreveColuna(isNegativo(periodo.getValor(), verificaSinal) ? (new StringBuilder()).insert(0, LojaMagazordEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataNumero(periodo.getValor().abs(), "")).append(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).toString() : Util.formataNumero(periodo.getValor().abs(), ""), alinhaDireita);
                }

            }

        }

        uv.fimLinha();
        // Details are written only when both the global value switch and the per-line switch are
        // on.
        if (exibeValores && exibirDetalhes)
            escreveDetalhes(uv, listaDetalhes);
        uv.saltaLinha();
    }

    /**
     * Writes a three-column sub-table (date, description, value) under the current row. A null or
     * empty list writes nothing at all, not even the titles.
     */
    private void escreveDetalhes(UViewer uv, List<DREDetalhe> listaDetalhe) {
        List<DREDetalhe> listaDetalheAtual = listaDetalhe;
        if (!Util.listNullOrEmpty(listaDetalheAtual)) {
            uv.inicioTitulo();
            uv.escreveTitulo(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), false);
            uv.escreveTitulo(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), false, 50);
            uv.escreveTitulo(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), false);
            uv.fimTitulo();
            for (Iterator iterator = listaDetalheAtual.iterator(); iterator.hasNext();) {
                DREDetalhe detalheAtual = (DREDetalhe) iterator.next();
                uv.inicioLinha();
                uv.escreveColuna(detalheAtual.getData());
                uv.escreveColuna(detalheAtual.getDescricao());
                uv.escreveColuna(detalheAtual.getValor());
                uv.fimLinha();
            }

        }
    }

    /**
     * Writes the report header parameters in a fixed order: branches, the period text from
     * getDataPeriodo, and then the cost-calculation type description.
     */
    private void escreveParametros(List<Filial> listaFilial, TipoCalculoCusto tipoCalculoCusto,
                                   LocalDate dataInicial, LocalDate dataFinal, UViewer uv) {
        UViewer uvAtual = uv;
        imprimirParametroFilias(uvAtual, listaFilial);
        String data = getDataPeriodo(dataInicial, dataFinal);
        uvAtual.escreveParametro(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), data);
        uvAtual.escreveParametro(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), tipoCalculoCusto.getDescricao());
    }

    /**
     * Decides negative formatting: true for any value below zero, and also for any non-zero value
     * when verificaSinal is set. Zero is never negative; for example, -3 gives true, 3 gives
     * verificaSinal, and 0 gives false.
     */
    private boolean isNegativo(BigDecimal valor, boolean verificaSinal) {
        BigDecimal valorAtual = valor;
        return BigDecimal.ZERO.compareTo(valorAtual) > 0 || BigDecimal.ZERO.compareTo(valorAtual) != 0 && verificaSinal;
    }

    /**
     * Applies a detail-derived period list to the group's running list: MENOS groups subtract it,
     * and all other naturezas add it.
     */
    private void trataDetalheGrupoDRE(DRE2 dre, GrupoDRE grupoDREAtual, List<DREPeriodo> listaTotalPorGrupo, List<DREDetalhe> detalhes) {
        DRE2 dreAtual = dre;
        GrupoDRE grupoAtual = grupoDREAtual;
        List<DREPeriodo> listaAtual = listaTotalPorGrupo;
        List<DREDetalhe> detalhesAtual = detalhes;
        if (grupoAtual.getNatureza().equals(NaturezaGrupoDRE.MENOS)) {
            dreAtual.subtraiListaDREPeriodo(listaAtual, dreAtual.carregaListaPeriodo(detalhesAtual));
            return;
        } else {
            dreAtual.somaListaDREPeriodo(listaAtual, dreAtual.carregaListaPeriodo(detalhesAtual));
            return;
        }
    }
}
