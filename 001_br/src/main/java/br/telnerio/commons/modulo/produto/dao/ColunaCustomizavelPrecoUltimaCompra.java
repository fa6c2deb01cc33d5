/*
 * Supplies a branch-specific value for the grid column only when GESTAO_CUSTO_PRECO is inactive
 * and PRECO_POR_FILIAL is active. It does this with a subquery restricted to the session's branch,
 * wrapped in a Coalesce with a fallback. In every other license combination the incoming column is
 * returned untouched.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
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

public class ColunaCustomizavelPrecoUltimaCompra extends ColunaCustomizavelGrid {

    public ColunaCustomizavelPrecoUltimaCompra(Sessao sessao) {
        super(sessao, TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {
        // Both conditions must hold: for example, with both features active the first test fails
        // and the original column is kept.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect select = new USelect(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
                    TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
                    TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
                    TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ""));
            // Unlike the other custom columns, the external reference here is an empty string
            // rather than a constructor-supplied product alias.
            select.add(new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), 
                    Operador.IGUAL_REFERENCIA_EXTERNA, ""));
            // The branch id comes from the session at the moment the column is generated.
            select.add(new Condicao("", Operador.IGUAL,
                    this.getSessao().getFilial().getId()));

            // The Coalesce's second argument is the fallback when the subquery returns no row for
            // the product.
            coluna = new ColunaSQL(new Coalesce(select, DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")),
                    TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
                    new String[0]);
        }
        // Returns either the rebuilt column or, when the license test failed, the argument exactly
        // as received.
        return coluna;
    }
}
