/*
 * Builds a USelect over the PrioridadeCaso table with one ordering and three columns. It does not
 * run the select; callers execute or embed it themselves.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.crm.PrioridadeCaso;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

public class PrioridadeCasoCommonDAO extends AbstractDAO<PrioridadeCaso> {

    /**
     * Uses the constructor that takes the table, the ordering, a null third argument and the
     * column array. The ordering column and the third column's first name both come from
     * RequisicaoProdutoMagentoEcommerce.decodificar.
     */
    public USelect getSelectCombo() {
        return new USelect(getTabela(),
                new Ordem(RequisicaoProdutoMagentoEcommerce.decodificar("")),
                null,
                new ColunaSQL[]{
                    new Referencia(GrupoTotalIbsCbs.decodificar("")),
                    new ColunaSQL("", ""),
                    new ColunaSQL(
                            RequisicaoProdutoMagentoEcommerce.decodificar(""),
                            GrupoTotalIbsCbs.decodificar("")
                    )
                }
        );
    }
}
