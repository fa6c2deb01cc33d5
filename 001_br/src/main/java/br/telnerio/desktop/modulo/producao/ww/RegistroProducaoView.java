/*
 * Builds the production-record screen. It has a header form (code, date-time, description, stock
 * location for the produced goods and for the inputs), an entry form for one item (product code,
 * its display text, quantity) and the items table with include and delete buttons. Items come from
 * RegistroProducaoItemRN, loaded for a stored record or completed one at a time as they are
 * included, always using the input stock location from comboLocalEstoqueInsumo. Deleting a row
 * that has an id moves it to itensExcluidos. Loading a record resets that list. All components are
 * created lazily by their getters.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoItemRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Registro de producao: cabecalho (codigo, descricao, data, locais de estoque do produzido e dos insumos) e os itens
 * produzidos, incluidos pelo produto e quantidade. Os itens removidos de um registro ja gravado sao guardados para a
 * gravacao os excluir.
 */
@SuppressWarnings("serial")
public class RegistroProducaoView extends UnicoFormPanel<RegistroProducao> {

	private UnicoTextField txtCodigo;
	private UnicoTextField txtDescricao;
	private UnicoDateTimeField editDataHora;
	private UnicoLocalEstoqueComboBox comboLocalEstoque;
	UnicoLocalEstoqueComboBox comboLocalEstoqueInsumo;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoNumberField txtQuantidade;
	private UnicoButton botaoIncluirItem;
	private UnicoButton botaoExcluirItem;
	private UnicoTable<RegistroProducaoItem> tableItens;
	/**
	 * Holds only removed items with a non-null id; items added on this screen and removed again
	 * are just dropped. It is cleared each time a record's items are loaded.
	 */
	private final List<RegistroProducaoItem> itensExcluidos = new ArrayList<>();

	public RegistroProducaoView() {
		initComponents();
	}

	private void initComponents() {
		// The code field is registered as the sequencer component and, at the end of this method,
		// also set as the default component.
		setComponenteSequenciador(getTxtCodigo());

		UnicoForm form = new UnicoForm("");
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getTxtCodigo(), 10, false);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getEditDataHora(), 20, true);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getTxtDescricao(), 60, true);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getComboLocalEstoque(), 30, false);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getComboLocalEstoqueInsumo(), 30, true);
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), form, true);

		UnicoForm formItem = new UnicoForm(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		formItem.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getTxtProduto(), 20, false, false);
		// The product prompt's display text sits beside it as a separate form component, so the
		// code and the description appear side by side.
		formItem.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 40, false, false);
		formItem.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getTxtQuantidade(), 12, true, false);
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), formItem, true);

		UnicoTableBotoesPanel panelItens = new UnicoTableBotoesPanel();
		// The table is placed with the include and delete buttons in one panel, in that order.
		panelItens.setTable(getTableItens(), 22, 30);
		panelItens.addBotao(getBotaoIncluirItem());
		panelItens.addBotao(getBotaoExcluirItem());
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), panelItens, true);

		setComponentDefault(getTxtCodigo());
	}

	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField(10, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(60, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return txtDescricao;
	}

	public UnicoDateTimeField getEditDataHora() {
		if (editDataHora == null) {
			editDataHora = new UnicoDateTimeField(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return editDataHora;
	}

	public UnicoLocalEstoqueComboBox getComboLocalEstoque() {
		if (comboLocalEstoque == null) {
			comboLocalEstoque = new UnicoLocalEstoqueComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
		}
		return comboLocalEstoque;
	}

	public UnicoLocalEstoqueComboBox getComboLocalEstoqueInsumo() {
		if (comboLocalEstoqueInsumo == null) {
			comboLocalEstoqueInsumo = new UnicoLocalEstoqueComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
		}
		return comboLocalEstoqueInsumo;
	}

	public UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return txtProduto;
	}

	public UnicoNumberField getTxtQuantidade() {
		if (txtQuantidade == null) {
			txtQuantidade = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return txtQuantidade;
	}

	public UnicoButton getBotaoIncluirItem() {
		if (botaoIncluirItem == null) {
			botaoIncluirItem = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.INCLUIR);
			// Validation failures from incluirItem arrive as UnicoMensagemUsuarioException and are
			// passed to UnicoTratamentoExcecao.tratarErro instead of escaping the listener.
			botaoIncluirItem.addActionListener(evento -> {
				try {
					incluirItem();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoIncluirItem;
	}

	public UnicoButton getBotaoExcluirItem() {
		if (botaoExcluirItem == null) {
			botaoExcluirItem = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirItem.addActionListener(evento -> excluirItem());
		}
		return botaoExcluirItem;
	}

	public UnicoTable<RegistroProducaoItem> getTableItens() {
		if (tableItens == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 100));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 300));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 60));
			colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 100));
			tableItens = new UnicoTable<RegistroProducaoItem>(colunas);
			tableItens.setFonteDados(new ArrayList<>());
		}
		return tableItens;
	}

	public List<RegistroProducaoItem> getItensExcluidos() {
		// Returns the live list, not a copy, so a caller that clears it also empties the view's
		// pending deletions.
		return itensExcluidos;
	}

	/* carrega os itens gravados do registro de producao */
	public void carregaItensRegistroProducao(Long idRegistroProducao) throws UnicoMensagemUsuarioException {
		// Deletions pending from a previously shown record are discarded before the new record's
		// items replace the table.
		itensExcluidos.clear();
		// The current input stock location is passed along with the record id, so the loaded items
		// reflect that location.
		List<RegistroProducaoItem> itens = RegistroProducaoItemRN.getInstance().buscaListaItensPorRegistroProducao(
				Contexto.getInstance().getSessao(), idRegistroProducao, true, getComboLocalEstoqueInsumo().getValorLong(), true);
		// A null result from the RN is turned into an empty list, so the table keeps a list it can
		// add to later in incluirItem.
		getTableItens().setFonteDados(itens != null ? itens : new ArrayList<>());
		getTableItens().fireTableDataChanged();
	}

	private void incluirItem() throws UnicoMensagemUsuarioException {
		Produto produto = getTxtProduto().getValor();
		BigDecimal quantidade = getTxtQuantidade().getValor();
		// A missing product is rejected here, as is a quantity that Util.bigDecimalNullOrZero
		// flags; signum rejects negatives. For example, a quantity of -3 fails here, while 0.5
		// passes.
		if (produto == null || Util.bigDecimalNullOrZero(quantidade) || quantidade.signum() < 0) {
			throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		RegistroProducaoItem item = new RegistroProducaoItem();
		item.setIdProduto(produto.getId());
		item.setProduto(produto);
		item.setQuantidade(quantidade);
		// The new item is completed by the RN with the current input stock location before it is
		// shown in the table.
		RegistroProducaoItemRN.getInstance().carregarDadosItemRegistroProducao(Contexto.getInstance().getSessao(), item, true,
				getComboLocalEstoqueInsumo().getValorLong(), false);
		// The item is added straight to the table's own list, and a single refresh then shows it.
		getTableItens().getFonteDados().add(item);
		getTableItens().fireTableDataChanged();
		// The entry fields are reset to no product and zero, and focus returns to the product so
		// the next item can be typed.
		getTxtProduto().setValor(null);
		getTxtQuantidade().setValor(BigDecimal.ZERO);
		getTxtProduto().requestFocus();
	}

	/* item escolhido na tabela volta aos campos para ser alterado e reincluido */
	void carregaItemFichaTecnicaParaAlterar() {
		RegistroProducaoItem item = getTableItens().getObjetoSelecionado();
		if (item == null) {
			return;
		}
		// excluirItem removes the same selected row. A stored item therefore goes to
		// itensExcluidos, and re-including it later creates a new item without an id instead of
		// updating the old one.
		excluirItem();
		getTxtProduto().setValor(item.getProduto());
		getTxtQuantidade().setValor(item.getQuantidade());
		getTxtQuantidade().requestFocus();
	}

	/* com outro local de estoque dos insumos, recarrega os insumos (e seus saldos) de cada item */
	void atualizaInsumos() throws UnicoMensagemUsuarioException {
		// Each existing item object is reloaded in place with the current input stock location,
		// and one refresh follows the loop. An RN failure stops the loop, and any items not yet
		// reached keep their old data.
		for (RegistroProducaoItem item : getTableItens().getFonteDados()) {
			RegistroProducaoItemRN.getInstance().carregarDadosItemRegistroProducao(Contexto.getInstance().getSessao(), item, false,
					getComboLocalEstoqueInsumo().getValorLong(), false);
		}
		getTableItens().fireTableDataChanged();
	}

	private void excluirItem() {
		RegistroProducaoItem item = getTableItens().getObjetoSelecionado();
		if (item == null) {
			return;
		}
		getTableItens().getFonteDados().remove(item);
		// Only items with an id are remembered; an unsaved item just vanishes with the row.
		if (item.getId() != null) {
			itensExcluidos.add(item);
		}
		getTableItens().fireTableDataChanged();
	}
}
