/*
 * Opens the list window for CST conversion table entries, backed by the TabelaConversaoCstRN
 * singleton. Opening an entry creates a TabelaConversaoCstTransacao for the detail.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.regranegocio.TabelaConversaoCstRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TabelaConversaoCstWW extends JanelaTrabalharCom<TabelaConversaoCstRN>{
    
	public static final long serialVersionUID = -5312125273074863118L;
	
	public TabelaConversaoCstWW() {
		super(null, ImportarPedidoRN.IIiiIiiiiIIii(""));
		// The rule and the description column are set before montaJanela, so the window is
		// assembled only after both are configured.
		setRegraNegocio(TabelaConversaoCstRN.getInstance());
		setColunaDescricao(MetaVendasFaixaView.IIiiIiiiiIIii(""));
		montaJanela();
	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new TabelaConversaoCstTransacao(getId(), ImportarPedidoRN.IIiiIiiiiIIii(""));
	}
}
