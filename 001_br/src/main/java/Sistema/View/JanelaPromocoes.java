/*
 * Displays the given applied discounts inside a PanelPromocoes, with one OK button that just
 * disposes the dialog. The constructor makes the dialog visible itself, so building it is enough
 * to show it.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.RoundedPanel;
import Sistema.RN.Fechamento.VerificaSuprimentoInicial;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.VerificaPendenciaOperacao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

public class JanelaPromocoes extends Dialog {

    private Button botaoOk;

    public JanelaPromocoes(List<DescontoAplicado> descontosAplicados) {
        super(VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(new PanelPromocoes(descontosAplicados), VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
        getContentPane().add(getPanelBotoes(), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
        setSize(new Dimension(900, 700));
        setLocationRelativeTo(null);
        // Called last, after layout, size and centring, so the dialog appears in its final size
        // and position.
        setVisible(true);
    }

    private RoundedPanel getPanelBotoes() {
        RoundedPanel panel = new RoundedPanel();
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panel.add(getBotaoOk());
        return panel;
    }

    private Button getBotaoOk() {
        if (botaoOk == null) {
            botaoOk = new Button(VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
            botaoOk.addActionListener(e -> dispose());
        }
        return botaoOk;
    }
}
