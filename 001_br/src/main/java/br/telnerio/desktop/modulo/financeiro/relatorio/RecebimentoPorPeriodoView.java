/*
 * Builds the parameter screen for a report of receipts over a period and, on execution, reads
 * every field into a single RecebimentoPorPeriodoRelatorio.getRelatorio call whose Remessa it
 * returns. getFormPanelParametros lays out two forms: one for document and party filters, one for
 * settlement (baixa) filters and output options. Each component is created lazily by its getter,
 * so code must go through the getter and not the field. The grouping radios and the report-type
 * combo are coupled: any grouping other than the client radio forces ANALITICO and locks the
 * combo, and SINTETICO clears and locks three print checkboxes. executar validates the period and
 * fiscal number before reading any value.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.relatorio.RecebimentoPorPeriodoRelatorio;
import br.telnerio.commons.modulo.financeiro.relatorio.TipoOperacaoRecebimentoPeriodo;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the two JanelaRelatorio2 hooks it overrides: the parameter panel and the report
 * execution that returns a Remessa.
 */
public class RecebimentoPorPeriodoView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 39004930215653069L;

	/**
	 * Componente para o usuario selecionar uma filial, ou mais de uma.
	 */
	private UnicoEscolhaEmpresaFilial comboFilial;
	/**
	 * Componente para o usuario informar o periodo das baixas.
	 */
	private UnicoPeriodoComponente editPeriodoBaixa;
	/**
	 * Entity picker restricted to TipoEntidade.CLIENTE; its getValor() becomes the client filter
	 * in executar.
	 */
	private UnicoPromptTextFieldEntidade editCliente;
	/**
	 * Entity picker restricted to TipoEntidade.REPRESENTANTE; executar reads it inline as the
	 * vendor argument of the report.
	 */
	private UnicoPromptTextFieldEntidade editVendedor;
	/**
	 * Holds the three grouping radios; executar walks its components to build the grouping name
	 * sent to the report.
	 */
	private UnicoButtonGroup agrupamentoRadioGroup;
	private UnicoRadioButton radModeloDocFiscal;
	private UnicoRadioButton radSemAgrupamento;
	private UnicoRadioButton radCliente;
	/**
	 * Operation filter backed by the TipoOperacaoRecebimentoPeriodo enum; its current value is the
	 * last report argument.
	 */
	private UnicoEnumButtonGroup<TipoOperacaoRecebimentoPeriodo> operacoesRadioGroup;
	private UnicoAutoCompletionComboBox comboTipoDocumento;
	private UnicoCheckBox checkImprimirMeios;
	private UnicoTextField txtDocumentoFinanceiro;
	private UnicoTextField txtDocumentoFiscal;
	private UnicoTextField txtModeloDocFiscal;
	private UnicoCheckBox checkAgruparDocumentos;
	private UnicoCheckBox checkNomeUsuarioMovimento;
	/**
	 * Multi-select of current accounts; executar turns the checked items into a list of Long ids.
	 */
	private UnicoCheckBoxListComboBox<ContaCorrente> comboContaCorrente;
	private UnicoAutoCompletionComboBox comboUsuario;

	/**
	 * Second, independent branch picker for the settlement side; executar passes its branches as
	 * filiaisBaixa, apart from those of comboFilial.
	 */
	private UnicoEscolhaEmpresaFilial comboFilialBaixa;
	/**
	 * Only the selected index of this combo reaches the report, not the item text.
	 */
	private UnicoComboBox comboTipoAutomatico;
	/**
	 * Package-private, unlike the other fields; it starts disabled and is unlocked only by the
	 * grouping group.
	 */
	UnicoEnumComboBox<TipoRelatorio> comboTipoRelatorio;

	public RecebimentoPorPeriodoView() {
		super(null, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), true);
	}

	/**
	 * Preenche o form parametros para o usuario trabalhar.
	 */
	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		// Top-level panel that receives the two forms built below, in the order they are added.
		UnicoFormPanel unicoFormPrincipal = new UnicoFormPanel<>();

		// First form: branch, document filters, client, vendor and operation type.
		UnicoForm formComponente = new UnicoForm(ExceptionHandler.IIiiIiiiiIIii(""));
		formComponente.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), null, getComboFilial(), 0, true);
		formComponente.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getComboTipoDocumento(), 36, true);
		formComponente.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtDocumentoFiscal(), 20, false);
		formComponente.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtModeloDocFiscal(), 20, true);
		formComponente.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtDocumentoFinanceiro(), 20, true);

		// The client field and its getTextDisplay() are added as two separate components, so the
		// code entry and its display text each get their own slot; the vendor below follows the
		// same pattern.
		formComponente.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getEditCliente(), 18, false);
		formComponente.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), null, getEditCliente().getTextDisplay(), 40, true);
		formComponente.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getEditVendedor(), 18, false);
		formComponente.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getEditVendedor().getTextDisplay(), 40, true);

		formComponente.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), "", getOperacoesRadioGroup(), 25, true, true);

		// Second form: settlement branch, user, period, accounts, print options, the
		// automatic-type combo, grouping and report type.
		UnicoForm formEmissao = new UnicoForm(ExceptionHandler.IIiiIiiiiIIii(""));
		formEmissao.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), null, getComboFilialBaixa(), 0, true);
		formEmissao.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getComboUsuario(), 50, true);
		formEmissao.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getEditPeriodoBaixa(), 50, true);
		formEmissao.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getComboContaCorrente(), 50, true);
		formEmissao.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getCheckImprimirMeios(), 40, true);
		formEmissao.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), "", getCheckAgruparDocumentos(), 40, true);
		formEmissao.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getCheckNomeUsuarioMovimento(), 40, true);
		formEmissao.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getComboTipoAutomatico(), 50, true);
		formEmissao.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), "", getAgrupamentoRadioGroup(), 25, true, true);
		formEmissao.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getComboTipoRelatorio(), 50, true);

		// The document form is added before the settlement form, which sets their order on the
		// panel.
		unicoFormPrincipal.add(ExceptionHandler.IIiiIiiiiIIii(""), formComponente, true);
		unicoFormPrincipal.add(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), formEmissao, true);

		return unicoFormPrincipal;
	}

	public UnicoAutoCompletionComboBox getComboUsuario() {
		if (comboUsuario == null) {
			// Items come from UsuarioRN; executar reads the selected entry with getValorLong and
			// sends it as the usuario argument.
			comboUsuario = new UnicoAutoCompletionComboBox(ExceptionHandler.IIiiIiiiiIIii(""), 21);
			comboUsuario.setRegraNegocio(UsuarioRN.getInstance());
		}
		return comboUsuario;
	}

	public UnicoComboBox getComboTipoAutomatico() {
		if (comboTipoAutomatico == null) {
			comboTipoAutomatico = new UnicoComboBox(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
			// Three fixed items; since executar sends only getSelectedIndex(), reordering or
			// inserting an addItem call changes the meaning of the value (0, 1 or 2) the report
			// receives.
			comboTipoAutomatico.addItem(ExceptionHandler.IIiiIiiiiIIii(""));
			comboTipoAutomatico.addItem(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
			comboTipoAutomatico.addItem(ExceptionHandler.IIiiIiiiiIIii(""));
		}
		return comboTipoAutomatico;
	}

	public UnicoEnumComboBox<TipoRelatorio> getComboTipoRelatorio() {
		if (comboTipoRelatorio == null) {
			comboTipoRelatorio = new UnicoEnumComboBox<>(TipoRelatorio.class, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
			// Reacts only to SELECTED events, so the DESELECTED event that Swing also fires on
			// each change is ignored.
			comboTipoRelatorio.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent evento) {
					if (evento.getStateChange() == ItemEvent.SELECTED) {
						// SINTETICO unticks and locks the three detail checkboxes; any other value
						// unlocks them but leaves them unticked, so earlier choices are not
						// restored.
						if (comboTipoRelatorio.getValor().equals(TipoRelatorio.SINTETICO)) {
							getCheckImprimirMeios().setSelected(false);
							getCheckImprimirMeios().setEnabled(false);
							getCheckAgruparDocumentos().setSelected(false);
							getCheckAgruparDocumentos().setEnabled(false);
							getCheckNomeUsuarioMovimento().setSelected(false);
							getCheckNomeUsuarioMovimento().setEnabled(false);
						} else {
							getCheckImprimirMeios().setEnabled(true);
							getCheckAgruparDocumentos().setEnabled(true);
							getCheckNomeUsuarioMovimento().setEnabled(true);
						}
					}
				}
			});
			// Starts locked; only selecionaRadio in getAgrupamentoRadioGroup enables it, and only
			// while the client radio is chosen.
			comboTipoRelatorio.setEnabled(false);
		}
		return comboTipoRelatorio;
	}

	/**
	 * Branch picker for the document filters; a separate instance from getComboFilialBaixa, so the
	 * two selections never affect each other.
	 */
	public UnicoEscolhaEmpresaFilial getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoEscolhaEmpresaFilial();
		}
		return comboFilial;
	}

	public UnicoEscolhaEmpresaFilial getComboFilialBaixa() {
		if (comboFilialBaixa == null) {
			comboFilialBaixa = new UnicoEscolhaEmpresaFilial();
		}
		return comboFilialBaixa;
	}

	public UnicoPeriodoComponente getEditPeriodoBaixa() {
		if (editPeriodoBaixa == null) {
			// Defaults to the current month, from DataHoraFactory.getLocalDateInicioMes() to
			// getLocalDateFimMes().
			editPeriodoBaixa = new UnicoPeriodoComponente();
			editPeriodoBaixa.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodoBaixa.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodoBaixa;
	}

	public UnicoPromptTextFieldEntidade getEditCliente() {
		if (editCliente == null) {
			editCliente = new UnicoPromptTextFieldEntidade(TipoEntidade.CLIENTE);
		}
		return editCliente;
	}

	public UnicoPromptTextFieldEntidade getEditVendedor() {
		if (editVendedor == null) {
			editVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE);
		}
		return editVendedor;
	}

	public UnicoRadioButton getRadModeloDocFiscal() {
		if (radModeloDocFiscal == null) {
			radModeloDocFiscal = new UnicoRadioButton(ExceptionHandler.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
		}
		return radModeloDocFiscal;
	}

	public UnicoRadioButton getRadSemAgrupamento() {
		if (radSemAgrupamento == null) {
			radSemAgrupamento = new UnicoRadioButton(ExceptionHandler.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
			// No grouping is the initial choice, which matches the report-type combo starting
			// locked.
			radSemAgrupamento.setSelected(true);
		}
		return radSemAgrupamento;
	}

	public UnicoRadioButton getRadCliente() {
		if (radCliente == null) {
			radCliente = new UnicoRadioButton("", "");
		}
		return radCliente;
	}

	public UnicoButtonGroup getAgrupamentoRadioGroup() {
		if (agrupamentoRadioGroup == null) {
			// Overrides selecionaRadio so every grouping choice also updates the report-type combo
			// after the base selection runs.
			agrupamentoRadioGroup = new UnicoButtonGroup(ExceptionHandler.IIiiIiiiiIIii("")) {
				@Override
				protected void selecionaRadio(UnicoRadioButton button) {
					super.selecionaRadio(button);
					
					// Identity check works because getRadCliente() always returns the same lazily
					// built instance. Example: choosing the fiscal-model radio sets ANALITICO and
					// locks the combo; choosing the client radio keeps the current value and
					// unlocks it, so SINTETICO can only be chosen while grouping by client.
					if(button != getRadCliente()){
						getComboTipoRelatorio().setValor(TipoRelatorio.ANALITICO);
					}
					getComboTipoRelatorio().setEnabled(button == getRadCliente());
					
				}
			};

			// The same getter instances are registered here, which is what the identity check in
			// selecionaRadio and the isSelected reads in executar depend on.
			agrupamentoRadioGroup.addRadioButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getRadSemAgrupamento(), 25, false);
			agrupamentoRadioGroup.addRadioButton(ExceptionHandler.IIiiIiiiiIIii(""), getRadCliente(), 25, false);
			agrupamentoRadioGroup.addRadioButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getRadModeloDocFiscal(), 25, false);

		}
		return agrupamentoRadioGroup;
	}

	public UnicoEnumButtonGroup<TipoOperacaoRecebimentoPeriodo> getOperacoesRadioGroup() {
		if (operacoesRadioGroup == null) {
			operacoesRadioGroup = new UnicoEnumButtonGroup<>(ExceptionHandler.IIiiIiiiiIIii(""), TipoOperacaoRecebimentoPeriodo.class);
			// TODAS is set as default and applied at once, so the group never starts without a
			// value.
			operacoesRadioGroup.setValorDefault(TipoOperacaoRecebimentoPeriodo.TODAS);
			operacoesRadioGroup.aplicaValorDefault();
		}
		return operacoesRadioGroup;
	}

	public UnicoAutoCompletionComboBox getComboTipoDocumento() {
		if (comboTipoDocumento == null) {
			// Anonymous subclass so that setSelectedItem can veto some entries without changing
			// the rest of the combo.
			comboTipoDocumento = new UnicoAutoCompletionComboBox(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), null) {
				// Itens cujo texto comeca com este prefixo nao podem ser selecionados
				@Override
				public void setSelectedItem(Object value) {
					// A null value still reaches super, so the selection can be cleared; a vetoed
					// item returns silently and keeps the previous selection.
					if (value != null && value.toString().startsWith(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))) {
						return;
					}
					super.setSelectedItem(value);
				}
			};
			comboTipoDocumento.setRenderer(new ItemRender());
			// The loader rebuilds the whole list each time it runs: a null-id entry, six fixed
			// entries with negative ids, another null-id entry, then the receivable types from
			// TipoDocumentoFinanceiroRN for the current session.
			comboTipoDocumento.setCarregarComboboxListener(() -> {
				UnicoComboboxControler comboboxControler = new UnicoComboboxControler();
				comboboxControler.add(new ItemComboBox(null, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
				// The fixed entries carry negative ids (-1, -2, -3, -15, -14, -16); executar sends
				// whichever id is selected as tipoDocumento with no special handling, so changing
				// these numbers changes what the report receives.
				comboboxControler.add(new ItemComboBox(-1L, ExceptionHandler.IIiiIiiiiIIii("")));
				comboboxControler.add(new ItemComboBox(-2L, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));

				comboboxControler.add(new ItemComboBox(-3L, ExceptionHandler.IIiiIiiiiIIii("")));
				comboboxControler.add(new ItemComboBox(-15L, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));

				comboboxControler.add(new ItemComboBox(-14L, ExceptionHandler.IIiiIiiiiIIii("")));
				comboboxControler.add(new ItemComboBox(-16L, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));

				UnicoComboboxControler recebercomboboxControler = TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoReceber(Contexto.getInstance().getSessao());
				// This second null-id entry yields the same null from getValorLong as the first
				// one.
				comboboxControler.add(new ItemComboBox(null, ExceptionHandler.IIiiIiiiiIIii("")));
				// The loaded types are appended after the fixed entries, in the order the RN
				// returns them.
				recebercomboboxControler.getValores().forEach(comboboxControler::add);
				return comboboxControler;
			});
		}
		return comboTipoDocumento;
	}

	public UnicoTextField getTxtDocumentoFinanceiro() {
		if (txtDocumentoFinanceiro == null) {
			txtDocumentoFinanceiro = new UnicoTextField(30, ExceptionHandler.IIiiIiiiiIIii(""));
		}
		return txtDocumentoFinanceiro;
	}

	public UnicoTextField getTxtDocumentoFiscal() {
		if (txtDocumentoFiscal == null) {
			// The validator is inserted at position 0 of the field's list; it delegates to
			// validaDocumentoFiscal, and that method's UnicoMensagemUsuarioException comes out of
			// the lambda unchanged.
			txtDocumentoFiscal = new UnicoTextField(11, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
			txtDocumentoFiscal.insereValidador(0, (component, texto) -> {
				validaDocumentoFiscal(texto);
			});
		}
		return txtDocumentoFiscal;
	}
	

	/**
	 * Null or empty input is accepted; only a non-empty value must pass Util.verificaCodigoNota,
	 * otherwise a user message exception is thrown. executar calls it again, so the report never
	 * runs with a failing number even if the field validator has not fired.
	 */
	private void validaDocumentoFiscal(String num) throws UnicoMensagemUsuarioException {
		if (!Util.stringNullOrEmpty(num)) {
			if (!Util.verificaCodigoNota(num)) {
				throw new UnicoMensagemUsuarioException(ExceptionHandler.IIiiIiiiiIIii(""),
						FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
			}
		}
	}

	public UnicoTextField getTxtModeloDocFiscal() {
		if (txtModeloDocFiscal == null) {
			txtModeloDocFiscal = new UnicoTextField(20, ExceptionHandler.IIiiIiiiiIIii(""));
			txtModeloDocFiscal.setComportamentoDigitacao(2);
		}
		return txtModeloDocFiscal;
	}

	public UnicoCheckBox getCheckImprimirMeios() {
		if (checkImprimirMeios == null) {
			checkImprimirMeios = new UnicoCheckBox(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
		}
		return checkImprimirMeios;
	}

	public UnicoCheckBox getCheckAgruparDocumentos() {
		if (checkAgruparDocumentos == null) {
			checkAgruparDocumentos = new UnicoCheckBox(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
		}
		return checkAgruparDocumentos;
	}

	public UnicoCheckBox getCheckNomeUsuarioMovimento() {
		if (checkNomeUsuarioMovimento == null) {
			checkNomeUsuarioMovimento = new UnicoCheckBox(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
		}
		return checkNomeUsuarioMovimento;
	}

	public UnicoCheckBoxListComboBox<ContaCorrente> getComboContaCorrente() {
		if (comboContaCorrente == null) {
			// Entries come from ContaCorrenteRN; executar assumes each checked object is an
			// ItemComboBox with a Long id.
			comboContaCorrente = new UnicoCheckBoxListComboBox<>(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 405);
			comboContaCorrente.setRegraNegocio(ContaCorrenteRN.getInstance());
		}
		return comboContaCorrente;
	}

	/**
	 * Executa o relatorio.
	 */
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Period validation runs first; if it throws, nothing else is read and no report is built.
		getEditPeriodoBaixa().validaCampos();

		// Repeats the fiscal number check on the value that is about to be sent.
		validaDocumentoFiscal(getTxtDocumentoFiscal().getValorString());
		
		LocalDate dataIni = getEditPeriodoBaixa().getDataInicial();
		LocalDate dataFinal = getEditPeriodoBaixa().getDataFinal();

		Entidade cliente = getEditCliente().getValor();
		Long tipoDocumento = getComboTipoDocumento().getValorLong();
		String documentoFinanceiro = getTxtDocumentoFinanceiro().getValorString();
		String documentoFiscal = getTxtDocumentoFiscal().getValorString();
		String modeloDocumentoFiscal = getTxtModeloDocFiscal().getValorString();
		List<Filial> filiais = getComboFilial().getFiliais();
		List<Filial> filiaisBaixa = getComboFilialBaixa().getFiliais();
		// Index 0, 1 or 2 of the fixed items, or -1 if nothing is selected.
		int selectAutomaticaIndex = getComboTipoAutomatico().getSelectedIndex();
		Long usuario = getComboUsuario().getValorLong();
		// True only when ANALITICO is selected; SINTETICO or a null value gives false.
		boolean analitico = TipoRelatorio.ANALITICO.equals(getComboTipoRelatorio().getValor());
		// Grouping by client is read straight from its radio, apart from the grouping name built
		// below.
		boolean ordenaPorClientes = getRadCliente().isSelected();

		StringBuilder nomeAgrupamento = new StringBuilder();
		boolean ordenaModeloDocumento = getRadModeloDocFiscal().isSelected();

		// Collects the text of each selected radio among the group's components; other component
		// types are skipped. With only the client radio selected, nomeAgrupamento is just that
		// radio's text.
		Component[] componentes = getAgrupamentoRadioGroup().getComponents();

		for (Component item : componentes) {
			if (item instanceof UnicoRadioButton) {
				UnicoRadioButton button = (UnicoRadioButton) item;

				if (button.isSelected()) {
					if (nomeAgrupamento.length() == 0) {
						nomeAgrupamento.append(button.getText());
					} else {
						nomeAgrupamento.append(button.getText()).append(ExceptionHandler.IIiiIiiiiIIii(""));
					}
				}
			}
		}
		// An empty list is sent when no account is checked or getSelectedObjects() returns null.
		List<Long> contaCorrenteList = new ArrayList<>();
		Object[] ids;
		if ((ids = getComboContaCorrente().getSelectedObjects()) != null) {
			for (Object object : ids) {
				// The casts to ItemComboBox and Long throw ClassCastException if the combo ever
				// holds other types.
				ItemComboBox item = (ItemComboBox) object;
				contaCorrenteList.add((Long) item.getId());
			}
		}

		// A new report object is built on every execution, so no state carries over between runs.
		RecebimentoPorPeriodoRelatorio relatorio = new RecebimentoPorPeriodoRelatorio();
		// Passes the session and the chosen output from getSaidaRelatorio() with every filter. The
		// vendor, the three checkboxes and the operation value are read inline, so they reflect
		// the screen at this moment.
		return relatorio.getRelatorio(Contexto.getInstance().getSessao(), this.getSaidaRelatorio(), dataIni,
				dataFinal, cliente, getEditVendedor().getValor(), tipoDocumento, modeloDocumentoFiscal,
				nomeAgrupamento.toString(), filiais, filiaisBaixa, ordenaModeloDocumento, ordenaPorClientes,
				getCheckAgruparDocumentos().isSelected(), selectAutomaticaIndex, usuario, analitico, contaCorrenteList,
				getCheckNomeUsuarioMovimento().isSelected(), documentoFinanceiro, documentoFiscal,
				getCheckImprimirMeios().isSelected(), getOperacoesRadioGroup().getValor());
	}

}
