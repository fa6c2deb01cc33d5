/*
 * Treats a branch as remote only when both of two boolean branch properties are true.
 */
package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;

public class TransmissorFactory {
	
	protected static boolean isRemoto(Filial filial){
		return (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 712) 
				&& PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 701));
	}
	
}
