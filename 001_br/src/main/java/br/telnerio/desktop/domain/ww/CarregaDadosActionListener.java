/*
 * Reloads the data of a ConsultaSaldoProdutoPorFilial directly on the event thread when an action
 * fires. It shows a predefined cursor during the load and reports UnicoMensagemUsuarioException
 * through UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class CarregaDadosActionListener implements ActionListener
{
	final ConsultaSaldoProdutoPorFilial filial;
	
	CarregaDadosActionListener(ConsultaSaldoProdutoPorFilial filial)
	{
		Objects.requireNonNull(filial);
		this.filial = filial;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		try 
		{
			this.filial.setCursor(Cursor.getPredefinedCursor(-(-3)));
			this.filial.carregaDados();
		} 
		catch (UnicoMensagemUsuarioException e1) 
		{
			UnicoTratamentoExcecao.tratarErro(e1);
		}
		// This sits after the catch so the default cursor comes back whether carregaDados finishes
		// or throws a user-message exception; any other exception escapes and skips this reset.
		this.filial.setCursor(Cursor.getDefaultCursor());
	}
}
