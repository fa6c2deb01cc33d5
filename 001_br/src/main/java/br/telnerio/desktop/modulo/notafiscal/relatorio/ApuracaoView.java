/*
 * Builds the parameter window for a tax apportionment report and hands the collected filters to
 * ApuracaoRelatorio, whose result comes back as a Remessa. Each control is created lazily by its
 * getter, and that single instance is shared by getFormPanelParametros, which lays the controls
 * out, and by executar, which reads their values. The framework base class calls these hooks. The
 * CFOP text area is loaded from a per-profile, per-program VisaoTela when the window opens and
 * saved back when it closes. The entry and exit note check boxes decide whether the CFOP
 * purchase/sale check box is enabled.
 */
package br.telnerio.desktop.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.VisaoTela;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.ModeloRelatorioApuracaoImpostos;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.VisaoTelaCommonRN;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldReceitaSemContribuicao;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.Font;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ApuracaoView extends JanelaRelatorio2 {

	/**
	 * Fields stay null until their getter first runs, so code should go through the getters rather
	 * than the fields. The only direct field read is in the constructor, after getLbCfop() has
	 * already created the label.
	 */
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoCheckBox checkCupomFiscal;
	private UnicoCheckBox checkNotaFiscalEntrada;
	private UnicoCheckBox checkNotaFiscalSaida;
	private UnicoCheckBox checkCfopConsideraCompraVenda;
	private UnicoCheckBox checkCfopConsideraPisCofins;
	private UnicoCheckBox checkCte;
	private UnicoCheckBox checkLancamentosSped;
	private UnicoCheckBox checkSempreImprimirIcmsST;
	private UnicoEnumComboBox<ModeloRelatorioApuracaoImpostos> comboTipoRelatorio;
	private UnicoHierarquiaComponente comboHierarquia;
	private UnicoEnumCheckBoxListComboBox<CstPisCofins> comboCstPisCofins;
	private UnicoEnumCheckBoxListComboBox<CstICMS> comboCstIcms;
	private UnicoEnumCheckBoxListComboBox<CstSNICMS> comboCsoSn;
	private UnicoEnumCheckBoxListComboBox<TributacaoProduto> comboTributacaoPaf;
	private UnicoTextField editNumeroNota;
	private UnicoTextField editSerieNota;
	private UnicoTextField editModeloNota;
	private UnicoEnumComboBox<TipoPessoa> comboTipoPessoa;
	private UnicoTextArea editAreaCfop;
	private UnicoLabel lbCfop;

	/**
	 * Running count of check boxes added by adicionarCheckBoxPanelDados; its parity decides where
	 * each line of the fiscal data form ends.
	 */
	private int contadorCheck;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoPromptTextFieldReceitaSemContribuicao editReceitaSemContribuicao;
	private UnicoCheckBox checkCfop;

	public ApuracaoView() {
		// No owner window, an empty title, and true as the third base-class argument.
		super(null, "", true);
		// getLbCfop() is evaluated before its argument, so lbCfop already exists when
		// lbCfop.getFont() runs. The label becomes bold and keeps its original font name and size.
		getLbCfop().setFont(new Font(lbCfop.getFont().getFontName(), Font.BOLD, lbCfop.getFont().getSize()));
		getLbCfop().setHorizontalAlignment(SwingConstants.LEFT);
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// Defaults the period to the first through the last day of the current month. Because
			// the field is mandatory, the report cannot run with it blank.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
			editPeriodo.setObrigatorio(true);
		}
		return editPeriodo;
	}

	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	/**
	 * @return the checkCupomFiscal
	 */
	private UnicoCheckBox getCheckCupomFiscal() {
		if (checkCupomFiscal == null) {
			checkCupomFiscal = new UnicoCheckBox("", "");
			// Cupom fiscal, both note directions, CT-e and SPED entries start ticked, so by
			// default every document source is included.
			checkCupomFiscal.setSelected(true);
		}
		return checkCupomFiscal;
	}

	/**
	 * @return the checkNotaFiscalEntrada
	 */
	private UnicoCheckBox getCheckNotaFiscalEntrada() {
		if (checkNotaFiscalEntrada == null) {
			checkNotaFiscalEntrada = new UnicoCheckBox("", "");
			checkNotaFiscalEntrada.setSelected(true);
			// Any change to this box or to the exit box re-evaluates whether the CFOP
			// purchase/sale option may stay enabled.
			checkNotaFiscalEntrada.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					verificaSeHabilitaCheckCfopConsideraCompraVenda();
				}
			});
		}
		return checkNotaFiscalEntrada;
	}
	
	/**
	 * @return the checkNotaFiscalSaida
	 */
	private UnicoCheckBox getCheckNotaFiscalSaida() {
		if (checkNotaFiscalSaida == null) {
			checkNotaFiscalSaida = new UnicoCheckBox("", "");
			checkNotaFiscalSaida.setSelected(true);
			checkNotaFiscalSaida.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					verificaSeHabilitaCheckCfopConsideraCompraVenda();
				}
			});
		}
		return checkNotaFiscalSaida;
	}
	
	public UnicoCheckBox getCheckCfopConsideraCompraVenda() {
		if (checkCfopConsideraCompraVenda == null) {
			// Starts unticked. verificaSeHabilitaCheckCfopConsideraCompraVenda disables and clears
			// it when neither note direction is selected.
			checkCfopConsideraCompraVenda = new UnicoCheckBox("", "");
		}
		return checkCfopConsideraCompraVenda;
	}
	
	public UnicoCheckBox getCheckCfopConsideraPisCofins() {
		if (checkCfopConsideraPisCofins == null) {
			// Only shown when branch property 166 is true. When hidden it keeps its unticked
			// default, so executar passes false.
			checkCfopConsideraPisCofins = new UnicoCheckBox("", "");
		}
		return checkCfopConsideraPisCofins;
	}

	private UnicoCheckBox getCheckCte() {
		if (checkCte == null) {
			checkCte = new UnicoCheckBox(
					ModuloManager.getInstance().isAtivo(Modulo.CTE) ? "" : "",
					"");
			// Starts selected whether or not the CTE module is active; only the label argument
			// depends on that check.
			checkCte.setSelected(true);
		}
		return checkCte;
	}

	/**
	 * @return the comboTipoRelatorio
	 */
	public UnicoEnumComboBox<ModeloRelatorioApuracaoImpostos> getComboTipoRelatorio() {
		if (comboTipoRelatorio == null) {
			comboTipoRelatorio = new UnicoEnumComboBox<ModeloRelatorioApuracaoImpostos>(
					ModeloRelatorioApuracaoImpostos.class, "");
		}
		return comboTipoRelatorio;
	}

	/**
	 * @return the comboCsoSn
	 */
	public UnicoEnumCheckBoxListComboBox<CstSNICMS> getComboCsoSn() {
		if (comboCsoSn == null) {
			comboCsoSn = new UnicoEnumCheckBoxListComboBox<CstSNICMS>(CstSNICMS.class, "");
		}
		return comboCsoSn;
	}

	/**
	 * @return the comboCstIcms
	 */
	public UnicoEnumCheckBoxListComboBox<CstICMS> getComboCstIcms() {
		if (comboCstIcms == null) {
			comboCstIcms = new UnicoEnumCheckBoxListComboBox<CstICMS>(CstICMS.class, "");
		}
		return comboCstIcms;
	}

	/**
	 * @return the comboCstPisCofins
	 */
	public UnicoEnumCheckBoxListComboBox<CstPisCofins> getComboCstPisCofins() {
		if (comboCstPisCofins == null) {
			comboCstPisCofins = new UnicoEnumCheckBoxListComboBox<CstPisCofins>(CstPisCofins.class, "");
		}
		return comboCstPisCofins;
	}

	
	public UnicoHierarquiaComponente getComboHierarquia() {
		if (comboHierarquia == null) {
			comboHierarquia = new UnicoHierarquiaComponente("", 9,
					HierarquiaGrupoProdutoRN.getInstance());
		}
		return comboHierarquia;
	}

	/**
	 * @return the comboTributacaoPaf
	 */
	public UnicoEnumCheckBoxListComboBox<TributacaoProduto> getComboTributacaoPaf() {
		if (comboTributacaoPaf == null) {
			comboTributacaoPaf = new UnicoEnumCheckBoxListComboBox<TributacaoProduto>(TributacaoProduto.class, "");
		}
		return comboTributacaoPaf;
	}

	/**
	 * @return the lbCfop
	 */
	public UnicoLabel getLbCfop() {
		if (lbCfop == null) {
			lbCfop = new UnicoLabel("");
		}
		return lbCfop;
	}

	/**
	 * @return Campo/área Cfop
	 */
	public UnicoTextArea getEditAreaCfop() {
		if (editAreaCfop == null) {
			editAreaCfop = new UnicoTextArea("");
		}
		return editAreaCfop;
	}
	
	public UnicoTextField getEditNumeroNota() {
		if (editNumeroNota == null) {
			editNumeroNota = new UnicoTextField(10, "");
		}
		return editNumeroNota;
	}
	
	public UnicoTextField getEditSerieNota() {
		if (editSerieNota == null) {
			editSerieNota = new UnicoTextField(3, "");
		}
		return editSerieNota;
	}
	
	public UnicoTextField getEditModeloNota() {
		if (editModeloNota == null) {
			editModeloNota = new UnicoTextField(2, "");
		}
		return editModeloNota;
	}
	
	public UnicoCheckBox getCheckLancamentosSped() {
		if (checkLancamentosSped == null) {
			checkLancamentosSped = new UnicoCheckBox("", "");
			checkLancamentosSped.setSelected(true);
		}
		return checkLancamentosSped;
	}
	
	public UnicoCheckBox getCheckSempreImprimirIcmsST() {
		if (checkSempreImprimirIcmsST == null) {
			checkSempreImprimirIcmsST = new UnicoCheckBox("", "");
		}
		return checkSempreImprimirIcmsST;
	}
	
	public UnicoEnumComboBox<TipoPessoa> getComboTipoPessoa() {
		if (comboTipoPessoa == null) {
			comboTipoPessoa = new UnicoEnumComboBox<TipoPessoa>(TipoPessoa.class, "");
			// The expression 2 & 1 evaluates to 0, so a null entry is inserted at the top of the
			// list. setValor(null) then selects it, which means executar receives a null
			// TipoPessoa unless the user picks a type.
			comboTipoPessoa.insertItemAt(null, 2 & 1);
			comboTipoPessoa.setValor(null);
		}
		return comboTipoPessoa;
	}


	/**
	 * @return the editProduto
	 */
	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return editProduto;
	}
	
	
	public UnicoPromptTextFieldReceitaSemContribuicao getEditReceitaSemContribuicao() {
		if (editReceitaSemContribuicao == null) {
			editReceitaSemContribuicao = new UnicoPromptTextFieldReceitaSemContribuicao();
			// Not editable by typing. Its value is read in executar but only laid out when branch
			// property 166 is true.
			editReceitaSemContribuicao.setEditavel(false);
		}
		return editReceitaSemContribuicao;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Reads every control once and passes the values positionally to getRelatorio. The
		// argument order must stay in step with that method's parameter list, because several
		// neighbouring parameters share a type (booleans, Lists, Strings) and a swap would still
		// compile.
		ApuracaoRelatorio relatorio = new ApuracaoRelatorio();
		SaidaRelatorio saida = getSaidaRelatorio();
		List filiais = getCbxFilial().getFiliais();
		LocalDate dataInicial = getEditPeriodo().getDataInicial();
		LocalDate dataFinal = getEditPeriodo().getDataFinal();
		boolean verificaEntrada = getCheckNotaFiscalEntrada().isSelected();
		boolean verificaSaida = getCheckNotaFiscalSaida().isSelected();
		boolean verificaCupomFiscal = getCheckCupomFiscal().isSelected();
		boolean verificaCte = getCheckCte().isSelected();
		boolean cfopConsideraCompraVenda = getCheckCfopConsideraCompraVenda().isSelected();
		// getSelectedItem returns Object, so the cast is needed. The combo is built only from
		// ModeloRelatorioApuracaoImpostos constants.
		ModeloRelatorioApuracaoImpostos tipoRelatorio = (ModeloRelatorioApuracaoImpostos) getComboTipoRelatorio().getSelectedItem();
		Long idHierarquia = getComboHierarquia().getValor();
		List<CstPisCofins> listaCstPisCofins = getComboCstPisCofins().getValor();
		List<CstICMS> listaCstsIcms = getComboCstIcms().getValor();
		List<CstSNICMS> listaCsosns = getComboCsoSn().getValor();
		List<TributacaoProduto> listaTributacoesPaf = getComboTributacaoPaf().getValor();
		String textoCfop = getEditAreaCfop().getValorSring();
		String numeroNota = getEditNumeroNota().getValorString();
		String serieNota = getEditSerieNota().getValorString();
		String modeloNota = getEditModeloNota().getValorString();
		boolean marcarLancamentosSped = getCheckLancamentosSped().isSelected();
		TipoPessoa tipoPessoa = getComboTipoPessoa().getValor();
		boolean sempreImprimirIsct = getCheckSempreImprimirIcmsST().isSelected();
		boolean cfopConsideraPisCofins = getCheckCfopConsideraPisCofins().isSelected();
		// Product and receita lookups yield null ids when nothing is chosen, so the report gets
		// null rather than failing on getId().
		Long idProduto = getEditProduto().getValor() != null ? getEditProduto().getValor().getId() : null;
		Long idReceitaSemContribuicao = getEditReceitaSemContribuicao().getValor() != null ? getEditReceitaSemContribuicao().getValor().getId() : null;
		return relatorio.getRelatorio(saida, filiais, dataInicial, dataFinal, verificaEntrada, verificaSaida, verificaCupomFiscal, verificaCte,
				cfopConsideraCompraVenda, tipoRelatorio, idHierarquia, listaCstPisCofins, listaCstsIcms, listaCsosns,
				listaTributacoesPaf, textoCfop, numeroNota, serieNota, modeloNota, marcarLancamentosSped, tipoPessoa, sempreImprimirIsct, cfopConsideraPisCofins, idProduto, idReceitaSemContribuicao, getCheckCfop().isSelected());
	}

	@SuppressWarnings("rawtypes")
	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		// Fills two forms: the general filters, then the fiscal data check boxes. Each form is
		// added to the panel in that order.
		UnicoFormPanel painel = new UnicoFormPanel<>();

		UnicoForm formParametros = new UnicoForm("");

		// The final boolean of addFormComponente ends the current line. For example, number
		// (false), series (false) and model (true) share one line, and the product code (false)
		// sits beside its display text (true).
		formParametros.addFormComponente("", null, getCbxFilial(), 0, true);
		formParametros.addFormComponente("", "", getEditPeriodo(), 50, true);
		formParametros.addFormComponente("", "", getComboHierarquia(), 50, true);
		formParametros.addFormComponente("", "", getEditProduto(), 15, false, false);
		formParametros.addFormComponente("", "", getEditProduto().getTextDisplay(), 34, false, true);
		formParametros.addFormComponente("", "", getEditNumeroNota(), 12, false);
		formParametros.addFormComponente("", "", getEditSerieNota(), 6, false);
		formParametros.addFormComponente("", "", getEditModeloNota(), 6, true);
		formParametros.addFormComponente("", "", getComboTipoPessoa(), 15, true);
		formParametros.addFormComponente("", null, new UnicoLabel(""), 0, 0, false, false);
		formParametros.addFormComponente("", null, getLbCfop(), 300, 0, true);
		formParametros.addFormComponente("", "", getEditAreaCfop(), 50, 2, true);
		formParametros.addFormComponente("", "", getCheckCfop(), 50, 2, true);
		formParametros.addFormComponente("", "", getComboCstPisCofins(), 50, true);
		
		// Branch property 166 gates both the receita lookup here and the CFOP PIS/COFINS check box
		// further down. The property is read twice, once for each.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 166)) {
			formParametros.addFormComponente("", "", getEditReceitaSemContribuicao(), 15, false, false);
			formParametros.addFormComponente("", "", getEditReceitaSemContribuicao().getTextDisplay(), 34, false, true);
		}
		UnicoForm formParametrosDadosFiscais;
		
		// Only one ICMS classification combo is laid out: CSOSN for a Simples Nacional branch, CST
		// ICMS otherwise. executar still reads both.
		if (Contexto.getInstance().getFilial().isSimplesNacional()) {
			formParametros.addFormComponente("", "", getComboCsoSn(), 50, true);
		} else {
			formParametros.addFormComponente("", "", getComboCstIcms(), 50, true);
		}
		
		formParametros.addFormComponente("", "", getComboTributacaoPaf(), 50, true);
		formParametros.addFormComponente("", "", getComboTipoRelatorio(), 30, false, true);
		painel.add("", formParametros, true);

		formParametrosDadosFiscais = new UnicoForm("");
		adicionarCheckBoxPanelDados(formParametrosDadosFiscais, "", getCheckNotaFiscalEntrada());
		adicionarCheckBoxPanelDados(formParametrosDadosFiscais, "", getCheckNotaFiscalSaida());
		adicionarCheckBoxPanelDados(formParametrosDadosFiscais, "", getCheckCupomFiscal());
		adicionarCheckBoxPanelDados(formParametrosDadosFiscais, "", getCheckCte());
		adicionarCheckBoxPanelDados(formParametrosDadosFiscais, "", getCheckLancamentosSped());
		// With property 166 false, seven boxes are added, so the seventh (sempre imprimir ICMS ST)
		// leaves its line open. With the property true it becomes the eighth and closes the line.
		adicionarCheckBoxPanelDados(formParametrosDadosFiscais, "", getCheckCfopConsideraCompraVenda());
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 166)) {
			adicionarCheckBoxPanelDados(formParametrosDadosFiscais, "", getCheckCfopConsideraPisCofins());
		}
		adicionarCheckBoxPanelDados(formParametrosDadosFiscais, "", getCheckSempreImprimirIcmsST());
		painel.add("", formParametrosDadosFiscais, true);

		return painel;
	}

	// Two check boxes per line: every second one closes the line
	private void adicionarCheckBoxPanelDados(UnicoForm formDados, String titulo, UnicoCheckBox componente) {
		// Incremented before the test, so the first box (count 1) stays open and the second (count
		// 2) closes the line. The parity follows from wherever the counter stood before this call.
		this.contadorCheck++;
		formDados.addFormComponente(titulo, null, componente, 60, false, contadorCheck % 2 == 0);
	}
	
	private void verificaSeHabilitaCheckCfopConsideraCompraVenda() {
		// Enabled when at least one of entry or exit notes is selected. For example, unticking
		// entry while exit stays ticked keeps it enabled, and unticking both disables it.
		getCheckCfopConsideraCompraVenda().setEnabled(getCheckNotaFiscalEntrada().isSelected() || getCheckNotaFiscalSaida().isSelected());
		
		// A disabled box is also cleared, so executar passes false for the purchase/sale option.
		// Ticking a note box again re-enables it but does not tick it again.
		if (!getCheckCfopConsideraCompraVenda().isEnabled()) {
			getCheckCfopConsideraCompraVenda().setSelected(false);
		}
	}

	@Override
	protected void eventoDepoisDeAbrirJanela() {
		// Runs after the base-class work. The assignment inside the condition holds the stored
		// VisaoTela for the user's profile, this program and the field.
		super.eventoDepoisDeAbrirJanela();
		VisaoTela visao;
		if ((visao = VisaoTelaCommonRN.getInstance().buscarVisaoTelaPorIdTelaCampo(Contexto.getInstance()
				.getUsuario().getIdPerfil(), getIdPrograma(), "")) != null) {
			// When no view is stored, the CFOP area keeps its initial text.
			getEditAreaCfop().setText(visao.getValor());
		}
	}
	
	@Override
	protected void eventoDepoisDeFecharJanela() throws UnicoMensagemUsuarioException {
		super.eventoDepoisDeFecharJanela();
		// Persists the current CFOP text so the next opening under the same profile restores it.
		// The lookup receives the window title and the text, and the resulting VisaoTela goes into
		// a one-element list passed to gravarVisaoTela with the session.
		Long idPerfil = Contexto.getInstance().getUsuario().getIdPerfil();
		List<VisaoTela> visoes = new ArrayList<VisaoTela>();
		visoes.add(VisaoTelaCommonRN.getInstance().buscarVisaoTelaPorIdTelaCampo(idPerfil, getIdPrograma(), "", this
				.getTitulo(), getEditAreaCfop().getValorSring()));
		VisaoTelaCommonRN.getInstance().gravarVisaoTela(Contexto.getInstance().getSessao(), getIdPrograma(), idPerfil,
				visoes);
	}

	/**
	 * @return the checkCfop
	 */
	public UnicoCheckBox getCheckCfop() {
		// Starts unticked. executar passes its state as the final report argument.
		if (checkCfop == null) {
			checkCfop = new UnicoCheckBox("", "");
		}
		return checkCfop;
	}
}
