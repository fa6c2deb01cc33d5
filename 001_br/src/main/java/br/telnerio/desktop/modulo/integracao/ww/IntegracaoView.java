/*
 * Base panel for integration screens. The constructor adds a required directory field, then the
 * period form, then the subclass's extra panel, and skips each of the last two when its getter
 * returns null. Every field is created on the first call to its getter, and later calls return the
 * same instance. The date getters and setters, validaForm and getPathExportacao all read through
 * those getters, so they see the same components that are on screen.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoDiretorioComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;

import java.time.LocalDate;

/**
 * Tela base das integrações: diretório de exportação, período e os campos
 * adicionais de cada integração.
 */
public abstract class IntegracaoView extends UnicoFormPanel {

	public static final long serialVersionUID = 1L;

	private UnicoDiretorioComponente txtDiretorio;

	private UnicoPeriodoComponente periodo;

	private UnicoForm formPeriodo;

	protected IntegracaoView() {
		super();
		UnicoForm formDiretorio = new UnicoForm();
		// The directory form is always added. The period form and the extra panel depend on what
		// their getters return.
		formDiretorio.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), getTxtDiretorio(), 60, true);
		add(WrapLayout.IIiiIiiiiIIii(""), formDiretorio, true);
		// getFormPeriodo and getPanelAdicional run during this super constructor, before any
		// subclass field initializer has run, so an override must not depend on subclass fields
		// that are set in declarations or in the subclass constructor.
		UnicoForm form = getFormPeriodo();
		if (form != null) {
			add(WrapLayout.IIiiIiiiiIIii(""), form, true);
		}
		UnicoFormPanel panelAdicional = getPanelAdicional();
		if (panelAdicional != null) {
			add(WrapLayout.IIiiIiiiiIIii(""), panelAdicional, true);
		}
	}

	/**
	 * @return campos próprios da integração, ou null quando não há
	 */
	public abstract UnicoFormPanel getPanelAdicional();

	/**
	 * @return formulário do período exportado, ou null quando a integração não usa período
	 */
	public UnicoForm getFormPeriodo() {
		if (formPeriodo == null) {
			formPeriodo = new UnicoForm();
			formPeriodo.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), getPeriodo(), 30, true);
		}
		return formPeriodo;
	}

	public UnicoDiretorioComponente getTxtDiretorio() {
		if (txtDiretorio == null) {
			txtDiretorio = new UnicoDiretorioComponente(UnicoDiretorioComponente.Tipo.DIRETORIO, WrapLayout.IIiiIiiiiIIii(""), false);
			// Created as required. setPeriodoObrigatorio does not change this field.
			txtDiretorio.setObrigatorio(true);
		}
		return txtDiretorio;
	}

	protected UnicoPeriodoComponente getPeriodo() {
		if (periodo == null) {
			periodo = new UnicoPeriodoComponente();
			// The period starts as required. A subclass can relax this with setPeriodoObrigatorio.
			periodo.setObrigatorio(true);
		}
		return periodo;
	}

	/**
	 * @return diretório informado para gravar os arquivos
	 */
	public String getPathExportacao() {
		return getTxtDiretorio().getValor();
	}

	public LocalDate getDataInicial() {
		return getPeriodo().getDataInicial();
	}

	public LocalDate getDataFinal() {
		return getPeriodo().getDataFinal();
	}

	public void setDataInicial(LocalDate data) {
		getPeriodo().setDataInicial(data);
	}

	public void setDataFinal(LocalDate data) {
		getPeriodo().setDataFinal(data);
	}

	/**
	 * Changes only the required flag of the period component. It neither adds nor removes the
	 * period form.
	 */
	public void setPeriodoObrigatorio(boolean obrigatorio) {
		getPeriodo().setObrigatorio(obrigatorio);
	}

	@Override
	public void validaForm() throws UnicoMensagemUsuarioException {
		super.validaForm();
		// validaDatas runs only when a period form exists and a start date is filled. With no
		// start date, the period is not checked here beyond what super.validaForm does.
		if (getFormPeriodo() != null && getPeriodo().getDataInicial() != null) {
			getPeriodo().validaDatas();
		}
	}
}
