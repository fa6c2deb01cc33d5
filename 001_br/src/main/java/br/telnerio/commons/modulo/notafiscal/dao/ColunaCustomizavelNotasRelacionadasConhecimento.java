/*
 * Defines a grid column whose value comes from a correlated subquery, not from a stored column.
 * geraColunaCustomizavel builds a USelect that joins through two references and combines values
 * with ARRAY_TO_STRING. An external-reference condition links the subquery to the outer row, and
 * the result is wrapped as a virtual column that can be filtered.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

public class ColunaCustomizavelNotasRelacionadasConhecimento extends ColunaCustomizavelGrid {

    public ColunaCustomizavelNotasRelacionadasConhecimento(Sessao sessao) {
        super(sessao, AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    protected ColunaSQL geraColunaCustomizavel( ColunaSQL colunaSQL ){
        USelect usql = new USelect(Cabecalho.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
        usql.add(new Referencia("",Cabecalho.IiIIiiiiiiIiiI(""), new String[]{ AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("") } ) );
        usql.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""),
        		AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), new String[]{ Cabecalho.IiIIiiiiiiIiiI("") } ) );
        // ARRAY_TO_STRING combines the values of the matched rows into one text, so each outer row
        // gets a single value even when several rows relate to it.
        usql.add(new ColunaSQL(Funcao.ARRAY_TO_STRING, AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""),
                AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")) );
        usql.add(new Referencia( AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")) );
        // The outer-reference operator compares against the enclosing query's row, which is what
        // makes the subquery correlated per row.
        usql.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,"") );
        
        // The whole subquery becomes the expression of the returned column.
        ColunaSQL coluna = new ColunaSQL(usql);
        // !false evaluates to true, so the column is always marked virtual.
        coluna.setVirtual(!false);
        coluna.setPermitiFiltrarColunaCustomizavel(true);
        return coluna;
    }
}
