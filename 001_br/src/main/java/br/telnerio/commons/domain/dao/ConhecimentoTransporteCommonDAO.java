/*
 * Reads and updates transport-document records through the USelect/UUpdate query builders and the
 * lookups inherited from AbstractDAO. One method fills a column that is null, one row at a time.
 * The others build Condicao lists for a period search, key and status lookups, a check for a
 * higher series number, and map-shaped listings. Each hand-built query opens a Sql, runs it, reads
 * from it and then closes it. The backfill opens and closes a second Sql for each row while the
 * read cursor stays open.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ConhecimentoTransporteCommonDAO extends AbstractDAO<ConhecimentoTransporte> {

	/**
	 * Finds every row where a column is null and updates each one by the id read from that row.
	 * Rows whose type value equals the id of TipoCte.ANULACAO_VALORES get a column reference as
	 * the new value. All other rows get an empty string.
	 */
	public void atualizaTiposDeDocumentoCte() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(CargaFilialHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaFilialHelper.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		Sql sqlLeitura = new Sql(select);
		sqlLeitura.executaQuery();

		// The read cursor stays open while the updates run. Each update gets its own Sql, which is
		// closed right after executaUpdate, so N matching rows open and close N update statements.
		while (sqlLeitura.next()) {
			UUpdate uUpdate;
			if (sqlLeitura.getString(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")).equals(TipoCte.ANULACAO_VALORES.getId())) {
				uUpdate = new UUpdate(getTabela(), getClazz(), sqlLeitura.getLong(""), new ColunaUPD(CargaFilialHelper.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")));
			} else {
				uUpdate = new UUpdate(getTabela(), getClazz(), sqlLeitura.getLong(""), new ColunaUPD(CargaFilialHelper.IiIIiiiiiiIiiI(""), ""));
			}
			Sql sqlUpdate = new Sql(uUpdate);
			sqlUpdate.executaUpdate();
			sqlUpdate.close();
		}
		sqlLeitura.close();
	}

	/**
	 * Null bounds leave that side of the period open. A null or empty status array drops the
	 * status filter. A null or empty serie list drops the prefix filter. A null or zero idTomador
	 * skips the in-memory filter by service taker.
	 */
	public List<ConhecimentoTransporte> buscarConhecimentoPorPeriodo(LocalDate inicio, LocalDate fim, Long idEmpresa, Long idTomador, List<String> serie, StatusConhecimento... status) {
		LocalDateTime dataInicio = null;
		if (inicio != null) {
			// The day starts at 00:00:01, not midnight, so a record stamped exactly 00:00:00 on
			// the start day falls outside the range.
			dataInicio = DataHoraFactory.of(inicio.getYear(), inicio.getMonthValue(), inicio.getDayOfMonth(), 0, 0, 1);
		}

		LocalDateTime dataFim = null;
		if (fim != null) {
			// The end bound is 23:59:59 inclusive, so a timestamp with a fraction of a second
			// after 23:59:59 on the end day is excluded.
			dataFim = DataHoraFactory.of(fim.getYear(), fim.getMonthValue(), fim.getDayOfMonth(), 23, 59, 59);
		}

		List<Condicao> condicoes = new ArrayList<Condicao>();
		// The company condition is always added, whatever the value of idEmpresa.
		condicoes.add(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		if (status != null && status.length > 0) {
			condicoes.add(new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Arrays.asList(status)));
		}

		if (dataInicio != null) {
			condicoes.add(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		}
		if (dataFim != null) {
			condicoes.add(new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		}

		// The series group is added as raw tokens, so the explicit E and the parentheses keep the
		// OR chain inside the AND chain. For example, serie ["1","2"] becomes AND ( column starts
		// with "1" OR column starts with "2" ).
		if (!Util.listNullOrEmpty(serie)) {
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			for (int i = 0; i < serie.size(); i++) {
				if (i > 0) {
					condicoes.add(new Condicao(OperadorLogico.OU));
				}
				condicoes.add(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, serie.get(i)));
			}
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		List<ConhecimentoTransporte> lista = buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));

		// Filtering by taker happens in memory after the query. The party id to compare is chosen
		// by the tomador role. For example, if the role is DESTINATARIO and getIdDestinatario is 7
		// while idTomador is 5, the row is removed.
		if (lista != null && !Util.longNullOuZero(idTomador)) {
			// mantém apenas os conhecimentos cujo tomador do serviço é o informado
			lista.removeIf(c -> {
				// Simplified documents always compare getIdTomadorOutros, whatever their tomador
				// role.
				if (c.isSimplificado()) {
					if (!c.getIdTomadorOutros().equals(idTomador)) {
						return true;
					}
				} else if (TomadorServico.DESTINATARIO.equals(c.getTomadorServico())) {
					if (!c.getIdDestinatario().equals(idTomador)) {
						return true;
					}
				} else if (TomadorServico.EXPEDIDOR.equals(c.getTomadorServico())) {
					if (!c.getIdExpedidor().equals(idTomador)) {
						return true;
					}
				} else if (TomadorServico.RECEBEDOR.equals(c.getTomadorServico())) {
					if (!c.getIdRecebedor().equals(idTomador)) {
						return true;
					}
				} else if (TomadorServico.REMETENTE.equals(c.getTomadorServico())) {
					if (!c.getIdRemetente().equals(idTomador)) {
						return true;
					}
				} else if (TomadorServico.OUTROS.equals(c.getTomadorServico())) {
					if (!c.getIdTomadorOutros().equals(idTomador)) {
						return true;
					}
				} else {
					// A row with no recognised tomador role is kept.
					return false;
				}
				return false;
			});
		}

		return lista;
	}

	public ConhecimentoTransporte buscaConhecimento(String chave, String serie, Long idEmpresa) {
		// All three values must match exactly. The single result comes from the inherited
		// buscarPor.
		return buscarPor(new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave), new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie), new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
	}

	/**
	 * Returns null when no row matches. Only the first row is read, and its integer status is
	 * mapped to the enum through EnumUtils.getPorId.
	 */
	public StatusConhecimento buscaStatusConhecimento(String chaveNFE, String serie, Long idEmpresa) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaFilialHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaFilialHelper.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNFE));
		select.add(new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
		select.add(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		Sql sql = new Sql(select);
		
		sql.executaQuery();
		StatusConhecimento status = null;
		if (sql.next()) {
			status = EnumUtils.getPorId(StatusConhecimento.class, Integer.valueOf(sql.getInt(CargaFilialHelper.IiIIiiiiiiIiiI(""))));
		}
		sql.close();
		return status;
	}

	public boolean possuiProximoConhecimento(String serie, Long idEmpresa, Long idFilial) {
		BigDecimal numero;
		try {
			// A series that is not numeric falls back to 1. For example, "A" becomes 1, so the
			// method then asks whether any row for that company and branch has a number greater
			// than 1.
			numero = new BigDecimal(serie);
		} catch (NumberFormatException nfe) {
			numero = BigDecimal.ONE;
		}
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Funcao.STR2INT, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		select.add(new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, numero));
		Sql sql = new Sql(select);
		sql.executaQuery();
		// Only the existence of a row matters, so next() on the first row gives the answer.
		boolean existe = sql.next();
		sql.close();
		return existe;
	}

	public List<Map<String, Object>> buscarListaPorChaves(String[] chaves) {
		// Returns one map per row with the fixed column list, sorted by the given order and
		// limited to the keys in chaves.
		return buscarListaValores(Arrays.asList("", CargaFilialHelper.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")), new Ordem(""), new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, chaves));
	}
	
	public List<Map<String, Object>> buscarListaAutorizadosComCbsPorFiliais(Long[] idsFilial, LocalDate inicio, LocalDate fim) {
		// inicio and fim must be non-null, because atStartOfDay is called on them directly. The
		// window runs from inicio at midnight, inclusive, to the midnight after fim, exclusive, so
		// every instant of the last day counts. Rows must also have a value greater than zero, one
		// of the four authorised or contingency statuses, and a column that is not an empty
		// string.
		return buscarListaValores(Arrays.asList("", AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI("")), new Ordem(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")), 
				new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFilial),
				new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio.atStartOfDay()),
				new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, fim.plusDays(1).atStartOfDay()),
				new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO),
				new Condicao(CargaFilialHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusConhecimento.CTE_AUTORIZADA.getId(), StatusConhecimento.CTE_EMITIDA_CONTINGENCIA_FSDA.getId(), StatusConhecimento.CTE_EMITIDA_CONTINGENCIA_EPEC.getId(), StatusConhecimento.CTE_EMITIDA_CONTINGENCIA_SVC.getId() }),
				new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
	}

}
