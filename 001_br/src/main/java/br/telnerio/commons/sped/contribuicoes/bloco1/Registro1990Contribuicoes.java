/*
 * Closing record of Bloco 1 for the contribuições file, reusing Registro1990 with its own
 * annotation and the RegistroBloco1PisCofins marker.
 */
package br.telnerio.commons.sped.contribuicoes.bloco1;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco1PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1990;

@RegistroSpedFiscalAnotacao(registro = "1990", descricao = "Encerramento do Bloco 1")
public class Registro1990Contribuicoes extends Registro1990 implements RegistroBloco1PisCofins {

	/**
	 * Forwards the count unchanged to the Registro1990 constructor.
	 */
	public Registro1990Contribuicoes(int quantidade) {
		super(quantidade);
	}

}
