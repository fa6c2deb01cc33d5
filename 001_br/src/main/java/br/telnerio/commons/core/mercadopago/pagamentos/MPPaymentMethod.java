/*
 * Carries the default card type and installment count for an order's payment method. It is written
 * with snake_case keys, and null members are omitted. The three constants are card-type values for
 * defaultType.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MPPaymentMethod {
    public static final String DEBIT = "debit_card";
    public static final String CREDIT = "credit_card";
    public static final String VOUCHER = "voucher_card";

    @JsonProperty("default_type")
    private String defaultType;

    /**
     * Uses Integer, not int, so that null can stand for no installment count and drop the key.
     */
    @JsonProperty("default_installments")
    private Integer defaultInstallments;

    public MPPaymentMethod() {

    }

    public MPPaymentMethod(String defaultType, Integer defaultInstallments) {
        this.defaultType = defaultType;
        this.defaultInstallments = defaultInstallments;
    }

    public String getDefaultType() {
        return defaultType;
    }

    public Integer getDefaultInstallments() {
        return defaultInstallments;
    }
}
