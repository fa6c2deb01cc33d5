/*
 * A window that creates or edits card brands through BandeiraCartaoRN, using BandeiraCartaoView as
 * its form.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;

public class BandeiraCartaoTransacao extends JanelaTransacao<BandeiraCartaoView> {

	public BandeiraCartaoTransacao(String titulo, String descricao) {
		super(titulo, descricao);

		setFormPanel(new BandeiraCartaoView());
		setRegraNegocio(BandeiraCartaoRN.getInstance());
	}
	
	@Override
	protected void sairDepoisGravar() {
		// After a save, if the parent window is an AdministradoraCartaoJanela, it is told to
		// refresh its brands before the usual close runs.
		Janela jt = (Janela) TrabalharComFrame.getJanelaTrabalharCom(getIdJanelaPai());
		if (jt instanceof AdministradoraCartaoJanela) {
			((AdministradoraCartaoJanela)jt).atualizarBandeira();
		}
		super.sairDepoisGravar();
	}
}
