package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.Atributo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AtributoCategoriaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AttributeCombinations;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem.ImagemProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    private List<ProdutoVariacaoMercadoLivre> getVariacaoProduto(Sessao sessao,
                                                                 Produto produto,
                                                                 ProdutoEcommerce config,
                                                                 ProdutoEcommerceAnuncio anuncio,
                                                                 ProdutoMercadoLivreRetorno anuncioRetorno,
                                                                 BigDecimal preco,
                                                                 ConfiguracaoEcommerce configEcommerce,
                                                                 List<ImagemProdutoMercadoLivre> imagensSincronizadas,
                                                                 ResultadoSincronizarProdutos resultado,
                                                                 boolean forcarAtualizacao) throws UnicoMensagemUsuarioException {

        List<ProdutoVariacaoMercadoLivre> variacoes = new ArrayList<>();

        if (Util.listNullOrEmpty(produto.getCodigosBarra())) {
            return variacoes;
        }

        BigDecimal totalProduto = BigDecimal.ZERO;
        BigDecimal precoFinal = BigDecimal.ZERO;
        HashMap<String, String> mapAtributos = this.getMapAtributos(config.getAtributosMercadoLivre(), "SIZE");
        BigDecimal quantidadeAnuncioTratada = anuncio.getQuantidadeAnuncio().divide(BigDecimal.valueOf(produto.getCodigosBarra().size()), 10, RoundingMode.UP).setScale(0, RoundingMode.DOWN);
        BigDecimal quantidadePorVariacao = BigDecimal.ZERO;
        int contador = 0;
        int arredondamento = 0;
        // Busco a unidade de medica do produto para enviar a quantidade de estoque respeitando o arredondamento
        Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
        if (unidadeMedida != null) {
            arredondamento = unidadeMedida.getCasasdecimais();
        }
        // Percorro as variações
        for (ProdutoEan ean : produto.getCodigosBarra()) {
            ProdutoVariacaoMercadoLivre variacao = new ProdutoVariacaoMercadoLivre();

            Long idVariacao = this.getIdVaricao(ean, anuncioRetorno);
            variacao.setId(idVariacao);
            if (config.isAtualizarPreco() || forcarAtualizacao) {
                variacao.setPrice(preco.setScale(2, RoundingMode.HALF_EVEN));
                if (precoFinal.compareTo(variacao.getPrice()) < 0) {
                    precoFinal = variacao.getPrice();
                }
            }

            // Atualizo a quantidade anúncio por variação; a última variação recebe o restante
            if (config.isAtualizarEstoque() || forcarAtualizacao) {
                if (anuncio.isEstoqueFixo()) {
                    quantidadePorVariacao = quantidadePorVariacao.add(quantidadeAnuncioTratada);
                    contador++;
                    if (contador >= produto.getCodigosBarra().size()) {
                        quantidadeAnuncioTratada = quantidadeAnuncioTratada.add(anuncio.getQuantidadeAnuncio().subtract(quantidadePorVariacao));
                    }
                    variacao.setAvailableQuantity(quantidadeAnuncioTratada.setScale(arredondamento, BigDecimal.ROUND_DOWN));
                } else {
                    BigDecimal saldoEstoque = this.getSaldoEstoque(sessao, produto, Integer.valueOf(ean.getVariacao()), configEcommerce, config);
                    // Não permito envio de quantidade negativa
                    if (BigDecimal.ZERO.compareTo(saldoEstoque) > 0) {
                        saldoEstoque = BigDecimal.ZERO;
                    }
                    variacao.setAvailableQuantity(saldoEstoque.setScale(arredondamento, BigDecimal.ROUND_DOWN));
                }
                totalProduto = totalProduto.add(variacao.getAvailableQuantity());
            }
            // Somente envio as informações da variação caso não exista uma antes adicionada no ML
            if ((config.isAtualizarInformacoes() || forcarAtualizacao) && Util.longNullOuZero(idVariacao)) {
                List<AttributeCombinations> attributes = new ArrayList<>();
                this.carregaAbributoCorTamanho(produto, ean, attributes, mapAtributos);
                variacao.setAttributeCombinations(attributes);

                List<Atributo> props = new ArrayList<>();

                Atributo atributo = new Atributo();
                atributo.setId(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
                atributo.setValueName(ean.getEan());
                props.add(atributo);

                Atributo atributoSellerId = new Atributo();
                atributoSellerId.setId(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                atributoSellerId.setValueName(produto.getCodigo() + "|" + ean.getEan());
                props.add(atributoSellerId);
                if (config.isRelacionaVariacaoTabelaMedida()) {
                    Map<?, ?> attributesTabelaMedida = this.getAtributoLinhaTamanhoMercadoLivre(sessao, configEcommerce, produto, attributes.stream().filter(a -> "SIZE".equals(a.getId())).map(AttributeCombinations::getValueName).findFirst().orElse(null), resultado);
                    if (!Util.mapNullOrEmpty(attributesTabelaMedida)) {
                        String idTabelaMedida = (String) attributesTabelaMedida.get("idGuiaTamanho");
                        if (!Util.stringNullOrEmpty(idTabelaMedida)) {
                            Atributo atributoSize = new Atributo();
                            atributoSize.setId(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
                            atributoSize.setValueName(idTabelaMedida);
                            props.add(atributoSize);
                        }
                        String tamanho = (String) attributesTabelaMedida.get("SIZE");
                        if (!Util.stringNullOrEmpty(tamanho)) {
                            AttributeCombinations attributeSize = attributes.stream().filter(a -> "SIZE".equals(a.getId())).findFirst().orElse(null);
                            if (attributeSize != null) {
                                attributeSize.setValueName(tamanho);
                            }
                        }
                    }
                }
                variacao.setAttributes(props);
            }
            if (config.isAtualizarImagem() && configEcommerce.isEnviarImagem() || forcarAtualizacao) {
                List<ImagemProdutoMercadoLivre> imagens = this.getImagensProduto(sessao, produto, ean.getVariacao(), configEcommerce, resultado);
                if (Util.listNullOrEmpty(imagens)) {
                    if (!Util.listNullOrEmpty(imagensSincronizadas)) {
                        imagens = new ArrayList<>(imagensSincronizadas);
                    }
                }
                if (!Util.listNullOrEmpty(imagens)) {
                    List<String> idImagens = imagens.stream().map(ImagemProdutoMercadoLivre::getId).collect(Collectors.toList());
                    variacao.setPictureIds(idImagens);
                }
            }
            variacoes.add(variacao);
        }

        if (config.isAtualizarPreco() || forcarAtualizacao) {
            anuncio.setPrecoProdutoEcommerce(precoFinal);
        }

        if (config.isAtualizarEstoque() || forcarAtualizacao) {
            anuncio.setUltimoEstoqueInformado(totalProduto);
        }

        return variacoes;
    }

    private void carregaAbributoCorTamanho(Produto produto, ProdutoEan ean, List<AttributeCombinations> attributes, HashMap<String, String> mapAtributos) {
        Map<String, String> map = montaMapCorTamanho(produto, ean);
        String cor = map.get("COLOR");
        if (!Util.stringNullOrEmpty(cor)) {
            AttributeCombinations attCombCor = new AttributeCombinations();
            attCombCor.setId("COLOR");
            attCombCor.setName(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            attCombCor.setValueName(cor);
            attributes.add(attCombCor);
        }
        String tamanho = map.get("SIZE");
        if (!Util.stringNullOrEmpty(tamanho)) {
            AttributeCombinations attCombTamanho = new AttributeCombinations();
            attCombTamanho.setId("SIZE");
            attCombTamanho.setName(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
            attCombTamanho.setValueName(tamanho);
            if (!Util.mapNullOrEmpty(mapAtributos)) {
                attCombTamanho.setValueId(mapAtributos.get(attCombTamanho.getId()));
            }
            attributes.add(attCombTamanho);
        }
    }

    private Map<String, String> montaMapCorTamanho(Produto produto, ProdutoEan ean) {
        String cor = "";
        String tamanho = "";

        if (Util.longNullOuZero(produto.getIdGradeColuna())) {
            cor = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), ean.getVariacao());
            tamanho = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), ean.getVariacao());

        } else if (!Util.longNullOuZero(produto.getIdGradeLinha())) {
            Grade grade = GradeRN.getInstance().buscarPorId(produto.getIdGradeColuna());
            if (grade != null) {
                if (grade.getDescricao().toLowerCase().contains(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
                    cor = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(),
                            ean.getVariacao());

                } else {
                    tamanho = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), ean.getVariacao());
                }
            }

            grade = GradeRN.getInstance().buscarPorId(produto.getIdGradeLinha());
            if (grade != null) {
                if (grade.getDescricao().toLowerCase().contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
                    tamanho = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(),
                            ean.getVariacao());
                } else {
                    cor = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(),
                            ean.getVariacao());
                }
            }
        }

        Map<String, String> map = new HashMap<>();
        if (!Util.stringNullOrEmpty(cor)) {
            map.put("COLOR", cor);
        }
        if (!Util.stringNullOrEmpty(tamanho)) {
            map.put("SIZE", tamanho);
        }

        return map;
    }

    private Long getIdVaricao(ProdutoEan ean, ProdutoMercadoLivreRetorno anuncio) {
        Long idVariacao = null;
        if (ean == null || anuncio == null || Util.listNullOrEmpty(anuncio.getVariacoes())) {
            return idVariacao;
        }

        for (ProdutoVariacaoMercadoLivre variacao : anuncio.getVariacoes()) {
            String skuVaricao = this.getCodigoEanSkuVaricao(variacao.getAttributes());
            if (!Util.stringNullOrEmpty(skuVaricao)
                    && ean.getEan().equalsIgnoreCase(skuVaricao)) {
                idVariacao = variacao.getId();
                break;
            }
        }
        return idVariacao;
    }

    private HashMap<String, String> getMapAtributos(String AtributosMercadoLivre, String nomeAtributo) {
        HashMap<String, String> mapAtributos = new HashMap<>();
        if (Util.stringNullOrEmpty(AtributosMercadoLivre) || Util.stringNullOrEmpty(nomeAtributo)) {
            return mapAtributos;
        }
        List<AtributoCategoriaMercadoLivre> atributoCategoria = JSONUtil.getObjectCollection(AtributosMercadoLivre, AtributoCategoriaMercadoLivre.class);
        if (!Util.listNullOrEmpty(atributoCategoria)) {
            atributoCategoria.stream()
                    .filter(a -> a.getId().compareToIgnoreCase(nomeAtributo) == 0 && !Util.listNullOrEmpty(a.getValues()))
                    .findFirst()
                    .ifPresent(x ->
                            x.getValues().forEach(v -> {
                                mapAtributos.put(v.getName(), v.getId());
                            })
                    );
        }

        return mapAtributos;
    }

    private void enviarDescricaoProdutoEcommerce(Sessao sessao, Produto produto, ProdutoEcommerceAnuncio anuncio, ConfiguracaoEcommerce configuracaoEcommerce,
                                                 ServicoEcommerce enviarDescricao, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(produto.getDescricaoShop())) {
            return;
        }
        Map<String, String> parametro = new HashMap<>();
        parametro.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), anuncio.getCodigoProdutoEcommerce());
        RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracaoEcommerce.getId(), enviarDescricao, parametro,
                this.getDescricaoMercadoLiver(produto));
        if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto.getNome() + Util.newLine()
                    + resposta.getMensagem());
        }
    }

}
