/*
 * A Swing settings tab that extends UnicoForm and builds its whole layout in the constructor from
 * check boxes, two combo boxes and two number fields. Each component comes from a getter that
 * creates it on first call and caches it in its field, so the constructor and outside code share
 * one instance. Which rows appear depends on whether Funcionalidade.FECHAMETNO_PDV is active when
 * the tab is built. The order of the addFormComponente calls sets the order of rows on the form.
 * Outside code goes through the public getters to load and read the values.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.RN.SelfCheckout.LogoutSelfCheckout;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.modulo.financeiro.enums.TipoResumoItensFechamento;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;

import javax.swing.DefaultComboBoxModel;

public class AplicativoSangriaSuprimentoAba extends UnicoForm{

    /**
     * Every component field stays null until its getter first runs; from then on the getter
     * returns the cached instance.
     */
    private UnicoCheckBox chkLancamentoSimplificado;
    private UnicoCheckBox chkVisualizaSaldo;
    private UnicoCheckBox chkForcarSuprimento;
    private UnicoCheckBox chkImprimirCopia;
    private UnicoCheckBox chkBloquearFechamentoEmOutroPdv;
    private UnicoCheckBox chkExtratoMovimento;
    private UnicoCheckBox chkManterCaixaAberto;
    private UnicoComboBox cmbSangriaAcaoSaldoInsuficiente;

    private UnicoNumberField textLimiteSaldoEmCaixa;
    private UnicoNumberField textQtdAvisoSaldoUltrapassado;
    private UnicoEnumComboBox<TipoResumoItensFechamento> cmbImprimirItensFechamento;
    private UnicoCheckBox chkAbrirGavetaFechamentoCaixa;
    private UnicoCheckBox chkExibirTotalizadoresPdv;


    /**
     * Rows are added top to bottom in call order, so moving a call moves its row. The three rows
     * before the feature check and the three after it are added in both cases.
     */
    public AplicativoSangriaSuprimentoAba() {

        addFormComponente(LogoutSelfCheckout.IIiiIiiIIiIi(""), null, getChkLancamentoSimplificado(), 60, true);

        addFormComponente(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), null, getChkForcarSuprimento(), 60, true);

        addFormComponente(LogoutSelfCheckout.IIiiIiiIIiIi(""), null, getChkImprimirCopia(), 60, true);

        // The licence check runs once, while the tab is being built. If the feature is switched on
        // or off later, the rows shown here stay as they were.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)){
            addFormComponente(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), null, getChkExtratoMovimento(), 120, true);

            // The same row is also added in the else branch. Because the getter caches its result,
            // each tab holds at most one instance of this check box whichever branch runs.
            addFormComponente(LogoutSelfCheckout.IIiiIiiIIiIi(""), null, getChkExibirTotalizadoresPdv(), 120, true);

            // This is the only call in the constructor that passes a sixth, boolean argument. The
            // other calls use the five-argument form.
            addFormComponente(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""), getCmbImprimirItensFechamento(), 40, true, true);

            addFormComponente(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), null, getChkBloquearFechamentoEmOutroPdv(), 120, true);
        } else {
            addFormComponente(LogoutSelfCheckout.IIiiIiiIIiIi(""), null, getChkManterCaixaAberto(), 120, true);

            addFormComponente(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), null, getChkVisualizaSaldo(), 120, true);

            addFormComponente(LogoutSelfCheckout.IIiiIiiIIiIi(""), ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), getCmbSangriaAcaoSaldoInsuficiente(), 40, true);

            addFormComponente(LogoutSelfCheckout.IIiiIiiIIiIi(""), null, getChkExibirTotalizadoresPdv(), 120, true);
        }

        // Unlike every other call here, this one passes false as its last argument. The quantity
        // field on the next line passes true.
        addFormComponente(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""), getTextLimiteSaldoEmCaixa(), 15, false);

        addFormComponente(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""), getTextQtdAvisoSaldoUltrapassado(), 15, true);

        addFormComponente(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), null, getChkAbrirGavetaFechamentoCaixa(), 120, true);
    }

    private UnicoCheckBox getChkLancamentoSimplificado() {
        if (chkLancamentoSimplificado == null) {
            chkLancamentoSimplificado = new UnicoCheckBox(LogoutSelfCheckout.IIiiIiiIIiIi(""), "");
        }
        return chkLancamentoSimplificado;
    }

    private UnicoCheckBox getChkVisualizaSaldo() {
        if (chkVisualizaSaldo == null) {
            chkVisualizaSaldo = new UnicoCheckBox(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), "");
        }
        return chkVisualizaSaldo;
    }

    private UnicoCheckBox getChkForcarSuprimento() {
        if (chkForcarSuprimento == null) {
            chkForcarSuprimento = new UnicoCheckBox(LogoutSelfCheckout.IIiiIiiIIiIi(""), "");
        }
        return chkForcarSuprimento;
    }

    /**
     * The public getters still create a component even when the active branch never put it on the
     * form. For example, with the feature active, getChkManterCaixaAberto returns a new check box
     * that is not shown anywhere on this tab.
     */
    public UnicoCheckBox getChkImprimirCopia() {
        if (chkImprimirCopia == null) {
            chkImprimirCopia = new UnicoCheckBox(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), "");
        }
        return chkImprimirCopia;
    }

    public UnicoComboBox getCmbSangriaAcaoSaldoInsuficiente() {
        if (cmbSangriaAcaoSaldoInsuficiente == null) {
            cmbSangriaAcaoSaldoInsuficiente = new UnicoComboBox("");
            // The model holds exactly two entries, in the order given here. Index 0 is the first
            // call's result and index 1 is the second's.
            cmbSangriaAcaoSaldoInsuficiente.setModel(new DefaultComboBoxModel<Object>(new String[]{LogoutSelfCheckout.IIiiIiiIIiIi(""), ProdutoPdvPautaPreco.IIiiIiiIIiIi("")}));
            // Index 1 selects the second entry as the default for a newly built combo box. If the
            // model is reduced to one entry, this call will fail.
            cmbSangriaAcaoSaldoInsuficiente.setSelectedIndex(1);
        }
        return cmbSangriaAcaoSaldoInsuficiente;
    }

    public UnicoNumberField getTextLimiteSaldoEmCaixa() {
        if (textLimiteSaldoEmCaixa == null) {
            textLimiteSaldoEmCaixa = new UnicoNumberField(LogoutSelfCheckout.IIiiIiiIIiIi(""), "");
        }
        return textLimiteSaldoEmCaixa;
    }

    public UnicoNumberField getTextQtdAvisoSaldoUltrapassado() {
        if (textQtdAvisoSaldoUltrapassado == null) {
            textQtdAvisoSaldoUltrapassado = new UnicoNumberField(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), "");
        }
        return textQtdAvisoSaldoUltrapassado;
    }

    public UnicoEnumComboBox<TipoResumoItensFechamento> getCmbImprimirItensFechamento() {
        if (cmbImprimirItensFechamento == null) {
            // The enum class is passed in so the combo box takes its options from
            // TipoResumoItensFechamento. Adding a constant to that enum changes what the combo box
            // offers.
            cmbImprimirItensFechamento = new UnicoEnumComboBox<TipoResumoItensFechamento>(TipoResumoItensFechamento.class, LogoutSelfCheckout.IIiiIiiIIiIi(""));
        }
        return cmbImprimirItensFechamento;
    }

    public UnicoCheckBox getChkBloquearFechamentoEmOutroPdv() {
        if (chkBloquearFechamentoEmOutroPdv == null) {
            chkBloquearFechamentoEmOutroPdv = new UnicoCheckBox(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), "");
        }
        return chkBloquearFechamentoEmOutroPdv;
    }

    public UnicoCheckBox getChkExtratoMovimento() {
        if (chkExtratoMovimento == null) {
            chkExtratoMovimento = new UnicoCheckBox(LogoutSelfCheckout.IIiiIiiIIiIi(""), "");
        }
        return chkExtratoMovimento;
    }

    public UnicoCheckBox getChkManterCaixaAberto() {
        if (chkManterCaixaAberto == null) {
            chkManterCaixaAberto = new UnicoCheckBox(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), "");
        }
        return chkManterCaixaAberto;
    }

    public UnicoCheckBox getChkAbrirGavetaFechamentoCaixa() {
        if (chkAbrirGavetaFechamentoCaixa == null) {
            // This is the only check box whose second constructor argument comes from a helper
            // call rather than the empty string.
            chkAbrirGavetaFechamentoCaixa = new UnicoCheckBox(LogoutSelfCheckout.IIiiIiiIIiIi(""), ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
        }
        return chkAbrirGavetaFechamentoCaixa;
    }

    public UnicoCheckBox getChkExibirTotalizadoresPdv() {
        if (chkExibirTotalizadoresPdv == null) {
            chkExibirTotalizadoresPdv = new UnicoCheckBox(LogoutSelfCheckout.IIiiIiiIIiIi(""), "");
            // The check box is disabled when it is created, so the user cannot toggle it on this
            // tab. Nothing in this class enables it again.
            chkExibirTotalizadoresPdv.setEnabled(false);
        }
        return chkExibirTotalizadoresPdv;
    }

}
