/*
 * Checks the money values of a 99Food order against the customer account built from it and returns
 * a text report. conferir creates a fresh instance per call, runs the order's own consistency
 * checks, then the order-to-account checks, and builds the report last, because the report header
 * depends on whether any check diverged. Every check goes through comparar, which appends one line
 * to the shared linhas list and sets divergiu on a mismatch. Each sum helper returns zero for a
 * missing or empty list, so absent data shows up as a divergence rather than an exception.
 */
package Sistema.evlarix.integracao.food99;

import Sistema.RN.LogaDadosFechamento;
import Sistema.RN.Operacao.DescontoAcrescimoFinalizador;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import evlarix.integracao.food99.json.Order;
import evlarix.integracao.food99.json.OtherFee;
import evlarix.integracao.food99.json.Price;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.PagamentoPedidoEvlarix;
import evlarix.pojo.TaxaAdicionalEvlarix;
import evlarix.pojo.VoucherPedidoEvlarix;

/**
 * Confere os valores do pedido da 99Food com a conta calculada.
 *
 * Todos os valores sao comparados e anotados no relatorio,
 * inclusive quando estao corretos, e qualquer divergencia aparece marcada.
 */
class ConferenciaValores99Food {

    private static final String MERCHANT = LogaDadosFechamento.IIiiIiiIIiIi("");
    private static final String MARKETPLACE = DescontoAcrescimoFinalizador.IIiiIiiIIiIi("");
    private static final String DELIVERY_FEE = LogaDadosFechamento.IIiiIiiIIiIi("");
    private static final String ITEM = DescontoAcrescimoFinalizador.IIiiIiiIIiIi("");
    private static final String COUPON = LogaDadosFechamento.IIiiIiiIIiIi("");

    private final Order order;
    private final ContaCliente conta;
    /**
     * Report lines in the order the checks ran; montarRelatorio prints them after the header.
     */
    private final List<String> linhas = new ArrayList<>();
    /**
     * Set to true by any mismatch or by a missing order total, and never reset, so one divergence
     * marks the whole report.
     */
    private boolean divergiu;

    private ConferenciaValores99Food(Order order, ContaCliente conta) {
        this.order = order;
        this.conta = conta;
    }

    /**
     * Compara os valores recebidos com os registrados no processamento da conta.
     */
    static String conferir(Order order, ContaCliente conta) {
        // With nothing to compare, no report is produced at all, not even a header.
        if (order == null || conta == null) {
            return "";
        }

        // A new instance per call keeps linhas and divergiu from leaking between orders; executar
        // must run before montarRelatorio or the header would always show the no-divergence
        // marker.
        ConferenciaValores99Food conferencia = new ConferenciaValores99Food(order, conta);
        conferencia.executar();
        return conferencia.montarRelatorio();
    }

    private void executar() {
        conferirTotaisDaPlataforma();
        conferirConversao();
    }

    /**
     * Confere os totais declarados no proprio pedido da 99Food.
     */
    private void conferirTotaisDaPlataforma() {
        linhas.add(LogaDadosFechamento.IIiiIiiIIiIi(""));

        // Without a total, none of the platform comparisons can run, so this is recorded as a
        // divergence, but conferirConversao still runs afterwards.
        if (order.total == null) {
            linhas.add(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
            divergiu = true;
            return;
        }

        BigDecimal totalItens = Price.valor(order.total.itemsPrice);
        BigDecimal totalTaxasDeclaradas = Price.valor(order.total.otherFees);
        BigDecimal totalDescontos = Price.valor(order.total.discount);
        BigDecimal amountDeclarado = Price.valor(order.total.orderAmount);

        // The declared item total must equal the sum of every item's totalPrice.
        comparar(LogaDadosFechamento.IIiiIiiIIiIi(""), totalItens, somarItens());
        // amount = todos os itens + outras taxas - todos os descontos.
        comparar(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
                amountDeclarado, totalItens.add(totalTaxasDeclaradas).subtract(totalDescontos));
        // The declared amount must also split exactly into what is still pending plus what was
        // prepaid.
        comparar(LogaDadosFechamento.IIiiIiiIIiIi(""), amountDeclarado, somarPendentePrepago());
        // The declared amount must also match the payment methods, minus the one method type that
        // somarFormasPagamento filters out.
        comparar(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), amountDeclarado, somarFormasPagamento());
        comparar(LogaDadosFechamento.IIiiIiiIIiIi(""), totalTaxasDeclaradas, somarTaxasDeclaradas());
        // Passing null sums every sponsorship value of every discount, whatever its sponsor name,
        // so the declared discount is checked against all subsidies together.
        comparar(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), totalDescontos, somarSubsidios(null));
    }

    private BigDecimal somarItens() {
        if (Util.listNullOrEmpty(order.items)) {
            return BigDecimal.ZERO;
        }
        // Items are summed by totalPrice, so quantity is assumed to be already applied by the
        // platform.
        return order.items.stream()
                .map(item -> Price.valor(item.totalPrice))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private BigDecimal somarPendentePrepago() {
        if (order.payments == null) {
            return BigDecimal.ZERO;
        }
        // A null pending or prepaid value counts as zero through valor.
        return valor(order.payments.pending).add(valor(order.payments.prepaid));
    }

    private BigDecimal somarFormasPagamento() {
        if (order.payments == null || Util.listNullOrEmpty(order.payments.methods)) {
            return BigDecimal.ZERO;
        }
        // Methods matching the filtered name (compared ignoring case) are left out of the sum; the
        // rest are added even if their value is null, which valor turns into zero.
        return order.payments.methods.stream()
                .filter(pagamento -> !DescontoAcrescimoFinalizador.IIiiIiiIIiIi("")
                        .equalsIgnoreCase(pagamento.method))
                .map(pagamento -> valor(pagamento.value))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private BigDecimal somarTaxasDeclaradas() {
        if (Util.listNullOrEmpty(order.otherFees)) {
            return BigDecimal.ZERO;
        }
        return order.otherFees.stream()
                .map(taxa -> Price.valor(taxa.price))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Confere cada valor da conta calculada em relacao ao pedido original.
     */
    private void conferirConversao() {
        linhas.add(LogaDadosFechamento.IIiiIiiIIiIi(""));

        // The account subtotal is expected to exclude item-level subsidies. For example, items
        // summing to 50.00 with 5.00 of item subsidy should give a subtotal of 45.00.
        comparar(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
                somarItens().subtract(somarSubsidiosDeItem()), conta.getValorSubTotal());
        comparar(LogaDadosFechamento.IIiiIiiIIiIi(""), somarTaxasDeclaradas(), somarTaxasDaConta());
        comparar(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), somarSubsidios(null), somarVouchersDaConta());
        comparar(LogaDadosFechamento.IIiiIiiIIiIi(""), somarEntregas(), conta.getValorEntrega());
        comparar(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), somarDemaisTaxas(), conta.getValorAcrescimo());
        // Order-level discount is one sponsor's subsidies minus the item-level part, so item
        // subsidies already removed from the subtotal are not counted twice.
        comparar(LogaDadosFechamento.IIiiIiiIIiIi(""),
                somarSubsidios(DescontoAcrescimoFinalizador.IIiiIiiIIiIi("")).subtract(somarSubsidiosDeItem()),
                conta.getDesconto());
        // The item-level subsidies from the order must reappear as the promotion discount spread
        // over the account items.
        comparar(LogaDadosFechamento.IIiiIiiIIiIi(""), somarSubsidiosDeItem(), somarDescontoDosItens());
        comparar(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), calcularTotalEsperadoDaConta(), conta.getValorTotal());
        // The account total must be covered by its recorded payments plus one sponsor's subsidies.
        comparar(LogaDadosFechamento.IIiiIiiIIiIi(""), conta.getValorTotal(),
                somarPagamentosDaConta().add(somarSubsidios(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""))));

        // Runs last because it reuses calcularTotalEsperadoDaConta and appends its own section of
        // lines.
        conferirPagamento();
    }

    private BigDecimal somarTaxasDaConta() {
        if (Util.listNullOrEmpty(conta.getTaxasAdicionais())) {
            return BigDecimal.ZERO;
        }
        // Null fee values are dropped rather than failing the sum; the same pattern is used for
        // vouchers, payments and item discounts.
        return conta.getTaxasAdicionais().stream()
                .map(TaxaAdicionalEvlarix::getValor)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private BigDecimal somarVouchersDaConta() {
        if (Util.listNullOrEmpty(conta.getVouchers())) {
            return BigDecimal.ZERO;
        }
        return conta.getVouchers().stream()
                .map(VoucherPedidoEvlarix::getValor)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private BigDecimal somarPagamentosDaConta() {
        if (Util.listNullOrEmpty(conta.getPagamentos())) {
            return BigDecimal.ZERO;
        }
        return conta.getPagamentos().stream()
                .map(PagamentoPedidoEvlarix::getValor)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private BigDecimal somarEntregas() {
        return somarTaxas(true);
    }

    private BigDecimal somarDemaisTaxas() {
        return somarTaxas(false);
    }

    /**
     * Splits the order's fees in two by isEntrega: every fee lands in exactly one of somarEntregas
     * or somarDemaisTaxas, so together they cover the same list that somarTaxasDeclaradas sums.
     */
    private BigDecimal somarTaxas(boolean entrega) {
        if (Util.listNullOrEmpty(order.otherFees)) {
            return BigDecimal.ZERO;
        }
        return order.otherFees.stream()
                .filter(fee -> entrega == isEntrega(fee))
                .map(taxa -> Price.valor(taxa.price))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static boolean isEntrega(OtherFee taxa) {
        return LogaDadosFechamento.IIiiIiiIIiIi("").equalsIgnoreCase(taxa.type);
    }

    /**
     * Soma os patrocinios dos descontos que apontam para itens existentes no pedido.
     */
    private BigDecimal somarSubsidiosDeItem() {
        if (Util.listNullOrEmpty(order.discounts)) {
            return BigDecimal.ZERO;
        }
        // A discount counts only if its target matches, its targetId is non-empty and equals the
        // externalCode or id of some order item; anyMatch means it is counted once even if several
        // items match.
        return order.discounts.stream()
                .filter(desconto -> LogaDadosFechamento.IIiiIiiIIiIi("").equalsIgnoreCase(desconto.target))
                .filter(desconto -> !Util.stringNullOrEmpty(desconto.targetId)
                        && !Util.listNullOrEmpty(order.items)
                        && order.items.stream().anyMatch(item ->
                        desconto.targetId.equals(item.externalCode)
                                || desconto.targetId.equals(item.id)))
                .filter(desconto -> !Util.listNullOrEmpty(desconto.sponsorshipValues))
                .flatMap(desconto -> desconto.sponsorshipValues.stream())
                .filter(patrocinio -> DescontoAcrescimoFinalizador.IIiiIiiIIiIi("")
                        .equalsIgnoreCase(patrocinio.name))
                .map(patrocinio -> Price.valor(patrocinio.amount))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Soma o desconto de promocao gravado nos itens da conta.
     */
    private BigDecimal somarDescontoDosItens() {
        if (Util.listNullOrEmpty(conta.getItens())) {
            return BigDecimal.ZERO;
        }
        return conta.getItens().stream()
                .map(ContaClienteItem::getDescontoPromocao)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Expected total is items plus fees minus one sponsor's subsidies. For example, items 50.00,
     * fees 8.00 and 5.00 of that sponsor give 53.00.
     */
    private BigDecimal calcularTotalEsperadoDaConta() {
        return somarItens().add(somarTaxasDeclaradas())
                .subtract(somarSubsidios(DescontoAcrescimoFinalizador.IIiiIiiIIiIi("")));
    }

    private void conferirPagamento() {
        // When delivery matches this deliveredBy value, the whole expected total must already be
        // prepaid and nothing left pending; otherwise the order's own prepaid and pending figures
        // are used.
        boolean tipoEntregaCorresponde = order.delivery != null
                && LogaDadosFechamento.IIiiIiiIIiIi("").equalsIgnoreCase(order.delivery.deliveredBy);
        if (tipoEntregaCorresponde) {
            linhas.add(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
            comparar(LogaDadosFechamento.IIiiIiiIIiIi(""),
                    calcularTotalEsperadoDaConta(), conta.getValorPrepago());
            comparar(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""),
                    BigDecimal.ZERO, conta.getValorPendente());
            return;
        }

        linhas.add(LogaDadosFechamento.IIiiIiiIIiIi(""));
        // Without payment data both expectations fall to zero, so any prepaid or pending value on
        // the account is reported as a divergence.
        BigDecimal pagoJaNoAplicativo = order.payments == null ? BigDecimal.ZERO : valor(order.payments.prepaid);
        BigDecimal aPagarAoEntregador = order.payments == null ? BigDecimal.ZERO : valor(order.payments.pending);
        comparar(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), pagoJaNoAplicativo, conta.getValorPrepago());
        comparar(LogaDadosFechamento.IIiiIiiIIiIi(""), aPagarAoEntregador, conta.getValorPendente());
    }

    /**
     * A null source means no name filter; otherwise only sponsorship entries whose name matches,
     * ignoring case, are summed.
     */
    private BigDecimal somarSubsidios(String source) {
        if (Util.listNullOrEmpty(order.discounts)) {
            return BigDecimal.ZERO;
        }
        return order.discounts.stream()
                .filter(desconto -> !Util.listNullOrEmpty(desconto.sponsorshipValues))
                .flatMap(desconto -> desconto.sponsorshipValues.stream())
                .filter(patrocinio -> source == null || source.equalsIgnoreCase(patrocinio.name))
                .map(patrocinio -> Price.valor(patrocinio.amount))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Both sides are normalised before comparing, so a null on either side is treated as 0.00;
     * compareTo ignores scale, but normalising also fixes how the values print in the report.
     */
    private void comparar(String descricao, BigDecimal esperado, BigDecimal obtido) {
        BigDecimal esperadoNormalizado = normalizar(esperado);
        BigDecimal obtidoNormalizado = normalizar(obtido);
        if (esperadoNormalizado.compareTo(obtidoNormalizado) == 0) {
            linhas.add(DescontoAcrescimoFinalizador.IIiiIiiIIiIi("") + descricao
                    + LogaDadosFechamento.IIiiIiiIIiIi("") + esperadoNormalizado.toPlainString());
        } else {
            // The mismatch line carries the difference as expected minus obtained. For example,
            // expected 10.00 and obtained 10.02 give -0.02.
            divergiu = true;
            linhas.add(DescontoAcrescimoFinalizador.IIiiIiiIIiIi("") + descricao
                    + LogaDadosFechamento.IIiiIiiIIiIi("") + esperadoNormalizado.toPlainString()
                    + DescontoAcrescimoFinalizador.IIiiIiiIIiIi("") + obtidoNormalizado.toPlainString()
                    + LogaDadosFechamento.IIiiIiiIIiIi("")
                    + esperadoNormalizado.subtract(obtidoNormalizado).toPlainString()
                    + DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
        }
    }

    private static BigDecimal normalizar(BigDecimal valor) {
        // HALF_EVEN rounds exact halves to the even digit: 10.005 becomes 10.00, but 10.015
        // becomes 10.02.
        return (valor == null ? BigDecimal.ZERO : valor).setScale(2, RoundingMode.HALF_EVEN);
    }

    private static BigDecimal valor(Double valor) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 0.1 becomes 0.1
        // rather than its long binary expansion.
        return valor == null ? BigDecimal.ZERO : BigDecimal.valueOf(valor);
    }

    private String montarRelatorio() {
        StringBuilder relatorio = new StringBuilder();
        // The header holds the order id and display id and one of two markers chosen by divergiu,
        // which is why every check must have run before this.
        relatorio.append(LogaDadosFechamento.IIiiIiiIIiIi(""))
                .append(order.id).append(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""))
                .append(order.displayId).append(LogaDadosFechamento.IIiiIiiIIiIi(""))
                .append(divergiu
                        ? DescontoAcrescimoFinalizador.IIiiIiiIIiIi("")
                        : LogaDadosFechamento.IIiiIiiIIiIi(""))
                .append(System.lineSeparator());
        // Each check line is followed by the platform line separator, in the order the checks were
        // recorded.
        linhas.forEach(linha -> relatorio.append(linha).append(System.lineSeparator()));
        return relatorio.toString();
    }
}
