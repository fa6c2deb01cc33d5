/*
 * Reads and updates shopping-cart rows. Lookups by key, status or entity go through the inherited
 * buscarPor. The id lookup, the cancelling of other carts and the single-column updates build Sql
 * objects directly and close them after use. The lookups by key and by entity exclude carts whose
 * status is in StatusCarrinhoCompras.getStatusNaoDisponiveis().
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.CarrinhoCompras;
import br.telnerio.commons.domain.pojo.enuns.StatusCarrinhoCompras;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

public class CarrinhoComprasDAO extends AbstractDAO<CarrinhoCompras> {
	
	/**
	 * Matches the key and also requires the status column not to be in the unavailable-status set,
	 * so a cart that has reached such a state is treated as not found.
	 */
	public CarrinhoCompras buscarPorChave(String chave) {
		return buscarPor(new Condicao(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave),
				new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, StatusCarrinhoCompras.getStatusNaoDisponiveis()));
	}
	
	public CarrinhoCompras buscarPorStatus(StatusCarrinhoCompras status) {
		return buscarPor(new Condicao(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue()));
	}
	
	/**
	 * Returns null without querying when the key is null or empty, and also when no row matches.
	 * Only the first matching row is read.
	 */
	public Long buscarIdEntidadePorChave(String chave) {
		Long entidade = null;
		if(!Util.stringNullOrEmpty(chave)){
			Sql sql = new Sql(new USelect(getTabela()).add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI(""))).add(new Referencia(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""))).add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave)));
			sql.executaQuery();
			if(sql.next()) entidade = sql.getLong(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""));
			sql.close();
		}
		return entidade;
	}
	
	public CarrinhoCompras getCarrinhoCheckout(String chave, Long status) {
		return buscarPor(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave), 
				new Condicao(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), Operador.IGUAL, status));
	}
	
	/**
	 * Passes an ordering and a leading 0 to buscarPor, together with the entity, status and
	 * unavailable-status conditions. When several rows match, the row chosen follows that
	 * ordering.
	 */
	public CarrinhoCompras getCarrinhoComprasEntidade(Long idEntidade, Long status) {
		return buscarPor(0, new Ordem(""), 
				new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade),
				new Condicao(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), Operador.IGUAL, status),
				new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, StatusCarrinhoCompras.getStatusNaoDisponiveis()));
	}
	
	/**
	 * Selects every cart of the entity with the given status whose key differs from chave, then
	 * sets each one's status column to CANCELADO. The cart identified by chave is left untouched.
	 */
	public void cancelarOutrosCarrinhos(String chave, Long idEntidade, Long status) {
		Sql sql = new Sql(new USelect(getTabela()).add(new ColunaSQL("")).add(new Referencia(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""))).add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, chave)) 
				.add(new Referencia(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""))).add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade))
				.add(new Referencia(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""))).add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, status)));
		sql.executaQuery();
		// Each update runs and is closed inside the loop while the select cursor stays open. The
		// cursor is closed only after all rows are processed.
		while(sql.next()) {
			Sql update = new Sql(new UUpdate(getTabela(), getClazz(), sql.getLong(""), new ColunaUPD(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), StatusCarrinhoCompras.CANCELADO.getId())));
			update.executaUpdate();
			update.close();
		}
		sql.close();
	}

	/**
	 * Overwrites one column of the cart whose id is idCarrinho with the given JSON text, without
	 * parsing it.
	 */
	public void alterarCotacoesFrete(String json, Long idCarrinho) {
		Sql sql = new Sql(new UUpdate(getTabela(), getClazz(), idCarrinho, new ColunaUPD(ResultadoSicoob.IiIIiiiiiiIiiI(""), json)));
		sql.executaUpdate();
		sql.close();
	}
	
	public void alterarCepDestino(String cepDestino, Long idCarrinho) {
		Sql sql = new Sql(new UUpdate(getTabela(), getClazz(), idCarrinho, new ColunaUPD(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), cepDestino)));
		sql.executaUpdate();
		sql.close();
	}
	
}
