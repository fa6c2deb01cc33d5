/*
 * Builds a file containing only some block 0 registers and block K, skipping block C and the other
 * blocks.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class ArquivoSpedFiscalSomenteBlocoK  extends ArquivoSpedFiscal {

	public ArquivoSpedFiscalSomenteBlocoK(GeradorSpedFiscalModel model) {
		super(model);
	}
	
	@Override
	public void gerarArquivo() throws UnicoMensagemUsuarioException {
		gerarLayoutBloco0();
		gerarLayoutBlocoK();
	}

	@Override
	protected void gerarLayoutBloco0() throws UnicoMensagemUsuarioException {
		addRegistro(getModel().getRegistros0150().values());
		addRegistro(getModel().getRegistros0190().values());
		addRegistro(getModel().getRegistros0200().values());
	}

	@Override
	protected void gerarLayoutBlocoC() throws UnicoMensagemUsuarioException {
	}
	
}
