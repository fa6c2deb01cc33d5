/*
 * Keeps a sale's subtotal, payment list and finalizer adjustments consistent inside the
 * OperacaoContexto held by PdvControl. Most subtotaliza entry points set the subtotal for one kind
 * of operation, build and show a fresh PainelPagamento, and then call limpaPagamentos to reset
 * every payment total. Payments are appended by adicionaPagamento and removed from the end by
 * cancelaUltimoPagamento, while the cancelar helpers reverse discounts, surcharges and
 * payment-condition amounts both in TotalizadoresOperacao and on the panel. The remaining methods
 * keep item totals current and query the database for price-table and gift adjustments that feed
 * the subtotal.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.BufferPagamento;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.Financiamento;
import Sistema.Model.ProdutoPdv;
import Sistema.Remoto.Model.Conveniado;
import Sistema.View.PainelPagamento;
import Sistema.View.TipoLinhaPagamento;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.Cliente;
import evdemex.pojo.DocumentoReceber;

/**
 * Singleton: the private constructor and static instance mean every caller shares one object and,
 * through pdvControl, one operation context.
 */
public class SubtotalizarOperacao {

    /**
     * Resolved once, when the static instance is built during class initialization, so PdvControl
     * must be obtainable at that moment.
     */
    private final PdvControl pdvControl = PdvControl.getPdvControl();
    private static final SubtotalizarOperacao instance = new SubtotalizarOperacao();

    private SubtotalizarOperacao()
    {
    }

    /**
     * The subtotal is the donated value itself. The panel is created before limpaPagamentos
     * because the buffer-cancel helpers it reaches write to the panel with no null check.
     */
    public void subtotalizaDoacao(BigDecimal valorDoacao)
    {
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        operacaoContexto.getTotalizadores().setValorSubTotal(valorDoacao);
        pdvControl.setPainelPagamento(new PainelPagamento(operacaoContexto));
        pdvControl.setaAreaDisplay(pdvControl.getPainelPagamento());
        limpaPagamentos();
    }

    public void subtotalizaTicketRefeicao(BigDecimal quantidadeRefeicoes, BigDecimal valorUnitarioRefeicao)
    {
        // Example: 3 meals at 12.50 give a subtotal of 37.50 and qtdItens 3. intValue drops any
        // fraction, so a quantity of 2.5 counts as 2 items.
        BigDecimal valorTotal = valorUnitarioRefeicao.multiply(quantidadeRefeicoes);
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        operacaoContexto.getTotalizadores().setQtdItens(quantidadeRefeicoes.intValue());
        operacaoContexto.getTotalizadores().setValorSubTotal(valorTotal);
        pdvControl.setPainelPagamento(new PainelPagamento(operacaoContexto));
        pdvControl.setaAreaDisplay(pdvControl.getPainelPagamento());
        limpaPagamentos();
    }

    /**
     * Same sequence as the donation case: set the subtotal, show a new panel, then reset payments
     * against that panel.
     */
    public void subtotalizaPrePago(BigDecimal valor)
    {
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        operacaoContexto.getTotalizadores().setValorSubTotal(valor);
        pdvControl.setPainelPagamento(new PainelPagamento(operacaoContexto));
        pdvControl.setaAreaDisplay(pdvControl.getPainelPagamento());
        limpaPagamentos();
    }

    /**
     * Recomputes the sale subtotal from the accumulated item total. The flags let a caller refresh
     * the subtotal without replacing the visible panel or without discarding payments already
     * entered.
     */
    public void subtotalizaVenda(List<Financiamento> financiamentos, boolean isPainelPagamentos,
                                 boolean isLimpaPagamentos)
    {
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        TotalizadoresOperacao totalizadores = operacaoContexto.getTotalizadores();

        // Service-fee, account discount and account surcharge values are zeroed on every
        // recalculation and must be reapplied afterwards if they still hold.
        totalizadores.setValorAcrescimoTaxaServico(BigDecimal.ZERO);
        totalizadores.setValorDescontoConta(BigDecimal.ZERO);
        totalizadores.setValorAcrescimoConta(BigDecimal.ZERO);

        operacaoContexto.setSubTotaisRecuperados(false);

        operacaoContexto.setFinanciamentos(financiamentos);

        BigDecimal valorEncargoFinanceiro = BigDecimal.ZERO;

        // A null list counts as no financing charges, although the null is still stored in the
        // context on the line above.
        if (financiamentos != null)
            for (Financiamento financiamento : financiamentos)
                valorEncargoFinanceiro = valorEncargoFinanceiro.add(financiamento.getEncargoFinanceiro());

        // Sums the discounts of every quota promotion; an empty list yields zero. The result is
        // stored for display and other consumers but is not subtracted from the subtotal below.
        BigDecimal valorPromocoesQuota = operacaoContexto.getPromocoesQuota().stream()
                .reduce(BigDecimal.ZERO, (accumulator, aplicado) ->
                        accumulator.add(aplicado.getDescontos()), BigDecimal::add);


        totalizadores.setValorPromocaoQuota(valorPromocoesQuota);
        // Example: total 100.00, charges 5.00 and 2.50, gift discount 10.00, finalization
        // discounts 0 give a subtotal of 97.50. The gift discount comes from
        // aplicaDescontoBrindeSubTotal, so that must run first for it to count.
        totalizadores.setValorSubTotal(totalizadores.getValorTotalVenda().add(valorEncargoFinanceiro)
                .subtract(totalizadores.getValorDescontoBrindeSubTotal())
                .subtract(totalizadores.getDescontosFinalizacao()));

        if (isPainelPagamentos)
        {
            pdvControl.setPainelPagamento(new PainelPagamento(operacaoContexto));
            pdvControl.setaAreaDisplay(pdvControl.getPainelPagamento());
        }

        if (isLimpaPagamentos)
            limpaPagamentos();
    }

    /**
     * Define o subtotal e o histórico da operação e limpa os pagamentos lançados.
     */
    public void subtotaliza(BigDecimal valor, String historico)
    {
        // Unlike the other entry points this keeps whatever panel is already set instead of
        // creating a new one.
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();

        operacaoContexto.getTotalizadores().setValorSubTotal(valor);
        operacaoContexto.getOperacao().setHistorico(historico);

        limpaPagamentos();
    }

    /**
     * Builds the subtotal for receiving customer documents: the passed value plus the paid amount
     * of each pending document, then binds the customer to the operation.
     */
    public void subtotalizaRecebimento(Cliente cliente, BigDecimal valorSubTotal)
    {
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        List<DocumentoReceber> listaTemporariaDocumentosReceber = pdvControl.getListaTemporariaDocumentosReceber();
        if (listaTemporariaDocumentosReceber != null)
        {
            for (DocumentoReceber documentoReceber : listaTemporariaDocumentosReceber)
            {
                // Example: a passed value of 20.00 with documents paid at 30.00 and 45.00 gives a
                // subtotal of 95.00.
                valorSubTotal = valorSubTotal.add(documentoReceber.getValorPago());
            }
        }

        operacaoContexto.setRecebimentos(listaTemporariaDocumentosReceber);
        operacaoContexto.getTotalizadores().setValorSubTotal(valorSubTotal);
        pdvControl.setPainelPagamento(new PainelPagamento(operacaoContexto));
        pdvControl.setaAreaDisplay(pdvControl.getPainelPagamento());

        // Must run before the CPF is set, because limparBufferPagamento replaces the buffer with a
        // new BufferPagamento and would discard it.
        limpaPagamentos();

        operacaoContexto.setCliente(cliente);
        // cliente must be non-null here, since its CPF/CNPJ is read directly.
        operacaoContexto.getBufferPagamento().setCpf(cliente.getCpfCnpj());
    }

    /**
     * Resets the operation to a state with no payments: the buffer is cleared first so its pending
     * amounts are taken back out of the totals, then each recorded payment is reported as
     * withdrawn, then every payment-related total and flag is zeroed.
     */
    public void limpaPagamentos()
    {
        limparBufferPagamento();

        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        for (DetalhePagamento detalhePagamento : operacaoContexto.getDetalhePagamentos())
        {
            // The true flag marks the payment as removed, the same flag cancelaUltimoPagamento
            // uses, and it is sent before the list is discarded below.
            pdvControl.getMonitoramento()
                    .meioPagamentoVenda(operacaoContexto.getOperacao().getTipo(), detalhePagamento, true);
        }

        TotalizadoresOperacao totalizadores = operacaoContexto.getTotalizadores();

        operacaoContexto.setUsuarioDescontoSubtotal(null);
        operacaoContexto.setSemPromocaoFinalizador(false);
        operacaoContexto.setConfirmouCliente(false);
        operacaoContexto.setConfirmarCliente(false);
        operacaoContexto.getPromocoesFinalizador().clear();
        totalizadores.setValorPago(BigDecimal.ZERO);
        totalizadores.setValorPromocaoFinalizador(BigDecimal.ZERO);
        totalizadores.setValorCondicaoPagamento(BigDecimal.ZERO);
        totalizadores.setValorDescontosSubtotal(BigDecimal.ZERO);
        totalizadores.setValorAcrescimoSubTotal(BigDecimal.ZERO);
        totalizadores.setValorAcrescimoRepique(BigDecimal.ZERO);
        totalizadores.setDescontosFinalizador(BigDecimal.ZERO);
        totalizadores.setAcrescimoFinalizador(BigDecimal.ZERO);
        cancelarPromocaoFinalizador();
        operacaoContexto.getOperacao().setMotivoDescontoSubtotal(0);
        // A new list is assigned rather than clearing the old one, so any other holder of the
        // previous list keeps its contents.
        operacaoContexto.setDetalhePagamentos(new ArrayList<>());
        // The panel may not exist yet, for example when subtotaliza is called before any panel was
        // built.
        if (pdvControl.getPainelPagamento() != null)
        {
            pdvControl.getPainelPagamento().limpa();
            pdvControl.getPainelPagamento().escreveSaldo(null);
        }
    }

    /**
     * The buffer holds discount, surcharge and payment-condition amounts entered for a payment not
     * yet added. Each is reversed from the totals and the panel before the buffer is replaced; all
     * three values must be non-null because compareTo is called on them.
     */
    public void limparBufferPagamento()
    {
        BufferPagamento bufferPagamento = pdvControl.getOperacaoContexto().getBufferPagamento();
        cancelarAcrescimoFinalizador(bufferPagamento.getAcrescimo());
        cancelarDescontoFinalizador(bufferPagamento.getDesconto());
        cancelarValorCondicaoPagamento(bufferPagamento.getValorCondicaoPagamento());
        pdvControl.getOperacaoContexto().setBufferPagamento(new BufferPagamento());
    }

    public void adicionaPagamento(DetalhePagamento detalhePagamento)
    {
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        // Indices are 1-based and match list position plus one as long as removals happen only at
        // the end. Example: with two payments recorded the new one gets index 3.
        detalhePagamento.setIndice(operacaoContexto.getDetalhePagamentos().size() + 1);
        operacaoContexto.getDetalhePagamentos().add(detalhePagamento);
        // valorPago grows by the payment's total; cancelaUltimoPagamento subtracts the same
        // getValorTotal to undo it.
        BigDecimal valorPago = operacaoContexto.getTotalizadores().getValorPago()
                .add(detalhePagamento.getPagamento().getValorTotal());

        operacaoContexto.getTotalizadores().setValorPago(valorPago);

        if (pdvControl.getPainelPagamento() != null)
        {
            pdvControl.getPainelPagamento().escrevePagamentoItem(detalhePagamento, false);
        }

        pdvControl.getMonitoramento()
                .meioPagamentoVenda(operacaoContexto.getOperacao().getTipo(), detalhePagamento, false);
    }

    /**
     * Método responsável por tirar da lista de pagamentos o último pagamento lançado.
     */
    public void cancelaUltimoPagamento()
    {
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        TotalizadoresOperacao totalizadores = operacaoContexto.getTotalizadores();

        // The list must hold at least one payment: on an empty list the index is -1 and remove
        // throws IndexOutOfBoundsException.
        int index = operacaoContexto.getDetalhePagamentos().size() - 1;
        DetalhePagamento detalhePagamento = operacaoContexto.getDetalhePagamentos().remove(index);

        Pagamento pagamento = detalhePagamento.getPagamento();

        // The payment-condition amount is taken from the DetalhePagamento, while discount and
        // surcharge come from the inner Pagamento; each helper ignores values it does not apply
        // to.
        cancelarValorCondicaoPagamento(detalhePagamento.getValorCondicaoPagamento());
        cancelarDescontoFinalizador(pagamento.getDesconto());
        cancelarAcrescimoFinalizador(pagamento.getAcrescimo());

        totalizadores.setValorPago(totalizadores.getValorPago().subtract(pagamento.getValorTotal()));

        // The panel is used without a null check here, so it must already exist when a payment is
        // cancelled.
        pdvControl.getPainelPagamento().escrevePagamentoItem(detalhePagamento, true);
        pdvControl.getMonitoramento()
                .meioPagamentoVenda(operacaoContexto.getOperacao().getTipo(), detalhePagamento, true);
    }

    /**
     * Removes the subtotal surcharge, recomputes the tax incentive on the reduced totals and
     * writes a reversing line on the panel. The value is captured before zeroing so the line can
     * show it.
     */
    public void cancelaValorArredondamento()
    {
        BigDecimal acrescimoSubTotal;

        TotalizadoresOperacao totalizadores = pdvControl.getOperacaoContexto().getTotalizadores();
        acrescimoSubTotal = totalizadores.getValorAcrescimoSubTotal();
        totalizadores.setValorAcrescimoSubTotal(BigDecimal.ZERO);

        String descricao;

        // The label depends first on a positive service fee and then on a configuration value
        // equal to 1; otherwise a third label is used.
        if (totalizadores.getValorAcrescimoTaxaServico().compareTo(BigDecimal.ZERO) > 0)
        {
            descricao = Conveniado.IIiiIiiIIiIi("");
        }
        else if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1)
        {
            descricao = Conveniado.IIiiIiiIIiIi("");
        }
        else
        {
            descricao = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("");
        }

        // Runs after the surcharge is zeroed so the incentive reflects the new totals before the
        // panel line below is refreshed.
        new CalculoIncentivoFiscal().calcular();

        // The line shows the absolute value, and the third argument is true when the captured
        // surcharge was zero or negative. Example: -0.03 is written as 0.03 with true, 0.02 as
        // 0.02 with false.
        pdvControl.getPainelPagamento()
                .escreveItem(descricao
                        , acrescimoSubTotal.abs()
                        , acrescimoSubTotal.compareTo(BigDecimal.ZERO) <= 0);
        pdvControl.getPainelPagamento()
                .atualizarValor(TipoLinhaPagamento.INCENTIVO_FISCAL, totalizadores.getIncentivoFiscal());
    }

    public void cancelarValorCondicaoPagamento(BigDecimal valor)
    {
        // Any zero, including 0.00, is skipped because compareTo ignores scale. A negative value
        // is still processed, so subtracting it raises the total.
        if (valor.compareTo(BigDecimal.ZERO) == 0) return;
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();

        // Example: a running condition total of 5.00 cancelled by 2.00 becomes 3.00, and the last
        // COND_PGTO line is removed using 2.00.
        BigDecimal valorAtual = operacaoContexto.getTotalizadores().getValorCondicaoPagamento().subtract(valor);
        operacaoContexto.getTotalizadores().setValorCondicaoPagamento(valorAtual);
        pdvControl.getPainelPagamento().cancelarUltimaLinha(TipoLinhaPagamento.COND_PGTO, valor.abs());
    }

    public void cancelarDescontoFinalizador(BigDecimal valor)
    {
        // Only positive discounts are reversed; zero or negative values leave totals and panel
        // unchanged.
        if (valor.compareTo(BigDecimal.ZERO) > 0)
        {
            OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
            BigDecimal novoTotal = operacaoContexto.getTotalizadores().getDescontosFinalizador()
                    .subtract(valor);

            operacaoContexto.getTotalizadores().setDescontosFinalizador(novoTotal);
            // Discounts and surcharges share the DESC_ACRESC line type, so this removes the most
            // recent line of that type with the given value.
            pdvControl.getPainelPagamento().cancelarUltimaLinha(TipoLinhaPagamento.DESC_ACRESC, valor);
        }
    }

    public void cancelarAcrescimoFinalizador(BigDecimal valor)
    {
        // Mirror of cancelarDescontoFinalizador for surcharges, with the same positive-only rule
        // and the same shared line type.
        if (valor.compareTo(BigDecimal.ZERO) > 0)
        {
            TotalizadoresOperacao totalizadores = pdvControl.getOperacaoContexto().getTotalizadores();
            totalizadores.setAcrescimoFinalizador(totalizadores.getAcrescimoFinalizador().subtract(valor));

            pdvControl.getPainelPagamento().cancelarUltimaLinha(TipoLinhaPagamento.DESC_ACRESC, valor);
        }
    }

    public void cancelarPromocaoFinalizador()
    {
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        BigDecimal valorDescontoPromocaoFinalizador = operacaoContexto
                .getTotalizadores().getValorPromocaoFinalizador();

        // The whole finalizer promotion is dropped at once: the total goes to zero and the panel
        // line is removed using the full previous amount.
        if (valorDescontoPromocaoFinalizador
                .compareTo(BigDecimal.ZERO) > 0)
        {
            operacaoContexto
                    .getTotalizadores()
                    .setValorPromocaoFinalizador(BigDecimal.ZERO);
            pdvControl.getPainelPagamento().cancelarUltimaLinha(
                    TipoLinhaPagamento.PROMOCAO_FINALIZADOR,
                    valorDescontoPromocaoFinalizador);
        }
    }

    /**
     * Removes the subtotal discount entirely, recomputes the tax incentive and writes a reversing
     * panel line. The line is written even when the stored discount was already zero.
     */
    public void cancelaValorDescontoSubtotal()
    {
        BigDecimal descontoSubTotal;

        TotalizadoresOperacao totalizadores = pdvControl.getOperacaoContexto().getTotalizadores();
        descontoSubTotal = totalizadores.getValorDescontosSubtotal();
        totalizadores.setValorDescontosSubtotal(BigDecimal.ZERO);

        new CalculoIncentivoFiscal().calcular();

        pdvControl.getPainelPagamento()
                .escreveItem(Conveniado.IIiiIiiIIiIi("")
                        , descontoSubTotal
                        , true);
        pdvControl.getPainelPagamento()
                .atualizarValor(TipoLinhaPagamento.INCENTIVO_FISCAL, totalizadores.getIncentivoFiscal());
    }

    /**
     * Método responsável em aplicar o desconto/acrescimo gerado por causa da pauta de preços.
     */
    public void aplicaDescontoSubtotal()
    {
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        BigDecimal diferencaTocaPautaPrecos = BigDecimal.ZERO;

        // The configuration value defaults to 1, so the price-table check runs whenever the key is
        // absent.
        if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 1) == 1)
        {
            diferencaTocaPautaPrecos = getValorDiferencaTrocaPautaPreco(operacaoContexto);
        }

        BigDecimal acrescimoResultante = BigDecimal.ZERO;

        // A positive difference becomes a surcharge and clears the discount; otherwise its
        // absolute value becomes the discount and the surcharge is cleared. Example: -4.20 gives
        // discount 4.20, +1.10 gives surcharge 1.10, and zero leaves both at zero.
        if (diferencaTocaPautaPrecos.compareTo(BigDecimal.ZERO) > 0)
            acrescimoResultante = diferencaTocaPautaPrecos;

        if (acrescimoResultante.compareTo(BigDecimal.ZERO) > 0)
        {
            operacaoContexto.getTotalizadores().setValorAcrescimoPautaPrecos(acrescimoResultante);
            operacaoContexto.getTotalizadores().setValorDescontoPautaPrecos(BigDecimal.ZERO);
        }
        else
        {
            operacaoContexto.getTotalizadores().setValorDescontoPautaPrecos(diferencaTocaPautaPrecos.abs());
            operacaoContexto.getTotalizadores().setValorAcrescimoPautaPrecos(BigDecimal.ZERO);
        }
    }

    /**
     * Totals the gift discount for the current operation from a database query and stores it for
     * subtotalizaVenda, which subtracts it from the sale total.
     */
    public void aplicaDescontoBrindeSubTotal()
    {
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        BigDecimal valorDesconto = BigDecimal.ZERO;

        USelect script = new USelect(Conveniado.IIiiIiiIIiIi(""))
                .add(new ColunaSQL(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")))
                .add(new ColunaSQL(Conveniado.IIiiIiiIIiIi("")))
                .add(new ColunaSQL(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")))
                .add(new Referencia(Conveniado.IIiiIiiIIiIi("")))
                .add(new Referencia(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")))
                .add(new Referencia(Conveniado.IIiiIiiIIiIi("")))
                .add(new Condicao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL,
                        Util.firstNonNull(operacaoContexto.getOperacao().getId(), 0L)))
                .add(new Condicao(Conveniado.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()))
                .add(new Condicao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL,
                        EnumSimNao.SIM.getId().intValue()));

        Sql sql = new Sql(script);
        sql.executaQuery();

        while (sql.next())
        {
            BigDecimal valorPreco = sql.getBigDecimal(Conveniado.IIiiIiiIIiIi(""));
            BigDecimal valorDescontoOperacao = sql.getBigDecimal(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));

            // Each row adds its price plus a second amount minus the discount already applied.
            // Example: 10.00 + 2.00 - 1.00 adds 11.00; with no rows the total stays zero.
            valorDesconto = valorDesconto.add(valorPreco.add(sql.getBigDecimal(Conveniado.IIiiIiiIIiIi("")))
                    .subtract(valorDescontoOperacao));
        }

        sql.close();

        operacaoContexto.getTotalizadores().setValorDescontoBrindeSubTotal(valorDesconto);
    }

    /**
     * Keeps running counts and totals in step as items are added or removed. Example: adding 3
     * units worth 15.00 raises qtdItens by 3, numItens by 1 and the sale total by 15.00; removal
     * applies the same amounts in reverse.
     */
    public void atualizaValorTotalVenda(BigDecimal bigDecimal, boolean add, int qnt, DetalheItem item)
    {
        TotalizadoresOperacao totalizadores = pdvControl.getOperacaoContexto().getTotalizadores();
        int qtdItens;
        BigDecimal valorTotal;
        int numItens;

        if (add)
        {
            qtdItens = totalizadores.getQtdItens() + qnt;
            numItens = totalizadores.getNumItens() + 1;
            valorTotal = totalizadores.getValorTotalVenda().add(bigDecimal);
            totalizarVendaSemTaxaServico(bigDecimal, item, totalizadores);
        }
        else
        {
            qtdItens = totalizadores.getQtdItens() - qnt;
            numItens = totalizadores.getNumItens() - 1;
            valorTotal = totalizadores.getValorTotalVenda().subtract(bigDecimal);
            // The value is negated so the service-fee-free total falls by the same amount the sale
            // total does.
            totalizarVendaSemTaxaServico(bigDecimal.negate(), item, totalizadores);
        }

        totalizadores.setQtdItens(qtdItens);
        totalizadores.setNumItens(numItens);
        totalizadores.setValorTotalVenda(valorTotal);

    }

    /**
     * Only items whose product is marked as exempt from the service fee count toward this total; a
     * null item or product is ignored.
     */
    private void totalizarVendaSemTaxaServico(BigDecimal bigDecimal, DetalheItem item,
                                              TotalizadoresOperacao totalizadores)
    {
        if (item == null) return;
        if (item.getProduto() == null) return;
        if (!item.getProduto().isNaoCobrarTaxaServico()) return;
        BigDecimal valorTotalVendaSemTaxaServico = totalizadores.getValorTotalVendaSemTaxaServico()
                .add(bigDecimal);
        totalizadores.setValorTotalVendaSemTaxaServico(valorTotalVendaSemTaxaServico);
    }

    /**
     * Sums, over the operation's matching rows, the gap between the item total recomputed at the
     * product's current price and the stored value. It returns zero without querying when the
     * ATACAREJO feature is active.
     */
    private BigDecimal getValorDiferencaTrocaPautaPreco(OperacaoContexto operacaoContexto)
    {
        FuncionalidadeManager manager = FuncionalidadeManager.getInstance();
        if (manager.isAtiva(Funcionalidade.ATACAREJO))
            return BigDecimal.ZERO;

        BigDecimal diferencaTocaPautaPrecos = BigDecimal.ZERO;

        USelect script = new USelect(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))
                .add(new ColunaSQL(Conveniado.IIiiIiiIIiIi("")))
                .add(new ColunaSQL(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")))
                .add(new ColunaSQL(Conveniado.IIiiIiiIIiIi("")))
                .add(new ColunaSQL(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")))
                .add(new Referencia(Conveniado.IIiiIiiIIiIi("")))
                .add(new Referencia(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")))
                .add(new Referencia(Conveniado.IIiiIiiIIiIi("")))
                .add(new Referencia(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")))
                .add(new Referencia(Conveniado.IIiiIiiIIiIi("")))
                .add(new Referencia(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")))
                .add(new Referencia(Conveniado.IIiiIiiIIiIi("")))
                .add(new Condicao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL,
                        operacaoContexto.getOperacao().getId()))
                .add(new Condicao(Conveniado.IIiiIiiIIiIi(""), Operador.DIFERENTE, operacaoContexto.getPautaPrecos()))
                .add(new Condicao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), Operador.DIFERENTE,
                        TipoKit.KIT_PAI.getId().intValue()))
                .add(new Condicao(Conveniado.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()))
                .add(new Condicao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, 1))
                .add(new Condicao(Conveniado.IIiiIiiIIiIi(""), Operador.IGUAL, 0))
                .add(new Condicao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, ""));

        Sql sql = new Sql(script);
        sql.executaQuery();

        while (sql.next())
        {
            BigDecimal valorOperacao = sql.getBigDecimal(Conveniado.IIiiIiiIIiIi(""));
            BigDecimal valorQuantidade = sql.getBigDecimal(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            BigDecimal diferencaItem;
            BigDecimal total;
            // Each row's product code must resolve to a product, since its price is read directly
            // below.
            ProdutoPdv produtoPdv = ProdutoPdv.getProdutoPeloCodigo(sql.getString(Conveniado.IIiiIiiIIiIi("")));

            if (pdvControl.isNfceOuSat())
            {
                IAT iat = EnumUtils.getPorId(IAT.class, sql.getString(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
                int escala = 2;
                // Rounding to 2 decimals follows the item's IAT under NFC-e or SAT: truncation for
                // TRUNCAMENTO, banker's rounding otherwise. Example: 3.333 x 3 = 9.999 becomes
                // 9.99 truncated or 10.00 with HALF_EVEN.
                RoundingMode modoArrendodamento = iat == IAT.TRUNCAMENTO ? RoundingMode.DOWN : RoundingMode.HALF_EVEN;

                total = produtoPdv.getPreco().multiply(valorQuantidade).setScale(escala, modoArrendodamento);
            }
            else
            {
                // Outside NFC-e and SAT the recomputed total is always truncated to 2 decimals.
                total = produtoPdv.getPreco().multiply(valorQuantidade).setScale(2, RoundingMode.DOWN);
            }

            // A positive difference means the current price yields more than what was recorded.
            // Example: recomputed 9.99 against a stored 9.50 adds 0.49.
            diferencaItem = total.subtract(valorOperacao);
            diferencaTocaPautaPrecos = diferencaTocaPautaPrecos.add(diferencaItem);
        }

        sql.close();
        return diferencaTocaPautaPrecos;
    }

    /**
     * Returns the shared instance created when the class was loaded.
     */
    public static SubtotalizarOperacao getInstance()
    {
        return instance;
    }
}
