/*
 * Jackson-mapped body of a Mercado Pago payment order. It nests an MPPayer, names each field in
 * snake case as the API expects, and writes the expiration as a formatted string. Because of
 * NON_NULL, any field left null is left out of the JSON. So one class can build a request with
 * only the fields a payment method needs, and can also read a response that fills in more fields,
 * such as status.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.time.ZonedDateTime;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MPPaymentOrder {

    /**
     * Nested object, left out when null. MPPayer applies its own NON_NULL rule to its fields.
     */
    @JsonProperty("payer")
    private MPPayer payer;

    @JsonProperty("payment_method_id")
    private String paymentMethodId;

    /**
     * Written as text with milliseconds and a colon offset (pattern XXX, for example -03:00), not
     * as a numeric timestamp. The offset comes from the ZonedDateTime's own zone, so the caller
     * picks the zone by how it builds the value.
     */
    @JsonProperty("date_of_expiration")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
    private ZonedDateTime dateOfExpiration;

    @JsonProperty("description")
    private String description;

    /**
     * A free string chosen by the caller. This class neither reads nor checks it.
     */
    @JsonProperty("external_reference")
    private String externalReference;

    /**
     * A boxed Double so that an unset amount stays null and is left out, rather than being sent as
     * 0.0.
     */
    @JsonProperty("transaction_amount")
    private Double transactionAmount;

    /**
     * A plain String, not an enum, so any status value the API returns passes through unchanged.
     */
    @JsonProperty("status")
    private String status;

    public MPPayer getPayer() {
        return payer;
    }

    public void setPayer(MPPayer payer) {
        this.payer = payer;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public ZonedDateTime getDateOfExpiration() {
        return dateOfExpiration;
    }

    public void setDateOfExpiration(ZonedDateTime dateOfExpiration) {
        this.dateOfExpiration = dateOfExpiration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExternalReference() {
        return externalReference;
    }

    public void setExternalReference(String externalReference) {
        this.externalReference = externalReference;
    }

    public Double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(Double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
