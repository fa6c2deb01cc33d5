package Sistema.evlarix;

import Sistema.Model.Promocao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Objects;

class TerminalContaCliente$18 implements ActionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$18(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        if (this$0.perdeuTravaDaConta()) {
            this$0.sair();
            return;
        }

        this$0.conta.setRetiradaNoBalcao(!this$0.conta.isRetiradaNoBalcao());
        if (this$0.conta.isRetiradaNoBalcao()) {
            this$0.conta.setValorEntrega(BigDecimal.ZERO);
        }
        this$0.recalcularTotais();

        this$0.view.getBotaoRetiradaNoBalcao().setText(this$0.conta.isRetiradaNoBalcao()
                ? Promocao.IIiiIiiIIiIi("")
                : Promocao.IIiiIiiIIiIi(""));
        this$0.view.getBotaoAlterarValorEntrega().setEnabled(!this$0.conta.isRetiradaNoBalcao());
        this$0.alterandoValorEntrega = false;
        this$0.entradaDefault();
    }
}
