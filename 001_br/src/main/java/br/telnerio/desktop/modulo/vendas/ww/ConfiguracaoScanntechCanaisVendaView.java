/*
 * Form for the sales-channel configuration plus a table of all branches in which each branch's
 * Scanntech code can be edited. Widgets are built lazily by their getters, and initComponent lays
 * them out in two sections. Editing takes two steps: Alterar copies the selected row into the
 * read-only name field and enables the code field, then Ok writes a changed code into the branch,
 * refreshes the table and records the branch in filialsAlteradas, which the transaction reads when
 * saving. The field filial holds the row being edited between those steps and is null otherwise.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ConfiguracaoScanntechCanaisVenda;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ConfiguracaoScanntechCanaisVendaView extends UnicoFormPanel<ConfiguracaoScanntechCanaisVenda> {

	/**
	 * Branches whose code was changed through ok(); the transaction's getObjeto walks this list to
	 * save them.
	 */
	private List<Filial> filialsAlteradas;
	/**
	 * Branch chosen by alterar() and waiting for ok(); null means nothing is being edited, which
	 * makes ok() return at once.
	 */
	private Filial filial;

	private UnicoTextField txtUsuario;
	private UnicoPasswordField txtSenha;
	private UnicoTextField txtEmpresa;
	private UnicoTextField txtUrlBase;
	private UnicoComboBoxPautaPreco comboPautaPreco;
	private UnicoCheckBox chkSincronizacaoAutomatica;

	private UnicoTextField txtNomeFilial;
	private UnicoNumberField txtCodigoScanntech;
	private UnicoTable<Filial> tableFilial;
	private UnicoButton btnOk;
	private UnicoButton btnAlterar;

	/**
	 * Construtor da classe.
	 * 
	 */
	ConfiguracaoScanntechCanaisVendaView() {
		this.initComponent();
		final List<Filial> buscarLista = FilialRN.getInstance().buscarLista();
		// Sorting by id gives the table a fixed row order whatever order buscarLista returns.
		buscarLista.sort(Comparator.comparing(Filial::getId));
		this.getTableFilial().setFonteDados(buscarLista);
		this.getTableFilial().fireTableDataChanged();

		filialsAlteradas = new ArrayList<>();
		// Leaves the code field disabled and at 0, so nothing can be edited until a row is chosen
		// with Alterar.
		limparCampos();
	}

	private void initComponent() {
		// The first section holds the connection fields and options; the second holds the
		// single-branch editor and the branch table with its Alterar button.
		final UnicoForm formConfig = new UnicoForm("");
		formConfig.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), this.getTxtUsuario(), 40, true);
		formConfig.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), this.getTxtSenha(), 40, false, true);
		formConfig.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), this.getTxtUrlBase(), 40, true);
		formConfig.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), this.getTxtEmpresa(), 15, true);
		formConfig.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), this.getComboPautaPreco(), 30, true);
		formConfig.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", this.getChkSincronizacaoAutomatica(), 30, true);

		final UnicoForm formVinculo = new UnicoForm("");
		formVinculo.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), this.getTxtNomeFilial(), 50, false, false);
		formVinculo.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "", this.getTxtCodigoScanntech(), 10, false, false);
		formVinculo.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), "", this.getBtnOk(), 10, false, true);

		UnicoTableBotoesPanel opcoesTable = new UnicoTableBotoesPanel();
		opcoesTable.setPreferredSize(new Dimension(100, 150));
		opcoesTable.addBotao(this.getBtnAlterar());
		opcoesTable.setTable(this.getTableFilial());

		UnicoFormPanel panelVinculo = new UnicoFormPanel();
		panelVinculo.setTitulo("");
		panelVinculo.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), formVinculo, true);
		panelVinculo.add(TesteImpressao.IIiiIiiiiIIii(""), opcoesTable, true);

		this.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), formConfig, true);
		this.add(TesteImpressao.IIiiIiiiiIIii(""), panelVinculo, true);
		this.packAllForms();
	}

	private UnicoTextField getTxtUsuario() {
		if (txtUsuario == null) {
			txtUsuario = new UnicoTextField(100, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			txtUsuario.setObrigatorio(true);
		}

		return txtUsuario;
	}

	public UnicoPasswordField getTxtSenha() {
		if (txtSenha == null) {
			txtSenha = new UnicoPasswordField(256, TesteImpressao.IIiiIiiiiIIii(""));
			txtSenha.setObrigatorio(true);
		}

		return txtSenha;
	}

	private UnicoTextField getTxtEmpresa() {
		if (txtEmpresa == null) {
			txtEmpresa = new UnicoTextField(10, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			txtEmpresa.setObrigatorio(true);
		}

		return txtEmpresa;
	}

	private UnicoTextField getTxtUrlBase() {
		if (txtUrlBase == null) {
			txtUrlBase = new UnicoTextField(256, TesteImpressao.IIiiIiiiiIIii(""));
			txtUrlBase.setObrigatorio(true);
		}

		return txtUrlBase;
	}

	private UnicoTextField getTxtNomeFilial() {
		if (txtNomeFilial == null) {
			txtNomeFilial = new UnicoTextField(60, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			// Read-only; only alterar() fills it and limparCampos empties it.
			txtNomeFilial.setEditable(false);
		}

		return txtNomeFilial;
	}

	private UnicoNumberField getTxtCodigoScanntech() {
		if (txtCodigoScanntech == null) {
			txtCodigoScanntech = new UnicoNumberField("", TesteImpressao.IIiiIiiiiIIii(""));
			// Starts at 0, the same value limparCampos restores.
			txtCodigoScanntech.setValor(0);
		}

		return txtCodigoScanntech;
	}

	/**
	 * Three columns with widths 30, 200 and 80; the last is drawn with BigDecimalCellRenderer.
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {
		final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), 30));
		colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), 200));
		colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
		return colunas;
	}

	private UnicoTable<Filial> getTableFilial() {
		if (tableFilial == null) {
			tableFilial = new UnicoTable<Filial>(getColunas());
		}
		return tableFilial;
	}

	public UnicoButton getBtnOk() {
		if (this.btnOk == null) {
			this.btnOk = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			this.btnOk.setText(TesteImpressao.IIiiIiiiiIIii(""));
			// The listener is attached once, since the button is only created on the first call.
			this.btnOk.addActionListener(e -> ok());
		}
		return this.btnOk;
	}

	public UnicoButton getBtnAlterar() {
		if (this.btnAlterar == null) {
			this.btnAlterar = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			this.btnAlterar.setText(TesteImpressao.IIiiIiiiiIIii(""));
			this.btnAlterar.addActionListener(e -> alterar());
		}
		return this.btnAlterar;
	}

	private void alterar() {
		// getSelectedRow returns -1 when no row is selected, which shows a warning instead of
		// starting an edit.
		int row = this.getTableFilial().getSelectedRow();

		if (row < 0) {
			MensagemSistema.showMensagemAtencao(ActionEncerrarMdfe.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
			return;
		}

		filial = this.getTableFilial().getObjeto(row);
		// Shows code, a separator text, then name: e.g. code 12 and name "Centro" give "12", the
		// separator, and "Centro".
		this.getTxtNomeFilial().setText(new StringBuilder().insert(0, filial.getCodigo())
				.append(ActionEncerrarMdfe.IIiiIiiiiIIii("")).append(filial.getNome()).toString());
		// The field is loaded with the branch's current code so ok() can compare against it.
		this.getTxtCodigoScanntech().setValor(filial.getCodigoScanntech());
		this.getTxtCodigoScanntech().setEnabled(true);
	}

	private void ok() {
		if (filial == null) {
			return;
		}
		// The value is read back as text and parsed; with the default 0 the result is 0.
		final int codigo = Integer.parseInt(this.getTxtCodigoScanntech().getValor().toString());

		// Only a different code marks the branch: with a stored 5, typing 5 changes nothing, while
		// typing 7 sets it, repaints the table and queues the branch for saving.
		final boolean alterado = filial.getCodigoScanntech() != codigo;

		if (alterado) {
			filial.setCodigoScanntech(codigo);
			this.getTableFilial().fireTableDataChanged();
			filialsAlteradas.add(filial);
		}

		// Runs whether or not the code changed, clearing the selection, so a second Ok without
		// Alterar does nothing.
		limparCampos();
		this.getTxtCodigoScanntech().setEnabled(false);
	}

	private void limparCampos() {
		getTxtNomeFilial().setText("");
		this.getTxtCodigoScanntech().setEnabled(false);
		getTxtCodigoScanntech().setValor(0);
		filial = null;
	}

	/**
	 * Returns the field itself rather than a copy, so the transaction sees every branch added by
	 * ok().
	 */
	List<Filial> getFilialsAlteradas() {
		return this.filialsAlteradas;
	}

	public UnicoComboBoxPautaPreco getComboPautaPreco() {
		if (comboPautaPreco == null) {
			comboPautaPreco = new UnicoComboBoxPautaPreco();
		}
		return comboPautaPreco;
	}

	public UnicoCheckBox getChkSincronizacaoAutomatica() {
		if (chkSincronizacaoAutomatica == null) {
			chkSincronizacaoAutomatica = new UnicoCheckBox(TesteImpressao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		}
		return chkSincronizacaoAutomatica;
	}

}
