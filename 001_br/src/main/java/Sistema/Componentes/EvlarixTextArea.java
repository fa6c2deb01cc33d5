/*
 * Text area that takes its background, text and caret colors from the theme active at construction
 * and has a 4-pixel empty border on every side.
 */
package Sistema.Componentes;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

import evdemex.AparenciaEvdeMex;

/**
 * Area de texto nas cores do tema do PDV.
 */
public class EvlarixTextArea extends JTextArea {

    public EvlarixTextArea() {
        super();
        this.setBackground(AparenciaEvdeMex.getTema().getCorCampoFundo());
        this.setForeground(AparenciaEvdeMex.getTema().getCorCampoFrente());
        this.setCaretColor(AparenciaEvdeMex.getTema().getCorCampoFrente());
        this.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    }
}
