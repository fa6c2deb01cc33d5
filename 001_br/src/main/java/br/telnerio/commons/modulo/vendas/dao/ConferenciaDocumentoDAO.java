/*
 * Builds and runs select queries through the USelect builder that list pending conferences a
 * mobile client can pick, with one query for each source document kind: load, sales document (DAV)
 * and invoice. Each method first adds the selected columns, then Referencia joins and Condicao
 * filters, then an Ordem. It passes the finished USelect to Sql.executaQuery, which maps each row
 * to a ConferenciaDocumentoMobile. No state is kept between calls, because every query is built
 * fresh inside its method.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoConferencia;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusCarga;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumento;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoMobile;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

import java.util.List;

/**
 * Inherits the generic persistence for ConferenciaDocumento, and adds queries that return the
 * lighter ConferenciaDocumentoMobile view instead of the entity.
 */
public class ConferenciaDocumentoDAO extends AbstractDAO<ConferenciaDocumento> {

    /**
     * Lists the conferences tied to one load that are pending and whose load is not BAIXADA; every
     * row is tagged CARGA whatever its data holds.
     */
    public List<ConferenciaDocumentoMobile> buscarConferenciaDisponivelMobileCarga(Long idCarga) {
        USelect uSelect = new USelect(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        // The numbered comments mark column order, which the row mapper at the end of the method
        // relies on.
        uSelect.add(new ColunaSQL(""));//1
        uSelect.add(new ColunaSQL(""));//2
        uSelect.add(new ColunaSQL(""));//3
        // Joins and filters are added in pairs, so a new filter on a joined table needs its
        // Referencia added before it.
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarga));

        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        // The enum id is turned into an int before binding, so a null id would throw
        // NullPointerException while the query is being built.
        uSelect.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusConferencia.PENDENTE.getId().intValue()));

        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        // DIFERENTE drops only BAIXADA loads; loads in any other status pass this filter.
        uSelect.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusCarga.BAIXADA.getId().intValue()));

        uSelect.add(new Ordem("", true));

        // Unlike the DAV and invoice variants, the last constructor argument here is a fixed
        // literal, not a value read from the row.
        return new Sql(uSelect).executaQuery(r -> new ConferenciaDocumentoMobile(r.getLong(""), TipoDocumentoConferencia.CARGA, r.getString(""), r.getDate(""), ""));
    }

    /**
     * Only tipoDav and idDav filter the query; tipoDocumento is just copied into each result. A
     * null tipoDav throws at getId before the query runs.
     */
    public List<ConferenciaDocumentoMobile> buscarConferenciaDisponivelMobileDav(Long idDav, TipoDocumentoConferencia tipoDocumento, TipoDocumentoDAV tipoDav) {
        USelect uSelect = new USelect(InformacaoDesconto.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(""));//1
        uSelect.add(new ColunaSQL(""));//2
        uSelect.add(new ColunaSQL(""));//3
        // These three-argument Referencia calls chain explicit joins between tables, in place of
        // the single-table form used for the filters below.
        uSelect.add(new Referencia(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

        // Caso pairs a condition (a field equal to 1) with one value, and Escolha wraps it
        // together with a second value; the pair is added as one computed, aliased column.
        Caso caso = new Caso(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

        Escolha escolha = new Escolha(caso, InformacaoDesconto.IiIIiiiiiiIiiI(""));

        uSelect.add(new ColunaSQL(escolha, RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));


        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav));

        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusConferencia.PENDENTE.getId().intValue()));

        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        // Keeps only DAVs of the requested type, compared by the enum's integer id.
        uSelect.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDav.getId().intValue()));

        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        // Cancelled DAVs are left out, whatever their conference status.
        uSelect.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusDAV.CANCELADO.getId().intValue()));
        uSelect.add(new Ordem("", true));

        // The fifth argument is read from the row by name, which ties it to an alias set on a
        // selected column above.
        return new Sql(uSelect).executaQuery(r -> new ConferenciaDocumentoMobile(r.getLong(""), tipoDocumento, r.getString(""), r.getDate(""), r.getString(InformacaoDesconto.IiIIiiiiiiIiiI(""))));
    }

    /**
     * Same join and conditional-column pattern as the DAV query, filtered by idDav, pending status
     * and the requested invoice type.
     */
    public List<ConferenciaDocumentoMobile> buscarConferenciaDisponivelMobileNotaFiscal(Long idDav, TipoNotaFiscal tipoNotaFiscal) {
        USelect uSelect = new USelect(InformacaoDesconto.IiIIiiiiiiIiiI(""));
        // These columns pass a table and a column name separately, and are numbered from 0 where
        // the earlier methods number from 1.
        uSelect.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));//0
        uSelect.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));//1
        uSelect.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ""));//2
        uSelect.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI("")));//3
        uSelect.add(new ColunaSQL(""));//4
        uSelect.add(new Referencia(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

        Caso caso = new Caso(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

        Escolha escolha = new Escolha(caso, InformacaoDesconto.IiIIiiiiiiIiiI(""));

        uSelect.add(new ColunaSQL(escolha, RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));


        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav));

        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusConferencia.PENDENTE.getId().intValue()));

        // This filter has no Referencia before it and binds getId() as is, without the intValue
        // conversion; a null tipoNotaFiscal throws here.
        uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNotaFiscal.getId()));

        uSelect.add(new Ordem(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true));

        // The type is chosen per row: a value equal to SAIDA's id gives NOTA_SAIDA and any other
        // value gives NOTA_ENTRADA. A null column value throws NullPointerException, because
        // equals is called on the read string. The label puts one column at position 0 of an empty
        // builder, then appends a separator literal and a second column; values A and B give A,
        // the separator, then B.
        return new Sql(uSelect).executaQuery(r -> new ConferenciaDocumentoMobile(r.getLong(""),
                r.getString(InformacaoDesconto.IiIIiiiiiiIiiI(""))
                        .equals(TipoNotaFiscal.SAIDA.getId()) ? TipoDocumentoConferencia.NOTA_SAIDA : TipoDocumentoConferencia.NOTA_ENTRADA,
                new StringBuilder().insert(0, r.getString(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))).append("").append(r.getString(InformacaoDesconto.IiIIiiiiiiIiiI(""))).toString(), r.getDate(""), r.getString(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))));
    }
}
