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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CurvaABCProdutosRelatorio extends AbstractRelatorio {

    private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorSubGrupoMaisGrupoDeProdutoSemProduto(List<CurvaABCProdutosAuxRel> lista) {
        lista.sort(new Comparator<CurvaABCProdutosAuxRel>() {
            final Comparable<?>[] objs1 = new Comparable[-(-3)];
            final Comparable<?>[] objs2 = new Comparable[-(-3)];

            @Override
            public int compare(final CurvaABCProdutosAuxRel o1,
                               final CurvaABCProdutosAuxRel o2) {
                CurvaABCProdutosAuxRel p1 = o2;
                this.objs1[5 >> 3] = o1.getGrupo();
                this.objs1[-(-1)] = p1.getValorTotal();
                this.objs2[3 & 4] = p1.getGrupo();
                this.objs2[-(-1)] = o1.getValorTotal();
                return Util.compararObjetos(this.objs1, this.objs2);
            }
        });

        Map<String, CurvaABCProdutosAuxRel> mapAux = new HashMap<>();

        for (CurvaABCProdutosAuxRel curvaABCProdutosAuxRel : lista) {

            CurvaABCProdutosAuxRel aux = mapAux.get(curvaABCProdutosAuxRel.getSubGrupo());

            if (aux == null) {
                curvaABCProdutosAuxRel.setCodigoProduto("");
                curvaABCProdutosAuxRel.setNomeProduto(curvaABCProdutosAuxRel.getSubGrupo());
                curvaABCProdutosAuxRel.setGrupo(curvaABCProdutosAuxRel.getGrupo());
                curvaABCProdutosAuxRel.setSubGrupo(curvaABCProdutosAuxRel.getSubGrupo());
                mapAux.put(curvaABCProdutosAuxRel.getSubGrupo(), curvaABCProdutosAuxRel);
                continue;
            }
            aux.setValorDevolucao(aux.getValorDevolucao().add(curvaABCProdutosAuxRel.getValorDevolucao()));
            aux.setValorTotal(aux.getValorTotal().add(curvaABCProdutosAuxRel.getValorTotal()));
            aux.setValorVendido(aux.getValorVendido().add(curvaABCProdutosAuxRel.getValorVendido()));
            aux.setQuantidadeDevolucao(aux.getQuantidadeDevolucao().add(curvaABCProdutosAuxRel.getQuantidadeDevolucao()));
            aux.setQuantidadeTotal(aux.getQuantidadeTotal().add(curvaABCProdutosAuxRel.getQuantidadeTotal()));
            aux.setQuantidadeVendida(aux.getQuantidadeVendida().add(curvaABCProdutosAuxRel.getQuantidadeVendida()));
        }
        Map<String, List<CurvaABCProdutosAuxRel>> map = new HashMap<>();
        for (Map.Entry<String, CurvaABCProdutosAuxRel> curvaABCProdutosAuxRelEntry : mapAux.entrySet()) {
            CurvaABCProdutosAuxRel relatorio = curvaABCProdutosAuxRelEntry.getValue();
            List<CurvaABCProdutosAuxRel> list = map.computeIfAbsent(relatorio.getGrupo(), k -> new ArrayList<>());
            list.add(relatorio);
            list.sort(new Comparator<CurvaABCProdutosAuxRel>() {
                final Comparable<?>[] objs1 = new Comparable[-(-3)];
                final Comparable<?>[] objs2 = new Comparable[-(-3)];

                @Override
                public int compare(final CurvaABCProdutosAuxRel o1,
                                   final CurvaABCProdutosAuxRel o2) {
                    CurvaABCProdutosAuxRel p1 = o2;
                    this.objs1[3 ^ 3] = o1.getGrupo();
                    this.objs1[4 ^ 5] = p1.getValorTotal();
                    this.objs2[3 >> 2] = p1.getGrupo();
                    this.objs2[-(-1)] = o1.getValorTotal();
                    return Util.compararObjetos(this.objs1, this.objs2);
                }
            });
        }

        return map;

    }

    private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorFamiliaProduto(List<CurvaABCProdutosAuxRel> relatorios) {
        //organiza lista de acordo com o valor total, para somente depois agrupar por familia.
        relatorios.sort(new Comparator<CurvaABCProdutosAuxRel>() {
            final Comparable<?>[] objs1 = new Comparable[-(-3)];
            final Comparable<?>[] objs2 = new Comparable[-(-3)];

            @Override
            public int compare(final CurvaABCProdutosAuxRel o1, final CurvaABCProdutosAuxRel o2) {
                CurvaABCProdutosAuxRel p1 = o2;
                this.objs1[3 >> 2] = o1.getFamilia();
                this.objs1[4 ^ 5] = p1.getValorTotal();
                this.objs2[3 & 4] = p1.getFamilia();
                this.objs2[-(-1)] = o1.getValorTotal();
                return Util.compararObjetos(this.objs1, this.objs2);
            }
        });

        //Crio um hashmap contendo como chave a familia, e a partir da iteracao na lista acima, consigo obter os relatorios ordenados de acordo ao valor total.
        Map<String, List<CurvaABCProdutosAuxRel>> map = new HashMap<>();
        for (CurvaABCProdutosAuxRel curvaABCProdutosAuxRelatorio : relatorios) {
            List<CurvaABCProdutosAuxRel> list = map.computeIfAbsent(curvaABCProdutosAuxRelatorio.getFamilia(), k -> new ArrayList<>());
            list.add(curvaABCProdutosAuxRelatorio);
        }
        return map;
    }

    private List<CurvaABCProdutosAuxRel> agrupaPorFamiliaSemProduto(List<CurvaABCProdutosAuxRel> relatorios) {
        Map<String, CurvaABCProdutosAuxRel> mapAux = new HashMap<>();
        for (CurvaABCProdutosAuxRel relatorio : relatorios) {
            CurvaABCProdutosAuxRel aux = mapAux.get(relatorio.getFamilia());
            if (aux == null) {
                relatorio.setCodigoProduto("");
                relatorio.setNomeProduto(relatorio.getFamilia());
                mapAux.put(relatorio.getFamilia(), relatorio);
                continue;
            }
            aux.setValorDevolucao(aux.getValorDevolucao().add(relatorio.getValorDevolucao()));
            aux.setValorTotal(aux.getValorTotal().add(relatorio.getValorTotal()));
            aux.setValorVendido(aux.getValorVendido().add(relatorio.getValorVendido()));
            aux.setQuantidadeDevolucao(aux.getQuantidadeDevolucao().add(relatorio.getQuantidadeDevolucao()));
            aux.setQuantidadeTotal(aux.getQuantidadeTotal().add(relatorio.getQuantidadeTotal()));
            aux.setQuantidadeVendida(aux.getQuantidadeVendida().add(relatorio.getQuantidadeVendida()));
        }
        //organiza lista de acordo com o valor total, em ordem decrescente.
        List<CurvaABCProdutosAuxRel> list = new ArrayList<>(mapAux.values());
        return list.stream()
                .sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getValorTotal).reversed())
                .collect(Collectors.toList());
    }

    private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorMarcaProduto(List<CurvaABCProdutosAuxRel> relatorios) {
        //organiza lista de acordo com o valor total, para somente depois agrupar por marca.
        relatorios.sort(new Comparator<CurvaABCProdutosAuxRel>() {
            final Comparable<?>[] objs1 = new Comparable[-(-3)];
            final Comparable<?>[] objs2 = new Comparable[-(-3)];

            @Override
            public int compare(final CurvaABCProdutosAuxRel o1, final CurvaABCProdutosAuxRel o2) {
                CurvaABCProdutosAuxRel p1 = o2;
                this.objs1[3 ^ 3] = o1.getMarca();
                this.objs1[2 ^ 3] = p1.getValorTotal();
                this.objs2[3 & 4] = p1.getMarca();
                this.objs2[3 >> 1] = o1.getValorTotal();
                return Util.compararObjetos(this.objs1, this.objs2);
            }
        });

        //Crio um hashmap contendo como chave a marca, e a partir da iteracao na lista acima, consigo obter os relatorios ordenados de acordo ao valor total.
        Map<String, List<CurvaABCProdutosAuxRel>> map = new HashMap<>();
        for (CurvaABCProdutosAuxRel curvaABCProdutosAuxRelatorio : relatorios) {
            List<CurvaABCProdutosAuxRel> list = map.computeIfAbsent(curvaABCProdutosAuxRelatorio.getMarca(), k -> new ArrayList<>());
            list.add(curvaABCProdutosAuxRelatorio);
        }
        return map;
    }

    private List<CurvaABCProdutosAuxRel> agrupaPorMarcaSemProduto(List<CurvaABCProdutosAuxRel> relatorios) {
        Map<String, CurvaABCProdutosAuxRel> mapAux = new HashMap<>();
        for (CurvaABCProdutosAuxRel relatorio : relatorios) {
            CurvaABCProdutosAuxRel aux = mapAux.get(relatorio.getMarca());
            if (aux == null) {
                relatorio.setCodigoProduto("");
                relatorio.setNomeProduto(relatorio.getMarca());
                mapAux.put(relatorio.getMarca(), relatorio);
                continue;
            }
            aux.setValorDevolucao(aux.getValorDevolucao().add(relatorio.getValorDevolucao()));
            aux.setValorTotal(aux.getValorTotal().add(relatorio.getValorTotal()));
            aux.setValorVendido(aux.getValorVendido().add(relatorio.getValorVendido()));
            aux.setQuantidadeDevolucao(aux.getQuantidadeDevolucao().add(relatorio.getQuantidadeDevolucao()));
            aux.setQuantidadeTotal(aux.getQuantidadeTotal().add(relatorio.getQuantidadeTotal()));
            aux.setQuantidadeVendida(aux.getQuantidadeVendida().add(relatorio.getQuantidadeVendida()));
        }
        //organiza lista de acordo com o valor total, em ordem decrescente.
        List<CurvaABCProdutosAuxRel> list = new ArrayList<>(mapAux.values());
        return list.stream()
                .sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getValorTotal).reversed())
                .collect(Collectors.toList());
    }

    private Remessa escreveRelatorioOrdenadoValor(SaidaRelatorio saida,
                                                  List<CurvaABCProdutosAuxRel> list, BigDecimal troca, BigDecimal devolucao, BigDecimal valor, BigDecimal monetarioMinimo, List<Filial> filiais,
                                                  final LocalDate dataInicio, final LocalDate dataFim, BigDecimal granDesconto, final IPPT ippt,
                                                  final List<Long> grupos)
        throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();
        int[] tamanho = new int[0x2c & 0x5f];
        tamanho[3 ^ 3] = 0x5a & 0x2f;
        tamanho[3 >> 1] = 0xa & 0x7f;
        tamanho[5 >> 1] = 0x7f & 0x27;
        tamanho[-(-3)] = 0x1a & 0x6f;
        tamanho[-(-4)] = 0x2a & 0x5f;
        tamanho[-(-5)] = 0x4e & 0x3b;
        tamanho[0x47 & 0x3e] = 0x6b & 0x1e;
        tamanho[0x6f & 0x17] = 0x4f & 0x3a;
        tamanho[0x78 & 0xf] = 0x3a & 0x4f;
        tamanho[0x2b & 0x5d] = 0x2b & 0x5e;
        int codigoGrupo = (0x4b & 0x3e);
        tamanho[codigoGrupo] = codigoGrupo;
        tamanho[11] = 7;

        UViewer viewer = new UViewer(saida, titulo, tamanho);

        int c = 3 & 5;
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(3 & 5, 6f, 3 >> 2));
        escreveParametros(filiais, dataInicio, dataFim, viewer, ippt, grupos);

        viewer.inicioTitulo();
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), c - 1 != 0);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), c - 1 != 0);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), c - 1 != 0);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), c != 0);
        viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), c - 1 != 0);
        viewer.fimTitulo();

        BigDecimal total = BigDecimal.ZERO;
        BigDecimal porcentagemAcumulada = BigDecimal.ZERO;
        int linha = 0;
        for (CurvaABCProdutosAuxRel rel : list) {
            BigDecimal porcentagem = rel.getValorVendido().multiply(Util.CEM);
            if (monetarioMinimo.compareTo(BigDecimal.ZERO) > 0) {
                porcentagem = porcentagem.divide(monetarioMinimo, 6, RoundingMode.HALF_DOWN);
            }
            total = total.add(rel.getValorVendido());
            porcentagemAcumulada = porcentagemAcumulada.add(porcentagem);
            viewer.inicioLinha();
            viewer.escreveColuna(++linha);
            viewer.escreveColuna(rel.getCodigoProduto());
            viewer.escreveColuna(rel.getNomeProduto());
            viewer.escreveColuna(rel.getNcm());
            viewer.escreveColuna(rel.getValorTotal(), 2);
            viewer.escreveColuna(rel.getQuantidadeTotal());
            viewer.escreveColuna(rel.getValorDevolucao(), 2);
            viewer.escreveColuna(rel.getValorVendido(), c ^ 3);
            if(rel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(total, c ^ 3);
                viewer.escreveColuna(porcentagem.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(porcentagemAcumulada.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(rel.getClassificacaoABC());
            }else{
                viewer.escreveColuna(BigDecimal.ZERO, c - 1 != 0);
                viewer.escreveColuna(BigDecimal.ZERO, c - 1 != 0);
                viewer.escreveColuna(BigDecimal.ZERO, c - 1 != 0);
                viewer.escreveColuna("");
            }
            viewer.fimLinha();
        }

        viewer.saltaLinha();

        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(4, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(5, troca.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(6, granDesconto);
        viewer.escreveRodape(7, devolucao.setScale(2, RoundingMode.HALF_DOWN));
        viewer.escreveRodape(8, valor.setScale(2, RoundingMode.HALF_DOWN));
        viewer.fimRodape();

        escreveRodapeTrocaMercadoria(viewer, troca);

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }


}
