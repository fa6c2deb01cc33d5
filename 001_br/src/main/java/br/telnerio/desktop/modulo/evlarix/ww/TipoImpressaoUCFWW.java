/*
 * Browse window for TipoImpressaoUCF records backed by TipoImpressaoUCFRN; each record it opens
 * goes to a new TipoImpressaoUCFTransacao that receives this window's id.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.modulo.evlarix.regranegocio.TipoImpressaoUCFRN;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

public class TipoImpressaoUCFWW extends JanelaTrabalharCom<TipoImpressaoUCFRN>{
	
	public TipoImpressaoUCFWW(){
		super(null, WhatsAppEnvio.IIiiIiiiiIIii(""));
		setRegraNegocio(TipoImpressaoUCFRN.getInstance());
		montaJanela();
		setColunaDescricao("");
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {		
		// Creates a new transaction window on every call instead of reusing an earlier one.
		return new TipoImpressaoUCFTransacao(this.getId(), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
	}
}
