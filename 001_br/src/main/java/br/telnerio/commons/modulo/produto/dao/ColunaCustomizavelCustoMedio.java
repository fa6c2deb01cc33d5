/*
 * Builds the SQL column for a product's average cost in a grid, choosing the source by the active
 * licensed features. With GESTAO_CUSTO_PRECO it uses CustoProdutoRN's current average cost
 * subquery. Otherwise, with PRECO_POR_FILIAL, it builds a branch-filtered subquery wrapped in
 * Coalesce. Otherwise it returns the caller's column untouched. The product alias stored at
 * construction links the subqueries to the outer query.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;

import evdemex.helper.ConsultaContaHelper;

public class ColunaCustomizavelCustoMedio extends ColunaCustomizavelGrid {

    /**
     * Product alias of the outer query; the single-argument constructor sets it to an empty
     * string, and the subqueries still use it as the comparison target.
     */
    private final String aliasReferenciaProduto;

    public ColunaCustomizavelCustoMedio(final Sessao sessao) {

        super(sessao, ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = "";
    }

    public ColunaCustomizavelCustoMedio(final Sessao sessao, final String aliasReferenciaProduto) {
        super(sessao, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = aliasReferenciaProduto;
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaCustomizavelSQL) {
        ColunaSQL coluna;
        // Checked ahead of PRECO_POR_FILIAL, so enabling both features yields the CustoProdutoRN
        // subquery.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {

            // Passes the session's branch id so the service can build a subquery scoped to that
            // branch for the product named by aliasReferenciaProduto.
            return CustoProdutoRN.getInstance().getSubQueryCustoMedioAtual(getSessao().getIdFilial(), ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), aliasReferenciaProduto);

        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {

                final USelect subSelect = new USelect(ConsultaContaHelper.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
            subSelect.add(new ColunaSQL(ConsultaContaHelper.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(ConsultaContaHelper.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ""));
            // Ties each subquery row to the product of the outer row through the external
            // reference comparison.
            subSelect.add(new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, this.aliasReferenciaProduto));
            // Keeps only the session branch's row, so a product priced in several branches
            // contributes one value.
            subSelect.add(new Condicao("", Operador.IGUAL, getSessao().getFilial().getId()));
            // Coalesce substitutes the fallback value when no branch row exists, so the grid
            // column is not null.
            coluna = new ColunaSQL(new Coalesce(subSelect, ConsultaContaHelper.IiIIiiiiiiIiiI("")), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
            return coluna;
        } else {
            // With neither feature active, the given column is reused without any subquery.
            coluna = colunaCustomizavelSQL;
        }
        return coluna;
    }


}
