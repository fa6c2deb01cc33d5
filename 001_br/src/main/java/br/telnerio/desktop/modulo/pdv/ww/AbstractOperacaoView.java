/*
 * Consultation panel for an operation. The constructor lays out, in this order: a header with
 * seller, a hidden checkbox and consumer phone; a hidden form; the fields added by the subclass;
 * then tabs for items, payments and cancellation history, plus a hidden supervisor form.
 * Subclasses supply the item columns and extra fields, both called from this constructor; the
 * payment columns are fixed. getTabs returns the panel itself.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * Consulta de uma operação do PDV: dados da operação, itens, pagamentos e cancelamento.
 */
public abstract class AbstractOperacaoView extends UnicoFormPanel<Operacao> {

	public static final long serialVersionUID = 1L;

	/**
	 * Package-private, unlike the payments table.
	 */
	UnicoTable<Item> tableItens;

	private UnicoTable<Pagamento> tablePagamentos;

	private UnicoPromptTextFieldEntidade txtVendedor;

	private UnicoCheckBox chkDestacarClienteDocFiscal;

	private UnicoMaskField editTelefoneConsumidor;

	private UnicoTextArea textHistorico;

	private UnicoForm formAlteracaoMP;

	private UnicoForm formLiberacaoSupervisor;

	private UnicoPromptTextFieldUsuario txtUsuarioSupervisor;

	public AbstractOperacaoView() {
		super(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		setClasseGenerica(Operacao.class);

		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtVendedor(), 15, false);
		form.addFormComponente("", null, getChkDestacarClienteDocFiscal(), 30, true);
		form.addFormComponente("", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getEditTelefoneConsumidor(), 20, true);
		add("", form, true);
		add("", getFormAlteracaoMP(), true);

		// This runs inside the superclass constructor, before subclass fields are initialised, and
		// its fields land between the header forms and the tabs.
		adcionaOutrosCampos();

		addNovaTab(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		// First call to getTableItens, which calls the abstract getColunasItens while the subclass
		// is still being constructed.
		add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTablePanel(getTableItens()), true);

		addNovaTab(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTablePanel(getTablePagamentos()), true);

		addNovaTab(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		UnicoForm formCancelamento = new UnicoForm("");
		formCancelamento.addFormComponente("historico", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTextHistorico(), 60, 4, true);
		add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), formCancelamento, true);
		// The supervisor form is created hidden and goes after the cancellation form.
		add("", getFormLiberacaoSupervisor(), true);
	}

	/**
	 * Acrescenta os campos próprios de cada tipo de operação.
	 */
	public abstract void adcionaOutrosCampos();

	/**
	 * @return colunas da tabela de itens
	 */
	protected abstract List<UnicoTableModelTwoColuna> getColunasItens();

	/**
	 * As abas da consulta ficam no próprio painel.
	 */
	public UnicoFormPanel<Operacao> getTabs() {
		return this;
	}

	/**
	 * Each table gets its own wrapper with a preferred size of 900 x 450.
	 */
	private UnicoTableBotoesPanel getTablePanel(UnicoTable table) {
		UnicoTableBotoesPanel p = new UnicoTableBotoesPanel();
		p.setPreferredSize(new Dimension(900, 450));
		p.setTable(table);
		return p;
	}

	public UnicoTable<Item> getTableItens() {
		if (tableItens == null) {
			tableItens = new AbstractOperacaoView$1(this, getColunasItens());
			// Makes the table stretch to the full viewport height even when it has few rows.
			tableItens.setFillsViewportHeight(true);
		}
		return tableItens;
	}

	public UnicoTable<Pagamento> getTablePagamentos() {
		if (tablePagamentos == null) {
			tablePagamentos = new UnicoTable<Pagamento>(getColunasPagamentos());
			tablePagamentos.setFillsViewportHeight(true);
		}
		return tablePagamentos;
	}

	private List<UnicoTableModelTwoColuna> getColunasPagamentos() {
		List<UnicoTableModelTwoColuna> c = new ArrayList<UnicoTableModelTwoColuna>(5);
		// The payments table has three columns: counter, payment method name and total value.
		c.add(new UnicoTableModelTwoColuna("contador", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 30));
		c.add(new UnicoTableModelTwoColuna("nomeFinalizador", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 200));
		c.add(new UnicoTableModelTwoColuna("valorTotal", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 90,
				new BigDecimalCellRenderer(2, Integer.valueOf(2))));
		return c;
	}

	public UnicoPromptTextFieldEntidade getTxtVendedor() {
		if (txtVendedor == null) {
			txtVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.VENDEDOR);
		}
		return txtVendedor;
	}

	public UnicoCheckBox getChkDestacarClienteDocFiscal() {
		if (chkDestacarClienteDocFiscal == null) {
			chkDestacarClienteDocFiscal = new UnicoCheckBox(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			// Created hidden.
			chkDestacarClienteDocFiscal.setVisible(false);
		}
		return chkDestacarClienteDocFiscal;
	}

	public UnicoMaskField getEditTelefoneConsumidor() {
		if (editTelefoneConsumidor == null) {
			editTelefoneConsumidor = new UnicoMaskField(TipoMascara.TELEFONE.getId(), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return editTelefoneConsumidor;
	}

	public UnicoTextArea getTextHistorico() {
		if (textHistorico == null) {
			textHistorico = new UnicoTextArea(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			// Disabled, so the history can be viewed but not edited.
			textHistorico.setEnabled(false);
		}
		return textHistorico;
	}

	public UnicoForm getFormAlteracaoMP() {
		if (formAlteracaoMP == null) {
			formAlteracaoMP = new UnicoForm(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			// The user prompt is created inline and not kept in a field, so no getter reaches it.
			formAlteracaoMP.addFormComponente("idUsuarioAlteracaoMP", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					new UnicoPromptTextFieldUsuario(), 15, true);
			// Starts hidden, like the supervisor form.
			formAlteracaoMP.setVisivel(false);
		}
		return formAlteracaoMP;
	}

	public UnicoForm getFormLiberacaoSupervisor() {
		if (formLiberacaoSupervisor == null) {
			formLiberacaoSupervisor = new UnicoForm(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			formLiberacaoSupervisor.addFormComponente("idUsuarioSupervisor", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					getTxtUsuarioSupervisor(), 15, true);
			formLiberacaoSupervisor.setVisivel(false);
		}
		return formLiberacaoSupervisor;
	}

	public UnicoPromptTextFieldUsuario getTxtUsuarioSupervisor() {
		if (txtUsuarioSupervisor == null) {
			txtUsuarioSupervisor = new UnicoPromptTextFieldUsuario();
		}
		return txtUsuarioSupervisor;
	}
}
