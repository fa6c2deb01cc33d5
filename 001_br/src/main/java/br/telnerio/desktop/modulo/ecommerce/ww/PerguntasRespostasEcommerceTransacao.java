/*
 * A transaction window for answering e-commerce questions that hosts a
 * PerguntasRespostasEcommerceView. It adds a send button, also reachable with F2, that calls
 * enviarResposta on the form. It relabels the close button and hides the inherited save button.
 */
package br.telnerio.desktop.modulo.ecommerce.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class PerguntasRespostasEcommerceTransacao extends JanelaTransacao<PerguntasRespostasEcommerceView>{

	private UnicoButton btnEnviar;
	
	
	public PerguntasRespostasEcommerceTransacao() {
		super(null, PainelDePrecoMain.IIiiIiiiiIIii(""));		
		
		// The form panel is set before the shortcut and the button, because the send action calls
		// getFormPanel.
		setFormPanel(new PerguntasRespostasEcommerceView());
		
		getBtnFechar().setText(ParametrosLF.IIiiIiiiiIIii(""));
		
		// F2 reuses the send button's own action, so the key and the click behave alike.
		configuraTeclaAtalho(KeyEvent.VK_F2, getBtnEnviar().getActionPerformed());
		
		addButtonAcao(getBtnEnviar());
	}
	
	private UnicoButton getBtnEnviar() {
		
		if (btnEnviar == null) {
			
			btnEnviar = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
			
			btnEnviar.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {

					// Only UnicoMensagemUsuarioException is caught and shown through the error
					// handler. Any other exception leaves the listener uncaught.
					try {
						getFormPanel().enviarResposta();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}

				}
			});
			
		}
		
		return btnEnviar;
	}
	
	
	/**
	 * Hidden on every request, so any code that fetches the save button gets it invisible.
	 */
	@Override
	public UnicoButton getBtnGravar() {
		UnicoButton btnGravar = super.getBtnGravar();
		btnGravar.setVisible(false);
		return btnGravar;
	}
	
}
