/*
 * Supplies the current-cost column for a grid, and the SQL depends on licensed features. With
 * GESTAO_CUSTO_PRECO it delegates to CustoProdutoRN.getSubQueryCustoAtual for the session's
 * filial. Otherwise, with PRECO_POR_FILIAL, it builds a correlated subselect for the session's
 * filial and wraps it in Coalesce. Otherwise the column passed in is returned untouched. Both
 * subqueries are tied to the outer product row through aliasReferenciaProduto.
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
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

/**
 * Coluna customizável com o custo atual do produto
 *
 */
public class ColunaCustomizavelCusto extends ColunaCustomizavelGrid {

    /**
     * Outer-query alias the cost subqueries correlate to; it stays empty for the single-argument
     * constructor.
     */
    private final String aliasReferenciaProduto;

    public ColunaCustomizavelCusto(Sessao sessao) {
        super(sessao, VeiculoCiot.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = "";
    }

    /**
     * Lets callers choose both the grid column name and the product alias, for queries that join
     * the product under another name.
     */
    public ColunaCustomizavelCusto(Sessao sessao, String nomeColuna, String aliasReferenciaProduto) {
        super(sessao, nomeColuna);
        this.aliasReferenciaProduto = aliasReferenciaProduto;
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaEntrada) {
        // Checked before PRECO_POR_FILIAL, so when both are active the centralized cost subquery
        // takes precedence.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            // Passes the session's filial id, so the cost returned belongs to the logged-in
            // filial.
            ColunaSQL coluna = CustoProdutoRN.getInstance().getSubQueryCustoAtual(getSessao().getIdFilial(), ConversorRecebimento.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""), aliasReferenciaProduto);

            return coluna;
        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect select = new USelect(ConversorRecebimento.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(ConversorRecebimento.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ConversorRecebimento.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ConversorRecebimento.IiIIiiiiiiIiiI(""), ""));
            // Correlation with the outer product row; with the default empty alias the reference
            // is left unqualified.
            select.add(new Condicao(VeiculoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, aliasReferenciaProduto));
            // Keeps only the row for the session's filial, whose id comes from
            // getFilial().getId().
            select.add(new Condicao("", Operador.IGUAL, getSessao().getFilial().getId()));
            // When the filial has no cost row, Coalesce substitutes its second argument, so the
            // cell is not null just because the row is missing.
            Coalesce coalesce = new Coalesce(select, ConversorRecebimento.IiIIiiiiiiIiiI(""));
            return new ColunaSQL(coalesce, VeiculoCiot.IiIIiiiiiiIiiI(""), new String[0]);
        }
        // Without either feature, the grid keeps its original column definition.
        return colunaEntrada;
    }

}
