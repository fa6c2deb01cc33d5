/*
 * Swing tooltip UI, shared through a single instance, that gives a zero size to tooltips whose
 * text is null or empty so that nothing shows.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.util.Util;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

public class UnicoToolTipUI extends BasicToolTipUI {

    private final static UnicoToolTipUI INSTANCIA = new UnicoToolTipUI();

    public static ComponentUI createUI(JComponent c) {

        return INSTANCIA;
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {

        if (Util.stringNullOrEmpty(((JToolTip) c).getTipText())) {
            // 3^3 is a bitwise XOR equal to 0, so the tooltip is sized 0 by 0.
            int tamanho = 3^3 ;
            return new Dimension(tamanho, tamanho);
        } 

        return super.getPreferredSize(c);
    }
}
