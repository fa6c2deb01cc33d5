/*
 * Builds the stock movement report as a UViewer document and returns its Remessa. getRelatorio
 * checks the filiais, has buscarDados assemble one parameterized SQL query over movimentoestoque
 * with the chosen filters, then writes the parameters, optional header lines per stock location
 * and product, and a row per movement. When the balance is printed, each product, or product and
 * location, starts from its balance on the day before the period, and the running value is kept in
 * a map keyed that way. Column totals of entries, exits and document value are written in the
 * footer.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addFiltroId;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addLista;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.consultar;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.escreverParametro;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.escreverTitulos;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.zero;

/**
 * Stock movement report: lists the movements of the period per product, optionally grouped by
 * stock location, with the running balance and the value of each movement.
 */
public class MovimentacaoEstoqueRelatorio extends AbstractRelatorio {

    /**
     * Sort clauses indexed by the ordenacao argument; a value outside 0 to 4 falls back to the
     * first, so 2 sorts by product name then time and 7 by time alone.
     */
    private static final String[] ORDENACAO = {"m.datahora", "p.codigo, m.datahora", "p.nome, m.datahora",
            "m.tipodocumento, m.idoriginal, m.datahora", "p.referencia, m.datahora"};

    public Remessa getRelatorio(SaidaRelatorio saida, List<Filial> filiais, List<Long> idsLocalEstoque,
                                LocalDate dataInicial, LocalDate dataFinal, Long idGrupoProduto, Produto produto,
                                Entidade entidade, Entidade fornecedor, int tipoMovimento, boolean movimentoVariacoes,
                                String descricaoTipoMovimento, int modelo, boolean imprimirProdutos,
                                String tipoDocumento, String descricaoTipoDocumento, int ordenacao,
                                String descricaoOrdenacao, List<GradeValor> linhas, List<GradeValor> colunas,
                                Long idFamilia, String descricaoFamilia, boolean imprimirSaldo, Long idFabricante,
                                Long idMarca, MovimentacaoEstoqueValorizacao valorizacao, Long idListaProdutos,
                                MovimentacaoEstoqueAgrupamento agrupamento, boolean imprimirCfop)
            throws UnicoMensagemUsuarioException {
        // Without a filial there is nothing for the filial in clause, so the report throws a user
        // message instead of running.
        if (Util.listNullOrEmpty(filiais)) {
            throw new UnicoMensagemUsuarioException(IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""));
        }
        // The lot layout changes the third column to the lot code and restricts the query to
        // movements with a lot.
        boolean porLote = modelo == MovimentacaoEstoqueModelo.LISTAGEM_LOTE.getId();
        boolean porLocal = MovimentacaoEstoqueAgrupamento.LOCAL_ESTOQUE.equals(agrupamento);
        List<MovimentacaoEstoqueAgrupadaAuxRelatorio> movimentos = this.buscarDados(filiais, idsLocalEstoque,
                dataInicial, dataFinal, idGrupoProduto, produto, entidade, fornecedor, tipoMovimento,
                movimentoVariacoes, tipoDocumento, ordenacao, idFamilia, idFabricante, idMarca, valorizacao,
                idListaProdutos, porLote, porLocal);

        // Eight values that add up to 100, one per cell written in each row and in the footer.
        UViewer viewer = new UViewer(saida, IiIIiiiiiiIiiI(""), new int[]{10, 12, 10, 28, 10, 10, 10, 10});
        viewer.setFonte(new Font(1, 6.0F, 0));
        viewer.inicioRelatorio();
        this.imprimirParametroFilias(viewer, filiais);
        viewer.escreveParametro(IiIIiiiiiiIiiI(""), this.getDataPeriodo(dataInicial, dataFinal));
        this.imprimirParametroGrupoProduto(viewer, idGrupoProduto);
        if (idFamilia != null) {
            viewer.escreveParametro(IiIIiiiiiiIiiI(""), descricaoFamilia);
        }
        escreverParametro(viewer, IiIIiiiiiiIiiI(""), produto);
        escreverParametro(viewer, IiIIiiiiiiIiiI(""), entidade);
        escreverParametro(viewer, IiIIiiiiiiIiiI(""), fornecedor);
        // Optional filters print only when chosen: a positive movement type, a non-empty document
        // type, and below a non-null valorizacao.
        if (tipoMovimento > 0) {
            viewer.escreveParametro(IiIIiiiiiiIiiI(""), descricaoTipoMovimento);
        }
        if (!Util.stringNullOrEmpty(tipoDocumento)) {
            viewer.escreveParametro(IiIIiiiiiiIiiI(""), descricaoTipoDocumento);
        }
        viewer.escreveParametro(IiIIiiiiiiIiiI(""), descricaoOrdenacao);
        if (valorizacao != null) {
            viewer.escreveParametro(IiIIiiiiiiIiiI(""), valorizacao.getDescricao());
        }
        escreverTitulos(viewer, 4, IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""),
                porLote ? IiIIiiiiiiIiiI("") : IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""),
                IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), imprimirSaldo ? IiIIiiiiiiIiiI("") : IiIIiiiiiiIiiI(""));

        // Balance before the period, per product, when the running balance is printed
        boolean saldoAnterior = imprimirSaldo && dataInicial != null;
        // The balance is taken at the day before dataInicial because the query includes movements
        // on dataInicial itself; when grouped by location it is read per product and location on
        // first use instead, so the map stays null.
        Map<Long, BigDecimal> saldos = saldoAnterior && !porLocal
                ? MovimentoEstoqueRN.getInstance().getMapSaldoEstoqueNaData(null, filiais, null, null, 0,
                dataInicial.minusDays(1))
                : null;
        BigDecimal totalEntrada = BigDecimal.ZERO;
        BigDecimal totalSaida = BigDecimal.ZERO;
        BigDecimal totalValor = BigDecimal.ZERO;
        // The current location and product decide when a new header line is written, and
        // saldoCorrente keeps the running balance per key across rows.
        Long idLocalAtual = null;
        Long idProdutoAtual = null;
        Map<String, BigDecimal> saldoCorrente = new HashMap<>();
        for (MovimentacaoEstoqueAgrupadaAuxRelatorio mov : movimentos) {
            // A new location prints its name and resets the current product, so the first product
            // under each location gets its header again even if it matches the last one.
            if (porLocal && (idLocalAtual == null || !idLocalAtual.equals(mov.getIdLocalEstoque()))) {
                idLocalAtual = mov.getIdLocalEstoque();
                viewer.escreveTexto(mov.getLocalEstoque());
                idProdutoAtual = null;
            }
            if (!Objects.equals(idProdutoAtual, mov.getIdProduto())) {
                idProdutoAtual = mov.getIdProduto();
                // Product headers print when asked for or when sorting is by code or by name, the
                // orders that keep a product's rows together.
                if (imprimirProdutos || ordenacao == 1 || ordenacao == 2) {
                    viewer.escreveTexto(mov.getCodigoProduto() + IiIIiiiiiiIiiI("") + mov.getDescricao());
                }
            }
            // Running balance per product (and stock location when grouped), from the balance before the period
            String chaveSaldo = mov.getIdProduto() + (porLocal ? "-" + mov.getIdLocalEstoque() : "");
            // The key is the product id, plus a dash and the location id when grouped, so product
            // 7 at location 3 gives 7-3. The first row of a key takes the prior balance, or zero
            // without one, and later rows carry on: prior 10, entry 5 gives 15, then exit 3 gives
            // 12.
            BigDecimal saldo = saldoCorrente.containsKey(chaveSaldo) ? saldoCorrente.get(chaveSaldo)
                    : !saldoAnterior ? BigDecimal.ZERO
                    : porLocal ? zero(MovimentoEstoqueRN.getInstance().getSaldoEstoqueNaData(filiais, mov.getIdLocalEstoque(),
                            mov.getIdProduto(), null, 0, dataInicial.minusDays(1)))
                    : zero(saldos.get(mov.getIdProduto()));
            saldo = saldo.add(mov.getQuantidadeEntrada()).subtract(mov.getQuantidadeSaida());
            saldoCorrente.put(chaveSaldo, saldo);
            viewer.inicioLinha();
            viewer.escreveColuna(mov.getData());
            viewer.escreveColuna(mov.getNumeroDocumento());
            // Third column: lot code in the lot layout, otherwise the entry or exit label set in
            // buscarDados.
            viewer.escreveColuna(porLote ? mov.getCodigoLote() : mov.getTipoMovimento());
            viewer.escreveColuna(mov.getCodigoProduto() + IiIIiiiiiiIiiI("") + mov.getDescricao()
                    + (movimentoVariacoes && mov.getVariacao() != null ? IiIIiiiiiiIiiI("") + mov.getVariacao() : ""));
            viewer.escreveColuna(mov.getQuantidadeEntrada());
            viewer.escreveColuna(mov.getQuantidadeSaida());
            viewer.escreveColuna(mov.getValorDocumento(), 2);
            // The last column shows the running balance when asked for, otherwise the movement's
            // cost total.
            if (imprimirSaldo) {
                viewer.escreveColuna(saldo);
            } else {
                viewer.escreveColuna(mov.getCustoTotal(), 2);
            }
            viewer.fimLinha();
            // Totals include every printed row across all products and locations, with no subtotal
            // per group.
            totalEntrada = totalEntrada.add(mov.getQuantidadeEntrada());
            totalSaida = totalSaida.add(mov.getQuantidadeSaida());
            totalValor = totalValor.add(mov.getValorDocumento());
        }
        // The footer fills all eight cells, placing totals under entry, exit and value and leaving
        // the others blank.
        viewer.inicioRodape();
        viewer.escreveRodape(1, IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(2, "");
        viewer.escreveRodape(3, "");
        viewer.escreveRodape(4, "");
        viewer.escreveRodape(5, totalEntrada);
        viewer.escreveRodape(6, totalSaida);
        viewer.escreveRodape(7, totalValor, 2);
        viewer.escreveRodape(8, "");
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    private List<MovimentacaoEstoqueAgrupadaAuxRelatorio> buscarDados(List<Filial> filiais, List<Long> idsLocalEstoque,
            LocalDate dataInicial, LocalDate dataFinal, Long idGrupoProduto, Produto produto, Entidade entidade,
            Entidade fornecedor, int tipoMovimento, boolean movimentoVariacoes, String tipoDocumento, int ordenacao,
            Long idFamilia, Long idFabricante, Long idMarca, MovimentacaoEstoqueValorizacao valorizacao,
            Long idListaProdutos, boolean porLote, boolean porLocal) {
        // Valuation picks the price column: movement cost price for CUSTO or no choice, average
        // cost for CUSTO_MEDIO, and the product price for any other value.
        String valor = valorizacao == null || valorizacao == MovimentacaoEstoqueValorizacao.CUSTO ? "m.precocusto"
                : valorizacao == MovimentacaoEstoqueValorizacao.CUSTO_MEDIO ? "m.customedio" : "p.preco";
        List<Object> parametros = new ArrayList<>();
        // Cancelled movements are excluded by treating a null cancelado as zero; the left joins
        // keep movements without stock location or lot.
        StringBuilder sb = new StringBuilder("select m.idproduto, p.codigo, p.nome, p.unidademedida, m.data,"
                + " m.tipodocumento, m.idoriginal, m.quantidadeentrada, m.quantidadesaida, m.valortotal, "
                + valor + ", m.idlocalestoque, l.nome, m.variacao, m.observacao, lt.codigo"
                + " from movimentoestoque m inner join produto p on p.id = m.idproduto"
                + " left join localestoque l on l.id = m.idlocalestoque"
                + " left join lote lt on lt.id = m.idlote"
                + " where coalesce(m.cancelado, 0) = 0 and m.idfilial in (");
        // The filial ids fill the in clause opened above; every filter below appends its SQL and
        // its value together so placeholders and parametros stay in the same order.
        addLista(sb, parametros, filiais.stream().map(Filial::getId).collect(Collectors.toList()));
        if (dataInicial != null) {
            sb.append(" and m.data >= ?");
            parametros.add(dataInicial);
        }
        if (dataFinal != null) {
            sb.append(" and m.data <= ?");
            parametros.add(dataFinal);
        }
        if (!Util.listNullOrEmpty(idsLocalEstoque)) {
            sb.append(" and m.idlocalestoque in (");
            addLista(sb, parametros, idsLocalEstoque);
        }
        // Each of these filters receives null when not chosen, such as a missing produto or
        // fornecedor.
        addFiltroId(sb, parametros, " and p.idhierarquia = ?", idGrupoProduto);
        addFiltroId(sb, parametros, " and m.idproduto = ?", produto != null ? produto.getId() : null);
        addFiltroId(sb, parametros, " and p.idfornecedor = ?", fornecedor != null ? fornecedor.getId() : null);
        addFiltroId(sb, parametros, " and p.idfamilia = ?", idFamilia);
        addFiltroId(sb, parametros, " and p.idfabricante = ?", idFabricante);
        addFiltroId(sb, parametros, " and p.idmarca = ?", idMarca);
        addFiltroId(sb, parametros,
                " and m.idproduto in (select i.idproduto from listaprodutoitem i where i.idlistaproduto = ?)",
                idListaProdutos);
        if (!Util.stringNullOrEmpty(tipoDocumento)) {
            sb.append(" and m.tipodocumento = ?");
            // The document type arrives as text and is parsed here; text that is not an integer
            // makes Integer.valueOf throw NumberFormatException.
            parametros.add(Integer.valueOf(tipoDocumento));
        }
        // Movement type 1 keeps rows with some entry and 2 rows with some exit; any other value
        // keeps both.
        if (tipoMovimento == 1) {
            sb.append(" and m.quantidadeentrada <> 0");
        } else if (tipoMovimento == 2) {
            sb.append(" and m.quantidadesaida <> 0");
        }
        // Without variation movements only rows whose variacao is null or zero remain.
        if (!movimentoVariacoes) {
            sb.append(" and coalesce(m.variacao, 0) = 0");
        }
        if (porLote) {
            sb.append(" and m.idlote is not null");
        }
        // Grouping by location sorts by location first so its rows stay together; the lot layout
        // then overrides the chosen order with product code, lot code and time.
        sb.append(" order by ").append(porLocal ? "m.idlocalestoque, " : "")
                .append(porLote ? "p.codigo, lt.codigo, m.datahora"
                        : (ordenacao >= 0 && ordenacao < ORDENACAO.length ? ORDENACAO[ordenacao] : ORDENACAO[0]));

        return consultar(sb.toString(), parametros, sql -> {
            MovimentacaoEstoqueAgrupadaAuxRelatorio mov = new MovimentacaoEstoqueAgrupadaAuxRelatorio();
            // Columns are read by position, so their order must match the select list; ids are
            // read as Number to accept any numeric column type.
            mov.setIdProduto(((Number) sql.getObject(1)).longValue());
            mov.setCodigoProduto(sql.getString(2));
            mov.setDescricao(sql.getString(3));
            mov.setUnidadeMedida(sql.getString(4));
            mov.setData(sql.getDate(5));
            mov.setTipoDocumento(sql.getInt(6));
            // The document number is the idoriginal value turned into text.
            mov.setNumeroDocumento(String.valueOf(sql.getObject(7)));
            mov.setQuantidadeEntrada(zero(sql.getBigDecimal(8)));
            mov.setQuantidadeSaida(zero(sql.getBigDecimal(9)));
            mov.setValorDocumento(zero(sql.getBigDecimal(10)));
            mov.setPrecoCusto(zero(sql.getBigDecimal(11)));
            // Cost total is the chosen price times entry plus exit: price 2.50 with an exit of 4
            // gives 10.00.
            mov.setCustoTotal(mov.getPrecoCusto().multiply(mov.getQuantidadeEntrada().add(mov.getQuantidadeSaida())));
            // Left-joined location and variation may be null and are kept as null.
            mov.setIdLocalEstoque(sql.getObject(12) != null ? ((Number) sql.getObject(12)).longValue() : null);
            mov.setLocalEstoque(sql.getString(13));
            mov.setVariacao(sql.getObject(14) != null ? String.valueOf(sql.getObject(14)) : null);
            mov.setObservacao(sql.getString(15));
            mov.setCodigoLote(sql.getString(16));
            // Any nonzero entry marks the row with the entry label, otherwise it gets the exit
            // label.
            mov.setTipoMovimento(mov.getQuantidadeEntrada().signum() != 0 ? IiIIiiiiiiIiiI("") : IiIIiiiiiiIiiI(""));
            return mov;
        });
    }
}
