/*
 * Queries the status of a submitted service invoice declaration (DPS) by its protocol, choosing a
 * provider-specific route from the transmitter's provider. EL and ABASE poll a REST URL built by
 * NFSeUrlNacionalFactory, with the retry count and wait passed in by the caller. Betha polls a
 * SOAP status call up to five times, ISSWEB makes a single SOAP call, and ISSNET is handed to
 * ServicoIssnet. Every route reads its connection data (provider, environment, municipality URL,
 * token, production and homologation URLs) from the transmitter held by the superclass. The EL,
 * ABASE, Betha and ISSWEB routes build a DPSResponse that carries, when found, the access key, the
 * invoice XML or the errors, plus a processed flag and, except for Betha, a response code.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestResponseCode;
import br.telnerio.commons.core.documentosfiscais.common.UniSoap;
import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.NFSeUrlNacionalFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeUrls;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.DPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.abase.ConsultarNfseDpsResponseAbase;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.ConsultarStatusDpsEnvioBetha;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.ConsultarStatusDpsRespostaBetha;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.issweb.RetornoNfseIssweb;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.http.client.methods.HttpUriRequest;

public class ConsultarProtocolo extends ServicoNFSe<TransmissorNFSeLocal> {
    private static final String CODIGO_ERRO_DPS_NAO_ENCONTRADA = "";

    public ConsultarProtocolo(TransmissorNFSeLocal transmisssor) {
        super(transmisssor);
    }

    /**
     * Dispatches on the transmitter's provider. The arguments 5 >> 2 and 5 >> 3 evaluate to 1 and
     * 0, so EL, like ABASE, makes a single query with no wait. Any provider without a case returns
     * null, so callers must handle a null result.
     */
    public DPSResponse consultar(String protocolo) throws UnicoMensagemUsuarioException {
        switch (getTransmissor().getProvedor()){
            case EL:
                return consultarNfseDpsEeL(protocolo, 5 >> 2, 5 >> 3);
            case ABASE:
                return consultarNfseDpsAbase(protocolo, 1, 0);
            case ISSWEB:
                return consultarNfseDpsIssweb(protocolo);
            case BETHA:
                // Betha takes its CNPJ/CPF and IBGE code from the transmitter rather than from the
                // protocol. The last argument is forwarded as the integration type.
                return verificaProtocoloBetha(getTransmissor().getCpfCnpjPrestador(), getTransmissor().getCodigoIbge(), protocolo, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            case ISSNET:
                ServicoIssnet servicoIssnet = new ServicoIssnet(getTransmissor());
                return servicoIssnet.consultarPorProtocoloOuDps(protocolo);
            default:
                return null;
        }
    }

    /**
     * Polls the EL endpoint up to tentativas times and then maps the last reply onto a fresh
     * DPSResponse. With tentativas = 0 no request is made, dpsResponse stays null and the result
     * falls through to the final 200 branch.
     */
    public DPSResponse consultarNfseDpsEeL(String protocolo, int tentativas, int esperaEntreTentativasMilisegundos) throws UnicoMensagemUsuarioException {
        // The URL template from the factory has a placeholder that is replaced by the protocol, so
        // the protocol travels in the URL of a GET.
        String url = NFSeUrlNacionalFactory.getUrl(
                NFSeUrls.CONSULTAR_PROTOCOLO_TRANSMISSAO,
                getTransmissor().getProvedor(),
                getTransmissor().getAmbiente(),
                getTransmissor().getMunicipioUrl(),
                getTransmissor().getToken(),
                getTransmissor().getUrlProducao(),
                getTransmissor().getUrlHomologacao()
        ).replace(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), protocolo);

        DPSResponse dpsResponse = null;
        // Aguarda antes de cada consulta até a DPS ser processada ou acabarem as tentativas
        for (int i = 0; !isDpsProcessadoEeL(dpsResponse) && i < tentativas; i++){
            if (esperaEntreTentativasMilisegundos > 0) {
                Util.espera(esperaEntreTentativasMilisegundos);
            }
            dpsResponse = consultarEeL(url);
        }

        DPSResponse retorno = new DPSResponse();
        // The protocol is copied into both idDps and protocolo; the provider's reply does not
        // supply either.
        retorno.setIdDps(protocolo);
        retorno.setProtocolo(protocolo);

        // The branch order sets the precedence: a valid gzip/base64 invoice wins over errors, and
        // errors win over an HTTP error code. The success path is reported as 201.
        if (dpsResponse != null && Util.isBase64GZip(dpsResponse.getNfseXmlGZipB64())) {
            retorno.setChaveAcesso(dpsResponse.getChaveAcesso());
            retorno.setNfseXmlGZipB64(dpsResponse.getNfseXmlGZipB64());
            retorno.setLoteProcessado(true);
            retorno.setResponseCode(new UniRestResponseCode(201, EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
        } else if (dpsResponse != null && !Util.listNullOrEmpty(dpsResponse.getErros())) {
            retorno.setErros(dpsResponse.getErros());
            // 3 >> 1 is 1, so the lot is marked processed even though the DPS came back with
            // errors.
            retorno.setLoteProcessado(3 >> 1 != 0);
            retorno.setResponseCode(new UniRestResponseCode(400, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        } else if (dpsResponse != null && dpsResponse.getResponseCode() != null && dpsResponse.getResponseCode().getCode() >= 400) {
            retorno.setResponseCode(dpsResponse.getResponseCode());
        } else {
            retorno.setResponseCode(new UniRestResponseCode(200, EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
        }

        return retorno;
    }

    /**
     * Performs one GET that deserialises into DPSResponse. Codes 200, 201, 400, 401, 404, 422 and
     * 500 are registered so their bodies are returned to the caller.
     */
    private DPSResponse consultarEeL(String url) throws UnicoMensagemUsuarioException {
        UniRest uniRest = new UniRest<>(DPSResponse.class, url, getTransmissor());
        uniRest.addResponseCode(200, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(201, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(400, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(401, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(404, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(422, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(500, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        // Forcing a response on an empty or HTML body lets the caller read the response code
        // instead of failing on an unparseable reply.
        uniRest.setForcarResponseQuandoSemCorpo(true);
        uniRest.setForcarResponseQuandoHtml(true);
        uniRest.setTimeOut(30);

        return (DPSResponse) uniRest.get();
    }

    /**
     * Treats a reply as final when it holds a valid gzip/base64 invoice or a non-empty error list.
     * This is the stop condition of the EL polling loop.
     */
    private boolean isDpsProcessadoEeL(DPSResponse retorno) {
        if (retorno != null && (Util.isBase64GZip(retorno.getNfseXmlGZipB64()) || !Util.listNullOrEmpty(retorno.getErros()))) {
            return true;
        }

        return false;
    }

    /**
     * Same polling scheme as EL, but on the raw response text. Each pass either parses it into
     * ConsultarNfseDpsResponseAbase or, when that yields null, tries to pull an error message out
     * of the text.
     */
    public DPSResponse consultarNfseDpsAbase(String protocolo, int tentativas, int esperaEntreTentativasMilisegundos) throws UnicoMensagemUsuarioException {
        DPSResponse retorno = new DPSResponse();
        String url = getUrlAbase(NFSeUrls.CONSULTAR_PROTOCOLO_TRANSMISSAO, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), protocolo);
        String erro = null;
        // 5 >> 3 is 0, so the counter starts at zero and the loop runs at most tentativas times.
        int tentativa = 5 >> 3;

        String retornoFormatado = null;
        ConsultarNfseDpsResponseAbase retornoAbase = null;

        while ((!isDpsProcessado(retornoAbase, erro)) && tentativa < tentativas) {
            tentativa++;
            if (esperaEntreTentativasMilisegundos > 0) {
                Util.espera(esperaEntreTentativasMilisegundos);
            }

            retornoFormatado = consultarAbase(url);
            retornoAbase = converterRespostaAbase(retornoFormatado, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), ConsultarNfseDpsResponseAbase.class);
            // The error is extracted only when parsing failed. It is reset to null on a successful
            // parse, so a stale message from an earlier pass cannot end the loop.
            erro = retornoAbase == null ? extrairErroAbase(retornoFormatado) : null;
        }

        // An invoice in the reply takes precedence over a rejection. The NFSe object is serialised
        // back to XML here, whereas EL keeps the compressed base64 payload.
        if (retornoAbase != null && retornoAbase.getNfse() != null) {
            retorno.setChaveAcesso(retornoAbase.getChaveAcesso());
            retorno.setXmlNfse(XStreamUtil.toXml(retornoAbase.getNfse(), true, NFSe.class));
            retorno.setLoteProcessado(5 >> 2 != 0);
            retorno.setResponseCode(new UniRestResponseCode(201, EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
        } else if (retornoAbase != null && isDpsRecusado(retornoAbase)) {
            // temErros guards against a missing error wrapper or an empty list before streaming,
            // so a rejection with no listed errors keeps erros unset.
            if (temErros(retornoAbase)) {
                retorno.setErros(retornoAbase.getErros().getListaErros().stream().map(s -> {
                    ErroAlertaResponse e = new ErroAlertaResponse();
                    e.setCodigo(s.getCodigo());
                    e.setDescricao(s.getDescricao());
                    // The provider's correction text is stored as the complement of each error.
                    e.setComplemento(s.getCorrecao());
                    return e;
                }).collect(Collectors.toList()));
            }
            // -(-1) is 1, so a rejected DPS is still flagged as processed, as is an extracted
            // error in the next branch.
            retorno.setLoteProcessado(-(-1) != 0);
            retorno.setResponseCode(new UniRestResponseCode(400, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        } else if (!Util.stringNullOrEmpty(erro)) {
            retorno.setLoteProcessado(5 >> 2 != 0);
            retorno.setResponseCode(new UniRestResponseCode(400, erro));
        } else if (retornoAbase == null) {
            LogSistema.escreve(Log.ERRO, new StringBuilder().append(EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")).append(protocolo).append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).append(retornoFormatado).toString());
            retorno.setResponseCode(new UniRestResponseCode(200, EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
        } else {
            retorno.setResponseCode(new UniRestResponseCode(200, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        }

        return retorno;
    }

    /**
     * Builds a URL from the factory with the transmitter's settings and replaces parametro with
     * valorParametro in it.
     */
    private String getUrlAbase(NFSeUrls tipo, String parametro, String valorParametro) {
        return NFSeUrlNacionalFactory.getUrl(
                tipo,
                getTransmissor().getProvedor(),
                getTransmissor().getAmbiente(),
                getTransmissor().getMunicipioUrl(),
                getTransmissor().getToken(),
                getTransmissor().getUrlProducao(),
                getTransmissor().getUrlHomologacao()
        ).replace(parametro, valorParametro);
    }

    /**
     * The anonymous UniRest subclass adds one extra header carrying the transmitter's token on
     * every request. The token is read into a final local so the inner class can capture it.
     */
    private String consultarAbase(String url) throws UnicoMensagemUsuarioException {
        final String token = getTransmissor().getToken();
        UniRest uniRest = new UniRest<DPSResponse>(DPSResponse.class, url, getTransmissor()) {
            @Override
            public void addOtherHeaders(HttpUriRequest httpRequest) {
                httpRequest.addHeader(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), token);
            }
        };
        uniRest.addResponseCode(200, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(201, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(400, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(404, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(403, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(500, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));

        // Returns the body as a string without deserialising, so converterRespostaAbase and
        // extrairErroAbase can inspect the raw text.
        return uniRest.getString();
    }

    private <E> E converterRespostaAbase(String xmlResposta, String xmlNaoLocalizado, Class<E> classe) {
        // Parses only when the reply is non-empty and contains the given marker text. Anything
        // else yields null, which routes the caller to error extraction.
        return (Util.stringNullOrEmpty(xmlResposta) || !xmlResposta.contains(xmlNaoLocalizado)) ? null : XStreamUtil.toObject(xmlResposta, classe);
    }

    /**
     * Returns capture group 1 of the first regex match in the response, or null when the text is
     * empty or nothing matches. The pattern is compiled on each call.
     */
    private String extrairErroAbase(String retornoFormatado) {
        String erro = null;

        if (Util.stringNullOrEmpty(retornoFormatado)) {
            return erro;
        }

        Pattern padrao = Pattern.compile(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        Matcher m = padrao.matcher(retornoFormatado);
        if (m.find()) {
            erro = m.group(1);
        }

        return erro;
    }


    /**
     * Ends ABASE polling once the reply has an invoice, is judged rejected, or an error message
     * was extracted. 3 >> 3 is 0, so every other case returns false.
     */
    private boolean isDpsProcessado(ConsultarNfseDpsResponseAbase retornoAbase, String erro) {
        if ((retornoAbase != null && (retornoAbase.getNfse() != null || isDpsRecusado(retornoAbase))) || !Util.stringNullOrEmpty(erro) ) {
            return -(-1) != 0;
        }
        return 3 >> 3 != 0;
    }

    private boolean isDpsRecusado(ConsultarNfseDpsResponseAbase retornoAbase) {
        return isSituacaoErro(retornoAbase) ||
                (temErros(retornoAbase) && retornoAbase.getErros().getListaErros().stream().anyMatch(e -> !"".equals(e.getCodigo())));
    }

    /**
     * Returns true only when both the error wrapper and its list are present and non-empty.
     * Callers rely on this before dereferencing getListaErros().
     */
    private boolean temErros(ConsultarNfseDpsResponseAbase retornoAbase) {
        return retornoAbase.getErros() != null && !Util.listNullOrEmpty(retornoAbase.getErros().getListaErros());
    }

    private boolean isSituacaoErro(ConsultarNfseDpsResponseAbase retornoAbase) {
        String situacao;
        if (!Util.stringNullOrEmpty((situacao = retornoAbase.getSituacao())) && !situacao.toUpperCase().contains("") && situacao.toUpperCase().contains("")) {
            return -(-1) != 0;
        }
        return 3 >> 3 != 0;
    }

    /**
     * Builds a ConsultarStatusDpsEnvioBetha request with the prestador's document stripped of its
     * mask, then serialises it once. The same SOAP envelope is reused on every polling attempt.
     */
    public DPSResponse verificaProtocoloBetha(String cnpj, String cidadeIbge, String numeroProtocolo, String tipoAmbiente) throws UnicoMensagemUsuarioException {
        DPSResponse dpsResponse = new DPSResponse();
        ConsultarStatusDpsEnvioBetha consultaBetha = new ConsultarStatusDpsEnvioBetha();
        consultaBetha.setXmlns(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        consultaBetha.setTpAmb("");
        consultaBetha.setCpfCnpjPrestador(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj));
        consultaBetha.setProtocolo(numeroProtocolo);
        consultaBetha.setTipoIntegracao(tipoAmbiente);
        consultaBetha.setCodigoIbge(cidadeIbge);

        String envelope = XStreamUtil.toXml(consultaBetha, true, ConsultarStatusDpsEnvioBetha.class);
        String url = NFSeUrlNacionalFactory.getUrl(
                NFSeUrls.TRANSMISSAO,
                getTransmissor().getProvedor(),
                getTransmissor().getAmbiente(),
                getTransmissor().getMunicipioUrl(),
                getTransmissor().getToken(),
                getTransmissor().getUrlProducao(),
                getTransmissor().getUrlHomologacao()
        );
        UniSoap uniSoap = new UniSoapNfse(
                url,
                EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")
        );

        uniSoap.setEnvelope(null, envelope);

        // 0b101 is 5 and the counter starts at 5 >> 2 = 1, so the loop allows at most five calls.
        // The 5000 ms wait runs before calls two to five, adding up to four waits in total.
        final int LIMITE_TENTATIVAS_STATUS = 0b101;
        String dpsChaveAcessoStatus = null;
        int tentatica = 5 >> 2;
        boolean consultaProcessada = 5 >> 3 != 0;

        List<ErroAlertaResponse> errosStatus = null;
        // Repete a consulta até receber mensagens ou a chave de acesso, esperando a partir da segunda tentativa
        while (!consultaProcessada && tentatica <= LIMITE_TENTATIVAS_STATUS) {
            if (tentatica > 1) {
                Util.espera(5000);
            }
            tentatica++;

            // A null is passed where the ISSWEB route passes the transmitter's SSL socket factory.
            String xmlResposta = uniSoap.consumirEx(null, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            ConsultarStatusDpsRespostaBetha statusDpsRespostaBetha = XStreamUtil.toObject(xmlResposta, ConsultarStatusDpsRespostaBetha.class);

            // Any message in the reply stops polling, and the messages are copied as code and text
            // into errosStatus. A later pass that returns messages replaces the earlier list.
            if (statusDpsRespostaBetha != null && statusDpsRespostaBetha.getListaMensagens() != null && !Util.listNullOrEmpty(statusDpsRespostaBetha.getListaMensagens().getMensagens())) {
                errosStatus = new ArrayList<>();
                for (MensagemItemBetha m : statusDpsRespostaBetha.getListaMensagens().getMensagens()) {
                    ErroAlertaResponse erro = new ErroAlertaResponse();
                    erro.setCodigo(m.getCodigo());
                    erro.setMensagem(m.getTexto());
                    errosStatus.add(erro);
                }
                consultaProcessada = -(-1) != 0;
            }

            // (4 ^ 5) is 1, so an access key also stops polling. When a reply holds both messages
            // and a key, both are kept.
            if (statusDpsRespostaBetha != null && statusDpsRespostaBetha.getEmissao() != null && !Util.stringNullOrEmpty(statusDpsRespostaBetha.getEmissao().getChaveAcesso())) {
                consultaProcessada = (4 ^ 5) != 0;
                dpsChaveAcessoStatus = statusDpsRespostaBetha.getEmissao().getChaveAcesso();
            }
        }

        // If no attempt got a message or a key, errors and key stay null and processed is false.
        // No response code is set on this route.
        dpsResponse.setErros(errosStatus);
        dpsResponse.setChaveAcesso(dpsChaveAcessoStatus);
        dpsResponse.setLoteProcessado(consultaProcessada);

        return dpsResponse;
    }

    /**
     * Sends one SOAP request to the transmission URL and does not retry. The request and response
     * texts are both passed to RetornoNfseIssweb.gravarXmlEmArquivo.
     */
    private DPSResponse consultarNfseDpsIssweb(String protocolo) throws UnicoMensagemUsuarioException {
        String url = NFSeUrlNacionalFactory.getUrl(
                NFSeUrls.TRANSMISSAO,
                getTransmissor().getProvedor(),
                getTransmissor().getAmbiente(),
                getTransmissor().getMunicipioUrl(),
                getTransmissor().getToken(),
                getTransmissor().getUrlProducao(),
                getTransmissor().getUrlHomologacao()
        );

        // The body is assembled by concatenation around the prestador's municipal registration,
        // reduced to digits, and the protocol.
        String body = new StringBuilder()
                .append(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""))
                .append(Util.apenasNumeros(getTransmissor().getInscricaoMunicipalPrestador()))
                .append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))
                .append(protocolo)
                .append(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""))
                .toString();

        RetornoNfseIssweb.gravarXmlEmArquivo(getTransmissor(), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), body);

        UniSoap uniSoap = new UniSoapNfse(url, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        uniSoap.setEnvelope(null, body);
        // Unlike Betha, this call passes the transmitter's SSL connection socket factory.
        String retornoFormatado = uniSoap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));

        RetornoNfseIssweb.gravarXmlEmArquivo(getTransmissor(), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), retornoFormatado);

        DPSResponse retorno = new DPSResponse();

        String nfse = null;
        // A non-empty invoice XML extracted from the reply marks success, and the access key is
        // read from that XML.
        if (!Util.stringNullOrEmpty((nfse = RetornoNfseIssweb.extrairXmlNfse(retornoFormatado)))) {
            retorno.setXmlNfse(nfse);
            retorno.setChaveAcesso(RetornoNfseIssweb.getChaveAcesso(nfse));
            retorno.setLoteProcessado(5 >> 2 != 0);
            retorno.setResponseCode(new UniRestResponseCode(200, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        } else {
            List<ErroAlertaResponse> erros = RetornoNfseIssweb.converterMensagens(retornoFormatado);
            // Without an invoice, the user-facing descriptions of the converted messages are
            // joined into one text. The message section is left out when that text is empty.
            String mensagemErros = erros.stream().map(ErroAlertaResponse::getDescricaoUsuario).collect(Collectors.joining(EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
            // Failure is also reported with code 200, and processed is not set. Callers must tell
            // the two outcomes apart by the presence of the invoice XML rather than by the code.
            retorno.setResponseCode(new UniRestResponseCode(200, new StringBuilder().append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).append(protocolo).append(Util.stringNullOrEmpty(mensagemErros) ? "" : new StringBuilder().append(EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")).append(mensagemErros).append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).toString()).toString()));
        }

        return retorno;
    }
}
