package Sistema.Componentes;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Monta formularios em GridBagLayout: rotulo a esquerda, campos ao meio e o ultimo campo ocupando o resto da linha.
 */
public class FormUtility {

    private final GridBagConstraints lastConstraints;
    private final GridBagConstraints middleConstraints;
    private final GridBagConstraints labelConstraints;

    public FormUtility() {
        lastConstraints = new GridBagConstraints();
        lastConstraints.fill = GridBagConstraints.HORIZONTAL;
        lastConstraints.anchor = GridBagConstraints.NORTHWEST;
        lastConstraints.weightx = 1.0;
        lastConstraints.gridwidth = GridBagConstraints.REMAINDER;
        lastConstraints.insets = new Insets(1, 1, 1, 1);

        middleConstraints = (GridBagConstraints) lastConstraints.clone();
        middleConstraints.gridwidth = GridBagConstraints.RELATIVE;

        labelConstraints = (GridBagConstraints) lastConstraints.clone();
        labelConstraints.weightx = 0.0;
        labelConstraints.gridwidth = 1;
    }

    public void addLabel(Component c, Container parent) {
        parent.add(c, labelConstraints);
    }

    public void addMiddleField(Component c, Container parent) {
        parent.add(c, middleConstraints);
    }

    /**
     * Adiciona o ultimo campo da linha; com posicaoRotulo o campo fica alinhado pelo topo do rotulo, sem esticar.
     */
    public void addLastField(Component c, Container parent, boolean posicaoRotulo) {
        if (posicaoRotulo) {
            GridBagConstraints constraints = (GridBagConstraints) lastConstraints.clone();
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            parent.add(c, constraints);
        } else {
            parent.add(c, lastConstraints);
        }
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
