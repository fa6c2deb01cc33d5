/*
 * Shows the electronic document's series and number, closing time, net value and history in a
 * read-only text area, with yes and no buttons below. The caller reads isOk after the dialog
 * closes to learn whether the cancellation was confirmed.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Control.PdvControl;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Confirmacao do cancelamento de NFC-e ou CF-e: exibe os dados do documento e a justificativa e pede a confirmacao.
 */
public class JanelaCancelamentoDocEletronico extends Dialog {

    private static final long serialVersionUID = 1L;

    /**
     * Starts false. Only the yes button sets it to true; the no button and ESC set it back to
     * false.
     */
    private boolean ok;

    public JanelaCancelamentoDocEletronico(PdvControl pdvControl, Operacao operacao) {
        super(pdvControl.getFrame(), PdvControl.IIiiIiiIIiIi(""), true, false);
        JTextArea dados = new JTextArea();
        dados.setEditable(false);
        dados.setOpaque(false);
        dados.setFont(FontePdv.NEGRITO_14);
        dados.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        // Each line pairs a label with an Operacao field. The net value and the history go in
        // through their string form, and the closing time is formatted by Util.formataDataHora.
        dados.setText(new StringBuilder()
                .append(PdvControl.IIiiIiiIIiIi("")).append(operacao.getSerieNfce()).append(PdvControl.IIiiIiiIIiIi("")).append(operacao.getNumeroNfce()).append('\n')
                .append(PdvControl.IIiiIiiIIiIi("")).append(Util.formataDataHora(operacao.getHoraFinal(), PdvControl.IIiiIiiIIiIi(""))).append('\n')
                .append(PdvControl.IIiiIiiIIiIi("")).append(operacao.getValorLiquido()).append('\n')
                .append(PdvControl.IIiiIiiIIiIi("")).append(operacao.getHistorico())
                .toString());

        Button botaoSim = new Button(PdvControl.IIiiIiiIIiIi(""));
        botaoSim.addActionListener(e -> fecha(true));
        Button botaoNao = new Button(PdvControl.IIiiIiiIIiIi(""));
        botaoNao.addActionListener(e -> fecha(false));
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
        botoes.setOpaque(false);
        botoes.add(botaoSim);
        botoes.add(botaoNao);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(dados, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setSize(520, 300);
        setLocationRelativeTo(pdvControl.getFrame());
        // Focus starts on the no button, so refusing is the initial choice.
        botaoNao.requestFocus();
    }

    private void fecha(boolean confirmou) {
        ok = confirmou;
        setVisible(false);
    }

    /**
     * ESC clears the answer without hiding the dialog here.
     */
    @Override
    public void escPressionado() {
        ok = false;
    }

    /**
     * Returns true only when the last close came from the yes button.
     */
    public boolean isOk() {
        return ok;
    }
}
