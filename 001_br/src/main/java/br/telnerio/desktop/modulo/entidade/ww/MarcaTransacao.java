/*
 * Edit window for a brand that wires a MarcaView, built with the given Entidade, to MarcaRN.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MarcaTransacao extends JanelaTransacao<MarcaView> {

	public MarcaTransacao(String id, String abstractTable, Entidade entidade) {
		super(id, abstractTable);
		setFormPanel(new MarcaView(entidade));
		setRegraNegocio(MarcaRN.getInstance());
	}
}
