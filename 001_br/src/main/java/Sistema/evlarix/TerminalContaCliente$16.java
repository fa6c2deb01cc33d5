/*
 * Toggles the account's take-away flag, sets the button text to one of two labels matching the new
 * state, and saves the account. A lost account lock makes the terminal exit before anything
 * changes.
 */
package Sistema.evlarix;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$16 implements ActionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$16(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        if (terminal.perdeuTravaDaConta()) {
            terminal.sair();
            return;
        }

        terminal.conta.setParaViagem(!terminal.conta.isParaViagem());

        terminal.view.getBotaoParaViagem().setText(terminal.conta.isParaViagem()
                ? MensagemCupomNaoFiscal.IIiiIiiIIiIi("") : ElginTefTransacao.IIiiIiiIIiIi(""));

        // Saving comes after the toggle, so the stored account carries the new flag.
        terminal.gravarDadosDaContaAtualNoBanco();

    }
}
