/*
 * Performs the deferred reload queued by CarregaDadosItemListener, reaching the
 * ConsultaSaldoProdutoPorFilial through the listener's field. It sets a predefined cursor, calls
 * carregaDados, passes UnicoMensagemUsuarioException to UnicoTratamentoExcecao and then restores
 * the default cursor. Unlike CarregaDadosPersistenciaRunnable, it saves no property.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.util.Objects;

class CarregaDadosRunnable implements Runnable
{
	final CarregaDadosItemListener listener;
	
	CarregaDadosRunnable(CarregaDadosItemListener listener)
	{
		Objects.requireNonNull(listener);
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		try 
		{
			this.listener.filial.setCursor(Cursor.getPredefinedCursor(-(-3)));
			this.listener.filial.carregaDados();
		} 
		catch (UnicoMensagemUsuarioException e) 
		{
			UnicoTratamentoExcecao.tratarErro(e);
		}
		this.listener.filial.setCursor(Cursor.getDefaultCursor());
	}
}
