package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoAtributoCategoriaMercadoLivre;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoFreteMercadoLivre;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.ProdutoAtributoCategoriaMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoFreteMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.Atributo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ModoShippingMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.SaleTerms;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.Shipping;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ShippingCosts;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ShippingFreeMethods;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.atualizacao.AtualizaProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem.ImagemProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    private List<AtualizaProdutoMercadoLivre> montaListaAtualizarPrecoQuantidade(Sessao sessao,
                                                                                 ConfiguracaoEcommerce configuracao,
                                                                                 List<ProdutoEan> eans,
                                                                                 ProdutoMercadoLivreRetorno dados,
                                                                                 Produto produto,
                                                                                 ProdutoEcommerce produtoEcommerce,
                                                                                 ProdutoEcommerceAnuncio anuncio,
                                                                                 BigDecimal precoProdutoEcommerce) throws UnicoMensagemUsuarioException {
        List<AtualizaProdutoMercadoLivre> atualizaProdutoMercadoLivres = new ArrayList<>();

        if (Util.listNullOrEmpty(eans) || dados == null || Util.listNullOrEmpty(dados.getVariacoes()))
            return null;

        List<ProdutoVariacaoMercadoLivre> variacoes = dados.getVariacoes().stream().filter(this::_lambda$montaListaAtualizarPrecoQuantidade$0).collect(Collectors.toList());

        if (Util.listNullOrEmpty(variacoes))
            return atualizaProdutoMercadoLivres;

        // Fixed stock is split evenly (whole units) among the variations; the last one receives the remainder
        BigDecimal qtdDescontar = anuncio.getQuantidadeAnuncio().divide(BigDecimal.valueOf(variacoes.size()), 10, RoundingMode.UP).setScale(0, RoundingMode.DOWN);
        BigDecimal qtdDescontada = BigDecimal.ZERO;
        int controleVariacoesAtualizadas = 0;
        int nrCasasDecimais = 0;
        Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
        if (unidademedida != null)
            nrCasasDecimais = unidademedida.getCasasdecimais();
        BigDecimal ultimoEstoqueInformado = BigDecimal.ZERO;
        for (ProdutoVariacaoMercadoLivre variacao : variacoes) {
            String codigoEanSkuVaricao = this.getCodigoEanSkuVaricao(variacao.getAttributes());

            AtualizaProdutoMercadoLivre atualizaProdutoMercadoLivre = new AtualizaProdutoMercadoLivre();
            atualizaProdutoMercadoLivre.setId(variacao.getId());

            if (produtoEcommerce.isAtualizarEstoque()) {
                if (anuncio.isEstoqueFixo()) {
                    qtdDescontada = qtdDescontada.add(qtdDescontar);
                    controleVariacoesAtualizadas++;
                    if (controleVariacoesAtualizadas >= variacoes.size()) {
                        qtdDescontar = qtdDescontar.add(anuncio.getQuantidadeAnuncio().subtract(qtdDescontada));
                    }
                    atualizaProdutoMercadoLivre.setQuantidade(qtdDescontar.setScale(nrCasasDecimais, BigDecimal.ROUND_DOWN));
                } else {
                    ProdutoEan produtoEan = eans.stream().filter(x -> x.getEan().equalsIgnoreCase(codigoEanSkuVaricao)).findFirst().orElse(null);
                    if (produtoEan == null)
                        continue;
                    BigDecimal saldoEstoque = getSaldoEstoque(sessao, produto, produtoEan.getVariacao(), configuracao, produtoEcommerce);

                    if (BigDecimal.ZERO.compareTo(saldoEstoque) > 0)
                        saldoEstoque = BigDecimal.ZERO;

                    atualizaProdutoMercadoLivre.setQuantidade(saldoEstoque.setScale(nrCasasDecimais, BigDecimal.ROUND_HALF_EVEN));
                }
                ultimoEstoqueInformado = ultimoEstoqueInformado.add(atualizaProdutoMercadoLivre.getQuantidade());
            }

            if (produtoEcommerce.isAtualizarPreco()) {
                atualizaProdutoMercadoLivre.setPreco(precoProdutoEcommerce);
                anuncio.setPrecoProdutoEcommerce(precoProdutoEcommerce);
            }

            atualizaProdutoMercadoLivres.add(atualizaProdutoMercadoLivre);
        }

        if (produtoEcommerce.isAtualizarEstoque())
            anuncio.setUltimoEstoqueInformado(ultimoEstoqueInformado);
        return atualizaProdutoMercadoLivres;
    }

    private String getCodigoEanSkuVaricao(List<Atributo> atributos) {
        String codigoAtributo = null;
        if (!Util.listNullOrEmpty(atributos)) {
            Atributo gtinAtributo = atributos.stream().filter(atributo -> atributo.getId().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))).findFirst().orElse(null);
            if (gtinAtributo == null)
                gtinAtributo = atributos.stream().filter(atributo -> atributo.getId().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))).findFirst().orElse(null);

            if (gtinAtributo == null || Util.stringNullOrEmpty(gtinAtributo.getValueName()))
                return codigoAtributo;

            String[] texto = gtinAtributo.getValueName().split(Pattern.quote(""));
            if (texto.length >= 2)
                return texto[1];
            codigoAtributo = texto[0];
        }

        return codigoAtributo;
    }

    private Shipping getShipping(Produto produto, ProdutoEcommerceAnuncio anuncio) {
        Shipping shipping = new Shipping();
        shipping.setMode(anuncio.getModoShippingMercadoLivre().getValorJSON());
        if (ModoShippingMercadoLivre.ME2.equals(anuncio.getModoShippingMercadoLivre())) {
            if (anuncio.isFreteGratisMercadoLivre())
                shipping.setShippingFreeMethods(Collections.singletonList(new ShippingFreeMethods()));
            else
                shipping.setMethods(new ArrayList<>());
        }

        if (ModoShippingMercadoLivre.CUSTOMIZADO.equals(anuncio.getModoShippingMercadoLivre())) {
            List<ProdutoFreteMercadoLivre> produtoFreteMercadoLivres = ProdutoFreteMercadoLivreCommonRN.getInstance().buscarListaPorIdProduto(produto.getId());
            if (!Util.listNullOrEmpty(produtoFreteMercadoLivres))
                shipping.setCosts(produtoFreteMercadoLivres.stream()
                        .map(freteMercadoLivre -> new ShippingCosts(freteMercadoLivre.getDescricao(), freteMercadoLivre.getValor())).collect(Collectors.toList()));
        }

        shipping.setFreeShipping(anuncio.isFreteGratisMercadoLivre());
        shipping.setLocalPickUp(anuncio.isRetiradaLocalMercadoLivre());
        shipping.setLogisticType(anuncio.getModoShippingMercadoLivre().getLogisticType());

        return shipping;
    }

    private List<SaleTerms> getListaSaleTerms(ProdutoEcommerceAnuncio anuncio) {
        List<SaleTerms> saleTerms = new ArrayList<>();
        SaleTerms titulo = new SaleTerms();
        titulo.setId(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        titulo.setValueId(anuncio.getTipoGarantiaMercadoLivre().getId().toString());
        titulo.setValueName(anuncio.getTipoGarantiaMercadoLivre().getDescricao());
        saleTerms.add(titulo);
        if (!TipoGarantiaMercadoLivre.SEM_GARANTIA.equals(anuncio.getTipoGarantiaMercadoLivre())) {
            SaleTerms saleTermsValor = new SaleTerms();
            saleTermsValor.setId(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
            saleTermsValor.setValueName(anuncio.getValorTempoGarantiaMercadoLivre().intValue() + " " + anuncio.getTempoGarantiaMercadoLivre().getIdMercadoLivre());
            saleTerms.add(saleTermsValor);
        }

        return saleTerms;
    }

    private List<Atributo> getAtributosProduto(Produto produto, ConfiguracaoEcommerce configuracao) {
        List<Atributo> atributos = new ArrayList<>();
        List<ProdutoAtributoCategoriaMercadoLivre> produtoAtributoCategoriaMercadoLivres = ProdutoAtributoCategoriaMercadoLivreCommonRN.getInstance().buscarListaPorIdProduto(produto.getId());
        if (!Util.listNullOrEmpty(produtoAtributoCategoriaMercadoLivres)) {
            atributos = produtoAtributoCategoriaMercadoLivres.stream().map(prodCat -> {
                Atributo atr = new Atributo();
                atr.setId(prodCat.getAtributo());
                if (!Util.stringNullOrEmpty(prodCat.getAtributoID()))
                    atr.setValueID(prodCat.getAtributoID());
                else
                    atr.setValueName(prodCat.getValorJSON());
                return atr;
            }).collect(Collectors.toList());
        }
        if (configuracao.isCadastraVariacaoEcommerce() && !Util.listNullOrEmpty(produto.getCodigosBarra())) {
            atributos.removeIf(atr -> {
                if (!atr.getId().equalsIgnoreCase("") && !atr.getId().equalsIgnoreCase("")
                        && !atr.getId().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")))
                    return false;
                else
                    return true;
            });
        } else if (!Util.stringNullOrEmpty(produto.getEan())) {
            Atributo atr;
            atr = new Atributo();
            atr.setId(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            atr.setValueName(produto.getEan());
            atributos.add(atr);
        }
        return atributos;
    }

    private List<ImagemProdutoMercadoLivre> getImagensProduto(Sessao sessao, Produto produto, int codigoVariacao, ConfiguracaoEcommerce configuracao, ResultadoSincronizarProdutos resultadoSincronizarProdutos) throws UnicoMensagemUsuarioException {
        List<ProdutoImagem> imagensProduto = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerceCodigoVariacao(produto.getId(), codigoVariacao);
        if (Util.listNullOrEmpty(imagensProduto)) {
            if (Util.intNullOuZero(codigoVariacao))
                resultadoSincronizarProdutos.addAviso(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            return null;
        }

        return verificarImagens(sessao, produto, configuracao, imagensProduto, resultadoSincronizarProdutos);
    }

}
