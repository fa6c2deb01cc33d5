/*
 * List window for SeveridadeCaso records, backed by the shared SeveridadeCasoRN. It sets the rule
 * before montaJanela, and for each request for a child edit window it builds a new
 * SeveridadeCasoTransacao with this window's id.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.modulo.crm.regranegocio.SeveridadeCasoRN;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class SeveridadeCasoWW extends JanelaTrabalharCom<SeveridadeCasoRN> {

	public static final long serialVersionUID = 994137745058934085L;

	public SeveridadeCasoWW() {
		super(null, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		setRegraNegocio(SeveridadeCasoRN.getInstance());
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new SeveridadeCasoTransacao(getId(), LogCampoItem.IIiiIiiiiIIii(""));
	}
}
