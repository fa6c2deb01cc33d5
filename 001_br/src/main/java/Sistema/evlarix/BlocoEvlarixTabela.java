package Sistema.evlarix;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Wraps one BlocoSimples in a centered FlowLayout panel and sends foreground changes to the block
 * instead of to the panel itself.
 */
public class BlocoEvlarixTabela extends JPanel {

    private BlocoSimples bloco = new BlocoSimples();

    public BlocoEvlarixTabela() {
        int vgap = 2+2;
        setLayout(new FlowLayout(1+0, vgap, vgap));
        add(bloco);
    }

    @Override
    public void setForeground(Color fg) {
        // The null check matters because the JPanel constructor can call setForeground before the
        // bloco field initializer has run.
        if (bloco != null) {
            // Turns off the container's background fill before recoloring it and the base label.
            // super.setForeground is not called, so the panel's own color stays unchanged.
            bloco.getPanelContainer().setComFundo(false);
            bloco.getPanelContainer().setForeground(fg);
            bloco.getLabelBase().setForeground(fg);
        }
    }

    public BlocoSimples getBloco() {
        return bloco;
    }
}
