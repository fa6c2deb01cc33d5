/*
 * Printable transaction window that edits through ProcessoReferenciadoView and uses
 * ProcessoReferenciadoRN as its business rule.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.regranegocio.ProcessoReferenciadoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ProcessoReferenciadoTransacao  extends JanelaTransacao<ProcessoReferenciadoView> {
	
	public ProcessoReferenciadoTransacao(String titulo, String chave) {
		super(titulo, chave);
		
		// (3&5) is 1, so printing is turned on.
		setTransacaoImprimivel( (3 & 5) != 0 );
		
		setFormPanel( new ProcessoReferenciadoView() );
        
        setRegraNegocio( ProcessoReferenciadoRN.getInstance() );
        
        
        
	}
}
