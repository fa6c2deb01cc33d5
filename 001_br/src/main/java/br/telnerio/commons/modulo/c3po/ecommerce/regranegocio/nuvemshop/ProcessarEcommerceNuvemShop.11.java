package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.autenticacao.CadastrarAutenticacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.autenticacao.RespostaAutenticacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.produto.ProdutoPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {

    private boolean isAutenticar = true;

    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracaoEcommerce, ListenerAtualizarProgresso listener) {
        return null;
    }

    private DavItem getItemPedidoEcommerce(Sessao sessao, ProdutoPedidoCommerceNuvemShopEcommerce item, ConfiguracaoEcommerce configuracaoEcommerce)
            throws UnicoMensagemUsuarioException {
        ProdutoEcommerce produtoEcommerce = null;
        String variacoes = null;
        Embalagem embalagem = null;
        Produto produto = null;
        if (Util.stringNullOrEmpty(item.getSku()) || !item.getSku().contains("")) {
            produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(item.getIdProdutoNoEcommerce().toString(), configuracaoEcommerce.getIdFilial(), configuracaoEcommerce.getId());
        } else {
            // SKU composto: codigo do produto e codigo de barras
            String[] vetSku = item.getSku().split("");
            if (vetSku.length >= 2) {
                String codigo = vetSku[0];
                String codigoBarras = vetSku[1];
                produto = ProdutoRN.getInstance().buscarPorCodigo(codigo);
                if (produto != null) {
                    produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorProdutoFilialConfiguracaoEcommerce(produto.getId(), configuracaoEcommerce.getIdFilial(), configuracaoEcommerce.getId());
                    ProdutoEan ean = ProdutoEanRN.getInstance().buscaPorEanProduto(produto.getId(), codigoBarras);
                    if (ean != null) {
                        variacoes = ean.getVariacao() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + item.getQuantidade().toBigInteger();
                    } else {
                        embalagem = EmbalagemRN.getInstance().buscarEmbalagemIdProdutoCodigoBarras(produto.getId(), codigoBarras);
                        if (embalagem == null) {
                            throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(produto).append(Query.IiIIiiiiiiIiiI("")).append(item.getSku()).toString());
                        }
                    }
                }
            }
        }

        if (produtoEcommerce == null) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI("")).append(item.getNomeProduto()).toString());
        }

        if (produto == null) {
            produto = ProdutoRN.getInstance().buscarPorId(produtoEcommerce.getIdProduto());
        }

        Long idPauta = getPautaPrecoItem(produto, configuracaoEcommerce, item.getPreco(), variacoes, embalagem);

        DavItem davItem = new DavItem();
        davItem.setIdproduto(produto.getId());
        davItem.setIdUnidadeMedida(produto.getIdUnidadeMedida());
        davItem.setPreco(item.getPreco());
        davItem.setPautaPreco(idPauta);
        davItem.setQuantidade(item.getQuantidade());
        davItem.setVariacoes(variacoes);
        davItem.setFatorConversao(BigDecimal.ONE);
        if (embalagem != null && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
            davItem.setFatorConversao(embalagem.getFatorConversao());
            davItem.setIdUnidadeMedida(embalagem.getIdUnidadeMedida());
            davItem.setIdEmbalagem(embalagem.getId());
        }

        if (isItemBrinde(item)) {
            davItem.setBrinde(EnumSimNao.SIM.getId());
            if (Util.bigDecimalNullOrZeroOrMenorZero(davItem.getPreco())) {
                ProdutoPreco produtoPrecoEmbalagem = getProdutoPrecoPorEmbalagem(produto.getId(), configuracaoEcommerce, embalagem);
                if (produtoPrecoEmbalagem != null) {
                    davItem.setPreco(Util.longNullOuZeroOuNegativo(produtoPrecoEmbalagem.getIdPromocao()) ? produtoPrecoEmbalagem.getPreco() : produtoPrecoEmbalagem.getPrecoPromocao());
                }
            }
            if (Util.bigDecimalNullOrZeroOrMenorZero(davItem.getQuantidade())) {
                davItem.setQuantidade(BigDecimal.ONE);
            }
        }

        if (Util.bigDecimalNullOrZeroOrMenorZero(davItem.getPreco())) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI("")).append(item.getNomeProduto()).append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(item.getSku()).append(Query.IiIIiiiiiiIiiI("")).toString());
        }

        davItem.setTotal(davItem.getPreco().multiply(davItem.getQuantidade()));
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
            davItem.setInformacaoAdicional(produto.getInformacaoAdicional());
        }

        return davItem;
    }

    @Override
    public String getUrlEnvio(ConfiguracaoEcommerce configuracaoEcommerce, ServicoEcommerce servicoEcommerce, Map<String, Object> parametros) {
        return montaUrl(servicoEcommerce, parametros, configuracaoEcommerce);
    }

    @Override
    public String montaUrl(ServicoEcommerce servicoEcommerce, Map<String, Object> parametros, ConfiguracaoEcommerce configuracaoEcommerce) {
        String url = "".concat(servicoEcommerce.getUrl());
        if (!Util.stringNullOrEmpty(url)) {
            url = url.replace(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), configuracaoEcommerce.getIdTenant());
            if (!Util.mapNullOrEmpty(parametros)) {
                for (Iterator iterator = parametros.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, Object> mapEntry = (Map.Entry) iterator.next();
                    url = url.replace((CharSequence) mapEntry.getKey(), mapEntry.getValue().toString());
                }
            }
        }

        return url;
    }

    @Override
    public ClientResponseEcommerce invocarMetodo(ConfiguracaoEcommerce configuracaoEcommerce, String url, Object entity, String method, TipoSincronizacaoEcommerce tipoSincronizacaoEcommerce)
            throws UnicoMensagemUsuarioException {

        String jsonString = null;
        try {
            WebResource webResource = getWrapperComunicationService().create(url, configuracaoEcommerce.getTimeOut());
            if (entity != null) {
                JSONObject jsonObj = JSONUtil.getJSONObject(entity);
                jsonString = getWrapperComunicationService().encryptJson(jsonObj.toString(), false);
            }
            aguardarLimiteRequisicoes(configuracaoEcommerce);

            ClientResponseEcommerce responseEcommerce;
            if (isAutenticar()) {
                WebResource.Builder builder = webResource.type(Query.IiIIiiiiiiIiiI("")).header(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI("")).header(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI("")).append(configuracaoEcommerce.getAppKey()).toString());
                ClientResponse response = builder.method(method, ClientResponse.class, jsonString);
                responseEcommerce = new ClientResponseEcommerce(response, url, jsonString);

            } else {
                responseEcommerce = getTypeInvocarMetodo(webResource, method, jsonString);
            }

            gravaLogComunicacao(configuracaoEcommerce, responseEcommerce, jsonString, tipoSincronizacaoEcommerce);
            return responseEcommerce;
        } catch (ClientHandlerException e) {
            throw e;
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), e);
        }
    }

    public void gerarDadosAutenticacao(ConfiguracaoEcommerce configuracaoEcommerce)
            throws UnicoMensagemUsuarioException {
        if (configuracaoEcommerce == null) {
            return;
        }

        if (Util.stringNullOrEmpty(configuracaoEcommerce.getCode())) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
        }

        CadastrarAutenticacaoCommerceNuvemShopEcommerce cadastro = new CadastrarAutenticacaoCommerceNuvemShopEcommerce();
        cadastro.setClientId(3757);
        cadastro.setClienteSecret(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        cadastro.setCodigo(configuracaoEcommerce.getCode());
        cadastro.setTipo(Query.IiIIiiiiiiIiiI(""));

        ClientResponseEcommerce clientResponseEcommerce = invocarMetodo(configuracaoEcommerce, POST_AUTHORIZE_TOKEN.getUrl(), cadastro, POST_AUTHORIZE_TOKEN.getMethod().name(), POST_AUTHORIZE_TOKEN.getTipoSincronizacao());
        RespostaTransacaoEcommerce retorno = tratarRetorno(clientResponseEcommerce, POST_AUTHORIZE_TOKEN.getUrl());
        if (retorno.getRetorno() != null) {
            StringBuilder builder = new StringBuilder();
            RespostaAutenticacaoCommerceNuvemShopEcommerce respostaAutenticacao = JSONUtil.getObject(retorno.getRetorno(), RespostaAutenticacaoCommerceNuvemShopEcommerce.class);

            String idTenant = respostaAutenticacao.getIdLoja();
            if (Util.stringNullOrEmpty(idTenant)) {
                idTenant = respostaAutenticacao.getIdUsuario();
            }

            if (Util.stringNullOrEmpty(idTenant)) {
                builder.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
            }

            if (Util.stringNullOrEmpty(respostaAutenticacao.getToken())) {
                builder.append(Query.IiIIiiiiiiIiiI(""));
            }

            if (!Util.stringNullOrEmpty(builder.toString())) {
                throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI("")).append(builder).toString());
            }

            configuracaoEcommerce.setTokenAcesso(respostaAutenticacao.getToken());
            configuracaoEcommerce.setIdTenant(idTenant);
        }
    }

    private String getDescricaoShop(Produto produto) {
        return new StringBuilder().insert(0, VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(produto.getDescricaoShop().replace(Util.lineSeparator, Query.IiIIiiiiiiIiiI("")).replace(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI("")).replace("\n", VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))).append(Query.IiIIiiiiiiIiiI("")).toString();
    }

    @Override
    protected void verificaInconsistenciaEmbalagemVariacao(Produto produto, ConfiguracaoEcommerce configuracaoEcommerce) {
    }
}
