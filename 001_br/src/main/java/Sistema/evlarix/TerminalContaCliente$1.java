package Sistema.evlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TerminalContaCliente$1 implements ListSelectionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$1(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void valueChanged(ListSelectionEvent event) {
        if (this$0.perdeuTravaDaConta()) {
            this$0.sair();
            return;
        }
// Com login obrigatorio no terminal, o garcom nao e gravado pela selecao da lista
        if (TerminalContaCliente.pc.isObrigarLoginTermLancamento()) {
            return;
        }

        try {
            this$0.gravaGarcom(this$0.view.getGarcomSelecionado());
            this$0.mostrarEscolhaProdutos();
        } catch (UnicoMensagemUsuarioException ex) {
            ConnectionSql.rollback();
            TerminalContaCliente.pc.exibeMensagem(ex);
        }
    }
}
