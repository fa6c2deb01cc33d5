/*
 * Edits a CustoProduto: the acquisition cost, ICMS/FCP and PIS/COFINS, each of which is entered
 * either as a percentage or as a value, and a disabled final cost. Field key and focus listeners
 * receive this view and the affected TipoCalculoCusto; calcular recomputes the requested tax
 * through calcularImposto and then the final cost as acquisition cost minus both taxes. The origin
 * is fixed at construction, and the branch selector appears only in mode 0 on an enterprise
 * license.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.enuns.CalcularCustoPor;
import br.telnerio.commons.domain.pojo.enuns.CustoOrigem;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;

import java.awt.Component;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Painel de edicao do custo de um produto (custo de aquisicao, ICMS/FCP e PIS/COFINS).
 */
public class CustoProdutoView extends UnicoFormPanel<CustoProduto> {

    /**
     * Divisor and multiplier for converting between percentages and values.
     */
    private static final BigDecimal CEM = new BigDecimal(100);

    /**
     * Bonificacao de origem do custo, quando houver
     */
    Long idBonificacao;

    /**
     * Shown in a disabled combo, so the user cannot change it.
     */
    private final CustoOrigem origem;
    /**
     * Only the value 0 is tested, to show the branch combo.
     */
    private final int modo;

    private UnicoPromptTextFieldProduto editProduto;
    private UnicoEnumComboBox<CustoOrigem> comboOrigem;
    private UnicoFilialComboBox comboFilialInclusao;
    private UnicoNumberField txtCustoAquisicao;
    /**
     * Package-private along with the PIS/COFINS combo, so other classes in this package can reach
     * them.
     */
    UnicoEnumComboBox<CalcularCustoPor> comboTipoCalculoIcmsFcp;
    private UnicoNumberField txtPercentualIcmsFcp;
    private UnicoNumberField txtIcmsFcp;
    UnicoEnumComboBox<CalcularCustoPor> comboTipoCalculoPisCofins;
    private UnicoNumberField txtPercentualPisCofins;
    private UnicoNumberField txtPisCofins;
    /**
     * Disabled because its value is always computed by calcular.
     */
    private UnicoNumberField txtCusto;

    public CustoProdutoView(CustoOrigem origem, int modo) {
        this.origem = origem;
        this.modo = modo;
        initComponents();
    }

    private void initComponents() {
        // The product prompt is the form's default component.
        setComponentDefault(getEditProduto());
        UnicoForm form = new UnicoForm("");
        form.addFormComponente("idProduto", "", getEditProduto(), 20, false, true);
        form.addFormComponente("origem", "", getComboOrigem(), 20, true, false);
        // Both conditions must hold: mode 0 and an enterprise license; otherwise no branch combo
        // is built or placed.
        if (modo == 0 && LicencaManager.getInstance().isEnterprise()) {
            form.addFormComponente("idsFiliaisInclusao", "", getComboFilialInclusao(), 40, true, true);
        }
        form.addFormComponente("custoAquisicao", "", getTxtCustoAquisicao(), 15, true, false);
        form.addFormComponente("tipoCalculoIcms", "", getComboTipoCalculoIcmsFcp(), 15, true, false);
        form.addFormComponente("percentualIcmsFcp", "", getTxtPercentualIcmsFcp(), 15, false, false);
        form.addFormComponente("icmsFcp", "", getTxtIcmsFcp(), 15, false, false);
        form.addFormComponente("tipoCalculoPisCofins", "", getComboTipoCalculoPisCofins(), 15, true, false);
        form.addFormComponente("percentualPisCofins", "", getTxtPercentualPisCofins(), 15, false, false);
        form.addFormComponente("pisCofins", "", getTxtPisCofins(), 15, false, false);
        form.addFormComponente("custo", "", getTxtCusto(), 15, true, false);
        add("", form, true);
        packAllForms();
    }

    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            editProduto.setObrigatorio(true);
        }
        return editProduto;
    }

    public UnicoEnumComboBox<CustoOrigem> getComboOrigem() {
        if (comboOrigem == null) {
            comboOrigem = new UnicoEnumComboBox<>(CustoOrigem.class, "");
            // The origin given to the constructor is preselected and then locked.
            comboOrigem.setValor(origem);
            comboOrigem.setEnabled(false);
        }
        return comboOrigem;
    }

    public UnicoFilialComboBox getComboFilialInclusao() {
        if (comboFilialInclusao == null) {
            // Preselects the branch the context is logged into.
            comboFilialInclusao = new UnicoFilialComboBox(Contexto.getInstance().getFilial().getId(), "", null, true);
        }
        return comboFilialInclusao;
    }

    public UnicoEnumComboBox<CalcularCustoPor> getComboTipoCalculoIcmsFcp() {
        if (comboTipoCalculoIcmsFcp == null) {
            comboTipoCalculoIcmsFcp = new UnicoEnumComboBox<>(CalcularCustoPor.class, "");
            comboTipoCalculoIcmsFcp.addFocusListener(new CustoProdutoViewIcmsFocusListener(this));
        }
        return comboTipoCalculoIcmsFcp;
    }

    public UnicoEnumComboBox<CalcularCustoPor> getComboTipoCalculoPisCofins() {
        if (comboTipoCalculoPisCofins == null) {
            comboTipoCalculoPisCofins = new UnicoEnumComboBox<>(CalcularCustoPor.class, "");
            comboTipoCalculoPisCofins.addFocusListener(new CustoProdutoViewPisCofinsFocusListener(this));
        }
        return comboTipoCalculoPisCofins;
    }

    private UnicoNumberField getTxtCustoAquisicao() {
        if (txtCustoAquisicao == null) {
            txtCustoAquisicao = new UnicoNumberField(UnicoNumberField.PRECO, "");
            // Changes here pass CUSTO_AQUISICAO, the only type for which calcular recomputes both
            // taxes.
            txtCustoAquisicao.addKeyListener(new CustoProdutoViewTipoCalculoKeyListener(this, TipoCalculoCusto.CUSTO_AQUISICAO));
        }
        return txtCustoAquisicao;
    }

    private UnicoNumberField getTxtPercentualIcmsFcp() {
        if (txtPercentualIcmsFcp == null) {
            txtPercentualIcmsFcp = new UnicoNumberField(UnicoNumberField.PERCENTUAL, "");
            // The percentage and value fields of a tax pass the same type; calcular decides the
            // direction from the combo, not from which field was typed in.
            txtPercentualIcmsFcp.addKeyListener(new CustoProdutoViewTipoCalculoKeyListener(this, TipoCalculoCusto.ICMS));
        }
        return txtPercentualIcmsFcp;
    }

    private UnicoNumberField getTxtIcmsFcp() {
        if (txtIcmsFcp == null) {
            txtIcmsFcp = new UnicoNumberField(UnicoNumberField.PRECO, "");
            txtIcmsFcp.addKeyListener(new CustoProdutoViewTipoCalculoKeyListener(this, TipoCalculoCusto.ICMS));
        }
        return txtIcmsFcp;
    }

    private UnicoNumberField getTxtPercentualPisCofins() {
        if (txtPercentualPisCofins == null) {
            txtPercentualPisCofins = new UnicoNumberField(UnicoNumberField.PERCENTUAL, "");
            txtPercentualPisCofins.addKeyListener(new CustoProdutoViewTipoCalculoKeyListener(this, TipoCalculoCusto.PIS_COFINS));
        }
        return txtPercentualPisCofins;
    }

    private UnicoNumberField getTxtPisCofins() {
        if (txtPisCofins == null) {
            txtPisCofins = new UnicoNumberField(UnicoNumberField.PRECO, "");
            txtPisCofins.addKeyListener(new CustoProdutoViewTipoCalculoKeyListener(this, TipoCalculoCusto.PIS_COFINS));
        }
        return txtPisCofins;
    }

    private UnicoNumberField getTxtCusto() {
        if (txtCusto == null) {
            txtCusto = new UnicoNumberField(UnicoNumberField.PRECO, "");
            txtCusto.setEnabled(false);
        }
        return txtCusto;
    }

    /**
     * Recalcula o imposto do tipo informado (pelo percentual ou pelo valor, conforme o combo)
     * e o custo final: custo de aquisicao menos ICMS/FCP e PIS/COFINS.
     */
    void calcular(TipoCalculoCusto tipoCalculo, Component origemEvento) {
        // An empty acquisition cost counts as zero.
        BigDecimal custoAquisicao = valor(getTxtCustoAquisicao());
        // ICMS/FCP is recomputed for ICMS or acquisition cost changes, PIS/COFINS for PIS/COFINS
        // or acquisition cost changes; the other tax keeps its current value but still enters the
        // final cost.
        if (TipoCalculoCusto.ICMS.equals(tipoCalculo) || TipoCalculoCusto.CUSTO_AQUISICAO.equals(tipoCalculo)) {
            calcularImposto(custoAquisicao, getComboTipoCalculoIcmsFcp(), getTxtPercentualIcmsFcp(), getTxtIcmsFcp());
        }
        if (TipoCalculoCusto.PIS_COFINS.equals(tipoCalculo) || TipoCalculoCusto.CUSTO_AQUISICAO.equals(tipoCalculo)) {
            calcularImposto(custoAquisicao, getComboTipoCalculoPisCofins(), getTxtPercentualPisCofins(), getTxtPisCofins());
        }
        // Example: acquisition 200.00, ICMS 18% gives 36.00, PIS/COFINS entered as 18.50 value
        // gives 9.25%, so the final cost is 200.00 - 36.00 - 18.50 = 145.50.
        getTxtCusto().setValor(custoAquisicao.subtract(valor(getTxtIcmsFcp())).subtract(valor(getTxtPisCofins())));
    }

    private void calcularImposto(BigDecimal base, UnicoEnumComboBox<CalcularCustoPor> combo,
                                 UnicoNumberField txtPercentual, UnicoNumberField txtValor) {
        // Anything other than VALOR, including an empty combo, means computing by percentage.
        boolean porValor = CalcularCustoPor.VALOR.equals(combo.getValor());
        // Only the field the user drives stays enabled; the other is always derived.
        txtPercentual.setEnabled(!porValor);
        txtValor.setEnabled(porValor);
        if (porValor) {
            // With a zero base the percentage is set to 0 instead of dividing by zero; otherwise
            // 18.50 * 100 / 200 = 9.25, rounded half up to two places.
            txtPercentual.setValor(base.signum() == 0 ? BigDecimal.ZERO
                : valor(txtValor).multiply(CEM).divide(base, 2, RoundingMode.HALF_UP));
        } else {
            // Example: 200 * 18 / 100 = 36.00, rounded half up to two places.
            txtValor.setValor(base.multiply(valor(txtPercentual)).divide(CEM, 2, RoundingMode.HALF_UP));
        }
    }

    /**
     * Empty number fields read as zero, so none of the arithmetic sees null.
     */
    private static BigDecimal valor(UnicoNumberField campo) {
        BigDecimal valor = campo.getValor();
        return valor == null ? BigDecimal.ZERO : valor;
    }
}
