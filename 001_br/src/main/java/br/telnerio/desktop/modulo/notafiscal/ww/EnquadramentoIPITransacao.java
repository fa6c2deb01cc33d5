/*
 * Transaction window for one EnquadramentoIPI record, using EnquadramentoIPIView as its form and
 * EnquadramentoIPIRN as its business rules.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.regranegocio.EnquadramentoIPIRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class EnquadramentoIPITransacao extends JanelaTransacao {
	public static final long serialVersionUID = 1L;
	
	public EnquadramentoIPITransacao(String id, String name){
		super(id, name);
		// (3 & 5) is 1, so this passes true.
		setTransacaoImprimivel((3 & 5) != 0);
		setFormPanel(new EnquadramentoIPIView());
        setRegraNegocio(EnquadramentoIPIRN.getInstance());
	}
}
