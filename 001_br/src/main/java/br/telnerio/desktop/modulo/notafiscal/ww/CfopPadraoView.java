/*
 * Form panel for a default CFOP. It holds a read-only code field, an inactive checkbox, a name
 * text area and, when the REGRA_FISCAL feature is active, a CST combo and/or a CSOSN combo chosen
 * from the tax regimes of the registered branches. Every component is created lazily by its
 * getter, so the form layout and CfopPadraoTransacao share the same instances. The two combo
 * getters are public because the transaction reads and writes their selections. It calls them even
 * when a combo was never placed on the form, and that creates a detached combo whose selection the
 * user cannot see or change.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.CfopPadrao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;

import java.util.List;

public class CfopPadraoView extends UnicoFormPanel<CfopPadrao> {

    private UnicoNumberField txtCodigo;
    private UnicoTextArea txtNome;
    private UnicoCheckBox checkInativo;
    private UnicoEnumCheckBoxListComboBox<CstICMS> comboCST;
    private UnicoEnumCheckBoxListComboBox<CstSNICMS> comboCSOSN;

    public CfopPadraoView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), "", getTxtCodigo(), 10, false);
        form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "", getCheckInativo(), 10, true);
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtNome(), 80, 5, true);
        // With the feature off, neither combo is added to the form, but the transaction still gets
        // and sets their selections through the getters.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)) {
            // CST para filiais fora do Simples Nacional, CSOSN para filiais do Simples Nacional
            List<TipoEnquadramentoFilial> tipoEnquadramentos = FilialRN.getInstance().buscarListaEnquadramento();
            // Worked cases: a list holding SIMPLESNACIONAL plus any other regime shows both
            // combos; a list holding only SIMPLESNACIONAL shows CSOSN alone; an empty list makes
            // both anyMatch calls false and shows neither.
            boolean visualizaCst = tipoEnquadramentos.stream().anyMatch(tipo -> !TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(tipo));
            boolean visualizaCsosn = tipoEnquadramentos.stream().anyMatch(TipoEnquadramentoFilial.SIMPLESNACIONAL::equals);
            
            if (visualizaCst) {
                form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                        ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getComboCST(), 80, 5, false, true);
            }
            if (visualizaCsosn) {
                form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                        ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getComboCSOSN(), 80, 5, false, true);
            }
        }
        // The form is added only after all conditional combos, so it is attached with its final
        // set of components.
        add(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), form, true);
    }

    /**
     * The code is shown but not editable, and the field is registered through setComponentDefault
     * on first creation.
     */
    private UnicoNumberField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoNumberField("");
            txtCodigo.setEditable(false);
            setComponentDefault(txtCodigo);
        }
        return txtCodigo;
    }

    private UnicoTextArea getTxtNome() {
        if (txtNome == null) {
            txtNome = new UnicoTextArea(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
        return txtNome;
    }

    /**
     * Public so code outside the panel can reach the checkbox; it is created once and reused.
     */
    public UnicoCheckBox getCheckInativo() {
        if (checkInativo == null) {
            checkInativo = new UnicoCheckBox(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                    ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
        return checkInativo;
    }

    /**
     * Each combo is built over the full enum, so every constant is offered for selection whether
     * or not the combo is displayed.
     */
    public UnicoEnumCheckBoxListComboBox<CstICMS> getComboCST() {
        if (comboCST == null) {
            comboCST = new UnicoEnumCheckBoxListComboBox<>(CstICMS.class, "");
        }
        return comboCST;
    }

    public UnicoEnumCheckBoxListComboBox<CstSNICMS> getComboCSOSN() {
        if (comboCSOSN == null) {
            comboCSOSN = new UnicoEnumCheckBoxListComboBox<>(CstSNICMS.class, "");
        }
        return comboCSOSN;
    }
}
