package Sistema.evlarix;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$16 implements ActionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$16(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        if (this$0.perdeuTravaDaConta()) {
            this$0.sair();
            return;
        }

        this$0.conta.setParaViagem(!this$0.conta.isParaViagem());

        this$0.view.getBotaoParaViagem().setText(this$0.conta.isParaViagem()
                ? MensagemCupomNaoFiscal.IIiiIiiIIiIi("") : ElginTefTransacao.IIiiIiiIIiIi(""));

        this$0.gravarDadosDaContaAtualNoBanco();

    }
}
