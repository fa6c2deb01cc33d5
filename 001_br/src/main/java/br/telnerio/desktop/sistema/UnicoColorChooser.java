/*
 * Dialog that wraps a single Swing colour chooser in a form panel. Callers can set the starting
 * colour and read back the selected one.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.util.SwingExceptionHandler;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

public class UnicoColorChooser extends UnicoDialog {

    public static final long serialVersionUID = 2372300143236483403L;

    /**
     * Created on first use, so setCorInicial works before the content panel is built and the panel
     * gets that same instance.
     */
    private JColorChooser colorChooser;

    public UnicoColorChooser() {
        super(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panel = new UnicoFormPanel();
        // The chooser is added through getColorChooser so the dialog shows the same instance that
        // setCorInicial and getCor use.
        panel.add(SwingExceptionHandler.IIiiIiiiiIIii(""), getColorChooser(), true);
        return panel;
    }

    private JColorChooser getColorChooser() {
        if (colorChooser == null) {
            colorChooser = new JColorChooser();
        }
        return colorChooser;
    }

    public void setCorInicial(Color cor) {
        getColorChooser().setColor(cor);
    }

    /**
     * Returns whatever colour the chooser currently holds, which is the initial colour if the user
     * changed nothing.
     */
    public Color getCor() {
        return getColorChooser().getColor();
    }

}
