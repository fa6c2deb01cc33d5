/*
 * Builds a purchase request for the Dotz loyalty service from a finished sale, records a summary
 * of it on the send record, and posts it. getResponse loads the sale's items and payments, then
 * getPurchaseDotz assembles the request: items grouped by product and unit price, payments grouped
 * by type, and optional points from calcularDotz. setOutrasInformacoes derives the totals stored
 * on the EnvioDotz record, which is saved before the HTTP call. After a response, the base class
 * uses isConcluido and concluido to mark the send as done.
 */
package br.telnerio.commons.core.integracaodotz.endpoints;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaodotz.ClientDotz;
import br.telnerio.commons.core.integracaodotz.model.DotzPurchaseItem;
import br.telnerio.commons.core.integracaodotz.model.DotzPurchasePayment;
import br.telnerio.commons.core.integracaodotz.model.DotzPurchaseRequest;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DoubleKeyMap;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.JsonWrapped;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.pafecf.EnvioDotz;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.PontosExtraDotz;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioDotzRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PontosExtraDotzRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evdemex.servidor.nfce.NfceMensagemUtil;

public class EnvioCompraDotz extends AbstractEnvioDotz {
    /**
     * Payment type codes sent in DotzPurchasePayment; getTipoPagamento returns these same numbers
     * as literals, and getMetodoPagamento compares against 1 and 4.
     */
    private static final int MONEY = 1;
    private static final int CREDIT = 2;
    private static final int DEBIT = 3;
    private static final int CHECK = 4;
    private static final int VOUCHER = 5;
    /**
     * Payment method codes for the send record; getMetodoPagamento returns 1 as a literal when any
     * Dotz were redeemed.
     */
    private static final int METHOD_DOTZ = 1;
    private static final int METHOD_CASH = 2;
    private static final int METHOD_CHECK = 3;
    private static final int METHOD_CARD = 4;
    /**
     * Supplies the store code, the offer code stamped on earned points and the conversion factor
     * from amount paid to points.
     */
    private final EnvioDotzParam param;
    
    public EnvioCompraDotz(final EnvioDotzParam parametro, final ClientDotz dotz) {
        super(dotz);
        this.param = parametro;
    }
    
    @Override
    protected HttpClientResponse getResponse(final Sessao sessao, final Operacao operacao, final Long idEnvio) throws UnicoMensagemUsuarioException {
        // Items and payments are reloaded here because getPurchaseDotz and setOutrasInformacoes
        // read them from the operation.
        operacao.setItens(ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId()));
        operacao.setPagamentos(PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId()));
        this.log.logOperacao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), operacao);
        this.log.info(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), operacao.isAcumularPontosDotz(), NfceMensagemUtil.IiIIiiiiiiIiiI(""), operacao.isOptinDotz());
        final DotzPurchaseRequest purchaseDotz = this.getPurchaseDotz(operacao);
        final String json = this.client.toJSON(purchaseDotz);
        // The record for idEnvio gets the exact JSON and its derived totals, and is persisted
        // before the request goes out.
        final EnvioDotz envioDotz = EnvioDotzRN.getInstance().buscarPorId(idEnvio);
        envioDotz.setJsonEnvio(new JsonWrapped(json));
        this.setOutrasInformacoes(envioDotz, purchaseDotz, operacao.getPagamentos());
        EnvioDotzRN.getInstance().alterarDadosEnvio(sessao, envioDotz);
        // Opted-in consumers have the purchase added directly; otherwise it is sent to the hold
        // endpoint.
        if (operacao.isOptinDotz()) {
            return this.client.addPurchase(json);
        }
        return this.client.addPurchaseHold(json);
    }
    
    @Override
    protected void concluido(final Sessao sessao, final Long idEnvio, final Operacao operacao, final String resposta) throws UnicoMensagemUsuarioException {
        this.log.logOperacao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), operacao);
        EnvioDotzRN.getInstance().alterarEnvioConcluido(sessao, idEnvio, resposta);
    }
    
    @Override
    protected boolean isConcluido(final HttpClientResponse response) {
        return response.isOk();
    }
    
    private void setOutrasInformacoes(final EnvioDotz envio, final DotzPurchaseRequest request, final List<Pagamento> list) {
        // Every payment's redeemed Dotz are summed, but valorResgatado only adds the total value
        // of payments that redeemed more than zero.
        final BigDecimal totalDotzResgatados = list.stream().map(Pagamento::getDotzResgatados).reduce(BigDecimal.ZERO, BigDecimal::add);
        final BigDecimal valorResgatado = list.stream().filter(p -> {
            if (p.getDotzResgatados().compareTo(BigDecimal.ZERO) > 0) {
                return true;
            } else {
                return false;
            }
        }).map(Pagamento::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Only the first non-empty card BIN is kept, in payment order, or "" when none has one.
        final String bin = list.stream().filter(p -> {
            if (!p.getCodigoBinCartao().isEmpty()) {
                return true;
            } else {
                return false;
            }
        }).map(Pagamento::getCodigoBinCartao).findFirst().orElse("");
        // Flag is 1 if any payment was a TEF debit, else 0.
        final int creditoDebito = list.stream().filter(p -> p.getTefFormaPagamento().equals(TipoFormaPagamentoTef.DEBITO.getId())).findFirst().isPresent() ? 1 : 0;
        final BigDecimal quantidadeItens = request.getItems().stream().map(DotzPurchaseItem::getQuantity).reduce(BigDecimal.ZERO, BigDecimal::add);
        final BigDecimal pontosItens = request.getItems().stream().map(DotzPurchaseItem::getPoints).reduce(BigDecimal.ZERO, BigDecimal::add);
        final BigDecimal pontosPagamentos = request.getPayments().stream().map(DotzPurchasePayment::getPoints).reduce(BigDecimal.ZERO, BigDecimal::add);
        envio.setComprovanteFiscal(request.getPurchaseOrder());
        // Earned Dotz are item points plus payment points, both zero unless calcularDotz set them.
        envio.setDotzGanhos(pontosItens.add(pontosPagamentos));
        envio.setDotzResgatados(totalDotzResgatados);
        envio.setValorResgatado(valorResgatado);
        envio.setQuantidadeTotalItens(quantidadeItens);
        envio.setBinCartao(bin);
        envio.setMetodoPagamento(this.getMetodoPagamento(request, totalDotzResgatados));
        envio.setCreditoDebito(creditoDebito);
    }
    
    /**
     * Items and payments must be set on the request before calcularDotz runs, since it iterates
     * both and needs the purchase date.
     */
    private DotzPurchaseRequest getPurchaseDotz(final Operacao operacao) {
        final List<DotzPurchaseItem> itens = this.getItens(operacao.getItens());
        final DotzPurchaseRequest request = new DotzPurchaseRequest();
        request.setLocator(operacao.getUuid().toString());
        request.setPurchaseOrder(this.getNumero(operacao));
        request.setStoreCode(this.param.getStoreCode());
        request.setDeviceCode(Integer.toString(operacao.getPdv().intValue()));
        request.setPurchaseDate(operacao.getHoraFinal());
        request.setShopperIdentification(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(operacao.getConsumidorCpfCnpj()));
        // Points are not requested from the service; any points in the request come from
        // calcularDotz.
        request.setCalculatePoints(false);
        request.setPurchaseValue(operacao.getValorLiquido());
        request.setItems(itens);
        request.setPayments(this.getPagamentos(operacao.getPagamentos()));
        // Defaults to empty so the field is filled even when the operator's user or entity is not
        // found.
        request.setEmployeeIdentification("");
        if (operacao.isAcumularPontosDotz()) {
            this.calcularDotz(request);
        }
        final Usuario usuario = UsuarioRN.getInstance().buscarPorCodigo(operacao.getUsuario());
        if (usuario != null) {
            final Entidade entidade = EntidadeRN.getInstance().buscarPorId(usuario.getIdEntidade());
            if (entidade != null) {
                request.setEmployeeIdentification(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(entidade.getCnpjCpf()));
            }
        }
        return request;
    }
    
    private List<DotzPurchaseItem> getItens(final List<Item> itens) {
        // Agrupa os itens pelo produto e preço unitário, ignorando cancelados e kits pai
        final Map<DoubleKeyMap, DotzPurchaseItem> map = new LinkedHashMap<DoubleKeyMap, DotzPurchaseItem>(itens.size());
        for (final Item item : itens) {
            if (item.isCancelado()) continue;
            if (item.getKit() == TipoKit.KIT_PAI) {
                continue;
            }
            final DoubleKeyMap chave = new DoubleKeyMap(item.getProduto(), item.getPrecoUnitario());
            final DotzPurchaseItem existente = map.get(chave);
            if (existente == null) {
                map.put(chave, this.toDotzItem(item));
            }
            else {
                // The merged line keeps the first item's unit price but sums quantity, discount
                // and net price, so itemPrice holds the line total.
                existente.setQuantity(existente.getQuantity().add(item.getQuantidade()));
                existente.setDiscount(existente.getDiscount().add(this.getDescontos(item)));
                existente.setItemPrice(existente.getItemPrice().add(item.getPrecoLiquido()));
            }
        }
        return new ArrayList<DotzPurchaseItem>(map.values());
    }
    
    /**
     * Item points apply only to products with an extra-points rule valid on the purchase date.
     * Example: dotzExtra 10, valor 5, itemPrice 23.00 gives 23/5 = 4.6, rounded half-down to 5, so
     * 50 points. Zero results are skipped, leaving points 0 and offer code "".
     */
    private void calcularDotz(final DotzPurchaseRequest request) {
        final LocalDate date = request.getPurchaseDate().toLocalDate();
        for (final DotzPurchaseItem item : request.getItems()) {
            final PontosExtraDotz extra = PontosExtraDotzRN.getInstance().buscarPorCodigoProduto(item.getSku());
            if (extra != null) {
                if (!extra.isValido(date)) {
                    continue;
                }
                final BigDecimal pontos = extra.getDotzExtra().multiply(item.getItemPrice().divide(extra.getValor(), 0, 5));
                if (pontos.compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }
                item.setPoints(pontos);
                item.setOfferCode(this.param.getOfferCode());
            }
        }
        // Each grouped payment earns points from its amount and the conversion factor; those with
        // zero points keep their defaults.
        for (final DotzPurchasePayment payment : request.getPayments()) {
            final BigDecimal points = this.getPoints(payment.getAmount(), this.param.getFatorConversao());
            if (points.compareTo(BigDecimal.ZERO) > 0) {
                payment.setPoints(points);
                payment.setOfferCode(this.param.getOfferCode());
            }
        }
    }
    
    /**
     * Rounds down to whole points; for example 57.80 with factor 2 gives 28.9, so 28.
     */
    private BigDecimal getPoints(final BigDecimal valor, final BigDecimal fator) {
        return valor.divide(fator, 0, 1);
    }
    
    private DotzPurchaseItem toDotzItem(final Item itemVenda) {
        final DotzPurchaseItem item = new DotzPurchaseItem();
        item.setSku(itemVenda.getProduto());
        item.setQuantity(itemVenda.getQuantidade());
        // Scale 2 with half-even rounding, the same rounding getDescontos uses.
        item.setUnitPrice(itemVenda.getPrecoUnitario().setScale(2, 6));
        item.setItemPrice(itemVenda.getPrecoLiquido());
        item.setName(itemVenda.getNomeProduto());
        item.setDiscount(this.getDescontos(itemVenda));
        item.setEan("");
        item.setSupplierIdentification("");
        item.setOfferCode("");
        // Defaults keep every field filled when no product, valid EAN or supplier is found.
        item.setPoints(BigDecimal.ZERO);
        final Produto produto = ProdutoRN.getInstance().buscarPorCodigo(itemVenda.getProduto());
        if (produto != null) {
            // The product's EAN is used unless null or empty, in which case the item's synonym is
            // tried; either is sent only if it passes the GTIN check, otherwise EAN stays "".
            final String ean = Util.stringNullOrEmpty(produto.getEan()) ? itemVenda.getSinonimo() : produto.getEan();
            if (Gtin.isGtinOk(ean)) {
                item.setEan(ean);
            }
            // The supplier is identified by the unmasked CPF/CNPJ of the product's supplier
            // entity.
            final Entidade entidade = EntidadeRN.getInstance().buscarPorId(produto.getIdFornecedor());
            if (entidade != null) {
                item.setSupplierIdentification(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(entidade.getCnpjCpf()));
            }
        }
        return item;
    }
    
    private List<DotzPurchasePayment> getPagamentos(final List<Pagamento> pagamentos) {
        // One payment entry per type code; the order of the returned list follows the HashMap, not
        // the sale.
        final Map<Integer, DotzPurchasePayment> map = new HashMap<Integer, DotzPurchasePayment>(pagamentos.size());
        for (final Pagamento pagamento : pagamentos) {
            final int tipoPagamento = this.getTipoPagamento(pagamento);
            DotzPurchasePayment payment = map.get(tipoPagamento);
            if (payment == null) {
                payment = new DotzPurchasePayment();
                payment.setPaymentType(tipoPagamento);
                // The BIN comes from the first payment of each type; later payments of that type
                // only add to the amount.
                payment.setBin(pagamento.getCodigoBinCartao());
                payment.setAmount(BigDecimal.ZERO);
                payment.setPoints(BigDecimal.ZERO);
                payment.setOfferCode("");
                map.put(tipoPagamento, payment);
            }
            // Instalment values are summed, so two cash payments of 10.00 and 5.50 give one type-1
            // entry of 15.50.
            payment.setAmount(payment.getAmount().add(pagamento.getValorParcela()));
        }
        return new ArrayList<DotzPurchasePayment>(map.values());
    }
    
    private BigDecimal getDescontos(final Item item) {
        // Item, promotion and subtotal discounts are summed and rounded half-even to two places;
        // for example 1.005 becomes 1.00.
        return item.getDescontoItem().add(item.getDescontoPromocao()).add(item.getDescontoSubtotal()).setScale(2, 6);
    }
    
    public String getNumero(final Operacao operacao) {
        // SAT and NFC-e sales are identified by their fiscal document number; any other model uses
        // the COO.
        final ModeloNotaFiscal modelo = EnumUtils.getPorId(ModeloNotaFiscal.class, operacao.getModeloNfce());
        switch (modelo) {
            case CUPOM_FISCAL_SAT:
            case NOTA_FISCAL_CONSUMIDOR_ELETRONICA: {
                return operacao.getNumeroNfce();
            }
            default: {
                return operacao.getCoo().toString();
            }
        }
    }
    
    private int getTipoPagamento(final Pagamento pagamento) {
        // TEF payments map by their TEF form (credit 2, debit 3, voucher 5, anything else 1);
        // cheque and CMC7 map to 4; every other document type maps to 1.
        final Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
        switch (finalizador.getTipoDocumento()) {
            case TEF: {
                final TipoFormaPagamentoTef formaTef = EnumUtils.getPorId(TipoFormaPagamentoTef.class, pagamento.getTefFormaPagamento());
                switch (formaTef) {
                    case CREDITO: {
                        return 2;
                    }
                    case DEBITO: {
                        return 3;
                    }
                    case VOUCHER: {
                        return 5;
                    }
                    default: {
                        return 1;
                    }
                }
            }
            case CHEQUE:
            case CMC7: {
                return 4;
            }
            default: {
                return 1;
            }
        }
    }
    
    private int getMetodoPagamento(final DotzPurchaseRequest request, final BigDecimal total) {
        // Any redeemed Dotz make the method Dotz regardless of the other payments.
        if (total.compareTo(BigDecimal.ZERO) > 0) {
            return 1;
        }
        boolean algumDinheiro = false;
        boolean algumCheque = false;
        for (final DotzPurchasePayment payment : request.getPayments()) {
            algumDinheiro = (algumDinheiro || payment.getPaymentType() == 1);
            algumCheque = (algumCheque || payment.getPaymentType() == 4);
        }
        // Cash outranks cheque, so a sale with both reports cash; card is used only when neither
        // appears.
        if (algumDinheiro) {
            return METHOD_CASH;
        }
        if (algumCheque) {
            return METHOD_CHECK;
        }
        return METHOD_CARD;
    }
}
