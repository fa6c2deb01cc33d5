/*
 * Yields a yes/no grid column for a product based on a correlated MIN subselect. A missing result
 * is turned into zero by COALESCE. The column is marked virtual and filterable, is typed SMALLINT,
 * and is read through EnumSimNao. The incoming column is ignored and always replaced.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;

import java.math.BigDecimal;

public class ColunaCustomizavelIsPossuiFichaTecnica extends ColunaCustomizavelGrid {

    public ColunaCustomizavelIsPossuiFichaTecnica(Sessao sessao) {
        // The alias given to the superclass here is reused below as the subselect alias and as the
        // outer column alias.
        super(sessao, PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {

        USelect subSelect = new USelect(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));

        // MIN turns any number of matching rows into a single value, so the subselect stays
        // scalar.
        subSelect.add(new ColunaSQL(Funcao.MIN, CancelarNfseResposta1.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        subSelect.add(new Referencia(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        // The condition correlates the subselect with the current outer row through the
        // external-reference operator.
        subSelect.add(new Condicao(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

        // When no row matches, MIN returns null. The COALESCE with BigDecimal.ZERO then gives 0,
        // so the column never holds null.
        colunaSQL = new ColunaSQL(new Coalesce(subSelect, BigDecimal.ZERO), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        // 5 >> 2 equals 1, which is nonzero, so the column is virtual.
        colunaSQL.setVirtual((5 >> 2) != 0);
        // The same expression gives true, so the grid may filter on this column.
        colunaSQL.setPermitiFiltrarColunaCustomizavel((5 >> 2) != 0);
        // The enum class and the SMALLINT base type let the numeric result, including the
        // coalesced 0, be interpreted through EnumSimNao.
        colunaSQL.setClasseEnum(EnumSimNao.class);
        colunaSQL.setTipoDadoBase(TipoDadoBase.SMALLINT);
        return colunaSQL;
    }
}
