/*
 * Builds a settings panel of check boxes, number fields and one text area for point-of-sale
 * application options, laid out in a single form. The constructor calls getFormGeral, which
 * creates a new form and appends the widgets in a fixed row order, getting each one through its
 * getter. Three groups of rows are added only when the license manager reports the matching
 * feature active at the moment the form is built. Each getter creates its widget on the first call
 * and returns that same instance afterwards, so the form and any code that reads or writes the
 * settings share one object per option.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

public class AplicativoGeralPanelGlobal extends UnicoFormPanel {

	/**
	 * Every widget field starts null and is set only by its getter. Read them through the getters:
	 * a field whose getter was never called, such as one behind an inactive license, is still
	 * null.
	 */
	private UnicoCheckBox chkHabilitaResgateCartaoFideliade;
	private UnicoCheckBox chkImprimeLimiteCreditoComprovante;
	private UnicoCheckBox chkImprimeItensComprovanteCredito;
	private UnicoCheckBox chkImprimirNotaPromissoria;
	private UnicoNumberField txtTempoFechaGaveta;
	private UnicoNumberField txtValorValeEstacionamento;

	private UnicoCheckBox chkEsperaGaveta;
	private UnicoCheckBox chkCorrigirMovimentoAnteriores;
	private UnicoCheckBox chkReplicarArquivoMovimentoEcf;
	private UnicoNumberField txtQtdDiasReplicarArquivoMovimentoEcf;

	private UnicoTextArea txtMensagemValeEstacionamento;

	private UnicoCheckBox chkLancarVasilhame;
	private UnicoNumberField txtTeclaVasilhame;
	private UnicoCheckBox chkControleVasilhame;
	private UnicoNumberField txtMaximoAjusteParcela;
	private UnicoNumberField txtTeclaAtalhoPrePago;
	private UnicoCheckBox chkCopiaPrepago;

	private UnicoNumberField textTeclaComprovanteEntrega;

	private UnicoCheckBox chkHabilitaConsultaPrecoLogin;

	private UnicoCheckBox chkAltF4SairPDV;

	/**
	 * The form is built exactly once here, and building it is what creates the widgets as a side
	 * effect of the getter calls.
	 */
	public AplicativoGeralPanelGlobal() {
		add(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getFormGeral(), true);
	}
	public UnicoForm getFormGeral() {
		// This is only an alias for this, so every panel.getX() call below reaches the same lazy
		// getters.
		AplicativoGeralPanelGlobal panel = this;
		// Each call makes a new form, but the widgets placed in it are the cached instances, so
		// calling this method again reuses the same components.
		UnicoForm form = new UnicoForm();

		// Only shown when the loyalty card feature is licensed
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)) {
			form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), null,
					panel.getChkHabilitaResgateCartaoFideliade(), 60, true);
		}
		
		// This row and every other row outside an isAtiva check are added whatever the license
		// state.
		form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), null,
				panel.getChkHabilitaConsultaPrecoLogin(), 60, true);
		
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), null,
				panel.getChkAltF4SairPDV(), 60, true);
		
	form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), null,
				panel.getChkImprimeLimiteCreditoComprovante(), 60, true);

		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), null,
				panel.getChkImprimeItensComprovanteCredito(), 60, true);
		form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), null,
				panel.getChkImprimirNotaPromissoria(), 60, true);
		// This row's trailing flag is false, while the number field after it passes true. The ECF
		// replication pair and the vasilhame pair use the same false-then-true pattern.
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), null,
				panel.getChkEsperaGaveta(), 30, false);
		form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				panel.getTxtTempoFechaGaveta(), 10, true);
		form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), null,
				panel.getChkCorrigirMovimentoAnteriores(), 60, true);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), null,
				panel.getChkReplicarArquivoMovimentoEcf(), 35, false);
		form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				panel.getTxtQtdDiasReplicarArquivoMovimentoEcf(), 10, true);

		// When VASILHAME is inactive, none of the three getters below is called from here, so
		// those fields stay null unless other code calls the getters.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VASILHAME)) {
			form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), null,
					panel.getChkControleVasilhame(), 40, true);
			form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), null,
					panel.getChkLancarVasilhame(), 40, false);
			form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					panel.getTxtTeclaVasilhame(), 10, true);
		}

		// This feature adds a single number field with no companion check box.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMPROVANTE_ENTREGA)) {
			form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					panel.getTextTeclaComprovanteEntrega(), 10, true);
		}
		
		// This row passes false, and the check box after it uses the six-argument overload. That
		// is the only call in the form with an extra trailing true.
		form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				panel.getTxtTeclaAtalhoPrePago(), 10, false);
		form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), null,
				panel.getChkCopiaPrepago(), 40, false, true);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
				panel.getTxtMaximoAjusteParcela(), 10, true);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
				panel.getTxtValorValeEstacionamento(), 15, true);
		// The text area uses an overload with two integers, 70 and 5, where every other row passes
		// one. It is also the last row added.
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
				panel.getTxtMensagemValeEstacionamento(), 70, 5, true);		

		// The caller attaches the returned form. This method does not add it to the panel.
		return form;
	}
	/**
	 * Every getter in this class follows this pattern. The null test means the constructor runs
	 * only on the first call, and later calls return the stored instance.
	 */
	public UnicoCheckBox getChkEsperaGaveta() {
		if (chkEsperaGaveta == null) {
			chkEsperaGaveta = new UnicoCheckBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return chkEsperaGaveta;
	}
	/**
	 * The check box is created with two helper-supplied strings, like most check boxes here.
	 */
	public UnicoCheckBox getChkCorrigirMovimentoAnteriores() {
		if (chkCorrigirMovimentoAnteriores == null) {
			chkCorrigirMovimentoAnteriores = new UnicoCheckBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return chkCorrigirMovimentoAnteriores;
	}
	public UnicoCheckBox getChkImprimeLimiteCreditoComprovante() {
		if (chkImprimeLimiteCreditoComprovante == null) {
			chkImprimeLimiteCreditoComprovante = new UnicoCheckBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return chkImprimeLimiteCreditoComprovante;
	}
	public UnicoCheckBox getChkImprimeItensComprovanteCredito() {
		if (chkImprimeItensComprovanteCredito == null) {
			chkImprimeItensComprovanteCredito = new UnicoCheckBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "");
		}
		return chkImprimeItensComprovanteCredito;
	}
	/**
	 * The form reaches this getter only when CARTAO_FIDELIDADE is active.
	 */
	public UnicoCheckBox getChkHabilitaResgateCartaoFideliade() {
		if (chkHabilitaResgateCartaoFideliade == null) {
			chkHabilitaResgateCartaoFideliade = new UnicoCheckBox(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), "");
		}
		return chkHabilitaResgateCartaoFideliade;
	}
	/**
	 * The number field is created with a literal first argument and a helper-supplied second one,
	 * the same shape as the parking voucher value and replication days fields.
	 */
	public UnicoNumberField getTxtTempoFechaGaveta() {
		if (txtTempoFechaGaveta == null) {
			txtTempoFechaGaveta = new UnicoNumberField("",
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			// setTamanho(6) sits inside the null check, so it runs only at creation. This is the
			// only widget in the class given a size after construction.
			txtTempoFechaGaveta.setTamanho(6);
		}
		return txtTempoFechaGaveta;
	}
	public UnicoCheckBox getChkImprimirNotaPromissoria() {
		if (chkImprimirNotaPromissoria == null) {
			chkImprimirNotaPromissoria = new UnicoCheckBox(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return chkImprimirNotaPromissoria;
	}

	/**
	 * Both constructor arguments are literals here, as for the vasilhame key, prepaid shortcut and
	 * delivery receipt key fields.
	 */
	public UnicoNumberField getTxtMaximoAjusteParcela() {
		if (txtMaximoAjusteParcela == null) {
			txtMaximoAjusteParcela = new UnicoNumberField("", "");
		}
		return txtMaximoAjusteParcela;
	}
	public UnicoNumberField getTxtValorValeEstacionamento() {
		if (txtValorValeEstacionamento == null) {
			txtValorValeEstacionamento = new UnicoNumberField("",
					JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return txtValorValeEstacionamento;
	}
	/**
	 * The only text area in the panel. Its constructor takes a single argument, unlike the
	 * two-argument check boxes and number fields.
	 */
	public UnicoTextArea getTxtMensagemValeEstacionamento() {
		if (txtMensagemValeEstacionamento == null) {
			txtMensagemValeEstacionamento = new UnicoTextArea(
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return txtMensagemValeEstacionamento;
	}
	public UnicoCheckBox getChkReplicarArquivoMovimentoEcf() {
		if (chkReplicarArquivoMovimentoEcf == null) {
			chkReplicarArquivoMovimentoEcf = new UnicoCheckBox(
					JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return chkReplicarArquivoMovimentoEcf;
	}
	/**
	 * This field is added right after its replication check box, and the two sit as a pair in the
	 * form.
	 */
	public UnicoNumberField getTxtQtdDiasReplicarArquivoMovimentoEcf() {
		if (txtQtdDiasReplicarArquivoMovimentoEcf == null) {
			txtQtdDiasReplicarArquivoMovimentoEcf = new UnicoNumberField("",
					JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return txtQtdDiasReplicarArquivoMovimentoEcf;
	}
	/**
	 * This getter and the two after it are reached from the form only under the VASILHAME license
	 * check, in the order control box, launch box, then key field.
	 */
	public UnicoCheckBox getChkLancarVasilhame() {
		if (chkLancarVasilhame == null) {
			chkLancarVasilhame = new UnicoCheckBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return chkLancarVasilhame;
	}
	public UnicoNumberField getTxtTeclaVasilhame() {
		if (txtTeclaVasilhame == null) {
			txtTeclaVasilhame = new UnicoNumberField("", "");
		}
		return txtTeclaVasilhame;
	}
	public UnicoCheckBox getChkControleVasilhame() {
		if (chkControleVasilhame == null) {
			chkControleVasilhame = new UnicoCheckBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return chkControleVasilhame;
	}

	/**
	 * This field is added before the prepaid copy check box, so it precedes the box in the row
	 * order.
	 */
	public UnicoNumberField getTxtTeclaAtalhoPrePago() {
		if (txtTeclaAtalhoPrePago == null) {
			txtTeclaAtalhoPrePago = new UnicoNumberField("", "");
		}
		return txtTeclaAtalhoPrePago;
	}

	public UnicoCheckBox getChkCopiaPrepago() {
		if (chkCopiaPrepago == null) {
			chkCopiaPrepago = new UnicoCheckBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "");
		}
		return chkCopiaPrepago;
	}

	/**
	 * The form calls this getter only when COMPROVANTE_ENTREGA is active. Otherwise the field
	 * stays null until some other caller asks for it.
	 */
	public UnicoNumberField getTextTeclaComprovanteEntrega() {
		if (textTeclaComprovanteEntrega == null) {
			textTeclaComprovanteEntrega = new UnicoNumberField("", "");
		}
		return textTeclaComprovanteEntrega;
	}

	/**
	 * This check box is not license-gated and is the first row after the optional loyalty row.
	 */
	public UnicoCheckBox getChkHabilitaConsultaPrecoLogin() {
			if (chkHabilitaConsultaPrecoLogin == null) {
				chkHabilitaConsultaPrecoLogin = new UnicoCheckBox(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), "");
			}
			return chkHabilitaConsultaPrecoLogin;
		}

		/**
		 * This check box comes next in the form, right after the price-lookup check box, also with
		 * no license check.
		 */
		public UnicoCheckBox getChkAltF4SairPDV() {
			if (chkAltF4SairPDV == null) {
				chkAltF4SairPDV = new UnicoCheckBox(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			}
			return chkAltF4SairPDV;
		}

}
