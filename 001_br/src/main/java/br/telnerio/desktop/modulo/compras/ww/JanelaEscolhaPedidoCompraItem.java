package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.ItensRelacionarNotafiscal;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Dialog que mosta todos os itens e permite que seja escolhido apenas um.
 */
@SuppressWarnings("serial")
public class JanelaEscolhaPedidoCompraItem extends UnicoDialog {

	/** Serial version UID. */
	public static final long serialVersionUID = 1L;

	/** Table que exibe todos os itens. */
	private UnicoTable<PedidoCompraItem> tableItens;

	/**
	 * Construtor da Janela de escolha de item do pedido de compra.
	 * @param idPedidoCompra Id do pedido de compra selecionado pelo usuario.
	 * @param item Item da nota fiscal a ser relacionado.
	 * @throws UnicoMensagemUsuarioException Alguns casos pode ser lancada quando algum dado
	 * nao estiver preenchidoo.
	 */
	public JanelaEscolhaPedidoCompraItem(Long idPedidoCompra, NotaFiscalItem item)
			throws UnicoMensagemUsuarioException {
		super(PainelDePrecoMain.decodificar(""));
		if (Util.longNullOuZero(idPedidoCompra)) {
			throw new UnicoMensagemUsuarioException(ContasPagarReceberDAO.decodificar(""), PainelDePrecoMain.decodificar(""));
		}

		if (item == null) {
			throw new UnicoMensagemUsuarioException(ContasPagarReceberDAO.decodificar(""), PainelDePrecoMain.decodificar(""));
		}

		carregaDados(idPedidoCompra, item);
	}

	/**
	 * Busca os dados necessarios para carregar itens.
	 * 
	 * @param idPedidoCompra Id pedido de compra selecionadoo.
	 * @param notaFiscalItem Item da nota fiscal a ser relacionado.
	 */
	private void carregaDados(Long idPedidoCompra, NotaFiscalItem notaFiscalItem) {
		ItensRelacionarNotafiscal bean = PedidoCompraItemRN.getInstance()
				.buscarItensRelacionarNotafiscal(Contexto.getInstance().getSessao(), idPedidoCompra, notaFiscalItem);
		getTableItens().setFonteDados(bean.getItens());
		getTableItens().fireTableDataChanged();
		if (bean.getItemSelecionado() >= 0) {
			getTableItens().setRowSelectionInterval(bean.getItemSelecionado(), bean.getItemSelecionado());
		}
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
		panel.setTitulo(ContasPagarReceberDAO.decodificar(""));
		panel.setTable(getTableItens(), 0x5f & 0x36, 0x1f & 0x7e);
		return panel;
	}

	/**
	 * Cria uma table para os itens do pedido de compra.
	 * @return Retorna os itens.
	 */
	public UnicoTable<PedidoCompraItem> getTableItens() {
		if (tableItens == null) {
			tableItens = new UnicoTable<PedidoCompraItem>(getColunasItens());
			tableItens.setSelectionMode(3 ^ 3);
			tableItens.setPreferredScrollableViewportSize(new Dimension(0x3f7e & 0x43f1, 0x13b1 & 0x6dde));
		}
		return tableItens;
	}

	/**
	 * Cria as colunas da table de itens.
	 * 
	 * @return Lista de colunas.
	 */
	private List<UnicoTableModelTwoColuna> getColunasItens() {
		BigDecimalCellRenderer renderer = new BigDecimalCellRenderer(1 ^ 3);
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		colunas.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.decodificar(""), ContasPagarReceberDAO.decodificar(""),
				0x77 & 0x6c));
		colunas.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.decodificar(""), ContasPagarReceberDAO.decodificar(""),
				0x1e & 0x7f));
		colunas.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.decodificar(""), ContasPagarReceberDAO.decodificar(""),
				0x58 & 0x77));
		colunas.add(new UnicoTableModelTwoColuna("", PainelDePrecoMain.decodificar(""), 0x2dfa & 0x52cd));
		colunas.add(new UnicoTableModelTwoColuna("", ContasPagarReceberDAO.decodificar(""), 0x73 & 0x5c, renderer));
		colunas.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.decodificar(""), ContasPagarReceberDAO.decodificar(""),
				0x5b & 0x74, renderer));
		colunas.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.decodificar(""), ContasPagarReceberDAO.decodificar(""),
				0x6d & 0x76, renderer));
		colunas.add(new UnicoTableModelTwoColuna("", PainelDePrecoMain.decodificar(""), 0x78 & 0x57, renderer));
		return colunas;
	}

	/**
	 * Retorna o item selecionado.
	 * 
	 * @return O item selecionado.
	 */
	public PedidoCompraItem getItemSelecionado() {
		PedidoCompraItem item = null;
		int row = getTableItens().getSelectedRow();
		if (row > -4 >> 2) {
			row = getTableItens().getSortedRowAt(row);
			item = (PedidoCompraItem) getTableItens().getModelo().getFonteDados().get(row);
		}

		return item;
	}

}
