/*
 * Replaces the incoming column with a virtual, filterable column from a subselect over two
 * references. The subselect is tied to the outer row by one correlated equality and narrowed to
 * the session filial's company. It sets no row limit and depends on those two conditions leaving a
 * single match.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

public class ColunaCustomizavelCodigoReduzidoContaContabilPlanoContas extends ColunaCustomizavelGrid {

    public ColunaCustomizavelCodigoReduzidoContaContabilPlanoContas(Sessao sessao) {
        super(sessao, RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaEntrada) {

        USelect select = new USelect(CatalogItem.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));

        // Projects a single column, so the subselect can be used as a scalar value in the grid
        // query.
        select.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), CatalogItem.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI("")));
        // The equality against an outer-query column is what makes the value differ from one grid
        // row to the next.
        select.add(new Condicao(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        // Uses getIdEmpresa of the current filial, so records of other companies in the same
        // database are never matched.
        select.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.getSessao().getFilial().getIdEmpresa()));

        ColunaSQL coluna = new ColunaSQL(select);
        // Marked virtual and filterable in the same way as the other customizable columns in this
        // package.
        coluna.setVirtual(true);
        coluna.setPermitiFiltrarColunaCustomizavel(true);
        return coluna;
    }
}
