/*
 * Closes block M by reusing RegistroD990 and its record count under the M990 annotation.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD990;

@RegistroSpedFiscalAnotacao(registro = "M990", descricao = "Encerramento do bloco M")
public class RegistroM990 extends RegistroD990 implements RegistroBlocoMPisCofins {
	public static final long serialVersionUID = -7369928997991687742L;
	
	/**
	 * The count is passed unchanged to RegistroD990.
	 */
	public RegistroM990(int qtdeRegistros) {
		super(qtdeRegistros);
	}

}
