/*
 * Looks up Pais rows by name, numeric code or ISO code through buscarPor. It also builds the
 * USelect used to fill a selection list. The code and ISO lookups return null at once for null or
 * empty input, without querying.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pais;

import evlarix.microterminal.ListagemItemConta;

public class PaisCommonDAO extends AbstractDAO<Pais> {
    /**
     * Builds the select list's query from this DAO's table, an Ordem, a null third argument and
     * two ColunaSQL entries.
     */
    public USelect getSelectCombo() {
        return new USelect(
                getTabela(),
                new Ordem(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")),
                null,
                new ColunaSQL("", ""),
                new ColunaSQL(ListagemItemConta.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""))
        );
    }

    /**
     * The name goes into the query as given, with no null check and no case change.
     */
    public Pais buscarPorNome(String nome) {
        return buscarPor(new Condicao(ListagemItemConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, nome));
    }

    /**
     * The null guard is needed because intValue() on a null Integer would throw
     * NullPointerException.
     */
    public Pais buscarPorCodigoBacen(Integer codigoBacen) {
        if (codigoBacen == null) {
            return null;
        }
        return buscarPor(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoBacen.intValue()));
    }

    public Pais buscarPorIsoAlpha2(String isoAlpha2) {
        if (Util.stringNullOrEmpty(isoAlpha2)) {
            return null;
        }
        // The input is upper-cased before comparing, so "br" and "BR" build the same condition.
        return buscarPor(new Condicao(ListagemItemConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, isoAlpha2.toUpperCase()));
    }

    public Pais buscarPorIsoAlpha3(String isoAlpha3) {
        if (Util.stringNullOrEmpty(isoAlpha3)) {
            return null;
        }
        // Unlike the alpha-2 lookup, this value is compared exactly as passed, without changing
        // its case.
        return buscarPor(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, isoAlpha3));
    }
}
