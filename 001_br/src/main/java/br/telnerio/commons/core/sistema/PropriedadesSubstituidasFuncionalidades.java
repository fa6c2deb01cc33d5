/*
 * Maps eleven Funcionalidade values to integers, each written as a bitwise AND of two hex
 * literals, and exposes the map as one shared instance built on the first getInstance call.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.licenca.Funcionalidade;

import java.util.HashMap;

public class PropriedadesSubstituidasFuncionalidades extends HashMap<Funcionalidade, Integer> {

	private static PropriedadesSubstituidasFuncionalidades instance;
	
	/**
	 * Private, so getInstance is the only way to obtain the map from outside.
	 */
	private PropriedadesSubstituidasFuncionalidades() {
		put(Funcionalidade.LOCAL_ESTOQUE, (0x44f6 & 0x3b9f));
		put(Funcionalidade.PETROCARD, (0x3efb & 0x41a4));
		put(Funcionalidade.PAUTA_PRECO_ITEM, (0x5cfe & 0x23db));
		put(Funcionalidade.ATACAREJO, (0x07ff & 0x7927));
		put(Funcionalidade.CUSTO_MEDIO_MENSAL, (0x0fde & 0x7175));
		put(Funcionalidade.GRADE_PADRAO, (0x436e & 0x3dfb));
		put(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO, (0x3d7f & 0x43eb));
		put(Funcionalidade.PRECO_POR_FILIAL, (0x58ec & 0x27b7));
		put(Funcionalidade.PRODUTO_EMPRESA, (0x05bf & 0x7bdf));
		put(Funcionalidade.ADIANTAMENTO, (0x419c & 0x3efb));
		put(Funcionalidade.PERIODO_CONTABIL, (0x536c & 0x2ddb));
	}
	
	public static PropriedadesSubstituidasFuncionalidades getInstance() {
		// Later calls return the same object, and since it is a mutable HashMap, a put or remove
		// by one caller is seen by all others.
		if (instance == null) {
			instance = new PropriedadesSubstituidasFuncionalidades();
		}
		return instance;
	}
}
