package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;
import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CurvaABCProdutosRelatorio extends AbstractRelatorio {

    // Writes the ABC curve by value, one block per group name (sorted), with a footer of totals per block.
    private Remessa escreveRelatorioPorSubGrupoMaisGrupoDeProdutoSemProduto(SaidaRelatorio relatorio,
                                                                            List<Filial> filiais,
                                                                            LocalDate dataInicial,
                                                                            LocalDate dataFinal,
                                                                            Map<String, List<CurvaABCProdutosAuxRel>> mapaMapaCurvaABCProdutosAux,
                                                                            IPPT agruparPor,
                                                                            List<Long> opcoesAgruparPor)
        throws UnicoMensagemUsuarioException {
        final String tituloRelatorio = getTituloRelatorio();

        final int[] largTit = new int[10];
        largTit[0] = 10;
        largTit[1] = 40;
        largTit[2] = 10;
        largTit[3] = 10;
        largTit[4] = 10;
        largTit[5] = 10;
        largTit[6] = 10;
        largTit[7] = 10;
        largTit[8] = 10;
        largTit[9] = 7;

        final UViewer viewer = new UViewer(relatorio, tituloRelatorio, largTit);

        viewer.inicioRelatorio();

        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        escreveParametros(filiais, dataInicial, dataFinal, viewer, agruparPor, opcoesAgruparPor);

        viewer.inicioTitulo();
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);

        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);

        viewer.fimTitulo();

        List listaNomes = new ArrayList(mapaMapaCurvaABCProdutosAux.keySet());
        Collections.sort(listaNomes);
        for (Iterator it = listaNomes.iterator(); it.hasNext(); ) {
            String nome = (String) it.next();
            viewer.saltaLinha();
            viewer.escreveTexto(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") + nome);

            BigDecimal valorTotal = BigDecimal.ZERO;
            BigDecimal valorTotalDevolucao = BigDecimal.ZERO;
            BigDecimal valorTotalVendido = BigDecimal.ZERO;
            BigDecimal valorTotalVendidoAcumulado = BigDecimal.ZERO;
            BigDecimal quantidadeTotalVendida = BigDecimal.ZERO;
            BigDecimal percentualAcumuladoTotal = BigDecimal.ZERO;
            int alinhaRomano = 0;

            BigDecimal valorTotalCalculoPercentual = getValorTotalCalculoPercentual(
                mapaMapaCurvaABCProdutosAux.get(nome));

            for (Iterator parelem = mapaMapaCurvaABCProdutosAux.get(nome).iterator(); parelem.hasNext(); ) {
                CurvaABCProdutosAuxRel relatorioMovimentoMensalProduto = (CurvaABCProdutosAuxRel) parelem.next();

                BigDecimal valorVendido = relatorioMovimentoMensalProduto.getValorTotal()
                    .subtract(relatorioMovimentoMensalProduto.getValorDevolucao());
                relatorioMovimentoMensalProduto.setValorVendido(valorVendido);

                valorTotal = valorTotal.add(relatorioMovimentoMensalProduto.getValorTotal());
                valorTotalDevolucao = valorTotalDevolucao
                    .add(relatorioMovimentoMensalProduto.getValorDevolucao());
                valorTotalVendido = valorTotalVendido.add(valorVendido);
                quantidadeTotalVendida = quantidadeTotalVendida
                    .add(relatorioMovimentoMensalProduto.getQuantidadeTotal());

                BigDecimal percentualAtual =
                    relatorioMovimentoMensalProduto.getValorVendido().multiply(Util.CEM);
                if (valorTotalCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {
                    percentualAtual = percentualAtual
                        .divide(valorTotalCalculoPercentual, 6, RoundingMode.HALF_DOWN);
                }

                valorTotalVendidoAcumulado = valorTotalVendidoAcumulado
                    .add(relatorioMovimentoMensalProduto.getValorVendido());
                percentualAcumuladoTotal = percentualAcumuladoTotal.add(percentualAtual);
                alinhaRomano++;
                viewer.inicioLinha();
                viewer.escreveColuna(alinhaRomano);
                viewer.escreveColuna(relatorioMovimentoMensalProduto.getNomeProduto());
                viewer.escreveColuna(relatorioMovimentoMensalProduto.getValorTotal(), 2);
                viewer.escreveColuna(relatorioMovimentoMensalProduto.getQuantidadeTotal());
                viewer.escreveColuna(relatorioMovimentoMensalProduto.getValorDevolucao(), 2);
                viewer.escreveColuna(relatorioMovimentoMensalProduto.getValorVendido(), 2);

                if (relatorioMovimentoMensalProduto.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {
                    viewer.escreveColuna(valorTotalVendidoAcumulado, 2);
                    viewer.escreveColuna(percentualAtual.setScale(2, RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(percentualAcumuladoTotal.setScale(2, RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(relatorioMovimentoMensalProduto.getClassificacaoABC());
                } else {
                    viewer.escreveColuna(BigDecimal.ZERO, false);
                    viewer.escreveColuna(BigDecimal.ZERO, false);
                    viewer.escreveColuna(BigDecimal.ZERO, false);
                    viewer.escreveColuna("");
                }
                viewer.fimLinha();
            }

            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(3, valorTotal.setScale(2, RoundingMode.HALF_DOWN));
            viewer.escreveRodape(4, quantidadeTotalVendida);
            viewer.escreveRodape(5, valorTotalDevolucao.setScale(2, RoundingMode.HALF_DOWN));
            viewer.escreveRodape(6, valorTotalVendido.setScale(2, RoundingMode.HALF_DOWN));

            viewer.fimRodape();
        }

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    // Writes the ABC curve by quantity for a single list, with one footer of totals.
    private Remessa escreveRelatorioPorGrupoDeProdutoSemProdutoOrdenadoQuantidade(SaidaRelatorio relatorio,
                                                                                  List<Filial> filiais,
                                                                                  LocalDate dataInicial,
                                                                                  LocalDate dataFinal,
                                                                                  List<CurvaABCProdutosAuxRel> listaCurvaABCProdutosAux,
                                                                                  IPPT agruparPor,
                                                                                  List<Long> opcoesAgruparPor)
        throws UnicoMensagemUsuarioException {
        final String tituloRelatorio = getTituloRelatorio();

        final int[] largTit = new int[9];
        largTit[0] = 10;
        largTit[1] = 40;
        largTit[2] = 10;
        largTit[3] = 10;
        largTit[4] = 10;
        largTit[5] = 10;
        largTit[6] = 10;
        largTit[7] = 10;
        largTit[8] = 7;

        final UViewer viewer = new UViewer(relatorio, tituloRelatorio, largTit);

        viewer.inicioRelatorio();

        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        escreveParametros(filiais, dataInicial, dataFinal, viewer, agruparPor, opcoesAgruparPor);

        viewer.inicioTitulo();
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);

        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);

        viewer.fimTitulo();
        int alinhaRomano = 0;

        BigDecimal valorTotal = BigDecimal.ZERO;
        BigDecimal quantidadeTotal = BigDecimal.ZERO;
        BigDecimal quantidadeDevolucao = BigDecimal.ZERO;
        BigDecimal quantidadeVendida = BigDecimal.ZERO;
        BigDecimal quantidadeVendidaAcumulada = BigDecimal.ZERO;
        BigDecimal percentualAcumuladoTotal = BigDecimal.ZERO;

        BigDecimal quantidadeTotalCalculoPercentual =
            getQuantidadeTotalCalculoPercentual(listaCurvaABCProdutosAux);

        for (Iterator iter = listaCurvaABCProdutosAux.iterator(); iter.hasNext(); ) {
            CurvaABCProdutosAuxRel relatorioMovimentoMensalProduto = (CurvaABCProdutosAuxRel) iter.next();

            BigDecimal vendida = relatorioMovimentoMensalProduto.getQuantidadeTotal()
                .subtract(relatorioMovimentoMensalProduto.getQuantidadeDevolucao());
            relatorioMovimentoMensalProduto.setQuantidadeVendida(vendida);

            valorTotal = valorTotal.add(relatorioMovimentoMensalProduto.getValorTotal());
            quantidadeTotal = quantidadeTotal.add(relatorioMovimentoMensalProduto.getQuantidadeTotal());
            quantidadeDevolucao = quantidadeDevolucao
                .add(relatorioMovimentoMensalProduto.getQuantidadeDevolucao());
            quantidadeVendida = quantidadeVendida.add(vendida);

            BigDecimal percentualAtual =
                relatorioMovimentoMensalProduto.getQuantidadeVendida().multiply(Util.CEM);
            if (quantidadeTotalCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {
                percentualAtual = percentualAtual
                    .divide(quantidadeTotalCalculoPercentual, 6, RoundingMode.HALF_DOWN);
            }

            quantidadeVendidaAcumulada = quantidadeVendidaAcumulada
                .add(relatorioMovimentoMensalProduto.getQuantidadeVendida());
            percentualAcumuladoTotal = percentualAcumuladoTotal.add(percentualAtual);
            alinhaRomano++;
            viewer.inicioLinha();
            viewer.escreveColuna(alinhaRomano);
            viewer.escreveColuna(relatorioMovimentoMensalProduto.getNomeProduto());
            viewer.escreveColuna(relatorioMovimentoMensalProduto.getValorTotal(), 2);
            viewer.escreveColuna(relatorioMovimentoMensalProduto.getQuantidadeTotal());
            viewer.escreveColuna(relatorioMovimentoMensalProduto.getQuantidadeDevolucao());

            if (relatorioMovimentoMensalProduto.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(quantidadeVendidaAcumulada);
                viewer.escreveColuna(percentualAtual.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(percentualAcumuladoTotal.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(relatorioMovimentoMensalProduto.getClassificacaoABC());
            } else {
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna("");
            }
            viewer.fimLinha();
        }
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(3, valorTotal.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(4, quantidadeTotal);
        viewer.escreveRodape(5, quantidadeDevolucao);
        viewer.escreveRodape(6, quantidadeVendida);
        viewer.fimRodape();

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

}
