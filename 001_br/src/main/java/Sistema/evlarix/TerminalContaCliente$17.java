package Sistema.evlarix;

import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$17 implements ActionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$17(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        if (this$0.perdeuTravaDaConta()) {
            this$0.sair();
            return;
        }

        this$0.conta.setRetiraBalcaoDepois(!this$0.conta.isRetiraBalcaoDepois());

        this$0.view.getBotaoRetiraBalcaoDepois().setText(this$0.conta.isRetiraBalcaoDepois()
                ? TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") : CancelaTransacaoMercafacil.IIiiIiiIIiIi(""));

        this$0.gravarDadosDaContaAtualNoBanco();
    }
}
