package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.AccessTokenMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.ErroMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.ErroConsultaOrderMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.file.StreamDataBodyPart;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    /**
     * Método responsável por enviar a requisição para API e devolver o JSON de retorno
     * @param id identificador da configuração do E-Commerce
     * @param servico serviço a ser utilizado na requisição
     * @param parametros variáveis a serem substituídas na URL do serviço
     * @param objeto JSON a ser enviado na requisição
     * @return JSON de resposta do envio da requisição
     * @throws UnicoMensagemUsuarioException
     */
    @Override
    public RespostaTransacaoEcommerce enviar(Sessao sessao, Long id, ServicoEcommerce servico, Map<String, Object> parametros, Object objeto) throws UnicoMensagemUsuarioException {
        AccessTokenMercadoLivre accessTokenMercadoLivre = null;
        ConfiguracaoEcommerce configuracaoEcommerce = carregarConfiguracao(id);
        String url = getUrlEnvio(configuracaoEcommerce, servico, parametros);
        ClientResponseEcommerce clientResponse;
        if (servico.isSolicitaAccessToken()) {
            accessTokenMercadoLivre = getAccessTokenMercadoLivre(configuracaoEcommerce);
        }
        clientResponse = invocarMetodo(configuracaoEcommerce, url, objeto, servico.getMethod().name(), servico.getTipoDadoEnvio(), servico.getTipoSincronizacao());
        // 403: acesso negado pela API
        if (clientResponse.getStatus() == 403 && accessTokenMercadoLivre != null) {
                String json = clientResponse.getRetorno();
                StringBuilder sb = new StringBuilder();
                ErroMercadoLivre erroMercadoLivre = JSONUtil.getObject(sb.insert(0, json.substring(0, json.indexOf(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) + -(-3))).append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).toString(), ErroMercadoLivre.class);
                if (erroMercadoLivre != null) {
                    String msgErro = "";
                    if (!Util.stringNullOrEmpty(erroMercadoLivre.getMensagem())) {
                        msgErro = erroMercadoLivre.getMensagem();
                    }
                    if (!erroMercadoLivre.getMensagem().contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) && !erroMercadoLivre.getErro().contains(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
                        if (!erroMercadoLivre.getMensagem().contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) && !erroMercadoLivre.getErro().contains(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
                            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + erroMercadoLivre.getErro() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + msgErro);
                        }
                        throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + msgErro);
                    }
                    throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + msgErro);
                }
                throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        }
        return tratarRetorno(clientResponse);
    }

    /**
     * Define a URL de envio configurada com o Access Token
     * @throws UnicoMensagemUsuarioException
     */
    @Override
    public String getUrlEnvio(ConfiguracaoEcommerce configuracaoEcommerce, ServicoEcommerce servico, Map<String, Object> parametros) throws UnicoMensagemUsuarioException {
        String url;
        url = montaUrl(servico, parametros);
        if (servico.isSolicitaAccessToken()) {
            url = url.replace(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), getAccessTokenMercadoLivre(configuracaoEcommerce).getAccessToken());
        }
        return url;

    }

    /**
     * Método que realiza o processamento do objeto retorno da requisição
     * @param clientResponse objeto retorno da requisição
     * @return objeto com o JSON extraído do retorno
     * @throws UnicoMensagemUsuarioException
     */
    private RespostaTransacaoEcommerce tratarRetorno(ClientResponseEcommerce clientResponse) throws UnicoMensagemUsuarioException {
        try {
            JSONObject json = null;
            JSONArray jsonArray = null;
            RespostaTransacaoEcommerce retorno = new RespostaTransacaoEcommerce();
            if (clientResponse.getStatus() == 204) {
                retorno.setStatus(StatusTransacaoEcommerce.SEM_CONTEUDO);
                return retorno;
            }
            String resposta = clientResponse.getRetorno();
            StatusTransacaoEcommerce status;
            if (clientResponse.getStatus() == 200 || clientResponse.getStatus() == 201 || clientResponse.getStatus() == 402) {
                status = StatusTransacaoEcommerce.ENVIADO;
                if (!Util.stringNullOrEmpty(resposta)) {
                    try {
                        jsonArray = new JSONArray(resposta);
                    } catch (JSONException e) {
                        json = new JSONObject(resposta);
                    }
                }
            } else if (clientResponse.getStatus() == 400) {
                status = StatusTransacaoEcommerce.ERRO;
                if (!Util.stringNullOrEmpty(resposta)) {
                    try {
                        json = new JSONObject(resposta);
                    } catch (JSONException e) {
                        LogSistema.escreve(Log.ERRO, e.getMessage());
                    }
                }
            } else if (clientResponse.getStatus() == 408) {
                status = StatusTransacaoEcommerce.PENDENTE;
            } else if (clientResponse.getStatus() >= 500 && clientResponse.getStatus() <= 599) {
                status = StatusTransacaoEcommerce.PENDENTE;
            } else if (clientResponse.getStatus() == 404) {
                status = StatusTransacaoEcommerce.ERRO;
            } else if (clientResponse.getStatus() == 422) {
                status = StatusTransacaoEcommerce.ERRO_VALIDACAO;
                if (!Util.stringNullOrEmpty(resposta)) {
                    json = new JSONObject(resposta);
                }
            } else {
                status = StatusTransacaoEcommerce.ERRO;
            }
            retorno.setStatus(status);
            retorno.setRetorno(json);
            retorno.setArrayRetorno(jsonArray);
            retorno.setCodigoStatus(clientResponse.getStatus());
            retorno.setMensagem(clientResponse.getStatusInfo().getReasonPhrase());

            try {
                if (clientResponse.getStatus() != 200 && clientResponse.getStatus() != 201 && !Util.stringNullOrEmpty(resposta)) {
                    ErroConsultaOrderMercadoLivre erroConsultaOrderMercadoLivre = JSONUtil.getObject(resposta, ErroConsultaOrderMercadoLivre.class);
                    if (erroConsultaOrderMercadoLivre != null) {
                        String causaGeral = "";
                        if (erroConsultaOrderMercadoLivre.getCausa() != null) {
                            if (erroConsultaOrderMercadoLivre.getCausa() instanceof String) {
                                causaGeral = (String) erroConsultaOrderMercadoLivre.getCausa();
                            } else if (erroConsultaOrderMercadoLivre.getCausa() instanceof List) {
                                List causa = (List) erroConsultaOrderMercadoLivre.getCausa();
                                if (!Util.listNullOrEmpty(causa)) {
                                    causaGeral = causa.toString();
                                }
                            }
                        }
                        if (Util.stringNullOrEmpty(causaGeral)) {
                            causaGeral = erroConsultaOrderMercadoLivre.getMensagem() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + erroConsultaOrderMercadoLivre.getErro() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
                        }
                        retorno.setMensagem(causaGeral);
                    }
                }
            } catch (Throwable e) {
                LogSistema.escreve(Log.ERRO, e.getMessage());
            }


            return retorno;
        } catch (JSONException e) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Método responsável por realizar a requisição HTTP
     * @param url URL com os dados a serem preenchidos
     * @param objeto objeto JSON a ser passado na URL
     * @param metodo definição do método HTTP
     * @return objeto de retorno da requisição
     */
    @Override
    public ClientResponseEcommerce invocarMetodo(ConfiguracaoEcommerce configuracao, String url, Object objeto, String metodo, TipoDadoEnvio tipoDadoEnvio, TipoSincronizacaoEcommerce tipoSincronizacao) throws UnicoMensagemUsuarioException {
        ClientResponseEcommerce clientResponse;
        try {
            WebResource webResource = getWrapperComunicationService().create(url, configuracao != null ? configuracao.getTimeOut() : 0);
            String request = "";
            if (objeto != null) {
                if (TipoDadoEnvio.JSON.equals(tipoDadoEnvio) || TipoDadoEnvio.FILE.equals(tipoDadoEnvio)) {
                    request = getWrapperComunicationService().encryptJson(JSONUtil.getJSONObject(objeto).toString(), 3 >> 2 != 0);
                } else {
                    request = objeto.toString();
                }
            }

            aguardarLimiteRequisicoes(configuracao);
            clientResponse = getTypeInvocarMetodo(webResource, metodo, request, configuracao, tipoDadoEnvio);

            gravaLogComunicacao(configuracao, clientResponse, request, tipoSincronizacao);
        } catch (Throwable t) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + getMensagemErro(t), t);
        }
        return clientResponse;
    }

    @Override
    protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource webResource, String metodo, String requestEncrypted, ConfiguracaoEcommerce configuracao, TipoDadoEnvio tipoDadoEnvio) {
        ClientResponse clientResponse;
        WebResource.Builder builder = webResource.header(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        if (TipoDadoEnvio.JSON.equals(tipoDadoEnvio)) {
            builder = builder
                    .header(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                    .header(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        } else if (TipoDadoEnvio.XML.equals(tipoDadoEnvio)) {
            builder = builder.header(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), "");
        }
        clientResponse = builder
                .method(metodo, ClientResponse.class, requestEncrypted);
        return new ClientResponseEcommerce(clientResponse, String.valueOf(webResource.getURI()), requestEncrypted);
    }

    private ClientResponseEcommerce invocarMetodoArquivoNotaFiscal(ConfiguracaoEcommerce configuracao, String url, byte[] arquivoXML, String serie, String metodo, TipoSincronizacaoEcommerce tipoSincronizacao) throws UnicoMensagemUsuarioException {
        ClientResponseEcommerce clientResponse;
        try (FormDataMultiPart form = new FormDataMultiPart()) {
            WebResource webResource = getWrapperComunicationService().create(url, configuracao.getTimeOut());
            form.bodyPart(new StreamDataBodyPart(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), new ByteArrayInputStream(arquivoXML), serie, MediaType.APPLICATION_XML_TYPE));
            aguardarLimiteRequisicoes(configuracao);
            ClientResponse clientResponseTemp = webResource.type(MediaType.MULTIPART_FORM_DATA_TYPE)
                    .header(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                    .header(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                    .method(metodo, ClientResponse.class, form);
            clientResponse = new ClientResponseEcommerce(clientResponseTemp, String.valueOf(webResource.getURI()), serie);

            gravaLogComunicacao(configuracao, clientResponse, serie, tipoSincronizacao);
        } catch (Throwable t) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + getMensagemErro(t), t);
        }
        return clientResponse;
    }

    /**
     * Obtém o token de acesso do Mercado Livre, renovando-o quando há refresh token configurado
     * @throws UnicoMensagemUsuarioException
     */
    protected AccessTokenMercadoLivre getAccessTokenMercadoLivre(ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        if (!Util.stringNullOrEmpty(configuracao.getTokenRefresh())) {
            return refreshAccessTokenMercadoLivre(configuracao);
        } else {
            return tokenMercadoLivre(configuracao);
        }
    }

}
