/*
 * Loads delivery-history entries for cargo documents and fills in descriptive fields that the
 * stored row lacks. Objects built through getObjeto get the default history description from
 * HistoricoEntregaCommonRN. buscarListaDadosPorCliente instead runs its own joined query filtered
 * by client and maps each row by hand. Rows built that way skip getObjeto and take the description
 * from the query, while the document number comes from CargaDocumentoCommonRN.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumentoHistoricoEntrega;
import br.telnerio.commons.domain.pojo.vendas.HistoricoEntrega;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoCommonRN;
import br.telnerio.commons.domain.regranegocio.HistoricoEntregaCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

import java.util.List;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class CargaDocumentoHistoricoEntregaCommonDAO extends AbstractDAO<CargaDocumentoHistoricoEntrega> {

    /**
     * Builds the entity through the superclass, then looks up its default HistoricoEntrega by id.
     * The description is copied only when that lookup returns an object; on null the field keeps
     * whatever the superclass mapping set. Each loaded row costs one extra lookup.
     */
    @Override
    protected CargaDocumentoHistoricoEntrega getObjeto(Sql usql) {
        CargaDocumentoHistoricoEntrega historicoEntrega = super.getObjeto(usql);
        HistoricoEntrega historicoEntregaPadrao;
        if ((historicoEntregaPadrao = HistoricoEntregaCommonRN.getInstance()
                .buscarPorId(historicoEntrega.getIdHistoricoEntregaPadrao())) != null) {
            historicoEntrega.setDescricaoHistoricoPadrao(historicoEntregaPadrao.getDescricao());
        }
        return historicoEntrega;
    }

    /**
     * Builds one query over this DAO's table: several selected columns, two Referencia joins, one
     * equality filter on idCliente and a single ordering created with the flag true. A null
     * idCliente is passed to the Condicao unchanged.
     */
    public List<CargaDocumentoHistoricoEntrega> buscarListaDadosPorCliente(Long idCliente) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(ParametrosUnirConta.IiIIiiiiiiIiiI(""),
                RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ParametrosUnirConta.IiIIiiiiiiIiiI(""),
                RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ParametrosUnirConta.IiIIiiiiiiIiiI(""),
                RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ParametrosUnirConta.IiIIiiiiiiIiiI(""),
                RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                ParametrosUnirConta.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ParametrosUnirConta.IiIIiiiiiiIiiI(""),
                RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                ParametrosUnirConta.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
        select.add(new Ordem("", true));
        // The row mapper creates a fresh CargaDocumentoHistoricoEntrega instead of calling
        // getObjeto, so only the fields set below are filled on each returned object.
        return new Sql(select).executaQuery(sqlInterno -> {
            CargaDocumentoHistoricoEntrega dados = new CargaDocumentoHistoricoEntrega();
            dados.setData(sqlInterno.getDate(""));
            dados.setIdHistoricoEntregaPadrao(sqlInterno.getLong(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            // The description is read straight from the query's result columns, so this method
            // needs no per-row HistoricoEntrega lookup.
            dados.setDescricaoHistoricoPadrao(sqlInterno.getString(ParametrosUnirConta.IiIIiiiiiiIiiI("")));
            dados.setHistoricoComplementar(sqlInterno.getString(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            CargaDocumento cargaDocumento;
            // Each row triggers a separate CargaDocumento lookup by the id read from the row; when
            // none is found, numeroDocumento stays unset and the row is still returned.
            if ((cargaDocumento = CargaDocumentoCommonRN.getInstance()
                    .buscarPorId(sqlInterno.getLong(ParametrosUnirConta.IiIIiiiiiiIiiI("")))) != null) {
                dados.setNumeroDocumento(cargaDocumento.getNumeroDocumento());
            }
            return dados;
        });
    }
}
