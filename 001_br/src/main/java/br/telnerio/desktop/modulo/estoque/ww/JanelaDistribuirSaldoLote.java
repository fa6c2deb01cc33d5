/*
 * Dialog for spreading a quantity over the lots of one product in the session's filial. The
 * constructor reads the decimal places of the product's unit and uses them to set up a shared
 * renderer and editor. popularTable then builds one zero-quantity row per lot, and the table
 * itself is first created inside that call, so its quantity column gets the renderer and editor
 * already configured. Callers can preload quantities with setDistribuicaoLote, read the edited
 * rows back with getDistribuicaoLote and get their sum from getQuantidadeTotal.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItemLote;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JanelaDistribuirSaldoLote extends UnicoDialog {
	private UnicoTable<AjusteEstoqueItemLote> tableLote;
	/**
	 * Created lazily and shared with the quantity column. The constructor fixes its scale before
	 * the table is built.
	 */
	private BigDecimalCellRenderer bigDecimalCellRenderer;
	private BigDecimalCellEditor bigDecimalCellEditor;

	private Long idProduto;

	public JanelaDistribuirSaldoLote(Long idProduto) {
		super(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		this.idProduto = idProduto;

		Produto p = ProdutoRN.getInstance().buscarPorId(idProduto);
		Integer casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(p.getIdUnidadeMedida());
		// The renderer and the editor mask use the same decimal count from the product's unit, so
		// display and input stay at one scale.
		getBigDecimalCellRenderer().setEscalaFixa(casasDecimais);
		getBigDecimalCellEditor().setMascara(Util.getMascaraQuantidade(casasDecimais));

		this.popularTable();
	}


	@Override
	protected JPanel criarContentPanel() {
		int margem = 0x3a & 0x4f;
		UnicoPanel pnl = new UnicoPanel(new BorderLayout(margem, margem));

		JScrollPane scroll = new JScrollPane(getTableLote());

		pnl.add(scroll, SenhaMagicaDialog.IIiiIiiiiIIii(""));
		return pnl;
	}

	/**
	 * Each lot becomes a row holding its id, code, expiry and manufacturing date, with quantity
	 * ZERO, so an untouched row adds nothing to the total. If the product has no lots here, the
	 * table is empty.
	 */
	private void popularTable() {
		List<AjusteEstoqueItemLote> lista = new ArrayList<>();
		for (Lote lote : LoteRN.getInstance().getPorProdutoFilial(idProduto, Contexto.getInstance().getFilial().getId())) {
			AjusteEstoqueItemLote ajusteLote = new AjusteEstoqueItemLote();
			ajusteLote.setIdLote(lote.getId());
			ajusteLote.setCodigoLote(lote.getCodigo());
			ajusteLote.setQuantidade(BigDecimal.ZERO);
			ajusteLote.setVencimento(lote.getVencimento());
			ajusteLote.setEmissao(lote.getFabricacao());

			lista.add(ajusteLote);
		}

		this.getTableLote().setFonteDados(lista);
		// Tells the table its rows changed so that it redraws them.
		this.getTableLote().fireTableDataChanged();
	}

	private UnicoTable<AjusteEstoqueItemLote> getTableLote() {
		if (tableLote == null) {
			tableLote = new UnicoTable<>(this.getColunasTable());
			tableLote.setPreferredScrollableViewportSize(new Dimension(0xfb6 & 0x71d9, 0xddc & 0x72eb));
		}

		return tableLote;
	}

	/**
	 * Returns the table's own list, so it includes any quantities edited in the grid.
	 */
	public List<AjusteEstoqueItemLote> getDistribuicaoLote() {
		return getTableLote().getFonteDados();
	}

	/**
	 * Copies quantities onto existing rows by matching lot id, and the first match wins. Rows with
	 * no match keep their current quantity, and entries for lots not in the table are ignored. For
	 * example, passing only lot 7 with 4 sets that row to 4 and leaves lot 9's row at zero.
	 */
	public void setDistribuicaoLote(List<AjusteEstoqueItemLote> distribuicaoLote) {
		for (AjusteEstoqueItemLote item : getTableLote().getFonteDados()) {
			for (AjusteEstoqueItemLote distribuirLote : distribuicaoLote) {
				if (distribuirLote.getIdLote().equals(item.getIdLote())) {
					item.setQuantidade(distribuirLote.getQuantidade());
					break;
				}
			}
		}
		getTableLote().fireTableDataChanged();
	}

	private List<UnicoTableModelTwoColuna> getColunasTable() {
		List<UnicoTableModelTwoColuna> result = new ArrayList<>();
				
		result.add(new UnicoTableModelTwoColuna(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii("")));
		result.add(new UnicoTableModelTwoColuna("", ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getBigDecimalCellRenderer(), getBigDecimalCellEditor()));

		return result;
	}

	private BigDecimalCellRenderer getBigDecimalCellRenderer() {
		if (bigDecimalCellRenderer == null) {
			bigDecimalCellRenderer = new BigDecimalCellRenderer();
		}

		return bigDecimalCellRenderer;
	}

	private BigDecimalCellEditor getBigDecimalCellEditor() {
		if (bigDecimalCellEditor == null) {
			bigDecimalCellEditor = new BigDecimalCellEditor(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}

		return bigDecimalCellEditor;
	}

	/**
	 * Adds up every row quantity, starting from ZERO, so an empty table gives 0 and rows of 2.5
	 * and 1.5 give 4.0.
	 */
	public BigDecimal getQuantidadeTotal() {
		return getTableLote().getFonteDados().stream().reduce(BigDecimal.ZERO,
				(qt, lote) -> qt.add(lote.getQuantidade()),
				(q1, q2) -> q1.add(q2));
	}
}
