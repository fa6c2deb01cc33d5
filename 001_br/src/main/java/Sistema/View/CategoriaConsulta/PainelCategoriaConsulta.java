package Sistema.View.CategoriaConsulta;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Painel das categorias de consulta do PDV: lista as categorias (ou os produtos de uma categoria) em blocos;
 * toques fora dos blocos sao ignorados pela lista.
 */
public class PainelCategoriaConsulta extends JPanel {

    private final PainelCategoriaConsultaLista lista = new PainelCategoriaConsultaLista(this);

    public PainelCategoriaConsulta(Dimension tamanhoBloco) {
        super(new BorderLayout());
        lista.setCellRenderer(new CategoriaConsultaCellRenderer(tamanhoBloco));
        add(new JScrollPane(lista), BorderLayout.CENTER);
    }

    public void exibir(List<CategoriaConsultaProduto> itens) {
        lista.setListData(new Vector<>(itens));
    }

    public CategoriaConsultaProduto getSelecionado() {
        return lista.getSelectedValue();
    }
}
