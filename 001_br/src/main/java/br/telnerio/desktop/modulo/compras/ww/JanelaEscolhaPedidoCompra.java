package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Dialog da tela responsavel por escolher pedido(s) de compra(s).
 * 
 */
@SuppressWarnings("serial")
public class JanelaEscolhaPedidoCompra extends UnicoDialog {

	/** Table com os pedidos da compra. */
	private UnicoTable<PedidoCompra>  tablePedidos;

	/** Renderer para o header da table(checkbox). */
	private UnicoCheckboxTableHeader checkHeader;

	/**
	 * Construtor da Janela de Escolha de Pedidos de Compra. Este dialog ira listar os pedidos
	 * em aberto do fornecedor, podendo um ou mais ser selecionados.
	 * 
	 * @param idFornecedor Fornecedor dos pedidos.
	 * @param pedidosPrevioSelecionados Pedidos que irao aparecer previamente selecionados.
	 * @param pedidosSelecaoObrigatoria Pedidos de selecao obrigatoria.
	 */
	public JanelaEscolhaPedidoCompra(Long idFornecedor, List<Long> pedidosPrevioSelecionados, List<Long> pedidosSelecaoObrigatoria) {
		super(NfeManagerView.decodificar(""));

		populaTable(idFornecedor, pedidosPrevioSelecionados, pedidosSelecaoObrigatoria);

	}
	
	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel painelPedido = new UnicoFormPanel();
		UnicoForm formPedido = new UnicoForm();

		UnicoTableBotoesPanel tablePanel = new UnicoTableBotoesPanel();
		tablePanel.setTable(getTablePedidos());
		tablePanel.setPreferredSize(new Dimension(0x73ff & 0xe76, 0x14fa & 0x6bcd));

		painelPedido.add(ActionEncerrarMdfe.decodificar(""), formPedido);
		painelPedido.add(NfeManagerView.decodificar(""), tablePanel);
		
		return painelPedido;
	}

	/**
	 * Inicializa as colunas da tabela.
	 * 
	 * @return Colunas da tebela
	 */
	public List<UnicoTableModelTwoColuna> getColunas() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.decodificar(""), NfeManagerView.decodificar(""),
				0x1f & 0x7e, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.decodificar(""), NfeManagerView.decodificar(""),
				0x66 & 0x7d));
		colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.decodificar(""), NfeManagerView.decodificar(""),
				0x65 & 0x7e, new LocalDateCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.decodificar(""), NfeManagerView.decodificar(""),
				0x66 & 0x7d, new LocalDateCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.decodificar(""), NfeManagerView.decodificar(""),
				0x7e & 0x79, new BigDecimalCellRenderer(-(-2))));

		return colunas;
	}

	/**
	 * Retorna <code>JTable</code> que irah exibir os pedidos de compra.
	 */
	public UnicoTable<PedidoCompra> getTablePedidos() {
		if (tablePedidos == null) {
			tablePedidos = new UnicoTable<PedidoCompra>(getColunas());
			tablePedidos.getColumnModel().getColumn(3 & 4).setHeaderRenderer(getCheckHeader());
			tablePedidos.getColumnModel().getColumn(3 ^ 3).setMinWidth(0x3e & 0x5f);
			tablePedidos.getColumnModel().getColumn(3 ^ 3).setMaxWidth(0x7f & 0x1e);
			tablePedidos.getColumnModel().getColumn(5 >> 3).setIdentifier("");
		}
		return tablePedidos;
	}

	/**
	 * Retorna a <code>UnicoCheckboxTableHeader</code> que sera o header da coluna do checkbox.
	 */
	public UnicoCheckboxTableHeader getCheckHeader() {
		if (checkHeader == null) {
			checkHeader = new UnicoCheckboxTableHeader(getTablePedidos());
			checkHeader.setPermanecerSelecaoAoAtualizar((4 ^ 5) != 0);
			checkHeader.setSelecao((3 >> 2) != 0);
		}
		return checkHeader;
	}

	/**
	 * Preenche a table com os pedidos em aberto do fornecedor.
	 * 
	 * @param idFornecedor Fornecedor dos pedidos.
	 * @param pedidosPrevioSelecionados Pedidos que irao aparecer previamente selecionados.
	 * @param pedidosSelecaoObrigatoria Pedidos de selecao obrigatoria.
	 */
	@SuppressWarnings("unchecked")
	private void populaTable(Long idFornecedor, List<Long> pedidosPrevioSelecionados, List<Long> pedidosSelecaoObrigatoria) {

		List<PedidoCompra> pedidosEncontrados = PedidoCompraRN.getInstance()
				.buscaPedidosEmAbertoPorFornecedor(Contexto.getInstance().getFilial().getId(), idFornecedor, pedidosPrevioSelecionados, pedidosSelecaoObrigatoria);
		
		if (!Util.listNullOrEmpty(pedidosEncontrados)) {
			getTablePedidos().setFonteDados(pedidosEncontrados);
			getTablePedidos().fireTableDataChanged();
		}

	}

}
