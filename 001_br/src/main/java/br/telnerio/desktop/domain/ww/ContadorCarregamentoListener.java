/*
 * Animates the loading label of ConsultaSaldoProdutoPorFilial. On each action event it makes the
 * label visible if it is hidden. It then rewrites the label text as a fixed prefix followed by a
 * repeated piece whose count grows by one per event and wraps around.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class ContadorCarregamentoListener implements ActionListener
{
	private int vez;
	private int limite;
	final ConsultaSaldoProdutoPorFilial filial;
	
	ContadorCarregamentoListener(ConsultaSaldoProdutoPorFilial filial)
	{
		Objects.requireNonNull(filial);
		this.filial = filial;
		// vez evaluates to 0 and limite to 14 & 123 = 10, so successive events give repeat counts
		// of 1, 2 and so on up to 10.
		vez = 5 >> 3;
		limite = 14 & 123;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if( !this.filial.getLabelCarregamentoSaldoPrevisto().isVisible() )
			this.filial.getLabelCarregamentoSaldoPrevisto().setVisible( (5 >> 2) == 1 );
		// When vez reaches 10 it is reset to 0 before the pre-increment below, so the eleventh
		// event shows a count of 1 again instead of 11.
		if( vez == limite )
			vez = 5 >> 3;
		this.filial.getLabelCarregamentoSaldoPrevisto().setText(new StringBuilder().insert(4 & 3, Fontes.IIiiIiiiiIIii("")).append( Util.replicate(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ++vez )).toString() );
	}

}
