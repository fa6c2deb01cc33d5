/*
 * Builds a configuration form of checkboxes, a numeric field and an enum combo box, and the
 * constructor adds it as a single section. Each component lives in a field that its getter creates
 * on the first call and returns on every later call, so the form and any caller of the public
 * getters share the same instances. Which rows appear is decided once, while the form is built, by
 * whether the FECHAMETNO_PDV functionality is active. The rows before and after that choice are
 * added in every case. The panel itself reads and stores no values; the public getters expose the
 * components.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.modulo.financeiro.enums.TipoResumoItensFechamento;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;

public class AplicativoSangriaSuprimentoPanelGlobal extends UnicoFormPanel{

    /**
     * Each component field stays null until its getter runs, and the getters are the only code
     * here that assigns them, so code in this class should go through the getter rather than the
     * field.
     */
    private UnicoCheckBox chkLancamentoSimplificado;
    private UnicoCheckBox chkVisualizaSaldo;
	private UnicoCheckBox chkForcarSuprimento;
	private UnicoCheckBox chkImprimirCopia;
	private UnicoCheckBox chkBloquearFechamentoEmOutroPdv;
	private UnicoCheckBox chkExibirBotaoExtratoFechamento;
	private UnicoCheckBox chkManterCaixaAberto;
	private UnicoCheckBox chkConferenciaCega;
	private UnicoCheckBox chkAbrirGavetaFechamentoCaixa;
	private UnicoCheckBox chkAbrirGavetaSangria;
	private UnicoCheckBox chkDetalharBandeira;
	private UnicoCheckBox chkDetalharAdms;
    private UnicoNumberField txtQtdAvisoSaldoUltrapassado;
    private UnicoEnumComboBox<TipoResumoItensFechamento> cmbImprimirItensFechamento;
	private UnicoCheckBox chkExibirTotalizadoresPdv;
	private UnicoCheckBox chkImprimirExtratoNoFechamento;

	public AplicativoSangriaSuprimentoPanelGlobal() {
        // getFormGeral runs once per panel here, so the functionality check inside it is evaluated
        // once; switching the functionality afterwards does not change the layout of a panel that
        // already exists.
        add(MdfeManagerView.IIiiIiiiiIIii(""), getFormGeral() , true);
	}

	private UnicoForm getFormGeral() {
		UnicoForm formGeral = new UnicoForm();
        formGeral.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getChkLancamentoSimplificado(), 60, true);
		formGeral.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getChkForcarSuprimento(), 60 , true);
		formGeral.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getChkImprimirCopia(), 60, true);

		// Only one branch runs, so each component is added to the form at most once.
		// getChkExibirTotalizadoresPdv and getChkImprimirExtratoNoFechamento appear in both
		// branches, at different positions, and return the same instances either way. Components
		// of the branch not taken are never created by the form, though their public getters still
		// create them if called.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)) {
			formGeral.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getChkExibirBotaoExtratoFechamento(), 120, true);
			formGeral.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getChkImprimirExtratoNoFechamento(), 120, true);
			formGeral.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getChkExibirTotalizadoresPdv(), 120, true);
			// Along with the quantity row further down, this is one of the two rows that pass a
			// second non-null text argument besides the component.
			formGeral.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getCmbImprimirItensFechamento(), 40, true);
			formGeral.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getChkBloquearFechamentoEmOutroPdv(), 120, true);

		} else {
			formGeral.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getChkManterCaixaAberto(), 120, true);
			formGeral.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getChkVisualizaSaldo(), 120, true);
			formGeral.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getChkConferenciaCega(), 120, true);
			formGeral.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getChkExibirTotalizadoresPdv(), 120, true);
			formGeral.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getChkImprimirExtratoNoFechamento(), 120, true);
		}

		// These rows come after the if/else, so they are added whether the functionality is active
		// or not.
		formGeral.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getChkDetalharAdms(), 80, true);
		formGeral.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getChkDetalharBandeira(), 80, true);
		formGeral.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getTxtQtdAvisoSaldoUltrapassado(), 15, true);
		formGeral.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getChkAbrirGavetaFechamentoCaixa(), 120, true);
		formGeral.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getChkAbrirGavetaSangria(), 120, true);
		return formGeral;
	}

    /**
     * Lazy getter: the first call builds the checkbox with a text and an empty second argument,
     * and later calls return that same instance. The checkbox getters below follow the same
     * pattern.
     */
    private UnicoCheckBox getChkLancamentoSimplificado() {

        if (chkLancamentoSimplificado == null) {

            chkLancamentoSimplificado = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
        }
        return chkLancamentoSimplificado;
    }

    private UnicoCheckBox getChkVisualizaSaldo() {

        if (chkVisualizaSaldo == null) {

            chkVisualizaSaldo = new UnicoCheckBox(MdfeManagerView.IIiiIiiiiIIii(""), "");
        }
        return chkVisualizaSaldo;
    }

    private UnicoCheckBox getChkForcarSuprimento() {

        if (chkForcarSuprimento == null) {
            chkForcarSuprimento = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
        }
        return chkForcarSuprimento;
    }

	/**
	 * This getter is public, unlike the three above, so outside code can reach the component.
	 * Calling it before the form is built creates the instance that the form later reuses.
	 */
	public UnicoCheckBox getChkImprimirCopia() {
		if (chkImprimirCopia == null) {
			chkImprimirCopia = new UnicoCheckBox(MdfeManagerView.IIiiIiiiiIIii(""), "");
		}
		return chkImprimirCopia;
	}

	public UnicoCheckBox getChkConferenciaCega() {
		if (chkConferenciaCega == null) {
			chkConferenciaCega = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
		}
		return chkConferenciaCega;
	}

    /**
     * Unlike the checkboxes, the number field is built with two empty arguments.
     */
    public UnicoNumberField getTxtQtdAvisoSaldoUltrapassado() {

        if (txtQtdAvisoSaldoUltrapassado == null) {

            txtQtdAvisoSaldoUltrapassado = new UnicoNumberField("", "");
        }
        return txtQtdAvisoSaldoUltrapassado;
    }

	public UnicoEnumComboBox<TipoResumoItensFechamento> getCmbImprimirItensFechamento() {

		if (cmbImprimirItensFechamento == null) {

			// The combo takes its choices from the TipoResumoItensFechamento enum type. The form
			// asks for it only when the functionality is active.
			cmbImprimirItensFechamento = new UnicoEnumComboBox<>(TipoResumoItensFechamento.class, MdfeManagerView.IIiiIiiiiIIii(""));
		}
		return cmbImprimirItensFechamento;
	}

    public UnicoCheckBox getChkBloquearFechamentoEmOutroPdv() {

        if (chkBloquearFechamentoEmOutroPdv == null) {

            chkBloquearFechamentoEmOutroPdv = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
        }
        return chkBloquearFechamentoEmOutroPdv;
    }

	public UnicoCheckBox getChkExibirBotaoExtratoFechamento() {

		if (chkExibirBotaoExtratoFechamento == null) {

			chkExibirBotaoExtratoFechamento = new UnicoCheckBox(MdfeManagerView.IIiiIiiiiIIii(""), "");
		}
		return chkExibirBotaoExtratoFechamento;
	}

	/**
	 * The form places this checkbox only when the functionality is inactive; with it active, the
	 * form never calls this getter.
	 */
	public UnicoCheckBox getChkManterCaixaAberto() {
		if (chkManterCaixaAberto == null) {
			chkManterCaixaAberto = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
		}
		return chkManterCaixaAberto;
	}

	public UnicoCheckBox getChkAbrirGavetaFechamentoCaixa() {
		if (chkAbrirGavetaFechamentoCaixa == null) {
			// This checkbox and the one from getChkAbrirGavetaSangria are the only checkboxes here
			// built with a non-empty second argument.
			chkAbrirGavetaFechamentoCaixa = new UnicoCheckBox(MdfeManagerView.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}
		return chkAbrirGavetaFechamentoCaixa;
	}

	public UnicoCheckBox getChkExibirTotalizadoresPdv() {
		if (chkExibirTotalizadoresPdv == null) {
			chkExibirTotalizadoresPdv = new UnicoCheckBox(MdfeManagerView.IIiiIiiiiIIii(""), "");
			// Created disabled, so the user cannot toggle it. Nothing in this class enables it,
			// and since both layout branches get this same instance, it stays disabled in either
			// layout.
			chkExibirTotalizadoresPdv.setEnabled(false);
		}
		return chkExibirTotalizadoresPdv;
	}

	public UnicoCheckBox getChkAbrirGavetaSangria() {
		if (chkAbrirGavetaSangria == null) {
			chkAbrirGavetaSangria = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
		}
		return chkAbrirGavetaSangria;
	}

	public UnicoCheckBox getChkImprimirExtratoNoFechamento() {
		if (chkImprimirExtratoNoFechamento == null) {
			chkImprimirExtratoNoFechamento = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
		}
		return chkImprimirExtratoNoFechamento;
	}

	public UnicoCheckBox getChkDetalharAdms() {
		if (chkDetalharAdms == null) {
			chkDetalharAdms = new UnicoCheckBox(MdfeManagerView.IIiiIiiiiIIii(""), "");
		}
		return chkDetalharAdms;
	}

	public UnicoCheckBox getChkDetalharBandeira() {
		if (chkDetalharBandeira == null) {
			chkDetalharBandeira = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
		}
		return chkDetalharBandeira;
	}
}
