package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.hub2b;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.AmbienteEcommerce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoPagamentoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.AtualizarProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.CadastrarProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ProdutoImagemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenAcessoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRefreshCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jsoup.Connection;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class ProcessarEcommerceHub2b extends AbstractProcessarEcommerce {

    ServicoEcommerce TOKEN_ACESSSO = new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.GERAR_TOKEN);
    ServicoEcommerce TOKEN_REFRESH = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_TOKEN);

    @Override
    public String getTokenAcesso(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        LocalDateTime dataAtual = DataHoraFactory.getDataHora();

        RespostaTransacaoEcommerce tokenResposta = null;

        //se nao houver token de acesso cria primeiro
        if (configuracaoEcommerce.getDataExpiracaoTokenAcesso() == null || Util.stringNullOrEmpty(configuracaoEcommerce.getTokenAcesso())) {
            tokenResposta = criarTokenAcesso(configuracaoEcommerce);
        }

        //se o token de acesso estiver expirado ele verifica se é possivel atualizar
        if (tokenResposta == null && dataAtual.isAfter(configuracaoEcommerce.getDataExpiracaoTokenAcesso())) {
            tokenResposta = atualizarTokenRefresh(configuracaoEcommerce);
        }

        //verifica se o token foi criado
        if (tokenResposta != null && !StatusTransacaoEcommerce.ENVIADO.equals(tokenResposta.getStatus())) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        }

        if (tokenResposta != null && tokenResposta.getRetorno() != null) {
            TokenRetornoCommerceHub2bEcommerce retornoEcommerce = JSONUtil.getObject(tokenResposta.getRetorno(), TokenRetornoCommerceHub2bEcommerce.class);
            if (retornoEcommerce != null) {
                dataAtual = DataHoraFactory.getDataHora();
                //validade fixa do token: 6000 segundos
                dataAtual = dataAtual.plusSeconds(6000);
                configuracaoEcommerce.setDataExpiracaoTokenAcesso(dataAtual);
                configuracaoEcommerce.setTokenAcesso(retornoEcommerce.getTokenAcesso());
                configuracaoEcommerce.setTokenRefresh(retornoEcommerce.getTokenRefresh());
                ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracaoEcommerce, sessao);
            }
        }
        return configuracaoEcommerce.getTokenAcesso();
    }

    private RespostaTransacaoEcommerce criarTokenAcesso(ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        String url = "" + TOKEN_ACESSSO.getUrl();
        TokenAcessoCommerceHub2bEcommerce requisicao = new TokenAcessoCommerceHub2bEcommerce();
        if (configuracaoEcommerce.getAmbiente().equals(AmbienteEcommerce.PRODUCAO)) {
            requisicao.setIdCliente("");
            requisicao.setSecretClinete("");
        } else {
            requisicao.setIdCliente("");
            requisicao.setSecretClinete("");
        }
        requisicao.setUsuario(configuracaoEcommerce.getUsuario());
        requisicao.setSenha(configuracaoEcommerce.getSenha());
        requisicao.setScopo(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        requisicao.setTipo(CancelarArquivoResult.IiIIiiiiiiIiiI(""));

        return tratarRetorno(invocarMetodo(configuracaoEcommerce, url, requisicao, TOKEN_ACESSSO.getMethod().name(), TOKEN_ACESSSO.getTipoSincronizacao()), url);
    }

    private RespostaTransacaoEcommerce atualizarTokenRefresh(ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        String url = "" + TOKEN_REFRESH.getUrl();
        TokenRefreshCommerceHub2bEcommerce requisicao = new TokenRefreshCommerceHub2bEcommerce();
        if (configuracaoEcommerce.getAmbiente().equals(AmbienteEcommerce.PRODUCAO)) {
            requisicao.setIdCliente("");
            requisicao.setSecretClinete("");
        } else {
            requisicao.setIdCliente("");
            requisicao.setSecretClinete("");
        }
        requisicao.setTokenRefresh(configuracaoEcommerce.getTokenRefresh());
        requisicao.setTipo(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        RespostaTransacaoEcommerce retorno;
        try {
            retorno = tratarRetorno(invocarMetodo(configuracaoEcommerce, url, requisicao, TOKEN_REFRESH.getMethod().name(), TOKEN_REFRESH.getTipoSincronizacao()), url);
            if (!StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
                retorno = criarTokenAcesso(configuracaoEcommerce);
            }
        } catch (UnicoMensagemUsuarioException exception) {
            retorno = criarTokenAcesso(configuracaoEcommerce);
        }
        return retorno;
    }

    public List<ProdutoImagemCommerceHub2bEcommerce> upLoadImagens(Sessao sessao, Produto produto, ConversorImagem conversorImagem, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        List<ProdutoImagemCommerceHub2bEcommerce> listaImagens = new ArrayList<>();
        Map<Long, List<String>> listaPublica = upLoadImagensPublico(sessao, produto, conversorImagem, resultado);
        if (!Util.mapNullOrEmpty(listaPublica)) {
            List<String> listaTmp = listaPublica.values().stream().flatMap(Collection::stream).collect(Collectors.toList());
            for (String url : listaTmp) {
                ProdutoImagemCommerceHub2bEcommerce novaImagem = new ProdutoImagemCommerceHub2bEcommerce();
                novaImagem.setUrlImagem(url);
                listaImagens.add(novaImagem);
            }
        }
        return listaImagens;
    }

    private BigDecimal getDescontoTotal(PedidoCommerceHub2bEcommerce pedido) {
        BigDecimal desconto = BigDecimal.ZERO;
        PedidoPagamentoCommerceHub2bEcommerce pagamento = pedido.getPagamento();
        if (pagamento != null) {
            BigDecimal totalDesconto = pagamento.getTotalDesconto();
            if (BigDecimal.ZERO.compareTo(totalDesconto) < 0 && !Util.listNullOrEmpty(pedido.getListaProdutos())) {
                BigDecimal descontoProduto = pedido.getListaProdutos().stream()
                        .map(PedidoProdutoCommerceHub2bEcommerce::getDesconto)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                desconto = totalDesconto.subtract(descontoProduto);
            }
        }
        if (BigDecimal.ZERO.compareTo(desconto) > 0) {
            desconto = BigDecimal.ZERO;
        }
        return desconto;
    }

    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long start, ListenerAtualizarProgresso listener) {
        return null;
    }

    private boolean isAtualizarDadosProdutoNoEcommerce(Produto produto, ProdutoEcommerce pee) {
        return (Util.stringNullOrEmpty(pee.getCodigoProdutoEcommerce()) ||
                (Util.longNullOuZero(pee.getMillisAtualizacaoProduto()) ||
                        produto.getCurrentTimeMillis().compareTo(Long.valueOf(pee.getMillisAtualizacaoProduto())) > 0));
    }

    private boolean isAtualizaPorEstoqueNoEcommerce(Sessao sessao, Produto produto, ProdutoEcommerce pee, ConfiguracaoEcommerce configuracaoEcommerce) {
        if (pee.isEstoqueFixo()) {
            return true;
        } else if (produto.isKit()) {
            return isAtualizarProdutoKitPorEstoque(sessao, produto, pee, configuracaoEcommerce);
        } else {
            return isAtualizarProdutoPorEstoque(sessao, produto, pee, configuracaoEcommerce);
        }
    }

    private AtualizarProdutoCommerceHub2bEcommerce tranformaCadastraAtualiza(CadastrarProdutoCommerceHub2bEcommerce cadastrarProduto) {
        AtualizarProdutoCommerceHub2bEcommerce produtoAtualizar = new AtualizarProdutoCommerceHub2bEcommerce();
        produtoAtualizar.setSkuPai(cadastrarProduto.getSkuPai());
        produtoAtualizar.setSku(cadastrarProduto.getSku());
        produtoAtualizar.setCategoria(cadastrarProduto.getCategoria());
        if (!Util.bigDecimalNullOrZero(cadastrarProduto.getAltura()) && !Util.bigDecimalNullOrZero(cadastrarProduto.getComprimento()) && !Util.bigDecimalNullOrZero(cadastrarProduto.getLargura())) {
            produtoAtualizar.setAltura(cadastrarProduto.getAltura());
            produtoAtualizar.setComprimento(cadastrarProduto.getComprimento());
            produtoAtualizar.setLargura(cadastrarProduto.getLargura());
        }
        if (!Util.bigDecimalNullOrZero(cadastrarProduto.getPeso())) {
            produtoAtualizar.setPeso(cadastrarProduto.getPeso());
        }
        produtoAtualizar.setNome(cadastrarProduto.getNome());
        produtoAtualizar.setDescricaoBase(cadastrarProduto.getDescricaoBase());
        produtoAtualizar.setDescricaoPersonalizada(cadastrarProduto.getDescricaoPersonalizada());
        produtoAtualizar.setMarca(cadastrarProduto.getMarca());
        produtoAtualizar.setEstoque(cadastrarProduto.getEstoque());
        produtoAtualizar.setPrecoBase(cadastrarProduto.getPrecoBase());
        produtoAtualizar.setPrecoVenda(cadastrarProduto.getPrecoVenda());
        if (!Util.listNullOrEmpty(cadastrarProduto.getListaImagens())) {
            produtoAtualizar.setListaImagens(cadastrarProduto.getListaImagens());
        }
        return produtoAtualizar;
    }

    private List<AtualizarProdutoCommerceHub2bEcommerce> tranformaListaCadastraAtualizar(List<CadastrarProdutoCommerceHub2bEcommerce> listaCadastrarProdutoHub2b) {
        List<AtualizarProdutoCommerceHub2bEcommerce> listaAtualizarProdutoHub2b = new ArrayList<>();
        if (!Util.listNullOrEmpty(listaCadastrarProdutoHub2b)) {
            for (CadastrarProdutoCommerceHub2bEcommerce cadastrarProduto : listaCadastrarProdutoHub2b) {
                listaAtualizarProdutoHub2b.add(tranformaCadastraAtualiza(cadastrarProduto));
            }
        }
        return listaAtualizarProdutoHub2b;
    }

    private CadastrarProdutoCommerceHub2bEcommerce transformaAtualizarCadastrar(Produto produto, AtualizarProdutoCommerceHub2bEcommerce atualizarProduto) {
        CadastrarProdutoCommerceHub2bEcommerce cadastrarProdutoCommerceHub2bEcommerce = new CadastrarProdutoCommerceHub2bEcommerce();
        BigDecimal alturaShop = null;
        BigDecimal larguraShop = null;
        BigDecimal comprimento = null;
        BigDecimal peso = !Util.bigDecimalNullOrZero(produto.getPeso()) ? produto.getPeso() : BigDecimal.ONE;
        if (!Util.bigDecimalNullOrZero(produto.getAlturaShop()) && !Util.bigDecimalNullOrZero(produto.getLarguraShop()) && !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {
            //medidas divididas por 100
            alturaShop = produto.getAlturaShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
            larguraShop = produto.getLarguraShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
            comprimento = produto.getComprimentoShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        }
        cadastrarProdutoCommerceHub2bEcommerce.setSkuPai(atualizarProduto.getSkuPai());
        cadastrarProdutoCommerceHub2bEcommerce.setSku(atualizarProduto.getSku());
        cadastrarProdutoCommerceHub2bEcommerce.setPeso(peso);
        cadastrarProdutoCommerceHub2bEcommerce.setAltura(alturaShop);
        cadastrarProdutoCommerceHub2bEcommerce.setLargura(larguraShop);
        cadastrarProdutoCommerceHub2bEcommerce.setComprimento(comprimento);
        cadastrarProdutoCommerceHub2bEcommerce.setNome(atualizarProduto.getNome());
        cadastrarProdutoCommerceHub2bEcommerce.setMarca(atualizarProduto.getMarca());
        cadastrarProdutoCommerceHub2bEcommerce.setCategoria(atualizarProduto.getCategoria());
        cadastrarProdutoCommerceHub2bEcommerce.setDescricaoBase(atualizarProduto.getDescricaoBase());
        cadastrarProdutoCommerceHub2bEcommerce.setDescricaoPersonalizada(atualizarProduto.getDescricaoPersonalizada());
        cadastrarProdutoCommerceHub2bEcommerce.setListaImagens(atualizarProduto.getListaImagens());
        cadastrarProdutoCommerceHub2bEcommerce.setEstoque(atualizarProduto.getEstoque());
        cadastrarProdutoCommerceHub2bEcommerce.setPrecoBase(atualizarProduto.getPrecoBase());
        cadastrarProdutoCommerceHub2bEcommerce.setPrecoVenda(atualizarProduto.getPrecoVenda());
        return cadastrarProdutoCommerceHub2bEcommerce;
    }

    private String getCodigoOrigemPedido(PedidoCommerceHub2bEcommerce pedido) {
        String origem = null;
        if (pedido.getReferencia() != null) {
            origem = Util.substringSePossivel(pedido.getReferencia().getSource(), 50);
        }
        return origem;
    }
}
