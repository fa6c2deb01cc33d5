/*
 * Toggles counter pickup on the account. Turning it on zeroes the delivery fee, and the fee-edit
 * button stays disabled while pickup holds. Any pending delivery-fee edit is abandoned, and the
 * input returns to its default.
 */
package Sistema.evlarix;

import Sistema.Model.Promocao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Objects;

class TerminalContaCliente$18 implements ActionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$18(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        if (terminal.perdeuTravaDaConta()) {
            terminal.sair();
            return;
        }

        terminal.conta.setRetiradaNoBalcao(!terminal.conta.isRetiradaNoBalcao());
        if (terminal.conta.isRetiradaNoBalcao()) {
            terminal.conta.setValorEntrega(BigDecimal.ZERO);
        }
        // Totals are recomputed after the fee is changed. For example, a 5.00 delivery fee stops
        // counting once pickup is switched on.
        terminal.recalcularTotais();

        terminal.view.getBotaoRetiradaNoBalcao().setText(terminal.conta.isRetiradaNoBalcao()
                ? Promocao.IIiiIiiIIiIi("")
                : Promocao.IIiiIiiIIiIi(""));
        terminal.view.getBotaoAlterarValorEntrega().setEnabled(!terminal.conta.isRetiradaNoBalcao());
        // Clears the flag set when a delivery-fee edit starts, since that edit no longer applies.
        terminal.alterandoValorEntrega = false;
        terminal.entradaDefault();
    }
}
