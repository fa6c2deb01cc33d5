/*
 * Builds the SQL column for a product's acquisition cost in a grid, choosing the source by which
 * licensed features are active. With GESTAO_CUSTO_PRECO the column is CustoProdutoRN's current
 * acquisition cost subquery. Otherwise, with PRECO_POR_FILIAL, a subquery limited to the session's
 * branch is wrapped in a Coalesce. With neither feature, the caller's column is returned
 * unchanged.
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
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;

import evlarix.integracao.abrahao.json.OrderResult;

import evdemex.pojo.ComprovanteEntrega;

public class ColunaCustomizavelCustoAquisicao extends ColunaCustomizavelGrid {

    /**
     * Alias of the outer query's product reference that the subqueries are tied to; the
     * one-argument constructor leaves it as an empty string.
     */
    private final String aliasReferenciaProduto;

    public ColunaCustomizavelCustoAquisicao(final Sessao sessao) {

        super(sessao, OrderResult.IiIIiiiiiiIiiI(""));
         this.aliasReferenciaProduto = "";
    }

    public ColunaCustomizavelCustoAquisicao(final Sessao sessao, final String aliasReferenciaProduto) {
        super(sessao, ComprovanteEntrega.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = aliasReferenciaProduto;
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaCustomizavelSQL) {
        ColunaSQL coluna;
        // GESTAO_CUSTO_PRECO is tested first, so when both features are active the CustoProdutoRN
        // subquery is used and the per-branch subquery is never built.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {

            return CustoProdutoRN.getInstance().getSubQueryCustoAquisicaoAtual(getSessao().getIdFilial(), OrderResult.IiIIiiiiiiIiiI(""),
                ComprovanteEntrega.IiIIiiiiiiIiiI(""), aliasReferenciaProduto);

        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {

                final USelect subSelect = new USelect(OrderResult.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));

            subSelect.add(new ColunaSQL(OrderResult.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(OrderResult.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI("")));

            subSelect.add(new Referencia(OrderResult.IiIIiiiiiiIiiI(""), ""));
            // Correlates the subquery with the outer row through aliasReferenciaProduto; the next
            // condition then narrows it to the id of the session's branch.
            subSelect.add(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, this.aliasReferenciaProduto));
            subSelect.add(new Condicao("", Operador.IGUAL, getSessao().getFilial().getId()));
            // Coalesce supplies a fallback when the subquery finds no row for this product and
            // branch, so the grid cell is not null.
            coluna = new ColunaSQL(new Coalesce(subSelect, OrderResult.IiIIiiiiiiIiiI("")), ComprovanteEntrega.IiIIiiiiiiIiiI(""));
            return coluna;
        } else {
            // With neither feature active, the column the caller passed in is kept as is.
            coluna = colunaCustomizavelSQL;
        }
        return coluna;
    }

}
