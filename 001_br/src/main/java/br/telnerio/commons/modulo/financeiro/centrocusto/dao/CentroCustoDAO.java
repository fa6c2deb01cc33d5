/*
 * Queries cost centers scoped to one company. One method runs a hand-built aggregate query with
 * joins and returns a single string value for a given level. The other two pass equality
 * conditions to the inherited buscarPor and buscarLista helpers: one returns a single record
 * matched by company and code, and the other returns an ordered list matched by company and level.
 */
package br.telnerio.commons.modulo.financeiro.centrocusto.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CentroCustoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;

import java.util.ArrayList;
import java.util.List;

public class CentroCustoDAO extends CentroCustoCommonDAO {

    /**
     * Filters by company and level, takes the MAX aggregate, and reads the string column of the
     * first row. The Sql object is closed before the value is returned.
     */
    public String buscaCodigoExtensoPorNivel(int nivelSuperior,
            Long idPai, Long idEmpresa) {
        USelect uSelect = new USelect(getTabela());
        ColunaSQL colunaCodigoExtenso = new ColunaSQL(Funcao.MAX,
            "" + nivelSuperior, "");
        uSelect.add(colunaCodigoExtenso);
        uSelect.add(new Referencia("", ""));
        uSelect.add(new Referencia("", ""));
        uSelect.add(new Condicao("", Operador.IGUAL, idEmpresa));
        uSelect.add(new Condicao("", Operador.IGUAL, nivelSuperior));
        // A null or 0 idPai adds neither the extra join nor the parent condition, so the maximum
        // is taken over every row of that level in the company.
        if (!Util.longNullOuZero(idPai)) {
            uSelect.add(new Referencia("", ""));
            uSelect.add(new Condicao("", Operador.IGUAL, idPai));
        }
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        sql.next();
        String codigoExtenso = sql.getString("");
        sql.close();
        return codigoExtenso;
    }
    
    public CentroCusto buscaCentroCustoPorCodigoReduzido(String codigo, Long idEmpresa) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao("", Operador.IGUAL, idEmpresa));
        condicoes.add(new Condicao("", Operador.IGUAL, codigo));
        return buscarPor(condicoes.toArray(new Condicao[condicoes.size()])); 
    }
            
    public List<CentroCusto> buscaCentroCustoPorNivel(Integer nivel, Long idEmpresa) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao("", Operador.IGUAL, idEmpresa));
        // Unboxing with intValue() throws NullPointerException when nivel is null.
        condicoes.add(new Condicao("", Operador.IGUAL, nivel.intValue()));
        // The Ordem passed first fixes the sort order of the returned list.
        return buscarLista(new Ordem(""), condicoes.toArray(new Condicao[condicoes.size()]));
    }
    
}
