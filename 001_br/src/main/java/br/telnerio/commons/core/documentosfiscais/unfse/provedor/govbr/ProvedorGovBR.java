/*
 * Adapts the ABRASF version 2 flow to the GovBR SOAP services. It signs the XML built by the
 * inherited builders, trims it, saves a copy to file storage and sends it through UniSoapNfseGovBR
 * to the production or homologation URL of the prestador's municipality. The answer is
 * deserialized into the matching response class and turned into a RetornoProvedor. Sending one RPS
 * gets its NFS-e back in the same call. Sending a batch returns a protocol, and a second call made
 * after a pause collects the NFS-e. Parameters read from Parametros control the endpoint, the
 * ABRASF version and whether ISS rate and value go into the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.govbr;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.MotivoCancelamentoAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

/**
 * Provedor de NFS-e GovBR, baseado no padrao ABRASF versao 2.
 */

public class ProvedorGovBR extends ProvedorAbrasf {

    /**
     * The transmissor is handed to ProvedorAbrasf, which later supplies file storage through
     * getTransmissor().
     */
    public ProvedorGovBR(TransmissorNfseLocal transmissor) {
       super(transmissor);
    }

    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        // No operation natures are listed here. getClasseEnumConfiguracaoAdicional1 exposes the
        // NaturezaOperacao enum instead.
        return null;
    }

    @Override

    public Parametro[] getParametro() {
        // Seven configuration parameters are declared for this provider. Their keys and labels
        // come from ServicoSmarapd and DescricaoMercadoLivre helpers, and the same keys are read
        // through config.getString elsewhere in the class.
        return new Parametro[]{
                new Parametro(ServicoSmarapd.IiIIiiiiiiIiiI(""),"", DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
                new Parametro(ServicoSmarapd.IiIIiiiiiiIiiI(""), "",DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
                new Parametro(ServicoSmarapd.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),ServicoSmarapd.IiIIiiiiiiIiiI("")),
                new Parametro(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),"",ServicoSmarapd.IiIIiiiiiiIiiI("")),
                new Parametro(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),"",ServicoSmarapd.IiIIiiiiiiIiiI("")),
                new Parametro(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),"",ServicoSmarapd.IiIIiiiiiiIiiI("")),
                new Parametro(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),"",ServicoSmarapd.IiIIiiiiiiIiiI(""))
    };}

    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse observer, Proxy proxy, SignatureNFSe signature, Parametros config, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {
      // um unico RPS e enviado de forma sincrona; varios, como lote
      boolean envioSincrono = listaRps.size() == 1;
      // The progress message is marked false, unlike the messages sent after the SOAP response,
      // which pass true.
      observer.mandarMensagem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
      // The signature routine is told whether the send is synchronous, so the single-RPS and batch
      // envelopes are signed in their own way.
      final String xmlEnvio = signature.assinarDocumentoDeEnvio(montaXmlEnvioVersao2(config, prestador,listaRps,envioSincrono), envioSincrono);

      // Keeps the text starting two characters after the first occurrence of the marker. If the
      // marker is missing, indexOf returns -1, so substring(1) drops only the first character.
      String xmlEnvioVersao2 = xmlEnvio.substring(xmlEnvio.indexOf(ServicoSmarapd.IiIIiiiiiiIiiI("")) + 2);

      // The trimmed XML is saved under a name built from a date-time stamp, before any network
      // call, so a copy exists even if the send fails.
      getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(config),
                    DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ServicoSmarapd.IiIIiiiiiiIiiI(""), xmlEnvioVersao2);

      // The municipality entry, found by the prestador's IBGE code, supplies both endpoint URLs.
      MunicipiosNfseUnico municipiosNfseUnico = getMunicipio(prestador.getCodigoIBGEMunicipio());

      // When the configured value equals the literal, the production URL is chosen; any other
      // value selects homologation. The same choice is repeated in each method that calls the
      // service.
      String url = config.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")).equals("") ?
              municipiosNfseUnico.getUrlProducao() : municipiosNfseUnico.getUrlHomologacao();


     // The synchronous branch reads NFS-e straight from the response. The batch branch needs the
     // protocol and a follow-up query.
     if(envioSincrono){
         String nomeMetodo = ServicoSmarapd.IiIIiiiiiiIiiI("");
         // The ABRASF version from getVersaoAbrasf travels with every request, so one parameter
         // changes both the lote version and the SOAP call.
         UniSoapNfseGovBR unisoap = new UniSoapNfseGovBR(url, nomeMetodo, DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), getVersaoAbrasf(config));
         unisoap.setEnvelope(xmlEnvioVersao2);
         // The SSL factory is built for this URL, and the response is deserialized into
         // EnviarLoteRpsSincronoResposta2.
         EnviarLoteRpsSincronoResposta2 loteRpsSincronoResposta2 = unisoap.consumir(getSslConnectionFactory(url), EnviarLoteRpsSincronoResposta2.class);

         observer.mandarMensagem(ServicoSmarapd.IiIIiiiiiiIiiI(""), true);
         // All return messages are joined into one string. The separator is only added once the
         // builder already holds text.
         StringBuilder mensagemErro = new StringBuilder();

            if (loteRpsSincronoResposta2.getListaMensagemRetorno() != null) {
                for (TcMensagemRetorno mensagemRetorno : loteRpsSincronoResposta2.getListaMensagemRetorno().getMensagemRetorno()) {
                    if (mensagemErro.length() > 0) mensagemErro.append("");
                    mensagemErro.append(mensagemRetorno.getMensagem());
                }
            }

            // The result starts with the joined messages and the sent XML. Each NFS-e found below
            // is added to it.
            RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagemErro.toString()).comXmlEnvio(xmlEnvioVersao2);

            if (loteRpsSincronoResposta2.getListaNfse() != null) {
                // For each NFS-e in the response, the RPS number and series, the NFS-e number and
                // the verification code are read from its nested declaration. The authorized XML
                // is then fetched with buscarXmlNfse.
                for (TcCompNfse2 compNfse : loteRpsSincronoResposta2.getListaNfse().getCompNfse()) {
                    String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                    String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
                    String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();

                    String xmlAutorizado = buscarXmlNfse(proxy, signature, config, prestador, codigoVerificacao, compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNfse, numeroRps, null, null);

                    NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps)
                            .comNumeroNfse(numeroNfse)
                            .comLinkNfse(null)
                            .comCodigoVerificacao(codigoVerificacao)
                            .comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
                            .comXmlAutorizado(xmlAutorizado);
                    // The per-note message ends with the status description, so it always matches
                    // the status chosen just above.
                    nfseRetornoLote.comMensagem(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + nfseRetornoLote.getStatus().getDescricao());
                    retornoProvedor.addNfseRetornoLote(nfseRetornoLote);
                }
            }

            return retornoProvedor;

         }else{

                // Batch path: the service answers with a lote number and protocol, not with NFS-e.
                String nomeMetodo = ServicoSmarapd.IiIIiiiiiiIiiI("");
                UniSoapNfseGovBR unisoap = new UniSoapNfseGovBR(url,nomeMetodo , DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), getVersaoAbrasf(config));
                unisoap.setEnvelope(xmlEnvioVersao2);
                EnviarLoteRpsResposta2 loteRpsResposta2 = unisoap.consumir(getSslConnectionFactory(url), EnviarLoteRpsResposta2.class);

            observer.mandarMensagem(ServicoSmarapd.IiIIiiiiiiIiiI(""), true);
            observer.mandarMensagem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true);


            String protocolo = null;
            // A missing protocol leaves protocolo null, which Util.stringNullOrEmpty treats as
            // rejection below.
            if(loteRpsResposta2.getProtocolo() != null) protocolo = loteRpsResposta2.getProtocolo().toString();

            if (!Util.stringNullOrEmpty(protocolo)) {

                // With a protocol, the result comes from the lote query. The lote number and the
                // sent XML are added to what that query returns.
                return consultarEnvioLoteVersao2(proxy, signature, config, prestador, protocolo)
                        .comCodigoLote(loteRpsResposta2.getNumeroLote().toString())
                        .comXmlEnvio(xmlEnvioVersao2);

            } else {

                StringBuilder mensagemErro = new StringBuilder();

                // Both the list and its inner collection are checked for null here, because a
                // rejected batch may carry either one empty.
                if (loteRpsResposta2.getListaMensagemRetorno() != null
                        && loteRpsResposta2.getListaMensagemRetorno().getMensagemRetorno() != null) {

                    for (TcMensagemRetorno mensagemRetorno : loteRpsResposta2.getListaMensagemRetorno().getMensagemRetorno()) {
                        if (mensagemErro.length() > 0) mensagemErro.append(ServicoSmarapd.IiIIiiiiiiIiiI(""));
                        mensagemErro.append(mensagemRetorno.getMensagem());
                    }
                }

                // A rejection with no return messages yields only the prefix text. Otherwise the
                // joined messages follow on a new line.
                return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA)
                        .comMensagem(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + (mensagemErro.length() > 0 ? "\n" + mensagemErro.toString() : ""));
            }
        }
    }

    /**
     * Starts from a fixed default and replaces it with the configured value. If the parameter is
     * not set, config.getString throws and the default stays.
     */
    private String getVersaoAbrasf(Parametros config) {
        String versaoAbrasf = DescricaoMercadoLivre.IiIIiiiiiiIiiI("");

        try {

            versaoAbrasf = config.getString(ServicoSmarapd.IiIIiiiiiiIiiI(""));

        } catch (UnicoMensagemUsuarioException e) {
            // sem parametro configurado, usa a versao padrao
        }

        return versaoAbrasf;
    }

    /**
     * Waits, then asks the service for the NFS-e of the lote identified by protocolo. Each NFS-e
     * is turned into an NFSeRetornoLote, the same way as on the synchronous path.
     */
    private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe signature, Parametros config, Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {

        // The wait defaults to 3 seconds. A missing parameter or a non-numeric value such as "abc"
        // keeps the default, because both exceptions are swallowed.
        Integer tempoConsultaSegundos = 3;

        try {
            tempoConsultaSegundos = Integer.valueOf(config.getString(ServicoSmarapd.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException ignored) {}

        // The seconds are scaled by 1000 before Util.espera, so the default passes 3000. The pause
        // gives the service time to process the lote before the query.
        Util.espera(tempoConsultaSegundos * 1000);
        // The query XML is built from the protocol, unsigned, and sent without being saved to file
        // storage.
        String xmlConsulta = montaXmlConsultaLoteVersao2(config, prestador, protocolo);
       String xmlResposta = null;

        MunicipiosNfseUnico municipiosNfseUnico = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = config.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")).equals("") ?
                municipiosNfseUnico.getUrlProducao() : municipiosNfseUnico.getUrlHomologacao();

        String nomeMetodo = ServicoSmarapd.IiIIiiiiiiIiiI("");

       UniSoapNfseGovBR unisoap = new UniSoapNfseGovBR(url, nomeMetodo, DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), getVersaoAbrasf(config));
       unisoap.setEnvelope(xmlConsulta);
       ConsultarLoteRpsResposta2 consultarLoteRpsResposta2 = unisoap.consumir(getSslConnectionFactory(url), ConsultarLoteRpsResposta2.class);
       StringBuilder mensagemErro = new StringBuilder();

        // Unlike the batch rejection path, only the outer list is null-checked here before its
        // messages are joined.
        if (consultarLoteRpsResposta2.getListaMensagemRetorno() != null) {
            for (TcMensagemRetorno mensagemRetorno : consultarLoteRpsResposta2.getListaMensagemRetorno().getMensagemRetorno()) {
                if (mensagemErro.length() > 0) mensagemErro.append("");
                mensagemErro.append(mensagemRetorno.getMensagem());
            }
        }

        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagemErro.toString()).comXmlRetorno(xmlResposta);

        if (consultarLoteRpsResposta2.getListaNfse() != null) {
            for (TcCompNfse2 compNfse : consultarLoteRpsResposta2.getListaNfse().getCompNfse()) {
                String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
                String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();

               // Unlike the synchronous path, the protocol is passed to buscarXmlNfse along with
               // the RPS and NFS-e identifiers.
               String xmlAutorizado = buscarXmlNfse(proxy, signature, config, prestador, codigoVerificacao, compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNfse, numeroRps, null, protocolo);

                NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps)
                        .comNumeroNfse(numeroNfse)
                        .comLinkNfse(null)
                        .comCodigoVerificacao(codigoVerificacao)
                        .comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
                        .comXmlAutorizado(xmlAutorizado);
                nfseRetornoLote.comMensagem(ServicoSmarapd.IiIIiiiiiiIiiI("") + nfseRetornoLote.getStatus().getDescricao());
                retornoProvedor.addNfseRetornoLote(nfseRetornoLote);
            }
        }

        return retornoProvedor;
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros config, Prestador prestador, Rps nota, String descricao) throws UnicoMensagemUsuarioException {

        // The cancellation XML is built from the RPS and prestador only. The descricao argument is
        // not used in it.
        String xmlCancelamento = signature.assinarDocumentoDeCancelamento(montaXmlCancelamentoVersao2(nota, prestador));

        // Same marker-based trimming as on the send: a missing marker makes indexOf return -1 and
        // only the first character is dropped.
        String xmlCancelamentoFormatado = xmlCancelamento.substring(xmlCancelamento.indexOf(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")) + 2);

        // The saved file name includes the RPS number, so each cancellation of a different note
        // gets its own file.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(config),
                ServicoSmarapd.IiIIiiiiiiIiiI("") + nota.getNumero() + DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), xmlCancelamentoFormatado);

        MunicipiosNfseUnico municipiosNfseUnico = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = config.getString(ServicoSmarapd.IiIIiiiiiiIiiI("")).equals("") ?
                municipiosNfseUnico.getUrlProducao() : municipiosNfseUnico.getUrlHomologacao();

       String nomeMetodo = DescricaoMercadoLivre.IiIIiiiiiiIiiI("");

        UniSoapNfseGovBR unisoap = new UniSoapNfseGovBR(url, nomeMetodo,ServicoSmarapd.IiIIiiiiiiIiiI(""), getVersaoAbrasf(config));
        unisoap.setEnvelope(xmlCancelamentoFormatado);
        CancelarNfseResposta2 cancelarNfseResposta2 = unisoap.consumir(getSslConnectionFactory(url), CancelarNfseResposta2.class);
        StringBuilder mensagemErro = new StringBuilder();
        // Rejection is assumed until the response carries a cancellation record.
        StatusNfse statusNfse = StatusNfse.REJEITADA;

        // A non-null RetCancelamento alone marks the note CANCELADA and starts the message with a
        // fixed text. Return messages that follow are appended after a separator.
        if (cancelarNfseResposta2.getRetCancelamento() != null) {
            statusNfse = StatusNfse.CANCELADA;
            mensagemErro.append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
        }

        if (cancelarNfseResposta2.getListaMensagemRetorno() != null) {
            for (TcMensagemRetorno mensagemRetorno : cancelarNfseResposta2.getListaMensagemRetorno().getMensagemRetorno()) {
                if (mensagemErro.length() > 0) mensagemErro.append(ServicoSmarapd.IiIIiiiiiiIiiI(""));
                mensagemErro.append(mensagemRetorno.getMensagem());
            }
        }

        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagemErro.toString()).comXmlEnvio(xmlCancelamentoFormatado);

        // The whole response is serialized back to XML with XStreamUtil and kept as the return XML
        // for auditing.
        return retornoProvedor.comXmlRetorno(XStreamUtil.toXml(cancelarNfseResposta2, true, CancelarNfseResposta2.class));
    }

    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros config, Prestador prestador, String tipo, String serie, String numInicial, String numFinal, String nota, String chave, Long numIdentificacao, String pvd, LocalDate dataInicial) throws UnicoMensagemUsuarioException {

        // Only the prestador, the note number and the series are used to build the query. The
        // other search arguments such as the number range, key and dates are ignored.
        String xmlConsulta = montaXmlConsultaVersao2(prestador,nota,serie, true);

        MunicipiosNfseUnico municipiosNfseUnico = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = config.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")).equals("") ?
                municipiosNfseUnico.getUrlProducao() : municipiosNfseUnico.getUrlHomologacao();

        String nomeMetodo = ServicoSmarapd.IiIIiiiiiiIiiI("");
        UniSoapNfseGovBR unisoap = new UniSoapNfseGovBR(url, nomeMetodo, DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), getVersaoAbrasf(config));
        unisoap.setEnvelope(xmlConsulta);
        ConsultarNfseRpsResposta2 consultarNfseRpsResposta2 = unisoap.consumir(getSslConnectionFactory(url), ConsultarNfseRpsResposta2.class);
        StringBuilder mensagemErro = new StringBuilder();
        // Without an NFS-e and without messages, the status stays AGUARDANDO_RETORNO.
        StatusNfse statusNfse = StatusNfse.AGUARDANDO_RETORNO;

        if (consultarNfseRpsResposta2.getCompNfse() != null) {
            // A cancellation record inside CompNfse wins over authorization. Otherwise a returned
            // NFS-e counts as AUTORIZADA.
            if (consultarNfseRpsResposta2.getCompNfse().getNfseCancelamento() != null) {
                statusNfse = StatusNfse.CANCELADA;
                mensagemErro.append(ServicoSmarapd.IiIIiiiiiiIiiI(""));
            } else {
                statusNfse = StatusNfse.AUTORIZADA;
                mensagemErro.append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            }
        }

        if (consultarNfseRpsResposta2.getListaMensagemRetorno() != null) {
            for (TcMensagemRetorno mensagemRetorno : consultarNfseRpsResposta2.getListaMensagemRetorno().getMensagemRetorno()) {
                // This check runs after the CompNfse check, so a message whose code matches one of
                // the prefixes overrides CANCELADA or AUTORIZADA with REJEITADA.
                if (mensagemRetorno.getCodigo().startsWith(ServicoSmarapd.IiIIiiiiiiIiiI("")) ||
                        mensagemRetorno.getCodigo().startsWith("")) {
                    statusNfse = StatusNfse.REJEITADA;
                }

                if (mensagemErro.length() > 0) mensagemErro.append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
                mensagemErro.append(mensagemRetorno.getMensagem());
            }
        }

        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagemErro.toString());
    // comXmlRetorno returns a builder object, which is then filled with the NFS-e identifiers
    // below.
    RetornoProvedor retornoProvedorF = retornoProvedor.comXmlRetorno(XStreamUtil.toXml(consultarNfseRpsResposta2, true, ConsultarNfseRpsResposta2.class));

        if (consultarNfseRpsResposta2.getCompNfse() != null) {
            // The RPS number read from the NFS-e becomes the note number, and the NFS-e number
            // becomes comNumero. No link is set.
            String numeroRpsa = consultarNfseRpsResposta2.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
            String numeroNfse = consultarNfseRpsResposta2.getCompNfse().getNfse().getInfNfse().getNumero();
            String codigoVerificacao = consultarNfseRpsResposta2.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            retornoProvedorF.comNumeroNotaFiscal(numeroRpsa).comNumero(numeroNfse).comLinkNFSe(null).comCodigoAutenticidade(codigoVerificacao);
        }

        return retornoProvedorF;
    }

    @Override
    public List<RetornoProvedor> processarRetornoLote(String xml) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> arquivoAidf) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        // Tells callers that every service must carry a municipal service code for this provider.
        return true;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        // Additional service information is limited to 2000 characters.
        return 2000;
    }

    @Override
    public Class getClasseEnumMotivoCancelamento() {
        // Cancellation reasons use the ABRASF enum shared with the base provider.
        return MotivoCancelamentoAbrasf.class;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signature, Parametros config, Prestador prestador, String serie, String numInicial, String justificativa) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        // Only the first extra configuration slot has a name. Its values come from
        // NaturezaOperacao via getClasseEnumConfiguracaoAdicional1.
        return ServicoSmarapd.IiIIiiiiiiIiiI("");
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
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico ufMunicipioLc) {
        return NaturezaOperacao.class;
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

    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros config) {
        // Items with the same service code are grouped when the XML is built, but not when it is
        // printed (see the next method).
        return true;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros config) throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected String getCodigoItemListaServico(Servico servico, Parametros config) throws UnicoMensagemUsuarioException {


        // The base class supplies the code. It is then scaled and padded to 5 positions.
        String item = super.getCodigoItemListaServico(servico, config);

        if (!Util.stringNullOrEmpty(item)) {
            // The code is divided by Util.CEM, keeping 2 decimal places and rounding half-even. A
            // code that is not numeric makes the BigDecimal constructor throw
            // NumberFormatException.
            item = new BigDecimal(item).divide(Util.CEM, 2, RoundingMode.HALF_EVEN).toString();
        }

        // A null or empty item skips the division and reaches zeroEsquerda unchanged.
        return Util.zeroEsquerda(item, 5);
    }
    @Override
    protected String getVersaoLote2(Parametros config) {
        // The lote version follows the same parameter as the SOAP call, so both always agree.
        return getVersaoAbrasf(config);
    }

    @Override
    protected BigDecimal getAliquotaISS(Parametros config, Prestador prestador, Rps nota, Servico servico) {
        BigDecimal aliquota = null;
        // Set when either of two parameters matches its literal, or when reading one of them
        // fails.
        boolean municipioSemIIConfigurado = false;

        try {
            if (config.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")).equals("") ||
                    config.getString(ServicoSmarapd.IiIIiiiiiiIiiI("")).equals("")) {
                municipioSemIIConfigurado = true;
            }
        }catch (UnicoMensagemUsuarioException ignored){
            municipioSemIIConfigurado = true;
        }

        // Because && binds tighter than ||, the base rate is used in three cases. The first is a
        // service not taxed in the prestador's municipality. The second is a Simples Nacional
        // prestador with retained ISS above zero. The third is when the flag above is set.
        if (!servico.isTributaMunicipioPrestador() || prestador.isOptanteSimplesNacional() && nota.getValorISSRetido().compareTo(BigDecimal.ZERO) > 0 ||
                    municipioSemIIConfigurado) {
                aliquota = super.getAliquotaISS(config, prestador, nota, servico);
            }

        try {
            // Final override: unless this parameter equals the literal, ignoring case, the rate is
            // dropped to null, even if it was computed above. A missing parameter also yields
            // null.
            if (!config.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")).equalsIgnoreCase("")
                    ) {
                aliquota = null;
            }
        } catch (UnicoMensagemUsuarioException e) {
            aliquota = null;
        }

        return aliquota;
    }

    @Override
    protected BigDecimal getValorIss(Parametros config, Prestador prestador, Rps nota, Servico servico) {

        // The value comes from the base class. It stays only when the parameter below matches its
        // literal, ignoring case; a differing or missing parameter yields null.
        BigDecimal aliquota = super.getValorIss(config, prestador, nota, servico);

        try {
            if (!config.getString(ServicoSmarapd.IiIIiiiiiiIiiI("")).equalsIgnoreCase("")
                    ) {
                aliquota = null;
            }
        } catch (UnicoMensagemUsuarioException e) {
            aliquota = null;
        }

        return aliquota;
    }
}
