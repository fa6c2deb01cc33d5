/*
 * Opens the work-with window for banks, bound to the BancoRN instance, and spawns each child
 * transaction as a BancoTransacao carrying this window's id.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

public class BancoWW extends JanelaTrabalharCom<BancoRN> {
	public static final long serialVersionUID = -5885729303734022771L;

	public BancoWW() {
		super(null, CompatibilidadeMacOs.IIiiIiiiiIIii(""));
		setRegraNegocio(BancoRN.getInstance());
		montaJanela();
		// The description column is set only after montaJanela has built the window.
		setColunaDescricao(Controle.IIiiIiiiiIIii(""));
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new BancoTransacao(getId(), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
	}
}
