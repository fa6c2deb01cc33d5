/*
 * Looks up ReducaoZ records through AbstractDAO's buscarPor and buscarLista, and finds days in a
 * range that have no matching ReducaoZ. The two missing-day methods share one distinct query from
 * getUSelectReducoesZFaltantes. For each returned row they issue a buscarReducaoZ lookup and keep
 * only the rows with no match. The previous and next lookups first run an aggregate query, then
 * load the record by the number it returns, so each costs two queries.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ReducaoZCommonDAO extends AbstractDAO<ReducaoZ> {

	@SuppressWarnings("unchecked")
	public ReducaoZ buscarReducaoZ(LocalDate data, String filial) {
		// Both conditions must hold, and buscarPor yields a single ReducaoZ. The branch is
		// compared against the TcValores-derived column, not the column literally named filial
		// that the range queries use.
		return buscarPor(new Condicao("data", Operador.IGUAL, data), 
						new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial));
	}

	@SuppressWarnings("unchecked")
	public ReducaoZ buscarPorUUID(String chave, UUID uuid) {
		return buscarPor(new Condicao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave), 
						new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid.toString()));
	}
	
	@SuppressWarnings("unchecked")
	public List<ReducaoZ> buscarReducaoZParaSef(LocalDate inicio, LocalDate fim, String filial) {
		// Both ends of the range are inclusive and results are sorted by data. Passing inicio
		// later than fim gives an empty list, because no row can satisfy both conditions.
		return buscarLista(new Ordem("data"), 
				new Condicao("data", Operador.MAIOR_IGUAL_QUE, inicio),
				new Condicao("data", Operador.MENOR_IGUAL_QUE, fim),
				new Condicao("filial", Operador.IGUAL, filial));
	}
	
	public List<Map<String, Object>> buscarReducoesZFaltantesAD(LocalDate dataInicio, LocalDate dataFim, String filial) {
		// The list is empty, not null, when every candidate day already has a ReducaoZ or the
		// query returns no rows.
		List<Map<String, Object>> datasFaltantes = new ArrayList<>();
		Sql sql = new Sql(getUSelectReducoesZFaltantes(dataInicio, dataFim, filial));
		sql.executaQuery();
		while (sql.next()) {
			// Each candidate row triggers its own buscarReducaoZ query, so 30 candidate rows mean
			// 30 extra queries on top of the range query.
			String idFilial = sql.getString(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
			LocalDate data = sql.getDate("data");
			ReducaoZ reducao = buscarReducaoZ(data, idFilial);
			if (reducao == null) {
				Map<String, Object> valores = new HashMap<>();
				// The names are crossed when building each map: the branch id goes under the
				// TcValores-derived name, and the TcValores column's int value goes under the
				// other derived name.
				valores.put(TcValores.IiIIiiiiiiIiiI(""), idFilial);
				valores.put("data", data);
				valores.put(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), sql.getInt(TcValores.IiIIiiiiiiIiiI("")));
				datasFaltantes.add(valores);
			}
		}
		sql.close();
		return datasFaltantes;
	}
	
	@SuppressWarnings("unchecked")
	public HashMap<LocalDate, String> buscarReducoesZFaltantes(LocalDate dataInicio, LocalDate dataFim, String filial) {
		// The map is keyed by day, so when two branches both miss the same day, only the branch
		// read last survives.
		HashMap<LocalDate, String> datasFaltantes = new HashMap<LocalDate, String>();
		Sql sql = new Sql(getUSelectReducoesZFaltantes(dataInicio, dataFim, filial));
		sql.executaQuery();
		while (sql.next()) {
			String idFilial = sql.getString(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
			LocalDate data = sql.getDate("data");
			ReducaoZ reducao = buscarReducaoZ(data, idFilial);
			if (reducao == null) {
				datasFaltantes.put(data, idFilial);
			}
		}
		sql.close();
		return datasFaltantes;
	}

	/**
	 * Selects three columns with two references and four conditions: the day falls in the
	 * inclusive range, filial matches, the TcValores-derived column equals 1, and the other
	 * derived column is not the empty string.
	 */
	private USelect getUSelectReducoesZFaltantes(LocalDate dataInicio, LocalDate dataFim, String filial) {
		USelect select = new USelect(TcValores.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("data"));
		select.add(new ColunaSQL(TcValores.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("filial"));
		select.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dataInicio));
		select.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataFim));
		select.add(new Condicao("filial", Operador.IGUAL, filial));
		select.add(new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Condicao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		// Distinct collapses repeated combinations of the three selected columns, so each
		// candidate is looked up only once by the callers.
		select.setDistinct(true);
		return select;
	}
	
	@SuppressWarnings("unchecked")
	public ReducaoZ buscarReducaoZ(LocalDate data, String filial, int numero) {
		return buscarPor(new Condicao("data", Operador.IGUAL, data),
				new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial),
				new Condicao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero));
	}

	@SuppressWarnings("unchecked")
	public ReducaoZ buscarReducaoZ(String filial, int numero) {
		return buscarPor(new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial),
				new Condicao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero));
	}
	
	/**
	 * Returns the record whose number comes from a MAX aggregate over rows of this branch numbered
	 * strictly below numero. The second step loads it through buscarReducaoZ(filial, numero).
	 */
	public ReducaoZ buscarReducaoZAnterior(String filial, int numero) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.MAX, TcValores.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia(TcValores.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, numero));
		select.add(new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial));
		Sql sql = new Sql(select);
		sql.executaQuery();
		sql.next();
		// The aggregate is read back under the other derived name, and that int becomes the number
		// for the final lookup.
		int ultimo = sql.getInt(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		sql.close();
		return buscarReducaoZ(filial, ultimo);
	}
	
	/**
	 * Mirrors buscarReducaoZAnterior with MIN and a strictly-greater condition, so numero itself
	 * never qualifies.
	 */
	public ReducaoZ buscarReducaoZPosterior(String filial, int numero) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.MIN, TcValores.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia(TcValores.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, numero));
		select.add(new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial));
		Sql sql = new Sql(select);
		sql.executaQuery();
		sql.next();
		int proximo = sql.getInt(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		sql.close();
		return buscarReducaoZ(filial, proximo);
	}
}
