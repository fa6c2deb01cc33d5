/*
 * Reloads the balance data of the listener's ConsultaSaldoProdutoPorFilial, then saves the state
 * of its getCheckMostrarSaldoPrevisto checkbox as a Boolean session property through
 * PropriedadeRN. User-message errors go to UnicoTratamentoExcecao, and the cursor is reset at the
 * end.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.util.Objects;

class CarregaDadosPersistenciaRunnable implements Runnable
{
	final CarregaDadosMouseListener listener;
	
	CarregaDadosPersistenciaRunnable(CarregaDadosMouseListener listener)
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
			// This is reached only when carregaDados succeeds, so a failed load leaves the stored
			// checkbox state unchanged.
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 20159 & 13177, Boolean.valueOf(this.listener.filial.getCheckMostrarSaldoPrevisto().isSelected()));
		} 
		catch (UnicoMensagemUsuarioException e) 
		{
			UnicoTratamentoExcecao.tratarErro(e);
		}
		// This is outside the try so a user-message failure still restores the default cursor.
		this.listener.filial.setCursor(Cursor.getDefaultCursor());
	}
}
