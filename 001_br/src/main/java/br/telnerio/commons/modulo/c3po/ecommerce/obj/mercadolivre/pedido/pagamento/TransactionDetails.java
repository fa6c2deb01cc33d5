/*
 * Holds the money breakdown found under a payment's transaction_details key, bound by Jackson
 * through the @JsonProperty names on its private fields. Amounts are read into Double or Integer
 * wrappers and untyped keys into Object. The getters and setters only store and return values
 * without checks or conversion, so the null left by a missing key passes straight through to
 * callers.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TransactionDetails {

    @JsonProperty("total_paid_amount")
    private Double totalPaidAmount;
    /**
     * Typed Object, so the value arrives in whatever untyped form Jackson builds, such as a
     * String, a number or a Map, and must be type-checked before use.
     */
    @JsonProperty("acquirer_reference")
    private Object acquirerReference;
    @JsonProperty("installment_amount")
    private Double installmentAmount;
    @JsonProperty("financial_institution")
    private Object financialInstitution;
    @JsonProperty("net_received_amount")
    private Double netReceivedAmount;
    /**
     * Integer while the other amounts here are Double. Any of them stays null when its key is
     * missing, so summing them requires null checks first.
     */
    @JsonProperty("overpaid_amount")
    private Integer overpaidAmount;
    @JsonProperty("external_resource_url")
    private Object externalResourceUrl;
    @JsonProperty("payable_deferral_period")
    private Object payableDeferralPeriod;
    @JsonProperty("payment_method_reference_id")
    private String paymentMethodReferenceId;

    /**
     * Unboxing a null total into a double throws NullPointerException, so check for null before
     * arithmetic.
     */
    public Double getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public void setTotalPaidAmount(Double totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    public Object getAcquirerReference() {
        return acquirerReference;
    }

    public void setAcquirerReference(Object acquirerReference) {
        this.acquirerReference = acquirerReference;
    }

    public Double getInstallmentAmount() {
        return installmentAmount;
    }

    public void setInstallmentAmount(Double installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    public Object getFinancialInstitution() {
        return financialInstitution;
    }

    public void setFinancialInstitution(Object financialInstitution) {
        this.financialInstitution = financialInstitution;
    }

    public Double getNetReceivedAmount() {
        return netReceivedAmount;
    }

    public void setNetReceivedAmount(Double netReceivedAmount) {
        this.netReceivedAmount = netReceivedAmount;
    }

    public Integer getOverpaidAmount() {
        return overpaidAmount;
    }

    public void setOverpaidAmount(Integer overpaidAmount) {
        this.overpaidAmount = overpaidAmount;
    }

    public Object getExternalResourceUrl() {
        return externalResourceUrl;
    }

    public void setExternalResourceUrl(Object externalResourceUrl) {
        this.externalResourceUrl = externalResourceUrl;
    }

    public Object getPayableDeferralPeriod() {
        return payableDeferralPeriod;
    }

    public void setPayableDeferralPeriod(Object payableDeferralPeriod) {
        this.payableDeferralPeriod = payableDeferralPeriod;
    }

    public String getPaymentMethodReferenceId() {
        return paymentMethodReferenceId;
    }

    public void setPaymentMethodReferenceId(String paymentMethodReferenceId) {
        this.paymentMethodReferenceId = paymentMethodReferenceId;
    }

}
