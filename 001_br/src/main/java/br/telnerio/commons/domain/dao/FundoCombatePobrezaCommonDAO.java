/*
 * Looks up FundoCombatePobreza records and builds three report queries over a branch's records for
 * a date range, returning raw MapResultSet rows rather than entities. The two lookups pass
 * Condicao arrays to the inherited buscarLista and buscarPor. Each report method builds its own
 * USelect from scratch: projected columns, then Referencia entries, then WHERE conditions, then an
 * optional company filter. Methods share no instance state, so each call builds a fresh query and
 * calls may run in any order. The company filter has the same shape in every report: a non-empty
 * idsEmpresa widens the match with a grouped OR, and a null or empty array falls back to a single
 * greater-than-zero test.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FundoCombatePobreza;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.nfce.TransmissorNfceUtil;

/**
 * Data-access object typed to FundoCombatePobreza, so the inherited buscarLista and buscarPor map
 * rows to that entity, while the report methods bypass the mapping and hand back MapResultSet
 * rows.
 */
public class FundoCombatePobrezaCommonDAO extends AbstractDAO<FundoCombatePobreza> {

    /**
     * Returns every FundoCombatePobreza row whose compared column equals the branch's state id
     * (getIdEstado), not its own id. A null filial throws NullPointerException when the condition
     * is built, before any query runs.
     */
    public List<FundoCombatePobreza> buscarFCPPorFilial(Filial filial) {
        return buscarLista(new Condicao[] { new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getIdEstado()) });
    }

    /**
     * Returns the single record matching both the given state id and branch id, optionally
     * skipping one record id. The result comes from buscarPor, so this method expects at most one
     * match.
     */
    public FundoCombatePobreza buscarFCPParaConferencia(Long idEstado, Long idFilial, Long idExcluido) {

        List<Condicao> condicaos = new ArrayList<>();

        condicaos.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
        condicaos.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

        // Util.longNullOuZero treats both null and 0 as "nothing to exclude". For example,
        // idExcluido = 0 adds no third condition, while idExcluido = 5 adds a DIFERENTE test that
        // drops the row compared against 5.
        if(!Util.longNullOuZero(idExcluido)) {
            condicaos.add(new Condicao("", Operador.DIFERENTE, idExcluido));
        }

        // The list only exists because the third condition is optional. It is copied into an array
        // sized to its current count, either two or three, because buscarPor takes a Condicao
        // array.
        return buscarPor(condicaos.toArray(new Condicao[condicaos.size()]));
    }

    /**
     * Builds the outgoing-invoice report: invoices of type SAIDA for one branch, issued within an
     * inclusive date range, in one of three accepted statuses, with the optional company filter
     * applied. It executes through Sql explicitly and closes it before returning the rows.
     */
    public List<MapResultSet> buscarVendasNotasFiscais(Filial filial, LocalDate dataInicial, LocalDate dataFinal, Long[] idsEmpresa) {

        // The constructor argument names the query's base source. Every later ColunaSQL,
        // Referencia and Condicao is appended to this same select, and the order of appends is the
        // order the builder receives them.
        USelect select = new USelect(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));

        // The projected columns decide which keys each returned MapResultSet row carries. Removing
        // or reordering one changes what every caller of this report can read.
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));

        // The three-argument ColunaSQL form takes two more values than the single-name columns
        // above. Keep its argument order exactly as given.
        select.add(new ColunaSQL("", TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));

        // TipoNotaFiscal.SAIDA is the only difference in the type filter between this method and
        // buscarCreditosNotasFiscais, which uses ENTRADA with the same status list.
        select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        // Both date bounds use inclusive operators, so a record dated exactly on dataInicial or
        // dataFinal is included. A range where the two dates are equal selects a single day.
        select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

        // Only invoices whose status id is NORMAL, NFE_AUTORIZADA or NFE_EMITIDA_CONTINGENCIA
        // pass. Any other status is left out of the report.
        select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNotaFiscal.NORMAL.getId(),
                StatusNotaFiscal.NFE_AUTORIZADA.getId(),
                StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA.getId()
        ));

        // Matches only the literal values 0 and 2 for this column. Value 1 and anything else is
        // excluded.
        select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, 0, 2));

        // Util.arrayNullOrEmpty sends both null and a zero-length array to the else branch. The
        // tokens in this branch must keep every ABRE_PARENTESIS paired with a FECHA_PARENTESIS.
        if(!Util.arrayNullOrEmpty(idsEmpresa)) {
            select.add(new Condicao(OperadorLogico.E));

            select.add(new Condicao(Separador.ABRE_PARENTESIS));

            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

            select.add(new Condicao(OperadorLogico.E));
            // The (Object[]) cast hands each Long id to the varargs parameter as its own element,
            // so CONTIDO_EM lists every id. For example, idsEmpresa = {3L, 7L} gives an E token,
            // then an outer group holding (flag = SIM E column IN 3, 7) OU (column > 0).
            select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) idsEmpresa));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

            select.add(new Condicao(OperadorLogico.OU));

            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

            select.add(new Condicao(Separador.FECHA_PARENTESIS));

        }else {
            // Without company ids, only the greater-than-zero test remains, so every row that test
            // accepts is kept regardless of company.
            select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));

        }

        // The Sql wrapper runs the query before conversion. close is called only after
        // transformarSqlParaListaMap has built the list, so the returned rows do not depend on the
        // open query.
        Sql sql = new Sql(select);
        sql.executaQuery();

        List<MapResultSet> lista = transformarSqlParaListaMap(sql);
        sql.close();

        return lista;
    }

    /**
     * Builds the point-of-sale report for one branch and date range. Unlike the invoice reports,
     * it matches the branch by filial.getCodigo() rather than getId(). The USelect is passed
     * straight to transformarSqlParaListaMap, with no explicit Sql handling here.
     */
    public List<MapResultSet> buscarVendasPDV(Filial filial, LocalDate dataInicial, LocalDate dataFinal, Long[] idsEmpresa) {

        USelect select = new USelect(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL("", TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        // Two of this column's three arguments are empty strings. Only the last argument is
        // supplied.
        select.add(new ColunaSQL("", "", RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", "", TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));

        // These three conditions compare against empty-string column arguments, so they carry only
        // the operator and the value: the branch code and the inclusive date bounds.
        select.add(new Condicao("", Operador.IGUAL, filial.getCodigo()));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));

        // Both columns must differ from EnumSimNao.SIM, whose id is passed as an int. A row with
        // SIM in either column is dropped.
        select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        // As in the invoice reports, only the literal values 0 and 2 pass this test.
        select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, 0, 2));

        // The first explicit group accepts a row in either of two cases. Case one is operation
        // type VENDA_MANUAL together with a column equal to 0. Case two is operation type VENDA or
        // RESGATE_CARTAO_FIDELIDADE. For example, a VENDA_MANUAL row whose column holds 1 fails
        // both cases.
        select.add(new Condicao(OperadorLogico.E));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));

            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA_MANUAL.getId().intValue()));
            select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

            select.add(new Condicao(OperadorLogico.OU));

            select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    TipoOperacao.VENDA.getId(), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId()));

        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Condicao(OperadorLogico.E));

        // The second explicit group accepts a row when the flag is NAO, or when the compared
        // column is NULL, or when the flag is SIM and the NFC-e status is AUTORIZADA,
        // AUTORIZADA_COM_PENDENCIA or EMITIDA_EM_CONTIGENCIA. A SIM row with any other status is
        // excluded.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));

            select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
            select.add(new Condicao(OperadorLogico.OU));
            // IS_NULL takes no value. Without this branch, rows holding NULL would fail the
            // equality tests on either side.
            select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    StatusNfce.AUTORIZADA.getId(),
                    StatusNfce.AUTORIZADA_COM_PENDENCIA.getId(),
                    StatusNfce.EMITIDA_EM_CONTIGENCIA.getId()));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        // This company filter has fewer parts than the invoice version: it is a flat (column IN
        // ids OU column > 0) group with no SIM flag check. With null or empty ids, only the
        // greater-than-zero test at the end is added.
        if(!Util.arrayNullOrEmpty(idsEmpresa)) {
            select.add(new Condicao(OperadorLogico.E));

            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) idsEmpresa));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }else {
            select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        }

        // The select goes directly to the USelect overload of transformarSqlParaListaMap, which
        // takes over executing the query and producing the rows.
        List<MapResultSet> lista = transformarSqlParaListaMap(select);
        return lista;
    }

    /**
     * Builds the incoming-invoice report: invoices of type ENTRADA for one branch and inclusive
     * date range, in the same three accepted statuses, with one column required to be non-null and
     * another to be greater than zero. The optional company filter is then applied, and the rows
     * are returned through the USelect overload.
     */
    public List<MapResultSet> buscarCreditosNotasFiscais(Filial filial, LocalDate dataInicial, LocalDate dataFinal, Long[] idsEmpresa) {

        USelect select = new USelect(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL("", TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

        select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNotaFiscal.NORMAL.getId(),
                StatusNotaFiscal.NFE_AUTORIZADA.getId(),
                StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA.getId()
        ));

        select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, 0, 2));

        // IS_NOT_NULL takes no comparison value. It keeps only rows where this column is filled.
        select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));

        // This greater-than-zero test is always added, before the company filter is considered.
        select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));

        // Same grouped structure as the outgoing-invoice report. With ids {3L, 7L} it appends E
        // ((flag = SIM E column IN 3, 7) OU (column > 0)).
        if(!Util.arrayNullOrEmpty(idsEmpresa)) {

            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));

            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) idsEmpresa));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

            select.add(new Condicao(OperadorLogico.OU));

            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }else {
            // With null or empty ids, this adds a second greater-than-zero condition on top of the
            // unconditional one added before the branch.
            select.add(new Condicao(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        }

        // Returns the converted rows directly. Any query execution and cleanup happen inside this
        // inherited overload rather than here.
        return transformarSqlParaListaMap(select);
    }
}
