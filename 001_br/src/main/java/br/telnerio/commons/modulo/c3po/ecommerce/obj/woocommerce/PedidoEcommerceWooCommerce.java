/*
 * Represents a WooCommerce order read through Jackson: each field is bound to an API key by
 * @JsonProperty and exposed through plain getters and setters. It implements PedidoEcommerce from
 * the general package and nests the other WooCommerce types. The billing and shipping blocks both
 * use ClienteEcommerceWooComerce, line items use PedidoItemEcommerceWooCommerce, metadata entries
 * use MetaDataPedidoEcommerceWooCommerce, and shipping lines use PedidoShippingLinesWooCommerce.
 * Money amounts at order level are BigDecimal, while the totals inside each shipping line stay
 * text.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

public class PedidoEcommerceWooCommerce implements PedidoEcommerce {

    /**
     * Kept as a String although customer_id is a Long, so callers compare order ids as text.
     */
    @JsonProperty("id")
    private String idPedidoEcommerce;

    /**
     * The order number is separate from the id and is also kept as text.
     */
    @JsonProperty("number")
    private String numero;

    @JsonProperty("status")
    private String status;

    /**
     * Parsed into a LocalDateTime, which carries no zone or offset, so the value is taken as the
     * plain date and time given in the payload.
     */
    @JsonProperty("date_created")
    private LocalDateTime dataCriacao;

    /**
     * Order-level discount, read from discount_total as a BigDecimal so that cents are not subject
     * to binary floating-point rounding.
     */
    @JsonProperty("discount_total")
    private BigDecimal descontoPedido;

    @JsonProperty("total")
    private BigDecimal totalPedido;

    /**
     * Billing block. The same type also holds the shipping block in dadosEntrega, so both
     * addresses share one shape.
     */
    @JsonProperty("billing")
    private ClienteEcommerceWooComerce clienteEcommerce;

    /**
     * Value of payment_method. The matching payment_method_title is kept in
     * descricaomethodoPagamento.
     */
    @JsonProperty("payment_method")
    private String methodoPagamento;

    @JsonProperty("payment_method_title")
    private String descricaomethodoPagamento;

    @JsonProperty("shipping")
    private ClienteEcommerceWooComerce dadosEntrega;

    /**
     * Line items of the order, one object per product or variation bought.
     */
    @JsonProperty("line_items")
    private List<PedidoItemEcommerceWooCommerce> items;

    /**
     * Shipping total of the order as a BigDecimal. The per-line totals in listaShippingLines are
     * strings instead.
     */
    @JsonProperty("shipping_total")
    private BigDecimal freteTotal;

    /**
     * Metadata entries, whose values can only be read as strings through
     * MetaDataPedidoEcommerceWooCommerce.getValor.
     */
    @JsonProperty("meta_data")
    private List<MetaDataPedidoEcommerceWooCommerce> listaMetaData;

    @JsonProperty("customer_note")
    private String anotacao;

    /**
     * A reference type, so it stays null when the payload has no payment date.
     */
    @JsonProperty("date_paid")
    private LocalDateTime dataPagamento;

    @JsonProperty("cart_tax")
    private BigDecimal taxaCartao;

    @JsonProperty("shipping_lines")
    private List<PedidoShippingLinesWooCommerce> listaShippingLines;

    /**
     * Boxed Long, so a missing customer_id leaves it null.
     */
    @JsonProperty("customer_id")
    private Long idCliente;

    public String getIdPedidoEcommerce() {
        return idPedidoEcommerce;
    }

    public void setIdPedidoEcommerce(final String idPedidoEcommerce) {
        this.idPedidoEcommerce = idPedidoEcommerce;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(final String numero) {
        this.numero = numero;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public LocalDateTime getDataCriacao() {
        return dataCriacao;
    }

    public void setDataCriacao(final LocalDateTime dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    public BigDecimal getDescontoPedido() {
        return descontoPedido;
    }

    public void setDescontoPedido(final BigDecimal descontoPedido) {
        this.descontoPedido = descontoPedido;
    }

    public BigDecimal getTotalPedido() {
        return totalPedido;
    }

    public void setTotalPedido(final BigDecimal totalPedido) {
        this.totalPedido = totalPedido;
    }

    public ClienteEcommerceWooComerce getClienteEcommerce() {
        return clienteEcommerce;
    }

    public void setClienteEcommerce(final ClienteEcommerceWooComerce clienteEcommerce) {
        this.clienteEcommerce = clienteEcommerce;
    }

    public String getMethodoPagamento() {
        return methodoPagamento;
    }

    public void setMethodoPagamento(final String methodoPagamento) {
        this.methodoPagamento = methodoPagamento;
    }

    public ClienteEcommerceWooComerce getDadosEntrega() {
        return dadosEntrega;
    }

    public void setDadosEntrega(final ClienteEcommerceWooComerce dadosEntrega) {
        this.dadosEntrega = dadosEntrega;
    }

    public List<PedidoItemEcommerceWooCommerce> getItems() {
        return items;
    }

    public void setItems(final List<PedidoItemEcommerceWooCommerce> items) {
        this.items = items;
    }

    public BigDecimal getFreteTotal() {
        return freteTotal;
    }

    public void setFreteTotal(final BigDecimal freteTotal) {
        this.freteTotal = freteTotal;
    }

    public List<MetaDataPedidoEcommerceWooCommerce> getListaMetaData() {
        return listaMetaData;
    }

    public void setListaMetaData(final List<MetaDataPedidoEcommerceWooCommerce> listaMetaData) {
        this.listaMetaData = listaMetaData;
    }

    public String getAnotacao() {
        return anotacao;
    }

    public void setAnotacao(final String anotacao) {
        this.anotacao = anotacao;
    }

    public String getDescricaomethodoPagamento() {
        return descricaomethodoPagamento;
    }

    public void setDescricaomethodoPagamento(final String descricaomethodoPagamento) {
        this.descricaomethodoPagamento = descricaomethodoPagamento;
    }

    public LocalDateTime getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(final LocalDateTime dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public BigDecimal getTaxaCartao() {
        return taxaCartao;
    }

    public void setTaxaCartao(final BigDecimal taxaCartao) {
        this.taxaCartao = taxaCartao;
    }

    public List<PedidoShippingLinesWooCommerce> getListaShippingLines() {
        return listaShippingLines;
    }

    public void setListaShippingLines(final List<PedidoShippingLinesWooCommerce> listaShippingLines) {
        this.listaShippingLines = listaShippingLines;
    }

    public Long getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(final Long idCliente) {
        this.idCliente = idCliente;
    }
}
