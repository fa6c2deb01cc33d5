package Sistema.evlarix;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TerminalContaCliente$13 implements ListSelectionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$13(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void valueChanged(ListSelectionEvent event) {
        String grupo;
        GrupoProdutoMgr.GrupoProdutos grupoProdutos;
        if (!(grupo = this$0.getGrupoCodSelecionado()).isEmpty()) {
            if ((grupoProdutos = GrupoProdutoMgr.get().getGrupoProdutos(grupo)) != null) {
                if (grupoProdutos.possuiSubgrupos()) {
                    this$0.view.getSubCatList().setListData(this$0.getSubCatListModel(grupo));
                    this$0.view.exibeCardSubCategorias(grupoProdutos.getGrupo().getNome());
                } else {
                    this$0.grupoProdutoSelecionado = grupoProdutos.getGrupo();
                    this$0.exibeProdutosParaVenda(grupoProdutos.getGrupo());
                    this$0.view.getSubCatList().setListData(this$0.getSubCatListModel(""));
                }
            }
        }
    }
}
