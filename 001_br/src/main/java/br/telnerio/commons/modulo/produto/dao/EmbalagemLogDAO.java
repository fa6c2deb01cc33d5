/*
 * Reads EmbalagemLog records through AbstractDAO and builds USelect queries for other code to run.
 * buscaUltimoRegistro first asks getUltimoRegistroId for a MAX aggregate filtered by product and
 * packaging ids, then loads the full record with buscarPorId. The two query builders only assemble
 * and return a USelect without executing it, so the caller runs it and reads the rows.
 * buscarLogAnteriorPorData hands its conditions, an ordering and a limit of one to
 * buscarListaDetail.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.EmbalagemLog;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

public class EmbalagemLogDAO extends AbstractDAO<EmbalagemLog> {

	
	/**
	 * Returns null when no id comes back, so callers must handle a missing log; otherwise a second
	 * lookup by id loads the whole entity.
	 */
	public EmbalagemLog buscaUltimoRegistro(Long idProduto, Long idEmbalagem){
		Long id = null;
		
		if((id = getUltimoRegistroId(idProduto, idEmbalagem)) == null){
			return null;
		}
		
		return buscarPorId(id);
	}
	
	/**
	 * Unlike the builders below, this runs its query at once and returns the aggregated value from
	 * the first row, or null when the query yields no row.
	 */
	private Long getUltimoRegistroId(Long idProduto, Long idEmbalagem) {
		Long retorno = null;
		
		USelect select = new USelect(Evento203206.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(Funcao.MAX, "", ""));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Evento203206.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmbalagem));
		// The grouping column sits beside the two equality filters; only the first row is consumed
		// below, so any further grouped rows are ignored.
		select.add(new Agrupamento(ProtestoItau.IiIIiiiiiiIiiI("")));

		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		if(sql.next()) {
			// The value is returned as read from the first row.
			retorno = sql.getLong("");
		}
		
		sql.close();		
		return retorno;
	}

	/**
	 * Builds, without executing, the report query: a fixed column list over three references, then
	 * optional filters. A null or zero product or summarized-price id adds no filter, a null
	 * period bound leaves that side open, and a null usuario means no user filter. For example,
	 * idProduto 0 with only entradaPeriodo set yields a single inclusive lower date bound from
	 * MAIOR_IGUAL_QUE.
	 */
	public USelect consultaParaRelatorioPreco(LocalDateTime entradaPeriodo, LocalDateTime saidaPeriodo, Long idProduto, Long idPrecoSumarizado, Usuario usuario) {
		USelect select = new USelect(Evento203206.IiIIiiiiiiIiiI(""));
		
		select.add(new ColunaSQL("", ProtestoItau.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI(""), ""));
		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ProtestoItau.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));

		// The filter is skipped when longNullOuZero is true for the id.
		if(!Util.longNullOuZero(idProduto)) {
			select.add(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		}
		
		if(!Util.longNullOuZero(idPrecoSumarizado)) {
			select.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrecoSumarizado));
		}
		
		if(entradaPeriodo != null) {
			select.add(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, entradaPeriodo));
		}
		
		if(saidaPeriodo != null) {
			select.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, saidaPeriodo));
		}
		
		if(usuario != null) {
			select.add(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, usuario.getId()));
		}

		// Three sort keys apply in the order they are added; only the last carries the true flag.
		select.add(new Ordem(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(Evento203206.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(ProtestoItau.IiIIiiiiiiIiiI(""), true));
		
		return select;
	}

	
	/**
	 * Builds, without executing, a one-row query for one product and packaging before
	 * entradaPeriodo. MENOR_QUE is strict, so a row at exactly that instant is excluded, and
	 * setLimit(1) with the true-flagged ordering keeps a single row. Unlike the report query,
	 * every filter here is added without a null check, so null arguments go straight into the
	 * conditions.
	 */
	public USelect consultaValoresAntigos(LocalDateTime entradaPeriodo, Long idProduto, Long idEmbalagem) {

		USelect select = new USelect(Evento203206.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new  Referencia(Evento203206.IiIIiiiiiiIiiI("")));
		select.add(new  Referencia(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new  Referencia(Evento203206.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmbalagem));
		
		select.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, entradaPeriodo));
		
		select.add(new Ordem(Evento203206.IiIIiiiiiiIiiI(""), true));
		select.setLimit(1);
		
		return select;
	}

	/**
	 * Every condition is an equality except the strict date bound, so a log matches only with the
	 * same product, operator, type and cost, dated before pontoPartida. tipo must not be null
	 * because getId is called on it, and its id is narrowed with intValue before the comparison.
	 */
	public EmbalagemLog buscarLogAnteriorPorData(Long idProduto, LocalDateTime pontoPartida, Long operadorId, TipoEmbalagem tipo, BigDecimal custoFinal) {
		Condicao condicaoIdProduto = new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto);
		Condicao condicaoDataMenor = new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, pontoPartida);
		Condicao condicaoOperador = new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, operadorId);
		Condicao condicaoTipo = new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue());
		Condicao condicaoValor = new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, custoFinal);
		
		Ordem ordemData = new Ordem(ProtestoItau.IiIIiiiiiiIiiI(""), true);
		
		// A limit of one with the true-flagged date ordering; an empty list makes the method
		// return null.
		List<EmbalagemLog> listaRetorno = buscarListaDetail(ordemData, 1, condicaoIdProduto, condicaoDataMenor, condicaoOperador, condicaoTipo, condicaoValor);
		if(!listaRetorno.isEmpty()) {
			return listaRetorno.get(0);
		}
		return null;
	}


}
