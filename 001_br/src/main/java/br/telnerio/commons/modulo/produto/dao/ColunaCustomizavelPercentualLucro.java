/*
 * Yields the grid column for the profit percentage, with its source chosen by the licensed
 * features. With GESTAO_CUSTO_PRECO active, PrecoProdutoRN builds the subquery for the session's
 * branch. Otherwise, with PRECO_POR_FILIAL active, a subquery over two joined references is
 * filtered by the session's branch. With neither active, the column passed in is returned
 * unchanged. The stored alias is the outer product reference both subqueries compare against.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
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
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class ColunaCustomizavelPercentualLucro extends ColunaCustomizavelGrid {

    /**
     * Stays empty when the one-argument constructor is used; both subquery paths pass it through
     * as the outer reference.
     */
    private final String aliasReferenciaProduto;

    public ColunaCustomizavelPercentualLucro(Sessao sessao) {
        // This form keys the column with a name from a different helper than the two-argument form
        // uses.
        super(sessao, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = "";
    }

    public ColunaCustomizavelPercentualLucro(Sessao sessao, String aliasReferenciaProduto) {
        super(sessao, ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = aliasReferenciaProduto;
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        // Tested first, so this path wins when both features are active, and the PRECO_POR_FILIAL
        // check below is never reached.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            return PrecoProdutoRN.getInstance().getSubQueryPercentualLucroMargemAtual(getSessao().getIdFilial(),
                    ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), aliasReferenciaProduto);
        }
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect selectSubQuery = new USelect(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
            selectSubQuery.add(new ColunaSQL(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
            selectSubQuery.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
            selectSubQuery.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), ""));
            selectSubQuery.add(new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, aliasReferenciaProduto));
            // getSessao().getFilial() is dereferenced here, so the session must have a branch set
            // whenever this path runs.
            selectSubQuery.add(new Condicao("", Operador.IGUAL, getSessao().getFilial().getId()));
            // COALESCE supplies the default value when the branch has no matching row, so the
            // column is not NULL for such products.
            colunaSQL = new ColunaSQL(new Coalesce(selectSubQuery, ExtratoCfeFactory.IiIIiiiiiiIiiI("")), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), new String[0]);
        }
        return colunaSQL;
    }

}
