/*
 * Finds locked turnstile tabs. A tab counts as locked when its status is TRAVADA, and
 * buscarComandasTravadas also requires its timestamp to fall within the last
 * HORAS_LIMITE_TRAVAMENTO hours. The same rule can be applied either through a typed query or as a
 * raw SQL fragment built from the same status id and hour limit. Other lookups select locked tabs
 * by operation UUID or by PDV and tab number.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusComandaCatraca;
import br.telnerio.commons.domain.pojo.pafecf.ComandaCatraca;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ComandaCatracaDAO extends AbstractDAO<ComandaCatraca> {

	/**
	 * Window in hours, used both for the cutoff in buscarComandasTravadas and as the format
	 * argument of the SQL fragment, so changing it affects both paths.
	 */
	public static final int HORAS_LIMITE_TRAVAMENTO = 24;

	/**
	 * Cutoff is the current time minus 24 hours: at 10:00, rows from 10:00 the previous day onward
	 * pass the MAIOR_IGUAL_QUE test. Only rows for idComanda with status TRAVADA are returned,
	 * ordered, and only their ids are collected.
	 */
	public List<Long> buscarComandasTravadas(Long idComanda) {
		LocalDateTime dataHoraLimite = DataHoraFactory.getDataHora().minusHours(HORAS_LIMITE_TRAVAMENTO);

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(HttpClientResponse.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(""));
		select.add(new Referencia(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(HttpClientResponse.IiIIiiiiiiIiiI("")));

		select.add(new Condicao("", Operador.IGUAL, idComanda));
		select.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				StatusComandaCatraca.TRAVADA.getId().intValue()));
		select.add(new Condicao(HttpClientResponse.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataHoraLimite));
		select.add(new Ordem(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));

		List<Long> saida = new ArrayList<>();

		// try-with-resources closes the Sql even if the query or a read throws.
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();

			while (sql.next()) {
				saida.add(sql.getLong(HttpClientResponse.IiIIiiiiiiIiiI("")));
			}
		}

		return saida;
	}

	/**
	 * Retorna o trecho de sql que filtra as comandas travadas dentro do limite de horas.
	 */
	public static String getSqlComandasTravadas() {
		// Insert at 0 on an empty builder acts as an append. The fragment is a text prefix, then
		// the TRAVADA id, then a formatted piece that receives the hour limit.
		return new StringBuilder()
				.insert(0, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""))
				.append(StatusComandaCatraca.TRAVADA.getId())
				.append(String.format(HttpClientResponse.IiIIiiiiiiIiiI(""), HORAS_LIMITE_TRAVAMENTO))
				.toString();
	}

	/**
	 * The UUID is compared as a string, so a null uuidOperacao throws NullPointerException before
	 * the query.
	 */
	public List<ComandaCatraca> buscarTravadasPorOperacao(UUID uuidOperacao) {
		return buscarLista(
				new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuidOperacao.toString()),
				new Condicao(HttpClientResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						StatusComandaCatraca.TRAVADA.getId().intValue())
		);
	}

	/**
	 * All three conditions are passed together, so a row must match the PDV, the tab number and
	 * the TRAVADA status.
	 */
	public List<ComandaCatraca> buscarTravadasPorNumero(Long idPdv, Long numComanda) {
		return buscarLista(
				new Condicao("", Operador.IGUAL, idPdv),
				new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, numComanda),
				new Condicao(HttpClientResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						StatusComandaCatraca.TRAVADA.getId().intValue())
		);
	}

}
