/*
 * Shows one optional item from its BlocoOpcionalModel, with a minus and a plus button that change
 * the model's quantity by one and redraw the block's texts. The model holds the count, so the
 * block keeps no counter of its own. The image is set only when the model has one.
 */
package Sistema.evlarix;

import br.telnerio.commons.core.util.Util;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Bloco de um opcional (com/sem) na lista de opcionais do item: nome, preco e quantidade, com os botoes que
 * somam e subtraem uma unidade.
 */
public class BlocoOpcional extends AbstractBloco<BlocoOpcionalModel> {

    private final JButton btnMenos = new JButton(IIiiIiiIIiIi(""));
    private final JButton btnMais = new JButton(IIiiIiiIIiIi(""));

    public BlocoOpcional(BlocoOpcionalModel model) {
        setModel(model);
        if (model.getImagem() != null) {
            setImagem(model.getImagem());
        }
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0));
        botoes.setOpaque(false);
        botoes.add(btnMenos);
        botoes.add(btnMais);
        panelBase.add(botoes);
        btnMenos.addActionListener(e -> alterarQuantidade(-1));
        btnMais.addActionListener(e -> alterarQuantidade(1));
        atualizarTexto();
    }

    /**
     * Adds variacao (-1 or +1 from the buttons) to the model's quantity, then redraws so the top
     * text shows the new count.
     */
    private void alterarQuantidade(int variacao) {
        getModel().setQuantidade(getModel().getQuantidade() + variacao);
        atualizarTexto();
    }

    private void atualizarTexto() {
        BlocoOpcionalModel model = getModel();
        setTextoTopo(model.getQuantidade() + IIiiIiiIIiIi("") + model.getNome());
        setTextoCentral(Util.formataNumero(model.getPrecoUnitario(), IIiiIiiIIiIi(""), 0), corForeground, corBackground);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
