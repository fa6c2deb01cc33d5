package br.telnerio.commons.modulo.vendas.relatorio;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.servico.regranegocio.HierarquiaGrupoServicoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CurvaABCProdutosRelatorio extends AbstractRelatorio {
    private Boolean isOrdenaPorValor;
    private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<>();
    // Limites do percentual acumulado para as classes A e B
    private final BigDecimal percentualClasseA = new BigDecimal(80);
    private final BigDecimal percentualClasseB = new BigDecimal(95);

    private void getDadosSQL(USelect sql, Map<String, CurvaABCProdutosAuxRel> mapaRelatorio) {
        Sql sqlProdutos = new Sql(sql);
        sqlProdutos.executaQuery();

        while (sqlProdutos.next()) {
            if (!Util.longNullOuZero(sqlProdutos.getLong(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))) {
                TrocaPdvRN.getInstance().carregaMapTroca(sqlProdutos.getLong(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")), mapValorTrocaPDV);
            }
            String idProdutoServico = sqlProdutos.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            BigDecimal vlrVendido = sqlProdutos.getBigDecimal("", 2);

            CurvaABCProdutosAuxRel dados = mapaRelatorio.get(idProdutoServico);

            if (dados == null) {
                dados = new CurvaABCProdutosAuxRel();
                dados.setCodigoProduto(idProdutoServico);

                dados.setNomeProduto(sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
                String subGrupo;
                if (sqlProdutos.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).equalsIgnoreCase(TipoRegistroProduto.SERVICO.getId())) {
                    dados.setSubGrupo(sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
                    subGrupo = sqlProdutos.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                } else {
                    dados.setSubGrupo(sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
                    subGrupo = sqlProdutos.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                }
                Hierarquia h = getHierarquia(sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")), subGrupo);
                if (h != null) dados.setGrupo(h.getNome());
                else {
                    dados.setGrupo("");
                    dados.setSubGrupo("");
                }
                dados.setNcm(sqlProdutos.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));

                if (idProdutoServico.isEmpty()) dados.setNomeProduto("");

                String campoFamilia = sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(campoFamilia)) {
                    campoFamilia = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
                }

                dados.setFamilia(campoFamilia);

                String campoMarca = sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(campoMarca)) {
                    campoMarca = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
                }
                dados.setMarca(campoMarca);

                mapaRelatorio.put(idProdutoServico, dados);
            }

            dados.somaValorTotal(vlrVendido);
            dados.somaQuantidadeTotal(sqlProdutos.getBigDecimal("", 2));
            dados.setUnidadeMedida(sqlProdutos.getString(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        }

        sqlProdutos.close();
    }

    private Hierarquia getHierarquia(String tipoRegistro, String subGrupo) {
        if (tipoRegistro.equalsIgnoreCase(TipoRegistroProduto.SERVICO.getId())) {
            return HierarquiaGrupoServicoRN.getInstance().buscarGrupoPorSubGrupo(subGrupo);
        }

        return HierarquiaGrupoProdutoRN.getInstance().buscarGrupoPorSubGrupo(subGrupo);
    }

    private String getTituloRelatorio() {
        return ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
    }

    private List<CurvaABCProdutosAuxRel> classificaProdutosServicos(List<CurvaABCProdutosAuxRel> curvaProdutosAux, BigDecimal valorTotal) {
        BigDecimal acumulado = BigDecimal.ZERO;

        for (CurvaABCProdutosAuxRel cpa : curvaProdutosAux.stream()
                .sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getValorTotal).reversed())
                .collect(Collectors.toList())) {
            BigDecimal percentualParticipacaoNoValorVendido = cpa.getValorVendido().multiply(Util.CEM);

            if (valorTotal.compareTo(BigDecimal.ZERO) > 0)
                percentualParticipacaoNoValorVendido = percentualParticipacaoNoValorVendido.divide(valorTotal, 6, RoundingMode.HALF_DOWN);

            acumulado = acumulado.add(percentualParticipacaoNoValorVendido);

            cpa.setClassificacaoABC(classificacaoABCPorPercentualAcumulado(acumulado));
        }

        return curvaProdutosAux;
    }

    private BigDecimal getValorTotalCalculoPercentual(List<CurvaABCProdutosAuxRel> curvaProdutosAux) {
        return curvaProdutosAux
                .stream()
                .map(CurvaABCProdutosAuxRel::getValorTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .subtract(
                        curvaProdutosAux
                                .stream()
                                .map(CurvaABCProdutosAuxRel::getValorDevolucao)
                                .reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    private BigDecimal getQuantidadeTotalCalculoPercentual(List<CurvaABCProdutosAuxRel> curvaProdutosAux) {
        return curvaProdutosAux
                .stream()
                .map(CurvaABCProdutosAuxRel::getQuantidadeTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .subtract(
                        curvaProdutosAux
                                .stream()
                                .map(CurvaABCProdutosAuxRel::getQuantidadeDevolucao)
                                .reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    private Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> classificaPorAgrupamentoSubGrupoItens(Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> mapaGrupos) {
        for (Map<String, List<CurvaABCProdutosAuxRel>> mapaSubGrupos : mapaGrupos.entrySet().stream().map(Map.Entry::getValue).collect(Collectors.toList())) {
            for (Map.Entry<String, List<CurvaABCProdutosAuxRel>> registro : mapaSubGrupos.entrySet()) {
                List<CurvaABCProdutosAuxRel> itensOrdenado = classificaProdutosServicos(registro.getValue(), getValorTotalCalculoPercentual(registro.getValue()));
                // O percentual da classificação é referente ao valor vendido de cada um dos itens
                if (!isOrdenaPorValor) {
                    itensOrdenado = itensOrdenado
                            .stream()
                            .sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getQuantidadeTotal).reversed())
                            .collect(Collectors.toList());
                }
                registro.setValue(itensOrdenado);
            }
        }

        return mapaGrupos;
    }

    private Map<String, List<CurvaABCProdutosAuxRel>> classificaPorAgrupamentoItens(Map<String, List<CurvaABCProdutosAuxRel>> mapaItens) {

        for (Map.Entry<String, List<CurvaABCProdutosAuxRel>> registro : mapaItens.entrySet()) {
            List<CurvaABCProdutosAuxRel> itensOrdenado = classificaProdutosServicos(registro.getValue(), getValorTotalCalculoPercentual(registro.getValue()));
            // O percentual da classificação é referente ao valor vendido de cada um dos itens
            if (!isOrdenaPorValor) {
                itensOrdenado = itensOrdenado
                        .stream()
                        .sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getQuantidadeTotal).reversed())
                        .collect(Collectors.toList());
            }
            registro.setValue(itensOrdenado);
        }

        return mapaItens;
    }

    private List<CurvaABCProdutosAuxRel> classificaPorAgrupamento(List<CurvaABCProdutosAuxRel> itens) {
        BigDecimal acumulado = BigDecimal.ZERO;
        BigDecimal valorTotalCalculoPercentual = getValorTotalCalculoPercentual(itens);
        for (CurvaABCProdutosAuxRel item : itens) {
            BigDecimal percentualParticipacaoNoValorVendido =
                    item.getValorVendido().multiply(Util.CEM);

            if (valorTotalCalculoPercentual.compareTo(BigDecimal.ZERO) > 0) {
                percentualParticipacaoNoValorVendido = percentualParticipacaoNoValorVendido.divide(valorTotalCalculoPercentual, 6, RoundingMode.HALF_DOWN);
            }

            acumulado = acumulado.add(percentualParticipacaoNoValorVendido);
            item.setClassificacaoABC(classificacaoABCPorPercentualAcumulado(acumulado));
        }

        // O percentual da classificação é referente ao valor vendido de cada um dos itens
        if (!isOrdenaPorValor) {
            itens = itens
                    .stream()
                    .sorted(Comparator.comparing(CurvaABCProdutosAuxRel::getQuantidadeTotal).reversed())
                    .collect(Collectors.toList());
        }

        return itens;
    }

    private String classificacaoABCPorPercentualAcumulado(BigDecimal percentualAcumulado) {
        if (percentualAcumulado.compareTo(percentualClasseA) <= 0) {
            return "";
        } else if (percentualAcumulado.compareTo(percentualClasseB) <= 0) {
            return "";
        } else {
            return "";
        }
    }
}
