/*
 * Configures the general TEF finalizer screen on FinalizadorView and adds two controls of its own:
 * a voucher document-type combo and an integrated-POS checkbox. Both are created lazily by their
 * getters and kept in fields, so adicionarOutrosComponentes and any outside caller of
 * getChkPosIntegrado use the same instance. On a multi-branch licence the constructor adds a tab
 * holding the inherited account view. The form gets the finance checkbox, the account combo, the
 * rate field, three document-type combos (financial, debit, voucher), the optional
 * plan-of-accounts combo, a maximum-value field and four more checkboxes.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import java.util.Set;

import org.apache.commons.compress.utils.Sets;

public class FinalizadorTefView extends FinalizadorView {

    /**
     * Null until getCmbTipoDocumentoVoucher first runs, so read it only through that getter.
     */
    private UnicoAutoCompletionComboBox cmbTipoDocumentoVoucher;
    /**
     * Null until getChkPosIntegrado first runs; the getter is the only place that assigns it.
     */
    private UnicoCheckBox chkPosIntegrado;

    public FinalizadorTefView(TipoDocumentoFinalizador pTipoDocumentoFinalizador) {
        super(pTipoDocumentoFinalizador);

        if (LicencaManager.getInstance().isMultiFilial()) {
            addNovaTab(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
            // 7 >> 1 is 3, and -3 != 0 is true.
            add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getContaCorrenteView(), -(7 >> 1) != 0);
        }

    }

    @Override
    public void adicionarOutrosComponentes(UnicoForm pForm) {

        pForm.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), "", getChkGerarFinanceiro(), 30, false, true);
        // 5 >> 3 is 0, so this flag is false, while the rate field below passes true.
        pForm.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""),
                getCmbContaCorrente(), 50, 5 >> 3 != 0);
        // 0x1f & 0x2f evaluates to 15.
        pForm.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtTaxa(),
                0x1f & 0x2f, true);
        // 3 >> 2 is 0 and 5 >> 2 is 1, so the two flags are false and true.
        pForm.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""),
                getComboTipoDocumentoFinanceiro(), 40, 3 >> 2 != 0, 5 >> 2 != 0);
        pForm.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""),
                getComboTipoDocumentoDebito(), 40, true);
        // The voucher combo is the only combo here created by this class rather than inherited.
        pForm.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""),
                getCmbTipoDocumentoVoucher(), 40, true);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            // 10 >> 1 is 5, so the flag is true; the combo is added only when the PLANO_DE_CONTAS
            // feature is active.
            pForm.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""),
                    getComboPlanoContas(), 40, 10 >> 1 != 0);
        }

        pForm.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""),
                getTxtValorMaximo(), 20, 5 >> 2 != 0);

        pForm.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getChkCliente(), 20, false);

        // 0x3f & 0x14 is 20 and 5 >> 1 is 2, giving 20 and true.
        pForm.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(), 0x3f & 0x14, 5 >> 1 != 0);

        pForm.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getChkPosIntegrado(), 20,
                false);

        // 0x15 & 0x3e evaluates to 20.
        pForm.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), "", getChkValor(), 0x15 & 0x3e, true);
    }

    private UnicoAutoCompletionComboBox getCmbTipoDocumentoVoucher() {
        // Creates the combo on the first call only and registers the inherited
        // carregarTiposDocumentoFinanceiro as its load listener.
        if (cmbTipoDocumentoVoucher == null) {
            cmbTipoDocumentoVoucher = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
            cmbTipoDocumentoVoucher.setCarregarComboboxListener(this::carregarTiposDocumentoFinanceiro);
        }
        return cmbTipoDocumentoVoucher;
    }

    public UnicoCheckBox getChkPosIntegrado() {
        // Public and lazy, so a caller that reads the checkbox before the form is built gets the
        // same instance that is later placed on the form.
        if (chkPosIntegrado == null) {
            chkPosIntegrado = new UnicoCheckBox(TemaFactory.IIiiIiiiiIIii(""), "");
        }
        return chkPosIntegrado;
    }

    @Override
    protected boolean isPainelPdvHabilitado() {
        return true;
    }

    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        return Sets.newHashSet(//
                getChkCartaoFidelidade()//
        );
    }

}
