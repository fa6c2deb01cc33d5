/*
 * Declares the C001 block-opening record for the contributions file by reusing the fiscal-file
 * RegistroC001 and marking it with the block C contributions interface.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC001;

@RegistroSpedFiscalAnotacao(registro = "C001", descricao = "Abertura bloco c")
public class RegistroC001Contribuicoes extends RegistroC001 implements RegistroBlocoCPisCofins {

	/**
	 * Only forwards the movement flag to the parent constructor; this class adds no fields.
	 */
	public RegistroC001Contribuicoes(boolean indicadorMovimentoBlocoC) {
		super(indicadorMovimentoBlocoC);
	}

}
