/*
 * Opens a product's history for a date range in a dialog whose only content is a
 * PanelHistoricoProduto created in DIALOG mode. The constructor builds the panel first.
 * configuraTela then lays the dialog out around it, and last the panel gets a reference back to
 * this dialog. The size comes from the dialog's own bounds after layout, with each side capped
 * below the screen size.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.time.LocalDate;

import javax.swing.JPanel;

public class HistoricoProdutoDialog extends UnicoDialog {

    public static final long serialVersionUID = 1L;
    private final PanelHistoricoProduto panelHistoricoProduto;

    public HistoricoProdutoDialog(final Long idProduto, final LocalDate dataInicial, final LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        super();
        this.setTitle(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        // The panel must be assigned here because configuraTela, called next, passes it to
        // atribuiFontesParaForms.
        this.panelHistoricoProduto = new PanelHistoricoProduto(HistoricoProdutoJanelaFactory.DIALOG, idProduto, dataInicial, dataFinal);
        configuraTela();
        this.panelHistoricoProduto.setDialogPai(this);
    }

    @Override
    protected JPanel criarContentPanel() {
        panelHistoricoProduto.packAllForms();
        return panelHistoricoProduto;
    }

    private void configuraTela() {
        // Clears the buttons the base class put there, so the one from getBotaoCancelar is the
        // only button left.
        this.getPanelBotoes().removeAll();
        this.getPanelBotoes().add(this.getBotaoCancelar());
        atribuiFontesParaForms(this.panelHistoricoProduto);
        this.montaComponentesNaTela(null, true);
        this.setPreferredSize(new Dimension(getLarguraPadrao(), getAlturaPadrao()));
        this.setLocationRelativeTo(null);
        this.setResizable(false);
    }

    /**
     * A height above the screen height becomes the screen height minus 10%, otherwise it is kept.
     * For example, 1200 on a 1080 screen gives 1080 - 108 = 972.
     */
    private int getAlturaPadrao() {
        int altura = getBounds().height;
        double alturaTela = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        if (altura > alturaTela) {
            altura = (int) alturaTela - (int) (alturaTela * 0.1);
        }
        return altura;
    }

    private int getLarguraPadrao() {
        int largura = getBounds().width - 10;
        double larguraTela = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        if (largura > larguraTela) {
            largura = (int) larguraTela - (int) (larguraTela * 0.1);
        }
        return largura;
    }

}
