/*
 * Holds one payment record as Jackson binds it from JSON, with each private field tied by
 * @JsonProperty to a snake_case key so the Java names can differ from the names in the JSON.
 * Jackson fills the fields when reading and reads them back when writing, while application code
 * goes through the getter and setter pairs, which neither validate nor convert anything. Nested
 * keys are bound into their own classes such as Metadata, Payer, TransactionDetails, Order,
 * AdditionalInfo and Card, and keys typed Object keep whatever untyped form Jackson gives them. No
 * call order is required, and the only state is the instance's own fields.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Payment {

    @JsonProperty("metadata")
    private Metadata metadata;
    /**
     * Keys typed Object receive Jackson's untyped result: null, a String, a number, a Boolean, a
     * Map for a JSON object or a List for an array. Callers must therefore check the runtime type
     * before casting.
     */
    @JsonProperty("corporation_id")
    private Object corporationId;
    @JsonProperty("operation_type")
    private String operationType;
    @JsonProperty("point_of_interaction")
    private PointOfInteraction pointOfInteraction;
    @JsonProperty("fee_details")
    private List<FeeDetail> feeDetails = null;
    @JsonProperty("notification_url")
    private Object notificationUrl;
    /**
     * Timestamps are kept as the raw strings Jackson reads and are never parsed here, so any
     * comparison or arithmetic on them needs the caller to parse them first.
     */
    @JsonProperty("date_approved")
    private String dateApproved;
    @JsonProperty("money_release_schema")
    private Object moneyReleaseSchema;
    @JsonProperty("payer")
    private Payer payer;
    @JsonProperty("transaction_details")
    private TransactionDetails transactionDetails;
    @JsonProperty("statement_descriptor")
    private String statementDescriptor;
    @JsonProperty("call_for_authorize_id")
    private Object callForAuthorizeId;
    /**
     * Wrapper types such as Integer, Long, Double and Boolean stay null when the key is absent or
     * is JSON null, and unboxing that null into a primitive throws NullPointerException.
     */
    @JsonProperty("installments")
    private Integer installments;
    @JsonProperty("pos_id")
    private Object posId;
    @JsonProperty("external_reference")
    private String externalReference;
    @JsonProperty("date_of_expiration")
    private Object dateOfExpiration;
    @JsonProperty("charges_details")
    private List<ChargesDetail> chargesDetails = null;
    /**
     * Long rather than Integer, so identifiers above 2147483647 still fit without overflow.
     */
    @JsonProperty("id")
    private Long id;
    @JsonProperty("payment_type_id")
    private String paymentTypeId;
    @JsonProperty("order")
    private Order order;
    @JsonProperty("counter_currency")
    private Object counterCurrency;
    @JsonProperty("brand_id")
    private Object brandId;
    @JsonProperty("status_detail")
    private String statusDetail;
    @JsonProperty("differential_pricing_id")
    private Integer differentialPricingId;
    @JsonProperty("additional_info")
    private AdditionalInfo additionalInfo;
    @JsonProperty("live_mode")
    private Boolean liveMode;
    @JsonProperty("marketplace_owner")
    private Object marketplaceOwner;
    @JsonProperty("card")
    private Card card;
    @JsonProperty("integrator_id")
    private Object integratorId;
    @JsonProperty("status")
    private String status;
    @JsonProperty("transaction_amount_refunded")
    private Integer transactionAmountRefunded;
    /**
     * Double, so sums are done in binary floating point: adding 0.1 and 0.2 gives
     * 0.30000000000000004, which shows up when totals are compared for equality.
     */
    @JsonProperty("transaction_amount")
    private Double transactionAmount;
    @JsonProperty("description")
    private String description;
    @JsonProperty("money_release_date")
    private String moneyReleaseDate;
    @JsonProperty("merchant_number")
    private Object merchantNumber;
    /**
     * Refund entries are held as untyped Objects, and each JSON object element becomes a Map.
     * Reading a refund value therefore means casting the entry and looking up its key by the JSON
     * name.
     */
    @JsonProperty("refunds")
    private List<Object> refunds = null;
    @JsonProperty("authorization_code")
    private String authorizationCode;
    @JsonProperty("captured")
    private Boolean captured;
    @JsonProperty("collector_id")
    private Long collectorId;
    @JsonProperty("merchant_account_id")
    private Object merchantAccountId;
    @JsonProperty("taxes_amount")
    private Integer taxesAmount;
    @JsonProperty("date_last_updated")
    private String dateLastUpdated;
    @JsonProperty("coupon_amount")
    private Integer couponAmount;
    @JsonProperty("store_id")
    private Object storeId;
    @JsonProperty("date_created")
    private String dateCreated;
    /**
     * Like refunds, these elements have no dedicated class, so their structure is only known at
     * runtime from the Maps and Lists Jackson builds.
     */
    @JsonProperty("acquirer_reconciliation")
    private List<Object> acquirerReconciliation = null;
    @JsonProperty("sponsor_id")
    private Object sponsorId;
    @JsonProperty("shipping_amount")
    private Integer shippingAmount;
    @JsonProperty("issuer_id")
    private String issuerId;
    @JsonProperty("payment_method_id")
    private String paymentMethodId;
    @JsonProperty("binary_mode")
    private Boolean binaryMode;
    @JsonProperty("platform_id")
    private Object platformId;
    @JsonProperty("deduction_schema")
    private Object deductionSchema;
    @JsonProperty("processing_mode")
    private String processingMode;
    /**
     * A plain String with no enumeration behind it, so any currency text Jackson reads is accepted
     * unchanged.
     */
    @JsonProperty("currency_id")
    private String currencyId;

    /**
     * Getters return the stored reference itself, so a returned nested object or list belongs to
     * this Payment, and changing it changes the Payment.
     */
    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public Object getCorporationId() {
        return corporationId;
    }

    public void setCorporationId(Object corporationId) {
        this.corporationId = corporationId;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public PointOfInteraction getPointOfInteraction() {
        return pointOfInteraction;
    }

    public void setPointOfInteraction(PointOfInteraction pointOfInteraction) {
        this.pointOfInteraction = pointOfInteraction;
    }

    public List<FeeDetail> getFeeDetails() {
        return feeDetails;
    }

    /**
     * The list passed in is stored as given, not copied, so later changes the caller makes to it
     * show through getFeeDetails. The same holds for every list setter in this class.
     */
    public void setFeeDetails(List<FeeDetail> feeDetails) {
        this.feeDetails = feeDetails;
    }

    public Object getNotificationUrl() {
        return notificationUrl;
    }

    public void setNotificationUrl(Object notificationUrl) {
        this.notificationUrl = notificationUrl;
    }

    public String getDateApproved() {
        return dateApproved;
    }

    public void setDateApproved(String dateApproved) {
        this.dateApproved = dateApproved;
    }

    public Object getMoneyReleaseSchema() {
        return moneyReleaseSchema;
    }

    public void setMoneyReleaseSchema(Object moneyReleaseSchema) {
        this.moneyReleaseSchema = moneyReleaseSchema;
    }

    public Payer getPayer() {
        return payer;
    }

    public void setPayer(Payer payer) {
        this.payer = payer;
    }

    /**
     * Returns null when transaction_details was absent. A chained call such as
     * getTransactionDetails().getTotalPaidAmount() therefore needs a null check on the first step.
     */
    public TransactionDetails getTransactionDetails() {
        return transactionDetails;
    }

    public void setTransactionDetails(TransactionDetails transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    public String getStatementDescriptor() {
        return statementDescriptor;
    }

    public void setStatementDescriptor(String statementDescriptor) {
        this.statementDescriptor = statementDescriptor;
    }

    public Object getCallForAuthorizeId() {
        return callForAuthorizeId;
    }

    public void setCallForAuthorizeId(Object callForAuthorizeId) {
        this.callForAuthorizeId = callForAuthorizeId;
    }

    public Integer getInstallments() {
        return installments;
    }

    public void setInstallments(Integer installments) {
        this.installments = installments;
    }

    public Object getPosId() {
        return posId;
    }

    public void setPosId(Object posId) {
        this.posId = posId;
    }

    public String getExternalReference() {
        return externalReference;
    }

    public void setExternalReference(String externalReference) {
        this.externalReference = externalReference;
    }

    public Object getDateOfExpiration() {
        return dateOfExpiration;
    }

    public void setDateOfExpiration(Object dateOfExpiration) {
        this.dateOfExpiration = dateOfExpiration;
    }

    public List<ChargesDetail> getChargesDetails() {
        return chargesDetails;
    }

    public void setChargesDetails(List<ChargesDetail> chargesDetails) {
        this.chargesDetails = chargesDetails;
    }

    /**
     * Compare ids with equals, not ==. For Long, == compares references and matches reliably only
     * for the cached values from -128 to 127, so two ids of 5000 built separately can differ under
     * ==.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Object getCounterCurrency() {
        return counterCurrency;
    }

    public void setCounterCurrency(Object counterCurrency) {
        this.counterCurrency = counterCurrency;
    }

    public Object getBrandId() {
        return brandId;
    }

    public void setBrandId(Object brandId) {
        this.brandId = brandId;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
    }

    public Integer getDifferentialPricingId() {
        return differentialPricingId;
    }

    public void setDifferentialPricingId(Integer differentialPricingId) {
        this.differentialPricingId = differentialPricingId;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Returns the Boolean wrapper, so using it directly in an if unboxes it and throws
     * NullPointerException when live_mode was missing. Boolean.TRUE.equals(getLiveMode()) treats
     * null as false.
     */
    public Boolean getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(Boolean liveMode) {
        this.liveMode = liveMode;
    }

    public Object getMarketplaceOwner() {
        return marketplaceOwner;
    }

    public void setMarketplaceOwner(Object marketplaceOwner) {
        this.marketplaceOwner = marketplaceOwner;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Object getIntegratorId() {
        return integratorId;
    }

    public void setIntegratorId(Object integratorId) {
        this.integratorId = integratorId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getTransactionAmountRefunded() {
        return transactionAmountRefunded;
    }

    public void setTransactionAmountRefunded(Integer transactionAmountRefunded) {
        this.transactionAmountRefunded = transactionAmountRefunded;
    }

    /**
     * May be null when transaction_amount was absent, so callers that add amounts must decide
     * whether null counts as zero before unboxing.
     */
    public Double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(Double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMoneyReleaseDate() {
        return moneyReleaseDate;
    }

    public void setMoneyReleaseDate(String moneyReleaseDate) {
        this.moneyReleaseDate = moneyReleaseDate;
    }

    public Object getMerchantNumber() {
        return merchantNumber;
    }

    public void setMerchantNumber(Object merchantNumber) {
        this.merchantNumber = merchantNumber;
    }

    public List<Object> getRefunds() {
        return refunds;
    }

    /**
     * Stores the caller's list reference directly, so clearing or appending to that list
     * afterwards alters this Payment's refunds.
     */
    public void setRefunds(List<Object> refunds) {
        this.refunds = refunds;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    /**
     * Has the same null rule as getLiveMode: a missing captured key gives null, not false.
     */
    public Boolean getCaptured() {
        return captured;
    }

    public void setCaptured(Boolean captured) {
        this.captured = captured;
    }

    public Long getCollectorId() {
        return collectorId;
    }

    public void setCollectorId(Long collectorId) {
        this.collectorId = collectorId;
    }

    public Object getMerchantAccountId() {
        return merchantAccountId;
    }

    public void setMerchantAccountId(Object merchantAccountId) {
        this.merchantAccountId = merchantAccountId;
    }

    public Integer getTaxesAmount() {
        return taxesAmount;
    }

    public void setTaxesAmount(Integer taxesAmount) {
        this.taxesAmount = taxesAmount;
    }

    public String getDateLastUpdated() {
        return dateLastUpdated;
    }

    public void setDateLastUpdated(String dateLastUpdated) {
        this.dateLastUpdated = dateLastUpdated;
    }

    public Integer getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(Integer couponAmount) {
        this.couponAmount = couponAmount;
    }

    public Object getStoreId() {
        return storeId;
    }

    public void setStoreId(Object storeId) {
        this.storeId = storeId;
    }

    /**
     * Returned exactly as it appeared in the JSON. Ordering payments by creation time with
     * String.compareTo works only when every value uses one fixed-width format and the same
     * offset.
     */
    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public List<Object> getAcquirerReconciliation() {
        return acquirerReconciliation;
    }

    public void setAcquirerReconciliation(List<Object> acquirerReconciliation) {
        this.acquirerReconciliation = acquirerReconciliation;
    }

    public Object getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(Object sponsorId) {
        this.sponsorId = sponsorId;
    }

    public Integer getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(Integer shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public Boolean getBinaryMode() {
        return binaryMode;
    }

    public void setBinaryMode(Boolean binaryMode) {
        this.binaryMode = binaryMode;
    }

    public Object getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Object platformId) {
        this.platformId = platformId;
    }

    public Object getDeductionSchema() {
        return deductionSchema;
    }

    public void setDeductionSchema(Object deductionSchema) {
        this.deductionSchema = deductionSchema;
    }

    public String getProcessingMode() {
        return processingMode;
    }

    public void setProcessingMode(String processingMode) {
        this.processingMode = processingMode;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    /**
     * No checks are made, so null or any other string is stored and later serialized back
     * unchanged.
     */
    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

}
