/*
 * Sends batches of RPS records to a municipal SOAP web service, polls until the batch is
 * processed, and cancels or queries single notes, building on the XML builders of ProvedorAbrasf.
 * enviarRps signs and posts the batch; when the reply carries a protocol it hands off to
 * consultarEnvioLote, which polls the batch status and then calls consultarRps once per RPS to
 * fill in each note's result. Every operation picks the production or homologation URL and SOAP
 * action from the municipality found by the issuer's IBGE code. Each one also saves the XML it
 * sends through the transmissor's file storage, posts it through UniSoapNfseSimpliss2 and parses
 * the reply with XStreamUtil into a typed response. The remaining overrides adjust how the base
 * class builds the XML: item code format, RPS id, versions, country code, item grouping and ISS
 * rate.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.Tomador;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

/**
 * Declares no fields of its own, so every call reads environment, municipality and retry settings
 * from the Parametros and Prestador it is given.
 */
public class ProvedorSimpliss2
    extends ProvedorAbrasf
{
    /**
     * The transmissor given here is what getTransmissor later returns, supplying the file storage
     * for saved XML and the SSL socket factory for every SOAP call.
     */
    public ProvedorSimpliss2( TransmissorNfseLocal transmissor )
    {
        super( transmissor );
    }

    @Override
    public Parametro[] getParametro()
    {
        // Eight settings, each built from three values; the array size must match the assignments
        // below, or the unfilled slots stay null.
        Parametro[] parametros = new Parametro[8];
        parametros[0] = new Parametro( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ), "", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) );
        parametros[1] = new Parametro( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ), "", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) );
        parametros[2] = new Parametro( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ), "", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) );
        parametros[3] = new Parametro( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ), CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) );
        parametros[4] = new Parametro( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ), "", CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) );
        parametros[5] = new Parametro( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ), "", CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) );
        parametros[6] = new Parametro( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ), CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) );
        parametros[7] = new Parametro( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ), "", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) );
        return parametros;
    }

    @Override
    public RetornoProvedor enviarRps( ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, List<Rps> listRps )
        throws UnicoMensagemUsuarioException
    {
        // Chooses production or homologation for the URL and SOAP action below; if the parameter
        // cannot be read, the exception ends the whole send before anything is built.
        boolean producao = parametros.getString( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) ).equals( "" );

        // assinar
        String xml = this.montaXmlEnvioVersao2( parametros, prestador, listRps, false );
        // Signing happens before the cut below, so the saved and posted XML is the signed form.
        String xmlAssinado = assinatura.assinarDocumentoDeEnvio( xml, false );

        // salvar xml enviado
        String xmlEnvio = xmlAssinado.substring( xmlAssinado.indexOf( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) ) + 2 );
        // The file name joins a fixed prefix, the current date-time and a suffix, so each send is
        // kept as its own file.
        this.getTransmissor().getFileStorage().saveFileXML( this.getDiretorioXML( parametros ), CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) + Util.formataDataHora( DataHoraFactory.getDataHora(), "" ) + TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ), xmlEnvio );
        // The second argument is false here and true after the call returns, marking the step
        // before and after the network round trip.
        listener.mandarMensagem( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ), false );

        // enviar
        MunicipiosNfseUnico municipio = this.getMunicipio( prestador.getCodigoIBGEMunicipio() );
        // producao selects both the URL and the SOAP action, so the two always point to the same
        // environment.
        String url = producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        String soapAction = producao ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao();
        // A fixed operation suffix is appended to the environment's base SOAP action.
        soapAction += TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" );

        // criar webservice
        UniSoapNfseSimpliss2 soap = new UniSoapNfseSimpliss2( url, soapAction, CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) );
        // The envelope is the version 2 header built from the parameters, wrapped around the
        // signed body.
        soap.setEnvelope( getXmlCabecalhoVersao2( parametros, TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) ), xmlEnvio );

        // salvar envelope utilizado na requisição
        this.getTransmissor().getFileStorage().saveFileXML( this.getDiretorioXML( parametros ), CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ), soap.getEnvelope( this.getXmlCabecalhoVersao2( parametros, TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) ), xmlEnvio ) );

        // consumir webservice
        String retorno = soap.consumirEx( this.getTransmissor().getSslConnectionSocketFactory(), "" );

        // true reports that the server reply has arrived.
        listener.mandarMensagem( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ), true );

        // processar o retorno (recebido do servidor)
        EnviarLoteRpsResposta2 resposta = (EnviarLoteRpsResposta2) XStreamUtil.toObject( retorno, EnviarLoteRpsResposta2.class );

        // If the reply cannot be parsed into EnviarLoteRpsResposta2, no branch runs and the method
        // returns null.
        if (resposta != null)
        {
            // se o protocolo vier preenchido, vamos consultar o lote
            if (!Util.stringNullOrEmpty( resposta.getProtocolo() ))
            {
                // A protocol means the server accepted the batch for processing; the polled result
                // is then tagged with the batch number from this reply and the XML body that was
                // sent.
                return this.consultarEnvioLote( producao, proxy, assinatura, parametros, prestador, resposta.getProtocolo(), listRps ).comCodigoLote( resposta.getNumeroLote() ).comXmlEnvio( xmlEnvio );
            }
            else
            {
                // lote rejeitado, pegar mensagens de retorno
                StringBuilder mensagem = new StringBuilder();
                // Both the list and its entries are checked, because a rejection can arrive
                // without any message.
                if ((resposta.getListaMensagemRetorno() != null) && (resposta.getListaMensagemRetorno().getMensagemRetorno() != null))
                {
                    for (TcMensagemRetorno msgRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno())
                    {
                        // Adds a separator only between messages, so for messages "A" and "B" the
                        // text is A, separator, B, with none before A or after B.
                        if (mensagem.length() > 0)
                        {
                            mensagem.append( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) );
                        }
                        mensagem.append( msgRetorno.getMensagem() );
                    }
                }
                // The rejection text is a fixed lead-in, then a newline and the joined messages
                // only when there is at least one; with none, only the lead-in remains.
                return RetornoProvedor.novoRetornoProvedor().comStatusNfse( StatusNfse.REJEITADA ).comMensagem( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) + (mensagem.length() > 0 ? "\n" + mensagem : "") );
            }
        }
        return null;
    }

    /**
     * Polls the batch by protocol until its status reaches 3 or higher or the attempt limit runs
     * out, then builds one result per RPS by querying each one; producao comes from the caller so
     * all calls use the environment chosen at send time.
     */
    private RetornoProvedor consultarEnvioLote( boolean producao, Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, String protocolo, List<Rps> listRps )
        throws UnicoMensagemUsuarioException
    {
        MunicipiosNfseUnico municipio = this.getMunicipio( prestador.getCodigoIBGEMunicipio() );
        String url = producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        String soapAction = producao ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao();
        // Adds a fixed operation suffix to the base SOAP action, as enviarRps does for its own
        // operation.
        soapAction += TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" );

        // montar consulta (não assinar)
        String xmlConsulta = this.montaXmlConsultaLoteVersao2( parametros, prestador, protocolo );

        // salvar xml enviado
        this.getTransmissor().getFileStorage().saveFileXML( this.getDiretorioXML( parametros ), CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) + Util.formataDataHora( DataHoraFactory.getDataHora(), "" ) + TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ), xmlConsulta );

        // tentar enviar N vezes (intervalo em segundos)
        int repetir;
        try
        {
            // Seconds to wait before each query; a non-numeric value or a failed read falls back
            // to 3.
            repetir = Integer.parseInt( parametros.getString( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) ) );
        }
        catch (NumberFormatException | UnicoMensagemUsuarioException e)
        {
            repetir = 3;
        }
        int maximoTentativas;
        try
        {
            // Attempt limit; a failed read falls back to 10, and 0 becomes 1 so at least one query
            // is made. A negative value is kept, and then the loop never runs and the result below
            // is empty.
            maximoTentativas = Integer.parseInt( parametros.getString( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) ) );
            if (maximoTentativas == 0)
            {
                maximoTentativas = 1;
            }
        }
        catch (NumberFormatException | UnicoMensagemUsuarioException e)
        {
            maximoTentativas = 10;
        }
        // With the defaults the loop waits 3 s before each of up to 10 queries, so it can block
        // for about 30 seconds before giving up.
        boolean loteProcessado = false;
        int tentativas = 0;
        ConsultarLoteRpsResposta2 consultarLoteRpsResposta = null;
        while (!loteProcessado && (tentativas < maximoTentativas))
        {
            // esperar um tempo
            tentativas++;
            // The wait comes before the request, so even the first query is made only after one
            // interval; this gives the server time to process the batch.
            Util.espera( repetir * 1000 );

            // criar webservice
            UniSoapNfseSimpliss2 soap = new UniSoapNfseSimpliss2( url, soapAction, CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) );
            soap.setEnvelope( getXmlCabecalhoVersao2( parametros, TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) ), xmlConsulta );

            // salvar envelope utilizado na requisição
            this.getTransmissor().getFileStorage().saveFileXML( this.getDiretorioXML( parametros ), CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) + Util.formataDataHora( DataHoraFactory.getDataHora(), "" ) + TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ), soap.getEnvelope( this.getXmlCabecalhoVersao2( parametros, CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) ), xmlConsulta ) );

            // consumir webservice
            String retorno = soap.consumirEx( this.getTransmissor().getSslConnectionSocketFactory(), "" );

            // processar a resposta (consulta lote)
            consultarLoteRpsResposta = (ConsultarLoteRpsResposta2) XStreamUtil.toObject( retorno, ConsultarLoteRpsResposta2.class );

            // verificar se o lote foi processado
            if (consultarLoteRpsResposta != null)
            {
                // Status 3 or higher stops polling; for example "2" keeps waiting while "3" or "4"
                // ends the loop. An unparsable reply leaves loteProcessado unchanged, so polling
                // goes on.
                loteProcessado = (Util.string2Integer( consultarLoteRpsResposta.getSituacao() ) >= 3);
            }
        }

        // montar retorno
        RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor();
        // Joins the last reply's messages; if every attempt failed to parse, the returned object
        // carries no message, protocol or notes.
        StringBuilder mensagem = new StringBuilder();
        ListaMensagemRetorno listaMensagemRetorno;
        if (consultarLoteRpsResposta != null)
        {
            // montar mensagem de retorno (se houver)
            if ((listaMensagemRetorno = consultarLoteRpsResposta.getListaMensagemRetorno()) != null)
            {
                for (TcMensagemRetorno msgRetorno : listaMensagemRetorno.getMensagemRetorno())
                {
                    if (mensagem.length() > 0)
                    {
                        mensagem.append( "" );
                    }
                    mensagem.append( msgRetorno.getMensagem() );
                }
            }

            // Message and protocol are set whenever a reply was parsed, even if the batch was
            // still unprocessed when the attempts ran out.
            retorno.comMensagem( mensagem.toString() ).comProtocolo( protocolo );

            // lote processado e com notas retornadas?
            if ((consultarLoteRpsResposta.getSituacao() != null) && (Util.string2Integer( consultarLoteRpsResposta.getSituacao() ) >= 3) && (consultarLoteRpsResposta.getListaNfse() != null) && (consultarLoteRpsResposta.getListaNfse().getCompNfse() != null))
            {
                // marcar o lote como processado
                retorno.comLoteProcessado( true );

                // preparar dados individuais de cada RPS
                if (!Util.listNullOrEmpty( listRps ))
                {
                    // Each RPS costs one more SOAP round trip through consultarRps, matched by
                    // series, model, note number and note id rather than by this batch's reply.
                    for (Rps rps : listRps)
                    {
                        // consultar todos
                        RetornoProvedor retornoConsulta = this.consultarRps( proxy, assinatura, parametros, prestador, null, rps.getSerie(), rps.getModelo(), null, rps.getNumeroNotaFiscal(), null, rps.getIdNotaFiscal(), null, null );

                        // criar retorno individual
                        NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps( rps.getNumeroNotaFiscal() ).comNumeroNfse( retornoConsulta.getNumero() ).comLinkNfse( retornoConsulta.getlinkNFSe() ).comCodigoVerificacao( retornoConsulta.getCodigoAutenticidade() ).comStatus( retornoConsulta.getStatusNfse() ).comXmlAutorizado( retornoConsulta.getXmlRetorno() );

                        // getStatus is never null here, because consultarRps always sets a status
                        // and starts from REJEITADA.
                        nfseRetorno.comMensagem( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) + nfseRetorno.getStatus().getDescricao() );

                        // adicionar nfse retornada ao objeto de retorno
                        retorno.addNfseRetornoLote( nfseRetorno );
                    }
                }
            }
        }
        return retorno;
    }

    /**
     * Builds, signs and posts a cancellation request for one RPS; the result is CANCELADA only
     * when the reply contains the cancellation node, and REJEITADA otherwise, including when the
     * reply cannot be parsed.
     */
    @Override
    public RetornoProvedor cancelarRps( Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, Rps rps, String motivo )
        throws UnicoMensagemUsuarioException
    {
        // Sets the reason on the RPS so that montaXmlCancelamentoVersao2 can read it from there.
        rps.comMotivoCancelamento( motivo );
        // Chooses the environment for this request; a failed read ends the cancellation with the
        // exception.
        boolean producao = parametros.getString( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) ).equals( "" );

        // montar cancelamento
        rps.comMotivoCancelamento( motivo );
        // The request XML is built from the RPS and issuer alone, and must exist before it can be
        // signed.
        String pedidoCancelamento = this.montaXmlCancelamentoVersao2( rps, prestador );

        // assinar
        String pedidoCancelamentoAssinado = assinatura.assinarDocumentoDeCancelamento( pedidoCancelamento );

        // salvar xml enviado
        pedidoCancelamento = pedidoCancelamentoAssinado.substring( pedidoCancelamentoAssinado.indexOf( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) ) + 2 );
        // The file name includes the RPS number, so each cancellation is saved under a name tied
        // to its note.
        this.getTransmissor().getFileStorage().saveFileXML( this.getDiretorioXML( parametros ), CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) + rps.getNumero() + TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ), pedidoCancelamento );

        // enviar
        MunicipiosNfseUnico municipio = this.getMunicipio( prestador.getCodigoIBGEMunicipio() );
        String url = producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        String soapAction = producao ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao();
        // This operation's fixed suffix is appended to the base SOAP action.
        soapAction += CarteiraShipayResponse.IiIIiiiiiiIiiI( "" );

        // criar webservice
        UniSoapNfseSimpliss2 soap = new UniSoapNfseSimpliss2( url, soapAction, TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) );
        soap.setEnvelope( getXmlCabecalhoVersao2( parametros, CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) ), pedidoCancelamento );

        // consumir webservice
        String retorno = soap.consumirEx( this.getTransmissor().getSslConnectionSocketFactory(), "" );

        // The reply is parsed into CancelarNfseResposta2; a null result leaves the status at
        // REJEITADA.
        CancelarNfseResposta2 cancelarNfseResposta = (CancelarNfseResposta2) XStreamUtil.toObject( retorno, CancelarNfseResposta2.class );

        // montar retorno
        StringBuilder mensagem = new StringBuilder();
        StatusNfse status = StatusNfse.REJEITADA;
        if (cancelarNfseResposta != null)
        {
            // Both the result node and the cancellation inside it must be present before the note
            // counts as cancelled.
            if ((cancelarNfseResposta.getRetCancelamento() != null) && (cancelarNfseResposta.getRetCancelamento().getNfseCancelamento() != null))
            {
                status = StatusNfse.CANCELADA;
                // Server messages are appended after this text, split by the separator below.
                mensagem.append( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) );
            }
            ListaMensagemRetorno listaMensagemRetorno;
            if ((listaMensagemRetorno = cancelarNfseResposta.getListaMensagemRetorno()) != null)
            {
                for (TcMensagemRetorno msgRetorno : listaMensagemRetorno.getMensagemRetorno())
                {
                    if (mensagem.length() > 0)
                    {
                        mensagem.append( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) );
                    }
                    mensagem.append( msgRetorno.getMensagem() );
                }
            }
        }
        // The signed request body is returned as the sent XML, so the caller can keep it with the
        // note.
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse( status ).comMensagem( mensagem.toString() ).comXmlEnvio( pedidoCancelamento );
    }

    /**
     * Queries one note by RPS number and series, without signing, and turns the reply into a
     * status, a message and, when the note exists, its number, verification code, public link and
     * XML; id, cc, protocol, idNotaFiscal, access key and issue date are not used.
     */
    @Override
    public RetornoProvedor consultarRps( Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, String id, String serie, String modelo, String cc, String numeroRps, String protocolo, Long idNotaFiscal, String chaveAcesso, LocalDate dataEmissao )
        throws UnicoMensagemUsuarioException
    {
        // Chooses the environment; unlike the other operations this reads through
        // TcInfPedidoCancelamento1, and a failed read ends the query with the exception.
        boolean producao = parametros.getString( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) ).equals( "" );

        // montar consulta (não assinar)
        String xmlConsulta = this.montaXmlConsultaVersao2( prestador, numeroRps, serie );

        // salvar xml enviado
        this.getTransmissor().getFileStorage().saveFileXML( this.getDiretorioXML( parametros ), CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ), xmlConsulta );

        // enviar
        MunicipiosNfseUnico municipio = this.getMunicipio( prestador.getCodigoIBGEMunicipio() );
        String url = producao ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        String soapAction = producao ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao();
        // This operation's fixed suffix is appended to the base SOAP action.
        soapAction += TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" );

        // criar webservice
        UniSoapNfseSimpliss2 soap = new UniSoapNfseSimpliss2( url, soapAction, CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) );
        // The three-argument header overload is used for the envelope that is actually posted.
        soap.setEnvelope( this.getXmlCabecalhoVersao2( parametros, TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ), true ), xmlConsulta );

        // salvar envelope utilizado na requisição
        this.getTransmissor().getFileStorage().saveFileXML( this.getDiretorioXML( parametros ), CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ), soap.getEnvelope( this.getXmlCabecalhoVersao2( parametros, TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) ), xmlConsulta ) );

        // consumir webservice
        String retorno = soap.consumirEx( this.getTransmissor().getSslConnectionSocketFactory(), "" );

        // processar a resposta (consulta nfse)
        ConsultarNfseRpsResposta2 consultarNfseRpsResposta = (ConsultarNfseRpsResposta2) XStreamUtil.toObject( retorno, ConsultarNfseRpsResposta2.class );

        // montar a mensagem de retorno
        StringBuilder mensagem = new StringBuilder();
        // Starts as REJEITADA, so an unparsable reply or one with no note and no messages is
        // reported as rejected.
        StatusNfse status = StatusNfse.REJEITADA;
        if (consultarNfseRpsResposta != null)
        {
            // montar retorno
            if (consultarNfseRpsResposta.getCompNfse() != null)
            {
                // A cancellation node inside the note takes priority, so a cancelled note is never
                // reported as authorised.
                if (consultarNfseRpsResposta.getCompNfse().getNfseCancelamento() != null)
                {
                    status = StatusNfse.CANCELADA;
                    mensagem.append( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) );
                }
                else // consideramos como autorizada, mas já capturamos se está cancelada
                {
                    status = StatusNfse.AUTORIZADA;
                    mensagem.append( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) );
                }
            }
            ListaMensagemRetorno listaMensagemRetorno;
            if ((listaMensagemRetorno = consultarNfseRpsResposta.getListaMensagemRetorno()) != null)
            {
                for (TcMensagemRetorno msgRetorno : listaMensagemRetorno.getMensagemRetorno())
                {
                    // The message loop runs after the note check, so any message whose code starts
                    // with the fixed prefix turns an authorised or cancelled status back into
                    // REJEITADA.
                    if (msgRetorno.getCodigo().startsWith( CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) ))
                    {
                        status = StatusNfse.REJEITADA;
                    }
                    if (mensagem.length() > 0)
                    {
                        mensagem.append( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) );
                    }
                    mensagem.append( msgRetorno.getMensagem() );
                }
            }
        }
        // Status and message are set first; the note fields are added below only when a note came
        // back.
        RetornoProvedor retornoConsulta = RetornoProvedor.novoRetornoProvedor().comStatusNfse( status ).comMensagem( mensagem.toString() );

        // montar retorno
        if ((consultarNfseRpsResposta != null) && (consultarNfseRpsResposta.getCompNfse() != null))
        {
            // Replaces numeroRps with the number the server echoes back; every node in this chain
            // has to be present in the reply.
            numeroRps = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
            String numeroNfse = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getNumero();
            String codigoVerificacao = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            // The public link joins the municipality's site, the issuer's CPF/CNPJ, the note
            // number and the verification code, with a fixed piece of text before each of the last
            // three.
            String linkNfse = municipio.getSitePrefeitura() + CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) + prestador.getCpfCnpjAlfaNumerico() + TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) + numeroNfse + CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) + codigoVerificacao;
            // Turns the parsed reply back into XML, and consultarEnvioLote stores it as the
            // authorised XML of each note.
            String xmlRetorno = XStreamUtil.toXml( consultarNfseRpsResposta, true, ConsultarNfseRpsResposta2.class );
            retornoConsulta.comNumeroNotaFiscal( numeroRps ).comNumero( numeroNfse ).comLinkNFSe( linkNfse ).comCodigoAutenticidade( codigoVerificacao ).comXmlRetorno( xmlRetorno );
        }

        return retornoConsulta;
    }

    @Override
    protected String getUrlProvedor( Parametros parametros )
    {
        // Returns a fixed value regardless of the parameters.
        return TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" );
    }

    @Override
    protected String getCodigoItemListaServico( Servico servico, Parametros parametros )
    {
        // Stays null when the service has no item code, so the base class gets null for that
        // element.
        String codigoItemListaServico = null;
        if (!Util.stringNullOrEmpty( servico.getCodigoItemListaServico() ))
        {
            // Reads the item code as a number and divides it by Util.CEM, keeping two decimal
            // places with half-even rounding; a non-numeric code makes the BigDecimal constructor
            // throw NumberFormatException.
            codigoItemListaServico = new BigDecimal( servico.getCodigoItemListaServico() ).divide( Util.CEM, 2, RoundingMode.HALF_EVEN ).toString();
        }
        return codigoItemListaServico;
    }

    @Override
    public String getIdInfRps( Rps rps )
    {
        // The RPS id is a fixed prefix followed by the note number, so RPS number 15 gets the
        // prefix followed by "15".
        return CarteiraShipayResponse.IiIIiiiiiiIiiI( "" ) + rps.getNumeroNotaFiscal();
    }

    @Override
    protected String getVersaoLote2( Parametros parametros )
    {
        // Returns a fixed batch version regardless of the parameters.
        return TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" );
    }

    @Override
    protected String getCodigoPais()
    {
        // Returns a fixed country code for every party.
        return CarteiraShipayResponse.IiIIiiiiiiIiiI( "" );
    }

    @Override
    public boolean isAgruparItensPorCodigoServico( Parametros parametros )
        throws UnicoMensagemUsuarioException
    {
        // Always groups the items by service code, whatever the parameters say.
        return true;
    }

    @Override
    protected BigDecimal getAliquotaISSVersao1( Parametros parametros, Servico servico )
    {
        // Reading the parameter can throw UnicoMensagemUsuarioException; when it does, the rate
        // comes from the base class, just as when the comparison fails.
        try
        {
            if (parametros.getString( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI( "" ) ).equals( "" ))
            {
                // When the parameter matches, the service's own ISS rate is sent unchanged,
                // skipping the base class's calculation.
                return servico.getAliquotaISS();
            }
            else
            {
                return super.getAliquotaISSVersao1( parametros, servico );
            }
        }
        catch (UnicoMensagemUsuarioException e)
        {
            return super.getAliquotaISSVersao1( parametros, servico );
        }
    }

    @Override
    public String getInscricaoEstadualTomador( Tomador tomador )
    {
        // Returns the buyer's state registration as stored, without the base class's handling.
        return tomador.getInscricaoEstadual();
    }
}
