package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.MovimentaEstoqueMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.TipoMovimentaEstoqueMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.TipoOperacaoMovimentaEstoqueMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.ConsultaProdutoDerivacaoMidiaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.MidiaItemEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.preco.PrecoProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.AtualizaProdutoDerivacaoImagemEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.ProdutoDerivacaoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;

import com.google.api.client.util.ArrayMap;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProcessarEcommerceMagazord  extends AbstractProcessarEcommerce {
    
    private void autalizarDadosProdutoDerivacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, 
            ProdutoMagazordEcommerce produtoMagazordEcommerce, ResultadoSincronizarProdutos historicoImportacao, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        if (listenerAtualizarProgresso != null) {
            listenerAtualizarProgresso.setLabelAcao(TomadorIPM.IiIIiiiiiiIiiI("")+produto+
                    RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        List<ProdutoDerivacaoEcommerceMagazord> listaProdutoDerivacoes = new ArrayList<>();
        
        Map<String, Integer> mapProdCodEanVariacao = new HashMap<>();
        
        List<ProdutoEan> listaEan = new ArrayList<>();
        if (configuracaoEcommerce.isCadastraVariacaoEcommerce()) {
            listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
            // Regra para tratar quando estiver marcado o campo: CADASTRAR VARIAÇÃO...
            //...porem nao for feito a configuracao com o conteudo nos campos em AUXILIAR EAN
            listaEan.removeIf(ean -> Util.stringNullOrEmpty(ean.getDescricaoVariacao()));
        }
        
        if (!Util.listNullOrEmpty(listaEan)) {
            String descricaoTipoVariacaoLinha = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA, TomadorIPM.IiIIiiiiiiIiiI(""));
            String descricaoTipoVariacaoColuna = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            
            for (ProdutoEan ean : listaEan) {
                ProdutoDerivacaoEcommerceMagazord produtoDerivacaoEcommerceMagazord = montaProdutoDerivacao(sessao, configuracaoEcommerce, produto, produtoEcommerce, produtoMagazordEcommerce, ean, descricaoTipoVariacaoLinha, descricaoTipoVariacaoColuna);
                listaProdutoDerivacoes.add(produtoDerivacaoEcommerceMagazord);
                
                mapProdCodEanVariacao.putIfAbsent(produtoDerivacaoEcommerceMagazord.getCodigoProdutoDerivacao(), ean.getVariacao());
            }
        } else {
            ProdutoDerivacaoEcommerceMagazord produtoDerivacaoEcommerceMagazord = montaProdutoDerivacao(sessao, configuracaoEcommerce, produto, produtoEcommerce, produtoMagazordEcommerce);
            listaProdutoDerivacoes.add(produtoDerivacaoEcommerceMagazord);
            mapProdCodEanVariacao.putIfAbsent(produtoDerivacaoEcommerceMagazord.getCodigoProdutoDerivacao(), 0);
        }
        
        if (Util.listNullOrEmpty(listaProdutoDerivacoes)) {
            return;
        }

        Map<String,String> mapParam = new ArrayMap<>();
        mapParam.put(TomadorIPM.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
        
        for (ProdutoDerivacaoEcommerceMagazord produtoDerivacaoEcommerceMagazord : listaProdutoDerivacoes) {
            String codigoProdutoDerivacao = produtoDerivacaoEcommerceMagazord.getCodigoProdutoDerivacao();
            
            if (listenerAtualizarProgresso != null) {
                listenerAtualizarProgresso.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+codigoProdutoDerivacao+
                        TomadorIPM.IiIIiiiiiiIiiI(""));
            }
            
            produtoDerivacaoEcommerceMagazord.setCodigoProdutoDerivacao(null);
            
            mapParam.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), codigoProdutoDerivacao);
            RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), PUT_PRODUTO_DERIVACAO, mapParam, produtoDerivacaoEcommerceMagazord);
            if (resposta != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                //------------------- MIDIA ----------------------
                autalizarDadosProdutoMidiaNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, codigoProdutoDerivacao, 
                        mapProdCodEanVariacao.get(codigoProdutoDerivacao), historicoImportacao, listenerAtualizarProgresso);
            } else {
                throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), 
                        RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+codigoProdutoDerivacao+
                        TomadorIPM.IiIIiiiiiiIiiI("")+
                        trataErroMagazord(resposta));
            }
        }
    }
    
    private void autalizarDadosProdutoMidiaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, 
            String codigoProdutoDerivacao, int codigoVariacao, ResultadoSincronizarProdutos historicoImportacao, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        if (!configuracaoEcommerce.isEnviarImagem()) return;
        
        List<ProdutoImagem> listaProdutoImagem = ProdutoImagemRN.getInstance().buscarImagensEcommerceCodigoVariacao(produto.getId(), codigoVariacao);
        listaProdutoImagem.removeIf(p -> Util.longNullOuZero(p.getIdMagazord()));
        
        List<Long> idsImagens = new ArrayList<>();
        for (ProdutoImagem produtoImagem : listaProdutoImagem) {
            // Sem variacao informada, ignora as imagens vinculadas a alguma variacao
            if (!Util.intNullOuZero(codigoVariacao) || Util.intNullOuZero(produtoImagem.getCodigoVariacao())) {
                idsImagens.add(produtoImagem.getIdMagazord());
            }
        }
        
        if (!Util.listNullOrEmpty(idsImagens)) {
            if (listenerAtualizarProgresso != null) {
                listenerAtualizarProgresso.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+produto+
                        TomadorIPM.IiIIiiiiiiIiiI(""));
            }
            
            Map<String,String> mapParam = new ArrayMap<>();
            mapParam.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
            mapParam.put(TomadorIPM.IiIIiiiiiiIiiI(""), codigoProdutoDerivacao);
            
            AtualizaProdutoDerivacaoImagemEcommerceMagazord atualizaProdutoDerivacaoImagemEcommerceMagazord = new AtualizaProdutoDerivacaoImagemEcommerceMagazord();
            atualizaProdutoDerivacaoImagemEcommerceMagazord.setListaIdImagens(idsImagens);
            
            /*******
             * Primeiro verifica se a derivacao ja possui imagens
             * Se ja possuir, entao utiliza o metodo PUT em vez do POST
             */
            ServicoEcommerce servicoEnviarRequisicao = POST_PRODUTO_MIDIA;
            
            RespostaTransacaoEcommerce respostaGet = enviar(sessao, configuracaoEcommerce.getId(), GET_PRODUTO_MIDIA, mapParam, null);
            if (respostaGet != null && StatusTransacaoEcommerce.ENVIADO.equals(respostaGet.getStatus())) {
                ConsultaProdutoDerivacaoMidiaEcommerceMagazord consultaListaProdutoMidia = JSONUtil.getObject(respostaGet.getRetorno(), ConsultaProdutoDerivacaoMidiaEcommerceMagazord.class);
                List<MidiaItemEcommerceMagazord> listaItens = consultaListaProdutoMidia.getDados().getListaItens();
                if (!Util.listNullOrEmpty(listaItens)) {
                    servicoEnviarRequisicao = PUT_PRODUTO_MIDIA;
                    idsImagens.addAll(listaItens.stream().map(MidiaItemEcommerceMagazord::getIdMidia).collect(Collectors.toList()));
                }
                
                /*******
                 * Acrescenta as imagens ja usadas + as importadas e tira as redundantes
                 */
                List<Long> idsImagensSemRedudancia = idsImagens.stream().distinct().collect(Collectors.toList());
                atualizaProdutoDerivacaoImagemEcommerceMagazord.setListaIdImagens(idsImagensSemRedudancia);
            }
            
            RespostaTransacaoEcommerce respostaPost = enviar(sessao, configuracaoEcommerce.getId(), servicoEnviarRequisicao, mapParam, atualizaProdutoDerivacaoImagemEcommerceMagazord);
            if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaPost.getStatus())) {
                throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 
                        TomadorIPM.IiIIiiiiiiIiiI("")+produto+
                        RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+
                        trataErroMagazord(respostaPost));
            }
        }
    }
    
    private List<MovimentaEstoqueMagazordEcommerce> montaListaEstoqueAtualizarNoEcommerce(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        List<MovimentaEstoqueMagazordEcommerce> listaMovimentaEstoqueMagento = new ArrayList<>();
        List<Long> listaIdDeposito = getDepositoProdutoEcommerce(configuracaoEcommerce);
        
        List<ProdutoEan> listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
        listaEan.removeIf(e -> e.getDescricaoVariacao().isEmpty());
        if (!Util.listNullOrEmpty(listaEan)) {
            //----------------- Calculo do ESTOQUE de valores FIXOS
            EstoqueFixoValores estoqueFixoValores = getValoresFixoRateadoProdutoEan(produtoEcommerce, listaEan);
            
            for (ProdutoEan ean : listaEan) {
                BigDecimal saldoEstoque = getSaldoEstoque(sessao, produto, ean, configuracaoEcommerce, produtoEcommerce, estoqueFixoValores);
                listaMovimentaEstoqueMagento.addAll(montaMovimentaEstoque(produto, produtoEcommerce, ean, saldoEstoque, listaIdDeposito));
            }
        } else {
            BigDecimal saldoEstoque = getSaldoEstoque(sessao, produto, 0, configuracaoEcommerce, produtoEcommerce);
            listaMovimentaEstoqueMagento.addAll(montaMovimentaEstoque(produto, produtoEcommerce, null, saldoEstoque, listaIdDeposito));
        }
        
        return listaMovimentaEstoqueMagento;
    }

    private List<MovimentaEstoqueMagazordEcommerce> montaMovimentaEstoque (Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEan produtoEan, BigDecimal quantidade, List<Long> listaIdDeposito) {
        List<MovimentaEstoqueMagazordEcommerce> listaMovimentaEstoqueMagento = new ArrayList<>();
        
        String codigo = "";
        if (!Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
            codigo = produtoEcommerce.getCodigoProdutoEcommerce();
        } else {
            codigo = produto.getCodigo();
        }
        
        String ean = produto.getEan();
        if (produtoEan != null) {
            ean = produtoEan.getEan();
        }
        
        String codigoProdutoDerivacao = codigo.concat("").concat(ean);
        
        for (Long idDeposito : listaIdDeposito) {
            MovimentaEstoqueMagazordEcommerce movimentaEstoqueMagazordEcommerce = new MovimentaEstoqueMagazordEcommerce();
            
            movimentaEstoqueMagazordEcommerce.setCodigoProduto(codigoProdutoDerivacao);
            movimentaEstoqueMagazordEcommerce.setQuantidade(quantidade.intValue());
            movimentaEstoqueMagazordEcommerce.setIdDeposito(idDeposito);
            movimentaEstoqueMagazordEcommerce.setTipoMovimentaEstoque(TipoMovimentaEstoqueMagazordEcommerce.FISICO.getId());
            movimentaEstoqueMagazordEcommerce.setTipoOperacaoMovimentaEstoque(TipoOperacaoMovimentaEstoqueMagazordEcommerce.AJUSTE.getId());
            
            listaMovimentaEstoqueMagento.add(movimentaEstoqueMagazordEcommerce);
        }
        
        return listaMovimentaEstoqueMagento;
    }
    
    private List<PrecoProdutoMagazordEcommerce> montaListaPrecoAtualizar(Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoPreco produtoPreco) {
        List<PrecoProdutoMagazordEcommerce> listaPrecoProdutoMagazordEcommerce = new ArrayList<>();
        
        if (produtoPreco != null) {
            String codigo = "";
            if (!Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
                codigo = produtoEcommerce.getCodigoProdutoEcommerce();
            } else {
                codigo = produto.getCodigo();
            }
            
            List<ProdutoEan> listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
            listaEan.removeIf(e -> e.getDescricaoVariacao().isEmpty());
            if (!Util.listNullOrEmpty(listaEan)) {
                for (ProdutoEan ean : listaEan) {
                    String codigoProdutoDerivacao = codigo.concat("").concat(ean.getEan());
                    listaPrecoProdutoMagazordEcommerce.add(montaPrecoAtualizar(codigoProdutoDerivacao, produtoEcommerce, configuracaoEcommerce, produtoPreco));
                }
            } else {
                String codigoProdutoDerivacao = codigo.concat("").concat(produto.getEan());
                listaPrecoProdutoMagazordEcommerce.add(montaPrecoAtualizar(codigoProdutoDerivacao, produtoEcommerce, configuracaoEcommerce, produtoPreco));
            }
            
        }
        
        return listaPrecoProdutoMagazordEcommerce;
    }
}
