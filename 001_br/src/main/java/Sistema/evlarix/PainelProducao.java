/*
 * Shows production orders in a Swing table, with a bar of two bold labels below it for the order
 * count and the item count. The table and its model are built lazily and shared: the getter that
 * creates the table also creates the model, whose five columns come from getColunasTable. The
 * renderers for the order-type and order-number columns ignore the cell value and fetch the order
 * at the same row index from the model's list. Callers update the labels through the two setters
 * and call repaintTimer periodically to refresh the timer column.
 */
package Sistema.evlarix;

import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixTable;
import Sistema.RN.EnviaValePresenteEmail;
import Sistema.Remoto.Model.Conveniado;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import evlarix.helper.ParametrosEvlarix;
import evlarix.pojo.OrdemProducaoEvlarix;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class PainelProducao extends JPanel {

	private EvlarixTable<OrdemProducaoEvlarix> tbOrdens;
	private UnicoTableModelTwo<OrdemProducaoEvlarix> tbOrdensModel;
	private EvlarixLabel numPedidos;
	private EvlarixLabel numItens;
	
	
	/**
	 * The table is created on first use through getTbOrdens, so the model and column renderers
	 * already exist when it is added here.
	 */
	public PainelProducao() {
		setLayout(new BorderLayout());
		setOpaque(false);
		setFocusable(false);

		// grid de ordens de produ??o
		add(getTbOrdens().getPanelWithScroll(), Conveniado.IIiiIiiIIiIi(""));
		
		// labels com o n?mero do pedidos e dos itens
		numPedidos = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 24f);
		// Both labels are created here, before any setter can run; setNumOrdensProducao and
		// setNumItens rely on them being non-null.
		numItens = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 24f);

		RoundedPanel panel = new RoundedPanel(false);
		panel.setOpaque(true);
		panel.setLayout(new BorderLayout());
		
		// adiciona os labels num panel
		panel.add(numPedidos, EnviaValePresenteEmail.IIiiIiiIIiIi(""));
		panel.add(numItens, Conveniado.IIiiIiiIIiIi(""));
		
		// adiciona a barra com os labels ao painel principal
		add(panel, EnviaValePresenteEmail.IIiiIiiIIiIi(""));
	}

	public void setNumOrdensProducao(int qtd) {
		// Any positive count is wrapped in fixed text; zero or a negative value shows a fixed
		// message instead of a number.
		if (qtd > 0) {
			numPedidos.setText(Conveniado.IIiiIiiIIiIi("") + qtd + EnviaValePresenteEmail.IIiiIiiIIiIi(""));
		} else {
			numPedidos.setText(Conveniado.IIiiIiiIIiIi(""));
		}
	}
	
	public void setNumItens(BigDecimal qtd) {
		// compareTo ignores scale, so 0.00 takes the first branch and 1.000 the second, where
		// equals would miss both.
		if (qtd.compareTo(BigDecimal.ZERO) == 0) { 
			numItens.setText(EnviaValePresenteEmail.IIiiIiiIIiIi(""));
		} else if (qtd.compareTo(BigDecimal.ONE) == 0) {
			numItens.setText(Conveniado.IIiiIiiIIiIi(""));
		} else {
			// Formats with a mask of zero decimal places before adding the fixed suffix.
			numItens.setText(Util.formataNumero(qtd, Util.getMascaraQuantidade(0)) + EnviaValePresenteEmail.IIiiIiiIIiIi(""));
		}
	}
	
	private List<UnicoTableModelTwoColuna> getColunasTable() {
		List<UnicoTableModelTwoColuna> lst = new ArrayList<>();
		
		// exibe a descri??o do n?mero da conta do pedido da linha
		DefaultTableCellRenderer pedidoRendere = new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					// Reads the order by row index from the table's model list rather than using
					// the value passed in.
					OrdemProducaoEvlarix ordem = getTbOrdens().getModelo().get(row);
					String txt = ParametrosEvlarix.descricaoNumeroConta(ordem.getNumeroDoPedido(), ordem.getNumeroContaOrigemDivisao());
					return super.getTableCellRendererComponent(table, txt, isSelected, hasFocus, row, column);
			};
		};
		pedidoRendere.setHorizontalAlignment(SwingConstants.CENTER);

		// exibe o n?mero da linha (a partir de 1) em negrito
		DefaultTableCellRenderer boldRenderer = new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// Passes row + 1 as the displayed value, so the first row shows 1 instead of 0.
				JLabel component = (JLabel) super.getTableCellRendererComponent(table, row + 1, isSelected, hasFocus, row, column);
				component.setFont(FontePdv.NEGRITO_24);
				return component;
			}
		};
		boldRenderer.setHorizontalAlignment(SwingConstants.CENTER);

		// Column order matters: index 0 is this row-number column, whose width of 80 matches the
		// max width set in getTbOrdens, and index 3 is the timer column refreshed by repaintTimer.
		lst.add(new UnicoTableModelTwoColuna(Conveniado.IIiiIiiIIiIi(""), EnviaValePresenteEmail.IIiiIiiIIiIi(""), 80, boldRenderer));
		lst.add(new UnicoTableModelTwoColuna(Conveniado.IIiiIiiIIiIi(""), EnviaValePresenteEmail.IIiiIiiIIiIi(""), 5, new TipoPedidoRenderer()));
		lst.add(new UnicoTableModelTwoColuna(Conveniado.IIiiIiiIIiIi(""), EnviaValePresenteEmail.IIiiIiiIIiIi(""), 90, pedidoRendere));
		lst.add(new UnicoTableModelTwoColuna(Conveniado.IIiiIiiIIiIi(""), EnviaValePresenteEmail.IIiiIiiIIiIi(""), 150, new EvlarixTimerCellRenderer()));
		lst.add(new UnicoTableModelTwoColuna(Conveniado.IIiiIiiIIiIi(""), EnviaValePresenteEmail.IIiiIiiIIiIi(""), 150, new SituacaoPedidoTableCellRenderer()));

		return lst;

	} 

	private UnicoTableModelTwo<OrdemProducaoEvlarix> getTableModel() {
		if (tbOrdensModel == null) {
			// Created only once; the anonymous subclass makes every cell read-only.
			tbOrdensModel = new UnicoTableModelTwo<OrdemProducaoEvlarix>(getColunasTable()) {
				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
		}
		return tbOrdensModel;
	}
	
	public EvlarixTable<OrdemProducaoEvlarix> getTbOrdens() {
		if (tbOrdens == null) {
			tbOrdens = new EvlarixTable<OrdemProducaoEvlarix>(getTableModel());
			// The 96-pixel row height leaves room for the 48-point font set below.
			tbOrdens.setRowHeight(96);
			// altera a fonte para as linhas
			tbOrdens.setHeaderFont(FontePdv.NEGRITO_24);
			tbOrdens.setFont(FontePdv.NEGRITO_48);

			// tamanho da coluna 0
			tbOrdens.getColumnModel().getColumn(0).setMaxWidth(80);
		}

		return tbOrdens;
	}
	
	
	/**
	 * Non-static because it reads tbOrdensModel from the enclosing panel.
	 */
	private class TipoPedidoRenderer extends DefaultTableCellRenderer {

		/**
		 * A single block is reused for every cell; each call overwrites its text, image and model
		 * before returning it.
		 */
		private BlocoEvlarixTabela bloco = new BlocoEvlarixTabela();
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object valor, boolean isSelected, boolean hasFoco, int linha, int coluna) {
			OrdemProducaoEvlarix pedido = tbOrdensModel.getFonteDados().get(linha);
			TipoPedidoEvlarix tipoPedido = pedido.getTipoDoPedido();
			TipoIntegracaoEvlarix integracao = pedido.getIntegracao();
			
			ImageIcon icone = null;
			
			// An integration type takes priority over the order type; only orders outside the
			// three listed integrations get an icon chosen by their type.
			if (integracao == TipoIntegracaoEvlarix.IFOOD)
				icone = IconeEvlarix.IFOOD.getIcon();
			else if (integracao == TipoIntegracaoEvlarix.GOOMER)
				icone = IconeEvlarix.GOOMER.getIcon();
			else if (integracao == TipoIntegracaoEvlarix.ANOTA_AI)
				icone = IconeEvlarix.ANOTA_AI.getIcon();
			else {
				switch (tipoPedido) {
				case BALCAO:
				// Drive-thru orders share the counter icon.
				case DRIVE_THRU:
					icone = IconeEvlarix.TIPO_PEDIDO_BALCAO.getIcon();
					break;
				case COMANDA:
					icone = IconeEvlarix.TIPO_PEDIDO_COMANDA.getIcon();
					break;
				case DELIVERY:
					icone = IconeEvlarix.TIPO_PEDIDO_DELIVERY.getIcon();
					break;
				case MESA:
					icone = IconeEvlarix.TIPO_PEDIDO_MESA.getIcon();
					break;
				// Any other order type leaves the icon null, so the block shows only the
				// description.
				default:
					break;
				}
			}

			// The description always comes from the order type, even when the icon came from an
			// integration.
			bloco.getBloco().setTextoBase(tipoPedido.getDescricao());
			bloco.getBloco().setImagem(icone);
			bloco.getBloco().setModel(tipoPedido);

			return bloco;
		}
	}
	
	private static class SituacaoPedidoTableCellRenderer extends DefaultTableCellRenderer {

		private BlocoEvlarixTabela bloco = new BlocoEvlarixTabela();
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			// Only a SituacaoEvlarix value is drawn as a block with icon and description; any
			// other value, including null, falls through to an empty label.
			if (value instanceof SituacaoEvlarix) {
				SituacaoEvlarix sit = (SituacaoEvlarix) value;
				
				ImageIcon icon = null;
				
				switch (sit) {
				case EM_ENTREGA:
					icon = IconeEvlarix.SITUACAO_EM_ENTREGA.getIcon();
					break;
				case EM_PEDIDO:
					icon = IconeEvlarix.SITUACAO_EM_PEDIDO.getIcon();
					break;
				case EM_PREPARO:
					icon = IconeEvlarix.SITUACAO_EM_PREPARO.getIcon();
					break;
				case ENTREGUE:
					icon = IconeEvlarix.SITUACAO_ENTREGUE.getIcon();
					break;
				case PEDIDO_EFETUADO:
					icon = IconeEvlarix.SITUACAO_PEDIDO_EFETUADO.getIcon();
					break;
				case PRONTO:
					icon = IconeEvlarix.SITUACAO_PRONTO.getIcon();
					break;
				default:
					break;
				}
				
				bloco.getBloco().setImagem(icon);
				bloco.getBloco().setTextoBase(sit.getDescricao());
				bloco.getBloco().setModel(sit);
				
				return bloco;
			}
			
			// A new empty label is created on every call for non-status values.
			return new JLabel();
		}
	}
	
	/**
	 * Atualiza a tabela para conseguir disparar o repaint. :D
	 */
	public void repaintTimer() {
		// invokeLater lets this be called from any thread while the model events still fire on the
		// Swing event thread.
		SwingUtilities.invokeLater(() -> {
			for (int i = 0; i < getTableModel().getRowCount(); i++) {
				// Notifies each row's column 3 (the timer column) so its renderer runs again and
				// shows the current elapsed time without the data changing.
				getTableModel().fireTableCellUpdated(i, 3);	
			}
		});
	}
	
	
}
