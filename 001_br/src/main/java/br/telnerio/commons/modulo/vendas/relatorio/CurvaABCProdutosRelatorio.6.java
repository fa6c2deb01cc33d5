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

    private Remessa escreveRelatorioPorSubGrupoMaisGrupoDeProduto(SaidaRelatorio saidaRelatorio,
                                                                  List<Filial> filiais,
                                                                  LocalDate dataInicio,
                                                                  LocalDate dataTermino,
                                                                  Map<String, Map<String,
                                                                          List<CurvaABCProdutosAuxRel>>> mapSubgrupoProdutoOrdenado,
                                                                  IPPT ipptAgrupador,
                                                                  List<Long> listaCodigoFiltroAdicional)
            throws UnicoMensagemUsuarioException {
        final String tituloRelatorio = getTituloRelatorio();
        int[] larguras = {10, 10, 40, 10, 10, 10, 10, 10, 10, 10, 7};
        UViewer uv = new UViewer(saidaRelatorio, tituloRelatorio, larguras);

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        escreveParametros(filiais, dataInicio, dataTermino, uv, ipptAgrupador, listaCodigoFiltroAdicional);
        escreveTituloColunas(uv);

        BigDecimal totalQuantidade = BigDecimal.ZERO;
        BigDecimal totalAcumulado = BigDecimal.ZERO;
        BigDecimal totalDevolucao = BigDecimal.ZERO;
        BigDecimal totalVendido = BigDecimal.ZERO;

        List<String> listaSubGrupos = new ArrayList<String>(mapSubgrupoProdutoOrdenado.keySet());
        Collections.sort(listaSubGrupos);

        for (String subgrupo : listaSubGrupos) {
            uv.saltaLinha();
            uv.escreveTexto(ImagemProdutoMagentoEcommerce
                                    .IiIIiiiiiiIiiI("") + subgrupo);

            Map<String, List<CurvaABCProdutosAuxRel>> mapGrupoProdutoOrdenado =
                    mapSubgrupoProdutoOrdenado.get(subgrupo);
            List<String> listaGrupos = new ArrayList<String>(mapGrupoProdutoOrdenado.keySet());
            Collections.sort(listaGrupos);

            for (String grupo : listaGrupos) {
                uv.saltaLinha();
                uv.escreveTexto(RetornoPedidoMercadoLivre
                                        .IiIIiiiiiiIiiI("") + grupo);

                List<CurvaABCProdutosAuxRel> listaProdutosOrdenados = mapGrupoProdutoOrdenado.get(grupo);

                BigDecimal totalQuantidadeGrupo = BigDecimal.ZERO;
                BigDecimal totalAcumuladoGrupo = BigDecimal.ZERO;
                BigDecimal totalDevolucaoGrupo = BigDecimal.ZERO;
                BigDecimal totalVendidoGrupo = BigDecimal.ZERO;

                BigDecimal totalAcumuladoCalculoPercentual =
                        getValorTotalCalculoPercentual(listaProdutosOrdenados);

                BigDecimal totalVendidoParaCalculoPercentual = BigDecimal.ZERO;
                BigDecimal totalPercentual = BigDecimal.ZERO;
                int contador = 0;

                for (CurvaABCProdutosAuxRel aux : listaProdutosOrdenados) {

                    final BigDecimal valorVendido = aux.getValorTotal().subtract(aux.getValorDevolucao());

                    totalQuantidadeGrupo = totalQuantidadeGrupo.add(aux.getQuantidadeTotal());
                    totalAcumuladoGrupo = totalAcumuladoGrupo.add(aux.getValorTotal());
                    totalDevolucaoGrupo = totalDevolucaoGrupo.add(aux.getValorDevolucao());
                    totalVendidoGrupo = totalVendidoGrupo.add(valorVendido);
                    aux.setValorVendido(valorVendido);

                    // percentual do valor vendido do produto sobre o total do grupo
                    BigDecimal percentualFinal = aux.getValorVendido().multiply(Util.CEM);

                    if (totalAcumuladoCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {

                        percentualFinal = percentualFinal.divide(totalAcumuladoCalculoPercentual, 6, RoundingMode.HALF_DOWN);
                    }

                    totalVendidoParaCalculoPercentual = totalVendidoParaCalculoPercentual
                            .add(aux.getValorVendido());

                    contador++;
                    totalPercentual = totalPercentual.add(percentualFinal);

                    uv.inicioLinha();

                    uv.escreveColuna(contador);
                    uv.escreveColuna(aux.getCodigoProduto());
                    uv.escreveColuna(aux.getNomeProduto());
                    uv.escreveColuna(aux.getValorTotal(), 2);
                    uv.escreveColuna(aux.getQuantidadeTotal());
                    uv.escreveColuna(aux.getValorDevolucao(), 5 >> 1);
                    uv.escreveColuna(aux.getValorVendido(), 5 >> 1);

                    if (aux.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {

                        uv.escreveColuna(totalVendidoParaCalculoPercentual, 2);
                        uv.escreveColuna(percentualFinal.setScale(5 >> 1, RoundingMode.HALF_DOWN));
                        uv.escreveColuna(totalPercentual.setScale(5 >> 1, RoundingMode.HALF_DOWN));
                        uv.escreveColuna(aux.getClassificacaoABC());
                    } else {

                        uv.escreveColuna(BigDecimal.ZERO, (3 & 4) != 0);
                        uv.escreveColuna(BigDecimal.ZERO, (3 ^ 3) != 0);
                        uv.escreveColuna(BigDecimal.ZERO, (2 & 5) != 0);
                        uv.escreveColuna("");
                    }

                    uv.fimLinha();
                }

                escreveTotalRodape(uv, totalAcumuladoGrupo, totalDevolucaoGrupo, totalVendidoGrupo, totalQuantidadeGrupo);

                totalQuantidade = totalQuantidade
                        .add(totalQuantidadeGrupo);
                totalAcumulado = totalAcumulado
                        .add(totalAcumuladoGrupo);
                totalDevolucao = totalDevolucao
                        .add(totalDevolucaoGrupo);
                totalVendido = totalVendido
                        .add(totalVendidoGrupo);
            }
        }

        if (listaSubGrupos.isEmpty()) {

            escreveTotalRodape(uv, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        }

        uv.saltaLinha();
        uv.inicioRodape();
        uv.escreveRodape(4 ^ 5, "");
        uv.escreveRodape(1 ^ 3,
                         ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""));
        uv.escreveRodape(4 ^ 0, totalAcumulado.setScale(5 >> 1, RoundingMode.HALF_DOWN));
        uv.escreveRodape(4 ^ 1, totalQuantidade);
        uv.escreveRodape(6, totalDevolucao.setScale(5 >> 1, RoundingMode.HALF_DOWN));
        uv.escreveRodape(7, totalVendido.setScale(2, RoundingMode.HALF_DOWN));
        uv.fimRodape();
        uv.fimRelatorio();

        return uv.getRemessa();
    }

    private void escreveTituloColunas(UViewer uv) {
        uv.inicioTitulo();
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 3 >> 2 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 3 >> 2 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 4 >> 2 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 4 >> 2 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 3 >> 2 != 0);
        uv.fimTitulo();
    }

    private void escreveTotalRodape(UViewer uv, BigDecimal totalGrupo, BigDecimal totalDevolucaoGrupo, BigDecimal totalVendidoGrupo, BigDecimal totalQuantidadeGrupo) {
        uv.inicioRodape();
        uv.escreveRodape(2 >> 1, "");
        uv.escreveRodape(3, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        uv.escreveRodape(4 ^ 0, totalGrupo.setScale(2, RoundingMode.HALF_DOWN));
        uv.escreveRodape(4 ^ 1, totalQuantidadeGrupo);
        uv.escreveRodape(6, totalDevolucaoGrupo.setScale(2, RoundingMode.HALF_DOWN));
        uv.escreveRodape(3 ^ 4, totalVendidoGrupo.setScale(2, RoundingMode.HALF_DOWN));
        uv.fimRodape();
    }

    private Remessa escreveRelatorioPorGrupoDeProdutoOrdenadoQuantidade(SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Map<String, List<CurvaABCProdutosAuxRel>> mapGrupoOrdenadoQuantidade, IPPT ipptAgrupador, List<Long> listaCodigoFiltroAdicional) throws UnicoMensagemUsuarioException {
        final String tituloRelatorio = getTituloRelatorio();
        int[] larguras = new int[]{10, 10, 40, 10, 10, 10, 10, 10, 10, 10, 7};
        UViewer uv = new UViewer(saidaRelatorio, tituloRelatorio, larguras);

        uv.inicioRelatorio();
        uv.setFonte(new Font(2 ^ 3, 6, 3 >> 2));

        escreveParametros(filiais, dataInicial, dataFinal, uv, ipptAgrupador, listaCodigoFiltroAdicional);
        escreveTituloColunasQuantidade(uv);

        List<String> listaGrupos = new ArrayList<String>(mapGrupoOrdenadoQuantidade.keySet());
        Collections.sort(listaGrupos);

        for (String grupo : listaGrupos) {
            uv.saltaLinha();
            uv.escreveTexto(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("") + grupo);

            List<CurvaABCProdutosAuxRel> listaProdutos = mapGrupoOrdenadoQuantidade.get(grupo);

            BigDecimal totalQuantidadeGrupo = BigDecimal.ZERO;
            BigDecimal totalDevolucaoGrupo = BigDecimal.ZERO;
            BigDecimal totalVendidoGrupo = BigDecimal.ZERO;
            BigDecimal totalAcumuladGrupo = BigDecimal.ZERO;

            BigDecimal totalQuantidadeCalculoPercentual =
                    getQuantidadeTotalCalculoPercentual(listaProdutos);

            BigDecimal totalVendidoParaCalculoPercentual = BigDecimal.ZERO;
            BigDecimal totalPercentual = BigDecimal.ZERO;
            int contador = 0;

            for (CurvaABCProdutosAuxRel aux : listaProdutos) {

                final BigDecimal totalVendido = aux.getQuantidadeTotal().subtract(aux.getQuantidadeDevolucao());
                aux.setQuantidadeVendida(totalVendido);

                totalAcumuladGrupo = totalAcumuladGrupo.add(aux.getValorTotal());
                totalQuantidadeGrupo = totalQuantidadeGrupo.add(aux.getQuantidadeTotal());
                totalDevolucaoGrupo = totalDevolucaoGrupo.add(aux.getQuantidadeDevolucao());
                totalVendidoGrupo = totalVendidoGrupo.add(totalVendido);

                // percentual da quantidade vendida do produto sobre o total do grupo
                BigDecimal percentualFinal = aux.getQuantidadeVendida().multiply(Util.CEM);

                if (totalQuantidadeCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {

                    percentualFinal = percentualFinal.divide(totalQuantidadeCalculoPercentual, 6, RoundingMode.HALF_DOWN);
                }

                totalVendidoParaCalculoPercentual = totalVendidoParaCalculoPercentual
                        .add(aux.getQuantidadeVendida());

                contador++;
                totalPercentual = totalPercentual.add(percentualFinal);

                uv.inicioLinha();

                uv.escreveColuna(contador);
                uv.escreveColuna(aux.getCodigoProduto());
                uv.escreveColuna(aux.getNomeProduto());
                uv.escreveColuna(aux.getUnidadeMedida());
                uv.escreveColuna(aux.getValorTotal(), 5 >> 1);
                uv.escreveColuna(aux.getQuantidadeTotal());
                uv.escreveColuna(aux.getQuantidadeDevolucao());

                if (aux.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {

                    uv.escreveColuna(totalVendidoParaCalculoPercentual);
                    uv.escreveColuna(percentualFinal.setScale(5 >> 1, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(totalPercentual.setScale(5 >> 1, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(aux.getClassificacaoABC());
                } else {

                    uv.escreveColuna(BigDecimal.ZERO, (3 & 4) != 0);
                    uv.escreveColuna(BigDecimal.ZERO, (3 ^ 3) != 0);
                    uv.escreveColuna(BigDecimal.ZERO, (3 & 4) != 0);
                    uv.escreveColuna("");
                }

                uv.fimLinha();
            }

            escreveRodapeQuantidade(uv, totalQuantidadeGrupo, totalDevolucaoGrupo, totalVendidoGrupo, totalAcumuladGrupo);
        }

        if (listaGrupos.isEmpty()) {

            escreveRodapeQuantidade(uv, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        }

        uv.fimRelatorio();

        return uv.getRemessa();
    }

    private void escreveRodapeQuantidade(UViewer uv, BigDecimal totalQuantidadeGrupo, BigDecimal totalDevolucaoGrupo, BigDecimal totalVendidoGrupo, BigDecimal totalAcumuladGrupo) {
        uv.inicioRodape();
        uv.escreveRodape(2 ^ 3, "");
        uv.escreveRodape(3, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        uv.escreveRodape(4 ^ 1, totalAcumuladGrupo.setScale(2, RoundingMode.HALF_DOWN));
        uv.escreveRodape(7 & 0x7e, totalQuantidadeGrupo);
        uv.escreveRodape(7, totalDevolucaoGrupo);
        uv.escreveRodape(8, totalVendidoGrupo);
        uv.fimRodape();
    }

    private void escreveTituloColunasQuantidade(UViewer uv) {
        uv.inicioTitulo();
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 3 >> 2 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 5 >> 3 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 5 >> 3 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(ImagemProdutoMagentoEcommerce
                                 .IiIIiiiiiiIiiI(""), 2 >> 1 != 0);
        uv.escreveTitulo(RetornoPedidoMercadoLivre
                                 .IiIIiiiiiiIiiI(""), 3 >> 2 != 0);
        uv.fimTitulo();
    }

}
