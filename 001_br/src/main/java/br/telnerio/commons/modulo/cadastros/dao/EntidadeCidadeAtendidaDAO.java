/*
 * Extends the shared EntidadeCidadeAtendida mapping by adding the city name. The name is read from
 * a value map that CidadeCommonRN returns for the record's city id.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EntidadeCidadeAtendidaCommonDAO;
import br.telnerio.commons.domain.pojo.EntidadeCidadeAtendida;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

import java.util.Map;

public class EntidadeCidadeAtendidaDAO extends EntidadeCidadeAtendidaCommonDAO {

	@Override
	protected EntidadeCidadeAtendida getObjeto(Sql sql) {
		EntidadeCidadeAtendida objeto = super.getObjeto(sql);
		// The city lookup is skipped when the inherited mapping yields null. The name is set only
		// when the map has entries, and a missing key gives an empty string through getOrDefault.
		if (objeto != null) {
			Map<String, Object> valoresCidade = CidadeCommonRN.getInstance().buscarValoresPorID(objeto.getIdCidade(),
					AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
			if (!Util.mapNullOrEmpty(valoresCidade)) {
				objeto.setNomeCidade(valoresCidade.getOrDefault(IProvedorSMS.IiIIiiiiiiIiiI(""), "").toString());
			}
		}
		return objeto;
	}
}
