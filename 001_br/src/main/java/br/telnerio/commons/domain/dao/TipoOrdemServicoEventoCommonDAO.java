/*
 * Handles two operations on TipoOrdemServicoEvento. One is a native insert that writes an explicit
 * id into the table's serial column. The other builds the USelect that lists the events a user may
 * pick by hand. The insert turns a per-table flag on the shared SGBDManager singleton on before
 * the statement and off after closing it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.TipoOrdemServicoEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdemServicoEventoEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;

import java.util.Arrays;
import java.util.List;

public class TipoOrdemServicoEventoCommonDAO extends AbstractDAO<TipoOrdemServicoEvento> {

	public void insertComSqlNatigo(TipoOrdemServicoEvento object) {
		// The serial-column flag must be on before the statement runs so that the explicit id
		// bound as parameter 1 is written; it is turned back off after close.
		SGBDManager.getInstance().setPermiteInserirColunaSerial(getTabela(), true);
		SqlNativo sql = new SqlNativo(MensagemRetornoCampoItau.IiIIiiiiiiIiiI("") + getTabela() + ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
		// Parameters are bound in this order: 1 id, 2 descricao, 3 cor.
		sql.setLong(1, object.getId());
		sql.setString(2, object.getDescricao());
		sql.setString(3, object.getCor());
		sql.executaUpdate(false);
		sql.close();
		SGBDManager.getInstance().setPermiteInserirColunaSerial(getTabela(), false);
	}

	public USelect getSelectCombo() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(ClientSelfParkingUrl.IiIIiiiiiiIiiI("")));

		//Não retornar os status de automatizados: finalização, inicializacao, reinicializacao, cancelamento
		List<Long> naoConsiderarTiposManuais = Arrays.asList(
				TipoOrdemServicoEventoEnum.INICIALIZACAO.getId().longValue(),
				TipoOrdemServicoEventoEnum.FINALIZACAO.getId().longValue(),
				TipoOrdemServicoEventoEnum.REINICIALIZACAO.getId().longValue(),
				TipoOrdemServicoEventoEnum.CANCELAMENTO.getId().longValue());
		// NAO_CONTIDO_EM is given the four excluded ids as a Long array. toArray fills an array
		// sized to the list, which holds 4 entries. This keeps the automated event types out of
		// the list.
		select.add(new Condicao("", Operador.NAO_CONTIDO_EM, naoConsiderarTiposManuais.toArray(new Long[naoConsiderarTiposManuais.size()])));

		return select;
	}
}
