/*
 * Sends NFS-e requests for one service provider as SOAP calls and turns the XML replies into DPS
 * and event response objects. Every public query builds an envelope body from fixed fragments plus
 * the provider block from getPrestador, then passes it through consumir. consumir writes the
 * outgoing envelope and the raw reply to files through the transmitter given to the constructor.
 * The reply is then searched for an NFS-e, event or message XML to pick the response code.
 * consultarPorProtocoloOuDps routes to either a single-note query or a batch query, depending on
 * the shape of its argument.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponseCode;
import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfseNacional;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.NFSeUrlNacionalFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeUrls;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.DPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.EventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.issnet.RetornoNfseIssnet;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.core.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ServicoIssnet extends ServicoNFSe<TransmissorNFSeLocal> {

    private static final String XMLNS_NACIONAL = "";
    private static final int TAMANHO_ID_DPS = 42;

    public ServicoIssnet(TransmissorNFSeLocal transmissor) {
        super(transmissor);
    }

    /**
     * With prefixo true, the same prefix string is placed before both inner fragments; with false,
     * both are joined with no prefix.
     */
    public String getCabecalho(boolean prefixo) {
        var ns = prefixo ? RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") : "";
        return InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")
                + ns + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")
                + ns + InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("");
    }

    /**
     * The envelope is written to a file before the call and the reply after it, so a failed call
     * still leaves the request on disk. The request file name comes from url and the reply file
     * name from acao. The endpoint itself comes from getUrl, and url is only the second
     * constructor argument.
     */
    public String consumir(String url, String cabecalho, String envelope, String acao) throws UnicoMensagemUsuarioException {
        RetornoNfseIssnet.gravarXmlEmArquivo(getTransmissor(), url + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), envelope);
        UniSoapNfseNacional soap = new UniSoapNfseNacional(getUrl(), url);
        soap.setEnvelope(cabecalho, envelope);
        String retorno = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), acao);
        RetornoNfseIssnet.gravarXmlEmArquivo(getTransmissor(), acao + InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), retorno);
        return retorno;
    }

    public DPSResponse consultarPorProtocoloOuDps(String protocoloOuDps) throws UnicoMensagemUsuarioException {
        // Only a 45-character value with the expected prefix is split into series and number.
        // Anything else, including null, is treated as a batch protocol.
        if (protocoloOuDps != null && protocoloOuDps.toUpperCase().startsWith(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")) && protocoloOuDps.length() == 45) {
            // Example: a 45-character value drops its first 3 characters, leaving 42. The series
            // is then characters 22 to 26 (5 characters), and the number is characters 27 to 41
            // (15 characters).
            var semLetras = protocoloOuDps.substring(3);
            var numeroNfse = semLetras.substring(27);
            var serieNfse = semLetras.substring(22, 27);
            return consultarNfseDps(serieNfse, numeroNfse);
        } else {
            // One attempt and no wait, so the batch is queried once, immediately.
            return consultarLoteDps(protocoloOuDps, 1, 0);
        }
    }

    /**
     * Consulta uma NFS-e pela série e pelo número da DPS
     * @param serie  serie da nfse
     * @param numero número do dps da nota
     * @return objeto tratado com o resultado a consulta
     */
    public DPSResponse consultarNfseDps(String serie, String numero) throws UnicoMensagemUsuarioException {
        // Leading zeros are stripped from both number and series before they go into the envelope,
        // so "000123" is sent as "123".
        var consulta = InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")
                + Util.tiraZerosDaFrente(numero)
                + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")
                + Util.tiraZerosDaFrente(serie)
                + InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")
                + getPrestador()
                + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("");
        String retorno = consumir(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), getCabecalho(true), consulta, RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""));
        DPSResponse resposta = new DPSResponse();
        String xmlNfse = null;
        // Success is decided only by finding an NFS-e XML in the reply; messages are read only
        // when none is found.
        if (!Util.stringNullOrEmpty(xmlNfse = RetornoNfseIssnet.extrairXmlNfse(retorno))) {
            preencherNfse(resposta, retorno, xmlNfse);
            resposta.setResponseCode(new UniRestResponseCode(200, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
        } else {
            var msgErros = RetornoNfseIssnet.converterMensagens(retorno).stream().map(ErroAlertaResponse::getDescricaoUsuario).collect(Collectors.joining(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")));
            // A missing note still gets code 200; the text names the series and number and appends
            // the joined messages only when at least one exists.
            resposta.setResponseCode(new UniRestResponseCode(200,
                    InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")
                    + Util.tiraZerosDaFrente(serie)
                    + Util.tiraZerosDaFrente(numero) + (Util.stringNullOrEmpty(msgErros) ? ""
                    : RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")
                    + msgErros + InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")
            )));
        }
        return resposta;
    }

    /**
     * Consultar Protocolo (protocoloEnvio): id do lote enviado
     */
    public DPSResponse consultarLoteDps(String idLote, int tentativas, int tempo) throws UnicoMensagemUsuarioException {
        String envelope = RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + getPrestador()
                + InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("") + idLote + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("");

        String retorno = null;
        boolean concluir = false;
        int nroTentativas = 0;

        // aguarda antes de cada consulta até o lote ser processado ou acabarem as tentativas
        while (!concluir && nroTentativas < tentativas) {
            nroTentativas++;
            if (tempo > 0) {
                Util.espera(tempo);
            }
            retorno = consumir(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), getCabecalho(true), envelope, RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""));
            concluir = isLoteProcessado(RetornoNfseIssnet.extrairTexto(retorno, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
        }

        DPSResponse resposta = new DPSResponse();
        resposta.setProtocolo(idLote);
        // Only the reply from the last attempt is evaluated.
        String xml = RetornoNfseIssnet.extrairXmlNfse(retorno);
        List<ErroAlertaResponse> erros = RetornoNfseIssnet.converterMensagens(retorno);

        // A found NFS-e wins over any messages and gives 201. Messages without a note give 400 and
        // mark the batch processed. Neither gives 200, and the batch is left unmarked, so the
        // caller can poll again.
        if (!Util.stringNullOrEmpty(xml)) {
            preencherNfse(resposta, retorno, xml);
            resposta.setResponseCode(new UniRestResponseCode(201, RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")));
        } else if (!erros.isEmpty()) {
            resposta.setErros(erros);
            resposta.setLoteProcessado(true);
            resposta.setResponseCode(new UniRestResponseCode(400, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
        } else {
            resposta.setResponseCode(new UniRestResponseCode(200, RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")));
        }

        return resposta;
    }

    /**
     * consultarFaixaDpsDisponivel metodo para consultar a faixa de dps ainda livre para uso
     */
    public String consultarFaixaDpsDisponivel() throws UnicoMensagemUsuarioException {
        String envelope = InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("") + getPrestador() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("");
        String retorno = consumir(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), getCabecalho(true), envelope, RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""));

        // agrupar números por série
        Map<String, List<Long>> porSerie = new TreeMap<>();
        // Group 1 of each match is parsed as the number and group 2 is used as the series key. A
        // null reply yields no matches and so a null result. The TreeMap keeps series in sorted
        // key order in the output.
        var matcher = Pattern.compile(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).matcher(retorno == null ? "" : retorno);
        while (matcher.find()) {
            porSerie.computeIfAbsent(matcher.group(2), k -> new ArrayList<>()).add(Long.valueOf(matcher.group(1)));
        }
        if (porSerie.isEmpty()) {
            return null;
        }
        List<String> resultado = new ArrayList<>();
        for (Map.Entry<String, List<Long>> entry : porSerie.entrySet()) {
            // Sorting is needed because the backward scan below assumes ascending numbers.
            var numeros = entry.getValue().stream().sorted().collect(Collectors.toList());
            int indice = numeros.size() - 1;
            // recua enquanto os números forem consecutivos, obtendo o início da última faixa contínua
            while (indice > 0 && numeros.get(indice - 1).longValue() == numeros.get(indice).longValue() - 1) {
                indice--;
            }
            var inicio = numeros.get(indice);
            var fim = numeros.get(numeros.size() - 1);
            // A range of one number is written once; otherwise the start and end are joined by a
            // separator fragment.
            resultado.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + entry.getKey() + InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("") + (inicio.equals(fim) ? inicio.toString() : inicio + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + fim));
        }
        // Series entries are joined with another fragment into one string.
        return String.join(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), resultado);
    }

    public EventoResponse cancelarNfse(String idDps) throws UnicoMensagemUsuarioException {
        // replaceFirst treats its first argument as a regular expression and removes only the
        // first match from idDps before it goes into the envelope.
        var dps = idDps.replaceFirst(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), "");
        String envelope = InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")
                + dps + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("");

        String retorno = consumir(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), getCabecalho(true), envelope, RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""));
        EventoResponse resposta = new EventoResponse();
        // The unmodified idDps is stored, not the trimmed value sent in the envelope.
        resposta.setXmlAssinado(idDps);
        var erros = RetornoNfseIssnet.converterMensagens(retorno);
        var eventoXml = RetornoNfseIssnet.extrairXmlEvento(retorno);
        // Messages take precedence over an event XML, so a reply carrying both is reported as 400.
        // A reply with neither is also 400.
        if (!erros.isEmpty()) {
            resposta.setErro(erros);
            resposta.setResponseCode(new UniRestResponseCode(400, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
        } else if (!Util.stringNullOrEmpty(eventoXml)) {
            resposta.setEventoXml(eventoXml);
            resposta.setResponseCode(new UniRestResponseCode(201, RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")));
        } else {
            resposta.setResponseCode(new UniRestResponseCode(400, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
        }
        return resposta;
    }

    private String getUrl() {
        return NFSeUrlNacionalFactory.getUrl(NFSeUrls.TRANSMISSAO,
                getTransmissor().getProvedor(),
                getTransmissor().getAmbiente(),
                getTransmissor().getMunicipioUrl(),
                getTransmissor().getToken(),
                getTransmissor().getUrlProducao(),
                getTransmissor().getUrlHomologacao());
    }

    private String getPrestador() {
        // The cleaned document length selects the tag name. With 11 characters the first name is
        // used, and any other length uses the second. The same name opens and closes the document
        // element, and the municipal registration is reduced to digits.
        var regex = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getTransmissor().getCpfCnpjPrestador());
        var tipo = regex.length() == 11 ? RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") : InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("");
        return RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + tipo
                + InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("") + regex
                + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + tipo
                + InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")
                + Util.apenasNumeros(getTransmissor().getInscricaoMunicipalPrestador())
                + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("");
    }

    private void preencherNfse(DPSResponse response, String xmlRetorno, String xmlNfse) {
        response.setXmlNfse(xmlNfse);
        response.setChaveAcesso(RetornoNfseIssnet.getChaveAcesso(xmlNfse));
        // The cancellation event is looked up in the whole reply, not only in the extracted NFS-e
        // XML.
        response.setXmlEventoCancelamento(RetornoNfseIssnet.extrairXmlEventoCancelamento(xmlRetorno));
        response.setLoteProcessado(true);
    }

    /**
     * Accepts exactly two situation values; any other value, including null, keeps
     * consultarLoteDps polling.
     */
    private boolean isLoteProcessado(String situacao) {
        return "".equals(situacao) || InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("").equals(situacao);
    }

}
