/*
 * Abstract base for calling a remote JSON service on behalf of one branch (Filial). invocarMetodo
 * joins the branch's server address, the subclass's service path and a method name, encrypts the
 * serialized pojo, posts it, then decrypts the reply and maps it to the requested class. A
 * rejected response becomes an UnicoMensagemUsuarioException whose message holds the URL and, if
 * present, a field from the error body; any other failure is wrapped in the same exception type.
 * getDataCertificado shows the pattern by sending the branch id and returning a date.
 */
package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public abstract class TransmissorRemoto {
    private WrapperComunicationService wrapperComunicationService;
    private Filial filial;

    /**
     * One communication wrapper per instance; filial must be non-null, as getEnderecoYoda and
     * getDataCertificado dereference it.
     */
    public TransmissorRemoto(Filial filial) {
        this.wrapperComunicationService = new WrapperComunicationService();
        this.filial = filial;
    }

    protected <E> E invocarMetodo(final String methodName, final Object pojo, final Class<E> clazz) throws UnicoMensagemUsuarioException {
        try {
            // The address is resolved on every call, so a changed branch property takes effect on
            // the next request; a missing address throws inside the try and is handled by the
            // catches below.
            final String urlServico = this.getEnderecoYoda() + this.getServicoRemoto() + methodName;
            final WebResource resource = this.wrapperComunicationService.create(urlServico, this.getTimeOut());
            final JSONObject jsonObject = JSONUtil.getJSONObject(pojo);
            final String postJson = this.wrapperComunicationService.encryptJson(jsonObject.toString(), Boolean.FALSE);
            final ClientResponse clientResponse = resource.type(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")).post(ClientResponse.class,	postJson);
            // When readResponse reports failure, the body is read as text and parsed as a map only
            // to enrich the message; any parse error is logged and the base message kept.
            if (!this.wrapperComunicationService.readResponse(clientResponse)) {
                String msg = new StringBuilder(AdditionalFee.IiIIiiiiiiIiiI("")).append(urlServico).append(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")).toString();

                try{
                    final String data = clientResponse.getEntity(String.class);
                    Map resposta = (Map) JSONUtil.getObject((String) data, HashMap.class);
                    if (resposta != null && resposta.containsKey(AdditionalFee.IiIIiiiiiiIiiI("")) ) {
                        msg = new StringBuilder(msg).append(resposta.get(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""))).toString();
                    }
                } catch(Throwable t){
                    LogSistema.escreveErroFatal(t);
                }

                throw new UnicoMensagemUsuarioException(AdditionalFee.IiIIiiiiiiIiiI(""), msg);
            }

            // Only responses accepted by readResponse reach decryption and mapping.
            final JSONObject jsonRetorno = this.wrapperComunicationService.decryptJson(clientResponse);
            final E response = JSONUtil.getObject(jsonRetorno, clazz);
            // The mapped object passes through XStreamUtil.scanXMLNS before reaching the caller.
            XStreamUtil.scanXMLNS(response);
            return response;
        } catch (final UnicoMensagemUsuarioException ume) {
            // Rethrown unchanged so the error built above is not wrapped a second time by the
            // generic handler.
            throw ume;
        }catch (final Throwable throwable) {
            // Catches Throwable, so Errors are also turned into a user-message exception, with the
            // original kept as cause.
            throw new UnicoMensagemUsuarioException(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""),
                    AdditionalFee.IiIIiiiiiiIiiI(""), throwable);
        }
    }

    public abstract String getServicoRemoto();

    protected int getTimeOut() {
        // Default timeout handed to the wrapper's create; subclasses override it to change it per
        // service.
        return 10;
    }

    public Filial getFilial() {
        return filial;
    }

    protected LocalDate getDataCertificado() throws UnicoMensagemUsuarioException {
        final PojoRemoto pojoRemoto = new PojoRemoto();
        // Only the branch id is sent; the reply is mapped to ConsultaDataCertificado and its date
        // returned.
        pojoRemoto.setIdFilial(this.filial.getId());
        return this.invocarMetodo(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), pojoRemoto, ConsultaDataCertificado.class).getData();
    }

    private String getEnderecoYoda() {
        final String enderecoServidorYoda
                = PropriedadeRN.getInstance().getEnderecoServidorYoda(this.filial);
        // A null or empty configured address fails at once with an unchecked UnicoException.
        if (Util.stringNullOrEmpty(enderecoServidorYoda)) {
            throw new UnicoException(AdditionalFee.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
        }
        return enderecoServidorYoda.endsWith("") ? enderecoServidorYoda : new StringBuilder(enderecoServidorYoda).append("").toString();
    }

    /**
     * Decodifica o texto aplicando, do fim para o inicio, duas mascaras XOR alternadas.
     */
    public static String decodificar(final Object frase) {
        // The cast throws ClassCastException for a non-String argument; output always has the
        // input's length.
        final char[] orig = ((String) frase).toCharArray();
        final char[] decifrado = new char[orig.length];
        final int x1 = 103;
        final int x2 = 92;
        // Walks from the last character backwards: the last is XORed with 103, the one before with
        // 92, and so on; for length 3, indexes 2, 1, 0 use 103, 92, 103.
        for (int i = orig.length - 1; i >= 0;) {
            decifrado[i] = (char) (orig[i--] ^ x1);
            if (i < 0) {
                break;
            }
            decifrado[i] = (char) (orig[i--] ^ x2);
        }
        return new String(decifrado);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        // Returns its argument unchanged, cast to String; a non-String argument throws
        // ClassCastException.
        return (String) texto;
    }
}
