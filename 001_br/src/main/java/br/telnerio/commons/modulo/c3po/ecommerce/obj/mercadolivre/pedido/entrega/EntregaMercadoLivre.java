package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/**
 * One shipment as read from JSON. Some fields are named differently from their keys (base_cost to
 * cost, tracking_method to metodoEnvio), so search by the JSON key. Keys missing from the JSON
 * leave fields null, including the boxed Long ids.
 */
public class EntregaMercadoLivre {

    /**
     * BigDecimal keeps the amount exact. Its currency is given separately by currencyId.
     */
    @JsonProperty("base_cost")
    private BigDecimal cost;
    /**
     * Typed Object so that any JSON shape binds. Jackson yields null, a String, Number, Boolean,
     * Map or List, so check the type before casting. The same holds for pickingType and
     * logisticType.
     */
    @JsonProperty("substatus")
    private Object substatus;
    /**
     * Reading java.time types needs an ObjectMapper that supports them. Without that support,
     * binding fails.
     */
    @JsonProperty("date_created")
    private LocalDate dateCreated;
    @JsonProperty("receiver_id")
    private Long receiverId;
    /**
     * LocalDateTime carries no zone or offset. Compare it only with values read the same way.
     */
    @JsonProperty("date_first_printed")
    private LocalDateTime dateFirstPrinted;
    @JsonProperty("sender_id")
    private Long senderId;
    @JsonProperty("shipping_option")
    private ShippingOption shippingOption;
    @JsonProperty("mode")
    private String mode;
    @JsonProperty("sender_address")
    private SenderAddress senderAddress;
    @JsonProperty("service_id")
    private String serviceId;
    @JsonProperty("site_id")
    private String siteId;
    /**
     * This is null when the key is absent, not an empty list. The getter returns the held list
     * itself, so changes made through it alter this object.
     */
    @JsonProperty("shipping_items")
    private List<ShippingItem> shippingItems;
    @JsonProperty("receiver_address")
    private ReceiverAddress receiverAddress;
    @JsonProperty("cost_components")
    private CostComponents costComponents;
    /**
     * Boxed so that an absent id stays null rather than becoming 0.
     */
    @JsonProperty("id")
    private Long id;
    @JsonProperty("tracking_method")
    private String metodoEnvio;
    @JsonProperty("picking_type")
    private Object pickingType;
    @JsonProperty("currency_id")
    private String currencyId;
    @JsonProperty("shipment_type")
    private String shipmentType;
    @JsonProperty("status")
    private String status;
    @JsonProperty("logistic_type")
    private Object logisticType;
    
    /**
     * @return the cost
     */
    public BigDecimal getCost() {
        return cost;
    }

    /**
     * @param cost the cost to set
     */
    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    /**
     * @return the substatus
     */
    public Object getSubstatus() {
        return substatus;
    }

    /**
     * @param substatus the substatus to set
     */
    public void setSubstatus(Object substatus) {
        this.substatus = substatus;
    }

    /**
     * @return the dateCreated
     */
    public LocalDate getDateCreated() {
        return dateCreated;
    }

    /**
     * @param dateCreated the dateCreated to set
     */
    public void setDateCreated(LocalDate dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * @return the receiverId
     */
    public Long getReceiverId() {
        return receiverId;
    }

    /**
     * @param receiverId the receiverId to set
     */
    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * @return the dateFirstPrinted
     */
    public LocalDateTime getDateFirstPrinted() {
        return dateFirstPrinted;
    }

    /**
     * @param dateFirstPrinted the dateFirstPrinted to set
     */
    public void setDateFirstPrinted(LocalDateTime dateFirstPrinted) {
        this.dateFirstPrinted = dateFirstPrinted;
    }

    /**
     * @return the senderId
     */
    public Long getSenderId() {
        return senderId;
    }

    /**
     * @param senderId the senderId to set
     */
    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    /**
     * @return the shippingOption
     */
    public ShippingOption getShippingOption() {
        return shippingOption;
    }

    /**
     * @param shippingOption the shippingOption to set
     */
    public void setShippingOption(ShippingOption shippingOption) {
        this.shippingOption = shippingOption;
    }

    /**
     * @return the mode
     */
    public String getMode() {
        return mode;
    }

    /**
     * @param mode the mode to set
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * @return the senderAddress
     */
    public SenderAddress getSenderAddress() {
        return senderAddress;
    }

    /**
     * @param senderAddress the senderAddress to set
     */
    public void setSenderAddress(SenderAddress senderAddress) {
        this.senderAddress = senderAddress;
    }

    /**
     * @return the serviceId
     */
    public String getServiceId() {
        return serviceId;
    }

    /**
     * @param serviceId the serviceId to set
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * @return the siteId
     */
    public String getSiteId() {
        return siteId;
    }

    /**
     * @param siteId the siteId to set
     */
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * @return the shippingItems
     */
    public List<ShippingItem> getShippingItems() {
        return shippingItems;
    }

    /**
     * @param shippingItems the shippingItems to set
     */
    public void setShippingItems(List<ShippingItem> shippingItems) {
        this.shippingItems = shippingItems;
    }

    /**
     * @return the receiverAddress
     */
    public ReceiverAddress getReceiverAddress() {
        return receiverAddress;
    }

    /**
     * @param receiverAddress the receiverAddress to set
     */
    public void setReceiverAddress(ReceiverAddress receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    /**
     * @return the costComponents
     */
    public CostComponents getCostComponents() {
        return costComponents;
    }

    /**
     * @param costComponents the costComponents to set
     */
    public void setCostComponents(CostComponents costComponents) {
        this.costComponents = costComponents;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the metodoEnvio
     */
    public String getMetodoEnvio() {
        return metodoEnvio;
    }

    /**
     * @param metodoEnvio the metodoEnvio to set
     */
    public void setMetodoEnvio(String metodoEnvio) {
        this.metodoEnvio = metodoEnvio;
    }

    /**
     * @return the pickingType
     */
    public Object getPickingType() {
        return pickingType;
    }

    /**
     * @param pickingType the pickingType to set
     */
    public void setPickingType(Object pickingType) {
        this.pickingType = pickingType;
    }

    /**
     * @return the currencyId
     */
    public String getCurrencyId() {
        return currencyId;
    }

    /**
     * @param currencyId the currencyId to set
     */
    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    /**
     * @return the shipmentType
     */
    public String getShipmentType() {
        return shipmentType;
    }

    /**
     * @param shipmentType the shipmentType to set
     */
    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the logisticType
     */
    public Object getLogisticType() {
        return logisticType;
    }

    /**
     * @param logisticType the logisticType to set
     */
    public void setLogisticType(Object logisticType) {
        this.logisticType = logisticType;
    }
}
