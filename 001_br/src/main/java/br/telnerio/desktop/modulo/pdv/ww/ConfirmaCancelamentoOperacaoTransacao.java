/*
 * Window that shows a ConfirmaCancelamentoOperacaoView for confirming the cancellation of an
 * Operacao passed in through setOperacao.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

public class ConfirmaCancelamentoOperacaoTransacao extends JanelaTransacao<ConfirmaCancelamentoOperacaoView> {
    
	public ConfirmaCancelamentoOperacaoTransacao(String id){
		super(id, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		setFormPanel(new ConfirmaCancelamentoOperacaoView());
	}
   
	/**
	 * Forwards the operation to the view that the constructor created.
	 */
	public void setOperacao(Operacao o){
		getFormPanel().setOperacao(o);
	}
	
}
