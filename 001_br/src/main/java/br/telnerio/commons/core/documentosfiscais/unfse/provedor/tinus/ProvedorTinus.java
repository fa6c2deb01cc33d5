/*
 * Issues, cancels and queries service invoices for municipalities served by this provider, reusing
 * the ABRASF version 2 XML builders from its parent class and sending each request as a SOAP call
 * to the municipality's production or homologation URL. Issuing signs and sends the batch, then
 * polls the batch query until the provider reports a final situation or the attempt limit runs
 * out. Querying by RPS also asks the national ADN service for a cancellation event, because this
 * provider's own query answer is read only for authorization. Cancellation builds a
 * provider-specific request that also carries the ADN access key and reason.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeNacionalProvedor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.LoteDFEResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.Tomador;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.MotivoCancelamentoAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.CancelarNfseEnvioTinus;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.CompNfseTinus;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ConsultarLoteRpsRespostaTinus;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ConsultarNfseRpsRespostaTinus;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TcInfPedidoCancelamentoTinus;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TcPedidoCancelamentoTinus;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Provider that inherits the ABRASF payload assembly and overrides transmission, status mapping
 * and several layout switches consulted by the parent's XML builders.
 */
public class ProvedorTinus extends ProvedorAbrasf implements Provedor {

    /**
     * Created lazily by getTransmissorADN and then reused by this instance, so the environment
     * chosen on that first call stays fixed for later lookups.
     */
    private TransmissorNFSeLocal transmissorADN;

    public ProvedorTinus(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * Builds the version 2 batch XML, signs it, saves a timestamped copy and the SOAP envelope,
     * then posts the batch. A returned protocol leads to polling of the batch status; no protocol
     * means rejection with the provider's messages joined. A null SOAP answer makes this method
     * return null.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parms, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {
        listener.mandarMensagem("", false );
        // The environment flag comes from comparing a configuration parameter with a fixed value,
        // and it picks the URL used below.
        boolean producao = parms.getString("").equals("");

        String xmlEnvio = montaXmlEnvioVersao2(parms, prestador, listaRps, false );
        xmlEnvio = signatureNFSe.assinarDocumentoDeEnvio(xmlEnvio, false );

        // Drops everything up to two characters past the first occurrence of the marker. If the
        // marker is absent, indexOf gives -1 and only the first character is removed.
        xmlEnvio = xmlEnvio.substring(xmlEnvio.indexOf("" ) + 2 );
        getTransmissor().getFileStorage().saveFileXML( getDiretorioXML(parms), "" + Util.formataDataHora(DataHoraFactory.getDataHora(), "" ) + "", xmlEnvio );
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = (producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao() ) + "";
        String operacao = "" ;

        UniSoapNfse soap = new UniSoapNfse(url, operacao );
        soap.setEnvelope( null, xmlEnvio );
        getTransmissor().getFileStorage().saveFileXML( getDiretorioXML(parms), "", soap.getEnvelope( null, xmlEnvio ));

        EnviarLoteRpsResposta2 resposta = soap.consumir(getSslConnectionFactory(url), EnviarLoteRpsResposta2.class);
        listener.mandarMensagem("", true );

        RetornoProvedor retornoProvedor = null;
        if( resposta != null ) {
            if( !Util.stringNullOrEmpty( resposta.getProtocolo() ) ){
                // The first RPS in the list supplies the id used as the key of the access-key map,
                // so the list must not be empty. Passing zero attempts makes consultarEnvioLote
                // read the limit from the parameters.
                retornoProvedor = consultarEnvioLote( producao, parms, prestador, resposta.getProtocolo(), listaRps.get(0).getIdNotaFiscal(), 0 ).comCodigoLote( resposta.getNumeroLote() ).comXmlEnvio( xmlEnvio );
            } else {
                StringBuilder builder = new StringBuilder();
                if( resposta.getListaMensagemRetorno() != null && resposta.getListaMensagemRetorno().getMensagemRetorno() != null ) {
                    for( TcMensagemRetorno mensagem : resposta.getListaMensagemRetorno().getMensagemRetorno() ) {
                        if( builder.length() > 0 ) {
                            builder.append( "" );
                        }
                        builder.append( mensagem.getMensagem() );
                    }
                }
                // Status is REJEITADA whether or not messages came back; the joined text is
                // appended after a line break only when at least one message exists.
                retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse( StatusNfse.REJEITADA).comMensagem( "" + (builder.length() > 0 ? "\n" + builder : "" ));
            }
        }

        return retornoProvedor;
    }

    /**
     * Polls the batch query until the situation is one of two final values or qtdConsultas
     * attempts have run. Zero means the limit is read from the parameters, falling back to 10 when
     * the parameter is missing or not a number. A result that never becomes final ends as
     * AGUARDANDO_RETORNO, keeping the protocol.
     */
    private RetornoProvedor consultarEnvioLote( boolean producao, Parametros parms, Prestador prestador, String protocolo, Long idRps, int qtdConsultas ) throws UnicoMensagemUsuarioException {
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comProtocolo( protocolo );

        if( qtdConsultas == 0 ) {
            try {
                qtdConsultas = Integer.parseInt( parms.getString( "" ) );
            } catch (UnicoMensagemUsuarioException | NumberFormatException e) {
                qtdConsultas = 10;
            }
        }
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = (producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao()) + "";
        String operacao = "";
        String xmlEnvio = montaXmlConsultaLoteVersao2(parms, prestador, protocolo );

        UniSoapNfse soap = new UniSoapNfse(url, operacao );
        // The envelope is built once and reused for every attempt, since the protocol query does
        // not change between polls.
        soap.setEnvelope( null, xmlEnvio );

        int iConsultas = 0;
        boolean processado = false;
        while ( !processado && iConsultas < qtdConsultas ) {
            iConsultas++;
            // The wait comes before every request, including the first, so with a limit of 10 the
            // method makes at most 10 calls and waits 10 times.
            Util.espera( getTempoEspera( parms ).intValue());

            ConsultarLoteRpsRespostaTinus resposta = soap.consumir(getSslConnectionFactory(url), ConsultarLoteRpsRespostaTinus.class);

            processado = resposta != null && resposta.getSituacao() != null && (resposta.getSituacao().equals("") || resposta.getSituacao().equals("" ));
            if( processado ) {
                // One final situation maps to REJEITADA and the other to AGUARDANDO_RETORNO, but
                // the messages below and any returned NFS-e can still change that status.
                StatusNfse status = resposta.getSituacao().equals( "" ) ? StatusNfse.REJEITADA : StatusNfse.AGUARDANDO_RETORNO;
                StringBuilder builder = new StringBuilder();
                ListaMensagemRetorno listaMensagemRetorno;

                if( (listaMensagemRetorno = resposta.getListaMensagemRetorno()) != null ) {
                    for( TcMensagemRetorno mensagem : listaMensagemRetorno.getMensagemRetorno() ) {
                        // Any message whose code starts with the given prefix forces REJEITADA,
                        // whatever the batch situation said.
                        if( mensagem.getCodigo().startsWith( "" )) {
                            status = StatusNfse.REJEITADA;
                        }
                        if( builder.length() > 0 ) {
                            builder.append( "" );
                        }
                        builder.append( mensagem.getMensagem() );
                    }
                }

                retornoProvedor.comStatusNfse( status ).comMensagem( builder.toString() );

                // When several NFS-e come back, each pass overwrites the same result, so the
                // number, key, link and status of the last one are what remain.
                if( resposta.getListaNfse() != null && resposta.getListaNfse().getCompNfse() != null ) {
                    for (CompNfseTinus comp : resposta.getListaNfse().getCompNfse() ) {
                        CompNfseTinus compNfseTinus = comp;
                        String numero = compNfseTinus.getNfse().getInfNFSe().getnNFSe();
                        String xmlRetorno = XStreamUtil.toXml(compNfseTinus, true, true, CompNfseTinus.class);

                        String chave = Util.limpaChaveComPrefixo(compNfseTinus.getNfse().getInfNFSe().getId(), "" );
                        // The public link is always built on the production URL, even when the
                        // batch went to homologation.
                        String linkNfse = new StringBuilder().insert( 0, municipio.getUrlProducao()).append("").append( chave ).append( "" ).toString();
                        HashMap<Long, String> mapaHash = new HashMap<>();
                        mapaHash.put( idRps, chave );
                        // Status becomes AUTORIZADA only when the NFS-e has a number. The
                        // serialized NFS-e is stored through comXmlEnvio, and the message is
                        // replaced by a prefix plus the status description, discarding the joined
                        // provider messages.
                        retornoProvedor.comLinkNFSe(linkNfse).comNumero( numero ).comChaveAcessoNfse( mapaHash ).comStatusNfse( !Util.stringNullOrEmpty( numero) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA ).comXmlEnvio( xmlRetorno ).comMensagem( new StringBuilder().insert( 0, "").append( retornoProvedor.getStatusNfse().getDescricao() ).toString() );
                    }
                }
            }
        }

        if( !processado ) {
            retornoProvedor.comStatusNfse( StatusNfse.AGUARDANDO_RETORNO );
        }

        return retornoProvedor;
    }

    /**
     * Stores the observation on the RPS as its cancellation reason, then builds, signs, saves and
     * posts the cancellation request. The default status is REJEITADA. It becomes CANCELADA when
     * the answer carries a cancellation record or a message with one specific code. The signed
     * request XML is returned with the result.
     */
    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parms, Prestador prestador, Rps rps, String observacao) throws UnicoMensagemUsuarioException {
        boolean producao = parms.getString( "" ).equals("");
        // This must run before montaXmlCancelamentoVersao2, which reads the reason back from the
        // RPS for both reason fields of the request.
        rps.comMotivoCancelamento(observacao);

        String xmlCancelamento = montaXmlCancelamentoVersao2(rps, prestador, parms );
        xmlCancelamento = signatureNFSe.assinarDocumentoDeCancelamento(xmlCancelamento);

        xmlCancelamento = xmlCancelamento.substring(xmlCancelamento.indexOf("" ) + 2 );
        getTransmissor().getFileStorage().saveFileXML( getDiretorioXML(parms),  "" + rps.getNumero() + "", xmlCancelamento );

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = (producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao()) + "";
        String operacao = "";

        UniSoapNfse soap = new UniSoapNfse(url, operacao );
        soap.setEnvelope( null, xmlCancelamento );

        CancelarNfseResposta2 resposta = soap.consumir(getSslConnectionFactory(url), CancelarNfseResposta2.class);

        StringBuilder builderMensagem = new StringBuilder();
        StatusNfse status = StatusNfse.REJEITADA;
        if( resposta != null ) {
            if ( resposta.getRetCancelamento() != null && resposta.getRetCancelamento().getNfseCancelamento() != null ) {
                status = StatusNfse.CANCELADA;
                builderMensagem.append( "");
            }
            if( resposta.getListaMensagemRetorno() != null && resposta.getListaMensagemRetorno().getMensagemRetorno() != null ) {
                for (TcMensagemRetorno mensagemRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno() ) {
                    // The matching code counts as an already-cancelled note; the break stops
                    // collecting any later messages, so the reply holds only the text gathered
                    // before it.
                    if( !Util.stringNullOrEmpty( mensagemRetorno.getCodigo() ) && mensagemRetorno.getCodigo().equals( "" )) {
                        status = StatusNfse.CANCELADA;
                        builderMensagem.append( "" );
                        break;
                    } else {
                        if( builderMensagem.length() > 0 ) {
                            builderMensagem.append( "" );
                        }
                        builderMensagem.append( mensagemRetorno.getMensagem() );
                    }
                }
            }
        }

        return RetornoProvedor.novoRetornoProvedor().comStatusNfse( status ).comMensagem( builderMensagem.toString() ).comXmlEnvio( xmlCancelamento );
    }

    /**
     * The NFS-e Id attribute with its prefix removed is the ADN access key. It is used both for
     * the cancellation lookup and as the value in the returned map.
     */
    private String getChaveAcessoNfse(CompNfseTinus comp) {
        return Util.limpaChaveComPrefixo(comp.getNfse().getInfNFSe().getId(), "" );
    }

    /**
     * Returns the XML of a cancellation event for the key, or null. Null comes back when the key
     * is empty, the ADN transmitter cannot be created, or neither lookup finds an event. The
     * targeted event query runs first and the full event list is only read when it gives nothing.
     */
    private String buscarXmlCancelamentoADN(Parametros parms, String chaveAcessoNfse) {
        if (Util.stringNullOrEmpty( chaveAcessoNfse )) {
            return null;
        }
        TransmissorNFSeLocal transmissor;
        try {
            transmissor = getTransmissorADN( parms );
        } catch (UnicoMensagemUsuarioException e) {
            LogSistema.escreveErroFatal(e );
            return null;
        }
        String xml = buscarXmlEventoCancelamento( transmissor, chaveAcessoNfse );
        return xml != null ? xml : buscarXmlEventoCancelamentoNaListaEventos( transmissor, chaveAcessoNfse );
    }

    private TransmissorNFSeLocal getTransmissorADN( Parametros parms) throws UnicoMensagemUsuarioException {
        if ( transmissorADN == null ) {
            // The environment is fixed here on the first call; later calls with other parameters
            // keep reusing the transmitter already built.
            TipoAmbiente tipoAmbiente = parms.getString("").equals("") ? TipoAmbiente.PRODUCAO : TipoAmbiente.HOMOLOGACAO;
            transmissorADN = new TransmissorNFSeLocal(getTransmissor().getFilial(), getTransmissor().getFileStorage(), NFSeNacionalProvedor.NFSE_NACIONAL, tipoAmbiente );
        }
        return transmissorADN;
    }

    /**
     * Asks ADN for events of type E101101 on the key and returns the first whose type id matches
     * and whose base64 gzip content decodes to a non-null string. Errors are logged and give null,
     * so the caller falls through to the list search.
     */
    private String buscarXmlEventoCancelamento(TransmissorNFSeLocal transmissor, String chaveAcessoNfse) {
        String xml = null;
        try {

            ConsultaEventoResponse consultaEventoResponse = transmissor.consultarEvento( chaveAcessoNfse, TipoEvento.E101101, "" );
            if (consultaEventoResponse != null && !Util.listNullOrEmpty( consultaEventoResponse.getEventos())) {
                xml = consultaEventoResponse.getEventos().stream()
                        .filter(evento -> TipoEvento.E101101.getId().equals(evento.getTipoEvento()))
                        .map(evento -> Util.decodeBase64GZip( evento.getArquivoXml()))
                        .filter(Objects::nonNull)
                        .findFirst()
                        .orElse( null );
            }
        } catch (UnicoMensagemUsuarioException e) {
            LogSistema.escreveErroFatal(e );
        }
        return xml;
    }

    /**
     * Reads every DF-e entry for the key, keeps only events with decoded XML, and parses each one
     * into an Evento. It returns the first event whose type marks the document as cancelled.
     * Errors are logged and yield null.
     */
    private String buscarXmlEventoCancelamentoNaListaEventos(TransmissorNFSeLocal transmissor, String chaveAcessoNfse) {
        String xml = null;
        try {

            ConsultaLoteEventoResponse consultaEventoResponse = transmissor.consultarEventos( chaveAcessoNfse );
            if (consultaEventoResponse != null && !Util.listNullOrEmpty( consultaEventoResponse.getLoteDFe())) {
                xml = consultaEventoResponse.getLoteDFe().stream()
                        .filter(LoteDFEResponse::isEvento)
                        .map(LoteDFEResponse::getXmlDecode)
                        .filter(xmlEvento -> {
                            if (xmlEvento == null) {
                                return false;
                            }
                            Evento evento = (Evento) XStreamUtil.toObject(xmlEvento, Evento.class);
                            String id = evento.getInfEvento().getPedRegEvento().getInfPedReg().getId();
                            // Tipo do evento contido no Id do pedido de registro
                            TipoEvento tipoEvento = EnumUtils.getPorId( TipoEvento.class, id.substring( 53, 59 ));
                            return tipoEvento != null && tipoEvento.isDocumentoCancelado();
                        })
                        .findFirst()
                        .orElse( null );
            }
        } catch (UnicoMensagemUsuarioException e) {
            LogSistema.escreveErroFatal(e );
        }
        return xml;
    }

    /**
     * Queries the NFS-e by RPS number and reads the raw answer so it can be kept as the return
     * XML. When an NFS-e comes back, status is CANCELADA if ADN holds a cancellation event for its
     * key, otherwise AUTORIZADA. Without an NFS-e but with a protocol, a single batch poll
     * replaces everything built here.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parms, Prestador prestador, String razao, String notaFiscal, String serie, String codigoVerificacao, String rps, String observacao, Long idRps, String protocolo, LocalDate dataLimite) throws UnicoMensagemUsuarioException {
        boolean producao = parms.getString( "" ).equals("" );

        // Parsing as a Long removes leading zeros, so "000123" becomes "123"; a non-numeric RPS
        // number throws NumberFormatException.
        String cdServico = Long.valueOf( rps ).toString();
        String xmlConsulta = montaXmlConsultaVersao2(parms, prestador, cdServico, notaFiscal, false );
        getTransmissor().getFileStorage().saveFileXML( getDiretorioXML(parms), "", xmlConsulta );

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = (producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao()) + "";
        String operacao = "";

        UniSoapNfse soap = new UniSoapNfse(url, operacao );
        soap.setEnvelope( null, xmlConsulta );
        getTransmissor().getFileStorage().saveFileXML( getDiretorioXML(parms), "", soap.getEnvelope( null, xmlConsulta ));
        // consumirEx returns the raw response text, which is parsed below and later kept as the
        // return XML.
        xmlConsulta = soap.consumirEx( getSslConnectionFactory(url),"");

        ConsultarNfseRpsRespostaTinus consulta = (ConsultarNfseRpsRespostaTinus) XStreamUtil.toObject( xmlConsulta, ConsultarNfseRpsRespostaTinus.class );
        StringBuilder builderMensagem = new StringBuilder();
        StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;

        if( consulta != null ) {

            if ( consulta.getCompNfse() != null && consulta.getCompNfse().getNfse() != null ) {
                if (buscarXmlCancelamentoADN( parms, getChaveAcessoNfse( consulta.getCompNfse()) ) != null ) {
                    status = StatusNfse.CANCELADA;
                    builderMensagem.append( "" );
                } else {
                    status = StatusNfse.AUTORIZADA;
                    builderMensagem.append( "" );
                }
            }

            ListaMensagemRetorno listaMensagemRetorno;
            if( (listaMensagemRetorno = consulta.getListaMensagemRetorno()) != null ) {
                for( TcMensagemRetorno mensagem : listaMensagemRetorno.getMensagemRetorno() ) {
                    // A message code with the given prefix sets REJEITADA, overriding AUTORIZADA
                    // or CANCELADA from the NFS-e check above.
                    if( mensagem.getCodigo().startsWith( "" )) {
                        status = StatusNfse.REJEITADA;
                    }
                    if( builderMensagem.length() > 0 ) {
                        builderMensagem.append( "" );
                    }
                    builderMensagem.append( mensagem.getMensagem() );
                }
            }
        }

        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse( status ).comMensagem( builderMensagem.toString() );

        if( consulta != null && consulta.getCompNfse() != null && consulta.getCompNfse().getNfse() != null ) {
            String numero = consulta.getCompNfse().getNfse().getInfNFSe().getnNFSe();
            String chave = getChaveAcessoNfse( consulta.getCompNfse());
            String linkNfse = new StringBuilder().insert( 0, municipio.getUrlProducao()).append("").append( chave ).append( "" ).toString();
            HashMap<Long, String> mapaHash = new HashMap<>();
            mapaHash.put( idRps, chave );
            retornoProvedor.comNumero( numero ).comChaveAcessoNfse( mapaHash ).comLinkNFSe( linkNfse ).comXmlRetorno( xmlConsulta );
        } else if( !Util.stringNullOrEmpty( protocolo ) ) {
            // Passing 1 makes consultarEnvioLote poll exactly once, after one wait; its result
            // fully replaces the status and messages assembled above.
            retornoProvedor = consultarEnvioLote(producao, parms, prestador, protocolo, idRps, 1);
        }
        return retornoProvedor;
    }

    @Override
    public List<RetornoProvedor> processarRetornoLote(String xmlRetorno) throws UnicoMensagemUsuarioException {
        // Batch return processing is not handled by this provider and gives null.
        return null;
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        return false;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        return 0;
    }

    /**
     * Cancellation reasons reuse the ABRASF enum, whose value ends up as both the cancellation
     * code and the ADN reason code of the request.
     */
    @Override
    public Class getClasseEnumMotivoCancelamento() {
        return MotivoCancelamentoAbrasf.class;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe assinaturaNfse, Parametros parms, Prestador prestador, String serie, String numeroInicial, String numeroFinal) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional2() {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional3() {
        return null;
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipiosNfseUnico) {
        return null;
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional2() {
        return null;
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional3() {
        return null;
    }

    @Override
    public Class getClasseEnumSituacaoTributariaNFSe() {
        return null;
    }

    /**
     * Tells the parent's XML builder to include the Simples Nacional apportionment regime.
     */
    @Override
    protected boolean isEnviaRegimeApuracaoSimplesNacional() {
        return true;
    }

    /**
     * Items are always grouped by service code when sending, whatever the parameters hold.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parms) {
        return true;
    }

    /**
     * Grouping on the printout depends on a parameter, compared without regard to case; a missing
     * parameter means no grouping.
     */
    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parms) throws UnicoMensagemUsuarioException {
        try {
            return parms.getString("").equalsIgnoreCase("");
        } catch (UnicoMensagemUsuarioException e) {
            return false;
        }
    }
    /**
     * These two switches make the parent's builder include the full construction data and the
     * IBS/CBS group.
     */
    @Override
    protected boolean isEnviaDadosCompletosObra() {
        return true;
    }

    @Override
    protected boolean isEnviaGrupoIbsCbs() {
        return true;
    }


    @Override
    protected String getVersaoLote2(Parametros parms) {
        return "";
    }

    /**
     * The infRps Id is derived from the invoice number rather than the RPS number.
     */
    @Override
    public String getIdInfRps(Rps rps) {
        return "" + rps.getNumeroNotaFiscal();
    }

    @Override
    protected String getUrlProvedor(Parametros parms) {
        return "";
    }

    /**
     * Turns the parent's code into a two-decimal item number and passes it to zeroEsquerda with
     * width 5. For example "702" becomes 7.02 and "1401" becomes 14.01. Empty codes are returned
     * as they came; a non-numeric code throws NumberFormatException.
     */
    @Override
    protected String getCodigoItemListaServico(Servico servico, Parametros parms) throws UnicoMensagemUsuarioException {
        String codigo = super.getCodigoItemListaServico( servico, parms );

        if( !Util.stringNullOrEmpty( codigo ) ) {
            codigo = Util.zeroEsquerda( new BigDecimal( codigo ).divide( Util.CEM, 2, RoundingMode.HALF_EVEN ).toString(), 5 );
        }
        return codigo;
    }

    /**
     * Declares the eight configuration parameters offered for this provider, each built from three
     * strings.
     */
    @Override
    public Parametro[] getParametro() {
        Parametro[] parms = new Parametro[8];
        parms[0] = new Parametro( "", "", "" );
        parms[1] = new Parametro( "", "", "" );
        parms[2] = new Parametro( "", "", "" );
        parms[3] = new Parametro( "", "", "" );
        parms[4] = new Parametro( "", "", "" );
        parms[5] = new Parametro( "",  "", "" );
        parms[6] = new Parametro( "",  "", "" );
        parms[7] = new Parametro("", "", "" );
        return parms;
    }

    /**
     * Returning null leaves the customer's municipal registration out of the XML built by the
     * parent.
     */
    @Override
    public String getInscricaoMunicipalTomador(Tomador tomador) {
        return null;
    }

    /**
     * Returns the municipality enum's text cut at the first occurrence of the marker, or the whole
     * text when the marker is absent.
     */
    private String getNomeMunicipioFormatado(MunicipiosNfseUnico municipiosNfseUnico) {
        String nome = municipiosNfseUnico.toString();
        if (nome.contains("")) {
            nome = nome.substring(0, nome.indexOf( "" ));
        }
        return nome;
    }

    /**
     * Builds the provider's cancellation request. The identification holds the provider's
     * municipality, CPF or CNPJ by person type, and municipal registration, and the NFS-e number
     * falls back to the invoice number when the RPS number is empty. The request also carries the
     * ADN access key and reason code taken from the RPS.
     */
    @Override
    protected String montaXmlCancelamentoVersao2(Rps rps, Prestador prestador, Parametros parms) throws UnicoMensagemUsuarioException {
        TcCpfCnpj cpfCnpj = new TcCpfCnpj();
        if (prestador.isPessoaJuridica()) {
            cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        } else {
            cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
        }

        TcIdentificacaoNfse2 idNfse = new TcIdentificacaoNfse2();
        idNfse.setCodigoMunicipio(prestador.getCodigoIBGEMunicipio());
        idNfse.setCpfCnpj(cpfCnpj);
        idNfse.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
        idNfse.setNumero(Util.stringNullOrEmpty(rps.getNumero()) ? rps.getNumeroNotaFiscal() : rps.getNumero());

        TcInfPedidoCancelamentoTinus infPedido = new TcInfPedidoCancelamentoTinus();
        infPedido.setCodigoCancelamento(rps.getMotivoCancelamento());
        infPedido.setId(getIdInfPedidoCancelamento(idNfse));
        infPedido.setIdentificacaoNfse(idNfse);
        infPedido.setChaveAcessoADN(rps.getChaveAcesso());
        infPedido.setCodigoMotivoADN(rps.getMotivoCancelamento());
        infPedido.setMotivoADN("");

        TcPedidoCancelamentoTinus pedido = new TcPedidoCancelamentoTinus();
        pedido.setInfPedidoCancelamento(infPedido);

        CancelarNfseEnvioTinus enviar = new CancelarNfseEnvioTinus();
        enviar.setXmlns(getUrlProvedor(parms));
        enviar.setPedido(pedido);

        // Serialized with the same two flags used for the NFS-e return XML; the result is signed
        // by cancelarRps before it is sent.
        return XStreamUtil.toXml(enviar, true, true, CancelarNfseEnvioTinus.class);
    }
}
