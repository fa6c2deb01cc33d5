/*
 * Builds a Swing form for editing an ApuracaoImposto, with its list of tax adjustment items and,
 * for each item, a list of referenced fiscal documents. Every component is created lazily by its
 * getter on first call, so the constructor and initComponents can ask for components in any order.
 * A row is typed into the item fields and written into the items table by gravaLancamento, or
 * loaded back into the fields by alterarLancamento. Selecting an item row sets itemSelecionado and
 * hands that item's additional-information list to the lower table, where gravarAdicional checks a
 * typed invoice reference against NotaFiscalRN before adding or replacing a row. The fields item,
 * itemSelecionado and idxItemAdicional hold the editing state that these methods share.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItemAdicional;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.sped.fiscal.OrigemDocumentoVinculadoIpi;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldTipoCredito;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldAjusteApuracaoImposto;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ApuracaoImpostoView extends UnicoFormPanel<ApuracaoImposto> {
	

	/**
	 * Edited month-and-year field of the top form; it is excluded from save-time validation and
	 * set as the panel's default component.
	 */
	private UnicoDateField editAnoMes;
	/**
	 * Row currently selected in tableItens, or null; gravarAdicional refuses to run while it is
	 * null, and it decides which list the document table shows.
	 */
	private ApuracaoImpostoItem itemSelecionado;
	private UnicoEnumComboBox<TipoImposto> comboImposto;
	private UnicoNumberField editValor;
	private UnicoNumberField editCreditoPisCofins;
	private UnicoTextArea editObservacao;
	private UnicoPromptTextFieldAjusteApuracaoImposto editAjusteApuracao;
	private UnicoPromptTextFieldTipoCredito editTipoCredito;
	private UnicoDateField editDataSaldoCredor;
	private UnicoTable<ApuracaoImpostoItem> tableItens;
	private UnicoButton botaoOk;
	private UnicoButton botaoIncluir;
	private UnicoButton botaoAlterar;
	private UnicoButton botaoExcluir;
	/**
	 * Item whose values are in the fields: null means the next gravaLancamento appends a new item,
	 * and a value set by alterarLancamento means that same object is overwritten and no new row is
	 * added.
	 */
	private ApuracaoImpostoItem item;
	private UnicoFormPanel panelItem;
	private UnicoTableBotoesPanel panelTable;
	private UnicoNumberField editDecendioIPI;
	private UnicoEnumComboBox<OrigemDocumentoVinculadoIpi> comboOrigemDocumentoVinculadoIpi;
	private UnicoTextField editNumeroDocumentoVinculadoIpi;
	private UnicoFormPanel panelAdicional;
	private UnicoTextField txtNumeroNotaFiscalReferenciada;
	private UnicoTextField txtSerieNotaFiscalReferenciada;
	private UnicoEntidadeComponente comboEntidadeNotaFiscalReferenciada;
	private UnicoTextField txtModeloNotaFiscalReferenciada;
	private UnicoTable<ApuracaoImpostoItemAdicional> tableDocumentoAdicional;
	private UnicoButton botaoIncluirDocumentoAdicional;
	private UnicoButton botaoExcluirDocumentoAdicional;
	private UnicoButton botaoGravarDocumentoAdicional;
	private UnicoButton botaoAlterarDocumentoAdicional;
	private UnicoNumberField editValorAjusteAdicional;
	private UnicoPromptTextFieldProduto editProduto;
	/**
	 * Row index in tableDocumentoAdicional being edited, or -1 when gravarAdicional should append
	 * a new entry; limparCamposItemAdicional resets it to -1.
	 */
	private int idxItemAdicional = -1;

	/**
	 * The shortcuts are bound to the action of each button's getter, and each getter creates its
	 * button on first call, so they can be registered before initComponents lays out the panel.
	 */
	public ApuracaoImpostoView() {
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, getBotaoIncluir()
		                .getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0, getBotaoAlterar()
		                .getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, getBotaoExcluir()
		                .getActionPerformed());

		initComponents();
	}

	/**
	 * Places the month field form first and the item panel below it; the item panel builds the
	 * items table and the additional-documents panel as a side effect.
	 */
	public void initComponents() {
		this.setTitulo("");
		UnicoForm form = new UnicoForm();
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""),
		                GeraDocumentacao.IIiiIiiiiIIii(""), getEditAnoMes(), 15,
		                Boolean.TRUE);
		this.add(ProcessoManager.IIiiIiiiiIIii(""), form, Boolean.TRUE);
		this.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelItem(), Boolean.TRUE);
	}

	/**
	 * Builds the item editor once: tax, value, adjustment and its description, then the IPI
	 * fields, observation and the OK button, followed by the items table and the
	 * additional-documents panel.
	 */
	public UnicoFormPanel getPanelItem() {
		if (panelItem == null) {
			panelItem = new UnicoFormPanel();
			panelItem.setTitulo("");
			UnicoForm form = new UnicoForm(ProcessoManager.IIiiIiiiiIIii(""));
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""),
			                getComboImposto(), 25, Boolean.FALSE, Boolean.FALSE);
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""),
			                getEditValor(), 15, Boolean.FALSE, Boolean.TRUE);

			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""),
			                getEditAjusteApuracao(), 15, Boolean.FALSE, Boolean.FALSE);
			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null,
			                getEditAjusteApuracao().getTextDisplay(), 73, Boolean.FALSE, Boolean.TRUE);

			// The credit type, credit balance date and previous credit fields are laid out only
			// when isSpedContribuicoes is true; the components still exist otherwise, because
			// other methods call their getters to enable them or read them.
			if (isSpedContribuicoes()) {
				form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""),
				                GeraDocumentacao.IIiiIiiiiIIii(""),
				                getEditTipoCredito(), 15, Boolean.FALSE, Boolean.FALSE);
				form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""),
				                null, getEditTipoCredito().getTextDisplay(), 45, Boolean.FALSE, Boolean.TRUE);

				form.addFormComponente(
				                GeraDocumentacao.IIiiIiiiiIIii(""),
				                ProcessoManager.IIiiIiiiiIIii(""),
				                getEditDataSaldoCredor(), 11, Boolean.FALSE, Boolean.FALSE);

				form.addFormComponente(
				                GeraDocumentacao.IIiiIiiiiIIii(""),
				                ProcessoManager.IIiiIiiiiIIii(""),
				                getEditCreditoPisCofins(), 15, Boolean.FALSE, Boolean.FALSE);
			}

			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""),
			                getEditDecendioIPI(), 5, Boolean.FALSE, Boolean.FALSE);

			form.addFormComponente(
			                GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""),
			                getComboOrigemDocumentoVinculadoIpi(), 25, Boolean.FALSE, Boolean.FALSE);
			form.addFormComponente(
			                GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""),
			                getEditNumeroDocumentoVinculadoIpi(), 20, Boolean.FALSE, Boolean.TRUE);

			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""),
			                getEditObservacao(), 55, 2, Boolean.FALSE, Boolean.FALSE);

			form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), getBotaoOk(), 10, Boolean.FALSE);

			panelItem.add(ProcessoManager.IIiiIiiiiIIii(""), form, Boolean.TRUE);
			panelItem.add(GeraDocumentacao.IIiiIiiiiIIii(""), getPanelTable(),
			                Boolean.TRUE);
			panelItem.add(ProcessoManager.IIiiIiiiiIIii(""),
			                getPanelAdicional(), Boolean.TRUE);
		}
		return panelItem;
	}

	/**
	 * Builds the lower panel once: a form for the invoice number, model, series and entity, a
	 * second form for the product, the adjustment value and the save button, and a table with
	 * include, edit and delete buttons.
	 */
	private UnicoFormPanel getPanelAdicional() {
		if (panelAdicional == null) {
			panelAdicional = new UnicoFormPanel();

			panelAdicional.setTitulo(GeraDocumentacao.IIiiIiiiiIIii(""));
			UnicoForm form = new UnicoForm(ProcessoManager.IIiiIiiiiIIii(""));

			form.addFormComponente(
			                GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""),
			                getTxtNumeroNotaFiscalReferenciada(), 15, Boolean.FALSE, Boolean.FALSE);

			form.addFormComponente(
			                GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""),
			                getTxtModeloNotaFiscalReferenciada(), 10, Boolean.FALSE, Boolean.FALSE);

			form.addFormComponente(
			                GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""),
			                getTxtSerieNotaFiscalReferenciada(), 10, Boolean.FALSE, Boolean.FALSE);

			form.addFormComponente(
			                GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""),
			                getComboEntidadeNotaFiscalReferenciada(), 40, Boolean.FALSE, Boolean.TRUE);

			panelAdicional.add(
			                GeraDocumentacao.IIiiIiiiiIIii(""), form,
			                Boolean.TRUE);

			UnicoForm formitem = new UnicoForm("");

			formitem.addFormComponente(
			                ProcessoManager.IIiiIiiiiIIii(""),
			                GeraDocumentacao.IIiiIiiiiIIii(""),
			                getEditProduto(), 24, Boolean.FALSE, Boolean.FALSE);

			formitem.addFormComponente(
			                ProcessoManager.IIiiIiiiiIIii(""),
			                null, getEditProduto().getTextDisplay(), 40, Boolean.FALSE, Boolean.FALSE);

			formitem.addFormComponente(
			                GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""),
			                getEditValorAjusteAdicional(), 10, Boolean.FALSE, Boolean.FALSE);

			formitem.addFormComponente(
			                GeraDocumentacao.IIiiIiiiiIIii(""),
			                null, getBotaoGravarDocumentoAdicional(), 10, Boolean.FALSE, Boolean.FALSE);

			panelAdicional
			                .add(ProcessoManager.IIiiIiiiiIIii(""),
			                                formitem, Boolean.TRUE);

			UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
			panel.setPreferredSize(new Dimension(180, 120));
			panel.setLarguraPadraoBotao(70);
			panel.setTable(getTableDocumentoAdicional());
			panel.addBotao(getBotaoIncluirDocumentoAdicional());
			panel.addBotao(getBotaoAlterarDocumentoAdicional());
			panel.addBotao(getBotaoExcluirDocumentoAdicional());

			panelAdicional.add(GeraDocumentacao.IIiiIiiiiIIii(""), panel, Boolean.FALSE);

		}
		return panelAdicional;

	}

	/**
	 * Reads a boolean property of the current filial from PropriedadeRN; it is asked again at each
	 * call site, and the column list and the width loop in getTableItens both depend on it giving
	 * the same answer.
	 */
	private boolean isSpedContribuicoes() {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
		                166);
	}

	/**
	 * The table is made wider when the optional columns are present: 900 pixels instead of 500.
	 */
	public UnicoTableBotoesPanel getPanelTable() {
		if (panelTable == null) {
			panelTable = new UnicoTableBotoesPanel();
			panelTable.setPreferredSize(new Dimension(isSpedContribuicoes() ? 900 : 500, 150));
			panelTable.setLarguraPadraoBotao(70);
			panelTable.setTable(getTableItens());
			panelTable.addBotao(getBotaoIncluir());
			panelTable.addBotao(getBotaoAlterar());
			panelTable.addBotao(getBotaoExcluir());
		}
		return panelTable;
	}

	public UnicoDateField getEditAnoMes() {
		if (editAnoMes == null) {
			editAnoMes = new UnicoDateField(ProcessoManager.IIiiIiiiiIIii(""));
			editAnoMes.setMascara(GeraDocumentacao.IIiiIiiiiIIii(""));
			editAnoMes.setValidaComponenteAoGravar(false);
			setComponentDefault(editAnoMes);
		}

		return editAnoMes;
	}

	/**
	 * Leaving the tax combo re-applies the enable and required rules, so fields that do not apply
	 * to the chosen tax are turned off before the user reaches them.
	 */
	public UnicoEnumComboBox<TipoImposto> getComboImposto() {
		if (comboImposto == null) {
			comboImposto = new UnicoEnumComboBox<TipoImposto>(TipoImposto.class,
			                ProcessoManager.IIiiIiiiiIIii(""));

			comboImposto.addFocusListener(new FocusAdapter() {

				@Override
				public void focusLost(FocusEvent e) {

					ajustarComportamentoComponentesImpostos();
				}
			});
		}

		return comboImposto;
	}

	/**
	 * Enables the three IPI fields only for IPI, and enables the credit type and previous-credit
	 * fields only for PIS or COFINS, making the credit type required in that case. The credit
	 * balance date is enabled and required only when the tax is PIS or COFINS and the chosen
	 * adjustment is of type CREDITO_PERIODO_ANTERIOR. For example, COFINS with an adjustment of
	 * any other type leaves the date disabled.
	 */
	private void ajustarComportamentoComponentesImpostos() {
		if (getComboImposto().getSelectedItem() != null) {
			boolean habilitarTipoCodigo = (TipoImposto.IPI.equals(comboImposto.getSelectedItem()));
			getEditDecendioIPI().setEnabled(habilitarTipoCodigo);
			getEditNumeroDocumentoVinculadoIpi().setEnabled(habilitarTipoCodigo);
			getComboOrigemDocumentoVinculadoIpi().setEnabled(habilitarTipoCodigo);

			boolean habilitaTipoCodigoCredito = (TipoImposto.PIS.equals(comboImposto.getSelectedItem()) || TipoImposto.COFINS
			                .equals(comboImposto.getSelectedItem()));

			getEditTipoCredito().setEnabled(habilitaTipoCodigoCredito);
			getEditTipoCredito().setObrigatorio(habilitaTipoCodigoCredito);

			getEditCreditoPisCofins().setEnabled(habilitaTipoCodigoCredito);
			AjusteApuracaoImposto ajusteImposto = getEditAjusteApuracao().getValor();
			boolean ajusteApuracaoAnterior = false;
			if ((ajusteImposto != null)
			                && TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR
			                                .equals(ajusteImposto.getTipoAjusteApuracao())) {
				ajusteApuracaoAnterior = true;
			}
			getEditDataSaldoCredor().setEnabled(
			                (habilitaTipoCodigoCredito && ajusteApuracaoAnterior) ? true : false);
			getEditDataSaldoCredor().setObrigatorio(
			                (habilitaTipoCodigoCredito && ajusteApuracaoAnterior) ? true : false);

		} else {
			getEditTipoCredito().setEnabled(true);
			getEditCreditoPisCofins().setEnabled(true);
			getEditDataSaldoCredor().setEnabled(true);

		}
	}

	public UnicoNumberField getEditValor() {
		if (editValor == null) {
			editValor = new UnicoNumberField("",
			                GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return editValor;

	}

	public UnicoNumberField getEditCreditoPisCofins() {
		if (editCreditoPisCofins == null) {
			editCreditoPisCofins = new UnicoNumberField("",
			                ProcessoManager.IIiiIiiiiIIii(""));
		}
		return editCreditoPisCofins;

	}

	public UnicoTextArea getEditObservacao() {
		if (editObservacao == null) {
			editObservacao = new UnicoTextArea(GeraDocumentacao.IIiiIiiiiIIii(""));
			editObservacao.setTamanhoMaximo(512);
		}
		return editObservacao;
	}

	/**
	 * Picking an adjustment re-runs the enable rules, because the credit balance date depends on
	 * the adjustment type as well as on the tax; a null pick changes nothing.
	 */
	public UnicoPromptTextFieldAjusteApuracaoImposto getEditAjusteApuracao() {
		if (editAjusteApuracao == null) {
			editAjusteApuracao = new UnicoPromptTextFieldAjusteApuracaoImposto();
			editAjusteApuracao.addPromptListener(imposto -> {
				if (imposto != null) {
					ajustarComportamentoComponentesImpostos();
				}
			});
		}
		return editAjusteApuracao;
	}

	/**
	 * Creates the items table with the columns from getColunasTableModel and caps each column
	 * width in the same order.
	 */
	public UnicoTable<ApuracaoImpostoItem> getTableItens() {
		if (tableItens == null) {
			tableItens = new UnicoTable<>(getColunasTableModel());
			// as colunas opcionais so existem com a escrituracao de PIS/COFINS
			int col = 0;
			tableItens.getColumnModel().getColumn(col++).setMaxWidth(125);
			if (isSpedContribuicoes()) {
				tableItens.getColumnModel().getColumn(col++).setMaxWidth(50);
			}
			tableItens.getColumnModel().getColumn(col++).setMaxWidth(270);
			if (isSpedContribuicoes()) {
				tableItens.getColumnModel().getColumn(col++).setMaxWidth(250);
			}

			tableItens.getColumnModel().getColumn(col++).setMaxWidth(70);
			tableItens.getColumnModel().getColumn(col).setMaxWidth(180);

			tableItens.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						alterarLancamento();
					}
				}
			});

			// Each selection change clears itemSelecionado first, so with no row selected the
			// document table is emptied; a real selection also clears the invoice fields and their
			// edit index before the new list is shown.
			tableItens.getSelectionModel().addListSelectionListener(e -> {
				int selectedRow = tableItens.getSelectedRow();
				itemSelecionado = null;
				if (selectedRow >= 0) {
					limparCamposItemAdicional();
					itemSelecionado = tableItens.getFonteDados().get(selectedRow);
				}
				atualizarTableItemAdicional();
			});

		}
		return tableItens;
	}

	/**
	 * Shows the selected item's list of additional information in the document table, or a null
	 * source when no item is selected.
	 */
	private void atualizarTableItemAdicional() {
		List<ApuracaoImpostoItemAdicional> itens = null;
		if (itemSelecionado != null) {
			itens = itemSelecionado.getInformacoesAdicionais();
		}
		getTableDocumentoAdicional().setFonteDados(itens);
		getTableDocumentoAdicional().fireTableDataChanged();
	}

	/**
	 * Column order: one leading column, an optional date column, one column, an optional second
	 * column, a value column drawn with two fixed decimals, and a last column. Both optional
	 * columns depend on isSpedContribuicoes.
	 */
	public List<UnicoTableModelTwoColuna> getColunasTableModel() {
		List<UnicoTableModelTwoColuna> lista = new ArrayList<>();

		BigDecimalCellRenderer renderer = new BigDecimalCellRenderer();
		renderer.setEscalaFixa(2);

		lista.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""),
		                GeraDocumentacao.IIiiIiiiiIIii("")));

		if (isSpedContribuicoes()) {
			lista.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""),
			                GeraDocumentacao.IIiiIiiiiIIii(""),
			                new LocalDateCellRenderer(ProcessoManager.IIiiIiiiiIIii(""))));
		}

		lista.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""),
		                ProcessoManager.IIiiIiiiiIIii("")));

		if (isSpedContribuicoes()) {
			lista.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii("")));
		}

		lista.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""),
		                ProcessoManager.IIiiIiiiiIIii(""), renderer));

		lista.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""),
		                ProcessoManager.IIiiIiiiiIIii("")));
		return lista;
	}

	public UnicoButton getBotaoOk() {
		if (botaoOk == null) {
			botaoOk = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoOk.addActionListener(e -> gravaLancamento());
		}
		return botaoOk;
	}

	public UnicoButton getBotaoIncluir() {
		if (botaoIncluir == null) {
			botaoIncluir = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluir.setNomeAcao(GeraDocumentacao.IIiiIiiiiIIii(""));
			botaoIncluir.addActionListener(e -> limparCampos());
		}
		return botaoIncluir;
	}

	public UnicoButton getBotaoAlterar() {
		if (botaoAlterar == null) {
			botaoAlterar = new UnicoButton(ProcessoManager.IIiiIiiiiIIii(""),
			                GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			botaoAlterar.setNomeAcao(ProcessoManager.IIiiIiiiiIIii(""));
			botaoAlterar.addActionListener(e -> alterarLancamento());
		}
		return botaoAlterar;
	}

	public UnicoButton getBotaoExcluir() {
		if (botaoExcluir == null) {
			botaoExcluir = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			botaoExcluir.setNomeAcao(GeraDocumentacao.IIiiIiiiiIIii(""));
			botaoExcluir.addActionListener(e -> excluirLancamento());
		}
		return botaoExcluir;
	}

	public UnicoPromptTextFieldTipoCredito getEditTipoCredito() {
		if (editTipoCredito == null) {
			editTipoCredito = new UnicoPromptTextFieldTipoCredito();
		}
		return editTipoCredito;
	}

	public UnicoDateField getEditDataSaldoCredor() {
		if (editDataSaldoCredor == null) {
			editDataSaldoCredor = new UnicoDateField(
			                ProcessoManager.IIiiIiiiiIIii(""));
			editDataSaldoCredor.setMascara(GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return editDataSaldoCredor;
	}

	/**
	 * Validates the fields, checks for duplicates and for PIS/COFINS rules, then writes the values
	 * into item, which is either a new row or the one loaded by alterarLancamento.
	 */
	public void gravaLancamento() {
		try {
			// Required flags are turned on only for this validation and turned off again after it
			// passes, so the form is not flagged as required while the user is still typing.
			getEditValor().setComportamentoAtual(1);
			getComboImposto().setObrigatorio(true);
			if (getComboImposto().getSelectedItem() != null) {
				// The credit type is required for PIS or COFINS, and the credit balance date only
				// when, in addition, the adjustment is of type CREDITO_PERIODO_ANTERIOR, which is
				// the same rule as ajustarComportamentoComponentesImpostos.
				boolean habilitaTipoCodigoCredito = (((TipoImposto)getComboImposto().getSelectedItem()).equals(TipoImposto.PIS) || ((TipoImposto)getComboImposto().getSelectedItem()).equals(TipoImposto.COFINS));
				getEditTipoCredito().setObrigatorio(habilitaTipoCodigoCredito);
				AjusteApuracaoImposto ajusteImposto = getEditAjusteApuracao().getValor();
				boolean ajusteApuracaoAnterior = false;
				if ((ajusteImposto != null) && TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR.equals(ajusteImposto.getTipoAjusteApuracao())) {
					ajusteApuracaoAnterior = true;
				}
				getEditDataSaldoCredor().setObrigatorio(habilitaTipoCodigoCredito && ajusteApuracaoAnterior ? true : false);
			}
			getEditAjusteApuracao().setObrigatorio(true);
			getEditValor().setObrigatorio(true);
			getPanelItem().validaForm();
		} catch (UnicoMensagemUsuarioException e1) {
			getEditAjusteApuracao().grabFocus();
			UnicoTratamentoExcecao.tratarErro(e1);
			return;
		}
		getComboImposto().setObrigatorio(false);
		getEditAjusteApuracao().setObrigatorio(false);
		getEditTipoCredito().setObrigatorio(false);
		getEditDataSaldoCredor().setObrigatorio(false);
		getEditValor().setObrigatorio(false);
		getEditValor().setComportamentoAtual(0);
		
		// Rejects PIS or COFINS with a CREDITO_PERIODO_ANTERIOR adjustment when the previous
		// credit value is zero or less; for example, PIS with that adjustment and a credit of 0
		// goes to the else branch and moves the focus to the credit field. Any other combination
		// goes on to the duplicate check.
		if (!((((TipoImposto)getComboImposto().getSelectedItem()).equals(TipoImposto.PIS) || ((TipoImposto)getComboImposto().getSelectedItem()).equals(TipoImposto.COFINS))
				&& getEditAjusteApuracao().getValor().getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR) && getEditCreditoPisCofins().getValor().compareTo(BigDecimal.ZERO) <= 0)) {
			
			// Compares against every other row with the same tax, skipping item itself, so
			// re-saving an edited row does not match against its own old values.
			for (ApuracaoImpostoItem i  : getTableItens().getFonteDados()) {
				boolean mesmoTipoImposto = i.getImposto().equals(getComboImposto().getValor());
				boolean mesmoItem = i.equals(item);
				if (mesmoTipoImposto && !mesmoItem) {
					if(((TipoImposto)getComboImposto().getValor()).isPisCofins()){
						
						// For PIS and COFINS, a row is a duplicate when it has the same credit
						// type id and its date falls in the same year and month as the credit
						// balance date.
						boolean mesmoCodigoCredito = false;
						if (i.getIdTipoCredito() != null
								&& getEditTipoCredito().getValor() != null && 
								i.getIdTipoCredito().equals(getEditTipoCredito().getValor().getId())	) {
							mesmoCodigoCredito = true;	
						}
						boolean mesmoSaldo = false;
						
						LocalDate dataItemLista = null;
						LocalDate dataSaldoCredor = null;
						
						
						// Both dates are reduced to day 1 of their month, so any two days in the
						// same month and year compare equal; if either date is null, the rows are
						// never taken as duplicates.
						if (i.getData() != null) {
							dataItemLista = DataHoraFactory.of(i.getData().getYear(), i.getData().getMonthValue(), 1);
						}
						if (getEditDataSaldoCredor().getLocalDate() != null) {
							dataSaldoCredor = DataHoraFactory.of(	getEditDataSaldoCredor().getLocalDate().getYear(), 
																getEditDataSaldoCredor().getLocalDate().getMonthValue(), 1);
						}
						
						if (dataItemLista != null && dataSaldoCredor != null){
							if (dataItemLista.compareTo(dataSaldoCredor) == 0) {
								mesmoSaldo = true;
							}
						}
						
						if (mesmoCodigoCredito && mesmoSaldo) {
							MensagemSistema.showMensagemAtencao(ProcessoManager.IIiiIiiiiIIii(""),
							                GeraDocumentacao.IIiiIiiiiIIii(""));
							getEditTipoCredito().grabFocus();
							return;
							}
					}else{
						// For other taxes, a row is a duplicate when it has the same adjustment
						// id; with no adjustment chosen, no row matches.
						boolean mesmoAjuste = (getEditAjusteApuracao().getValor() != null) ? i.getIdAjusteApuracaoImposto().equals(
								getEditAjusteApuracao().getValor().getId()) : false;
						if (mesmoAjuste) {
							MensagemSistema.showMensagemAtencao(ProcessoManager.IIiiIiiiiIIii(""),
							                GeraDocumentacao.IIiiIiiiiIIii(""));
							getComboImposto().grabFocus();
							return;
						}	
					}
					
				}
			}
		}else {
			MensagemSistema.showMensagemAtencao(ProcessoManager.IIiiIiiiiIIii(""),
			                GeraDocumentacao.IIiiIiiiiIIii(""));
			getEditCreditoPisCofins().grabFocus();
			return;
		}
		// PIS/COFINS so podem ser gravados com ajuste de credito de periodo anterior
		if ((((TipoImposto)getComboImposto().getSelectedItem()).equals(TipoImposto.PIS)|| ((TipoImposto)getComboImposto().getSelectedItem()).equals(TipoImposto.COFINS)) && !(getEditAjusteApuracao().getValor().getTipoAjusteApuracao() != null && getEditAjusteApuracao().getValor().getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR))) {
			MensagemSistema.showMensagemAtencao(ProcessoManager.IIiiIiiiiIIii(""),
			                GeraDocumentacao.IIiiIiiiiIIii(""));
			getEditAjusteApuracao().grabFocus();
			return;
		}
		
		// Only a new entry is appended to the model; an edited item is already in the list and is
		// changed in place.
		if (item == null) {
			item = new ApuracaoImpostoItem();
			getTableItens().getModelo().add(item);
		}

		item.setImposto((TipoImposto) getComboImposto().getValor());
		item.setObservacao(getEditObservacao().getText());
		item.setIdAjusteApuracaoImposto(getEditAjusteApuracao().getValor() != null ? getEditAjusteApuracao().getValor().getId() : null);
		// Credit type, previous credit and date are kept only for PIS and COFINS and are cleared
		// for every other tax, so switching an item's tax does not leave old credit data behind.
		if (((TipoImposto)getComboImposto().getSelectedItem()).equals(TipoImposto.PIS)	|| ((TipoImposto)getComboImposto().getSelectedItem()).equals(TipoImposto.COFINS)) {
			item.setIdTipoCredito(getEditTipoCredito().getValor() != null ? getEditTipoCredito().getValor().getId() : null);
			item.setCreditoApuradoAnterior(getEditCreditoPisCofins().getValor());
			item.setData(getEditDataSaldoCredor().getLocalDate());
		} else {
			item.setIdTipoCredito(null);
			item.setData(null);
			item.setCreditoApuradoAnterior(null);
		}
		item.setValorAjuste(getEditValor().getValor());
		// The decendio, origin and document number are kept only for IPI; other taxes store null,
		// null and an empty string.
		if (TipoImposto.IPI.equals(comboImposto.getSelectedItem())) {
			item.setDecendioIPI(getEditDecendioIPI().getValor().intValue());
			item.setOrigemDocumentoVinculadoIpi((OrigemDocumentoVinculadoIpi) getComboOrigemDocumentoVinculadoIpi().getValor());
			item.setNumeroDocumentoVinculadoIpi(getEditNumeroDocumentoVinculadoIpi().getText());
		} else {
			item.setDecendioIPI(null);
			item.setOrigemDocumentoVinculadoIpi(null);
			item.setNumeroDocumentoVinculadoIpi("");
		}
		if (getEditAjusteApuracao().getValor() != null) {
			item.setDescricaoAjuste(getEditAjusteApuracao().getValor().getCodigoSped());
		}

		if (getEditTipoCredito().getValor() != null) {
			// The credit type text shown in the table joins the code, a separator from
			// ProcessoManager and the description.
			item.setDescricaoTipoCredito(getEditTipoCredito().getValor().getCodigo() + ProcessoManager.IIiiIiiiiIIii("")
							+ getEditTipoCredito().getValor().getDescricao());
		}

		item.setAjuste(getEditAjusteApuracao().getValor());

		getTableItens().fireTableDataChanged();

		// Clearing item ends the edit, so the next save starts a new row.
		item = null;
		limparCampos();

	}

	/**
	 * Resets every item field to empty or zero and moves the focus to the tax combo; the
	 * adjustment and credit type prompts are cleared through both their object and their id
	 * setters. The field item is not changed here.
	 */
	public void limparCampos() {
		getComboImposto().setValor(null);
		getEditObservacao().setValor("");
		getEditAjusteApuracao().setValor((AjusteApuracaoImposto) null);
		getEditAjusteApuracao().setValor((Long) null);
		getEditTipoCredito().setValor((AjusteApuracaoImposto) null);
		getEditTipoCredito().setValor((Long) null);
		getEditValor().setValor(BigDecimal.ZERO);
		getEditDecendioIPI().setValor(BigDecimal.ZERO);
		getEditNumeroDocumentoVinculadoIpi().setText("");
		getComboOrigemDocumentoVinculadoIpi().setValor(null);
		getComboImposto().grabFocus();
		getEditDataSaldoCredor().setValor(null);
		getEditCreditoPisCofins().setValor(BigDecimal.ZERO);

	}

	/**
	 * Removes the selected row if there is one; the table is refreshed and the fields cleared
	 * either way.
	 */
	public void excluirLancamento() {
		if (getTableItens().getSelectedRow() >= 0) {
			getTableItens().getModelo().remove(getTableItens().getSelectedRow());
		}
		getTableItens().fireTableDataChanged();
		limparCampos();
	}

	/**
	 * Copies the selected row into item and loads its values into the fields, so that a following
	 * gravaLancamento overwrites this object instead of adding a row.
	 */
	public void alterarLancamento() {
		if (getTableItens().getSelectedRow() >= 0) {
			item = getTableItens().getModelo().get(getTableItens().getSelectedRow());
			if (item != null) {
				if (item.getImposto() != null) {
					getEditTipoCredito().setEnabled(item.getImposto().isIcms());
					getEditCreditoPisCofins().setEnabled(item.getImposto().isIcms());
					getEditDataSaldoCredor().setEnabled(item.getImposto().isIcms());
					getEditTipoCredito().setEnabled(item.getImposto().isPisCofins());
					getEditCreditoPisCofins().setEnabled(item.getImposto().isPisCofins());
					// The adjustment is looked up by id because the item stores only the id, and
					// its type decides whether the credit balance date is enabled.
					AjusteApuracaoImposto ajusteImposto = AjusteApuracaoImpostoRN.getInstance().buscarPorId(item.getIdAjusteApuracaoImposto());
					boolean ajusteApuracaoAnterior = false;
					if ((ajusteImposto != null) && TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR.equals(ajusteImposto.getTipoAjusteApuracao())) {
						ajusteApuracaoAnterior = true;
					}
					getEditDataSaldoCredor().setEnabled((item.getImposto().isPisCofins() && ajusteApuracaoAnterior) ? true : false);
					boolean habilitarTipoCodigo = (item.getImposto().equals(TipoImposto.IPI));
					getEditDecendioIPI().setEnabled(habilitarTipoCodigo);
					getEditNumeroDocumentoVinculadoIpi().setEnabled(habilitarTipoCodigo);
					getComboOrigemDocumentoVinculadoIpi().setEnabled(habilitarTipoCodigo);
				}
				getEditCreditoPisCofins().setValor(item.getCreditoApuradoAnterior());
				getComboImposto().setValor(item.getImposto());
				getEditObservacao().setValor(item.getObservacao());
				getEditAjusteApuracao().setValor(item.getIdAjusteApuracaoImposto());
				// An id that is null or zero loads an empty credit type rather than a lookup for
				// id 0.
				getEditTipoCredito().setValor(Util.longNullOuZero(item.getIdTipoCredito()) ? null : item.getIdTipoCredito());
				getEditValor().setValor(item.getValorAjuste());
				getEditDecendioIPI().setValor(item.getDecendioIPI());
				getComboOrigemDocumentoVinculadoIpi().setValor(item.getOrigemDocumentoVinculadoIpi());
				getEditNumeroDocumentoVinculadoIpi().setValor(item.getNumeroDocumentoVinculadoIpi());
				getEditDataSaldoCredor().setValor(item.getData());
				getComboImposto().grabFocus();
			}
		}
	}

	/**
	 * Decendio field, defaulting to 0, whose validator parses the text with Util.string2int and
	 * throws a user message for any value greater than 3, so 4 is rejected while 0 to 3 pass.
	 */
	public UnicoNumberField getEditDecendioIPI() {

		if (editDecendioIPI == null) {
			editDecendioIPI = new UnicoNumberField("",
			                GeraDocumentacao.IIiiIiiiiIIii(""));
			editDecendioIPI.setValorDefault(0);
			editDecendioIPI.setValidaComponenteAoGravar(true);
			editDecendioIPI.addValidador((c, v) -> {
				int valor = Util.string2int(v);
				if (valor > 3) {
					throw new UnicoMensagemUsuarioException(ProcessoManager.IIiiIiiiiIIii(""),
					                GeraDocumentacao.IIiiIiiiiIIii(""));
				}
			});
		}

		return editDecendioIPI;
	}

	public UnicoTextField getEditNumeroDocumentoVinculadoIpi() {

		if (editNumeroDocumentoVinculadoIpi == null) {
			editNumeroDocumentoVinculadoIpi = new UnicoTextField(100,
			                ProcessoManager.IIiiIiiiiIIii(""));
		}

		return editNumeroDocumentoVinculadoIpi;
	}

	public UnicoEnumComboBox<OrigemDocumentoVinculadoIpi> getComboOrigemDocumentoVinculadoIpi() {

		if (comboOrigemDocumentoVinculadoIpi == null) {
			comboOrigemDocumentoVinculadoIpi = new UnicoEnumComboBox<>(OrigemDocumentoVinculadoIpi.class,
			                GeraDocumentacao.IIiiIiiiiIIii(""));
		}

		return comboOrigemDocumentoVinculadoIpi;
	}

	public UnicoTextField getTxtModeloNotaFiscalReferenciada() {
		if (txtModeloNotaFiscalReferenciada == null) {
			txtModeloNotaFiscalReferenciada = new UnicoTextField(3,
			                ProcessoManager.IIiiIiiiiIIii(""));
		}
		return txtModeloNotaFiscalReferenciada;
	}

	public UnicoTextField getTxtNumeroNotaFiscalReferenciada() {
		if (txtNumeroNotaFiscalReferenciada == null) {
			txtNumeroNotaFiscalReferenciada = new UnicoTextField(20,
			                GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtNumeroNotaFiscalReferenciada;
	}

	public UnicoTextField getTxtSerieNotaFiscalReferenciada() {
		if (txtSerieNotaFiscalReferenciada == null) {
			txtSerieNotaFiscalReferenciada = new UnicoTextField(5,
			                ProcessoManager.IIiiIiiiiIIii(""));
		}
		return txtSerieNotaFiscalReferenciada;
	}

	public UnicoEntidadeComponente getComboEntidadeNotaFiscalReferenciada() {
		if (comboEntidadeNotaFiscalReferenciada == null) {
			comboEntidadeNotaFiscalReferenciada = new UnicoEntidadeComponente(TipoEntidade.TODOS);
		}
		return comboEntidadeNotaFiscalReferenciada;
	}

	/**
	 * Double-clicking a document row loads it for editing, as the Alterar button does.
	 */
	public UnicoTable<ApuracaoImpostoItemAdicional> getTableDocumentoAdicional() {

		if (tableDocumentoAdicional == null) {
			tableDocumentoAdicional = new UnicoTable<>(getColunasTableDocumentoAdicional());
			tableDocumentoAdicional.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						alterarItemAdicional();
					}
				}
			});
		}

		return tableDocumentoAdicional;
	}

	/**
	 * Three columns with preferred widths 50, 250 and 50, the last one drawn with
	 * BigDecimalCellRenderer.
	 */
	public List<UnicoTableModelTwoColuna> getColunasTableDocumentoAdicional() {
		List<UnicoTableModelTwoColuna> lista = new ArrayList<>();

		lista.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""),
		                ProcessoManager.IIiiIiiiiIIii(""), 50));

		lista.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""),
		                ProcessoManager.IIiiIiiiiIIii(""), 250));

		lista.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""),
		                ProcessoManager.IIiiIiiiiIIii(""), 50, new BigDecimalCellRenderer()));
		return lista;
	}
	
	/**
	 * Deletes every selected document row, then refreshes and clears the document fields.
	 */
	public UnicoButton getBotaoExcluirDocumentoAdicional() {
		if (botaoExcluirDocumentoAdicional == null) {
			botaoExcluirDocumentoAdicional = new UnicoButton(
			                GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			botaoExcluirDocumentoAdicional.addActionListener(e -> {
				int[] rows;
				if ((rows = getTableDocumentoAdicional().getSelectedRows()).length > 0) {
					// The selected objects are collected first and then removed by identity,
					// because removing by index would shift the later rows: with rows 1 and 3
					// selected, removing index 1 first would move the old row 3 to index 2.
					List<ApuracaoImpostoItemAdicional> listaObjetos = new ArrayList<>();
					for (int idx : rows) {
						listaObjetos.add(getTableDocumentoAdicional().getFonteDados().get(idx));

					}
					for (ApuracaoImpostoItemAdicional obj : listaObjetos) {
						getTableDocumentoAdicional().getFonteDados().remove(obj);
					}
				}
				getTableDocumentoAdicional().fireTableDataChanged();
				limparCamposItemAdicional();
			});
		}

		return botaoExcluirDocumentoAdicional;
	}

	public UnicoButton getBotaoGravarDocumentoAdicional() {
		if (botaoGravarDocumentoAdicional == null) {
			botaoGravarDocumentoAdicional = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			// Validation failures thrown by gravarAdicional are shown through
			// UnicoTratamentoExcecao instead of reaching the event thread.
			botaoGravarDocumentoAdicional.addActionListener(e -> {
				try {
					gravarAdicional();
				} catch (UnicoMensagemUsuarioException exc) {
					UnicoTratamentoExcecao.tratarErro(exc);
					return;
				}

			});
		}

		return botaoGravarDocumentoAdicional;
	}
	
	/**
	 * Throws when no item is selected; every other failure shows a warning and returns without
	 * changing the table.
	 */
	public void gravarAdicional() throws UnicoMensagemUsuarioException {

		if (itemSelecionado == null) {
			throw new UnicoMensagemUsuarioException(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""));
		}
		String modelo = getTxtModeloNotaFiscalReferenciada().getValorString();
		String serie = getTxtSerieNotaFiscalReferenciada().getValorString();
		String numero = getTxtNumeroNotaFiscalReferenciada().getText();
		Long idEntidade = getComboEntidadeNotaFiscalReferenciada().getValor();

		boolean serieInformada = (!Util.stringNullOrEmpty(serie));
		boolean modeloInformado = (!Util.stringNullOrEmpty(modelo));
		boolean numeroInformado = (!Util.stringNullOrEmpty(numero));

		// The number, model, series and entity are checked in that order, and only the first one
		// missing is reported.
		if (!numeroInformado) {
			MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""));
			return;
		}
		if (!modeloInformado) {
			MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""));
			return;
		}
		if (!serieInformada) {
			MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""));
			return;
		}
		if (Util.longNullOuZero(idEntidade)) {
			MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""));
			return;
		}

		// Searches for the invoice by number, model, series, current filial id and entity; no
		// match stops the save.
		NotaFiscal notaFiscalEscriturada = NotaFiscalRN.getInstance()
		                .buscarPorNumeroModeloIdFilialIdEntidade(numero, 
				                						modelo, 
				                						serie, 
				                						Contexto.getInstance().getFilial().getId(), 
				                						idEntidade);
		if (notaFiscalEscriturada == null) {
			MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""));
			return;
		}
		// Two further checks reject the invoice: one for own-emission invoices whose status is not
		// NFE_AUTORIZADA, and one for invoices without an access key, both under the same
		// comparison of getSerie with the electronic invoice model id.
		if (notaFiscalEscriturada.getSerie().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId())
		                && !notaFiscalEscriturada.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA)
		                && TipoEmissaoNotaFiscal.PROPRIA.equals(notaFiscalEscriturada.getTipoEmissao())) {
			MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""));
			return;

		} else if (notaFiscalEscriturada.getSerie().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId())
		                && Util.stringNullOrEmpty(notaFiscalEscriturada.getChaveNfe())) {
			MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""));
			return;
		}
		List<ApuracaoImpostoItemAdicional> itens = getTableDocumentoAdicional().getFonteDados();

		// a mesma nota fiscal nao pode ser referenciada duas vezes
		for(int index = 0; index < itens.size(); index++) {
			ApuracaoImpostoItemAdicional item = itens.get(index);
			// Skips the row being edited, so saving an entry again with the same invoice is not
			// reported as a duplicate.
			if ( index != idxItemAdicional ) {
				if (item.getIdNotaFiscal().equals(notaFiscalEscriturada.getId())) {
					getTxtNumeroNotaFiscalReferenciada().requestFocus();
					MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""), 
							ProcessoManager.IIiiIiiiiIIii(""));
					return;
				}
			}
		}
		
		
		// With idxItemAdicional at -1 a new entry is created and appended; otherwise the object at
		// that row is updated and written back at the same index.
		ApuracaoImpostoItemAdicional complem = null;
		if (idxItemAdicional == -1) {
			complem = new ApuracaoImpostoItemAdicional();
		} else {
			complem = getTableDocumentoAdicional().getObjeto(idxItemAdicional);
		}
		// The access key, emission date, number and invoice id are taken from the looked-up
		// invoice rather than from the typed fields.
		complem.setChaveAcesso(notaFiscalEscriturada.getChaveNfe());
		complem.setData(notaFiscalEscriturada.getEmissao());
		complem.setNumeroDocumento(notaFiscalEscriturada.getNumeroNotaFiscal());
		complem.setIdNotaFiscal(notaFiscalEscriturada.getId());
		complem.setValorAjuste(getEditValorAjusteAdicional().getValor());
		complem.setIdProduto(getEditProduto().getValor() != null ? getEditProduto().getValor().getId() : null);
		if (idxItemAdicional == -1) {
			getTableDocumentoAdicional().adicionar(complem);
		} else {
			getTableDocumentoAdicional().atualizar(idxItemAdicional, complem);
		}
		getTableDocumentoAdicional().fireTableDataChanged();
		limparCamposItemAdicional();
	}

	public UnicoButton getBotaoIncluirDocumentoAdicional() {
		if (botaoIncluirDocumentoAdicional == null) {
			botaoIncluirDocumentoAdicional = new UnicoButton(
			                GeraDocumentacao.IIiiIiiiiIIii(""),
			                ProcessoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirDocumentoAdicional.addActionListener(e -> limparCamposItemAdicional());
		}
		return botaoIncluirDocumentoAdicional;
	}

	public UnicoNumberField getEditValorAjusteAdicional() {

		if (editValorAjusteAdicional == null) {
			editValorAjusteAdicional = new UnicoNumberField("",
			                GeraDocumentacao.IIiiIiiiiIIii(""));
		}

		return editValorAjusteAdicional;
	}

	
	public UnicoPromptTextFieldProduto getEditProduto() {

		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, false, false);
		}

		return editProduto;
	}

	/**
	 * Clears the document fields, moves the focus to the invoice number and sets idxItemAdicional
	 * to -1, so the next save appends a new row.
	 */
	public void limparCamposItemAdicional() {
		getTxtNumeroNotaFiscalReferenciada().setValor(null);
		getTxtModeloNotaFiscalReferenciada().setValor(null);
		getTxtSerieNotaFiscalReferenciada().setValor(null);
		getComboEntidadeNotaFiscalReferenciada().setValor(null);
		getEditValorAjusteAdicional().setValor(BigDecimal.ZERO);
		getEditProduto().setValor((Long) null);
		getTxtNumeroNotaFiscalReferenciada().requestFocus();
		idxItemAdicional = -1;
	}
	
	public UnicoButton getBotaoAlterarDocumentoAdicional() {
		if (botaoAlterarDocumentoAdicional == null) {
			botaoAlterarDocumentoAdicional = new UnicoButton(
			                ProcessoManager.IIiiIiiiiIIii(""),
			                GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			botaoAlterarDocumentoAdicional.addActionListener(e -> alterarItemAdicional());
		}
		return botaoAlterarDocumentoAdicional;
	}

	/**
	 * Loads the selected document row into the fields and records its index in idxItemAdicional,
	 * so the next gravarAdicional replaces that row.
	 */
	final void alterarItemAdicional() {
		ApuracaoImpostoItemAdicional alterar;
		if ((alterar = getTableDocumentoAdicional()
		                .getObjetoSelecionado()) != null) {
			idxItemAdicional = getTableDocumentoAdicional().getSelectedRow();
			String numero = null;
			String serie = null;
			String modelo = null;
			Long idEntidade = null;
			// Number, series, model and entity are read from the stored invoice looked up by id;
			// if the lookup returns null, those four fields are cleared while the product and
			// value are still loaded.
			NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(
			                alterar.getIdNotaFiscal());
			if (nota != null) {
				numero = nota.getNumeroNotaFiscal();
				serie = nota.getSerie();
				modelo = nota.getModelo();
				idEntidade = nota.getIdEntidade();
			}
			getTxtNumeroNotaFiscalReferenciada().setValor(numero);
			getTxtModeloNotaFiscalReferenciada().setValor(serie);
			getTxtSerieNotaFiscalReferenciada().setValor(modelo);
			getComboEntidadeNotaFiscalReferenciada().setValor(idEntidade);
			getEditProduto().setValor(alterar.getIdProduto());
			getEditValorAjusteAdicional().setValor(alterar.getValorAjuste());
			getTxtNumeroNotaFiscalReferenciada().requestFocus();
		}
	}
}
