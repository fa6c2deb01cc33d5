/*
 * Queries and deletes ProdutoEcommerceAnuncio rows through the inherited AbstractDAO helpers. Each
 * method builds one or two equality Condicao filters, and their column names come from static
 * IiIIiiiiiiIiiI lookups. buscarFamiliasEmOutrosProdutos instead runs a native SQL statement with
 * three positional parameters and folds the rows it returns into a map. No state is kept between
 * calls.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import lombok.SneakyThrows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdutoEcommerceAnuncioDAO extends AbstractDAO<ProdutoEcommerceAnuncio> {

	public List<ProdutoEcommerceAnuncio> buscaListaPorIdProdutoEcommerce( Long idProdutoEcommerce ) {
		return buscarLista(new Condicao( TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoEcommerce ));
	}

	public List<ProdutoEcommerceAnuncio> buscaListaPorCodigoAnuncio( String codigoAnuncio ) {
		return buscarLista(new Condicao( ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoAnuncio ));
	}

	/**
	 * Despite the "Lista" in its name, this returns a single entity via buscarPor, matched on both
	 * the code and the configuration id.
	 */
	public ProdutoEcommerceAnuncio buscaListaPorCodigoAnuncioConfiguracaoEcommerce( String codigoAnuncio, Long idConfiguracaoEcommerce ) {
		return buscarPor(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoAnuncio)
				, new Condicao(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce));
	}

	/**
	 * This condition is the same one that buscaListaPorIdProduto builds, so both methods return
	 * the same list.
	 */
	public List<ProdutoEcommerceAnuncio> buscarListaPorIdProduto(Long idProduto){
		return buscarLista(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}

	public List<ProdutoEcommerceAnuncio> buscaListaPorIdProdutoIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce, Long idProduto) {
		return buscarLista( new Condicao(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce )
				, new Condicao( TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto ));
	}

	/**
	 * Runs the inherited excluir with one equality condition inside the Sessao the caller passes,
	 * unlike the queries, which take no session.
	 */
	public void excluirPorIdProdutoEcommerce(Sessao sessao, Long idProdutoEcommerce) {
		excluir(sessao, new Condicao(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoEcommerce));
	}

	public List<ProdutoEcommerceAnuncio> buscaListaPorIdProduto(Long idProduto) {
		return buscarLista(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}

	@SneakyThrows
	public Map<String, Long> buscarFamiliasEmOutrosProdutos(Long idConfiguracaoEcommerce, Long idProduto, String codigoProduto) {
		Map<String, Long> famliasOutrosProdutos = new HashMap<>();

		// Try-with-resources closes the native statement even when binding, executing or reading
		// fails.
		try (SqlNativo sqlNativo = new SqlNativo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""))) {
			// Parameters are bound by position 1 to 3, so this order must match the placeholders
			// in the SQL text.
			sqlNativo.setLong(1, idConfiguracaoEcommerce);
			sqlNativo.setLong(2, idProduto);
			sqlNativo.setString(3, codigoProduto);
			sqlNativo.executaQuery();

			// Mantém o primeiro id encontrado para cada chave
			while(sqlNativo.next()) {
				// If rows arrive as (A,5), (A,9), (B,7), the map ends as A→5 and B→7, because
				// later duplicates are ignored.
				famliasOutrosProdutos.putIfAbsent(sqlNativo.getString(1), sqlNativo.getLong(2));
			}
		}
		
		// Returns an empty map when the query yields no rows.
		return famliasOutrosProdutos;
	}
}
