package br.telnerio.commons.modulo.compras.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompraAprovacao;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.compras.regranegocio.ProdutoCotacaoRN;
import br.telnerio.commons.modulo.compras.relatorio.enumcompras.FiltroRelatorioCotacaoAprovavao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CotacaoAprovacaoCompraRelatorio extends AbstractRelatorio {

    /**
     * Every mode check compares filter ids rather than enum identity. verFornecedor is true only
     * for SELECIONADOS. It both removes unselected rows and turns off product shading and per-row
     * font styles in escreveLinhas.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, Long idEmpresa, Long idCotacao, String nomeEmpresa, FiltroRelatorioCotacaoAprovavao filtro, List<CotacaoCompraAprovacao> cotacaoCollection) throws UnicoMensagemUsuarioException {

        boolean verFornecedor = FiltroRelatorioCotacaoAprovavao.SELECIONADOS.getId().equals(filtro.getId());
        // These three company properties decide which optional tax columns appear. Each enabled
        // one adds a title, a cell on every line and a footer slot.
        boolean exibirIcms = PropriedadeRN.getInstance().getPropriedadeBoolean(idEmpresa, 956);
        boolean exibirIcmsSt = PropriedadeRN.getInstance().getPropriedadeBoolean(idEmpresa, 957);
        boolean exibirIPI = PropriedadeRN.getInstance().getPropriedadeBoolean(idEmpresa, 958);

        // number of optional tax columns shown
        int tipo = (exibirIcmsSt ? 1 : 0) +
                (exibirIcms ? 2 ^ 3 : 0) +
                (exibirIPI ? -(-1) : 0);

        // Rows are copied into a new list, so the later stream filtering and removeIf leave the
        // caller's collection untouched.
        List<CotacaoCompraAprovacao> cotacoes = new ArrayList<>();

        // A SELECIONADOS filter with a null or empty list falls through to getDados, so the report
        // still gets rows from ProdutoCotacaoRN.
        if(!Util.listNullOrEmpty(cotacaoCollection) && FiltroRelatorioCotacaoAprovavao.SELECIONADOS.getId().equals(filtro.getId())){
            cotacoes.addAll(cotacaoCollection);
        }else{
            cotacoes.addAll(this.getDados(sessao, idCotacao, filtro));

            if(FiltroRelatorioCotacaoAprovavao.NAO_COTADOS.getId().equals(filtro.getId())){

                // Collects each product that has at least one row with a non-null, nonzero net
                // price.
                List<Long> produtosCotados =  cotacoes.stream()
                        .filter(c -> !Util.bigDecimalNullOrZero(c.getPrecoLiquido()))
                        .map(CotacaoCompraAprovacao::getIdProduto)
                        .distinct()
                        .collect(Collectors.toList());

                // Keeps only rows with a null or zero net price whose product never got a priced
                // row. Example: product 10 with net prices 0 and 5 is dropped entirely, while
                // product 20 with two zero rows keeps both, and escreveLinhas then prints product
                // 20 once.
                cotacoes = cotacoes.stream()
                        .filter(c -> Util.bigDecimalNullOrZero(c.getPrecoLiquido()) && !produtosCotados.contains(c.getIdProduto()))
                        .collect(Collectors.toList());
            }
        }

        // For SELECIONADOS the list here is always the local copy, since the NAO_COTADOS
        // reassignment cannot happen in that mode.
        if(verFornecedor){
            this.removeNaoSelecionados(cotacoes);
        }

        String descricao = FiltroRelatorioCotacaoAprovavao.NAO_COTADOS.getId().equals(filtro.getId()) ?
                            new StringBuilder().insert(5 >> 3, BaixaPorComprovante.IiIIiiiiiiIiiI("")).append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(filtro.getDescricao()).append(BaixaPorComprovante.IiIIiiiiiiIiiI("")).toString() :
                            BaixaPorComprovante.IiIIiiiiiiIiiI("");

        // The width array's length must equal the number of cells written per title and per line,
        // so defineColunas gets the same tax count and filter that the writers use.
        UViewer rel = new UViewer(saida, descricao, defineColunas(tipo, filtro));
        rel.inicioRelatorio();

        rel.escreveTextoSemFundo(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + nomeEmpresa);
        rel.escreveTextoSemFundo(new StringBuilder().insert(2 & 5, BaixaPorComprovante.IiIIiiiiiiIiiI("")).append(filtro.getDescricao()).toString());
        // Style 1 is used for the title row and 0 for lines, where escreveLinhas may override it
        // per row; the footer gets style 1 again.
        rel.getFonte().setStyle(2 ^ 3);
        rel.getFonte().setSize(6f);
        escreveTitulo(rel, exibirIPI, exibirIcms, exibirIcmsSt, filtro);
        rel.getFonte().setStyle(3 >> 2);
        escreveLinhas(rel, cotacoes, exibirIPI, exibirIcms, exibirIcmsSt, verFornecedor, filtro);
        rel.saltaLinha();
        rel.getFonte().setStyle(-(-1));
        if(!FiltroRelatorioCotacaoAprovavao.TODOS.getId().equals(filtro.getId())){
            escreveRodape(rel, cotacoes, exibirIPI, exibirIcms, exibirIcmsSt, filtro);
        }
        rel.fimRelatorio();

        return rel.getRemessa();
    }

    /**
     * Returns one width per column. tipo counts enabled tax columns, from 0 to 3: it gives 14
     * widths for 0, 15 for 1, 16 for 2 and 17 for 3. NAO_COTADOS ignores tipo and uses five
     * widths. Because tipo counts columns and not which ones, ICMS alone and IPI alone share the
     * same layout.
     */
    private int[] defineColunas(int tipo, FiltroRelatorioCotacaoAprovavao filtro) {

        if(FiltroRelatorioCotacaoAprovavao.NAO_COTADOS.getId().equals(filtro.getId())){
            return new int[]{15, 30, 17, 7, 15};
        }else if (tipo == 1) {

            return new int[]{15, 30, 30, 8, 15, 30, 17, 17, 7, 15, 15, 15, 15, 15, 15};

        } else if (tipo == 2) {

            return new int[]{15, 30, 30, 8, 15, 30, 17, 17, 7, 15, 10, 15, 15, 15, 15, 15};

        } else if (tipo == -(-3)) {

            return new int[]{15, 30, 30, 8, 15, 30, 17, 18, 7, 15, 15, 15, 15, 15, 15, 15, 15};

        } else {

            return new int[]{15, 30, 30, 8, 15, 30, 17, 17, 7, 15, 15, 15, 15, 15};
        }
    }

    /**
     * Writes titles in the same order as escreveLinhas writes cells. The NAO_COTADOS guards drop
     * the supplier, supplier-quantity and pricing titles, which leaves five.
     */
    private void escreveTitulo(UViewer rel, boolean exibirIPI, boolean exibirIcms, boolean exibirIcmsSt, FiltroRelatorioCotacaoAprovavao filtro) {
        rel.inicioTitulo();
        if(!FiltroRelatorioCotacaoAprovavao.NAO_COTADOS.getId().equals(filtro.getId())){
            // The boolean second arguments are constant expressions. They are false for these four
            // titles, for the next two and for the title matching the unit column, and true for
            // every other title.
            rel.escreveTitulo(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
            rel.escreveTitulo(BaixaPorComprovante.IiIIiiiiiiIiiI(""), 5>>3 != 0);
            rel.escreveTitulo("", 5>>3 != 0);
            rel.escreveTitulo(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        }
        rel.escreveTitulo(BaixaPorComprovante.IiIIiiiiiiIiiI(""), 3 >> 2 != 0);
        rel.escreveTitulo("", (2 & 5) != 0);
        rel.escreveTitulo(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), -(-1) != 0);
        if(!FiltroRelatorioCotacaoAprovavao.NAO_COTADOS.getId().equals(filtro.getId())){
            rel.escreveTitulo(BaixaPorComprovante.IiIIiiiiiiIiiI(""), -(-1) != 0);
        }
        rel.escreveTitulo(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), (2 & 5) != 0);
        if(!FiltroRelatorioCotacaoAprovavao.NAO_COTADOS.getId().equals(filtro.getId())){
            rel.escreveTitulo(BaixaPorComprovante.IiIIiiiiiiIiiI(""), (1 ^ 3) != 0);
            rel.escreveTitulo(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), -(-1) != 0);
            if (exibirIcms) {
                rel.escreveTitulo(BaixaPorComprovante.IiIIiiiiiiIiiI(""), -(-1) != 0);
            }
            if (exibirIcmsSt) {
                rel.escreveTitulo(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 5>>2 != 0);
            }
            if (exibirIPI) {
                rel.escreveTitulo(BaixaPorComprovante.IiIIiiiiiiIiiI(""), (3 & 5) != 0);
            }
            rel.escreveTitulo(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), (3 & 5) != 0);
            rel.escreveTitulo(BaixaPorComprovante.IiIIiiiiiiIiiI(""), 3 >> 1 != 0);
        }
        rel.escreveTitulo(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), -(-1) != 0);
        rel.fimTitulo();
    }

    /**
     * Writes one line per row in list order, with cells matching escreveTitulo. For NAO_COTADOS
     * only the first row of each product id is printed.
     */
    private void escreveLinhas(UViewer rel, List<CotacaoCompraAprovacao> cotacoesList, boolean exibirIPI, boolean exibirIcms, boolean exibirIcmsSt, boolean verFornecedor, FiltroRelatorioCotacaoAprovavao filtro) {

        // Despite its name, this holds the previous line's product id. The start value -1 (-4 >>
        // 2) means no line has been written yet, so the first line never toggles shading.
        Long idEStadoFornecedor = (long) (-4 >> 2);
        List<Long> idsCotacao = new ArrayList<>();

        for (CotacaoCompraAprovacao cotacao : cotacoesList) {
            // idsCotacao collects product ids under every filter but is checked only here.
            // ArrayList.contains makes the check linear for each row.
            if(FiltroRelatorioCotacaoAprovavao.NAO_COTADOS.getId().equals(filtro.getId()) && idsCotacao.contains(cotacao.getIdProduto())){
                continue;
            }
            idsCotacao.add(cotacao.getIdProduto());
            if (!verFornecedor) {
                // Shading flips between 0.9 and 1 each time the product id differs from the
                // previous line, so consecutive lines of one product share a band. This groups
                // rows only when the list is ordered by product. The float equality holds because
                // only the exact literal 0.9f is ever set here.
                if (idEStadoFornecedor > -4>>2 && !idEStadoFornecedor.equals(cotacao.getIdProduto())) {
                    if (rel.getGrauCinza() == 0.9f) {
                        rel.setGrauCinza(1f);
                    } else {
                        rel.setGrauCinza(0.9f);
                    }
                }
                // Selected rows get style 1 and the others 0. This is skipped for SELECIONADOS,
                // where every remaining row is selected.
                rel.getFonte().setStyle(cotacao.isSelecionado() ? 2 ^ 3 : 0);
            }

            rel.inicioLinha();

            if(!FiltroRelatorioCotacaoAprovavao.NAO_COTADOS.getId().equals(filtro.getId())){
                rel.escreveColuna(cotacao.getCodigoFornecedor());
                rel.escreveColuna(cotacao.getNomeFornecedor());
                rel.escreveColuna(cotacao.getNomeEntidadeContato());
                rel.escreveColuna(cotacao.getEstadoFornecedor());
            }

            rel.escreveColuna(cotacao.getCodigoProduto());
            rel.escreveColuna(cotacao.getNomeProduto());
            rel.escreveColuna(cotacao.getQuantidadeSolicitada(), Util.getCasasDecimais(cotacao.getQuantidadeSolicitada()));
            if(!FiltroRelatorioCotacaoAprovavao.NAO_COTADOS.getId().equals(filtro.getId())){
                rel.escreveColuna(cotacao.getQuantidadeFornecedor(), Util.getCasasDecimais(cotacao.getQuantidadeFornecedor()));
            }
            rel.escreveColuna(cotacao.getUnidadeMedida());

            if(!FiltroRelatorioCotacaoAprovavao.NAO_COTADOS.getId().equals(filtro.getId())){
                // Every monetary column uses two decimals, since 1 ^ 3, -(-2) and 5 >> 1 all equal
                // 2. The quantity columns instead take the decimals of their own value.
                rel.escreveColuna(cotacao.getCustoAquisicao(), 1 ^ 3);
                rel.escreveColuna(cotacao.getPreco(), -(-2));
                if (exibirIcms) {
                    rel.escreveColuna(cotacao.getPercentualICMS(), 1 ^ 3);
                }
                if (exibirIcmsSt) {
                    rel.escreveColuna(cotacao.getValorICMSST(), 5>>1);
                }
                if (exibirIPI) {
                    rel.escreveColuna(cotacao.getPercentualIPI(), 1 ^ 3);
                }
                rel.escreveColuna(cotacao.getPrecoLiquido(), -(-2));
                rel.escreveColuna(cotacao.getValorTotal(), 5>>1);
            }
            rel.escreveColuna(cotacao.getPrecoVenda(), 5>>1);
            rel.fimLinha();
            // Recorded after the line is written, so the next row compares against this product.
            idEStadoFornecedor = cotacao.getIdProduto();
        }
    }

    /**
     * Footer positions are numbered from 1 and line up with the columns written by escreveLinhas.
     */
    private void escreveRodape(UViewer rel, List<CotacaoCompraAprovacao> cotacoesList, boolean exibirIPI, boolean exibirIcms, boolean exibirIcmsSt, FiltroRelatorioCotacaoAprovavao filtro) {

        if(FiltroRelatorioCotacaoAprovavao.NAO_COTADOS.getId().equals(filtro.getId())){
            rel.inicioRodape();
            rel.escreveRodape(4 ^ 5, BaixaPorComprovante.IiIIiiiiiiIiiI(""));
            rel.escreveRodape(1 ^ 3,"");

            // Sums requested quantity once per product, taking the first row of each product id in
            // list order, which matches the one-line-per-product listing. Example: rows (product
            // 7, qty 4), (7, 4) and (9, 2) give 6.
            BigDecimal qtdNaoCotado = cotacoesList.stream()
                    .collect(Collectors.groupingBy(
                            CotacaoCompraAprovacao::getIdProduto,
                            Collectors.mapping(CotacaoCompraAprovacao::getQuantidadeSolicitada,
                                    Collectors.collectingAndThen(Collectors.toList(), lista -> lista.get(0>>1))
                            )
                    ))
                    .values().stream()
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            // Position 3 is the requested-quantity column of the five-column layout.
            rel.escreveRodape(-(-3),  qtdNaoCotado , -(-2));

            rel.escreveRodape(-(-4),"");
            rel.escreveRodape(-(-5),"");

            rel.fimRodape();
        }else{
            rel.inicioRodape();
            rel.escreveRodape(-(-1), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            rel.escreveRodape(-(-2), "");
            rel.escreveRodape(-(-3), "");
            rel.escreveRodape(-(-4), "");
            rel.escreveRodape(-(-5), "");
            // 0x6e & 0x17 is 6. Positions 7 and 8 then carry the requested and supplier quantity
            // totals, and 0x4b & 0x3d sets index to 9, the unit column.
            rel.escreveRodape(0x6e & 0x17, "");
            BigDecimal qtd = cotacoesList.stream().map(CotacaoCompraAprovacao::getQuantidadeSolicitada).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal qtdFornecedor = cotacoesList.stream().map(CotacaoCompraAprovacao::getQuantidadeFornecedor).reduce(BigDecimal.ZERO, BigDecimal::add);
            int index = 0;
            rel.escreveRodape(0x67 & 0x1f, qtd, 5 >> 1);
            rel.escreveRodape(0x59 & 0x2e, qtdFornecedor, 1 ^ 3);
            rel.escreveRodape( (index += 0x4b & 0x3d ), "");

            // Each enabled tax column advances index by one so that the trailing cells stay
            // aligned. With all three enabled, index ends at 12, blanks go to 13 through 15, the
            // grand total goes to 16 under the total column, and 17 stays blank. With none
            // enabled, the total lands at 13.
            if (exibirIcms) {
                rel.escreveRodape( (index += 3 & 5 ), "");
            }
            if (exibirIcmsSt) {
                rel.escreveRodape( (index += -(-1) ), "");
            }
            if (exibirIPI) {
                rel.escreveRodape( (index += 3>>1 ), "");
            }

            rel.escreveRodape((index + (2 ^ 3)), "");
            rel.escreveRodape( (index + (5>>1)), "");
            rel.escreveRodape((index + -(-3)), "");
            // The grand total sums getValorTotal over every listed row and is shown with two
            // decimals.
            BigDecimal totalGeral = cotacoesList.stream().map(CotacaoCompraAprovacao::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            rel.escreveRodape((index + -(-4)), totalGeral, 1 ^ 3);
            rel.escreveRodape((index + -(-5)), "");
            rel.fimRodape();

        }

    }

    /**
     * Both flags are constants: the first is true (3 >> 1 != 0), and the second is true unless the
     * filter is SELECIONADOS. carregaCotacoesParaAprovacao decides what they select. SELECIONADOS
     * reaches this only when the caller's list was null or empty.
     */
    private List<CotacaoCompraAprovacao> getDados(Sessao sessao, Long idCotacao, FiltroRelatorioCotacaoAprovavao filtro) {
        return ProdutoCotacaoRN.getInstance().carregaCotacoesParaAprovacao(sessao, idCotacao,
                3>>1 != 0, !FiltroRelatorioCotacaoAprovavao.SELECIONADOS.getId().equals(filtro.getId()) ? (2 ^ 3) != 0 : false, null);
    }

    private void removeNaoSelecionados(List<CotacaoCompraAprovacao> cotacoesList) {
        // The second operand is always true (3 & 5 is 1), so every unselected row is removed from
        // the list in place.
        cotacoesList.removeIf(c -> !c.isSelecionado() && ((3 & 5) != 0));
    }
}
