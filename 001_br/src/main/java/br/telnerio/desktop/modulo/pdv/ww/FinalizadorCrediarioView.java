/*
 * Sets up the finalizer configuration screen for store-credit (crediário) documents on top of
 * FinalizadorView. The constructor adds a second tab holding the receipt model: a
 * lines-between-installments field, a template text area, and a button that inserts variables
 * picked in a dialog into that template. adicionarOutrosComponentes first narrows the NFC-e
 * payment combo to store credit and boleto, then fills the main form in a fixed order, with the
 * chart-of-accounts combo only under its license. Each extra widget is created lazily by its
 * getter, so the tab and the main form share single instances.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoImpressaoCrediario;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.awt.Font;
import java.util.Set;

import org.apache.commons.compress.utils.Sets;

public class FinalizadorCrediarioView extends FinalizadorView {

    /**
     * Each of these four fields stays null until its getter first runs, then holds that one
     * instance.
     */
    private UnicoNumberField txtLinhasEntreParcelas;
    private UnicoTextArea txtModeloComprovanteCredito;
    private UnicoButton btnVariaveis;
    private UnicoCheckBox agruparCentavo;

    /**
     * The base view is built first, then the extra tab is added, whose content calls the lazy
     * getters here. 3 ^ 3 evaluates to 0 for the edit-document checkbox, and IMPRIMIR becomes the
     * print-type default.
     */
    public FinalizadorCrediarioView(TipoDocumentoFinalizador tipo) {
        super(tipo);

        addNovaTab(ParametrosLF.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
        add(ParametrosLF.IIiiIiiiiIIii(""), getPainelModeloRecebimento(), (2 ^ 3) != 0);
        getChkEditarDocumento().setValor(3 ^ 3);
        getComboTipoImpressao().setValorDefault(TipoImpressaoCrediario.IMPRIMIR);
    }

    /**
     * Rows appear in the order of these calls, so reordering the calls reorders the form; every
     * widget comes from a base or local getter, so repeated calls reuse the same instances.
     */
    @Override
    public void adicionarOutrosComponentes(final UnicoForm ui) {
        // Runs before any row is added, so the NFC-e payment combo is already visible and holds
        // only its two credit options when the form is built.
        habilitarFormaPagamentoNfce();
        ui.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
                "",
                getChkGerarFinanceiro(),
                0x7f & 0x1e,
                (3 & 4) != 0,
                (4 ^ 5) != 0);

        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""),
                getComboTipoParcela(),
                0x5e & 0x3f,
                -(-1) != 0);
        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""),
                getTxtNumeroMaximoParcela(),
                0x6f & 0x1f,
                3 >> 1 != 0);
        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""),
                getTxtValorMinimoParcela(),
                0x4f & 0x3f,
                (4 ^ 5) != 0);

        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""),
                getChkEditarData(),
                -(-5),
                3 >> 3 != 0,
                3 >> 3 != 0);
        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""),
                getChkEditarValor(),
                -(-5),
                3 >> 2 != 0,
                -(-1) != 0);

        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""),
                getComboTipoDocumentoFinanceiro(),
                0x3c & 0x6b,
                (2 & 5) != 0,
                -(-1) != 0);
        // The chart-of-accounts row exists only while the license feature PLANO_DE_CONTAS is
        // active; otherwise the form goes straight from document type to due-date type.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getComboPlanoContas(), 0x78 & 0x2f, -(-1) != 0);
        }
        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""),
                getComboTipoVencimento(),
                0x1e & 0x7f,
                -(-1) != 0,
                -(-1) != 0);

        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""),
                getComboTipoImpressao(),
                0x3e & 0x69,
                5 >> 2 != 0,
                5 >> 2 != 0);

        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                "",
                getChkImprimirEncargos(),
                0x6c & 0x3b,
                5 >> 2 != 0,
                5 >> 2 != 0);
        ui.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
                "",
                getChkCliente(),
                0x7f & 0xf,
                (2 & 5) != 0);
        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                "",
                getChkValor(),
                0x6f & 0x1f,
                (3 & 4) != 0);

        ui.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
                "",
                getChkExigeSenhaSupervisor(),
                0x6f & 0x1f,
                (4 ^ 5) != 0);
        // The cents-grouping checkbox is the only row built in this class rather than the base
        // view, and it is added last.
        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                "",
                getAgruparCentavo(),
                0x56 & 0x3d,
                5 >> 3 != 0);
    }

    /**
     * Builds a new HashSet on each call from five base checkboxes: receipt, gift voucher, prepaid,
     * meal ticket and loyalty card.
     */
    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        return Sets.newHashSet(getChkRecebimento(), getChkValePresente(), getChkPrePago(), getChkTicketRefeicao(), getChkCartaoFidelidade());
    }

    /**
     * Each call returns a new form, though the widgets inside it are the shared lazy instances;
     * the constructor calls it once for the extra tab. The button row passes null where the other
     * rows pass a second label.
     */
    private UnicoForm getPainelModeloRecebimento() {
        UnicoForm ui = new UnicoForm(AtualizadorArquivos.IIiiIiiiiIIii(""));
        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""),
                getTxtLinhasEntreParcelas(),
                0x7c & 0x17,
                (2 ^ 3) != 0);
        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""),
                getTxtModeloCredito(),
                0x67 & 0x7c,
                0x39 & 0x5f,
                5 >> 3 != 0);
        ui.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                null,
                getBtnVariaveis(),
                0x1e & 0x75,
                3 >> 2 != 0,
                3 >> 1 != 0);
        return ui;
    }

    /**
     * Created on first call and reused afterwards.
     */
    private UnicoNumberField getTxtLinhasEntreParcelas() {
        if (txtLinhasEntreParcelas == null) {
            txtLinhasEntreParcelas = new UnicoNumberField("",
                    AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return txtLinhasEntreParcelas;
    }

    private UnicoTextArea getTxtModeloCredito() {
        // The template area gets a font with style 3 & 4, which is 0 (Font.PLAIN), and size 0x2f &
        // 0x5e, which is 14.
        if (txtModeloComprovanteCredito == null) {
            txtModeloComprovanteCredito = new UnicoTextArea(ParametrosLF.IIiiIiiiiIIii(""));
            txtModeloComprovanteCredito.setFont(new Font(AtualizadorArquivos.IIiiIiiiiIIii(""),
                    3 & 4,
                    0x2f & 0x5e));
        }
        return txtModeloComprovanteCredito;
    }

    private UnicoButton getBtnVariaveis() {
        if (btnVariaveis == null) {
            btnVariaveis = new UnicoButton(ParametrosLF.IIiiIiiiiIIii(""),
                    AtualizadorArquivos.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            // Opens the variable-selection dialog and reads isOk right after setVisible returns.
            // Nothing changes when the dialog is not confirmed.
            btnVariaveis.addActionListener(e -> {
                SelecaoVariaveisDialog dialog = new SelecaoVariaveisDialog();
                dialog.setVisible(3 >> 1 != 0);
                if (dialog.isOk()) {
                    // Each selected variable is inserted at the caret position read at that
                    // moment, in the order the dialog returns them.
                    for (String variavel : dialog.getVariaveisSelecionadas()) {
                        getTxtModeloCredito().insert(variavel, getTxtModeloCredito().getCaretPosition());
                    }
                }
            });
        }
        return btnVariaveis;
    }

    /**
     * Public unlike the other local getters; it builds the checkbox on first call and reuses it.
     */
    public UnicoCheckBox getAgruparCentavo() {
        if (agruparCentavo == null) {
            agruparCentavo = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""),
                    AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return agruparCentavo;
    }

    /**
     * removeAllItems runs before the adds, so repeated calls leave exactly CREDITO_LOJA and BOLETO
     * in that order.
     */
    private void habilitarFormaPagamentoNfce() {
        UnicoEnumComboBox comboFormaPagamentoNfce = getComboFormaPagamentoNfce();
        comboFormaPagamentoNfce.setVisible(true);
        comboFormaPagamentoNfce.removeAllItems();
        comboFormaPagamentoNfce.addItem(FormaPagamentoNFE.CREDITO_LOJA);
        comboFormaPagamentoNfce.addItem(FormaPagamentoNFE.BOLETO);
    }
}
