package Sistema.evlarix;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TerminalContaCliente$14 implements ListSelectionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$14(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void valueChanged(ListSelectionEvent event) {
        String subgrupo;
        GrupoProdutoMgr.GrupoProdutos grupoProdutos;
        if (!(subgrupo = this$0.getSubGrupoCodSelecionado()).isEmpty()) {
            if ((grupoProdutos = GrupoProdutoMgr.get().getGrupoProdutos(subgrupo)) != null) {
                this$0.grupoProdutoSelecionado = grupoProdutos.getGrupo();
                this$0.exibeProdutosParaVenda(grupoProdutos.getGrupo());
            }
        }
    }
}
