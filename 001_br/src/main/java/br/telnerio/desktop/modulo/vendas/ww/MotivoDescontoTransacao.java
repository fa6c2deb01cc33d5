/*
 * Single-record window for discount reasons that pairs a MotivoDescontoView form with the
 * MotivoDescontoRN singleton.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.modulo.vendas.regranegocio.MotivoDescontoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MotivoDescontoTransacao extends JanelaTransacao{
	/**
	 * Atributo de versionamento
	 */
	public static final long serialVersionUID = 8651839256302947391L;

	public MotivoDescontoTransacao(String onid, String tipo){
		super(onid, tipo);
		// The expression works out to 39 != 0, which is true, so the transaction is printable.
		setTransacaoImprimivel((~(-(5)<<3)) != 0);
		setFormPanel(new MotivoDescontoView());
		setRegraNegocio(MotivoDescontoRN.getInstance());
	}
}
