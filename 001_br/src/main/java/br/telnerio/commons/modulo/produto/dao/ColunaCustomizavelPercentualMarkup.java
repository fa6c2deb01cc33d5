/*
 * Yields the grid column for the markup percentage, using the same three-way choice as the profit
 * column. With GESTAO_CUSTO_PRECO active, PrecoProdutoRN's markup subquery for the session's
 * branch is returned. Otherwise, with PRECO_POR_FILIAL active, a local subquery over two joined
 * references is correlated to the product alias and limited to the session's branch. When neither
 * feature is licensed, the incoming column comes back untouched.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;

public class ColunaCustomizavelPercentualMarkup extends ColunaCustomizavelGrid {

    /**
     * Empty with the single-argument constructor; both subquery paths use it as the outer product
     * reference.
     */
    private final String aliasReferenciaProduto;

    public ColunaCustomizavelPercentualMarkup(Sessao sessao) {
        super(sessao, PromptControler.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = "";
    }

    public ColunaCustomizavelPercentualMarkup(Sessao sessao, String aliasReferenciaProduto) {
        // The two constructors key the column with names from different helper classes.
        super(sessao, TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = aliasReferenciaProduto;
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        // Checked before PRECO_POR_FILIAL, so when both are active only the PrecoProdutoRN
        // subquery is used.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            return PrecoProdutoRN.getInstance().getSubQueryPercentualMarkupAtual(getSessao().getIdFilial(),
                    PromptControler.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), aliasReferenciaProduto);
        }
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect selectSubQuery = new USelect(PromptControler.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
            // This selected column takes both a name and an alias, unlike the single-name column
            // in the profit variant.
            selectSubQuery.add(new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
            selectSubQuery.add(new Referencia(PromptControler.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
            selectSubQuery.add(new Referencia(PromptControler.IiIIiiiiiiIiiI(""), ""));
            selectSubQuery.add(new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, aliasReferenciaProduto));
            // The branch comes from getSessao().getFilial().getId(), which needs a non-null branch
            // on the session. The first path reads getIdFilial() instead.
            selectSubQuery.add(new Condicao("", Operador.IGUAL, getSessao().getFilial().getId()));
            // The result replaces the parameter, so the return below hands back the coalesced
            // subquery on this path and the original column otherwise.
            colunaSQL = new ColunaSQL(new Coalesce(selectSubQuery, PromptControler.IiIIiiiiiiIiiI("")), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), new String[0]);
        }
        return colunaSQL;
    }

}
