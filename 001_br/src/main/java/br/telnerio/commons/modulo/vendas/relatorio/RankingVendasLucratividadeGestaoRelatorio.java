/*
 * Builds a sales-ranking profitability report in one of several layouts and returns the viewer's
 * Remessa. getRelatorio stores the client-grouping and level-printing flags in fields, asks
 * RankingVendasRN for a RankingVendas holding the filter, per-product rows and grouper
 * hierarchies, and then hands it to one of four printers chosen by report type. Each printer opens
 * a UViewer with column widths, writes the filter block through escreveFiltrosRelatorio, writes a
 * title row, writes body rows grouped per branch, and ends with footers or a totals block before
 * closing the report. Group levels come from the hierarchy code, read in six-character steps by
 * buscarGrupo, verificaNivel and separarNiveis against the name map that getHierarquias caches.
 * The fields carry state between calls on one instance, so each printer reads whatever the latest
 * getRelatorio call stored.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoVendasRanking;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.RankingVendasRN;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import com.google.common.primitives.Ints;
import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

/**
 * Report printer built on AbstractRelatorio; imprimirParametroFilias,
 * imprimirParametroGrupoProduto and imprimirParametroModelosNotaFiscal are called on this object
 * without being declared here, so they come from that parent.
 */
public class RankingVendasLucratividadeGestaoRelatorio extends AbstractRelatorio {
    /**
     * Copied from the getRelatorio argument on each call. escreveProduto and the printers read it
     * to decide whether the group path is split into separate level columns or shown as one name.
     */
    private boolean imprimirNiveisGrupoProduto;
    /**
     * Lazily filled cache from hierarchy code to group name, built by getHierarquias and kept for
     * later calls on the same instance unless it is empty.
     */
    private HashMap<String, Object> hierarquias;

    /**
     * True only for ANALITICO_CLIENTE and SINTETICO_CLIENTE. It is set on every getRelatorio call,
     * passed to the data load, and read by imprimirRelatorioDetalhado to group rows by client.
     */
    private boolean agruparPorCliente;

    /**
     * Client grouping starts off; getRelatorio overwrites the flag before any printer runs.
     */
    public RankingVendasLucratividadeGestaoRelatorio() {
        this.agruparPorCliente = false;
    }

    /**
     * Loads the ranking data and prints it in the layout selected by tipoRelatorioRankingVendas.
     * UnicoMensagemUsuarioException can come from the load or from any printer.
     * imprimirNiveisGrupoProduto is a Boolean that is unboxed when assigned to the field and again
     * in the analytic branch, so a null value throws NullPointerException.
     */
    public Remessa getRelatorio(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Entidade entidadeInicial,
                                Entidade entidadeFinal, Long idCliente, Produto produto, List<Filial> filiais, SaidaRelatorio saida,
                                Entidade pessoaVendedor, Long idFornecedor, TipoRelatorioRankingVendas tipoRelatorioRankingVendas,
                                TipoCalculoCusto tipoCalculoCusto, boolean abateDevolucoes, TipoVendasRanking tipoVendas, Promocao promocao,
                                RankingVendasLucratividadeOrdem ordem, IPPT ippt, Long idGrupoProduto, Long idFamiliaProduto,
                                Long idListaProdutos, int nivelTotalizador, TipoRegistroProduto tipoRegistroProduto, boolean incluirInativos,
                                Entidade repositor, List<ModeloNotaFiscal> modelosNotaFiscal, Long idFabricante, Long idMarca, int numeroPDV,
                                Long idUsuario,Long idLocalEstoque, Long idListaEntidades, Long idPauta, Boolean imprimirNiveisGrupoProduto, Long idVendedor) throws UnicoMensagemUsuarioException {
        // Must run before the load, which receives agruparPorCliente as an argument, and before
        // imprimirRelatorioDetalhado reads the field.
        this.agruparPorCliente = tipoRelatorioRankingVendas.in(TipoRelatorioRankingVendas.ANALITICO_CLIENTE, TipoRelatorioRankingVendas.SINTETICO_CLIENTE);
        this.imprimirNiveisGrupoProduto = imprimirNiveisGrupoProduto;
        RankingVendasRN rn = new RankingVendasRN();
        // Several arguments are fixed here (origin RANKING_VENDAS_LUCRATIVIDADE, false flags and
        // nulls) in positions the caller cannot set. The argument order must match
        // RankingVendasRN.getRankingVendas exactly, since many neighbouring parameters share the
        // same type.
        RankingVendas rankingVendas = rn.getRankingVendas(sessao, dataInicial, dataFinal, entidadeInicial, entidadeFinal, idCliente,
                produto, filiais, pessoaVendedor, idFornecedor, tipoRelatorioRankingVendas, tipoCalculoCusto, abateDevolucoes, tipoVendas,
                promocao, ordem, ippt, idGrupoProduto, idFamiliaProduto, idListaProdutos, nivelTotalizador, tipoRegistroProduto, incluirInativos,
                OrigemRelatorioGestaoCustoPreco.RANKING_VENDAS_LUCRATIVIDADE, repositor, false, null, false, false, modelosNotaFiscal, null, idFabricante,
                idMarca, agruparPorCliente, numeroPDV, idUsuario,idLocalEstoque, idListaEntidades, idPauta, imprimirNiveisGrupoProduto,idVendedor);

        // ANALITICO and ANALITICO_CLIENTE print product rows, with level columns when requested.
        // ANALITICO_GRUPO prints rows grouped by hierarchy. SINTETICO_GRUPO with a positive
        // nivelTotalizador prints one total per grouper. Every other type, including
        // SINTETICO_GRUPO with nivelTotalizador 0 or below, falls through to
        // imprimirRelatorioSintetico.
        if (TipoRelatorioRankingVendas.ANALITICO.equals(tipoRelatorioRankingVendas) || TipoRelatorioRankingVendas.ANALITICO_CLIENTE.equals(tipoRelatorioRankingVendas)) {
            if (imprimirNiveisGrupoProduto) {
                return imprimirRelatorioAnaliticoComNivelAgrupador(sessao, saida, rankingVendas, ordem);
            }
            // With agrupador false, the detailed printer groups by client when agruparPorCliente
            // is set and otherwise lists products flat within each branch.
            return imprimirRelatorioDetalhado(sessao, saida, rankingVendas, ordem, false);
        } else if (TipoRelatorioRankingVendas.ANALITICO_GRUPO.equals(tipoRelatorioRankingVendas)) {
            return imprimirRelatorioDetalhado(sessao, saida, rankingVendas, ordem, true);
        } else if (TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(tipoRelatorioRankingVendas) && nivelTotalizador > 0) {
            return imprimirRelatorioSinteticoComNivelAgrupador(sessao, saida, rankingVendas, ordem);
        }
        return imprimirRelatorioSintetico(sessao, saida, rankingVendas, ordem);
    }

    /**
     * Prints one row per product within each branch, grouped by hierarchy (agrupador true), by
     * client (agruparPorCliente), or flat. Groups with two or more rows get a subtotal footer, and
     * a grand footer covers all products. The width list, the titles and the cells from
     * escreveProduto must stay in step: 13 base columns, one more when abateDevolucao, and six
     * more when mostrarValoresAtuais.
     */
    private Remessa imprimirRelatorioDetalhado(Sessao sessao, SaidaRelatorio saida, RankingVendas rankingVendas, RankingVendasLucratividadeOrdem ordem, boolean agrupador) throws UnicoMensagemUsuarioException {
        RankingVendasFiltro filtro = rankingVendas.getFiltro();
        // One width per column in cell order: code, name, unit, IPPT and quantity, then the
        // average price and the value columns. Each optional width sits at the position where
        // escreveProduto writes its optional cell.
        List<Integer> numeroColunas = new ArrayList<>();
        numeroColunas.add(12);
        numeroColunas.add(27);
        numeroColunas.add(5);
        numeroColunas.add(4);
        numeroColunas.add(9);
        // The returned quantity gets its own column right after the gross quantity, matching the
        // extra cell escreveProduto writes when devolutions are abated.
        if (filtro.isAbateDevolucao()) {
            numeroColunas.add(9);
        }
        numeroColunas.add(9);
        numeroColunas.add(9);
        numeroColunas.add(9);
        numeroColunas.add(9);
        numeroColunas.add(9);
        numeroColunas.add(9);
        numeroColunas.add(9);
        numeroColunas.add(7);
        // Six current-value columns: current cost, current acquisition cost, current price,
        // current unit CMV, current profit and current profit percentage, in the order
        // escreveProduto writes them.
        if(filtro.isMostrarValoresAtuais()){
            numeroColunas.add(9);
            numeroColunas.add(9);
            numeroColunas.add(9);
            numeroColunas.add(9);
            numeroColunas.add(9);
            numeroColunas.add(7);
        }
        // Ints.toArray turns the boxed width list into the int array UViewer expects.
        UViewer viewer = new UViewer(saida, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Ints.toArray(numeroColunas));
        //Seta a fonte dos dados
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        // The filter block is written after inicioRelatorio and before inicioTitulo, so it appears
        // above the column headers.
        viewer.inicioRelatorio();
        this.escreveFiltrosRelatorio(sessao, filtro, viewer);

        // One title per cell of escreveProduto, in the same order. The boolean is false for the
        // four leading text columns and true for the others.
        viewer.inicioTitulo();
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), false, 20);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        // This conditional title mirrors the conditional width above; without it, every later
        // header would sit one column off.
        if (filtro.isAbateDevolucao()) {
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
        }
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);

        // The six current-value titles follow the six widths added under the same flag.
        if(filtro.isMostrarValoresAtuais()){
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        }
        viewer.fimTitulo();

        viewer.saltaLinha();
        // groupingBy builds a map with no guaranteed key order, so branches print in no fixed
        // order. Each branch gets a fresh list that can be sorted in place, and a product with a
        // null branch id makes groupingBy throw NullPointerException.
        Map<Long, List<RankingVendasProduto>> produtosPorFilial = rankingVendas.getProdutos().stream().collect(Collectors.groupingBy(RankingVendasProduto::getIdFilial));
        for (Map.Entry<Long, List<RankingVendasProduto>> entryProdutoPorFilial : produtosPorFilial.entrySet()) {
            Long idFilial = entryProdutoPorFilial.getKey();
            viewer.saltaLinha();
            // Each branch section starts with a label followed by the branch's toString from
            // FilialRN.
            viewer.escreveTexto(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + FilialRN.getInstance().buscarPorId(idFilial).toString());

            if (agrupador) {
                // Sub-groups by hierarchy id inside the branch; a null hierarchy id makes
                // groupingBy throw NullPointerException.
                Map<Long, List<RankingVendasProduto>> produtosPorGrupo = entryProdutoPorFilial.getValue().stream().collect(Collectors.groupingBy(RankingVendasProduto::getIdHierarquia));
                for (Map.Entry<Long, List<RankingVendasProduto>> entryPorGrupo : produtosPorGrupo.entrySet()) {
                    List<RankingVendasProduto> produtosPorFilialGrupo = entryPorGrupo.getValue();
                    // PRODUTO sorts by product name ascending. PERC_LUCRO, QUANTIDADE and
                    // VALOR_TOTAL pass the second row first, which sorts them descending. Any
                    // other order, including null (the equals calls are made on the constants),
                    // sorts by profit obtained, descending.
                    produtosPorFilialGrupo.sort((consultaVendasLucro1, consultaVendasLucro2) -> {
                        if (RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)) {
                            return Util.compararObjetos(consultaVendasLucro1.getNomeProduto(), consultaVendasLucro2.getNomeProduto());
                        } else if (RankingVendasLucratividadeOrdem.PERC_LUCRO.equals(ordem)) {
                            return Util.compararObjetos(consultaVendasLucro2.getPercentualLucro(), consultaVendasLucro1.getPercentualLucro());
                        } else if (RankingVendasLucratividadeOrdem.QUANTIDADE.equals(ordem)) {
                            return Util.compararObjetos(consultaVendasLucro2.getQuantidadeLiquida(), consultaVendasLucro1.getQuantidadeLiquida());
                        } else if (RankingVendasLucratividadeOrdem.VALOR_TOTAL.equals(ordem)) {
                            return Util.compararObjetos(consultaVendasLucro2.getValorTotal(), consultaVendasLucro1.getValorTotal());
                        } else {
                            return Util.compararObjetos(consultaVendasLucro2.getValorLucroObtido(), consultaVendasLucro1.getValorLucroObtido());
                        }
                    });

                    // count only ensures the group header line is printed once, before the first
                    // product of the sorted group.
                    int count = 0;
                    for (RankingVendasProduto rankingVendasProduto : produtosPorFilialGrupo) {
                        if (count == 0) {
                            viewer.inicioLinha();
                            // With level printing, the header shows the whole path of names from
                            // buscarGrupo; otherwise it shows a label followed by the hierarchy
                            // name of the first row.
                            if(imprimirNiveisGrupoProduto){
                                viewer.escreveTexto(this.buscarGrupo(rankingVendasProduto.getCodigoHierarquia(), this.getHierarquias()));
                            } else {
                                viewer.escreveTexto(ConsultaDataCertificado.IiIIiiiiiiIiiI("") + rankingVendasProduto.getNomeHierarquia());
                            }
                            viewer.fimLinha();
                            count++;
                        }
                        // Passing nivelMaximo 0 keeps escreveProduto from adding level columns in
                        // this layout, even when level printing is on.
                        this.escreveProduto(filtro, viewer, rankingVendasProduto, 0);
                    }
                    // A subtotal is written only for groups of two or more rows, since a single
                    // row already shows its own values.
                    if (produtosPorFilialGrupo.size() > 1) {
                        // Takes the widest quantity scale in the group so that no summed quantity
                        // loses decimals; a group mixing units with 0 and 3 decimals prints its
                        // footer quantities with 3.
                        int casasDecimais = produtosPorFilialGrupo.stream().collect(Collectors.summarizingInt(RankingVendasProduto::getCasasDecimaisUnidade)).getMax();
                        BigDecimal quantidadeBruta = produtosPorFilialGrupo.stream().map(RankingVendasProduto::getQuantidadeBruta).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal quantidadeDevolvida = produtosPorFilialGrupo.stream().map(RankingVendasProduto::getQuantidadeDevolvida).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal valorTotal = produtosPorFilialGrupo.stream().map(RankingVendasProduto::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal valorTotalAtual = produtosPorFilialGrupo.stream().map(RankingVendasProduto::getValorTotalAtual).reduce(BigDecimal.ZERO, BigDecimal::add);
                        // valorTotalCusto holds the sum of getValorTotalComDesconto, and
                        // escreverRodape prints it under the discounted-value column.
                        BigDecimal valorTotalCusto = produtosPorFilialGrupo.stream().map(RankingVendasProduto::getValorTotalComDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal custoAquisicaoTotal = produtosPorFilialGrupo.stream().map(RankingVendasProduto::getCustoAquisicaoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal cmv = produtosPorFilialGrupo.stream().map(RankingVendasProduto::getCmv).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal lucro = produtosPorFilialGrupo.stream().map(RankingVendasProduto::getValorLucroObtido).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal comissao = produtosPorFilialGrupo.stream().map(RankingVendasProduto::getComissao).reduce(BigDecimal.ZERO, BigDecimal::add);
                        // margemLucro here sums the current profit values, and lucroAtual is the
                        // margin Util.getMargemLucro derives from that sum and the summed current
                        // total. escreverRodape places them under the current profit and current
                        // percentage columns.
                        BigDecimal margemLucro = produtosPorFilialGrupo.stream().map(RankingVendasProduto::getValorLucroAtual).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal lucroAtual = Util.getMargemLucro(margemLucro, valorTotalAtual);
                        this.escreverRodape(viewer, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), quantidadeBruta, quantidadeDevolvida, valorTotal, valorTotalCusto, custoAquisicaoTotal, cmv, lucro,comissao, casasDecimais, filtro.isAbateDevolucao(), filtro.isMostrarValoresAtuais(), margemLucro, lucroAtual);
                    }
                    // A blank line separates one group from the next.
                    viewer.saltaLinha();
                }
            } else if (agruparPorCliente) {
                // Groups by client code, so each client's rows print under one header carrying the
                // client name from the first row. A null client code makes groupingBy throw
                // NullPointerException.
                Map<String, List<RankingVendasProduto>> produtoCliente = entryProdutoPorFilial.getValue().stream().collect(Collectors.groupingBy(RankingVendasProduto::getCodigoCliente));
                for (Map.Entry<String, List<RankingVendasProduto>> entryCliente : produtoCliente.entrySet()) {
                    List<RankingVendasProduto> produtosCliente = entryCliente.getValue();
                    // Same ordering rules as the hierarchy grouping: name ascending for PRODUTO,
                    // and descending for every other order.
                    produtosCliente.sort((consultaVendasLucro1, consultaVendasLucro2) -> {
                        if (RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)) {
                            return Util.compararObjetos(consultaVendasLucro1.getNomeProduto(), consultaVendasLucro2.getNomeProduto());
                        } else if (RankingVendasLucratividadeOrdem.PERC_LUCRO.equals(ordem)) {
                            return Util.compararObjetos(consultaVendasLucro2.getPercentualLucro(), consultaVendasLucro1.getPercentualLucro());
                        } else if (RankingVendasLucratividadeOrdem.QUANTIDADE.equals(ordem)) {
                            return Util.compararObjetos(consultaVendasLucro2.getQuantidadeLiquida(), consultaVendasLucro1.getQuantidadeLiquida());
                        } else if (RankingVendasLucratividadeOrdem.VALOR_TOTAL.equals(ordem)) {
                            return Util.compararObjetos(consultaVendasLucro2.getValorTotal(), consultaVendasLucro1.getValorTotal());
                        } else {
                            return Util.compararObjetos(consultaVendasLucro2.getValorLucroObtido(), consultaVendasLucro1.getValorLucroObtido());
                        }
                    });

                    int count = 0;
                    for (RankingVendasProduto rankingVendasProduto : produtosCliente) {
                        if (count == 0) {
                            viewer.inicioLinha();
                            viewer.escreveTexto(ConsultaDataCertificado.IiIIiiiiiiIiiI("") + rankingVendasProduto.getNomeCliente());
                            viewer.fimLinha();
                            count++;
                        }
                        this.escreveProduto(filtro, viewer, rankingVendasProduto, 0);
                    }
                    // As with hierarchy groups, a client gets a subtotal only when it has two or
                    // more rows.
                    if (produtosCliente.size() > 1) {
                        int casasDecimais = produtosCliente.stream().collect(Collectors.summarizingInt(RankingVendasProduto::getCasasDecimaisUnidade)).getMax();
                        BigDecimal quantidadeBruta = produtosCliente.stream().map(RankingVendasProduto::getQuantidadeBruta).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal quantidadeDevolvida = produtosCliente.stream().map(RankingVendasProduto::getQuantidadeDevolvida).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal valorTotal = produtosCliente.stream().map(RankingVendasProduto::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal valorTotalAtual = produtosCliente.stream().map(RankingVendasProduto::getValorTotalAtual).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal valorTotalCusto = produtosCliente.stream().map(RankingVendasProduto::getValorTotalComDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal custoAquisicaoTotal = produtosCliente.stream().map(RankingVendasProduto::getCustoAquisicaoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal cmv = produtosCliente.stream().map(RankingVendasProduto::getCmv).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal lucro = produtosCliente.stream().map(RankingVendasProduto::getValorLucroObtido).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal comissao = produtosCliente.stream().map(RankingVendasProduto::getComissao).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal margemLucro = produtosCliente.stream().map(RankingVendasProduto::getValorLucroAtual).reduce(BigDecimal.ZERO, BigDecimal::add);
                        // The current margin comes from the summed current profit and the current
                        // total, not from the row percentages.
                        BigDecimal lucroAtual = Util.getMargemLucro(margemLucro, valorTotalAtual);
                        this.escreverRodape(viewer, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), quantidadeBruta, quantidadeDevolvida, valorTotal, valorTotalCusto, custoAquisicaoTotal, cmv, lucro, comissao, casasDecimais, filtro.isAbateDevolucao(), filtro.isMostrarValoresAtuais(), margemLucro, lucroAtual);
                    }
                    viewer.saltaLinha();
                }
            } else {
                // Flat listing: the branch's rows are sorted with the same rules and printed
                // without headers or subtotals.
                List<RankingVendasProduto> produtos = entryProdutoPorFilial.getValue();
                produtos.sort((consultaVendasLucro1, consultaVendasLucro2) -> {
                    if (RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)) {
                        return Util.compararObjetos(consultaVendasLucro1.getNomeProduto(), consultaVendasLucro2.getNomeProduto());
                    } else if (RankingVendasLucratividadeOrdem.PERC_LUCRO.equals(ordem)) {
                        return Util.compararObjetos(consultaVendasLucro2.getPercentualLucro(), consultaVendasLucro1.getPercentualLucro());
                    } else if (RankingVendasLucratividadeOrdem.QUANTIDADE.equals(ordem)) {
                        return Util.compararObjetos(consultaVendasLucro2.getQuantidadeLiquida(), consultaVendasLucro1.getQuantidadeLiquida());
                    } else if (RankingVendasLucratividadeOrdem.VALOR_TOTAL.equals(ordem)) {
                        return Util.compararObjetos(consultaVendasLucro2.getValorTotal(), consultaVendasLucro1.getValorTotal());
                    } else {
                        return Util.compararObjetos(consultaVendasLucro2.getValorLucroObtido(), consultaVendasLucro1.getValorLucroObtido());
                    }
                });

                for (RankingVendasProduto rankingVendasProduto : produtos) {
                    this.escreveProduto(filtro, viewer, rankingVendasProduto, 0);
                }
            }
        }


        // Grand totals are summed over every product of every branch, independent of the grouping
        // used above.
        viewer.saltaLinha();
        // On an empty product list, summarizingInt reports Integer.MIN_VALUE as its max;
        // escreverRodape turns any negative scale into 0.
        int casasDecimais = rankingVendas.getProdutos().stream().collect(Collectors.summarizingInt(RankingVendasProduto::getCasasDecimaisUnidade)).getMax();
        BigDecimal quantidadeBruta = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getQuantidadeBruta).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal quantidadeDevolvida = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getQuantidadeDevolvida).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorTotal = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorTotalAtual = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getValorTotalAtual).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorTotalCusto = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getValorTotalComDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal custoAquisicaoTotal = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getCustoAquisicaoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal cmv = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getCmv).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal lucro = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getValorLucroObtido).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal comissao = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getComissao).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal margemLucro = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getValorLucroAtual).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal lucroAtual = Util.getMargemLucro(margemLucro, valorTotalAtual);
        // The grand footer uses the other label source, and its values sit in the same columns as
        // the group subtotals.
        this.escreverRodape(viewer, ConsultaDataCertificado.IiIIiiiiiiIiiI(""), quantidadeBruta, quantidadeDevolvida, valorTotal, valorTotalCusto, custoAquisicaoTotal, cmv, lucro,comissao, casasDecimais, filtro.isAbateDevolucao(), filtro.isMostrarValoresAtuais(), margemLucro, lucroAtual);

        // fimRelatorio closes the document before getRemessa hands back the output.
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Writes one product row in the same order as the titles. When nivelMaximo is positive and
     * level printing is on, the row first gets nivelMaximo + 1 cells for the group path (root
     * name, then one child per level), matching the level titles written by
     * imprimirRelatorioAnaliticoComNivelAgrupador.
     */
    private void escreveProduto(RankingVendasFiltro filtro, UViewer viewer, RankingVendasProduto rankingVendasProduto, int nivelMaximo) {
        viewer.inicioLinha();

        // Both conditions are needed, because the detailed layout passes 0 even when
        // imprimirNiveisGrupoProduto is set.
        if(nivelMaximo > 0 && this.imprimirNiveisGrupoProduto){
            DadosAgrupados dadosAgrupados = new DadosAgrupados();
            // buscarGrupo turns the product's hierarchy code into the joined path of names, and
            // separarNiveis spreads that path over descricao and filho1 to filho4.
            this.separarNiveis(this.buscarGrupo(rankingVendasProduto.getCodigoHierarquia(), this.getHierarquias()), dadosAgrupados);

            viewer.escreveColuna(dadosAgrupados.descricao);
            // Level i writes filho i. verificaNivel never returns more than 4, so cases 1 to 4
            // cover every reachable level. For example, nivelMaximo 2 writes descricao, filho1 and
            // filho2.
            for (int i = 1; i <= nivelMaximo; i++) {
                switch (i) {
                    case 1:{
                        viewer.escreveColuna(dadosAgrupados.filho1);
                        break;
                    }
                    case 2:{
                        viewer.escreveColuna(dadosAgrupados.filho2);
                        break;
                    }
                    case 3:{
                        viewer.escreveColuna(dadosAgrupados.filho3);
                        break;
                    }
                    case 4:{
                        viewer.escreveColuna(dadosAgrupados.filho4);
                        break;
                    }
                }
            }
        }

        viewer.escreveColuna(rankingVendasProduto.getCodigoProduto());
        viewer.escreveColuna(rankingVendasProduto.getNomeProduto());
        viewer.escreveColuna(rankingVendasProduto.getUnidadeMedida());
        viewer.escreveColuna(rankingVendasProduto.getIppt());
        // With abatement, gross and returned quantities go in separate cells, the returned one as
        // an absolute value. Without it, a single net-quantity cell takes the slot, keeping the
        // column count in step with the widths.
        if (filtro.isAbateDevolucao()) {
            viewer.escreveColuna(rankingVendasProduto.getQuantidadeBruta(), rankingVendasProduto.getCasasDecimaisUnidade());
            viewer.escreveColuna(rankingVendasProduto.getQuantidadeDevolvida().abs(), rankingVendasProduto.getCasasDecimaisUnidade());
        } else {
            viewer.escreveColuna(rankingVendasProduto.getQuantidadeLiquida(), rankingVendasProduto.getCasasDecimaisUnidade());
        }
        // The average price uses the sale scale of the product, while value, cost, commission,
        // profit and percentage cells are fixed at 2 decimals.
        viewer.escreveColuna(rankingVendasProduto.getPrecoMedioVenda(), rankingVendasProduto.getCasasDecimaisVenda());
        viewer.escreveColuna(rankingVendasProduto.getValorTotal(), 2);
        viewer.escreveColuna(rankingVendasProduto.getValorTotalComDesconto(), 2);
        viewer.escreveColuna(rankingVendasProduto.getComissao(), 2);
        viewer.escreveColuna(rankingVendasProduto.getCustoAquisicaoTotal(), 2);
        viewer.escreveColuna(rankingVendasProduto.getCmv(), 2);
        viewer.escreveColuna(rankingVendasProduto.getValorLucroObtido(), 2);
        viewer.escreveColuna(rankingVendasProduto.getPercentualLucro(), 2);

        // Current costs use the product's cost scale; current price, unit CMV, profit and
        // percentage use 2 decimals.
        if (filtro.isMostrarValoresAtuais()) {
            viewer.escreveColuna(rankingVendasProduto.getCustoAtual(), rankingVendasProduto.getCasasDecimaisCusto());
            viewer.escreveColuna(rankingVendasProduto.getCustoAquisicaoAtual(), rankingVendasProduto.getCasasDecimaisCusto());
            viewer.escreveColuna(rankingVendasProduto.getPrecoAtual(), 2);
            viewer.escreveColuna(rankingVendasProduto.getCmvUnitarioAtual(), 2);
            viewer.escreveColuna(rankingVendasProduto.getValorLucroAtual(), 2);
            viewer.escreveColuna(rankingVendasProduto.getPercentualLucroAtual(), 2);
        }
        viewer.fimLinha();
    }


    /**
     * Writes the filter lines at the head of every layout. The branch list and date range are
     * written on every call, and each optional filter is written only when it is set or non-zero.
     */
    private void escreveFiltrosRelatorio(Sessao sessao, RankingVendasFiltro filtro, UViewer viewer) {
        this.imprimirParametroFilias(viewer, filtro.getFiliais());
        // The period is written as the start date, a separator label and the end date, both
        // formatted by Util.formataDataHora.
        viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Util.formataDataHora(filtro.getDataInicial(), "") + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + Util.formataDataHora(filtro.getDataFinal(), ""));
        // Fornecedor, cliente, vendedor, family and product are each written as code, separator
        // label and name.
        if (filtro.getFornecedor() != null) {
            viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), filtro.getFornecedor().getCodigo() + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + filtro.getFornecedor().getNome());
        }
        if (filtro.getCliente() != null) {
            viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), filtro.getCliente().getCodigo() + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + filtro.getCliente().getNome());
        }
        if (filtro.getVendedor() != null) {
            viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), filtro.getVendedor().getCodigo() + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + filtro.getVendedor().getNome());
        }
        if (filtro.getTipoRegistroProduto() != null) {
            viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), filtro.getTipoRegistroProduto().getDescricao() + ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }
        if (filtro.getHierarquiaGrupoProduto() != null) {
            // Only the hierarchy id is passed; the inherited helper decides what to print for it.
            this.imprimirParametroGrupoProduto(viewer, filtro.getHierarquiaGrupoProduto().getId());
        }
        if (filtro.getFamiliaProduto() != null) {
            viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), filtro.getFamiliaProduto().getCodigo() + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + filtro.getFamiliaProduto().getNome());
        }
        if (filtro.getProduto() != null) {
            viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), filtro.getProduto().getCodigo() + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + filtro.getProduto().getNome());
        }
        if (filtro.getPromocao() != null) {
            viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), filtro.getPromocao().toString());
        }
        if (filtro.getFabricante() != null) {
            viewer.escreveParametro(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), filtro.getFabricante().getNome());
        }
        if (filtro.getMarca() != null) {
            viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), filtro.getMarca().getDescricao());
        }
        // Called whether or not the list has entries; the inherited helper receives the list as it
        // is.
        this.imprimirParametroModelosNotaFiscal(viewer, filtro.getModelosNotaFiscal());
        // The sale type line is written unconditionally, so getTipoVenda must not return null.
        viewer.escreveParametro(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), filtro.getTipoVenda().getDescricao());
        if (filtro.isAbateDevolucao()) {
            viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }
        viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), filtro.getTipoRelatorio().getDescricao());
        // The grouping level is shown only when positive, matching getRelatorio, where 0 means no
        // grouping level.
        if (filtro.getNivelTotalizador() > 0) {
            viewer.escreveParametro(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), "" + filtro.getNivelTotalizador());
        }
        if (filtro.getRepositor() != null) {
            viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), filtro.getRepositor().getNome());
        }
        // The order line is omitted for SINTETICO_DIARIO and SINTETICO: the first sorts its day
        // rows by date, and the second prints only the totals block, so the chosen order has no
        // effect on either.
        if (!(TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(filtro.getTipoRelatorio()) ||
                TipoRelatorioRankingVendas.SINTETICO.equals(filtro.getTipoRelatorio()))) {
            viewer.escreveParametro(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), filtro.getOrdenacao().getDescricao());
        }
        // Util.intNullOuZero skips the PDV line when the number is zero or null.
        if(!Util.intNullOuZero(filtro.getNumeroPDV())){
            viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), String.valueOf(filtro.getNumeroPDV()));
        }
        if(filtro.getUsuario() != null){
            viewer.escreveParametro(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), filtro.getUsuario().getCodigo() + ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + filtro.getUsuario().getNome() );
        }
		// Each id-based filter (stock location, product list, entity list) is skipped when the id
		// is null or 0, and resolved to a name through its RN. A lookup that finds nothing writes
		// no line.
		if (!Util.longNullOuZero(filtro.getIdLocalEstoque())) {
			Object localEstoque = LocalEstoqueRN.getInstance()
					.buscarValorPorID(filtro.getIdLocalEstoque(), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
			if (localEstoque != null) {
				viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), String.valueOf(localEstoque));
			}
		}
		if (!Util.longNullOuZero(filtro.getIdListaProdutos())) {
			ListaProduto listaProduto = ListaProdutoRN.getInstance().buscarPorId(filtro.getIdListaProdutos());
			if (listaProduto != null) {
				viewer.escreveParametro(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), listaProduto.getDescricao());
			}
		}
		if (!Util.longNullOuZero(filtro.getIdListaEntidades())) {
			ListaEntidade listaEntidade = ListaEntidadeRN.getInstance().buscarPorId(filtro.getIdListaEntidades());
			if (listaEntidade != null) {
				viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), listaEntidade.getDescricao());
			}
		}

		// When the PAUTA_PRECO_CADASTRO feature is active, PautaPrecoRN describes any pauta id.
		// Otherwise, ids of 0 and above are described by PautaPreco using the session, and
		// negative ids print a fixed label. For example, with the feature off, pauta -1 prints
		// that fixed label.
		if (filtro.getPauta() != null) {
			String descricaoPauta;
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				descricaoPauta = PautaPrecoRN.getInstance().getDescricaoPauta(filtro.getPauta());
			} else if (filtro.getPauta() > -1) {
				descricaoPauta = PautaPreco.getInstance().getDescricaoPautaPreco(sessao, filtro.getPauta());
			} else {
				descricaoPauta = ConsultaDataCertificado.IiIIiiiiiiIiiI("");
			}
			viewer.escreveParametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), descricaoPauta);
		}
	}

    /**
     * Prints per-day rows (SINTETICO_DIARIO), per-hierarchy rows (SINTETICO_GRUPO) or per-client
     * rows (SINTETICO_CLIENTE) according to the type, then ends with a totals block of seven
     * labelled values taken from RankingVendas. Plain SINTETICO and any other type that reaches
     * here print only the filter block and the totals.
     */
    private Remessa imprimirRelatorioSintetico(Sessao sessao, SaidaRelatorio saida, RankingVendas rankingVendas, RankingVendasLucratividadeOrdem ordem) throws UnicoMensagemUsuarioException {
        RankingVendasFiltro filtro = rankingVendas.getFiltro();
        UViewer viewer;
        // The three tabular types get eight columns of width 30, one for the row label and seven
        // for values. Other types only need the two-column label/value layout.
        if(TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(filtro.getTipoRelatorio()) ||
                TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(filtro.getTipoRelatorio()) ||
                TipoRelatorioRankingVendas.SINTETICO_CLIENTE.equals(filtro.getTipoRelatorio())){
            viewer = new UViewer(saida, ConsultaDataCertificado.IiIIiiiiiiIiiI(""), new int[]{30, 30, 30, 30, 30,
                    30, 30, 30});
        } else {
            viewer = new UViewer(saida, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), new int[]{40, 140});
        }

        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        viewer.inicioRelatorio();
        this.escreveFiltrosRelatorio(sessao, filtro, viewer);
        // Day rows are totalled across every product and branch.
        if(TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(filtro.getTipoRelatorio())){
            viewer.inicioTitulo(true);
            // Eight titles match the eight cells of each day row: date, value, discounted value,
            // commission, acquisition cost, CMV, profit and margin.
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.fimTitulo();
            viewer.saltaLinha();

            // All product detail rows are flattened into one list so that each day is summed
            // across products.
            List<RankingVendasProdutoDetalhe> detalhes = new ArrayList<>();
            rankingVendas.getProdutos().forEach(produto-> detalhes.addAll(produto.getDetalhes()));
            Map<LocalDate, List<RankingVendasProdutoDetalhe>> detalhesPorDia = detalhes.stream().collect(Collectors.groupingBy(RankingVendasProdutoDetalhe::getData));
            // The day entries are sorted by date ascending, since the groupingBy map has no key
            // order.
            List<Map.Entry<LocalDate, List<RankingVendasProdutoDetalhe>>> detalhes2 = detalhesPorDia.entrySet().stream().sorted(Map.Entry.comparingByKey()).collect(Collectors.toList());

            for (Map.Entry<LocalDate, List<RankingVendasProdutoDetalhe>> entry : detalhes2) {
                LocalDate data = entry.getKey();
                List<RankingVendasProdutoDetalhe> detalhesPorDia2 =  entry.getValue();

                BigDecimal valorTotalCusto = detalhesPorDia2.stream().map(RankingVendasProdutoDetalhe::getValorTotalComDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal comissao = detalhesPorDia2.stream().map(RankingVendasProdutoDetalhe::getComissao).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal custoAquisicaoTotal = detalhesPorDia2.stream().map(RankingVendasProdutoDetalhe::getCustoAquisicaoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal valorTotal = detalhesPorDia2.stream().map(RankingVendasProdutoDetalhe::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal cmv = detalhesPorDia2.stream().map(RankingVendasProdutoDetalhe::getCmv).reduce(BigDecimal.ZERO, BigDecimal::add);
                // Margin is (valorTotal - cmv) / valorTotal at 6 decimals, times Util.CEM, rounded
                // half-even to 2 decimals. For example, valorTotal 200 and cmv 150 give 0.250000
                // before scaling. A day whose valorTotal sums to zero makes divide throw
                // ArithmeticException.
                BigDecimal margemLucro = valorTotal.subtract(cmv).divide(valorTotal, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal lucro = detalhesPorDia2.stream().map(RankingVendasProdutoDetalhe::getValorLucroObtido).reduce(BigDecimal.ZERO, BigDecimal::add);

                // All three scales are 2; the separate names leave room to change them one at a
                // time.
                int decimais = 2;
                int decimaisComissao = 2;
                int decimaisPercentual = 2;
                viewer.inicioLinha();
                viewer.escreveColuna(Util.formataDataHora(data, ""));
                viewer.escreveColuna(valorTotal, decimaisPercentual);
                viewer.escreveColuna(valorTotalCusto, decimaisPercentual);
                viewer.escreveColuna(comissao, decimaisComissao);
                viewer.escreveColuna(custoAquisicaoTotal, decimaisComissao);
                viewer.escreveColuna(cmv, decimais);
                viewer.escreveColuna(lucro, decimais);
                viewer.escreveColuna(margemLucro, 2);
                viewer.fimLinha();
                viewer.saltaLinha();
            }

            viewer.saltaLinha();
        }

        // nivelMaximo is the deepest level among the groupers, measured by verificaNivel (a
        // 12-character code is level 1, a 30-character code level 4). It stays 0 when level
        // printing is off, so no level columns appear.
        int nivelMaximo = 0;

        if(this.imprimirNiveisGrupoProduto){
            for (HierarquiaGrupoProduto agrupador : rankingVendas.getGrupoProdutosAgrupadores()) {
                int nivelAtual = this.verificaNivel(agrupador.getCodigo());
                if(nivelAtual > nivelMaximo){
                    nivelMaximo = nivelAtual;
                }
            }
        }

        // This branch is reached only when nivelTotalizador is 0 or below, because getRelatorio
        // sends positive levels to imprimirRelatorioSinteticoComNivelAgrupador.
        if(TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(filtro.getTipoRelatorio())){
            viewer.saltaLinha();
            viewer.inicioLinha();
            viewer.inicioTitulo();
            // Writes nivelMaximo + 1 level headers: levels 1 to nivelMaximo, each as a label with
            // its number appended, then one more numbered nivelMaximo + 1. These match the
            // descricao cell plus one filho cell per level in each row.
            if(nivelMaximo > 0){
                for (int i = 1; i <= nivelMaximo; i++) {
                    viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI("") + i, false);
                }
                viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + (nivelMaximo + 1), false);
            } else {
                viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), false);
            }
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.fimTitulo();
            viewer.fimLinha();
            viewer.saltaLinha();
            Map<Long, List<RankingVendasProduto>> produtosPorFilial = rankingVendas.getProdutos().stream().collect(Collectors.groupingBy(RankingVendasProduto::getIdFilial));
            for (Map.Entry<Long, List<RankingVendasProduto>> entryProdutoPorFilial : produtosPorFilial.entrySet()) {
                Long idFilial = entryProdutoPorFilial.getKey();
                // The branch name is printed only when more than one branch has rows.
                if(produtosPorFilial.size() > 1) {
                    viewer.saltaLinha();
                    viewer.escreveTexto(ConsultaDataCertificado.IiIIiiiiiiIiiI("") + FilialRN.getInstance().buscarPorId(idFilial).toString());
                }

                Map<Long, List<RankingVendasProduto>> produtosPorHierarquia = entryProdutoPorFilial.getValue().stream().collect(Collectors.groupingBy(RankingVendasProduto::getIdHierarquia));
                List<DadosAgrupados> dados = new ArrayList<>();
                for (Map.Entry<Long, List<RankingVendasProduto>> entryProdutoPorHierarquia : produtosPorHierarquia.entrySet()) {
                    DadosAgrupados dadosAgrupados = new DadosAgrupados();
                    // findFirst().get() cannot fail, because groupingBy never makes an empty list.
                    // ordenacao keeps the plain hierarchy name, so PRODUTO order sorts by name
                    // even when descricao holds only the root of a split path.
                    dadosAgrupados.ordenacao = entryProdutoPorHierarquia.getValue().stream().findFirst().get().getNomeHierarquia();
                    // With level printing, the path of names is split over descricao and the filho
                    // fields; otherwise descricao is the hierarchy name.
                    if(this.imprimirNiveisGrupoProduto) {
                        this.separarNiveis(this.buscarGrupo(entryProdutoPorHierarquia.getValue().stream().findFirst().get().getCodigoHierarquia(), this.getHierarquias()), dadosAgrupados);
                    } else {
                        dadosAgrupados.descricao = entryProdutoPorHierarquia.getValue().stream().findFirst().get().getNomeHierarquia();
                    }

                    dadosAgrupados.custoAquisicao = entryProdutoPorHierarquia.getValue().stream().map(RankingVendasProduto::getCustoAquisicaoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.valorTotalComDesconto = entryProdutoPorHierarquia.getValue().stream().map(RankingVendasProduto::getValorTotalComDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.comissao = entryProdutoPorHierarquia.getValue().stream().map(RankingVendasProduto::getComissao).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.valorTotal = entryProdutoPorHierarquia.getValue().stream().map(RankingVendasProduto::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.cmv = entryProdutoPorHierarquia.getValue().stream().map(RankingVendasProduto::getCmv).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.lucroGeral = entryProdutoPorHierarquia.getValue().stream().map(RankingVendasProduto::getValorLucroObtido).reduce(BigDecimal.ZERO, BigDecimal::add);
                    // Same margin formula as the day rows, applied to one hierarchy's sums; a
                    // hierarchy whose total sums to zero makes divide throw ArithmeticException.
                    dadosAgrupados.margemLucro = dadosAgrupados.valorTotal.subtract(dadosAgrupados.cmv).divide(dadosAgrupados.valorTotal, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);

                    dados.add(dadosAgrupados);
                }
                // There is no QUANTIDADE case, since grouped rows carry no quantity; that order,
                // like any unmatched one, falls back to profit descending.
                dados.sort((dados1, dados2) -> {
                    if (RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)) {
                        return Util.compararObjetos(dados1.ordenacao, dados2.ordenacao);
                    } else if (RankingVendasLucratividadeOrdem.PERC_LUCRO.equals(ordem)) {
                        return Util.compararObjetos(dados2.margemLucro, dados1.margemLucro);
                    } else if (RankingVendasLucratividadeOrdem.VALOR_TOTAL.equals(ordem)) {
                        return Util.compararObjetos(dados2.valorTotal, dados1.valorTotal);
                    } else {
                        return Util.compararObjetos(dados2.lucroGeral, dados1.lucroGeral);
                    }
                });
                for (DadosAgrupados dadosAgrupados : dados) {
                    viewer.inicioLinha();
                    // Writes descricao, then one filho cell per level up to nivelMaximo, then
                    // seven values. With level printing off, nivelMaximo is 0 and only descricao
                    // precedes the values.
                    viewer.escreveColuna(dadosAgrupados.descricao);
                    if(nivelMaximo > 0){
                        for (int i = 1; i <= nivelMaximo; i++) {
                            switch (i){
                                case 1:{
                                    viewer.escreveColuna(dadosAgrupados.filho1);
                                    break;
                                }

                                case 2:{
                                    viewer.escreveColuna(dadosAgrupados.filho2);
                                    break;
                                }

                                case 3:{
                                    viewer.escreveColuna(dadosAgrupados.filho3);
                                    break;
                                }

                                case 4:{
                                    viewer.escreveColuna(dadosAgrupados.filho4);
                                    break;
                                }
                            }
                        }
                    }
                    viewer.escreveColuna(dadosAgrupados.valorTotal, 2);
                    viewer.escreveColuna(dadosAgrupados.valorTotalComDesconto, 2);
                    viewer.escreveColuna(dadosAgrupados.comissao, 2);
                    viewer.escreveColuna(dadosAgrupados.custoAquisicao, 2);
                    viewer.escreveColuna(dadosAgrupados.cmv, 2);
                    viewer.escreveColuna(dadosAgrupados.lucroGeral, 2);
                    viewer.escreveColuna(dadosAgrupados.margemLucro, 2);
                    viewer.fimLinha();
                    viewer.saltaLinha();
                }
            }
            viewer.saltaLinha();
        } else if(TipoRelatorioRankingVendas.SINTETICO_CLIENTE.equals(filtro.getTipoRelatorio())){
            viewer.saltaLinha();
            viewer.inicioLinha();
            viewer.inicioTitulo();
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.fimTitulo();
            viewer.fimLinha();
            viewer.saltaLinha();
            Map<Long, List<RankingVendasProduto>> produtosPorFilial = rankingVendas.getProdutos().stream().collect(Collectors.groupingBy(RankingVendasProduto::getIdFilial));
            for (Map.Entry<Long, List<RankingVendasProduto>> entryProdutoPorFilial : produtosPorFilial.entrySet()) {
                Long idFilial = entryProdutoPorFilial.getKey();
                if(produtosPorFilial.size() > 1) {
                    viewer.saltaLinha();
                    viewer.escreveTexto(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + FilialRN.getInstance().buscarPorId(idFilial).toString());
                }

                // Keyed by client code; the name from the group's first row labels the client, and
                // a null code makes groupingBy throw NullPointerException.
                Map<String, List<RankingVendasProduto>> produtosPorCliente = entryProdutoPorFilial.getValue().stream().collect(Collectors.groupingBy(RankingVendasProduto::getCodigoCliente));
                List<DadosAgrupados> dados = new ArrayList<>();
                for (Map.Entry<String, List<RankingVendasProduto>> entryPorCliente : produtosPorCliente.entrySet()) {
                    DadosAgrupados dadosAgrupados = new DadosAgrupados();
                    dadosAgrupados.descricao = entryPorCliente.getValue().stream().findFirst().get().getNomeCliente();
                    dadosAgrupados.custoAquisicao = entryPorCliente.getValue().stream().map(RankingVendasProduto::getCustoAquisicaoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.valorTotalComDesconto = entryPorCliente.getValue().stream().map(RankingVendasProduto::getValorTotalComDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.comissao = entryPorCliente.getValue().stream().map(RankingVendasProduto::getComissao).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.valorTotal = entryPorCliente.getValue().stream().map(RankingVendasProduto::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.cmv = entryPorCliente.getValue().stream().map(RankingVendasProduto::getCmv).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.lucroGeral = entryPorCliente.getValue().stream().map(RankingVendasProduto::getValorLucroObtido).reduce(BigDecimal.ZERO, BigDecimal::add);
                    // Same margin formula per client, with the same requirement that the client's
                    // total is non-zero.
                    dadosAgrupados.margemLucro = dadosAgrupados.valorTotal.subtract(dadosAgrupados.cmv).divide(dadosAgrupados.valorTotal, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);

                    dados.add(dadosAgrupados);
                }
                // PRODUTO order sorts clients by name here, since descricao holds the client name.
                dados.sort((dados1, dados2) -> {
                    if (RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)) {
                        return Util.compararObjetos(dados1.descricao, dados2.descricao);
                    } else if (RankingVendasLucratividadeOrdem.PERC_LUCRO.equals(ordem)) {
                        return Util.compararObjetos(dados2.margemLucro, dados1.margemLucro);
                    } else if (RankingVendasLucratividadeOrdem.VALOR_TOTAL.equals(ordem)) {
                        return Util.compararObjetos(dados2.valorTotal, dados1.valorTotal);
                    } else {
                        return Util.compararObjetos(dados2.lucroGeral, dados1.lucroGeral);
                    }
                });
                for (DadosAgrupados dadosAgrupados : dados) {
                    viewer.inicioLinha();
                    viewer.escreveColuna(dadosAgrupados.descricao);
                    viewer.escreveColuna(dadosAgrupados.valorTotal, 2);
                    viewer.escreveColuna(dadosAgrupados.valorTotalComDesconto, 2);
                    viewer.escreveColuna(dadosAgrupados.comissao, 2);
                    viewer.escreveColuna(dadosAgrupados.custoAquisicao, 2);
                    viewer.escreveColuna(dadosAgrupados.cmv, 2);
                    viewer.escreveColuna(dadosAgrupados.lucroGeral, 2);
                    viewer.escreveColuna(dadosAgrupados.margemLucro, 2);
                    viewer.fimLinha();
                    viewer.saltaLinha();
                }
            }
            viewer.saltaLinha();
        }

        // When saida.getSaida() returns 0, the totals start in a separate block with a title
        // section opened for it.
        if(saida.getSaida() == 0){
            viewer.separaBloco();

            viewer.inicioTitulo();
        }

        // The totals block uses its own two-column level of widths 40 and 140, whatever widths the
        // table above used.
        viewer.inicioNivel(new int[]{40, 140});
        // The background header row is skipped for SINTETICO, whose report consists only of this
        // block.
        if(!TipoRelatorioRankingVendas.SINTETICO.equals(filtro.getTipoRelatorio())){
            viewer.inicioLinha();
            viewer.escreveColunaComFundo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
            viewer.escreveColunaComFundo(" ");
            viewer.fimLinha();
        }
        viewer.saltaLinha();

        // Gross profit comes from the RankingVendas totals, not from the rows summed above, and
        // the margin is Util.getMargemLucro of that profit over the total. For example, a total of
        // 1000 and a CMV of 700 give lucroBruto 300.
        BigDecimal lucroBruto = rankingVendas.getValorTotal().subtract(rankingVendas.getCmv());
        BigDecimal margemLucro = Util.getMargemLucro(lucroBruto, rankingVendas.getValorTotal());

        // Seven label/value lines in a fixed order; each escreveValorSintetico call writes one row
        // followed by a line break.
        this.escreveValorSintetico(viewer, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), rankingVendas.getValorTotal());
        this.escreveValorSintetico(viewer, ConsultaDataCertificado.IiIIiiiiiiIiiI(""), rankingVendas.getValorTotalComDesconto());
        this.escreveValorSintetico(viewer, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), rankingVendas.getValorComissao());
        this.escreveValorSintetico(viewer, ConsultaDataCertificado.IiIIiiiiiiIiiI(""), rankingVendas.getCustoAquisicaoTotal());
        this.escreveValorSintetico(viewer, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), rankingVendas.getCmv());
        this.escreveValorSintetico(viewer, ConsultaDataCertificado.IiIIiiiiiiIiiI(""), lucroBruto);
        this.escreveValorSintetico(viewer, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), margemLucro);

        // fimNivel closes the two-column level opened above before the report itself is closed.
        viewer.fimNivel();

        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Prints one total row per grouper from getGrupoProdutosAgrupadores within each branch,
     * summing the branch's products whose hierarchy code starts with the grouper's code. It then
     * closes with the same totals block as imprimirRelatorioSintetico.
     */
    private Remessa imprimirRelatorioSinteticoComNivelAgrupador(Sessao sessao, SaidaRelatorio saida, RankingVendas rankingVendas, RankingVendasLucratividadeOrdem ordem) throws UnicoMensagemUsuarioException {

        RankingVendasFiltro filtro = rankingVendas.getFiltro();

        // The deepest grouper level sets how many level columns the titles and rows carry; it
        // stays 0 when level printing is off.
        int nivelMaximo = 0;

        if(this.imprimirNiveisGrupoProduto){
            for (HierarquiaGrupoProduto agrupador : rankingVendas.getGrupoProdutosAgrupadores()) {
                int nivelAtual = this.verificaNivel(agrupador.getCodigo());
                if(nivelAtual > nivelMaximo){
                    nivelMaximo = nivelAtual;
                }
            }
        }

        // Eight columns of width 30, as in the grouped synthetic layout.
        UViewer viewer = new UViewer(saida, ConsultaDataCertificado.IiIIiiiiiiIiiI(""), new int[]{30, 30, 30, 30, 30, 30, 30, 30});

        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        viewer.inicioRelatorio();
        this.escreveFiltrosRelatorio(sessao, filtro, viewer);
        viewer.saltaLinha();

        viewer.inicioLinha();
        viewer.inicioTitulo();

        // nivelMaximo + 1 level titles, matching descricao plus one filho cell per level in each
        // row; with no levels, a single title heads the group-name column.
        if(nivelMaximo > 0){
            for (int i = 1; i <= nivelMaximo; i++) {
                viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + i, false);
            }
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI("") + (nivelMaximo + 1), false);
        } else {
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), false);
        }

        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);


        viewer.fimTitulo();
        viewer.fimLinha();
        viewer.saltaLinha();


        Map<Long, List<RankingVendasProduto>> produtosPorFilial = rankingVendas.getProdutos().stream().collect(Collectors.groupingBy(RankingVendasProduto::getIdFilial));
        for (Map.Entry<Long, List<RankingVendasProduto>> entryProdutoPorFilial : produtosPorFilial.entrySet()) {
            Long idFilial = entryProdutoPorFilial.getKey();
            if(produtosPorFilial.size() > 1) {
                viewer.saltaLinha();
                viewer.escreveTexto(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + FilialRN.getInstance().buscarPorId(idFilial).toString());
            }

            List<DadosAgrupados> dados = new ArrayList<>();
            // Prefix matching means a product counts under every grouper whose code begins its
            // hierarchy code. For example, a product with code 000001000002 is summed under both
            // grouper 000001 and grouper 000001000002. Products that match no grouper appear in no
            // row.
            for (HierarquiaGrupoProduto grupoProdutosAgrupadore : rankingVendas.getGrupoProdutosAgrupadores()) {
                List<RankingVendasProduto> produtos = entryProdutoPorFilial.getValue().stream().filter(p -> p.getCodigoHierarquia().startsWith(grupoProdutosAgrupadore.getCodigo())).collect(Collectors.toList());

                // Groupers with no products in this branch are skipped, so an empty group never
                // reaches the margin division.
                if(!Util.listNullOrEmpty(produtos)){
                    DadosAgrupados dadosAgrupados = new DadosAgrupados();
                    // ordenacao holds the grouper's full name, so PRODUTO order sorts by name even
                    // when descricao holds only the root level.
                    dadosAgrupados.ordenacao = grupoProdutosAgrupadore.getNome();
                    if(this.imprimirNiveisGrupoProduto) {
                        this.separarNiveis(this.buscarGrupo(grupoProdutosAgrupadore.getCodigo(), this.getHierarquias()), dadosAgrupados);
                    } else {
                        dadosAgrupados.descricao = grupoProdutosAgrupadore.getNome();
                    }

                    dadosAgrupados.custoAquisicao = produtos.stream().map(RankingVendasProduto::getCustoAquisicaoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.valorTotalComDesconto = produtos.stream().map(RankingVendasProduto::getValorTotalComDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.comissao = produtos.stream().map(RankingVendasProduto::getComissao).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.valorTotal = produtos.stream().map(RankingVendasProduto::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.cmv = produtos.stream().map(RankingVendasProduto::getCmv).reduce(BigDecimal.ZERO, BigDecimal::add);
                    dadosAgrupados.lucroGeral = produtos.stream().map(RankingVendasProduto::getValorLucroObtido).reduce(BigDecimal.ZERO, BigDecimal::add);
                    // Margin as in the other grouped rows; a grouper whose products total zero
                    // makes divide throw ArithmeticException.
                    dadosAgrupados.margemLucro = dadosAgrupados.valorTotal.subtract(dadosAgrupados.cmv).divide(dadosAgrupados.valorTotal, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);

                    dados.add(dadosAgrupados);
                }
            }

            // Same grouped ordering as imprimirRelatorioSintetico: name ascending for PRODUTO,
            // descending margin, total or profit otherwise, with QUANTIDADE falling back to
            // profit.
            dados.sort((dados1, dados2) -> {
                if (RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)) {
                    return Util.compararObjetos(dados1.ordenacao, dados2.ordenacao);
                } else if (RankingVendasLucratividadeOrdem.PERC_LUCRO.equals(ordem)) {
                    return Util.compararObjetos(dados2.margemLucro, dados1.margemLucro);
                } else if (RankingVendasLucratividadeOrdem.VALOR_TOTAL.equals(ordem)) {
                    return Util.compararObjetos(dados2.valorTotal, dados1.valorTotal);
                } else {
                    return Util.compararObjetos(dados2.lucroGeral, dados1.lucroGeral);
                }
            });
            for (DadosAgrupados dadosAgrupados : dados) {
                viewer.inicioLinha();
                viewer.escreveColuna(dadosAgrupados.descricao);
                if(nivelMaximo > 0){
                    for (int i = 1; i <= nivelMaximo; i++) {
                        switch (i){
                            case 1:{
                                viewer.escreveColuna(dadosAgrupados.filho1);
                                break;
                            }

                            case 2:{
                                viewer.escreveColuna(dadosAgrupados.filho2);
                                break;
                            }

                            case 3:{
                                viewer.escreveColuna(dadosAgrupados.filho3);
                                break;
                            }

                            case 4:{
                                viewer.escreveColuna(dadosAgrupados.filho4);
                                break;
                            }
                        }
                    }
                }
                viewer.escreveColuna(dadosAgrupados.valorTotal, 2);
                viewer.escreveColuna(dadosAgrupados.valorTotalComDesconto, 2);
                viewer.escreveColuna(dadosAgrupados.comissao, 2);
                viewer.escreveColuna(dadosAgrupados.custoAquisicao, 2);
                viewer.escreveColuna(dadosAgrupados.cmv, 2);
                viewer.escreveColuna(dadosAgrupados.lucroGeral, 2);
                viewer.escreveColuna(dadosAgrupados.margemLucro, 2);
                viewer.fimLinha();
                viewer.saltaLinha();
            }
        }
        viewer.saltaLinha();

        // When saida.getSaida() returns 0, the totals are placed in a separate block, as in
        // imprimirRelatorioSintetico.
        if(saida.getSaida() == 0){
            viewer.separaBloco();

            viewer.inicioTitulo();
        }

        viewer.inicioNivel(new int[]{40, 140});
        if(!TipoRelatorioRankingVendas.SINTETICO.equals(filtro.getTipoRelatorio())){
            viewer.inicioLinha();
            viewer.escreveColunaComFundo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
            viewer.escreveColunaComFundo(" ");
            viewer.fimLinha();
        }
        viewer.saltaLinha();

        // Gross profit and margin come from the RankingVendas totals, as in the plain synthetic
        // layout.
        BigDecimal lucroBruto = rankingVendas.getValorTotal().subtract(rankingVendas.getCmv());
        BigDecimal margemLucro = Util.getMargemLucro(lucroBruto, rankingVendas.getValorTotal());

        this.escreveValorSintetico(viewer, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), rankingVendas.getValorTotal());
        this.escreveValorSintetico(viewer, ConsultaDataCertificado.IiIIiiiiiiIiiI(""), rankingVendas.getValorTotalComDesconto());
        this.escreveValorSintetico(viewer, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), rankingVendas.getValorComissao());
        this.escreveValorSintetico(viewer, ConsultaDataCertificado.IiIIiiiiiiIiiI(""), rankingVendas.getCustoAquisicaoTotal());
        this.escreveValorSintetico(viewer, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), rankingVendas.getCmv());
        this.escreveValorSintetico(viewer, ConsultaDataCertificado.IiIIiiiiiiIiiI(""), lucroBruto);
        this.escreveValorSintetico(viewer, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), margemLucro);

        viewer.fimNivel();

        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Writes one label cell and one value cell with 2 decimals, then a line break; used for every
     * line of the totals block.
     */
    private void escreveValorSintetico(UViewer viewer, String titulo, BigDecimal valor){
        viewer.inicioLinha();
        viewer.escreveColuna(titulo);
        viewer.escreveColuna(valor, 2);
        viewer.fimLinha();
        viewer.saltaLinha();
    }

    /**
     * Writes a footer whose values line up under the product columns. Position 5 is the quantity
     * cell, and with abatement position 6 holds the returned quantity. Adding 2 skips the
     * average-price cell, so without abatement valorTotal lands at 7 and the percentage at 13;
     * with abatement, at 8 and 14.
     */
    private void escreverRodape(UViewer viewer, String descricao, BigDecimal quantidadeBruta, BigDecimal quantidadeDevolvida, BigDecimal valorTotal, BigDecimal valorTotalCusto,
                                BigDecimal custoAquisicaoTotal, BigDecimal cmv, BigDecimal lucro, BigDecimal comissao, Integer casasDecimais, boolean abateDevolucoes,
                                boolean mostrarValoresAtuais, BigDecimal margemLucro, BigDecimal lucroAtual) {
        // A negative scale, such as the getMax of an empty stream, is raised to 0.
        if (casasDecimais < 0) {
            casasDecimais = 0;
        }

        int coluna = 5;
        viewer.inicioRodape();
        // Position 1 is left empty and position 2 carries the footer label under the product-name
        // column.
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, descricao);
        viewer.escreveRodape(coluna, quantidadeBruta, casasDecimais);
        if (abateDevolucoes) {
            coluna++;
            // The returned quantity is printed as an absolute value, like the row cells above it.
            viewer.escreveRodape(coluna, quantidadeDevolvida.abs(), casasDecimais);
        }
        coluna = coluna + 2;
        viewer.escreveRodape(coluna, valorTotal, 2);
        coluna++;
        viewer.escreveRodape(coluna, valorTotalCusto, 2);
        coluna++;
        viewer.escreveRodape(coluna, comissao, 2);
        coluna++;
        viewer.escreveRodape(coluna, custoAquisicaoTotal, 2);
        coluna++;
        viewer.escreveRodape(coluna, cmv, 2);
        coluna++;
        viewer.escreveRodape(coluna, lucro, 2);
        coluna++;
        // The footer margin is recomputed by Util.getMargemLucro from the summed profit and summed
        // total, because adding row percentages would not give the margin of the whole.
        viewer.escreveRodape(coluna, Util.getMargemLucro(lucro, valorTotal), 2);
        if (mostrarValoresAtuais) {
            // Adding 5 skips the current cost, current acquisition cost, current price and current
            // unit CMV columns and lands on current profit: 18 without abatement, then 19 for the
            // current percentage.
            coluna = coluna + 5;
            viewer.escreveRodape(coluna, margemLucro, 2);
            coluna++;
            viewer.escreveRodape(coluna, lucroAtual, 2);
        }
        viewer.fimRodape();
    }

    /**
     * Returns the cached map from hierarchy code to name, loading every HierarquiaGrupoProduto
     * through HierarquiaGrupoProdutoRN.buscarTodos on first use. An empty map counts as not
     * loaded, so if the query returns nothing, each call queries again. Names are stored as
     * Object, and buscarGrupo casts them back to String.
     */
    public HashMap<String, Object> getHierarquias() {
        if (this.hierarquias == null || this.hierarquias.isEmpty()) {
            this.hierarquias = new HashMap<>();
            Collection lista = HierarquiaGrupoProdutoRN.getInstance().buscarTodos();
            if (lista != null && !lista.isEmpty()) {
                // buscarTodos returns a raw Collection; the unchecked cast expects every element
                // to be a HierarquiaGrupoProduto, and any other element fails with
                // ClassCastException inside the loop.
                for (HierarquiaGrupoProduto hierarquia : (Collection<HierarquiaGrupoProduto>)lista) {
                    this.hierarquias.put(hierarquia.getCodigo(), hierarquia.getNome());
                }
            }
        }

        return this.hierarquias;
    }

    /**
     * Builds the path of group names for a hierarchy code by looking up each prefix whose length
     * is a multiple of 6, joining the names it finds with a separator label. Prefixes missing from
     * the map are skipped. Returns an empty string for a null map or a null or empty code.
     */
    public String buscarGrupo(String codigoGrupo, HashMap<String, Object> hGrupos) {
        if (hGrupos == null || codigoGrupo == null || codigoGrupo.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Cada nível do código da hierarquia ocupa 6 caracteres
        int FIMNIVEL = Math.min(codigoGrupo.length(), 32);
        // The cap of 32 allows at most five prefixes, 6 to 30 characters long. For example, an
        // 18-character code looks up its first 6, 12 and 18 characters and joins up to three
        // names, root first; a 20-character code does the same and ignores its last 2 characters.
        for (int fim = 6; fim <= FIMNIVEL; fim += 6) {
            // The cast to String relies on getHierarquias storing names, though the map type
            // allows any Object.
            String grupo = (String) hGrupos.get(codigoGrupo.substring(0, fim));
            if (grupo != null) {
                if (sb.length() > 0) {
                    sb.append(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
                }

                sb.append(grupo);
            }
        }

        return sb.toString();
    }

    /**
     * Maps code length to the number of levels below the six-character root: 12 gives 1, 18 gives
     * 2, 24 gives 3 and 30 gives 4. Any other length, including 6, gives 0. A null code throws
     * NullPointerException.
     */
    public int verificaNivel(String codigoGrupo) {
        if (codigoGrupo.length() == 12) {
            return 1;
        } else if (codigoGrupo.length() == 18) {
            return 2;
        } else if (codigoGrupo.length() == 24) {
            return 3;
        } else if (codigoGrupo.length() == 30) {
            return 4;
        }
        return 0;
    }

    /**
     * Splits the path text built by buscarGrupo and stores the trimmed pieces by position: the
     * first in descricao and the next four in filho1 to filho4. Pieces past the fifth are ignored,
     * and fields with no piece keep their previous value. Null or empty input leaves
     * dadosAgrupados unchanged.
     */
    public void separarNiveis(String grupo, DadosAgrupados dadosAgrupados) {
        if (grupo == null || grupo.isEmpty()) {
            return;
        }
        String[] arrGrupo = grupo.split("");
        for (int i = 0; i < arrGrupo.length; i++) {
            String _grupo = arrGrupo[i].trim();
            switch (i) {
                case 0: {
                    dadosAgrupados.descricao = _grupo;
                    break;
                }
                case 1: {
                    dadosAgrupados.filho1 = _grupo;
                    break;
                }
                case 2: {
                    dadosAgrupados.filho2 = _grupo;
                    break;
                }
                case 3: {
                    dadosAgrupados.filho3 = _grupo;
                    break;
                }
                case 4: {
                    dadosAgrupados.filho4 = _grupo;
                    break;
                }
            }
        }
    }

    /**
     * Prints the detailed product rows with the group path spread over leading level columns,
     * sorting all of a branch's products as one list. It ends with a grand footer over all
     * products, computed exactly as in imprimirRelatorioDetalhado.
     */
    private Remessa imprimirRelatorioAnaliticoComNivelAgrupador(Sessao sessao, SaidaRelatorio saida, RankingVendas rankingVendas, RankingVendasLucratividadeOrdem ordem) throws UnicoMensagemUsuarioException {
        int nivelMaximo = 0;

        // The deepest grouper level decides how many level titles and cells are added; it stays 0
        // when level printing is off.
        if(this.imprimirNiveisGrupoProduto){
            for (HierarquiaGrupoProduto agrupador : rankingVendas.getGrupoProdutosAgrupadores()) {
                int nivelAtual = this.verificaNivel(agrupador.getCodigo());
                if(nivelAtual > nivelMaximo){
                    nivelMaximo = nivelAtual;
                }
            }
        }

        RankingVendasFiltro filtro = rankingVendas.getFiltro();
        // Same base widths as imprimirRelatorioDetalhado, including the optional returned-quantity
        // and current-value widths under the same flags.
        List<Integer> numeroColunas = new ArrayList<>();
        numeroColunas.add(12);
        numeroColunas.add(27);
        numeroColunas.add(5);
        numeroColunas.add(4);
        numeroColunas.add(9);
        if (filtro.isAbateDevolucao()) {
            numeroColunas.add(9);
        }
        numeroColunas.add(9);
        numeroColunas.add(9);
        numeroColunas.add(9);
        numeroColunas.add(9);
        numeroColunas.add(9);
        numeroColunas.add(9);
        numeroColunas.add(9);
        numeroColunas.add(7);
        if (filtro.isMostrarValoresAtuais()) {
            numeroColunas.add(9);
            numeroColunas.add(9);
            numeroColunas.add(9);
            numeroColunas.add(9);
            numeroColunas.add(9);
            numeroColunas.add(7);
        }
        UViewer viewer = new UViewer(saida, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Ints.toArray(numeroColunas));
        //Seta a fonte dos dados
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        viewer.inicioRelatorio();
        this.escreveFiltrosRelatorio(sessao, filtro, viewer);

        viewer.inicioTitulo();

        // Level titles appear only when some grouper lies below the root: nivelMaximo + 1 of them,
        // matching the leading cells escreveProduto writes for the same nivelMaximo.
        if(nivelMaximo > 0){
            for (int i = 1; i <= nivelMaximo; i++) {
                viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI("") + i, false);
            }
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + (nivelMaximo + 1), false);
        }

        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), false, 20);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), false);
        // From here the titles match the product cells exactly as in the detailed layout, with the
        // same conditional returned-quantity and current-value titles.
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        if (filtro.isAbateDevolucao()) {
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
        }
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);

        if (filtro.isMostrarValoresAtuais()) {
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        }
        viewer.fimTitulo();

        viewer.saltaLinha();
        Map<Long, List<RankingVendasProduto>> produtosPorFilial = rankingVendas.getProdutos().stream().collect(Collectors.groupingBy(RankingVendasProduto::getIdFilial));
        for (Iterator<Map.Entry<Long, List<RankingVendasProduto>>> entryProdutoPorFilialIterator = produtosPorFilial.entrySet().iterator(); entryProdutoPorFilialIterator.hasNext(); ) {
            Map.Entry<Long, List<RankingVendasProduto>> entryProdutoPorFilial = entryProdutoPorFilialIterator.next();
            Long idFilial = entryProdutoPorFilial.getKey();
            viewer.saltaLinha();
            // Every branch gets its label here, even when only one branch has rows, unlike the
            // synthetic layouts.
            viewer.escreveTexto(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + FilialRN.getInstance().buscarPorId(idFilial).toString());

            // Groups are concatenated back into one list per branch, and the sort below reorders
            // the whole list. Since List.sort is stable, rows that compare equal keep their group
            // order.
            List<RankingVendasProduto> produtosPorFilialGrupo = new ArrayList<>();
            Map<Long, List<RankingVendasProduto>> produtosPorGrupo = entryProdutoPorFilial.getValue().stream().collect(Collectors.groupingBy(RankingVendasProduto::getIdHierarquia));
            for (Iterator<Map.Entry<Long, List<RankingVendasProduto>>> entryPorGrupoIterator = produtosPorGrupo.entrySet().iterator(); entryPorGrupoIterator.hasNext(); ) {
                Map.Entry<Long, List<RankingVendasProduto>> entryPorGrupo = entryPorGrupoIterator.next();
                produtosPorFilialGrupo.addAll(entryPorGrupo.getValue());
            }

            // Same product ordering as the detailed layout: name ascending for PRODUTO, descending
            // for the others, and profit obtained as the fallback.
            produtosPorFilialGrupo.sort((consultaVendasLucro1, consultaVendasLucro2) -> {
                if (RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)) {
                    return Util.compararObjetos(consultaVendasLucro1.getNomeProduto(), consultaVendasLucro2.getNomeProduto());
                } else if (RankingVendasLucratividadeOrdem.PERC_LUCRO.equals(ordem)) {
                    return Util.compararObjetos(consultaVendasLucro2.getPercentualLucro(), consultaVendasLucro1.getPercentualLucro());
                } else if (RankingVendasLucratividadeOrdem.QUANTIDADE.equals(ordem)) {
                    return Util.compararObjetos(consultaVendasLucro2.getQuantidadeLiquida(), consultaVendasLucro1.getQuantidadeLiquida());
                } else if (RankingVendasLucratividadeOrdem.VALOR_TOTAL.equals(ordem)) {
                    return Util.compararObjetos(consultaVendasLucro2.getValorTotal(), consultaVendasLucro1.getValorTotal());
                } else {
                    return Util.compararObjetos(consultaVendasLucro2.getValorLucroObtido(), consultaVendasLucro1.getValorLucroObtido());
                }
            });

            for (Iterator<RankingVendasProduto> rankingVendasProdutoIterator = produtosPorFilialGrupo.iterator(); rankingVendasProdutoIterator.hasNext(); ) {
                RankingVendasProduto rankingVendasProduto = rankingVendasProdutoIterator.next();
                // Passing nivelMaximo makes escreveProduto prepend the level cells when level
                // printing is on.
                this.escreveProduto(filtro, viewer, rankingVendasProduto, nivelMaximo);
            }
            viewer.saltaLinha();
        }


        viewer.saltaLinha();
        // Grand totals over every product of every branch; an empty list yields a negative scale
        // that escreverRodape raises to 0.
        int casasDecimais = rankingVendas.getProdutos().stream().collect(Collectors.summarizingInt(RankingVendasProduto::getCasasDecimaisUnidade)).getMax();
        BigDecimal quantidadeBruta = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getQuantidadeBruta).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal quantidadeDevolvida = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getQuantidadeDevolvida).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorTotal = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorTotalAtual = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getValorTotalAtual).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorTotalCusto = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getValorTotalComDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal custoAquisicaoTotal = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getCustoAquisicaoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal cmv = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getCmv).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal lucro = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getValorLucroObtido).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal comissao = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getComissao).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal margemLucro = rankingVendas.getProdutos().stream().map(RankingVendasProduto::getValorLucroAtual).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal lucroAtual = Util.getMargemLucro(margemLucro, valorTotalAtual);
        // The grand footer keeps the same positions as the detailed layout.
        this.escreverRodape(viewer, ConsultaDataCertificado.IiIIiiiiiiIiiI(""), quantidadeBruta, quantidadeDevolvida, valorTotal, valorTotalCusto, custoAquisicaoTotal, cmv, lucro, comissao, casasDecimais, filtro.isAbateDevolucao(), filtro.isMostrarValoresAtuais(), margemLucro, lucroAtual);

        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Row holder for the grouped synthetic layouts. descricao and filho1 to filho4 hold the
     * printed group path, ordenacao holds the name used for PRODUTO order, and the BigDecimal
     * fields hold the group's sums plus the margin at 2 decimals.
     */
    private static class DadosAgrupados{
        String descricao;
        String ordenacao;
        String filho1;
        String filho2;
        String filho3;
        String filho4;

        BigDecimal valorTotal;
        BigDecimal valorTotalComDesconto;
        BigDecimal comissao;
        BigDecimal custoAquisicao;
        BigDecimal cmv;
        BigDecimal lucroGeral;
        BigDecimal margemLucro;
    }
}
