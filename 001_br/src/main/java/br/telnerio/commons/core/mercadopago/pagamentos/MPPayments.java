/*
 * Wraps one payment amount, used as the single element of a transaction's payment list.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

import java.math.BigDecimal;

public class MPPayments {
    private BigDecimal amount;

    public MPPayments() {

    }

    public MPPayments(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
