/*
 * Looks up a branch's holidays through the inherited condition-based queries, either the single
 * holiday on a given date or all of the branch's holiday dates as a set.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.financeiro.Feriado;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeriadoCommonDAO extends AbstractDAO<Feriado> {

	public Feriado buscarPorIdFilialData(Long idFilial, LocalDate data) {

		return buscarPor(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
				new Condicao("", Operador.IGUAL, data));
	}

	/**
	 * Duplicate dates collapse into one entry, the set is presized to the row count, and a branch
	 * with no holidays gives an empty set.
	 */
	public Set<LocalDate> buscarPorFilial(Long idFilial) {

		List<Feriado> feriados = buscarLista(new Condicao(DetalheEventoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		Set<LocalDate> datas = new HashSet<>(feriados.size());

		for (Feriado f : feriados) {
			datas.add(f.getData());
		}
		return datas;
	}
}
