/*
 * Dialog for correcting a financial document. The constructor loads the FinanceiroDado by id,
 * fills the form fields from it and from its entity, then shows the dialog. Issue date, due date,
 * document type and value are shown read-only, while the document number and the entity are
 * required. gravarObjeto copies only those two back onto the loaded record and saves it through
 * FinanceiroDadoRN with the current session.
 */
package br.telnerio.desktop.modulo.financeiro.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;

import javax.swing.JPanel;

import evdemex.view.ImplantarHashPafNfce;

public class CorrigeDocumentoFinanceiro extends UnicoDialog {
    /**
     * Components are created lazily by their getters, so other code should reach them through the
     * getters and not through the fields.
     */
    private UnicoEntidadeComponente comboEntidade;
    private UnicoTextField txtDocumento;
    private UnicoDateField txtEmissao;
    private UnicoDateField txtVencimento;
    private UnicoTextField txtTipoDocumento;
    private UnicoNumberField txtValor;
    /**
     * Record loaded by populaView and then changed and saved by gravarObjeto, so it must be loaded
     * before any save.
     */
    private FinanceiroDado financeiroDado;

    public CorrigeDocumentoFinanceiro(Long idDocumentoFinanceiro) {
        super(ImportarPedidoRN.IIiiIiiiiIIii(""));
        // populaView runs before setVisible, so the fields already hold the record's values when
        // the dialog appears.
        populaView(idDocumentoFinanceiro);
        setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {
        // Builds one form with six fields in this order: emission, due date, document, type, value
        // and entity. Each getter creates its component on first use.
        UnicoFormPanel formPanel = new UnicoFormPanel();

        UnicoForm form = new UnicoForm("");
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtEmissao(), 15, false);
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtVencimento(), 15, true);
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtDocumento(), 20, false);
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtTipoDocumento(), 20, false);
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""),
                getTxtValor(), 15, 0,
                false, true);
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                "", getComboEntidade(), 50, false);

        formPanel.add(ImportarPedidoRN.IIiiIiiiiIIii(""), form, true);

        return formPanel;
    }

    /**
     * Loads the record and its entity by id, then copies document, type description, value,
     * emission and due date into the fields.
     */
    public void populaView(Long idDocumentoFinanceiro) {
        financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId(
                idDocumentoFinanceiro);

        // Looks up the entity by the record's idEntidade. When none is found the combo is set to
        // null, so no earlier selection remains.
        Entidade entidade = EntidadeRN.getInstance().buscarPorId(
                financeiroDado.getIdEntidade());

        getTxtDocumento().setValor(financeiroDado.getDocumento());
        // getTipoDocumento is dereferenced to read its description, so the record needs a type
        // set.
        getTxtTipoDocumento().setValor(financeiroDado.getTipoDocumento().getDescricao());
        getTxtValor().setValor(financeiroDado.getValor());
        getTxtEmissao().setValor(financeiroDado.getEmissao());
        getTxtVencimento().setValor(financeiroDado.getVencimento());

        if (entidade != null) {
            getComboEntidade().setValor(entidade.getId());
        } else {
            getComboEntidade().setValor(null);
        }

    }

    /**
     * On first call the combo is created allowing all entity types and marked as required.
     */
    public UnicoEntidadeComponente getComboEntidade() {
        if (comboEntidade == null) {
            comboEntidade = new UnicoEntidadeComponente(
                    TipoEntidade.TODOS);
            comboEntidade.setObrigatorio(true);
        }
        return comboEntidade;
    }

    /**
     * Replaces the component directly, which skips the configuration the getter applies on
     * creation; the other setters below work the same way.
     */
    public void setComboEntidade(UnicoEntidadeComponente comboEntidade) {
        this.comboEntidade = comboEntidade;
    }

    public UnicoTextField getTxtDocumento() {
        // On first call this is created as a required text field of width 30.
        if (txtDocumento == null) {
            txtDocumento = new UnicoTextField(
                    30,
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            txtDocumento.setObrigatorio(true);
        }
        return txtDocumento;
    }

    public void setTxtDocumento(UnicoTextField txtDocumento) {
        this.txtDocumento = txtDocumento;
    }

    public UnicoDateField getTxtEmissao() {
        // Disabled, with today's date as the default value. populaView then overwrites it with the
        // record's emission date.
        if (txtEmissao == null) {
            txtEmissao = new UnicoDateField(
                    ImportarPedidoRN.IIiiIiiiiIIii(""));
            txtEmissao.setEnabled(false);
            txtEmissao.setValorDefault(DataHoraFactory.getData());
        }
        return txtEmissao;
    }

    public void setTxtEmissao(UnicoDateField txtEmissao) {
        this.txtEmissao = txtEmissao;
    }

    public UnicoDateField getTxtVencimento() {
        // Also disabled and defaulting to today. It is filled with the record's due date.
        if (txtVencimento == null) {
            txtVencimento = new UnicoDateField(
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            txtVencimento.setEnabled(false);
            txtVencimento.setValorDefault(DataHoraFactory.getData());
        }
        return txtVencimento;
    }

    public void setTxtVencimento(UnicoDateField txtVencimento) {
        this.txtVencimento = txtVencimento;
    }

    public UnicoTextField getTxtTipoDocumento() {
        if (txtTipoDocumento == null) {
            txtTipoDocumento = new UnicoTextField(30, ImportarPedidoRN.IIiiIiiiiIIii(""));
            txtTipoDocumento.setEnabled(false);
        }
        return txtTipoDocumento;
    }

    public void setTxtTipoDocumento(UnicoTextField txtTipoDocumento) {
        this.txtTipoDocumento = txtTipoDocumento;
    }

    public UnicoNumberField getTxtValor() {
        // Disabled number field that populaView fills with the record's value.
        if (txtValor == null) {
            txtValor = new UnicoNumberField(
                    "",
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            txtValor
                    .setComportamentoAtual(1);
            txtValor.setEnabled(false);
        }
        return txtValor;
    }

    public void setTxtValor(UnicoNumberField txtValor) {
        this.txtValor = txtValor;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // super.gravarObjeto runs first. If it throws, nothing below runs, so nothing is copied or
        // saved.
        super.gravarObjeto();

        // Only the document number and the entity are copied back. The disabled fields are never
        // written to the record.
        financeiroDado.setDocumento(getTxtDocumento().getValorString());
        financeiroDado.setIdEntidade(getComboEntidade().getValor());

        FinanceiroDadoRN.getInstance().alterar(
                financeiroDado,
                Contexto.getInstance().getSessao());
    }
}
