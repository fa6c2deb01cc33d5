/*
 * Produces the price column for a kit product as a Coalesce with zero. The query shape depends on
 * PrecoProdutoRN.isBuscarPrecoFormacaoPrecoProduto. When it is true, an inner subquery restricted
 * to the session's branch is nested inside an outer query linked to the product through
 * aliasReferenciaProduto. When it is false, a single subquery linked the same way is used. Either
 * way the result carries the alias given to the constructor.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;

import java.math.BigDecimal;

public class ColunaCustomizavelPrecoKit extends ColunaCustomizavelGrid {

    /**
     * Outer-query alias of the product row; both branches of geraColunaCustomizavel join to it
     * through IGUAL_REFERENCIA_EXTERNA.
     */
    private final String aliasReferenciaProduto;

    public ColunaCustomizavelPrecoKit(Sessao sessao, String aliasColuna, String aliasReferenciaProduto) {
        super(sessao, aliasColuna);
        this.aliasReferenciaProduto = aliasReferenciaProduto;
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {
        ColunaSQL colunaRetorno;
        // The incoming column is never used; both paths build a new column from scratch.
        if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()) {
            USelect select = new USelect(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), ""));
            // This inner condition links to an alias introduced by the outer select below, not to
            // aliasReferenciaProduto, so the inner query only makes sense nested inside
            // selectExterno.
            select.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL_REFERENCIA_EXTERNA,
                    ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            // Limits the inner lookup to the session's current branch.
            select.add(new Condicao("", Operador.IGUAL, this.getSessao().getFilial().getId()));

            USelect selectExterno = new USelect(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
            selectExterno.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
            selectExterno.add(new Referencia("", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            // Each row of the outer select takes the branch-specific value when the inner query
            // finds one, otherwise the Coalesce fallback.
            selectExterno.add(new ColunaSQL(new Coalesce(select,
                    ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")),
                    ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    new String[0]));
            // Only here is the nested query tied to the grid's product row.
            selectExterno.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL_REFERENCIA_EXTERNA,
                    this.aliasReferenciaProduto));

            // Wrapping in Coalesce with BigDecimal.ZERO makes a kit with nothing to aggregate show
            // 0 instead of null.
            colunaRetorno = new ColunaSQL(new Coalesce(selectExterno, BigDecimal.ZERO),
                    this.getAliasNome(), new String[0]);
        } else {
            // Without price formation the lookup has no branch filter, so a single level of
            // subquery is enough.
            USelect select = new USelect(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
            select.add(new Referencia("", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL_REFERENCIA_EXTERNA,
                    this.aliasReferenciaProduto));
            // Same zero fallback as the other path, so the grid gets a numeric value either way.
            colunaRetorno = new ColunaSQL(new Coalesce(select, BigDecimal.ZERO),
                    this.getAliasNome(), new String[0]);
        }

        return colunaRetorno;
    }
}
