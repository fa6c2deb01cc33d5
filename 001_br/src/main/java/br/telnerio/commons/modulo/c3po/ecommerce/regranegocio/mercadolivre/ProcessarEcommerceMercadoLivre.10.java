package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ControleEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoSincronizacaoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.AccessTokenMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.ErroMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.DadosClienteMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.PedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.EntregaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ReceiverAddress;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Payment;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem.ImagemProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.UsuarioMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    private AccessTokenMercadoLivre accessTokenMercadoLivre;

    private List<ImagemProdutoMercadoLivre> verificarImagens(Sessao sessao, Produto produto, ConfiguracaoEcommerce configuracaoEcommerce, List<ProdutoImagem> imagens, ResultadoSincronizarProdutos retorno) throws UnicoMensagemUsuarioException {

        List<ImagemProdutoMercadoLivre> imagensMercado = new ArrayList<ImagemProdutoMercadoLivre>();

        if (!Util.listNullOrEmpty(imagens)) {

            ControleEcommerce controle = ControleEcommerceCommonRN.getInstance().buscar(sessao, configuracaoEcommerce.getId(), TipoSincronizacaoIntegracaoEcommerce.IMAGENS);
            AccessTokenMercadoLivre accessToken = getAccessTokenMercadoLivre(configuracaoEcommerce);

            for (ProdutoImagem imagem : imagens) {

                // envia apenas imagens ainda sem id no e-commerce e alteradas desde a ultima sincronizacao
                if (Util.stringNullOrEmpty(imagem.getIdControleEcommerce()) && imagem.getCurrentTimeMillis() > controle.getUltimaSincronizacao()) {
                    File file = null;
                    try {

                        File arquivo = null;
                        if (imagem.getImagem() != null) {
                            arquivo = file = File.createTempFile(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + System.currentTimeMillis(), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
                            Util.byteArray2File(imagem.getImagem(), arquivo);
                        } else if (!Util.stringNullOrEmpty(imagem.getCaminhoImagem())) {
                            arquivo = new File(imagem.getCaminhoImagem());
                        }
                        if (null == arquivo) {
                            continue;
                        }
                        ImagemProdutoMercadoLivre imagemEnviada = uploadImagem(accessToken, arquivo);
                        if (null != imagemEnviada) {
                            imagensMercado.add(imagemEnviada);
                            imagem.setIdControleEcommerce(imagemEnviada.getId());
                            ProdutoImagemRN.getInstance().alterar(imagem, sessao);
                        } else {
                            retorno.addErro(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + imagem.getDescricao() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                        }
                    } catch (Throwable e) {
                        retorno.addErro(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + imagem.getDescricao() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + e.getMessage());
                    } finally {
                        excluirArquivoTemporarioImagem(file);
                    }
                } else {
                    imagensMercado.add(new ImagemProdutoMercadoLivre(imagem.getIdControleEcommerce()));
                }
            }
        }

        return imagensMercado;
    }

    private void excluirArquivoTemporarioImagem(File arquivo) {
        if (null != arquivo) {
            Util.excluirArquivo(arquivo);
        }
    }

    private ImagemProdutoMercadoLivre uploadImagem(AccessTokenMercadoLivre accessTokenMercadoLivre, File arquivo) throws UnicoMensagemUsuarioException {
        try {

            String urlUploadImagem = UPLOAD_IMAGEM_PRODUTO.getUrl().replace(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), accessTokenMercadoLivre.getAccessToken());
            String retornoRequisicao = "";
            String retornoErroRequisicao = "";

            OkHttpClient client = new OkHttpClient().newBuilder().build();
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), arquivo.getPath(), RequestBody.create(MediaType.parse(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), arquivo)).build();

            Request request = new Request.Builder().url(urlUploadImagem).method(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), body).addHeader(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).build();
            try (Response response = client.newCall(request).execute()) {
                String resposta = response.body() != null ? response.body().string() : "";
                if (response.code() == 200 || response.code() == 201) {
                    retornoRequisicao = resposta;
                } else {
                    ErroMercadoLivre erro = JSONUtil.getObject(resposta, ErroMercadoLivre.class);
                    if (null != erro) {
                        retornoErroRequisicao = erro.getMensagem();
                    } else {
                        retornoErroRequisicao = resposta;
                    }

                }
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), e.getMessage());
            }

            if (!Util.stringNullOrEmpty(retornoErroRequisicao)) {
                throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), retornoErroRequisicao);
            }
            ImagemProdutoMercadoLivre imagemProdutoMercadoLivre = null;
            if (!Util.stringNullOrEmpty(retornoRequisicao)) {
                imagemProdutoMercadoLivre = JSONUtil.getObject(retornoRequisicao, ImagemProdutoMercadoLivre.class);
            }

            return imagemProdutoMercadoLivre;
        } catch (Throwable t) {
            throw rethrow$(t);
        }

    }

    public boolean isAnuncioPossuiVendas(Sessao sessao, List<ProdutoEcommerce> produtos) throws UnicoMensagemUsuarioException {

        if (!Util.listNullOrEmpty(produtos)) {
            for (ProdutoEcommerce produtoEcommerce : produtos) {

                if (Util.longNullOuZero(produtoEcommerce.getId())) {
                    continue;
                }

                ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(produtoEcommerce.getIdConfiguracaoEcommerce());
                if (null == configuracao) {
                    continue;
                }

                if (TipoIntegracaoEcommerce.MERCADO_LIVRE.equals(configuracao.getTipoIntegracao())) {
                    return isAnuncioPossuiVendas(sessao, configuracao, ProdutoEcommerceAnuncioRN.getInstance().buscaListaPorIdProdutoEcommerce(produtoEcommerce.getId()));
                }
            }
        }

        return false;
    }

    public boolean isAnuncioPossuiVendas(Sessao sessao, ConfiguracaoEcommerce configuracao, List<ProdutoEcommerceAnuncio> anuncios) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(anuncios)) {
            for (ProdutoEcommerceAnuncio anuncio : anuncios) {
                if (Util.stringNullOrEmpty(anuncio.getCodigoProdutoEcommerce())) {
                    continue;
                }

                if (isAnuncioPossuiVendas(sessao, configuracao, anuncio.getCodigoProdutoEcommerce())) {
                    return true;
                }

            }
        }

        return false;
    }

    public boolean isAnuncioPossuiVendas(Sessao sessao, ConfiguracaoEcommerce configuracao, String codigoAnuncio) {

        try {
            ProdutoMercadoLivre produtoMercadoLivre = consultaAnuncioNoEcommerce(sessao, codigoAnuncio, configuracao.getId());

            if (null != produtoMercadoLivre && !Util.bigDecimalNullOrZero(produtoMercadoLivre.getQuantidadeVendida())) {
                return true;
            }
        } catch (UnicoMensagemUsuarioException e) {
            // falha na consulta: o anuncio e tratado como sem vendas
        }

        return false;
    }

    public EntregaMercadoLivre buscarShipment(Sessao sessao, Long idConfiguracao, Long idPedido) throws UnicoMensagemUsuarioException {

        Map<String, Object> parametros = new HashMap<String, Object>();

        parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), idPedido);

        RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracao, INFOMACOES_SHIPMENT, parametros, null);

        EntregaMercadoLivre entrega = null;
        if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            entrega = JSONUtil.getObject(resposta.getRetorno(), EntregaMercadoLivre.class);
        }

        return entrega;
    }

    public ReceiverAddress buscarInformacoesEntrega(Sessao sessao, Long idConfiguracao, Long idPedido) {

        try {
            EntregaMercadoLivre entrega = buscarShipment(sessao, idConfiguracao, idPedido);

            if (null == entrega) {
                return null;
            }

            return entrega.getReceiverAddress();
        } catch (Throwable e) {
            return null;
        }
    }

    public UsuarioMercadoLivre buscarInformacoesUsuario(Sessao sessao, Long idConfiguracao, Long idUsuario) throws UnicoMensagemUsuarioException {

        Map<String, Object> parametros = new HashMap<String, Object>();

        parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), idUsuario);

        RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracao, INFORMACOES_USUARIO, parametros, null);

        if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            try {
                return JSONUtil.getObject(resposta.getRetorno(), UsuarioMercadoLivre.class);
            } catch (Throwable e) {
                return null;
            }
        }

        return null;
    }

    public Payment buscarInformacoesPagamento(Sessao sessao, Long idConfiguracao, Long idPagamento) throws UnicoMensagemUsuarioException {

        Map<String, Object> parametros = new HashMap<String, Object>();

        parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), idPagamento);

        RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracao, INFOMACOES_PAGAMENTO, parametros, null);

        if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            try {
                return JSONUtil.getObject(resposta.getRetorno(), Payment.class);
            } catch (Throwable e) {
                return null;
            }
        }

        return null;
    }

    private DadosClienteMercadoLivre buscaInformacaoCobrancaComprador(Sessao sessao, ConfiguracaoEcommerce configuracao, PedidoMercadoLivre pedidoMercadoLivre, ResultadoGerarPedido resultado) {

        DadosClienteMercadoLivre dadosClienteMercadoLivre = new DadosClienteMercadoLivre();

        try {

            PedidoMercadoLivre pedidoMercado = null;

            Map<String, Object> parametros = new HashMap<String, Object>();

            parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), pedidoMercadoLivre.getId());

            RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), BUSCAR_PEDIDO, parametros, null);
            if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                pedidoMercado = JSONUtil.getObject(resposta.getRetorno(), PedidoMercadoLivre.class);
            }

            if (null != pedidoMercado && null != pedidoMercado.getBuyer() && null != pedidoMercado.getBuyer().getBillingInfo()) {
                dadosClienteMercadoLivre = buscarDadosCompradorBillingInfo(sessao, configuracao, pedidoMercado.getBuyer().getBillingInfo().getId(), resultado);
            }

        } catch (Throwable t) {
            resultado.addErro(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + t.getMessage());
        }

        return dadosClienteMercadoLivre;
    }

}
