/*
 * Browse window that lists TaxaEntrega records through TaxaEntregaRN; opening a record creates a
 * TaxaEntregaTransacao.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.modulo.evlarix.regranegocio.TaxaEntregaRN;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class TaxaEntregaWW extends JanelaTrabalharCom<TaxaEntregaRN> {

	public TaxaEntregaWW() {
		super(null, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
		setRegraNegocio(TaxaEntregaRN.getInstance());
		montaJanela();
		setColunaDescricao("");
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Builds a new child transaction on every call and passes it this window's id.
		return new TaxaEntregaTransacao(this.getId(), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
	}

}
