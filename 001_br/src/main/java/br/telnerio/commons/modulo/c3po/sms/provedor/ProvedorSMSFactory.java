/*
 * Builds the SMS provider chosen by branch property 600, using the stored configuration for that
 * provider type. It writes an error log and returns null when the type is unset, has no
 * configuration, or has no case in the switch.
 */
package br.telnerio.commons.modulo.c3po.sms.provedor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.ConfProvedorSMS;
import br.telnerio.commons.domain.regranegocio.ConfProvedorSMSRN;
import br.telnerio.commons.modulo.c3po.sms.enuns.EnumProvedorSMS;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;

public class ProvedorSMSFactory {
	
	public static IProvedorSMS novoProvedor() {
		IProvedorSMS provedor = null;
		// The cast assumes property 600 holds an EnumProvedorSMS; an unset property gives null and
		// leads to the final else branch.
		EnumProvedorSMS tipo = (EnumProvedorSMS)PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), 600);
		if (tipo != null) {
			ConfProvedorSMS conf = ConfProvedorSMSRN.getInstance().buscarPorProvedor(tipo);
			if (conf != null) {
				// Only VTEL3 and TISTAN map to classes here; any other enum value falls into
				// default.
				switch (tipo) {
					case VTEL3:
						provedor = new Vtel3(conf);
						break;
					case TISTAN:
						provedor = new SMSTistan(conf);
						break;
					default:
						LogSistema.escreve(Log.ERRO, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("") + tipo, false, false);
						break;
				}
			} else {
				LogSistema.escreve(Log.ERRO, JurosItau.IiIIiiiiiiIiiI("") + tipo, false, false);
			}
		} else {
			LogSistema.escreve(Log.ERRO, ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), false, false);
		}
		// Callers must check for null before calling enviar.
		return provedor;
	}
}
