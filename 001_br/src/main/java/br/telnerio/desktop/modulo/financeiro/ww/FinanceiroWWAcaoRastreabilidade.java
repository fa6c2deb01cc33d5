/*
 * Swing action that shows the traceability records of the row selected in the financial screen,
 * and does nothing when no row is selected.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.modulo.vendas.ww.JanelaRastreabilidade;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class FinanceiroWWAcaoRastreabilidade extends AbstractAction {

    final FinanceiroWW financeiroWW;

    FinanceiroWWAcaoRastreabilidade(final FinanceiroWW financeiroWW) {
        this.financeiroWW = Objects.requireNonNull(financeiroWW);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    	if(financeiroWW.isLinhaSelecionada()){
	        // The key is read from the selected row as a long, and the business-rule singleton
	        // returns the traceability list that the new window displays.
	        final List listaRastreabilidade = FinanceiroDadoRN.getInstance().buscarListaRastreabilidade(financeiroWW.getValorFromLinhaSelecionadaLong(""));
	        final JanelaRastreabilidade janelaPlanejamento = new JanelaRastreabilidade(listaRastreabilidade, true );
	        janelaPlanejamento.setVisible(true);
    	}
    }

}
