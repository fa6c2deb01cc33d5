/*
 * Looks up mobile device records, either by device identifier or by the remote-authorization
 * fields, through the inherited buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.DispositivoMovel;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;

import java.util.List;

public class DispositivoMovelDAO extends AbstractDAO<DispositivoMovel> {

	/**
	 * Returns a list rather than one record, so every match is returned, and the list is empty
	 * when nothing matches.
	 */
	public List<DispositivoMovel> buscarPorDeviceID(String deviceID) {
		return this.buscarLista(new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, deviceID));
	}
	
	/**
	 * Passes two conditions to buscarLista: one column must be non-null and another must equal the
	 * int id of EnumSimNao.SIM.
	 */
	public List<DispositivoMovel> buscaDevicesLiberadosAutorizacaoRemota() {
		return this.buscarLista(
				new Condicao(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
				new Condicao(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
	}
}
