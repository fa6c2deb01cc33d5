/*
 * Builds the SQL cost column for kit products in a grid, with three sources picked by the active
 * licensed features. The first is CustoProdutoRN's current cost subquery. The second is a
 * per-branch subquery. The third is the same subquery without the branch filter. Unlike the other
 * cost columns, every branch builds its own column and the argument passed in is never used. Both
 * subquery branches fall back to zero through Coalesce.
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
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutoImagemEcommerceTrayCommerce;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;

import java.math.BigDecimal;

public class ColunaCustomizavelCustoKit extends ColunaCustomizavelGrid {

    /**
     * Outer query alias that each subquery is compared against, so the cost is fetched for the
     * product on the current row.
     */
    private final String aliasReferenciaProduto;

    /**
     * The alias goes to the superclass, and every branch below names its resulting column with
     * getAliasNome(), so the grid sees the same column name whichever source is chosen.
     */
    public ColunaCustomizavelCustoKit(final Sessao sessao, final String alias, final String aliasReferenciaProduto) {
        super(sessao, alias);
        this.aliasReferenciaProduto = aliasReferenciaProduto;
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaCustomizavelSQL) {

        ColunaSQL coluna;

        // This check comes before PRECO_POR_FILIAL, so when both features are on, the per-branch
        // table is not queried.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {

            // Delegates to getSubQueryCustoAtual with the session's branch id, the column name
            // from getAliasNome() and the product alias. The assignment to coluna has no effect
            // beyond the return.
            return coluna = CustoProdutoRN.getInstance().getSubQueryCustoAtual(this.getSessao().getIdFilial(), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                this.getAliasNome(), aliasReferenciaProduto);

        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {

            final USelect subSelect = new USelect(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            subSelect.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), ""));
            subSelect.add(new Condicao(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, this.aliasReferenciaProduto));
            // Restricts the subquery to rows of the session's branch, so a kit with cost rows in
            // several branches shows only the current one.
            subSelect.add(new Condicao("", Operador.IGUAL, getSessao().getFilial().getId()));
            // If the branch has no cost row for the product, the subquery yields null and Coalesce
            // turns it into BigDecimal.ZERO. For example, a kit not yet costed at this branch
            // shows 0 instead of an empty cell.
            coluna = new ColunaSQL(new Coalesce(subSelect, BigDecimal.ZERO), this.getAliasNome());

            return coluna;

        } else {
            // Fallback when neither feature is active: the same shape as the per-branch subquery,
            // but with no branch condition. The cost is matched only by the product reference.
            USelect subSelect = new USelect(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            subSelect.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia("", LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, this.aliasReferenciaProduto));
            // This branch also defaults to zero, so the column never comes back null.
            coluna = new ColunaSQL(new Coalesce(subSelect, BigDecimal.ZERO), this.getAliasNome());
            return coluna;
        }
    }

}
