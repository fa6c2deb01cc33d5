/*
 * Builds a dialog that applies bulk price changes to the items marked in a PrecificacaoView,
 * through the FormacaoPrecoRN and PrecificacaoRN singletons. It has five apply buttons: percentage
 * raise, percentage discount, margin or markup, fixed value, and registered percentage. Each
 * button runs an executarAcao method that gathers the marked formations, precificações and
 * packagings, passes them through the rule calls in a fixed order, saves the precificações and
 * refreshes the view's table. A second form holds two radio groups, round/truncate and price mask,
 * whose selection is loaded from context properties and written back when clicked. Only the
 * one-argument constructor sets the view; without it every action does nothing.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.pojo.enuns.EnumArredondaTrunca;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.regranegocio.TipoValorProduto;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.PrecificacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBoxTipoValorProduto;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The dialog keeps one lazily created instance of each widget. Getters create it on first call, so
 * later calls from the layout and from the actions all reach the same component and its current
 * value.
 */
public class JanelaReajusteItensPrecificacao extends UnicoDialog
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Outer container that receives both forms and packs them together.
	 */
	private UnicoFormPanel panelPrincipal;
	/**
	 * Form holding the five apply sections and, when price programming is enabled, the date field.
	 */
	private UnicoForm panelPrincipalForm;
	/**
	 * Form holding the round/truncate and mask radio groups; building it also loads and attaches
	 * the preference listeners.
	 */
	private UnicoForm formArredondamento;
	
	private UnicoNumberField txtReajustePercentual;
	private UnicoComboBoxTipoValorProduto cbxOrigemReajustePercentual;
	private UnicoComboBoxTipoValorProduto cbxDestinoReajustePercentual;
	private UnicoButton btnAplicarReajustePercentual;
	
	private UnicoNumberField txtDescontoPercentual;
	private UnicoComboBoxTipoValorProduto cbxOrigemDescontoPercentual;
	private UnicoComboBoxTipoValorProduto cbxDestinoDescontoPercentual;
	private UnicoButton btnAplicarDescontoPercentual;
	
	private UnicoNumberField txtMargemMarkup;
	private UnicoComboBoxTipoValorProduto cbxDestinoMargemMarkup;
	private UnicoButton btnAplicarMargemMarkup;

	private UnicoNumberField txtReajusteValor;
	private UnicoComboBoxTipoValorProduto cbxDestinoReajusteValor;
	private UnicoButton btnAplicarReajusteValor;

	private UnicoComboBoxTipoValorProduto cbxDestinoPercentualCadastro;
	private UnicoButton btnAplicarPercentualCadastro;

	/**
	 * Source of the marked items and target of the table refresh; when null, every executarAcao
	 * method skips its work.
	 */
	private PrecificacaoView precificacaoView;
	
	UnicoRadioButton rbArredondamentoPadrao;
	UnicoRadioButton rbArredondamentoX9;
	UnicoRadioButton rbArredondamento99;
	UnicoRadioButton rbArredondamentoX0;
	UnicoRadioButton rbArredondamento00;

	/**
	 * Round-or-truncate mode passed to the percentage raise and discount rules. It is set from the
	 * stored preference when the rounding form is built, and afterwards by the two radio
	 * listeners.
	 */
	private EnumArredondaTrunca enumArredondaTrunca;

	UnicoRadioButton rbArredonda;
	UnicoRadioButton rbTrunca;
	
	private UnicoDateField editDataProgramada;
	
	/**
	 * Set to true by any action as soon as it starts, before any rule runs, so it stays true even
	 * if a rule later throws. Kept as a Boolean so that getTeveAlteracao can treat "never set" as
	 * false.
	 */
	private Boolean teveAlteracao;

	
	/**
	 * Builds the full layout but leaves precificacaoView null, so the apply buttons only show
	 * their messages and change nothing unless setPrecificacaoView is called later.
	 */
	JanelaReajusteItensPrecificacao()
	{
		super(ParametrosLF.IIiiIiiiiIIii(""));
		
		// The frame argument is not read by montaComponentesNaTela, so null is enough here.
		montaComponentesNaTela(null);
		// The OK button is hidden because each section applies and saves its own change; the
		// renamed cancel button only closes the dialog.
		getBotaoOk().setVisible(false);
		getBotaoCancelar().setText(FilialItem.IIiiIiiiiIIii(""));
	}
	
	/**
	 * The usual entry point: it builds the layout first and then attaches the view that the
	 * actions read from.
	 */
	JanelaReajusteItensPrecificacao(PrecificacaoView precificacaoView)
	{
		super(ParametrosLF.IIiiIiiiiIIii(""));
		
		montaComponentesNaTela(null);
		getBotaoOk().setVisible(false);
		getBotaoCancelar().setText(FilialItem.IIiiIiiiiIIii(""));
		
		setPrecificacaoView(precificacaoView);
	}
	
	/**
	 * Supplies the dialog body as the lazily created main panel, which montaComponentesNaTela has
	 * already filled.
	 */
	protected JPanel criarContentPanel()
	{
		return getPanelPrincipal();
	}
	
	public UnicoFormPanel getPanelPrincipal()
	{
		if (panelPrincipal == null)
		{
			panelPrincipal = new UnicoFormPanel();
			panelPrincipal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			// Fixed preferred size of 600 by 190 pixels, with a 5-pixel empty border on each side.
			panelPrincipal.setPreferredSize(new Dimension(600, 190));
		}
		return panelPrincipal;
	}
	
	public UnicoForm getPanelPrincipalForm()
	{
		if (panelPrincipalForm == null)
		{
			panelPrincipalForm = new UnicoForm();
		}
		return panelPrincipalForm;
	}

	/**
	 * Only delegates to the superclass; no state is reset between showings, so the field values
	 * persist while the instance lives.
	 */
	public void setVisible(boolean b)
	{
		super.setVisible(b);
	}
	
	/**
	 * Lays out the main form section by section, in this order: percentage raise (value, origin,
	 * destination, button), percentage discount (same shape), margin or markup (value,
	 * destination, button), fixed value (value, destination, button), and registered percentage
	 * (destination, button). The trailing true on each button call closes its section. Every
	 * getter used here creates its component on first use, so this method also creates all the
	 * widgets.
	 */
	public void montaComponentesNaTela(JFrame frame)
	{
		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), new UnicoLabel(FilialItem.IIiiIiiiiIIii("")), 150, false);

		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, getTxtReajustePercentual(), 8, false);

		getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), new UnicoLabel(ParametrosLF.IIiiIiiiiIIii("")), 12, false);
		getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getCbxOrigemReajustePercentual(),
				18, false);
		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), new UnicoLabel(FilialItem.IIiiIiiiiIIii("")),
				24, false);
		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, getCbxDestinoReajustePercentual(),
				30, false);

		getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getBtnAplicarReajustePercentual(),
				6, true);

		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), new UnicoLabel(FilialItem.IIiiIiiiiIIii("")),
				150, false);

		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, getTxtDescontoPercentual(), 8, false);
		
		getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), new UnicoLabel(ParametrosLF.IIiiIiiiiIIii("")),
				12, false);
		getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getCbxOrigemDescontoPercentual(),
				18, false);

		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), new UnicoLabel(FilialItem.IIiiIiiiiIIii("")),
				24, false);
		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, getCbxDestinoDescontoPercentual(),
				30, false);

		getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getBtnAplicarDescontoPercentual(),
				6, true);

		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), new UnicoLabel(FilialItem.IIiiIiiiiIIii("")),
				150, false);
		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, getTxtMargemMarkup(), 8, false);

		getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), new UnicoLabel(ParametrosLF.IIiiIiiiiIIii("")),
				150, false);
		getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getCbxDestinoMargemMarkup(), 30,
				false);
		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, getBtnAplicarMargemMarkup(), 6, true);

		getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), new UnicoLabel(ParametrosLF.IIiiIiiiiIIii("")),
				150, false);
		getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getTxtReajusteValor(), 8, false);

		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), new UnicoLabel(FilialItem.IIiiIiiiiIIii("")),
				150, false);
		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, getCbxDestinoReajusteValor(), 30,
				false);
		getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getBtnAplicarReajusteValor(), 6, true);

		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), new UnicoLabel(FilialItem.IIiiIiiiiIIii("")),
				150, false);
		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), new UnicoLabel(""), 201, false);
		getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getCbxDestinoPercentualCadastro(), 30,
				false);
		getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, getBtnAplicarPercentualCadastro(), 6, true);

		// The date field is added only when price programming is enabled for the current filial.
		// The actions check the same condition again before they copy the date into the
		// formations.
		if (isHabilitaProgramarPreco()) {
			getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), new UnicoLabel(ParametrosLF.IIiiIiiiiIIii("")), 150, false);
			getPanelPrincipalForm().addFormComponente(FilialItem.IIiiIiiiiIIii(""), new UnicoLabel(""), 201, false);
			getPanelPrincipalForm().addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, getEditDataProgramada(), 29,
					false);
		}

		// The rounding form is first built here, which also selects the radios from the stored
		// preferences. packAllForms then sizes both forms inside the panel.
		this.getPanelPrincipal().add(FilialItem.IIiiIiiiiIIii(""), this.getPanelPrincipalForm(), true);
		this.getPanelPrincipal().add(ParametrosLF.IIiiIiiiiIIii(""), this.getFormArredondamento(), true);
		this.getPanelPrincipal().packAllForms();
		
	}

	/**
	 * Builds the rounding form once. Listeners are attached before the preferences are loaded.
	 * Swing's setSelected does not fire ActionListeners, so loading the preferences does not write
	 * them back. Only a real click saves a preference, plus the explicit save in
	 * configurarBotoesPorPreferenciaTipoMascaraPreco when none is stored.
	 */
	private UnicoForm getFormArredondamento() {
		if (formArredondamento == null) {
			formArredondamento = new UnicoForm();
			
			formArredondamento.addFormComponente(FilialItem.IIiiIiiiiIIii(""), new UnicoLabel(""), 150, false);
			formArredondamento.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getRbArredonda(), 6, false);
			formArredondamento.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getRbTrunca(), 6, true);
			

			formArredondamento.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), new UnicoLabel(""), 150, false);
			formArredondamento.addFormComponente(FilialItem.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getRbArredondamentoPadrao(), 
					6, false);
			
			formArredondamento.addFormComponente(FilialItem.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getRbArredondamentoX9(), 
					6, false);
			formArredondamento.addFormComponente(FilialItem.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getRbArredondamento99(), 
					6, false);
			formArredondamento.addFormComponente(FilialItem.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getRbArredondamentoX0(), 
					6, false);
			formArredondamento.addFormComponente(FilialItem.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getRbArredondamento00(), 
					6, false);
			
			// Clicking the round option updates the in-memory mode used by the next raise or
			// discount and saves it as a preference. A save failure is logged but does not undo
			// the selection.
			getRbArredonda().addActionListener(e -> {
				enumArredondaTrunca = EnumArredondaTrunca.ARREDONDA;
				try {
					gravarPreferenciaTipoMascaraPreco();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.logar(e1);
				}
			});
			getRbTrunca().addActionListener(e -> {
				enumArredondaTrunca = EnumArredondaTrunca.TRUNCA;
				try {
					gravarPreferenciaTipoMascaraPreco();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.logar(e1);
				}
			});

			// The group makes round and truncate mutually exclusive, so choosing one from the
			// stored preference clears the other. rbArredonda starts out preselected by its
			// getter.
			ButtonGroup grupoArredondaTrunca = new ButtonGroup();
			
			grupoArredondaTrunca.add(getRbArredonda());
			grupoArredondaTrunca.add(getRbTrunca());
			
			// Runs after grouping, so that setSelected on the stored option deselects the default
			// one.
			configurarBotoesPorPreferenciaTipoMascaraPreco();

			// Each of the five mask radios saves the whole group's state through one method, which
			// reads whichever button is now selected rather than the one clicked.
			getRbArredondamentoX9().addActionListener(e -> {
				try {
					gravarPreferenciaMascaraPreco();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.logar(e1);
				}
			});
			getRbArredondamento99().addActionListener(e -> {
				try {
					gravarPreferenciaMascaraPreco();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.logar(e1);
				}
			});
			getRbArredondamentoX0().addActionListener(e -> {
				try {
					gravarPreferenciaMascaraPreco();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.logar(e1);
				}
			});
			getRbArredondamento00().addActionListener(e -> {
				try {
					gravarPreferenciaMascaraPreco();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.logar(e1);
				}
			});
			getRbArredondamentoPadrao().addActionListener(e -> {
				try {
					gravarPreferenciaMascaraPreco();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.logar(e1);
				}
			});

			// Exclusive group for the five mask options;
			// configurarBotoesPorPreferenciaMascaraPreco selects one of them, with the default
			// option as the fallback.
			ButtonGroup grupoMascara = new ButtonGroup();
			
			grupoMascara.add(getRbArredondamentoPadrao());
			grupoMascara.add(getRbArredondamentoX9());
			grupoMascara.add(getRbArredondamento99());
			grupoMascara.add(getRbArredondamentoX0());
			grupoMascara.add(getRbArredondamento00());
			
			configurarBotoesPorPreferenciaMascaraPreco();
		}
		return formArredondamento;
	}

	/**
	 * Writes the selected mask to property 657 through the session, checking the buttons in a
	 * fixed order. When the default option is selected, or none is, it stores an empty string.
	 */
	private void gravarPreferenciaMascaraPreco() throws UnicoMensagemUsuarioException {
		if (getRbArredondamentoX9().isSelected()) {
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 657, FilialItem.IIiiIiiiiIIii(""));
		} else if (getRbArredondamento99().isSelected()) {
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 657, ParametrosLF.IIiiIiiiiIIii(""));
		} else if (getRbArredondamentoX0().isSelected()) {
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 657, FilialItem.IIiiIiiiiIIii(""));
		} else if (getRbArredondamento00().isSelected()) {
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 657, ParametrosLF.IIiiIiiiiIIii(""));
		} else {
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 657, "");
		}
	}

	/**
	 * Stores the id of the chosen enum constant under property 663. Anything other than round
	 * selected counts as truncate.
	 */
	private void gravarPreferenciaTipoMascaraPreco() throws UnicoMensagemUsuarioException {
		if (getRbArredonda().isSelected()) {
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 663, EnumArredondaTrunca.ARREDONDA.getId());
		} else {
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 663, EnumArredondaTrunca.TRUNCA.getId());
		}
	}

	/**
	 * Reads property 657 for the current filial; null is treated as an empty string. Any value
	 * that matches none of the compared strings selects the default option.
	 */
	private void configurarBotoesPorPreferenciaMascaraPreco() {
		String mascaraArredondaTruncaPreco = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), 657);
		
		if (mascaraArredondaTruncaPreco == null) {
			mascaraArredondaTruncaPreco = "";
		}
		
		if (mascaraArredondaTruncaPreco.equals(FilialItem.IIiiIiiiiIIii(""))) {
			getRbArredondamentoX9().setSelected(true);
		} else if (mascaraArredondaTruncaPreco.equals(ParametrosLF.IIiiIiiiiIIii(""))) {
			getRbArredondamento99().setSelected(true);
		} else if (mascaraArredondaTruncaPreco.equals(FilialItem.IIiiIiiiiIIii(""))) {
			getRbArredondamentoX0().setSelected(true);
		} else if (mascaraArredondaTruncaPreco.equals(ParametrosLF.IIiiIiiiiIIii(""))) {
			getRbArredondamento00().setSelected(true);
		} else {
			getRbArredondamentoPadrao().setSelected(true);
		}

	}

	/**
	 * Loads property 663 as an int and maps it to the enum by id. getPorId yielding null, for
	 * example when nothing has been stored yet, leads to the default branch below.
	 */
	private void configurarBotoesPorPreferenciaTipoMascaraPreco() {
		enumArredondaTrunca = EnumUtils.getPorId(EnumArredondaTrunca.class, PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 663));
		boolean gravarPreferenciaTipoMascaraPreco = false;
		// Sem preferência gravada: assume ARREDONDA e grava esse valor
		if (enumArredondaTrunca == null) {
			gravarPreferenciaTipoMascaraPreco = true;
			enumArredondaTrunca = EnumArredondaTrunca.ARREDONDA;
		}
		// Selects the radio that matches the loaded mode; setSelected here does not trigger the
		// listeners attached above.
		switch (enumArredondaTrunca) {
		case ARREDONDA :
			getRbArredonda().setSelected(true);
			break;
		case TRUNCA :
			getRbTrunca().setSelected(true);
			break;
		default:
			break;
		}
		
		// Saves ARREDONDA only when no stored mode was found, so later openings read it back
		// instead of falling back to the default again.
		if (gravarPreferenciaTipoMascaraPreco) {
			try {
				gravarPreferenciaTipoMascaraPreco();
			} catch (UnicoMensagemUsuarioException e1) {
				UnicoTratamentoExcecao.logar(e1);
			}
		}

	}

	/**
	 * Input for the percentage used by the raise action; its getValor result is passed unchanged
	 * to the rule.
	 */
	private UnicoNumberField getTxtReajustePercentual()
	{
		if (txtReajustePercentual == null)
		{
			txtReajustePercentual = new UnicoNumberField("", FilialItem.IIiiIiiiiIIii(""));
		}
		return txtReajustePercentual;
	}
	
	/**
	 * Origin combos for raise and discount are built with the fixed flags false and true, unlike
	 * the destination combos.
	 */
	private UnicoComboBoxTipoValorProduto getCbxOrigemReajustePercentual() {
		if (cbxOrigemReajustePercentual == null) {
			cbxOrigemReajustePercentual = new UnicoComboBoxTipoValorProduto(Contexto.getInstance().getSessao(), false, true);
		}
		return cbxOrigemReajustePercentual;
	}
	/**
	 * The first flag is the negation of the boolean property 689 for the current filial, read once
	 * when the combo is created. The same expression is used for the margin, fixed value and
	 * registered percentage destinations.
	 */
	private UnicoComboBoxTipoValorProduto getCbxDestinoReajustePercentual() {
		if (cbxDestinoReajustePercentual == null) {
			cbxDestinoReajustePercentual = new UnicoComboBoxTipoValorProduto(Contexto.getInstance().getSessao(), !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 689), false);
		}
		return cbxDestinoReajustePercentual;
	}

	private UnicoButton getBtnAplicarReajustePercentual()
	{
		if (btnAplicarReajustePercentual == null)
		{
			btnAplicarReajustePercentual = new UnicoButton("", ParametrosLF.IIiiIiiiiIIii(""), 
					IconesFactory.Botoes.GRAVAR);
			// The success message is shown only if the action returns normally. A
			// UnicoMensagemUsuarioException goes to tratarErro and skips the message; other
			// exceptions are not caught here.
			btnAplicarReajustePercentual.addActionListener(new ActionListener()
			{
				
				@Override
				public void actionPerformed(ActionEvent e)
				{
					try {
						executarAcaoBotaoAplicarReajustePercentual();
						MensagemSistema.showMensagemInformacao(ParametrosLF.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""));
					} catch (UnicoMensagemUsuarioException e2)
					{
						UnicoTratamentoExcecao.tratarErro(e2);
					}
				}
			});
		}
		return btnAplicarReajustePercentual;
	}

	private UnicoNumberField getTxtDescontoPercentual()
	{
		if (txtDescontoPercentual == null)
		{
			txtDescontoPercentual = new UnicoNumberField("", FilialItem.IIiiIiiiiIIii(""));
		}
		return txtDescontoPercentual;
	}
	
	private UnicoComboBoxTipoValorProduto getCbxOrigemDescontoPercentual() {
		if (cbxOrigemDescontoPercentual == null) {
			cbxOrigemDescontoPercentual = new UnicoComboBoxTipoValorProduto(Contexto.getInstance().getSessao(), false, true);
		}
		return cbxOrigemDescontoPercentual;
	}
	/**
	 * Unlike the other destination combos, this one always uses the fixed flags true and false and
	 * does not read property 689.
	 */
	private UnicoComboBoxTipoValorProduto getCbxDestinoDescontoPercentual() {
		if (cbxDestinoDescontoPercentual == null) {
			cbxDestinoDescontoPercentual = new UnicoComboBoxTipoValorProduto(Contexto.getInstance().getSessao(), true, false);
		}
		return cbxDestinoDescontoPercentual;
	}

	private UnicoButton getBtnAplicarDescontoPercentual()
	{
		if (btnAplicarDescontoPercentual == null)
		{
			btnAplicarDescontoPercentual = new UnicoButton("", ParametrosLF.IIiiIiiiiIIii(""), 
					IconesFactory.Botoes.GRAVAR);
			// Same pattern as the raise button: the message is shown after the action succeeds,
			// and user-message exceptions go to the error handler.
			btnAplicarDescontoPercentual.addActionListener(new ActionListener()
			{
				
				@Override
				public void actionPerformed(ActionEvent e)
				{
					try {
						executarAcaoBotaoAplicarDescontoPercentual();
						MensagemSistema.showMensagemInformacao(ParametrosLF.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""));
					} catch (UnicoMensagemUsuarioException e2)
					{
						UnicoTratamentoExcecao.tratarErro(e2);
					}
				}
			});
		}
		return btnAplicarDescontoPercentual;
	}
	
	/**
	 * Runs the raise pipeline on the marked items. The three lists are filtered copies taken from
	 * the view, and the rules change the objects inside them in place. The order matters:
	 * replication to other filiais and the switch to product replication must follow the price
	 * change, the precificações are filled from the already adjusted formations, and gravarLista
	 * saves only after all of this.
	 */
	private void executarAcaoBotaoAplicarReajustePercentual() throws UnicoMensagemUsuarioException {
		if (getPrecificacaoView() != null) {
			
			setTeveAlteracao(true);
			
			//Busca as formações de preço dos itens marcados
			List<FormacaoPreco> formacoesPrecoItensSelecionados = getBuscarFormacoesPrecoItensSelecionados();
			
			//Busca as precificacoes dos itens marcados
			List<Precificacao> precificacoesItensSelecionados = getBuscarPrecificacaoItensSelecionados();

			List<Embalagem> embalagensItensSelecionados = getBuscarEmbalagensItensSelecionados();
			

			// When programming is enabled, the chosen date is stamped on the formations before any
			// value changes.
			if (isHabilitaProgramarPreco()) {
				FormacaoPrecoRN.getInstance().definirDataProgramacaoPrecoFormacoes(formacoesPrecoItensSelecionados, getEditDataProgramada().getLocalDate());
			}

			// Property 203 for the filial selects the calculation mode below and is also passed to
			// the step that fills the precificações.
			String tipoCalculoPreco = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 203);
			
			//Aplicar o percentual digitado nas formações de preço marcadas
			FormacaoPrecoRN.getInstance().aplicarPercentualFormacoesCampoOrigemCampoDestino(Contexto.getInstance().getSessao(),
					formacoesPrecoItensSelecionados, getTxtReajustePercentual().getValor(), 
					(TipoValorProduto)getCbxOrigemReajustePercentual().getSelectedItem(), (TipoValorProduto)getCbxDestinoReajustePercentual().getSelectedItem(), enumArredondaTrunca);

			// Only the raise action sets ModoCalculoPreco on each formation. An empty property
			// value chooses MARKUP and any other value chooses MARGEM_CONTRIBUICAO, and the
			// adjusted profit and markup are then recalculated on that basis.
			for (FormacaoPreco formacaoPreco : formacoesPrecoItensSelecionados) {
				if (tipoCalculoPreco.equals("")) {
					formacaoPreco.setModoCalculoPreco(ModoCalculoPreco.MARKUP);
				} else {
					formacaoPreco.setModoCalculoPreco(ModoCalculoPreco.MARGEM_CONTRIBUICAO);
				}
			}

			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(Contexto.getInstance().getSessao(), formacoesPrecoItensSelecionados);
			
			// Copies the new composition from the current filial to the others for the same list,
			// before the replication type of those formations is changed.
			FormacaoPrecoRN.getInstance().replicarComposicaoPrecoFilialParaFiliaisLista(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getId(), formacoesPrecoItensSelecionados);
			
			//Alterar o tipo de replicação para 'A partir de um produto'
			FormacaoPrecoRN.getInstance().mudarTipoDeReplicacaoParaProduto(formacoesPrecoItensSelecionados);
			
			//Replicar das formações de preço para as precificações
			PrecificacaoRN.getInstance().preencherValoresDasFormacoesDePrecoNasPrecificacoes(precificacoesItensSelecionados, formacoesPrecoItensSelecionados, tipoCalculoPreco);
			
			//Marcar itens como Precificado
			PrecificacaoRN.getInstance().marcarItensComoPrecificado(precificacoesItensSelecionados);
			FormacaoPrecoRN.getInstance().marcarItensComoPrecificado(formacoesPrecoItensSelecionados);
			
			// The null check avoids a cast on an empty combo. Packaging prices are recalculated
			// only when the destination chosen is PRECO_EMBALAGEM.
			if (getCbxDestinoReajustePercentual().getSelectedItem() != null && ((TipoValorProduto)getCbxDestinoReajustePercentual().getSelectedItem()).getId().equals(TipoValorProduto.PRECO_EMBALAGEM))
			{
				//após aplicar o percentual na formação, atualizar os valores das embalagens selecionadas
				FormacaoPrecoRN.getInstance().atualizarPrecoEmbalagens(Contexto.getInstance().getSessao(), formacoesPrecoItensSelecionados, embalagensItensSelecionados);
				
			}
			
			// The filtered packaging list goes back to the view only when it has entries, so an
			// empty selection does not replace the view's list.
			if (!Util.listNullOrEmpty(embalagensItensSelecionados))
			{
				getPrecificacaoView().setEmbalagensItensSelecionados(embalagensItensSelecionados);
			}

			//Grava a lista
			PrecificacaoRN.getInstance().gravarLista(Contexto.getInstance().getSessao(), precificacoesItensSelecionados);
			
			//atualizar a grid da precificação
			getPrecificacaoView().getTableItens().atualizaTabela();
		}
	}

	/**
	 * Same pipeline as the raise action, using the discount inputs. The difference is that it does
	 * not set ModoCalculoPreco on the formations before recalculating the adjusted profit and
	 * markup.
	 */
	private void executarAcaoBotaoAplicarDescontoPercentual() throws UnicoMensagemUsuarioException {
		if (getPrecificacaoView() != null) {
			
			setTeveAlteracao(true);
			
			//Busca as formações de preço dos itens marcados
			List<FormacaoPreco> formacoesPrecoItensSelecionados = getBuscarFormacoesPrecoItensSelecionados();
			
			//Busca as precificacoes dos itens marcados
			List<Precificacao> precificacoesItensSelecionados = getBuscarPrecificacaoItensSelecionados();

			List<Embalagem> embalagensItensSelecionados = getBuscarEmbalagensItensSelecionados();

			if (isHabilitaProgramarPreco()) {
				FormacaoPrecoRN.getInstance().definirDataProgramacaoPrecoFormacoes(formacoesPrecoItensSelecionados, getEditDataProgramada().getLocalDate());
			}

			String tipoCalculoPreco = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 203);
			
			//Aplicar o percentual de desconto digitado nas formações de preço marcadas
			FormacaoPrecoRN.getInstance().aplicarPercentualDescontoFormacoesCampoOrigemCampoDestino(Contexto.getInstance().getSessao(),
					formacoesPrecoItensSelecionados, getTxtDescontoPercentual().getValor(), 
					(TipoValorProduto)getCbxOrigemDescontoPercentual().getSelectedItem(), (TipoValorProduto)getCbxDestinoDescontoPercentual().getSelectedItem(), enumArredondaTrunca);
			
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(Contexto.getInstance().getSessao(), formacoesPrecoItensSelecionados);
			
			FormacaoPrecoRN.getInstance().replicarComposicaoPrecoFilialParaFiliaisLista(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getId(), formacoesPrecoItensSelecionados);
			
			//Alterar o tipo de replicação para 'A partir de um produto'
			FormacaoPrecoRN.getInstance().mudarTipoDeReplicacaoParaProduto(formacoesPrecoItensSelecionados);
			
			//Replicar das formações de preço para as precificações
			PrecificacaoRN.getInstance().preencherValoresDasFormacoesDePrecoNasPrecificacoes(precificacoesItensSelecionados, formacoesPrecoItensSelecionados, tipoCalculoPreco);
			
			//Marcar itens como Precificado
			PrecificacaoRN.getInstance().marcarItensComoPrecificado(precificacoesItensSelecionados);
			FormacaoPrecoRN.getInstance().marcarItensComoPrecificado(formacoesPrecoItensSelecionados);
			
			// As in the raise action, packagings are updated only for the PRECO_EMBALAGEM
			// destination, and only after the formations and precificações are done.
			if (getCbxDestinoDescontoPercentual().getSelectedItem() != null && ((TipoValorProduto)getCbxDestinoDescontoPercentual().getSelectedItem()).getId().equals(TipoValorProduto.PRECO_EMBALAGEM))
			{
				//após aplicar o percentual na formação, atualizar os valores das embalagens selecionadas
				FormacaoPrecoRN.getInstance().atualizarPrecoEmbalagens(Contexto.getInstance().getSessao(), formacoesPrecoItensSelecionados, embalagensItensSelecionados);
				
			}
			
			if (!Util.listNullOrEmpty(embalagensItensSelecionados))
			{
				getPrecificacaoView().setEmbalagensItensSelecionados(embalagensItensSelecionados);
			}

			//Grava a lista
			PrecificacaoRN.getInstance().gravarLista(Contexto.getInstance().getSessao(), precificacoesItensSelecionados);
			
			//atualizar a grid da precificação
			getPrecificacaoView().getTableItens().atualizaTabela();
			
		}
	}
	
	/**
	 * Typed margin or markup target; the action compares it with each formation's adjusted
	 * percentages after applying it.
	 */
	private UnicoNumberField getTxtMargemMarkup()
	{
		if (txtMargemMarkup == null)
		{
			txtMargemMarkup = new UnicoNumberField("", FilialItem.IIiiIiiiiIIii(""));
		}
		return txtMargemMarkup;
	}
	
	private UnicoComboBoxTipoValorProduto getCbxDestinoMargemMarkup() {
		if (cbxDestinoMargemMarkup == null) {
			cbxDestinoMargemMarkup = new UnicoComboBoxTipoValorProduto(Contexto.getInstance().getSessao(), !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 689), false);
		}
		return cbxDestinoMargemMarkup;
	}

	private UnicoButton getBtnAplicarMargemMarkup()
	{
		if (btnAplicarMargemMarkup == null)
		{
			btnAplicarMargemMarkup = new UnicoButton("", ParametrosLF.IIiiIiiiiIIii(""), 
					IconesFactory.Botoes.GRAVAR);
			// Same handling as the other buttons, but the action may itself show up to two more
			// messages before this success message appears.
			btnAplicarMargemMarkup.addActionListener(new ActionListener()
			{
				
				@Override
				public void actionPerformed(ActionEvent e)
				{
					try {
						executarAcaoBotaoAplicarMargemMarkup();
						MensagemSistema.showMensagemInformacao(ParametrosLF.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""));
					} catch (UnicoMensagemUsuarioException e2)
					{
						UnicoTratamentoExcecao.tratarErro(e2);
					}
				}
			});
		}
		return btnAplicarMargemMarkup;
	}

	/**
	 * Applies the typed margin or markup. The rule returns a flag that is used at the end of the
	 * method. Unlike the raise, discount and value actions, this one does not call
	 * calcularLucroMarkupAjustado afterwards.
	 */
	private void executarAcaoBotaoAplicarMargemMarkup() throws UnicoMensagemUsuarioException
	{
		if (this.getPrecificacaoView() != null) {
			
			setTeveAlteracao(true);
			
			//Busca as formações de preço dos itens marcados
			List<FormacaoPreco> formacoesPrecoItensSelecionados = getBuscarFormacoesPrecoItensSelecionados();

			//Busca as precificacoes dos itens marcados
			List<Precificacao> precificacoesItensSelecionados = getBuscarPrecificacaoItensSelecionados();

			List<Embalagem> embalagensItensSelecionados = getBuscarEmbalagensItensSelecionados();

			if (isHabilitaProgramarPreco()) {
				FormacaoPrecoRN.getInstance().definirDataProgramacaoPrecoFormacoes(formacoesPrecoItensSelecionados, getEditDataProgramada().getLocalDate());
			}

			String tipoCalculoPreco = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 203);
			
			//Aplicar a margem ou markup digitado nas formações de preço marcadas
			boolean teveAlteracaoMargemLucro = FormacaoPrecoRN.getInstance().aplicarMargemOuMarkupFormacoesPrecoCampoDestino(Contexto.getInstance().getSessao(),
					formacoesPrecoItensSelecionados, getTxtMargemMarkup().getValor(), (TipoValorProduto)getCbxDestinoMargemMarkup().getSelectedItem());
			
			// When property 203 equals the MARKUP id as text, the typed value is checked against
			// each formation's adjusted markup; otherwise it is checked against the adjusted
			// profit. For example, a typed 30 with formations at 30 and 28 shows the message at
			// the second formation, and break keeps it to one message per run.
			if (ModoCalculoPreco.MARKUP.getId().toString().equals(tipoCalculoPreco)) {
				for (FormacaoPreco formacaoPreco : formacoesPrecoItensSelecionados) {
					if (!getTxtMargemMarkup().getValor().equals(formacaoPreco.getPercentualMarkupAjustado())) {
						MensagemSistema.showMensagemInformacao(FilialItem.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
						break;
					}
				}
			} else {
				for (FormacaoPreco formacaoPreco : formacoesPrecoItensSelecionados) {
					if (!getTxtMargemMarkup().getValor().equals(formacaoPreco.getPercentualLucroAjustado())) {
						MensagemSistema.showMensagemInformacao(FilialItem.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
						break;
					}
				}
				
			}
			
			
			// Replication and the saving steps run whatever the outcome of the check above; the
			// message only informs the user.
			FormacaoPrecoRN.getInstance().replicarComposicaoPrecoFilialParaFiliaisLista(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getId(), formacoesPrecoItensSelecionados);
			
			//Alterar o tipo de replicação para 'A partir de um produto'
			FormacaoPrecoRN.getInstance().mudarTipoDeReplicacaoParaProduto(formacoesPrecoItensSelecionados);
			
			//Replicar das formações de preço para as precificações
			PrecificacaoRN.getInstance().preencherValoresDasFormacoesDePrecoNasPrecificacoes(precificacoesItensSelecionados, formacoesPrecoItensSelecionados, tipoCalculoPreco);
			
			//Marcar itens como Precificado
			PrecificacaoRN.getInstance().marcarItensComoPrecificado(precificacoesItensSelecionados);
			FormacaoPrecoRN.getInstance().marcarItensComoPrecificado(formacoesPrecoItensSelecionados);
			
			if (getCbxDestinoMargemMarkup().getSelectedItem() != null && ((TipoValorProduto)getCbxDestinoMargemMarkup().getSelectedItem()).getId().equals(TipoValorProduto.PRECO_EMBALAGEM))
			{
				//após aplicar na formação, atualizar os valores das embalagens selecionadas
				FormacaoPrecoRN.getInstance().atualizarPrecoEmbalagens(Contexto.getInstance().getSessao(), formacoesPrecoItensSelecionados, embalagensItensSelecionados);
				
			}
			
			if (!Util.listNullOrEmpty(embalagensItensSelecionados))
			{
				getPrecificacaoView().setEmbalagensItensSelecionados(embalagensItensSelecionados);
			}
			//Grava a lista
			PrecificacaoRN.getInstance().gravarLista(Contexto.getInstance().getSessao(), precificacoesItensSelecionados);
			
			//atualizar a grid da precificação
			getPrecificacaoView().getTableItens().atualizaTabela();
			
			// Shown after the table refresh, so the user sees the notice with the updated grid
			// behind it.
			if (teveAlteracaoMargemLucro) {
				MensagemSistema.showMensagemInformacao(FilialItem.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
			}
			
		}
	}
	
	/**
	 * Amount used by the fixed value action; it has no origin combo, only a destination.
	 */
	private UnicoNumberField getTxtReajusteValor() {
		if (txtReajusteValor == null) {
			txtReajusteValor = new UnicoNumberField("", FilialItem.IIiiIiiiiIIii(""));
		}
		return txtReajusteValor;
	}

	private UnicoComboBoxTipoValorProduto getCbxDestinoReajusteValor() {
		if (cbxDestinoReajusteValor == null) {
			cbxDestinoReajusteValor = new UnicoComboBoxTipoValorProduto(Contexto.getInstance().getSessao(), !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 689), false);
		}
		return cbxDestinoReajusteValor;
	}

	private UnicoButton getBtnAplicarReajusteValor() {
		if (btnAplicarReajusteValor == null) {
			btnAplicarReajusteValor = new UnicoButton("", ParametrosLF.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnAplicarReajusteValor.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						executarAcaoBotaoAplicarValor();
						MensagemSistema.showMensagemInformacao(ParametrosLF.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""));
					} catch (UnicoMensagemUsuarioException e2) {
						UnicoTratamentoExcecao.tratarErro(e2);
					}
				}
			});
			
		}
		
		return btnAplicarReajusteValor;
	}
	
	/**
	 * Applies a typed amount to the chosen destination and then recalculates the adjusted profit
	 * and markup. Unlike the other actions, it saves the precificações before handing the
	 * packaging list back to the view.
	 */
	private void executarAcaoBotaoAplicarValor() throws UnicoMensagemUsuarioException {
		if (this.getPrecificacaoView() != null) {
			
			setTeveAlteracao(true);
			
			//Busca as formações de preço dos itens marcados
			List<FormacaoPreco> formacoesPrecoItensSelecionados = getBuscarFormacoesPrecoItensSelecionados();

			//Busca as precificacoes dos itens marcados
			List<Precificacao> precificacoesItensSelecionados = getBuscarPrecificacaoItensSelecionados();

			List<Embalagem> embalagensItensSelecionados = getBuscarEmbalagensItensSelecionados();

			if (isHabilitaProgramarPreco()) {
				FormacaoPrecoRN.getInstance().definirDataProgramacaoPrecoFormacoes(formacoesPrecoItensSelecionados, getEditDataProgramada().getLocalDate());
			}

			String tipoCalculoPreco = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 203);
			
			//Aplicar o valor digitado nas formações de preço marcadas
			FormacaoPrecoRN.getInstance().aplicarValorFormacoesCampoDestino(Contexto.getInstance().getSessao(),
					formacoesPrecoItensSelecionados, getTxtReajusteValor().getValor(), (TipoValorProduto)getCbxDestinoReajusteValor().getSelectedItem());
			
			// Recalculation runs after the value is applied and before replication, so the other
			// filiais receive the updated percentages.
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(Contexto.getInstance().getSessao(), formacoesPrecoItensSelecionados);
			
			FormacaoPrecoRN.getInstance().replicarComposicaoPrecoFilialParaFiliaisLista(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getId(), formacoesPrecoItensSelecionados);
			
			//Alterar o tipo de replicação para 'A partir deste produto'
			FormacaoPrecoRN.getInstance().mudarTipoDeReplicacaoParaProduto(formacoesPrecoItensSelecionados);
			
			//Replicar das formações de preço para as precificações
			PrecificacaoRN.getInstance().preencherValoresDasFormacoesDePrecoNasPrecificacoes(precificacoesItensSelecionados, formacoesPrecoItensSelecionados, tipoCalculoPreco);
			
			//Marcar itens como Precificado
			PrecificacaoRN.getInstance().marcarItensComoPrecificado(precificacoesItensSelecionados);
			FormacaoPrecoRN.getInstance().marcarItensComoPrecificado(formacoesPrecoItensSelecionados);
			
			if (getCbxDestinoReajusteValor().getSelectedItem() != null && ((TipoValorProduto)getCbxDestinoReajusteValor().getSelectedItem()).getId().equals(TipoValorProduto.PRECO_EMBALAGEM))
			{
				//após aplicar o valor na formação, atualizar os valores das embalagens selecionadas
				FormacaoPrecoRN.getInstance().atualizarPrecoEmbalagens(Contexto.getInstance().getSessao(), formacoesPrecoItensSelecionados, embalagensItensSelecionados);
				
			}
			
			PrecificacaoRN.getInstance().gravarLista(Contexto.getInstance().getSessao(), precificacoesItensSelecionados);
			
			if (!Util.listNullOrEmpty(embalagensItensSelecionados))
			{
				getPrecificacaoView().setEmbalagensItensSelecionados(embalagensItensSelecionados);
			}
			
			//atualizar a grid da precificação
			getPrecificacaoView().getTableItens().atualizaTabela();
		}
	}
	
	/**
	 * Destination for the registered-percentage action, which has no typed input and relies on
	 * values already stored for the items.
	 */
	private UnicoComboBoxTipoValorProduto getCbxDestinoPercentualCadastro() {
		if (cbxDestinoPercentualCadastro == null) {
			cbxDestinoPercentualCadastro = new UnicoComboBoxTipoValorProduto(Contexto.getInstance().getSessao(), !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 689), false);
		}
		return cbxDestinoPercentualCadastro;
	}

	private UnicoButton getBtnAplicarPercentualCadastro() {
		if (btnAplicarPercentualCadastro == null) {
			btnAplicarPercentualCadastro = new UnicoButton("", FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnAplicarPercentualCadastro.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						executarAcaoBotaoAplicarMargemMarkupCadastro();
						MensagemSistema.showMensagemInformacao(ParametrosLF.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""));
					} catch (UnicoMensagemUsuarioException e2) {
						UnicoTratamentoExcecao.tratarErro(e2);
					}
				}
			});
			
		}
		
		return btnAplicarPercentualCadastro;
	}
	
	/**
	 * Applies each formation's registered margin or markup to the chosen destination. It does not
	 * read property 203 and passes null as the calculation type when filling the precificações.
	 */
	private void executarAcaoBotaoAplicarMargemMarkupCadastro() throws UnicoMensagemUsuarioException {
		if (this.getPrecificacaoView() != null) {
			
			setTeveAlteracao(true);
			
			//Busca as formações de preço dos itens marcados
			List<FormacaoPreco> formacoesPrecoItensSelecionados = getBuscarFormacoesPrecoItensSelecionados();

			//Busca as precificacoes dos itens marcados
			List<Precificacao> precificacoesItensSelecionados = getBuscarPrecificacaoItensSelecionados();

			List<Embalagem> embalagensItensSelecionados = getBuscarEmbalagensItensSelecionados();

			if (isHabilitaProgramarPreco()) {
				FormacaoPrecoRN.getInstance().definirDataProgramacaoPrecoFormacoes(formacoesPrecoItensSelecionados, getEditDataProgramada().getLocalDate());
			}

			FormacaoPrecoRN.getInstance().aplicarMargemOuMarkupCadastroFormacoesPrecoCampoDestino(Contexto.getInstance().getSessao(),
					formacoesPrecoItensSelecionados, (TipoValorProduto)getCbxDestinoPercentualCadastro().getSelectedItem());
			
			FormacaoPrecoRN.getInstance().replicarComposicaoPrecoFilialParaFiliaisLista(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getId(), formacoesPrecoItensSelecionados);
			
			//Alterar o tipo de replicação para 'A partir deste produto'
			FormacaoPrecoRN.getInstance().mudarTipoDeReplicacaoParaProduto(formacoesPrecoItensSelecionados);
			
			//Replicar das formações de preço para as precificações
			PrecificacaoRN.getInstance().preencherValoresDasFormacoesDePrecoNasPrecificacoes(precificacoesItensSelecionados, formacoesPrecoItensSelecionados, null);
			
			//Marcar itens como Precificado
			PrecificacaoRN.getInstance().marcarItensComoPrecificado(precificacoesItensSelecionados);
			FormacaoPrecoRN.getInstance().marcarItensComoPrecificado(formacoesPrecoItensSelecionados);
			
			if (getCbxDestinoPercentualCadastro().getSelectedItem() != null && ((TipoValorProduto)getCbxDestinoPercentualCadastro().getSelectedItem()).getId().equals(TipoValorProduto.PRECO_EMBALAGEM))
			{
				//após aplicar o percentual na formação, atualizar os valores das embalagens selecionadas
				FormacaoPrecoRN.getInstance().atualizarPrecoEmbalagens(Contexto.getInstance().getSessao(), formacoesPrecoItensSelecionados, embalagensItensSelecionados);
				
			}

			if (!Util.listNullOrEmpty(embalagensItensSelecionados))
			{
				getPrecificacaoView().setEmbalagensItensSelecionados(embalagensItensSelecionados);
			}
			
			//Grava a lista
			PrecificacaoRN.getInstance().gravarLista(Contexto.getInstance().getSessao(), precificacoesItensSelecionados);
			
			//atualizar a grid da precificação
			getPrecificacaoView().getTableItens().atualizaTabela();
			
		}
	}
	
	/**
	 * Checked both when the layout is built and in every action. The date getter creates the field
	 * on demand, so the actions still work if the field was never added to the form.
	 */
	private boolean isHabilitaProgramarPreco() {
		return PropriedadeRN.getInstance().isProgramacaoReajustePreco(Contexto.getInstance().getFilial());
	}

	/**
	 * The date starts at the current date from DataHoraFactory and is marked as required.
	 */
	public UnicoDateField getEditDataProgramada() {
		if (editDataProgramada == null) {
			editDataProgramada = new UnicoDateField(ParametrosLF.IIiiIiiiiIIii(""));
			editDataProgramada.setLocalDate(DataHoraFactory.getData());
			editDataProgramada.setObrigatorio(true);
		}
		return editDataProgramada;
	}
	
	private UnicoRadioButton getRbArredondamentoPadrao() {
		if (rbArredondamentoPadrao == null) {
			rbArredondamentoPadrao = new UnicoRadioButton(FilialItem.IIiiIiiiiIIii(""));
		}
		return rbArredondamentoPadrao;
	}
	
	private UnicoRadioButton getRbArredondamentoX9() {
		if (rbArredondamentoX9 == null) {
			rbArredondamentoX9 = new UnicoRadioButton(ParametrosLF.IIiiIiiiiIIii(""));
		}
		return rbArredondamentoX9;
	}
	
	private UnicoRadioButton getRbArredondamento99() {
		if (rbArredondamento99 == null) {
			rbArredondamento99 = new UnicoRadioButton(FilialItem.IIiiIiiiiIIii(""));
		}
		return rbArredondamento99;
	}
	
	private UnicoRadioButton getRbArredondamentoX0() {
		if (rbArredondamentoX0 == null) {
			rbArredondamentoX0 = new UnicoRadioButton(ParametrosLF.IIiiIiiiiIIii(""));
		}
		return rbArredondamentoX0;
	}
	
	private UnicoRadioButton getRbArredondamento00() {
		if (rbArredondamento00 == null) {
			rbArredondamento00 = new UnicoRadioButton(FilialItem.IIiiIiiiiIIii(""));
		}
		return rbArredondamento00;
	}
	
	public PrecificacaoView getPrecificacaoView()
	{
		return precificacaoView;
	}

	public void setPrecificacaoView(PrecificacaoView precificacaoView)
	{
		this.precificacaoView = precificacaoView;
	}

	/**
	 * Delegates to the superclass; this dialog saves through its apply buttons instead.
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException
	{
		super.gravarObjeto();
	}

	/**
	 * Starts selected through setValor, so a selection already exists before the stored preference
	 * is applied.
	 */
	private UnicoRadioButton getRbArredonda() {
		if (rbArredonda == null) {
			rbArredonda = new UnicoRadioButton(ParametrosLF.IIiiIiiiiIIii(""));
			rbArredonda.setValor(true);
		}
		return rbArredonda;
	}
	
	private UnicoRadioButton getRbTrunca() {
		if (rbTrunca == null) {
			rbTrunca = new UnicoRadioButton(FilialItem.IIiiIiiiiIIii(""));
		}
		return rbTrunca;
	}
	
	public void setTeveAlteracao(Boolean teveAlteracao) {
		this.teveAlteracao = teveAlteracao;
	}
	
	/**
	 * Lets callers check whether any action ran; a value never set is stored and returned as
	 * false.
	 */
	public Boolean getTeveAlteracao() {
		if (teveAlteracao == null) {
			teveAlteracao = false;
		}
		return teveAlteracao;
	}
	
	/**
	 * True when property 588 for the filial holds an id different from NAO_REPLICAR. This flag
	 * decides whether marked items are matched by product or by exact record.
	 */
	private boolean replicaPreco() {
		int parametroPrecoReplicado = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 588);
		return !TipoReplicacaoPrecoCusto.NAO_REPLICAR.getId().equals(parametroPrecoReplicado);
	}
	
	/**
	 * Collects the formations to change. With replication on, it keeps every formation whose
	 * product id is among the marked ids; for example, marked ids 5 and 8 against formations for
	 * products 5, 7 and 8 keep 5 and 8 across all filiais. With replication off, it keeps a
	 * formation only when a selected precificação has the same product and filial.
	 */
	private List<FormacaoPreco> getBuscarFormacoesPrecoItensSelecionados() {
		
		List<FormacaoPreco> formacoesPrecoItensSelecionados = new ArrayList<>();
		
		//pegar todas as formações dos itens selecionados
		List<FormacaoPreco> formacoesPreco = getPrecificacaoView().getFormacoesPrecoItensSelecionados();
		
		//Verificar se as formações reajustadas devem ser replicadas
		if (replicaPreco()) {

			//buscar os produtos marcados na tela
			List<Long> idsSelecionados = this.getPrecificacaoView().getTableItens().getIdsSelecionados(ParametrosLF.IIiiIiiiiIIii(""));

			// No marked ids leaves the result empty, and the actions then run their steps on empty
			// lists.
			if (!Util.listNullOrEmpty(idsSelecionados)) {
				
				//passar todos os produtos da formação para uma lista
				formacoesPrecoItensSelecionados = formacoesPreco.stream()//
						.filter((f) -> idsSelecionados.contains(f.getIdProduto()))//
						.collect(Collectors.toList());
			}

		} else {
			
			List<Precificacao> precificacoesItensSelecionados = getPrecificacaoView().getPrecificacoesItensSelecionados();
			
			for (FormacaoPreco formacaoPreco : formacoesPreco) {

				// findFirst only tests for existence, so each formation is added at most once,
				// even when several precificações match it.
				Optional<Precificacao> precificacaoSelecionada = precificacoesItensSelecionados.stream().filter(p -> p.getIdProduto().equals(formacaoPreco.getIdProduto()) && p.getIdFilial().equals(formacaoPreco.getIdFilial())).findFirst();
				
				if (precificacaoSelecionada.isPresent()) {
					
					formacoesPrecoItensSelecionados.add(formacaoPreco);
					
				}

			}
		}
		return formacoesPrecoItensSelecionados;
	}
	
	/**
	 * Filters the view's selected precificações. With replication on, it matches product ids read
	 * from the table with one column argument; otherwise it matches precificação ids read with the
	 * empty argument. Either way, no marked ids gives an empty list.
	 */
	private List<Precificacao> getBuscarPrecificacaoItensSelecionados() {
		
		List<Precificacao> precificacoesItensSelecionados = new ArrayList<>();

		List<Precificacao> precificacoesItensFiltro = getPrecificacaoView().getPrecificacoesItensSelecionados();

		//Verificar se as formações reajustadas devem ser replicadas
		if (replicaPreco()) {
			
			List<Long> idsSelecionados = this.getPrecificacaoView().getTableItens().getIdsSelecionados(FilialItem.IIiiIiiiiIIii(""));
			
			if (!Util.listNullOrEmpty(idsSelecionados)) {
				precificacoesItensSelecionados = precificacoesItensFiltro.stream()//
						.filter((f) -> idsSelecionados.contains(f.getIdProduto()))//
						.collect(Collectors.toList());
			}
			
		} else {
			
			List<Long> idsSelecionados = this.getPrecificacaoView().getTableItens().getIdsSelecionados("");
			
			//Filtra as precificações selecionadas na lista pelo id
			if (!Util.listNullOrEmpty(idsSelecionados)) {
				precificacoesItensSelecionados = precificacoesItensFiltro.stream()//
						.filter((f) -> idsSelecionados.contains(f.getId()))//
						.collect(Collectors.toList());
			}
		}
		
		return precificacoesItensSelecionados;
	}

	/**
	 * Filters the view's packagings by the ids the table returns for the empty argument, whatever
	 * the replication setting. The result drives both the packaging price update and the list
	 * handed back to the view.
	 */
	private List<Embalagem> getBuscarEmbalagensItensSelecionados() {

		List<Embalagem> embalagensItensSelecionados = new ArrayList<>();

		List<Embalagem> embalagensItensFiltro = getPrecificacaoView().getEmbalagensItensSelecionados();


		List<Long> idsSelecionados = this.getPrecificacaoView().getTableItens().getIdsSelecionados("");
			
			//Filtra as embalagens selecionadas na lista pelo id
			if (!Util.listNullOrEmpty(idsSelecionados)) {
				embalagensItensSelecionados = embalagensItensFiltro.stream()//
						.filter((f) -> idsSelecionados.contains(f.getId()))//
						.collect(Collectors.toList());
			}
		
		return embalagensItensSelecionados;
	}

}
