/*
 * Reads and updates service order item rows, mostly by building USelect queries from ColunaSQL,
 * Referencia, Condicao, Agrupamento and Ordem parts and running them through Sql. Items loaded one
 * at a time pass through getObjeto, which adds a variation description, the discount user's name
 * and a list of service hours. The quantity methods sum item quantities in one of two ways: in SQL
 * (a plain SUM, a correlated subquery over a product list, or SOMA_COM_FATOR_CONVERSAO), or, when
 * a variation id is given, row by row in Java from each row's variation string. Most queries also
 * pass through adicionarCondicaoCfopBaixaEstoque, which appends the same join and bracketed filter
 * group to them. montaSelectOS returns its query unexecuted, for the caller to run or embed.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.FuncaoUnico;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access for OrdemServicoItem rows; the table name comes from getTabela inherited from
 * AbstractDAO, and every query here starts from it except montaSelectOS and the subselects.
 */
public class OrdemServicoItemCommonDAO extends AbstractDAO<OrdemServicoItem> {

    /**
     * Adds derived display fields to each item the base class loads; a null from the base load is
     * returned unchanged, with no lookups made.
     */
    @Override
    protected OrdemServicoItem getObjeto(final Sql sql) {
        OrdemServicoItem objeto = super.getObjeto(sql);
        if (objeto != null) {
            // The variation description is only looked up when the item carries a non-empty
            // variation string; otherwise the field keeps whatever value the object already had.
            if (!Util.stringNullOrEmpty(objeto.getVariacoes())) {
                objeto.setDescricaoVariacoes(VariacaoRN.getInstance()
                        .getDescricaoPorVariacoesQuantidade(objeto.getIdProduto(), objeto.getVariacoes()));
            }
            // The discount user's name is fetched only for a non-null, non-zero user id, so items
            // with no discount user make no lookup.
            if (!Util.longNullOuZero(objeto.getIdUsuarioDesconto())) {
                objeto.setNomeUsuarioDesconto((String) UsuarioCommonRN.getInstance().buscarValorPorID(objeto.getIdUsuarioDesconto(), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
            }
            // Unlike the two fields above, the hour list is always set, even when the item's
            // service date-time is null; how a null is handled is left to getListaHorasServico.
            objeto.setListaDataHora(OrdemServicoItemRN.getInstance().getListaHorasServico(objeto.getDataHoraServico()));
        }
        return objeto;
    }

    /**
     * Fills the unit of measure of the service order items that have none with the unit of their
     * product; only the items of the given service order when one is given.
     */
    public void popularCampoIdUnidadeMedida(Long idOrdemServico) {
        String tabela = getTabela();
        StringBuilder comando = new StringBuilder()
                .append("update ").append(tabela)
                .append(" set idunidademedida = (select p.idunidademedida from ").append(new ProdutoCommonDAO().getTabela())
                .append(" p where p.id = ").append(tabela).append(".idproduto)")
                .append(" where idunidademedida is null and idproduto is not null");
        // The placeholder is appended only for a non-null order, and the bind below uses the same
        // test, so the placeholder count and the bound parameter always match. With null, every
        // row of the table that has a product and no unit is updated.
        if (idOrdemServico != null) {
            comando.append(" and idordemservico = ?");
        }
        // The try-with-resources closes the native statement even when executaUpdate throws.
        try (SqlNativo sql = new SqlNativo(comando.toString())) {
            if (idOrdemServico != null) {
                sql.setLong(1, idOrdemServico);
            }
            sql.executaUpdate();
        }
    }

    /**
     * Runs one fixed native SQL command that takes no parameters and no arguments from the caller.
     */
    public void popularCampoFatorConversao() {
        SqlNativo.executaComandoSql(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
    }

    /**
     * Sums the forecast quantity of a product across service orders in the open, finalized or
     * in-execution states, optionally leaving out one document, a list of orders, and items
     * outside a stock location. Returns zero when the query yields no row.
     */
    public BigDecimal buscaPrevisaoOSPorProduto(
            List<Long> idsOrdemServicoIgnorar,
            Long idDavIgnorado,
            Integer idVariacao,
            List<Long> idsProdutos,
            Long idProduto,
            Long idLocalEstoque) {
        BigDecimal qtdOs = BigDecimal.ZERO;
        // The result shape depends on this flag: without a variation the query returns one summed
        // value, and with one it returns raw rows that are summed in Java below.
        boolean possuiVariacao = idVariacao > 0;

        USelect us = new USelect(this.getTabela());
        if (!possuiVariacao) {
            // When a product list is given, the sum is a correlated subquery over those products;
            // IGUAL_REFERENCIA_EXTERNA ties the subquery's rows to the current outer row.
            if (!Util.listNullOrEmpty(idsProdutos)) {
                USelect subSelect = new USelect(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), "");
                subSelect.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));

                subSelect.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
                subSelect.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));

                subSelect.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[idsProdutos.size()])));
                subSelect.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

                us.add(new ColunaSQL(subSelect));
            } else {
                ColunaSQL sql = new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, "", "", CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
                us.add(sql);
                us.add(new Referencia("", ""));
                us.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
            }

        } else {
            // With a variation, two plain columns are selected: the variation string parsed per
            // row below, and the value passed to the conversion factor calculation.
            us.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
            us.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        }

        us.add(new Referencia("", ""));
        us.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));

        us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        // The order must be in one of three states; other states are left out of the forecast.
        us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{StatusOrdemServico.ABERTA.getId(), StatusOrdemServico.FINALIZADA.getId(), StatusOrdemServico.EM_EXECUCAO.getId()}));
        // The document filter is added together with its own join, so the join is only present
        // when the filter is used.
        if (idDavIgnorado != null) {
            us.add(new Referencia("", "", CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
            us.add(new Condicao("", Operador.IGUAL, idDavIgnorado));
        }

        // The exclusion list adds a join plus a NOT IN condition; an empty or null list adds
        // neither.
        if (!Util.listNullOrEmpty(idsOrdemServicoIgnorar)) {
            us.add(new Referencia("", TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
            us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, idsOrdemServicoIgnorar.toArray(new Long[idsOrdemServicoIgnorar.size()])));
        }

        // Every forecast is limited by the shared join and filter group built in
        // adicionarCondicaoCfopBaixaEstoque.
        adicionarCondicaoCfopBaixaEstoque(us);

        // The location filter applies only when a location id is given and the LOCAL_ESTOQUE
        // feature is active. It keeps rows whose column is 0, null, or equal to idLocalEstoque, so
        // items with no location still count toward every location.
        if (idLocalEstoque != null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            us.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
            us.add(new Condicao(OperadorLogico.E));
            us.add(new Condicao(Separador.ABRE_PARENTESIS));
                us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
                us.add(new Condicao(OperadorLogico.OU));
                us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
                us.add(new Condicao(OperadorLogico.OU));
                us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
            us.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        Sql sql = new Sql(us);
        sql.executaQuery();
        // Only the first row is read in the summed case; if there is none, qtdOs stays at zero.
        if (!possuiVariacao) {
            if (sql.next()) {
                qtdOs = sql.getBigDecimal("");
            }
        } else {
            // Each row's variation string becomes a variation-to-quantity map. Only the entry for
            // idVariacao is used, converted with the row's factor before it is added. For example,
            // rows carrying 3 and 2 units of the variation, each with a factor that yields the
            // same number, give 5.
            while (sql.next()) {
                Map<Integer, Integer> mapVariacoes = VariacaoCommonRN.getInstance().stringToMap(sql.getString(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
                Integer qtdVariacao = mapVariacoes.get(idVariacao);
                // Rows whose variation map has no entry for this variation add nothing.
                if (qtdVariacao != null) {
                    qtdOs = qtdOs.add(Util.calculaFatorConversaoQuantidade(new BigDecimal(qtdVariacao), sql.getBigDecimal(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""))));
                }
            }
        }
        sql.close();
        return qtdOs;
    }

    /**
     * Returns all items of one service order, sorted by the single Ordem given here.
     */
    public List<OrdemServicoItem> buscarListaPorIdOrdemServico(Long idOrdemServico) {
        return buscarLista(new Ordem(""), new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemServico));
    }

    /**
     * Lists the open demand for a product per grouped row, as maps ready for display. Each map
     * carries the DAV_OS document type, the direct sale description and a quantity rounded to the
     * given number of decimals.
     */
    public List<HashMap<String, Object>> buscaOSEmAbertoPorProduto(Long idProduto, Long idLocal, Long idDavIgnorar, int decimal) {
        List<HashMap<String, Object>> listaOS = new ArrayList<>();
        USelect us = new USelect(this.getTabela());

        // The quantity column uses the conversion-aware sum; the two joins that follow supply its
        // inputs.
        us.add(new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, "", "", TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new Referencia("", ""));
        us.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));

        us.add(new ColunaSQL(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "", TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL("", CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL("", CarteiraShipayResponse.IiIIiiiiiiIiiI("")));

        us.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        // This condition matches rows whose value equals idDavIgnorar; it is always added, even
        // when idDavIgnorar is null.
        us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDavIgnorar));
        us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{StatusOrdemServico.ABERTA.getId(), StatusOrdemServico.FINALIZADA.getId(), StatusOrdemServico.EM_EXECUCAO.getId()}));
        us.add(new Referencia("", "", CarteiraShipayResponse.IiIIiiiiiiIiiI("")));

        us.add(new Condicao("", Operador.IGUAL, idProduto));

        // Unlike buscaPrevisaoOSPorProduto, the location filter here is skipped for a null or zero
        // id and does not check the LOCAL_ESTOQUE feature; it uses the same 0, null or equal rule.
        if (!Util.longNullOuZero(idLocal)) {
            us.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
            us.add(new Condicao(OperadorLogico.E));
            us.add(new Condicao(Separador.ABRE_PARENTESIS));
                us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
                us.add(new Condicao(OperadorLogico.OU));
                us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
                us.add(new Condicao(OperadorLogico.OU));
                us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocal));
            us.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        adicionarCondicaoCfopBaixaEstoque(us);

        // These five groupings split the sum into one row per combination of the non-aggregated
        // columns selected above.
        us.add(new Agrupamento(""));
        us.add(new Agrupamento(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new Agrupamento(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        us.add(new Agrupamento(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new Agrupamento(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        Sql sql = new Sql(us);
        sql.executaQuery();
        while (sql.next()) {
            HashMap<String, Object> mapaDados = new HashMap<>();
            // Concatenating the long with a string makes this map value a String, not a Long.
            mapaDados.put(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), sql.getLong(CarteiraShipayResponse.IiIIiiiiiiIiiI("")) + TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""));
            mapaDados.put(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TipoDocumentoDAV.DAV_OS.getId());
            mapaDados.put("", sql.getDate(""));
            mapaDados.put(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), sql.getString(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
            // HALF_EVEN rounding to the caller's scale, for example with decimal 2, turns 2.345
            // into 2.34 and 2.355 into 2.36.
            mapaDados.put("", sql.getBigDecimal("").setScale(decimal, RoundingMode.HALF_EVEN));
            mapaDados.put(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), TipoVenda.DIRETA.getDescricao());
            mapaDados.put(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), sql.getString(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
            mapaDados.put(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), sql.getLong(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
            listaOS.add(mapaDados);
        }
        sql.close();
        return listaOS;
    }

    /**
     * Plain sum over the given items, with no conversion factor and no filter from
     * adicionarCondicaoCfopBaixaEstoque.
     */
    public BigDecimal getQuantidadeProdutoPorIdOrdemServico(Long idOrdemServico, Integer idVariacao, List<Long> idsProdutos, List<Long> idsIgnorar, Long... idItens) {
        return getQuantidadeProdutoPorIdOrdemServico(idOrdemServico, idVariacao, idsProdutos, idsIgnorar, false, idItens);
    }

    /**
     * One flag drives both the conversion-aware sum and the filter from
     * adicionarCondicaoCfopBaixaEstoque, so the two are always on or off together through this
     * overload.
     */
    public BigDecimal getQuantidadeProdutoPorIdOrdemServico(Long idOrdemServico, Integer idVariacao, List<Long> idsProdutos, List<Long> idsIgnorar, boolean somaComFatorConversao, Long... idItens) {
        return getQuantidadeProduto(idOrdemServico, idVariacao, idsProdutos, idsIgnorar, somaComFatorConversao, somaComFatorConversao, idItens);
    }

    /**
     * Adds the filter from adicionarCondicaoCfopBaixaEstoque without the conversion-aware sum, and
     * with no exclusion list.
     */
    public BigDecimal getQuantidadeProdutoImportadaNotaFiscal(Long idOrdemServico, Integer idVariacao, List<Long> idsProdutos, Long... idItens) {
        return getQuantidadeProduto(idOrdemServico, idVariacao, idsProdutos, null, false, true, idItens);
    }

    /**
     * Sums the quantity of the given items of one service order, with optional product list,
     * variation, exclusion list, conversion and filter group.
     */
    private BigDecimal getQuantidadeProduto(Long idOrdemServico, Integer idVariacao, List<Long> idsProdutos, List<Long> idsIgnorar, boolean somaComFatorConversao, boolean adicionarCfopBaixaEstoque, Long... idItens) {
        BigDecimal quantidadeProduto = BigDecimal.ZERO;
        // With no item ids the method returns zero at once and runs no query.
        if (Util.arrayNullOrEmpty(idItens)) {
            return quantidadeProduto;
        }

        USelect us = new USelect(this.getTabela());
        // A null or zero variation means one summed value; any other value switches to summing
        // variation strings row by row in Java.
        if (Util.intNullOuZero(idVariacao)) {
            if (Util.listNullOrEmpty(idsProdutos)) {
                if (somaComFatorConversao) {
                    ColunaSQL sql = new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, "", "", TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""));
                    us.add(sql);
                } else {
                    us.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
                }

            } else {
                // For a product list, the sum is a correlated subquery over those products, tied
                // to each outer row by IGUAL_REFERENCIA_EXTERNA.
                USelect subSelect = new USelect(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "");
                subSelect.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
                subSelect.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
                subSelect.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));

                subSelect.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[idsProdutos.size()])));
                subSelect.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
                // With conversion on, the subquery is wrapped in a SOMA_COM_FATOR_CONVERSAO column
                // instead of being selected directly.
                if (somaComFatorConversao) {
                    ColunaSQL cSql = new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), "", CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
                    cSql.setSubquery(subSelect);
                    us.add(cSql);
                } else {
                    us.add(new ColunaSQL(subSelect));
                }
            }
        } else {
            // In the variation case only the variation string column is selected; the Java loop
            // below does the summing.
            us.add(new ColunaSQL(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        }
        us.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(""));
        us.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));

        us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemServico));
        us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idItens));
        // When conversion is on, the exclusion list is first extended with the kit components of
        // any excluded kit parent among the items, so excluding a parent also excludes its
        // components.
        if (!Util.listNullOrEmpty(idsIgnorar)) {
            List<Long> idsIgnorados = somaComFatorConversao ? adicionarComponentesKitIgnorados(idsIgnorar, idItens) : idsIgnorar;
            us.add(new Condicao("", Operador.NAO_CONTIDO_EM, idsIgnorados.toArray(new Long[idsIgnorados.size()])));
        }
        // These joins are only needed by the conversion-aware sum, so they are added only when it
        // is selected.
        if (somaComFatorConversao) {
            us.add(new Referencia("", ""));
            us.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        }

        if (adicionarCfopBaixaEstoque) {
            adicionarCondicaoCfopBaixaEstoque(us);
        }

        try (Sql sql = new Sql(us)) {
            sql.executaQuery();
            // Same branch test as when the columns were chosen, so the reading matches the
            // selected shape.
            if (Util.intNullOuZero(idVariacao)) {
                if (sql.next()) {
                    quantidadeProduto = sql.getBigDecimal("");
                }
            } else {
                // Each row's variation quantity is added as it is, with no conversion factor,
                // unlike buscaPrevisaoOSPorProduto.
                while (sql.next()) {
                    Map<Integer, Integer> mapaVariacao = VariacaoCommonRN.getInstance().stringToMap(sql.getString(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
                    Integer quantidadeVariacao = mapaVariacao.get(idVariacao);
                    if (quantidadeVariacao != null) {
                        quantidadeProduto = quantidadeProduto.add(new BigDecimal(quantidadeVariacao));
                    }
                }
            }
        }

        return quantidadeProduto;
    }

    /**
     * Returns a copy of the exclusion list extended with the component products of each excluded
     * kit parent found among the given items. The list passed in is not changed.
     */
    private List<Long> adicionarComponentesKitIgnorados(List<Long> idsProdutos, Long... idItens) {
        List<Long> idsIgnorados = new ArrayList<>(idsProdutos);
        USelect us = new USelect(this.getTabela());
        us.add(new ColunaSQL("", ""));
        us.add(new ColunaSQL(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));

        us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idItens));
        // The walk below needs the rows of one kit to arrive together, with the parent row before
        // its components; it relies on these two sort keys for that.
        us.add(new Ordem(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new Ordem(""));

        try (Sql sql = new Sql(us)) {
            sql.executaQuery();

            // State carried between rows: the kit being read and whether its parent is in the
            // exclusion list.
            Long idKitAtual = null;
            boolean dentroKit = false;
            while (sql.next()) {
                Long idProduto = sql.getLong("");
                Long idKit = sql.getLong(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
                int tipoKit = sql.getInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""));

                // A new kit id resets the flag, so components are never attributed to a previous
                // kit's parent.
                if (!idKit.equals(idKitAtual)) {
                    dentroKit = false;
                    idKitAtual = idKit;
                }
                // A component is added only while inside an excluded parent's kit, and only once,
                // even when it appears several times.
                if (tipoKit == TipoKit.KIT_COMPONENTE.getId()) {
                    if (dentroKit && !idsIgnorados.contains(idProduto)) {
                        idsIgnorados.add(idProduto);
                    }
                } else {
                    // Any non-component row resets the flag; it becomes true only for a kit parent
                    // whose product is in the original exclusion list. Example: excluding product
                    // 10, rows (kit 5, product 10, parent), (kit 5, product 20, component), (kit
                    // 5, product 21, component) give [10, 20, 21].
                    dentroKit = tipoKit == TipoKit.KIT_PAI.getId() && idsProdutos.contains(idProduto);
                }
            }
        }
        return idsIgnorados;
    }

    /**
     * Appends a join and one AND-ed condition group to the given select, in the form ((A = 0 OR B
     * IS NULL) OR (C = NAO OR D IS NULL)). Rows that fail both inner groups are dropped from every
     * query using it.
     */
    private void adicionarCondicaoCfopBaixaEstoque(USelect us) {
        // join
        us.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        // condições
        us.add(new Condicao(OperadorLogico.E));
        us.add(new Condicao(Separador.ABRE_PARENTESIS)); // ABRE1
            us.add(new Condicao(Separador.ABRE_PARENTESIS)); // ABRE2
                us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
                us.add(new Condicao(OperadorLogico.OU));
                us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            us.add(new Condicao(Separador.FECHA_PARENTESIS)); // FECHA2
            us.add(new Condicao(OperadorLogico.OU));
            us.add(new Condicao(Separador.ABRE_PARENTESIS)); // ABRE3
                // The NAO id is converted to an int before comparing, so the value is bound as an
                // integer.
                us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
                us.add(new Condicao(OperadorLogico.OU));
                us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            us.add(new Condicao(Separador.FECHA_PARENTESIS)); // FECHA3
        us.add(new Condicao(Separador.FECHA_PARENTESIS)); // FECHA1
    }

    /**
     * Forecast quantity per store for the mobile path. The result maps a long column read from
     * each grouped row to its quantity; if two rows carry the same key, the later one replaces the
     * earlier in the HashMap.
     */
    public Map<Long, BigDecimal> buscaPrevisaoOSPorProdutoMobile(List<Long> idsOrdemServicoIgnorar, Long idDavIgnorado, Long idLocalEstoque, Integer idVariacao, Long idProduto, Long... idLojas) {
        Map<Long, BigDecimal> qtdOS = new HashMap<>();
        // A variation id above zero switches the selected columns to the variation string.
        boolean possuiVariacao = idVariacao > 0;

        USelect us = new USelect(this.getTabela());
        // Here the correlated subquery is used when a single product id is given, not a product
        // list.
        if (!possuiVariacao) {
            if (!Util.longNullOuZero(idProduto)) {
                USelect subSelect = new USelect(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), "");
                subSelect.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));

                subSelect.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
                subSelect.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));

                subSelect.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
                subSelect.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

                us.add(new ColunaSQL(subSelect));
            } else {
                ColunaSQL sql = new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, "", "", CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
                us.add(sql);
                us.add(new Referencia("", ""));
                us.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
            }

        } else {
            // With a variation, the variation string is selected and its quantity is added per row
            // below.
            us.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        }

        us.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));

        us.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new Referencia("", ""));
        us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idLojas));
        // Only finalized and in-execution orders count here; open orders are left out, unlike the
        // other forecast queries.
        us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{
                        StatusOrdemServico.FINALIZADA.getId(),
                        StatusOrdemServico.EM_EXECUCAO.getId()
                }));

        if (idDavIgnorado != null) {
            us.add(new Referencia("", "", CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
            us.add(new Condicao("", Operador.IGUAL, idDavIgnorado));
        }
        // The product filter and its join are added only for a non-null product id.
        if (idProduto != null) {
            us.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
            us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        }
        if (!Util.listNullOrEmpty(idsOrdemServicoIgnorar)) {
            us.add(new Referencia("", TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
            us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, idsOrdemServicoIgnorar.toArray(new Long[idsOrdemServicoIgnorar.size()])));
        }

        // The location rule matches buscaPrevisaoOSPorProduto: it applies only when the feature is
        // active, and 0 or null locations count for every location.
        if (idLocalEstoque != null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            us.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
            us.add(new Condicao(OperadorLogico.E));
            us.add(new Condicao(Separador.ABRE_PARENTESIS));
                us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
                us.add(new Condicao(OperadorLogico.OU));
                us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
                us.add(new Condicao(OperadorLogico.OU));
                us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
            us.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // Grouping by these two columns gives one result row per key placed in the map.
        us.add(new Agrupamento(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        us.add(new Agrupamento(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(us);
        sql.executaQuery();
        while (sql.next()) {
            // The starting quantity for each row is read through an overload that also takes an
            // int column value from the same row.
            BigDecimal qtdPorLoja = sql.getBigDecimal("", sql.getInt(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));

            // For a variation, the row's quantity for idVariacao is added to the value read above,
            // without a conversion factor; a missing entry adds nothing.
            if (possuiVariacao) {
                Map<Integer, Integer> mapVariacoes = VariacaoCommonRN.getInstance().stringToMap(sql.getString(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
                Integer qtdVariacao = mapVariacoes.get(idVariacao);
                if (qtdVariacao != null) {
                    qtdPorLoja = qtdPorLoja.add(new BigDecimal(qtdVariacao));
                }
            }
            qtdOS.put(sql.getLong(CarteiraShipayResponse.IiIIiiiiiiIiiI("")), qtdPorLoja);
        }
        sql.close();

        return qtdOS;
    }

    /**
     * Checks whether any item row refers to the product; only the first row is fetched.
     */
    public boolean verificarProdutoFoiVendido(Long idProduto) {
        USelect us = new USelect(this.getTabela());
        us.add(new ColunaSQL(""));
        us.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        Sql sql = new Sql(us);
        sql.executaQuery();
        // Moving to the first row gives the answer: true when at least one row matches.
        boolean retorno = sql.next();
        sql.close();
        return retorno;
    }

    /**
     * Builds and returns a select over service order data without running it, so the caller can
     * execute it or embed it elsewhere.
     */
    public USelect montaSelectOS(List<Long> idsProdutos, List<Long> idsComponentesKit, Long... idsOrdemServico) {
        USelect us = new USelect(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""));
        us.add(new ColunaSQL("", CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        us.add(new Referencia("", "", TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(""));
        us.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));

        // Open, in-execution and finalized orders are kept; order and product filters are added
        // only for non-empty inputs.
        us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{StatusOrdemServico.ABERTA.getId(), StatusOrdemServico.EM_EXECUCAO.getId(), StatusOrdemServico.FINALIZADA.getId()}));
        if (!Util.arrayNullOrEmpty(idsOrdemServico)) {
            us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsOrdemServico));
        }
        if (!Util.listNullOrEmpty(idsProdutos)) {
            us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[idsProdutos.size()])));
        }
        us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        // With a component list, rows are kept only when this column is 0, null, or in that list.
        if (!Util.listNullOrEmpty(idsComponentesKit)) {
            us.add(new Condicao(OperadorLogico.E));
            us.add(new Condicao(Separador.ABRE_PARENTESIS));
                us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
                us.add(new Condicao(OperadorLogico.OU));
                us.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
                us.add(new Condicao(OperadorLogico.OU));
                us.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsComponentesKit.toArray(new Long[idsComponentesKit.size()])));
            us.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // The same join and filter group as the quantity queries is added last, after all other
        // conditions.
        adicionarCondicaoCfopBaixaEstoque(us);
        return us;
    }

}
