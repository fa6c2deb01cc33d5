/*
 * Sets up the list window for additional apuração information types, bound to the
 * TipoInformacaoAdicionalApuracaoRN singleton, and opens TipoInformacaoAdicionalApuracaoTransacao
 * children under this window's id.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.regranegocio.TipoInformacaoAdicionalApuracaoRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoInformacaoAdicionalApuracaoWW extends JanelaTrabalharCom<TipoInformacaoAdicionalApuracaoRN> {

	public TipoInformacaoAdicionalApuracaoWW() {
		super(null, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		this.setRegraNegocio(TipoInformacaoAdicionalApuracaoRN.getInstance());
		montaJanela();
		// Set after montaJanela, once the window has been built.
		this.setColunaDescricao("");
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new TipoInformacaoAdicionalApuracaoTransacao(this.getId(),
				AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
	}

	
	
	
	
}
