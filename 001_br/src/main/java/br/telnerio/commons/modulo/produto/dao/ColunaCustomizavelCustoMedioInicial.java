/*
 * Builds the grid column for a product's initial average cost. It comes from CustoProdutoRN only
 * when GESTAO_CUSTO_PRECO is active. In every other case the column passed in is returned
 * unchanged. No per-branch fallback exists, unlike the other cost columns.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class ColunaCustomizavelCustoMedioInicial extends ColunaCustomizavelGrid {

    /**
     * Outer query product alias forwarded to CustoProdutoRN; empty when the one-argument
     * constructor is used.
     */
    private final String aliasReferenciaProduto;

    public ColunaCustomizavelCustoMedioInicial(final Sessao sessao) {
        super(sessao, ImportadorTabela.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = "";
    }

    public ColunaCustomizavelCustoMedioInicial(final Sessao sessao, final String aliasReferenciaProduto) {
        super(sessao, DeliveryAddress.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = aliasReferenciaProduto;
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaCustomizavelSQL) {
        // Starts from the caller's column, so that column is the result whenever the feature is
        // off.
        ColunaSQL coluna = colunaCustomizavelSQL;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            // Replaces the default with a subquery scoped to the session's branch id and linked to
            // the product through aliasReferenciaProduto.
            coluna = CustoProdutoRN.getInstance().getSubQueryCustoMedioInicial(getSessao().getIdFilial(), ImportadorTabela.IiIIiiiiiiIiiI(""),
                DeliveryAddress.IiIIiiiiiiIiiI(""), aliasReferenciaProduto);
        }
        return coluna;
    }

}
