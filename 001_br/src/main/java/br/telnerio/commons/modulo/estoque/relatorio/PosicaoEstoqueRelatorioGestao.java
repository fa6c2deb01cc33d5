/*
 * Builds a stock position report, either printed or exported, for one or more branches on a chosen
 * date. getRelatorio loads one PosicaoEstoque row per inventory record and branch into the
 * posicoes list. If that date is today, it also fills the outrosSaldos map with expected sales and
 * open purchase orders; if prices are asked for, it fills valorizacoesPreco with prices. These
 * maps are keyed by product id followed by branch id. PosicaoEstoque rows read the maps lazily
 * through the enclosing instance, so the maps must be loaded before escreveRelatorio sorts, groups
 * and prints rows, subtotals and the grand total.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.FuncaoUnico;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.StatusPedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoSaldoRelatorio;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.DavItemBaixaCommonRN;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Holds report state between loading and writing, so one instance serves one getRelatorio call at
 * a time; the inner row classes read its maps directly.
 */
public class PosicaoEstoqueRelatorioGestao extends AbstractRelatorio {
    /**
     * Rows of the report, one per product and branch; null until
     * buscarPosicaoEstoqueApartirInventario runs, then replaced on each call.
     */
    private ArrayList<PosicaoEstoque> posicoes;
    /**
     * Expected-sale and open purchase quantities per product and branch, keyed by the id of the
     * product followed by the id of the branch; created lazily by getOutrosSaldos.
     */
    private HashMap<String, OutrosSaldosEstoque> outrosSaldos;
    /**
     * Sale price data per product and branch, using the same concatenated key as outrosSaldos;
     * created lazily by getValorizacoesPreco.
     */
    private HashMap<String, ValorizacaoPrecoEstoque> valorizacoesPreco;

    /**
     * Entry point: loads the rows, loads the extra data that the flags and the date call for, then
     * lays out the report and returns its output. The order matters because the row getters read
     * the maps at print time.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaRelatorio, List<Filial> filiais,
                                List<TipoProduto> tipoProdutoList, LocalDate posicaoEm, Long idGrupoProduto,
                                Long idFamilia, Entidade fornecedor, Produto produto, TipoCalculoCusto tipoCusto,
                                TipoAgrupamentoPosicaoEstoque agrupamento, boolean mostrarFamilia,
                                boolean mostrarFornecedor, boolean mostrarGrupo, boolean mostrarPedidoCompra,
                                boolean mostrarCusto, boolean mostrarPreco, TipoSaldoRelatorio tipoSaldo,
                                boolean incluirProdutosSaldoZerado, boolean mostrarTotalNoRodape,
                                List<Long> idsLocalEstoque, Long idListaProdutos) throws UnicoMensagemUsuarioException {
        // An empty or null branch list stops the report with a user-facing message before any
        // query runs.
        if (Util.listNullOrEmpty(filiais)) {
            throw new UnicoMensagemUsuarioException(Vendedor.IiIIiiiiiiIiiI(""),
                VeiculoCiot.IiIIiiiiiiIiiI(""));
        }

        // Only the supplier id is passed on, and null means no supplier filter.
        buscarPosicaoEstoqueApartirInventario(sessao, filiais, tipoProdutoList, posicaoEm, produto, tipoCusto,
            tipoSaldo, incluirProdutosSaldoZerado, fornecedor != null ? fornecedor.getId() : null, idGrupoProduto,
            idFamilia, idsLocalEstoque, idListaProdutos);

        // When no rows are found, the extra queries are skipped; they filter by the ids of the
        // loaded rows and would have nothing to match.
        boolean resultadoVazio = Util.listNullOrEmpty(getPosicoes());
        // Expected balance and purchase order columns are only meaningful for the current date, so
        // they are loaded and shown only when posicaoEm equals today as given by DataHoraFactory.
        boolean hoje = DataHoraFactory.getData().compareTo(posicaoEm) == 0;
        if (!resultadoVazio) {
            if (hoje) {
                buscarSaldoPrevisto();
                if (mostrarPedidoCompra) {
                    buscarPedidosCompraEmAberto();
                }
            }

            // Prices are loaded for any date, unlike the expected balance, and only when the price
            // columns are requested.
            if (mostrarPreco) {
                buscarPreco();
            }
        }

        UViewer uViewer = escreveRelatorio(saidaRelatorio,
            filiais,
            posicaoEm,
            idGrupoProduto,
            idFamilia,
            fornecedor,
            produto,
            tipoCusto,
            agrupamento,
            mostrarFamilia,
            mostrarFornecedor,
            mostrarGrupo,
            mostrarPedidoCompra,
            mostrarCusto,
            mostrarPreco,
            mostrarTotalNoRodape,
            hoje,
            idsLocalEstoque,
            idListaProdutos);
        return uViewer.getRemessa();
    }

    /**
     * Writes header parameters, column titles, grouped rows with optional subtotals and a grand
     * total into a new UViewer. Before it runs, posicoes must already be loaded and must not be
     * null.
     */
    private UViewer escreveRelatorio(
        SaidaRelatorio saidaRelatorio, List<Filial> filiaisParametro, LocalDate posicaoEm, Long idGrupoProduto,
        Long idFamilia, Entidade fornecedor, Produto produto, TipoCalculoCusto tipoCusto,
        TipoAgrupamentoPosicaoEstoque agrupamento, boolean mostrarFamilia, boolean mostrarFornecedor,
        boolean mostrarGrupo, boolean mostrarPedidoCompra, boolean mostrarCusto, boolean mostrarPreco,
        boolean mostrarTotalNoRodape, boolean hoje, List<Long> idsLocalEstoque, Long idListaProdutos)
        throws UnicoMensagemUsuarioException {
        // The column list decides both the widths given to UViewer and the bean property printed
        // in each cell, so titles, cells and footers stay aligned by index.
        ArrayList<ColunaPosicaoEstoque> colunas = getColunas(
            hoje,
            mostrarFamilia,
            mostrarFornecedor,
            mostrarGrupo,
            mostrarPedidoCompra,
            mostrarCusto,
            mostrarPreco, filiaisParametro);
        // Column widths are taken from each column's tamanho, in the same order the columns were
        // added.
        UViewer uv = new UViewer(saidaRelatorio, Vendedor.IiIIiiiiiiIiiI(""),
            colunas.stream().map(c -> c.tamanho).mapToInt(Integer::intValue).toArray());
        // The arguments evaluate to family 1, size 6 and style 0.
        uv.setFonte(new Font(3 >> 1, 6, 2 & 5));
        uv.inicioRelatorio();
        escreveParametros(uv, filiaisParametro, posicaoEm,
            idGrupoProduto, idFamilia, fornecedor,
            produto, tipoCusto,
            idsLocalEstoque, idListaProdutos);
        uv.inicioTitulo();
        // Titles are written in column order, and each title is aligned by the column's direita
        // flag.
        Consumer<ColunaPosicaoEstoque> escreverTitulo = c -> {
            uv.escreveTitulo(c.descricao, c.direita);
        };
        colunas.forEach(escreverTitulo);
        uv.fimTitulo();
        // An extra blank line separates the titles from the first group header when a grouping is
        // chosen.
        if (!TipoAgrupamentoPosicaoEstoque.NENHUM.equals(agrupamento)) {
            uv.saltaLinha();
        }
        // The list is sorted first because the grouping keeps encounter order in a LinkedHashMap,
        // so groups and the rows inside them print in sorted order.
        ordenarLista(agrupamento);
        Map<String, List<PosicaoEstoque>> agrupado = agruparListaPosicaoEstoque(agrupamento);
        for (Map.Entry<String, List<PosicaoEstoque>> item : agrupado.entrySet()) {
            String descricao = item.getKey();
            List<PosicaoEstoque> posicoes = item.getValue();
            // Without a grouping the only key is the empty string, so no group header is printed.
            if (!Util.stringNullOrEmpty(descricao)) {
                uv.escreveTexto(descricao);
            }
            escreverLinhas(uv, posicoes, colunas, mostrarTotalNoRodape);
            // Group subtotals are printed only for named groups; with no grouping the grand total
            // below already covers the same rows.
            if (!Util.stringNullOrEmpty(descricao)) {
                escreverRodape(posicoes, colunas, uv);
            }
        }
        // The grand total always uses the full list, whatever the grouping; escreverRodape still
        // prints nothing when there is only one row.
        escreverRodape(getPosicoes(), colunas, uv);
        uv.saltaLinha();
        uv.fimRelatorio();
        return uv;
    }

    /**
     * Splits the rows into groups by the bean property that matches the chosen grouping. It keeps
     * the current order of the list, so ordenarLista must run first.
     */
    private LinkedHashMap<String, List<PosicaoEstoque>> agruparListaPosicaoEstoque(
        TipoAgrupamentoPosicaoEstoque agrupamento) {
        TipoAgrupamentoPosicaoEstoque tipoAgrupamentoPosicaoEstoque = agrupamento;
        // A null field means no grouping: FAMILIA, FORNECEDOR and GRUPO have fields, and every
        // other value maps to null.
        String campo = getCampoAgrupamento(tipoAgrupamentoPosicaoEstoque);

        if (campo != null) {
            // The property value is cast to String and used as the key. Collectors.groupingBy
            // throws on a null key, which is why getters such as getNomeFamilia turn null into an
            // empty string.
            return getPosicoes()
                .stream()
                .collect(Collectors.groupingBy(p ->
                        (String) BeanUtil.get(p, campo, new Object[3 >> 2]),
                    LinkedHashMap::new, Collectors.toList()));
        }
        // With no grouping, all rows go into one group with an empty key, which escreveRelatorio
        // treats as "no header, no subtotal".
        LinkedHashMap<String, List<PosicaoEstoque>> grupo = new LinkedHashMap<>();
        grupo.put("", getPosicoes());
        return grupo;
    }

    /**
     * Prints each row cell by cell, with rows clustered by product code. When the flag is set,
     * each product code gets its own subtotal. The flag passed in is mostrarTotalNoRodape.
     */
    private void escreverLinhas(UViewer uv,
                                List<PosicaoEstoque> posicoes,
                                ArrayList<ColunaPosicaoEstoque> colunas,
                                boolean mostrarTotalPorCodigo) {
        // Rows are regrouped by product code, keeping their sorted order, so all branches of one
        // product print together. This matters only when the sort did not already keep them
        // adjacent.
        Map<String, List<PosicaoEstoque>> agrupadoPorProduto =
            posicoes.stream()
                .collect(Collectors.groupingBy(PosicaoEstoque::getCodigo,
                    LinkedHashMap::new, Collectors.toList()));

        agrupadoPorProduto.forEach((codigo, posicoes1) -> {
            posicoes1.forEach(posicao -> {
                uv.inicioLinha();
                colunas.forEach(coluna -> {
                    Object b;
                    // Each cell value is read by property name; BigDecimal values go to the
                    // numeric overload and any other value is printed as its text.
                    if ((b = BeanUtil.get(posicao, coluna.campo, new Object[3 ^ 3])) instanceof BigDecimal) {
                        uv.escreveColuna((BigDecimal) b);
                    } else {
                        uv.escreveColuna(b.toString());
                    }
                });
                uv.fimLinha();
            });

            // escreverRodape prints nothing for a code with a single row, so these subtotals
            // appear only for products that have two or more branch rows.
            if (mostrarTotalPorCodigo) {
                escreverRodape(posicoes1, colunas, uv);
            }
        });
    }

    /**
     * Sums the rows into an AcumuladorPosicaoEstoque and prints one footer line where totalizable
     * columns show the sum and the other columns stay blank.
     */
    private void escreverRodape(List<PosicaoEstoque> posicoes, List<ColunaPosicaoEstoque> colunas, UViewer uv) {
        // Totals are only written when there is more than one line
        if (posicoes.size() > (4 ^ 5)) {
            // A mutable reduction is used: criarAcumulador makes the container and accumulator
            // adds each row. The combiner does nothing, which is only enough for the sequential
            // stream used here.
            AcumuladorPosicaoEstoque acumuladorPosicaoEstoque =
                posicoes
                    .stream()
                    .collect(this::criarAcumulador
                        , AcumuladorPosicaoEstoque::accumulator,
                        (acum1, acum2) -> {
                        });

            uv.inicioRodape();
            // The range starts at 0 and covers every column, so the footer has one cell per title.
            IntStream.range(3 & 4, colunas.size()).forEach(index -> {
                // The property is read from the accumulator, whose overridden getters return the
                // sums. Any other property comes from the inherited row getters of an empty row.
                Object b = BeanUtil.get(acumuladorPosicaoEstoque, colunas.get(index).campo,
                    new Object[5 >> 3]);

                // The footer position passed is the column index plus 1, since both offset
                // expressions evaluate to 1.
                if (!colunas.get(index).totalizavel) {
                    uv.escreveRodape(index + (2 ^ 3), "");
                } else {
                    // Non-numeric totalizable values print as text, and null prints as blank.
                    if (b instanceof BigDecimal) {
                        uv.escreveRodape(index + (5 >> 2), (BigDecimal) b);
                    } else {
                        uv.escreveRodape(index + (2 ^ 3), b == null ? "" : b.toString());
                    }
                }
            });
            uv.fimRodape();
            uv.saltaLinha();
        }
    }

    /**
     * Builds the ordered column list; each entry's position decides where its title, cells and
     * footer cells go. Optional columns are added only under the same flags and date condition
     * that controlled loading their data in getRelatorio.
     */
    private ArrayList<ColunaPosicaoEstoque> getColunas(
        boolean hoje,
        boolean mostrarFamilia,
        boolean mostrarFornecedor,
        boolean mostrarGrupo,
        boolean mostrarPedidoCompra,
        boolean mostrarCusto,
        boolean mostrarPreco,
        List<Filial> filiaisParametro) {
        ArrayList<ColunaPosicaoEstoque> colunas = new ArrayList<>();
        // This first column is always present, with width 12.
        colunas.add(new ColunaPosicaoEstoque(0x4c & 0x3f, "", VeiculoCiot.IiIIiiiiiiIiiI(""),
            (3 & 4) != 0, 5 >> 2 != 0));

        if (mostrarFamilia) {
            colunas.add(new ColunaPosicaoEstoque(0x4f & 0x3a, Vendedor.IiIIiiiiiiIiiI(""),
                VeiculoCiot.IiIIiiiiiiIiiI(""), (2 & 5) != 0, (2 & 5) != 0));
        }

        if (mostrarFornecedor) {
            colunas.add(new ColunaPosicaoEstoque(0x79 & 0xf, Vendedor.IiIIiiiiiiIiiI(""),
                VeiculoCiot.IiIIiiiiiiIiiI(""), (3 ^ 3) != 0, (3 ^ 3) != 0));
        }

        if (mostrarGrupo) {
            colunas.add(new ColunaPosicaoEstoque(0x2f & 0x5a, Vendedor.IiIIiiiiiiIiiI(""),
                VeiculoCiot.IiIIiiiiiiIiiI(""), (3 ^ 3) != 0, (3 ^ 3) != 0));
        }

        colunas.add(new ColunaPosicaoEstoque(0x2b & 0x75, Vendedor.IiIIiiiiiiIiiI(""),
            VeiculoCiot.IiIIiiiiiiIiiI(""), (2 & 5) != 0, (2 & 5) != 0));
        colunas.add(new ColunaPosicaoEstoque(-(-5), Vendedor.IiIIiiiiiiIiiI(""),
            VeiculoCiot.IiIIiiiiiiIiiI(""), (3 & 4) != 0, (3 & 4) != 0));

        // The condition is size greater than 1, so the branch column appears only when two or more
        // branches are reported.
        if (filiaisParametro.size() > 3 >> 1) {
            colunas.add(new ColunaPosicaoEstoque(-(-5), Vendedor.IiIIiiiiiiIiiI(""),
                "", (3 & 4) != 0, (3 & 4) != 0));
        }

        // This column is always present, and both boolean arguments are true.
        colunas.add(new ColunaPosicaoEstoque(0x4e & 0x3b, VeiculoCiot.IiIIiiiiiiIiiI(""),
            Vendedor.IiIIiiiiiiIiiI(""), true, true));

        // These columns depend on outrosSaldos, which is only filled when the position date is
        // today.
        if (hoje) {
            colunas.add(new ColunaPosicaoEstoque(0x4f & 0x3a, VeiculoCiot.IiIIiiiiiiIiiI(""),
                Vendedor.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0, (2 ^ 3) != 0));

            // Nested under hoje because buscarPedidosCompraEmAberto is also only called for today.
            if (mostrarPedidoCompra) {
                colunas.add(new ColunaPosicaoEstoque(0x6e & 0x1b, VeiculoCiot.IiIIiiiiiiIiiI(""),
                    Vendedor.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0, (3 >> 2) != 0));
            }
        }

        // Cost columns use values already loaded from the inventory records, so they need no extra
        // query.
        if (mostrarCusto) {
            colunas.add(new ColunaPosicaoEstoque(0x2d & 0x5a, VeiculoCiot.IiIIiiiiiiIiiI(""),
                Vendedor.IiIIiiiiiiIiiI(""), (3 & 5) != 0, (3 >> 2) != 0));
            colunas.add(new ColunaPosicaoEstoque(0x2a & 0x5f, VeiculoCiot.IiIIiiiiiiIiiI(""),
                Vendedor.IiIIiiiiiiIiiI(""), true, true));
        }

        // Price columns read valorizacoesPreco, which buscarPreco fills only when mostrarPreco is
        // true; without it they would show zeros.
        if (mostrarPreco) {
            colunas.add(new ColunaPosicaoEstoque(0x2b & 0x5e, VeiculoCiot.IiIIiiiiiiIiiI(""),
                Vendedor.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0, (3 ^ 3) != 0));
            colunas.add(new ColunaPosicaoEstoque(0x1b & 0x6e, VeiculoCiot.IiIIiiiiiiIiiI(""),
                Vendedor.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0, (4 ^ 5) != 0));
            colunas.add(new ColunaPosicaoEstoque(0x2e & 0x5b, VeiculoCiot.IiIIiiiiiiIiiI(""),
                Vendedor.IiIIiiiiiiIiiI(""), (3 >> 2) != 0, (3 >> 2) != 0));
            colunas.add(new ColunaPosicaoEstoque(0x3b & 0x4e, VeiculoCiot.IiIIiiiiiiIiiI(""),
                Vendedor.IiIIiiiiiiIiiI(""), true, false));
        }
        return colunas;
    }

    /**
     * Writes the filter values at the top of the report. The optional filters are printed only
     * when set, and branches, date, product group and cost type are printed always.
     */
    private void escreveParametros(UViewer uv, List<Filial> filiaisParametro, LocalDate posicaoEm, Long idGrupoProduto,
                                   Long idFamilia, Entidade fornecedor, Produto produto, TipoCalculoCusto tipoCusto,
                                   List<Long> idsLocalEstoque, Long idListaProdutos) {
        List<Filial> filiais = filiaisParametro;
        imprimirParametroFilias(uv, filiais);
        uv.escreveParametro(VeiculoCiot.IiIIiiiiiiIiiI(""), posicaoEm);
        imprimirParametroGrupoProduto(uv, idGrupoProduto);

        // The family is printed as its id plus a description looked up by id; null or zero ids are
        // skipped.
        if (!Util.longNullOuZero(idFamilia)) {
            uv.escreveParametro(Vendedor.IiIIiiiiiiIiiI(""), idFamilia +
                VeiculoCiot.IiIIiiiiiiIiiI("")
                + FamiliaProdutoRN.getInstance()
                .buscarValoresPorID(idFamilia, new String[]{Vendedor.IiIIiiiiiiIiiI("")})
                .get(VeiculoCiot.IiIIiiiiiiIiiI("")));
        }

        if (fornecedor != null) {
            uv.escreveParametro(Vendedor.IiIIiiiiiiIiiI(""), fornecedor.getCodigo() + VeiculoCiot.IiIIiiiiiiIiiI(
                "") + fornecedor.getNome());
        }

        if (produto != null) {
            uv.escreveParametro(Vendedor.IiIIiiiiiiIiiI(""), produto.getCodigo() + VeiculoCiot.IiIIiiiiiiIiiI(
                "") + produto.getNome());
        }

        // Builds one line listing each stock location as code and name. Locations whose name
        // lookup returns null are left out.
        if (!Util.listNullOrEmpty(idsLocalEstoque)) {
            StringBuilder locaisEstoqueUtilizados = new StringBuilder();
            for (Long idLocal : idsLocalEstoque) {
                String nome = (String) LocalEstoqueRN.getInstance().buscarValorPorID(idLocal,
                    Vendedor.IiIIiiiiiiIiiI(""));
                String codigo = (String) LocalEstoqueRN.getInstance().buscarValorPorID(idLocal, "");
                if (nome != null) {
                    // A separator is added before every entry except the first, so the line has no
                    // leading separator.
                    if (locaisEstoqueUtilizados.length() > 0) {
                        locaisEstoqueUtilizados.append(VeiculoCiot.IiIIiiiiiiIiiI(""));
                    }
                    locaisEstoqueUtilizados.append(codigo + Vendedor.IiIIiiiiiiIiiI(""));
                    locaisEstoqueUtilizados.append(nome);
                }
            }
            uv.escreveParametro(VeiculoCiot.IiIIiiiiiiIiiI(""), locaisEstoqueUtilizados.insert(3 >> 2, "").toString());
        }

        // tipoCusto is read without a null check, so callers must always pass a cost type.
        uv.escreveParametro(Vendedor.IiIIiiiiiiIiiI(""), tipoCusto.getDescricao());

        // The product list is printed only when an id is set and the lookup finds the list.
        if (!Util.longNullOuZero(idListaProdutos)) {
            ListaProduto listaProdutos = ListaProdutoRN.getInstance().buscarPorId(idListaProdutos);
            if (listaProdutos != null) {
                uv.escreveParametro(VeiculoCiot.IiIIiiiiiiIiiI(""), listaProdutos.getDescricao());
            }
        }
    }

    /**
     * Sorts posicoes in place. With no grouping the sort key is the description. With a grouping,
     * it compares the grouping field, then the description, then the branch code as one compound
     * key, so group members are adjacent for agruparListaPosicaoEstoque.
     */
    private void ordenarLista(TipoAgrupamentoPosicaoEstoque agrupamento) {
        String campo = getCampoAgrupamento(agrupamento);
        getPosicoes().sort((pe1, pe2) -> {
            if (campo == null) {
                return Util.compararObjetos(pe1.getDescricao(), pe2.getDescricao());
            } else {
                // Each side gets three slots, and i starts at 0.
                Comparable[] comparaveis1 = new Comparable[-(-3)];
                Comparable[] comparaveis2 = new Comparable[-(-3)];
                int i = 2 & 5;
                // The grouping value takes the first slot only for a non-empty field name;
                // otherwise description and branch code move up one slot.
                if (!Util.stringNullOrEmpty(campo)) {
                    comparaveis1[i] = (Comparable) BeanUtil.get(pe1, campo, new Object[3 ^ 3]);
                    comparaveis2[i++] = (Comparable) BeanUtil.get(pe2, campo, new Object[3 & 4]);
                }
                comparaveis1[i] = pe1.getDescricao();
                comparaveis2[i++] = pe2.getDescricao();
                comparaveis1[i] = pe1.getCodigoFilial();
                comparaveis2[i] = pe2.getCodigoFilial();
                return Util.compararObjetos(comparaveis1, comparaveis2);
            }
        });
    }

    /**
     * Maps the grouping choice to the bean property used for both sorting and grouping; null means
     * no grouping.
     */
    private String getCampoAgrupamento(TipoAgrupamentoPosicaoEstoque agrupamento) {
        String campo = null;
        if (TipoAgrupamentoPosicaoEstoque.FAMILIA.equals(agrupamento)) {
            campo = Vendedor.IiIIiiiiiiIiiI("");
        } else if (TipoAgrupamentoPosicaoEstoque.FORNECEDOR.equals(agrupamento)) {
            campo = VeiculoCiot.IiIIiiiiiiIiiI("");
        } else if (TipoAgrupamentoPosicaoEstoque.GRUPO.equals(agrupamento)) {
            campo = Vendedor.IiIIiiiiiiIiiI("");
        }
        return campo;
    }

    /**
     * Queries the valued inventory once per branch, so every row carries the branch id and code it
     * came from. The result replaces posicoes.
     */
    private void buscarPosicaoEstoqueApartirInventario(Sessao sessao, List<Filial> filiaisParametro,
                                                       List<TipoProduto> tipoProdutoList, LocalDate posicaoEm,
                                                       Produto produto, TipoCalculoCusto tipoCusto,
                                                       TipoSaldoRelatorio tipoSaldo,
                                                       boolean incluirProdutosSaldoZerado,
                                                       Long idFornecedor, Long idGrupoProduto, Long idFamilia,
                                                       List<Long> idsLocalEstoque, Long idListaProduto)
            throws UnicoMensagemUsuarioException {
        List<PosicaoEstoque> posicoes = new ArrayList<>();
        for (Filial filial : filiaisParametro) {
            // tipoCusto's id is parsed as an int, so a non-numeric id throws
            // NumberFormatException. The product filter is null when no product is chosen, and the
            // 0 argument comes from 5 >> 3.
            FiltroInventarioValorizado filtro = new FiltroInventarioValorizado(sessao.getFilial(),
                    Collections.singletonList(filial), posicaoEm, 5 >> 3,
                    Integer.parseInt(tipoCusto.getId()),
                    produto != null ? Collections.singletonList(produto.getId()) : null,
                    incluirProdutosSaldoZerado, false, tipoProdutoList,
                    !TipoSaldoRelatorio.APENAS_POSITIVO.equals(tipoSaldo), false, false);

            filtro.setIdsLocalEstoque(idsLocalEstoque);
            filtro.setIdListaProdutos(idListaProduto);

            for (InventarioValorizado inventarioValorizado : InventarioValorizadoRN.getInstance().buscaListaDados(
                    filtro.setIdFornecedor(idFornecedor)
                            .setIdGrupoProduto(idGrupoProduto).setIdFamilia(idFamilia))) {
                // For APENAS_NEGATIVO, rows whose quantity is zero or positive are dropped after
                // the query. For example, 0 compares equal and is skipped, while -2 makes
                // compareTo return 1 and is kept.
                if (TipoSaldoRelatorio.APENAS_NEGATIVO.equals(tipoSaldo) && BigDecimal.ZERO.compareTo(inventarioValorizado.getQuantidade()) <= 0) {
                    continue;
                }
                posicoes.add(new PosicaoEstoque(inventarioValorizado, filial.getId(), filial.getCodigo()));
            }
        }
        this.posicoes = (ArrayList<PosicaoEstoque>) posicoes;
    }

    /**
     * Adds up the quantities already committed to sales for the loaded products and branches. It
     * runs a union of two queries: sales documents with status ABERTO, FECHADO or PARCIAL and the
     * listed document types, and service orders EM_EXECUCAO or FINALIZADA whose items are of type
     * PRODUTO. Every result row is passed to adicionarPrevisaoVenda.
     */
    private void buscarSaldoPrevisto() {
        // The id lists come from the loaded rows, so this must run after
        // buscarPosicaoEstoqueApartirInventario.
        List<Long> idsFiliais = getListaIdFiliaisFiltradas();
        List<Long> idsProdutos = getListaIdProdutosFiltrados();

        USelect uSelect = new USelect(VeiculoCiot.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL("", Vendedor.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI(""),
                Vendedor.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI("")
            )
        );
        uSelect.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI(""),
                VeiculoCiot.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI("")
            )
        );
        uSelect.add(new Referencia(VeiculoCiot.IiIIiiiiiiIiiI("")));
        uSelect.add(
            new Referencia("", "",
                Vendedor.IiIIiiiiiiIiiI(""))
        );
        uSelect.add(new Referencia(VeiculoCiot.IiIIiiiiiiIiiI(""),
                Vendedor.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI("")
            )
        );

        uSelect.add(
            new Condicao(Vendedor.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, new Integer[]{StatusDAV.ABERTO.getId(), StatusDAV.FECHADO.getId(),
                StatusDAV.PARCIAL.getId()})
        );
        uSelect.add(
            new Condicao(VeiculoCiot.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, new Integer[]{TipoDocumentoDAV.PEDIDO.getId(), TipoDocumentoDAV.PREVENDA.getId(),
                TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId(), TipoDocumentoDAV.DAV_OS.getId()})
        );
        uSelect.add(
            new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                idsFiliais.toArray(new Long[3 & 4]))
        );
        // A further flag must differ from SIM, so documents carrying that flag are left out.
        uSelect.add(
            new Condicao(VeiculoCiot.IiIIiiiiiiIiiI(""),
                Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue())
        );
        uSelect.add(
            new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[3 & 4]))
        );

        USelect uSelect2 = new USelect(
            VeiculoCiot.IiIIiiiiiiIiiI(""));
        uSelect2.add(new ColunaSQL("", Vendedor.IiIIiiiiiiIiiI("")));
        uSelect2.add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI("")));
        uSelect2.add(new ColunaSQL(""));
        uSelect2.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI("")));
        uSelect2.add(new ColunaSQL(
            VeiculoCiot.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""))
        );
        uSelect2.add(new ColunaSQL(
            Vendedor.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""))
        );
        uSelect2.add(new Referencia(
            VeiculoCiot.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""))
        );
        // The second query covers service orders, with its own status, branch, item type and
        // product conditions.
        uSelect2.add(
            new Condicao(Vendedor.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, new Integer[]{StatusOrdemServico.EM_EXECUCAO.getId(),
                StatusOrdemServico.FINALIZADA.getId()})
        );
        uSelect2.add(
            new Condicao(VeiculoCiot.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliais.toArray(new Long[0]))
        );
        uSelect2.add(
            new Condicao(Vendedor.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId())
        );
        uSelect2.add(
            new Condicao(VeiculoCiot.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[0]))
        );
        // The two selects list their columns in the same order, so their rows can be read by the
        // same column names below.
        uSelect.setUniao(uSelect2, true);

        // Each row provides product, branch, quantity, conversion factor, status and item id,
        // which adicionarPrevisaoVenda uses to add a converted pending quantity.
        new Sql(uSelect).executaQuery(sql -> {
            adicionarPrevisaoVenda(sql.getLong(VeiculoCiot.IiIIiiiiiiIiiI("")),
                sql.getLong(Vendedor.IiIIiiiiiiIiiI("")),
                sql.getBigDecimal(""),
                sql.getBigDecimal(VeiculoCiot.IiIIiiiiiiIiiI("")),
                sql.getInt(Vendedor.IiIIiiiiiiIiiI("")),
                sql.getLong(VeiculoCiot.IiIIiiiiiiIiiI("")));
            return true;
        });
    }

    /**
     * Sums the open purchase order quantities per product and branch, using the conversion-factor
     * sum function. The grouping makes one row per pair, and each row is added to outrosSaldos.
     */
    private void buscarPedidosCompraEmAberto() {
        USelect uSelect = new USelect(Vendedor.IiIIiiiiiiIiiI(""));
        uSelect.add(new Referencia(VeiculoCiot.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""),
            VeiculoCiot.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(Vendedor.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""),
            Vendedor.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(VeiculoCiot.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""),
            Vendedor.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, "", "",
            Vendedor.IiIIiiiiiiIiiI("")));

        uSelect.add(new Condicao(VeiculoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL,
            StatusPedidoCompra.ABERTO.getId().intValue()));
        // Like buscarSaldoPrevisto, it is restricted to the branches and products already in
        // posicoes.
        uSelect.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
            getListaIdFiliaisFiltradas().toArray(new Long[3 >> 2])));
        uSelect.add(new Condicao(VeiculoCiot.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
            getListaIdProdutosFiltrados().toArray(new Long[5 >> 3])));

        uSelect.add(new Agrupamento(Vendedor.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(VeiculoCiot.IiIIiiiiiiIiiI("")));

        new Sql(uSelect).executaQuery(sql -> {
            adicionarPedidoCompra(sql.getLong(VeiculoCiot.IiIIiiiiiiIiiI("")),
                sql.getLong(Vendedor.IiIIiiiiiiIiiI("")),
                sql.getBigDecimal(""));
            // The expression evaluates to true.
            return -(-1) != 0;
        });
    }

    /**
     * Reads price, both margin values, calculation mode and price decimals for the loaded products
     * and branches, and stores them in valorizacoesPreco.
     */
    private void buscarPreco() {
        USelect uSelect = new USelect(Vendedor.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI(""),
            VeiculoCiot.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI("")
        ));
        uSelect.add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI(""),
            Vendedor.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI("")
        ));
        uSelect.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI(""),
            VeiculoCiot.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI("")
        ));
        uSelect.add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI(""),
            Vendedor.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI("")
        ));

        uSelect.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
            getListaIdProdutosFiltrados().toArray(new Long[3 ^ 3])));
        uSelect.add(new Condicao(VeiculoCiot.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
            getListaIdFiliaisFiltradas().toArray(new Long[3 ^ 3])));

        // The last two integer columns are the mode id and the price decimal places, in the order
        // adicionarValorizacaoPreco expects.
        new Sql(uSelect).executaQuery(sql -> {
            adicionarValorizacaoPreco(
                sql.getLong(Vendedor.IiIIiiiiiiIiiI("")),
                sql.getLong(VeiculoCiot.IiIIiiiiiiIiiI("")),
                sql.getBigDecimal(
                    Vendedor.IiIIiiiiiiIiiI("")),
                sql.getBigDecimal(
                    VeiculoCiot.IiIIiiiiiiIiiI("")),
                sql.getBigDecimal(
                    Vendedor.IiIIiiiiiiIiiI("")),
                sql.getInt(
                    VeiculoCiot.IiIIiiiiiiIiiI("")),
                sql.getInt(
                    Vendedor.IiIIiiiiiiIiiI(""))
            );
            // The expression evaluates to true.
            return 5 >> 2 != 0;
        });
    }

    /**
     * Returns null until rows are loaded; callers that stream it depend on that load having
     * happened.
     */
    public ArrayList<PosicaoEstoque> getPosicoes() {
        return posicoes;
    }

    /**
     * Lazily created so the row getters can look up keys even when no expected-balance query ran;
     * a missing key then gives the default values.
     */
    public HashMap<String, OutrosSaldosEstoque> getOutrosSaldos() {
        if (outrosSaldos == null) {
            outrosSaldos = new HashMap<>();
        }
        return outrosSaldos;
    }

    public HashMap<String, ValorizacaoPrecoEstoque> getValorizacoesPreco() {
        if (valorizacoesPreco == null) {
            valorizacoesPreco = new HashMap<>();
        }
        return valorizacoesPreco;
    }

    /**
     * Adds one pending sale quantity to the product and branch entry. For PARCIAL documents, the
     * remaining balance of the item is used instead of the full quantity. The quantity is then
     * converted by the item's factor before being summed.
     */
    private void adicionarPrevisaoVenda(Long idProduto, Long idFilial, BigDecimal quantidade, BigDecimal fatorConversao, int idStatusDav, Long idItemPedido) {
        BigDecimal quantidadeConvertida;
        BigDecimal quantidadeItemPedido = quantidade;
        if (idStatusDav == StatusDAV.PARCIAL.getId()) {
            quantidadeItemPedido = DavItemBaixaCommonRN.getInstance().buscaSaldoPorItemPedido(idItemPedido, quantidadeItemPedido);
        }
        quantidadeConvertida = Util.calculaFatorConversaoQuantidade(quantidadeItemPedido, fatorConversao);
        // The key joins the product id and the branch id with no separator; for example, product
        // 12 and branch 3 give "123". Repeated rows for the same key add up in one
        // OutrosSaldosEstoque.
        getOutrosSaldos().computeIfAbsent(idProduto + "" + idFilial, chave -> new OutrosSaldosEstoque())
            .somaQuantidadeEmPrevisaoDeVenda(quantidadeConvertida);
    }

    /**
     * Adds the grouped open purchase quantity under the same concatenated key used for expected
     * sales.
     */
    private void adicionarPedidoCompra(Long idProduto, Long idFilial, BigDecimal quantidadeUsoConsumo) {
        getOutrosSaldos().computeIfAbsent(idProduto + "" + idFilial, chave -> new OutrosSaldosEstoque())
            .somaQuantidadeEmPedidoDeCompra(quantidadeUsoConsumo);
    }

    /**
     * Stores the price data for a product and branch. computeIfAbsent keeps only the first row
     * seen for a key, so later rows for the same pair are ignored. The stored margin is the
     * contribution margin when the mode is MARGEM_CONTRIBUICAO, and the markup otherwise.
     */
    private void adicionarValorizacaoPreco(Long idProduto, Long idFilial, BigDecimal preco, BigDecimal margemContribuicao, BigDecimal margemMarkup, int idModoCalculoPreco, int casasDecimaisPreco) {
        ModoCalculoPreco modoCalculoPreco = EnumUtils.getPorId(ModoCalculoPreco.class, idModoCalculoPreco);
        getValorizacoesPreco().computeIfAbsent(idProduto + "" + idFilial, id -> new ValorizacaoPrecoEstoque(
            idProduto, idFilial, preco,
            ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(modoCalculoPreco) ? margemContribuicao : margemMarkup,
            modoCalculoPreco, casasDecimaisPreco));
    }

    /**
     * Distinct product ids of the loaded rows, used as IN-list filters; a product that is in
     * several branches appears once.
     */
    private List<Long> getListaIdProdutosFiltrados() {
        return getPosicoes().stream().map(PosicaoEstoque::getIdProduto).distinct().collect(Collectors.toList());
    }

    /**
     * Distinct branch ids of the loaded rows, used the same way.
     */
    private List<Long> getListaIdFiliaisFiltradas() {
        return getPosicoes().stream().map(PosicaoEstoque::getIdFilial).distinct().collect(Collectors.toList());
    }

    /**
     * Supplier for the footer reduction; it must be an instance method because
     * AcumuladorPosicaoEstoque is an inner class.
     */
    private AcumuladorPosicaoEstoque criarAcumulador() {
        return new AcumuladorPosicaoEstoque();
    }

    /**
     * Footer row: it overrides the four summable getters so escreverRodape can read totals with
     * the same property names as normal rows. Any other column reads the inherited getters of an
     * empty row.
     */
    public class AcumuladorPosicaoEstoque extends PosicaoEstoque {
        private BigDecimal saldo = BigDecimal.ZERO;
        private BigDecimal valorizacaoTotalPeloCusto = BigDecimal.ZERO;
        private BigDecimal saldoPrevisto = BigDecimal.ZERO;
        private BigDecimal valorizacaoTotalPeloPreco = BigDecimal.ZERO;

        public AcumuladorPosicaoEstoque() {
            super();
        }

        @Override
        public String getCodigo() {
            // A fixed text is returned in place of the product code for the footer row.
            return TomadorModerna.IiIIiiiiiiIiiI("");
        }

        @Override
        public BigDecimal getSaldo() {
            return saldo;
        }

        @Override
        public BigDecimal getValorizacaoTotalPeloCusto() {
            return valorizacaoTotalPeloCusto;
        }

        @Override
        public BigDecimal getSaldoPrevisto() {
            return saldoPrevisto;
        }

        @Override
        public BigDecimal getValorizacaoTotalPeloPreco() {
            return valorizacaoTotalPeloPreco;
        }

        /**
         * Adds one row's values. The balance is summed unrounded, while the expected balance and
         * both valuations are summed from their already-rounded per-row values.
         */
        public void accumulator(PosicaoEstoque posicaoEstoque) {
            saldo = saldo.add(posicaoEstoque.getSaldoSemArredondamento());
            valorizacaoTotalPeloCusto = valorizacaoTotalPeloCusto.add(posicaoEstoque.getValorizacaoTotalPeloCusto());
            saldoPrevisto = saldoPrevisto.add(posicaoEstoque.getSaldoPrevisto());
            valorizacaoTotalPeloPreco = valorizacaoTotalPeloPreco.add(posicaoEstoque.getValorizacaoTotalPeloPreco());
        }
    }

    /**
     * One product in one branch. It is an inner class so that expected-balance, purchase and price
     * getters can look up the enclosing report's maps at print time.
     */
    public class PosicaoEstoque {
        private Long idProduto;
        private String codigo;
        private String ean;
        private String referencia;
        private String ncm;
        private String descricao;
        private String unidade;
        private Long idFilial;
        private String codigoFilial;
        private BigDecimal saldo;
        private BigDecimal custoUnitario;
        private ValorizacaoPrecoEstoque valorizacaoPreco;
        private Integer casasDecimaisPrecoCusto;
        private Integer casasDecimaisUnidadeMedida;
        private String nomeHierarquia;
        private String nomeFamilia;
        private String codigoFornecedor;
        private String nomeFornecedor;

        public PosicaoEstoque() {

        }

        /**
         * Copies product data and quantities from a valued inventory record and attaches the
         * branch id and code passed in by the caller.
         */
        public PosicaoEstoque(InventarioValorizado inventarioValorizado, Long idFilial, String codigoFilial) {
            idProduto = inventarioValorizado.getProdutoValorizado().getId();
            codigo = inventarioValorizado.getProdutoValorizado().getCodigo();
            ean = inventarioValorizado.getProdutoValorizado().getEan();
            referencia = inventarioValorizado.getProdutoValorizado().getReferencia();
            ncm = inventarioValorizado.getProdutoValorizado().getNcm();
            descricao = inventarioValorizado.getProdutoValorizado().getDescricao();
            unidade = inventarioValorizado.getProdutoValorizado().getUnidade();
            this.idFilial = idFilial;
            saldo = inventarioValorizado.getQuantidade();
            custoUnitario = inventarioValorizado.getCustoUnitario();
            casasDecimaisPrecoCusto = inventarioValorizado.getProdutoValorizado().getCasasDecimaisPrecoCusto();
            casasDecimaisUnidadeMedida = inventarioValorizado.getProdutoValorizado().getCasasDecimaisUnidadeMedida();
            nomeHierarquia = inventarioValorizado.getProdutoValorizado().getNomeHierarquia();
            nomeFamilia = inventarioValorizado.getProdutoValorizado().getNomeFamilia();
            codigoFornecedor = inventarioValorizado.getProdutoValorizado().getCodigoFornecedor();
            nomeFornecedor = inventarioValorizado.getProdutoValorizado().getNomeFornecedor();
            this.codigoFilial = codigoFilial;
        }

        public Long getIdProduto() {
            return idProduto;
        }

        public void setIdProduto(Long idProduto) {
            this.idProduto = idProduto;
        }

        public String getCodigo() {
            return codigo;
        }

        public void setCodigo(String codigo) {
            this.codigo = codigo;
        }

        public String getEan() {
            return ean;
        }

        public void setEan(String ean) {
            this.ean = ean;
        }

        public String getReferencia() {
            return referencia;
        }

        public void setReferencia(String referencia) {
            this.referencia = referencia;
        }

        public String getNcm() {
            return ncm;
        }

        public void setNcm(String ncm) {
            this.ncm = ncm;
        }

        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }

        public String getUnidade() {
            return unidade;
        }

        public void setUnidade(String unidade) {
            this.unidade = unidade;
        }

        public Long getIdFilial() {
            return idFilial;
        }

        public void setIdFilial(Long idFilial) {
            this.idFilial = idFilial;
        }

        public String getCodigoFilial() {
            return codigoFilial;
        }

        public void setCodigoFilial(String codigoFilial) {
            this.codigoFilial = codigoFilial;
        }

        /**
         * Rounds half-even to the unit's decimal places; for example, 2.345 with 2 places gives
         * 2.34. A null decimal count or balance fails here.
         */
        public BigDecimal getSaldo() {
            return saldo.setScale(getCasasDecimaisUnidadeMedida(), RoundingMode.HALF_EVEN);
        }

        public BigDecimal getSaldoSemArredondamento() {
            return saldo;
        }

        public void setSaldo(BigDecimal saldo) {
            this.saldo = saldo;
        }

        /**
         * Rounds half-even to the cost decimal places; a missing cost is shown as zero.
         */
        public BigDecimal getCustoUnitario() {
            if (custoUnitario != null) {
                return custoUnitario.setScale(getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN);
            }
            return BigDecimal.ZERO;
        }

        /**
         * Unrounded cost used in the valuation, so the cost is not rounded twice; a missing cost
         * counts as zero.
         */
        public BigDecimal getCustoUnitarioSemArredondamento() {
            if (custoUnitario != null) {
                return custoUnitario;
            }
            return BigDecimal.ZERO;
        }

        public void setCustoUnitario(BigDecimal custoUnitario) {
            this.custoUnitario = custoUnitario;
        }

        public void setValorizacaoPreco(ValorizacaoPrecoEstoque valorizacaoPreco) {
            this.valorizacaoPreco = valorizacaoPreco;
        }

        public Integer getCasasDecimaisPrecoCusto() {
            return casasDecimaisPrecoCusto;
        }

        public void setCasasDecimaisPrecoCusto(Integer casasDecimaisPrecoCusto) {
            this.casasDecimaisPrecoCusto = casasDecimaisPrecoCusto;
        }

        public Integer getCasasDecimaisUnidadeMedida() {
            return casasDecimaisUnidadeMedida;
        }

        public void setCasasDecimaisUnidadeMedida(Integer casasDecimaisUnidadeMedida) {
            this.casasDecimaisUnidadeMedida = casasDecimaisUnidadeMedida;
        }

        /**
         * A null or empty value becomes "" and is kept, so grouping and sorting never meet a null
         * hierarchy name.
         */
        public String getNomeHierarquia() {
            if (Util.stringNullOrEmpty(nomeHierarquia)) {
                nomeHierarquia = "";
            }
            return nomeHierarquia;
        }

        public void setNomeHierarquia(String nomeHierarquia) {
            this.nomeHierarquia = nomeHierarquia;
        }

        /**
         * Same normalization as getNomeHierarquia, for the family grouping.
         */
        public String getNomeFamilia() {
            if (Util.stringNullOrEmpty(nomeFamilia)) {
                nomeFamilia = "";
            }
            return nomeFamilia;
        }

        public void setNomeFamilia(String nomeFamilia) {
            this.nomeFamilia = nomeFamilia;
        }

        public String getCodigoFornecedor() {
            return codigoFornecedor;
        }

        public void setCodigoFornecedor(String codigoFornecedor) {
            this.codigoFornecedor = codigoFornecedor;
        }

        public String getNomeFornecedor() {
            return nomeFornecedor;
        }

        public void setNomeFornecedor(String nomeFornecedor) {
            this.nomeFornecedor = nomeFornecedor;
        }

        /**
         * Without a supplier code, a fixed text is returned; otherwise the code and name are
         * joined by a fixed separator.
         */
        public String getDescricaoCompletaFornecedor() {
            if (Util.stringNullOrEmpty(codigoFornecedor)) {
                return ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("");
            } else {
                return codigoFornecedor + GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")
                    + nomeFornecedor;
            }
        }

        /**
         * Unrounded cost times unrounded balance, rounded half-even to 2 places; for example,
         * 1.255 × 3 = 3.765, which gives 3.76.
         */
        public BigDecimal getValorizacaoTotalPeloCusto() {
            return getCustoUnitarioSemArredondamento().multiply(getSaldoSemArredondamento())
                .setScale(-(-2), RoundingMode.HALF_EVEN);
        }

        /**
         * Price times unrounded balance, rounded half-even to 2 places, since 1 ^ 3 is 2. Without
         * loaded prices the price is zero, so the result is 0.00.
         */
        public BigDecimal getValorizacaoTotalPeloPreco() {
            return getPrecoVendaUnitario().multiply(getSaldoSemArredondamento())
                .setScale(1 ^ 3, RoundingMode.HALF_EVEN);
        }

        /**
         * The balance minus the pending sales for this product and branch. It is zero when no
         * pending entry exists, and also when the current balance is negative. For example,
         * balance 10 with 4 pending gives 6, and balance -3 gives 0. The result is rounded to the
         * unit's decimal places.
         */
        public BigDecimal getSaldoPrevisto() {
            BigDecimal saldoPrevisto = BigDecimal.ZERO;
            OutrosSaldosEstoque outrosSaldos = getGestao().getOutrosSaldos()
                .get(idProduto + "" + idFilial);
            if (outrosSaldos != null) {
                saldoPrevisto = saldo.subtract(outrosSaldos.getQuantidadeEmPrevisaoDeVenda());

                if (saldo.compareTo(BigDecimal.ZERO) < 0) {
                    saldoPrevisto = BigDecimal.ZERO;
                }
            }
            return saldoPrevisto.setScale(getCasasDecimaisUnidadeMedida(), RoundingMode.HALF_EVEN);
        }

        /**
         * Open purchase quantity for this product and branch from the shared map, or zero when
         * there is no entry.
         */
        public BigDecimal getQuantidadePedidoCompra() {
            OutrosSaldosEstoque outrosSaldos = getGestao().getOutrosSaldos()
                .get(idProduto + "" + idFilial);
            if (outrosSaldos != null) {
                return outrosSaldos.getQuantidadeEmPedidoDeCompra();
            } else {
                return BigDecimal.ZERO;
            }
        }

        /**
         * Looked up from the enclosing map on first use and cached. A null result is not cached,
         * so later calls look the key up again.
         */
        public ValorizacaoPrecoEstoque getValorizacaoPreco() {
            if (valorizacaoPreco == null) {
                valorizacaoPreco = getGestao().getValorizacoesPreco().get(idProduto + "" + idFilial);
            }
            return valorizacaoPreco;
        }

        public BigDecimal getPrecoVendaUnitario() {
            ValorizacaoPrecoEstoque valorizacaoPreco = getValorizacaoPreco();
            if (valorizacaoPreco != null) {
                return valorizacaoPreco.getPreco();
            } else {
                return BigDecimal.ZERO;
            }
        }

        /**
         * Returns one of two fixed labels, depending on whether the mode is MARGEM_CONTRIBUICAO;
         * it is empty when no price or mode is known.
         */
        public String getModoCalculoPreco() {
            ValorizacaoPrecoEstoque valorizacaoPreco = getValorizacaoPreco();
            if (valorizacaoPreco != null && valorizacaoPreco.getModoCalculo() != null) {
                if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(valorizacaoPreco.getModoCalculo())) {
                    return ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("");
                } else {
                    return GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("");
                }
            } else {
                return "";
            }
        }

        /**
         * The stored margin of the price data, or zero when there is none, rounded half-even to 2
         * places.
         */
        public BigDecimal getPercentualCalculoPreco() {
            ValorizacaoPrecoEstoque valorizacaoPreco = getValorizacaoPreco();
            BigDecimal percentual = valorizacaoPreco != null ? valorizacaoPreco.getMargemMarkup() : BigDecimal.ZERO;
            return percentual.setScale(1 ^ 3, RoundingMode.HALF_EVEN);
        }

        /**
         * Gives the enclosing report instance whose maps the row getters read.
         */
        private PosicaoEstoqueRelatorioGestao getGestao() {
            return PosicaoEstoqueRelatorioGestao.this;
        }
    }
}
