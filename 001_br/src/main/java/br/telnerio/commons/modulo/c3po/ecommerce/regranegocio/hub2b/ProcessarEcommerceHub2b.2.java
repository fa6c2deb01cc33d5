package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.hub2b;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.StatusPedidoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.AtualizarProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.CadastrarProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ProdutoImagemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class ProcessarEcommerceHub2b extends AbstractProcessarEcommerce {

    private AtualizarProdutoCommerceHub2bEcommerce atualizarProduto(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, String codigo, ProdutoEcommerce produtoEcommerce, ProdutoPreco produtoPreco, BigDecimal estoque, List<ProdutoImagemCommerceHub2bEcommerce> listaImagem
            , ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
        String codigoProdutoEcomPai = null;
        String codigoProdutoEcomFilho = produtoEcommerce.getCodigoProdutoEcommerce();
        if (!Util.stringNullOrEmpty(codigo)) {
            codigoProdutoEcomPai = !Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce()) ? produtoEcommerce.getCodigoProdutoEcommerce() : produto.getCodigo();;
            codigoProdutoEcomFilho = codigo;
        }
        AtualizarProdutoCommerceHub2bEcommerce cadastrarProdutoCommerceHub2b = new AtualizarProdutoCommerceHub2bEcommerce();
        cadastrarProdutoCommerceHub2b.setSkuPai(codigoProdutoEcomPai);
        cadastrarProdutoCommerceHub2b.setSku(codigoProdutoEcomFilho);
        BigDecimal altura = null;
        BigDecimal largura = null;
        BigDecimal comprimento = null;
        BigDecimal peso = !Util.bigDecimalNullOrZero(produto.getPeso()) ? produto.getPeso() : BigDecimal.ONE;
        if (!Util.bigDecimalNullOrZero(produto.getAlturaShop()) && !Util.bigDecimalNullOrZero(produto.getLarguraShop()) && !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {
            altura = produto.getAlturaShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
            largura = produto.getLarguraShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
            comprimento = produto.getComprimentoShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);;
        }
        cadastrarProdutoCommerceHub2b.setPeso(peso);
        cadastrarProdutoCommerceHub2b.setAltura(altura);
        cadastrarProdutoCommerceHub2b.setLargura(largura);
        cadastrarProdutoCommerceHub2b.setComprimento(comprimento);
        BigDecimal preco = produtoPreco.getPreco();
        if (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
            preco = produtoPreco.getPrecoPromocao().setScale(2, RoundingMode.HALF_EVEN);
        }
        cadastrarProdutoCommerceHub2b.setEstoque(estoque);
        cadastrarProdutoCommerceHub2b.setPrecoBase(produtoPreco.getPreco());
        cadastrarProdutoCommerceHub2b.setPrecoVenda(preco);
        cadastrarProdutoCommerceHub2b.setNome(getNomeEcommerce(produto, configuracaoEcommerce.isEnviarNome()));
        cadastrarProdutoCommerceHub2b.setDescricaoBase(!Util.stringNullOrEmpty(produto.getDescricaoShop()) ? produto.getDescricaoShop() : null);
        cadastrarProdutoCommerceHub2b.setDescricaoPersonalizada(!Util.stringNullOrEmpty(produto.getDescricaoShop()) ? produto.getDescricaoShop() : null);
        cadastrarProdutoCommerceHub2b.setMarca(getMarcaProduto(produto));
        if (configuracaoEcommerce.isEnviarCategoria()) {
            cadastrarProdutoCommerceHub2b.setCategoria(getCategoria(sessao, configuracaoEcommerce, produto, resultado, listener));
        }
        if (configuracaoEcommerce.isEnviarImagem()) {
            cadastrarProdutoCommerceHub2b.setListaImagens(listaImagem);
        }
        return cadastrarProdutoCommerceHub2b;
    }

    @Override
    public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoConsultaPedidos resultado, List<String> parcelaBaixaPedido) throws UnicoMensagemUsuarioException {
        List<StatusPedidoCommerceHub2bEcommerce> capturaPedidosAprovado = new ArrayList<>();
        capturaPedidosAprovado.add(StatusPedidoCommerceHub2bEcommerce.APROVADO);
        for (StatusPedidoCommerceHub2bEcommerce stat : capturaPedidosAprovado) {
            gerarPedidosEcommerce(sessao, configuracaoEcommerce, getPedidosNoEcommerce(sessao, configuracaoEcommerce, stat.getId()), resultado, parcelaBaixaPedido);
        }
    }

    @Override
    public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerce produtoObjetoEcommerce,
                                            ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
            resultado.addErro(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoUniplus() + " " + produtoEcommerce.getDescricaoProdutoEcommerce() + CancelarArquivoResult.IiIIiiiiiiIiiI(""));
            return;
        }
        if (listenerAtualizarProgresso != null) {
            listenerAtualizarProgresso.setLabelAcao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + produto + CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        }
        List<ProdutoImagemCommerceHub2bEcommerce> listaImagem = (List<ProdutoImagemCommerceHub2bEcommerce>) getListaImagens(sessao, produto, configuracaoEcommerce, resultado, conversorImagem);
        ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracaoEcommerce);
        BigDecimal estoque = getSaldoEstoque(sessao, produto, 0, configuracaoEcommerce, produtoEcommerce);
        List<AtualizarProdutoCommerceHub2bEcommerce> enviarProduto = new ArrayList<>();
        enviarProduto.add(atualizarProduto(sessao, configuracaoEcommerce, produto, null, produtoEcommerce, produtoPreco, estoque, listaImagem, resultado, listenerAtualizarProgresso));
        // CadastraProdutoFilho
        if (configuracaoEcommerce.isCadastraVariacaoEcommerce()) {
            final boolean aVariacaoActive = VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId());
            if (aVariacaoActive) {
                List<CadastrarProdutoCommerceHub2bEcommerce> enviarVariacaoProdutoEcommerce = enviarVariacaoProdutoEcommerce(sessao, produto, configuracaoEcommerce, produtoEcommerce, resultado, listenerAtualizarProgresso, listaImagem);
                enviarProduto.addAll(tranformaListaCadastraAtualizar(enviarVariacaoProdutoEcommerce));
            }
        }
        enviaDadosProdutoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, enviarProduto, listenerAtualizarProgresso);
    }

    @Override
    public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listenerAtualizarProgresso,
                                            ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        if (listenerAtualizarProgresso != null) {
            listenerAtualizarProgresso.setLabelAcao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + produto);
        }
        ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracaoEcommerce);
        produtoEcommerce.setPrecoProdutoEcommerce(produtoPreco.getPreco());
        BigDecimal estoque = getSaldoEstoque(sessao, produto, 0, configuracaoEcommerce, produtoEcommerce);
        produtoEcommerce.setUltimoEstoqueInformado(estoque.longValue());
        List<ProdutoImagemCommerceHub2bEcommerce> listaImagem = (List<ProdutoImagemCommerceHub2bEcommerce>) getListaImagens(sessao, produto, configuracaoEcommerce, resultado, conversorImagem);
        CadastrarProdutoCommerceHub2bEcommerce produtoCommerce = produtoCommerce(sessao, configuracaoEcommerce, produto, null, produtoPreco, estoque, listaImagem, resultado, listenerAtualizarProgresso);
        if (!getIsProdutoNoEcommerce(sessao, configuracaoEcommerce, produto.getCodigo(), resultado)) {
            List<CadastrarProdutoCommerceHub2bEcommerce> enviarProduto = new ArrayList<>();
            enviarProduto.add(produtoCommerce);
            boolean isCadastroProdutoPai = enviarCadatrarProdutoEcommerce(sessao, configuracaoEcommerce, produto, enviarProduto, listenerAtualizarProgresso, resultado);
            // CadastraProdutoFilho
            if (configuracaoEcommerce.isCadastraVariacaoEcommerce() && isCadastroProdutoPai) {
                List<CadastrarProdutoCommerceHub2bEcommerce> enviarVariacaoProdutoEcommerce = enviarVariacaoProdutoEcommerce(sessao, produto, configuracaoEcommerce, produtoEcommerce, resultado, listenerAtualizarProgresso, listaImagem);
                enviarCadatrarProdutoEcommerce(sessao, configuracaoEcommerce, produto, enviarVariacaoProdutoEcommerce, listenerAtualizarProgresso, resultado);
            }
        } else {
            relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, produtoCommerce);
            atualizarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, null, listenerAtualizarProgresso, resultado, conversorImagem);
        }
        relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, produtoCommerce);
    }

}
