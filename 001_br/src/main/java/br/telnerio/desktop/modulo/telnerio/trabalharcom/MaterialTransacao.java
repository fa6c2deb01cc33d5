/*
 * Printable transaction window whose form is a new MaterialView and whose setRegraNegocio gets
 * MaterialRN's singleton.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.modulo.telnerio.regranegocio.MaterialRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MaterialTransacao extends JanelaTransacao<MaterialView>{

	public MaterialTransacao(String id, String tit) {
		super(id, tit);
		
		// The expression is 12 ^ 1 = 13, so the flag is true.
		setTransacaoImprimivel( ((3<<2)^1) != 0 );
		
		setRegraNegocio(MaterialRN.getInstance());

		setFormPanel(new MaterialView());
	}

}
