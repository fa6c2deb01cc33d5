/*
 * Product data access built on AbstractDAO<Produto>. Most methods build a USelect, UUpdate or
 * native statement from Condicao, ColunaSQL, Referencia and Ordem pieces, run it through Sql or
 * SqlNativo, copy the rows into Produto objects, id lists, id-keyed maps, MapResultSet rows or
 * DTOs, and close the statement. getProdutosExportarBalanca and getUSelectIdsProdutos instead
 * return the unexecuted query. Switches from FuncionalidadeManager, PrecoProdutoRN and EmbalagemRN
 * are read at call time, so one call can emit different joins, filters and subqueries on different
 * installations. The addSubQuery family appends one cost or price column to a caller's select, and
 * the cost readers lower down reuse those helpers.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoDTOWeb;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.InformacaoInstalacaoLicenca;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoLicenca;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.ProdutoEanCommonRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCusto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DAO for Produto records. It has no fields of its own, so every call works only from its
 * arguments and from the singletons it consults. getTabela, buscarPor, buscarLista, buscarPorId,
 * alterar and the transformarSqlParaX helpers come from AbstractDAO.
 */
public class ProdutoCommonDAO extends AbstractDAO<Produto> {

    /**
     * Runs the inherited single-row read, then fills defaults into fields that came back empty, so
     * callers do not see null or zero precision. A null result is passed through unchanged.
     */
    @Override
    protected Produto getObjeto(Sql sql) {
        Produto produto = super.getObjeto(sql);
        if (produto != null) {
            // valores padrão para campos não preenchidos
            if (produto.getCasasDecimaisPrecoCusto() == null || produto.getCasasDecimaisPrecoCusto().intValue() == 0) {
                produto.setCasasDecimaisPrecoCusto(2);
            }
            if (produto.getCasasDecimais() == null || produto.getCasasDecimais().intValue() == 0) {
                // 5 >> 1 evaluates to 2, so the general precision gets the same two-place default
                // as the cost precision.
                produto.setCasasDecimais(5 >> 1);
            }

            // The fiscal defaults (IPPT, origin, ICMS-ST modality) apply only to records of type
            // PRODUTO. Other types keep their null values.
            if (TipoRegistroProduto.PRODUTO == produto.getTipo()) {
                if (produto.getIppt() == null) {
                    produto.setIppt(IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS);
                }
                if (produto.getOrigem() == null) {
                    produto.setOrigem(OrigemProduto.NACIONAL);
                }
                if (produto.getModalidadeIcmsST() == null) {
                    produto.setModalidadeIcmsST(ModalidadeDeterminacaoBcIcmsSt.NENHUMA);
                }
            }
        }
        return produto;
    }

    /**
     * Returns every row that matches one fixed equality condition on a single column. No paging is
     * applied, so the whole matching set is loaded.
     */
    public List<Produto> buscarListaProduto() {
        return buscarLista(new Condicao[] { new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, "") });
    }

    /**
     * Counterpart of buscarListaProduto. It uses the same single fixed equality filter on a
     * different column and value pair, again with no paging.
     */
    public List<Produto> buscarListaServico() {
        return buscarLista(new Condicao[] { new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, "") });
    }

    /**
     * Counts rows of the given type through a COUNT column over a joined reference. tipo must be
     * non-null because its id is read directly.
     */
    public int getQuantidadeRegistros(TipoRegistroProduto tipo) {
        // 5 >> 3 is 0, so the method returns 0 when the query yields no row.
        int count = 5 >> 3;
        USelect sql = new USelect(getTabela());
        // COUNT column with an alias. new Object[3 >> 2] is an empty array, so no extra function
        // arguments are passed.
        sql.add(new ColunaSQL(Funcao.COUNT, "", TomadorModerna.IiIIiiiiiiIiiI(""), new Object[3 >> 2]));
        sql.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));

        Sql s = new Sql(sql);
        s.executaQuery();
        if (s.next()) {
            // The count is read back by its alias, so this name must match the alias given to the
            // COUNT column above.
            count = s.getInt(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        }
        s.close();
        return count;
    }

    /**
     * Builds the export query but does not execute it. The caller runs and closes it. Which
     * columns appear depends on the price-formation flag and on two features, so consumers must
     * read columns by name rather than by position.
     */
    public USelect getProdutosExportarBalanca(Sessao sessao) {
        USelect usql = new USelect(TomadorModerna.IiIIiiiiiiIiiI(""));
        usql.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));

        // With price formation enabled, the price column comes from a subquery correlated to the
        // outer row through IGUAL_REFERENCIA_EXTERNA and limited to the session's branch. sessao
        // and its filial must be non-null on this path.
        if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()) {
            USelect uPrecoProduto = new USelect(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI(""));
            uPrecoProduto.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("")));
            uPrecoProduto.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("")));
            uPrecoProduto.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), ""));
            uPrecoProduto.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
            uPrecoProduto.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getId()));

            // Under GESTAO_CUSTO_PRECO the subquery falls back to BigDecimal.ZERO when it finds
            // nothing. Otherwise an extra join is added and the fallback is a column of that
            // joined table.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                usql.add(new ColunaSQL(new Coalesce(uPrecoProduto, BigDecimal.ZERO),
                        ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), new String[0]));
            } else {
                usql.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                        TomadorModerna.IiIIiiiiiiIiiI("")));
                usql.add(new ColunaSQL(new Coalesce(uPrecoProduto, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")),
                        TomadorModerna.IiIIiiiiiiIiiI(""), new String[0]));
            }
        } else {
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        }

        usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));

        usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));

        // With nutritional-values registration active, a correlated COUNT subquery and a block of
        // aliased columns from joined tables are selected. Otherwise nine plain columns are added,
        // so the result shape differs between the two cases.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS)) {
            USelect uQtdadeVN = new USelect(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI(""));

            // new Object[0] passes no extra arguments to COUNT. The count is correlated to the
            // outer row by the IGUAL_REFERENCIA_EXTERNA condition below.
            uQtdadeVN.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[0]));
            uQtdadeVN.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("")));
            uQtdadeVN.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL_REFERENCIA_EXTERNA, TomadorModerna.IiIIiiiiiiIiiI("")));

            usql.add(new ColunaSQL(uQtdadeVN));

            // Each of these three-argument columns carries a String array as its third argument.
            // The one-element arrays differ from the plain-string third arguments used in the
            // block after it.
            usql.add(new ColunaSQL("", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    new String[] { TomadorModerna.IiIIiiiiiiIiiI("") }));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                    new String[] { ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") }));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    new String[] { TomadorModerna.IiIIiiiiiiIiiI("") }));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                    new String[] { ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") }));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    new String[] { TomadorModerna.IiIIiiiiiiIiiI("") }));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                    new String[] { ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") }));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    new String[] { TomadorModerna.IiIIiiiiiiIiiI("") }));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                    new String[] { ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") }));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    new String[] { TomadorModerna.IiIIiiiiiiIiiI("") }));

            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                    ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                    ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                    ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                    ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                    ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                    ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                    ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL("", TomadorModerna.IiIIiiiiiiIiiI(""),
                    ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        } else {
            // Fallback column set used when the nutritional feature is off.
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        }

        usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));

        usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                TomadorModerna.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                TomadorModerna.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                TomadorModerna.IiIIiiiiiiIiiI("")));

        usql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));

        // Two fixed filters are applied: one column must equal the SIM id and another must equal
        // the NAO id. Both are passed as int values from EnumSimNao.
        usql.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        usql.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.NAO.getId().intValue()));

        usql.add(new Ordem(""));
        return usql;
    }

    /**
     * Builds a product-id to barcode map from rows whose barcode column is not null and differs
     * from a literal. The map keeps one entry per id, so a later row with the same id would
     * overwrite an earlier one.
     */
    public Map<Long, String> getEanProdutos() {
        Map<Long, String> map = new HashMap<>();

        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        // The IS_NOT_NULL check and the DIFERENTE check together drop nulls as well as rows equal
        // to the literal.
        uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));

        Sql s = new Sql(uSelect);
        s.executaQuery();
        while (s.next()) {
            Long idProduto = s.getLong("");
            map.put(idProduto, s.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        }
        s.close();

        return map;
    }

    /**
     * Single-record lookup by equality on one column. buscarPor returns one Produto or null.
     */
    public Produto buscarPorEanProduto(String ean) {
        return buscarPor(new Condicao[] { new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, ean) });
    }

    /**
     * Delegates with considerarEmbalagem set to true, so package barcodes are also searched.
     */
    public Produto buscarPorEan(String ean) {
        return buscarPorEan(ean, true);
    }

    /**
     * Resolves a barcode in up to three steps, stopping at the first that finds a product: the
     * product's own column, then the additional-barcodes table (only under
     * MULTIPLOS_CODIGOS_BARRAS), then package barcodes (only when considerarEmbalagem is true and
     * packages are active). Returns null if none match.
     */
    public Produto buscarPorEan(String ean, boolean considerarEmbalagem) {
        // Buscar o produto pelo código de barras no cadastro do produto
        Produto produto = buscarPor(new Condicao[] { new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, ean) });
        ProdutoEan produtoEan = null;
        // The assignment inside the condition runs only when the first lookup failed and the
        // feature is active. Short-circuit evaluation keeps the ProdutoEanCommonRN query from
        // running otherwise.
        if (produto == null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)
                && (produtoEan = ProdutoEanCommonRN.getInstance().buscarPorEan(ean)) != null
                && produtoEan.getInativo().equals(EnumSimNao.NAO.getId())) {
            produto = buscarPorId(produtoEan.getIdProduto());
        }
        Embalagem embalagem = null;
        // The package step is reached only while produto is still null. The package's own inactive
        // flag is checked the same way before its product is loaded.
        if (considerarEmbalagem && produto == null && EmbalagemRN.getInstance().isEmbalagemAtivaSistema()
                && (embalagem = EmbalagemRN.getInstance().buscarPorCodigoBarras(ean)) != null
                && embalagem.getInativo().equals(EnumSimNao.NAO.getId())) {
            produto = buscarPorId(embalagem.getIdProduto());
        }
        return produto;
    }

    public Produto buscarPorEanTributavel(String ean) {
        return buscarPor(new Condicao[] { new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, ean) });
    }

    /**
     * Runs a native update whose first bound parameter is the SERVICO type id. 4 ^ 5 evaluates to
     * 1, the parameter index. The method returns nothing and does not report the number of
     * affected rows.
     */
    public void zerarCustosServicos() {
        SqlNativo sql = new SqlNativo(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        sql.setString(4 ^ 5, TipoRegistroProduto.SERVICO.getId());
        sql.executaUpdate();
        sql.close();
    }

    /**
     * Picks the precision that fits the record type. PRODUTO uses the cost precision and any other
     * type uses the general precision. A missing product or a value of zero or less falls back to
     * 2. For example, a service with 4 gives 4, and a product whose cost precision is null gives
     * 2.
     */
    public int getCasasDecimaisCusto(Long idProduto) {
        Integer casas = 0;
        Produto p = null;
        // buscarPorId goes through getObjeto, so a PRODUTO arriving here already has zero or null
        // cost precision replaced by 2. The check below still covers non-positive values.
        if ((p = buscarPorId(idProduto)) != null && p.getTipo() == TipoRegistroProduto.PRODUTO) {
            casas = p.getCasasDecimaisPrecoCusto();
        } else if (p != null) {
            casas = p.getCasasDecimais();
        }

        if (casas == null || casas.intValue() <= 0) {
            casas = 2;
        }

        return casas.intValue();
    }

    /**
     * Returns PRODUTO rows, optionally limited by date. Each bound is tested against two date
     * columns with OR, so a row qualifies if either column falls in range. With both dates null,
     * only the type filter applies.
     */
    public List<Produto> buscarListaPorDataCadastroAlteracao(LocalDate dataInicial, LocalDate dataFinal) {
        List<Condicao> conds = new ArrayList<>();
        Condicao cond = new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                TipoRegistroProduto.PRODUTO.getId());
        conds.add(cond);

        // Start bound: AND (A >= dataInicial OR B >= dataInicial). The explicit parentheses keep
        // the OR from absorbing the type condition.
        if (dataInicial != null) {
            conds.add(new Condicao(OperadorLogico.E));
            conds.add(new Condicao(Separador.ABRE_PARENTESIS));
            conds.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            conds.add(new Condicao(OperadorLogico.OU));
            conds.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            conds.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // End bound, built the same way with <=. For example, with dates from the 1st to the 31st,
        // a row whose first column is the 5th passes both groups even if its second column is out
        // of range.
        if (dataFinal != null) {
            conds.add(new Condicao(OperadorLogico.E));
            conds.add(new Condicao(Separador.ABRE_PARENTESIS));
            conds.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
            conds.add(new Condicao(OperadorLogico.OU));
            conds.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
            conds.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        return buscarLista(conds.toArray(new Condicao[conds.size()]));
    }

    /**
     * Maps service ids to their trimmed complementary-law code. The query already requires the
     * code column to be non-null and different from a literal. The loop also drops blank values
     * before storing.
     */
    public HashMap<Long, String> buscarIdServicoLeiComplementar() {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                TipoRegistroProduto.SERVICO.getId()));
        uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));

        HashMap<Long, String> map = new HashMap<>();
        Sql s = new Sql(uSelect);
        s.executaQuery();
        while (s.next()) {
            String codigoLei = s.getString(TomadorModerna.IiIIiiiiiiIiiI(""));
            // Whitespace is trimmed only after the emptiness test, so a value made of spaces alone
            // can still be stored as an empty string.
            if (!Util.stringNullOrEmpty(codigoLei)) {
                map.put(s.getLong(""), codigoLei.trim());
            }
        }
        s.close();
        return map;
    }

	/**
	 * Product list by NCM. cest narrows the result only when it is non-empty, so a null or blank
	 * cest returns every product with that NCM.
	 */
	public List<Produto> buscarListaPorNcm(String ncm, String cest) {
		List<Condicao> conds = new ArrayList<Condicao>();
		conds.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, ncm));
		if (!Util.stringNullOrEmpty(cest)) {
			conds.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, cest));
		}
		return buscarLista(conds.toArray(new Condicao[conds.size()]));
	}

    /**
     * Returns ids of rows with the given NCM, and the given CEST when one is supplied, that also
     * satisfy a parenthesized OR group: one column is null, another equals 0 (2 & 5), or a third
     * differs from idExcluido.
     */
    public List<Long> buscarIdsPorNCM(Long idExcluido, String ncm, String cest) {
        List<Long> ids = new ArrayList<Long>();
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
        // The extra join is needed only when filtering by cest, because the cest condition is on
        // the joined table.
        if (!Util.stringNullOrEmpty(cest)) {
            uSelect.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, cest));
        }
        uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, ncm));
        // The explicit E and the parentheses stop the OR group from being combined with the NCM
        // and CEST conditions.
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 & 5));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idExcluido));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql s = new Sql(uSelect);
        s.executaQuery();
        while (s.next()) {
            ids.add(s.getLong(""));
        }
        s.close();
        return ids;
    }

    /**
     * Loads the product, sets the kit flag and saves it through alterar. The id must exist,
     * because the loaded object is used without a null check.
     */
    public void setProdutoKit(Sessao sessao, Long idProduto, boolean flag) {
        Produto produto = buscarPorId(idProduto);
        produto.setKit(flag);
        alterar(sessao, produto);
    }

    /**
     * Reads the kit column for one product through a joined reference. Returns false when no row
     * is found.
     */
    public boolean isProdutoKit(Long idProduto) {
        boolean result = false;

        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(""));
        uSelect.add(new Condicao("", Operador.IGUAL, idProduto));

        Sql s = new Sql(uSelect);
        s.executaQuery();
        if (s.next()) {
            // The column is compared with the SIM id. The false branch (5 >> 3) != 0 evaluates to
            // false, so any value other than SIM reads as not a kit.
            result = EnumSimNao.SIM.getId().equals(s.getInt(TomadorModerna.IiIIiiiiiiIiiI(""))) ? true :  (5 >> 3) != 0;
        }
        s.close();
        return result;
    }

    /**
     * Like setProdutoKit, but quietly does nothing when the id does not resolve to a product.
     */
    public void setProdutoPossuiVariacao(Sessao sessao, Long idProduto, boolean flag) {
        Produto produto = buscarPorId(idProduto);
        if (produto != null) {
            produto.setPossuiVariacao(flag);
            alterar(sessao, produto);
        }
    }

    /**
     * Duplicate-code check. Looks for a product whose code matches in either of two columns and,
     * when ean is given, whose third column differs from ean. Returns null when there is no clash,
     * otherwise the clashing product's code, a literal and its name.
     */
    public String isCodigoBarraCadastrado(String ean, String codigo) {
        String retorno = null;
        List<Condicao> conds = new ArrayList<Condicao>();
        // The parentheses keep the two-column OR apart from the optional ean exclusion that
        // follows.
        conds.add(new Condicao(Separador.ABRE_PARENTESIS));
        conds.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
        conds.add(new Condicao(OperadorLogico.OU));
        conds.add(new Condicao("", Operador.IGUAL, codigo));
        conds.add(new Condicao(Separador.FECHA_PARENTESIS));
        if (!Util.stringNullOrEmpty(ean)) {
            conds.add(new Condicao("", Operador.DIFERENTE, ean));
        }

        Produto p = buscarPor(conds.toArray(new Condicao[conds.size()]));
        if (p != null) {
            // insert at index 3 >> 2, which is 0, into an empty builder places the code first, so
            // the result is code, the literal, then the name.
            retorno = new StringBuilder().insert(3 >> 2, p.getCodigo()).append("").append(p.getNome())
                    .toString();
        }
        return retorno;
    }

    /**
     * Reports true only when the product exists and isInativo() is true. An unknown id gives
     * false.
     */
    public boolean isProdutoInativo(Long id) {
        boolean inativo = false;
		Produto produto = buscarPorId(id);
		if (produto != null && produto.isInativo())
		    inativo = true;
		    return inativo;
	}

	/**
	 * Clash check on the reference column. Finds a product with the same reference but a different
	 * code and returns code, a literal and name, or null when there is none.
	 */
	public String isReferenciaCadastrada(String codigo, String referencia) {
		String retorno = null;
        Produto p = buscarPor(
                new Condicao[] { new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia), new Condicao("", Operador.DIFERENTE, codigo) });
		if (p != null) {
			retorno = new StringBuilder().insert(3 >> 2, p.getCodigo()).append("").append(p.getNome()).toString();
        }
        return retorno;
    }

	/**
	 * Counts products that match the given id on a joined reference. new Object[3 ^ 3] is empty
	 * and the starting count is 0. The while loop keeps the last row read, which for a single
	 * COUNT row is the total.
	 */
	public int countRegistrosPorIdHierarquia(Long id) {
		int count = 5 >> 3;
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(Funcao.COUNT, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), new Object[3 ^ 3]));
        sql.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        sql.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));

		Sql s = new Sql(sql);
		s.executaQuery();
		while (s.next()) {
			count = s.getInt(TomadorModerna.IiIIiiiiiiIiiI(""));
		}
		s.close();
		return count;
	}

	/**
	 * Same counting pattern as countRegistrosPorIdHierarquia, using another filter column and
	 * joined reference. 3 & 4 is 0, both for the start value and the array size.
	 */
	public int countRegistrosPorIdGrupoShop(Long id) {
		int count = 3 & 4;
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(Funcao.COUNT, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), new Object[3 & 4]));
        sql.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        sql.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));

		Sql s = new Sql(sql);
		s.executaQuery();
		while (s.next()) {
			count = s.getInt(TomadorModerna.IiIIiiiiiiIiiI(""));
		}
		s.close();
		return count;
	}

	/**
	 * Same counting pattern again, filtered on a family-related column. The result is 0 if the
	 * query yields no row.
	 */
	public int countRegistrosFamilia(Long id) {
		int count = 3 ^ 3;
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(Funcao.COUNT, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), new Object[3 & 4]));
        sql.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        sql.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));

		Sql s = new Sql(sql);
		s.executaQuery();
		while (s.next()) {
			count = s.getInt(TomadorModerna.IiIIiiiiiiIiiI(""));
		}
		s.close();
		return count;
	}

    /**
     * Loads a light Produto per id: code, name, cost precision and unit id only, keyed by product
     * id. listaIdProdutos must be non-null because it is converted to an array for the CONTIDO_EM
     * filter.
     */
    public Map<Long, Produto> getDadosProdutos(List<Long> listaIdProdutos) {
        Map<Long, Produto> map = new HashMap<>();
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao("", Operador.CONTIDO_EM, listaIdProdutos.toArray(new Long[listaIdProdutos.size()])));

        Sql s = new Sql(uSelect);
        s.executaQuery();
        while (s.next()) {
            // These objects are built directly from the row and never go through getObjeto. An
            // empty cost precision is therefore not replaced by the default 2.
            Produto produto = new Produto();
            produto.setCodigo(s.getString(""));
            produto.setNome(s.getString(TomadorModerna.IiIIiiiiiiIiiI("")));
            produto.setCasasDecimaisPrecoCusto(s.getInt(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            produto.setIdUnidadeMedida(s.getLong(TomadorModerna.IiIIiiiiiiIiiI("")));
            map.put(s.getLong(""), produto);
        }
        s.close();
        return map;
    }

    /**
     * Convenience overload. (2 ^ 3) != 0 is true, so the filter on the NAO flag is always applied.
     */
    public List<Long> getIdsProdutos(Long idEmpresa, List<Long> listaIdProdutos, String[] codigosProdutos, boolean flgExpandirHierarquiaFilhaProdutosSistema) {
        return getIdsProdutos(idEmpresa, listaIdProdutos, codigosProdutos, flgExpandirHierarquiaFilhaProdutosSistema, (2 ^ 3) != 0);
    }

    /**
     * Executes the query built by getUSelectIdsProdutos and collects the id column in the order
     * set by its Ordem.
     */
    public List<Long> getIdsProdutos(Long idEmpresa, List<Long> listaIdProdutos, String[] codigosProdutos, boolean flgExpandirHierarquiaFilhaProdutosSistema, boolean somenteProdutosNoAccSemRelacionados) {
        List<Long> listaIds = new ArrayList<>();
        USelect uSelect = getUSelectIdsProdutos(idEmpresa, listaIdProdutos, codigosProdutos, flgExpandirHierarquiaFilhaProdutosSistema, somenteProdutosNoAccSemRelacionados);
        Sql s = new Sql(uSelect);
        s.executaQuery();
        while (s.next()) {
            listaIds.add(s.getLong(""));
        }
        s.close();
        return listaIds;
    }

    /**
     * Query-only overload. (3 & 5) != 0 is true, so the NAO-flag filter is always included.
     */
    protected USelect getUSelectIdsProdutos(Long idEmpresa, List<Long> listaIdProdutos, String[] codigosProdutos, boolean flgExpandirHierarquiaFilhaProdutosSistema) {
        return getUSelectIdsProdutos(idEmpresa, listaIdProdutos, codigosProdutos, flgExpandirHierarquiaFilhaProdutosSistema, (3 & 5) != 0);
    }

    /**
     * Builds the id query for PRODUTO rows joined to three references. Optional filters are added
     * for the NAO flag, for company scoping when PRODUTO_EMPRESA is active, for a code list and
     * for the hierarchy flag. The query is returned without executing it.
     */
    protected USelect getUSelectIdsProdutos(Long idEmpresa, List<Long> listaIdProdutos, String[] codigosProdutos, boolean flgExpandirHierarquiaFilhaProdutosSistema, boolean somenteProdutosNoAccSemRelacionados) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        if (somenteProdutosNoAccSemRelacionados) {
            uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }

        // Company scoping is joined in only when the feature is on and there is something to
        // filter by. idEmpresa takes priority, and the id list is used only when idEmpresa is null
        // or zero.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)
                && (!Util.longNullOuZero(idEmpresa) || !Util.listNullOrEmpty(listaIdProdutos))) {
            uSelect.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                    new String[] { TomadorModerna.IiIIiiiiiiIiiI("") }));

            if (!Util.longNullOuZero(idEmpresa)) {
                uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
            } else {
                uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                        listaIdProdutos.toArray(new Long[listaIdProdutos.size()])));
            }
        }

        // A null codigosProdutos skips the join. A non-null array, even an empty one, adds both
        // the join and the CONTIDO_EM condition.
        if (codigosProdutos != null) {
            uSelect.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, codigosProdutos));
        }

        if (flgExpandirHierarquiaFilhaProdutosSistema) {
            uSelect.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
            // -(-1) is 1, so the joined column must equal 1.
            uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, -(-1)));
        }
        uSelect.add(new Ordem(TomadorModerna.IiIIiiiiiiIiiI("")));
        return uSelect;
    }

    /**
     * Looks up one record by code and type. tipo must be non-null.
     */
    public Produto buscarPorCodigoTipo(String codigo, TipoRegistroProduto tipo) {
        return buscarPor(new Condicao[]{
                new Condicao("", Operador.IGUAL, codigo),
                new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId())});
    }

    /**
     * Gets the child-hierarchy ids of the family from FamiliaProdutoRN and loads products in any
     * of them. A null or empty id array returns an empty list without querying.
     */
    public List<Produto> buscaListaPorFamilia(Long idFamilia) {
        List<Produto> lista = new ArrayList<Produto>();
        Long[] ids = FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamilia);
        if (!Util.arrayNullOrEmpty(ids)) {
            lista = buscarLista(new Condicao[]{new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids)});
        }
        return lista;
    }

    /**
     * Filters on membership in the given groups. The array is cast to AbstractPojo[], so Condicao
     * receives the pojo form of the CONTIDO_EM operand. grupos must be non-null.
     */
    public List<Produto> buscarListaPorGrupo(List<HierarquiaGrupoProduto> grupos) {
        return buscarLista(new Condicao[] { new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                (AbstractPojo[]) grupos.toArray(new HierarquiaGrupoProduto[grupos.size()])) });
    }

    public List<Produto> buscarListaPorNcm(Long id) {
        return buscarLista(new Condicao[]{new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, id)});
    }

    public List<Produto> buscarListaPorFornecedor(Long idProdutoFornecedor) {
        return buscarLista(new Condicao[]{new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoFornecedor)});
    }

    /**
     * Lists products for the CEST update screen as MapResultSet rows, joined to one reference and
     * ordered by one column.
     */
    public List<MapResultSet> buscaMapProdutosParaAtualizarCest(boolean exibirProdutosJaComCestCadastrado) {
        USelect uSelect = new USelect(TomadorModerna.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", TomadorModerna.IiIIiiiiiiIiiI(""),
                new String[] { ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") }));
        uSelect.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));

        // When products that already have a CEST are to be hidden, only rows whose CEST column
        // equals 0 or is null are kept. The parentheses isolate that OR.
        if (!exibirProdutosJaComCestCadastrado) {
            uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
            uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0)));
            uSelect.add(new Condicao(OperadorLogico.OU));
            uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        uSelect.add(new Ordem(""));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        // The rows are copied into maps before close, so the returned list does not depend on the
        // open statement.
        List<MapResultSet> listProdutosParaAtualizarCest = this.transformarSqlParaListaMap(sql);
        sql.close();
        return listProdutosParaAtualizarCest;
    }


    /**
     * Updates two columns of one product row from the given Cest's id and code. cest must be
     * non-null. getClazz supplies the entity class UUpdate needs to locate the row by idProduto.
     */
    public void atualizarCestProduto(Long idProduto, Cest cest) {
        Class c = getClazz();
        Sql sql = new Sql(new UUpdate(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), c, idProduto, new ColunaUPD[]{
                new ColunaUPD(TomadorModerna.IiIIiiiiiiIiiI(""), cest.getId()),
                new ColunaUPD(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), cest.getCodigo())}));
        sql.executaUpdate();
        sql.close();
    }

    /**
     * Reads a fixed set of columns for one id into a map keyed by column name. An unknown id gives
     * an empty map, not null.
     */
    public Map<String, Object> buscarDadosPorID(Long id) {
        String[] campos = {
                "",
                "",
                TomadorModerna.IiIIiiiiiiIiiI(""),
                ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                TomadorModerna.IiIIiiiiiiIiiI(""),
                ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                TomadorModerna.IiIIiiiiiiIiiI(""),
                ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),};
        USelect uSelect = new USelect(getTabela());
        // The same campos array drives both the SELECT list and the read loop, so adding a name to
        // the array is enough to have it fetched and stored.
        for (String campo : campos) {
            uSelect.add(new ColunaSQL(campo));
        }
        uSelect.add(new Condicao("", Operador.IGUAL, id));

        Map<String, Object> map = new HashMap<>();
        Sql s = new Sql(uSelect);
        s.executaQuery();

        if (s.next()) {
            for (String campo : campos) {
                map.put(campo, s.getObject(campo));
            }
        }
        s.close();
        return map;
    }

    /**
     * Appends the current-cost column to sql in one of three forms. Under GESTAO_CUSTO_PRECO,
     * CustoProdutoRN builds it. Under PRECO_POR_FILIAL, a subquery correlated to tabelaMae and
     * limited to idEmpresa is used. Otherwise a plain column is used. The last two forms are
     * aliased campoFilha.
     */
    public void addSubQueryCusto(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            sql.add(CustoProdutoRN.getInstance().getSubQueryCustoAtual(idEmpresa, table, campoFilha, tabelaMae));
        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            // table is passed both as the subquery's second constructor argument and as the
            // Coalesce fallback. When the per-branch subquery finds no row, the value from table
            // is used.
            USelect uCusto = new USelect(TomadorModerna.IiIIiiiiiiIiiI(""), table);
            uCusto.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
            uCusto.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uCusto.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
            uCusto.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaMae));
            uCusto.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
            // new String[3 & 4] is an empty array, so no extra arguments go with this aliased
            // column.
            sql.add(new ColunaSQL(new Coalesce(uCusto, table), campoFilha, new String[3 & 4]));
        } else {
            sql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
        }
    }

    /**
     * Chooses which cost column to expose by the TipoCusto property of the company. The property
     * must resolve to a non-null TipoCusto, since a null switch operand throws. Unlike
     * addSubQueryCusto, there is no GESTAO_CUSTO_PRECO branch here.
     */
    public void addSubQueryPorTipoCustoProducao(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
        TipoCusto tipoCusto = (TipoCusto) PropriedadeRN.getInstance().getPropriedadeEnum(idEmpresa, 0x7cf & 0x7bff);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect uCusto = new USelect(TomadorModerna.IiIIiiiiiiIiiI(""), table);
            // ULTIMA_COMPRA and CUSTO_AQUISICAO select specific columns. Every other TipoCusto
            // value falls to the default column.
            switch (tipoCusto) {
                case ULTIMA_COMPRA:
                    uCusto.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
                    break;
                case CUSTO_AQUISICAO:
                    uCusto.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), campoFilha));
                    break;
                default:
                    uCusto.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
                    break;
            }
            uCusto.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uCusto.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
            uCusto.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaMae));
            uCusto.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
            // The Coalesce falls back to table, just as in the other per-branch helpers. 2 & 5 is
            // 0, so the array is empty.
            sql.add(new ColunaSQL(new Coalesce(uCusto, table), campoFilha, new String[2 & 5]));
        } else {
            // Without per-branch prices, the same three-way choice is made on plain columns of the
            // outer query.
            switch (tipoCusto) {
                case ULTIMA_COMPRA:
                    sql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
                    break;
                case CUSTO_AQUISICAO:
                    sql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), campoFilha));
                    break;
                default:
                    sql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
            }
        }
    }

    /**
     * Appends the sale-price column. This uses PrecoProdutoRN's price-formation flag rather than a
     * feature switch. When it is on, a correlated subquery limited to idEmpresa is coalesced with
     * table. When it is off, a plain column aliased campoFilha is used.
     */
    public void addSubQueryPreco(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
        if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()) {
            USelect uPrecoProduto = new USelect(TomadorModerna.IiIIiiiiiiIiiI(""), table);
            uPrecoProduto.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
            uPrecoProduto.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
            uPrecoProduto.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uPrecoProduto.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaMae));
            uPrecoProduto.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
            sql.add(new ColunaSQL(new Coalesce(uPrecoProduto, table), campoFilha, new String[2 & 5]));
        } else {
            sql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), campoFilha));
        }
    }

    /**
     * Appends the acquisition-cost column with the same three-level choice as addSubQueryCusto:
     * CustoProdutoRN under GESTAO_CUSTO_PRECO, a per-branch subquery under PRECO_POR_FILIAL,
     * otherwise a plain column.
     */
    public void addSubQueryCustoAquisicao(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            sql.add(CustoProdutoRN.getInstance().getSubQueryCustoAquisicaoAtual(idEmpresa, table, campoFilha, tabelaMae));
        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect uCusto = new USelect(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), table);
            uCusto.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), campoFilha));
            uCusto.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uCusto.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
            uCusto.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaMae));
            uCusto.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
            sql.add(new ColunaSQL(new Coalesce(uCusto, table), campoFilha, new String[2 & 5]));
        } else {
            sql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
        }
    }

    /**
     * Appends the initial average cost. Under GESTAO_CUSTO_PRECO it reuses getSubQueryCustoAtual,
     * the same call as addSubQueryCusto, instead of a separate CustoProdutoRN method.
     */
    public void addSubQueryCustomedioInicial(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            sql.add(CustoProdutoRN.getInstance().getSubQueryCustoAtual(idEmpresa, table, campoFilha, tabelaMae));
        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect uCusto = new USelect(TomadorModerna.IiIIiiiiiiIiiI(""), table);
            uCusto.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
            uCusto.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
            uCusto.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uCusto.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaMae));
            uCusto.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
            sql.add(new ColunaSQL(new Coalesce(uCusto, table), campoFilha, new String[3 ^ 3]));
        } else {
            sql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), campoFilha));
        }
    }


    /**
     * Appends the break-even column. Only PRECO_POR_FILIAL is checked, so GESTAO_CUSTO_PRECO has
     * no effect on this column.
     */
    public void addSubQueryPontoEquilibrio(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect uCusto = new USelect(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), table);
            uCusto.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), campoFilha));
            uCusto.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uCusto.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
            uCusto.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaMae));
            uCusto.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
            sql.add(new ColunaSQL(new Coalesce(uCusto, table), campoFilha, new String[3 ^ 3]));
        } else {
            sql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
        }
    }

    /**
     * Appends the cost-of-goods column with the same two-level choice: a per-branch subquery
     * coalesced with table, or a plain column.
     */
    public void addSubQueryCMV(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect uCusto = new USelect(TomadorModerna.IiIIiiiiiiIiiI(""), table);
            uCusto.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
            uCusto.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
            uCusto.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uCusto.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaMae));
            uCusto.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
            sql.add(new ColunaSQL(new Coalesce(uCusto, table), campoFilha, new String[2 & 5]));
        } else {
            sql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), campoFilha));
        }
    }

    /**
     * Returns one cost value by filtering the main select on idFilial and appending the
     * addSubQueryCusto column. id goes into that helper's idEmpresa argument. The value is
     * BigDecimal.ZERO only when no row is returned; otherwise it is whatever getBigDecimal yields.
     */
    public BigDecimal getPrecoCustoAtualCoalesceFilial(Long id, Long idFilial) {
        BigDecimal bd = BigDecimal.ZERO;
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new Referencia("", ""));
        uSelect.add(new Condicao("", Operador.IGUAL, idFilial));
        this.addSubQueryCusto(uSelect, id, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                TomadorModerna.IiIIiiiiiiIiiI(""), "");
        Sql s = new Sql(uSelect);
        s.executaQuery();
        if (s.next()) {
            bd = s.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        }
        s.close();
        return bd;
    }

    /**
     * Same pattern as getPrecoCustoAtualCoalesceFilial, but the appended column comes from
     * addSubQueryCustoAquisicao.
     */
    public BigDecimal getPrecoCustoAquisicaoAtualCoalesceFilial(Long id, Long idFilial) {
        BigDecimal bd = BigDecimal.ZERO;
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new Referencia("", ""));
        uSelect.add(new Condicao("", Operador.IGUAL, idFilial));
        this.addSubQueryCustoAquisicao(uSelect, id, TomadorModerna.IiIIiiiiiiIiiI(""),
                ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), "");
        Sql s = new Sql(uSelect);
        s.executaQuery();
        if (s.next()) {
            bd = s.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI(""));
        }
        s.close();
        return bd;
    }

    /**
     * Appends the average-cost column. Under GESTAO_CUSTO_PRECO it uses
     * getSubQueryCustoMedioAtual; otherwise it chooses between the per-branch subquery and the
     * plain column like the other helpers.
     */
    public void addSubQueryCustoMedio(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            sql.add(CustoProdutoRN.getInstance().getSubQueryCustoMedioAtual(idEmpresa, table, campoFilha, tabelaMae));
        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect uCusto = new USelect(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), table);
            uCusto.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), campoFilha));
            uCusto.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uCusto.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
            uCusto.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaMae));
            uCusto.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
            sql.add(new ColunaSQL(new Coalesce(uCusto, table), campoFilha, new String[5 >> 3]));
        } else {
            sql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
        }
    }


    /**
     * Same pattern as the other CoalesceFilial readers, with the column from
     * addSubQueryCustoMedio.
     */
    public BigDecimal getPrecoCustoMedioAtualCoalesceFilial(Long id, Long idFilial) {
        BigDecimal bd = BigDecimal.ZERO;
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new Referencia("", ""));
        uSelect.add(new Condicao("", Operador.IGUAL, idFilial));
        this.addSubQueryCustoMedio(uSelect, id, TomadorModerna.IiIIiiiiiiIiiI(""),
                ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), "");
        Sql s = new Sql(uSelect);
        s.executaQuery();
        if (s.next()) {
            bd = s.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI(""));
        }
        s.close();
        return bd;
    }

    /**
     * Appends the last-purchase price, from a per-branch subquery coalesced with table when
     * PRECO_POR_FILIAL is on, otherwise from a plain column.
     */
    public void addSubQueryPrecoUltimaCompra(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect uCusto = new USelect(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), table);
            uCusto.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), campoFilha));
            uCusto.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uCusto.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
            uCusto.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaMae));
            uCusto.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
            sql.add(new ColunaSQL(new Coalesce(uCusto, table), campoFilha, new String[5 >> 3]));
        } else {
            sql.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
        }
    }

    /**
     * Appends the last-purchase date column using the same two-level choice. Callers read it as a
     * date, as getCustoAtualProdutoFilial does.
     */
    public void addSubQueryDataUltimaCompra(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect uCusto = new USelect(TomadorModerna.IiIIiiiiiiIiiI(""), table);
            uCusto.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), campoFilha));
            uCusto.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
            uCusto.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uCusto.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaMae));
            uCusto.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
            sql.add(new ColunaSQL(new Coalesce(uCusto, table), campoFilha, new String[2 & 5]));
        } else {
            sql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""), campoFilha));
        }
    }

    /**
     * Returns two id-keyed maps of initial values, stored under two fixed keys of the outer map.
     * Products not returned by the query are missing from both inner maps rather than mapped to
     * zero.
     */
    public Map<String, Map<Long, BigDecimal>> buscarCustoMedioInicialProdutos(Long[] idsProdutos) {
        Map<String, Map<Long, BigDecimal>> map = new HashMap<>();
        Map<Long, BigDecimal> mapCM = new HashMap<>();
        Map<Long, BigDecimal> mapAQ = new HashMap<>();

        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao("", Operador.CONTIDO_EM, idsProdutos));

        Sql s = new Sql(uSelect);
        s.executaQuery();
        while (s.next()) {
            Long id = s.getLong("");
            mapCM.put(id, s.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            // The id is read a second time instead of reusing id. Both reads come from the same
            // row, so the two inner maps share the same key set.
            mapAQ.put(s.getLong(""), s.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
        }
        s.close();

        map.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), mapCM);
        map.put(TomadorModerna.IiIIiiiiiiIiiI(""), mapAQ);
        return map;
    }


    /**
     * Fills a Custo for one product and branch in a single query. Each addSubQuery helper appends
     * one column and is given idProduto in its idEmpresa slot, and the main query is filtered on
     * idFilial. When no row matches, the Custo comes back with no values set instead of null.
     */
    public Custo getCustoAtualProdutoFilial(Long idProduto, Long idFilial) {
        Custo custo = new Custo();
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""),
                new String[] { ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") }));
        uSelect.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        this.addSubQueryPrecoUltimaCompra(uSelect, idProduto, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                TomadorModerna.IiIIiiiiiiIiiI(""), "");
        this.addSubQueryCusto(uSelect, idProduto, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                TomadorModerna.IiIIiiiiiiIiiI(""), "");
        this.addSubQueryCustoMedio(uSelect, idProduto, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                TomadorModerna.IiIIiiiiiiIiiI(""), "");
        this.addSubQueryCustoAquisicao(uSelect, idProduto, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                TomadorModerna.IiIIiiiiiiIiiI(""), "");
        this.addSubQueryPontoEquilibrio(uSelect, idProduto, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                TomadorModerna.IiIIiiiiiiIiiI(""), "");
        this.addSubQueryDataUltimaCompra(uSelect, idProduto, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                TomadorModerna.IiIIiiiiiiIiiI(""), "");
        // The join and branch filter go on after the subquery columns. USelect keeps columns,
        // references and conditions as separate parts, so the order of these calls only affects
        // column order.
        uSelect.add(new Referencia(""));
        uSelect.add(new Condicao("", Operador.IGUAL, idFilial));

        Sql s = new Sql(uSelect);
        s.executaQuery();

        if (s.next()) {
            custo.setPrecoUltimaCompra(s.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            custo.setPrecoCusto(s.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            custo.setCustoMedio(s.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            custo.setCustoAquisicao(s.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            custo.setPontoEquilibrio(s.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            custo.setCasasDecimais(s.getInt(TomadorModerna.IiIIiiiiiiIiiI("")));
            custo.setDataPrecoCusto(s.getDate(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        }
        s.close();
        return custo;
    }


    /**
     * Returns one MapResultSet per product linked to the promotion through the joined reference,
     * holding two string values per row.
     */
    public List<MapResultSet> getlistaProdutosNaPromocaoFamilia(Long idPromocao) {
        List<MapResultSet> listPromocaoFamiliaProduto = new ArrayList<>();
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        MapResultSet row;
        while (sql.next()) {
            row = new MapResultSet();
            row.put("", sql.getString(""));
            row.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getString(TomadorModerna.IiIIiiiiiiIiiI("")));
            listPromocaoFamiliaProduto.add(row);
        }
        sql.close();
        return listPromocaoFamiliaProduto;
    }

    /**
     * Hierarchy counterpart of getlistaProdutosNaPromocaoFamilia. It uses the same row shape with
     * a different join and filter column.
     */
    public List<MapResultSet> getlistaProdutosNaPromocaoHierarquia(Long idPromocao) {
        List<MapResultSet> listPromocaoHierarquiaProduto = new ArrayList<>();
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        MapResultSet row;
        while (sql.next()) {
            row = new MapResultSet();
            row.put("", sql.getString(""));
            row.put(TomadorModerna.IiIIiiiiiiIiiI(""), sql.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            listPromocaoHierarquiaProduto.add(row);
        }
        sql.close();
        return listPromocaoHierarquiaProduto;
    }

	/**
	 * Loads one product into a ProdutoDTOWeb by copying from the mapped object, then attaches the
	 * branch's current cost from CustoRN. The cost lookup runs even when the id matches no row.
	 */
	public ProdutoDTOWeb buscarProdutoDTOWeb(Sessao sessao, Long id) {
        ProdutoDTOWeb dto = new ProdutoDTOWeb();
        USelect uSelect = getSelectProdutoDTOWeb();
        uSelect.add(new Condicao("", Operador.IGUAL, id));

        // copiarValores is given false and null for its last two parameters. The transformed
        // object supplies the source values and dto is the target.
        BeanUtil.copiarValores(this.transformarSqlParaObjeto(uSelect), dto, false, null);
        Custo custo = CustoRN.getInstance().getCustoAtualProdutoFilial(sessao, id);
        dto.setCustoFilialAtual(custo);
		return dto;
	}

	/**
	 * Lookup by code. Unlike the id overload, the cost is fetched only when the copy produced an
	 * id, so an unknown code returns an empty DTO without a cost query.
	 */
	public ProdutoDTOWeb buscarProdutoDTOWeb(Sessao sessao, String codigo) {
        ProdutoDTOWeb dto = new ProdutoDTOWeb();
        USelect uSelect = getSelectProdutoDTOWeb();
        uSelect.add(new Condicao("", Operador.IGUAL, codigo));

        BeanUtil.copiarValores(this.transformarSqlParaObjeto(uSelect), dto, false, null);
        if (dto.getId() != null) {
            Custo custo = CustoRN.getInstance().getCustoAtualProdutoFilial(sessao, dto.getId());
            dto.setCustoFilialAtual(custo);
        }
        return dto;
    }

    /**
     * Overload with produtoJaContrado set to (3 ^ 3) != 0, which is false, and no rotation-type
     * filter.
     */
    public List<MapResultSet> buscarProdutoDTOWeb(String filro, Long idHierarquia, Long idGrupoShop, Boolean todasAsFilhas, int quantidadeMaximoRegistros, TipoRegistroProduto tipoRegistroProduto) {
        return buscarProdutoDTOWeb(filro, idHierarquia, idGrupoShop, todasAsFilhas, quantidadeMaximoRegistros, tipoRegistroProduto, (3 ^ 3) != 0, null);
    }
    /**
     * Searches products for the web list and returns one MapResultSet per row. Optional filters
     * cover type, licence contract, free text, hierarchy, shop group, child hierarchies and
     * rotation type. todasAsFilhas must be non-null because it is unboxed. A limit of zero or less
     * leaves the query unlimited.
     */
    public List<MapResultSet> buscarProdutoDTOWeb(String filro, Long idHierarquia, Long idGrupoShop, Boolean todasAsFilhas, int quantidadeMaximoRegistros, TipoRegistroProduto tipoRegistroProduto, boolean produtoJaContrado, TipoProdutoRodizio tipoProdutoRodizio) {
        USelect uSelect = getSelectProdutoDTOWeb();

        if (tipoRegistroProduto != null) {
            uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistroProduto.getId()));
        }

        // The licence-contract filter requires a NAO flag and the CONTRATO_PORTAL usage type, and
        // it also adds an ordering.
        if (produtoJaContrado) {
            uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
            uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoUsoLicenca.CONTRATO_PORTAL.getId().intValue()));
            uSelect.add(new Ordem(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        }

        // Free text matches a column exactly or another column by CONTEM, inside parentheses so
        // the OR stays local. An explicit E is put before the group only when a type condition was
        // added.
        if (!Util.stringNullOrEmpty(filro)) {
            if (tipoRegistroProduto != null) {
                uSelect.add(new Condicao(OperadorLogico.E));
            }
            uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
            uSelect.add(new Condicao("", Operador.IGUAL, filro));
            uSelect.add(new Condicao(OperadorLogico.OU));
            uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.CONTEM, filro));
            uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        if (!Util.longNullOuZero(idHierarquia)) {
            uSelect.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquia));
        }
        if (!Util.longNullOuZero(idGrupoShop)) {
            uSelect.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoShop));
        }
        // -(-1) is 1, so restricting to child hierarchies requires the joined column to equal 1.
        if (todasAsFilhas) {
            uSelect.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, -(-1)));
        }
        if (tipoProdutoRodizio != null) {
            uSelect.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoProdutoRodizio.getId().intValue()));
        }


        if (quantidadeMaximoRegistros > 0) {
            uSelect.setLimit(quantidadeMaximoRegistros);
        }

        List<MapResultSet> resultado = new ArrayList<>();
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            // The constructor arguments evaluate to 50 (0x3a & 0x77) and false (5 >> 3 != 0).
            MapResultSet linha = new MapResultSet(0x3a & 0x77, 5 >> 3 != 0);
            linha.put("", sql.getLong(""));
            linha.put("", sql.getString(""));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getString(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getString(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getString(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getLong(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getLong(TomadorModerna.IiIIiiiiiiIiiI("")));
            // Integer flag columns become Boolean values by comparing them with the SIM id. Any
            // other value, including 0 for a null column, gives false.
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Boolean.valueOf(sql.getInt(TomadorModerna.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue()));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Boolean.valueOf(sql.getInt(TomadorModerna.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue()));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Boolean.valueOf(sql.getInt(TomadorModerna.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue()));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Boolean.valueOf(sql.getInt(TomadorModerna.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue()));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Boolean.valueOf(sql.getInt(TomadorModerna.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue()));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Boolean.valueOf(sql.getInt(TomadorModerna.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue()));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getString(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            // The type, licence-usage and installation columns are turned into enums through
            // EnumUtils.getPorId. What an unmatched id yields depends on EnumUtils.
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), EnumUtils.getPorId(TipoRegistroProduto.class, sql.getString(TomadorModerna.IiIIiiiiiiIiiI(""))));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Boolean.valueOf(sql.getInt(TomadorModerna.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue()));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), sql.getString(TomadorModerna.IiIIiiiiiiIiiI("")));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), EnumUtils.getPorId(TipoUsoLicenca.class, Integer.valueOf(sql.getInt(TomadorModerna.IiIIiiiiiiIiiI("")))));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), EnumUtils.getPorId(InformacaoInstalacaoLicenca.class, Integer.valueOf(sql.getInt(TomadorModerna.IiIIiiiiiiIiiI("")))));
            linha.put(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Boolean.valueOf(sql.getInt(TomadorModerna.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue()));
            resultado.add(linha);
        }

        sql.close();

        return resultado;
    }

    /**
     * Shared column list for every buscarProdutoDTOWeb overload. A column added here is fetched by
     * all three, and the list overload reads its values by name, so names added there must also be
     * selected here.
     */
    private USelect getSelectProdutoDTOWeb() {
        return new USelect(getTabela())
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI(""))).add(new ColunaSQL(""))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
    }

    /**
     * Returns true if at least one row has the special-taxation column set, meaning not null and
     * different from a literal. It reads only whether a first row exists.
     */
    public boolean isProdutoUtilizaTributacaoEspecial() {
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        sql.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));

        Sql s = new Sql(sql);
        s.executaQuery();
        boolean next = s.next();
        s.close();
        return next;
    }

    /**
     * Single-record lookup by equality on the manager-code column.
     */
    public Produto buscarPorCodigoGestor(String gestor) {
        return buscarPor(new Condicao[]{new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, gestor)});
    }

    /**
     * Lists products whose taxation equals SUBSTITUICAO_TRIBUTARIA as MapResultSet rows, ordered
     * by one column. This uses the transformarSqlParaListaMap overload that takes the USelect
     * itself.
     */
    public List<MapResultSet> buscarProdutosComST() {
        USelect uSelect = new USelect(TomadorModerna.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getId()));
        uSelect.add(new Ordem(""));
        return transformarSqlParaListaMap(uSelect);
    }

    /**
     * Tests whether any product code is not numeric. IS_NUMBER is applied to the code column, rows
     * where that result equals the NAO id are kept, and 3 & 5 sets the limit to 1, so a single row
     * is enough to answer true.
     */
    public boolean codigoProdutoContemAlfanumerico() {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(Funcao.IS_NUMBER, "", TomadorModerna.IiIIiiiiiiIiiI(""),
                new Object[] { ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") }));
        uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        uSelect.setLimit(3 & 5);

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        boolean temAlfanumerico = sql.next();
        sql.close();
        return temAlfanumerico;
    }

    /**
     * Collects related product ids, optionally joined on campoTabelaUniao and limited to
     * idsSubQuery, excluding idProdutoExcecao when it is non-zero. A limite of 0 means no limit,
     * and any other value, negative ones included, is passed to setLimit.
     */
    public List<Long> buscarIdsProdutosRelacionados(Long[] idsSubQuery, Long idProdutoExcecao, String campoTabelaUniao,
            int limite) {
        List<Long> listaIds = new ArrayList<>();
        USelect uSelect = new USelect(getTabela()).add(new ColunaSQL("", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        if (!Util.arrayNullOrEmpty(idsSubQuery)) {
            uSelect.add(new Referencia(campoTabelaUniao)).add(new Condicao(campoTabelaUniao, Operador.CONTIDO_EM, idsSubQuery));
        }
        if (!Util.longNullOuZero(idProdutoExcecao)) {
            uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idProdutoExcecao));
        }
        if (limite != 0) {
            uSelect.setLimit(limite);
        }

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            listaIds.add(sql.getLong(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return listaIds;
    }

    /**
     * Counts products using the given service group through a joined reference. The count starts
     * at 0 and the last row read wins.
     */
    public int countHierarquiaGrupoServicoUsados(Long idGrupoServico) {
        int count = 5 >> 3;
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(Funcao.COUNT, TomadorModerna.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), new Object[3 ^ 3]));
        sql.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoServico));
        sql.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI("")));

        Sql s = new Sql(sql);
        s.executaQuery();
        while (s.next()) {
            count = s.getInt(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        }
        s.close();
        return count;
    }

    /**
     * Lists licence products as DTOs, ordered by two columns. When flagNaoBuscarProdutoIinativo is
     * false, only rows whose inactive column equals NAO are kept; when it is true, no inactive
     * filter is added. flagSomenteProdutosBase keeps only rows flagged SIM.
     */
    public List<ProdutoLicencaTelnerioDTO> buscarProdutoLicencaTelnerioDTOWeb(boolean flagNaoBuscarProdutoIinativo,
            boolean flagSomenteProdutosBase) {
        USelect uSelect = new USelect(TomadorModerna.IiIIiiiiiiIiiI("")).add(new ColunaSQL(""))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""))).add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""))).add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        if (!flagNaoBuscarProdutoIinativo) {
            uSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }
        if (flagSomenteProdutosBase) {
            uSelect.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        }

        // -(-1) != 0 passes true as the second Ordem argument of the first sort key.
        uSelect.add(new Ordem(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), -(-1) != 0));
        uSelect.add(new Ordem(TomadorModerna.IiIIiiiiiiIiiI("")));

        List<ProdutoLicencaTelnerioDTO> listaProdutoDTO = new ArrayList<ProdutoLicencaTelnerioDTO>();
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            ProdutoLicencaTelnerioDTO produtoDTO = new ProdutoLicencaTelnerioDTO();
            produtoDTO.setId(sql.getLong(""));
            produtoDTO.setPrefixo(sql.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            produtoDTO.setDescricao(sql.getString(TomadorModerna.IiIIiiiiiiIiiI("")));
            // Both ternaries reduce to a comparison with the SIM id: -(-1) != 0 is true and the
            // else branch is false.
            produtoDTO.setLicencaBase(
                    sql.getInt(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue() ? -(-1) != 0 : false);
            produtoDTO.setInativo(
                    sql.getInt(TomadorModerna.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue() ? -(-1) != 0 : false);
            listaProdutoDTO.add(produtoDTO);
        }

        sql.close();

        return listaProdutoDTO;
    }

    /**
     * Runs a fixed native query and maps each row into ProdutoLicencaTelnerioDTO. The mapping is
     * the same as in buscarProdutoLicencaTelnerioDTOWeb, with the flag columns compared to SIM.
     */
    public List<ProdutoLicencaTelnerioDTO> buscarSistemasDisponiveisNovidades() {
        String sqlSistemasDisponiveisNovidades = ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("");
        SqlNativo sql = new SqlNativo(sqlSistemasDisponiveisNovidades);
        sql.executaQuery();
        List<ProdutoLicencaTelnerioDTO> listaProdutoDTO = new ArrayList<ProdutoLicencaTelnerioDTO>();
        while (sql.next()) {
            ProdutoLicencaTelnerioDTO produtoDTO = new ProdutoLicencaTelnerioDTO();
            produtoDTO.setId(sql.getLong(""));
            produtoDTO.setPrefixo(sql.getString(TomadorModerna.IiIIiiiiiiIiiI("")));
            produtoDTO.setDescricao(sql.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            // (3 & 5) != 0 is true, so each flag is simply whether the column equals the SIM id.
            produtoDTO.setLicencaBase(sql.getInt(TomadorModerna.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue() ? (3 & 5) != 0 : false);
            produtoDTO.setInativo(sql.getInt(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue() ? (3 & 5) != 0 : false);
            listaProdutoDTO.add(produtoDTO);
        }
        sql.close();
        return listaProdutoDTO;
    }

    /**
     * Filters by the specific-type id plus a second column equal to 3 & 4, which is 0.
     * tipoProdutoEspecifico must be non-null.
     */
    public List<Produto> buscarListaPorTipoEspecifico(TipoProdutoEspecifico tipoProdutoEspecifico) {
        return buscarLista(new Condicao[]{
                new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoProdutoEspecifico.getId().intValue()),
                new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 & 4)
        });
    }

    /**
     * Resumido lookups go through buscarResumido with one equality condition, which adds a shared
     * extra filter and a reduced column set.
     */
    public Produto buscarResumidoPorId(Long idProduto) {
        return buscarResumido(Collections.singletonList(new Condicao("", Operador.IGUAL, idProduto)));
    }

    public Produto buscarResumidoPorCodigo(String codigoProduto) {
        return buscarResumido(Collections.singletonList(new Condicao("", Operador.IGUAL, codigoProduto)));
    }

    public Produto buscarResumidoPorReferencia(String referencia) {
        return buscarResumido(Collections.singletonList(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia)));
    }

    public Produto buscarResumidoPorEan(String ean) {
        return buscarResumido(Collections.singletonList(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, ean)));
    }

    /**
     * Builds a reduced select of fifteen columns, applies the caller's conditions plus one column
     * equal to 5 >> 3 (0), and maps the first result into a new Produto. getObjeto is not used, so
     * its defaults are not applied.
     */
    private Produto buscarResumido(List<Condicao> condicoes) {
        // The list is copied before appending because Collections.singletonList is immutable, and
        // calling add on it would throw UnsupportedOperationException.
        List<Condicao> listaCondicoes = new ArrayList<>(condicoes);
        listaCondicoes.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5 >> 3));
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        // Conditions are added after the columns. With no explicit logical operators in the list,
        // they are combined by USelect's default joining.
        listaCondicoes.forEach(uSelect::add);
        Sql sql = new Sql(uSelect);
        return sql.executaQueryToOneObject(Produto::new);
    }
}
