/*
 * Edits a license package. The top form holds the customer, the payment condition and a bonus
 * checkbox. A list form edits the package items, each a service product and a quantity. A disabled
 * field at the bottom shows the grand total. Any change to the item list, a toggle of the bonus
 * box, or a direct call to atualizarPrecos reprices every item from the table price for the chosen
 * customer. The price is scaled by the payment condition's factor and rewritten into the items,
 * together with the grand total. Focus adapters on the customer and condition fields receive this
 * view.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.PacoteLicenca;
import br.telnerio.commons.domain.pojo.PacoteLicencaItem;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.AlterouCadastroListaListener;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Pacote de licencas vendido a um cliente: o cliente, a condicao de pagamento, a bonificacao e os produtos do pacote
 * com quantidade e preco. O preco de cada produto e o da tabela para o cliente, pelo fator da condicao de pagamento;
 * num pacote bonificado nao ha preco nem condicao de pagamento.
 */
@SuppressWarnings("serial")
public class PacoteLicencaView extends UnicoFormPanel<PacoteLicenca> {

	UnicoEntidadeComponente entidadeComponente;
	UnicoAutoCompletionComboBox comboCondPagto;
	private BonificacaoCheckBox chkBonificacao;
	private UnicoCadastroLista<PacoteLicencaItem> cadastroPacoteLicencaItem;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoNumberField txtQuantidade;
	private UnicoNumberField txtTotalGeral;

	public PacoteLicencaView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");

		form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "", getEntidadeComponente(), 70, true);

		form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getComboCondPagto(), 30, true);

		form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), null, getChkBonificacao(), 30, false);

		add(WrapLayout.IIiiIiiiiIIii(""), form, true);

		add(LogCampoItem.IIiiIiiiiIIii(""), getCadastroPacoteLicencaItem(), true);

		UnicoPanel panelTotais = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		panelTotais.setTitulo("");
		panelTotais.add(new UnicoLabel(WrapLayout.IIiiIiiiiIIii("")));
		panelTotais.add(getTxtTotalGeral());

		add(LogCampoItem.IIiiIiiiiIIii(""), panelTotais, true);
	}

	private UnicoEntidadeComponente getEntidadeComponente() {
		if (entidadeComponente == null) {
			entidadeComponente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
			entidadeComponente.setObrigatorio(true);
			entidadeComponente.configurarComportamentoInativo(0);
			// The customer field is mandatory and limited to customers (TipoEntidade.CLIENTE). Its
			// focus listener, FocusEntidadeAdapter, receives this view.
			entidadeComponente.addFocusListener(new FocusEntidadeAdapter(this));
		}
		return entidadeComponente;
	}

	private UnicoAutoCompletionComboBox getComboCondPagto() {
		if (comboCondPagto == null) {
			// The combo gets 12 as its second argument and no business rule in this class. Its
			// focus listener receives this view.
			comboCondPagto = new UnicoAutoCompletionComboBox(LogCampoItem.IIiiIiiiiIIii(""), 12);
			comboCondPagto.addFocusListener(new FocusCondPagtoAdapter(this));
		}
		return comboCondPagto;
	}

	private BonificacaoCheckBox getChkBonificacao() {
		if (chkBonificacao == null) {
			chkBonificacao = new BonificacaoCheckBox(this, WrapLayout.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
			// Every click on the checkbox runs acaoBonificacao, which updates the condition combo
			// and reprices the items.
			chkBonificacao.addActionListener(e -> acaoBonificacao());
		}
		return chkBonificacao;
	}

	private UnicoNumberField getTxtTotalGeral() {
		if (txtTotalGeral == null) {
			txtTotalGeral = new UnicoNumberField("", WrapLayout.IIiiIiiiiIIii(""));
			txtTotalGeral.setPreferredSize(new Dimension(100, 20));
			// Display only: the value is written by atualizarPrecos, not typed by the user.
			txtTotalGeral.setEnabled(false);
		}
		return txtTotalGeral;
	}

	private UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			// The product prompt is limited to products of type SERVICO and is mandatory. The same
			// default reference and condition are added both to the prompt and to its grid
			// controller.
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.SERVICO);
			txtProduto.setObrigatorio(true);
			txtProduto.getPromptControler().addReferenciaDefault(new Referencia(LogCampoItem.IIiiIiiiiIIii("")));
			txtProduto.getPromptControler().addCondicaoDefault(new Condicao(WrapLayout.IIiiIiiiiIIii(""), Operador.IGUAL, ""));
			txtProduto.getPromptControler().getGridControler().addReferenciaDefault(new Referencia(LogCampoItem.IIiiIiiiiIIii("")));
			txtProduto.getPromptControler().getGridControler().addCodicaoDefault(new Condicao(WrapLayout.IIiiIiiiiIIii(""), Operador.IGUAL, ""));
		}
		return txtProduto;
	}

	private UnicoNumberField getTxtQuantidade() {
		if (txtQuantidade == null) {
			txtQuantidade = new UnicoNumberField("", LogCampoItem.IIiiIiiiiIIii(""));
			txtQuantidade.setComportamentoAtual(1);
		}
		return txtQuantidade;
	}

	UnicoCadastroLista<PacoteLicencaItem> getCadastroPacoteLicencaItem() {
		if (cadastroPacoteLicencaItem == null) {

			UnicoForm formItem = new UnicoForm("");

			formItem.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getTxtProduto(), 20, false, false);

			// The product's display text takes the form slot next to the code, with a width of 70.
			formItem.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 70, false, true);

			formItem.addFormComponente("", LogCampoItem.IIiiIiiiiIIii(""), getTxtQuantidade(), 16, false, false);

			cadastroPacoteLicencaItem = new UnicoCadastroLista<>(PacoteLicencaItem.class, getColunasTable());
			cadastroPacoteLicencaItem.setFormCampos(formItem);

			cadastroPacoteLicencaItem.setAlterouCadastroListaListener(new AlterouCadastroListaListener<PacoteLicencaItem>() {
				@Override
				public void alterouLista(PacoteLicencaItem form, int modoOperacao) throws UnicoMensagemUsuarioException {
					atualizarPrecos();
				}
			});

			// The item table is bound for the panel's object the same way RoteiroVendaView binds
			// its table.
			addTableBinding(WrapLayout.IIiiIiiiiIIii(""), cadastroPacoteLicencaItem.getTable());

			cadastroPacoteLicencaItem.setPreferredSize(new Dimension(700, 300));
			cadastroPacoteLicencaItem.setTitulo("");
		}
		return cadastroPacoteLicencaItem;
	}

	private List<UnicoTableModelTwoColuna> getColunasTable() {
		// Takes the columns from AjusteLicencaView.getColunasTable() and appends two more to that
		// list. Both use BigDecimalCellRenderer.
		List<UnicoTableModelTwoColuna> colunas = AjusteLicencaView.getColunasTable();
		colunas.add(new UnicoTableModelTwoColuna(WrapLayout.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
		return colunas;
	}

	/** Bonificado, o pacote fica sem condicao de pagamento e os produtos sem preco; sem bonificacao, volta ao preco. */
	void acaoBonificacao() {
		boolean bonificacao = getChkBonificacao().isSelected();
		if (bonificacao) {
			// The condition is cleared only when the box is checked. Unchecking re-enables the
			// combo but leaves it empty, so prices stay at the plain table price until a condition
			// is chosen.
			getComboCondPagto().setValor(null);
		}
		getComboCondPagto().setEnabled(!bonificacao);
		atualizarPrecos();
	}

	/**
	 * Reprecifica os produtos do pacote: preco da tabela para o cliente, vezes o fator da condicao de pagamento quando
	 * ela o tem; zero no pacote bonificado. Atualiza o total de cada item e o total geral.
	 */
	void atualizarPrecos() {
		// The condition is looked up once per call, and every item uses it. With no condition
		// selected, no factor is applied.
		CondicaoPagamento condicao = null;
		Long idCondicao = getComboCondPagto().getValorLong();
		if (idCondicao != null) {
			condicao = CondicaoPagamentoRN.getInstance().buscarPorId(idCondicao);
		}
		boolean bonificacao = getChkBonificacao().isSelected();
		BigDecimal totalGeral = BigDecimal.ZERO;
		// Items with no product, or any item in a bonus package, get a price of zero. A null table
		// price is also treated as zero.
		for (PacoteLicencaItem item : getCadastroPacoteLicencaItem().getTable().getFonteDados()) {
			BigDecimal preco = BigDecimal.ZERO;
			if (!bonificacao && item.getIdProduto() != null) {
				preco = ProdutoCommonRN.getInstance().getPrecoTabelaPorCliente(Contexto.getInstance().getSessao().getFilial(),
						item.getIdProduto(), null, null, null, getEntidadeComponente().getValor());
				if (preco == null) {
					preco = BigDecimal.ZERO;
				}
				// A null, zero or negative factor is ignored. Example: price 100.00 with factor
				// 1.05 gives 105.00, rounded HALF_UP to 2 decimals.
				if (condicao != null && condicao.getFator() != null && condicao.getFator().signum() > 0) {
					preco = preco.multiply(condicao.getFator()).setScale(2, RoundingMode.HALF_UP);
				}
			}
			BigDecimal quantidade = item.getQuantidade() != null ? item.getQuantidade() : BigDecimal.ZERO;
			item.setPreco(preco);
			// A null quantity counts as zero. Example: 105.00 times 3 gives 315.00, and each item
			// total is added to the grand total.
			item.setValorTotal(preco.multiply(quantidade).setScale(2, RoundingMode.HALF_UP));
			totalGeral = totalGeral.add(item.getValorTotal());
		}
		// The table is refreshed once, after all items are updated, so the new prices and totals
		// appear together.
		getCadastroPacoteLicencaItem().getTable().fireTableDataChanged();
		getTxtTotalGeral().setValor(totalGeral);
	}
}
