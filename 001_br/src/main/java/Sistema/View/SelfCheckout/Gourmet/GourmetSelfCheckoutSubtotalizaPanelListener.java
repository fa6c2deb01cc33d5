package Sistema.View.SelfCheckout.Gourmet;

import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemOpcional;

import java.math.BigDecimal;

/**
 * Recebe as alteracoes de quantidade feitas na tela de subtotal do autoatendimento gourmet.
 */
public interface GourmetSelfCheckoutSubtotalizaPanelListener {

    void addQuantidadeItem(ContaClienteItem item, BigDecimal quantidade);

    void addQuantidadeOpcional(ContaClienteItemOpcional opcional, BigDecimal quantidade);
}
