/*
 * Builds queries and lists of Marca, mostly filtered by fabricante. The methods that take a
 * fabricante first ask isFabricanteMarca whether any row references that id. If so, they filter on
 * it; if not, or if the id is null or zero, they fall back to the rows matching the parenthesised
 * IS NULL / = 0 group. getCaminhoImagemWeb reads one text column of a single record directly.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.Marca;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.anotaai.json.Discount;

public class MarcaDAO extends AbstractDAO<Marca> {
	
	/**
	 * Plain equality on the fabricante column, with no fallback; an id with no marcas yields
	 * whatever buscarLista returns for no rows.
	 */
	public List<Marca> buscarListaPorIdFabricante(Long idFabricante) {
		return buscarLista(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFabricante));
	}
	
	
	/**
	 * Busca o SQL para preenchimento do combobox de marca
	 */
	public USelect getSelectCombo() {
		// Two columns, ordered by the column named by Discount.IiIIiiiiiiIiiI; there is no
		// fabricante filter here.
		USelect us = new USelect(getTabela(), 
								  new Ordem(Discount.IiIIiiiiiiIiiI("")), null, 
								  new ColunaSQL("", ""),
								  new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI("")));
		return us;
	}
	
	
	/**
	 * Busca o SQL para preenchimento do combobox de marcas do fabricante
	 */
	public USelect getSelectCombo(Long idFabricante) {
		// Conditions are added after the columns and before the Ordem, the same order USelect is
		// given everywhere else in this file.
		USelect us = new USelect(getTabela());
		us.add(new ColunaSQL("", ""));
		us.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI("")));
		us.add(new ColunaSQL(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI("")));
		
		// Both checks are needed to use the id: a null or zero id skips the count query, and an id
		// with a zero count goes to the fallback. For example, idFabricante 0 or an id with no
		// rows both produce the IS NULL / = 0 filter.
		if (!Util.longNullOuZero(idFabricante) && isFabricanteMarca(idFabricante)) {
			us.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFabricante));
		}
		else {
			// The parenthesis conditions keep the IS NULL test and the = 0 test as one OR group.
			us.add(new Condicao(Separador.ABRE_PARENTESIS));
			us.add(new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			us.add(new Condicao(OperadorLogico.OU));
			us.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
			us.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		// The ordering is applied in both branches.
		us.add(new Ordem(Discount.IiIIiiiiiiIiiI("")));
		return us;
	}
	
	
	public List<Marca> buscarPorIdFabricante(Long idFabricante) {
		// Same choice as getSelectCombo(Long), but the query runs at once and returns the list.
		if (!Util.longNullOuZero(idFabricante) && isFabricanteMarca(idFabricante)) {
			return buscarLista(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFabricante));
		}
		else {
			// The group is collected in a list and handed to buscarLista as an array, in the same
			// order as in getSelectCombo(Long).
			List<Condicao> condicoes = new ArrayList<>();
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
			return buscarLista(condicoes.toArray(new Condicao[] {}));
		}
	}
	
	
	/**
	 * Verifica se o fabricante é fabricante de marcas
	 * 
	 * @param idFabricante
	 */
	private boolean isFabricanteMarca(Long idFabricante) {
		// Stays false unless the count query runs and returns more than zero.
		boolean retorno = false;
		
		if (!Util.longNullOuZero(idFabricante)) {
			USelect us = new USelect(getTabela());
			// Selects a COUNT under the alias read back by sql.getLong below, filtered by equality
			// on idFabricante.
			us.add(new ColunaSQL(Funcao.COUNT, "", Discount.IiIIiiiiiiIiiI(""), new Object[] {}));
			us.add(new Referencia(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
			us.add(new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFabricante));
			
			Sql sql = new Sql(us);
			sql.executaQuery();
			
			Long quantidadeMarcasFabricante = 0L;
			
			// The loop keeps the last value read; with an aggregate count one row is expected, and
			// with no rows the count stays 0.
			while (sql.next()) {
				quantidadeMarcasFabricante = sql.getLong(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
			}
			
			sql.close();
			// Any positive count, e.g. 3, makes the fabricante count as a fabricante of marcas.
			retorno = quantidadeMarcasFabricante > 0 ? true : false;
		}
		
		return retorno;
	}
	
	
	/**
	 * Método para buscar o caminho da imagem web.
	 * 
	 * @return caminhoImagemWeb
	 */
	public String getCaminhoImagemWeb(Long id) {
		// Stays null when no row matches the id.
		String caminhoImagemWeb = null;
		// Busca o caminho da imagem web do registro informado.
		USelect us = new USelect(getTabela());
		us.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));
		us.add(new Referencia(""));
		us.add(new Condicao("", Operador.IGUAL, id));
		Sql sqlE = new Sql(us);
		sqlE.executaQuery();
		
		// Only the first row is read; any other rows are ignored before the close.
		if (sqlE.next()) {
			caminhoImagemWeb = sqlE.getString(Discount.IiIIiiiiiiIiiI(""));
		}
		sqlE.close();
		return caminhoImagemWeb;
		
	}
	
}
