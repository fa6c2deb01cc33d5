/*
 * Business rules for a note's fiscal events, built on AbstractRegraNegocio with
 * NotaFiscalEventoDAO. It provides a grid listing the events of one note and the status of a
 * single event. The grid controller is given this object together with its columns, a filter on
 * idnotafiscal and ordering by sequencia.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEvento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalEventoDAO;

import java.util.ArrayList;
import java.util.List;

public class NotaFiscalEventoRN extends AbstractRegraNegocio<NotaFiscalEvento, NotaFiscalEventoDAO> {

	public NotaFiscalEventoRN() {
		super(new NotaFiscalEventoDAO());
	}

	@Override
	protected NotaFiscalEventoDAO getDao() {
		return (NotaFiscalEventoDAO) super.getDao();
	}

	public static NotaFiscalEventoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalEventoRN.class);
	}

	/** Events of the note, in sequence. */
	public GridControler getGrid(Sessao sessao, Long idNotaFiscal) {
		// Column order is display order. Only id has width 0 and a false flag, while tipo and
		// status also pass the TipoEventoNFE and StatusNotaFiscalEvento classes.
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("id", "Id", 0, false));
		colunas.add(new ColunaSQL("sequencia", "Seq.", 50, true));
		colunas.add(new ColunaSQL("tipo", "Evento", 200, true, TipoEventoNFE.class));
		colunas.add(new ColunaSQL("datahora", "Data/hora", 120, true));
		colunas.add(new ColunaSQL("status", "Status", 120, true, StatusNotaFiscalEvento.class));
		colunas.add(new ColunaSQL("numeroprotocolo", "Protocolo", 120, true));
		colunas.add(new ColunaSQL("mensagemretorno", "Retorno", 300, true));
		GridControler controle = new GridControler(sessao, this, colunas);
		// idNotaFiscal goes into the condition as given; this method does not check it for null.
		controle.addCodicaoDefault(new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal));
		controle.addOrdemDefault(new Ordem("sequencia"));
		return controle;
	}

	/**
	 * A null id gives null with no lookup, and so does an id with no stored event; a found event
	 * with no status also gives null.
	 */
	public StatusNotaFiscalEvento getStatusEvento(Long idNotaFiscalEvento) {
		if (idNotaFiscalEvento == null) {
			return null;
		}
		NotaFiscalEvento evento = buscarPorId(idNotaFiscalEvento);
		return evento != null ? evento.getStatus() : null;
	}
}
