/*
 * Builds, signs and sends CT-e events to a SEFAZ event-reception web service, returning the parsed
 * reply as a RetornoEventoCTE. Each public method assembles only the event-specific XML body
 * (contingenciaEPEC, cancelar, carta de correção, prestação em desacordo and its cancellation) and
 * hands it to recepcaoEvento together with an event type and a sequence number. recepcaoEvento
 * wraps that body in the common envelope with the CT-e key, CNPJ, environment, UF and timestamp,
 * signs it and posts it through CTeRecepcaoEventoSoap4. The url and uf fields are shared mutable
 * state: the prestação methods recompute both from the CT-e key before sending, and the change
 * stays on the instance for later calls.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.soap.CTeRecepcaoEventoSoap4;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEventoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.EventoCTe;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class RecepcaoEventoCTe4 extends ServicoBase<TransmissorCte4Local>
{
    /**
     * Not final because configurarPrestacaoServicoDesacordo replaces it; recepcaoEvento refuses to
     * send while it is null or empty.
     */
    private String url;
    /**
     * UF code written into the event envelope; starts as the transmitter's IBGE UF and is
     * overwritten from the CT-e key by the prestação methods.
     */
    private String uf;
    private final int tipoAmbiente;
    private final String CNPJ;
    private final String chaveCTe;
    private final boolean validarSchema;
    
    public RecepcaoEventoCTe4(TransmissorCte4Local transmissor, String cnpj, String chave, boolean validarSchema)
    {
        super(transmissor);
        // The endpoint is looked up from the transmitter by a fixed service key, so this
        // constructor depends on the transmitter's own UF and environment setup.
        this.url = getTransmissor().getUrl(MPConfig.IiIIiiiiiiIiiI(""));
        this.tipoAmbiente = getTransmissor().getAmbiente().getId();
        this.uf = getTransmissor().getUfIBGE();
        this.CNPJ = cnpj;
        this.chaveCTe = chave;
        this.validarSchema = validarSchema;
    }
    
    /**
     * Use this constructor to force a specific endpoint instead of the transmitter lookup; all
     * other fields are filled exactly as in the other constructor.
     */
    public RecepcaoEventoCTe4(TransmissorCte4Local transmissor, String url, String cnpj, String chave, boolean validarSchema)
    {
        super(transmissor);
        this.url = url;
        this.tipoAmbiente = getTransmissor().getAmbiente().getId();
        this.uf = getTransmissor().getUfIBGE();
        this.CNPJ = cnpj;
        this.chaveCTe = chave;
        this.validarSchema = validarSchema;
    }
    
    /**
     * Only tomadorRazao goes through Util.removerAcentos; every other tomador text is appended as
     * given. BigDecimal.toString keeps the value's scale, so a vTPrest with scale 2 equal to 10.5
     * is written as 10.50. The event is always sent with sequence 1.
     */
    public RetornoEventoCTE contingenciaEPEC(String tomadorRazao, BigDecimal vTPrest, BigDecimal vBC, BigDecimal vICMS, int tomadorUF,
        String tomadorModal, String tomadorCpfCnpj, String tomadorIe, String tomadorEndereco, String tomadorMunicipio, 
        String tomadorCep, LocalDateTime localDateTime) throws UnicoMensagemUsuarioException 
    {
        StringBuilder sb = new StringBuilder();
        sb.append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""))
            .append(MPConfig.IiIIiiiiiiIiiI(""));
        sb.append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).append(Util.removerAcentos(tomadorRazao)).append(MPConfig.IiIIiiiiiiIiiI(""));
        sb.append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).append(vTPrest.toString()).append(MPConfig.IiIIiiiiiiIiiI(""));
        sb.append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).append(vBC.toString()).append(MPConfig.IiIIiiiiiiIiiI(""));
        sb.append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).append(vICMS.toString()).append(MPConfig.IiIIiiiiiiIiiI(""));
        sb.append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        sb.append(MPConfig.IiIIiiiiiiIiiI("")).append(tomadorUF).append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        sb.append(MPConfig.IiIIiiiiiiIiiI("")).append(tomadorModal).append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        
        // The mask is stripped before classification so that, for example, a formatted CNPJ is
        // tested and written as bare characters.
        String tmpCpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(tomadorCpfCnpj);
        // CPF and CNPJ are written under different element texts; when the cleaned value is
        // neither, no document element is appended at all and the XML is sent without it.
        if (CPFCNPJ.isCPF(tmpCpfCnpj))
        {
            sb.append(MPConfig.IiIIiiiiiiIiiI("")).append(tmpCpfCnpj).append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));    
        } 
        else if (CPFCNPJ.isCNPJ(tmpCpfCnpj))
        {
            sb.append(MPConfig.IiIIiiiiiiIiiI("")).append(tmpCpfCnpj).append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        }
        
        sb.append(MPConfig.IiIIiiiiiiIiiI("")).append(tomadorIe).append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        sb.append(MPConfig.IiIIiiiiiiIiiI(""));
        sb.append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).append(tomadorEndereco).append(MPConfig.IiIIiiiiiiIiiI(""));
        sb.append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).append(tomadorMunicipio).append(MPConfig.IiIIiiiiiiIiiI(""));
        sb.append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).append(tomadorCep).append(MPConfig.IiIIiiiiiiIiiI(""));
        sb.append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).append("").append(MPConfig.IiIIiiiiiiIiiI(""));
        sb.append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        
        return recepcaoEvento(MPConfig.IiIIiiiiiiIiiI(""), 
            1, sb.toString(), localDateTime);
    }

    /**
     * Builds the body from the protocol and the accent-stripped justification, always with
     * sequence 1 and a null date, so the timestamp comes from whatever getTimeZonePreferencial
     * returns for null.
     */
    public RetornoEventoCTE cancelar(String protocolo, String justificativa) throws UnicoMensagemUsuarioException
    {
        //Carrega o XML do evento;
        String xmlEvento = new StringBuilder().insert(0, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""))
            .append(protocolo).append(MPConfig.IiIIiiiiiiIiiI("")).append(Util.removerAcentos(justificativa))
            .append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).toString();
        String eventoBase = MPConfig.IiIIiiiiiiIiiI("");
        return recepcaoEvento(eventoBase
                , 1, xmlEvento, null);
    }
    
    public RetornoEventoCTE transmitirCartaCorrecao(EventoCartaCorrecaoCTe carta, int nSeq, LocalDateTime localDateTime) throws UnicoMensagemUsuarioException
    {
        // The correction letter object is serialized by XStream; the caller supplies nSeq, which
        // must be distinct for each successive letter because it is part of the event ID.
        String xmlEvento = XStreamUtil.toXml(carta, true, EventoCartaCorrecaoCTe.class);
        return recepcaoEvento(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")
                , nSeq, xmlEvento, localDateTime);
    }
    
    public RetornoEventoCTE transmitirPrestacaoServicoDesacordo(PrestacaoServicoDesacordoCTe prestacao) throws UnicoMensagemUsuarioException
    {
        // Must run first: it resets uf and url from the CT-e key of the prestação, and
        // recepcaoEvento builds the envelope from those fields.
        configurarPrestacaoServicoDesacordo(prestacao);
        String xmlEvento = new StringBuilder().insert(0, MPConfig.IiIIiiiiiiIiiI(""))
            .append(Util.removerAcentos(prestacao.getObservacao())).append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).toString();
        
        return recepcaoEvento(MPConfig.IiIIiiiiiiIiiI("")
                , prestacao.getSequencia(), xmlEvento, null);
    }
    
    public RetornoEventoCTE cancelarPrestacaoServicoDesacordo(PrestacaoServicoDesacordoCTe prestacao) throws UnicoMensagemUsuarioException
    {
        // Same endpoint reconfiguration as transmitirPrestacaoServicoDesacordo, so the
        // cancellation goes to the service of the UF encoded in the prestação's key.
        configurarPrestacaoServicoDesacordo(prestacao);

        //Carrega o XML do evento;
        String xmlEvento = new StringBuilder().insert(0, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""))
            .append(prestacao.getProtocolo()).append(MPConfig.IiIIiiiiiiIiiI("")).toString();
        return recepcaoEvento(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")
                , prestacao.getSequencia(), xmlEvento, null);
    }
    
    private void configurarPrestacaoServicoDesacordo(PrestacaoServicoDesacordoCTe prestacao) throws UnicoMensagemUsuarioException
    {
        String ufTemp = "";
        // 5 >> 1 is 2, so the UF is the first two characters of the key, kept only if they are
        // digits. A key starting with 35 gives uf 35; a key shorter than two characters gives an
        // empty uf.
        this.uf = (prestacao.getChaveCte().length() >= 5 >> 1) ? Util.apenasNumeros(prestacao.getChaveCte().substring(0, 5 >> 1)) : "";

        if (!Util.stringNullOrEmpty(this.uf))
        {
            // The digits are read as an IBGE code and mapped to the state's code; an unknown code
            // leaves ufTemp empty instead of failing here.
            Estado estado = EstadoRN.getInstance().buscarPorCodigoIbge(Long.valueOf(Util.apenasNumeros(this.uf)));
            ufTemp = (estado != null) ? estado.getCodigo() : "";
        }
        
        // The lookup key joins the state code and the environment's INI key text; with an empty
        // ufTemp the lookup runs on the environment text alone.
        this.url = getTransmissor().getUrl(new StringBuilder().insert(0, ufTemp)
                .append("").append(getTransmissor().getAmbiente().getTextoChaveINI()).toString()
                , MPConfig.IiIIiiiiiiIiiI(""));
        // Failing here, before any XML is built, stops the event from being signed for an endpoint
        // that cannot be resolved.
        if (Util.stringNullOrEmpty(url))
        {
            throw new UnicoMensagemUsuarioException(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")
                    , MPConfig.IiIIiiiiiiIiiI(""));
        }
    }    
    
    /**
     * Realiza a comunicação com o servidor da SEFAZ.
     */
    private RetornoEventoCTE recepcaoEvento(String tipoEvento , Integer nSeq, String xmlEvento, LocalDateTime localDateTime) throws UnicoMensagemUsuarioException 
    {
        // Guards both constructors and the prestação reconfiguration; the message includes the
        // current uf so the user can see which state had no endpoint.
        if (Util.stringNullOrEmpty(url))
        {
            throw new UnicoMensagemUsuarioException(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")
                    , new StringBuilder().insert(0, MPConfig.IiIIiiiiiiIiiI("")).append(this.uf)
                    .append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).toString());
        }
        
        //Formata a data.
        final DateTimeFormatter dtf = DateTimeFormatter.ofPattern(MPConfig.IiIIiiiiiiIiiI(""));
        // The formatted date must have at least 22 characters, otherwise substring throws
        // StringIndexOutOfBoundsException. A fixed piece of text is inserted at position 22, so a
        // 24-character date becomes its first 22 characters, the inserted text, then the last 2.
        final String dataComFuso = getTransmissor().getTimeZonePreferencial(localDateTime).format(dtf);
        final String dataComFusoFormatado = new StringBuilder().insert(0, dataComFuso.substring(0, 22))
                .append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).append(dataComFuso.substring(22)).toString();
        
        //Carrega o ID do evento.
        final String idEvento = new StringBuilder().insert(0, MPConfig.IiIIiiiiiiIiiI("")).append(tipoEvento)
            .append(this.chaveCTe).append(Util.zeroEsquerda(nSeq.toString(), 3)).toString();

        //Carrega o XML do evento;
        final String xml = new StringBuilder().insert(0, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).append(idEvento)
            .append(MPConfig.IiIIiiiiiiIiiI("")).append(this.uf).append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""))
            .append(this.tipoAmbiente).append(MPConfig.IiIIiiiiiiIiiI(""))
            .append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.CNPJ)).append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""))
            .append(this.chaveCTe).append(MPConfig.IiIIiiiiiiIiiI(""))
            .append(dataComFusoFormatado).append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""))
            .append(tipoEvento).append(MPConfig.IiIIiiiiiiIiiI("")).append(nSeq)
            .append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).append(xmlEvento).append(MPConfig.IiIIiiiiiiIiiI("")).toString();

        // Signing covers the full envelope, so nothing may be appended to xml after this point
        // without invalidating the signature.
        final String xmlAssinado = getTransmissor().getAssinatura().assinarDocumento(xml);
        
        // Schema validation, when enabled, checks the signed document; like signing, it runs
        // outside the try block, so its exceptions reach the caller without being wrapped.
        if (this.validarSchema)
        {
            validarSchema(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), xmlAssinado);
        }
        
        // The signed XML is logged before sending, so a copy exists even when the web service call
        // fails.
        logarXml(MPConfig.IiIIiiiiiiIiiI(""), xmlAssinado);

        try
        {
            CTeRecepcaoEventoSoap4 soap = new CTeRecepcaoEventoSoap4(this.url, getTransmissor());
            soap.setXmlEnvio(xmlAssinado);
            RetornoEventoCTE retorno = (RetornoEventoCTE) soap.consumir(RetornoEventoCTE.class);
            
            Integer codigoStatus = retorno.getInformacaoRetornoEventoCTE().getCodigoStatus();
            // Only replies with status 134 or 135 get the signed event attached, parsed back from
            // the exact XML that was sent; any other status returns the reply as is.
            if(codigoStatus.equals(134) || codigoStatus.equals(135))
            {
                retorno.setEventoCteAssinado((EventoCTe) XStreamUtil.toObject(xmlAssinado, EventoCTe.class));
            }
            
            return retorno;
        }
        catch (Throwable e)
        {
            LogSistema.escreveErroFatal(e);
            throw new UnicoMensagemUsuarioException(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")
                    , MPConfig.IiIIiiiiiiIiiI(""), e);
        }
    }
}
