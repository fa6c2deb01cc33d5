package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioGrade;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivre;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.ProdutoEcommerceAnuncioGradeRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.City;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.Country;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.State;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.Location;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem.ImagemProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.TipoResultadoSincronizar;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    private void processarAnuncioFamilia(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio anuncio, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

        ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao, anuncio);
        List<ImagemProdutoMercadoLivre> imagens = null;
        BigDecimal somaEstoqueVariacoes = BigDecimal.ZERO;
        BigDecimal preco = BigDecimal.ZERO;

        int casasDecimais = 0;

        Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
        if(unidademedida != null){
            casasDecimais = unidademedida.getCasasdecimais();
        }

        EstoqueFixoValores estoqueFixo = getValoresFixoRateadoAnuncio(anuncio, produto.getCodigosBarra());

        for (ProdutoEan ean : produto.getCodigosBarra()) {
            ProdutoEcommerceAnuncioGrade anuncioGrade = null;
            try {
                if (produtoEcommerce.isAtualizarImagem() && configuracao.isEnviarImagem()) {
                    imagens = getImagemVariacaoFamilia(sessao, configuracao, produto, ean, resultado);
                }
                BigDecimal estoque = getSaldoEstoque(sessao, produto, ean, configuracao, produtoEcommerce, anuncio, estoqueFixo);

                BigDecimal estoqueAtualizar = estoque.setScale(casasDecimais, RoundingMode.HALF_EVEN);
                somaEstoqueVariacoes = somaEstoqueVariacoes.add(estoqueAtualizar);

                anuncioGrade = anuncio.getListaVariacoes().stream()
                    .filter((anuncioGradeBuscado) -> {
                        return anuncioGradeBuscado.getVariacao() == ean.getVariacao();
                    })
                    .findFirst()
                    .orElseGet(
                        () -> {
                            ProdutoEcommerceAnuncioGrade anuncioGradeMontado = montaAnuncioGrade(anuncio, ean);
                            anuncio.addAnuncioGrade(anuncioGradeMontado);
                            return anuncioGradeMontado;
                        }
                    );
                if (anuncioGrade.isInativo()) {
                    continue;
                }
                preco = buscarPromocaoMercadoLivreFamilia(sessao, configuracao, produtoPreco, anuncioGrade.getCodigoProdutoEcommerce(), resultado);

                if(Util.stringNullOrEmpty(anuncioGrade.getCodigoProdutoEcommerce())) {
                    cadastrarProdutoFamiliaNoEcommerce(sessao, configuracao, produtoEcommerce, produto, ean, anuncio, anuncioGrade, preco, estoqueAtualizar, imagens, resultado);
                }else{
                    atualizarProdutoFamiliaNoEcommerce(sessao, configuracao, produtoEcommerce, produto, anuncio, anuncioGrade, preco, estoqueAtualizar, imagens, resultado);
                }
            } catch (UnicoMensagemUsuarioException e) {
                if(anuncioGrade != null){
                    anuncioGrade.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA);
                    anuncioGrade.setMotivoInconsistencia(e.getMessage());
                    resultado.addResultadoAnuncio(produto, anuncioGrade.getCodigoProdutoEcommerce(), TipoResultadoSincronizar.INCONSISTENCIA);
                }
                resultado.addErro(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
            }

            ProdutoEcommerceAnuncioGradeRN.getInstance().gravarGrade(sessao, anuncioGrade);

        }

        anuncio.setStatusSincronizacao(verificaStatusAnuncioGrade(anuncio.getListaVariacoes()));
        anuncio.setUltimoEstoqueInformado(somaEstoqueVariacoes);
        anuncio.setPrecoProdutoEcommerce(preco);
        anuncio.setMotivoInconsistencia("");
        alterarAnuncio(sessao, anuncio);
    }

    private BigDecimal buscarPromocaoMercadoLivreFamilia(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoPreco produtoPreco, String codigoProduto, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        //Cópia do produto preço usada na busca da promoção
        ProdutoPreco produtoPrecoAtualizar = new ProdutoPreco();
        produtoPrecoAtualizar.setPreco(produtoPreco.getPreco());
        produtoPrecoAtualizar.setPrecoPromocao(produtoPreco.getPrecoPromocao());
        produtoPrecoAtualizar.setIdPromocao(produtoPreco.getIdPromocao());

        String valor = buscarPromocaoMercadoLivre(sessao, configuracao, produtoPrecoAtualizar, codigoProduto, resultado);
        if (Util.stringNullOrEmpty(valor)) {
            return !Util.bigDecimalNullOrZero(produtoPrecoAtualizar.getPrecoPromocao()) ? produtoPrecoAtualizar.getPrecoPromocao() : produtoPrecoAtualizar.getPreco();
        } else {
            return produtoPrecoAtualizar.getPreco();
        }
    }

    private ProdutoEcommerceAnuncioGrade montaAnuncioGrade(ProdutoEcommerceAnuncio anuncio, ProdutoEan ean) {
        ProdutoEcommerceAnuncioGrade anuncioGrade = new ProdutoEcommerceAnuncioGrade();
        anuncioGrade.setIdProdutoEcommerceAnuncio(anuncio.getId());
        anuncioGrade.setIdConfiguracaoEcommerce(anuncio.getIdConfiguracaoEcommerce());
        anuncioGrade.setVariacao(ean.getVariacao());
        anuncioGrade.setDescricaoVariacao(ean.getDescricaoVariacao());
        anuncioGrade.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
        return anuncioGrade;
    }

    private void cadastrarProdutoFamiliaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoEcommerce produtoEcommerce, Produto produto, ProdutoEan ean, ProdutoEcommerceAnuncio anuncio, ProdutoEcommerceAnuncioGrade anuncioGrade, BigDecimal preco, BigDecimal estoqueAtualziar, List<ImagemProdutoMercadoLivre> imagens, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        ProdutoMercadoLivre produtoMercadoLivre = new ProdutoMercadoLivre();
        produtoMercadoLivre.setNomeFamilia(ProdutoEcommerceAnuncioRN.getInstance().normalizarNomeFamilia(anuncio.getNomeFamilia()));
        produtoMercadoLivre.setBuyingMode(produto.getTipoVendaMercadoLivre().getIdMercadoLivre());
        produtoMercadoLivre.setCurrencyId(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        produtoMercadoLivre.setAceitaMercadoPago(configuracao.isUtilizarMercadoPago());
        produtoMercadoLivre.setDescricaoMercadoLivre(getDescricaoMercadoLiver(produto));
        //PAÍS DO PRODUTO
        Country country = new Country("", null);

        Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());

        State state = new State(EstadoRN.getInstance().buscarValoresPorID(filial.getIdEstado(), "").get("").toString(), null);
        City city = new City(CidadeRN.getInstance().buscarValoresPorID(filial.getIdCidade(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).get(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).toString(), null);

        produtoMercadoLivre.setLocation(new Location(country, state, city));
        produtoMercadoLivre.setCategoria(getCategoriaMercadoLivreProduto(produto).getCodigo());
        TipoAnuncioMercadoLivre tipoAnuncioMercadoLivre = getTipoAnuncioMercadoLivre(anuncio, produto);
        if (tipoAnuncioMercadoLivre.getCodigo().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
            estoqueAtualziar = BigDecimal.ONE;
        }
        produtoMercadoLivre.setTipoAnuncio(tipoAnuncioMercadoLivre.getCodigo());
        produtoMercadoLivre.setShipping(getShipping(produto, anuncio));
        produtoMercadoLivre.setSaleTerms(getListaSaleTerms(anuncio));

        List atributos = getAtributosProdutoFamilia(sessao, produto, configuracao, produtoEcommerce, ean, resultado);
        if (!Util.listNullOrEmpty(atributos)) {
            produtoMercadoLivre.setAtributos(atributos);
        }
        produtoMercadoLivre.setImagens(imagens);

        produtoMercadoLivre.setEstoque(estoqueAtualziar);
        produtoMercadoLivre.setPreco(preco.setScale(2, RoundingMode.HALF_EVEN));

        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), CADASTRAR_PRODUTO, null, produtoMercadoLivre);

        if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            ProdutoMercadoLivre produtoMercadoLivreRetorno = JSONUtil.getObject(resposta.getRetorno(), ProdutoMercadoLivre.class);
            anuncioGrade.setStatus(verificaStatusAnuncio(produtoMercadoLivreRetorno));
            anuncioGrade.setCodigoProdutoEcommerce(produtoMercadoLivreRetorno.getId());
            anuncioGrade.setDescricaoProdutoEcommerce(produtoMercadoLivreRetorno.getTitulo());
            anuncioGrade.setCodigoUserProduct(produtoMercadoLivreRetorno.getCodigoUserProduct());
            anuncioGrade.setQuantidadeAnuncio(produtoMercadoLivreRetorno.getEstoque());
            anuncioGrade.setPrecoAnuncio(produtoMercadoLivreRetorno.getPreco());
            if(!Util.longNullOuZero(produtoMercadoLivreRetorno.getCodigoFamilia()))
                anuncioGrade.setCodigoFamilia(String.valueOf(produtoMercadoLivreRetorno.getCodigoFamilia()));
            anuncioGrade.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO);
            anuncioGrade.setMotivoInconsistencia("");
        } else {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + anuncioGrade.getDescricaoVariacao() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + resposta.getMensagem());
        }
    }
}
