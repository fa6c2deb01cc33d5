/*
 * Adds to the observation record a string-keyed map of D197 adjustments. The generic parent
 * reaches that map through getAjustes and gets the adjustment class from
 * getClasseRegistroAjusteLancamentoFiscal.
 */
package br.telnerio.commons.sped.fiscal.blocod;

import br.telnerio.commons.sped.fiscal.RegistroAjusteLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroObservacaoLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;

import java.util.HashMap;

/**
 * REGISTRO D195 - Observações do Lançamento Fiscal.
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "D195", descricao = "Observações do lançamento fiscal")
public class RegistroD195 extends RegistroObservacaoLancamentoFiscal implements RegistroBlocoD {
	private HashMap<String, RegistroD197> registrosD197 = new HashMap<String, RegistroD197>();

	@Override
	public Class<? extends RegistroAjusteLancamentoFiscal> getClasseRegistroAjusteLancamentoFiscal() {
		return RegistroD197.class;
	}

	@Override
	public void addRegistroAjusteLancamentoFiscal(String chave, RegistroAjusteLancamentoFiscal registro) {
		// Anything that is not a RegistroD197 is skipped without an error, and a repeated key
		// replaces the earlier adjustment.
		if (registro instanceof RegistroD197) {
			getRegistrosD197().put(chave, (RegistroD197) registro);
		}
	}

	@Override
	public HashMap<String, ? extends RegistroAjusteLancamentoFiscal> getAjustes() {
		// Returns the same map that getRegistrosD197 returns, so changes made through either
		// getter are shared.
		return this.getRegistrosD197();
	}

	public HashMap<String, RegistroD197> getRegistrosD197() {
		return registrosD197;
	}
}
