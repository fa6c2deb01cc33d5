/*
 * Reads and deletes ProdutoEan rows. Most lookups hand Condicao sequences to the inherited
 * buscarPor or buscarLista. Several of them add a bracketed "equals NAO or is null" clause that
 * keeps rows whose flag is unset. The existence check runs its own USelect to find a matching id
 * and then loads the full entity by that id, so it costs two queries.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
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
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

import java.util.List;

import unico.importacao.BancoDadosClassPatch;

public class ProdutoEanCommonDAO extends AbstractDAO<ProdutoEan> {

    public ProdutoEan buscarPorEanProduto(Long idProduto, String ean) {
        return this.buscarPor(new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, ean),
                new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    /**
     * The EAN equality is joined by E to a parenthesised OU group, so the query reads ean = ? AND
     * (flag = NAO OR column IS NULL); without the separators the OU would bind across the whole
     * expression.
     */
    public ProdutoEan buscarPorEan(String ean) {
        return this.buscarPor(new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, ean),
                new Condicao(OperadorLogico.E),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()),
                new Condicao(OperadorLogico.OU),
                new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(Separador.FECHA_PARENTESIS));
    }

    /**
     * Matches one product and one exact variation number; the int is passed as is, with no
     * conversion.
     */
    public ProdutoEan buscarPorVariacao(Long idProduto, int variacao) {
		return this.buscarPor(new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
            new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, variacao));
    }

	/**
	 * Results are ordered by the Ordem given first, then filtered by product id, a column greater
	 * than 0 (2 & 5 evaluates to 0), and the same NAO-or-null group as buscarPorEan.
	 */
	public List<ProdutoEan> buscarListaPossuiVariacao(Long idProduto) {
		return this.buscarLista(new Ordem(""),
				new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
            new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 2 & 5),
				new Condicao(OperadorLogico.E),
            new Condicao(Separador.ABRE_PARENTESIS),
				new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()),
				new Condicao(OperadorLogico.OU),
				new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
            new Condicao(Separador.FECHA_PARENTESIS));
    }

    /**
     * Also ordered, and filtered on product id and a column greater than 0 (3 ^ 3 evaluates to 0).
     * Here the NAO test has no IS NULL alternative, so rows with a null flag are left out.
     */
    public List<ProdutoEan> buscaListaProdutoEanSincronizarEcommerce(Long idProduto) {
		return this.buscarLista(new Ordem(""), new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idProduto),
				new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 3 ^ 3),
				new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
    }
    
    public void excluirPorProduto(Sessao sessao, Long idProduto) {
        this.excluirLista(sessao, new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }
    
    /**
     * Returns true exactly when getProdutoEanExistente finds a row, so the same two queries run.
     */
    public boolean isExisteEan(Long idProduto, String ean) {
        ProdutoEan produtoEan = null;
        produtoEan = getProdutoEanExistente(idProduto, ean);
        if (produtoEan != null) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns null when no row matches.
     */
    public ProdutoEan getProdutoEanExistente(Long idProduto, String ean) {
        ProdutoEan retorno = null;
        USelect select = new USelect(this.getTabela());

        select.add(new ColunaSQL(""));
        // The select carries a column computed with Funcao.STR2INTEAN besides the plain column,
        // and a join through the Referencia added next.
        select.add(new ColunaSQL(Funcao.STR2INTEAN, ContatoClienteREST.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(ContatoClienteREST.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, ean));
        select.add(new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Only the first row is read, even if several match.
        if (sql.next()) {
            // The id read from the row is loaded again through buscarPorId, so the result is a
            // full entity rather than the partial columns selected here.
            retorno = this.buscarPorId(sql.getLong(""));
        }
        sql.close();

        return retorno;
    }

}
