/*
 * Holds an order's payment list. The one-argument constructor wraps a single payment in an
 * immutable singleton list, so adding to that list throws.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

import java.util.Collections;
import java.util.List;

public class MPTransaction {
    private List<MPPayments> payments;

    public MPTransaction() {
    }

    public MPTransaction(MPPayments payments) {
        this.payments = Collections.singletonList(payments);
    }

    public List<MPPayments> getPayments() {
        return payments;
    }
}
