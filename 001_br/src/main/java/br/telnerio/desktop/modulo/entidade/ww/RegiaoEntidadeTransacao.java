/*
 * Transaction window for entity regions: it wires a RegiaoEntidadeView form to the
 * RegiaoEntidadeRN rules inside the shared JanelaTransacao frame.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class RegiaoEntidadeTransacao 
extends JanelaTransacao<RegiaoEntidadeView>
{
	/**
	 * Classe utilizada para criar a transacao 'Regiao'
	 * 
	 */
	public static final long serialVersionUID = 6570914743248319364L;
    
    public RegiaoEntidadeTransacao(String titulo, String descricao)
    {
	super(titulo, descricao);
	
	// 3 & 5 is 1, so the transaction is marked printable.
	this.setTransacaoImprimivel((3 & 5) != 0);
	this.setFormPanel(new RegiaoEntidadeView());
	this.setRegraNegocio(RegiaoEntidadeRN.getInstance());
    }
}
