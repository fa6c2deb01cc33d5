package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.SituacaoPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoCompletoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoCompletoRastreioMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import com.google.api.client.util.ArrayMap;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Handles requests, responses, delivery data and invoice removal for the Magazord e-commerce.
 */
public class ProcessarEcommerceMagazord extends AbstractProcessarEcommerce {

    @Override
    protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource webResource, String metodo, String corpo, ConfiguracaoEcommerce configuracao, TipoDadoEnvio tipoDadoEnvio) {
        ClientResponse resposta = webResource.type(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))
                .header("", TomadorIPM.IiIIiiiiiiIiiI("").concat(getTokenSerealizado(configuracao))).method(metodo, ClientResponse.class, corpo);
        return new ClientResponseEcommerce(resposta, String.valueOf(webResource.getURI()), corpo);
    }


    @SuppressFBWarnings("DM_DEFAULT_ENCODING")
    private String getTokenSerealizado(ConfiguracaoEcommerce configuracao) {
        String keys = "";
        if (configuracao != null) {
            String tokenAcess = configuracao.getSenha();
            keys = java.util.Base64.getEncoder().encodeToString((configuracao.getUsuario() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + tokenAcess).getBytes(StandardCharsets.UTF_8));
        }
        return keys;
    }

    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracao, ListenerAtualizarProgresso listener) {
        return null;
    }

    private Long getTransportadora(Sessao sessao, TipoFrete tipoFrete, ConfiguracaoEcommerce configuracao, PedidoCompletoMagazordEcommerce pedidoCompletoEcommerce, ResultadoGerarPedido resultadoGerarPedido) {
        Long idEntidade = null;
        try {
            String transportadora = null;
            if (tipoFrete != null &&
                    !TipoFrete.SEMFRETE.equals(tipoFrete) &&
                    !Util.listNullOrEmpty(pedidoCompletoEcommerce.getListaRastreio())) {

                PedidoCompletoRastreioMagazordEcommerce tracking = pedidoCompletoEcommerce.getListaRastreio()
                        .stream()
                        .filter(objeto -> !Util.stringNullOrEmpty(objeto.getTransportadoraNome()))
                        .findFirst()
                        .orElse(null);
                if (tracking != null) {
                    if (!Util.stringNullOrEmpty(tracking.getTransportadoraNome())) {
                        transportadora = tracking.getTransportadoraNome();
                    } else if (!Util.stringNullOrEmpty(tracking.getTransportadoraAgenciaNome())) {
                        transportadora = tracking.getTransportadoraAgenciaNome();
                    } else if (!Util.stringNullOrEmpty(tracking.getTransportadoraServicoDescricao())) {
                        transportadora = tracking.getTransportadoraServicoDescricao();
                    }
                }
            }
            if (!Util.stringNullOrEmpty(transportadora)) {
                RoteadorEcommerce routing = getRoteadorEcommerce(sessao, configuracao.getId(), Util.removerAcentos(transportadora).toLowerCase()
                        , TipoRoteadorEcommerce.TRANSPORTADORA);
                if (routing != null) {
                    idEntidade = routing.getIdEntidade();
                }
            }
            if (Util.longNullOuZero(idEntidade) && !Util.longNullOuZero(configuracao.getIdTransportadora())) {
                idEntidade = configuracao.getIdTransportadora();
            }
        } catch (UnicoMensagemUsuarioException e) {
            resultadoGerarPedido.addAviso(TomadorIPM.IiIIiiiiiiIiiI("") + e.getMessage());
        }
        return idEntidade;
    }


    @Override
    public RespostaTransacaoEcommerce tratarRetorno(ClientResponseEcommerce retornoRequisicao, String informacao) throws UnicoMensagemUsuarioException {
        try {
            JSONObject objeto = null;
            JSONArray arrayRetorno = null;
            RespostaTransacaoEcommerce resposta = new RespostaTransacaoEcommerce();
            String retorno = retornoRequisicao.getRetorno();
            StatusTransacaoEcommerce status;
            if (retornoRequisicao.getStatus() == 200 || retornoRequisicao.getStatus() == 201 || retornoRequisicao.getStatus() == 204) {
                status = StatusTransacaoEcommerce.ENVIADO;
                if (!Util.stringNullOrEmpty(retorno)) {
                    try {
                        arrayRetorno = new JSONArray(retorno);
                    } catch (JSONException e) {
                        objeto = new JSONObject(retorno);
                    }
                }
            } else if (retornoRequisicao.getStatus() == 400 || retornoRequisicao.getStatus() == 404 || retornoRequisicao.getStatus() == 405
                    || retornoRequisicao.getStatus() == 409 || retornoRequisicao.getStatus() == 412 || retornoRequisicao.getStatus() == 429) {
                status = StatusTransacaoEcommerce.ERRO;
                if (!Util.stringNullOrEmpty(retorno)) {
                    objeto = new JSONObject(retorno);
                }
            } else if (retornoRequisicao.getStatus() == 408 || (retornoRequisicao.getStatus() >= 500 && retornoRequisicao.getStatus() <= 599)) {
                status = StatusTransacaoEcommerce.PENDENTE;
            } else if (retornoRequisicao.getStatus() == 404) {
                status = StatusTransacaoEcommerce.ERRO;
            } else if (retornoRequisicao.getStatus() == 422 || retornoRequisicao.getStatus() == 500) {
                status = StatusTransacaoEcommerce.ERRO_VALIDACAO;
                if (!Util.stringNullOrEmpty(retorno)) {
                    objeto = new JSONObject(retorno);
                }
            } else {
                status = StatusTransacaoEcommerce.ERRO;
            }
            resposta.setStatus(status);
            resposta.setRetorno(objeto);
            resposta.setArrayRetorno(arrayRetorno);
            resposta.setCodigoStatus(retornoRequisicao.getStatus());
            resposta.setMensagem(retornoRequisicao.getStatusInfo().getReasonPhrase());
            resposta.setInformacoesAdicionaisLog(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + informacao);
            return resposta;
        } catch (JSONException e) {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), getMensagemTrataRetorno(String.valueOf(retornoRequisicao.getStatus()), informacao));
        }
    }

    public void gerarDadosEntrega(Sessao sessao, GeradorPedido geradorPedido, PedidoCompletoMagazordEcommerce pedidoCompletoEcommerce, ResultadoGerarPedido resultadoGerarPedido) {
        try {
            Long idCidade = null;
            Long idEstado = null;
            if (!Util.stringNullOrEmpty(pedidoCompletoEcommerce.getSiglaEstado())) {
                Estado estado = EstadoRN.getInstance().buscarPorCodigo(pedidoCompletoEcommerce.getSiglaEstado());
                if (estado != null) {
                    idEstado = estado.getId();
                }
            }
            if (!Util.longNullOuZero(idEstado) && !Util.stringNullOrEmpty(pedidoCompletoEcommerce.getCidade())) {
                Cidade cidade = null;
                if (!Util.stringNullOrEmpty(pedidoCompletoEcommerce.getCep())) {
                    cidade = buscarCadastrarCidade(sessao, pedidoCompletoEcommerce.getCidade(), idEstado, pedidoCompletoEcommerce.getCep());
                } else {
                    cidade = CidadeRN.getInstance().buscarPorNome(pedidoCompletoEcommerce.getCidade(), idEstado);
                }
                if (cidade != null) {
                    idCidade = cidade.getId();
                }
            }
            geradorPedido.setDadosEntrega(
                    null,
                    Util.substringInversoSePossivel(pedidoCompletoEcommerce.getCep(), 9)
                    , idCidade,
                    Util.substringInversoSePossivel(pedidoCompletoEcommerce.getBairro(), 50),
                    idEstado,
                    Util.substringInversoSePossivel(pedidoCompletoEcommerce.getLogradouro(), 60),
                    Util.substringInversoSePossivel(pedidoCompletoEcommerce.getComplemento(), 60),
                    Util.substringInversoSePossivel(pedidoCompletoEcommerce.getNumero(), 6)
                    , null,
                    pedidoCompletoEcommerce.getNomeDestinatario(),
                    null,
                    null);
        } catch (UnicoMensagemUsuarioException e) {
            resultadoGerarPedido.addAviso(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
        }
    }

    private boolean isNotaFiscalEnviada(Sessao sessao, ConfiguracaoEcommerce configuracao, NotaFiscal nota) throws UnicoMensagemUsuarioException {
        boolean enviada = false;
        Map parametros = new ArrayMap<>();
        parametros.put(TomadorIPM.IiIIiiiiiiIiiI(""), nota.getChaveNfe());
        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), GET_NOTA_FISCAL, parametros, null);
        if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            enviada = true;
        }
        return enviada;
    }

    private void excluirNotaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultadoConsultaPedidos) throws UnicoMensagemUsuarioException {
        if (deveExcluirNotaNoEcommerce(dav)) {
            Map parametros = new HashMap<>();
            parametros.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
            parametros.put(TomadorIPM.IiIIiiiiiiIiiI(""), dav.getCodigoNotaEcommerce());
            RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), DELETE_NOTA_FISCAL, parametros, null);
            if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                resultadoConsultaPedidos.addAviso(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + dav.getCodigo() +
                        TomadorIPM.IiIIiiiiiiIiiI(""));
                dav.setCodigoNotaEcommerce("");
                gravarPedidoDav(1, sessao, dav);
                AlteraPedidoEcommerceMagazord alterarDados = new AlteraPedidoEcommerceMagazord();
                alterarDados.setSituacao(SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO.getId().longValue());
                enviaStatusPedidoEcommerce(sessao, configuracao, alterarDados, dav.getCodigoECommerce());
            } else {
                resultadoConsultaPedidos.addErros(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + dav.getCodigo() +
                        TomadorIPM.IiIIiiiiiiIiiI(""));
            }
        }
    }


    private boolean deveExcluirNotaNoEcommerce(AbstractDav dav) {
        boolean deveExcluir = false;
        if (Util.longNullOuZero(dav.getIdNotaFiscal()) &&
                !Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce())) {
            deveExcluir = true;
        } else if (!Util.longNullOuZero(dav.getIdNotaFiscal()) &&
                !Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce())) {
            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
            if (notaFiscal != null && !notaFiscal.getChaveNfe().equalsIgnoreCase(dav.getCodigoNotaEcommerce())) {
                deveExcluir = true;
            }
        }
        return deveExcluir;
    }


    @Override
    public boolean isAtualizarPedidoEcommerce(AbstractDav dav, StatusPedidoEcommerce statusPedidoEcommerce) {
        boolean atualizar = false;
        if (dav != null && statusPedidoEcommerce != null) {
            if (!dav.getIdStatusPedidoEcommerce().equals(statusPedidoEcommerce)) {
                atualizar = true;
            } else if (statusPedidoEcommerce.in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC)
                    || !dav.isRastreioEnviado()
                    || (!Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce()) &&
                    !StatusPedidoEcommerce.NF_EMITIDA.equals(statusPedidoEcommerce))) {
                atualizar = true;
            }
        }
        return atualizar;
    }

}
