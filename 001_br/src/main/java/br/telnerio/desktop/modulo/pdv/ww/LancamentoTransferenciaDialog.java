/*
 * Dialog that asks for a user and a monetary value and keeps both for the caller after OK. The
 * user combo takes its options from UsuarioRN, and both fields are marked obligatory. acaoOk
 * copies the field contents into the valor and idUsuario fields before delegating to the base OK
 * handling. The caller reads the result through getValor and getIdUsuario once the dialog closes.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import java.awt.Dimension;
import java.math.BigDecimal;

import javax.swing.JPanel;

public class LancamentoTransferenciaDialog extends UnicoDialog {

    private UnicoAutoCompletionComboBox comboUsuario;
    private UnicoNumberField txtValor;
    private BigDecimal valor;
    private Long idUsuario;

    public LancamentoTransferenciaDialog() {
        super(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        // A fixed preferred size of 300 by 120 is set before pack, so pack sizes the dialog to it.
        setPreferredSize(new Dimension(300, 120));
        pack();
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panel = new UnicoFormPanel();

        UnicoForm form = new UnicoForm();
        form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboUsuario(), 30, false, true);
        form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtValor(), 20, false, true);

        panel.add(UnicoStatusBar.IIiiIiiiiIIii(""), form, true);
        return panel;
    }

    public UnicoAutoCompletionComboBox getComboUsuario() {
        if (comboUsuario == null) {
            comboUsuario = new UnicoAutoCompletionComboBox(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null);
            comboUsuario.setObrigatorio(true);
            comboUsuario.setRegraNegocio(UsuarioRN.getInstance());
        }
        return comboUsuario;
    }

    public UnicoNumberField getTxtValor() {
        if (txtValor == null) {
            txtValor = new UnicoNumberField(15, 2, UnicoStatusBar.IIiiIiiiiIIii(""));
            txtValor.setObrigatorio(true);
        }
        return txtValor;
    }

    @Override
    public void acaoOk() throws UnicoMensagemUsuarioException {
        // The values are captured before super.acaoOk runs, so they are already stored whatever
        // the base class does when it closes the dialog.
        setValor(getTxtValor().getValor());
        setIdUsuario(getComboUsuario().getValorLong());
        super.acaoOk();
    }

    /**
     * Holds the value read from the field at the last OK; it stays null until acaoOk has run.
     */
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * Holds the id of the user chosen at the last OK, as read by getValorLong.
     */
    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }
}
