/*
 * Closing record of the digital file for contribuições, reusing Registro9999 with its own
 * annotation and the RegistroBloco9PisCofins marker.
 */
package br.telnerio.commons.sped.contribuicoes.bloco9;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco9PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.bloco9.Registro9999;

@RegistroSpedFiscalAnotacao(registro = "9999", descricao = "Encerramento do arquivo digital")
public class Registro9999Contribuicoes extends Registro9999 implements RegistroBloco9PisCofins {

	/**
	 * Forwards the count unchanged to the Registro9999 constructor.
	 */
	public Registro9999Contribuicoes(int quantidade) {
		super(quantidade);
	}

}
