/*
 * Transaction window that pairs a new TipoHistoricoContatoView form with the
 * TipoHistoricoContatoRN singleton as its business rule.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.modulo.entidade.regranegocio.TipoHistoricoContatoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoHistoricoContatoTransacao extends JanelaTransacao {

	
	public static final long serialVersionUID = -222680540783925404L;
	
	public TipoHistoricoContatoTransacao(String id, String titulo){
		super(id, titulo);
		setFormPanel(new TipoHistoricoContatoView());
		setRegraNegocio(TipoHistoricoContatoRN.getInstance());
	}
}
