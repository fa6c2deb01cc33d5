/*
 * Reads and updates product records for many callers. Each method assembles a USelect from
 * ColunaSQL columns, Referencia entries, Condicao filters, Ordem and Agrupamento parts and a limit
 * and offset, then returns it unexecuted, hands it to inherited helpers such as buscarLista,
 * buscarPor and transformarSqlParaListaMap, or runs it through Sql and maps each row by column
 * name into Produto, maps or transport objects. Filters form one flat ordered sequence in which
 * parentheses and the E and OU connectors are Condicao entries of their own, so the order of add
 * calls is the shape of the filter. Feature switches from FuncionalidadeManager and branch
 * properties 157 and 706 from PropriedadeRN choose between query variants at call time, and a few
 * methods build native SQL text by concatenation for SqlNativo. Methods that catch Throwable pass
 * it to rethrow$, which throws it on unchanged without a throws clause.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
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
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.order.Delivery;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.OperadorDatas;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import java.time.LocalDateTime;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.custo.patches.RProdutoCustoMedio;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.ProdutoAccera;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.ProdutoAuxMercaFacil;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEmpresaRN;
import java.util.Iterator;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.enuns.estoque.MetodoLote;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import org.jetbrains.annotations.NotNull;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoPrecoREST;
import evlarix.unimobile.pojo.OpcionalRP;
import evlarix.unimobile.pojo.ProdutoRP;
import br.telnerio.commons.domain.pojo.ProdutoWidget;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.core.util.MapResultSet;
import java.util.Set;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoLicenca;
import br.telnerio.commons.domain.regranegocio.balanca.FornecedorProdutoBalancaPOJO;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import java.util.stream.IntStream;

/**
 * The tabelas and campos arrays are written as parallel lists of the same length, nine table names
 * each paired with the same idproduto column, so a table added to one list needs a matching entry
 * at the same position in the other.
 */
@ExcluirFilhos(tabelas = {"produtofornecedor", "produtosimilar", "produtoean", "variacao", "produtotributacaoestado",
        "produtoecommerce", "produtoimagemmercadolivre", "produtofretemercadolivre", "produtoatributocategoriaml"}, campos = {"idproduto",
        "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto"})
public class ProdutoDAO extends ProdutoCommonDAO {

    // Maps each distinct non-blank product code to a two-element int array: index 0 holds the
    // quantity decimals and index 1 the composition decimals. Both come from one query against
    // this DAO's table that filters on the codes with CONTIDO_EM.
    public Map<String, int[]> buscarCasasDecimaisPorCodigos(Collection<String> codigos) {
        try {
            final Map<String, int[]> casasDecimais = new HashMap<>();
            // A null or empty collection returns the empty map without touching the database, so
            // callers can always iterate the result.
            if (Util.collectionNullOrEmpty(codigos)) {
                return casasDecimais;
            }

            // Null and blank codes are dropped and duplicates removed, so the IN list holds each
            // code once. For example ["A1", "", "A1", null] becomes ["A1"].
            final List<String> lista = new ArrayList<>(codigos.stream()
                    .filter(cod -> !Util.stringNullOrEmpty(cod))
                    .distinct()
                    .collect(Collectors.toList()));
            // All codes may be blank, leaving nothing to search. Returning here avoids running an
            // IN condition with an empty array.
            if (lista.isEmpty()) {
                return casasDecimais;
            }

            // The query selects the key column plus the two columns read below. The names passed
            // to ColunaSQL must match the names later given to getObject and getInt.
            final USelect uSelect = new USelect(getTabela());

            uSelect.add(new ColunaSQL(""));
            uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));

            // Util.lista2Array turns the filtered list into a String[], which is the form the
            // CONTIDO_EM condition takes here.
            uSelect.add(new Condicao("", Operador.CONTIDO_EM, Util.lista2Array(String.class, lista)));

            // try-with-resources closes the Sql even when executaQuery or a read throws. The outer
            // catch then rethrows the failure.
            try (final Sql sql = new Sql(uSelect)) {
                sql.executaQuery();
                while (sql.next()) {
                    // A null in the tested column makes the value fall back to 2. Otherwise the
                    // integer read from the row is used, so a row with nulls yields {2, 2}.
                    final int casasDecimaisQuantidade = sql.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == null
                            ? 2 : sql.getInt(Delivery.IiIIiiiiiiIiiI(""));
                    final int casasDecimaisQuantidadeComposicao = sql.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == null
                            ? 2 : sql.getInt(Delivery.IiIIiiiiiiIiiI(""));
                    // If two rows share a code, the later row's array replaces the earlier one in
                    // the HashMap.
                    casasDecimais.put(sql.getString(""), new int[]{casasDecimaisQuantidade, casasDecimaisQuantidadeComposicao});
                }
            }

            return casasDecimais;
        } catch (Throwable e) {
            // Any Throwable, checked or not, leaves this method unchanged through rethrow$.
            // Nothing is wrapped.
            throw rethrow$(e);
        }
    }

    // Builds, without running it, the query behind a licence combo. The caller executes it and
    // reads the two selected columns.
    public USelect getSelectComboLicencas() {
        final USelect ret = new USelect(getTabela());
        ret.add(new ColunaSQL(""));
        ret.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        ret.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        ret.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        ret.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        // Rows whose tested column equals 1 are excluded. Together with the equality filter just
        // above, this limits which products appear in the combo.
        ret.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        // Sorting is done in the query, so the combo shows entries in database order for that
        // column.
        ret.add(new Ordem(Delivery.IiIIiiiiiiIiiI("")));
        return ret;
    }

    // Returns an unexecuted query that passes ordering, an equality-to-1 filter, two aliased
    // columns and a Referencia to the USelect constructor in one call rather than through add.
    public USelect getSelectComboCrm() {
        return new USelect(getTabela(), new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")),
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new ColunaSQL("", ""),
                new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")),
                new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
    }

    // Builds exactly the same parts as getSelectComboCrm. It is kept as a separate entry point, so
    // changing one of the two does not change the other.
    public USelect getSelectComboProdutoModeloFichaTecnica() {
        return new USelect(getTabela(), new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")),
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new ColunaSQL("", ""),
                new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")),
                new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
    }

    // Looks up one product by name after normalising the input with a regular-expression
    // replacement. A null nome throws NullPointerException at replaceAll.
    public Produto buscarPorNome(String nome) {
        // String.replaceAll treats its first argument as a regex, so special characters in that
        // pattern act as metacharacters, not literal text.
        final String q = nome.replaceAll(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
        return buscarPor(
                new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, q));
    }

    // Reads a product's decimal-place setting with a native single-value query built by
    // concatenating the parsed id between two SQL fragments.
    public int getCasasDecimais(String idProduto) {
        // The id is trimmed and parsed so stray spaces are accepted. Non-numeric text throws
        // NumberFormatException from Long.valueOf.
        final Long id = idProduto == null ? null : Long.valueOf(idProduto.trim());
        Integer ret = (Integer) SqlNativo.executaQueryValor(Delivery.IiIIiiiiiiIiiI("") + id
                + ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));

        // A missing or non-positive value falls back to 2. For example, a stored 0 returns 2 and a
        // stored 4 returns 4.
        if (ret == null || ret <= 0) {
            ret = 2;
        }

        return ret;
    }

    // Lists products for purchase suggestion within a product group. The group's child hierarchies
    // become an IN filter, optionally minus excluded ids and minus inactive rows.
    public List<Produto> buscarListaPorGrupoSugestaoCompra(Long id, List<Long> notInProdutos, boolean exibirInativas) {
        // The list from buscarHierarquiasFilhas for id supplies every hierarchy the product's
        // group column may match.
        final List<HierarquiaGrupoProduto> filhas = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(id);
        final List<Condicao> condicoes = new ArrayList<>();
        // The cast to AbstractPojo[] selects the Condicao constructor that accepts pojos for
        // CONTIDO_EM, as opposed to a plain Long[].
        condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                (AbstractPojo[]) filhas.toArray(new HierarquiaGrupoProduto[0])));
        // The exclusion is added only when there are ids to exclude, so a null or empty list never
        // produces an empty NOT IN.
        if (!Util.listNullOrEmpty(notInProdutos)) {
            condicoes.add(new Condicao("", Operador.NAO_CONTIDO_EM, notInProdutos.toArray(new Long[0])));
        }
        // Unless inactive rows are wanted, the flag column must equal EnumSimNao.NAO's id,
        // converted to int to match the stored value.
        if (!exibirInativas) {
            condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
        }
        // The inherited buscarLista receives the conditions in the order added.
        return buscarLista(condicoes.toArray(new Condicao[0]));
    }

    // Same shape as the group variant, but the family's descendants arrive as Long[] from
    // FamiliaProdutoRN rather than as pojos.
    public List<Produto> buscarListaPorFamiliaSugestaoCompra(Long id, List<Long> notInProdutos, boolean exibirInativas) {
        final Long[] filhas = FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(id);
        final List<Condicao> condicoes = new ArrayList<>();
        // The Long[] goes straight into CONTIDO_EM with no cast, because it is already an array of
        // ids.
        condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filhas));
        if (!Util.listNullOrEmpty(notInProdutos)) {
            condicoes.add(new Condicao("", Operador.NAO_CONTIDO_EM, notInProdutos.toArray(new Long[0])));
        }
        if (!exibirInativas) {
            condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
        }

        return buscarLista(condicoes.toArray(new Condicao[0]));
    }

    // Supplier variant: an equality on the supplier id replaces the hierarchy IN list. The
    // inactive and exclusion filters are added in the reverse order of the other two variants.
    public List<Produto> buscarListaPorFornecedorSugestaoCompra(Long id, List<Long> notInProdutos, boolean exibirInativas) {
        final List<Condicao> condicoes = new ArrayList<>();
        // A null id is passed to the condition as is, and this method does no null check of its
        // own.
        condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        if (!exibirInativas) {
            condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
        }
        if (!Util.listNullOrEmpty(notInProdutos)) {
            condicoes.add(new Condicao("", Operador.NAO_CONTIDO_EM, notInProdutos.toArray(new Long[0])));
        }
        return buscarLista(condicoes.toArray(new Condicao[0]));
    }

    // Loads lightweight Produto objects for purchase suggestion at one branch, with cost and
    // average cost computed by ProdutoRN subqueries for filial.getId(). A null filial throws
    // before any query runs.
    public List<Produto> buscaListaProdutosSugestaoCompra(Filial filial, List<Long> notInProdutos, boolean exibirInativas) {
        final List<Produto> listaProdutos = new ArrayList<>();
        // SQL
        final USelect uSelect = new USelect(getTabela());
        // Each ColunaSQL here has a name and an alias. The getString, getLong and getBigDecimal
        // calls below must use those aliases.
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        // This Referencia names a column, a target and an array of fields. The related values it
        // brings in are read back as aliases below.
        uSelect.add(new Referencia("", Delivery.IiIIiiiiiiIiiI(""),
                new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
        // sub queries de custo e custo médio
        ProdutoRN.getInstance().addSubQueryCusto(uSelect, filial.getId(), Delivery.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
        // The average-cost subquery is added after the cost subquery, and its alias is what
        // setCustoMedio reads.
        ProdutoRN.getInstance().addSubQueryCustoMedio(uSelect, filial.getId(), Delivery.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        // When inactive rows are excluded, an extra Referencia is added before the flag condition
        // so that the condition's column is available.
        if (!exibirInativas) {
            uSelect.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }

        // The exclusion list is applied only when non-empty, as in the other suggestion queries.
        if (!Util.listNullOrEmpty(notInProdutos)) {
            uSelect.add(new Condicao("", Operador.NAO_CONTIDO_EM, notInProdutos.toArray(new Long[0])));
        }

        // The Sql is opened here and closed after the loop. Each row becomes a new Produto with
        // only id, code, name, the two costs, supplier and hierarchy set.
        final Sql sql = new Sql(uSelect);
        sql.executaQuery();
        // Rows are appended in the order the database returns them, since no Ordem was added.
        while (sql.next()) {
            final Produto produto = new Produto();
            produto.setId(sql.getLong(""));
            produto.setCodigo(sql.getString(""));
            produto.setNome(sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            produto.setCustoMedio(sql.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
            produto.setPrecoCusto(sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            produto.setIdFornecedor(sql.getLong(Delivery.IiIIiiiiiiIiiI("")));
            produto.setIdHierarquia(sql.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            listaProdutos.add(produto);
        }
        // The result can hold products whose other fields keep Produto's defaults, because only
        // the columns above are read.
        sql.close();
        return listaProdutos;
    }

    // Finds products whose average cost is zero or missing, restricted further by a third equality
    // to 0.
    public List<Produto> buscarListaCustoMedioZero() {
        // The explicit parentheses keep the OU between the zero test and the IS NULL test from
        // reaching the condition after them. Without them, A = 0 OR B IS NULL C = 0 could group
        // differently.
        return buscarLista(new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO),
                new Condicao(OperadorLogico.OU),
                new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(Separador.FECHA_PARENTESIS),
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
    }

    // Combines supplier, group-hierarchy and family-hierarchy filters with the optional inactive
    // filter in one list query.
    public List<Produto> buscarListaPorGrupoFornecedorFamilia(Long idFornecedor, Long idHierarquia,
            Long idFamilia, boolean exibirInativas) {
        // The group descendants are fetched before any condition is built. idHierarquia is passed
        // to buscarHierarquiasFilhas as given.
        final List<HierarquiaGrupoProduto> filhas = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idHierarquia);
        final List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
        if (!exibirInativas) {
            condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
        }
        condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                (AbstractPojo[]) filhas.toArray(new HierarquiaGrupoProduto[0])));
        // The family descendants are fetched separately and added as a second IN list, so a
        // product must match both lists.
        final Long[] filhasFamilia = FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamilia);
        condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filhasFamilia));
        return buscarLista(condicoes.toArray(new Condicao[0]));
    }

    // Finds the product with a given supplier reference for one supplier.
    public Produto buscarPorReferenciaFornecedor(String referencia, Long id) {
        // Without a supplier id the lookup is skipped and null is returned, so a reference alone
        // never matches across suppliers.
        if (id == null) {
            return null;
        }
        return buscarPor(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia),
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    // Tries three summary lookups in turn, by code, then by reference, then by EAN, and returns
    // the first that finds a product. For example, a value matching only an EAN costs three
    // lookups.
    public Produto buscarResumidoPorCodigoReferenciaEan(final String param) {
        Produto produto = buscarResumidoPorCodigo(param);
        if (produto == null) {
            produto = buscarResumidoPorReferencia(param);
        }
        // The EAN lookup runs only when both earlier lookups returned null, so a value matching a
        // code and another product's EAN returns the code match.
        if (produto == null) {
            produto = buscarResumidoPorEan(param);
        }
        return produto;
    }


	
	// Full-object counterpart of buscarResumidoPorCodigoReferenciaEan: the same value is compared
	// with three columns through buscarPor, one query each, stopping at the first hit.
	public Produto buscarPorCodigoReferenciaEan(String codigo) {
		// Tenta cada coluna em sequência até encontrar o produto
		Produto produto = this.buscarPor(new Condicao[] { new Condicao("", Operador.IGUAL, codigo) });

		// Reached only when the first column gave nothing, so the first column's match takes
		// precedence over any later one.
		if (produto == null) {
			produto = this.buscarPor(new Condicao[] {
					new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo) });
		}

		if (produto == null) {
			produto = this.buscarPor(new Condicao[] {
					new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo) });
		}

		return produto;
	}

	// Single product whose reference column equals value, through the inherited buscarPor.
	public Produto buscarPorReferencia(String value) {

		return this.buscarPor(new Condicao[] {
				new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, value) });
	}

	// Counts products with a given reference using a COUNT column read back by its alias.
	public int getCountPorReferencia(String referencia) {
		USelect select = new USelect(this.getTabela());
		// Funcao.COUNT wraps the column, and the alias given here is the name read by getInt
		// below. The empty Object[] supplies no extra arguments to the function.
		select.add(new ColunaSQL(Funcao.COUNT, "", Delivery.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia));

		Sql sql = new Sql(select);
		sql.executaQuery();

		// contador starts at 0, so a query that returns no row reports zero matches.
		int contador = 0;
		// A COUNT query yields one row, and reading it once is enough.
		if (sql.next()) {
			contador = sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return contador;
	}
	
	// Lists products whose price changed, choosing between three sources of change data: a
	// formation-price table, a price-schedule table, or date columns on the product row named
	// after the schedule number.
	public List<Produto> buscarProdutosComAlteracaoPreco(Sessao sessao, Long idPauta, LocalDateTime dataInicial, LocalDateTime dataFinal) {

		List<Condicao> condicoes = new ArrayList<>();
		// This equality to 0 is the base filter for every branch, and it is the only filter when
		// no branch adds more.
		condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		// The formation-price branch applies only when PrecoProdutoRN reports formation pricing
		// and no schedule id is given, meaning idPauta is null or 0.
		if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto() && Util.longNullOuZero(idPauta)) {
			// The subquery selects product ids from another table for the session's branch, and
			// its result set becomes an IN list on the key.
			USelect select = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
			select.add( new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")) );
			select.add( new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) );
			select.add( new Referencia(Delivery.IiIIiiiiiiIiiI("")) );
			// sessao and its filial must be non-null here, because getId is called on them.
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
			// With no date range, a product counts as changed when one date column is later than
			// the other, or when the first is set and the second is empty.
			if( dataInicial == null && dataFinal == null ) {
				select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
				// The explicit E before the parenthesis joins this group to the branch filter that
				// precedes it.
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				// OperadorDatas.MAIOR_QUE compares two columns of the subquery row rather than a
				// column with a value.
				select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), OperadorDatas.MAIOR_QUE, Delivery.IiIIiiiiiiIiiI("")));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
				select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
			else {
				// With a range, each bound is optional: only dataInicial gives an open-ended lower
				// bound, and only dataFinal an open-ended upper bound.
				if( dataInicial != null ) {
					select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
				}
				if( dataFinal != null ) {
					select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
				}
			}
			
			// The IN condition links the product key to the subquery, so only ids the subquery
			// produced are listed.
			condicoes.add(new Condicao("", Operador.CONTIDO_EM, select));
		}
		else if (!Util.longNullOuZero(idPauta)
				&& FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {

			// The price-schedule branch requires a non-zero idPauta and the PAUTA_PRECO_CADASTRO
			// feature. It reaches this point only when the first branch did not apply.
			USelect select = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
			select.add( new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")) );
			select.add( new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) );
			select.add( new Referencia(Delivery.IiIIiiiiiiIiiI("")) );
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
			// There is no fallback when both dates are null: the subquery is then limited only to
			// the branch, and every product listed there qualifies.
			if( dataInicial != null ) {
				select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
			}
			if( dataFinal != null ) {
				select.add( new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
			}
			// As in the first branch, the subquery's ids filter the main product query.
			condicoes.add( new Condicao("", Operador.CONTIDO_EM, select));
		}
		else {
			// Schedules 0 through 4 are read from columns on the product row. A null idPauta, or
			// one above 4, adds nothing here, leaving only the base filter. A negative value takes
			// the unsuffixed names.
			if (idPauta != null && idPauta <= 4L) {
				// Colunas da pauta: acrescenta o número da pauta ao nome quando maior que zero
				StringBuilder coluna1 = new StringBuilder();
				coluna1.append(Delivery.IiIIiiiiiiIiiI(""));
				coluna1.append( idPauta > 0L ? ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") + idPauta : "");
				StringBuilder coluna2 = new StringBuilder();
				coluna2.append(Delivery.IiIIiiiiiiIiiI(""));
				coluna2.append( idPauta > 0L ? ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") + idPauta : "");
				
				// Without dates this repeats the two-column change test of the first branch, now
				// on the product's own columns.
				if( dataInicial == null && dataFinal == null ) {
					condicoes.add(new Condicao(OperadorLogico.E));
					condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
					condicoes.add(new Condicao(coluna1.toString(), OperadorDatas.MAIOR_QUE, coluna2.toString()));
					condicoes.add(new Condicao(OperadorLogico.OU));
					condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
					condicoes.add(new Condicao(coluna1.toString(), Operador.IS_NOT_NULL));
					condicoes.add(new Condicao(coluna2.toString(), Operador.IS_NULL));
					condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
					condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
				}
				else {
					// With dates, both bounds are compared against the first of the two columns
					// built above.
					if( dataInicial != null ) {
						condicoes.add(new Condicao(coluna1.toString(), Operador.MAIOR_IGUAL_QUE, dataInicial));
					}
					if( dataFinal != null ) {
						condicoes.add(new Condicao(coluna1.toString(), Operador.MENOR_IGUAL_QUE, dataFinal));
					}
				}
			}
		}

		// The conditions are passed as an array, so the sequence built above, including separators
		// and connectors, reaches buscarLista unchanged.
		return this.buscarLista((Condicao[]) condicoes.toArray(new Condicao[] {}));

	}


	// Lists products whose key is in ids. A null list throws NullPointerException at toArray.
	public List<Produto> buscarLista(final List<Long> ids) {
		return buscarLista(new Condicao[] { new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[0])) });
	}

	// Builds, without running it, the query behind the price-change screen: product columns, one
	// price column chosen by idPreco and feature switches, a cost subquery, and optional filters
	// from each argument.
	public USelect buscaDadosAlteracaoPreco(final Filial filial, final String descricao, final Long idLocalEstoque,
			final Long idHierarquiaGrupo, final Long idGrupoProduto, final Long idFamilia,
			final Long idPreco, final boolean incluirInativos, final BigDecimal precoMinimo,
			final BigDecimal precoMaximo) {
		// The main table name here comes from a helper rather than from getTabela.
		final USelect select = new USelect(Delivery.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
				new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		// A schedule price applies when idPreco is non-null, non-zero and below 9999. For example,
		// 2 uses schedule 2, while 9999 or 0 falls through to the branch-price or plain-price
		// cases.
		if (!Util.longNullOuZero(idPreco) && idPreco.compareTo(9999L) < 0) {
			// With schedule registration active, the price comes from a correlated subquery for
			// this branch and schedule.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				final USelect subSelect2 = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
						Delivery.IiIIiiiiiiIiiI(""));
				subSelect2.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
				subSelect2.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
				subSelect2.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ""));
				subSelect2.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
				subSelect2.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
						ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
				subSelect2.add(new Condicao("", Operador.IGUAL, filial.getId()));
				subSelect2.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPreco));
				// The subquery becomes a select-list column, so each product row carries its
				// schedule price.
				select.add(new ColunaSQL(subSelect2));
			} else {
				// Without schedule registration, the price column name is formed by appending
				// idPreco to a base name. For example, 3 yields that base followed by 3.
				select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") + idPreco,
						Delivery.IiIIiiiiiiIiiI("")));
			}
		} else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			// The branch-price case reads the price from a per-branch table through a correlated
			// subquery keyed by IGUAL_REFERENCIA_EXTERNA and the branch id.
			final USelect subSelect2 = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
					Delivery.IiIIiiiiiiIiiI(""));
			subSelect2.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), ""));
			subSelect2.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
					ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			subSelect2.add(new Condicao("", Operador.IGUAL, filial.getId()));
			select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			// Coalesce falls back to the second expression when the branch subquery yields null,
			// so products without a branch price still show a value.
			select.add(new ColunaSQL(new Coalesce(subSelect2, Delivery.IiIIiiiiiiIiiI("")),
					ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[0]));
		} else {
			// With neither schedule nor branch pricing, a plain column supplies the price.
			select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		}
		// The cost subquery is added after the price column for filial.getId(). filial must be
		// non-null here and in the branch-price subquery.
		this.addSubQueryCusto(select, filial.getId(), Delivery.IiIIiiiiiiIiiI(""),
				ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
		// A null or empty descricao adds no text filter.
		if (!Util.stringNullOrEmpty(descricao)) {
			// When descricao contains the tested marker, it is split into terms and every term
			// must be contained, each with its own CONTEM.
			if (descricao.contains(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))) {
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				// String.split takes a regular expression, so the pattern passed here is
				// interpreted as a regex.
				final String[] termos = descricao.split(Delivery.IiIIiiiiiiIiiI(""));
				for (int i = 0; i < termos.length; ++i) {
					select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTEM, termos[i]));
					// E goes between terms but not after the last. For example, three terms
					// produce ( t1 E t2 E t3 ).
					if (i < termos.length - 1) {
						select.add(new Condicao(OperadorLogico.E));
					}
				}
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			} else {
				// Without the marker, the whole text is matched as one CONTEM condition.
				select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTEM, descricao));
			}
		}
		// The stock-location filter brings in its Referencia only when needed, so queries without
		// a location do not include it.
		if (idLocalEstoque != null) {
			select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
		}
		// Hierarchy filtering expands the group into its descendants and maps them to ids with
		// Hierarquia::getId.
		if (idHierarquiaGrupo != null) {
			// buscarHierarquiasFilhas supplies the pojos, which are converted to Long[] because
			// this CONTIDO_EM takes ids.
			final Long[] hierarquias = HierarquiaGrupoProdutoRN.getInstance()
					.buscarHierarquiasFilhas(idHierarquiaGrupo).stream().map(Hierarquia::getId).toArray(Long[]::new);
			select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, hierarquias));
		}
		if (idGrupoProduto != null) {
			select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProduto));
		}
		// Family filtering also expands to descendants, which FamiliaProdutoRN returns already as
		// Long[].
		if (idFamilia != null) {
			final Long[] familias = FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamilia);
			select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, familias));
		}
		// This Referencia and equality are added unconditionally, so every result passes this
		// filter.
		select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		// Inactive products are excluded unless incluirInativos is true, again comparing with
		// EnumSimNao.NAO's int id.
		if (!incluirInativos) {
			select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					EnumSimNao.NAO.getId().intValue()));
		}
		// Price bounds apply only when strictly positive, so null, zero or negative bounds are
		// ignored rather than filtering everything out.
		if (precoMinimo != null && precoMinimo.compareTo(new BigDecimal(0L)) > 0) {
			select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, precoMinimo));
		}
		if (precoMaximo != null && precoMaximo.compareTo(new BigDecimal(0L)) > 0) {
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					precoMaximo));
		}
		// Results are ordered by a single column, and paging is left to the caller.
		select.add(new Ordem(Delivery.IiIIiiiiiiIiiI("")));
		return select;
	}

	// Reports whether a product's status column equals 1. A missing product yields false.
	public boolean isProdutoInativo(final String id) {
		boolean inativo = false;
		final USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, id));
		final Sql sql = new Sql(select);
		sql.executaQuery();
		// Only the first row is read. Any value other than 1, including 0, counts as active.
		if (sql.next()) {
			inativo = (sql.getInt(Delivery.IiIIiiiiiiIiiI("")) == 1);
		}
		sql.close();
		return inativo;
	}


    /*
     * Busca os produtos comprados de fora do estado a partir da data informada
     */
    public List<Map<String, Object>> buscarListaProdutoCompradosForaEstado(String estado, LocalDate datacompra) {
        // The subquery on the invoice-item table selects product ids from entry invoices issued by
        // third parties on or after datacompra, where a column is not null and differs from
        // estado.
        USelect uSubSelect = new USelect(NotaFiscalItemRN.getInstance().getTabela());
        uSubSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSubSelect.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        uSubSelect.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSubSelect.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        uSubSelect.add(new Referencia("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        // TipoEmissaoNotaFiscal.TERCEIROS and TipoNotaFiscal.ENTRADA restrict the subquery to
        // incoming invoices issued by others.
        uSubSelect.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
        uSubSelect.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        uSubSelect.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, datacompra));
        uSubSelect.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        uSubSelect.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, estado));

        // The main query returns six product columns for every product whose key appears in the
        // subquery's ids.
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        // The IN on the subquery makes a product appear once even if it was bought many times.
        uSelect.add(new Condicao("", Operador.CONTIDO_EM, uSubSelect));
        uSelect.add(new Ordem(Delivery.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        List<Map<String, Object>> lista = new ArrayList<>();
        while (sql.next()) {
            // A LinkedHashMap keeps the keys in insertion order, so consumers that iterate the map
            // see the columns in the order put here.
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("", sql.getLong(""));
            map.put("", sql.getString(""));
            map.put(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), sql.getString(Delivery.IiIIiiiiiiIiiI("")));
            map.put(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), sql.getString(Delivery.IiIIiiiiiiIiiI("")));
            map.put(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), sql.getString(Delivery.IiIIiiiiiiIiiI("")));
            map.put(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), sql.getString(Delivery.IiIIiiiiiiIiiI("")));
            lista.add(map);
        }
        sql.close();
        return lista;
    }

    // Returns true when the product's type read from the row equals ATIVO_IMOBILIZADO or
    // MATERIAL_USO_CONSUMO. No row returns false.
    public boolean isProdutoAtivoImobilizadoUsoConsumo(Long idProduto) {
        boolean retorno = false;

        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao("", Operador.IGUAL, idProduto));
        uSelect.add(new Referencia("", ""));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        // Only the first row is checked, because the key filter matches at most one product.
        if (sql.next()) {
            // The two reads compare against different TipoProduto ids. Each reads the column named
            // in its getString call.
            if (sql.getString(Delivery.IiIIiiiiiiIiiI("")).equals(TipoProduto.ATIVO_IMOBILIZADO.getId())
                    || sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")).equals(TipoProduto.MATERIAL_USO_CONSUMO.getId())) {
                retorno = true;
            }
        }

        sql.close();
        return retorno;
    }

    // Collects the ids of products whose referenced flag equals 1.
    public List<Long> buscaProdutosNumeroSerie() {
        List<Long> lista = new ArrayList<>();
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        // The flag belongs to the Referencia added just before, so removing that reference leaves
        // this condition without its column.
        select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            lista.add(sql.getLong(""));
        }

        sql.close();

        return lista;
    }

    // Products whose name contains nome, ordered by the given column.
    public List<Produto> buscarListaPorNome(final String nome) {
        return buscarLista(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")), new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTEM, nome));
    }

    // One page of products where a flag equals 1, in key order. limite and offset go to the
    // USelect unchanged.
    public List<Produto> buscarListaProdutosNovos(Integer limite, Integer offset) {
        final USelect uSelect = new USelect(this.getTabela(), new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        uSelect.add(new Ordem(""));
        // Paging depends on the fixed Ordem above, because without an order the pages could
        // overlap.
        uSelect.setLimit(limite);
        uSelect.setOffset(offset);
        return this.buscarLista(uSelect);
    }

    // Paged list of every product whose tested column differs from the given value, ordered for
    // stable paging.
    public List<Produto> buscarLista(Integer limite, Integer offset) {
        final USelect uSelect = new USelect(this.getTabela(), new Ordem(""));
        // This single DIFERENTE condition is the only filter on the page.
        uSelect.add(new Condicao("", Operador.DIFERENTE, ""));
        uSelect.setLimit(limite);
        uSelect.setOffset(offset);
        return this.buscarLista(uSelect);
    }

    // Maps product id to a lightweight Produto carrying code, name and unit of measure for stock
    // adjustment.
    public HashMap<Long, Produto> getProdutosAjusteEstoque(List<Long> idProdutos) {
        HashMap<Long, Produto> mapProdutos = new HashMap<>();
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        // idProdutos must be non-null, because toArray is called on it.
        select.add(new Condicao("", Operador.CONTIDO_EM, idProdutos.toArray(new Long[0])));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // Each row yields a new Produto keyed by its id, so duplicate rows collapse to the last
        // one read.
        while (sql.next()) {
            Produto produto = new Produto();
            produto.setId(sql.getLong(""));
            produto.setCodigo(sql.getString(""));
            produto.setNome(sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            produto.setUnidadeMedida(sql.getString(Delivery.IiIIiiiiiiIiiI("")));
            produto.setIdUnidadeMedida(sql.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            // The id is read a second time as the map key. It is the same column set with setId
            // above.
            mapProdutos.put(sql.getLong(""), produto);
        }

        sql.close();

        return mapProdutos;
    }

    // Products with a flag equal to 1 and two columns excluded from given values, in key order.
    public List<Produto> buscarListaECommerce() {
        final USelect uSelect = new USelect(this.getTabela(),
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1)
                , new Condicao("", Operador.DIFERENTE, 0)
                , new Condicao("", Operador.DIFERENTE, ""));
        uSelect.add(new Ordem(""));
        return this.buscarLista(uSelect);
    }

    // Products with a single flag equal to 1, in key order.
    public List<Produto> buscarListaDelivery() {
        final USelect uSelect = new USelect(this.getTabela(), new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        uSelect.add(new Ordem(""));
        return this.buscarLista(uSelect);
    }

    // Builds average-cost rows for a branch starting from the inherited getUSelectIdsProdutos
    // query and adds four columns.
    public List<RProdutoCustoMedio> getProdutosCustoMedioMensal(final Long idFilial, final String[] produtos) {
        List<RProdutoCustoMedio> list = new ArrayList<>();
        // getUSelectIdsProdutos receives idFilial, null, the product array and false. The columns
        // added afterwards extend that query rather than replacing it.
        USelect uSelectProdutos = this.getUSelectIdsProdutos(idFilial, null, produtos, false);
        uSelectProdutos.add(new ColunaSQL(""));
        uSelectProdutos.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelectProdutos.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelectProdutos.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        Sql sqlProdutos = new Sql(uSelectProdutos);
        sqlProdutos.executaQuery();
        while (sqlProdutos.next()) {
            // The five constructor arguments come from the columns in select order. The last one
            // is read as an int.
            list.add(new RProdutoCustoMedio(sqlProdutos.getLong(""), sqlProdutos.getString(""), sqlProdutos.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")), sqlProdutos.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")), sqlProdutos.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))));
        }
        sqlProdutos.close();
        return list;
    }

    // Loads full products whose group lies in a group's hierarchy, selecting ids first and then
    // loading each product.
    public List<Produto> buscarListaPorGrupoEvlarix(Long idGrupo, Long idFilial) {
        List<Produto> listaProdutos = new ArrayList<>();
        //Retorna o grupo informado e os grupos filhos da sua hierarquia
        List<GrupoProdutoEvlarix> grupos = GrupoProdutoEvlarixRN.getInstance().buscarHierarquiasFilhas(idGrupo);

        // The id query comes from getUSelectIdsProdutos for the branch with no product filter.
        USelect uSelect = getUSelectIdsProdutos(idFilial, null, null, false);
        uSelect.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        //Seleciona produtos que tenham a hierarquia da lista de grupos obtida anteriormente
        uSelect.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) grupos.toArray(new GrupoProdutoEvlarix[0])));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        // Each id triggers its own buscarPorId call, so n ids cost n extra lookups after the first
        // query.
        while (sql.next()) {
            Long idProduto = sql.getLong("");
            // The cast assumes buscarPorId returns a Produto for every id from the query.
            listaProdutos.add((Produto) buscarPorId(idProduto));
        }
        sql.close();
        return listaProdutos;
    }

    // One page of sellable products for a branch, in key order. Branch property 157 decides which
    // product types count.
    public List<Produto> buscarListaComercializavelComEstoque(final Filial filial, final Integer limite, final Integer offset) {
        final USelect select = new USelect(this.getTabela(), new Ordem(""));
        // 157: chave da propriedade que libera todos os tipos de produto
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 157)) {
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoProduto.valuesIDS()));
        } else {
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[]{TipoProduto.PRODUTO_ACABADO.getId(),
                    TipoProduto.MERCADORIA_PARA_REVENDA.getId()}));
        }
        // The limit and offset apply after the type filter, so pages count only matching products.
        select.setLimit(limite);
        select.setOffset(offset);
        return this.buscarLista(select);
    }

    // Same type rule as buscarListaComercializavelComEstoque, restricted to the given codes
    // instead of paged.
    public List<Produto> buscarListaComercializavelComEstoquePorCodigo(final Filial filial, final String... codigos) {
        final USelect select = new USelect(this.getTabela(), new Ordem(""));
        // 157: chave da propriedade que libera todos os tipos de produto
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 157)) {
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoProduto.valuesIDS()));
        } else {
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[]{TipoProduto.PRODUTO_ACABADO.getId(),
                    TipoProduto.MERCADORIA_PARA_REVENDA.getId()}));
        }
        // The varargs codigos array goes directly into CONTIDO_EM. This method adds no limit or
        // offset.
        select.add(new Condicao("", Operador.CONTIDO_EM, codigos));
        return this.buscarLista(select);
    }

	
	// Returns the image bytes of one product, or null when the product is not found.
	public byte[] getImagem(Long idProduto) 
	{
		byte[] bs = null;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, idProduto));
		Sql s = new Sql(select);
    	s.executaQuery();
    	// Only the first row is read, and a row whose column is null also leaves bs null.
    	if(s.next())
    	{
    		bs = s.getBytes(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
    	}
    	s.close();
		return bs;
	}
	
	// Paged sellable products under the same property-157 type rule, minus the given codes.
	public List<Produto> buscarListaComercializavelComEstoquePorCodigoNaoContidos(Filial filial, Integer limite, Integer offset, String[] codigosNaoContidos)
	{
		USelect select = new USelect(getTabela(), new Ordem(""));
		
		if(PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 157))
		{
			select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoProduto.valuesIDS()));
		}
		else
		{
			select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[] {TipoProduto.PRODUTO_ACABADO.getId(), TipoProduto.MERCADORIA_PARA_REVENDA.getId()}));
		}
		// NAO_CONTIDO_EM excludes the listed codes, allowing a caller to fetch products it does
		// not yet hold.
		select.add(new Condicao("", Operador.NAO_CONTIDO_EM, codigosNaoContidos));
		select.setLimit(limite);
		select.setOffset(offset);
		return buscarLista(select);
	}
	
	// Builds, without running it, the replenishment summary query: product columns, cost and
	// last-purchase subqueries for the session's branch, and an IN filter on ids.
	public USelect getSelectProdutoResumoReposicao(Sessao sessao, Long[] ids)
	{
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[] {ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[] {ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		
		// Both subqueries come from ProdutoRN and are scoped to sessao.getIdFilial(), so the
		// figures are per branch.
		ProdutoRN.getInstance().addSubQueryCusto(select, sessao.getIdFilial(), Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
		ProdutoRN.getInstance().addSubQueryPrecoUltimaCompra(select, sessao.getIdFilial(), Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
		
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[] {ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
		// ids goes directly into CONTIDO_EM, and callers choose which products to summarise.
		select.add(new Condicao("", Operador.CONTIDO_EM, ids));
		
		// The caller runs the query, so columns added here are the ones it must read.
		return select;
	}
	
	// Returns chosen columns as maps for the products linked to one price table, ordered by a
	// single column.
	public List<Map<String, Object>> buscarListPorTabelaPreco(Long idTabelaPreco)
	{
		List<String> colunas = new ArrayList<>();
		colunas.add("");
		colunas.add("");
		colunas.add(Delivery.IiIIiiiiiiIiiI(""));
		colunas.add(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
		colunas.add(Delivery.IiIIiiiiiiIiiI(""));
		
		Ordem ordem = new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
		
		// The inherited buscarListaValores receives the column names, the ordering and a single
		// equality on idTabelaPreco.
		return buscarListaValores(colunas, ordem, new Condicao[] {new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTabelaPreco)});
	}
	
	// Products flagged as optional, in key order.
	public Collection<Produto> buscarProdutosOpcionais()
	{
		USelect select = new USelect(getTabela(), new Ordem(""));
		select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		return buscarLista(select);
	}
	
	// Lists products for a fiscal-alert export. They must pass a flag equal to EnumSimNao.NAO and
	// have record type PRODUTO, and a referenced column must be null or differ from
	// EnumSimNao.SIM.
	public List<Produto> buscaDadosProdutoExportacaoAlertaFiscal() {
		// The table comes from ProdutoRN.getTabela rather than this DAO's own getTabela.
		USelect select = new USelect(ProdutoRN.getInstance().getTabela());
		
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		
		// Both equalities are compared as int and as the enum id, matching how the values are
		// stored.
		select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
		
		// The Referencia brings in the column tested in the parenthesised group. The explicit E
		// joins that group to the previous filters.
		select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		// Rows go first to maps and then to Produto objects through the two inherited conversion
		// helpers.
		return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
	}

	// Returns one map per product with its id and an integer value, for the given ids.
	public List<Map<String, Object>> buscarIDsProdutosIntegracaoAccera(List<Long> ids) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));
		
		// executaQuery with a row lambda collects the lambda's return values into the list, one
		// map per row.
		return new Sql(select).executaQuery(sql -> {
			Map<String, Object> map = new HashMap<>();
			
			map.put("", sql.getLong(""));
			map.put(Delivery.IiIIiiiiiiIiiI(""), sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			
			return map;
		});
	}


	// Loads integration records for the given products, optionally only those dated up to
	// consultaApartirDe, ordered by two columns.
	public List<ProdutoAccera> buscarProdutosIntegracaoAccera(List<Long> produtos, LocalDate consultaApartirDe) {
		final USelect select = new USelect(getTabela());
		
		// Each aliased column is read back by alias in the lambda below, so alias changes must be
		// made on both sides.
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtos.toArray(new Long[0])));

		// The date filter is skipped when consultaApartirDe is null, returning every listed
		// product.
		if(consultaApartirDe != null)
			select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, consultaApartirDe));

		// Ordering is applied in two levels: the first Ordem is the primary sort, the second
		// breaks ties.
		select.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(Delivery.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);

		// The lambda maps each row to a ProdutoAccera. executaQuery returns the resulting list.
		return sql.executaQuery(t -> {
            ProdutoAccera produto = new ProdutoAccera();
            final Sql trs1 = t;

            // The inactive flag is true only when the stored value is 1.
            produto.setInativo(trs1.getInt(Delivery.IiIIiiiiiiIiiI("")) == 1);
            produto.setCodigo(trs1.getString(""));
            produto.setCodigoBarras(trs1.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            produto.setDescricao(trs1.getString(Delivery.IiIIiiiiiiIiiI("")));
            produto.setCnpjFornecedor(trs1.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            produto.setRazaoSocialFornecedor(trs1.getString(Delivery.IiIIiiiiiiIiiI("")));
            produto.setDescricaoTipoEmbalagem(trs1.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

            // The registration date is taken from the date column first.
            produto.setDataCadastro(trs1.getDate(Delivery.IiIIiiiiiiIiiI("")));

            // When the date column is null, the date is derived from a numeric column through
            // DataHoraFactory.long2LocalDate, so older rows still get a date.
            if (produto.getDataCadastro() == null) {
                produto.setDataCadastro(DataHoraFactory.long2LocalDate(trs1.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))));
            }

            // Spaces are removed from the group code, so a code such as 01 02 is sent as 0102.
            produto.setCodigoGrupo(trs1.getString(Delivery.IiIIiiiiiiIiiI("")).replace(" ", ""));
            produto.setDescricaoGrupo(trs1.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

            String codFamilia = trs1.getString(Delivery.IiIIiiiiiiIiiI(""));

            // Family code and description are set only when the family code is non-blank, leaving
            // both unset for products without a family.
            if (!Util.stringNullOrEmpty(codFamilia)) {
                produto.setCodigoFamilia(codFamilia.replace(" ", ""));
                produto.setDescricaoFamilia(trs1.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            }

            return produto;
        });
	}

	// Builds integration records for every product in the table and repeats each one once per
	// branch in filiais, subject to the product-by-company rule in addRegistroFilial.
	public List<ProdutoAuxMercaFacil> buscaProdutosIntegracaoMercaFacil(List<Filial> filiais, Long idEmpresa) {
		List<ProdutoAuxMercaFacil> result = new ArrayList<>();
		// No Condicao is added, so the query reads every row of the table.
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

		// The Sql is opened here and closed after the loop.
		Sql sql = new Sql(select);

		sql.executaQuery();

		Sql trs1 = sql;
		
		while (trs1.next()) {
			ProdutoAuxMercaFacil prodmf = new ProdutoAuxMercaFacil();

			prodmf.setIdProduto(sql.getLong(""));

			// Spaces are stripped from the group value, and the stripped text is stored as the
			// product's group.
			String grupoOuFamilia = sql.getString(Delivery.IiIIiiiiiiIiiI("")).replace(" ", "");
			prodmf.setGrupoProduto(grupoOuFamilia);

			// A blank group is replaced by a fixed value only when the record type resolves to
			// TipoRegistroProduto.SERVICO. Other blank groups stay blank.
			if (Util.stringNullOrEmpty(grupoOuFamilia)) {
				String tipoProduto = sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));

				// EnumUtils.getPorId resolves the stored type string to the enum constant.
				if(EnumUtils.getPorId(TipoRegistroProduto.class, tipoProduto) == TipoRegistroProduto.SERVICO) {
					prodmf.setGrupoProduto(Delivery.IiIIiiiiiiIiiI(""));
				}
			}
			
			prodmf.setEan(sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

			prodmf.setCodigo(sql.getString(""));
			prodmf.setNome(sql.getString(Delivery.IiIIiiiiiiIiiI("")));
			prodmf.setUnidade(sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			
			trs1 = sql;
			// The finished base record is copied per branch there. It is not itself added to
			// result.
			addRegistroFilial(result, prodmf, filiais, idEmpresa);

		}

		sql.close();

		return result;
	}

	// Appends one copy of base to result for each branch in filiais, with the branch code set on
	// the copy.
	private void addRegistroFilial(List<ProdutoAuxMercaFacil> result, ProdutoAuxMercaFacil base, List<Filial> filiais, Long idEmpresa) {
		// With PRODUTO_EMPRESA active, only products that ProdutoEmpresaRN allows for idEmpresa
		// are copied. The others add nothing.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
            // For example, three branches produce three entries for an allowed product and none
            // for a disallowed one.
            if(ProdutoEmpresaRN.getInstance().isPermiteVenderProdutoEmpresa(base.getIdProduto(), idEmpresa)) {
                final Iterator<Filial> it = filiais.iterator();
                while (it.hasNext()) {
                    final Filial f = it.next();

                    // clonar gives each branch its own object, so setting the branch code on one
                    // copy leaves base and the other copies unchanged.
                    ProdutoAuxMercaFacil item = (ProdutoAuxMercaFacil) base.clonar();
                    item.setFilial(f.getCodigo());

                    result.add(item);
                }
            }
		} else {
            // Without the feature, every product is copied to every branch. An empty filiais list
            // adds nothing.
            final Iterator<Filial> it = filiais.iterator();
            while (it.hasNext()) {
                final Filial f = it.next();

                ProdutoAuxMercaFacil item = (ProdutoAuxMercaFacil) base.clonar();
                item.setFilial(f.getCodigo());

                result.add(item);
            }
        }
	}


    /**
     * Lists the sellable products of the branch for the mobile client, paged by limit and offset.
     */
    public List<ProdutoREST> buscarListaComercializavelComEstoqueMobile(Filial filial, Integer limite,
            Integer deslocamento) {
        try {
            // Property 157 widens the accepted product types to all TipoProduto ids. Otherwise
            // only finished goods and goods for resale qualify.
            boolean selfServiceAtiva = PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 157);
            // Property 706 decides whether the extra equality-to-0 filter below is left out.
            boolean produtoPorFilial = PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 706);
            // With PRODUTO_EMPRESA active, results are limited to the branch's company.
            boolean produtoPorEmpresa = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA);
            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            // Coalesce falls back to the second column when the first is null, and the result is
            // read under its alias.
            select.add(new ColunaSQL(new Coalesce(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    Delivery.IiIIiiiiiiIiiI("")), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    new String[0]));

            // The cost and average-cost subqueries are scoped to filial.getId(). Their aliases are
            // among the names read in getProdutoREST.
            addSubQueryCusto(select, filial.getId(), Delivery.IiIIiiiiiiIiiI(""),
                    ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
            addSubQueryCustoMedio(select, filial.getId(), Delivery.IiIIiiiiiiIiiI(""),
                    ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));

            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
                    new String[] {ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    new String[] {Delivery.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

            // The base filter is a column equal to 0, followed by a group requiring either of two
            // flags to equal 1.
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));

            // Both branches set selectCondicao to select, so the OU added next goes into the same
            // condition sequence as the type filter.
            USelect selectCondicao;
            if (selfServiceAtiva) {
                select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                        TipoProduto.valuesIDS()));
                selectCondicao = select;
            } else {
                select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                        new String[] {TipoProduto.PRODUTO_ACABADO.getId(), TipoProduto.MERCADORIA_PARA_REVENDA.getId()}));
                selectCondicao = select;
            }
            // The OU lets a product qualify either by its type or by the equality that follows,
            // inside the parenthesis opened before the type test.
            selectCondicao.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

            // When property 706 is off, one more column must equal 0.
            if (!produtoPorFilial) {
                select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            }
            // The company filter uses filial.getIdEmpresa(), so with PRODUTO_EMPRESA active each
            // branch sees only its own company's products.
            if (produtoPorEmpresa) {
                select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                        filial.getIdEmpresa()));
            }

            select.add(new Ordem(""));
            // Limit and offset apply after all filters, in key order, so consecutive calls page
            // through the same sequence.
            select.setLimit(limite);
            select.setOffset(deslocamento);

            // getProdutoREST reads each row by column name, so every name it reads must be
            // selected above. try-with-resources closes the Sql.
            try (Sql sql = new Sql(select)) {
                return sql.executaQuery(ProdutoDAO::getProdutoREST);
            }
        } catch (Throwable e) {
            // Failures from the query or the mapping leave unchanged through rethrow$.
            throw rethrow$(e);
        }
    }


    // Maps one row to a ProdutoREST by column name. It is shared by the mobile list query, whose
    // select list must supply every name read here. Each boolean flag becomes true only when its
    // column holds 1: for example -(-1) is 1 and 3 >> 1 != 0 is true, so a stored 1 gives true and
    // a stored 0 or 2 gives false.
    @NotNull
    private static ProdutoREST getProdutoREST(Sql sql) {
        Sql consulta = sql;
        ProdutoREST rest = new ProdutoREST();
        rest.setIdRepresentada(consulta.getLong(""));
        rest.setCodigoRepresentada(consulta.getString(""));
        rest.setReferencia(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setCodigoEan(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        // -(-1) evaluates to 1 and 3 >> 1 != 0 to true, so the inactive flag is set only for a
        // stored 1.
        rest.setInativo(consulta.getInt(Delivery.IiIIiiiiiiIiiI("")) == -(-1) ? 3 >> 1 != 0 : false);
        rest.setDescricao(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setIdFornecedor(consulta.getLong(Delivery.IiIIiiiiiiIiiI("")));
        rest.setIdUnidadeMedida(consulta.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setUnidadeMedida(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPrecoUnitario(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        rest.setPrecoPauta1(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPrecoPauta2(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setPrecoPauta3(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPrecoPauta4(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        rest.setQuantidadePauta1(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
        rest.setQuantidadePauta2(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setQuantidadePauta3(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
        rest.setQuantidadePauta4(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        rest.setIdHierarquia(consulta.getLong(Delivery.IiIIiiiiiiIiiI("")));
        rest.setExtra1(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setExtra2(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setExtra3(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setExtra4(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setExtra5(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setExtra6(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setExtra7(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setExtra8(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setExtra9(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setExtra10(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));

        // Decimal places are read as an int with no fallback here, unlike getCasasDecimais, which
        // replaces values of 0 or less with 2.
        rest.setCasasDecimais(consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setCodigoNCM(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        // 3 >> 1 is 1 and -(-1) != 0 is true, so kit is true only for a stored 1.
        rest.setKit(consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == 3 >> 1 ? -(-1) != 0 : false);
        rest.setDataAlteracaoRepresentada(consulta.getLong(Delivery.IiIIiiiiiiIiiI("")));
        rest.setInformacaoAdicional(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setEnviaMobile(consulta.getInt(Delivery.IiIIiiiiiiIiiI("")) == -(-1) ? (4 ^ 5) != 0 : false);
        rest.setPodeSerBrinde(consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == -(-1) ? 5 >> 2 != 0 : false);

        rest.setIdFamilia(consulta.getLong(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPorcentagemMaxGerarFlex(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setTipo(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        // 3 >> 1 is 1 and 2 ^ 3 is 1, so lot control is true only for a stored 1.
        rest.setPossuiLote(consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == 3 >> 1 ? (2 ^ 3) != 0 : false);
        rest.setPossuiVariacao(consulta.getInt(Delivery.IiIIiiiiiiIiiI("")) == -(-1) ? -(-1) != 0 : false);
        // 5 >> 2 is 1 and 3 >> 1 != 0 is true, so serial-number control also means a stored 1.
        rest.setNumeroSerie(consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == 5 >> 2 ? 3 >> 1 != 0 : false);
        // The lot method is resolved from the raw column object through EnumUtils.getPorId.
        rest.setMetodoLote(EnumUtils.getPorId(MetodoLote.class, consulta.getObject(Delivery.IiIIiiiiiiIiiI(""))));

        rest.setPrecoCusto(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setCustoMedio(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));

        rest.setPorcDescontoMax(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setPorcAcrescimoMax(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPodeSerFlex(consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == -(-1) ? -(-1) != 0 : false);
        rest.setPorcentagemMaxFlex(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPorcentagemMinFlex(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        // A empresa do produto só é lida quando o controle por empresa está em uso
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA) && (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()
                || LicencaManager.getInstance().isEnterprise() || LicencaManager.getInstance().isDemonstracao())) {
            rest.setIdEmpresa(consulta.getLong(Delivery.IiIIiiiiiiIiiI("")));
        }
        rest.setPrecoMinimoVenda(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        return rest;
    }

    // Products for quick-item selection: one column equal to 0 and another equal to 1, optionally
    // limited to record type PRODUTO.
    public List<Produto> buscarListaItemRapido(boolean filtrarPorTipo) {
        ProdutoDAO dao = this;
        List<Condicao> condicoes = new ArrayList();
        // 3 ^ 3 is 0, so this condition requires the value 0.
        condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 ^ 3));
        // 5 >> 2 is 1, so this condition requires the value 1.
        condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5 >> 2));
        if (filtrarPorTipo) {
            condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        }
        // 3 >> 2 is 0, so toArray gets a zero-length array and allocates one of the right size.
        return dao.buscarLista((Condicao[]) condicoes.toArray(new Condicao[3 >> 2]));
    }

    // Lists active products with record type PRODUTO for daily average-cost calculation, limited
    // either to the given ids or to one company.
    public List<RProdutoCustoMedio> buscarProdutosCalculoCustoMedioDiario(List<Long> listaProduto, Long idEmpresa) {
        ProdutoDAO dao = this;
        List<RProdutoCustoMedio> listaProdutoCustoMedio = new ArrayList();
        USelect select = new USelect(dao.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        // A non-empty product list takes precedence. 5 >> 3 is 0, so toArray gets a zero-length
        // Long array.
        if (!Util.listNullOrEmpty(listaProduto)) {
            select.add(new Condicao("", Operador.CONTIDO_EM, (Long[]) listaProduto.toArray(new Long[5 >> 3])));
        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)
                && !Util.longNullOuZero(idEmpresa)) {
            // Without a list, a company filter applies only when PRODUTO_EMPRESA is active and
            // idEmpresa is non-zero. Otherwise every active product qualifies.
            select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[]{Delivery.IiIIiiiiiiIiiI("")}));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        }
        Sql sql = new Sql(select);
        Sql consulta = sql;
        sql.executaQuery();
        while (sql.next()) {
            // sql and consulta refer to the same object, so this assignment changes nothing.
            sql = consulta;
            // The four-argument RProdutoCustoMedio gets the id, a decimal and two ints, read in
            // that order.
            listaProdutoCustoMedio.add(new RProdutoCustoMedio(consulta.getLong(""),
                    consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")),
                    consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")),
                    consulta.getInt(Delivery.IiIIiiiiiiIiiI(""))));
        }
        consulta.close();
        return listaProdutoCustoMedio;
    }

    // Searches products by text and returns one page of full products, each loaded again by its
    // code.
    public List<Produto> pesquisaProdutos(String filtro, boolean incluirUso, boolean incluirInativo, boolean igual, int limiteDefault, int pag, int tamPag) {
        ProdutoDAO dao = this;
        List<Produto> listaProduto = new ArrayList();
        USelect sel = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL(""));
        sel.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        // Funcao.UPPER is applied to the referenced column, and filtro is upper-cased below before
        // the comparison. 3 ^ 3 is 0, so no extra arguments are passed.
        sel.add(new Referencia(Funcao.UPPER, Delivery.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new Object[3 ^ 3]));
        sel.add(new Condicao("", Operador.DIFERENTE, ""));
        String tokens;
        // With igual the text must begin the column value. Otherwise a pattern is removed from
        // filtro and the rest must appear anywhere.
        if (igual) {
            sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""),
                    Operador.COMECE_COM, filtro.toUpperCase()));
        } else {
            // String.replace is literal, so the removed text is not treated as a regex.
            tokens = filtro.replace(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
            sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTEM, tokens.toUpperCase()));
        }
        // Unless incluirUso is true, the type must be null or one of three types.
        if (!incluirUso) {
            // -(-3) is 3, and the indexes 2 & 5, -(-1) and 1 ^ 3 are 0, 1 and 2, so the array
            // holds goods for resale, finished goods and services, in that order.
            String[] tipoProdutoAtivo = new String[-(-3)];
            tipoProdutoAtivo[2 & 5] = TipoProduto.MERCADORIA_PARA_REVENDA.getId();
            tipoProdutoAtivo[-(-1)] = TipoProduto.PRODUTO_ACABADO.getId();
            tipoProdutoAtivo[1 ^ 3] = TipoProduto.SERVICOS.getId();
            sel.add(new Condicao(OperadorLogico.E));
            sel.add(new Condicao(Separador.ABRE_PARENTESIS));
            sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            sel.add(new Condicao(OperadorLogico.OU));
            sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipoProdutoAtivo));
            sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // Unless incluirInativo is true, the status must be null or equal 3 & 4, which is 0.
        if (!incluirInativo) {
            sel.add(new Condicao(OperadorLogico.E));
            sel.add(new Condicao(Separador.ABRE_PARENTESIS));
            sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            sel.add(new Condicao(OperadorLogico.OU));
            sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 & 4));
            sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // A positive limiteDefault sets a limit here, and setLimit is called again with tamPag
        // further down.
        if (limiteDefault > 0) {
            sel.setLimit(limiteDefault);
        }
        sel.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        // Pages start at 0: for example pag 2 with tamPag 20 skips 40 rows.
        sel.setOffset(pag * tamPag);
        // tamPag is passed to setLimit after limiteDefault.
        sel.setLimit(tamPag);
        Sql sql;
        (sql = new Sql(sel)).executaQuery();
        Sql consulta = sql;
        while (consulta.next()) {
            // Each row's code is looked up again through ProdutoRN.buscarPorCodigo, one query per
            // row. The lookup result is added even when it is null.
            Produto produto = ProdutoRN.getInstance().buscarPorCodigo(sql.getString(""));
            consulta = sql;
            listaProduto.add(produto);
        }
        sql.close();
        return listaProduto;
    }


    // Returns price data for the given products for mobile clients, under the same property-157
    // type rule as the other sellable queries.
    public List<ProdutoPrecoREST> buscarListaPrecoProdutoMobile(final Filial filial, final Long... idsProduto) {
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
                new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
        sel.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        // A column must equal 0, followed by a group in which either of two flags equals 1.
        sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        sel.add(new Condicao(OperadorLogico.E));
        sel.add(new Condicao(Separador.ABRE_PARENTESIS));
        sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sel.add(new Condicao(OperadorLogico.OU));
        sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Property 157 widens the accepted types to all TipoProduto ids. Otherwise only finished
        // goods and goods for resale are kept.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 157)) {
            sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoProduto.valuesIDS()));
        } else {
            sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    new String[] { TipoProduto.PRODUTO_ACABADO.getId(), TipoProduto.MERCADORIA_PARA_REVENDA.getId() }));
        }
        // The varargs ids go directly into CONTIDO_EM.
        sel.add(new Condicao("", Operador.CONTIDO_EM, idsProduto));
        // This Ordem carries true as its second argument, while the Scanntech queries pass false.
        sel.add(new Ordem("", true));

        // ConversorProdutoREST turns the inherited row maps into ProdutoPrecoREST objects.
        return ConversorProdutoREST.getProdutoPrecoREST(transformarSqlParaListaMap(sel));
    }

    // Returns one page of products for the order-pad mobile client, converted with the session and
    // the given price schedules.
    public List<ProdutoRP> buscarListaMobileComanda(Sessao sessao, Long limite, Long pagina, List<PautaPreco> pautas)
    {
        // Property 157 on the session's branch decides whether the three-type filter further down
        // is left out.
        boolean exibirTodosProdutos = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 157);

        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
                new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
        sel.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                new String[] { Delivery.IiIIiiiiiiIiiI("") }));
        sel.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        // The first two filters are a column equal to EnumSimNao.NAO's int id and a flag equal to
        // 1.
        sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        // One flag equal to 1, or either of two others equal to 1. The inner parenthesis groups
        // the second pair.
        sel.add(new Condicao(OperadorLogico.E));
        sel.add(new Condicao(Separador.ABRE_PARENTESIS));
        sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sel.add(new Condicao(OperadorLogico.OU));
        sel.add(new Condicao(Separador.ABRE_PARENTESIS));
        sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sel.add(new Condicao(OperadorLogico.OU));
        sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        // When property 157 is off, only goods for resale, finished goods and services are kept.
        if (!exibirTodosProdutos) {
            sel.add(new Condicao(OperadorLogico.E));
            sel.add(new Condicao(Separador.ABRE_PARENTESIS));
            sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    new String[] {
                            TipoProduto.MERCADORIA_PARA_REVENDA.getId(),
                            TipoProduto.PRODUTO_ACABADO.getId(),
                            TipoProduto.SERVICOS.getId() }));
            sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        sel.add(new Ordem(""));

        // Paging applies only for a positive limite, and pagina must then be non-null. A null or
        // non-positive limite returns every matching row.
        if (limite != null && limite > 0){
            // For example limite 50 and pagina 2 give offset 100. Both Longs are narrowed to int.
            sel.setOffset(pagina.intValue() * limite.intValue());
            sel.setLimit(limite.intValue());
        }

        // ConversorProdutoREST receives the session, the inherited row maps and the schedules.
        return ConversorProdutoREST.getProdutoComandaREST(sessao, transformarSqlParaListaMap(sel), pautas);
    }

    // Returns optional-item data for order pads for the given ids. ids must be non-null, because
    // toArray runs before the emptiness check.
    public List<OpcionalRP> dadosProdutoOpcionalComanda(List<Long> ids) throws UnicoMensagemUsuarioException {
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        // The IN filter is built before the check below. An empty list never reaches the query.
        sel.add(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[0])));

        // An empty id list returns an empty list without running the query.
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }

        return ConversorProdutoREST.getOpcionalComandaREST(transformarSqlParaListaMap(sel));
    }

    // Returns the icon bytes of one product, or null when the product or the value is missing.
    public byte[] buscarIcone(Long idproduto){
        byte[] icone = null;
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(""));
        sel.add(new Condicao("", Operador.IGUAL, idproduto));
        Sql sql = new Sql(sel);
        sql.executaQuery();
        if(sql.next()){
            icone = sql.getBytes(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        return icone;
    }

    // Returns null when the product is not found. Otherwise it returns a small map filled from the
    // row.
    public Map<String, String> buscarCaminhoImagemIconeWeb(Long idproduto){
        Map<String, String> icone = null;
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(""));
        sel.add(new Condicao("", Operador.IGUAL, idproduto));
        Sql sql = new Sql(sel);
        sql.executaQuery();
        // The map is created only when a row exists, so callers must handle null rather than an
        // empty map.
        if(sql.next()){
            icone = new HashMap<>(1);
            icone.put(Delivery.IiIIiiiiiiIiiI(""), sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            icone.put(Delivery.IiIIiiiiiiIiiI(""), sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return icone;
    }

    // Collects every non-null icon value that differs from the compared value, across all
    // products.
    public List<String> buscarImagemIconeWeb(){
        List<String> icones = new ArrayList<>();
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        // IS_NOT_NULL and the explicit E keep null values out before the inequality is tested.
        sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        sel.add(new Condicao(OperadorLogico.E));
        sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        Sql sql = new Sql(sel);
        sql.executaQuery();
        while(sql.next()){
            icones.add(sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return icones;
    }

    // Products whose licence prefix equals the trimmed argument. A null prefixoLicenca throws at
    // trim.
    public List<Produto> buscarPorPrefixoLicenca(String prefixoLicenca) {
        return buscarLista(new Condicao[] {
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, prefixoLicenca.trim()) });
    }

    // Single product whose billing code equals the trimmed argument. A null codigoFaturamento
    // throws at trim.
    public Produto buscarPorCodigoFaturamento(String codigoFaturamento) {
        return buscarPor(new Condicao[] {
                new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoFaturamento.trim()) });
    }

    // Short form with no start date, which delegates with dataInicial null.
    public List<Produto> buscaDadosProdutoExportacao(Long idFilial, TipoProduto tipo, List<Long> idsProduto,
            TipoIntegracaoFiscal tipoIntegracao, Operador operador) {
        // The value passed as idFilial arrives in the longer overload as idEmpresa, which scopes
        // the average-cost subquery.
        return buscaDadosProdutoExportacao(idFilial, tipo, idsProduto, tipoIntegracao, operador, null);
    }


    /**
     * Busca os dados dos produtos para exportação, filtrando opcionalmente por tipo de produto,
     * produtos a excluir, data inicial e tipo de integração fiscal.
     *
     * @return Lista de produtos
     */
	public List<Produto> buscaDadosProdutoExportacao(Long idEmpresa, TipoProduto tipoProduto, List<Long> idsProduto, TipoIntegracaoFiscal tipoIntegracaoFiscal, Operador operadorTipoIntegracaoFiscal, LocalDate dataInicial) {
	    // The table comes from ProdutoRN, and the average-cost subquery added below is scoped to
	    // idEmpresa.
	    USelect sql = new USelect(ProdutoRN.getInstance().getTabela());
	    sql.add(new ColunaSQL(""));
	    sql.add(new ColunaSQL(""));
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		// The subquery is placed among the select columns, and the conversion helpers later read
		// it by its alias.
		this.addSubQueryCustoMedio(sql, idEmpresa, evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new ColunaSQL(""));
	    sql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    sql.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new Referencia(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	    // A flag equal to EnumSimNao.NAO and record type PRODUTO are required for every export.
	    sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
	    sql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
	
	    // This Referencia supplies the column of the group that follows: null, or different from
	    // EnumSimNao.SIM.
	    sql.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
	    sql.add(new Condicao(OperadorLogico.E));
	    sql.add(new Condicao(Separador.ABRE_PARENTESIS));
	    sql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
	    sql.add(new Condicao(OperadorLogico.OU));
	    sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
	    sql.add(new Condicao(Separador.FECHA_PARENTESIS));
	
	    // A null tipoProduto exports every type.
	    if (tipoProduto != null) {
	        sql.add(new Referencia(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	        sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoProduto.getId()));
	    }
	
	    // Non-empty idsProduto excludes those products with NAO_CONTIDO_EM. It does not select
	    // them.
	    if (!Util.listNullOrEmpty(idsProduto)) {
	        sql.add(new Referencia(""));
	        sql.add(new Condicao("", Operador.NAO_CONTIDO_EM, (Long[]) idsProduto.toArray(new Long[0])));
	    }
	
	    // The start date becomes midnight of that day through atStartOfDay. For example, a given
	    // day keeps rows changed from 00:00 of that day onwards.
	    if (dataInicial != null) {
	        sql.add(new Referencia(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	        // MAIOR_IGUAL_QUE with a LocalDateTime includes rows stamped exactly at midnight.
	        sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial.atStartOfDay()));
	    }
	
	    // The fiscal-integration filter applies only when a type is given.
	    if (tipoIntegracaoFiscal != null) {
	        sql.add(new Referencia(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
	
	        // Only Operador.IGUAL produces an equality. Any other operator, null included, falls
	        // to the null-or-different form below.
	        if (Operador.IGUAL.equals(operadorTipoIntegracaoFiscal)) {
	            sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoIntegracaoFiscal.getId().intValue()));
            } else {
	            // For example, with operator DIFERENTE, products with no integration type or a
	            // different one both pass.
	            sql.add(new Condicao(OperadorLogico.E));
	            sql.add(new Condicao(Separador.ABRE_PARENTESIS));
	            sql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
	            sql.add(new Condicao(OperadorLogico.OU));
	            sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, tipoIntegracaoFiscal.getId().intValue()));
	            sql.add(new Condicao(Separador.FECHA_PARENTESIS));
	        }
	    }
	
	    // Rows go to maps and then to Produto objects through the inherited helpers.
	    List<Produto> listaProdutos = transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(sql));
	
	    return listaProdutos;
    }
    
    /**
     * Busca de produtos inconsistentes para o Bloco X
     * 
     * 	- Alíquota de ICMS maior, ou igual, a 100; e
     * 	- Alíquota de ICMS zerada, ou NULL, para produtos COM tributação, ICMS igual a SUBSTITUIÇÃO TRIBUTÁRIA ou COM TRIBUTAÇÃO SEM SUBSTITUIÇÃO TRIBUTÁRIA
     * 
     * @return Lista de produtos
     */    
	public List<Produto> buscaProdutosInconsistentesBlocoX() {
		// Products are built by hand with only the fields read in the loop below.
		List<Produto> lista = new ArrayList<>();
		
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		// The first group: record taxed as TRIBUTADO together with a rate of zero, or a rate of at
		// least Util.CEM.
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TributacaoProduto.TRIBUTADO.getId()));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, Util.CEM));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Three parenthesised groups are joined by OU, so matching any one group lists the
		// product.
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		// In the third group, no connector is placed between the second ST equality and the zero
		// test, so they are joined by the builder's default.
		usql.add(new Condicao(OperadorLogico.OU));
		// This group pairs SUBSTITUICAO_TRIBUTARIA with a missing rate, or with a rate equal to 0.
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getId()));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getId()));
		usql.add(new Condicao(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Ordem(""));
		
		Sql qr = new Sql(usql);
		
		qr.executaQuery();
		
		while (qr.next()) {
			Produto produto = new Produto();
			produto.setCodigo(qr.getString(""));
			produto.setNome(qr.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			produto.setIdNcm(qr.getLong(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
			produto.setIdCest(qr.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			produto.setTributacao(qr.getString(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
			produto.setAliquotaIcmsInterna(qr.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			// Here any non-zero value counts as inactive, while other methods in this class test
			// for exactly 1. A stored 2 therefore reads as inactive here.
			produto.setInativo(qr.getInt(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")) != 0);
			lista.add(produto);
		}
		
		qr.close();
		
		return lista;
	}
	
	/**
     * Busca de produtos que deve fazer o envio para o IFOOD
     * 
     * @return Lista de produtos
     */
    public List<Produto> buscarListaEnvioIfood() {
	    // Flag equal to 1 plus two exclusions, passed to the USelect constructor, then ordered by
	    // key.
	    USelect usql = new USelect(getTabela(), new Condicao[] {
	            new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
	            new Condicao("", Operador.DIFERENTE, 0),
	            new Condicao("", Operador.DIFERENTE, "")
	    });
	    // The order is added after construction and before the query is passed to buscarLista.
	    usql.add(new Ordem(""));
	    return buscarLista(usql);
    }

    /**
     * Função usada para validar se a Mercadoria Manufaturada Pelo Contribuinte está definida, quando o Produto possui Controle de Mercadoria Manufaturada
     *
     * @param idProduto Id do produto
     */
    public void validarMercadoriaManufaturadaContribuinte(Long idProduto) throws UnicoMensagemUsuarioException {
        // ippt stays null when the product is missing or its stored value does not resolve through
        // EnumUtils.getPorId.
        IPPT ippt = null;

        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Condicao("", Operador.IGUAL, idProduto));

        Sql qr = new Sql(usql);
        qr.executaQuery();

        // Only the first row is read. The key filter matches at most one product.
        if (qr.next()) {
            ippt = EnumUtils.getPorId(IPPT.class, qr.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        }
        qr.close();

        // An exception is thrown only for a resolved value other than
        // MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE. A null or unresolved value passes without
        // error.
        if (ippt != null && !ippt.equals(IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE)) {
            throw new UnicoMensagemUsuarioException(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Conta os produtos e serviços ativos para o widget web.
     *
     * @return ProdutoWidget
     */
    public ProdutoWidget getNumeroProdutosServicosAtivosWidgetWeb() {
        // Counts left unset by the loop keep ProdutoWidget's initial values.
        ProdutoWidget entity = new ProdutoWidget();

        // A native query supplies one row per record type together with its count.
        Sql query = new SqlNativo(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI(""));
        query.executaQuery();

        // If two rows carry the same type, the later row overwrites the earlier count.
        while (query.next()) {
            String tipoRegistroProduto = query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));

            // Types are compared ignoring case. Rows of any other type are skipped.
            if (TipoRegistroProduto.PRODUTO.getId().equalsIgnoreCase(tipoRegistroProduto)) {
                entity.setQuantidadeProdutos(query.getInt(evlarix.integracao.ifood.jsonv2.order.Delivery.IiIIiiiiiiIiiI("")));
            } else if (TipoRegistroProduto.SERVICO.getId().equalsIgnoreCase(tipoRegistroProduto)) {
                entity.setQuantidadeServicos(query.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            }
        }
        query.close();

        return entity;
    }

    // Returns mobile product data for the given ids, with cost and average-cost subqueries scoped
    // to idEmpresa.
    public List<ProdutoREST> buscarProdutosPorListaMobile(Long idEmpresa, List<Long> idsProdutos) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));

        // Both subqueries take idEmpresa where other mobile queries pass a branch id.
        addSubQueryCusto(uSelect, idEmpresa, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                Delivery.IiIIiiiiiiIiiI(""), "");
        addSubQueryCustoMedio(uSelect, idEmpresa, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                Delivery.IiIIiiiiiiIiiI(""), "");
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                new String[]{Delivery.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
                new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));

        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        uSelect.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        // Coalesce falls back to the second column when the first is null, and the result is read
        // under its alias.
        uSelect.add(new ColunaSQL(new Coalesce(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                Delivery.IiIIiiiiiiIiiI("")), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[0]));
        // idsProdutos must be non-null, because toArray is called on it.
        uSelect.add(new Condicao("", Operador.CONTIDO_EM, idsProdutos.toArray(new Long[0])));
        // ConversorProdutoREST converts the inherited row maps, rather than the hand mapping in
        // getProdutoREST.
        return ConversorProdutoREST.getProdutosREST(transformarSqlParaListaMap(uSelect));
    }

    // Returns the id of a product whose EAN or code equals the argument, or null.
    public Long buscarIdPorEanCodigo(String codigoEanOuCodigo) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new Referencia(""));
        uSelect.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        // The parentheses keep the OU between the two equalities self-contained.
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoEanOuCodigo));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao("", Operador.IGUAL, codigoEanOuCodigo));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        Long id = null;
        // When both columns match different products, the first row returned wins. The query sets
        // no order.
        if (sql.next()) {
            id = sql.getLong("");
        }
        sql.close();
        return id;
    }

    // Returns the id of the product with the given code, or null when none exists.
    public Long buscarIdPorCodigo(String codigo) {
        USelect sqlProduto = new USelect(getTabela());
        sqlProduto.add(new ColunaSQL(""));
        sqlProduto.add(new Referencia(""));
        sqlProduto.add(new Condicao("", Operador.IGUAL, codigo));

        Sql sql = new Sql(sqlProduto);
        sql.executaQuery();
        Long id = null;
        if (sql.next()) {
            id = sql.getLong("");
        }
        sql.close();
        return id;
     }


  /**
   * Search for products, each one as a map of its data and its current price.
   * Without a product list, filters by the given change date.
   */
  public List<Map<String, Object>> buscarProdutosEnvioShop(Sessao sessao,
      List<Long> idsProdutos, Long idTabelaPreco, long dataAlteracao) {

    // The main table name comes from a helper. Each aliased column below is read back by that
    // alias in the loop.
    USelect select = new USelect(Delivery.IiIIiiiiiiIiiI(""));
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""),
        ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", Delivery.IiIIiiiiiiIiiI(""),
        new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""),
        ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
        new String[]{Delivery.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
        new String[]{Delivery.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
        Delivery.IiIIiiiiiiIiiI(""),
        new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL("", Delivery.IiIIiiiiiiIiiI(""),
        new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL("", Delivery.IiIIiiiiiiIiiI(""),
        new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));

    // Given ids select those products. With no ids, the change-date filter picks the products
    // changed since dataAlteracao.
    if (!Util.listNullOrEmpty(idsProdutos)) {
      select.add(new Condicao("",
          Operador.CONTIDO_EM, idsProdutos.toArray(new Long[]{})));
    } else {

      // This Referencia supplies the change-date column compared below.
      select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
          Operador.MAIOR_IGUAL_QUE, dataAlteracao));
    }

    List<Map<String, Object>> response = new ArrayList<Map<String, Object>>();
    Sql sql = new Sql(select);

    // executaQuery runs once in the for initialiser, and next advances row by row until the rows
    // are exhausted.
    for (sql.executaQuery(); sql.next(); ) {
      Map<String, Object> data = new HashMap<String, Object>();

      data.put("", sql.getLong(""));
      data.put("", sql.getString(""));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

      //preços
      ProdutoRN produtoRN = ProdutoRN.getInstance();
      // A price lookup runs for each row, for the session's branch, the row's product id and
      // idTabelaPreco.
      ConsultaPrecoProduto consultaPreco =
          new ConsultaPrecoProduto(sessao.getFilial(), sql.getLong(""),
              idTabelaPreco);
      ProdutoPreco produtoPreco = produtoRN.getPreco(consultaPreco);
      // A non-zero promotional price replaces the regular price. For example, a promotion of 0 or
      // null sends the regular price, and 9.90 sends 9.90.
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          !Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao()) ?
              produtoPreco.getPrecoPromocao() : produtoPreco.getPreco());
      data.put(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI
          (""), sql.getBigDecimal(Delivery.IiIIiiiiiiIiiI
          ("")));
      response.add(data);
    }

    sql.close();

    return response;
  }

  /**
   * Retorna os IDs dos produtos encontrados, agrupados sob a chave informada.
   */
  public HashMap<Long, List<Long>> buscaProdutosSemCustoAquisicaoPontoEquilibrioPorDataAlteracao(Long chave, List<Long> idsProdutos, boolean filtrarPontoEquilibrio) {

    // The map always gets the single key chave, holding an empty list when no product matches.
    HashMap<Long, List<Long>> map = new HashMap<>();
    List<Long> idsProdutosSemCustoAquisicaoPontoEquilibrio = new ArrayList<>();

    USelect select = new USelect(ProdutoRN.getInstance().getTabela());
    select.add(new ColunaSQL(""));
    select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
    // Products need a value above zero and a flag equal to EnumSimNao.NAO to qualify.
    select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
            Operador.MAIOR_QUE, BigDecimal.ZERO));
    select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL,
            EnumSimNao.NAO.getId().intValue()));
    
    // With the filter on, a product must also have, in either of two pairs, a zero or a missing
    // value. Each pair sits in its own parentheses inside an outer group.
    if(filtrarPontoEquilibrio){
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
            Operador.IGUAL, BigDecimal.ZERO));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""),
            Operador.IS_NULL));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));
      select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
            Operador.IGUAL, BigDecimal.ZERO));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""),
              Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
      select.add(new Condicao(Separador.FECHA_PARENTESIS)); 
    }

    // Without ids every qualifying product is considered. With ids only those are.
    if (!Util.listNullOrEmpty(idsProdutos)) {
      select.add(new Condicao("",
          Operador.CONTIDO_EM, idsProdutos.toArray(new Long[]{})));
    }
    Sql sql = new Sql(select);
    sql.executaQuery();
    while (sql.next()) {
       idsProdutosSemCustoAquisicaoPontoEquilibrio.add(sql.getLong(""));

    }

    sql.close();
    // The list is placed under chave after the query, so the returned map holds exactly one entry.
    map.put(chave, idsProdutosSemCustoAquisicaoPontoEquilibrio);

    return map;
  }


    // Returns one page of products for the Scanntech integration in two steps: an id query with
    // keyset paging on id greater than ultimoId, then a full load of those ids.
    public List<Produto> buscarListaScanntech(Long valorMinimo, Long ultimoId, int limite) {
        try {
            ProdutoDAO dao = this;
            // Correlated count subquery used as a reference of the main query
            USelect subSelect = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    Delivery.IiIIiiiiiiIiiI(""));
            subSelect.add(new ColunaSQL(Funcao.COUNT, "", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    new Object[0]));
            subSelect.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL_REFERENCIA_EXTERNA, Delivery.IiIIiiiiiiIiiI("")));
            // The main id query selects one aliased column and adds the count subquery as a
            // Referencia.
            USelect select = new USelect(dao.getTabela());
            select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(subSelect, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
            // Record type PRODUTO, a positive value and a flag other than 1 are required.
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    TipoRegistroProduto.PRODUTO.getId()));
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
            // The minimum-value filter and its Referencia are added only when valorMinimo is
            // given.
            if (valorMinimo != null) {
                select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
                select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                        Operador.MAIOR_IGUAL_QUE, valorMinimo));
            }
            // Keyset paging: the next call passes the last id received as ultimoId, so pages
            // continue without an offset.
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
            // limite sizes the id array below, and setLimit keeps the rows within the array's
            // length. limite must not be negative.
            select.setLimit(limite);
            // This Ordem passes false as its second argument, as does the ordering of the second
            // step.
            select.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), false));
            // Collect the ids first, then load the products with them
            Long[] ids = new Long[limite];
            // i counts the filled slots, which is the number of ids read.
            int i = 0;
            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                while (sql.next()) {
                    ids[i++] = sql.getLong(Delivery.IiIIiiiiiiIiiI(""));
                }
            }
            // The second step orders by key and loads the collected ids through buscarLista.
            Ordem ordem = new Ordem("", false);
            Condicao[] condicoes = new Condicao[1];
            condicoes[0] = new Condicao("", Operador.CONTIDO_EM, ids);
            // The Ordem and the single IN condition go to the inherited buscarLista.
            return dao.buscarLista(ordem, condicoes);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Inactivated-product counterpart of buscarListaScanntech. It uses the same two-step keyset
    // paging without the count subquery.
    public List<Produto> buscarListaInativadosScanntech(Long valorMinimo, Long ultimoId, int limite) {
        try {
            ProdutoDAO dao = this;
            USelect select = new USelect(dao.getTabela());
            select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    TipoRegistroProduto.PRODUTO.getId()));
            select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
            // Here valorMinimo is always added, with its Referencia, and passed as given even when
            // null.
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                    Operador.MAIOR_IGUAL_QUE, valorMinimo));
            // Paging continues from ultimoId as in the active-product variant.
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
            select.setLimit(limite);
            select.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), false));
            // Collect the ids first, then load the products with them
            Long[] ids = new Long[limite];
            int i = 0;
            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                while (sql.next()) {
                    ids[i++] = sql.getLong(Delivery.IiIIiiiiiiIiiI(""));
                }
            }
            Ordem ordem = new Ordem("", false);
            Condicao[] condicoes = new Condicao[1];
            condicoes[0] = new Condicao("", Operador.CONTIDO_EM, ids);
            return dao.buscarLista(ordem, condicoes);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Returns row maps of products with a flag equal to EnumSimNao.SIM, limited to one product
    // when idProduto is non-zero.
    public List<MapResultSet> buscarProdutosParaCalculoCustoMedio(Long idProduto) {
        ProdutoDAO dao = this;
        USelect select = new USelect(dao.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));
        // A null or zero idProduto returns every flagged product.
        if (!Util.longNullOuZero(idProduto)) {
            select.add(new Condicao("", Operador.IGUAL, idProduto));
        }
        return dao.transformarSqlParaListaMap(select);
    }

    // Lists the other products of a product's family in two queries: first the family id, then the
    // family's descendants minus the product itself.
    public List<MapResultSet> buscarProdutosDaMesmaFamilia(Long idProduto) {
        ProdutoDAO dao = this;
        // The first query reads the family through a Referencia and requires the value to be
        // non-null.
        USelect select = new USelect(dao.getTabela());
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        String tabelaReferencia = ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("");
        String[] camposReferencia = new String[1];
        camposReferencia[0] = Delivery.IiIIiiiiiiIiiI("");
        select.add(new Referencia("", tabelaReferencia, camposReferencia));
        select.add(new Condicao("", Operador.IGUAL, idProduto));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        Sql sql = new Sql(select);
        sql.executaQuery();
        Long idFamilia = null;
        // Only the first row is read. No row leaves idFamilia null.
        if (sql.next()) {
            idFamilia = sql.getLong(Delivery.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        List<MapResultSet> produtos = new ArrayList<>();
        // Without a family the empty list is returned and the second query never runs.
        if (!Util.longNullOuZero(idFamilia)) {
            // Products of the family hierarchy, except the given product
            USelect selectFamilia = new USelect(dao.getTabela());
            selectFamilia.add(new ColunaSQL(""));
            selectFamilia.add(new ColunaSQL(""));
            selectFamilia.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            selectFamilia.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
            selectFamilia.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamilia)));
            // The product itself is excluded, so a family of one returns an empty list.
            selectFamilia.add(new Condicao("", Operador.DIFERENTE, idProduto));
            produtos = dao.transformarSqlParaListaMap(selectFamilia);
        }
        return produtos;
    }

    // Writes average-cost data for one product with native SQL. The statement depends on simNao,
    // and both forms include the current time from DataHoraFactory.getValorMillisParaSqlNativo.
    public void atualizarCustoMedioProduto(Long idProduto, EnumSimNao simNao, LocalDate dataCustoMedio) {
        ProdutoDAO dao = this;
        // For EnumSimNao.NAO the statement takes only the timestamp and the id, and the date-based
        // update below is skipped.
        if (EnumSimNao.NAO.equals(simNao)) {
            SqlNativo.executaComandoSql(new StringBuilder().insert(0, Delivery.IiIIiiiiiiIiiI(""))
                    .append(DataHoraFactory.getValorMillisParaSqlNativo())
                    .append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")).append(idProduto).toString());
            return;
        }
        // The date is formatted once and inserted twice in the second statement.
        String s = Util.formataDataHora(dataCustoMedio, "");
        // The numeric idProduto is appended as text between fixed SQL fragments.
        SqlNativo.executaComandoSql(new StringBuilder().insert(0, Delivery.IiIIiiiiiiIiiI(""))
                .append(s).append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                .append(DataHoraFactory.getValorMillisParaSqlNativo())
                .append(Delivery.IiIIiiiiiiIiiI("")).append(idProduto)
                .append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                .append(s).append(Delivery.IiIIiiiiiiIiiI("")).toString());
    }

    // Points a set of products to a new supplier with one native update that also stamps the
    // current time.
    public void atualizarFornecedorProdutos(Set<Long> idProdutos, Long idNovoFornecedor) {
        Set<Long> idsprodutos = idProdutos;
        ProdutoDAO dao = this;
        // A null or empty set issues no statement.
        if (idsprodutos != null && idsprodutos.size() > 0) {
            // Collectors.joining builds the id list with a delimiter, prefix and suffix, and a
            // replace is then applied to the joined text. The ids follow the Set's iteration
            // order.
            SqlNativo.executaComandoSql(new StringBuilder().insert(0, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                    .append(idNovoFornecedor)
                    .append(Delivery.IiIIiiiiiiIiiI(""))
                    .append(DataHoraFactory.getValorMillisParaSqlNativo())
                    .append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                    .append(idsprodutos.stream().map(Object::toString)
                            .collect(Collectors.joining(Delivery.IiIIiiiiiiIiiI(""),
                                    ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")))
                            .replace(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")))
                    .toString());
        }
    }

    // Maps product id to its registered price for the given ids. idProdutos must be non-null.
    public Map<Long, BigDecimal> buscarPrecoCadastroProdutos(List<Long> idProdutos) {
        ProdutoDAO dao = this;
        Map<Long, BigDecimal> precoCadastro = new HashMap<>();
        Sql sql = new Sql(new USelect(dao.getTabela()).add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(""))
                .add(new Condicao("", Operador.CONTIDO_EM, idProdutos.toArray(new Long[0]))));
        // The row lambda stores each id and price. Duplicate ids keep the last price read.
        sql.executaQuery(linhaSql -> precoCadastro.put(linhaSql.getLong(""),
                linhaSql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))));
        return precoCadastro;
    }


	// Returns up to limite distinct suppliers of scale products, grouped by their identity and
	// address columns, numbered in query order.
	public List<FornecedorProdutoBalancaPOJO> buscaFornecedoresProdutoBalanca(int limite) {
		List<FornecedorProdutoBalancaPOJO> lista = new ArrayList<>();
		// sequential scale code, starting at 1
		int codigoBalanca = 1;
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
				new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
				new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
				new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
				new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
				new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
				new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
				new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
				new String[] { Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		sql.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		// Grouping by every selected supplier column makes suppliers with many products appear
		// once.
		sql.add(new Agrupamento(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Agrupamento(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		// The scale codes follow this order, so a change of Ordem renumbers the suppliers.
		sql.add(new Ordem(Delivery.IiIIiiiiiiIiiI("")));
		sql.setLimit(limite);
		final Sql query = new Sql(sql);
		query.executaQuery();
		while (query.next()) {
			final FornecedorProdutoBalancaPOJO forn = new FornecedorProdutoBalancaPOJO();
			forn.setId(query.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			// The post-increment gives 1, 2, 3 and so on in row order.
			forn.setCodigoBalanca(codigoBalanca++);
			forn.setNome(query.getString(Delivery.IiIIiiiiiiIiiI("")));
			forn.setCnpjCpf(query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			forn.setInscricaoEstadual(query.getString(Delivery.IiIIiiiiiiIiiI("")));
			forn.setEndereco(query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			forn.setNumero(query.getString(Delivery.IiIIiiiiiiIiiI("")));
			forn.setBairro(query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			forn.setCidade(query.getString(Delivery.IiIIiiiiiiIiiI("")));
			forn.setEstado(query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			lista.add(forn);
		}
		query.close();
		return lista;
	}

	// Parses the product's stored JSON into a FeedGoogle. A missing product or blank JSON returns
	// null.
	public FeedGoogle buscarFeedGooglePorIdProduto(Long idProduto) {
		FeedGoogle feedGoogle = null;
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao("", Operador.IGUAL, idProduto));
		Sql query = new Sql(sql);
		query.executaQuery();
		if (query.next()) {
			String json = query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
			// JSONUtil.getObject runs only for non-blank text.
			if (!Util.stringNullOrEmpty(json)) {
				feedGoogle = JSONUtil.getObject(json, FeedGoogle.class);
			}
		}
		query.close();
		return feedGoogle;
	}

	// Licence products: record type SERVICO, a flag equal to EnumSimNao.NAO, a column different
	// from the given value, and licence use CONTRATO_PORTAL.
	public List<Produto> buscarListaComboLicencaTelnerio() {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.SERVICO.getId()));
		condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoUsoLicenca.CONTRATO_PORTAL.getId().intValue()));
		// The array is sized exactly to the four conditions, so toArray fills it in place.
		return buscarLista(condicoes.toArray(new Condicao[4]));
	}

	// Maps product id to one string column for the given ids. 3 ^ 3 is 0, so toArray allocates the
	// array.
	public HashMap<Long, String> getEanPorIdProduto(List<Long> xIdProduto) {
		HashMap<Long, String> mapEanProduto = new HashMap<>();
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao("", Operador.CONTIDO_EM, xIdProduto.toArray(new Long[3 ^ 3])));
		Sql query = new Sql(sql);
		query.executaQuery();
		while (query.next()) {
			Long idProduto = query.getLong("");
			mapEanProduto.put(idProduto, query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		}
		query.close();
		return mapEanProduto;
	}

	public boolean possuiServico() {
		// Checks whether any product has record type SERVICO. 2 ^ 3 is 1, so at most one row is
		// read.
		USelect where = new USelect(getTabela());
		where.add(new ColunaSQL(""));
		where.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
		where.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.SERVICO.getId()));
		where.setLimit(2 ^ 3);

		Sql query = new Sql(where);
		// executaValorQuery returns Boolean.FALSE when there is no row, and true when the row's id
		// is non-null and non-zero.
		return (Boolean) query.executaValorQuery(Boolean.FALSE, rs -> !Util.longNullOuZero(rs.getLong("")));
	}

	// Flag equal to 1 plus two exclusions, ordered by key. It has the same shape as
	// buscarListaECommerce.
	public List<Produto> buscarListaAbrahao() {
		USelect sql = new USelect(getTabela(), new Condicao[] { new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
				new Condicao("", Operador.DIFERENTE, 0), new Condicao("", Operador.DIFERENTE, "") });
		sql.add(new Ordem(""));
		return buscarLista(sql);
	}

	// Returns loyalty points for a unit, looked up by id when one is given, otherwise by the typed
	// text. It falls back to 0.
	public Integer buscaPontosFidelidadePorUnidade(Long idUnidade, String digitable, boolean isLeitora) {
		Integer pontos = 0;
		// A non-zero idUnidade takes precedence over digitable, and isLeitora chooses which column
		// buscarValorPorID reads.
		if (!Util.longNullOuZero(idUnidade)) {
			// The value is cast to Integer, so a missing value comes back as null rather than 0.
			if (isLeitora) {
				return (Integer) buscarValorPorID(idUnidade, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
			} else {
				return (Integer) buscarValorPorID(idUnidade, Delivery.IiIIiiiiiiIiiI(""));
			}
		} else if (!Util.stringNullOrEmpty(digitable)) {
			// The text lookup takes the first match, by way of setLimit(1).
			USelect where = new USelect(getTabela());
			// isLeitora chooses the column selected under the alias read below.
			if (isLeitora) {
				where.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
			} else {
				where.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
			}
			where.add(new Referencia("", ""));
			where.add(new Condicao("", Operador.IGUAL, digitable));
			where.setLimit(1);
			// No row leaves pontos at 0.
			Sql sql = new Sql(where);
			sql.executaQuery();
			if (sql.next()) {
				pontos = sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
			}
			sql.close();
		}
		// Reached for the text lookup, and when neither idUnidade nor digitable is given, which
		// returns 0.
		return pontos;
	}

	// Maps product id to a map of current values for loading a quotation. 2 ^ 2 is 0, so toArray
	// allocates the array.
	public Map<Long, Map<String, Object>> buscaDadosAtuaisCarregarCotacao(List<Long> xIdProduto) {
		Map<Long, Map<String, Object>> mapDadosProduto = new HashMap<>();
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
				new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
				new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		sql.add(new Condicao("", Operador.CONTIDO_EM, xIdProduto.toArray(new Long[2 ^ 2])));
		Sql query = new Sql(sql);
		query.executaQuery();
		while (query.next()) {
			Map<String, Object> mapDadosBanco = new HashMap<>();
			// getObject keeps each value's database type, so callers must cast. The last entry is
			// read with getString.
			mapDadosBanco.put("", query.getObject(""));
			mapDadosBanco.put(Delivery.IiIIiiiiiiIiiI(""), query.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			mapDadosBanco.put(Delivery.IiIIiiiiiiIiiI(""), query.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			mapDadosBanco.put(Delivery.IiIIiiiiiiIiiI(""), query.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			mapDadosBanco.put(Delivery.IiIIiiiiiiIiiI(""), query.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			mapDadosBanco.put(Delivery.IiIIiiiiiiIiiI(""), query.getObject(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			mapDadosBanco.put(Delivery.IiIIiiiiiiIiiI(""), query.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			// The outer key is the product id, so duplicate rows keep the last map.
			mapDadosProduto.put(query.getLong(""), mapDadosBanco);
		}
		query.close();
		return mapDadosProduto;
	}


        // Runs one native query assembled from fixed fragments and returns the first row's string,
        // or null.
        public String buscaProdutosFiltradosUniplusMobile(boolean filtrar) {
                try {
                        StringBuilder sb = new StringBuilder();
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        // With filtrar false, one extra fragment is inserted between the fixed
                        // parts.
                        if (!filtrar) {
                                sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        }
                        sb.append(Delivery.IiIIiiiiiiIiiI(""));
                        sb.append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                        // try-with-resources closes the SqlNativo when the value is returned from
                        // inside the block.
                        try (SqlNativo sql = new SqlNativo(sb.toString())) {
                                sql.executaQuery();
                                if (sql.next()) {
                                        return sql.getString(Delivery.IiIIiiiiiiIiiI(""));
                                }
                        }
                        // Reached when the query returns no row.
                        return null;
                } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                }
        }

        // Adjusts last-cost data after a reversal with native SQL. With a null dataEstorno it does
        // nothing.
        public void atualizaDataUltimoCustoPorEstorno(Long idProduto, Long idProdutoAnterior, boolean atualizaDataUltimoCusto, boolean incluirId, LocalDate dataEstorno) {
                if (dataEstorno != null) {
                        if (atualizaDataUltimoCusto) {
                                // With atualizaDataUltimoCusto true, incluirId chooses between a
                                // statement for the product alone and one that also names
                                // idProdutoAnterior.
                                if (incluirId) {
                                        // 3 & 4 is 0, so insert at index 0 of an empty builder
                                        // acts as an append.
                                        SqlNativo.executaComandoSql(new StringBuilder().insert(3 & 4, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                                                        .append(Util.formatarDataSQL(dataEstorno)).append(Delivery.IiIIiiiiiiIiiI("")).append(idProduto).toString());

                                } else {
                                        // 2 & 5 is 0. This form appends idProdutoAnterior after a
                                        // further fragment.
                                        SqlNativo.executaComandoSql(new StringBuilder().insert(2 & 5, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                                                        .append(Util.formatarDataSQL(dataEstorno)).append(Delivery.IiIIiiiiiiIiiI(""))
                                                        .append(idProduto).append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")).append(idProdutoAnterior).toString());
                                }
                        } else {
                                // 3 ^ 3 is 0. This is the statement used when
                                // atualizaDataUltimoCusto is false.
                                SqlNativo.executaComandoSql(new StringBuilder().insert(3 ^ 3, Delivery.IiIIiiiiiiIiiI(""))
                                                .append(Util.formatarDataSQL(dataEstorno)).append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")).append(idProduto).toString());
                        }
                }
        }

        // Returns the ids from lista whose record type is PRODUTO, in the order the query returns
        // them.
        public List<Long> buscaNaListaSomenteTipoProduto(List<Long> lista) {
                List<Long> resultados = new ArrayList<>();
                // A null or empty list returns an empty list without a query.
                if (!Util.listNullOrEmpty(lista)) {
                        USelect selectProdutos = new USelect(getTabela());
                        selectProdutos.add(new ColunaSQL("", ""));
                        selectProdutos.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
                        selectProdutos.add(new Condicao("", Operador.CONTIDO_EM, lista.toArray(new Long[5 >> 3])));
                        // 5 >> 3 is 0 in the toArray call above, and this condition keeps only
                        // PRODUTO records.
                        selectProdutos.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));

                        Sql sql = new Sql(selectProdutos);
                        sql.executaQuery();
                        while (sql.next()) {
                                resultados.add(sql.getLong(""));
                        }
                        sql.close();
                }
                return resultados;
        }

        // Public entry to the inherited buscarPor for arbitrary conditions.
        public Produto buscarProdutoPorCondicao(Condicao... condicoes) {
                return buscarPor(condicoes);
        }


    public List<Produto> buscarListaProdutoPos(Sessao sessao) {
        // propriedade 157: quando ligada, nao filtra pelo tipo do produto
        boolean usarProdutoTodasEmpresas = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 157);
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        // Requires a flag equal to EnumSimNao.NAO, followed by a group of flags.
        sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        // The group holds two flags equal to 1, or an inner pair equal to 1.
        sql.add(new Condicao(OperadorLogico.E));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        sql.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        sql.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        // With the property off, only goods for resale, finished goods and services pass.
        if (!usarProdutoTodasEmpresas) {
            sql.add(new Condicao(OperadorLogico.E));
            sql.add(new Condicao(Separador.ABRE_PARENTESIS));
            // Here CONTIDO_EM takes the three ids as separate arguments rather than as an array.
            sql.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoProduto.MERCADORIA_PARA_REVENDA.getId(), TipoProduto.PRODUTO_ACABADO.getId(), TipoProduto.SERVICOS.getId()));
            sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        sql.add(new Ordem(""));
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(sql));
    }

    /**
     * Metodo busca o NCM do produto pelo codigo do produto
     * @param codigoProduto Código do produto
     * @return NCM do produto
     */
    public Long buscarNcmPorCodigoProduto(String codigoProduto) {
        // executaValorQuery yields 0L when no product has the code, otherwise the value read from
        // the row.
        return new Sql(
                new USelect(getTabela())
                        .add(new Condicao("", Operador.IGUAL, codigoProduto))
                        .add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")))
                        .add(new Referencia(""))
        ).executaValorQuery(0L, resultSet -> resultSet.getLong(Delivery.IiIIiiiiiiIiiI("")));
    }

    // Searches a company's products by term and returns full Produto objects, paged through values
    // from filtros.
    public List<Produto> buscarListaProdutoPorEmpresa(Map<String, String> filtros, String termo, Long idFilial, boolean somenteRegistrosAtivos) {
        USelect usel = new USelect(getTabela());
        usel.add(new ColunaSQL(""));
        usel.add(new ColunaSQL(""));
        usel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        usel.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));

        Filial filial;

        // The company filter applies only when idFilial is non-zero, the branch exists and it has
        // a company. The explicit E joins that filter to the term group.
        if (!Util.longNullOuZero(idFilial) && (filial = FilialRN.getInstance().buscarPorId(idFilial)) != null && !Util.longNullOuZero(filial.getIdEmpresa())) {
            usel.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            usel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getIdEmpresa()));
            usel.add(new Condicao(OperadorLogico.E));
        }
        // The term matches the key exactly, a column by containment, or another column exactly.
        usel.add(new Condicao(Separador.ABRE_PARENTESIS));
        usel.add(new Condicao("", Operador.IGUAL, termo));
        usel.add(new Condicao(OperadorLogico.OU));
        usel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTEM, termo));
        usel.add(new Condicao(OperadorLogico.OU));
        usel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, termo));
        usel.add(new Condicao(Separador.FECHA_PARENTESIS));

        // When somenteRegistrosAtivos is false, a column is restricted to 0.
        if (!somenteRegistrosAtivos) {
            usel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        }

        usel.add(new Ordem(""));

        // PAGINAÇÃO
        int limit = Util.string2int(filtros.getOrDefault(Delivery.IiIIiiiiiiIiiI(""), ""));
        // Unparsable or missing values turn into ints through Util.string2int, with the empty
        // default when the key is absent.
        int offset = Util.string2int(filtros.getOrDefault(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), ""));
        // A non-positive limit leaves the query unlimited.
        if (limit > 0) {
            usel.setLimit(limit);
        }

        // The offset value is a page number. For example limit 20 and page 3 skip 60 rows, and
        // with no limit the product is 0.
        if (offset > 0) {
            usel.setOffset(offset * limit);
        }

        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(usel));
    }

    // Makes sure a column exists and then fills it with one native update built from twelve
    // numbered fragments.
    public void popularInformacaoExtraBalanca() throws UnicoMensagemUsuarioException {
        // The column is created from the data dictionary's definition only when SGBDManager
        // reports it missing.
        if (!SGBDManager.getInstance().existeColuna(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))) {
            SGBDManager.getInstance().criarColuna(DicionarioDados.getInstance()
                    .getTabela(Delivery.IiIIiiiiiiIiiI(""))
                    .getColuna(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        }

        // rangeClosed(1, 12) places each number between two fixed fragments, and the twelve pieces
        // are joined with no separator.
        String x = IntStream.rangeClosed(1, 12)
                .mapToObj(i -> new StringBuilder()
                    .append(Delivery.IiIIiiiiiiIiiI(""))
                    .append(i)
                    .append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                    .toString())
                .collect(Collectors.joining());

        // The joined pieces sit between a fixed prefix and suffix in a single statement.
        SqlNativo.executaComandoSql(new StringBuilder()
                .append(Delivery.IiIIiiiiiiIiiI(""))
                .append(x)
                .append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                .toString());
    }

    // relanca qualquer Throwable sem precisar declara-lo
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The generic cast is unchecked and erased, so any Throwable, checked ones included, is
        // thrown as is. At call sites T is inferred as RuntimeException, and the throw
        // rethrow$(...) form lets the compiler treat the call as ending the method.
        throw (T) thrown;
    }
}
