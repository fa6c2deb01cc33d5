/*
 * Sets up the list window for fiscal rule types, bound to the TipoRegraFiscalRN singleton, and
 * opens a TipoRegraFiscalTransacao child for each edit, passing this window's id.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.regranegocio.TipoRegraFiscalRN;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoRegraFiscalWW extends JanelaTrabalharCom<TipoRegraFiscalRN> {

	public TipoRegraFiscalWW() {
		super(null, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
		this.setRegraNegocio(TipoRegraFiscalRN.getInstance());
		montaJanela();
	}

	@Override
	protected JanelaTransacao<TipoRegraFiscalView> criaTransacaoFilha() {
		return new TipoRegraFiscalTransacao(this.getId(),
				GoConfigCampo.IIiiIiiiiIIii("")); }

	
	
	
	
}
