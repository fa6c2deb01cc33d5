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
import java.util.List;
import java.util.Map;

public class CurvaABCProdutosRelatorio extends AbstractRelatorio {

    private Remessa escreveRelatorioPorSubGrupoDeProdutoSemProdutoOrdenadoQuantidade(SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, List<CurvaABCProdutosAuxRel> listRel, IPPT ippt, List<Long> listIDsCancelados) throws UnicoMensagemUsuarioException {
        UViewer viewer = new UViewer(saidaRelatorio, getTituloRelatorio(), new int[]{10, 40, 10, 10, 10, 10, 10, 10, 7});
        viewer.inicioRelatorio();

        viewer.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
        escreveParametros(filiais, dataInicial, dataFinal, viewer, ippt, listIDsCancelados);

        viewer.inicioTitulo();
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.FALSE);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.FALSE);
        viewer.fimTitulo();

        BigDecimal totalValorVendas = BigDecimal.ZERO;
        BigDecimal totalQuantidadeVendas = BigDecimal.ZERO;
        BigDecimal totalQuantidadeDevolucao = BigDecimal.ZERO;
        BigDecimal totalQuantidadeVendido = BigDecimal.ZERO;
        BigDecimal quantidadeVendidaAcumulada = BigDecimal.ZERO;
        BigDecimal totalPercentual = BigDecimal.ZERO;

        BigDecimal quantidadeTotalCalculo = getQuantidadeTotalCalculoPercentual(listRel);

        int i = 0;
        for (CurvaABCProdutosAuxRel abcProdutosAuxRel : listRel) {
            BigDecimal quantidadeVendida = abcProdutosAuxRel.getQuantidadeTotal().subtract(abcProdutosAuxRel.getQuantidadeDevolucao());
            abcProdutosAuxRel.setQuantidadeVendida(quantidadeVendida);
            totalValorVendas = totalValorVendas.add(abcProdutosAuxRel.getValorTotal());
            totalQuantidadeVendas = totalQuantidadeVendas.add(abcProdutosAuxRel.getQuantidadeTotal());
            totalQuantidadeDevolucao = totalQuantidadeDevolucao.add(abcProdutosAuxRel.getQuantidadeDevolucao());
            totalQuantidadeVendido = totalQuantidadeVendido.add(quantidadeVendida);
            BigDecimal percentualVendas = abcProdutosAuxRel.getQuantidadeVendida().multiply(Util.CEM);
            if (quantidadeTotalCalculo.compareTo(BigDecimal.ZERO) > 0) {
                percentualVendas = percentualVendas.divide(quantidadeTotalCalculo, 6, RoundingMode.HALF_DOWN);
            }
            quantidadeVendidaAcumulada = quantidadeVendidaAcumulada.add(abcProdutosAuxRel.getQuantidadeVendida());
            totalPercentual = totalPercentual.add(percentualVendas);

            i++;
            viewer.inicioLinha();
            viewer.escreveColuna(i);
            viewer.escreveColuna(abcProdutosAuxRel.getNomeProduto());
            viewer.escreveColuna(abcProdutosAuxRel.getValorTotal(), 2);
            viewer.escreveColuna(abcProdutosAuxRel.getQuantidadeTotal());
            viewer.escreveColuna(abcProdutosAuxRel.getQuantidadeDevolucao());
            if (abcProdutosAuxRel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(quantidadeVendidaAcumulada);
                viewer.escreveColuna(percentualVendas.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(totalPercentual.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(abcProdutosAuxRel.getClassificacaoABC());
            } else {
                viewer.escreveColuna(BigDecimal.ZERO, Boolean.FALSE);
                viewer.escreveColuna(BigDecimal.ZERO, Boolean.FALSE);
                viewer.escreveColuna(BigDecimal.ZERO, Boolean.FALSE);
                viewer.escreveColuna("");
            }
            viewer.fimLinha();
        }

        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(3, totalValorVendas.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(4, totalQuantidadeVendas);
        viewer.escreveRodape(5, totalQuantidadeDevolucao);
        viewer.escreveRodape(6, totalQuantidadeVendido);
        viewer.fimRodape();

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    private Remessa escreveRelatorioPorSubGrupoMaisGrupoDeProdutoSemProdutoOrdenadoQuantidade(SaidaRelatorio saidaRelatorio, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Map<String, List<CurvaABCProdutosAuxRel>> mapGrupoChaveGrupoListaProdutos, IPPT ippt, List<Long> listIDsCancelados) throws UnicoMensagemUsuarioException {
        UViewer viewer = new UViewer(saidaRelatorio, getTituloRelatorio(), new int[]{10, 40, 10, 10, 10, 10, 10, 10, 7});
        viewer.inicioRelatorio();

        viewer.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
        escreveParametros(filiais, dataInicial, dataFinal, viewer, ippt, listIDsCancelados);

        viewer.inicioTitulo();
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.FALSE);

        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.TRUE);

        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.TRUE);

        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Boolean.FALSE);
        viewer.fimTitulo();

        List<String> listChaveSubGrupo = new ArrayList<>(mapGrupoChaveGrupoListaProdutos.keySet());
        Collections.sort(listChaveSubGrupo);

        for (String subGrupoProduto : listChaveSubGrupo) {
            viewer.saltaLinha();
            viewer.escreveTexto(new StringBuilder().insert(0, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(subGrupoProduto).toString());

            BigDecimal totalValorVendas = BigDecimal.ZERO;
            BigDecimal totalQuantidadeVendas = BigDecimal.ZERO;
            BigDecimal totalQuantidadeDevolucao = BigDecimal.ZERO;
            BigDecimal totalQuantidadeVendido = BigDecimal.ZERO;
            BigDecimal quantidadeVendidaAcumulada = BigDecimal.ZERO;
            BigDecimal totalPercentual = BigDecimal.ZERO;

            BigDecimal quantidadeTotalCalculo = getQuantidadeTotalCalculoPercentual(mapGrupoChaveGrupoListaProdutos.get(subGrupoProduto));

            int i = 0;
            for (CurvaABCProdutosAuxRel abcProdutosAuxRel : mapGrupoChaveGrupoListaProdutos.get(subGrupoProduto)) {
                BigDecimal quantidadeVendida = abcProdutosAuxRel.getQuantidadeTotal().subtract(abcProdutosAuxRel.getQuantidadeDevolucao());
                abcProdutosAuxRel.setQuantidadeVendida(quantidadeVendida);
                totalValorVendas = totalValorVendas.add(abcProdutosAuxRel.getValorTotal());
                totalQuantidadeVendas = totalQuantidadeVendas.add(abcProdutosAuxRel.getQuantidadeTotal());
                totalQuantidadeDevolucao = totalQuantidadeDevolucao.add(abcProdutosAuxRel.getQuantidadeDevolucao());
                totalQuantidadeVendido = totalQuantidadeVendido.add(quantidadeVendida);
                BigDecimal percentualVendas = abcProdutosAuxRel.getQuantidadeVendida().multiply(Util.CEM);
                if (quantidadeTotalCalculo.compareTo(BigDecimal.ZERO) > 0) {
                    percentualVendas = percentualVendas.divide(quantidadeTotalCalculo, 6, RoundingMode.HALF_DOWN);
                }
                quantidadeVendidaAcumulada = quantidadeVendidaAcumulada.add(abcProdutosAuxRel.getQuantidadeVendida());
                totalPercentual = totalPercentual.add(percentualVendas);

                i++;
                viewer.inicioLinha();
                viewer.escreveColuna(i);
                viewer.escreveColuna(abcProdutosAuxRel.getNomeProduto());
                viewer.escreveColuna(abcProdutosAuxRel.getValorTotal(), 2);
                viewer.escreveColuna(abcProdutosAuxRel.getQuantidadeTotal());
                viewer.escreveColuna(abcProdutosAuxRel.getQuantidadeDevolucao());
                if (abcProdutosAuxRel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
                    viewer.escreveColuna(quantidadeVendidaAcumulada);
                    viewer.escreveColuna(percentualVendas.setScale(2, RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(totalPercentual.setScale(2, RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(abcProdutosAuxRel.getClassificacaoABC());
                } else {
                    viewer.escreveColuna(BigDecimal.ZERO, Boolean.FALSE);
                    viewer.escreveColuna(BigDecimal.ZERO, Boolean.FALSE);
                    viewer.escreveColuna(BigDecimal.ZERO, Boolean.FALSE);
                    viewer.escreveColuna("");
                }
                viewer.fimLinha();
            }

            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(2, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(3, totalValorVendas.setScale(2, RoundingMode.HALF_DOWN));
            viewer.escreveRodape(4, totalQuantidadeVendas);
            viewer.escreveRodape(5, totalQuantidadeDevolucao);
            viewer.escreveRodape(6, totalQuantidadeVendido);
            viewer.fimRodape();
        }

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }
}
