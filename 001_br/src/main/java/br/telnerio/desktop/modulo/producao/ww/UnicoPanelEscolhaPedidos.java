/*
 * Panel with two tabs where the user builds a list of orders and a list of products. Orders can be
 * typed as one code, a range or a list of codes and ranges. Each order is looked up through
 * PedidoRN for two document types and kept only if its status is in the status filter. Each side
 * keeps a list of codes to block duplicates and a list of row maps that feeds its table. The OK
 * and delete buttons call the add and remove methods, which keep the code list and the row list in
 * step.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Painel para seleção de pedidos e de produtos.
 */
public class UnicoPanelEscolhaPedidos extends UnicoFormPanel {

	public static final long serialVersionUID = -2073966329594752753L;

	/**
	 * Codes already requested, used only to block duplicates. A code stays here even when no
	 * matching order was found, so retyping it does nothing.
	 */
	private List<Long> listaCodigosPedidos;
	private List<String> listaCodigosProdutos;
	
	/**
	 * Row maps shown in the tables; addPedidos and addProduto hand these lists to the table models
	 * as their data source.
	 */
	private List<HashMap<String, Object>> listaPedidos;
	private List<HashMap<String, Object>> listaProdutos;
	
	private UnicoTextField editPedidos;
	private UnicoPromptTextFieldProduto editProduto;
	
	private UnicoTableBotoesPanel panelPedidos;
	private UnicoTableBotoesPanel panelProdutos;
	private UnicoTable<HashMap<String, Object>> tablePedidos;
	private UnicoTable<HashMap<String, Object>> tableProdutos;
	
	private UnicoButton botaoOkPedido;
	private UnicoButton botaoOkProduto;
	private UnicoButton botaoExcluirPedido;
	private UnicoButton botaoExcluirProduto;

	private String tiposDocumentos;
	/**
	 * Concatenated status ids; addPedido accepts an order when its status text is a substring of
	 * this value.
	 */
	private String statusDocumentos;
	
	public UnicoPanelEscolhaPedidos() {
		initComponents();
	}
	
	/**
	 * The field's focus request is queued with invokeLater so it runs after the current event,
	 * letting the orders field end up with focus instead of the panel itself.
	 */
	@Override
	public void requestFocus() {
		super.requestFocus();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getEditPedidos().requestFocus();
			}
		});
	}

	/**
	 * Monta o painel com a aba de pedidos e a aba de produtos.
	 */
	public void initComponents() {
		// The two forms and two tables are added in order, and addNovaTab between them starts the
		// second tab, so the orders input and table sit on the first tab and the products input
		// and table on the second.
		UnicoFormPanel painelForm = new UnicoFormPanel("", AtualizadorArquivos.IIiiIiiiiIIii(""));
		/**
		 * Campo de entrada e botão para incluir pedidos
		 */
		UnicoForm formEntrada = new UnicoForm();
		formEntrada.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), this.getEditPedidos(), 35, false);
		formEntrada.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, this.getBotaoOkPedido(), 10, true);
		painelForm.add(AtualizadorArquivos.IIiiIiiiiIIii(""), formEntrada, true);
		painelForm.add(ConfiguracaoVendas.IIiiIiiiiIIii(""), this.getPanelPedidos(), true);
		painelForm.addNovaTab("", AtualizadorArquivos.IIiiIiiiiIIii(""));
		
		UnicoForm formProduto = new UnicoForm();
		formProduto.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), this.getEditProduto(), 20, false);
		// The product prompt's display field sits beside the code field in the same row.
		formProduto.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, this.getEditProduto().getTextDisplay(), 60, false);
		formProduto.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, this.getBotaoOkProduto(), 10, true);
		painelForm.add(ConfiguracaoVendas.IIiiIiiiiIIii(""), formProduto, true);
		painelForm.add(AtualizadorArquivos.IIiiIiiiiIIii(""), this.getPanelProdutos(), true);
		this.add(ConfiguracaoVendas.IIiiIiiiiIIii(""), painelForm, false);
		this.packAllForms();
	}
	
	// GETTERS E SETTERS DE COMPONENTES
	
	public UnicoTextField getEditPedidos() {
		// Each component getter creates its object once on first use and then returns that same
		// instance, so listeners are attached only once and initComponents and the handlers share
		// the same widgets.
		if (this.editPedidos == null) {
			this.editPedidos = new UnicoTextField(100, 
					AtualizadorArquivos.IIiiIiiiiIIii(""));
		}
		return this.editPedidos;
	}
	
	public UnicoPromptTextFieldProduto getEditProduto() {
		if (this.editProduto == null) {
			this.editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return this.editProduto;
	}
	
	public UnicoTableBotoesPanel getPanelPedidos() {
		if (this.panelPedidos == null) {
			this.panelPedidos = new UnicoTableBotoesPanel();
			// Both table panels use the same preferred size of 667 by 90 pixels.
			this.panelPedidos.setPreferredSize(new Dimension(667, 90));
			this.panelPedidos.setTable(this.getTablePedidos());
			this.panelPedidos.addBotao(this.getBotaoExcluirPedido());
		}
		return this.panelPedidos;
	}
	
	public UnicoTableBotoesPanel getPanelProdutos() {
		if (this.panelProdutos == null) {
			this.panelProdutos = new UnicoTableBotoesPanel();
			this.panelProdutos.setPreferredSize(new Dimension(667, 90));
			this.panelProdutos.setTable(this.getTableProdutos());
			this.panelProdutos.addBotao(this.getBotaoExcluirProduto());
		}
		return this.panelProdutos;
	}
	
	public UnicoButton getBotaoOkPedido() {
		if (this.botaoOkPedido == null) {
			this.botaoOkPedido = new UnicoButton(
					ConfiguracaoVendas.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			this.botaoOkPedido.setNomeAcao(ConfiguracaoVendas.IIiiIiiiiIIii(""));
			// Only UnicoMensagemUsuarioException is handed to UnicoTratamentoExcecao; any other
			// exception from addPedidos is not caught here.
			this.botaoOkPedido.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						addPedidos();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}
			});
			
		}
		return this.botaoOkPedido;
	}
	
	public UnicoButton getBotaoOkProduto() {
		if (this.botaoOkProduto == null) {
			this.botaoOkProduto = new UnicoButton(
					AtualizadorArquivos.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			this.botaoOkProduto.setNomeAcao(AtualizadorArquivos.IIiiIiiiiIIii(""));
			this.botaoOkProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					addProduto();
				}
			});
		}
		return this.botaoOkProduto;
	}
	
	public UnicoButton getBotaoExcluirPedido() {
		if (this.botaoExcluirPedido == null) {
			this.botaoExcluirPedido = new UnicoButton(
					ConfiguracaoVendas.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			this.botaoExcluirPedido.setNomeAcao(ConfiguracaoVendas.IIiiIiiiiIIii(""));
			this.botaoExcluirPedido.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					removerPedidos();
				}
			});
		}
		return this.botaoExcluirPedido;
	}
	
	public UnicoButton getBotaoExcluirProduto() {
		if (this.botaoExcluirProduto == null) {
			this.botaoExcluirProduto = new UnicoButton(
					AtualizadorArquivos.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			this.botaoExcluirProduto.setNomeAcao(AtualizadorArquivos.IIiiIiiiiIIii(""));
			this.botaoExcluirProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					removerProdutos();
				}
			});
		}
		return this.botaoExcluirProduto;
	}
	
	public UnicoTable<HashMap<String, Object>> getTablePedidos() {
		if (this.tablePedidos == null) {
			// Column definitions are read once, when the table is first created.
			this.tablePedidos = new UnicoTable<HashMap<String, Object>>(getColunasTableModel());
		}
		return this.tablePedidos;
	}
	
	public UnicoTable<HashMap<String, Object>> getTableProdutos() {
		if (this.tableProdutos == null) {
			this.tableProdutos = new UnicoTable<HashMap<String, Object>>(getColunasTableModelProdutos());
		}
		return this.tableProdutos;
	}
	
	// COLUNAS DAS TABELAS
	
	public List<UnicoTableModelTwoColuna> getColunasTableModel() {
		// The list capacity of 4 is only a starting size; three columns are added.
		List<UnicoTableModelTwoColuna> lista =
				new ArrayList<UnicoTableModelTwoColuna>(
						4);
		lista.add(new UnicoTableModelTwoColuna(ConfiguracaoVendas.IIiiIiiiiIIii(""), ""));
		lista.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""), ""));
		// The third column uses BigDecimalCellRenderer to show the order value.
		lista.add(new UnicoTableModelTwoColuna(
				ConfiguracaoVendas.IIiiIiiiiIIii(""),
				AtualizadorArquivos.IIiiIiiiiIIii(""),
				new BigDecimalCellRenderer()));
		
		return lista;
	}
	
	public List<UnicoTableModelTwoColuna> getColunasTableModelProdutos() {
		List<UnicoTableModelTwoColuna> lista =
				new ArrayList<UnicoTableModelTwoColuna>(
						4);
		lista.add(new UnicoTableModelTwoColuna(ConfiguracaoVendas.IIiiIiiiiIIii(""), ""));
		lista.add(new UnicoTableModelTwoColuna(
				AtualizadorArquivos.IIiiIiiiiIIii(""),
				ConfiguracaoVendas.IIiiIiiiiIIii("")));
		
		return lista;
	}
	
	// METODOS 
	
	/**
	 * Remover Pedidos da lista.
	 */
	public void removerPedidos() {
		// Selected rows are copied into a separate list first, because removing them by index
		// while looping would shift the positions of the rows still to be read.
		List<HashMap<String, Object>> lista = new ArrayList<HashMap<String,Object>>();
		
		int[] linhasSelecionadas = this.getTablePedidos().getSelectedRows();
		// With no row selected, nothing changes and the table is not refreshed.
		if (linhasSelecionadas.length >= 1) {
			for (int linha : linhasSelecionadas) {
				HashMap<String, Object> map = this.getTablePedidos().getModelo().getFonteDados().get(linha);
				if (map != null) {
					lista.add(map);
				}
			}
			
			for (HashMap<String, Object> pedido : lista) {
				// The map value has static type Object, so List.remove(Object) is chosen and the
				// code is removed by equality, not treated as an index.
				this.getListaCodigosPedidos().remove(pedido.get(AtualizadorArquivos.IIiiIiiiiIIii("")));
				// Removal by object uses HashMap.equals, which compares contents, so the first row
				// with equal contents is removed.
				this.getTablePedidos().getModelo().getFonteDados().remove(pedido);
			}
			this.getTablePedidos().getModelo().fireTableDataChanged();
		}
	}
	
	/**
	 * Remover Produtos da lista.
	 */
	public void removerProdutos() {
		List<HashMap<String, Object>> lista = new ArrayList<HashMap<String,Object>>();
		
		int[] linhasSelecionadas = this.getTableProdutos().getSelectedRows();
		if (linhasSelecionadas.length >= 1) {
			for (int linha : linhasSelecionadas) {
				HashMap<String, Object> map = this.getTableProdutos().getModelo().getFonteDados().get(linha);
				if (map != null) {
					lista.add(map);
				}
			}
			
			for (HashMap<String, Object> pedido : lista) {
				// The product code goes through remove(Object) the same way, keeping
				// listaCodigosProdutos in step with the table.
				this.getListaCodigosProdutos().remove(pedido.get(ConfiguracaoVendas.IIiiIiiiiIIii("")));
				this.getTableProdutos().getModelo().getFonteDados().remove(pedido);
			}
			this.getTableProdutos().getModelo().fireTableDataChanged();
		}
	}
	
	/**
	 * Interpreta o texto digitado como um código, uma sequência de códigos
	 * ou uma lista de códigos e sequências, e inclui os pedidos encontrados.
	 */
	public void addPedidos() throws UnicoMensagemUsuarioException {
		// The text is parsed by separators: text holding the list separator is split and each part
		// handled alone, a part holding the range separator is passed on as a range, and anything
		// else must be a single number.
		String str = this.getEditPedidos().getText();
		// Empty or blank input adds nothing, but the steps after the branches still refresh the
		// table and clear the field.
		if (str == null || str.trim().equals("")) {
		} else if (str.contains(AtualizadorArquivos.IIiiIiiiiIIii("")) || str.contains(ConfiguracaoVendas.IIiiIiiiiIIii(""))) {
			// Text with only the range separator is handled as one range.
			if (!str.contains(AtualizadorArquivos.IIiiIiiiiIIii(""))) {
				this.addPedidosPorSequencia(str);
			} else {
				// split takes its argument as a regular expression; blank parts, such as those
				// from doubled separators, are skipped.
				String[] c = str.split(ConfiguracaoVendas.IIiiIiiiiIIii(""));
				for (int i = 0; i < c.length; i++) {
					String s = c[i];
					if (s == null || s.trim().equals("")) {
						continue;
					}
					if (s.contains(AtualizadorArquivos.IIiiIiiiiIIii(""))) {
						this.addPedidosPorSequencia(s);
					} else {
						// Long.valueOf is given the part as it stands, so surrounding spaces make
						// it throw NumberFormatException.
						this.addPedido(Long.valueOf(s));
					}
				}
			}
		} else {
			this.addPedido(Long.valueOf(str));
		}
		// The table is refreshed once after all codes are handled, not for each order.
		this.getTablePedidos().getModelo().setFonteDados(this.getListaPedidos());
		this.getTablePedidos().getModelo().fireTableDataChanged();
		this.getEditPedidos().setText("");
		this.getEditPedidos().requestFocus();
	}
	
	/**
	 * Inclui todos os pedidos do intervalo entre o primeiro e o segundo código informados.
	 */
	public void addPedidosPorSequencia(String valor) throws UnicoMensagemUsuarioException {
		// The text needs at least two parts after the split; with fewer, reading c[1] throws
		// ArrayIndexOutOfBoundsException.
		String[] c = valor.split(ConfiguracaoVendas.IIiiIiiiiIIii(""));
		for (int i = 0; i < c.length; i++) {
			String s1 = c[0];
			String s2 = c[1];
			if (s1 == null || s2 == null
					|| s1.trim().equals("") || s2.trim().equals("")) {
				continue;
			}
			// BigInteger parses the bounds, and each value is added with longValue. For bounds 5
			// and 8 the loop adds 5, 6, 7 and 8; if the first bound is larger, nothing is added.
			BigInteger s1b = new BigInteger(s1);
			BigInteger s2b = new BigInteger(s2);
			
			BigInteger s1l = s1b;
			while (s1l.compareTo(s2b) <= 0) {
				this.addPedido(s1b.longValue());
				// s1b and s1l advance together, so the loop condition compares the next code with
				// the upper bound.
				s1l = s1b = s1b.add(BigInteger.ONE);
			}
			
		}
	}
	
	public void addPedido(Long codigo) throws UnicoMensagemUsuarioException {
		// The code is recorded before the lookup, so a code that finds no order still counts as
		// added.
		if (this.getListaCodigosPedidos().contains(codigo)) {
			return;
		}
		this.getListaCodigosPedidos().add(codigo);
		Pedido pedido = null;
		// Both document types are queried for the same code, so a code that exists as both types
		// and passes the status filter gives two rows.
		for (TipoDocumentoDAV tip : new TipoDocumentoDAV[] {
				TipoDocumentoDAV.PEDIDO,
				TipoDocumentoDAV.PEDIDO_FATURAMENTO
		}) {
			pedido = PedidoRN.getInstance().buscarPorCodigoETipoDocumento(codigo, tip);
			// The status is turned into text and searched for inside the status string, so this is
			// a substring test, not an exact match.
			if (pedido != null && this.getStatusDocumentos().contains("" + pedido.getStatus())) {
				HashMap<String, Object> mapaPedido = new HashMap<String, Object>();
				mapaPedido.put(AtualizadorArquivos.IIiiIiiiiIIii(""), pedido);
				mapaPedido.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), pedido.getId());
				mapaPedido.put(AtualizadorArquivos.IIiiIiiiiIIii(""), pedido.getCodigo());
				// The client name is looked up only when the client id is neither null nor zero;
				// otherwise the column holds null.
				mapaPedido.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), 
						(pedido.getIdCliente() != null && pedido.getIdCliente().longValue() != 0) ?
						EntidadeRN.getInstance().buscarPorId(pedido.getIdCliente()).getNome() : 
							null);
				mapaPedido.put(AtualizadorArquivos.IIiiIiiiiIIii(""), pedido.getValor());
				this.getListaPedidos().add(mapaPedido);
			}
		}
	}
	
	public void addProduto() {
		// The product comes from the prompt field; with no product selected the method returns
		// without any change.
		Produto produto = this.getEditProduto().getValor();
		if (produto == null) {
			return;
		}
		// On a duplicate code the field keeps its value and only gets focus back.
		if (this.getListaCodigosProdutos().contains(produto.getCodigo())) {
			this.getEditProduto().requestFocus();
			return;
		}
		// The code is recorded before the row is built, matching the key removerProdutos later
		// removes.
		this.getListaCodigosProdutos().add(produto.getCodigo());
		HashMap<String, Object> mapaProduto = new HashMap<String, Object>();
		mapaProduto.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), produto.getCodigo());
		mapaProduto.put(AtualizadorArquivos.IIiiIiiiiIIii(""), produto.getNome());
		mapaProduto.put(ConfiguracaoVendas.IIiiIiiiiIIii(""), produto.getId());
		mapaProduto.put(AtualizadorArquivos.IIiiIiiiiIIii(""), produto);
		this.getListaProdutos().add(mapaProduto);
		
		this.getTableProdutos().getModelo().setFonteDados(this.getListaProdutos());
		this.getTableProdutos().getModelo().fireTableDataChanged();
		
		// The cast to Long picks the setValor overload taking a code, which clears the prompt for
		// the next entry.
		this.getEditProduto().setValor((Long)null);
		this.getEditProduto().requestFocus();
	}
	
	/**
	 * These list getters create their lists lazily, so the add and remove methods can use them
	 * before any data exists.
	 */
	public List<HashMap<String, Object>> getListaPedidos() {
		if (this.listaPedidos == null) {
			this.listaPedidos = new ArrayList<HashMap<String,Object>>();
		}
		return this.listaPedidos;
	}
	
	public List<HashMap<String, Object>> getListaProdutos() {
		if (this.listaProdutos == null) {
			this.listaProdutos = new ArrayList<HashMap<String,Object>>();
		}
		return this.listaProdutos;
	}
	
	public List<Long> getListaCodigosPedidos() {
		if (this.listaCodigosPedidos == null) {
			this.listaCodigosPedidos = new ArrayList<Long>();
		}
		return this.listaCodigosPedidos;
	}
	
	public List<String> getListaCodigosProdutos() {
		if (this.listaCodigosProdutos == null) {
			this.listaCodigosProdutos = new ArrayList<String>();
		}
		return this.listaCodigosProdutos;
	}

	public String getTiposDocumentos() {
		if (this.tiposDocumentos == null) {
			this.tiposDocumentos = ""
					+ TipoDocumentoDAV.PEDIDO.getId()
					+ TipoDocumentoDAV.PEDIDO_FATURAMENTO;
		}
		return this.tiposDocumentos;
	}

	/**
	 * A value set here replaces the built default, which getTiposDocumentos then returns as is.
	 */
	public void setTiposDocumentos(String tiposDocumentos) {
		this.tiposDocumentos = tiposDocumentos;
	}

	public String getStatusDocumentos() {
		if (this.statusDocumentos == null) {
			// The default accepts the statuses ABERTO, FECHADO and PARCIAL by joining their ids
			// into one string.
			this.statusDocumentos = ""
					+ StatusDAV.ABERTO.getId()
					+ StatusDAV.FECHADO.getId()
					+ StatusDAV.PARCIAL.getId();
		}
		return this.statusDocumentos;
	}

	/**
	 * A new filter applies only to orders added later; rows already in the table stay.
	 */
	public void setStatusDocumentos(String statusDocumentos) {
		this.statusDocumentos = statusDocumentos;
	}
	
}
