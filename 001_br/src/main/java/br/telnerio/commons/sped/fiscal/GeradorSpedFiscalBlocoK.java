/*
 * Builds the SPED fiscal block K records into the model owned by a parent GeradorSpedFiscal. These
 * are inventory balances (K200), stock adjustment corrections (K280), production orders with their
 * input consumption (K230/K235), disassemblies (K210/K215) and the K100 period header. gerar runs
 * the steps in a fixed order. Each step runs a query or a business-rule lookup and groups the rows
 * into keyed maps held by the model, so rows sharing a key add to one record. Products and
 * entities met along the way are handed to the parent's processarProdutos or processarEntidade.
 * When the model asks for it, technical sheet components (0210) are attached to 0200 entries by a
 * recursive walk.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.desmontagem.StatusDesmontagem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModeloImpressaoInventario;
import br.telnerio.commons.domain.pojo.enuns.StatusAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.StatusRegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0210;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK100;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK200;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK210;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK215;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK230;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK235;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK280;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no record state of its own. Every record is written into the model reached through the
 * parent generator, so one instance must be used with the parent it was built with, and gerar is
 * the only public entry point that fills the block.
 */
public class GeradorSpedFiscalBlocoK extends AbstractRemota {

    /**
     * Parent generator that owns the model and the product and entity processing. All writes made
     * here go through it.
     */
    private final GeradorSpedFiscal geradorSpedFiscal;

    public GeradorSpedFiscalBlocoK(final GeradorSpedFiscal geradorSpedFiscal) {
        this.geradorSpedFiscal = geradorSpedFiscal;
    }

    public GeradorSpedFiscal getGeradorSpedFiscal() {
        return geradorSpedFiscal;
    }

    /**
     * Every step reads its period, branch and flags from this shared model and writes its records
     * back into it. A model swapped on the parent between steps would split the block.
     */
    private GeradorSpedFiscalModel getModel() {
        return getGeradorSpedFiscal().getModel();
    }

    /**
     * K200 and K280 are always generated. Production and disassembly are skipped when the block
     * type is SALDO_ESTOQUE, and disassembly also needs its own model flag. K100 is created last
     * because it depends on what the earlier steps produced.
     */
    public void gerar() throws UnicoMensagemUsuarioException {
        gerarK200();
        gerarK280();

        if (!TipoBlocoK.SALDO_ESTOQUE.equals(getModel().getTipoBlocoK())) {
            gerarRegistroProducao();

            if (getModel().isGeraDadosDesmontagemBlocoK()) {
                gerarDesmontagem();
            }
        }

        // The header is only created when at least one K200, K230 or K210 record exists. With none
        // of those, the model's K100 is left untouched. The header carries the model's initial and
        // final dates as the assessment period.
        if (getModel().getRegistrosK200().size() > 0 || getModel().getRegistrosK230().size() > 0 || getModel().getRegistrosK210().size() > 0) {
            RegistroK100 registroK100 = new RegistroK100();
            registroK100.setDataInicialApuracao(getModel().getDataInicial());
            registroK100.setDataFinalApuracao(getModel().getDataFinal());
            getModel().setRegistroK100(registroK100);
        }
    }

    /**
     * Produces one K200 per inventory line returned for the branch at the model's final date. The
     * inventory is valued with the simplified print model and the current average cost, limited to
     * the model's product types and its inactive-product flag. No grouping is done, so duplicate
     * lines from the lookup become duplicate records.
     */
    private void gerarK200() throws UnicoMensagemUsuarioException {
        final InventarioValorizadoRN inPOJORemoto = InventarioValorizadoRN.getInstance();
        List<InventarioValorizado> inventarios = inPOJORemoto
                .buscaListaDados(new FiltroInventarioValorizado(
                        getModel().getFilial(),
                        Collections.singletonList(getModel().getFilial()),
                        getModel().getDataFinal(),
                        ModeloImpressaoInventario.SIMPLIFICADOS.getId(),
                        TipoCalculoCusto.CUSTO_MEDIO_ATUAL.getIdInt(),
                        null,
                        getModel().isEnviarInativosBlocoK(),
                        false,
                        getModel().getTiposProdutoBlocoK(),
                        false,
                        false,
                        false));

        for (final InventarioValorizado inventarioRemoto : inventarios) {
            RegistroK200 registroK200 = new RegistroK200();
            // Every K200 is dated at the period's final date, which is the date the inventory was
            // taken at.
            registroK200.setDataEstoqueFinal(getModel().getDataFinal());
            registroK200.setCodigoItem(inventarioRemoto.getProdutoValorizado().getCodigo());
            registroK200.setQuantidadeEstoque(inventarioRemoto.getQuantidade());
            // The product is handed to the parent before the record is stored, so its block 0 data
            // is produced even if later steps fail.
            getGeradorSpedFiscal().processarProdutos(inventarioRemoto.getProdutoValorizado().getId());
            // When the inventory line names an entity, the participant code comes from the
            // parent's processarEntidade and the ownership comes from the line. Otherwise the item
            // is treated as owned and held by the informant, with no participant.
            if (inventarioRemoto.getEntidade() != null) {
                registroK200.setCodigoParticipante(getGeradorSpedFiscal().processarEntidade(inventarioRemoto.getEntidade().getId(),
                        false));
                registroK200.setPosseItem(inventarioRemoto.getPosse());

            } else {
                registroK200.setPosseItem(PosseItem.PROPRIEDADE_INFORMANTE_EM_SEU_PODER);
            }
            getModel().getRegistrosK200().add(registroK200);
        }
    }

    /**
     * Aggregates the finalized stock adjustments of the period into K280 corrections. Each row's
     * date is moved to the last day of its month, and rows with the same month end, product code,
     * ownership and participant add into one record. Entries go up the positive total and exits go
     * up the negative total.
     */
    private void gerarK280() throws UnicoMensagemUsuarioException {
        // Caches the entity found for each stock location id across the rows, so each location is
        // looked up once. The cache is local to this call.
        final HashMap<Long, Entidade> setorToEntidade = new HashMap<>();

        Sql sql = new Sql(getUSelectAjusteEstoque());
        sql.executaQuery();
        while (sql.next()) {
            String codigoProduto = sql.getString(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            Long idProdutoAjuste = sql.getLong(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
            Long idLocalEstoque = sql.getLong(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            LocalDate dataAjuste = sql.getDate("");
            // The correction is dated at the month's end. For example, an adjustment on the 10th
            // of a 30-day month is filed under the 30th of that month, together with every other
            // adjustment of that month.
            LocalDate dataFinalMes = DataHoraFactory
                    .of(dataAjuste.getYear(), dataAjuste.getMonthValue(), Util.getUltimoDiaMes(dataAjuste.getMonthValue(), dataAjuste.getYear()));
            BigDecimal quantidadeAjuste = sql.getBigDecimal("");
            TipoAjusteEstoque tipoAjuste = EnumUtils.getPorId(TipoAjusteEstoque.class,
                    sql.getInt(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));

            // The participant code is empty when the row has no stock location or no entity is
            // found for it. That empty code is part of the grouping key, so such rows group
            // together.
            String codigoEntidade = getCodigoEntidadeEstoqueTerceiros(setorToEntidade, idLocalEstoque);

            // A missing or unknown ownership id falls back to owned and held by the informant, so
            // posseItem is never null when the key is built.
            PosseItem posseItem = EnumUtils.getPorId(PosseItem.class, sql.getString(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            if (posseItem == null) {
                posseItem = PosseItem.PROPRIEDADE_INFORMANTE_EM_SEU_PODER;
            }

            String registrosK280Key = dataFinalMes + "" + codigoProduto + "" + posseItem.getId() + "" + codigoEntidade;

            // The map is held by the model, so a key already created in this run is reused rather
            // than replaced.
            RegistroK280 registroK280 = getModel().getRegistrosK280().get(registrosK280Key);

            if (registroK280 == null) {
                registroK280 = new RegistroK280();

                registroK280.setCodigoItem(codigoProduto);
                registroK280.setCodigoParticipante(codigoEntidade);
                registroK280.setDataEstoqueFinal(dataFinalMes);
                registroK280.setPosse(posseItem);

                getModel().getRegistrosK280().put(registrosK280Key, registroK280);
                // The product is handed to the parent only when a new key is created. Later rows
                // for the same key skip it.
                getGeradorSpedFiscal().processarProdutos(idProdutoAjuste);
            }

            // Only ENTRADA and SAIDA change the totals. A row of any other type, or with an
            // unknown type id, still creates the record on its first occurrence but adds no
            // quantity.
            if (TipoAjusteEstoque.ENTRADA.equals(tipoAjuste)) {
                registroK280.somaQuantidadeCorrecaoPositiva(quantidadeAjuste);

            } else if (TipoAjusteEstoque.SAIDA.equals(tipoAjuste)) {
                registroK280.somaQuantidadeCorrecaoNegativa(quantidadeAjuste);
            }
        }
        // The query is closed only after the loop ends normally. An exception thrown inside the
        // loop leaves it unclosed.
        sql.close();
    }

    /**
     * Resolves a stock location id to an entity code, using the caller's map as a cache. A null or
     * zero id returns an empty string without any lookup.
     */
    private String getCodigoEntidadeEstoqueTerceiros(HashMap<Long, Entidade> codigoEntidade, Long idLocalEstoque) {
        String codigoEntidadeEstoqueTerceiros = "";

        if (!Util.longNullOuZero(idLocalEstoque)) {
            Entidade entidadeEstoque = codigoEntidade.get(idLocalEstoque);
            if (entidadeEstoque == null) {
                // When the lookup finds nothing, nothing is cached. The same location is looked up
                // again on every later row that uses it.
                entidadeEstoque = EntidadeCommonRN.getInstance().buscarEntidadePorLocalEstoque(idLocalEstoque);

                if (entidadeEstoque != null) {
                    // The entity is handed to the parent only the first time it is found for a
                    // location, before it is cached.
                    getGeradorSpedFiscal().processarEntidade(entidadeEstoque.getId(), false);
                    codigoEntidade.put(idLocalEstoque, entidadeEstoque);
                }
            }
            if (entidadeEstoque != null) {
                codigoEntidadeEstoqueTerceiros = entidadeEstoque.getCodigo();

            }
        }
        return codigoEntidadeEstoqueTerceiros;
    }

    /**
     * Query for the adjustment rows read by gerarK280. It selects columns from the main table and
     * the two Referencia entries. Its conditions keep FINALIZADO adjustments of the model's branch
     * whose date lies from the initial to the final date, both ends included.
     */
    private USelect getUSelectAjusteEstoque() {
        USelect usql = new USelect(
                br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")
        );
        usql.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL("", br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", "", br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusAjusteEstoque.FINALIZADO.getId().intValue()));
        usql.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getFilial().getId()));
        usql.add(new Condicao(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        usql.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        return usql;
    }

    /**
     * Builds K210 disassembly records, each with its K215 destination items, from the rows of the
     * disassembly query. A K210 is keyed by the identification code, and its K215 children are
     * keyed by the destination product id. Destination quantities from every row of the same pair
     * add together, while the origin data are taken from the first row only.
     */
    private void gerarDesmontagem() throws UnicoMensagemUsuarioException {
        LocalDate dataInicial = getModel().getDataInicial();
        LocalDate dataFinal = getModel().getDataFinal();
        // The bounds span whole days, from midnight of the first day to 23:59:59 of the last,
        // because the query compares timestamps rather than dates.
        LocalDateTime de = DataHoraFactory.of(dataInicial.getYear(), dataInicial.getMonthValue(), dataInicial.getDayOfMonth(), 0, 0, 0);
        LocalDateTime ate = DataHoraFactory.of(dataFinal.getYear(), dataFinal.getMonthValue(), dataFinal.getDayOfMonth(), 23, 59, 59);

        Sql sql = new Sql(getUSelectDesmontagem(de, ate));
        sql.executaQuery();
        while (sql.next()) {
            LocalDate dtInicial = sql.getDate("");
            LocalDate dtFinal = sql.getDate("");
            BigDecimal qntOrigem = sql.getBigDecimal(
                    br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
            String codigoIdentificacao = sql.getString(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            Long idProduto = sql.getLong(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
            String codigoItemOrigem = sql.getString(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            final String registroKey = br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("") + codigoIdentificacao;

            RegistroK210 registroK210 = getModel().getRegistrosK210().get(registroKey);

            // The dates and origin quantity come from the first row seen for the key. Later rows
            // for the same key only add destination items.
            if (registroK210 == null) {
                registroK210 = new RegistroK210();

                registroK210.setCodigoItemOrigem(codigoItemOrigem);
                registroK210.setCodigoIdentificacaoOS(codigoIdentificacao);
                registroK210.setDataInicial(dtInicial);
                registroK210.setDataFinal(dtFinal);
                registroK210.setQuantidadeOrigem(qntOrigem);

                getModel().getRegistrosK210().put(registroKey, registroK210);

                getGeradorSpedFiscal().processarProdutos(idProduto);
            }

            final Long idProdutoDestino = sql.getLong(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            // K215 children are keyed by the destination product id as text. Two rows for the same
            // destination product under one K210 add into one item.
            final String idProdutoDestinoStr = idProdutoDestino.toString();

            RegistroK215 registroK215 = registroK210.getRegistrosK215().get(idProdutoDestinoStr);
            if (registroK215 == null) {
                registroK215 = new RegistroK215();
                registroK215.setCodigoItemDestino(sql.getString(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));

                registroK210.getRegistrosK215().put(idProdutoDestinoStr, registroK215);

                getGeradorSpedFiscal().processarProdutos(sql.getLong(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            }
            // Runs for every row, including the one that created the item, so the first quantity
            // is counted as well.
            registroK215.somaQuantidadeDestido(sql.getBigDecimal(""));
        }
        sql.close();
    }

    /**
     * Builds a K230 for each production order and produced item of the period, and a K235 for each
     * product moved out for that order. When the model asks for 0210 and the product has none yet,
     * the product's technical sheet is also attached to its 0200.
     */
    private void gerarRegistroProducao() throws UnicoMensagemUsuarioException {
        LocalDate dataInicial = getModel().getDataInicial();

        // Compares the period's initial date, not its final date, with the threshold that decides
        // whether inputs are processed.
        boolean aPartirDe2023 = (dataInicial.compareTo(DataHoraFactory.of(2023, 1, 1)) >= 0);
        boolean processarCompleto = TipoBlocoK.COMPLETO.equals(getModel().getTipoBlocoK());

        // Insumos só deixam de ser processados a partir de 2023 quando o bloco K não é completo
        boolean processarInsumos = true;
        if (!processarCompleto && aPartirDe2023) {
            processarInsumos = false;
        }

        dataInicial = getModel().getDataInicial();
        LocalDate dataFinal = getModel().getDataFinal();
        // The range runs from 00:00 of the first day to 23:59 of the last day, with no seconds
        // given.
        LocalDateTime de = DataHoraFactory.of(dataInicial.getYear(), dataInicial.getMonthValue(), dataInicial.getDayOfMonth(), 0, 0);
        LocalDateTime ate = DataHoraFactory.of(dataFinal.getYear(), dataFinal.getMonthValue(), dataFinal.getDayOfMonth(), 23, 59);

        Sql sql = new Sql(getUSelectRegistroProducao(de, ate));
        sql.executaQuery();
        while (sql.next()) {
            LocalDate dtInicio = sql.getDate(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
            LocalDate dtConclusao = sql.getDate(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            // The conclusion date falls back to the start date when it is null. It is used as the
            // K230 conclusion date and as every K235 exit date of that order.
            LocalDate dtfim = dtConclusao != null ? dtConclusao : dtInicio;

            Long idProduto = sql.getLong(
                    br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
            String codigoOrdemProducao = sql.getString(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            String codigoProdutoProduzido = sql.getString(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
            final String registroKey = "" + codigoOrdemProducao + "" + codigoProdutoProduzido;

            RegistroK230 registroK230 = getModel().getRegistrosK230().get(registroKey);

            // The K230 and its one-time work are created only on the first row of the order and
            // item pair. Later rows just add quantities and consumptions.
            if (registroK230 == null) {
                registroK230 = new RegistroK230();

                registroK230.setCodigoItemProduzido(codigoProdutoProduzido);
                registroK230.setCodigoOrdemProducao(codigoOrdemProducao);
                registroK230.setDataInicioProducao(sql.getDate(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
                registroK230.setDataConclusaoProducao(dtfim);

                getModel().getRegistrosK230().put(registroKey, registroK230);

                getGeradorSpedFiscal().processarProdutos(idProduto);

                // The 0200 is read right after processarProdutos, so this step relies on that call
                // having put the entry into the model under the same product id.
                Registro0200 registro0200 = getModel().getRegistros0200().get(idProduto);
                registroK230.setTipoProduto(registro0200.getTipoProduto());

                // The sheet is only built when the 0200 has no components yet. A product produced
                // by several orders gets its 0210 items once, not once per order.
                if (getModel().isGerar0210() && Util.listNullOrEmpty(registro0200.getItensFichaTecnica())) {


                    Filial filial = getModel().getFilial();
                    ProducaoOrdemRN producaoOrdemRN = ProducaoOrdemRN.getInstance();
                    boolean isProducaoOrdem = producaoOrdemRN.isOrdemProducao(filial);

                    List<FichaTecnicaProduto> fichaTecnica = FichaTecnicaProdutoCommonRN.getInstance()
                            .buscarListaPorIdProduto(idProduto, filial.getId(), false, isProducaoOrdem);
                    gerarFichaTecnicaProduto(
                            registro0200,
                            BigDecimal.ONE,
                            sql.getInt(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")) == 1,
                            fichaTecnica,
                            filial.getId(),
                            isProducaoOrdem);
                }
            }

            BigDecimal quantidadeProduzida = sql.getBigDecimal(
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

            // When the produced quantity is null or zero, another column of the same row is used
            // instead.
            if (Util.bigDecimalNullOrZero(quantidadeProduzida)) {
                quantidadeProduzida = sql.getBigDecimal("");
            }
            registroK230.somaQuantidadeProduto(quantidadeProduzida);

            // The stock movements are queried once per production row, filtered by this row's
            // order id and origin movement id, so the K235 items of one K230 can come from several
            // rows.
            Long idOrdemProducao = sql.getLong("");
            Long idMovimentacaoOrigem = sql.getLong(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
            Sql sqlMovimento = new Sql(getUSelectMovimentoEstoque(idOrdemProducao, idMovimentacaoOrigem));
            sqlMovimento.executaQuery();
            while (sqlMovimento.next()) {
                // K235 children are keyed by the product id as text, so every movement of the same
                // product under this K230 adds into one item.
                final String codigoProduto = sqlMovimento.getLong(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")).toString();

                RegistroK235 registroK235 = registroK230.getRegistrosK235().get(codigoProduto);

                if (registroK235 == null) {
                    registroK235 = new RegistroK235();

                    registroK235.setCodigoItem(sqlMovimento.getString(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
                    registroK235.setDataSaida(dtfim);
                    registroK235.setIdProduto(sqlMovimento.getLong(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

                    // The substituted input is only recorded for periods ending before the
                    // threshold date, and then only when its id is neither null nor zero.
                    if (getModel().getDataFinal().compareTo(DataHoraFactory.of(2022, 1, 1)) < 0) {
                        final Long idProdutoInsumoSubstituido = sqlMovimento.getLong(
                                br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));

                        if (!Util.longNullOuZero(idProdutoInsumoSubstituido)) {
                            registroK235.setIdInsumoSubstituido(idProdutoInsumoSubstituido);
                            registroK235.setCodigoInsumoSubstituido(sqlMovimento.getString(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
                        }
                    }

                    registroK230.getRegistrosK235().put(codigoProduto, registroK235);
                }
                // Each movement adds its first quantity column minus the second. A net return
                // therefore lowers the consumption and can make it negative.
                BigDecimal qtdSaida = sqlMovimento.getBigDecimal(
                                br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""))
                        .subtract(sqlMovimento.getBigDecimal(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
                registroK235.setQuantidadeConsumida(registroK235.getQuantidadeConsumida().add(qtdSaida));
            }

            //Remove itens sem consumo e o próprio item produzido com consumo negativo
            for (final Iterator<String> iterator = registroK230.getRegistrosK235().keySet().iterator(); iterator.hasNext(); ) {
                final String key = iterator.next();

                RegistroK235 registroItem = registroK230.getRegistrosK235().get(key);
                BigDecimal quantidadeConsumida = registroItem.getQuantidadeConsumida();
                if (Util.bigDecimalNullOrZero(quantidadeConsumida) || quantidadeConsumida.compareTo(BigDecimal.ZERO) < 0 && registroItem.getCodigoItem().equals(registroK230.getCodigoItemProduzido())) {
                    iterator.remove();
                }
            }

            // Only when inputs are processed are the consumed products and their substituted
            // inputs handed to the parent, and only then does each K235 get its product type.
            // Otherwise the K235 items are kept without both.
            if (processarInsumos) {
                for (final Map.Entry<String, RegistroK235> registroK235Entry : registroK230.getRegistrosK235().entrySet()) {
                    Registro0200 registro0200 = getGeradorSpedFiscal().processarProdutos(registroK235Entry.getValue().getIdProduto());
                    registroK235Entry.getValue().setTipoProduto(registro0200.getTipoProduto());
                    if (!Util.longNullOuZero(registroK235Entry.getValue().getIdInsumoSubstituido())) {
                        getGeradorSpedFiscal().processarProdutos(registroK235Entry.getValue().getIdInsumoSubstituido());
                    }
                }
            }
            // The movement query is closed once per production row, after its items have been
            // filtered. The outer query is closed after the last row.
            sqlMovimento.close();
        }
        sql.close();
    }

    /**
     * Walks a technical sheet and appends one 0210 per leaf component to the given 0200.
     * quantidadeProduto is the multiplier carried down from the levels above, and it starts at
     * one.
     */
    private void gerarFichaTecnicaProduto(
            final Registro0200 registro0200,
            final BigDecimal quantidadeProduto,
            final boolean buscarItensSubProdutosFicha,
            final List<FichaTecnicaProduto> fichaTecnicaProdutos,
            final Long idFilial,
            boolean isProducaoOrdem
    ) throws UnicoMensagemUsuarioException {

        for (final FichaTecnicaProduto fichaTecnicaProduto : fichaTecnicaProdutos) {
            // The component's own sheet is fetched for every component, even when
            // buscarItensSubProdutosFicha is false, but it is used only when that flag is true.
            List<FichaTecnicaProduto> fichaTecnicaProdutosNovosRegistrosK235 =  FichaTecnicaProdutoCommonRN.getInstance()
                    .buscarListaPorIdProduto(fichaTecnicaProduto.getIdProduto(), idFilial, false, isProducaoOrdem);
            // A component with its own sheet is replaced by its sub-components. Their multiplier
            // is this component's quantity times the current multiplier, and the component itself
            // gets no 0210. For example, quantity 2 under multiplier 3 passes 6 down to the next
            // level.
            if (buscarItensSubProdutosFicha && !Util.listNullOrEmpty(fichaTecnicaProdutosNovosRegistrosK235)) {
                gerarFichaTecnicaProduto(registro0200,
                        fichaTecnicaProduto.getQuantidade().multiply(quantidadeProduto),
                        true,
                        fichaTecnicaProdutosNovosRegistrosK235,
                        idFilial,
                        isProducaoOrdem
                );

                continue;
            }

            Registro0210 registro0210 = new Registro0210();
            registro0210.setCodigoProdutoComponente(fichaTecnicaProduto.getCodigoProduto());
            registro0200.getItensFichaTecnica().add(registro0210);

            // Leaf quantity is the component quantity times the multiplier, divided by the
            // parent's standard quantity when that is set and not zero. For example, 2 × 3 = 6
            // over a standard of 4 gives 1.5000000000, kept at 10 decimals with HALF_EVEN
            // rounding. Only the leaf's own standard quantity divides; multipliers passed down by
            // upper levels are not divided.
            BigDecimal quantidade = fichaTecnicaProduto.getQuantidade().multiply(quantidadeProduto);

            if (!Util.bigDecimalNullOrZero(fichaTecnicaProduto.getQuantidadePadraoProdutoPai())) {
                quantidade = quantidade.divide(fichaTecnicaProduto.getQuantidadePadraoProdutoPai(),
                        10, RoundingMode.HALF_EVEN);
            }

            registro0210.setQuantidade(quantidade);
            // The loss percentage is copied as is and is not scaled by the multiplier.
            registro0210.setPerda(fichaTecnicaProduto.getPercentualPerda());
            getGeradorSpedFiscal().processarProdutos(fichaTecnicaProduto.getIdProduto());
        }
    }

    /**
     * Query for the stock movements of one production row. It joins three Referencia entries and
     * keeps only the listed movement types. Both the production order id and the origin movement
     * id must match the values given.
     */
    private USelect getUSelectMovimentoEstoque(Long idOrdemProducao, Long idMovimentacaoOrigem) {
        USelect usql = new USelect(
                br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")
        );
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        // ids dos tipos de movimentação de estoque considerados
        usql.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{13, 14, 15, 16}));
        // Both ids come straight from the production row. A null id is passed to the condition
        // unchanged.
        usql.add(new Condicao(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemProducao));
        usql.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMovimentacaoOrigem));
        return usql;
    }

    /**
     * Query for the disassembly rows read by gerarDesmontagem. Its conditions keep the model's
     * branch, timestamps from de to ate inclusive, and the ABERTO status.
     */
    private USelect getUSelectDesmontagem(LocalDateTime de, LocalDateTime ate) {
        USelect usql = new USelect(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", "", ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getFilial().getId()));
        usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, de));
        usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, ate));
        usql.add(new Condicao(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDesmontagem.ABERTO.getId().intValue()));
        return usql;
    }

    /**
     * Query for the production rows read by gerarRegistroProducao, with package visibility. Its
     * conditions require the model's branch and the PRODUZIDO status, joined by E to two
     * parenthesised alternatives joined by OU. The first alternative has a lower bound, an upper
     * bound and an IS_NULL test; the second has two bounds.
     */
    USelect getUSelectRegistroProducao(LocalDateTime de, LocalDateTime ate) {
        USelect usql = new USelect(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        // A subselect used as a result column, correlated to the outer row through
        // IGUAL_REFERENCIA_EXTERNA, so it gives one value per production row.
        USelect subSelect = new USelect(
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        subSelect.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        subSelect.add(new Referencia(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        subSelect.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        usql.add(new ColunaSQL(subSelect));
        usql.add(new Referencia(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getFilial().getId()));
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusRegistroProducao.PRODUZIDO.getId().intValue()));
        usql.add(new Condicao(OperadorLogico.E));
        // The outer parenthesis keeps the OU between the two date alternatives from escaping the
        // branch and status conditions added before it.
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, de));
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, ate));
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, de));
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, ate));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        return usql;
    }
}
