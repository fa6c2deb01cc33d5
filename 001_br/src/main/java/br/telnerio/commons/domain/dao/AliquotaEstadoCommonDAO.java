/*
 * Returns the AliquotaEstado rows for one aliquota type and one state id through the inherited
 * buscarLista, which joins the two equality conditions.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.AliquotaEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoAliquotaEstado;

import java.util.List;

public class AliquotaEstadoCommonDAO extends AbstractDAO<AliquotaEstado> {

	/**
	 * tipo must be non-null, because its id is unboxed with intValue. The type is compared as an
	 * int and the state as the given Long.
	 */
	public List<AliquotaEstado> buscarPorTipoIdEstado(TipoAliquotaEstado tipo, Long idEstado) {
		return buscarLista(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()),
				new Condicao(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
	}

}
