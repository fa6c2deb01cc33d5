/*
 * Action listener on the view's comboPautaPreco that ties the getPercentualAcrescimo field to the
 * value chosen in the combo.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class ParametrosIntegracaoIfoodView$1
implements ActionListener {
    final ParametrosIntegracaoIfoodView view;

    ParametrosIntegracaoIfoodView$1(ParametrosIntegracaoIfoodView parametrosIntegracaoIfoodView) {
        Objects.requireNonNull(parametrosIntegracaoIfoodView);
        this.view = parametrosIntegracaoIfoodView;
    }

    public void actionPerformed(ActionEvent arg0) {
        // 3 & 4 is 0. When the combo's value is 0, the field is enabled (3 >> 1 != 0 is true) and
        // its value is kept. For any other value it is reset to 0 (5 >> 3) and disabled (5 >> 3 !=
        // 0 is false).
        if (this.view.comboPautaPreco.getValor().longValue() == (3 & 4)) {
            this.view.getPercentualAcrescimo().setEnabled(3 >> 1 != 0);
        } else {
            this.view.getPercentualAcrescimo().setValor(5 >> 3);
            this.view.getPercentualAcrescimo().setEnabled(5 >> 3 != 0);
        }
    }
}
