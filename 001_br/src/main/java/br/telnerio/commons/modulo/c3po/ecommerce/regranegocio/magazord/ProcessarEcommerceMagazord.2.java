package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.MovimentaEstoqueMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ConsultaProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoCadastroMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoConsultaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;

import com.google.api.client.util.ArrayMap;
import java.util.HashMap;
import java.util.List;
import org.jsoup.Connection;

public class ProcessarEcommerceMagazord extends AbstractProcessarEcommerce {
    private final HashMap<Long, LojaMagazordEcommerce> mapLojaProduto = new HashMap<>();
    ServicoEcommerce GET_PRODUTO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
    ServicoEcommerce PUT_PRODUTO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);
    ServicoEcommerce POST_PRECO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_PRECO);
    ServicoEcommerce POST_ESTOQUE = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_ESTOQUE);

    private ProdutoMagazordEcommerce getProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String codigoProduto) throws UnicoMensagemUsuarioException {
        ProdutoMagazordEcommerce produtoObjeto = null;

        ArrayMap parametros = new ArrayMap<>();
        parametros.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), codigoProduto);
        RespostaTransacaoEcommerce respostaTransacaoEcommerce = this.enviar(sessao, configuracao.getId(), this.GET_PRODUTO, parametros, null);
        if (respostaTransacaoEcommerce != null && respostaTransacaoEcommerce.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
            ConsultaProdutoMagazordEcommerce produto = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), ConsultaProdutoMagazordEcommerce.class);
            if (produto != null && produto.getProdutoMagazord() != null) {
                produtoObjeto = produto.getProdutoMagazord();
            }
        }
        return produtoObjeto;
    }

    @Override
    public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerce produtoObjetoEcommerce, ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        ProdutoMagazordEcommerce produtoObjeto = this.getProdutoNoEcommerce(sessao, configuracao, produtoEcommerce.getCodigoProdutoEcommerce());
        produtoObjetoEcommerce = produtoObjeto;
        if (produtoObjetoEcommerce == null) {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + TomadorIPM.IiIIiiiiiiIiiI(""));
        } else {
            try {
                this.cadastraProdutoDerivacaoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, (ProdutoMagazordEcommerce) produtoObjetoEcommerce, resultadoSincronizarProdutos, listenerAtualizarProgresso);

                this.cadastrarImagemProdutoNoEcommerce(sessao, configuracao, produto, resultadoSincronizarProdutos, conversorImagem, listenerAtualizarProgresso);

                this.atualizarEstoqueProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, resultadoSincronizarProdutos, listenerAtualizarProgresso);

                this.atualizarPrecoProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, resultadoSincronizarProdutos, listenerAtualizarProgresso);

                this.atualizarDadosProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, resultadoSincronizarProdutos, listenerAtualizarProgresso);

                this.autalizarDadosProdutoDerivacaoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, (ProdutoMagazordEcommerce) produtoObjetoEcommerce, resultadoSincronizarProdutos, listenerAtualizarProgresso);
            } catch (Throwable t) {
                String erro = t.getMessage() != null ? t.getMessage() : "";
                throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + erro);
            }
        }
    }

    private void atualizarEstoqueProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        if(listenerAtualizarProgresso != null){
            listenerAtualizarProgresso.setLabelAcao(TomadorIPM.IiIIiiiiiiIiiI("") + produto);
        }
        int estoqueTotal = 0;
        List<MovimentaEstoqueMagazordEcommerce> listaEstoque = this.montaListaEstoqueAtualizarNoEcommerce(sessao, produto, produtoEcommerce, configuracao);
        for (MovimentaEstoqueMagazordEcommerce estoque : listaEstoque) {
            RespostaTransacaoEcommerce respostaTransacaoEcommerce = this.enviar(sessao, configuracao.getId(), POST_ESTOQUE, null, estoque);
            if (respostaTransacaoEcommerce.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
                estoqueTotal += estoque.getQuantidade().intValue();
            } else {
                throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + this.trataErroMagazord(respostaTransacaoEcommerce));
            }
        }
        produtoEcommerce.setUltimoEstoqueInformado((long) estoqueTotal);
    }

    private void atualizarPrecoProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        if(listenerAtualizarProgresso != null){
            listenerAtualizarProgresso.setLabelAcao(TomadorIPM.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        ProdutoPreco produtoPreco = this.getProdutoPreco(produto.getId(), configuracao);
        List listaPreco = this.montaListaPrecoAtualizar(produto, produtoEcommerce, configuracao, produtoPreco);
        if (!Util.listNullOrEmpty(listaPreco)) {
            RespostaTransacaoEcommerce respostaTransacaoEcommerce = this.enviar(sessao, configuracao.getId(), POST_PRECO, null, listaPreco);
            if (respostaTransacaoEcommerce.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
                produtoEcommerce.setPrecoProdutoEcommerce(produtoPreco.getPreco());
            } else {
                throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + this.trataErroMagazord(respostaTransacaoEcommerce));
            }
        } else {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
    }


    private void atualizarDadosProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {

        if (Util.mapNullOrEmpty(this.mapLojaProduto)) {
            this.getLojasNoEcommerce(sessao, configuracao, listenerAtualizarProgresso);
        }
        ProdutoCadastroMagazordEcommerce dadosProduto = this.montaAtualizarDadosProduto(sessao, configuracao, produto, resultadoSincronizarProdutos, listenerAtualizarProgresso);
        dadosProduto.setNome(this.getNomeEcommerce(produto, configuracao.isEnviarNome()));
        ArrayMap parametros = new ArrayMap<>();
        parametros.put(TomadorIPM.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
        RespostaTransacaoEcommerce respostaTransacaoEcommerce = this.enviar(sessao, configuracao.getId(), this.PUT_PRODUTO, parametros, dadosProduto);
        if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
            StatusProdutoEcommerce status = dadosProduto.isAtivo() ? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE;
            produtoEcommerce.setStatus(status);
        } else {
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + trataErroMagazord(respostaTransacaoEcommerce));
        }
    }

    private ProdutoCadastroMagazordEcommerce montaAtualizarDadosProduto(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        ProdutoCadastroMagazordEcommerce dadosProduto = new ProdutoCadastroMagazordEcommerce();
        dadosProduto.setAtivo(!produto.isInativo());
        if (!Util.bigDecimalNullOrZero(produto.getAlturaShop()) && !Util.bigDecimalNullOrZero(produto.getLarguraShop()) && !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {
            dadosProduto.setAltura(produto.getAlturaShop().doubleValue());
            dadosProduto.setLargura(produto.getLarguraShop().doubleValue());
            dadosProduto.setComprimento(produto.getComprimentoShop().doubleValue());
            dadosProduto.setPeso(produto.getPeso().doubleValue());
        }

        dadosProduto.setMarca(this.getIdMarcaEcommerce(sessao, configuracao, produto, null, listenerAtualizarProgresso, true));
        dadosProduto.setUnidadeMedida(produto.getUnidadeMedida());
        dadosProduto.setListaLojas(this.getProdutoLojaEcommerce(produto));
        dadosProduto.setOrigemFiscal(Long.parseLong(produto.getOrigem().getId().toString()));
        dadosProduto.setListaCategorias(this.getListaCatogoriaEcommerce(sessao, configuracao, produto, resultadoSincronizarProdutos));
        return dadosProduto;
    }
}
