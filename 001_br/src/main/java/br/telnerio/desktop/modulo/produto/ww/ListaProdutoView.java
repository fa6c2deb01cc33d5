/*
 * Builds a Swing form for a product list: a top section with two required text fields, and a
 * centre section where the user picks a product, adds it with an OK button to a single-selection
 * table, and removes the selected row. Items exist only in the table's data source.
 * adicionarProduto validates the picked product, appends a new item copied from it, refreshes the
 * table and clears the picker. Components are created lazily on the first getter call and cached
 * in fields, so each getter returns the same instance. getTabelaItens gives callers a new list
 * holding the current rows.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.ListaProdutoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class ListaProdutoView extends UnicoFormPanel<ListaProduto> {

	
	/** Campo de texto - Código */
	private UnicoTextField txtCodigo;
	/** Campo de texto - Descrição */
	private UnicoTextField txtDescricao;

	/** Campo de prompt produto */
	private UnicoPromptTextFieldProduto txtProduto;
	/** Botão */
	private UnicoButton btnProdutoOk;
	/** Tabela de botões */
	private UnicoTableBotoesPanel tabelaBotoes;
	/** Tabela de Itens - Produtos */
	private UnicoTable<ListaProdutoItem> tabelaProdutoItem;
	/** Botão */
	private UnicoButton btnProdutoIncluir;
	/** Botão */
	private UnicoButton btnProdutoExcluir;

	public ListaProdutoView() {
		
		super();
		// The layout must be set before initComponet adds the main panel, because that add relies
		// on this BorderLayout.
		this.setLayout(new BorderLayout());
		initComponet();

	}
	
	/** Monta a tela */
	private void initComponet() {
		
		// getPanel builds a new panel on every call, so it is called once here and the form is
		// assembled a single time.
		add(getPanel());
	}
	
	/** Painel principal */
	private UnicoPanel getPanel(){
		
		UnicoPanel panel = new UnicoPanel(new BorderLayout());
		
		// The top form and the centre panel go into the BorderLayout under the constraints
		// returned by the two helpers.
		panel.add(getFormTop(), AtualizadorArquivos.IIiiIiiiiIIii(""));
		panel.add(getFormCentro(), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		
		return panel;
	}
	
	/** Formulário parte superior */
	private UnicoForm getFormTop(){

		UnicoForm form = new UnicoForm("");
		
		// The code field gets width 15 and the description field width 80.
		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", getTxtCodigo(), 15, true, false);
		form.addFormComponente("", ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getTxtDescricao(), 80, true, false);
		
		return form;
	}
	
	/** @return Campo de texto - Código */
	private UnicoTextField getTxtCodigo() {
		
		if(txtCodigo == null){

			txtCodigo = new UnicoTextField(AtualizadorArquivos.IIiiIiiiiIIii(""));
			txtCodigo.setObrigatorio(true);
			
			// Only the code field is registered as default and sequencer component; the
			// description field is just required.
			setComponentDefault(txtCodigo);
			setComponenteSequenciador(txtCodigo);
		}
		return txtCodigo;
	}
	
	/** @return Campo de texto - Descrição */
	private UnicoTextField getTxtDescricao() {

		if(txtDescricao == null){

			txtDescricao = new UnicoTextField(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}
	
	/** Formulário parte central - Produto */
	private UnicoFormPanel<?> getFormCentro() {
		
		UnicoFormPanel<?> panel = new UnicoFormPanel<>();
		
		panel.setLayout(new BorderLayout());
		
		panel.add(getFormProduto(), AtualizadorArquivos.IIiiIiiiiIIii(""));
		panel.add(getTabelaBotoes(), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		
		return panel;
	}
	
	/** Formulário produto */
	private UnicoForm getFormProduto() {
		
		UnicoForm form = new UnicoForm("");
		
		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getTxtProduto(), 22, false, false);
		// The picker's separate display component is placed beside it with width 67, and the OK
		// button follows with width 10.
		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 67, false, false);
		form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), null, getBtnProdutoOk(), 10, false, true);
		
		return form;
	}
	
	/** @return Campo de prompt produto */
	private UnicoPromptTextFieldProduto getTxtProduto() {

		if(txtProduto == null){

			// The picker is limited to TipoRegistroProduto.PRODUTO records; its getValor is the
			// Produto that adicionarProduto reads and limpaCampos clears.
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return txtProduto;
	}
	
	/** @return Botão - OK */
	private UnicoButton getBtnProdutoOk() {
		
		if(btnProdutoOk == null){

			btnProdutoOk = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			
			// Validation failures are thrown as UnicoMensagemUsuarioException and handed to
			// UnicoTratamentoExcecao rather than escaping the listener.
			btnProdutoOk.addActionListener(ev -> {
				try {
					adicionarProduto();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnProdutoOk;	
	}
	
	/** @return Tabela de botões */
	private UnicoTableBotoesPanel getTabelaBotoes() {
		
		if(tabelaBotoes == null){

			tabelaBotoes = new UnicoTableBotoesPanel();
			// Binds the item table to this panel, then adds Incluir before Excluir, each at width
			// 85.
			tabelaBotoes.setTable(getTabelaProdutoItem(), 22, 30);
			tabelaBotoes.setLarguraPadraoBotao(85);
			tabelaBotoes.addBotao(getBtnProdutoIncluir());
			tabelaBotoes.addBotao(getBtnProdutoExcluir());
		}
		return tabelaBotoes;
	}
	
	/** @return Tabela de Itens - Produtos */
	@SuppressWarnings("unchecked")
	protected UnicoTable<ListaProdutoItem> getTabelaProdutoItem() {
		
		if(tabelaProdutoItem == null){

			tabelaProdutoItem = new UnicoTable<>(getColunasProdutoItem());
			// Single selection means excluirProduto removes exactly one row per click, the one at
			// getSelectedRow.
			tabelaProdutoItem.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return tabelaProdutoItem;
	}
	
	/** @return Colunas da Tabela de Itens - Produtos */
	private List<UnicoTableModelTwoColuna> getColunasProdutoItem(){
		
		// Two columns with widths 65 and 1000.
		List<UnicoTableModelTwoColuna> list = new ArrayList<>();

		list.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""), "", 65));

		list.add(new UnicoTableModelTwoColuna(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), 1000));
		
		return list;
	}

	/** @return Botão - Incluir */
	private UnicoButton getBtnProdutoIncluir() {
		
		if(btnProdutoIncluir == null){

			btnProdutoIncluir = new UnicoButton(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			// Incluir adds no row; it only clears the picker and puts the focus back on it for a
			// new choice.
			btnProdutoIncluir.addActionListener(ev -> limpaCampos());
		}
		return btnProdutoIncluir;
	}

	/** @return Botão - Excluir */
	private UnicoButton getBtnProdutoExcluir() {
		
		if(btnProdutoExcluir == null){

			btnProdutoExcluir = new UnicoButton(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnProdutoExcluir.addActionListener(ev -> excluirProduto());
		}
		return btnProdutoExcluir;
	}
	
	/**
	 * Rejects, in order, no product chosen, a kit, and a product already in the table by id; each
	 * case throws and leaves the table untouched. Example: with rows for products 5 and 9, picking
	 * 9 fails the third check, while picking 7 appends a third row.
	 */
	private void adicionarProduto() throws UnicoMensagemUsuarioException {
		
		if(getTxtProduto().getValor() == null){
			
			throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
		}
		else if(getTxtProduto().getValor().isKit()){
			
			throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
		}
		else if(!Util.listNullOrEmpty(getTabelaProdutoItem().getFonteDados()) && getTabelaProdutoItem().getFonteDados().stream().anyMatch(p -> p.getIdProduto().equals(getTxtProduto().getValor().getId()))){
			
			throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
		}

		Produto prod = getTxtProduto().getValor();

		// Only the id, code and name are copied into the new item; the Produto object itself is
		// not kept.
		ListaProdutoItem item = new ListaProdutoItem();

		item.setIdProduto(prod.getId());
		item.setCodigoProduto(prod.getCodigo());
		item.setDescricaoProduto(prod.getNome());

		// The row is appended straight to the data source list, so fireTableDataChanged is needed
		// for the table to show it.
		getTabelaProdutoItem().getFonteDados().add(item);
		getTabelaProdutoItem().fireTableDataChanged();
		
		// Clearing afterwards means a second OK click without a new choice fails the null check
		// instead of adding a duplicate.
		limpaCampos();
	}
	
	/** Limpa os campos */
	private void limpaCampos(){
		
		// The cast selects the Produto overload of setValor for the null argument.
		getTxtProduto().setValor((Produto)null);
		
		// The field is used directly because getTxtProduto has already created it on the line
		// above.
		UtilDesktop.setFocoNoComponente(txtProduto);
	}
	
	/** Exclui o produto */
	private void excluirProduto(){

		// getSelectedRow is -1 when nothing is selected, so the click then removes nothing.
		if(getTabelaProdutoItem().getSelectedRow() >= 0){

			getTabelaProdutoItem().getFonteDados().remove(getTabelaProdutoItem().getSelectedRow());
			getTabelaProdutoItem().fireTableDataChanged();
		}
	}
	
	/** @return itens da tabela */
	public List<ListaProdutoItem> getTabelaItens(){
		
		// Callers get a copy, so adding to or removing from the returned list does not change the
		// table's rows; the item objects are shared.
		List<ListaProdutoItem> fonteDados = new ArrayList<>(getTabelaProdutoItem().getFonteDados());
		
		return fonteDados;
	}
}
