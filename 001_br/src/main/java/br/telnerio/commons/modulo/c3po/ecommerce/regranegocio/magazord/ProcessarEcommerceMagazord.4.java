package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacao.DerivacaoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.preco.PrecoProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoCadastroMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoConsultaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.ProdutoDerivacaoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.ProdutoDerivacaoSimplesEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;

import com.google.api.client.util.ArrayMap;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.jsoup.Connection;

public class ProcessarEcommerceMagazord extends AbstractProcessarEcommerce {

    private final HashMap<String, DerivacaoMagazordEcommerce> mapDerivacoes = new HashMap<>();
    private final HashMap<Long, LojaMagazordEcommerce> mapLojaProduto = new HashMap<>();

    ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);

    private PrecoProdutoMagazordEcommerce montaPrecoAtualizar(String codigoProduto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracao, ProdutoPreco produtoPreco) {
        PrecoProdutoMagazordEcommerce precoProduto = new PrecoProdutoMagazordEcommerce();

        Double preco = produtoPreco.getPreco().setScale(2, RoundingMode.HALF_EVEN).doubleValue();

        precoProduto.setCodigoProduto(codigoProduto);
        precoProduto.setPrecoAntigo(preco);
        precoProduto.setPrecoVenda(preco);
        precoProduto.setCodigoTabelaPreco(Long.parseLong(configuracao.getCodigoTabelaPreco()));

        // Percentual de desconto = (1 - promoção / preço) * 100
        if (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
            precoProduto.setPercentualDescontoProduto(BigDecimal.ONE.subtract(produtoPreco.getPrecoPromocao().divide(produtoPreco.getPreco(), 10, RoundingMode.HALF_EVEN)).multiply(new BigDecimal(100)).doubleValue());
        }

        return precoProduto;
    }

    @Override
    public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversor) throws UnicoMensagemUsuarioException {
        ProdutoMagazordEcommerce retorno;

        //Buscando no Magazord o produto pelo código informado
        ProdutoConsultaMagazordEcommerce produtoMagazordEcommerce = (ProdutoConsultaMagazordEcommerce) getProdutoNoEcommerce(sessao, configuracao, produto.getCodigo());

        //Se o produto não existir no e-commerce, efetua a criação
         if (produtoMagazordEcommerce != null) {
             retorno = produtoMagazordEcommerce;
         } else {
             if (Util.mapNullOrEmpty(mapLojaProduto))
                 getLojasNoEcommerce(sessao, configuracao, listener);

            ProdutoCadastroMagazordEcommerce produtoCadastroMagazord= new ProdutoCadastroMagazordEcommerce();
            produtoCadastroMagazord.setCodigo(produto.getCodigo());
            produtoCadastroMagazord.setNome(getNomeEcommerce(produto, configuracao.isEnviarNome()));
            produtoCadastroMagazord.setMarca(getIdMarcaEcommerce(sessao, configuracao, produto, null, listener, true));
            produtoCadastroMagazord.setAtivo(!produto.isInativo());
            produtoCadastroMagazord.setPeso(produto.getPeso().doubleValue());
            produtoCadastroMagazord.setAltura(produto.getAlturaShop().doubleValue());
            produtoCadastroMagazord.setLargura(produto.getLarguraShop().doubleValue());
            produtoCadastroMagazord.setComprimento(produto.getComprimentoShop().doubleValue());

            if (!Util.longNullOuZero(produto.getIdNcm())) {
                Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
                if (ncm != null)
                    produtoCadastroMagazord.setNcm(ncm.getCodigo());
            }

            produtoCadastroMagazord.setUnidadeMedida(produto.getUnidadeMedida());
            produtoCadastroMagazord.setOrigemFiscal(Long.parseLong(produto.getOrigem().getId().toString()));
            produtoCadastroMagazord.setAtivo(!produto.isInativo());
            produtoCadastroMagazord.setListaLojas(getProdutoLojaEcommerce(produto));
            produtoCadastroMagazord.setListaDerivacoes(getDerivacaoProduto(sessao, configuracao, produto));
            produtoCadastroMagazord.setListaCategorias(getListaCatogoriaEcommerce(sessao, configuracao, produto, resultado));


            //Tentando criar o produto no e-commerce
            RespostaTransacaoEcommerce ecommerce;
             if ((ecommerce = enviar(sessao, configuracao.getId(), this.POST_PRODUTO, null, produtoCadastroMagazord)) == null || !StatusTransacaoEcommerce.ENVIADO.equals(ecommerce.getStatus())) {
                String mensagemErro = trataErroMagazord(ecommerce);

                throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + TomadorIPM.IiIIiiiiiiIiiI("") + mensagemErro);
            }

            retorno = produtoCadastroMagazord;
        }

        //Relacionando o produto do ecommerce com o mesmo no Uniplus
        relacionaProdutoNoUniplus(produto, produtoEcommerce, retorno, listener);

        //Atualizando o produto da loja
        atualizarProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, retorno, listener, resultado, conversor);
    }

    private void cadastraProdutoDerivacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoMagazordEcommerce produtoMagazordEcommerce, ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
        if (Util.mapNullOrEmpty(mapDerivacoes))
            getDerivacoesNoEcommerce(sessao, configuracao);

        List<ProdutoDerivacaoEcommerceMagazord> listaProdutoDerivacao = new ArrayList<>();
        List<ProdutoEan> listaEan = new ArrayList<>();

        if (configuracao.isCadastraVariacaoEcommerce()) {
            listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
            listaEan.removeIf(ean -> ean.getDescricaoVariacao().isEmpty());
        }

        List<ProdutoDerivacaoSimplesEcommerceMagazord> listaProdutosVariacoesCadastrados = buscaProdutoDerivacaoNoEcommerce(sessao, configuracao, produtoMagazordEcommerce);

        if (Util.listNullOrEmpty(listaEan)) {
            // Sem variações: envia o próprio produto como derivação, se o EAN ainda não estiver cadastrado
            if (listaProdutosVariacoesCadastrados.stream().noneMatch(x -> x.getEan() != null && x.getEan().compareTo(produto.getEan()) == 0)) {
                listaProdutoDerivacao.add(montaProdutoDerivacao(sessao, configuracao, produto, produtoEcommerce, produtoMagazordEcommerce));
            }
        } else {
            String descricaoVariacaoLinha = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            String descricaoVariacaoColuna = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, TomadorIPM.IiIIiiiiiiIiiI(""));

            for (ProdutoEan produtoEan : listaEan) {
                if (produtoEan.getEan().length() < 13) {
                    throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + produtoEan.getDescricaoVariacao() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
                }

                if (listaProdutosVariacoesCadastrados.stream().anyMatch(x -> x.getEan() != null && x.getEan().compareTo(produtoEan.getEan()) == 0)) {
                    continue;
                }

                listaProdutoDerivacao.add(montaProdutoDerivacao(sessao, configuracao, produto, produtoEcommerce, produtoMagazordEcommerce, produtoEan, descricaoVariacaoLinha, descricaoVariacaoColuna));
            }
        }

        if (!Util.listNullOrEmpty(listaProdutoDerivacao)) {
            ArrayMap parametros = new ArrayMap();
            parametros.put(TomadorIPM.IiIIiiiiiiIiiI(""), produtoMagazordEcommerce.getCodigo());

            for (ProdutoDerivacaoEcommerceMagazord produtoDerivacao : listaProdutoDerivacao) {
                if (listener != null)
                    listener.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produtoDerivacao.getCodigoProdutoDerivacao() + TomadorIPM.IiIIiiiiiiIiiI(""));
                RespostaTransacaoEcommerce ecommerce;
                if ((ecommerce = enviar(sessao, configuracao.getId(), this.POST_PRODUTO_DERIVACAO, parametros, produtoDerivacao)) == null || !StatusTransacaoEcommerce.ENVIADO.equals(ecommerce.getStatus())) {
                    throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + produtoDerivacao.getCodigoProdutoDerivacao() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    private ProdutoDerivacaoEcommerceMagazord montaProdutoDerivacao(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoMagazordEcommerce produtoMagazordEcommerce) throws UnicoMensagemUsuarioException {
        return montaProdutoDerivacao(sessao, configuracao, produto, produtoEcommerce, produtoMagazordEcommerce, null, null, null);
    }
}
