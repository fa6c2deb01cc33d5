/*
 * Builds a picking report of production inputs. It prints one block for each production order or
 * product given, and each operation's input items show the quantity required, the stock balance
 * before the item and the balance left after it. getRelatorio drives everything: it reads
 * operations through getOperacoesInsumo, loads and enriches each operation's inputs through
 * buscarInsumosOperacao and trataListaInsumos, and writes rows through a UViewer. When the
 * stock-location feature is on, inputs and operations get a resolved location and an extra column,
 * and an optional location filter hides inputs stored elsewhere. The first balance seen for a
 * product and location is drawn down by later inputs across the whole report.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoInsumo;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoLocalEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaOperacaoLocalEstoqueRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoInsumoLocalEstoqueRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoInsumoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoLocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import evdemex.pojo.Tributacao;

/**
 * Helpers read controlaLocalEstoque and idsLocalEstoqueFiltro from fields, so they give meaningful
 * results only after getRelatorio has set them for the current call.
 */
public class SeparacaoInsumosIndustriaRelatorio extends AbstractRelatorio {

    /**
     * Header band widths: the product text takes 80 parts and the quantity 20.
     */
    private static final int[] COLUNAS_CABECALHO = {80, 20};
    /**
     * Operation title columns without location are sequence, operation, product, unit, packaging
     * and quantity: six widths for the six titles written in detailed mode.
     */
    private static final int[] COLUNAS_OPERACAO = {11, 27, 35, 12, 13, 8};
    /**
     * The same operation columns with a location column inserted before packaging; the seven
     * widths sum to 100.
     */
    private static final int[] COLUNAS_OPERACAO_COM_LOCAL = {6, 18, 22, 8, 14, 12, 20};
    /**
     * Input row columns without location are code, description, unit, quantity, balance and
     * balance after: six widths.
     */
    private static final int[] COLUNAS_INSUMO = {10, 42, 11, 13, 12, 7};
    /**
     * Input row columns with location added after unit; seven widths for the seven titles and
     * values.
     */
    private static final int[] COLUNAS_INSUMO_COM_LOCAL = {8, 38, 8, 14, 12, 13, 7};

    /**
     * Location descriptions by id, filled lazily by descricaoLocalEstoque and kept for the life of
     * this instance, so a repeated id is looked up once.
     */
    private final Map<Long, String> cacheDescricaoLocalEstoque = new HashMap<>();
    /**
     * Set at the start of each getRelatorio call from the license feature. When it is false, the
     * location helpers return null or empty and no location column is written.
     */
    private boolean controlaLocalEstoque;
    /**
     * Location ids chosen by the caller; null or empty means no filtering.
     */
    private List<Long> idsLocalEstoqueFiltro;

    /**
     * Accepts ProducaoOrdem or Produto items in lista; any other type fails the Produto cast.
     * ordemProducao selects the order-based queries and headers, and detalhado adds per-operation
     * title rows and a footer with the producible quantity. Throws a user message on empty input,
     * a missing product or an item with no operations. Under location control it also throws when
     * the filter leaves nothing to print.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaRelatorio, List<?> lista, boolean detalhado, boolean ordemProducao, List<Long> idsLocalEstoqueInsumo) throws UnicoMensagemUsuarioException {
        // There is nothing to report; the message differs between order mode and product mode.
        if (Util.listNullOrEmpty(lista)) {
            throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), ordemProducao
                    ? Tributacao.IiIIiiiiiiIiiI("")
                    : TribMunTinus.IiIIiiiiiiIiiI(""));
        }

        // This must be set before any column array or helper below is used, since all of them
        // branch on it.
        this.controlaLocalEstoque = FuncionalidadeManager.getInstance()
                .isAtiva(Funcionalidade.LOCAL_ESTOQUE);
        this.idsLocalEstoqueFiltro = idsLocalEstoqueInsumo;

        // Each array is cloned, so the UViewer and each level receive their own copy and the
        // static width constants stay unshared.
        UViewer u = new UViewer(saidaRelatorio, Tributacao.IiIIiiiiiiIiiI(""),
                this.controlaLocalEstoque
                        ? COLUNAS_OPERACAO_COM_LOCAL.clone()
                        : COLUNAS_OPERACAO.clone());
        u.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));
        u.inicioRelatorio();

        // The filter is echoed as a report parameter only when location control is on and at least
        // one location was chosen.
        if (isFiltrarPorLocalEstoque()) {
            u.escreveParametro(TribMunTinus.IiIIiiiiiiIiiI(""), getDescricaoLocaisEstoqueFiltrados());
        }

        // One CacheLocal serves every item, unit lookup and input lookup in this call.
        CacheLocal cacheLocal = new CacheLocal();
        Produto produto;
        ProducaoOrdem ordem;
        List<OperacoesInsumosAux> operacoesInsumosList;
        // Saldo restante por produto/local, descontado a cada insumo já listado
        Map<String, BigDecimal> saldoEstoquePorProdutoLocal = new HashMap<>();

        // Becomes true once any item keeps at least one operation after location filtering.
        boolean foiImpresso = false;

        for (Object itemLista : lista) {

            // A new ProducaoOrdem for each item keeps a previous order's id and code out of a
            // Produto item. For such items the order query runs only if ordemProducao is set and
            // this new object's id is non-zero.
            ordem = new ProducaoOrdem();

            if (itemLista instanceof ProducaoOrdem) {
                ordem = (ProducaoOrdem) itemLista;
                produto = cacheLocal.getProduto(ordem.getIdProduto());
            } else {
                produto = (Produto) itemLista;
            }

            // Reached when the cache gives no product for the order's product id, or when the list
            // holds a null. In order mode the message names the order code.
            if (produto == null) {
                throw new UnicoMensagemUsuarioException(Tributacao.IiIIiiiiiiIiiI(""), new StringBuilder().append(TribMunTinus.IiIIiiiiiiIiiI("")).append(ordemProducao ? new StringBuilder().append(Tributacao.IiIIiiiiiiIiiI("")).append(ordem.getCodigo()).toString() : TribMunTinus.IiIIiiiiiiIiiI("")).append(Tributacao.IiIIiiiiiiIiiI("")).toString());
            }

            // Rows come back in the query's ordering, and that ordering fixes the order in which
            // operations are printed.
            operacoesInsumosList = getOperacoesInsumo(produto.getId(), ordem.getId(), ordemProducao);

            if (Util.listNullOrEmpty(operacoesInsumosList)) {
                throw new UnicoMensagemUsuarioException(TribMunTinus.IiIIiiiiiiIiiI(""), new StringBuilder().append(ordemProducao ? new StringBuilder().append(Tributacao.IiIIiiiiiiIiiI("")).append(ordem.getCodigo()).toString() : new StringBuilder().append(TribMunTinus.IiIIiiiiiiIiiI("")).append(produto.getCodigo()).toString()).append(Tributacao.IiIIiiiiiiIiiI("")).toString());
            }

            // The last operation row supplies the quantity and unit shown in the product header
            // when not in order mode.
            OperacoesInsumosAux op = operacoesInsumosList.get(operacoesInsumosList.size() - 1);
            // Insertion order is kept so the map follows operacoesInsumosList; only operations
            // that survive the filter are stored.
            Map<Long, List<Object>> insumosPorOperacao = new LinkedHashMap<>();

            // This first pass loads the inputs of every operation before anything is written, so
            // the product header is printed only when at least one operation will follow it.
            for (OperacoesInsumosAux operacao : operacoesInsumosList) {
                List<Object> insumos = buscarInsumosOperacao(sessao, cacheLocal, operacao.getIdOperacaoFicha(), ordemProducao);
                if (isFiltrarPorLocalEstoque() && !possuiInsumoNoLocalEstoqueFiltrado(insumos)) {
                    continue;
                }
                insumosPorOperacao.put(operacao.getIdOperacaoFicha(), insumos);
            }

            // The item is skipped without a header when the filter removed every operation.
            // Without location control no operation is skipped, so this branch needs an active
            // filter.
            if (insumosPorOperacao.isEmpty()) {
                continue;
            }

            foiImpresso = true;

            int casasDecimaisUnidade;
            BigDecimal quantidade;
            String unidade;
            // Order mode takes the quantity and unit from the order; product mode takes them from
            // the last operation row. The scale comes from the unit's decimal places: 2.345 with 2
            // places and HALF_EVEN becomes 2.34.
            if (ordemProducao) {
                casasDecimaisUnidade = cacheLocal.getUnidadeMedida(ordem.getIdUnidadeMedida()).getCasasdecimais();
                quantidade = ordem.getQuantidade().setScale(casasDecimaisUnidade, RoundingMode.HALF_EVEN);
                unidade = ordem.getDescricaoUnidadeMedidaOP();
            } else {
                casasDecimaisUnidade = cacheLocal.getUnidadeMedida(op.getIdUnidadeMedida()).getCasasdecimais();
                quantidade = op.getQuantidade().setScale(casasDecimaisUnidade, RoundingMode.HALF_EVEN);
                unidade = op.getUnidadeMedida();
            }
            escreveCabecalho(u, ordem, produto, quantidade, casasDecimaisUnidade, unidade, ordemProducao);

            // This second pass walks the original list so operation order is preserved; operations
            // removed by the filter have no map entry and are skipped.
            for (OperacoesInsumosAux operacao : operacoesInsumosList) {
                List<Object> insumos = insumosPorOperacao.get(operacao.getIdOperacaoFicha());

                if (insumos == null) {
                    continue;
                }

                String descricaoOperacao = trataDescricao(operacao, true);
                String descricaoProduto = trataDescricao(operacao, false);

                u.saltaLinha();

                // Detailed mode writes a column-title row and then the operation's own values on a
                // light gray band.
                if (detalhado) {
                    u.inicioTitulo();
                    u.escreveTitulo(TribMunTinus.IiIIiiiiiiIiiI(""), false);
                    u.escreveTitulo(Tributacao.IiIIiiiiiiIiiI(""), false);
                    u.escreveTitulo(TribMunTinus.IiIIiiiiiiIiiI(""), false);
                    u.escreveTitulo(Tributacao.IiIIiiiiiiIiiI(""), false);
                    if (this.controlaLocalEstoque) {
                        u.escreveTitulo(TribMunTinus.IiIIiiiiiiIiiI(""), false);
                    }
                    u.escreveTitulo(Tributacao.IiIIiiiiiiIiiI(""), true);
                    u.escreveTitulo(TribMunTinus.IiIIiiiiiiIiiI(""), true);
                    u.fimTitulo();

                    u.inicioTitulo();
                    // A gray level of 0.9 shades the operation value row; it is reset to 1.0
                    // afterwards so later titles are not shaded.
                    u.setGrauCinza(0.9f);
                    u.escreveTituloSemFundo(operacao.getSequencia().toString(), false);
                    u.escreveTituloSemFundo(descricaoOperacao, false);
                    u.escreveTituloSemFundo(descricaoProduto, false);
                    u.escreveTituloSemFundo(operacao.getUnidadeMedida(), false);
                    if (this.controlaLocalEstoque) {
                        // This is the location of the operation itself; it falls back to the
                        // user's working location when none is registered.
                        u.escreveTituloSemFundo(getDescricaoLocalEstoqueOperacao(sessao, operacao.getIdOperacaoFicha(), ordemProducao), false);
                    }
                    u.escreveTituloSemFundo(operacao.getEmbalagem().toString(), true);
                    u.escreveTituloSemFundo(Util.bigDecimal2String(operacao.getQuantidade(), Util.getMascaraQuantidade(cacheLocal.getUnidadeMedida(operacao.getIdUnidadeMedida()).getCasasdecimais())), true);
                    u.setGrauCinza(1.0f);
                    u.fimTitulo();
                }

                // The input table opens its own level with its own widths, and fimNivel closes it
                // after the optional footer.
                u.inicioNivel(this.controlaLocalEstoque
                        ? COLUNAS_INSUMO_COM_LOCAL.clone()
                        : COLUNAS_INSUMO.clone());

                u.inicioTitulo(true);
                u.escreveTitulo(Tributacao.IiIIiiiiiiIiiI(""), false);
                u.escreveTitulo(TribMunTinus.IiIIiiiiiiIiiI(""), false, 20);
                u.escreveTitulo(Tributacao.IiIIiiiiiiIiiI(""), false);
                if (this.controlaLocalEstoque) {
                    u.escreveTitulo(TribMunTinus.IiIIiiiiiiIiiI(""), false);
                }
                u.escreveTitulo(Tributacao.IiIIiiiiiiIiiI(""), true);
                u.escreveTitulo(TribMunTinus.IiIIiiiiiiIiiI(""), true);
                u.escreveTitulo(Tributacao.IiIIiiiiiiIiiI(""), true);
                u.fimTitulo();

                // Each input draws down the running balance for its product and location, so a
                // second use of the same item starts from what the first use left.
                for (Object insumo : insumos) {
                    // The key is built from the product and the location that trataListaInsumos
                    // already resolved.
                    String chaveSaldo = getChaveSaldoInsumo(getIdProdutoInsumo(insumo), getIdLocalEstoqueInsumo(insumo));
                    BigDecimal saldo = saldoEstoquePorProdutoLocal.get(chaveSaldo);
                    // The first time a product and location appear in the report, the running
                    // balance starts from the stock balance loaded by trataListaInsumos.
                    if (saldo == null) {
                        saldo = getSaldoEstoqueInsumo(insumo);
                    }
                    BigDecimal quantidadeInsumo = getQuantidadeInsumo(insumo);
                    // Example: a balance of 10 and a quantity of 3 leave 7, which is stored for
                    // the next input with the same key. A later need of 8 then shows 7 and -1.
                    BigDecimal saldoFinal = saldo.subtract(quantidadeInsumo);
                    saldoEstoquePorProdutoLocal.put(chaveSaldo, saldoFinal);
                    // The input's balance is overwritten with the balance before this use. The
                    // balance column shows this value, and the producible-quantity footer divides
                    // by it.
                    setSaldoEstoqueInsumo(insumo, saldo);
                    // Inputs in other locations still reduce the running balance above, but they
                    // are not printed.
                    if (!filtrarInsumoPorLocalEstoque(insumo)) {
                        continue;
                    }
                    u.inicioLinha();
                    u.escreveColuna(getCodigoProdutoInsumo(insumo));
                    u.escreveColuna(getDescricaoProdutoInsumo(insumo));
                    u.escreveColuna(getUnidadeMedidaInsumo(insumo));
                    if (this.controlaLocalEstoque) {
                        u.escreveColuna(getNomeLocalEstoqueInsumo(insumo));
                    }
                    u.escreveColuna(quantidadeInsumo);
                    u.escreveColuna(saldo);
                    u.escreveColuna(saldoFinal);
                    u.fimLinha();
                }

                // The footer shows how many units the operation's inputs could make from their
                // balances, counting inputs hidden by the filter as well.
                if (detalhado) {
                    // With location the label goes in column 6 of 7, without it in column 5 of 6,
                    // and the value goes in the next column. If positions count from 1, both sit
                    // under the last two input columns.
                    int linhaQuantPossivelProduzir = this.controlaLocalEstoque ? 6 : 5;
                    u.inicioRodape();
                    u.escreveRodape(1, "");
                    u.escreveRodape(linhaQuantPossivelProduzir, TribMunTinus.IiIIiiiiiiIiiI(""), true);
                    u.escreveRodape(linhaQuantPossivelProduzir + 1, getQuantidadePossivelSerProduzida(insumos));
                    u.fimRodape();
                }

                u.fimNivel();
            }

        }

        // Without location control every item with operations prints, so only an active filter can
        // leave the report empty.
        if (!foiImpresso && this.controlaLocalEstoque) {
            throw new UnicoMensagemUsuarioException(
                    Tributacao.IiIIiiiiiiIiiI(""),
                    TribMunTinus.IiIIiiiiiiIiiI("")
            );
        }

        u.fimRelatorio();

        return u.getRemessa();
    }

    /**
     * Writes the product band at 80/20 widths. Order mode adds a first row with the order code.
     * The next row puts code and name on the left, and on the right the quantity formatted with
     * the unit's decimals, followed by the unit.
     */
    private void escreveCabecalho(UViewer u, ProducaoOrdem op, Produto produto, BigDecimal quantidade, int casasDecimaisUnidadeMedida, String unidadeMedida, boolean utilizaOrdemProducao) {
        u.saltaLinha();
        u.inicioNivel(COLUNAS_CABECALHO.clone());

        if (utilizaOrdemProducao) {
            u.inicioLinha();
            u.escreveColunaComFundo(Tributacao.IiIIiiiiiiIiiI("") + op.getCodigo());
            u.escreveColunaComFundo("");
            u.fimLinha();
        }

        u.inicioLinha();
        u.escreveColunaComFundo(TribMunTinus.IiIIiiiiiiIiiI("") + produto.getCodigo() + Tributacao.IiIIiiiiiiIiiI("") + produto.getNome());
        u.escreveColunaComFundo(TribMunTinus.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(quantidade, Util.getMascaraQuantidade(casasDecimaisUnidadeMedida)) + " " + unidadeMedida, true);
        u.fimLinha();

        u.fimNivel();
    }

    /**
     * There are two query forms: by order id when in order mode and the id is neither null nor
     * zero, and otherwise by product id. Each form adds eleven columns, matching the eleven values
     * read by getOperacoesInsumoAuxList.
     */
    private List<OperacoesInsumosAux> getOperacoesInsumo(Long idProduto, Long idOrdem, boolean utilizaOrdemProducao) throws UnicoMensagemUsuarioException {
        USelect usql;
        if (utilizaOrdemProducao && !Util.longNullOuZero(idOrdem)) {
            usql = new USelect(Tributacao.IiIIiiiiiiIiiI(""));
            usql.add(new ColunaSQL(""));
            usql.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL("", Tributacao.IiIIiiiiiiIiiI(""), new String[]{TribMunTinus.IiIIiiiiiiIiiI("")}));
            usql.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), new String[]{Tributacao.IiIIiiiiiiIiiI("")}));
            usql.add(new ColunaSQL("", TribMunTinus.IiIIiiiiiiIiiI(""), new String[]{Tributacao.IiIIiiiiiiIiiI("")}));
            usql.add(new ColunaSQL("", TribMunTinus.IiIIiiiiiiIiiI(""), new String[]{Tributacao.IiIIiiiiiiIiiI("")}));
            usql.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), new String[]{TribMunTinus.IiIIiiiiiiIiiI("")}));
            usql.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI("")));
            usql.add(new Referencia("", Tributacao.IiIIiiiiiiIiiI(""), new String[]{TribMunTinus.IiIIiiiiiiIiiI("")}));
            usql.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdem));
        } else {
            usql = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""));

            usql.add(new ColunaSQL(""));
            usql.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL("", TribMunTinus.IiIIiiiiiiIiiI(""), new String[]{Tributacao.IiIIiiiiiiIiiI("")}));
            usql.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), new String[]{TribMunTinus.IiIIiiiiiiIiiI("")}));
            usql.add(new ColunaSQL("", Tributacao.IiIIiiiiiiIiiI(""), new String[]{TribMunTinus.IiIIiiiiiiIiiI("")}));
            usql.add(new ColunaSQL("", Tributacao.IiIIiiiiiiIiiI(""), new String[]{TribMunTinus.IiIIiiiiiiIiiI("")}));
            usql.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TribMunTinus.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI("")));
            usql.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(Tributacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        }
        // The same ordering applies to both forms and fixes the sequence in which operations are
        // printed.
        usql.add(new Ordem(TribMunTinus.IiIIiiiiiiIiiI("")));

        return getOperacoesInsumoAuxList(usql);
    }

    /**
     * Runs the query and maps each row to an OperacoesInsumosAux. An empty result yields an empty
     * list, which getRelatorio rejects.
     */
    @NotNull
    private static List<OperacoesInsumosAux> getOperacoesInsumoAuxList(USelect usql) throws UnicoMensagemUsuarioException {
        List<OperacoesInsumosAux> operacoesInsumosList = new ArrayList<OperacoesInsumosAux>();
        // Try-with-resources closes the Sql handle on both success and failure.
        try (Sql sql = new Sql(usql)) {
            sql.executaQuery();
            OperacoesInsumosAux op;
            // The add sits in the loop update, so each row is appended after its object is built,
            // and the loop ends when next returns false.
            for (; sql.next(); operacoesInsumosList.add(op)) {
                op = new OperacoesInsumosAux(sql.getLong(""),
                        sql.getLong(Tributacao.IiIIiiiiiiIiiI("")),
                        sql.getString(TribMunTinus.IiIIiiiiiiIiiI("")),
                        sql.getString(Tributacao.IiIIiiiiiiIiiI("")),
                        sql.getLong(TribMunTinus.IiIIiiiiiiIiiI("")),
                        sql.getString(Tributacao.IiIIiiiiiiIiiI("")),
                        sql.getString(TribMunTinus.IiIIiiiiiiIiiI("")),
                        sql.getLong(Tributacao.IiIIiiiiiiIiiI("")),
                        sql.getString(TribMunTinus.IiIIiiiiiiIiiI("")),
                        sql.getLong(Tributacao.IiIIiiiiiiIiiI("")),
                        sql.getBigDecimal(TribMunTinus.IiIIiiiiiiIiiI(""))
                );
            }
        } catch (Throwable ex) {
            // Any Throwable, including errors, is logged at fatal level and rethrown as a user
            // message that carries the cause.
            LogSistema.escreveStackTrace(Log.ERROFATAL, ex);
            throw new UnicoMensagemUsuarioException(
                    Tributacao.IiIIiiiiiiIiiI(""),
                    TribMunTinus.IiIIiiiiiiIiiI(""),
                    ex
            );
        }

        return operacoesInsumosList;
    }

    /**
     * Order mode reads the inputs of the order operation, and product mode reads
     * FichaTecnicaProdutoRN items for the operation. Both lists go through trataListaInsumos
     * before returning.
     */
    private List<Object> buscarInsumosOperacao(Sessao sessao, CacheLocal cacheLocal, Long idOperacao, boolean utilizaOrdemProducao) {
        List<Object> insumos = new ArrayList<>();
        if (utilizaOrdemProducao) {
            insumos.addAll(ProducaoOrdemOperacaoInsumoRN.getInstance().buscarPorIdProducaoOrdemOperacaoRelatorio(idOperacao));
        } else {
            insumos.addAll(FichaTecnicaProdutoRN.getInstance().buscarInsumosPorIdOperacao(idOperacao));
        }
        trataListaInsumos(insumos, sessao, cacheLocal);
        return insumos;
    }

    /**
     * Fills display and stock fields in place on each input: product code and description,
     * packaging unit code and decimals, and quantity rescaled to those decimals. It also sets cost
     * decimals, the resolved location with its description, and the stock balance. Items that are
     * not ProducaoOrdemOperacaoInsumo must be FichaTecnicaProduto.
     */
    public void trataListaInsumos(List<Object> insumos, Sessao sessao, CacheLocal cacheLocal) {
        if (Util.listNullOrEmpty(insumos)) {
            return;
        }

        // The map is local to this call, so a product and location repeated within one operation
        // fetch the balance once, while other operations fetch it again.
        Map<String, BigDecimal> saldoEstoquePorProdutoLocal = new HashMap<>();
        List<Object> insumosFiltrados = new ArrayList<>();

        for (Object item : insumos) {
            // This is the input's registered location, or the user's working location when none is
            // registered, or null without location control.
            Long idLocalEstoque = resolveLocalEstoque(sessao, getIdLocalEstoqueCadastroInsumo(sessao, item));

            if (item instanceof ProducaoOrdemOperacaoInsumo) {
                ProducaoOrdemOperacaoInsumo insumo = (ProducaoOrdemOperacaoInsumo) item;
                Produto p = cacheLocal.getProduto(insumo.getIdProduto());

                insumo.setCodigoProduto(p.getCodigo());
                insumo.setDescricaoProduto(p.getDescricao());

                insumo.setUnidadeMedida(EmbalagemRN.getInstance().getCodigoUnidadeMedida(insumo.getIdEmbalagem(), insumo.getIdUnidadeMedida()));
                insumo.setDecimaisUnidade(EmbalagemRN.getInstance().getCasasDecimaisEmbalagemUnidadeMedida(insumo.getIdEmbalagem(), insumo.getIdUnidadeMedida()));
                // The quantity is rounded to the unit decimals before any balance arithmetic uses
                // it; 1.2345 at 3 places becomes 1.234.
                insumo.setQuantidade(insumo.getQuantidade().setScale(insumo.getDecimaisUnidade(), RoundingMode.HALF_EVEN));
                insumo.setDecimaisCusto(p.getCasasDecimaisPrecoCusto());

                insumo.setIdLocalEstoque(idLocalEstoque);
                insumo.setNomeLocalEstoque(descricaoLocalEstoque(idLocalEstoque));

                // The balance is requested with the filial id, the resolved location, the product
                // and 0 as the last argument; the key joins product and location.
                BigDecimal saldo = saldoEstoquePorProdutoLocal.computeIfAbsent(
                        getChaveSaldoInsumo(insumo.getIdProduto(), idLocalEstoque),
                        k -> ProducaoOrdemOperacaoInsumoRN.getInstance().getSaldoEstoqueInsumo(
                                sessao.getIdFilial(), idLocalEstoque, insumo.getIdProduto(),
                                0));

                insumo.setSaldoEstoque(saldo);
                insumosFiltrados.add(insumo);
            } else {
                // Any other item type is cast here, so a list holding an unknown type fails with
                // ClassCastException.
                FichaTecnicaProduto ficha = (FichaTecnicaProduto) item;
                Produto p = cacheLocal.getProduto(ficha.getIdProduto());

                ficha.setCodigoProduto(p.getCodigo());
                ficha.setDescricaoProduto(p.getDescricao());

                ficha.setUnidadeMedida(EmbalagemRN.getInstance().getCodigoUnidadeMedida(ficha.getIdEmbalagem(), ficha.getIdUnidadeMedida()));
                ficha.setDecimaisUnidade(EmbalagemRN.getInstance().getCasasDecimaisEmbalagemUnidadeMedida(ficha.getIdEmbalagem(), ficha.getIdUnidadeMedida()));
                ficha.setQuantidade(ficha.getQuantidade().setScale(ficha.getDecimaisUnidade(), RoundingMode.HALF_EVEN));
                ficha.setDecimaisCusto(p.getCasasDecimaisPrecoCusto());

                ficha.setIdLocalEstoque(idLocalEstoque);
                ficha.setNomeLocalEstoque(descricaoLocalEstoque(idLocalEstoque));

                BigDecimal saldo = saldoEstoquePorProdutoLocal.computeIfAbsent(
                        getChaveSaldoInsumo(ficha.getIdProduto(), idLocalEstoque),
                        k -> ProducaoOrdemOperacaoInsumoRN.getInstance().getSaldoEstoqueInsumo(
                                sessao.getIdFilial(), idLocalEstoque, ficha.getIdProduto(),
                                0));

                ficha.setSaldoEstoque(saldo);
                insumosFiltrados.add(ficha);
            }
        }

        // The caller's list is refilled in the same order with the enriched objects, so it is
        // changed in place rather than replaced.
        insumos.clear();
        insumos.addAll(insumosFiltrados);
    }

    /**
     * Joins code and text with a separator. Operation text longer than 75 characters and product
     * text longer than 100 are cut to that length with a suffix appended: 80 characters become the
     * first 75 plus the suffix.
     */
    public String trataDescricao(OperacoesInsumosAux operacao, boolean isOperacao) {
        String s;
        if (isOperacao) {
            s = operacao.getCodigoOperacao() + Tributacao.IiIIiiiiiiIiiI("")
                    + operacao.getDescricaoOperacao();
            if (s.length() > 75) return s.substring(0, 75) + TribMunTinus.IiIIiiiiiiIiiI("");
        } else {
            s = operacao.getCodigoProduto() + Tributacao.IiIIiiiiiiIiiI("")
                    + operacao.getNomeProduto();
            if (s.length() > 100) return s.substring(0, 100) + TribMunTinus.IiIIiiiiiiIiiI("");
        }
        return s;
    }

    /**
     * Gives an empty string when no location resolves, including whenever location control is off.
     */
    private String getDescricaoLocalEstoqueOperacao(Sessao sessao, Long idOperacao, boolean utilizaOrdemProducao) {
        Long idLocalEstoqueResolvido = resolveLocalEstoque(
                sessao,
                getIdLocalEstoqueCadastroOperacao(sessao, idOperacao, utilizaOrdemProducao)
        );
        return descricaoLocalEstoque(idLocalEstoqueResolvido);
    }

    /**
     * Returns null when location control is off or the operation id is null or zero. Otherwise it
     * passes the filial id and the operation's location records to getIdLocalEstoque, using
     * order-operation records in order mode and FichaTecnicaOperacaoLocalEstoqueRN records
     * otherwise.
     */
    private Long getIdLocalEstoqueCadastroOperacao(Sessao sessao, Long idOperacao, boolean utilizaOrdemProducao) {
        if (!this.controlaLocalEstoque || Util.longNullOuZero(idOperacao)) {
            return null;
        }

        if (utilizaOrdemProducao) {
            return ProducaoOrdemOperacaoLocalEstoqueRN.getInstance().getIdLocalEstoque(
                    sessao.getIdFilial(),
                    null,
                    null,
                    ProducaoOrdemOperacaoLocalEstoqueRN.getInstance().buscarListaPorIdProducaoOrdemOperacao(idOperacao)
            );
        }

        return FichaTecnicaOperacaoLocalEstoqueRN.getInstance().getIdLocalEstoque(
                sessao.getIdFilial(),
                null,
                null,
                FichaTecnicaOperacaoLocalEstoqueRN.getInstance().buscarListaPorIdFichaTecnicaOperacao(idOperacao)
        );
    }

    /**
     * The same lookup for one input, choosing the record type by the input's class; anything that
     * is not a ProducaoOrdemOperacaoInsumo is cast to FichaTecnicaProduto.
     */
    private Long getIdLocalEstoqueCadastroInsumo(Sessao sessao, Object insumo) {
        if (!this.controlaLocalEstoque) {
            return null;
        }

        if (insumo instanceof ProducaoOrdemOperacaoInsumo) {
            ProducaoOrdemOperacaoInsumo producaoInsumo = (ProducaoOrdemOperacaoInsumo) insumo;
            return ProducaoOrdemOperacaoInsumoLocalEstoqueRN.getInstance().getIdLocalEstoque(
                    sessao.getIdFilial(),
                    null,
                    null,
                    ProducaoOrdemOperacaoInsumoLocalEstoqueRN.getInstance().buscarListaPorIdInsumoProducaoOrdemOperacao(producaoInsumo.getId())
            );
        }

        FichaTecnicaProduto fichaInsumo = (FichaTecnicaProduto) insumo;
        return FichaTecnicaProdutoLocalEstoqueRN.getInstance().getIdLocalEstoque(
                sessao.getIdFilial(),
                null,
                null,
                FichaTecnicaProdutoLocalEstoqueRN.getInstance().buscarListaPorIdItemFichaTecnica(fichaInsumo.getId())
        );
    }

    /**
     * Returns null without location control. A non-zero id is kept, and a null or zero id falls
     * back to the session user's working location.
     */
    private Long resolveLocalEstoque(Sessao sessao, Long idLocalEstoque) {
        if (!this.controlaLocalEstoque) {
            return null;
        }

        if (!Util.longNullOuZero(idLocalEstoque)) {
            return idLocalEstoque;
        }

        return sessao.getUsuario().getIdLocalEstoqueTrabalho();
    }

    /**
     * Filtering needs both the feature on and at least one chosen location.
     */
    private boolean isFiltrarPorLocalEstoque() {
        return this.controlaLocalEstoque && !Util.listNullOrEmpty(this.idsLocalEstoqueFiltro);
    }

    /**
     * An operation counts only if some input lies in a chosen location; a null or empty list never
     * counts.
     */
    private boolean possuiInsumoNoLocalEstoqueFiltrado(List<Object> insumos) {
        return !Util.listNullOrEmpty(insumos)
                && insumos.stream().anyMatch(this::filtrarInsumoPorLocalEstoque);
    }

    /**
     * True when not filtering; otherwise the input's resolved location must equal one of the
     * chosen ids.
     */
    private boolean filtrarInsumoPorLocalEstoque(Object insumo) {
        return !isFiltrarPorLocalEstoque()
                || this.idsLocalEstoqueFiltro.contains(getIdLocalEstoqueInsumo(insumo));
    }

    /**
     * Chosen ids whose description is empty are dropped before joining, so the parameter line
     * lists only named locations.
     */
    private String getDescricaoLocaisEstoqueFiltrados() {
        return this.idsLocalEstoqueFiltro.stream()
                .map(this::descricaoLocalEstoque)
                .filter(descricao -> !Util.stringNullOrEmpty(descricao))
                .collect(Collectors.joining(Tributacao.IiIIiiiiiiIiiI("")));
    }

    /**
     * A null or zero id gives an empty string without a lookup.
     */
    private String descricaoLocalEstoque(Long idLocalEstoque) {
        if (Util.longNullOuZero(idLocalEstoque)) {
            return "";
        }

        // A null or empty lookup result is cached as an empty string, so a missing description is
        // not queried again.
        return this.cacheDescricaoLocalEstoque.computeIfAbsent(idLocalEstoque, id -> {
            String descricao = (String) LocalEstoqueRN.getInstance().buscarValorPorID(id, Tributacao.IiIIiiiiiiIiiI(""));
            return !Util.stringNullOrEmpty(descricao) ? descricao : "";
        });
    }

    /**
     * Returns the smallest ratio of balance to required quantity over the inputs, starting from a
     * constant parsed from a string, and truncates it to a whole number. Inputs with a null or
     * zero quantity are ignored, and a null, zero or negative balance gives 0 for that input.
     * Example: balances 10 and 7 with needs 3 and 2 give 3.33333 and 3.50000; the minimum,
     * 3.33333, is reported as 3.
     */
    private BigDecimal getQuantidadePossivelSerProduzida(List<?> insumosOpList) {
        BigDecimal quantidadeTotalPossivelProduzir = new BigDecimal(TribMunTinus.IiIIiiiiiiIiiI(""));
        if (!Util.listNullOrEmpty(insumosOpList)) {
            for (Object insumos : insumosOpList) {
                BigDecimal saldoEstoque = getSaldoEstoqueInsumo(insumos);
                BigDecimal quantidadeInsumo = getQuantidadeInsumo(insumos);
                BigDecimal quantidadePossivelSerProduzida = BigDecimal.ZERO;

                if (Util.bigDecimalNullOrZero(quantidadeInsumo)) {
                    continue;
                }

                if (!Util.bigDecimalNullOrZero(saldoEstoque) && saldoEstoque.compareTo(BigDecimal.ZERO) > 0) {
                    // Five decimals keep the ratio precise before the final truncation; HALF_EVEN
                    // rounds only at the fifth place.
                    quantidadePossivelSerProduzida = saldoEstoque.divide(quantidadeInsumo, 5, RoundingMode.HALF_EVEN);
                }

                if (quantidadePossivelSerProduzida.compareTo(quantidadeTotalPossivelProduzir) < 0) {
                    quantidadeTotalPossivelProduzir = quantidadePossivelSerProduzida;
                }
            }
        }

        // DOWN truncates toward zero, so 3.9 possible units are reported as 3.
        return quantidadeTotalPossivelProduzir.setScale(0, RoundingMode.DOWN);
    }

    /**
     * Concatenates the product id and the location id, using 0 for a null or zero location.
     * Product 12 at location 5 gives "125"; with no location it gives "120".
     */
    private String getChaveSaldoInsumo(Long idProduto, Long idLocalEstoque) {
        return idProduto + "" + (Util.longNullOuZero(idLocalEstoque) ? 0L : idLocalEstoque.longValue());
    }

    /**
     * Each accessor below checks for ProducaoOrdemOperacaoInsumo and otherwise casts to
     * FichaTecnicaProduto, so getRelatorio handles both input types with one code path.
     */
    private Long getIdProdutoInsumo(Object insumo) {
        if (insumo instanceof ProducaoOrdemOperacaoInsumo) {
            return ((ProducaoOrdemOperacaoInsumo) insumo).getIdProduto();
        }

        return ((FichaTecnicaProduto) insumo).getIdProduto();
    }

    private Long getIdLocalEstoqueInsumo(Object insumo) {
        if (insumo instanceof ProducaoOrdemOperacaoInsumo) {
            return ((ProducaoOrdemOperacaoInsumo) insumo).getIdLocalEstoque();
        }

        return ((FichaTecnicaProduto) insumo).getIdLocalEstoque();
    }

    private String getNomeLocalEstoqueInsumo(Object insumo) {
        if (insumo instanceof ProducaoOrdemOperacaoInsumo) {
            return ((ProducaoOrdemOperacaoInsumo) insumo).getNomeLocalEstoque();
        }

        return ((FichaTecnicaProduto) insumo).getNomeLocalEstoque();
    }

    private String getCodigoProdutoInsumo(Object insumo) {
        if (insumo instanceof ProducaoOrdemOperacaoInsumo) {
            return ((ProducaoOrdemOperacaoInsumo) insumo).getCodigoProduto();
        }

        return ((FichaTecnicaProduto) insumo).getCodigoProduto();
    }

    private String getDescricaoProdutoInsumo(Object insumo) {
        if (insumo instanceof ProducaoOrdemOperacaoInsumo) {
            return ((ProducaoOrdemOperacaoInsumo) insumo).getDescricaoProduto();
        }

        return ((FichaTecnicaProduto) insumo).getDescricaoProduto();
    }

    private String getUnidadeMedidaInsumo(Object insumo) {
        if (insumo instanceof ProducaoOrdemOperacaoInsumo) {
            return ((ProducaoOrdemOperacaoInsumo) insumo).getUnidadeMedida();
        }

        return ((FichaTecnicaProduto) insumo).getUnidadeMedida();
    }

    /**
     * By this point trataListaInsumos has already rescaled the quantity to the unit decimals.
     */
    private BigDecimal getQuantidadeInsumo(Object insumo) {
        if (insumo instanceof ProducaoOrdemOperacaoInsumo) {
            return ((ProducaoOrdemOperacaoInsumo) insumo).getQuantidade();
        }

        return ((FichaTecnicaProduto) insumo).getQuantidade();
    }

    /**
     * After getRelatorio has called setSaldoEstoqueInsumo, this returns the running balance before
     * the input rather than the loaded stock figure.
     */
    private BigDecimal getSaldoEstoqueInsumo(Object insumo) {
        if (insumo instanceof ProducaoOrdemOperacaoInsumo) {
            return ((ProducaoOrdemOperacaoInsumo) insumo).getSaldoEstoque();
        }

        return ((FichaTecnicaProduto) insumo).getSaldoEstoque();
    }

    /**
     * getRelatorio calls this to store the balance before each use, so the later footer
     * calculation reads running balances.
     */
    private void setSaldoEstoqueInsumo(Object insumo, BigDecimal saldoEstoque) {
        if (insumo instanceof ProducaoOrdemOperacaoInsumo) {
            ((ProducaoOrdemOperacaoInsumo) insumo).setSaldoEstoque(saldoEstoque);
            return;
        }

        ((FichaTecnicaProduto) insumo).setSaldoEstoque(saldoEstoque);
    }

}
