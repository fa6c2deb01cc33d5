/*
 * Builds the JSON body of a payment order. Type, reference, description and expiry are plain
 * fields, while the transactions and config block are built through helper setters. The config
 * instance is created once and is final. setTerminal, setQr and setPaymentMethod each replace one
 * part of it, can run in any order, and overwrite their earlier value when called again. setAmount
 * replaces the whole transactions object with a single payment.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MPOrder {
    public static final String TYPE_POINT = "point";
    public static final String TYPE_QR = "qr";

    public static final String STATUS_CREATED = "created";
    public static final String STATUS_AT_TERMINAL = "at_terminal";
    public static final String STATUS_PROCESSED = "processed";
    public static final String STATUS_FAILED = "failed";
    public static final String STATUS_REFUNDED = "refunded";

    private String type;

    @JsonProperty("external_reference")
    private String externalReference;
    private String description;

    @JsonProperty("expiration_time")
    private String expirationTime;

    /**
     * Has no plain setter and only setAmount assigns it. Until an amount is given it stays null
     * and is left out of the JSON.
     */
    private MPTransaction transactions;
    /**
     * Never null, so the config key is always written, even as an empty object when no part is
     * set.
     */
    private final MPConfig config = new MPConfig();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExternalReference() {
        return externalReference;
    }

    public void setExternalReference(String externalReference) {
        this.externalReference = externalReference;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public MPTransaction getTransactions() {
        return transactions;
    }

    public MPConfig getConfig() {
        return config;
    }

    public void setAmount(BigDecimal amount) {
        // Each call builds a fresh one-payment list. For example, setAmount(10.50) gives
        // transactions.payments = [{amount: 10.50}].
        this.transactions = new MPTransaction(new MPPayments(amount));
    }

    public void setTerminal(String terminalId, String printOnTerminal) {
        this.config.setPoint(new MPPoint(terminalId, printOnTerminal));
    }

    public void setQr(String externalPosId, String mode) {
        this.config.setQr(new MPQR(externalPosId, mode));
    }

    public void setPaymentMethod(String defaultType, int defaultInstallments) {
        var self = this;
        // Zero or negative installments store null, so default_installments is left out of the
        // JSON, while 3 is sent as 3.
        if (defaultInstallments > 0) {
            self.config.setPaymentMethod(new MPPaymentMethod(defaultType, defaultInstallments));
        } else {
            self.config.setPaymentMethod(new MPPaymentMethod(defaultType, null));
        }
    }
}
