/*
 * Holds one order as read from JSON by Jackson, and serves it through the PedidoEcommerce
 * interface. Each annotated field is bound to the snake_case key named in its @JsonProperty, so a
 * key missing from the JSON leaves its field null, boxed numbers and lists included. Two payment
 * fields are ignored by Jackson and get a value only when code calls their setters after parsing.
 * Getters and setters read and write the fields directly, except that the pack id getter turns
 * null into an empty string.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.EntregaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Payment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

public class PedidoMercadoLivre implements PedidoEcommerce {

    @JsonProperty("seller")
    private Vendedor seller;

    /**
     * List of Pagamento entries from the "payments" array; the explicit null is the same as the
     * default, so an order without this key keeps a null list rather than an empty one, and
     * callers must check before iterating.
     */
    @JsonProperty("payments")
    private List<Pagamento> payments = null;

    /**
     * Typed as Object, so Jackson stores whatever JSON it finds here as a Map, List, String,
     * number, Boolean or null; the same holds for comments, pickupId, statusDetail and the items
     * of mediations.
     */
    @JsonProperty("fulfilled")
    private Object fulfilled;

    @JsonProperty("taxes")
    private Impostos taxes;

    /**
     * LocalDateTime fields parse only when the ObjectMapper has a java.time module or a custom
     * deserializer registered; without one Jackson cannot build them from the JSON text.
     */
    @JsonProperty("expiration_date")
    private LocalDateTime expirationDate;

    @JsonProperty("feedback")
    private Feedback feedback;

    @JsonProperty("shipping")
    private EntregaMercadoLivre shipping;

    @JsonProperty("date_closed")
    private LocalDateTime dateClosed;

    /**
     * Boxed Long, so an absent id stays null instead of becoming 0.
     */
    @JsonProperty("id")
    private Long id;

    @JsonProperty("manufacturing_ending_date")
    private LocalDateTime manufacturingEndingDate;

    @JsonProperty("order_items")
    private List<OrderItem> orderItems = null;

    @JsonProperty("date_last_updated")
    private LocalDateTime dateLastUpdated;

    @JsonProperty("last_updated")
    private LocalDateTime lastUpdated;

    @JsonProperty("comments")
    private Object comments;

    /**
     * Stored as given, null included; only the getter maps null to an empty string.
     */
    @JsonProperty("pack_id")
    private String packId;

    @JsonProperty("coupon")
    private Coupon coupon;

    @JsonProperty("date_created")
    private LocalDateTime dateCreated;

    /**
     * Monetary amounts use BigDecimal, so Jackson keeps the decimal digits from the JSON exactly
     * instead of rounding through a double; totalAmount and paidAmount below follow the same rule.
     */
    @JsonProperty("total_amount_with_shipping")
    private BigDecimal totalAmountWithShipping;

    @JsonProperty("pickup_id")
    private Object pickupId;

    @JsonProperty("status_detail")
    private Object statusDetail;

    @JsonProperty("tags")
    private List<String> tags = null;

    @JsonProperty("buyer")
    private CompradorPedidoMercadoLivre buyer;

    @JsonProperty("total_amount")
    private BigDecimal totalAmount;

    @JsonProperty("paid_amount")
    private BigDecimal paidAmount;

    @JsonProperty("mediations")
    private List<Object> mediations = null;

    @JsonProperty("currency_id")
    private String currencyId;

    @JsonProperty("status")
    private String status;

    @JsonIgnore
    private Payment dadosPagamento;

    /**
     * Also ignored by Jackson: a single Pagamento set by code rather than read from JSON, and
     * nothing in this class ties it to the payments list.
     */
    @JsonIgnore
    private Pagamento pagamentoDefault;

    /**
     * Carries no annotation, but Jackson still reaches it through its public getter and setter,
     * under the property name statusTransacaoEcommerceCliente rather than a snake_case key.
     */
    private StatusTransacaoEcommerce statusTransacaoEcommerceCliente;

    public Vendedor getSeller() {
        return seller;
    }

    public void setSeller(Vendedor seller) {
        this.seller = seller;
    }

    /**
     * Returns the held list itself, so changes made through the result alter this order; the same
     * applies to getOrderItems, getTags and getMediations.
     */
    public List<Pagamento> getPayments() {
        return payments;
    }

    public void setPayments(List<Pagamento> payments) {
        this.payments = payments;
    }

    public Object getFulfilled() {
        return fulfilled;
    }

    public void setFulfilled(Object fulfilled) {
        this.fulfilled = fulfilled;
    }

    public Impostos getTaxes() {
        return taxes;
    }

    public void setTaxes(Impostos taxes) {
        this.taxes = taxes;
    }

    public LocalDateTime getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(LocalDateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public EntregaMercadoLivre getShipping() {
        return shipping;
    }

    public void setShipping(EntregaMercadoLivre shipping) {
        this.shipping = shipping;
    }

    public LocalDateTime getDateClosed() {
        return dateClosed;
    }

    public void setDateClosed(LocalDateTime dateClosed) {
        this.dateClosed = dateClosed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LocalDateTime getManufacturingEndingDate() {
        return manufacturingEndingDate;
    }

    public void setManufacturingEndingDate(LocalDateTime manufacturingEndingDate) {
        this.manufacturingEndingDate = manufacturingEndingDate;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public LocalDateTime getDateLastUpdated() {
        return dateLastUpdated;
    }

    public void setDateLastUpdated(LocalDateTime dateLastUpdated) {
        this.dateLastUpdated = dateLastUpdated;
    }

    public LocalDateTime getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(LocalDateTime lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Object getComments() {
        return comments;
    }

    public void setComments(Object comments) {
        this.comments = comments;
    }

    /**
     * Callers reading through this getter never receive null: a missing or null pack id comes back
     * as an empty string, while any other value is returned unchanged.
     */
    public String getPackId() {
        if(this.packId == null){
            return "";
        }

        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public LocalDateTime getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(LocalDateTime dateCreated) {
        this.dateCreated = dateCreated;
    }

    public BigDecimal getTotalAmountWithShipping() {
        return totalAmountWithShipping;
    }

    public void setTotalAmountWithShipping(BigDecimal totalAmountWithShipping) {
        this.totalAmountWithShipping = totalAmountWithShipping;
    }

    public Object getPickupId() {
        return pickupId;
    }

    public void setPickupId(Object pickupId) {
        this.pickupId = pickupId;
    }

    public Object getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(Object statusDetail) {
        this.statusDetail = statusDetail;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public CompradorPedidoMercadoLivre getBuyer() {
        return buyer;
    }

    public void setBuyer(CompradorPedidoMercadoLivre buyer) {
        this.buyer = buyer;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    public List<Object> getMediations() {
        return mediations;
    }

    public void setMediations(List<Object> mediations) {
        this.mediations = mediations;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public StatusTransacaoEcommerce getStatusTransacaoEcommerceCliente() {
        return statusTransacaoEcommerceCliente;
    }

    public void setStatusTransacaoEcommerceCliente(StatusTransacaoEcommerce statusTransacaoEcommerceCliente) {
        this.statusTransacaoEcommerceCliente = statusTransacaoEcommerceCliente;
    }

    public Payment getDadosPagamento() {
        return dadosPagamento;
    }

    public void setDadosPagamento(Payment dadosPagamento) {
        this.dadosPagamento = dadosPagamento;
    }

    public Pagamento getPagamentoDefault() {
        return pagamentoDefault;
    }

    public void setPagamentoDefault(Pagamento pagamentoDefault) {
        this.pagamentoDefault = pagamentoDefault;
    }
}
