/*
 * Looks up the single SMS provider configuration for a provider, comparing against the provider's
 * id converted to int.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ConfProvedorSMS;
import br.telnerio.commons.modulo.c3po.sms.enuns.EnumProvedorSMS;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

public class ConfProvedorSMSDAO extends AbstractDAO<ConfProvedorSMS> {

	public ConfProvedorSMS buscarPorProvedor(EnumProvedorSMS provedor) {
		return buscarPor(new Condicao(
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				provedor.getId().intValue()));
	}
}
