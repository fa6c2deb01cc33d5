/*
 * Builds the CresceVendas purchase object for a finished sale from the operation, its items and
 * its payments. gerar first fills two lookup maps: the NF-e payment form to CresceVendas method
 * code table, and the cache of finalizers by code. It then assembles the discounts, the payment
 * block and the grouped items, and the discount and payment steps both read the finalizer cache.
 * The superclass supplies the operation, the item list, item filtering and the base item
 * conversion.
 */
package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.DescontoCompraCresceVenda;
import br.telnerio.commons.core.integracaocrescevendas.model.request.ItemCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.MetodoPagamentoCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.PagamentoCresceVendas;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DoubleKeyMap;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.DefineFormaPagamentoNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cria o JSON do envio da compra finalizada para o CresceVendas.
 */
public class GeraCompraFinalCresceVendas extends AbstractGeraCompraCresceVendas {

    /**
     * Method codes that CresceVendas expects; DEBITO and CREDITO are reused in the table and in
     * the check that decides when card BIN and installments are sent.
     */
    private static final Integer DEBITO = 2;
    private static final Integer CREDITO = 3;
    private static final Integer OUTROS = 8;

    /**
     * Filled by carregarMetodosPagamentos on each gerar call; any form missing from it falls back
     * to OUTROS.
     */
    private Map<FormaPagamentoNFE, Integer> metodosPagamento = new EnumMap<>(FormaPagamentoNFE.class);
    /**
     * Cache of finalizers keyed by the payment's finalizer code, so each distinct code is looked
     * up once per instance.
     */
    private Map<Integer, Finalizador> mapFinalizadores = new HashMap<>();

    private List<Pagamento> pagamentos;

    /**
     * Construtor da classe.
     *
     * @param operacao   'Operacao' operação a ser enviada a integracao;
     * @param itens      'List' itens a serem enviados a integracao;
     * @param pagamentos 'List' pagamentos a serem enviados a integracao.
     */
    public GeraCompraFinalCresceVendas(Operacao operacao, List<Item> itens, List<Pagamento> pagamentos) {
        // The superclass stores the operation and items as this.operacao and this.itens, which the
        // methods below read.
        super(operacao, itens);
        this.pagamentos = pagamentos;
    }

    /**
     * Gera o JSON com as informações.
     *
     * @return Obj com as informações.
     */
    public CompraCresceVendas gerar() {
        // Both maps must be loaded before getDescontos and getPagamento run, since
        // getValorValeCompra and getMetodosPagamentos read the finalizer cache.
        this.carregarMetodosPagamentos();
        this.carregarFinalizadores();
        CompraCresceVendas compra = new CompraCresceVendas();
        compra.setRegistration(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.operacao.getConsumidorCpfCnpj()));
        compra.setPdv(this.operacao.getPdv());
        compra.setOperator(this.operacao.getUsuario());
        compra.setDiscounts(this.getDescontos());
        compra.setPayment(this.getPagamento());
        compra.setItems(this.getItens());

        return compra;
    }

    /**
     * Busca os descontos da venda.
     *
     * @return Desconto feito na venda.
     */
    private List<DescontoCompraCresceVenda> getDescontos() {
        // Entries are keyed by product code so repeated promotion lines merge, and the returned
        // list follows HashMap order, which is not the insertion order.
        Map<String, DescontoCompraCresceVenda> descontos = new HashMap<>();
        if (this.operacao.getDescontoIntegracao().compareTo(BigDecimal.ZERO) > 0) {
            // Any positive integration discount adds one fixed entry under code "0" with quantity
            // one, whatever the discount amount is.
            descontos.put("0", new DescontoCompraCresceVenda("0", BigDecimal.ONE));
        }
        BigDecimal valorValeCompra;
        // The voucher total paid with integration vouchers becomes its own discount entry,
        // carrying the amount as its quantity.
        if ((valorValeCompra = this.getValorValeCompra()).compareTo(BigDecimal.ZERO) > 0) {
            descontos.put(Recursos.IiIIiiiiiiIiiI(""), new DescontoCompraCresceVenda(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), valorValeCompra));
        }

        for (Item item : this.itens) {
            if (!this.isItemOk(item) || item.getTipoDesconto() != TipoDescontoPdv.PROMOCAO_CRESCE_VENDAS) {
                continue;
            }
            // Promotion items with zero or negative promotion quantity give no discount entry.
            if (item.getQuantidadePromocao().compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }

            DescontoCompraCresceVenda desconto = descontos.computeIfAbsent(this.getCodigoProduto(item), DescontoCompraCresceVenda::new);
            // Each line's promotion quantity is rounded to three decimals (HALF_EVEN) before it is
            // summed. For example, lines of 1.0005 and 2 for the same product give 1.000 + 2.000 =
            // 3.000.
            desconto.setQuantity(desconto.getQuantity().add(item.getQuantidadePromocao().setScale(3, RoundingMode.HALF_EVEN)));
        }

        return new ArrayList<>(descontos.values());
    }

    /**
     * Busca os itens da venda.
     *
     * @return Itens da venda.
     */
    private List<ItemCresceVendas> getItens() {
        Map<DoubleKeyMap, ItemCresceVendas> itensOper = new HashMap<>();

        for (Item item : this.itens) {
            if (!this.isItemOk(item)) {
                continue;
            }

            // Lines are grouped by product and unit price, so the same product sold at two prices
            // gives two entries. For example, product A at 5.00 with quantities 1 and 2 and net
            // prices 5 and 10 becomes one entry with quantity 3.000 and total 15.
            ItemCresceVendas itemCV = itensOper.computeIfAbsent(new DoubleKeyMap<>(item.getProduto(), item.getPrecoUnitario()), k -> this.novoItemCV(item));
            itemCV.setQuantity(itemCV.getQuantity().add(item.getQuantidade().setScale(3, RoundingMode.HALF_EVEN)));
            itemCV.setTotalValue(itemCV.getTotalValue().add(item.getPrecoLiquido()));
        }

        return new ArrayList<>(itensOper.values());
    }

    @Override
    protected ItemCresceVendas novoItemCV(Item item) {
        // The total is reset to zero so that getItens can sum the net prices from a clean start,
        // whatever value the base conversion set.
        ItemCresceVendas itemCV = super.novoItemCV(item);
        itemCV.setTotalValue(BigDecimal.ZERO);

        return itemCV;
    }

    /**
     * Busca os dados do pagamento.
     *
     * @return Obj com a informação do pagamento.
     */
    private PagamentoCresceVendas getPagamento() {
        PagamentoCresceVendas pagamento = new PagamentoCresceVendas();
        // The coupon id comes from GeraCompraID, built from the same operation.
        pagamento.setCoupon(new GeraCompraID().gerar(this.operacao));
        pagamento.setDate(this.operacao.getHoraFinal());
        pagamento.setTotal(this.operacao.getValorLiquido());
        pagamento.setPaymethods(this.getMetodosPagamentos());

        return pagamento;
    }

    /**
     * Busca os métodos de pagamento.
     *
     * @return Métodos de pagamento.
     */
    private List<MetodoPagamentoCresceVendas> getMetodosPagamentos() {
        List<MetodoPagamentoCresceVendas> metodosPagamento = new ArrayList<>(this.pagamentos.size());

        for (Pagamento pagamento : this.pagamentos) {
            // Only the first installment of each payment is kept, so a card paid in several
            // installments appears once. Its value is the payment total, and its installment count
            // goes in splits.
            if (pagamento.getNumeroParcela().compareTo(1) != 0) {
                continue;
            }
            Finalizador finalizador = this.mapFinalizadores.get(pagamento.getFinalizador());
            FormaPagamentoNFE formaPagamento = new DefineFormaPagamentoNfce(finalizador, pagamento).getIt(true);

            MetodoPagamentoCresceVendas metodoPagamentoCV = new MetodoPagamentoCresceVendas();
            metodoPagamentoCV.setValue(pagamento.getValorTotal());
            metodoPagamentoCV.setPaymethod(this.getMetodoPagamento(formaPagamento, finalizador));
            // BIN and installment count are sent only for codes 2 and 3; POS card finalizers map
            // to OUTROS, so they never carry them.
            if (metodoPagamentoCV.getPaymethod().equals(DEBITO) || metodoPagamentoCV.getPaymethod().equals(CREDITO)) {
                metodoPagamentoCV.setBin(pagamento.getCodigoBinCartao());
                metodoPagamentoCV.setSplits(pagamento.getTotalParcelas());
            }

            metodosPagamento.add(metodoPagamentoCV);
        }

        return metodosPagamento;
    }

    /**
     * Busca o ID do método de pagamento.
     *
     * @param formaPagamento 'FormaPagamentoNFE' forma de pagamento do enum para busca o metódo de pagamento do CresceVendas;
     * @param finalizador    'Finalizador' finalizador do pagamento para verificar o tipo de pos.
     * @return ID do método de pagamento.
     */
    private Integer getMetodoPagamento(FormaPagamentoNFE formaPagamento, Finalizador finalizador) {
        // POS debit or credit finalizers are always reported as OUTROS, even when the NF-e form
        // would be a card.
        if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.POS_DEBITO || finalizador.getTipoDocumento() == TipoDocumentoFinalizador.POS_CREDITO) {
            return OUTROS;
        }
        return this.metodosPagamento.getOrDefault(formaPagamento, OUTROS);
    }

    /**
     * Busca o valor do vale compras.
     *
     * @return Vale compras.
     */
    private BigDecimal getValorValeCompra() {
        BigDecimal valor = BigDecimal.ZERO;
        for (Pagamento pagamento : this.pagamentos) {
            // Unlike the method list, this sums every installment's value. For example,
            // integration voucher installments of 30 and 20 give 50.
            if (this.mapFinalizadores.get(pagamento.getFinalizador()).getTipoDocumento() == TipoDocumentoFinalizador.VALE_COMPRAS_INTEGRACAO) {
                valor = valor.add(pagamento.getValorParcela());
            }
        }

        return valor;
    }

    /**
     * Carrega o mapa com os métodos relacionados a forma de pagamento.
     */
    private void carregarMetodosPagamentos() {
        // Fixed mapping to the CresceVendas method ids 1 to 7; forms not listed fall back to
        // OUTROS in getMetodoPagamento.
        this.metodosPagamento.put(FormaPagamentoNFE.DINHEIRO, 1);
        this.metodosPagamento.put(FormaPagamentoNFE.CARTAO_DEBITO, GeraCompraFinalCresceVendas.DEBITO);
        this.metodosPagamento.put(FormaPagamentoNFE.CARTAO_CREDITO, GeraCompraFinalCresceVendas.CREDITO);
        this.metodosPagamento.put(FormaPagamentoNFE.CHEQUE, 4);
        this.metodosPagamento.put(FormaPagamentoNFE.VALE_ALIMENTACAO, 5);
        this.metodosPagamento.put(FormaPagamentoNFE.PIX, 6);
        this.metodosPagamento.put(FormaPagamentoNFE.TRANSFERENCIA_CARTEIRA_DIGITAL, 7);
    }

    /**
     * Busca os finalizadores dos pagamentos.
     */
    private void carregarFinalizadores() {
        for (Pagamento pagamento : this.pagamentos) {
            // Each finalizer is fetched through FinalizadorRN only the first time its code appears
            // among the payments.
            this.mapFinalizadores.computeIfAbsent(pagamento.getFinalizador(), codigo -> FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador()));
        }
    }

}
