/*
 * Reads product technical sheet rows in three ways. It lists the distinct product codes that have
 * a sheet. It finds the sheets that use a given component, optionally passing them to the
 * inherited atualizaDadosProdutosFicha. It lists the sheets for one id, in a fixed order. Queries
 * are either built by hand with USelect and read through Sql, or handed to the inherited
 * buscarLista.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.FichaTecnicaProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FichaTecnicaProdutoDAO extends FichaTecnicaProdutoCommonDAO{
	
	public List<Long> buscarCodigosProdutosComFichaTecnica() {
		// The table comes from FichaTecnicaProdutoCommonDAO. One reference is joined, and only
		// rows whose filtered column equals 0 are kept.
		USelect USelect = new USelect(getTabela());
		USelect.add(new ColunaSQL(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI("")));
		USelect.add(new Referencia(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI("")));
		USelect.add(new Condicao(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		// Distinct collapses repeats, so a product that appears in several sheet rows is listed
		// once.
		USelect.setDistinct(true);
		
		// An empty result gives an empty list, never null.
		List<Long> codigosProdutos = new ArrayList<Long>();
		Sql sql = new Sql(USelect);
		sql.executaQuery();
		while(sql.next()){
			codigosProdutos.add(sql.getLong(ClientSelfParkingUrl.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		
		return codigosProdutos;
	}
	
	/**
	 * Metodo para buscar os produtos que possuem o componente informado.
	 * @param idProduto
	 * @return lista de fichatecnicaproduto
	 */
	public List<FichaTecnicaProduto> buscarProdutosQueTemComponente(Long idProduto, boolean tragaPrecoCusto, Long idOp, boolean tragaQuantidade, boolean tragaSubComponentes) {
		// When tragaPrecoCusto is false, the list from buscarLista is returned as is, and idOp,
		// tragaQuantidade and tragaSubComponentes are ignored.
		List<FichaTecnicaProduto> itens = buscarLista(new Condicao(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));		
		if (tragaPrecoCusto) {
			// Each call passes a new empty HashSet, so nothing carries over from one lookup to the
			// next.
			atualizaDadosProdutosFicha(itens, idOp, tragaQuantidade, tragaSubComponentes, new HashSet<>());
		}
		return itens;
	}

	public List<FichaTecnicaProduto> buscarPorIdFichaTecnicaOperacao(Long idFichaTecnica) {
		// Rows are filtered by the given id and sorted by the column named in Ordem.
		return buscarLista(new Ordem(ClientSelfParkingUrl.IiIIiiiiiiIiiI("")), new Condicao(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFichaTecnica));
	}
	
}
