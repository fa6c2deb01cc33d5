/*
 * Loads, filters and deletes stock-adjustment items on top of AbstractDAO, and works out how much
 * of a set of lots is already used. The getObjeto override takes each item the superclass maps and
 * adds its parsed variation map, its serial-number list and, when the item is flagged as having
 * lots, its lots. Those lots come from AjusteEstoqueItemLoteRN, which costs one extra query per
 * such item. getQuantidadeLoteUtilizadaWeb does not use the inherited helpers: it builds a USelect
 * with a correlated SUM subquery and runs it straight through Sql.
 */
package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemLoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Token;

public class AjusteEstoqueItemDAO extends AbstractDAO<AjusteEstoqueItem> {

    @Override
    public String getTabela() {
        return Token.IiIIiiiiiiIiiI("");
    }

    @Override
    protected AjusteEstoqueItem getObjeto(Sql sql) {
        // The superclass builds the item from the current row. A null result is returned
        // unchanged.
        final AjusteEstoqueItem objeto = super.getObjeto(sql);

        if (objeto != null) {
            // The variation text is parsed only when it is non-empty. Otherwise the list stays as
            // the superclass mapping left it.
            if (!Util.stringNullOrEmpty(objeto.getVariacoes())) {
                objeto.setListaVariacoes(VariacaoCommonRN.getInstance().stringToMap(objeto.getVariacoes()));
            }
            
            // Serial numbers are expanded from their stored text the same way, only when that text
            // is non-empty.
            if (!Util.stringNullOrEmpty(objeto.getNumerosSerie())) {
            	objeto.setListaNumeroSeries(ProdutoNumeroSerieRN.getInstance().getListaNumeroSerie(objeto.getNumerosSerie()));
            }
            
			// Loading lots by the item's id needs the id already filled in by super.getObjeto.
			if (objeto.isPossuiLote()) {
				objeto.setLotes(AjusteEstoqueItemLoteRN.getInstance()
						.buscarPorIdAjusteEstoqueItem(objeto.getId()));
			}
        }

        return objeto;
    }

    public List<AjusteEstoqueItem> buscarListaPorIdInventarioEstoque(Long idInventarioEstoque) {

        return buscarLista(new Ordem(""), new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.IGUAL, idInventarioEstoque));

    }

    public void excluirPorIdInventarioEstoque(Sessao sessao, Long idInventarioEstoque) {
        excluir(sessao, new Condicao(Token.IiIIiiiiiiIiiI(""), Operador.IGUAL, idInventarioEstoque));
    }
    
	public List<AjusteEstoqueItem> buscarItensWebPor(Long idAjusteEstoque, Long idAjusteEstoqueItem, Long idProduto) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAjusteEstoque));
		condicoes.add(new Condicao(Token.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		// Leaves out the item with this id, so for item 7 the lookup returns only the other items
		// of the same adjustment and product. A null or 0 id adds no exclusion.
		if (!Util.longNullOuZero(idAjusteEstoqueItem)) {
			condicoes.add(new Condicao("", Operador.DIFERENTE, idAjusteEstoqueItem));
		}
		return buscarLista(condicoes.toArray(new Condicao[0]));
	}
	
	/**
	 * Returns BigDecimal.ZERO when the query yields no row. Otherwise it returns the value read
	 * from the first row only.
	 */
	public BigDecimal getQuantidadeLoteUtilizadaWeb(Long idAjusteEstoque, Long idAjusteEstoqueItem, Long idProduto, List<Long> listIdLote) {
		BigDecimal quantidade = BigDecimal.ZERO;
		
		USelect query = new USelect(this.getTabela());
		query.add(new Referencia("", StatusPdvEx.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(StatusPdvEx.IiIIiiiiiiIiiI("")));
		query.add(new Referencia(""));
		
		// The subquery sums quantities for the lots in listIdLote and is tied to each outer row by
		// the IGUAL_REFERENCIA_EXTERNA condition.
		USelect subSelect = new USelect(Token.IiIIiiiiiiIiiI(""), "");
		subSelect.add(new ColunaSQL(Funcao.SUM, "", ""));
		subSelect.add(new Referencia(StatusPdvEx.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI("")));
		subSelect.add(new Referencia(StatusPdvEx.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI("")));
		// listIdLote must not be null, because toArray is called on it here.
		subSelect.add(new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listIdLote.toArray(new Long[0])));
		subSelect.add(new Condicao(Token.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		
		ColunaSQL sum = new ColunaSQL(Funcao.SUM, "", "");
		// The outer SUM adds up the per-row subquery results across the items matched below.
		sum.setSubquery(subSelect);
		query.add(sum);	
		
		// The same rule as buscarItensWebPor applies: a non-null, non-zero item id is left out of
		// the total, so an item being edited does not count its own lot usage.
		if (!Util.longNullOuZero(idAjusteEstoqueItem)) {
			query.add(new Condicao("", Operador.DIFERENTE, idAjusteEstoqueItem));
		}
		query.add(new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAjusteEstoque));
		query.add(new Condicao(Token.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		
		Sql sql = new Sql(query);
		sql.executaQuery();
		if (sql.next()) {
			quantidade = sql.getBigDecimal("");
		}
		sql.close();
		
		return quantidade;
	}

	
    /**
     * Deletes the items of the given adjustment that match the origin item id in the second
     * condition, inside the caller's session.
     */
    public void excluirItensKit(Sessao sessao, Long idAjusteEstoque, Long idAjusteEstoqueItemOrigem) {
        excluir(sessao, 
        		new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAjusteEstoque), 
        		new Condicao(Token.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAjusteEstoqueItemOrigem));
    }
	
}
