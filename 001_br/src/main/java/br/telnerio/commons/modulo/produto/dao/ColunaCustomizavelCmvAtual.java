/*
 * Supplies the SQL for a grid column, and the SQL it returns depends on which licensed features
 * are active when the query is built. With GESTAO_CUSTO_PRECO the column is the acquisition-cost
 * subquery from CustoProdutoRN for the session's filial. Otherwise, with PRECO_POR_FILIAL, it
 * builds its own correlated subselect limited to the session's filial and wrapped in Coalesce.
 * Otherwise the incoming column is handed back unchanged. aliasReferenciaProduto is what links
 * either subquery to the product row of the outer query.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;

/**
 * Coluna customizável com o CMV atual do produto
 */
public class ColunaCustomizavelCmvAtual extends ColunaCustomizavelGrid {

    /**
     * Alias of the outer query's product reference that the subqueries correlate against. It is
     * empty when the one-argument constructor is used.
     */
    private final String aliasReferenciaProduto;

    public ColunaCustomizavelCmvAtual(Sessao sessao) {
        super(sessao, FlexUtil.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = "";
    }

    /**
     * Use this constructor when the enclosing query refers to the product under an alias of its
     * own.
     */
    public ColunaCustomizavelCmvAtual(Sessao sessao, String aliasReferenciaProduto) {
        super(sessao, ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = aliasReferenciaProduto;
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaEntrada) {
        // GESTAO_CUSTO_PRECO is tested first, so when both features are active the CustoProdutoRN
        // subquery wins and PRECO_POR_FILIAL is ignored.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            ColunaSQL coluna = CustoProdutoRN.getInstance().getSubQueryCustoAquisicaoAtual(getSessao().getIdFilial(), FlexUtil.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), aliasReferenciaProduto);

            return coluna;
        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect select = new USelect(FlexUtil.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(FlexUtil.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(FlexUtil.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(FlexUtil.IiIIiiiiiiIiiI(""), ""));
            // IGUAL_REFERENCIA_EXTERNA compares against a column of the outer query qualified by
            // aliasReferenciaProduto, which makes this subselect correlated to each outer row.
            select.add(new Condicao(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, aliasReferenciaProduto));
            // Restricts the rows to the session's current filial, so each filial reads only its
            // own value.
            select.add(new Condicao("", Operador.IGUAL, getSessao().getFilial().getId()));
            // Coalesce yields the fallback expression whenever the subselect finds no row or
            // returns null.
            Coalesce coalesce = new Coalesce(select, FlexUtil.IiIIiiiiiiIiiI(""));
            return new ColunaSQL(coalesce, ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), new String[0]);
        }
        // Neither feature is licensed, so the grid keeps the column exactly as it was given.
        return colunaEntrada;
    }
}
