/*
 * Builds a work-with window over the RoteiroVendaItemRN rules. Each child transaction it opens is
 * a RoteiroVendaItemTransacao that carries this window's id.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.modulo.r2d2rest.regranegocio.RoteiroVendaItemRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import unnamed.IIiiiiiiIIiIi;

public class RoteiroVendaItemWW extends JanelaTrabalharCom<RoteiroVendaItemRN> {
	
	public RoteiroVendaItemWW(Long id) {
    	super(null, IIiiiiiiIIiIi.iIIIIiiiIiIII(""));
		setRegraNegocio(RoteiroVendaItemRN.getInstance());

		// The business rule is set before montaJanela builds the window. The description column is
		// set only after the window is built.
		montaJanela();
		
		setColunaDescricao("");
	}

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new RoteiroVendaItemTransacao(getId(), IIiiiiiiIIiIi.iIIIIiiiIiIII(""));
    }
}
