/*
 * Form panel for the reconciliation configuration, holding a conciliator selector, client code,
 * token, user, password, start date, receivable document type and, only under an Enterprise
 * license, a multi-branch selector. Each field is created lazily by its getter on first call, so
 * initComponents and the transaction class share the same instance whichever of them asks first.
 * Selectors with a load listener fetch their items through business-rule singletons whenever the
 * listener runs.
 */
package br.telnerio.desktop.modulo.integracao.ww.conciliacaorecebimento;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.Conciliadora;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;

public class ConfiguracaoConciliadoraRecebimentoView extends UnicoFormPanel<ConfiguracaoConciliadoraRecebimento> {

    private static final long serialVersionUID = 1L;
    private UnicoTextArea txtToken;
    private UnicoTextField txtUsuario;
    private UnicoPasswordField txtSenha;
    private UnicoTextField txtCodigoCliente;
    private UnicoDateField fieldDataInicio;
    private UnicoCheckBoxListComboBox<?> comboFilial;
    private UnicoEnumComboBox<Conciliadora> comboConciliadora;
    private UnicoAutoCompletionComboBox comboTipoDocumentoFinanceiroReceber;

    ConfiguracaoConciliadoraRecebimentoView() {
        this.initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm();
        // Rows are added in the order conciliator, client code, token, user, password, start date,
        // document type; here the number evaluates to 70 (0x7e & 0x47) and the flag 3 >> 1 != 0 to
        // true.
        form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getComboConciliadora(), 0x7e & 0x47, 3 >> 1 != 0);
        // 0x66 & 0x5f also gives 70, and -(-1) != 0 is true.
        form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getTxtCodigoCliente(), 0x66 & 0x5f, -(-1) != 0);
        // The token row passes an extra argument, -(-3) = 3, before its flag; (3 & 5) != 0 is
        // true.
        form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getTxtToken(), 0x7e & 0x47, -(-3), (3 & 5) != 0);
        // 0x5f & 0x66 is 70; since % binds tighter than ^, 2 ^ 3 % 2 is 2 ^ 1 = 3, so the flag is
        // true.
        form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getTxtUsuario(), 0x5f & 0x66, (2 ^ 3 % 2) != 0);
        // 0x77 & 0x4e gives 70 and 5 >> 2 is 1, so the flag is true.
        form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getTxtSenha(), 0x77 & 0x4e, 5 >> 2 != 0);
        // 0xf & 0x7f is 15, smaller than the 70 used by most rows above.
        form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getTxtDataInicio(), 0xf & 0x7f, 5 >> 2 != 0);
        // 0x1f & 0x7e gives 30.
        form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getComboTipoDocumentoFinanceiroReceber(), 0x1f & 0x7e, 5 >> 2 != 0);
        // The branch selector is placed on the form only for Enterprise licenses, though its
        // getter can still create it when called from elsewhere.
        if (LicencaManager.getInstance().isEnterprise()) {
            // 0x6b & 0x55 is 65; the first flag, 5 >> 3 != 0, is false and the second, 5 >> 2 !=
            // 0, is true.
            form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getComboFilial(), 0x6b & 0x55, 5 >> 3 != 0, 5 >> 2 != 0);
        }

        // 3 % 2 != 0 evaluates to true.
        this.add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), form, 3 % 2 != 0);
    }

    public UnicoTextArea getTxtToken() {
        if (this.txtToken == null) {
            this.txtToken = new UnicoTextArea(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            // (3 & 5) is 1, so the token is required.
            this.txtToken.setObrigatorio((3 & 5) != 0);
        }
        return txtToken;
    }

    public UnicoTextField getTxtUsuario() {
        if (this.txtUsuario == null) {
            // % binds tighter than &, so this is 0x7c & 103, which is 100.
            this.txtUsuario = new UnicoTextField(0x7c & 0x67 %
                    126, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        }
        return txtUsuario;
    }

    public UnicoPasswordField getTxtSenha() {
        if (this.txtSenha == null) {
            // 0x6d & 0x76 evaluates to 100, the same as the user field.
            this.txtSenha = new UnicoPasswordField(0x6d & 0x76, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }
        return txtSenha;
    }

    public UnicoTextField getTxtCodigoCliente() {
        if (this.txtCodigoCliente == null) {
            // 0x15 & 0x7e gives 20.
            this.txtCodigoCliente = new UnicoTextField(0x15 & 0x7e,
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        }
        return txtCodigoCliente;
    }

    public UnicoCheckBoxListComboBox<?> getComboFilial() {
        if (this.comboFilial == null) {
            this.comboFilial = new UnicoCheckBoxListComboBox<>(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                    Integer.valueOf(0x66eb & 0x1d7e));
            // (3 & 5) != 0 is true, so at least one branch must be selected.
            this.comboFilial.setObrigatorio((3 & 5) != 0);
            this.comboFilial.setCarregarComboboxListener(() -> {
                // Items are the branches licensed for either of the two listed products.
                return FilialRN.getInstance().getComboPorLicenca(new ProdutoLicenca[]{ProdutoLicenca.CONCIFLEX, ProdutoLicenca.DESTAXA});
            });
        }
        return comboFilial;
    }

    public UnicoEnumComboBox<Conciliadora> getComboConciliadora() {
        if (this.comboConciliadora == null) {
            // Options come from the Conciliadora enum, and unlike the token and date fields this
            // selector is never marked required.
            this.comboConciliadora = new UnicoEnumComboBox<>(Conciliadora.class, "");
        }
        return comboConciliadora;
    }

    public UnicoDateField getTxtDataInicio() {
        if (this.fieldDataInicio == null) {
            this.fieldDataInicio = new UnicoDateField(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            // Defaults to the current date from DataHoraFactory only when first created; later
            // calls keep whatever the user entered.
            this.fieldDataInicio.setValor(DataHoraFactory.getData());
            // -2 >> 1 is -1, negated to 1, so the start date is required.
            this.fieldDataInicio.setObrigatorio(-(-2 >> 1) != 0);
        }
        return this.fieldDataInicio;
    }

    public UnicoAutoCompletionComboBox getComboTipoDocumentoFinanceiroReceber() {
        if (this.comboTipoDocumentoFinanceiroReceber == null) {
            this.comboTipoDocumentoFinanceiroReceber = new UnicoAutoCompletionComboBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                    0x3c & 0x5b);
            this.comboTipoDocumentoFinanceiroReceber
                    .setCarregarComboboxListener(() -> {
                        // Items are the document types offered for receivables reconciliation,
                        // looked up with the current session each time the listener runs.
                        return TipoDocumentoFinanceiroRN.getInstance()
                                .getComboTipoDocumentoConciliacaoRecebimento(
                                        Contexto.getInstance().getSessao());
                    });
            // 2 ^ 3 is 1, so a document type must be chosen.
            this.comboTipoDocumentoFinanceiroReceber.setObrigatorio((2 ^ 3) != 0);
        }
        return this.comboTipoDocumentoFinanceiroReceber;
    }

}
