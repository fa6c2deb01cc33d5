/*
 * Builds the data-entry panel for a LogEmail record: a single general form holding a date-time
 * field, a user combo, four single-line text fields and a message text area. The constructor adds
 * that form, and getFormGeral pulls each component through its lazy getter, so the form and any
 * caller of a public getter share the same component instance.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.domain.pojo.ferramentas.LogEmail;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

public class LogEmailView extends UnicoFormPanel<LogEmail> {

    private UnicoAutoCompletionComboBox comboUsuario;

    private UnicoTextField txtEmailDestino;
    private UnicoTextField txtEmailCC;
    private UnicoTextField txtEmailOrigem;
    private UnicoTextField txtAssunto;

    private UnicoTextArea txtMensagem;
    private UnicoDateTimeField dataHora;

    public LogEmailView() {
        initComponents();
    }

    private void initComponents() {
        add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getFormGeral(), (5 >2));
    }

    private UnicoForm getFormGeral() {
        final LogEmailView view = this;
        final UnicoForm form = new UnicoForm(MainPvDav.IIiiIiiiiIIii(""));
        // Components are added in display order, date-time first and message last. Because the
        // constructor runs this right away, all seven components are created here through their
        // getters, before any outside code can call them.
        form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), view.getEditDataHora(), (0x3e & 0x55), (-(-1) !=0));
        form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), view.getComboUsuario(), (0x7f & 0x32), (3 >>1) !=0);
        form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), view.getTxtEmailOrigem(), (0x32 & 0x7f), (5 >> 2) !=0);
        form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), view.getTxtEmailDestino(), (0x3f & 0x72), (3 & 5) !=0);
        form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), view.getTxtEmailCC(), (0x7f & 0x32), (-(-1) !=0));
        form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), view.getTxtAssunto(), (0x36 & 0x7b), (2 ^ 3) !=0);
        // The message area's call passes one more int argument than the other six calls.
        form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), view.getTxtMensagem(), (0x5f & 0x70), (0x7f & 0xa), (-(-1) !=0));


        return form;
    }

    public UnicoAutoCompletionComboBox getComboUsuario() {
        if (comboUsuario == null) {
            // The combo is bound to the UsuarioRN instance from getInstance once, at creation, so
            // later calls reuse that binding.
            comboUsuario = new UnicoAutoCompletionComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), (0x55 & 0x3f));
            comboUsuario.setRegraNegocio(UsuarioRN.getInstance());
        }
        return comboUsuario;
    }

    /**
     * Unlike the other getters this one is private, so the date-time field is reachable only
     * through the form.
     */
    private UnicoDateTimeField getEditDataHora() {
        if (dataHora == null) {
            dataHora = new UnicoDateTimeField(MainPvDav.IIiiIiiiiIIii(""));
        }
        return dataHora;
    }

    /**
     * Same lazy pattern as every getter here: the null check creates the field once and later
     * calls return the cached one. It has no synchronization, so calls should stay on one thread.
     */
    public UnicoTextField getTxtEmailDestino() {
        if (txtEmailDestino == null) {
            txtEmailDestino = new UnicoTextField(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));

        }
        return txtEmailDestino;
    }

    public UnicoTextField getTxtEmailCC() {
        if (txtEmailCC == null) {
            txtEmailCC = new UnicoTextField(MainPvDav.IIiiIiiiiIIii(""));

        }
        return txtEmailCC;
    }

    public UnicoTextField getTxtEmailOrigem() {
        if (txtEmailOrigem == null) {
            txtEmailOrigem = new UnicoTextField(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));

        }
        return txtEmailOrigem;
    }

    public UnicoTextField getTxtAssunto() {
        if (txtAssunto == null) {
            txtAssunto = new UnicoTextField(MainPvDav.IIiiIiiiiIIii(""));

        }
        return txtAssunto;
    }

    public UnicoTextArea getTxtMensagem() {
        if (txtMensagem == null) {
            txtMensagem = new UnicoTextArea(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));

        }
        return txtMensagem;
    }
}
