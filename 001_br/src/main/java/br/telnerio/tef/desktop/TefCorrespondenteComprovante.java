/*
 * Receipt dialog for a banking correspondent transaction. setResponse copies the date and time,
 * NSU, host NSU, cancellation host NSU, payment form, amount, change and both receipt copies from
 * a TefCobResponse into the form, then hides the empty rows.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefPanelUtil;
import br.telnerio.tef.domain.model.TefCobResponse;
import br.telnerio.tef.utils.TefDateUtil;
import br.telnerio.tef.utils.TefNumberUtil;

import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import static unnamed.Texts.texto;

public class TefCorrespondenteComprovante extends TefComprovanteView<TefCobResponse> {
    /**
     * These fields have no initializers because getPanelComponentes assigns them during the base
     * class constructor, and an initializer would overwrite that assignment afterwards.
     */
    private JTextField txtTroco;
    private JTextField txtNsuHostCanc;
    private JTextField txtFormaPagamento;

    public TefCorrespondenteComprovante(Window owner) {
        super(owner, texto(""));
    }

    @Override
    protected JPanel getPanelComponentes() {
        JPanel panel = new JPanel(new GridBagLayout());
        // Each add call receives y and then increments it, so the seven rows land in grid rows 0
        // to 6, and glue receives row 7, column 1, the first row below the fields.
        int y = 0;
        // The 7 pixel empty border is applied on all four sides of the form.
        int margem = 7;
        panel.setBorder(new EmptyBorder(margem, margem,margem,margem));
        TefPanelUtil.add(y++, 0, texto(""),
            getTxtDataHoraTransacao(), panel);
        TefPanelUtil.add(y++, 0, texto(""), getTxtNsu(), panel);
        TefPanelUtil.add(y++, 0, texto(""), getTxtNsuHost(), panel);
        TefPanelUtil.add(y++, 0, texto(""), getTxtNsuHostCanc(), panel);
        TefPanelUtil.add(y++, 0, texto(""), getTxtFormaPagamento(), panel);
        TefPanelUtil.add(y++, 0, texto(""), getTxtValor(), panel);
        TefPanelUtil.add(y++, 0, texto(""), getTxtTroco(), panel);
        TefPanelUtil.glue(y, 1, panel);
        return panel;
    }

    private JTextField getTxtFormaPagamento() {
        if (txtFormaPagamento == null) {
            txtFormaPagamento = novoTextField(15);
        }
        return txtFormaPagamento;
    }

    private JTextField getTxtNsuHostCanc() {
        if (txtNsuHostCanc == null) {
            txtNsuHostCanc = novoTextField(15);
        }
        return txtNsuHostCanc;
    }

    private JTextField getTxtTroco() {
        if (txtTroco == null) {
            txtTroco = novoTextField(15);
            txtTroco.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return txtTroco;
    }

    @Override
    public void setResponse(TefCobResponse response) {
        getTxtDataHoraTransacao().setText(TefDateUtil.formatar(response.getDataHoraTransacao(),
            texto("")));
        getTxtNsu().setText(response.getNsu());
        getTxtNsuHost().setText(response.getNsuHost());
        getTxtNsuHostCanc().setText(response.getNsuHostCancelamento());
        getTxtValor().setText(TefNumberUtil.format(response.getValor(), ""));
        getTxtTroco().setText(TefNumberUtil.format(response.getTroco(), ""));
        // The payment form is an int shown as its decimal number, so its text is never empty and
        // its row is never hidden.
        getTxtFormaPagamento().setText(Integer.toString(response.getFormaPagamento()));
        getTxtViaCliente().setText(response.getViaCliente());
        getTxtViaLoja().setText(response.getViaLoja());
        // This must come after every setText call, because it hides rows by their current text; a
        // field filled later would stay hidden.
        desabilitarComponentes();
    }
}
