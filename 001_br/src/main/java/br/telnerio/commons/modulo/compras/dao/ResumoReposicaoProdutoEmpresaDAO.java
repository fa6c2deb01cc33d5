/*
 * Builds a USelect over the DAO's table with a fixed column list, a branch filter that is always
 * applied, and filters that are added only for non-null arguments. It runs the query, turns each
 * result map into a ResumoReposicaoProdutoEmpresa, and then fixes up each object in place. A zero
 * or missing last purchase price is replaced by the current purchase cost, and a non-zero
 * variation code gets its variation description looked up.
 */
package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProdutoEmpresa;
import br.telnerio.commons.domain.regranegocio.ResumoReposicaoProdutoEmpresaCommonDAO;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class ResumoReposicaoProdutoEmpresaDAO extends ResumoReposicaoProdutoEmpresaCommonDAO{

	    /**
	     * idFilial is always applied as an equality filter. The other filter arguments are applied
	     * only when non-null, so passing nulls for all of them returns every row of the branch.
	     * sessao is used only for the cost fallback, which uses the session's branch rather than
	     * idFilial.
	     */
	    public List<ResumoReposicaoProdutoEmpresa> buscaDados(Sessao sessao, Long idFilial, LocalDate dataCalculoDe,LocalDate dataCalculoAte,
	    						Long idProduto,Long idFornecedor,Long idMarca,Long idCategoria) {
	    	// Changing this column list changes the maps that
	    	// transformarListaMapResultParaListObjeto receives, and so which fields it can fill on
	    	// each object.
	    	USelect select = new USelect(getTabela());
	    	select.add(new ColunaSQL(""));
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(FileUtilDesktop.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL("",TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(FileUtilDesktop.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL("",TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(FileUtilDesktop.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(FileUtilDesktop.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	
	    	select.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
	    	
	    	// This reference and the branch condition are added unconditionally, before any
	    	// optional filter.
	    	select.add(new Referencia(FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    	select.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),Operador.IGUAL, idFilial));
	    	// Both date bounds use inclusive operators, so setting both to the same day keeps only
	    	// that day's rows. Either bound may be omitted for an open range.
	    	if(dataCalculoDe!=null) {
	    		select.add(new Referencia(FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    		select.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),Operador.MAIOR_IGUAL_QUE, dataCalculoDe));
	    	}
	    	if(dataCalculoAte!=null) {
	    		select.add(new Referencia(FileUtilDesktop.IiIIiiiiiiIiiI("")));
		    	select.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),Operador.MENOR_IGUAL_QUE, dataCalculoAte));
	    	}
	    	// Each optional filter adds its Referencia and its Condicao inside the same if, so a
	    	// skipped filter leaves no extra reference in the query.
	    	if(idProduto!=null) {
	    		select.add(new Referencia(FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    		select.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),Operador.IGUAL, idProduto));
	    	}
	    	if(idFornecedor!=null) {
	    		select.add(new Referencia(FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    		select.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),Operador.IGUAL, idFornecedor));
	    	}
	    	if(idMarca!=null) {
	    		// The brand filter, like the category filter below, uses the three-part Referencia
	    		// form rather than the single-part form of the other filters.
	    		select.add(new Referencia(FileUtilDesktop.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    		select.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),Operador.IGUAL, idMarca));
	    	}
	    	if(idCategoria!=null) {
	    		select.add(new Referencia(FileUtilDesktop.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),FileUtilDesktop.IiIIiiiiiiIiiI("")));
	    		select.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),Operador.IGUAL, idCategoria));
	    	}
	    	// The select is first run into a list of maps, and each map is then turned into an
	    	// object. The loop below changes those objects in place.
	    	List<ResumoReposicaoProdutoEmpresa> produtos = this.transformarListaMapResultParaListObjeto(this.transformarSqlParaListaMap(select));
	    	produtos.forEach(p -> {
	    		// For example, a last purchase price of 12.50 is copied to precoCompra unchanged.
	    		// When Util.bigDecimalNullOrZero reports it, both fields are set from the
	    		// CustoFactory purchase price for the product and the session branch.
	    		if(Util.bigDecimalNullOrZero(p.getUltimoPrecoCompra())) {
	    			// This makes one CustoFactory lookup for each row that needs the fallback.
	    			BigDecimal preco = CustoFactory.getCusto(p.getIdProduto(), sessao.getFilial()).getPrecoCompra();
	    			p.setPrecoCompra(preco);
	    			p.setUltimoPrecoCompra(preco);
	    		}else {
	    			p.setPrecoCompra(p.getUltimoPrecoCompra());
	    		}
	    		
	    		// getVariacao must not be null, because it is unboxed. Code 0 skips the lookup,
	    		// while code 3, for example, looks up variation 3 of that product.
	    		if(p.getVariacao().intValue()!=0) {
	    			// When no variation is found, descricaoVariacao keeps whatever the mapping
	    			// gave it.
	    			Variacao variacao = VariacaoRN.getInstance().buscarVariacaoPorIdProdutoCodigo(p.getIdProduto(), p.getVariacao().intValue());
	    			if(variacao!=null)
	    				p.setDescricaoVariacao(variacao.getDescricao());
	    		}
	    	});
	    	// The same list built by the mapping is returned, now carrying the prices and
	    	// descriptions set above.
	    	return produtos;
	    }

	
}
