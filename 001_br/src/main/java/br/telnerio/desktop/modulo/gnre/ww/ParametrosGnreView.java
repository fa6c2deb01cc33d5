/*
 * Form panel for ParametroGNRE in two sections. The general section holds the version and
 * environment combos, two checkboxes and three number fields. The accounts-payable section holds
 * the financial document type and, when that feature is active, the chart of accounts. Components
 * are created lazily by their getters. The version combo's listener shows or hides the third-copy
 * checkbox and repacks the general section.
 */
package br.telnerio.desktop.modulo.gnre.ww;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.VersaoGnre;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.gnre.ParametroGNRE;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;

import java.awt.Dimension;
import java.awt.event.ItemEvent;

public class ParametrosGnreView extends UnicoFormPanel<ParametroGNRE> {

    public static final long serialVersionUID = 1L;
    private UnicoCheckBox chkValidarGnre;
    private UnicoEnumComboBox<TipoAmbiente> comboAmbiente;
    private UnicoEnumComboBox<VersaoGnre> comboVersao;
    private UnicoAutoCompletionComboBox comboTipoDocumentoFinanceiro;
    private UnicoPlanoContasComponente comboPlanoContas;
    private UnicoNumberField txtNumeroTentativas;
    private UnicoNumberField txtTempoConsultaLote;
    private UnicoNumberField txtDiasVencimento;
    private UnicoCheckBox chkImprimir3ViaBoletoGnre;
    private UnicoForm formGeral;

    ParametrosGnreView() {
        this.initComponents();
    }

    private void initComponents() {
        // The environment combo is created here, before formGeral exists. This is fine because its
        // getter adds no listener that touches formGeral.
        this.setComponentDefault(this.getComboAmbiente());

        // formGeral must be assigned before getComboVersao runs, because that combo's listener
        // repacks it on every selection change.
        formGeral = new UnicoForm(SpoolerApp.IIiiIiiiiIIii(""));
	// The numeric argument here evaluates to 50 and the flag to true. Combos and checkboxes get
	// 50, while the number fields below get 10.
	formGeral.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getComboVersao(), 
                0x7a & 0x37, (2 ^ 3) != 0);        
        formGeral.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getComboAmbiente(), 
                0x77 & 0x3a, (2 ^ 3) != 0);
        formGeral.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), "", this.getChkValidarGnre(), 
                0x7b & 0x36, -(-1) != 0);
        // The third-copy checkbox's visibility is driven by the version listener. The lot query
        // time entry that follows is the only entry in this section whose flag is false, since (3
        // & 4) is 0.
        formGeral.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), "", this.getChkImprimir3ViaBoletoGnre(),
                0x3a & 0x77, 5 >> 2 != 0);

        //Tempo de consulta do lote
        formGeral.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtTempoConsultaLote(), 
                0x6a & 0x1f, (3 & 4) != 0);
        
        // This overload adds an entry with no component, only two texts and a true flag.
        formGeral.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), (4 ^ 5) != 0);
        // 0x3e & 0x4b is 10, the value given to every number field in this section.
        formGeral.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtNumeroTentativas(), 
                0x3e & 0x4b, 5 >> 2 != 0);
        
        formGeral.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtDiasVencimento(),
                0x6f & 0x1a, -(-1) != 0);
        
        this.add(ParametrosLF.IIiiIiiiiIIii(""), formGeral, (2 ^ 3) != 0);

        //Conta a Pagar
        UnicoForm formContaPagar;
        formContaPagar = new UnicoForm(SpoolerApp.IIiiIiiiiIIii(""));
        // 0x7f & 0x1e is 30 for the document type combo.
        formContaPagar.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getComboTipoDocumentoFinanceiro(),
                0x7f & 0x1e, (4 ^ 5) != 0);
        // The chart-of-accounts picker is added only when PLANO_DE_CONTAS is active. Its getter is
        // public, though, so other code can still create the component.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            formContaPagar.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getComboPlanoContas(),
                    0x3f & 0x72, -(-1) != 0);
        }
        this.add(ParametrosLF.IIiiIiiiiIIii(""), formContaPagar, 3 >> 1 != 0);
    }

    /**
     * These getters create the component on the first call and return the same instance
     * afterwards, so initComponents and the listener can call them repeatedly.
     */
    private UnicoCheckBox getChkValidarGnre() {
        if (this.chkValidarGnre == null) {
            this.chkValidarGnre = new UnicoCheckBox(SpoolerApp.IIiiIiiiiIIii(""));
            this.chkValidarGnre.setText(ParametrosLF.IIiiIiiiiIIii(""));
        }
        return this.chkValidarGnre;
    }

    private UnicoEnumComboBox<TipoAmbiente> getComboAmbiente() {
        if (this.comboAmbiente == null) {
            this.comboAmbiente = new UnicoEnumComboBox<>(TipoAmbiente.class, SpoolerApp.IIiiIiiiiIIii(""));
        }
        return this.comboAmbiente;
    }

    private UnicoEnumComboBox<VersaoGnre> getComboVersao() {
        if (this.comboVersao == null) {
            this.comboVersao = new UnicoEnumComboBox<>(VersaoGnre.class, ParametrosLF.IIiiIiiiiIIii(""));
            // A opção da 3ª via do boleto só aparece na versão V1
            this.comboVersao.addItemListener((ItemEvent e) -> {
                getChkImprimir3ViaBoletoGnre().setVisible(VersaoGnre.V1.equals(this.comboVersao.getSelectedItem()));
                formGeral.repack();
            });
        }
        return this.comboVersao;
    }

    public UnicoAutoCompletionComboBox getComboTipoDocumentoFinanceiro() {
        if (this.comboTipoDocumentoFinanceiro == null) {
            this.comboTipoDocumentoFinanceiro = new UnicoAutoCompletionComboBox(SpoolerApp.IIiiIiiiiIIii(""), null);
            // The loader reads the session when the combo loads its items and offers only document
            // types whose action is PAGAR.
            this.comboTipoDocumentoFinanceiro.setCarregarComboboxListener(() -> {
                return TipoDocumentoFinanceiroRN.getInstance().getSelectComboAcao(Contexto.getInstance().getSessao(),
                        new TipoAcaoFinanceiro[] { TipoAcaoFinanceiro.PAGAR });
            });
        }
        return this.comboTipoDocumentoFinanceiro;
    }

    public UnicoPlanoContasComponente getComboPlanoContas() {
        if (this.comboPlanoContas == null) {
            this.comboPlanoContas = new UnicoPlanoContasComponente();
            this.comboPlanoContas.setIdTrabalharCom(null);
            // The masks give a preferred size of 119 by 20 pixels. Inactive accounts are not
            // allowed to be chosen.
            this.comboPlanoContas.setPreferredSize(new Dimension(0x77 & 0x7f, 0x15 & 0x7e));
            this.comboPlanoContas.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return this.comboPlanoContas;
    }

    private UnicoNumberField getTxtNumeroTentativas() {
        if (this.txtNumeroTentativas == null) {
            this.txtNumeroTentativas = new UnicoNumberField("", ParametrosLF.IIiiIiiiiIIii(""));
        }
        return this.txtNumeroTentativas;
    }

    private UnicoNumberField getTxtTempoConsultaLote() {
        if (this.txtTempoConsultaLote == null) {
            this.txtTempoConsultaLote = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
        }
        return this.txtTempoConsultaLote;
    }

    private UnicoNumberField getTxtDiasVencimento() {
        if (this.txtDiasVencimento == null) {
            this.txtDiasVencimento = new UnicoNumberField("", ParametrosLF.IIiiIiiiiIIii(""));
        }
        return this.txtDiasVencimento;
    }

    /**
     * Created on first use by either initComponents or the version listener, after which both
     * share the same checkbox.
     */
    private UnicoCheckBox getChkImprimir3ViaBoletoGnre() {
        if (this.chkImprimir3ViaBoletoGnre == null) {
            this.chkImprimir3ViaBoletoGnre = new UnicoCheckBox(SpoolerApp.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
        }
        return this.chkImprimir3ViaBoletoGnre;
    }
}
