/*
 * Asks the Mercafacil client to apply its promotions to the current operation and turns the reply
 * into discounts on the point-of-sale context. A subtotal discount and loyalty flag go onto the
 * operation and totals first. Item coupon lines are then matched to the sale's items and each
 * line's discount is spread over its items. A positive payment discount is kept as cashback, and
 * the printer lines are wrapped into receipt messages. Item discounts are stored only if no
 * discounted item would end at a total of zero or less.
 */
package Sistema.RN.Mercafacil;

import Sistema.Control.PdvControl;
import Sistema.Model.FinanciamentoDesconto;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SeparaPagamentos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacil;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilFactory;
import br.telnerio.commons.core.integracaomercafacil.GeraItemDescontoMercafacil;
import br.telnerio.commons.core.integracaomercafacil.model.ItemCouponMercaFacil;
import br.telnerio.commons.core.integracaomercafacil.model.PaymentDiscountMercafacil;
import br.telnerio.commons.core.integracaomercafacil.model.PrinterLineMercafacil;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionApplyRequest;
import br.telnerio.commons.core.integracaomercafacil.model.response.TransactionApplyResponse;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class AplicaDescontoMercafacil {


    /**
     * The operation and context are read from the singleton once, when the object is built, so
     * every later step works on the operation that was current at construction.
     */
    private final PdvControl pc = PdvControl.getPdvControl();
    private final Operacao operacao = pc.getOperacaoContexto().getOperacao();

    private final OperacaoContexto contexto = pc.getOperacaoContexto();
    /**
     * Supplies the sale's items and each item's gross total, which the coupon matching and the
     * proportional split both rely on.
     */
    private final GeraItemDescontoMercafacil geraItemDesconto;

    public AplicaDescontoMercafacil(GeraItemDescontoMercafacil geraItemDesconto) {
        this.geraItemDesconto = geraItemDesconto;
    }

    /**
     * A user-message exception from the flow is shown to the operator instead of propagating; any
     * other exception passes through to the caller.
     */
    public void aplicar() {

        try {
            aplicarInBackground();
        } catch (UnicoMensagemUsuarioException e) {
            pc.exibeMensagem(e);
        }
    }

    private void aplicarInBackground() throws UnicoMensagemUsuarioException {

        // The client is chosen by the session's branch and the PDV number, and the request is
        // keyed by the operation's UUID.
        ClientMercafacil cliente = ClientMercafacilFactory.get(pc.getSessao().getFilial(), pc.getNumeroPdv());

        TransactionApplyRequest request = new TransactionApplyRequest();
        request.setTransactionId(operacao.getUuid());
        RetornoMercafacil retorno = new MercafacilRequisicao(FinanciamentoDesconto.IIiiIiiIIiIi(""), SeparaPagamentos.IIiiIiiIIiIi("")).requisitar(() -> cliente.transactionApply(request));

        // Set before the result is checked, so it records that apply was attempted even when the
        // reply was not ok and nothing was applied.
        contexto.setExecutouApply(true);
        if (retorno.isOk()) {
            TransactionApplyResponse response = (TransactionApplyResponse) retorno.getResponse();
            aplicarDescontos(response);
            atribuirMensagemsCupom(response.getPrinterLines());
        }

    }


    /**
     * Subtotal first, then items, then the payment discount; a payment discount of zero or less is
     * not stored as cashback.
     */
    private void aplicarDescontos(final TransactionApplyResponse response) throws UnicoMensagemUsuarioException {
        aplicarDescontoSubtotal(response);
        aplicarDescontosItens(response);

        PaymentDiscountMercafacil paymentDiscount;
        if ((paymentDiscount = response.getPaymentDiscount()) != null && paymentDiscount.getDiscountValue().compareTo(BigDecimal.ZERO) > 0) {
            contexto.setCashBackMercafacil(paymentDiscount);
        }

    }

    private void aplicarDescontoSubtotal(final TransactionApplyResponse response) {
        // Set before the early return, so the loyalty flag is recorded even when the reply has no
        // absolute discount.
        operacao.setClubeMercafacil(response.isLoyalty());

        if (response.getAbsolute() == null || response.getAbsolute().getDiscountValue() == null) return;

        contexto.getTotalizadores().setValorDescontoSubtotalIntegracao(response.getAbsolute().getDiscountValue());
        operacao.setPromocaoMercafacil(response.getAbsolute().getSale());
    }

    /**
     * Only coupon lines with a positive discount are split and summed. If the sum is zero or less
     * nothing is stored, and if validation fails the whole list is dropped, so item discounts are
     * stored all together or not at all.
     */
    private void aplicarDescontosItens(final TransactionApplyResponse response) {
        BigDecimal total = BigDecimal.ZERO;
        final List<ItemDescontoAplicada> descontos = new ArrayList<>();

        final Map<ItemCouponMercaFacil, List<Item>> itensPorCoupon = relacionarItens(response.getItems());

        for (final Map.Entry<ItemCouponMercaFacil, List<Item>> entry : itensPorCoupon.entrySet()) {
            ItemCouponMercaFacil coupon;
            if ((coupon = entry.getKey()).getDiscountValue().compareTo(BigDecimal.ZERO) > 0) {
                ratearDesconto(coupon, entry.getValue(), descontos);
                total = total.add(coupon.getDiscountValue());
            }
        }

        if (total.compareTo(BigDecimal.ZERO) <= 0) return;

        if (isDescontosValidos(descontos, response.getItems())) {
            DescontoAplicado desc = new DescontoAplicado(descontos);
            desc.setDescricao(FinanciamentoDesconto.IIiiIiiIIiIi(""));
            desc.setTipo(SeparaPagamentos.IIiiIiiIIiIi(""));
            desc.setDescontos(total);

            contexto.setPromocaoIntegracao(desc);
            contexto.getTotalizadores().setValorDescontoIntegracao(total);
        }

    }

    /**
     * For each discounted item, quantity times unit price minus its discount is rounded to two
     * places; for example 2 × 3.50 − 7.00 gives 0.00, which fails. The first failing item stops
     * the check.
     */
    private boolean isDescontosValidos(final List<ItemDescontoAplicada> descontos, final List<ItemCouponMercaFacil> itensCoupon) {
        for (ItemDescontoAplicada item : descontos) {
            ItemDescontoAplicada itemDesconto;
            if ((itemDesconto = item).getQuantidade().multiply(
                    itemDesconto.getPrecoUnitario()).subtract(itemDesconto.getDescontoItem()).setScale(2, RoundingMode.HALF_EVEN).compareTo(
                    BigDecimal.ZERO) <= 0) {
                // The coupon line is found by matching its sku to the item's product; with no
                // match an empty coupon supplies the values shown.
                final ItemCouponMercaFacil couponCorrespondente = itensCoupon.stream().filter(coupon -> coupon.getSku().equals(itemDesconto.getProduto())).findFirst().orElse(new ItemCouponMercaFacil());

                pc.exibeMensagem(FinanciamentoDesconto.IIiiIiiIIiIi(""), new StringBuilder().insert(3 >> 2, SeparaPagamentos.IIiiIiiIIiIi("")).append(itemDesconto.getProduto()).append(
                        FinanciamentoDesconto.IIiiIiiIIiIi("")).append(itemDesconto.getNomeProduto()).append(SeparaPagamentos.IIiiIiiIIiIi("")).append(
                          Util.formataNumero(couponCorrespondente.getTotalValueWithoutDiscount(), FinanciamentoDesconto.IIiiIiiIIiIi("")))
                      .append(SeparaPagamentos.IIiiIiiIIiIi("")).append(Util.formataNumero(couponCorrespondente.getDiscountValue(), FinanciamentoDesconto.IIiiIiiIIiIi(""))).toString()
                        );
                // 2 & 5 is 0, so this returns false after the message is shown.
                return (2 & 5) != 0;
            }
        }
        return true;
    }

    /**
     * First pass: each coupon line claims one remaining item with the same product whose gross
     * total equals the line's value without discount. The claimed item is removed so no two lines
     * share it. Lines left over are grouped by sku in first-seen order and matched per sku. The
     * LinkedHashMap keeps the reply's order.
     */
    private Map<ItemCouponMercaFacil, List<Item>> relacionarItens(final List<ItemCouponMercaFacil> items) {

        final Map<ItemCouponMercaFacil, List<Item>> couponsPorItem = new LinkedHashMap<>();

        final List<Item> itensRestantes = new ArrayList<>(geraItemDesconto.getItens());
        final List<ItemCouponMercaFacil> itensNaoVinculados = new ArrayList<>();

        for (ItemCouponMercaFacil itemCoupon : items) {

            Optional<Item> itemCorrespondente;
            if ((itemCorrespondente = itensRestantes.stream().filter(item -> item.getProduto().equals(itemCoupon.getSku())).filter(
                    item -> {
                        if (itemCoupon.getTotalValueWithoutDiscount() != null && geraItemDesconto.getTotalBruto(item).compareTo(itemCoupon.getTotalValueWithoutDiscount()) == 0) {
                            // 3 >> 1 is 1, so a gross total that matches the line's value accepts
                            // the item.
                            return 3 >> 1 != 0;
                        }
                        return false;
                    }).findFirst()).isPresent()) {
                itensRestantes.remove(itemCorrespondente.get());
                couponsPorItem.put(itemCoupon, Collections.singletonList(itemCorrespondente.get()));
            } else {
                itensNaoVinculados.add(itemCoupon);
            }

        }

        final Map<String, List<ItemCouponMercaFacil>> groupById = itensNaoVinculados.stream().collect(Collectors.groupingBy(ItemCouponMercaFacil::getSku, LinkedHashMap::new, Collectors.toList()));

        groupById.forEach((sku, couponsSku) -> relacionarPorSku(sku, couponsSku, itensRestantes, couponsPorItem));

        return couponsPorItem;
    }


    /**
     * When a sku has as many unmatched lines as remaining items, they are paired by position, the
     * first line with the first item (3 >> 2 is 0). Otherwise the lines are merged into one summed
     * coupon spread over all remaining items of that sku; for example two lines and three items
     * give one coupon over three items.
     */
    private void relacionarPorSku(final String sku, final List<ItemCouponMercaFacil> couponsSku, final List<Item> itensRestantes, final Map<ItemCouponMercaFacil, List<Item>> couponsPorItem) {

        final List<Item> itensSku;
        if ((itensSku = itensRestantes.stream().filter(item -> item.getProduto().equals(sku)).collect(Collectors.toList())).size() == couponsSku.size()) {

            for (int i = 3 >> 2; i < couponsSku.size(); i++) {
                couponsPorItem.put(couponsSku.get(i), Collections.singletonList(itensSku.get(i)));
            }
        } else {
            couponsPorItem.put(somarItensCoupon(couponsSku), itensSku);
        }

    }

    /**
     * The list is never empty, because it comes from grouping. Sku and sale come from the first
     * line and discounts are added. The gross total is summed only if every line has one;
     * otherwise it stays null, so the split falls back to the items' own gross totals.
     */
    private ItemCouponMercaFacil somarItensCoupon(final List<ItemCouponMercaFacil> ofSku) {
        ItemCouponMercaFacil soma = new ItemCouponMercaFacil();

        soma.setSku(ofSku.get(3 >> 2).getSku());
        soma.setSale(ofSku.get(3 >> 2).getSale());
        soma.setDiscountValue(ofSku.stream().map(ItemCouponMercaFacil::getDiscountValue).reduce(BigDecimal.ZERO, BigDecimal::add));
        soma.setTotalValueWithoutDiscount(ofSku.stream().anyMatch(coupon -> coupon.getTotalValueWithoutDiscount() == null) ? null
                : ofSku.stream().map(ItemCouponMercaFacil::getTotalValueWithoutDiscount).reduce(BigDecimal.ZERO, BigDecimal::add));

        return soma;
    }


    /**
     * Each item's share is its gross total divided by the coupon total at scale 10 (0x1f & 0x6a is
     * 10), times the discount, rounded to two places. Example: a discount of 1.00 over gross
     * totals 1.00 and 2.00 gives proportions 0.3333333333 and 0.6666666667, so shares of 0.33 and
     * 0.67, with no remainder.
     */
    private void ratearDesconto(final ItemCouponMercaFacil coupon,
                                final List<Item> itensVinculados,
                                final List<ItemDescontoAplicada> descontos) {

        BigDecimal totalDesconto = BigDecimal.ZERO;
        ItemDescontoAplicada descontoItemMaiorPreco = null;
        // coupon line without gross value: the discount is spread over the gross of the linked items
        final BigDecimal totalCoupon = coupon.getTotalValueWithoutDiscount() != null ? coupon.getTotalValueWithoutDiscount()
                : itensVinculados.stream().map(geraItemDesconto::getTotalBruto).reduce(BigDecimal.ZERO, BigDecimal::add);

        for (Item item : itensVinculados) {

            final BigDecimal proporcao = geraItemDesconto.getTotalBruto(item).divide(totalCoupon, 0x1f & 0x6a, RoundingMode.HALF_EVEN);


            final BigDecimal descontoBruto = coupon.getDiscountValue().multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN);

            totalDesconto = totalDesconto.add(descontoBruto);

            final ItemDescontoAplicada itemDesconto = new ItemDescontoAplicada();
            itemDesconto.setId(item.getId());
            itemDesconto.setProduto(item.getProduto());
            itemDesconto.setNomeProduto(item.getNomeProduto());
            itemDesconto.setQuantidade(item.getQuantidade());
            itemDesconto.setSinonimo(item.getSinonimo());
            // The promotion quantity is the item's whole quantity, since the coupon line covers
            // the full item.
            itemDesconto.setQuantidadePromocao(item.getQuantidade());
            itemDesconto.setDescontoItem(descontoBruto);
            itemDesconto.setPauta(item.getPauta());
            itemDesconto.setPromocaoMercafacil(coupon.getSale());
            itemDesconto.setDescontoPromocao(BigDecimal.ZERO);
            itemDesconto.setDescontoPromocaoAbatido(BigDecimal.ZERO);
            itemDesconto.setPrecoUnitario(item.getPrecoUnitario());
            itemDesconto.setTipoDesconto(TipoDescontoPdv.PROMOCAO_MERCAFACIL);

            descontos.add(itemDesconto);

            // Uses a strict comparison, so among items with equal unit prices the first one keeps
            // the remainder; for example 0.10 over three equal items gives 0.03 each, and 0.01
            // goes to the first.
            if (descontoItemMaiorPreco == null || item.getPrecoUnitario().compareTo(descontoItemMaiorPreco.getPrecoUnitario()) > 0) {
                descontoItemMaiorPreco = itemDesconto;
            }
        }

        // the rounding remainder goes to the item with the highest unit price
        final BigDecimal resto = coupon.getDiscountValue().subtract(totalDesconto);

        if (descontoItemMaiorPreco != null && resto.compareTo(BigDecimal.ZERO) != 0) {
            descontoItemMaiorPreco.setDescontoItem(descontoItemMaiorPreco.getDescontoItem().add(resto));
        }
    }

    /**
     * Nothing is stored when there is no non-fiscal printer or no lines. Lines of one type get an
     * extra prefix, and each value is followed by a separator. The text is then wrapped to the
     * printer's normal column width.
     */
    private void atribuirMensagemsCupom(final List<PrinterLineMercafacil> printerLines) {

        if (pc.getImpressoraNaoFiscal() == null || Util.collectionNullOrEmpty(printerLines)) return;

        // 0x7c & 0x67 is 100, so the capacity allows about 100 characters per line; it only sizes
        // the buffer.
        final StringBuilder builder = new StringBuilder(printerLines.size() * (0x7c & 0x67));
        for (PrinterLineMercafacil printerLine : printerLines) {

            if (SeparaPagamentos.IIiiIiiIIiIi("").equals(printerLine.getType())) {
                builder.append(FinanciamentoDesconto.IIiiIiiIIiIi("")).append(SeparaPagamentos.IIiiIiiIIiIi(""));
            }

            builder.append(printerLine.getValue()).append(FinanciamentoDesconto.IIiiIiiIIiIi(""));
        }

        final List<String> msgCoupon = Util.wrapStr(builder.toString(), pc.getImpressoraNaoFiscal().getColunasImpressora().getNormal());

        contexto.setMensagemMercafacil(msgCoupon);

    }

    // XORs characters from the end, alternating the keys 70 and 29
    public static String decodificar(Object markerObj) {
        String og = (String) markerObj;
        int tamOg = og.length();
        char[] ogb = new char[tamOg];

        for (int i = tamOg - 1; i >= 0; i--) {
            // The index is counted from the end, so the last character always takes the first key.
            int chave = (tamOg - 1 - i) % 2 == 0 ? 70 : 29;
            ogb[i] = (char) (og.charAt(i) ^ chave);
        }
        return new String(ogb);
    }

    /**
     * Returns the argument unchanged as a String; a non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
