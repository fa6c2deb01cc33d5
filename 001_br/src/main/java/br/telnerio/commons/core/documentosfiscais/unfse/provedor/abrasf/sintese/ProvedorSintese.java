/*
 * Adapts the ABRASF provider base to one municipal NFS-e web service, covering lot submission, RPS
 * lookup and cancellation. Each public operation builds its request XML with the inherited
 * version-2 builders, signs it with the given SignatureNFSe, resolves the endpoint through
 * getUrlTransmissao, wraps it in a UniSoapNfseSintese envelope with a version-2 header, and sends
 * it over the transmitter's SSL socket factory. The answer is unmarshalled with XStreamUtil and
 * turned into a RetornoProvedor. The protected overrides feed the inherited XML builders with
 * retention values, the service code format, the discrimination text, the provider identification
 * and the lot version. The class declares no fields of its own and relies on the transmitter
 * handed to the constructor for file storage and SSL.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.sintese;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarNfseRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPrestador2;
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
import java.util.Iterator;
import java.util.List;

import evlarix.unipluspos.CacheTemporario;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class ProvedorSintese extends ProvedorAbrasf {

    /**
     * The transmitter is kept by the superclass and later read through getTransmissor for the SSL
     * socket factory and the XML file storage.
     */
    public ProvedorSintese(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * Declares eleven configuration entries, each built from three values; getString lookups
     * elsewhere in this class read entries by key.
     */
    @Override
    public Parametro[] getParametro() {
        return new Parametro[] {
            new Parametro(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "", CacheTemporario.IiIIiiiiiiIiiI("")),
            new Parametro(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "", CacheTemporario.IiIIiiiiiiIiiI("")),
            new Parametro(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "", CacheTemporario.IiIIiiiiiiIiiI("")),
            new Parametro(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "", CacheTemporario.IiIIiiiiiiIiiI("")),
            new Parametro(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "", CacheTemporario.IiIIiiiiiiIiiI("")),
            new Parametro(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "", CacheTemporario.IiIIiiiiiiIiiI("")),
            new Parametro(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "", CacheTemporario.IiIIiiiiiiIiiI("")),
            new Parametro(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "", CacheTemporario.IiIIiiiiiiIiiI("")),
            new Parametro(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "", CacheTemporario.IiIIiiiiiiIiiI("")),
            new Parametro(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")),
            new Parametro(CacheTemporario.IiIIiiiiiiIiiI(""), "", SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""))
        };
    }

    /**
     * Several arguments (proxy, identificacao, tipoRps, inscricao, codigoUF and others) are not
     * read here; only prestador, senha, serieRps, parametros and assinatura shape the request.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, String identificacao, String serieRps, String tipoRps, String inscricao, String senha, String codigoUF, Long identificadorTarefa, String codigoCidade, LocalDate vencimento) throws UnicoMensagemUsuarioException {
        // The request is signed before it is placed in the envelope, so any change to the XML text
        // has to happen before this signature step.
        String xml = this.montaXmlConsultaVersao2(prestador, senha, serieRps, false);
        
        xml = assinatura.assinarDocumento(xml, CacheTemporario.IiIIiiiiiiIiiI(""));
        
        MunicipiosNfseUnico municipio = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
        
        String urlWebService = this.getUrlTransmissao(municipio, parametros);
        
        UniSoapNfseSintese soap = new UniSoapNfseSintese(
                urlWebService,
                SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI(""));
        
        soap.setEnvelope(this.getXmlCabecalhoVersao2(parametros, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")), xml);
        
        // Any exception from the SOAP call propagates to the caller; no status is built in that
        // case.
        String retorno = soap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), "");
        
        StringBuilder mensagem = new StringBuilder();
        // Stays AGUARDANDO_RETORNO when the response lacks the marker tested below, so an
        // unrecognised reply is returned with null numbers and only the raw XML attached.
        StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
        String numeroNota = null;
        String numeroNFSe = null;
        String codigoAutenticidade = null;
        String linkNfse = null;
        
        ConsultarNfseRpsResposta1 retornoNFSe = null; 
        ListaMensagemRetorno listaMensagemRetorno = null;

        // The response is parsed only when it contains this marker; otherwise all extracted values
        // remain null.
        if (retorno.contains(CacheTemporario.IiIIiiiiiiIiiI(""))) {
            retornoNFSe = (ConsultarNfseRpsResposta1) XStreamUtil.toObject(retorno, new Class[] {ConsultarNfseRpsResposta1.class});
            // A cancellation block inside the returned note takes priority, so a cancelled note
            // reports CANCELADA even though number and verification code are still read.
            if(retornoNFSe.getCompNfse() != null){
                if(retornoNFSe.getCompNfse().getNfseCancelamento() != null){
                    status = StatusNfse.CANCELADA;
                    mensagem.append(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
                } else {
                    status = StatusNfse.AUTORIZADA;
                    mensagem.append(CacheTemporario.IiIIiiiiiiIiiI(""));
                }
                numeroNFSe = retornoNFSe.getCompNfse().getNfse().getInfNfse().getNumero();
                codigoAutenticidade = retornoNFSe.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
                
                // getLink always returns null here, so linkNfse ends up null.
                linkNfse = this.getLink(prestador, municipio, codigoAutenticidade);
       
                if(retornoNFSe.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps() == null){
                    // Sem identificação do RPS na versão 1.0, o retorno é lido no layout 2.02
                    ConsultarNfseRpsResposta2 retornoNFSe2 = (ConsultarNfseRpsResposta2) XStreamUtil.toObject(retorno, new Class[] {ConsultarNfseRpsResposta2.class});
                    
                    numeroNota = retornoNFSe2.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                } else {
                    numeroNota = retornoNFSe.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero();
                }
            }
            // This loop runs after the status was set from CompNfse, so a message whose code
            // starts with the tested prefix overrides AUTORIZADA or CANCELADA with REJEITADA.
            if(retornoNFSe.getListaMensagemRetorno() != null){
                listaMensagemRetorno = retornoNFSe.getListaMensagemRetorno();
                for (TcMensagemRetorno tcMensagemRetorno : listaMensagemRetorno.getMensagemRetorno()) {
                    if(tcMensagemRetorno.getCodigo().startsWith(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""))){
                        status = StatusNfse.REJEITADA;
                    }
                    
                    // Inserts a separator only between messages, so one message produces no
                    // leading or trailing separator.
                    if (mensagem.length() > 0) {
                        mensagem.append(CacheTemporario.IiIIiiiiiiIiiI(""));
                    }

                    mensagem.append(tcMensagemRetorno.getMensagem());
                }
            }
        }
        
        // The raw response is attached in every case, including the unparsed one, so callers can
        // inspect what the service sent.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(mensagem.toString())
                .comNumeroNotaFiscal(numeroNota)
                .comNumero(numeroNFSe)
                .comLinkNFSe(linkNfse)
                .comCodigoAutenticidade(codigoAutenticidade)
                .comXmlRetorno(retorno);
        
        return retornoProvedor;
    }

    /**
     * Validates, builds, signs, stores and sends the lot, then builds one NFSeRetornoLote per
     * returned note; the listener receives progress messages at each stage.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listenerProcesso, Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {
        // Runs before any XML is built, so an RPS with more than one service aborts the send with
        // no file saved and no request made.
        this.validaServicos(listaRps);
        
        String xml = this.montaXmlEnvioVersao2(parametros, prestador, listaRps, true);
        
        // Both regex replacements must happen before signing: editing the text after
        // assinarDocumentoDeEnvio would leave a signature that no longer matches the content.
        xml = xml.replaceAll(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("")).replaceAll(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""));
        String xmlAssinado = assinatura.assinarDocumentoDeEnvio(xml, true);
        
        // The signed request is stored under a timestamped file name, so each send creates a new
        // file rather than overwriting the previous one.
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + CacheTemporario.IiIIiiiiiiIiiI(""), xmlAssinado);
        listenerProcesso.mandarMensagem(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), false);
        
        MunicipiosNfseUnico municipio = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
        
        String urlWebService = this.getUrlTransmissao(municipio, parametros);
        
        UniSoapNfseSintese soap = new UniSoapNfseSintese(
            urlWebService,
            CacheTemporario.IiIIiiiiiiIiiI(""),
            SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        
        soap.setEnvelope(this.getXmlCabecalhoVersao2(parametros, CacheTemporario.IiIIiiiiiiIiiI("")), xmlAssinado);

        String retorno = soap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), "");


        listenerProcesso.mandarMensagem(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), true);
        // The response is unmarshalled without the marker check used in consultarRps, so a reply
        // in another shape will surface as a parsing failure or a null object here.
        EnviarLoteRpsSincronoResposta2 retornoLote = (EnviarLoteRpsSincronoResposta2) XStreamUtil.toObject(retorno, new Class[] {EnviarLoteRpsSincronoResposta2.class});
        
        listenerProcesso.mandarMensagem(CacheTemporario.IiIIiiiiiiIiiI(""), true);
        StringBuilder mensagem = new StringBuilder();
        ListaMensagemRetorno listaMensagemRetorno = retornoLote.getListaMensagemRetorno();

        if (listaMensagemRetorno != null && !Util.listNullOrEmpty(listaMensagemRetorno.getMensagemRetorno())) {
           for (TcMensagemRetorno tcMensagemRetorno : listaMensagemRetorno.getMensagemRetorno()) {
                if (mensagem.length() > 0) {
                    mensagem.append("");
                }

                mensagem.append(tcMensagemRetorno.getMensagem());
            }
        }
        
        // The overall status starts as REJEITADA and is never changed in this method; acceptance
        // is reported per note in the list added below.
        RetornoProvedor retornoProvedor = RetornoProvedor
                .novoRetornoProvedor()
                .comMensagem(mensagem.toString())
                .comXmlEnvio(xmlAssinado)
                .comStatusNfse(StatusNfse.REJEITADA);

        // An absent ListaNfse or CompNfse leaves the result with only the joined messages and the
        // signed XML.
        if (retornoLote.getListaNfse() != null && retornoLote.getListaNfse().getCompNfse() != null) {
             Iterator iterator = retornoLote.getListaNfse().getCompNfse().iterator();
         
              while(iterator.hasNext()) {
                  TcCompNfse2 nfse = (TcCompNfse2)iterator.next();
                  TcCompNfse2 compNfse = nfse;
                  String numeroRps = nfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                  String numeroNFSe = compNfse.getNfse().getInfNfse().getNumero();
                  String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
                  String linkNFSe = this.getLink(prestador, municipio, codigoVerificacao);
                  // For each returned note a further request is made through buscarXmlNfse, using
                  // its verification code, RPS series, NFS-e number and RPS number, to fetch the
                  // authorised XML.
                  String xmlNFSeAutorizado = this.buscarXmlNfse(proxy, assinatura, parametros, prestador, codigoVerificacao, compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), (String)null, numeroNFSe, numeroRps, (String)null, (String)null);
                  // A note counts as AUTORIZADA only when the service returned a non-empty
                  // verification code; otherwise it is REJEITADA.
                  NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNFSe).comLinkNfse(linkNFSe).comCodigoVerificacao(codigoVerificacao).comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA).comXmlAutorizado(xmlNFSeAutorizado);
                  // The per-note message is a fixed prefix followed by the description of the
                  // status chosen on the line above.
                  nfseRetornoLote.comMensagem(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("") + nfseRetornoLote.getStatus().getDescricao());
                  retornoProvedor.addNfseRetornoLote(nfseRetornoLote);
              }
        }

        return retornoProvedor;
    }

    /**
     * Rejects any RPS with more than one service, naming its fiscal note number in the message;
     * getDiscriminacaoServicos reads only the first service, so further ones would be left out of
     * the text.
     */
    private void validaServicos(List<Rps> listaRps) throws UnicoMensagemUsuarioException{
        for (Rps rps : listaRps) {
            if (rps.getServicos().size() > 1) {
                throw new UnicoMensagemUsuarioException(
                        CacheTemporario.IiIIiiiiiiIiiI(""),
                        SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("") + rps.getNumeroNotaFiscal() + CacheTemporario.IiIIiiiiiiIiiI(""));
            }
        }
    }
    /**
     * Mutates the given rps by setting the cancellation reason, then signs, stores, sends and
     * stores the answer before parsing it.
     */
    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, Rps rps, String motivoCancelamento) throws UnicoMensagemUsuarioException {
        // Must precede montaXmlCancelamentoVersao2, which builds the request from this rps.
        rps.comMotivoCancelamento(motivoCancelamento);
        String xmlCancelamento = this.montaXmlCancelamentoVersao2(rps, prestador);
        xmlCancelamento = assinatura.assinarDocumento(xmlCancelamento, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), CacheTemporario.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), xmlCancelamento);
        MunicipiosNfseUnico municipio = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlWebService = this.getUrlTransmissao(municipio, parametros);
        UniSoapNfseSintese soap = new UniSoapNfseSintese(urlWebService, CacheTemporario.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        soap.setEnvelope(this.getXmlCabecalhoVersao2(parametros, CacheTemporario.IiIIiiiiiiIiiI("")), xmlCancelamento);
        
        String xmlRetorno = soap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), "");
        // The response is saved under a fixed name, so each cancellation overwrites the previous
        // stored answer.
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), xmlRetorno);
        CancelarNfseResposta1 cancelamentoRetorno = (CancelarNfseResposta1)XStreamUtil.toObject(xmlRetorno, new Class[] {CancelarNfseResposta1.class});
        // Defaults to REJEITADA; only an explicit confirmation with isSucesso true turns it into
        // CANCELADA.
        StatusNfse status = StatusNfse.REJEITADA;
        Iterator iterator = null;
        StringBuilder mensagem = new StringBuilder();
        // The cancellation block is checked for null first, so getConfirmacao is reached only when
        // the block exists.
        if (cancelamentoRetorno.getCancelamento() != null && cancelamentoRetorno.getCancelamento().getConfirmacao().getInfConfirmacaoCancelamento().isSucesso()) {
           status = StatusNfse.CANCELADA;
           mensagem.append(CacheTemporario.IiIIiiiiiiIiiI(""));
        } else {
            // On failure the message is a fixed header followed by every returned message, each
            // surrounded by line separators.
            mensagem.append(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")).append(Util.lineSeparator);

            iterator = cancelamentoRetorno.getListaMensagemRetorno().getMensagemRetorno().iterator();
            while (iterator.hasNext()) {
                TcMensagemRetorno mensagemRetorno = (TcMensagemRetorno)iterator.next();
                mensagem.append(Util.lineSeparator).append(mensagemRetorno.getMensagem()).append(Util.lineSeparator);
            }
        }
        return RetornoProvedor
                .novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(mensagem.toString())
                .comXmlEnvio(xmlCancelamento)
                .comXmlRetorno(xmlRetorno);
    }
    /**
     * Returns a fixed value independent of params.
     */
    @Override
    protected String getUrlProvedor(Parametros params) {
        return CacheTemporario.IiIIiiiiiiIiiI("");
    }

    /**
     * Returns the retention value stored on the RPS directly, and the PIS, CSLL, INSS and IR
     * getters below do the same for their taxes.
     */
    @Override
    protected BigDecimal getValorCofins(Rps rps) {
        return rps.getValorRetencaoCOFINS();
    }

    @Override
    protected BigDecimal getValorPis(Rps rps) {
        return rps.getValorRetencaoPIS();
    }

    @Override
    protected BigDecimal getValorCsll(Rps rps) {
        return rps.getValorRetencaoCSLL();
    }

    @Override
    protected BigDecimal getValorInss(Rps rps) {
        return rps.getValorRetencaoINSS();
    }

    @Override
    protected BigDecimal getValorIr(Rps rps) {
        return rps.getValorRetencaoIR();
    }

    /**
     * Always true for this provider, whatever the parameters.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros params) throws UnicoMensagemUsuarioException {
        return true;
    }

    /**
     * Builds the discrimination from the first service's description, optionally followed by the
     * RPS observation.
     */
    @Override
    protected String getDiscriminacaoServicos(Parametros parametro, Rps rps) throws UnicoMensagemUsuarioException {
        String discriminacao = "";
        // A missing or unreadable parameter is treated as empty instead of failing the whole XML
        // build.
        try {
            discriminacao = parametro.getString(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            discriminacao = "";
        }
        // The observation is appended, after a fixed separator, only when the parameter equals the
        // literal and the observation is not null or empty.
        return rps.getServicos().get(0).getDescricao() + (discriminacao.equalsIgnoreCase("") && !Util.stringNullOrEmpty(rps.getObservacao()) ? CacheTemporario.IiIIiiiiiiIiiI("") + rps.getObservacao() : "");
    }

    /**
     * Converts the inherited item code into a decimal by dividing by one hundred with two places,
     * so 1401 becomes 14.01 and 701 becomes 7.01.
     */
    @Override
    protected String getCodigoItemListaServico(Servico servico, Parametros parametro) throws UnicoMensagemUsuarioException {
        String itemListaServico = super.getCodigoItemListaServico(servico, parametro);
        if (!Util.stringNullOrEmpty(itemListaServico)) {
            // HALF_EVEN rounding only matters if the inherited code already has decimals; a plain
            // integer code divides exactly.
            itemListaServico = new BigDecimal(itemListaServico).divide(Util.CEM, 2, RoundingMode.HALF_EVEN).toString();
        }
        // Applied even when the inherited code was null or empty, in which case no division took
        // place first.
        itemListaServico = Util.zeroEsquerda(itemListaServico, 5);
        return itemListaServico;
    }

    /**
     * Fills CNPJ for a legal entity and CPF otherwise, using the same alphanumeric document value,
     * plus the municipal registration.
     */
    @Override
    public TcPrestador2 getTcPrestador(Prestador prestador) {
        TcCpfCnpj cpfCnpj = new TcCpfCnpj();
        if (prestador.isPessoaJuridica()) {
            cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
        } else {
            cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
        }
        TcPrestador2 prestador2 = new TcPrestador2();
        prestador2.setCpfCnpj(cpfCnpj);
        prestador2.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
        return prestador2;
    }

    /**
     * Returns a fixed lot version used by the inherited version-2 builders.
     */
    @Override
    protected String getVersaoLote2(Parametros params) {
        return SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("");
    }

    private String getLink(Prestador prestador, MunicipiosNfseUnico municipio, String codigoAutenticidade) {
        // Nenhum link de consulta da NFS-e é montado para este provedor
        return null;
    }

    /**
     * Prefers an explicit URL from the parameters, then falls back to the municipality's
     * production or homologation URL.
     */
    @Override
    public String getUrlTransmissao(MunicipiosNfseUnico municipio, Parametros params) throws UnicoMensagemUsuarioException {
        String url = "";

        // A missing URL parameter is swallowed and treated as empty so the municipality fallback
        // can apply.
        try {
            url = params.getString(CacheTemporario.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            url = "";
        }

        if (Util.stringNullOrEmpty(url) && municipio != null) {
            
            // This lookup is not wrapped, so a missing environment parameter propagates as
            // UnicoMensagemUsuarioException; matching the literal selects the production URL,
            // anything else the homologation URL.
            url = params.getString(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        }

        // Fails only when there is neither a configured URL nor a municipality; with a
        // municipality the value from its getter is returned as is.
        if (Util.stringNullOrEmpty(url) && municipio == null) {
           throw new UnicoMensagemUsuarioException(CacheTemporario.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        }

        return url;
    }
}
