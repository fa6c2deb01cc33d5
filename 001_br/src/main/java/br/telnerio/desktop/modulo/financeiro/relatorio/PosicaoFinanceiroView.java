/*
 * Builds the parameter dialog for a receivable or payable financial position report and, on
 * execution, gathers every widget's value into one call to
 * PosicaoFinanceiroRelatorio.getRelatorio, whose Remessa it returns. Each widget is created on
 * first use by its getter and cached in its field, so every caller shares one instance whatever
 * the order of access. getFormPanelParametros sets the entity type and integration from the
 * concrete subclass and lays out the main form above a collapsed pane of extra filters. The
 * grouping radio group, the report-type combo and several checkboxes enable, disable and reset one
 * another.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoCobrancaRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.relatorio.PosicaoFinanceiroRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoPromptTextFieldListaEntidades;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldBanco;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.pane.CollapsiblePane;

import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Abstract report window that subclasses specialise by supplying document types, the report title
 * and the document-type string; getFormPanelParametros tests for the two receivable subclasses by
 * instanceof, so any other subclass is treated as payable.
 */
public abstract class PosicaoFinanceiroView extends JanelaRelatorio2
{
	public static final long serialVersionUID = -3219928937123989266L;

	/**
	 * Entity type for the report, assigned only in getFormPanelParametros; it stays null until
	 * that runs, and widgets built earlier see null.
	 */
	private TipoEntidade tipoEntidade;
	/**
	 * Integration side, assigned with tipoEntidade; the document-type combo's loader reads it each
	 * time the combo loads, not when the loader is registered.
	 */
	private TipoIntegracaoFinanceiro tipoIntegracao;

	/**
	 * Lazily built panel of extra filters, kept in a protected field so getPaneFiltros and
	 * subclasses share the same instance.
	 */
	protected UnicoFormPanel<?> panelFiltrosAdicionais;

	private UnicoButtonGroup agrupamentoRadioGroup;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPeriodoComponente editPeriodoBaixa;
	private UnicoPeriodoComponente editPeriodoEmissao;
	private UnicoPeriodoComponente editPeriodoReferencia;
	private UnicoPeriodoComponente editPeriodoPagamento;
	private UnicoPeriodoComponente editPeriodoVencimento;
	private UnicoDateField comboDataRetroativa;
	private UnicoComboBox comboColunaRetroativoPor;
	private UnicoPlanoContasComponente comboPlanoContabil;
	private UnicoCheckBoxListComboBox<ContaCorrente> comboContaCorrente;
	private UnicoAutoCompletionComboBox comboTipoCobranca;
	private UnicoAutoCompletionComboBox comboTipoDocumento;
	private UnicoAutoCompletionComboBox comboRota;
	private CollapsiblePane paneFiltros;

	private UnicoRadioButton radDataPagamento;
	private UnicoRadioButton radEmissao;
	private UnicoRadioButton radEntidade;
	private UnicoRadioButton radSemAgrupamento;
	private UnicoRadioButton radVencimento;
	private UnicoRadioButton radVendedor;
	private UnicoRadioButton radModeloDocFiscal;
	private UnicoRadioButton radRota;
	private UnicoRadioButton radPlanoContas;
	private UnicoRadioButton radFilial;
	private UnicoRadioButton radTipoDocumento;
	private UnicoRadioButton radioAberto;
	private UnicoRadioButton radioQuitado;
	private UnicoRadioButton radioTodos;
	private UnicoButtonGroup statusRadioGroup;

	private UnicoPromptTextFieldBanco txtBanco;
	private UnicoPromptTextFieldEntidade txtEntidade;
	private UnicoPromptTextFieldEntidade txtVendedor;
	private UnicoPromptTextFieldEntidade txtPortador;
	private UnicoTextField txtModeloDocFiscal;
	private UnicoTextField txtAgencia;
	private UnicoTextField txtCnpjCpfEmitente;
	private UnicoTextField txtContaBanco;
	private UnicoTextField txtDocumento;
	private UnicoTextField txtNomeEmitente;
	private UnicoTextField txtObservacao;
	private UnicoNumberField txtPagoFinal;
	private UnicoNumberField txtPagoInicial;
	private UnicoNumberField txtSaldoFinal;
	private UnicoNumberField txtSaldoInicial;
	private UnicoNumberField txtValorFinal;
	private UnicoNumberField txtValorInicial;

	private UnicoCheckBox chkIncluirProximasContas;
	private UnicoCheckBox chkIncluirContasAnteriores;
	private UnicoCheckBox chkIncluirEndereco;
	private UnicoCheckBox checkOtimizarNomeCliente;
	private UnicoCheckBox checkMostrarDocumentosSubstituidos;
	private UnicoCheckBox checkImprimirObservacaoDocumento;
	private UnicoEnumComboBox<TipoRelatorio> comboTipoRelatorio;
	private UnicoCheckBox checkCalcularJurosMultaDocumentosVencidos;

	/**
	 * Grouping radio buttons in display order, built once; getAgrupamentoRadioGroup adds them to
	 * the group in this order.
	 */
	private List<UnicoRadioButton> opcoesAgupamento;
	/**
	 * Text assigned in getFormPanelParametros and used both as the entity grouping radio's text
	 * and as the label of the entity filter row.
	 */
	private String labelEntidade;
	private UnicoPromptTextFieldListaEntidades txtListaEntidades;

	/**
	 * Document types the concrete report covers; executar passes the list unchanged to the report
	 * generator.
	 */
	public abstract List<TipoDocumentoFinanceiro> getTiposDocumentoFinanceiro();

	/**
	 * Title passed to the report generator on each execution.
	 */
	public abstract String getTituloRelatorio();
	/**
	 * Document-type string sent to the report generator; the filter panel also compares it with a
	 * constant to decide whether to show the interest and fine checkbox.
	 */
	public abstract String getTipoDocumentoRelatorio();

	/**
	 * Creates the dialog, wires the document-type loader, starts the extra-filter pane collapsed
	 * and focuses the first field that suits the license.
	 */
	public PosicaoFinanceiroView(String titulo)
	{
		super(null, titulo, true);

		// The lambda reads tipoIntegracao when the combo loads, so it uses whatever
		// getFormPanelParametros has set by then.
		getComboTipoDocumento().setCarregarComboboxListener(() -> TipoDocumentoFinanceiroRN.getInstance().getComboPorIntegracao(Contexto.getInstance().getSessao(), tipoIntegracao, false, true));
		try
		{
			// Calling getPaneFiltros here builds the pane and the whole extra-filter panel at
			// construction time, reading tipoEntidade and labelEntidade as they are at that
			// moment.
			getPaneFiltros().setCollapsed(true);
		}
		catch (PropertyVetoException e)
		{
			// setCollapsed declares PropertyVetoException; the constructor has no throws clause,
			// so the exception is wrapped in UnicoException, which must therefore be unchecked.
			throw new UnicoException(ProcessoManager.IIiiIiiiiIIii(""), e);
		}

		// Enterprise licenses give focus to the company/branch chooser; other licenses start on
		// the issue period.
		if (LicencaManager.getInstance().isEnterprise())
		{
			UtilDesktop.setFocoNoComponente(getCbxFilial());
		}
		else
		{
			UtilDesktop.setFocoNoComponente(getEditPeriodoEmissao());
		}
	}

	/**
	 * Collapsible container for the extra filters; the panel is added once, when the pane is first
	 * created.
	 */
	protected CollapsiblePane getPaneFiltros()
	{
		if (paneFiltros == null)
		{
			paneFiltros = new CollapsiblePane();
			paneFiltros.setTitle(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			paneFiltros.setEmphasized(true);
			paneFiltros.add(getPanelFiltrosAdicionais());
		}

		return paneFiltros;
	}

	/**
	 * Builds the extra-filter panel once as four sections: date periods, value ranges, status
	 * radios and document/entity filters. Which rows appear depends on the license, active modules
	 * and features, and on tipoEntidade at build time; rows left out still exist as widgets, and
	 * executar reads them anyway.
	 */
	protected UnicoFormPanel<?> getPanelFiltrosAdicionais()
	{
		if (panelFiltrosAdicionais == null)
		{
			panelFiltrosAdicionais = new UnicoFormPanel<>();

			// Due, payment and write-off periods, one per row because each is added with the
			// line-break flag set.
			UnicoForm formPeriodo = new UnicoForm();
			formPeriodo.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getEditPeriodoVencimento(), 50, true);
			formPeriodo.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getEditPeriodoPagamento(), 50, true);
			formPeriodo.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getEditPeriodoBaixa(), 50, true);

			// Minimum and maximum fields share a row: each minimum is added without a line break
			// and each maximum with one, giving three rows of two fields.
			UnicoForm formValor = new UnicoForm();
			formValor.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtValorInicial(), 15, false);
			formValor.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtValorFinal(), 15, true);
			formValor.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtSaldoInicial(), 15, false);
			formValor.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtSaldoFinal(), 15, true);
			formValor.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtPagoInicial(), 15, false);
			formValor.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtPagoFinal(), 15, true);

			// In the document section each prompt field is followed by its text display on the
			// same row, because the prompt is added with the line-break flag off.
			UnicoForm formDoc = new UnicoForm();
			// labelEntidade is read here, so the entity row label depends on
			// getFormPanelParametros having assigned it before this panel was first built.
			formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""),labelEntidade, getTxtEntidade(), 15, false);
			formDoc.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getTxtEntidade().getTextDisplay(), 40, true);

			// The entity-list filter is shown only under the Plus license; executar still reads it
			// and sends null when no list is chosen.
			if (LicencaManager.getInstance().isPlus())
			{
				formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtListaEntidades(), 15, false);
				formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getTxtListaEntidades().getTextDisplay(), 40, true);
			}

			// The seller filter appears only for client reports, that is, when tipoEntidade is
			// CLIENTE at build time.
			if (TipoEntidade.CLIENTE.equals(tipoEntidade))
			{
				formDoc.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtVendedor(), 15, false);
				formDoc.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getTxtVendedor().getTextDisplay(), 40, true);
			}

			// The route filter needs both a client report and the expedition module to be active.
			if (TipoEntidade.CLIENTE.equals(tipoEntidade) && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO))
			{
				formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboRota(), 50, true);
			}

			formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboContaCorrente(), 50, true);
			formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboTipoDocumento(), 30, true);
			formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtDocumento(), 20, false);
			formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtModeloDocFiscal(), 15, true);

			// The chart-of-accounts filter appears only when the chart-of-accounts feature is
			// active; when it is hidden, executar gets null from it and does not load hierarchies.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS))
			{
				formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboPlanoContabil(), 50, true);
			}

			formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtBanco(), 15, false);
			formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getTxtBanco().getTextDisplay(), 40, true);
			formDoc.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtAgencia(), 15, false);
			formDoc.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtContaBanco(), 21, true);
			formDoc.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtCnpjCpfEmitente(), 50, true);
			formDoc.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtNomeEmitente(), 50, true);
			formDoc.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtObservacao(), 50, true);
			formDoc.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getCheckOtimizarNomeCliente(), 25, true);

			// Substituted documents can be shown only on systems where UnicoSistema.isGnioOrPlus
			// holds.
			if (UnicoSistema.isGnioOrPlus())
			{
				formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), "", getCheckMostrarDocumentosSubstituidos(), 50, true);
			}

			formDoc.addFormComponente("", "", getCheckImprimirObservacaoDocumento(), 50, true);

			// compareTo returning 0 means the two strings are equal, so the interest and fine
			// checkbox appears only for that one document type.
			if (getTipoDocumentoRelatorio().compareTo(SenhaMagicaDialog.IIiiIiiiiIIii("")) == 0)
			{
				formDoc.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), "", getcheckCalcularJurosMultaDocumentosVencidos(), 50, true);
			}

			// Sections are stacked in this order: periods, values, status, documents.
			panelFiltrosAdicionais.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), formPeriodo, false);
			panelFiltrosAdicionais.add(ProcessoManager.IIiiIiiiiIIii(""), formValor, false);
			panelFiltrosAdicionais.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), getStatusRadioGroup(), true);
			panelFiltrosAdicionais.add(ProcessoManager.IIiiIiiiiIIii(""), formDoc, true);
		}

		return panelFiltrosAdicionais;
	}

	/**
	 * Checkbox for the entity grouping only; it starts disabled, and the grouping radio group
	 * enables it and clears it on every selection change.
	 */
	final UnicoCheckBox getChkIncluirProximasContas()
	{
		if (chkIncluirProximasContas == null)
		{
			chkIncluirProximasContas = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""));
			chkIncluirProximasContas.setEnabled(false);
		}
		return chkIncluirProximasContas;
	}

	/**
	 * Same lifecycle as the next-accounts checkbox: disabled at first, enabled only while entity
	 * grouping is selected, cleared otherwise.
	 */
	final UnicoCheckBox getChkIncluirContasAnteriores()
	{
		if (chkIncluirContasAnteriores == null)
		{
			chkIncluirContasAnteriores = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""));
			chkIncluirContasAnteriores.setEnabled(false);
		}
		return chkIncluirContasAnteriores;
	}

	/**
	 * Address checkbox, kept in step with entity grouping by the grouping radio group in the same
	 * way.
	 */
	final UnicoCheckBox getChkIncluirEndereco()
	{
		if (chkIncluirEndereco == null)
		{
			chkIncluirEndereco = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""));
			chkIncluirEndereco.setEnabled(false);
		}
		return chkIncluirEndereco;
	}

	/**
	 * Company/branch chooser; executar takes its list of branches as given.
	 */
	protected UnicoEscolhaEmpresaFilial getCbxFilial()
	{
		if (cbxFilial == null)
		{
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	/**
	 * Retroactive date; executar passes its value as is, null when left empty.
	 */
	protected UnicoDateField getComboDataRetroativa()
	{
		if (comboDataRetroativa == null)
		{
			comboDataRetroativa = new UnicoDateField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return comboDataRetroativa;
	}

	/**
	 * Two-entry combo; executar checks only whether the second entry (index 1) is selected.
	 */
	private UnicoComboBox getComboColunaRetroativoPor()
	{
		if (comboColunaRetroativoPor == null)
		{
			comboColunaRetroativoPor = new UnicoComboBox(ProcessoManager.IIiiIiiiiIIii(""));
			// The order of this list matters: index 1 is the entry executar tests for.
			comboColunaRetroativoPor.add(Arrays.asList(SenhaMagicaDialog.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii("")));
		}
		return comboColunaRetroativoPor;
	}

	/**
	 * Issue period, the only period that starts filled, from the first to the last day of the
	 * current month.
	 */
	protected UnicoPeriodoComponente getEditPeriodoEmissao()
	{
		if (editPeriodoEmissao == null)
		{
			editPeriodoEmissao = new UnicoPeriodoComponente();
			editPeriodoEmissao.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodoEmissao.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodoEmissao;
	}

	/**
	 * Reference period, shown on the main form; it starts empty, so both of its dates may be null.
	 */
	private UnicoPeriodoComponente getEditPeriodoReferencia()
	{
		if (editPeriodoReferencia == null)
		{
			editPeriodoReferencia = new UnicoPeriodoComponente();
		}
		return editPeriodoReferencia;
	}

	protected UnicoPeriodoComponente getEditPeriodoVencimento()
	{
		if (editPeriodoVencimento == null)
		{
			editPeriodoVencimento = new UnicoPeriodoComponente();
		}
		return editPeriodoVencimento;
	}

	protected UnicoPeriodoComponente getEditPeriodoPagamento()
	{
		if (editPeriodoPagamento == null)
		{
			editPeriodoPagamento = new UnicoPeriodoComponente();
		}
		return editPeriodoPagamento;
	}

	protected UnicoPeriodoComponente getEditPeriodoBaixa()
	{
		if (editPeriodoBaixa == null)
		{
			editPeriodoBaixa = new UnicoPeriodoComponente();
		}
		return editPeriodoBaixa;
	}

	/**
	 * Document-type combo; its items come from the loader registered in the constructor, not from
	 * a business-rule object.
	 */
	private UnicoAutoCompletionComboBox getComboTipoDocumento()
	{
		if (comboTipoDocumento == null)
		{
			comboTipoDocumento = new UnicoAutoCompletionComboBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), null);
		}
		return comboTipoDocumento;
	}

	/**
	 * Route combo backed by RotaCommonRN; executar resolves the selected id to a Rota through the
	 * same class.
	 */
	private UnicoAutoCompletionComboBox getComboRota()
	{
		if (comboRota == null)
		{
			comboRota = new UnicoAutoCompletionComboBox(ProcessoManager.IIiiIiiiiIIii(""), 1341);
			comboRota.setRegraNegocio(RotaCommonRN.getInstance());
		}
		return comboRota;
	}

	/**
	 * Charge-type combo backed by TipoCobrancaRN; executar reads its selected id.
	 */
	private UnicoAutoCompletionComboBox getComboTipoCobranca()
	{
		if (comboTipoCobranca == null)
		{
			comboTipoCobranca = new UnicoAutoCompletionComboBox("", null);
			comboTipoCobranca.setRegraNegocio(TipoCobrancaRN.getInstance());
		}
		return comboTipoCobranca;
	}

	/**
	 * Entity prompt whose entity type is fixed when it is first created.
	 */
	protected UnicoPromptTextFieldEntidade getTxtEntidade()
	{
		if (txtEntidade == null)
		{
			txtEntidade = new UnicoPromptTextFieldEntidade(tipoEntidade != null ? tipoEntidade : TipoEntidade.TODOS);
		}
		return txtEntidade;
	}

	/**
	 * Seller prompt restricted to representative entities.
	 */
	protected UnicoPromptTextFieldEntidade getTxtVendedor()
	{
		if (txtVendedor == null)
		{
			txtVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE);
		}
		return txtVendedor;
	}

	/**
	 * Holder prompt; executar passes its entity to the report.
	 */
	protected UnicoPromptTextFieldEntidade getTxtPortador()
	{
		if (txtPortador == null)
		{
			txtPortador = new UnicoPromptTextFieldEntidade(TipoEntidade.PORTADOR);
		}
		return txtPortador;
	}

	protected UnicoPromptTextFieldBanco getTxtBanco()
	{
		if (txtBanco == null)
		{
			txtBanco = new UnicoPromptTextFieldBanco();
		}
		return txtBanco;
	}

	/**
	 * Chart-of-accounts picker; executar expands the chosen account into its child hierarchies.
	 */
	protected UnicoPlanoContasComponente getComboPlanoContabil()
	{
		if (comboPlanoContabil == null)
		{
			comboPlanoContabil = new UnicoPlanoContasComponente();
			comboPlanoContabil.setDica(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			// Lets the user pick accounts at any level, not only leaf accounts, so a parent
			// account can be chosen and expanded to its children.
			comboPlanoContabil.setSelecionaApenasUltimoNivel(false);
		}
		return comboPlanoContabil;
	}

	protected UnicoTextField getTxtDocumento()
	{
		if (txtDocumento == null)
		{
			txtDocumento = new UnicoTextField(30, ProcessoManager.IIiiIiiiiIIii(""));
		}
		return txtDocumento;
	}

	protected UnicoTextField getTxtObservacao()
	{
		if (txtObservacao == null)
		{
			txtObservacao = new UnicoTextField(60, SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return txtObservacao;
	}

	/**
	 * Fiscal document model filter; executar reads it through getValorString.
	 */
	private UnicoTextField getTxtModeloDocFiscal()
	{
		if (txtModeloDocFiscal == null)
		{
			txtModeloDocFiscal = new UnicoTextField(20, ProcessoManager.IIiiIiiiiIIii(""));
			txtModeloDocFiscal.setComportamentoDigitacao(2);
		}
		return txtModeloDocFiscal;
	}

	protected UnicoTextField getTxtAgencia()
	{
		if (txtAgencia == null)
		{
			txtAgencia = new UnicoTextField(10, SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return txtAgencia;
	}

	protected UnicoTextField getTxtContaBanco()
	{
		if (txtContaBanco == null)
		{
			txtContaBanco = new UnicoTextField(10, ProcessoManager.IIiiIiiiiIIii(""));
		}
		return txtContaBanco;
	}

	protected UnicoTextField getTxtCnpjCpfEmitente()
	{
		if (txtCnpjCpfEmitente == null)
		{
			txtCnpjCpfEmitente = new UnicoTextField(20, SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return txtCnpjCpfEmitente;
	}

	protected UnicoTextField getTxtNomeEmitente()
	{
		if (txtNomeEmitente == null)
		{
			txtNomeEmitente = new UnicoTextField(60, ProcessoManager.IIiiIiiiiIIii(""));
		}
		return txtNomeEmitente;
	}

	/**
	 * Status radio for open documents; executar sends its selected state as the aberto flag.
	 */
	private UnicoRadioButton getRadioAberto()
	{
		if (radioAberto == null)
		{
			radioAberto = new UnicoRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radioAberto.setText(ProcessoManager.IIiiIiiiiIIii(""));
		}
		return radioAberto;
	}

	private UnicoRadioButton getRadioQuitado()
	{
		if (radioQuitado == null)
		{
			radioQuitado = new UnicoRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radioQuitado.setText(ProcessoManager.IIiiIiiiiIIii(""));
		}
		return radioQuitado;
	}

	/**
	 * Status radio for all documents; it starts selected, so both aberto and quitado are false
	 * until the user picks another status.
	 */
	private UnicoRadioButton getRadioTodos()
	{
		if (radioTodos == null)
		{
			radioTodos = new UnicoRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radioTodos.setSelected(true);
			radioTodos.setText(ProcessoManager.IIiiIiiiiIIii(""));
		}
		return radioTodos;
	}

	/**
	 * Lower bound of document value; executar sends it as a BigDecimal, null when empty.
	 */
	protected UnicoNumberField getTxtValorInicial()
	{
		if (txtValorInicial == null)
		{
			txtValorInicial = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return txtValorInicial;
	}

	protected UnicoNumberField getTxtValorFinal()
	{
		if (txtValorFinal == null)
		{
			txtValorFinal = new UnicoNumberField("", ProcessoManager.IIiiIiiiiIIii(""));
		}
		return txtValorFinal;
	}

	protected UnicoNumberField getTxtPagoInicial()
	{
		if (txtPagoInicial == null)
		{
			txtPagoInicial = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return txtPagoInicial;
	}

	protected UnicoNumberField getTxtPagoFinal()
	{
		if (txtPagoFinal == null)
		{
			txtPagoFinal = new UnicoNumberField("", ProcessoManager.IIiiIiiiiIIii(""));
		}
		return txtPagoFinal;
	}

	protected UnicoNumberField getTxtSaldoInicial()
	{
		if (txtSaldoInicial == null)
		{
			txtSaldoInicial = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return txtSaldoInicial;
	}

	protected UnicoNumberField getTxtSaldoFinal()
	{
		if (txtSaldoFinal == null)
		{
			txtSaldoFinal = new UnicoNumberField("", ProcessoManager.IIiiIiiiiIIii(""));
		}
		return txtSaldoFinal;
	}

	/**
	 * Radio for no grouping, selected by default; the grouping group keeps the report-type combo
	 * disabled while it is chosen.
	 */
	final UnicoRadioButton getRadSemAgrupamento()
	{
		if (radSemAgrupamento == null)
		{
			radSemAgrupamento = new UnicoRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radSemAgrupamento.setSelected(true);
			radSemAgrupamento.setText(ProcessoManager.IIiiIiiiiIIii(""));
			// getAgrupamentoRadioGroup adds each grouping radio under its name, so setName must
			// run before the radio is added there.
			radSemAgrupamento.setName(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return radSemAgrupamento;
	}

	/**
	 * Issue-date grouping; like the other grouping radios it sets text and name, and the name
	 * becomes its key in the group.
	 */
	private UnicoRadioButton getRadEmissao()
	{
		if (radEmissao == null)
		{
			radEmissao = new UnicoRadioButton(ProcessoManager.IIiiIiiiiIIii(""));
			radEmissao.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radEmissao.setName(ProcessoManager.IIiiIiiiiIIii(""));
		}
		return radEmissao;
	}

	private UnicoRadioButton getRadDataPagamento()
	{
		if (radDataPagamento == null)
		{
			radDataPagamento = new UnicoRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radDataPagamento.setText(ProcessoManager.IIiiIiiiiIIii(""));
			radDataPagamento.setName(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return radDataPagamento;
	}

	private UnicoRadioButton getRadVencimento()
	{
		if (radVencimento == null)
		{
			radVencimento = new UnicoRadioButton(ProcessoManager.IIiiIiiiiIIii(""));
			radVencimento.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radVencimento.setName(ProcessoManager.IIiiIiiiiIIii(""));
		}
		return radVencimento;
	}

	final UnicoRadioButton getRadEntidade()
	{
		if (radEntidade == null)
		{
			radEntidade = new UnicoRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radEntidade.setText(ProcessoManager.IIiiIiiiiIIii(""));
			radEntidade.setName(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return radEntidade;
	}

	private UnicoRadioButton getRadVendedor()
	{
		if (radVendedor == null)
		{
			radVendedor = new UnicoRadioButton(ProcessoManager.IIiiIiiiiIIii(""));
			radVendedor.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radVendedor.setName(ProcessoManager.IIiiIiiiiIIii(""));
		}
		return radVendedor;
	}

	private UnicoRadioButton getRadfilial()
	{
		if (radFilial == null)
		{
			radFilial = new UnicoRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radFilial.setText(ProcessoManager.IIiiIiiiiIIii(""));
			radFilial.setName(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return radFilial;
	}

	private UnicoRadioButton getRadTipoDocumento()
	{
		if (radTipoDocumento == null)
		{
			radTipoDocumento = new UnicoRadioButton(ProcessoManager.IIiiIiiiiIIii(""));
			radTipoDocumento.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radTipoDocumento.setName(ProcessoManager.IIiiIiiiiIIii(""));
		}
		return radTipoDocumento;
	}

	private UnicoRadioButton getRadPlanoContas()
	{
		if (radPlanoContas == null)
		{
			radPlanoContas = new UnicoRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radPlanoContas.setText(ProcessoManager.IIiiIiiiiIIii(""));
			radPlanoContas.setName(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return radPlanoContas;
	}

	private UnicoRadioButton getRadModeloDocFiscal()
	{
		if (radModeloDocFiscal == null)
		{
			radModeloDocFiscal = new UnicoRadioButton(ProcessoManager.IIiiIiiiiIIii(""));
			radModeloDocFiscal.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radModeloDocFiscal.setName(ProcessoManager.IIiiIiiiiIIii(""));
		}
		return radModeloDocFiscal;
	}

	private UnicoRadioButton getRadRota()
	{
		if (radRota == null)
		{
			radRota = new UnicoRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			radRota.setText(ProcessoManager.IIiiIiiiiIIii(""));
			radRota.setName(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return radRota;
	}

	/**
	 * Groups open, settled and all into one exclusive choice, each added with a line break.
	 */
	protected UnicoButtonGroup getStatusRadioGroup()
	{
		if (statusRadioGroup == null)
		{
			statusRadioGroup = new UnicoButtonGroup();
			statusRadioGroup.addRadioButton(ProcessoManager.IIiiIiiiiIIii(""), getRadioAberto(), 15, true);
			statusRadioGroup.addRadioButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), getRadioQuitado(), 15, true);
			statusRadioGroup.addRadioButton(ProcessoManager.IIiiIiiiiIIii(""), getRadioTodos(), 15, true);
		}
		return statusRadioGroup;
	}

	/**
	 * Grouping radio group whose selection handler keeps the report-type combo and the entity-only
	 * checkboxes consistent with the chosen grouping.
	 */
	private UnicoButtonGroup getAgrupamentoRadioGroup()
	{
		if (agrupamentoRadioGroup == null)
		{
			// Anonymous subclass so that every selection change, not only the first, runs the
			// dependent-widget rules below after the base handling.
			agrupamentoRadioGroup = new UnicoButtonGroup(SenhaMagicaDialog.IIiiIiiiiIIii(""))
			{
				public static final long serialVersionUID = -7238679882497476899L;

				@Override
				protected void selecionaRadio(UnicoRadioButton radio) {
					super.selecionaRadio(radio);
					// Any real grouping forces the analytic report type; with no grouping the
					// value is left as it was.
					if ( radio != getRadSemAgrupamento())
					{
						getComboTipoRelatorio().setValor(TipoRelatorio.ANALITICO);
					}
					// The report type can be changed only while some grouping is selected.
					getComboTipoRelatorio().setEnabled(radio != getRadSemAgrupamento() );

					// The three extra-detail checkboxes are enabled only for entity grouping.
					getChkIncluirProximasContas().setEnabled(radio == getRadEntidade());
					getChkIncluirContasAnteriores().setEnabled(radio == getRadEntidade());
					getChkIncluirEndereco().setEnabled(radio == getRadEntidade());

					// Clearing disabled checkboxes makes executar never send true for an option
					// the current grouping cannot use.
					if ( !getChkIncluirProximasContas().isEnabled() )
					{
						getChkIncluirProximasContas().setSelected(false);
					}
					if ( !getChkIncluirContasAnteriores().isEnabled() )
					{
						getChkIncluirContasAnteriores().setSelected(false);
					}
					if ( !getChkIncluirEndereco().isEnabled() )
					{
						getChkIncluirEndereco().setSelected(false);
					}
				}

			};
			// quebra a linha a cada tres opcoes
			int i = 0;
			// Counter example: with eight options, rows hold options 1 to 3, then 4 to 6, and the
			// last row holds 7 and 8.
			for (UnicoRadioButton radio : getOpcoesAgupamento())
			{
				i++;
				boolean quebraLinha = false;
				// Only every third option carries the break flag; the counter resets so the next
				// row starts counting again.
				if (i == 3)
				{
					i = 0;
					quebraLinha = true;
				}
				// The radio's name set in its getter is used as its key in the group.
				agrupamentoRadioGroup.addRadioButton(radio.getName(), radio, 25, quebraLinha);
			}

		}
		return agrupamentoRadioGroup;
	}

	/**
	 * Checkbox for the client name option; it starts selected, and executar sends its state as
	 * otimizarNomeCliente.
	 */
	private UnicoCheckBox getCheckOtimizarNomeCliente()
	{
		if (checkOtimizarNomeCliente == null)
		{
			checkOtimizarNomeCliente = new UnicoCheckBox(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
			checkOtimizarNomeCliente.setSelected(true);
		}
		return checkOtimizarNomeCliente;
	}

	/**
	 * Sets the entity type, entity label and integration side from the concrete class, then builds
	 * a new main form with branch, periods, retroactive date, grouping, report type and detail
	 * checkboxes, with the collapsible extra-filter pane underneath.
	 */
	@Override
	public UnicoFormPanel<?> getFormPanelParametros()
	{
		// The two receivable report classes get client entities and the receivable side; every
		// other subclass gets supplier entities and the payable side.
		if (this instanceof PosicaoChequesReceberRelatorio || this instanceof PosicaoContasReceberRelatorio)
		{
			tipoEntidade = TipoEntidade.CLIENTE;
			labelEntidade = "";
			tipoIntegracao = TipoIntegracaoFinanceiro.RECEBER;
		}
		else
		{
			tipoEntidade = TipoEntidade.FORNECEDOR;
			labelEntidade = "";
			tipoIntegracao = TipoIntegracaoFinanceiro.PAGAR;
		}
		// Applies the label chosen above to the entity grouping radio, which was created earlier
		// with a generic text.
		getRadEntidade().setText(labelEntidade);

		// This one feature flag controls both the layout here and the retroactive value executar
		// computes.
		boolean isFuncionalidadeManipularDataRetroativa = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO);

		UnicoFormPanel<?> panel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm(ProcessoManager.IIiiIiiiiIIii(""));
		form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getEditPeriodoEmissao(), 50, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getEditPeriodoReferencia(), 50, true);
		// With the feature on, the date field keeps its row open so the column combo sits beside
		// it; with it off, the date ends its own row.
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboDataRetroativa(), 15, !isFuncionalidadeManipularDataRetroativa);
		if (isFuncionalidadeManipularDataRetroativa)
		{
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboColunaRetroativoPor(), 35, true);
		}
		// The grouping group is given 700 as its width value so it can lay out its radios three to
		// a row.
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), "", getAgrupamentoRadioGroup(), 700, true);
		form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComboTipoRelatorio(), 50, true);

		// The previous-accounts checkbox is shown only where UnicoSistema.isGnioOrPlus holds;
		// elsewhere it stays unselected because it is cleared whenever it is disabled.
		if (UnicoSistema.isGnioOrPlus())
		{
			form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getChkIncluirContasAnteriores(), 25, true);
		}
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), "", getChkIncluirProximasContas(), 25, true);
		form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getChkIncluirEndereco(), 25, true);

		// getPaneFiltros returns the pane built once in the constructor, so repeated calls to this
		// method reuse the same filter widgets.
		panel.add(ProcessoManager.IIiiIiiiiIIii(""), form, true);
		panel.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), getPaneFiltros(), true);

		return panel;
	}
	
	/**
	 * Substituted-documents checkbox; it starts unselected and is read by executar even where it
	 * is not shown.
	 */
	private UnicoCheckBox getCheckMostrarDocumentosSubstituidos() {
		if ( checkMostrarDocumentosSubstituidos == null ) {
			checkMostrarDocumentosSubstituidos = new UnicoCheckBox(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return checkMostrarDocumentosSubstituidos;
	}
	
	/**
	 * Reads every widget, derives a few values and passes them all to the report generator in a
	 * fixed order of parameters; checked errors surface as UnicoMensagemUsuarioException.
	 */
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException
	{
		LocalDate dataRetroativa = getComboDataRetroativa().getLocalDate();

		String dataRetroativaPor = ProcessoManager.IIiiIiiiiIIii("");
		// The alternate value is used only when the feature is active and the second combo entry
		// is chosen; in every other case the first value is kept.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO) && getComboColunaRetroativoPor().getSelectedIndex() == 1)
		{
			dataRetroativaPor = SenhaMagicaDialog.IIiiIiiiiIIii("");
		}
		List listaFiliais = getCbxFilial().getFiliais();
		String modeloDocFiscal = getTxtModeloDocFiscal().getValorString();
		LocalDate periodoEmissaoInicial = getEditPeriodoEmissao().getDataInicial();
		LocalDate periodoEmissaoFinal = getEditPeriodoEmissao().getDataFinal();
		LocalDate periodoReferenciaInicial = getEditPeriodoReferencia().getDataInicial();
		LocalDate periodoReferenciaFinal = getEditPeriodoReferencia().getDataFinal();
		LocalDate periodoVencimentoInicial = getEditPeriodoVencimento().getDataInicial();
		LocalDate periodoVencimentoFinal = getEditPeriodoVencimento().getDataFinal();
		LocalDate periodoPagamentoInicial = getEditPeriodoPagamento().getDataInicial();
		LocalDate periodoPagamentoFinal = getEditPeriodoPagamento().getDataFinal();
		LocalDate periodoBaixaInicial = getEditPeriodoBaixa().getDataInicial();
		LocalDate periodoBaixaFinal = getEditPeriodoBaixa().getDataFinal();

		// The write-off bounds are widened to whole days: the start date at 00:00 and the end date
		// at 23:59, so a single chosen day covers midnight through 23:59. Null dates stay null.
		LocalDateTime periodoBaixaInicialHora = null;
		if (periodoBaixaInicial != null)
		{
			periodoBaixaInicialHora = DataHoraFactory.of(periodoBaixaInicial.getYear(), periodoBaixaInicial.getMonthValue(), periodoBaixaInicial.getDayOfMonth(), 0, 0);
		}
		LocalDateTime periodoBaixaFinalHora = null;
		if (periodoBaixaFinal != null)
		{
			periodoBaixaFinalHora = DataHoraFactory.of(periodoBaixaFinal.getYear(), periodoBaixaFinal.getMonthValue(), periodoBaixaFinal.getDayOfMonth(), 23, 59);
		}
		Entidade entidade = getTxtEntidade().getValor();
		Entidade vendedor = getTxtVendedor().getValor();
		Long tipoDocumento = getComboTipoDocumento().getValorLong();
		Long contaCorrente = getComboTipoCobranca().getValorLong();
		Banco banco = getTxtBanco().getValor();

		// The chart-of-accounts id is null when nothing is selected, and then no hierarchy lookup
		// runs.
		Long idPlanoContas = getComboPlanoContabil().getValor();
		List hierarquiasPlanoContas = null;
		if ( idPlanoContas != null )
		{
			// The chosen account is expanded to its child hierarchies, so a parent account filters
			// by everything beneath it.
			hierarquiasPlanoContas = HierarquiaPlanoContasRN.getInstance().buscarHierarquiasFilhas(idPlanoContas);
		}

		String documento = getTxtDocumento().getValorString();
		String observacao = getTxtObservacao().getValorString();
		String agencia = getTxtAgencia().getValorString();
		String contaBanco = getTxtContaBanco().getText();
		String cnpjCpfEmitente = getTxtCnpjCpfEmitente().getText();
		String nomeEmitente = getTxtNomeEmitente().getText();
		BigDecimal valorMin = getTxtValorInicial().getValor();
		BigDecimal valorMax = getTxtValorFinal().getValor();
		BigDecimal saldoMin = getTxtSaldoInicial().getValor();
		BigDecimal saldoMax = getTxtSaldoFinal().getValor();
		BigDecimal pagoMin = getTxtPagoInicial().getValor();
		BigDecimal pagoMax = getTxtPagoFinal().getValor();
		// The status radios are mutually exclusive; when all is selected, both flags are false.
		boolean aberto = getRadioAberto().isSelected();
		boolean quitado = getRadioQuitado().isSelected();
		// Exactly one grouping flag is true, because the grouping radios belong to one button
		// group.
		boolean semAgrupamento = getRadSemAgrupamento().isSelected();
		boolean agrupadoEmissao = getRadEmissao().isSelected();
		boolean agrupadoDataPagamento = getRadDataPagamento().isSelected();
		boolean agrupadoVencimento = getRadVencimento().isSelected();
		boolean agrupadoEntidade = getRadEntidade().isSelected();
		boolean agrupadoRepresentante = getRadVendedor().isSelected();
		boolean agrupadoPlanoContas = getRadPlanoContas().isSelected();
		boolean agrupadoModeloDocFiscal = getRadModeloDocFiscal().isSelected();
		boolean agrupadoFilial = getRadfilial().isSelected();
		boolean agrupadoTipoDocFinanceiro = getRadTipoDocumento().isSelected();
		boolean incluirProximasContas = getChkIncluirProximasContas().isSelected();
		boolean incluirEndereco = getChkIncluirEndereco().isSelected();
		boolean incluirContasAnteriores = getChkIncluirContasAnteriores().isSelected();
		boolean mostraDocsSubstituidos = getCheckMostrarDocumentosSubstituidos().isSelected();
		boolean otimizarNomeCliente = getCheckOtimizarNomeCliente().isSelected();
		// The route is looked up by the combo's selected id even when the route filter is not
		// shown.
		Rota rota = RotaCommonRN.getInstance().buscarPorId(getComboRota().getValorLong());
		boolean agrupadoRota = getRadRota().isSelected();
		boolean imprimirObservacaoDocumento = getCheckImprimirObservacaoDocumento().isSelected();
		// The analytic flag comes from the combo's current value, which a non-empty grouping
		// forces to analytic.
		boolean isRelatorioAnalitico = TipoRelatorio.ANALITICO.equals(getComboTipoRelatorio().getValor());
		boolean calcularJurosMultaDocumentosVencidos = getcheckCalcularJurosMultaDocumentosVencidos().isSelected();
		// Sends only the id of the chosen entity list, or null when none is chosen.
		Long idListaEntidades = getTxtListaEntidades().getValor() != null ? getTxtListaEntidades().getValor().getId() : null;
		Entidade portador = getTxtPortador().getValor();
		
		// Bank account ids come from the checked items of the multi-select combo; with nothing
		// checked the list stays empty, not null.
		List<Long> listaIdsContaCorrente = new ArrayList<>();
		Object[] obj;
		// getSelectedObjects may return null, which is treated like an empty selection.
		if ( ( obj = getComboContaCorrente().getSelectedObjects() ) != null )
		{
			for (Object object : obj)
			{
				// Each selected item must be an ItemComboBox whose id is a Long; any other type
				// fails with ClassCastException.
				ItemComboBox item = (ItemComboBox) object;
				listaIdsContaCorrente.add((Long) item.getId());
			}
		}
		
		// A new generator is created on each run; its parameters are positional, so any reordering
		// here must match getRelatorio exactly.
		return new PosicaoFinanceiroRelatorio().getRelatorio(getTipoDocumentoRelatorio(), getSaidaRelatorio(), getTituloRelatorio(), dataRetroativa,dataRetroativaPor,
				listaFiliais, getTiposDocumentoFinanceiro(), modeloDocFiscal, periodoEmissaoInicial, periodoEmissaoFinal, periodoReferenciaInicial,
				periodoReferenciaFinal, periodoVencimentoInicial, periodoVencimentoFinal, periodoPagamentoInicial, periodoPagamentoFinal, periodoBaixaInicialHora,
				periodoBaixaFinalHora, idPlanoContas, entidade, vendedor, tipoDocumento, contaCorrente, banco, hierarquiasPlanoContas, documento, observacao, agencia,
				contaBanco, cnpjCpfEmitente, nomeEmitente, valorMin, valorMax, saldoMin, saldoMax, pagoMin, pagoMax, aberto, quitado, semAgrupamento,
				agrupadoEmissao, agrupadoVencimento, agrupadoEntidade, agrupadoRepresentante, agrupadoModeloDocFiscal, incluirProximasContas, incluirEndereco,
				incluirContasAnteriores, mostraDocsSubstituidos, otimizarNomeCliente, agrupadoRota, rota, imprimirObservacaoDocumento, isRelatorioAnalitico, 
				listaIdsContaCorrente, calcularJurosMultaDocumentosVencidos, agrupadoPlanoContas, agrupadoDataPagamento, agrupadoFilial, agrupadoTipoDocFinanceiro,
				idListaEntidades, portador);
	}

	/**
	 * Builds the grouping options once, in display order, with optional entries depending on
	 * entity type, the expedition module and the Enterprise license.
	 */
	private List<UnicoRadioButton> getOpcoesAgupamento()
	{
		if (opcoesAgupamento == null)
		{
			// The 5 is only the starting capacity; the list grows to fit up to eleven options.
			opcoesAgupamento = new ArrayList<>(5);
			opcoesAgupamento.add(getRadSemAgrupamento());
			opcoesAgupamento.add(getRadEntidade());
			// Seller grouping exists only for client reports, matching the seller filter row.
			if (TipoEntidade.CLIENTE.equals(tipoEntidade))
			{
				opcoesAgupamento.add(getRadVendedor());
			}
			opcoesAgupamento.add(getRadEmissao());
			opcoesAgupamento.add(getRadVencimento());
			opcoesAgupamento.add(getRadModeloDocFiscal());

			// Route grouping requires the same conditions as the route filter: a client report and
			// the expedition module.
			if (TipoEntidade.CLIENTE.equals(tipoEntidade) && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO))
			{
				opcoesAgupamento.add(getRadRota());
			}

			opcoesAgupamento.add(getRadPlanoContas());
			opcoesAgupamento.add(getRadDataPagamento());
			opcoesAgupamento.add(getRadTipoDocumento());
			// Branch grouping is offered only under the Enterprise license, which is also the
			// license that starts with focus on the branch chooser.
			if (LicencaManager.getInstance().isEnterprise())
			{
				opcoesAgupamento.add(getRadfilial());
			}
		}
		return opcoesAgupamento;
	}

	/**
	 * Checkbox for printing document observations; the report-type combo enables it only while the
	 * analytic type is selected.
	 */
	private UnicoCheckBox getCheckImprimirObservacaoDocumento()
	{
		if (checkImprimirObservacaoDocumento == null)
		{
			checkImprimirObservacaoDocumento = new UnicoCheckBox(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return checkImprimirObservacaoDocumento;
	}

	/**
	 * Interest and fine checkbox; it starts selected, and executar reads it even when the filter
	 * panel did not add it.
	 */
	private UnicoCheckBox getcheckCalcularJurosMultaDocumentosVencidos()
	{
		if (checkCalcularJurosMultaDocumentosVencidos == null)
		{
			checkCalcularJurosMultaDocumentosVencidos = new UnicoCheckBox(ProcessoManager.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
			checkCalcularJurosMultaDocumentosVencidos.setSelected(true);

		}
		return checkCalcularJurosMultaDocumentosVencidos;
	}

	/**
	 * Report-type combo listing every TipoRelatorio constant; it starts disabled because the
	 * default grouping is none.
	 */
	final UnicoEnumComboBox<TipoRelatorio> getComboTipoRelatorio()
	{
		if (comboTipoRelatorio == null)
		{
			comboTipoRelatorio = new UnicoEnumComboBox<>(TipoRelatorio.class, ProcessoManager.IIiiIiiiiIIii(""));
			comboTipoRelatorio.setEnabled(false);
			// Each item change recomputes whether the observation checkbox may be used: only the
			// analytic type enables it.
			comboTipoRelatorio.addItemListener(event ->
			{
				getCheckImprimirObservacaoDocumento().setEnabled(TipoRelatorio.ANALITICO.equals(comboTipoRelatorio.getValor()));
			});
		}
		return comboTipoRelatorio;
	}
	
	/**
	 * Multi-select bank account combo backed by ContaCorrenteRN; executar collects the ids of its
	 * checked items.
	 */
	private UnicoCheckBoxListComboBox<ContaCorrente> getComboContaCorrente()
	{
		if (comboContaCorrente == null)
		{
			comboContaCorrente = new UnicoCheckBoxListComboBox<>(SenhaMagicaDialog.IIiiIiiiiIIii(""), 405);
			comboContaCorrente.setRegraNegocio(ContaCorrenteRN.getInstance());
		}
		return comboContaCorrente;
	}

	/**
	 * Entity-list prompt; executar sends the id of its selected value, or null when nothing is
	 * selected.
	 */
	private UnicoPromptTextFieldListaEntidades getTxtListaEntidades() {
		if (txtListaEntidades == null) {
			txtListaEntidades = new UnicoPromptTextFieldListaEntidades();
		}
		return txtListaEntidades;
	}

}
