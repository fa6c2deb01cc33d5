/*
 * Dialog that loads a product by id through ProdutoCommonRN.buscarPorIdLazy and shows it in a
 * lazily built PanelProdutoImagem. The constructor fills the panel, hides the OK button, relabels
 * the cancel button, then sizes and centers the window. Both criarContentPanel and the constructor
 * go through getPanelProdutoImagem, so they share one panel instance whichever of them runs first.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.produto.ww.PanelProdutoImagem;
import br.telnerio.desktop.util.PainelMensagemHTML;

import javax.swing.JPanel;

@SuppressWarnings("unchecked")
public class JanelaProdutoImagem extends UnicoDialog 
{
	private static final long serialVersionUID = 1L;

	private PanelProdutoImagem panelProdutoImagem;

	public JanelaProdutoImagem(Long id) {
		super(PainelMensagemHTML.IIiiIiiiiIIii(""));
		Produto produto = (Produto) ProdutoCommonRN.getInstance().buscarPorIdLazy(id);
		getPanelProdutoImagem().carregarDados(produto);
		// (3 ^ 3) != 0 is false, so the OK button is hidden.
		getBotaoOk().setVisible((3 ^ 3) != 0);
		getBotaoCancelar().setText(ImportarPedidoRN.IIiiIiiiiIIii(""));
		// The bounds evaluate to x 0, y 0, width 900 (22445 & 11222) and height 540 (1917 &
		// 31390); setLocationRelativeTo(null) then centers the window on the screen.
		setBounds( 4 & 3, 2 & 5, 22445 & 11222 , 1917 & 31390 );
		setLocationRelativeTo(null);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.add(PainelMensagemHTML.IIiiIiiiiIIii(""), getPanelProdutoImagem(), (5 >> 2) == 1);
		return panel;
	}
	
	public PanelProdutoImagem getPanelProdutoImagem()
	{
		if( panelProdutoImagem == null )
		{
			panelProdutoImagem = new PanelProdutoImagem((5 >> 2) == 1);
		}
		return panelProdutoImagem;
	}
}
