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

    private Remessa escreveRelatorioPorGrupoDeProduto(SaidaRelatorio saida, List<Filial> filiais,
            LocalDate de, LocalDate ate, Map<String, List<CurvaABCProdutosAuxRel>> objMap,
            IPPT agrupamento, List<Long> filiaisImprimir) throws UnicoMensagemUsuarioException {
        String titulo = getTituloRelatorio();
        UViewer viewer = new UViewer(saida, titulo,
                new int[] {10, 10, 40, 10, 10, 10, 10, 10, 10, 10, 7});
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(3 & 5, 6, 2 & 5));
        BigDecimal bdTotalVendas_Geral = BigDecimal.ZERO;
        BigDecimal bdTotalDevol_Geral = BigDecimal.ZERO;
        BigDecimal bdTotalVenda_Geral = BigDecimal.ZERO;
        BigDecimal bdQuantidadeTotal_geral = BigDecimal.ZERO;
        escreveParametros(filiais, de, ate, viewer, agrupamento, filiaisImprimir);
        escreveTituloColunas(viewer);
        List<String> filiaisOrdenadas = new ArrayList<>(objMap.keySet());
        Collections.sort(filiaisOrdenadas);
        for (String codigo : filiaisOrdenadas) {
            viewer.saltaLinha();
            viewer.escreveTexto(new StringBuilder()
                .insert(3 & 4, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                .append(codigo)
                .toString());
            List<CurvaABCProdutosAuxRel> modelos = objMap.get(codigo);
            BigDecimal bdTotalVendas = BigDecimal.ZERO;
            BigDecimal bdTotalDevol = BigDecimal.ZERO;
            BigDecimal bdQuantidadeTotal = BigDecimal.ZERO;
            BigDecimal bdTotalVenda = BigDecimal.ZERO;
            BigDecimal bdTotalVendaTemp = BigDecimal.ZERO;
            BigDecimal bdTotalPercentualALinha = BigDecimal.ZERO;
            BigDecimal bdTotalCalcPercentual = getValorTotalCalculoPercentual(modelos);
            int numero = 3 & 4;
            for (CurvaABCProdutosAuxRel curvaABCRel : modelos) {
                BigDecimal bdVendido = curvaABCRel.getValorTotal()
                    .subtract(curvaABCRel.getValorDevolucao());
                curvaABCRel.setValorVendido(bdVendido);
                bdTotalVendas = bdTotalVendas.add(curvaABCRel.getValorTotal());
                bdQuantidadeTotal = bdQuantidadeTotal.add(curvaABCRel.getQuantidadeTotal());
                bdTotalDevol = bdTotalDevol.add(curvaABCRel.getValorDevolucao());
                bdTotalVenda = bdTotalVenda.add(bdVendido);
                BigDecimal bdTotalPercentual = curvaABCRel.getValorVendido()
                    .multiply(Util.CEM);
                if (bdTotalCalcPercentual.compareTo(BigDecimal.ZERO) > 0) {
                    bdTotalPercentual = bdTotalPercentual.divide(bdTotalCalcPercentual, 6,
                        RoundingMode.HALF_DOWN);
                }
                bdTotalVendaTemp = bdTotalVendaTemp.add(curvaABCRel.getValorVendido());
                numero++;
                bdTotalPercentualALinha = bdTotalPercentualALinha.add(bdTotalPercentual);
                viewer.inicioLinha();
                viewer.escreveColuna(numero);
                viewer.escreveColuna(curvaABCRel.getCodigoProduto());
                viewer.escreveColuna(curvaABCRel.getNomeProduto());
                viewer.escreveColuna(curvaABCRel.getValorTotal(), 1 ^ 3);
                viewer.escreveColuna(curvaABCRel.getQuantidadeTotal());
                viewer.escreveColuna(curvaABCRel.getValorDevolucao(), -(-2));
                viewer.escreveColuna(curvaABCRel.getValorVendido(), -(-2));
                if (curvaABCRel.getValorVendido()
                    .compareTo(BigDecimal.ZERO) > 0) {
                    viewer.escreveColuna(bdTotalVendaTemp, -(-2));
                    viewer.escreveColuna(bdTotalPercentual.setScale(5 >> 1,
                            RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(bdTotalPercentualALinha.setScale(5 >> 1,
                            RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(curvaABCRel.getClassificacaoABC());
                } else {
                    viewer.escreveColuna(BigDecimal.ZERO, 3 >> 2 != 0);
                    viewer.escreveColuna(BigDecimal.ZERO, (2 & 5) != 0);
                    viewer.escreveColuna(BigDecimal.ZERO, (2 & 5) != 0);
                    viewer.escreveColuna("");
                }
                viewer.fimLinha();
            }
            escreveTotalRodape(viewer, bdTotalVendas, bdTotalDevol, bdTotalVenda,
                bdQuantidadeTotal);
            bdTotalVendas_Geral = bdTotalVendas_Geral.add(bdTotalVendas);
            bdTotalDevol_Geral = bdTotalDevol_Geral.add(bdTotalDevol);
            bdTotalVenda_Geral = bdTotalVenda_Geral.add(bdTotalVenda);
            bdQuantidadeTotal_geral = bdQuantidadeTotal_geral.add(bdQuantidadeTotal);
        }
        if (filiaisOrdenadas.isEmpty()) {
            escreveTotalRodape(viewer, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO);
        }
        viewer.saltaLinha();
        viewer.inicioRodape();
        viewer.escreveRodape(4 ^ 5, "");
        viewer.escreveRodape(-(-3), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(-(-4), bdTotalVendas_Geral.setScale(5 >> 1, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(-(-5), bdQuantidadeTotal_geral);
        viewer.escreveRodape(6, bdTotalDevol_Geral.setScale(-(-2), RoundingMode.HALF_DOWN));
        viewer.escreveRodape(7, bdTotalVenda_Geral.setScale(1 ^ 3, RoundingMode.HALF_DOWN));
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    private Remessa escreveRelatorioPorSubGrupoDeProduto(SaidaRelatorio saida,
            List<Filial> filiais, LocalDate de, LocalDate ate,
            Map<String, List<CurvaABCProdutosAuxRel>> objMap, IPPT agrupamento,
            List<Long> filiaisImprimir) throws UnicoMensagemUsuarioException {
        String titulo = getTituloRelatorio();
        int[] colunas = {10, 10, 40, 10, 10, 10, 10, 10, 10, 10, 7};
        UViewer viewer = new UViewer(saida, titulo, colunas);
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(3 >> 1, 6, 2 & 5));
        escreveParametros(filiais, de, ate, viewer, agrupamento, filiaisImprimir);
        escreveTituloColunas(viewer);
        BigDecimal bdTotal = BigDecimal.ZERO;
        BigDecimal bdTotalVendas_Geral = BigDecimal.ZERO;
        BigDecimal bdTotalDevol_Geral = BigDecimal.ZERO;
        BigDecimal bdTotalVenda_Geral = BigDecimal.ZERO;
        List<String> filiaisOrdenadas = new ArrayList<>(objMap.keySet());
        Collections.sort(filiaisOrdenadas);
        for (String codigo : filiaisOrdenadas) {
            viewer.saltaLinha();
            viewer.escreveTexto(new StringBuilder()
                .insert(3 >> 2, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                .append(codigo)
                .toString());
            List<CurvaABCProdutosAuxRel> modelos = objMap.get(codigo);
            BigDecimal bdTotalVendas = BigDecimal.ZERO;
            BigDecimal bdTotalDevol = BigDecimal.ZERO;
            BigDecimal bdQuantidadeTot = BigDecimal.ZERO;
            BigDecimal bdTotalVenda = BigDecimal.ZERO;
            BigDecimal bdTotalCalcPercentual = getValorTotalCalculoPercentual(modelos);
            BigDecimal totalPercentualALinha = BigDecimal.ZERO;
            BigDecimal totalVendidoALinha = BigDecimal.ZERO;
            int numero = 3 >> 2;
            for (CurvaABCProdutosAuxRel curvaABCRel : modelos) {
                BigDecimal bdVenda = curvaABCRel.getValorTotal()
                    .subtract(curvaABCRel.getValorDevolucao());
                curvaABCRel.setValorVendido(bdVenda);
                bdQuantidadeTot = bdQuantidadeTot.add(curvaABCRel.getQuantidadeTotal());
                bdTotalVendas = bdTotalVendas.add(curvaABCRel.getValorTotal());
                bdTotalDevol = bdTotalDevol.add(curvaABCRel.getValorDevolucao());
                bdTotalVenda = bdTotalVenda.add(bdVenda);
                BigDecimal bdTotalPercentual = curvaABCRel.getValorVendido()
                    .multiply(Util.CEM);
                if (bdTotalCalcPercentual.compareTo(BigDecimal.ZERO) > 0) {
                    bdTotalPercentual = bdTotalPercentual.divide(bdTotalCalcPercentual, 6,
                        RoundingMode.HALF_DOWN);
                }
                totalVendidoALinha = totalVendidoALinha.add(curvaABCRel.getValorVendido());
                numero++;
                totalPercentualALinha = totalPercentualALinha.add(bdTotalPercentual);
                viewer.inicioLinha();
                viewer.escreveColuna(numero);
                viewer.escreveColuna(curvaABCRel.getCodigoProduto());
                viewer.escreveColuna(curvaABCRel.getNomeProduto());
                viewer.escreveColuna(curvaABCRel.getValorTotal(), 5 >> 1);
                viewer.escreveColuna(curvaABCRel.getQuantidadeTotal());
                viewer.escreveColuna(curvaABCRel.getValorDevolucao(), -(-2));
                viewer.escreveColuna(curvaABCRel.getValorVendido(), -(-2));
                if (curvaABCRel.getValorVendido()
                    .compareTo(BigDecimal.ZERO) > 0) {
                    viewer.escreveColuna(totalVendidoALinha, 5 >> 1);
                    viewer.escreveColuna(bdTotalPercentual.setScale(-(-2),
                            RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(totalPercentualALinha.setScale(-(-2),
                            RoundingMode.HALF_DOWN));
                    viewer.escreveColuna(curvaABCRel.getClassificacaoABC());
                } else {
                    viewer.escreveColuna(BigDecimal.ZERO, (2 & 5) != 0);
                    viewer.escreveColuna(BigDecimal.ZERO, (2 & 5) != 0);
                    viewer.escreveColuna(BigDecimal.ZERO, 5 >> 3 != 0);
                    viewer.escreveColuna("");
                }
                viewer.fimLinha();
            }
            escreveTotalRodape(viewer, bdTotalVendas, bdTotalDevol, bdTotalVenda,
                bdQuantidadeTot);
            bdTotal = bdTotal.add(bdQuantidadeTot);
            bdTotalVendas_Geral = bdTotalVendas_Geral.add(bdTotalVendas);
            bdTotalDevol_Geral = bdTotalDevol_Geral.add(bdTotalDevol);
            bdTotalVenda_Geral = bdTotalVenda_Geral.add(bdTotalVenda);
        }
        if (filiaisOrdenadas.isEmpty()) {
            escreveTotalRodape(viewer, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO);
        }
        viewer.saltaLinha();
        viewer.inicioRodape();
        viewer.escreveRodape(3 & 5, "");
        viewer.escreveRodape(5 >> 1, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(-(-4), bdTotalVendas_Geral.setScale(-(-2), RoundingMode.HALF_DOWN));
        viewer.escreveRodape(-(-5), bdTotal);
        viewer.escreveRodape(6, bdTotalDevol_Geral.setScale(-(-2), RoundingMode.HALF_DOWN));
        viewer.escreveRodape(7, bdTotalVenda_Geral.setScale(5 >> 1, RoundingMode.HALF_DOWN));
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

}
