/*
 * Toggles whether the account is picked up at the counter later, relabels its button for the new
 * state and writes the account to the database. If the account lock was lost, the terminal exits
 * without changing anything.
 */
package Sistema.evlarix;

import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$17 implements ActionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$17(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        if (terminal.perdeuTravaDaConta()) {
            terminal.sair();
            return;
        }

        terminal.conta.setRetiraBalcaoDepois(!terminal.conta.isRetiraBalcaoDepois());

        // The label is chosen after the toggle, so it always reflects the state just set.
        terminal.view.getBotaoRetiraBalcaoDepois().setText(terminal.conta.isRetiraBalcaoDepois()
                ? TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") : CancelaTransacaoMercafacil.IIiiIiiIIiIi(""));

        terminal.gravarDadosDaContaAtualNoBanco();
    }
}
