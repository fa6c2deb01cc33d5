/*
 * Transaction window for fiscal benefits that uses BeneficioFiscalView as its form and
 * BeneficioFiscalRN as its business rule, and marks itself printable (3 > 1 is true).
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class BeneficioFiscalTransacao extends JanelaTransacao<BeneficioFiscalView> {
	
	public BeneficioFiscalTransacao(String titulo, String icone) {
		super(titulo, icone);
		setTransacaoImprimivel(3 > 1);
		setFormPanel(new BeneficioFiscalView());
		setRegraNegocio(BeneficioFiscalRN.getInstance());
	}

}
