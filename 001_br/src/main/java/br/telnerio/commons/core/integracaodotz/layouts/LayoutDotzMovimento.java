/*
 * Shared base for Dotz movement layouts. getNumero picks the document number column for a row from
 * its fiscal document model, and condicaoEOrdenacao appends the common filter and ordering to a
 * layout's query. The filter reads idEnvioLayout and filiais from the current parameters, so both
 * must be set before a query is built.
 */
package br.telnerio.commons.core.integracaodotz.layouts;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

import java.util.List;

public abstract class LayoutDotzMovimento
    extends LayoutDotz
{

    protected static final int COUPON_FLAG = 0;

    public LayoutDotzMovimento(LayoutDotzParam param)
    {
        super(param);
    }

    protected String getNumero(Sql rs)
    {
        // The model id read from the row must resolve to a ModeloNotaFiscal, because a null result
        // would make the switch throw.
        ModeloNotaFiscal modelo = EnumUtils.getPorId(ModeloNotaFiscal.class, rs.getString(Endereco.IiIIiiiiiiIiiI("")));
        switch(modelo)
        {
        // Consumer electronic invoices take their number from a different column than every other
        // model.
        case NOTA_FISCAL_CONSUMIDOR_ELETRONICA:
            return rs.getString(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));

        default:
            return rs.getString(Endereco.IiIIiiiiiiIiiI(""));
        }
    }

    protected void condicaoEOrdenacao(USelect sql)
    {
        sql.add(new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, getParam().getIdEnvioLayout()));
        List<Long> filiais = getParam().getFiliais();
        // The array is sized exactly to the list, so toArray fills it in place. filiais must not
        // be null.
        Long filiaisLong[] = new Long[filiais.size()];
        sql.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(filiaisLong)));
        // These are three sort keys, applied in this order.
        sql.add(new Ordem(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        sql.add(new Ordem(Endereco.IiIIiiiiiiIiiI("")));
        sql.add(new Ordem(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
    }
}
