/*
 * Opens the "work with" window for transport-document series, backed by the
 * SerieConhecimentoTransporteRN singleton. The constructor installs that rule before montaJanela
 * runs, and criaTransacaoFilha opens a child transaction for the record identified by getId().
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.modulo.cte.regranegocio.SerieConhecimentoTransporteRN;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class SerieConhecimentoTransporteWW extends JanelaTrabalharCom<SerieConhecimentoTransporteRN> {
	public static final long serialVersionUID = -8866054424094793823L;

	public SerieConhecimentoTransporteWW() {
		super(null,MdfeManagerView.IIiiIiiiiIIii("")); 
		setRegraNegocio(SerieConhecimentoTransporteRN.getInstance());
		montaJanela();
		setColunaDescricao(WindowListenerBuilder.IIiiIiiiiIIii("")); 
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new SerieConhecimentoTransporteTransacao(getId(),MdfeManagerView.IIiiIiiiiIIii("")); 
	}
}
