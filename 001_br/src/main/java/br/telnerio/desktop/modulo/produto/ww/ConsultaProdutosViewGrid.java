/*
 * Shows the product search grid, filled through ProdutoRN's product-query grid controller, and
 * draws the given image on the panel. When executarListeners is true, a row listener is registered
 * and run in a thread. For each row it adds a "saldo" entry: the forecast stock of the product at
 * the session's filial, rescaled to the decimal places of its unit of measure. The constructor's
 * order matters: the listener is added before executarListenersGrid() runs, and getTable() is used
 * only after createTable().
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoTableListener;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Map;

public class ConsultaProdutosViewGrid extends UnicoTablePanel<ProdutoRN> {
	private Image bImage;

	public ConsultaProdutosViewGrid(final Sessao sessao,
									boolean executarListeners,
									Image image) {
		this.bImage = image;
		setGridControler(ProdutoRN.getInstance().getGridConsultaProduto(sessao, executarListeners));
		if(executarListeners){
			addUnicoTableListener(new UnicoTableListener() {
				
				@Override
				public void inicioCarga() {
				}
				
				@Override
				public void finalCarga() {
					
				}
				
				@Override
				public void carregaLinha(int linha, Map<String, Object> valores) {
					
					Long idProduto = (Long) valores.get("");
					// A failure in either lookup is only logged, and the row then has no "saldo"
					// entry while loading goes on. Example: with 2 decimal places, a balance of
					// 10.125 becomes 10.12.
					try {
						// saldo previsto com a escala das casas decimais da unidade de medida (ROUND_HALF_EVEN)
						valores.put("saldo", ProdutoRN.getInstance().getSaldoPrevistoEstoque(sessao, sessao.getIdFilial(), idProduto).setScale(Integer.valueOf(UnidademedidaRN.getInstance().getCasasDecimais((Long) valores.get(ExceptionHandler.IIiiIiiiiIIii("")))), 6));
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.logar(e);
					}
				}
			});
			setExecutarListenersEmThread(true);
		}
		getMapRenderer().put(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), new PrecoCellRenderer(2, UnicoStatusBar.IIiiIiiiiIIii("")));
		createTable();
		getTable().setFont(new Font(getTable().getFont().getFontName(), getTable().getFont().getStyle(), 16));
		getTable().setRowHeight(30);

		Font labelFont = getTextFieldPesquisa().getFont();
		getTextFieldPesquisa().setFont(new Font(labelFont.getFontName(), labelFont.getStyle(), 16));
		getLabelPesquisa().setFont(new Font(labelFont.getFontName(), labelFont.getStyle(), 16));
		// labelFont is re-read here so the records label keeps its own font name and style, at
		// size 15.
		labelFont = getLabelRegistros().getFont();
		getLabelRegistros().setFont(new Font(labelFont.getFontName(), labelFont.getStyle(), 15));
		if(executarListeners){
			executarListenersGrid();
		}
	}

	/**
	 * posicao works out to 0, because 0xd5 & 0x2a and 0xd8 & 0x25 are both 0. The image is
	 * therefore drawn at the top-left corner after the superclass painting, and Swing paints child
	 * components over it afterwards.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		int posicao = (0xd5 & 0x2a) | (0xd8 & 0x25);
		g.drawImage(bImage, posicao, posicao, this);
	}

}
