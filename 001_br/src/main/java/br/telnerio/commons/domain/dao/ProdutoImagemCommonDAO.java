/*
 * Finds and deletes ProdutoImagem rows by product, image type, variation or control id, mostly by
 * passing Condicao objects to AbstractDAO's buscarLista, buscarPor and excluir. Three methods
 * instead build a USelect and read the Sql cursor themselves: one maps each product to an image
 * path, one lists e-commerce image paths for a product, and one counts rows to test whether an
 * image of a type exists. getObjeto adds the variation's description from GradeValorCommonRN after
 * each row loads. Every type filter compares tipo.getId().intValue(), so tipo must not be null.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.Visualizador;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.regranegocio.GradeValorCommonRN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.microterminal.ConexaoTerminal;

public class ProdutoImagemCommonDAO extends AbstractDAO<ProdutoImagem> {	
	public List<ProdutoImagem> buscarListaPorIdProduto(Long idProduto) {
		return buscarLista(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}
	
	public void excluirPorProduto(Sessao sessao, Long idProduto) {
		excluir(sessao, new Condicao(Visualizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}
	
	public void excluirPorProdutoTipo(Sessao sessao, Long idProduto, TipoProdutoImagem tipo) {
		// Deletes only rows matching both the product and the type's int id, unlike
		// excluirPorProduto, which ignores the type.
		excluir(sessao, new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), new Condicao(Visualizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
	}
	
	public ProdutoImagem buscar(Long idProduto, TipoProdutoImagem tipo) {
		// Returns a single object through buscarPor rather than a list.
		return buscarPor(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), new Condicao(Visualizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
	}
	
	public List<ProdutoImagem> buscarImagensPorIdsProdutos(List<Long> idsProdutos, TipoProdutoImagem tipo) {
		// A null idsProdutos throws at toArray; unlike the path lookup below, this method has no
		// empty-list guard.
		Condicao condicaoIdProduto = new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[] {}));
		Condicao condicaoTipo = new Condicao(Visualizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue());
		return buscarLista(condicaoIdProduto, condicaoTipo);
	}
	
	public Map<Long, String> buscarCaminhosImagemPorIdsProdutos(List<Long> idsProdutos, TipoProdutoImagem tipo) {
		Map<Long, String> caminhosImagens = new HashMap<>();
		
		// A null or empty list returns the empty map at once, so no query with an empty CONTIDO_EM
		// array is run.
		if (Util.listNullOrEmpty(idsProdutos))
			return caminhosImagens;
		
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(Visualizador.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(Visualizador.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[] {})));
		usql.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
		
		// try-with-resources closes the Sql even when the query or a read throws.
		try(Sql sql = new Sql(usql)) {
			sql.executaQuery();
			while(sql.next()) {
				// Null or empty paths are skipped, so a later row can still fill that product;
				// rows (7, ""), (7, "a.jpg"), (7, "b.jpg") give 7 → "a.jpg", depending on the
				// order the rows come back.
				String caminhoImagem = sql.getString(Visualizador.IiIIiiiiiiIiiI(""));
				// Keeps only the first image path found for each product
				if (!Util.stringNullOrEmpty(caminhoImagem))
					caminhosImagens.putIfAbsent(sql.getLong(ConexaoTerminal.IiIIiiiiiiIiiI("")), caminhoImagem);
			}
		}
		return caminhosImagens;		
	}
	
	public List<ProdutoImagem> buscarImagensPorTipoProduto(TipoProdutoImagem tipo) {
		// Filters on the type alone, so images of every product are returned.
		return buscarLista(new Condicao(Visualizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
	}
	
	public List<ProdutoImagem> buscarImagensEcommerce(Long idProduto, TipoProdutoImagem tipo) {
		return buscarLista(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), new Condicao(Visualizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
	}

	public List<ProdutoImagem> buscarImagensEcommerceProdutoCodigoVariacao(Long idProduto, int codigoVariacao) {
		// The variation code is compared as a plain int.
		return buscarLista(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), new Condicao(Visualizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoVariacao));
	}
	
	public List<ProdutoImagem> buscarImagensSyncShop(Long lastId) {
		// Restricted to the ECOMMERCE type and to a column greater than lastId, so passing the
		// largest value already seen returns only rows past it.
		return buscarLista(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProdutoImagem.ECOMMERCE.getId().intValue()), new Condicao(Visualizador.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, lastId));
	}
	
	public List<String> buscarImagensShop(Long idProduto) {
		List<String> listaImagens = new ArrayList<>();
		// The chain adds, in order, a column, a reference, a condition on idProduto, a second
		// reference and the ECOMMERCE type condition; each add returns the same USelect.
		USelect usql = new USelect(getTabela())
				.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")))
				.add(new Referencia(Visualizador.IiIIiiiiiiIiiI("")))
				.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto))
				.add(new Referencia(Visualizador.IiIIiiiiiiIiiI("")))
				.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProdutoImagem.ECOMMERCE.getId().intValue()));
		
		Sql sql = new Sql(usql);
		sql.executaQuery();
		while(sql.next()) {
			// Every row's string is added in row order, including null values.
			listaImagens.add(sql.getString(Visualizador.IiIIiiiiiiIiiI("")));
		}

		// close runs only after the loop has finished without an exception.
		sql.close();
		
		return listaImagens;
	}
	
	@Override
	protected ProdutoImagem getObjeto(Sql sql) {
		// A null from the base class is returned unchanged.
		ProdutoImagem objeto = super.getObjeto(sql);
		if (objeto != null) {
			// A variation that is null or zero skips the lookup; without a matching GradeValor the
			// description stays unset.
			if (!Util.longNullOuZero(objeto.getVariacao())) {
				GradeValor valor = GradeValorCommonRN.getInstance().buscarPorId(objeto.getVariacao());
				if (valor != null) {
					objeto.setDescricaoVariacao(valor.getValor());
				}
			}
		}
		
		return objeto;
	}
	
	public boolean isTipoProdutoImagem(Long idProduto, TipoProdutoImagem tipo) {
		USelect usql = new USelect(getTabela());
		// A COUNT column, so the query yields a count rather than image rows.
		usql.add(new ColunaSQL(Funcao.COUNT, "", ConexaoTerminal.IiIIiiiiiiIiiI(""), new Object[] {}));
		usql.add(new Referencia(Visualizador.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(Visualizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		usql.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
		
		Sql sql = new Sql(usql);
		sql.executaQuery();
		// Stays 0 when no row comes back; with several rows, the last row's count wins.
		int existe = 0;
		while (sql.next()) {
			existe = sql.getInt(Visualizador.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		// True for any count of one or more, for example 3 → true and 0 → false.
		return (existe > 0);
	}
	
	public List<ProdutoImagem> buscaListaIdProdutoIdControleEcommerce(Long idProduto, String idControle) {
		// idControle is compared as a String equality together with the product id.
		return buscarLista(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), new Condicao(Visualizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, idControle));

	}
}
