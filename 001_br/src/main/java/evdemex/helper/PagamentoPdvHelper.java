/*
 * Adds up the total value of a list of PDV payments.
 */
package evdemex.helper;

import br.telnerio.commons.domain.pojo.Pagamento;

import java.math.BigDecimal;
import java.util.List;

public class PagamentoPdvHelper {

    /**
     * Returns zero for an empty list; otherwise sums getValorTotal of each payment.
     */
    public static BigDecimal getValor(List<Pagamento> pagamentos) {
        BigDecimal valor = BigDecimal.ZERO;
        for (Pagamento pagamento : pagamentos) {
            valor = valor.add(pagamento.getValorTotal());
        }
        return valor;
    }
}
