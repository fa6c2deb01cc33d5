/*
 * Shows the price-programming history of one product in a dialog, with the panel given an idFilial
 * through setIdFilial. The layout follows the same steps as HistoricoProdutoDialog. The difference
 * is that the capped size is applied with setBounds at the origin and then centred, instead of
 * being set as a preferred size.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;

import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JanelaHistoricoProgramacaoPreco extends UnicoDialog {

    public static final long serialVersionUID = 1L;
    private final PanelHistoricoProgramacoes panelHistoricoProgramacoes;


    public JanelaHistoricoProgramacaoPreco(Long idProduto, Long idFilial) {
        super();
        setTitle(GerenciadorTarefas.IIiiIiiiiIIii(""));
        this.panelHistoricoProgramacoes = new PanelHistoricoProgramacoes(idProduto);
        // Leaves a 5-pixel empty margin on each side of the panel.
        this.panelHistoricoProgramacoes.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.panelHistoricoProgramacoes.setIdFilial(idFilial);
        configuraTela();
    }

    @Override
    protected JPanel criarContentPanel() {
        panelHistoricoProgramacoes.packAllForms();
        return panelHistoricoProgramacoes;
    }

    private void configuraTela() {
        this.getPanelBotoes().removeAll();
        this.getPanelBotoes().add(this.getBotaoCancelar());
        atribuiFontesParaForms(this.panelHistoricoProgramacoes);
        this.montaComponentesNaTela(null, true);
        // The bounds are read after montaComponentesNaTela. They are then reset at 0,0 with the
        // capped size before setLocationRelativeTo(null) centres the dialog on screen.
        this.setBounds(0, 0, getLarguraPadrao(),
                getAlturaPadrao());
        this.setLocationRelativeTo(null);
        this.setResizable(false);
    }

    private int getAlturaPadrao() {
        int altura = getBounds().height;
        double alturaTela = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        if (altura > alturaTela) {
            altura = (int) alturaTela - ((int) (alturaTela * 0.1));
        }
        return altura;
    }

    private int getLarguraPadrao() {
        // The width first loses 10 pixels. On a 1920-wide screen, 2010 becomes 2000, which is over
        // the limit and is replaced by 1920 - 192 = 1728. A width of 1930 becomes 1920, which is
        // not greater than the screen width, so it is kept.
        int largura = getBounds().width - 10;
        double larguraTela = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        if (largura > larguraTela) {
            largura = (int) larguraTela - ((int) (larguraTela * 0.1));
        }

        return largura;
    }
}
