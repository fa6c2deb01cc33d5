/*
 * Builds a parameter window that runs AnalisadorBaseSpedPisCofinsRelatorio over a date period and
 * an entity, with five checkbox options. The constructor reads the tax incidence indicator from
 * the SPED PIS/COFINS parameters of the session's matriz. It refuses to build the window when that
 * indicator is null, and it hides the credit-clearing option unless the indicator is CUMULATIVO_2.
 * executar reads the inputs and asks for confirmation on the two options that clear or
 * recalculate. It then runs the report inside a transaction and returns the resulting Remessa,
 * which may be null. Checkboxes and the period field are lazy, cached getters, so
 * getFormPanelParametros and executar share the same instances.
 */
package br.telnerio.desktop.sped.contribuicoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.time.LocalDate;

@SuppressWarnings("rawtypes")
public class AnalisadorBaseSpedPisCofinsView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 7839217928856844676L;

	private UnicoPeriodoComponente editPeriodo;

	private UnicoCheckBox checkLimparCreditos;

	private UnicoCheckBox checkRecalcularEntradas;

	private UnicoCheckBox checkZerarCFOPSemCredito;

	private UnicoCheckBox checkZerarPisCofinsNotaPessoaFisica;

	private UnicoCheckBox checkAjustarTipoCreditoAgroIndustria;

	private UnicoEntidadeComponente comboEntidade;

	/**
	 * Set once in the constructor from the filial's matriz; it is never null once construction
	 * succeeds.
	 */
	private IndicadorIncidenciaTributaria incidenciaTributaria;

	public AnalisadorBaseSpedPisCofinsView()
			throws UnicoMensagemUsuarioException {
		// 2 & 5 is 0, so the flag passed up is false.
		super(null, CPServidor.IIiiIiiiiIIii(""),
				2 == (2 & 5));
		this.incidenciaTributaria = FilialCommonRN
				.getInstance()
				.getMatrizDaFilialAtual(Contexto.getInstance().getSessao())
				.getParametroSpedPisCofins().getIncidenciaTributaria();

		// A missing incidence indicator aborts construction with a user message, so the window is
		// never shown.
		if (this.incidenciaTributaria == null) {
			throw new UnicoMensagemUsuarioException(
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					CPServidor.IIiiIiiiiIIii(""));
		}

		// For any indicator other than CUMULATIVO_2, the clear-credits checkbox is hidden ((3 & 4)
		// is 0, giving false), and the forms are repacked after the visibility change.
		if (!this.incidenciaTributaria
				.equals(IndicadorIncidenciaTributaria.CUMULATIVO_2)) {
			this.getCheckLimparCreditos().setVisible((3 & 4) != 0);
			this.getUnicoFormPanel().repackAllForms();
		}
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		boolean limparCreditos = this.getCheckLimparCreditos().isSelected();

		// A checked box counts only if the user confirms. For example, if clear-credits is checked
		// but the dialog returns anything but 0, limparCreditos becomes false and the run goes on
		// with the other options.
		if (limparCreditos) {
			limparCreditos = MensagemSistema.showMensagemPerguntaOKCANCEL(
					ActionGeradorArquivoMatrizNacionalDIA
							.IIiiIiiiiIIii(""),
					CPServidor
							.IIiiIiiiiIIii("")) == 0;
		}

		boolean recalcularEntradas = this.getCheckRecalcularEntradas()
				.isSelected();

		if (recalcularEntradas) {
			// 5 & -5 is 1, and 1 >> 2 is 0, so this tests for the same result 0 as the
			// clear-credits prompt.
			recalcularEntradas = MensagemSistema.showMensagemPerguntaOKCANCEL(
					ActionGeradorArquivoMatrizNacionalDIA
							.IIiiIiiiiIIii(""),
					CPServidor
							.IIiiIiiiiIIii("")) == (5 & -5) >> 2;
		}

		// These three options are taken as selected, with no confirmation.
		boolean zerarPisCofinsNotaPessoaFisica = this
				.getCheckZerarPisCofinsNotaPessoaFisica().isSelected();
		boolean zerarCFOPSemCredito = this.getCheckZerarCFOPSemCredito()
				.isSelected();
		boolean ajustarTipoCreditoAgroIndustria = this
				.getCheckAjustarTipoCreditoAgroIndustria().isSelected();

		LocalDate dataInicial = this.getEditPeriodo().getDataInicial();
		LocalDate dataFinal = this.getEditPeriodo().getDataFinal();

		Long idEntidade = this.getComboEntidade().getValor();

		// The whole report run happens between inicioTransacao and commit, so the commit is
		// reached only if getRelatorio returns without throwing.
		ConnectionSql.inicioTransacao();

		Remessa remessa = new AnalisadorBaseSpedPisCofinsRelatorio()
				.getRelatorio(Contexto.getInstance().getSessao(),
						limparCreditos, recalcularEntradas,
						zerarPisCofinsNotaPessoaFisica, zerarCFOPSemCredito,
						ajustarTipoCreditoAgroIndustria, dataInicial,
						dataFinal, idEntidade);

		ConnectionSql.commit();

		// A null Remessa still commits first, then only shows a warning, and null is returned to
		// the caller.
		if (remessa == null) {
			MensagemSistema.showMensagemAtencao(
					ActionGeradorArquivoMatrizNacionalDIA
							.IIiiIiiiiIIii(""),
					CPServidor
							.IIiiIiiiiIIii(""));
		}

		return remessa;
	}

	@SuppressWarnings("unchecked")
	@Override
	public UnicoFormPanel getFormPanelParametros() {
		// A new form and panel are built on every call, but the components come from the cached
		// getters, so the values read in executar are the ones shown here.
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(
						""),
				CPServidor.IIiiIiiiiIIii(""),
				this.getEditPeriodo(),
				50, true);
		form.addFormComponente(
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(
						""),
				CPServidor.IIiiIiiiiIIii(""),
				this.getComboEntidade(),
				50, true);
		form.addFormComponente(
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				"",
				this.getCheckRecalcularEntradas(),
				80, true);
		form.addFormComponente(
				CPServidor.IIiiIiiiiIIii(""), "",
				this.getCheckZerarCFOPSemCredito(),
				80, true);
		form.addFormComponente(
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(
						""),
				"",
				this.getCheckZerarPisCofinsNotaPessoaFisica(),
				80, 3 >> 1 != 0);
		form.addFormComponente(
				CPServidor.IIiiIiiiiIIii(""), "",
				this.getCheckAjustarTipoCreditoAgroIndustria(),
				80, (4 ^ 5) != 0);
		// The clear-credits checkbox is added last; when the constructor hides it, it keeps its
		// place in the form but is not visible.
		form.addFormComponente(
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(
						""),
				"", this.getCheckLimparCreditos(),
				80, !(-1 == 0));

		UnicoFormPanel formPanel = new UnicoFormPanel();
		formPanel.add(CPServidor
				.IIiiIiiiiIIii(""), form, (4 ^ 5) != 0);

		return formPanel;
	}

	public UnicoPeriodoComponente getEditPeriodo() {
		if (this.editPeriodo == null) {
			this.editPeriodo = new UnicoPeriodoComponente();
			// The period defaults to the first and last day of the current month and is required.
			this.editPeriodo
					.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			this.editPeriodo
					.setDataFinal(DataHoraFactory.getLocalDateFimMes());

			this.editPeriodo.setObrigatorio(!(-1 == 0));
		}

		return this.editPeriodo;
	}

	public UnicoCheckBox getCheckLimparCreditos() {
		if (this.checkLimparCreditos == null) {
			this.checkLimparCreditos = new UnicoCheckBox(
					ActionGeradorArquivoMatrizNacionalDIA
							.IIiiIiiiiIIii(""),
					"");
		}

		return this.checkLimparCreditos;
	}

	public UnicoCheckBox getCheckRecalcularEntradas() {
		if (this.checkRecalcularEntradas == null) {
			this.checkRecalcularEntradas = new UnicoCheckBox(
					CPServidor.IIiiIiiiiIIii(""), "");
		}

		return this.checkRecalcularEntradas;
	}

	public UnicoCheckBox getCheckZerarCFOPSemCredito() {
		if (this.checkZerarCFOPSemCredito == null) {
			this.checkZerarCFOPSemCredito = new UnicoCheckBox(
					ActionGeradorArquivoMatrizNacionalDIA
							.IIiiIiiiiIIii(""),
					"");
		}

		return this.checkZerarCFOPSemCredito;
	}

	public UnicoCheckBox getCheckZerarPisCofinsNotaPessoaFisica() {
		if (this.checkZerarPisCofinsNotaPessoaFisica == null) {
			this.checkZerarPisCofinsNotaPessoaFisica = new UnicoCheckBox(
					CPServidor.IIiiIiiiiIIii(""), "");
		}

		return this.checkZerarPisCofinsNotaPessoaFisica;
	}

	public UnicoCheckBox getCheckAjustarTipoCreditoAgroIndustria() {
		if (this.checkAjustarTipoCreditoAgroIndustria == null) {
			this.checkAjustarTipoCreditoAgroIndustria = new UnicoCheckBox(
					ActionGeradorArquivoMatrizNacionalDIA
							.IIiiIiiiiIIii(""),
					"");
		}

		return this.checkAjustarTipoCreditoAgroIndustria;
	}

	public UnicoEntidadeComponente getComboEntidade() {
		if (this.comboEntidade == null) {
			this.comboEntidade = new UnicoEntidadeComponente(
					TipoEntidade.TODOS);
		}

		return this.comboEntidade;
	}
}
