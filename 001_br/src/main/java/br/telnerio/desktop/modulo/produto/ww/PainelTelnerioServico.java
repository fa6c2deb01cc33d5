/*
 * Builds the Swing form panel that edits a Produto's licensing settings. Its first section is a
 * form of enum combos, checkboxes and text and number fields. Its second section lets the user
 * pick license products from a loaded list and collect them as ComboServico rows in a table. Every
 * control is created lazily by its getter, and the constructor loads the license products before
 * it lays out both sections. Choosing a usage type enables or disables a fixed group of dependent
 * fields. Adding a row checks the choice against idServico and the existing rows, and the delete
 * button removes the selected row.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.domain.pojo.ComboServico;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.InformacaoInstalacaoLicenca;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoLicenca;
import br.telnerio.commons.modulo.telnerio.enums.TipoComboLicenca;
import br.telnerio.commons.modulo.telnerio.enums.TipoLicenca;
import br.telnerio.commons.modulo.telnerio.enums.TipoLicenciamento;
import br.telnerio.commons.modulo.telnerio.enums.TipoSistemaLicenca;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

@SuppressWarnings("serial")
public class PainelTelnerioServico extends UnicoFormPanel<Produto> {
	
	/**
	 * The selection of this combo is the only thing, after the constructor, that calls
	 * habilitarCampos.
	 */
	private UnicoEnumComboBox<TipoUsoLicenca> comboTipoUso;

	private UnicoEnumComboBox<InformacaoInstalacaoLicenca> comboInfoInstLicenca;
	
	private UnicoEnumComboBox<ProdutoLicenca> comboLicencaValidacaoCNPJ;
	private UnicoEnumComboBox<ProdutoLicenca> comboLicenca;
	private UnicoTextField txtCodigoLicencaFaturamento;
	private UnicoEnumComboBox<TipoLicenca> cbxTipoLicenca;
	private UnicoEnumComboBox<TipoSistemaLicenca> cbxTipoSistemaLicenca;
	private UnicoEnumComboBox<TipoComboLicenca> cbxTipoComboLicenca;
	private UnicoNumberField txtMensalidade;
	private UnicoCheckBox chkIncremento;
	private UnicoCheckBox chkIgnoraClassificacaoCliente;
	private UnicoCheckBox chkVenderNoPortal;
	private UnicoCheckBox chkIgnorarEstoque;
	private UnicoCheckBox chkPermitirDegustacao;
	private UnicoCheckBox chkPermitirDemonstracao;
	private UnicoEnumComboBox<TipoLicenciamento> cbxTipoLicenciamento;
	
	/**
	 * Its rows are ComboServico objects that incluirLicencaTable builds and excluirLicencaCombo
	 * removes.
	 */
	private UnicoTable<ComboServico> tableComboServico;
	private UnicoForm formComboLicenca;
	private UnicoFormPanel<ComboServico> panelComboLicenca;
	private UnicoTableBotoesPanel panelTableComboLicenca;
	private UnicoButton btnGravarProdutoSimilar;
	private UnicoButton btnExcluirLicencaCombo;
	private UnicoComboBox cbxLicencas;
	/**
	 * Loaded once by carregaLicencas and handed to cbxLicencas when that combo is first created.
	 */
	private List<Produto> licencas;
	
	/**
	 * Compared against the chosen product's id in incluirLicencaTable; stays null until
	 * setIdServico is called.
	 */
	private Long idServico;
	
	PainelTelnerioServico() {
		// Must run before any getter below reaches getCbxLicencasCombo, which copies licencas into
		// the combo when it is created; without it the combo would receive a null list.
		carregaLicencas();
		UnicoForm form = new UnicoForm();
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getCbxTipoUso(), 0x3d & 0x7e, (4 ^ 5) != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getCbxTipoSistemaLicenca(), 0x7c & 0x3f, 5 >> 2 != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtLicencaFaturamento(), 0x7e & 0x3d, -(-1) != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getCbxLicenca(), 0x7c & 0x3f, (3 ^ 3) != 0, 5 >> 2 != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtMensalidade(), 0x3f & 0x7c, 5 >> 2 != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getChkIncremento(), 0x7d & 0x3e, -(-1) != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getCbxInfoInstLicenca(), 0x3f & 0x7c, -(-1) != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getChkIgnoraClassificacaoCliente(), 0x7f & 0x3c, -(-1) != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getChkVenderNoPortal(), 0x7e & 0x3d, (3 & 5) != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getChkIgnorarEstoque(), 0x7e & 0x3d, 3 >> 1 != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getCbxLicencaValidacaoCNPJ(), 0x7d & 0x3e, 5 >> 3 != 0, (2 ^ 3) != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getChkPermitirDegustacao(), 0x3f & 0x7c, (3 & 5) != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getChkPermitirDemonstracao(), 0x3f & 0x7c, -(-1) != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getCbxTipoLicenca(), 0x7f & 0x3c, -(-1) != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getCbxTipoLicenciamento(), 0x7d & 0x3e, (4 ^ 5) != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getCbxTipoComboLicenca(), 0x3e & 0x7d, 3 >> 1 != 0);
		add(TesteImpressao.IIiiIiiiiIIii(""), form, (3 & 5) != 0);
		add(ChamadaMenu.IIiiIiiiiIIii(""), getPanelComboLicenca(), (2 ^ 3) != 0);
		// Starts with the dependent fields disabled; only a later selection in the usage-type
		// combo can enable them.
		habilitarCampos(false);
	}

	/**
	 * Like every getter here, it builds the control on first call and returns the same instance
	 * afterwards, so the constructor, habilitarCampos and outside callers all share one object
	 * whatever order they call in.
	 */
	public UnicoEnumComboBox<ProdutoLicenca> getCbxLicenca() {
		if (comboLicenca == null) {
			comboLicenca = new UnicoEnumComboBox<>(ProdutoLicenca.class, getListaLicencasCombo(), 5 >> 2 != 0, TesteImpressao.IIiiIiiiiIIii(""));
		}
		return comboLicenca;
	}

	public UnicoNumberField getTxtMensalidade() {
		if (txtMensalidade == null) {
			txtMensalidade = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
			txtMensalidade.setComportamentoAtual(5 >> 1);
			txtMensalidade.setFormatarNumero((3 & 5) != 0);

		}
		return txtMensalidade;
	}
	
	public UnicoEnumComboBox<ProdutoLicenca> getCbxLicencaValidacaoCNPJ() {
		if (comboLicencaValidacaoCNPJ == null) {
			comboLicencaValidacaoCNPJ = new UnicoEnumComboBox<>(ProdutoLicenca.class, getListaLicencasCombo(), (3 & 5) != 0, TesteImpressao.IIiiIiiiiIIii(""));
		}
		return comboLicencaValidacaoCNPJ;
	}

	private UnicoCheckBox getChkIncremento() {
		if (chkIncremento == null) {
			chkIncremento = new UnicoCheckBox("", ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return chkIncremento;
	}
	
	private UnicoCheckBox getChkIgnoraClassificacaoCliente() {
		if (chkIgnoraClassificacaoCliente == null) {
			chkIgnoraClassificacaoCliente = new UnicoCheckBox("", TesteImpressao.IIiiIiiiiIIii(""));
		}
		return chkIgnoraClassificacaoCliente;
	}
	
	private UnicoCheckBox getChkVenderNoPortal() {
		if (chkVenderNoPortal == null) {
			chkVenderNoPortal = new UnicoCheckBox("", ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return chkVenderNoPortal;
	}
	
	public UnicoEnumComboBox<TipoComboLicenca> getCbxTipoComboLicenca() {
		if (cbxTipoComboLicenca == null) {
			cbxTipoComboLicenca = new UnicoEnumComboBox<>(TipoComboLicenca.class, TesteImpressao.IIiiIiiiiIIii(""));
		}
		return cbxTipoComboLicenca;
	}
	
	private UnicoCheckBox getChkPermitirDegustacao() {
		if (chkPermitirDegustacao == null) {
			chkPermitirDegustacao = new UnicoCheckBox("", ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return chkPermitirDegustacao;
	}

	private UnicoCheckBox getChkPermitirDemonstracao() {
		if (chkPermitirDemonstracao == null) {
			chkPermitirDemonstracao = new UnicoCheckBox("", TesteImpressao.IIiiIiiiiIIii(""));
		}
		return chkPermitirDemonstracao;
	}
	
	private UnicoCheckBox getChkIgnorarEstoque() {
		if (chkIgnorarEstoque == null) {
			chkIgnorarEstoque = new UnicoCheckBox("", ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return chkIgnorarEstoque;
	}
	
	public UnicoEnumComboBox<InformacaoInstalacaoLicenca> getCbxInfoInstLicenca() {
		if (comboInfoInstLicenca == null) {
			comboInfoInstLicenca = new UnicoEnumComboBox<>(InformacaoInstalacaoLicenca.class, TesteImpressao.IIiiIiiiiIIii(""));
		}
		return comboInfoInstLicenca;
	}

	public UnicoEnumComboBox<TipoLicenca> getCbxTipoLicenca() {
		if (cbxTipoLicenca == null) {
			cbxTipoLicenca = new UnicoEnumComboBox<>(TipoLicenca.class, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return cbxTipoLicenca;
	}

	public UnicoEnumComboBox<TipoUsoLicenca> getCbxTipoUso() {
		if (comboTipoUso == null) {
			comboTipoUso = new UnicoEnumComboBox<>(TipoUsoLicenca.class, 3 >> 1 != 0, TesteImpressao.IIiiIiiiiIIii(""));
			// Fields are only editable for portal contracts
			comboTipoUso.addItemListener(event -> {
				// Only events whose state change equals the tested value re-evaluate the fields,
				// so the paired event that a single change of selection fires is ignored.
				if (event.getStateChange() == (3 & 5)) {
					// 3 >> 1 is 1, so the comparison yields true; a CONTRATO_PORTAL selection
					// enables the fields and any other value, including no selection, disables
					// them.
					habilitarCampos(TipoUsoLicenca.CONTRATO_PORTAL == getCbxTipoUso().getSelectedItem() ? 3 >> 1 != 0 : false);
				}
			});
		}
		return comboTipoUso;
	}

	public UnicoTextField getTxtLicencaFaturamento() {
		if (txtCodigoLicencaFaturamento == null) {
			txtCodigoLicencaFaturamento = new UnicoTextField(0xf & 0x77, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtCodigoLicencaFaturamento;
	}

	/**
	 * Toggles ten controls together. The usage, system, license, licensing and combo type combos
	 * and the demonstration checkbox are not touched and keep whatever enabled state they have.
	 */
	private void habilitarCampos(boolean habilitar) {
		getTxtLicencaFaturamento().setEnabled(habilitar);
		getCbxLicenca().setEnabled(habilitar);
		getTxtMensalidade().setEnabled(habilitar);
		getChkIncremento().setEnabled(habilitar);
		getCbxInfoInstLicenca().setEnabled(habilitar);
		getChkIgnoraClassificacaoCliente().setEnabled(habilitar);
		getChkVenderNoPortal().setEnabled(habilitar);
		getChkIgnorarEstoque().setEnabled(habilitar);
		getCbxLicencaValidacaoCNPJ().setEnabled(habilitar);
		getChkPermitirDegustacao().setEnabled(habilitar);		
	}

	private List<ProdutoLicenca> getListaLicencasCombo() {
		return Arrays.stream(ProdutoLicenca.values())
					.filter(licenca -> licenca.isAtivoParaCompra() && !licenca.equals(ProdutoLicenca.TODOS))
					.sorted(Comparator.comparing(ProdutoLicenca::isBase)
					.reversed().thenComparing(ProdutoLicenca::getDescricao)).collect(Collectors.toList());
	}
	
	public UnicoForm getFormComboLicenca() {
		if (formComboLicenca == null) {
			formComboLicenca = new UnicoForm();
			formComboLicenca.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getCbxLicencasCombo(), 0x1e & 0x7f, (3 ^ 3) != 0, (3 ^ 3) != 0);
			formComboLicenca.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", getBtnOkLicenca(), 0x3e & 0x4b, (5 >> 3) != 0, (5 >> 3) != 0);
		}
		return formComboLicenca;
	}
	
	/**
	 * The button is kept in btnGravarProdutoSimilar. Validation failures from incluirLicencaTable
	 * are handed to UnicoTratamentoExcecao.tratarErro instead of leaving the listener.
	 */
	public UnicoButton getBtnOkLicenca() {
		if (btnGravarProdutoSimilar == null) {
			btnGravarProdutoSimilar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnGravarProdutoSimilar.addActionListener(event -> {
				try {
					incluirLicencaTable();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnGravarProdutoSimilar;
	}
	
	/**
	 * Does nothing when no product is chosen. Otherwise it rejects the product if its id is the
	 * current idServico or is already present in the table, and only then appends a new row.
	 */
	private void incluirLicencaTable() throws UnicoMensagemUsuarioException {
		Produto valor ;
		if((valor = (Produto) getCbxLicencasCombo().getValor())!= null) {
			// While idServico is null, Long.equals returns false, so this check never rejects
			// anything.
			if(valor.getId().equals(idServico)) {
				throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
			}
			// The scan compares ids, not codes or names, so two different products with the same
			// name can both be added.
			for(ComboServico db: getTableComboServico().getFonteDados()) {
				if (valor.getId().equals(db.getIdServicoLicenca())) {
					throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
				}
			}
			ComboServico comboServico = new ComboServico();
			comboServico.setCodigo(valor.getCodigo());
			comboServico.setNome(valor.getNomeEcf());
			comboServico.setIdServicoLicenca(valor.getId());
			// The row is appended to the model's list directly, and fireTableDataChanged is what
			// makes the table repaint with it.
			getTableComboServico().getModelo().getFonteDados().add(comboServico);
			getTableComboServico().getModelo().fireTableDataChanged();
			// Clears the choice and returns focus to the combo, ready for the next entry.
			limparProduto();
		}
	}
	
	public UnicoFormPanel<ComboServico> getPanelComboLicenca() {
		if (panelComboLicenca == null) {
			panelComboLicenca = new UnicoFormPanel<>();
			panelComboLicenca.add(ChamadaMenu.IIiiIiiiiIIii(""), getFormComboLicenca(), (3 & 5) != 0);
			panelComboLicenca.add(TesteImpressao.IIiiIiiiiIIii(""), getPanelTableComboLicenca(), 5 >> 3 != 0);
		}
		return panelComboLicenca;
	}
	
	/**
	 * Besides being placed in the buttons panel, the table is registered with the inherited panel
	 * through addTableBinding under its key.
	 */
	public UnicoTableBotoesPanel getPanelTableComboLicenca() {
		if (panelTableComboLicenca == null) {
			panelTableComboLicenca = new UnicoTableBotoesPanel();
			panelTableComboLicenca.setTable(getTableComboServico());
			addTableBinding(ChamadaMenu.IIiiIiiiiIIii(""), getTableComboServico());
			panelTableComboLicenca.addBotao(getBtnExcluirLicencaCombo());
			panelTableComboLicenca.setPreferredSize(new Dimension(0x5bbe & 0x26fd, 0x79 & 0x7e));
			panelTableComboLicenca.setLarguraPadraoBotao(0x7e & 0x47);
		}
		return panelTableComboLicenca;
	}
	
	public UnicoTable<ComboServico> getTableComboServico() {
		if (tableComboServico == null) {
			tableComboServico = new UnicoTable<>(getColunasTableComboServico());
			tableComboServico.setPreferredScrollableViewportSize(new Dimension(0xabd & 0x77fe, 0x473f & 0x39ec));
			tableComboServico.setSortable(3 >> 1 != 0);
		}
		return tableComboServico;
	}
	
	/**
	 * Defines the two columns of the combo table.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableComboServico() {
		// -(-4) is 4, which only sets the initial capacity of the list; two columns are added.
		List colunas = new ArrayList<>(-(-4));
		colunas.add(new UnicoTableModelTwoColuna(TesteImpressao.IIiiIiiiiIIii(""), "", 0x70 & 0x5f));
		colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), 0x5dbf & 0x22d6));
		return colunas;
	}
	
	/**
	 * Setting the value to null leaves the combo with no product, so a repeated click on the OK
	 * button does nothing until a new product is chosen.
	 */
	private void limparProduto() {
		getCbxLicencasCombo().setValor(null);
		getCbxLicencasCombo().requestFocus();
	}
	
	public UnicoButton getBtnExcluirLicencaCombo() {
		if (btnExcluirLicencaCombo == null) {
			btnExcluirLicencaCombo = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluirLicencaCombo.addActionListener(event -> excluirLicencaCombo());
		}
		return btnExcluirLicencaCombo;
	}
	
	/**
	 * Removes at most one row per click, and does nothing when no row is selected.
	 */
	private void excluirLicencaCombo() {
		int selectedRow;
		// -4 >> 2 is -1 because shift binds tighter than comparison, so any selected index of 0 or
		// more passes.
		if ((selectedRow = getTableComboServico().getSelectedRow()) > -4 >> 2) {
			// The table is sortable, so the visible row index is mapped through getSortedRowAt
			// before it is used to remove from the data list.
			int sortedRowAt = getTableComboServico().getSortedRowAt(selectedRow);
			getTableComboServico().getModelo().getFonteDados().remove(sortedRowAt);
			getTableComboServico().getModelo().fireTableDataChanged();
		}
	}

	/**
	 * Fed from licencas when first created, so it shows the list as loaded and sorted in
	 * carregaLicencas.
	 */
	private UnicoComboBox getCbxLicencasCombo() {
		if (cbxLicencas == null) {
			cbxLicencas = new UnicoComboBox(ChamadaMenu.IIiiIiiiiIIii(""));
			cbxLicencas.add(licencas);
		}
		return cbxLicencas;
	}

	public UnicoEnumComboBox<TipoSistemaLicenca> getCbxTipoSistemaLicenca() {
		if (cbxTipoSistemaLicenca == null) {
			cbxTipoSistemaLicenca = new UnicoEnumComboBox<>(TipoSistemaLicenca.class, TesteImpressao.IIiiIiiiiIIii(""));
		}
		return cbxTipoSistemaLicenca;
	}

	public UnicoEnumComboBox<TipoLicenciamento> getCbxTipoLicenciamento() {
		if (cbxTipoLicenciamento == null) {
			cbxTipoLicenciamento = new UnicoEnumComboBox<>(TipoLicenciamento.class, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return cbxTipoLicenciamento;
	}
	
	/**
	 * Sets the id that incluirLicencaTable refuses to add as a combo entry.
	 */
	public void setIdServico(Long idServico) {
		this.idServico = idServico;
	}
	
	/**
	 * Fetches the license products through the ProdutoRN singleton. It changes each product in
	 * place and then sorts the list in place.
	 */
	private void carregaLicencas() {
		licencas = ProdutoRN.getInstance().buscarListaComboLicencaTelnerio();
		// Copies nomeEcf into nome on every product; nomeEcf is also the value incluirLicencaTable
		// stores as a row's name.
		licencas.forEach(produto -> produto.setNome(produto.getNomeEcf()));
		// Sorts by the natural String order of nomeEcf, which requires every product to have a
		// non-null nomeEcf.
		licencas.sort(Comparator.comparing(Produto::getNomeEcf));
	}

}
