/*
 * Queries and updates system events (EventoSistema). One query returns raw row maps of events,
 * filtered by an OR group on type plus an optional category, time window and read flag. Another
 * builds a list of entities for pending items, and the single-pending lookup reuses it to collapse
 * duplicates by flagging the extra rows and saving them. The remaining lookups match by
 * replication flag, by UUID, or by the latest event of a category.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EventoSistemaCommonDAO extends AbstractDAO<EventoSistema> {

	public EventoSistemaCommonDAO() {
		super();
	}

	@Override
	public void alterar(Sessao sessao, EventoSistema p) {
		super.alterar(sessao, p);
	}

	public List<MapResultSet> buscaEventosSistema(LocalDateTime dataHoraInicio, LocalDateTime dataHoraFim,
			CategoriaEventoSistema categoria, final Long lido) {
		Long inicio = null;
		Long fim = null;

		// Null bounds stay null and add no filter; given bounds become epoch milliseconds via
		// DataHoraFactory for comparison against the column values.
		if (dataHoraInicio != null) {
			inicio = DataHoraFactory.localDateTime2Millis(dataHoraInicio);
		}

		if (dataHoraFim != null) {
			fim = DataHoraFactory.localDateTime2Millis(dataHoraFim);
		}

		final USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DespesaPorComprovante.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DespesaPorComprovante.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(DetalheEventoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(DespesaPorComprovante.IiIIiiiiiiIiiI("")));
		// The parentheses keep the three OU alternatives together: the column in the EVENTO or
		// AMBOS ids, another column equal to 0, or the first column null. Filters added after them
		// therefore apply to the whole group, not only to its last alternative.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(
				new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoEventoSistema.EVENTO.getId(),
						TipoEventoSistema.AMBOS.getId()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(DespesaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));

		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		if (categoria != null) {
			select.add(new Condicao(DespesaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, categoria.getId().intValue()));
		}

		// inicio is an inclusive lower bound and fim an inclusive upper bound, each applied only
		// when given.
		if (inicio != null) {
			select.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio));
		}
		if (fim != null) {
			select.add(new Condicao(DespesaPorComprovante.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fim));
		}
		if (lido != null) {
			select.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, lido));
		}
		select.add(new Ordem(DespesaPorComprovante.IiIIiiiiiiIiiI("")));

		// Results come back as generic MapResultSet rows rather than EventoSistema entities.
		return transformarSqlParaListaMap(select);
	}

	public List<EventoSistema> buscaEventosPendenciaSistema(Long lido, CategoriaEventoSistema categoria,
			PendenciaSistemaAcaoEnum acao, PendenciaSistemaTipoEnum tipo) {
		List<Condicao> condicoes = new ArrayList<>();
		// These two conditions always apply: one column must equal the SIM id and another must be
		// in the PENDENCIA or AMBOS ids. Each of the four parameters adds one more equality only
		// when it is non-null.
		condicoes.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		condicoes.add(
				new Condicao(DespesaPorComprovante.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoEventoSistema.PENDENCIA.getId(),
						TipoEventoSistema.AMBOS.getId()));

		if (lido != null) {
			condicoes.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, lido));
		}

		if (categoria != null) {
			condicoes.add(new Condicao(DespesaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, categoria.getId().intValue()));
		}
		if (acao != null) {
			condicoes.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, acao.getId().intValue()));
		}
		if (tipo != null) {
			condicoes.add(new Condicao(DespesaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
		}

		// The list becomes an array to fill buscarLista's varargs; with no optional filters, only
		// the two fixed conditions apply.
		return buscarLista(condicoes.toArray(new Condicao[0]));
	}

	public EventoSistema buscaEventoPendenciaSistema(Sessao aSessao, Long lido, CategoriaEventoSistema categoria,
			PendenciaSistemaAcaoEnum acao, PendenciaSistemaTipoEnum tipo, boolean deleteDuplicados) {
		final List<EventoSistema> eventos = buscaEventosPendenciaSistema(lido, categoria, acao, tipo);
		EventoSistema e = null;
		// e is set only inside this branch, so null is returned when deleteDuplicados is false or
		// fewer than two events match. For [a, b, c], a and then b are removed from the list,
		// marked setAvisar(false) and saved through alterar, and c is returned.
		if (deleteDuplicados && !Util.listNullOrEmpty(eventos) && eventos.size() > 1) {
			while (eventos.size() > 1) {
				EventoSistema aExcluir = eventos.get(0);
				eventos.remove(aExcluir);
				aExcluir.setAvisar(false);
				alterar(aSessao, aExcluir);
			}
			e = eventos.get(0);
		}
		return e;
	}

	public List<EventoSistema> buscarListaPendenteReplicacao() {
		return buscarLista(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
	}

	public EventoSistema buscarPorUUID(UUID uuId) {
		// uuId must be non-null, as toString is called on it, and the match is made against its
		// string form.
		return buscarPor(new Condicao(DespesaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuId.toString()));
	}

	public EventoSistema buscaUltimoEventoCategoria(CategoriaEventoSistema categoria) {
		// categoria must be non-null. The list is requested with an Ordem flagged true and a count
		// of 1, and its first element is returned, or null when the list is null or empty.
		List<EventoSistema> eventos = buscarLista(new Ordem("", true), 1,
				new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, categoria.getId().intValue()));

		return Util.listNullOrEmpty(eventos) ? null : eventos.get(0);
	}
}
