/*
 * Sums how much of a sale item is already loaded for one document. It builds a grouped-sum select
 * over this DAO's table, joined to a correlated subquery. That subquery picks one matching item
 * row for the given item id. It then runs the query through Sql and reads the single aggregate
 * column. Callers pass the document type to choose the join and filter branches. They can also
 * pass load ids whose rows must not count toward the total.
 */
package br.telnerio.commons.modulo.expedicao.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CargaItemCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoCargaDocumento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;

import java.math.BigDecimal;
import java.util.List;

/**
 * Classe de banco de dados para a entidade CargaItem.
 */
public class CargaItemDAO extends CargaItemCommonDAO {

    public BigDecimal buscaQuantidadeJaCarregadaPorItemVenda(final Long idItemVenda, final Long idDocumento, final TipoCargaDocumento tipo, final List<Long> idsCargaNaoRemover) {

        // A missing document id short-circuits to zero, so no query is built or run.
        if (Util.longNullOuZero(idDocumento))
            return BigDecimal.ZERO;

        USelect usql = new USelect(this.getTabela());

        // The whole result is one SUM column, so at most one row comes back.
        usql.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));

        // The three typed branches add the same reference and equality filter on the document id.
        // For any other type, including null, no document filter is added here, and the sum is
        // then bounded only by the later conditions.
        if(TipoCargaDocumento.PDV.equals(tipo)){
            usql.add(new Referencia(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
        }
        else if(TipoCargaDocumento.NOTA_FISCAL.equals(tipo)){
            usql.add(new Referencia(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
        }
        else if(TipoCargaDocumento.PEDIDO_FATURAMENTO.equals(tipo)){
            usql.add(new Referencia(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

            usql.add(new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
        }

        // Adds the fixed join that every type shares. It is placed after the typed branch so that
        // join is present whichever branch ran.
        usql.add(new Referencia("", MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI("")));

        USelect usqlAux = new USelect(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""));

        usqlAux.add(new ColunaSQL(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI("")));

        usqlAux.add(new Referencia(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI("")));
        // IGUAL_REFERENCIA_EXTERNA ties a subquery column to a column of the outer select, which
        // makes the subquery correlated.
        usqlAux.add(new Condicao(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, MensagemItemBetha.IiIIiiiiiiIiiI("")));


        // Inside the subquery, the matching branch filters on the sale item id. Without a match,
        // the subquery keeps only the correlation condition.
        if(TipoCargaDocumento.PDV.equals(tipo)){
            usqlAux.add(new Referencia(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

            usqlAux.add(new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemVenda));
        }
        else if(TipoCargaDocumento.NOTA_FISCAL.equals(tipo)){
            usqlAux.add(new Referencia(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

            usqlAux.add(new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemVenda));
        }
        else if(TipoCargaDocumento.PEDIDO_FATURAMENTO.equals(tipo)){
            usqlAux.add(new Referencia(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

            usqlAux.add(new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemVenda));
        }

        // The limit of one keeps the joined subquery from multiplying outer rows. Without it,
        // duplicate matches would inflate the sum.
        usqlAux.setLimit(1);

        usql.add(new Referencia(usqlAux, MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        // Rows whose status id equals NAO_ENTREGUE are left out. Undelivered loads therefore do
        // not reduce the quantity still available.
        usql.add(new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusCargaDocumento.NAO_ENTREGUE.getId().intValue()));

        // The exclusion is added only for a non-empty list. For example, ids 4 and 9 produce a NOT
        // IN filter over those two values, and those load rows drop out of the sum.
        if (!Util.listNullOrEmpty(idsCargaNaoRemover)) {
            usql.add(new Referencia(""));
            usql.add(new Condicao("", Operador.NAO_CONTIDO_EM, idsCargaNaoRemover.toArray(new Long[0])));
        }

        BigDecimal qtdeUtilizada = BigDecimal.ZERO;
        Sql sqlAux = new Sql(usql);
        sqlAux.executaQuery();

        // If no row is returned, the ZERO set above is kept. Otherwise the aggregate value is read
        // as it comes back.
        if (sqlAux.next()) {
            qtdeUtilizada = sqlAux.getBigDecimal("");
        }
        // The query resource is released before returning the value.
        sqlAux.close();

        return qtdeUtilizada;
	}

}
