/*
 * Turns a finished Operacao into the coupon payload for the discount service. The header comes
 * from the operation, there is one item entry per sale item, and payments are built in two passes
 * over one list. Non-TEF payments are merged per finalizer code with their amounts summed. Each
 * TEF payment becomes its own entry, and only credit or debit entries carry acquirer and brand
 * data. Finalizer lookups are cached in mapFinalizadores, so both passes share one lookup per
 * code.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.integracaomercafacil.model.CouponMercaFacil;
import br.telnerio.commons.core.integracaomercafacil.model.ItemCouponMercaFacil;
import br.telnerio.commons.core.integracaomercafacil.model.PaymentCouponMercaFacil;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;
import evdemex.servidor.StatusServidor;

public class GeraCouponMercafacil extends AbstractGeraCouponMercafacil {

    /**
     * Finalizers by code, filled lazily by getFinalizador and kept for the life of this generator;
     * a new generator starts empty.
     */
    private Map<Integer, Finalizador> mapFinalizadores = new HashMap<>();

    public GeraCouponMercafacil(final Operacao operacao) {
        super(operacao);
    }

    public CouponMercaFacil gerar() {

        final CouponMercaFacil coupon = new CouponMercaFacil();
        coupon.setOrigin(getOrigem());
        // The operation UUID is the transaction id; the cancel-transaction resend sends the same
        // value, so both refer to one transaction.
        coupon.setTransactionId(operacao.getUuid());
        // ReenvioCancelamentoCouponMercafacil rebuilds this id the same way, so a later
        // cancellation matches as long as the operation fields are unchanged.
        coupon.setCoupon(new GeraCouponID().gerar(operacao));
        coupon.setClientId(getCpfCnpj());
        coupon.setDate(operacao.getData());
        coupon.setOperatorId(operacao.getUsuario());
        coupon.setPdvCode(operacao.getPdv().toString());
        // getHoraFinal must be non-null; only its time of day is kept, and the date comes from
        // getData.
        coupon.setTime(operacao.getHoraFinal().toLocalTime());
        coupon.setTotalValue(operacao.getValorBruto());
        coupon.setTotalValueWithDiscount(operacao.getValorLiquido());
        coupon.setItems(getItemsCoupon());
        coupon.setPayments(getPaymentsCoupon());
        return coupon;
    }

    private List<ItemCouponMercaFacil> getItemsCoupon() {
        final List<Item> itens = getItens();
        // Presized to the item count, with one entry per item in list order.
        final List<ItemCouponMercaFacil> paymentsCoupon = new ArrayList<>(itens.size());

        for (Item item : itens) {
            ItemCouponMercaFacil itemCouponMercaFacil = new ItemCouponMercaFacil();
            itemCouponMercaFacil.setProductName(item.getNomeProduto());
            itemCouponMercaFacil.setSku(item.getProduto());
            itemCouponMercaFacil.setEan(item.getSinonimo());
            itemCouponMercaFacil.setUnitvalue(getPreco(item));
            itemCouponMercaFacil.setQuantity(getQtd(item));
            // Unit value and quantity come from the inherited helpers, while the totals are the
            // item's getPrecoBruto and getPrecoLiquido as they stand.
            itemCouponMercaFacil.setTotalValue(item.getPrecoBruto());
            itemCouponMercaFacil.setTotalValueWithDiscount(item.getPrecoLiquido());
            paymentsCoupon.add(itemCouponMercaFacil);
        }
        return paymentsCoupon;
    }

    // PAYMENT
    private List<PaymentCouponMercaFacil> getPaymentsCoupon() {
        // Payments are loaded once and the same list feeds both passes. Grouped non-TEF entries
        // come first in the result, and TEF entries are appended after them.
        final List<Pagamento> pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId());
        final List<PaymentCouponMercaFacil> paymentsCoupon = getPagamentos(pagamentos);
        addPagamentosTefCreditoDebito(pagamentos, paymentsCoupon);
        return paymentsCoupon;
    }

    /**
     * Agrupa os pagamentos não TEF por finalizador
     */
    private List<PaymentCouponMercaFacil> getPagamentos(final List<Pagamento> pagamentos) {
        // Keyed by finalizer code; because it is a HashMap, the order of the grouped entries does
        // not follow the payment order.
        final Map<Integer, PaymentCouponMercaFacil> payments = new HashMap<>(pagamentos.size());

        for (Pagamento pagamento : pagamentos) {
            final Finalizador finalizador = getFinalizador(pagamento.getFinalizador());

            // TEF payments are left to addPagamentosTefCreditoDebito.
            if (finalizador.isTef()) {
                continue;
            }

            PaymentCouponMercaFacil paymentCoupotMF = payments.get(pagamento.getFinalizador());
            // The first payment for a code sets the form, instalments and amount; later ones only
            // add their amount. For example, two cash payments of 10.00 and 5.50 give one entry of
            // 15.50 with the first payment's instalment count.
            if (paymentCoupotMF == null) {
                paymentCoupotMF = new PaymentCouponMercaFacil();
                paymentCoupotMF.setPaymentForm(getPaymentForm(finalizador));
                paymentCoupotMF.setInstalments(pagamento.getTotalParcelas());
                paymentCoupotMF.setAmount(pagamento.getValorParcela());
                payments.put(pagamento.getFinalizador(), paymentCoupotMF);
            } else {
                // Each valorParcela for the code must be non-null, since the running BigDecimal is
                // added to.
                paymentCoupotMF.setAmount(paymentCoupotMF.getAmount().add(pagamento.getValorParcela()));
            }
        }
        return new ArrayList<>(payments.values());
    }

    private void addPagamentosTefCreditoDebito(final List<Pagamento> pagamentos, final List<PaymentCouponMercaFacil> payments) {

        for (Pagamento pagamento : pagamentos) {
            final Finalizador finalizador = getFinalizador(pagamento.getFinalizador());

            // This is the exact inverse of the filter in getPagamentos, and both passes see the
            // same cached finalizer, so each payment lands in exactly one pass.
            if (!finalizador.isTef()) {
                continue;
            }

            final PaymentCouponMercaFacil paymentCoupotMF = new PaymentCouponMercaFacil();
            paymentCoupotMF.setPaymentForm(getPaymentFormTef(pagamento));
            paymentCoupotMF.setInstalments(pagamento.getTotalParcelas());
            paymentCoupotMF.setAmount(pagamento.getValorParcela());

            // Only credit and debit get acquirer and brand fields; wallet, PIX and other TEF types
            // leave them unset.
            if (pagamento.getTipoFormaPagementoTef() == TipoFormaPagamentoTef.CREDITO
                    || pagamento.getTipoFormaPagementoTef() == TipoFormaPagamentoTef.DEBITO) {
                paymentCoupotMF.setAcquirerId(pagamento.getRede());
                paymentCoupotMF.setAcquirerName(pagamento.getNomeRede());
                paymentCoupotMF.setAuthorizerId(pagamento.getCodigoBandeira());
                paymentCoupotMF.setAuthorizerName(pagamento.getNomeBandeira());
            }

            payments.add(paymentCoupotMF);
        }
    }

    private String getPaymentFormTef(final Pagamento pagamento) {

        // A null TEF type throws NullPointerException in the switch; the default branch covers any
        // type not listed.
        switch (pagamento.getTipoFormaPagementoTef()) {
            case CARTEIRA_DIGITAL: return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
            case CREDITO:          return StatusServidor.IiIIiiiiiiIiiI("");
            case DEBITO:           return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
            case PIX:              return StatusServidor.IiIIiiiiiiIiiI("");
            default:               return StatusServidor.IiIIiiiiiiIiiI("");
        }
    }

    private String getPaymentForm(final Finalizador finalizador) {
        // The checks run in order, so a match on the finalizer name wins over its document type,
        // and any unlisted type falls to the last branch. getNome must be non-null.
        if (finalizador.getNome().equalsIgnoreCase(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))
            || finalizador.getTipoDocumento() == TipoDocumentoFinalizador.DINHEIRO) {
            return StatusServidor.IiIIiiiiiiIiiI("");
        } else if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CHEQUE) {
            return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
        } else if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.PIX) {
            return StatusServidor.IiIIiiiiiiIiiI("");
        } else if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL) {
            return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
        } else if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CASH_BACK) {
            return StatusServidor.IiIIiiiiiiIiiI("");
        } else {
            return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
        }
    }

    private Finalizador getFinalizador(final Integer codigo) {
        // buscarPorCodigo runs only on the first request for a code. A null result is not stored,
        // and the callers then call isTef on it, so every code must resolve.
        return mapFinalizadores.computeIfAbsent(
            codigo,
            (FinalizadorRN.getInstance()::buscarPorCodigo)
        );
    }
}
