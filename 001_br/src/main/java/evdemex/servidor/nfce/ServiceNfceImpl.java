/*
 * REST endpoints for NFC-e documents: each method parses the JSON body and reads its fields with
 * keys produced by helper calls. It then hands the work to a function class or a business-rule
 * singleton and wraps the result with the inherited okRequest, okRequestObject, notFoundResquest
 * or serviceUnAvailable helpers. The class keeps no fields, so every call is independent. The
 * mobile endpoints first unwrap a RequestREST, whose body is itself a JSON string and whose head
 * carries the device ID. Missing JSON keys surface as JSONException from org.json.
 */
package evdemex.servidor.nfce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.UUID;

import javax.ws.rs.core.Response;

import org.json.JSONException;
import org.json.JSONObject;

import evlarix.unimobile.pojo.PautaPrecoRP;

import evdemex.dto.doceletronico.AutorizacaoPendenciaRequest;
import evdemex.dto.doceletronico.ConsultaNfceRequest;
import evdemex.dto.doceletronico.DanfeNfceRequest;
import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.helper.VerificaContingenciaNfcePendente;
import evdemex.nfce.GeraDanfeNfce;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.servidor.TransmissaoDocumentoMobile;
import evdemex.servidor.WebServiceNfeIndisponivelException;
import evdemex.servidor.nfce.funcoes.CancelaNfce;
import evdemex.servidor.nfce.funcoes.EmissaoDanfeNfceMobile;
import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;
import evdemex.servidor.nfce.funcoes.TrataNfceInterrompida;
import evdemex.servidor.service.AbstractServicePdv;
import evdemex.servidor.service.IServiceImpl;

public class ServiceNfceImpl extends AbstractServicePdv implements IServiceNfce, IServiceImpl {

    @Override
    public Response transmitirNfce(String body) throws JSONException, UnicoMensagemUsuarioException {
        // The request is a nested object inside the body, not the body itself. Only
        // WebServiceNfeIndisponivelException is turned into a service-unavailable response; other
        // failures propagate to the caller.
        DocumentoEletronicoRequest requestNfe = getObject(new JSONObject(body).getJSONObject(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
                DocumentoEletronicoRequest.class);
        try {
            return okRequestObject(new TransmissaoNfceServidor().transmitir(requestNfe));
        } catch (WebServiceNfeIndisponivelException ex) {
            return serviceUnAvailable(ex);
        }
    }

    /**
     * This and the next four endpoints follow the same pattern: they take only the id from the
     * request, run one action on the AutorizacaoPendenciaNfce singleton and answer an empty OK.
     * Whatever the action produces is not sent back; failures surface only as exceptions.
     */
    @Override
    public Response autorizarContigencia(String body) throws JSONException, UnicoMensagemUsuarioException {
        AutorizacaoPendenciaRequest request = getObject(new JSONObject(body), AutorizacaoPendenciaRequest.class);
        AutorizacaoPendenciaNfce.getInstance().autorizarContigencia(request.getId());
        return okRequest("");
    }

    @Override
    public Response inutilizarNumeracao(String body) throws JSONException, UnicoMensagemUsuarioException {
        AutorizacaoPendenciaRequest request = getObject(new JSONObject(body), AutorizacaoPendenciaRequest.class);
        AutorizacaoPendenciaNfce.getInstance().inutilizarNumeracao(request.getId());
        return okRequest("");
    }

    @Override
    public Response consultarProblemaAutorizacao(String body) throws JSONException, UnicoMensagemUsuarioException {
        AutorizacaoPendenciaRequest request = getObject(new JSONObject(body), AutorizacaoPendenciaRequest.class);
        AutorizacaoPendenciaNfce.getInstance().consultarProblemaAutorizacao(request.getId());
        return okRequest("");
    }

    @Override
    public Response consultarRetaguarda(String body) throws JSONException, UnicoMensagemUsuarioException {
        AutorizacaoPendenciaRequest request = getObject(new JSONObject(body), AutorizacaoPendenciaRequest.class);
        AutorizacaoPendenciaNfce.getInstance().consultarRetaguarda(request.getId());
        return okRequest("");
    }

    @Override
    public Response autorizarCancelamentoPendente(String body) throws JSONException, UnicoMensagemUsuarioException {
        AutorizacaoPendenciaRequest request = getObject(new JSONObject(body), AutorizacaoPendenciaRequest.class);
        AutorizacaoPendenciaNfce.getInstance().autorizarCancelamentoPendente(request.getId());
        return okRequest("");
    }

    @Override
    public Response cancelarNfce(String body) throws JSONException, UnicoMensagemUsuarioException {
        JSONObject json = new JSONObject(body);
        // getString throws JSONException when a key is absent, so all three fields are required
        // even though only the UUID is parsed further.
        UUID uuid = Util.string2UUID(json.getString(PautaPrecoRP.IiIIiiiiiiIiiI("")));
        String xJustificativa = json.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        String remessaComplementar = json.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
        try {
            // A web service outage maps to service-unavailable, the same as in transmitirNfce.
            return okRequestObject(new CancelaNfce().cancelar(uuid, xJustificativa, remessaComplementar));
        } catch (WebServiceNfeIndisponivelException ex) {
            return serviceUnAvailable(ex);
        }
    }

    @Override
    public Response tratarTransmissaoInterrompida(String body) throws JSONException, UnicoMensagemUsuarioException {
        // The whole body maps to the request here, unlike transmitirNfce, which reads a nested
        // object.
        DocumentoEletronicoRequest request = getObject(body, DocumentoEletronicoRequest.class);
        RetornoAutorizacao retornoAutorizacao = new TrataNfceInterrompida().tratarAutorizacao(request);
        // A null result is answered as an empty OK, whereas tratarCancelamentoInterrompido answers
        // null with not-found.
        if (retornoAutorizacao == null) {
            return okRequest("");
        } else {
            return okRequestObject(retornoAutorizacao);
        }
    }

    @Override
    public Response tratarCancelamentoInterrompido(String body) throws JSONException, UnicoMensagemUsuarioException {
        JSONObject json = new JSONObject(body);
        UUID uuid = Util.string2UUID(json.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        // The session arrives as a nested object and is attached to the lookup request before it
        // is handled, so the handler sees the caller's session.
        Sessao sessao = getObject(json.getJSONObject(PautaPrecoRP.IiIIiiiiiiIiiI("")), Sessao.class);
        ConsultaNfceRequest consultaRequest = new ConsultaNfceRequest(uuid);
        consultaRequest.setSessao(sessao);
        RetornoAutorizacao retornoAutorizacao = new TrataNfceInterrompida().tratarCancelamento(consultaRequest);
        if (retornoAutorizacao == null) {
            return notFoundResquest("");
        } else {
            return okRequestObject(retornoAutorizacao);
        }
    }

    @Override
    public Response getDanfeNfce(String body) throws JSONException, UnicoMensagemUsuarioException {
        DanfeNfceRequest danfeNfceRequest = getObject(body, DanfeNfceRequest.class);
        // The sensitive-data flag is fixed when the generator is built; the document is then
        // selected by branch, series and number.
        GeraDanfeNfce gerador = new GeraDanfeNfce(danfeNfceRequest.isOcultarDadosSensiveis());
        return okRequestObject(gerador.getDanfe(danfeNfceRequest.getFilial(), danfeNfceRequest.getSerie(), danfeNfceRequest.getNumero()));
    }

    @Override
    public Response buscarRetornoAutorizacaoNoServidor(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        Operacao operacao = null;
        // Two lookup modes: by UUID when that key is present, otherwise by number, series, state
        // and environment. The key tested by has() and the key read by getString come from
        // separate calls.
        if (json.has(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
            UUID uuid = Util.string2UUID(json.getString(PautaPrecoRP.IiIIiiiiiiIiiI("")));
            operacao = OperacaoRN.getInstance().buscarPorUUID(uuid);
        } else {
            String numero = json.getString("");
            String serie = json.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            String uf = json.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
            // The environment arrives as an integer id and is mapped to TipoAmbienteNfe through
            // EnumUtils.getPorId.
            TipoAmbienteNfe tpAmb = EnumUtils.getPorId(TipoAmbienteNfe.class, json.getInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            operacao = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(numero, serie, uf, tpAmb);
        }
        // Not-found means the operation itself was not located; once it is found, the stored
        // authorization result is returned as is.
        if (operacao != null) {
            RetornoAutorizacao retorno = OperacaoNfceRN.getInstance().getRetornoAutorizacao(operacao);
            return okRequestObject(retorno);
        } else {
            return notFoundResquest("");
        }
    }

    @Override
    public Response buscarRetornoCancelamentoNoServidor(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        Operacao operacao = null;
        if (json.has(PautaPrecoRP.IiIIiiiiiiIiiI(""))) {
            UUID uuid = Util.string2UUID(json.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            operacao = OperacaoRN.getInstance().buscarPorUUID(uuid);
        } else {
            String numero = json.getString("");
            String serie = json.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
            String uf = json.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            TipoAmbienteNfe tpAmb = EnumUtils.getPorId(TipoAmbienteNfe.class, json.getInt(PautaPrecoRP.IiIIiiiiiiIiiI("")));
            operacao = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(numero, serie, uf, tpAmb);
        }

        // A response needs both the operation and its cancellation record; if either is missing,
        // the code falls through to not-found.
        if (null != operacao) {
            CancelamentoOperacao cancelamentoOperacao = CancelamentoOperacaoRN.getInstance().buscarPorIdOperacao(operacao.getId());
            if (cancelamentoOperacao != null) {
                return okRequestObject(CancelamentoOperacaoRN.getInstance().getRetornoCancelamento(operacao, cancelamentoOperacao));
            }
        }

        return notFoundResquest("");
    }

    @Override
    public Response buscarUltimoNumeroEmitido(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        String numeroSerie = json.getString("");
        String serie = json.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        // The last number goes straight into an OK response with no not-found case.
        return okRequest(OperacaoNfceRN.getInstance().buscarUltimoNumeroEmitido(numeroSerie, serie));
    }

    @Override
    public Response transmitirNfceMobile(String body) throws JSONException, UnicoMensagemUsuarioException {
        RequestREST requestREST = JSONUtil.getObject(body, RequestREST.class);
        // The body of RequestREST is a JSON string, so it is parsed again before the nested
        // operation is mapped.
        Operacao operacao = JSONUtil.getObject(new JSONObject(requestREST.getBody()).getJSONObject(PautaPrecoRP.IiIIiiiiiiIiiI("")), Operacao.class);

        // Serializes transmissions coming from the same device
        synchronized (String.valueOf(requestREST.getHead().getDeviceID()).intern()) {
            return okRequestObject(new TransmissaoDocumentoMobile().transmitir(operacao));
        }
    }

    @Override
    public Response gerarDanfeMobile(String body) throws JSONException, UnicoMensagemUsuarioException {
        RequestREST requestREST = JSONUtil.getObject(body, RequestREST.class);
        JSONObject json = new JSONObject(requestREST.getBody());
        String numeroSerie = json.getString("");
        String serie = json.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        String uf = json.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));

        // The DANFE is sent by number, series and state; the reply is a fixed text and carries no
        // result from the send.
        new EmissaoDanfeNfceMobile().enviar(numeroSerie, serie, uf);

        return okRequest(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public Response cancelarNfceMobile(String body) throws UnicoMensagemUsuarioException, JSONException {
        RequestREST requestREST = JSONUtil.getObject(body, RequestREST.class);
        JSONObject json = new JSONObject(requestREST.getBody());
        String numeroSerie = json.getString("");
        String serie = json.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
        String uf = json.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        String xJustificativa = json.getString(PautaPrecoRP.IiIIiiiiiiIiiI(""));
        String remessaComplementar = json.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        // The justification and complementary remittance are passed unchanged to the CancelaNfce
        // overload that locates the note by number, series and state.
        return okRequestObject(new CancelaNfce().cancelar(numeroSerie, serie, uf, xJustificativa, remessaComplementar));
    }

    @Override
    public Response enviarEmailDanfeMobile(String body) throws JSONException, UnicoMensagemUsuarioException {
        RequestREST requestREST = JSONUtil.getObject(body, RequestREST.class);
        Operacao operacao = JSONUtil.getObject(new JSONObject(requestREST.getBody()).getJSONObject(PautaPrecoRP.IiIIiiiiiiIiiI("")), Operacao.class);
        // The operation is passed whole to the sending overload that takes an Operacao instead of
        // number and series.
        new EmissaoDanfeNfceMobile().enviar(operacao);
        return okRequest(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public Response impressaoDanfeMobile(String body) throws JSONException, UnicoMensagemUsuarioException {
        RequestREST requestREST = JSONUtil.getObject(body, RequestREST.class);
        JSONObject jsonPrincipal = new JSONObject(requestREST.getBody());
        JSONObject jsonBody = jsonPrincipal.getJSONObject(PautaPrecoRP.IiIIiiiiiiIiiI(""));
        // getModelo can return null for an unknown code; the default is applied further down,
        // after the lookups.
        ModeloImpressoraNaoFiscal modeloImpressora = ModeloImpressoraNaoFiscal.getModelo(jsonPrincipal.getInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        Operacao operacao = JSONUtil.getObject(jsonBody, Operacao.class);

        // The branch is found through the PDV session tied to the device, using that session's
        // workplace code, and the user is also resolved from the device. A session is then rebuilt
        // from those two ids for printing.
        Entidade sessaoPdv = RESTUtil.getEntidadePorDispositivo(requestREST.getHead().getDeviceID(), TipoSessaoUnimobile.PDV);
        Filial filial = FilialRN.getInstance().buscarPorCodigo(sessaoPdv.getLocalTrabalho());
        Usuario usuario = RESTUtil.getUsuarioPorDispositivo(requestREST.getHead().getDeviceID());
        if (modeloImpressora == null) {
            // Falls back to the 48-column ESC/POS model when the code matches no model.
            modeloImpressora = ModeloImpressoraNaoFiscal.ESCPOS_48;
        }
        Sessao sessao = Sessao.createSessao(usuario.getId(), filial.getId());
        return okRequestObject(new EmissaoDanfeNfceMobile().getImpressaoDanfeMobile(sessao, operacao, modeloImpressora));
    }

    @Override
    public Response existeContingenciaPendente(String body) throws JSONException {
        StatelessRequest statelessRequest = getObject(body, StatelessRequest.class);
        VerificaContingenciaNfcePendente helper = new VerificaContingenciaNfcePendente();
        // The boolean is returned directly in the OK response, so a missing pending item is false
        // rather than not-found.
        boolean bTemPendencia = helper.isPendente(statelessRequest);
        return okRequest(bTemPendencia);
    }
}
