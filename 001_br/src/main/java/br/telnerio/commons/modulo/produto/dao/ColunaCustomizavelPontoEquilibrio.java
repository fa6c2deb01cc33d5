/*
 * Replaces a grid column with a branch-specific value when the PRECO_POR_FILIAL feature is active.
 * geraColunaCustomizavel builds a subquery restricted to the session's current branch and linked
 * to the outer row through aliasReferenciaProduto. It wraps that subquery in a Coalesce. When the
 * feature is off, the column passed in is returned unchanged.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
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

public class ColunaCustomizavelPontoEquilibrio extends ColunaCustomizavelGrid {
    
    /**
     * Alias of the outer query's product reference, which the subquery's IGUAL_REFERENCIA_EXTERNA
     * condition compares against; the one-argument constructor leaves it empty.
     */
    private final String aliasReferenciaProduto;

    public ColunaCustomizavelPontoEquilibrio(Sessao sessao) {
        
        super(sessao, TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
        this.aliasReferenciaProduto = "";
    }

    public ColunaCustomizavelPontoEquilibrio(Sessao sessao, String aliasColuna, String aliasReferenciaProduto) {
        
        super(sessao, aliasColuna);
        this.aliasReferenciaProduto = aliasReferenciaProduto;
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {
        // The license check runs on every call, so toggling the feature changes the generated SQL
        // without recreating this object.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect select = new USelect(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), ""));
            select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, this.aliasReferenciaProduto));
            // Restricts the subquery to the session's current branch id, read at generation time.
            select.add(new Condicao("", Operador.IGUAL, this.getSessao().getFilial().getId()));

            // The Coalesce's second argument is the fallback used when the subquery yields no
            // value for the row.
            coluna = new ColunaSQL(new Coalesce(select, GnreGuiaProcessado.IiIIiiiiiiIiiI("")), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
                    new String[0]);
                    
        }

        return coluna;
    }
    
}
