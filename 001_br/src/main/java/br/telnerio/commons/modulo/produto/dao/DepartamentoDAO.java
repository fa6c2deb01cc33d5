/*
 * Reads Departamento records, overriding the table name so every query built here starts from that
 * table. Lookups go by exact description or by codigo. A USelect for a combo listing is also
 * produced, which the caller runs itself.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Departamento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class DepartamentoDAO extends AbstractDAO<Departamento> {

    @Override
    public String getTabela() {
        return RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
    }

    public Departamento buscarPorDescricao(String descricao) {
        return buscarPor(new Condicao(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, descricao));
    }

    /**
     * Builds the query but does not run it: it sets an ordering, null for the third constructor
     * argument, and two columns, and the caller decides when to execute it.
     */
    public USelect getSelectCombo() {
        return new USelect(getTabela(), new Ordem(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")), null, new ColunaSQL("", ""), new ColunaSQL(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
    }

    /**
     * Returns null without touching the database for a null or zero codigo. Otherwise it fetches
     * the first row with that codigo and loads it through buscarPorId, or returns null when none
     * exists.
     */
    public Departamento buscarPorCodigo(Long codigo) {
        Departamento departamento = null;

        if (!Util.longNullOuZero(codigo)) {
            USelect sql = new USelect(getTabela());
            sql.add(new ColunaSQL(""));
            sql.add(new Referencia("codigo", "codigo"));
            sql.add(new Condicao("codigo", Operador.IGUAL, codigo));
            sql.setLimit(1);
            Sql s = new Sql(sql);
            s.executaQuery();
            if (s.next()) {
                departamento = buscarPorId(s.getLong(""));
            }
            // Closed in both the found and not-found branches, because executaQuery and next are
            // driven by hand here rather than through executaValorQuery.
            s.close();
        }
        return departamento;
    }
}
