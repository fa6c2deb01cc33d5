/*
 * Stock movement records are read and written here, mostly by building USelect queries from
 * columns, references, conditions, groupings, orderings and limits and running them through Sql.
 * The read side answers existence checks and returns balances per variation, lot or product, first
 * and last movement dates, last purchase prices and applicable costs; some methods return the
 * unexecuted USelect so that callers can extend or run it. Writes go through the inherited
 * excluirLista, through UDelete, or through native commands assembled by string concatenation and
 * passed to SqlNativo. Cost recalculation runs in a fixed order: atualizaCustoMovimentos loads a
 * branch, product and date-time cost map with buscaRangeCustoMovimentos, and the two private
 * lambda helpers then walk each product's dates in query order, updating one interval per pair of
 * consecutive dates inside one transaction per product. Two methods pass checked exceptions up
 * unchecked through rethrow$.
 */
package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.helper.OperacaoHelper;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import java.util.Iterator;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import java.util.LinkedHashMap;
import br.telnerio.commons.core.sql.SqlNativo;
import java.time.temporal.ChronoUnit;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoLote;
import java.util.function.BiConsumer;

/**
 * Adds no fields, so the class keeps no state between calls and every method builds new query
 * objects. getTabela, getClazz, buscarLista, buscarPor, buscarPorId, excluirLista and
 * transformarSqlParaListaMap are not declared here and come from the inherited common DAO.
 */
public class MovimentoEstoqueDAO extends MovimentoEstoqueCommonDAO {

    /**
     * Faz um filtro pesquisando o produto e documento e id original
     */
    public List<MovimentoEstoque> buscarListaPorProdutoTipoDocumentoIdOriginal(Long idProduto, int documento, Long idOriginal) {
        // Three equality conditions are handed to the inherited buscarLista. The product id, the
        // document type and the original id each fill one condition, and whatever list that method
        // builds is returned unchanged.
        return buscarLista(
                new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, documento),
                new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOriginal)
        );
    }

    /**
     * Faz um filtro pesquisando o documento e id original
     */
    public List<MovimentoEstoque> buscarListaPorTipoDocumentoIdOriginal(Integer[] documento, Long idOriginal) {
        // CONTIDO_EM receives the Integer array exactly as given, so a movement matches when its
        // document type is any one of the listed values, and its original id must also be equal.
        return buscarLista(
                new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, documento),
                new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOriginal)
        );
    }

    /**
     * buscarPor yields one matching record or null, so comparing with null turns the lookup into a
     * yes/no answer without reading the record's fields.
     */
    public boolean isExisteMovimentoComGrade(Long produto) {
        return buscarPor(
                new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto),
                new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0)
            ) != null;
    }

    /**
     * This overload swaps the strict greater-than-zero test of the version above for equality with
     * the given document type.
     */
    public boolean isExisteMovimentoComGrade(Long idProduto, int documento) {
        return buscarPor(
                new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, documento)
            ) != null;
    }

    /**
     * Both bounds are strict, below 100 and above 0, so a value of exactly 0 or exactly 100 does
     * not count as a match.
     */
    public boolean isExisteMovimentoComGradeComMenorQueCemEMaiorQueZero(Long produto) {
        return buscarPor(
                new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto),
                new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, 100),
                new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0)
            ) != null;
    }

    /**
     * Answers whether at least one valued entry exists for the product and branch up to the given
     * date. It adds two references and the product and branch filters, then delegates the entry
     * rules to addCondicoesEntradaValorizadaAteData so that this check and any other caller share
     * one definition.
     */
    public boolean isExisteEntradaValorizadaAteData(Long idProduto, Long idFilial, LocalDate data) {
        try {
            // A single column is enough here, since only the presence of a row is read and never
            // its value.
            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL("", ""));
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
            // This call must come after the product and branch filters and before setLimit and
            // execution, because it only appends to the select.
            addCondicoesEntradaValorizadaAteData(select, data);

            // One row settles the question, so the limit keeps the database from returning every
            // qualifying movement.
            select.setLimit(1);

            // Try-with-resources closes the Sql whether next() succeeds or throws, and the catch
            // below then passes the error on through rethrow$.
            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                // True when the query produced a first row, false when there was none.
                return sql.next();
            }
        } catch (Throwable throwable) {
            // rethrows checked exceptions without declaring them
            throw rethrow$(throwable);
        }
    }

    /**
     * Mutates the caller's select instead of returning a new one: it first adds the references
     * that the conditions depend on and then the conditions, so it must run before the select is
     * executed. The date test is less-or-equal, so movements on the given date itself are
     * included.
     */
    public void addCondicoesEntradaValorizadaAteData(USelect select, LocalDate data) {
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""),
                new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""),
                new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
        // These fixed filters apply to every qualifying row, ahead of the grouped alternatives
        // that begin with the explicit E below.
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
        // The E joins everything before it to the parenthesised group of alternatives that
        // follows: a first pair, OU a second pair, OU one single condition, OU another single
        // condition. A row needs only one of the four to pass.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // First pair of the group: equality with 2 together with the SIM flag. The two conditions
        // inside the inner parentheses have no explicit operator between them.
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // Second pair of the group: a strict greater-than-50 test together with the SIM flag.
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 50));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        // Two single alternatives, equality with 15 and equality with 13, close the group, and
        // neither needs the SIM flag.
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 15));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 13));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
    }

    /**
     * Deletes through the inherited excluirLista with the caller's session. The date bound is
     * always applied while the branch and product filters are optional, so with a null or empty
     * branch list and a null or zero product id every movement up to and including the date is
     * removed across all branches and products.
     */
    public void apagarMovimentoEstoqueAnteriorAData(Sessao sessao, LocalDate data, List<Filial> filiais, Long idProduto) {
        List<Condicao> condicoes = new ArrayList<>();

        condicoes.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
        // Each selected branch is passed as a Filial object inside the CONTIDO_EM array, not as a
        // bare id.
        if (!Util.listNullOrEmpty(filiais)) {
            condicoes.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        }
        // Util.longNullOuZero treats zero the same as null, so passing 0 also widens the deletion
        // to every product.
        if (!Util.longNullOuZero(idProduto)) {
            condicoes.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        }

        // The conditions are collected in a list first because their number varies from one to
        // three, then turned into the array that excluirLista expects.
        excluirLista(sessao, condicoes.toArray(new Condicao[0]));
    }

    /**
     * Delegates with a null grade list, which the three-argument version treats as no grade
     * filter.
     */
    public USelect getMovimentoEstoque(List<Filial> filiais, Long idProduto) {
        return getMovimentoEstoque(filiais, idProduto, null);
    }

    /**
     * Builds a grouped query and returns it unexecuted, so the caller runs it or adds more
     * clauses. The equality with 0 is always present, while branches, product and grades are each
     * filtered only when given.
     */
    public USelect getMovimentoEstoque(List<Filial> filiais, Long idProduto, List<Long> idsGrade) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        if (!Util.listNullOrEmpty(filiais)) {
            uSelect.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        }
        // The extra reference is added only together with the product condition, so the query
        // joins that table only when it filters by product.
        if (!Util.longNullOuZero(idProduto)) {
            uSelect.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        }
        // The grade ids are copied into a Long array with Util.lista2Array because CONTIDO_EM
        // takes an array, not a List.
        if (!Util.listNullOrEmpty(idsGrade)) {
            uSelect.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsGrade)));
        }
        // Grouping uses the same three columns that the ordering below sorts by, so each group
        // appears once and in a fixed order.
        uSelect.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")));
        return uSelect;
    }


    /**
     * Same grouped, unexecuted pattern as getMovimentoEstoque, with four output columns and an
     * optional local filter that, unlike the product filter there, needs no extra reference.
     */
    public USelect getMovimentoEstoqueComLocalEstoque(List<Filial> filialList, Long localId) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        // 2&5 evaluates to 0, so this is an equality with 0.
        uSelect.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2&5));
        // Rows whose value in this column is null are left out of the groups.
        uSelect.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        // 3^3 is XOR and evaluates to 0, so this keeps only values strictly greater than 0.
        uSelect.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 3^3));

        if (!Util.listNullOrEmpty(filialList)) {
            // new Filial[2&5] is a zero-length array, so toArray allocates a new array sized to
            // the list.
            uSelect.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filialList.toArray(new Filial[2&5])));
        }

        // A null or zero local id leaves the local filter out and lets every local of the selected
        // branches through.
        if (!Util.longNullOuZero(localId)) {
            uSelect.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, localId));
        }

        uSelect.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

        uSelect.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

        return uSelect;
    }

    /**
     * Returns one summed balance per integer group key for a product and variation. SQL computes
     * SUM of one column minus another per group, and each result row becomes one map entry; with
     * no matching rows the map is empty, and as a HashMap it keeps no order.
     */
    public Map<Integer, BigDecimal> getSaldoRazaoPorVariacao(Long produtoId, Long localEstoqueId, Long variacaoId) {
        try {
            Map<Integer, BigDecimal> saldos = new HashMap<Integer, BigDecimal>();

            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
            // Worked example: rows 10 minus 2 and 5 minus 0 in the same group produce one SUM of
            // 13 for that group.
            select.add(new ColunaSQL(Funcao.SUM, new Formula(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).menos(OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, variacaoId));
            // 5>>3 shifts 5 right by three bits and evaluates to 0, so this is an equality with 0.
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5>>3));

            // The local filter and its reference are added only for a non-null, non-zero id, so
            // without one the sum covers every local.
            if (!Util.longNullOuZero(localEstoqueId)) {
                select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
                select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, localEstoqueId));
            }
            select.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));

            // Try-with-resources closes the Sql even when a read fails partway through the loop.
            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                while (sql.next()) {
                    // The key is read with getInt and the sum with getBigDecimal, so each
                    // aggregate row becomes one map entry.
                    saldos.put(sql.getInt(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), sql.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI("")));
                }
            }

            return saldos;
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, leaves through rethrow$ unwrapped, so callers see the
            // original exception type.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Same aggregate shape as getSaldoRazaoPorVariacao but keyed by a Long read from each row.
     * Here the local filter is always applied, with no null or zero check on localEstoqueId.
     */
    public Map<Long, BigDecimal> getSaldoRazaoPorLote(Long produtoId, Long localEstoqueId) {
        try {
            Map<Long, BigDecimal> saldos = new HashMap<Long, BigDecimal>();

            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            // Worked example: two rows with 4 minus 1 and 0 minus 2 for the same lot sum to 1.
            select.add(new ColunaSQL(Funcao.SUM, new Formula(OperacaoHelper.IiIIiiiiiiIiiI("")).menos(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));

            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, localEstoqueId));
            // 3>>2 evaluates to 0, so this is an equality with 0.
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3>>2));
            // Rows with a null in this column are excluded, so every returned key comes from a
            // non-null value.
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));

            select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                while (sql.next()) {
                    saldos.put(sql.getLong(OperacaoHelper.IiIIiiiiiiIiiI("")), sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                }
            }

            return saldos;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }


    /**
     * Adds up a balance in Java rather than in SQL: each row carries one difference and the loop
     * adds them, starting from ZERO. Only one scope filter applies, with the company first, then
     * the branch list, then the single branch, and with none of them the balance covers
     * everything.
     */
    public BigDecimal getSaldoEstoqueNaData(Long empresaId, List<Filial> filiais, Long filialId, Long localEstoqueId, Long produtoId, Long variacaoId, int tipo, LocalDate dataRef, LocalDateTime dataHoraRef) {
        BigDecimal saldoEstoque = BigDecimal.ZERO;
        USelect select = new USelect(getTabela());

        // Worked example: three rows giving 7, -3 and 1 leave saldoEstoque at 5, and no rows at
        // all leave it at ZERO.
        select.add(new ColunaSQL(new Formula(OperacaoHelper.IiIIiiiiiiIiiI("")).menos(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));

        // Company scope is reached through a multi-step reference path and wins even when branches
        // are also passed.
        if (!Util.longNullOuZero(empresaId)) {
            select.add(new Referencia("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] {OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresaId));
        } else if (!Util.listNullOrEmpty(filiais)) {
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[2&5])));
        } else if (!Util.longNullOuZero(filialId)) {
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId));
        }

        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo));
        // 3>>2 evaluates to 0, so this is an equality with 0.
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3>>2));
        // The date limit wins over the date-time limit, and both are inclusive. When both are null
        // no time limit is applied and the balance covers all movements.
        if (dataRef != null) {
            select.add(new Referencia("", ""));
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataRef));
        } else if (dataHoraRef != null) {
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataHoraRef));
        }

        // The variation filter, with its reference, is added only for a non-null, non-zero id.
        if (!Util.longNullOuZero(variacaoId)) {
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, variacaoId));
        }

        if (!Util.longNullOuZero(localEstoqueId)) {
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, localEstoqueId));
        }

        // This Sql is not opened in a try-with-resources block; close is called explicitly once
        // the loop has read every row.
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            BigDecimal saldo = sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            saldoEstoque = saldoEstoque.add(saldo);
        }
        sql.close();

        return saldoEstoque;
    }


    //verifica a preferencia de custo medio antes de somar o saldo
    public BigDecimal getSaldoEstoqueParaCustoMedio(Long idProduto, List<Filial> filiais, Filial filial, Long idList, Long idItem, Long idLote, int qualEstoque, LocalDate diaHoraInicio, LocalDate diaHoraFim) {

        // When the branch has a cost-average start date and its boolean property 267 is set, the
        // date-preference variant is used; otherwise all rows up to diaHoraInicio are summed here.
        // In this second branch diaHoraFim is not read.
        BigDecimal intRetorno = BigDecimal.ZERO;

        // filial is passed here before any null check, so the caller must supply it.
        LocalDate dataInicioCustoMedio = CustoMedioDiarioRN.getInstance().getDataInicioCustoMedio(filial);

        if (dataInicioCustoMedio != null && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 267)) {
            // Arguments go by position: this method's idProduto fills the variant's first
            // parameter and picks that method's first scope branch, while idList fills its last
            // parameter, the local filter. The cost-average start date replaces diaHoraInicio as
            // the start, and diaHoraFim is the end.
            return buscaSaldoEstoqueParaCustoMedioConsiderandoDataPreferencia(idProduto, filiais, filial, idItem, qualEstoque, dataInicioCustoMedio, diaHoraFim, idLote, idList);
        } else {
            // Each row returns one difference, and the loop below adds them in Java, starting from
            // ZERO.
            USelect sqlStat = new USelect(this.getTabela());

            sqlStat.add(new ColunaSQL(new Formula(OperacaoHelper.IiIIiiiiiiIiiI("")).menos(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new ColunaSQL("", ""));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia("", ""));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));

            // The scope chain tries idProduto first, through a multi-step reference, then the
            // branch list, then filial.getId(). filial is dereferenced only when the first two are
            // absent.
            if (!Util.longNullOuZero(idProduto)) {
                sqlStat.add(new Referencia("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] {OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")}));
                sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
            } else if (!Util.listNullOrEmpty(filiais)) {
                sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
            } else if (!Util.longNullOuZero(filial.getId())) {
                sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
            }

            sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
            sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, qualEstoque));
            sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            // Inclusive upper bound: movements dated exactly diaHoraInicio are counted.
            sqlStat.add(new Condicao("", Operador.MENOR_IGUAL_QUE, diaHoraInicio));

            // The lot and list filters, each with its reference, are added only for non-null,
            // non-zero ids.
            if (!Util.longNullOuZero(idLote)) {
                sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote));
            }
            if (!Util.longNullOuZero(idList)) {
                sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idList));
            }

            // Closed explicitly after the loop has read every row.
            Sql sql1 = new Sql(sqlStat);
            sql1.executaQuery();
            while (sql1.next()) {
                intRetorno = intRetorno.add(sql1.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI("")));
            }
            sql1.close();
        }
        return intRetorno;
    }

    /**
     * Works in two steps. It first finds the first qualifying entry date from diaHoraInicio
     * onward; if there is none it returns ZERO without running a second query. Otherwise it sums
     * the row differences from that date up to diaHoraFim.
     */
    private BigDecimal buscaSaldoEstoqueParaCustoMedioConsiderandoDataPreferencia(Long idLista, List<Filial> filiais, Filial filial, Long idItem, int qualEstoque, LocalDate diaHoraInicio, LocalDate diaHoraFim, Long idLote, Long idLocal) {

        BigDecimal intRetorno = BigDecimal.ZERO;

        // The arguments are passed in the same order this method received them, so the first entry
        // date is searched with exactly the same scope and filters as the sum.
        LocalDate primeiroMovimentoItem = buscaPrimeiraDataEntradaMovimentoAposInicioCustoMedioPreferencia(idLista, filiais, filial, idItem, qualEstoque, diaHoraInicio, diaHoraFim, idLote, idLocal);

        // Worked example: with a start on day 1, the first entry on day 5 and diaHoraFim on day
        // 10, the sum covers days 5 through 9.
        if (primeiroMovimentoItem != null) {
            USelect sqlStat = new USelect(this.getTabela());
            // One difference per row, summed in Java below, as in getSaldoEstoqueParaCustoMedio.
            sqlStat.add(new ColunaSQL(new Formula(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).menos(OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            sqlStat.add(new ColunaSQL("", ""));
            sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            sqlStat.add(new Referencia("", ""));
            sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            // Scope chain: idLista first, through a multi-step reference, then the branch list,
            // then filial.getId(), which is dereferenced only when both are absent.
            if (!Util.longNullOuZero(idLista)) {
                sqlStat.add(new Referencia("", OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] {PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")}));
                sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLista));
            } else if (!Util.listNullOrEmpty(filiais)) {
                sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
            } else if (!Util.longNullOuZero(filial.getId())) {
                sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
            }
            sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
            sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, qualEstoque));
            sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            // Inclusive lower bound at the first entry date found above, so that entry's own day
            // is counted.
            sqlStat.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, primeiroMovimentoItem));
            sqlStat.add(new Condicao("", Operador.MENOR_QUE, diaHoraFim)); // exclui a data final

            // The lot and local filters, each with its reference, are added only for non-null,
            // non-zero ids.
            if (!Util.longNullOuZero(idLote)) {
                sqlStat.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote));
            }
            if (!Util.longNullOuZero(idLocal)) {
                sqlStat.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                sqlStat.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocal));
            }

            // Closed explicitly after the loop.
            Sql sql1 = new Sql(sqlStat);
            sql1.executaQuery();
            while (sql1.next()) {
                intRetorno = intRetorno.add(sql1.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            }
            sql1.close();
        }
        return intRetorno;
    }

  // Returns the date of the first movement matching the filters within the given period, or null if none.
  private LocalDate buscaPrimeiraDataEntradaMovimentoAposInicioCustoMedioPreferencia(Long idTipoMovimentoEntrada, List<Filial> filiais, Filial filial, Long idProduto, int tipoMovimento, LocalDate dataInicial, LocalDate dataFinal, Long idGrupo, Long idLocalEstoque)
  {
    // Finds the earliest movement date in the range from dataInicial (inclusive) to dataFinal
    // (exclusive) that also passes the two greater-than-zero tests. The first argument, which
    // getSaldoEstoqueParaCustoMedio fills with its idProduto, selects the first scope branch.
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(""));
    select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
    select.add(new Referencia("", ""));
    select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
    // Adds a cost subquery to the select through ProdutoCommonRN, with five column names as
    // arguments.
    ProdutoCommonRN.getInstance().addSubQueryCustoPorProdutoFilialDataHora(select, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
    // Scope chain: the first id through a multi-step reference, then the branch list, then
    // filial.getId(). The last two branches add their condition without a reference of their own.
    if (!Util.longNullOuZero(idTipoMovimentoEntrada))
    {
      select.add(new Referencia("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoMovimentoEntrada));
    }
    else if (!Util.listNullOrEmpty(filiais))
    {
      // The Filial array is cast to AbstractPojo[] for the CONTIDO_EM argument.
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[])filiais.toArray(new Filial[0])));
    }
    else if (!Util.longNullOuZero(filial.getId())) {
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
    }
    select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento));
    select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
    // Half-open range: dataInicial is included and dataFinal is excluded.
    select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
    select.add(new Condicao("", Operador.MENOR_QUE, dataFinal));
    // Both strict greater-than-zero tests must hold for a movement to count here.
    select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
    select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
    if (!Util.longNullOuZero(idGrupo))
    {
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
    }
    if (!Util.longNullOuZero(idLocalEstoque)) {
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
    }
    // The ordering and the limit of one leave a single row, the one the ordering places first.
    select.add(new Ordem(""));
    select.setLimit(1);
    Sql sql = new Sql(select);
    sql.executaQuery();
    // Stays null when no row matches, which makes the caller return ZERO.
    LocalDate primeiroDia = null;
    // With the limit of one, the loop runs at most once, so the last value read is the only one.
    while (sql.next()) {
      primeiroDia = sql.getDate("");
    }
    sql.close();
    return primeiroDia;
  }
  
  /**
   * Returns one summed balance per product id for a scope, movement type and optional date. SUM of
   * a difference is grouped by product in SQL, and the map is empty when nothing matches.
   */
  public Map<Long, BigDecimal> getMapSaldoEstoqueNaData(Long idFilialEstoque, List<Filial> filiais, Long idFilial, Long idLocalEstoque, int tipoMovimento, LocalDate data)
  {
    Map<Long, BigDecimal> mapSaldoEstoque = new HashMap<>();
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
    // Worked example: a product with rows 6 minus 1 and 0 minus 2 ends up mapped to 3.
    select.add(new ColunaSQL(Funcao.SUM, new Formula(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).menos(OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    // Scope chain: the stock branch id first, through a multi-step reference, then the branch
    // list, then the single branch id. At most one of them applies.
    if (!Util.longNullOuZero(idFilialEstoque))
    {
      select.add(new Referencia("", OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilialEstoque));
    }
    else if (!Util.listNullOrEmpty(filiais))
    {
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[])filiais.toArray(new Filial[0])));
    }
    else if (!Util.longNullOuZero(idFilial))
    {
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
    }
    select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento));
    select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
    // A null date leaves the time limit out, so the balance covers all movements; otherwise the
    // bound includes the given date.
    if (data != null)
    {
      select.add(new Referencia("", ""));
      select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
    }
    // The local filter, with its reference, is added only for a non-null, non-zero id.
    if (!Util.longNullOuZero(idLocalEstoque))
    {
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
    }
    select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    Sql sql = new Sql(select);
    sql.executaQuery();
    while (sql.next())
    {
      Long idProduto = sql.getLong(OperacaoHelper.IiIIiiiiiiIiiI(""));
      // Grouping by product gives one row per product, so each put adds one entry.
      mapSaldoEstoque.put(idProduto, sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    }
    sql.close();
    return mapSaldoEstoque;
  }



    /**
     * Sums one movement difference over an inclusive date range in a single aggregate row, with no
     * grouping. saldo keeps ZERO only when no row comes back at all.
     */
    public BigDecimal getSaldoEstoqueEntreDatas(final Long idProduto, final List<Filial> filiais,
                                                final Long idDeposito, final Long idEmpresa,
                                                final Long idAplicacao, final Long idLote,
                                                int idTipoMovimento, LocalDate localDateIni, LocalDate localDateFim) {
        BigDecimal saldo = BigDecimal.ZERO;

        USelect select = new USelect(this.getTabela());
        // SUM is taken across all matching rows, so the result is one total rather than a list.
        select.add(new ColunaSQL(Funcao.SUM, new Formula(OperacaoHelper.IiIIiiiiiiIiiI(""))
                .menos(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")),
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        // Scope chain: idProduto first, through a four-string reference, then the branch list,
        // then the deposit id. At most one of them applies.
        if (!Util.longNullOuZero(idProduto)) {
            select.add(new Referencia("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        } else if (!Util.listNullOrEmpty(filiais)) {
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    (AbstractPojo[]) filiais.toArray(new Filial[0])));
        } else if (!Util.longNullOuZero(idDeposito)) {
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""),
                    PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDeposito));
        }
        // idAplicacao is always compared for equality, with no null or zero check.
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAplicacao));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoMovimento));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Referencia("", ""));
        // Both ends are inclusive, so movements on localDateIni and on localDateFim are counted.
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, localDateIni));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, localDateFim));
        // The lot and company filters, each with its reference, are added only for non-null,
        // non-zero ids.
        if (!Util.longNullOuZero(idLote)) {
            select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""),
                    PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote));
        }
        if (!Util.longNullOuZero(idEmpresa)) {
            select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    OperacaoHelper.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        }


        Sql sql = new Sql(select);
        sql.executaQuery();
        // At most one aggregate row is expected, so an if is enough here.
        if (sql.next()) {
            saldo = sql.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return saldo;
    }

    /**
     * Deletes movements that have a positive value in a grade column while a correlated count
     * subquery gives 0. The ids are read and the read query closed first, and only then is each
     * row deleted with its own UDelete. The return value is the number of ids found, which equals
     * the number of delete commands issued.
     */
    public int apagarMovimentoEstoqueComGradeDeProdutosSemGrade() {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));

        // The subquery is built on a second table and counts rows for the outer row only.
        USelect seleCountGradeGrade = new USelect(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                OperacaoHelper.IiIIiiiiiiIiiI(""));
        seleCountGradeGrade.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[0]));
        seleCountGradeGrade.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        // IGUAL_REFERENCIA_EXTERNA ties the subquery's column to a column of the outer query's
        // current row, so the count is computed per movement.
        seleCountGradeGrade.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
                OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(seleCountGradeGrade, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        // All ids are collected before any delete, so the read query is closed before the first
        // delete runs.
        List<Long> listMovGradeProdutosSemGrade = new ArrayList<>();

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            listMovGradeProdutosSemGrade.add(sql.getLong(""));
        }
        sql.close();

        Iterator<Long> it = listMovGradeProdutosSemGrade.iterator();
        while (it.hasNext()) {
            Long id = it.next();
            // Each delete targets one id through getTabela and getClazz and runs as its own
            // executaUpdate; nothing in this method groups the deletes in a transaction.
            UDelete delete = new UDelete(this.getTabela(), this.getClazz(), id);
            sql = new Sql(delete);
            sql.executaUpdate();
            sql.close();

        }

        // The count covers every id read, since each one gets a delete command in the loop above.
        return listMovGradeProdutosSemGrade.size();
    }
    /**
     * Lists the lots with movements for a warehouse, grade and movement sign, loading each Lote
     * through LoteRN and setting its balance from the row.
     */
    public List<Lote> buscarListaLote(final int sinalMovimentacao,
                                      final Long idArmazem,
                                      final Long idProdutoGrade) {
        // This query runs on another table, named at construction, rather than on getTabela.
        USelect select = new USelect(OperacaoHelper.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idArmazem));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoGrade));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, sinalMovimentacao));

        // The Sql is closed explicitly after the rows have been turned into Lote objects.
        Sql sql = new Sql(select);
        sql.executaQuery();
        List<Lote> listLote = new ArrayList<>();
        while (sql.next()) {
            Long idLote = sql.getLong(OperacaoHelper.IiIIiiiiiiIiiI(""));
            // Rows whose lot id is null or zero are skipped, so they add nothing to the list.
            if (!Util.longNullOuZero(idLote)) {
                // A separate lookup runs for each row, and a lot appearing in several rows is
                // added several times.
                Lote lote = LoteRN.getInstance().buscarPorId(idLote);
                BigDecimal quantidade = sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                BigDecimal quantidadeAtual;
                // A positive quantity takes the balance from one column, and zero or negative
                // takes it from another. For example, 5 uses the first column, while -3 and 0 use
                // the second.
                if(quantidade.compareTo(BigDecimal.ZERO) > 0) {
                    quantidadeAtual = sql.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI(""));
                } else {
                    quantidadeAtual = sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                }
                lote.setSaldo(quantidadeAtual);
                listLote.add(lote);
            }
        }
        sql.close();

        return listLote;
    }


    /**
     * Lists, for one establishment, the movements tied to invoices with status NFE_NEGADA and with
     * the NAO flag. Each row becomes its own map, the list keeps query order, and it is empty when
     * nothing matches.
     */
    public List<Map<String, Object>> buscarMovimentacaoNotasFiscaisNegadas(Long idEstabelecimento) {
        List<Map<String, Object>> listMovimentoteNFEsComStatusNFENegada = new ArrayList<>();

        // Several of the columns come through multi-part names that reach fields of joined tables.
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), "", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), ""));
        select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        // The NAO flag, the establishment and the NFE_NEGADA status all have to match.
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstabelecimento));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFE_NEGADA.getId().intValue()));

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            // A new HashMap is created for each row, so later rows never overwrite earlier ones.
            Map<String, Object> map = new HashMap<>();

            // Every map carries this entry set to true, whatever the row holds.
            map.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
            map.put("", sql.getLong(""));
            map.put(OperacaoHelper.IiIIiiiiiiIiiI(""), sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            map.put(OperacaoHelper.IiIIiiiiiiIiiI(""), sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            map.put(OperacaoHelper.IiIIiiiiiiIiiI(""), sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            map.put("", sql.getDate(""));
            map.put("", sql.getBigDecimal(""));
            map.put("", sql.getBigDecimal(""));

            listMovimentoteNFEsComStatusNFENegada.add(map);
        }
        sql.close();
        return listMovimentoteNFEsComStatusNFENegada;
    }


   /**
    * Finds the id of the most recent matching movement with a narrow query limited to one row,
    * then loads the whole entity with the inherited buscarPorId. It returns null when nothing
    * matches.
    */
   public MovimentoEstoque buscarUltimoMovimento(Long idOperacao, Long idOrigem, Long idItemOrigem, LocalDate dataLimite) {
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(""));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(""));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

      // The origin filter is added only for a non-null, non-zero id, while operation and origin
      // item are always compared.
      if (!Util.longNullOuZero(idOrigem)) {
         select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
      }

      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemOrigem));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
      // Inclusive date bound, so a movement dated exactly dataLimite can be chosen.
      select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataLimite));

      // The true flag sets the direction of this ordering, and the limit of one below keeps the
      // first row in that order.
      select.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true));

      select.setLimit(1);

      MovimentoEstoque movimento = null;
      Sql sql = new Sql(select);
      sql.executaQuery();

      if (sql.next()) {
         // The id is read by position, as column 1, the first selected column, and a second query
         // then loads the full record.
         movimento = buscarPorId(sql.getLong(1));
      }
      sql.close();
      return movimento;
   }

   /**
    * Four conditions are passed as one explicit array; the last one always requires equality with
    * 0.
    */
   public List<MovimentoEstoque> buscarListaPorTipoDocumentoIdOrigemIdItemOrigem(int tipoDocumento, Long idOrigem, Long idItemOrigem) {
      return this.buscarLista(new Condicao[] { new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDocumento), new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem), new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemOrigem), new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0) });
   }

   /**
    * The varargs tipos array goes straight to CONTIDO_EM, so a call with no types passes an empty
    * array.
    */
   public List<MovimentoEstoque> buscarListaPorIdOrigemIdItemOrigem(Long idDocumento, Long idOrigem, Integer... tipos) {
      return this.buscarLista(new Condicao[] { new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento), new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem), new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0), new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipos) });
   }

   /**
    * Returns the date of the first row that the ordering yields from dataInicial onward, for one
    * company and movement type, or null when nothing matches.
    */
   public LocalDate getDataPrimeiraMovimentacao(LocalDate dataInicial, Long idProduto, Long idFilial, Long idEmpresa, Integer tipoMovimento) {
      LocalDate dataPrimeiraMov = null;
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(""));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(""));
      // idEmpresa is always compared, with no null or zero check.
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
      // tipoMovimento must not be null, because intValue() is called on it.
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento.intValue()));
      select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
      // A branch id takes precedence, and the product filter with its reference path is used only
      // when idFilial is null. Only one of the two is applied.
      if (idFilial != null) {
         select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
         select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
      } else if (idProduto != null) {
         select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
         select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
      }
      // Two sort keys, the first with flag false and the date with flag true, and then a limit of
      // one, pick the row to return.
      select.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false));
      select.add(new Ordem("", true));
      select.setLimit(1);
      Sql sql = new Sql(select);
      sql.executaQuery();
      // With the limit of one, the loop keeps the only row read, or leaves the result null.
      while (sql.next()) {
         dataPrimeiraMov = sql.getDate("");
      }
      sql.close();
      return dataPrimeiraMov;

   }

   /**
    * Returns the MAX of one column over the whole table, with no filter at all.
    */
   public LocalDate getMaiorDataMovimento() {
      LocalDate dataMaiorMov = null;
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(Funcao.MAX, "", "", new Object[0]));
      Sql sql = new Sql(select);
      sql.executaQuery();
      // At most one aggregate row comes back, so a single if reads it.
      if (sql.next()) {
         dataMaiorMov = sql.getDate("");
      }
      sql.close();
      return dataMaiorMov;

   }

   /**
    * Builds and returns, without running it, a query for recent purchase prices of one branch and
    * operation type, with a cost subquery and an optional supplier filter. The caller chooses how
    * many rows through limite.
    */
   public USelect getSelectPrecoUltimaCompra(Long idFornecedor, Long idFilial, Integer tipoOperacao, Integer limite) {
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
      // The cost subquery comes from ProdutoRN, not from ProdutoCommonRN as in
      // buscaPrimeiraDataEntradaMovimentoAposInicioCustoMedioPreferencia.
      ProdutoRN.getInstance().addSubQueryCustoPorProdutoFilialDataHora(select, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
      select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
      // tipoOperacao must not be null, since intValue() is called on it.
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOperacao.intValue()));
      // The supplier reference and condition are added only when idFornecedor is not null; zero is
      // not checked for here.
      if (idFornecedor != null) {
         select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
         select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
      }
      // Fixed filters: equality with 2, a strict greater-than-zero test and the SIM flag.
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
      select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
      select.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI(""), true));
      // limite becomes the row limit of the returned query.
      select.setLimit(limite);
      return select;
   }

	/**
	 * Finds the purchase price of the latest earlier movement for a company and product up to
	 * dataMovimento. It returns ZERO when nothing matches, and falls back to a converted unit
	 * price when the stored price is null or zero.
	 */
	public BigDecimal getPrecoUltimaCompraAnterior(Long idEmpresa, Long idProduto, Long idMovimentoAtual, LocalDateTime dataMovimento) {

		// Stays ZERO when the query returns no row.
		BigDecimal precoUltimaCompra = BigDecimal.ZERO;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// The date-time bound is inclusive, so a movement at exactly dataMovimento qualifies.
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataMovimento));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		// Leaving out the current movement keeps a purchase from being taken as its own earlier
		// purchase when it shares the same date-time.
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idMovimentoAtual));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		// Ordering with flag true and a limit of one pick a single candidate row.
		select.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI(""), true));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			
			precoUltimaCompra = sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			
			// without a stored price, derive the unit price from the conversion factor
			if (Util.bigDecimalNullOrZero(precoUltimaCompra)) {
				
				// Two values from the same row go to Util.calculaFatorConversaoPrecoUnitario, with
				// 6 as the last argument.
				precoUltimaCompra = Util.calculaFatorConversaoPrecoUnitario(sql.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI("")), sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), 6);

			}
		}
		sql.close();

		return precoUltimaCompra;
	}

	// cost by branch, then by product, then by registration date (in query order)
	private Map<Long, Map<Long, LinkedHashMap<LocalDateTime, Custo>>> buscaRangeCustoMovimentos(List<Long> idsFiliais, List<Long> idsProdutos, LocalDate dataInicio, LocalDate dataFim) {

		// Builds the nested map by branch, then product, then date-time, which
		// atualizaCustoMovimentos walks. Empty id lists drop the branch or product filter, and the
		// date range is inclusive at both ends.
		Map<Long, Map<Long, LinkedHashMap<LocalDateTime, Custo>>> mapaCustos = new HashMap<>();
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(""));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		// The branch filter compares Long ids here, not Filial objects as in the other methods.
		if (!Util.listNullOrEmpty(idsFiliais)) {
			select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliais.toArray(new Long[0])));
		}
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		if (!Util.listNullOrEmpty(idsProdutos)) {
			select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[0])));
		}
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
		// The E joins the fixed filters to the group of alternatives that follows: a pair,
		// equality with 2 plus the SIM flag, OU equality with 15, OU equality with 13. This is the
		// same shape as addCondicoesEntradaValorizadaAteData without its greater-than-50 pair.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 15));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 13));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Grouping by all seven selected values collapses duplicate rows into one.
		select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		// The ordering sets the order in which dates are put into each LinkedHashMap, and the
		// interval update depends on that order.
		select.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			Long idFilial = sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			Long idProduto = sql.getLong(OperacaoHelper.IiIIiiiiiiIiiI(""));
			// computeIfAbsent creates the branch map and then the product map the first time each
			// id is seen, so every id read gets a container.
			LinkedHashMap<LocalDateTime, Custo> mapaDatas = mapaCustos.computeIfAbsent(idFilial, chave -> new HashMap<>())
					.computeIfAbsent(idProduto, chave -> new LinkedHashMap<>());
			// A new Custo holds this row's cost price, acquisition cost, break-even value and
			// decimal places.
			Custo custo = new Custo();
			custo.setPrecoCusto(sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			custo.setCustoAquisicao(sql.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI("")));
			custo.setPontoEquilibrio(sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			custo.setCasasDecimais(sql.getInt(OperacaoHelper.IiIIiiiiiiIiiI("")));
			// LinkedHashMap keeps insertion order. If the same date-time comes twice for one
			// product, the later row replaces the value but the key keeps its first position.
			mapaDatas.put(sql.getDateTime(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), custo);
		}
		sql.close();

		return mapaCustos;
	}

	/**
	 * Recalculates costs on movements for a period. It loads the cost map once and then hands each
	 * branch's products to the lambda helpers, which update the movements between consecutive cost
	 * dates, with the last interval running to 23:59 of dataFim.
	 */
	public void atualizaCustoMovimentos(Sessao sessao, List<Long> idsFiliais, List<Long> idsProdutos, LocalDate dataInicio, LocalDate dataFim, CustoProdutoListener listener) {

		// Only when no products are given and PRODUTO_EMPRESA is active is the list replaced by
		// every product id of the session branch's company. Otherwise an empty list means no
		// product filter.
		if (Util.listNullOrEmpty(idsProdutos) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
			idsProdutos = ProdutoRN.getInstance().getIdsProdutos(sessao.getFilial().getIdEmpresa());
		}
		// The listener is optional, and every use of it below is guarded by a null check.
		if (listener != null) {
			listener.setMensagem(OperacaoHelper.IiIIiiiiiiIiiI(""));
		}
		// dataInicio serves only to filter this query, while dataFim also sets the end of the last
		// interval.
		Map<Long, Map<Long, LinkedHashMap<LocalDateTime, Custo>>> mapaCustos = buscaRangeCustoMovimentos(idsFiliais, idsProdutos, dataInicio, dataFim);
		if (listener != null) {
			// mapaCustos.size() counts branches, the top-level keys, while atualizador is called
			// once per product. For example, 2 branches with 30 products each give a total of 2
			// and 60 calls to atualizador.
			listener.setTotalLinhas(mapaCustos.size());
		}
		if (!Util.mapNullOrEmpty(mapaCustos)) {
			// Each branch id and its product map are passed to the first lambda helper, with
			// dataFim as the day that ends the last interval.
			mapaCustos.forEach((idFilial, mapaProdutos) -> _lambda$atualizaCustoMovimentos$0(listener, dataFim, idFilial, mapaProdutos));
		}
	}


	/**
	 * Writes one cost triple onto a product's movements in one local between two date-times. The
	 * callers pass the cost price as custo, the acquisition cost as custoMedio and the break-even
	 * value as custoMedioTotal. Values are appended as text: StringBuilder.append(Object) writes
	 * "null" for a null, and LocalDateTime goes in its ISO-8601 toString form.
	 */
	private void atualizaRegistrosMovimentoEstoque(Long idProduto, Long idLocalEstoque, BigDecimal custo,
			BigDecimal custoMedio, BigDecimal custoMedioTotal, LocalDateTime dataInicial, LocalDateTime dataFinal) {
		// the first value is written into the command twice
		SqlNativo.executaComandoSql(new StringBuilder().
				insert(0, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).
				append(custo).append(OperacaoHelper.IiIIiiiiiiIiiI("")).
				append(custo).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).
				append(custoMedio).append(OperacaoHelper.IiIIiiiiiiIiiI("")).
				append(custoMedioTotal).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).
				append(idProduto).append(OperacaoHelper.IiIIiiiiiiIiiI("")).
				append(idLocalEstoque).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).
				append(dataInicial).append(OperacaoHelper.IiIIiiiiiiIiiI("")).
				append(dataFinal).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).
				toString(), false);
	}
	
	/**
	 * Builds the command from fixed fragments, the table name and two ids appended as text, and
	 * runs it through the one-argument executaComandoSql.
	 */
	public void atualizaMovimentosLocalEstoque(Long idEstoque, Long idLocal) {
		StringBuilder sql = new StringBuilder(OperacaoHelper.IiIIiiiiiiIiiI("")).append(getTabela());
		sql.append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(idEstoque);
		sql.append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(idLocal);
		SqlNativo.executaComandoSql(sql.toString());
	}
	
	/**
	 * Builds the command from fragments, the table name, the int variation and the product id,
	 * then runs it natively.
	 */
	public void atualizaMovimentosVariacaoPorIdProduto(Long idProduto, int variacao) {
		StringBuilder sql = new StringBuilder(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(getTabela());
		sql.append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(variacao).append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		sql.append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(idProduto);
		sql.append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(sql.toString());
	}

	/**
	 * Tells whether any row matches equality with -15, the NAO flag and a value different from
	 * ZERO. No limit is set, and only the first next() is read.
	 */
	public boolean existeMovimentoImportacaoCustoMedio() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, -15));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, BigDecimal.ZERO));
		Sql sql = new Sql(select);
		sql.executaQuery();

		// next() is read once and the Sql is closed before the result is returned.
		boolean existe = sql.next();
		sql.close();
		return existe;
	}

	/**
	 * Runs the native update only when at least one of custoMedio and custoMedioTotal is non-null
	 * and non-zero. For example, 0 and 12.5 still run it, while two zeros skip it. preco_venda and
	 * saldoQuantidade are appended whatever their values.
	 */
	public void atualizaCustoCustoTotalMovimentos(BigDecimal custoMedio,
			BigDecimal custoMedioTotal, BigDecimal preco_venda, BigDecimal saldoQuantidade, long idMovimento) {
		// When the check fails, no command is sent and the movement keeps its stored values.
		if ((!Util.bigDecimalNullOrZero(custoMedio) || !Util.bigDecimalNullOrZero(custoMedioTotal))) {
			SqlNativo.executaComandoSql(new StringBuilder().
					insert(0, OperacaoHelper.IiIIiiiiiiIiiI("")).
					append(custoMedio).
					append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(custoMedioTotal).
					append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(preco_venda).
					append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(saldoQuantidade).
					append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(idMovimento).toString());
		}
	}

	/**
	 * Same guard as atualizaCustoCustoTotalMovimentos: the update runs unless both acquisition
	 * values are null or zero, and it writes both values for the given movement id.
	 */
	public void atualizaCustoAqusicaoPontoEquilibrioMovimentos(BigDecimal custoAquisicao,
			BigDecimal custoAquisicaoComEquilibrio, long idMovimento) {
		if ((!Util.bigDecimalNullOrZero(custoAquisicao) || !Util.bigDecimalNullOrZero(custoAquisicaoComEquilibrio))) {
			SqlNativo.executaComandoSql(new StringBuilder().
					insert(0, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).
					append(custoAquisicao).
					append(OperacaoHelper.IiIIiiiiiiIiiI("")).append(custoAquisicaoComEquilibrio).
					append(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(idMovimento).toString());
		}
	}

	/**
	 * Builds a two-level map from an aggregate query on another table that takes the MAX of a
	 * date-time per two grouping keys and applies the fixed filters below.
	 */
	public Map<Long, HashMap<Long, LocalDateTime>> buscaMaiorMovimentoEstoqueRecalculoCusto() {
		Map<Long, HashMap<Long, LocalDateTime>> retorno = new HashMap<>();

		USelect select = new USelect(OperacaoHelper.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		// MAX over each group of the two grouping columns gives one date-time per key pair.
		select.add(new ColunaSQL(Funcao.MAX, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""),
				PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""),
				PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		// The right-hand side here is passed as a name string rather than a literal value.
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while(sql.next()){
			HashMap<Long, LocalDateTime> movimentosLocais = retorno.getOrDefault(
					sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), new HashMap<>());

			movimentosLocais.put(sql.getLong(OperacaoHelper.IiIIiiiiiiIiiI("")),
					sql.getDateTime(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			retorno.put(sql.getLong(OperacaoHelper.IiIIiiiiiiIiiI("")), movimentosLocais);
		}
		sql.close();

		return retorno;
	}
	
	/**
	 * Looks up the latest cost record before dataLimite. It starts from getSelectUltimoCusto, adds
	 * a strict upper bound and a limit of one, then fills the map with zero values or with the
	 * row's cost. With no row the map comes back empty.
	 */
	public HashMap<String, Object> buscarUltimoRegistroDeCustoAte(Long idProduto, LocalDateTime dataLimite) {
        HashMap<String, Object> retorno = new HashMap<>();
        // The base select already contains the product, type and group conditions, and the lines
        // below only add to it.
        USelect select = this.getSelectUltimoCusto(idProduto, dataLimite);
        // Strict bound, so a record at exactly dataLimite is left out.
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, dataLimite));
        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();
        // At most one row is read, because of the limit above.
        if (sql.next()) {
            LocalDateTime dataRegistro = sql.getDateTime(OperacaoHelper.IiIIiiiiiiIiiI(""));
            LocalDateTime dataGerada = dataLimite;

            // A registration after the limit gives zero-cost values. For example, one minute after
            // dataLimite leads to setCustoZero; otherwise the row's cost is copied.
            if (dataRegistro.compareTo(dataGerada) > 0) {
                this.setCustoZero(retorno);
            } else {
                this.setUltimoCusto(sql, retorno);
            }
        }
        sql.close();
        return retorno;
    }



    /**
     * Walks the cost candidates in query order for a disassembly movement. The first candidate
     * later than the movement, compared to the minute, yields zero cost; otherwise each row is
     * tried until one fills the checked entry. An empty result gives an empty map.
     */
    public HashMap<String, Object> buscarCustoAplicavelParaDesmontagem(Long produtoId, LocalDateTime dataHoraMovimento, String equipamentoId) {
        HashMap<String, Object> custoAplicavel = new HashMap<>();
        // This base select has no limit, so the loop below may read many rows before it stops.
        USelect selectUltimoCusto = this.getSelectUltimoCusto(produtoId, dataHoraMovimento);
        // With a null equipamentoId no extra filter is added and every equipment qualifies.
        if (equipamentoId != null) {
            // valor diferente do informado ou nulo
            selectUltimoCusto.add(new Condicao(OperadorLogico.E));
            selectUltimoCusto.add(new Condicao(Separador.ABRE_PARENTESIS));
            selectUltimoCusto.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    Operador.DIFERENTE, equipamentoId));
            selectUltimoCusto.add(new Condicao(OperadorLogico.OU));
            selectUltimoCusto.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            selectUltimoCusto.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // Closed explicitly after the loop, whichever break ended it.
        Sql sql = new Sql(selectUltimoCusto);
        sql.executaQuery();
        while (sql.next()) {
            // Both sides are truncated to the minute, so a record at 10:15:40 counts as not later
            // than a movement at 10:15:05, because both become 10:15.
            LocalDateTime dataRegistro = sql.getDateTime(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
                    .truncatedTo(ChronoUnit.MINUTES);
            LocalDateTime min = dataHoraMovimento.truncatedTo(ChronoUnit.MINUTES);
            if (dataRegistro.compareTo(min) > 0) {
                // registro posterior à data informada: considera custo zero
                this.setCustoZero(custoAplicavel);
                break;
            }
            // setUltimoCusto writes nothing for a row that has neither origin and whose type is
            // not 1, so the check below fails and the loop goes on to the next row.
            this.setUltimoCusto(sql, custoAplicavel);
            // The loop stops at the first row that leaves this entry non-null.
            if (custoAplicavel.get(OperacaoHelper.IiIIiiiiiiIiiI("")) != null) {
                break;
            }
        }
        sql.close();
        return custoAplicavel;
    }

    /**
     * Base query shared by the two cost lookups. It selects ten columns, limits rows to the
     * product, the listed type codes and the fixed tests, and then adds a group in which min, the
     * caller's date-time, is one alternative. It returns the select without a limit.
     */
    private USelect getSelectUltimoCusto(Long produtoId, LocalDateTime min) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("",
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{OperacaoHelper.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{OperacaoHelper.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("",
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", OperacaoHelper.IiIIiiiiiiIiiI(""),
                new String[]{PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", OperacaoHelper.IiIIiiiiiiIiiI(""),
                new String[]{PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{OperacaoHelper.IiIIiiiiiiIiiI(""),
                        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId));
        // Only rows whose type is one of these seven codes qualify.
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, new Integer[]{13, 14, 15, 16, -23, 2, -27}));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        // The group that follows is a strict greater-than test on min, OU a first two-condition
        // group, OU a second two-condition group, OU one single equality. A row needs only one of
        // them.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE , min));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // The true flag sets the order in which callers read candidates, and both callers take the
        // first rows in that order.
        select.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI(""), true));
        return select;
    }

    /**
     * Writes a fixed set of eight keys with zero amounts, false and true flags and empty or null
     * values, overwriting whatever an earlier row put in the map.
     */
    private void setCustoZero(HashMap<String, Object> custoAplicavel) {
        custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
        custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), false);
        custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
        custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), null);
        custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), null);
        custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), true);
    }

    /**
     * Copies the current row into the map by priority: the priority origin first, then the plain
     * origin, then, only for type 1, the row's description and reference id. A row with neither
     * origin and a type other than 1 returns without writing anything.
     */
    private void setUltimoCusto(Sql sql, HashMap<String, Object> custoAplicavel) {
        String origem = sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        String origemPrioritaria = sql.getString(OperacaoHelper.IiIIiiiiiiIiiI(""));
        String descricao = sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        int tipo = sql.getInt(OperacaoHelper.IiIIiiiiiiIiiI(""));
        BigDecimal custo = sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        BigDecimal custoMovimento = sql.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI(""));
        Long referenciaId = sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        LocalDate dataCusto = sql.getDate(OperacaoHelper.IiIIiiiiiiIiiI(""));

        // Starts as custo and is replaced by custoMovimento only in the priority-origin and type-1
        // branches.
        BigDecimal custoAplicavelValor = custo;

        // Util.stringNullOrEmpty decides the priority: a non-empty priority origin wins over
        // everything else in the row.
        if( ! Util.stringNullOrEmpty(origemPrioritaria) ) {
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), custoMovimento);
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), origemPrioritaria);
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), "");
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), null);
            custoAplicavelValor = custoMovimento;
        } else if( ! Util.stringNullOrEmpty(origem) ) {
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), custoMovimento);
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), origem);
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), false);
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), null);
        } else {
            if( tipo != 1 ) {
                return;
            }
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), custoMovimento);
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), "");
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
            custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), descricao);
            custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), referenciaId);
            custoAplicavelValor = custoMovimento;
        }

        // Reached by the first three branches; this is where the chosen value and the cost date go
        // into the map.
        custoAplicavel.put(OperacaoHelper.IiIIiiiiiiIiiI(""), custoAplicavelValor);
        custoAplicavel.put(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), dataCusto);
    }


	/**
	 * Lists the stock movements of a production record, optionally filtered by
	 * production operation and by operation record.
	 */
	@SuppressWarnings("unchecked")
	public List<MapResultSet> buscarMovimentacaoPorRegistroProducao(Long idRegistroProducao, Long idOperacaoProducao,Long idRegistroOperacao) {
		
		// Queries another table with many columns reached through reference paths, plus five
		// CASE-style columns, keeps only the type codes 13, 14, 15, 16 and -23 with the NAO flag,
		// and applies the optional filters. The inherited transformarSqlParaListaMap runs it and
		// converts the rows.
		USelect obj = new USelect(OperacaoHelper.IiIIiiiiiiIiiI(""));
		obj.add(new ColunaSQL(""));
		obj.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
	
		obj.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new ColunaSQL("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia("", OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
		obj.add(new Referencia("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI("") }));
		// Each Escolha picks between two expressions, depending on whether a column equals -23.
		obj.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, -23), OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, -23), OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, -23), OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, -23), OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, -23), OperacaoHelper.IiIIiiiiiiIiiI("")), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		obj.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		obj.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		
		// The five codes are boxed and passed to CONTIDO_EM as separate varargs values.
		obj.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Integer.valueOf(13), Integer.valueOf(14), Integer.valueOf(15), Integer.valueOf(16), Integer.valueOf(-23)));
		obj.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		
		// The operation and registration filters are added only for non-null, non-zero ids, so
		// with both absent every matching row is listed.
		if (!Util.longNullOuZero(idOperacaoProducao)) {
			obj.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacaoProducao));
		}
		if (!Util.longNullOuZero(idRegistroProducao)) {
			obj.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducao));
		}
		
		// The same operation-record id is compared against two different columns, and both
		// conditions are added together.
		if (!Util.longNullOuZero(idRegistroOperacao)) {
			obj.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroOperacao));
			obj.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroOperacao));
		}
		
		// Execution and conversion into MapResultSet rows are left to the inherited method.
		return transformarSqlParaListaMap(obj);
	}


	/**
	 * An overload of the three-argument method with a different parameter list, resolved by
	 * argument types. It runs its query right away through Sql.executaQuery with a row mapper and
	 * returns one ValidacaoSaldoLote per row.
	 */
	public List<ValidacaoSaldoLote> buscarListaPorProdutoTipoDocumentoIdOriginal(int tipoDocumento, Long idOriginal) {
		// The select is built in one chained expression and passed straight to a new Sql.
		return new Sql(new USelect(getTabela())//
				.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")))//
				.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))).add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")))//
				.add(new ColunaSQL("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") })).add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))//
				.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")))//
				.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))//
				.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0))//
				.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOriginal))//
				.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDocumento))//
				.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL))//
				.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0L)))//
				.executaQuery(rs -> {
					// Each row becomes a ValidacaoSaldoLote built from three longs and a string,
					// in that order.
					return new ValidacaoSaldoLote(rs.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))//
							, rs.getLong(OperacaoHelper.IiIIiiiiiiIiiI(""))//
							, rs.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))//
							, rs.getString(OperacaoHelper.IiIIiiiiiiIiiI(""))//
					);
				});
	}

	/**
	 * Visits the product map of one branch and passes each product's dated costs to the second
	 * helper, with the branch id as the local and data as the closing day.
	 */
	private void _lambda$atualizaCustoMovimentos$0(CustoProdutoListener listener, LocalDate data, Long idEstoque, Map map) {
		// The raw Map is cast to a BiConsumer<Long, LinkedHashMap> so that forEach can hand over
		// each product id and its dated cost map.
		map.forEach((BiConsumer<Long, LinkedHashMap>) (idProduto, custosPorData) -> _lambda$atualizaCustoMovimentos$1(listener,
				idEstoque, data, idProduto, custosPorData));
	}

	/*
	 * Applies each cost to the movements between its date and the next one; the last cost
	 * covers the movements up to the end of the given day.
	 */
	private void _lambda$atualizaCustoMovimentos$1(CustoProdutoListener listener, Long idEstoque, LocalDate data,
			Long idProduto, LinkedHashMap custosPorData) {
		// The listener is told once per product, even when that product's map turns out to be
		// empty.
		if (listener != null) {
			listener.atualizador();
		}
		// An empty date map skips the transaction entirely, so nothing is begun or committed for
		// that product.
		if (!Util.mapNullOrEmpty(custosPorData)) {
			// inicio and custo always belong to the previous entry, so each update runs from the
			// previous date to the current one.
			LocalDateTime inicio = null;
			Custo custo = null;
			UnicoTransacao.beginTransaction();
			Iterator iterator = custosPorData.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				LocalDateTime fim = (LocalDateTime) entry.getKey();
				// Skipped on the first entry, since no interval has started yet. Worked example:
				// costs at 08:00, 12:30 and 17:00 give an update from 08:00 to 12:30 with the
				// first cost, one from 12:30 to 17:00 with the second, and one after the loop from
				// 17:00 to 23:59 with the third.
				if (inicio != null) {
					atualizaRegistrosMovimentoEstoque(idProduto, idEstoque,
							custo != null ? custo.getPrecoCusto() : BigDecimal.ZERO,
							custo != null ? custo.getCustoAquisicao() : BigDecimal.ZERO,
							custo != null ? custo.getPontoEquilibrio() : BigDecimal.ZERO, inicio, fim);
				}
				// The current date and cost become the start of the next interval.
				inicio = fim;
				custo = (Custo) entry.getValue();
			}
			// 23:59 of the given day
			LocalDateTime fimDoDia = DataHoraFactory.of(data.getYear(), data.getMonth(), data.getDayOfMonth(), 23, 59);
			// The last interval is left out when the last cost date is exactly 23:59 of the day.
			// The null checks on custo never fire here, since buscaRangeCustoMovimentos stores no
			// null Custo values.
			if (inicio != null && inicio.compareTo(fimDoDia) != 0) {
				atualizaRegistrosMovimentoEstoque(idProduto, idEstoque,
						custo != null ? custo.getPrecoCusto() : BigDecimal.ZERO,
						custo != null ? custo.getCustoAquisicao() : BigDecimal.ZERO,
						custo != null ? custo.getPontoEquilibrio() : BigDecimal.ZERO, inicio, fimDoDia);
			}
			// Commits the updates of this product's intervals as one unit.
			UnicoTransacao.commit();
		}
	}

	/**
	 * Lets a checked exception leave a method that does not declare it: at the call site T is
	 * inferred as RuntimeException, and the unchecked cast does not wrap the original exception.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// Always throws, so it never returns; the throw in front of each call only lets the
		// calling method compile without a return statement.
		throw (T) thrown;
	}
}
