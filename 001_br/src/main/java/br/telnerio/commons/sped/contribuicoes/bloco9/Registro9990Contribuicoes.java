/*
 * Closing record of bloco 9 for the contribuições file, reusing Registro9990 with its own
 * annotation and the RegistroBloco9PisCofins marker.
 */
package br.telnerio.commons.sped.contribuicoes.bloco9;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco9PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.bloco9.Registro9990;

@RegistroSpedFiscalAnotacao(registro = "9990", descricao = "Encerramento do bloco 9")
public class Registro9990Contribuicoes extends Registro9990 implements RegistroBloco9PisCofins {

	/**
	 * Forwards the count unchanged to the Registro9990 constructor.
	 */
	public Registro9990Contribuicoes(int quantidade) {
		super(quantidade);
	}

}
