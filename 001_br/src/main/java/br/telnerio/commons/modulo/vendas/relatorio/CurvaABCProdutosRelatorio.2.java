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
import java.util.List;

public class CurvaABCProdutosRelatorio extends AbstractRelatorio {

    private Remessa escreveRelatorioPorGrupoDeProdutoSemProduto(final SaidaRelatorio saidaRelatorio,
            List<Filial> filiais, LocalDate data, LocalDate dataAte, List<CurvaABCProdutosAuxRel> listaCurvaABCProdutosAuxRel,
            IPPT tipoPesquisa,  List<Long> linhas) throws UnicoMensagemUsuarioException {
        String titulo = getTituloRelatorio();
        UViewer viewer = new UViewer(saidaRelatorio, titulo, new int[] {10, 40, 10, 10, 10, 10, 10, 10, 10, 7});
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        escreveParametros(filiais, data, dataAte, viewer, tipoPesquisa, linhas);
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

        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totalQuantidade = BigDecimal.ZERO;
        BigDecimal totalDevolucao = BigDecimal.ZERO;
        BigDecimal totalValorVendido = BigDecimal.ZERO;
        BigDecimal totalValorVendidoAcumulado = BigDecimal.ZERO;
        BigDecimal totalValorVendidoPercentualAcumulado = BigDecimal.ZERO;
        BigDecimal valorTotalPercentual = getValorTotalCalculoPercentual(listaCurvaABCProdutosAuxRel);
        int ordenador = 0;
        for (CurvaABCProdutosAuxRel curvaABCProdutosAuxRel : listaCurvaABCProdutosAuxRel) {
            BigDecimal somaValorVendido = curvaABCProdutosAuxRel.getValorTotal().subtract(curvaABCProdutosAuxRel.getValorDevolucao());
            curvaABCProdutosAuxRel.setValorVendido(somaValorVendido);
            total = total.add(curvaABCProdutosAuxRel.getValorTotal());
            totalQuantidade = totalQuantidade.add(curvaABCProdutosAuxRel.getQuantidadeTotal());
            totalDevolucao = totalDevolucao.add(curvaABCProdutosAuxRel.getValorDevolucao());
            totalValorVendido = totalValorVendido.add(somaValorVendido);
            BigDecimal percentual = curvaABCProdutosAuxRel.getValorVendido().multiply(Util.CEM);
            if (valorTotalPercentual.compareTo(BigDecimal.ZERO) > 0) {
                percentual = percentual.divide(valorTotalPercentual, 6, RoundingMode.HALF_DOWN);
            }
            totalValorVendidoAcumulado = totalValorVendidoAcumulado.add(curvaABCProdutosAuxRel.getValorVendido());
            ordenador++;
            totalValorVendidoPercentualAcumulado = totalValorVendidoPercentualAcumulado.add(percentual);
            viewer.inicioLinha();
            viewer.escreveColuna(ordenador);
            viewer.escreveColuna(curvaABCProdutosAuxRel.getNomeProduto());
            viewer.escreveColuna(curvaABCProdutosAuxRel.getValorTotal(), 2);
            viewer.escreveColuna(curvaABCProdutosAuxRel.getQuantidadeTotal());
            viewer.escreveColuna(curvaABCProdutosAuxRel.getValorDevolucao(), 2);
            viewer.escreveColuna(curvaABCProdutosAuxRel.getValorVendido(), 2);

            if (curvaABCProdutosAuxRel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(totalValorVendidoAcumulado, 2);
                int escala = 2;
                viewer.escreveColuna(percentual.setScale(escala, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(totalValorVendidoPercentualAcumulado.setScale(escala, RoundingMode.HALF_DOWN));

                viewer.escreveColuna(curvaABCProdutosAuxRel.getClassificacaoABC());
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
        viewer.escreveRodape(2, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(3, total.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(4, totalQuantidade);
        viewer.escreveRodape(5, totalDevolucao.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(6, totalValorVendido.setScale(2, RoundingMode.HALF_DOWN));
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    private Remessa escreveRelatorioPorSubGrupoDeProdutoSemProduto(final SaidaRelatorio saidaRelatorio,
            List<Filial> filiais, LocalDate data, LocalDate dataAte, List<CurvaABCProdutosAuxRel> listaCurvaABCProdutosAuxRel,
            IPPT tipoPesquisa, List<Long> linhas) throws UnicoMensagemUsuarioException {
        String titulo = getTituloRelatorio();
        UViewer viewer = new UViewer(saidaRelatorio, titulo, new int[] {10, 40, 10, 10, 10, 10, 10, 10, 10, 7});
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        escreveParametros(filiais, data, dataAte, viewer, tipoPesquisa, linhas);
        viewer.inicioTitulo();
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();

        BigDecimal totalQuantidade = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totalDevolucao = BigDecimal.ZERO;
        BigDecimal totalValorVendido = BigDecimal.ZERO;
        BigDecimal totalValorVendidoAcumulado = BigDecimal.ZERO;
        BigDecimal totalValorVendidoPercentualAcumulado = BigDecimal.ZERO;
        BigDecimal valorTotalPercentual = getValorTotalCalculoPercentual(listaCurvaABCProdutosAuxRel);

        int ordenador = 0;
        for (CurvaABCProdutosAuxRel curvaABCProdutosAuxRel : listaCurvaABCProdutosAuxRel) {
            BigDecimal somaValorVendido = curvaABCProdutosAuxRel.getValorTotal().subtract(curvaABCProdutosAuxRel.getValorDevolucao());
            curvaABCProdutosAuxRel.setValorVendido(somaValorVendido);
            totalQuantidade = totalQuantidade.add(curvaABCProdutosAuxRel.getQuantidadeTotal());
            total = total.add(curvaABCProdutosAuxRel.getValorTotal());
            totalDevolucao = totalDevolucao.add(curvaABCProdutosAuxRel.getValorDevolucao());
            totalValorVendido = totalValorVendido.add(somaValorVendido);
            BigDecimal percentual = curvaABCProdutosAuxRel.getValorVendido().multiply(Util.CEM);
            if (valorTotalPercentual.compareTo(BigDecimal.ZERO) > 0) {
                percentual = percentual.divide(valorTotalPercentual, 6, RoundingMode.HALF_DOWN);
            }
            totalValorVendidoAcumulado = totalValorVendidoAcumulado.add(curvaABCProdutosAuxRel.getValorVendido());
            ordenador++;
            totalValorVendidoPercentualAcumulado = totalValorVendidoPercentualAcumulado.add(percentual);
            viewer.inicioLinha();
            viewer.escreveColuna(ordenador);
            viewer.escreveColuna(curvaABCProdutosAuxRel.getNomeProduto());
            viewer.escreveColuna(curvaABCProdutosAuxRel.getValorTotal(), 2);
            viewer.escreveColuna(curvaABCProdutosAuxRel.getQuantidadeTotal());
            viewer.escreveColuna(curvaABCProdutosAuxRel.getValorDevolucao(), 2);
            viewer.escreveColuna(curvaABCProdutosAuxRel.getValorVendido(), 2);

            if (curvaABCProdutosAuxRel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(totalValorVendidoAcumulado, 2);
                int escala = 2;
                viewer.escreveColuna(percentual.setScale(escala, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(totalValorVendidoPercentualAcumulado.setScale(escala, RoundingMode.HALF_DOWN));

                viewer.escreveColuna(curvaABCProdutosAuxRel.getClassificacaoABC());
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
        viewer.escreveRodape(3, total.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(4, totalQuantidade);
        viewer.escreveRodape(5, totalDevolucao.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(6, totalValorVendido.setScale(2, RoundingMode.HALF_DOWN));
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }
}
