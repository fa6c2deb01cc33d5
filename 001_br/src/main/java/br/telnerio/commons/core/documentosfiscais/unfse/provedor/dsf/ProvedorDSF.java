/*
 * Sends service invoices (Rps) to the DSF NFS-e web service, cancels and queries them, and maps
 * the parsed replies back into RetornoProvedor results. Each operation builds a DSF request
 * object, serializes it with XStreamUtil and signs it. It then stores the request through the
 * transmitter's file storage under getDiretorioXML, picks production or homologation endpoints
 * from the parameters and posts it with UniSoapNfseDSF. The reply's prefix is checked before it is
 * parsed. After a batch is sent, a lot query is posted again and again until the reply no longer
 * carries a given alert code. Errors, header errors and alerts from each reply are folded into one
 * message text.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.common.ServicoBaseNFSE;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.enums.OperacaoDSF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.enums.TributacaoDSF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveNFSeRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ConsultaNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Deducao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Deducoes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Erro;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Erros;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Item;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ListaRPSConsulta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Lote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteConsultaNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.RPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ReqCancelamentoNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ReqConsultaLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ReqConsultaNFSeRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ReqEnvioLoteRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.RetornoCancelamentoNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.RetornoConsultaLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.RetornoConsultaNFSeRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.RetornoEnvioLoteRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own; each operation creates its own UniSoapNfseDSF client, so no
 * request state carries over between calls.
 */
public class ProvedorDSF extends ServicoBaseNFSE implements Provedor {

    /**
     * The transmitter goes to ServicoBaseNFSE; getTransmissor().getFileStorage() later supplies
     * the storage where request and reply XML are saved.
     */
    public ProvedorDSF(TransmissorNfseLocal transmissorData) {
        super(transmissorData);
    }

    /**
     * Returns null rather than an array, so this provider offers no operation natures.
     */
    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        return null;
    }


    @Override
    public Parametro[] getParametro() {
        // Builds a fixed array of six Parametro entries; each one's first and third arguments come
        // from the helper calls shown and the second is a literal, so the set does not depend on
        // any input.
        Parametro[] parametros = new Parametro[6];
        parametros[0] = new Parametro(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), "", FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        parametros[1] = new Parametro(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), "", FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        parametros[2] = new Parametro(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), "", FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        parametros[3] = new Parametro(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), "", FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        parametros[4] = new Parametro(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), "", FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        parametros[5] = new Parametro(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), "", FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        return parametros;
    }

    /**
     * Sends a batch of RPS and returns the lot outcome: the XML is built, signed and saved, and
     * the else path then posts it, polls the lot query until processing finishes and builds one
     * NFSeRetornoLote per note in the final reply.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe,
            Parametros parametrosGerados, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {
        RetornoProvedor retornoProvedor = null;

        // Resolved first so that an unknown IBGE code aborts with a user exception before any XML
        // is built or saved; the municipality also drives the endpoint choice and the São Luís
        // rules in montaXmlEnvio.
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String xml = montaXmlEnvio(parametrosGerados, prestador, listaRps, municipio);
        // Signing comes before the save and the send, so the stored file and the posted envelope
        // hold the same signed document.
        xml = signatureNFSe.assinarDocumento(xml, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));

        // Timestamp from DataHoraFactory used in the stored request's file name, between a
        // helper-supplied prefix and suffix.
        String nomeArquivo = Util.formataDataHora(DataHoraFactory.getDataHora(), "");
        this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametrosGerados), FechamentoPdvParam.IiIIiiiiiiIiiI("") + nomeArquivo + LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), xml);

        listener.mandarMensagem(FechamentoPdvParam.IiIIiiiiiiIiiI(""), false);

        // url do servico do metodo gerarnfse
        String urlEnviaLoteRPSMetodo = municipio.getUrlProducao();
        // Production is the default, and a non-empty value of the configured parameter switches
        // the endpoint to homologation. The SOAP action below is chosen by its own parameter test,
        // so both settings have to point at the same environment for the request to reach it.
        if (!parametrosGerados.getString(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")).equals("")) {
            urlEnviaLoteRPSMetodo = municipio.getUrlHomologacao();
        }

        if (false) {
            UniSoapNfseDSF soap = new UniSoapNfseDSF(urlEnviaLoteRPSMetodo, (parametrosGerados.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")).equals("")?municipio.getUrlSoapActionProducao():municipio.getUrlSoapActionHomologacao()) + LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""), municipio.getUrlXmlns());
            soap.setEnvelope(xml);
            String xmlRetorno = soap.consumirEx(null, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));

            if (!xmlRetorno.startsWith(FechamentoPdvParam.IiIIiiiiiiIiiI("")) || xmlRetorno.contains(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""))) {
                listener.mandarMensagem("", true);
                throw new UnicoMensagemUsuarioException(FechamentoPdvParam.IiIIiiiiiiIiiI(""), xmlRetorno);
            } else {
                listener.mandarMensagem(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), true);
                this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametrosGerados), FechamentoPdvParam.IiIIiiiiiiIiiI(""), xmlRetorno);

                RetornoEnvioLoteRPS retorno = (RetornoEnvioLoteRPS) XStreamUtil.toObject(xmlRetorno, RetornoEnvioLoteRPS.class);
                StringBuilder msgErros = new StringBuilder();
                if (retorno.getCabecalho().getErros() != null) {
                    List<String> erros = retorno.getCabecalho().getErros().getErro();
                    if (!Util.listNullOrEmpty(erros)) {
                        for (String erro : erros) {
                            if (msgErros.length() > 0) {
                                msgErros.append(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
                            }
                            msgErros.append(erro);
                        }
                    }
                }
                if (retorno.getAlertas() != null && !Util.listNullOrEmpty(retorno.getAlertas().getAlerta())) {
                    for (Alerta alerta : retorno.getAlertas().getAlerta()) {
                        if (msgErros.length() > 0) {
                            msgErros.append(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                        }
                        msgErros.append(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
                        msgErros.append(alerta.getCodigo());
                        msgErros.append("");
                        msgErros.append(alerta.getDescricao());
                    }
                }
                retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(getMensagemErro(retorno.getErros()) + msgErros).comXmlRetorno(xmlRetorno).comXmlEnvio(xml)
                        .comCodigoLote(retorno.getCabecalho().getNumeroLote());

                /**
                 * Verificando o retorno de cada nota enviada
                 */
                if (retorno.getChavesNFSeRPS() != null && !Util.listNullOrEmpty(retorno.getChavesNFSeRPS().getChaveNFSeRPS())) {
                    for (ChaveNFSeRPS chaveNFSeRPS : retorno.getChavesNFSeRPS().getChaveNFSeRPS()) {
                        String numeroNota = chaveNFSeRPS.getChaveNFe().getNumeroNFe();
                        String codigoVerificacao = chaveNFSeRPS.getChaveNFe().getCodigoVerificacao();
                        String link = null;
                        String numeroRps = chaveNFSeRPS.getChaveRPS().getNumeroRPS();
                        // Buscando o xml da nota autorizada
                        String xmlAutorizado = buscarXmlNfse(proxy, signatureNFSe, parametrosGerados, prestador, codigoVerificacao, null, chaveNFSeRPS.getChaveRPS().getSerieRPS(), numeroNota, numeroRps, null);

                        NFSeRetornoLote retornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNota).comLinkNfse(link).comCodigoVerificacao(codigoVerificacao).comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA).comXmlAutorizado(xmlAutorizado);

                        retornoLote.comMensagem(FechamentoPdvParam.IiIIiiiiiiIiiI("") + retornoLote.getStatus().getDescricao());

                        retornoProvedor.addNfseRetornoLote(retornoLote);
                    }
                }
            }
        } else {
            // Enviando a nota para ser autorizada de forma assincrona
            UniSoapNfseDSF util = new UniSoapNfseDSF(urlEnviaLoteRPSMetodo, (parametrosGerados.getString(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")).equals("")?municipio.getUrlSoapActionProducao():municipio.getUrlSoapActionHomologacao())
                    + FechamentoPdvParam.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), municipio.getUrlXmlns());
            // The envelope is the signed batch; consumirEx posts it and returns the raw reply text
            // that is checked next.
            util.setEnvelope(xml);
            String xmlRetorno = util.consumirEx(null, FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            // A reply is accepted only when it starts with the expected prefix and lacks the
            // marker string. Otherwise the listener is told, and the raw reply becomes the
            // exception's detail without being parsed or saved.
            if (!xmlRetorno.startsWith(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")) || xmlRetorno.contains(FechamentoPdvParam.IiIIiiiiiiIiiI(""))) {
                listener.mandarMensagem("", true);

                throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), xmlRetorno);
            } else {

                // The acceptance reply is saved before parsing, so it is kept even if the XStream
                // conversion fails.
                this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametrosGerados), FechamentoPdvParam.IiIIiiiiiiIiiI(""), xmlRetorno);

                listener.mandarMensagem(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), true);
                // Only the lot number from this reply's header is used; it feeds
                // montaXmlConsultaLote for the polling requests.
                RetornoEnvioLoteRPS retorno = (RetornoEnvioLoteRPS) XStreamUtil.toObject(xmlRetorno, RetornoEnvioLoteRPS.class);
                listener.mandarMensagem(FechamentoPdvParam.IiIIiiiiiiIiiI(""), true);
                // The lot query is built once and posted unchanged on each poll.
                String xml1 = montaXmlConsultaLote(prestador, retorno.getCabecalho().getNumeroLote());
                // segundos de espera entre uma consulta e outra
                Integer aguardarConsulta = 3;
                try {
                    // Overrides the three-second default. A value that is not an integer, or a
                    // lookup that throws, falls back to 3. Example: a parameter of 5 makes each
                    // wait Util.espera(5000).
                    aguardarConsulta = Integer.valueOf(parametrosGerados.getString(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));
                } catch (NumberFormatException | UnicoMensagemUsuarioException e) {
                    aguardarConsulta = 3;
                }
                boolean continuar = false;
                RetornoConsultaLote retornoConsulta = null;
                // Polls until a reply carries no alert whose code matches the compared value. The
                // wait comes before each query, so even the first query runs only after one delay.
                while (!continuar) {
                    Util.espera(aguardarConsulta*1000);
                    // A fresh SOAP client is built for each poll with the same URL and a SOAP
                    // action chosen the same way as the send's, while the envelope stays the lot
                    // query.
                    UniSoapNfseDSF util1 = new UniSoapNfseDSF(urlEnviaLoteRPSMetodo, (parametrosGerados.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")).equals("")?municipio.getUrlSoapActionProducao():municipio.getUrlSoapActionHomologacao()) + LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""), municipio.getUrlXmlns());
                    util1.setEnvelope(xml1);
                    // xmlRetorno is overwritten, so after the loop it holds the last lot-query
                    // reply, and that is what the result reports as its return XML.
                    xmlRetorno = util1.consumirEx(null, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));

                    this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametrosGerados), FechamentoPdvParam.IiIIiiiiiiIiiI(""), xmlRetorno);

                    // continuar is set true on each pass and cleared by any matching alert, so one
                    // matching alert among several is enough to poll again.
                    retornoConsulta = (RetornoConsultaLote) XStreamUtil.toObject(xmlRetorno, RetornoConsultaLote.class);
                    continuar = true;
                    // Repete a consulta enquanto o retorno trouxer o alerta indicado
                    if (retornoConsulta.getAlertas() != null && retornoConsulta.getAlertas().getAlerta() != null) {
                        for (Alerta alerta : retornoConsulta.getAlertas().getAlerta()) {
                            if (alerta.getCodigo().equals(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""))) {
                                continuar = false;
                            }
                        }
                    }
                }

                // Header errors arrive as plain strings and are joined with a separator placed
                // only between entries.
                StringBuilder msgErros = new StringBuilder();
                if (retornoConsulta.getCabecalho().getErros() != null) {
                    List<String> erros = retornoConsulta.getCabecalho().getErros().getErro();
                    if (!Util.listNullOrEmpty(erros)) {
                        for (String erro : erros) {
                            if (msgErros.length() > 0) {
                                msgErros.append(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                            }
                            msgErros.append(erro);
                        }
                    }
                }
                // Alerts left in the final reply are appended after the header errors, each as a
                // prefix, its code, a literal and its description. The alert code that drove the
                // polling cannot be among them, because the loop only ends once no alert carries
                // it.
                if (retornoConsulta.getAlertas() != null && !Util.listNullOrEmpty(retornoConsulta.getAlertas().getAlerta())) {
                    for (Alerta alerta : retornoConsulta.getAlertas().getAlerta()) {
                        if (msgErros.length() > 0) {
                            msgErros.append(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
                        }
                        msgErros.append(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                        msgErros.append(alerta.getCodigo());
                        msgErros.append("");
                        msgErros.append(alerta.getDescricao());
                    }
                }
                // Body errors from getMensagemErro come before the header errors and alerts in the
                // message. The sent XML recorded here is the signed batch, not the lot query.
                retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(getMensagemErro(retornoConsulta.getErros()) + msgErros).comXmlRetorno(xmlRetorno).comXmlEnvio(xml)
                        .comCodigoLote(retornoConsulta.getCabecalho().getNumeroLote());

                /**
                 * Verificando o retorno de cada nota enviada
                 */
                if (retornoConsulta.getListaNFSe() != null && !Util.listNullOrEmpty(retornoConsulta.getListaNFSe().getConsultaNFSe())) {
                    for (ConsultaNFSe consultaNFSe : retornoConsulta.getListaNFSe().getConsultaNFSe()) {
                        String numeroNota = consultaNFSe.getNumeroNFe();
                        String codigoVerificacao = consultaNFSe.getCodigoVerificacao();
                        String link = null;
                        String numeroRps = consultaNFSe.getNumeroRPS();

                        // Example: a note with a verification code becomes AUTORIZADA, and one
                        // with a null or empty code becomes REJEITADA. The link stays null and no
                        // note XML is attached on this path.
                        NFSeRetornoLote retornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNota).comLinkNfse(link).comCodigoVerificacao(codigoVerificacao).comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA);

                        // The per-note message is a helper prefix followed by the description of
                        // the status just chosen.
                        retornoLote.comMensagem(LojaMagazordEcommerce.IiIIiiiiiiIiiI("") + retornoLote.getStatus().getDescricao());

                        retornoProvedor.addNfseRetornoLote(retornoLote);
                    }
                }
            }
        }

        return retornoProvedor;
    }

    /**
     * Obtem a mensagem de erro do XML.
     */
    private String getMensagemErro(Erros erros) {
        // A null Erros or a null list yields an empty string. Each entry is its code, a literal
        // and its description, and a helper separator goes only between entries, so two errors
        // give entry1 + separator + entry2.
        StringBuilder msg = new StringBuilder();

        if (erros != null && erros.getErro() != null) {
            for (Erro erro : erros.getErro()) {
                if (msg.length() > 0) {
                    msg.append(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                }
                msg.append(erro.getCodigo());
                msg.append("");
                msg.append(erro.getDescricao());
            }
        }
        return msg.toString();
    }

    /**
     * Cancels one issued NFSe. It records the motive on the passed Rps, builds, signs and saves
     * the cancellation request, posts it and derives a status from the reply.
     */
    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametrosData, Prestador prestador, Rps notafiscal, String motivoCancelamento)
            throws UnicoMensagemUsuarioException {
        // Changes the caller's Rps, because montaXmlCancelamento reads the motive back from it.
        notafiscal.comMotivoCancelamento(motivoCancelamento);
        String xml = montaXmlCancelamento(notafiscal, prestador);
        xml = signatureNFSe.assinarDocumento(xml, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));

        String nomeArquivo = Util.formataDataHora(DataHoraFactory.getDataHora(), "");
        this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametrosData), FechamentoPdvParam.IiIIiiiiiiIiiI("") + nomeArquivo + LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), xml);

        // Resolved after the request is saved, so with an unknown IBGE code the signed request is
        // already on storage when the exception is thrown.
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlrEcepcaoLoteRpsMetdo = municipio.getUrlProducao();
        // Same rule as when sending: a non-empty parameter value picks the homologation URL.
        if (!parametrosData.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")).equals("")) {
            urlrEcepcaoLoteRpsMetdo = municipio.getUrlHomologacao();
        }

        UniSoapNfseDSF util = new UniSoapNfseDSF(urlrEcepcaoLoteRpsMetdo, (parametrosData.getString(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")).equals("")?municipio.getUrlSoapActionProducao():municipio.getUrlSoapActionHomologacao())
                + FechamentoPdvParam.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), municipio.getUrlXmlns());
        util.setEnvelope(xml);
        String retorno = util.consumirEx(null, FechamentoPdvParam.IiIIiiiiiiIiiI(""));

        // Unlike sending, only the prefix is checked here; a reply that fails it is thrown with
        // its raw text and is not saved.
        if (!retorno.startsWith(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""))) {
            throw new UnicoMensagemUsuarioException(FechamentoPdvParam.IiIIiiiiiiIiiI(""), retorno);
        } else {
            this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametrosData), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), retorno);

            RetornoCancelamentoNFSe retornoCancelamento = (RetornoCancelamentoNFSe) XStreamUtil.toObject(retorno, RetornoCancelamentoNFSe.class);

            // Starts as REJEITADA and becomes CANCELADA only when at least one cancelled note is
            // listed.
            StatusNfse status = StatusNfse.REJEITADA;
            if (retornoCancelamento.getNotasCanceladas() != null && retornoCancelamento.getNotasCanceladas().getNota() != null && retornoCancelamento.getNotasCanceladas().getNota().size() > 0) {
                status = StatusNfse.CANCELADA;
            }
            StringBuilder msgErros = new StringBuilder();
            // Any header error, body error or alert sets the status back to REJEITADA, whatever
            // notes were cancelled. Example: one cancelled note plus one alert returns REJEITADA
            // with the alert text in the message.
            if (retornoCancelamento.getCabecalho().getErros() != null) {
                List<String> erros = retornoCancelamento.getCabecalho().getErros().getErro();
                if (!Util.listNullOrEmpty(erros)) {
                    for (String erro : erros) {
                        status = StatusNfse.REJEITADA;
                        if (msgErros.length() > 0) {
                            msgErros.append(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                        }
                        msgErros.append(erro);
                    }
                }
            }
            if (retornoCancelamento.getErros() != null && !Util.listNullOrEmpty(retornoCancelamento.getErros().getErro())) {
                for (Erro erro : retornoCancelamento.getErros().getErro()) {
                    status = StatusNfse.REJEITADA;
                    if (msgErros.length() > 0) {
                        msgErros.append(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
                    }
                    msgErros.append(erro.getCodigo());
                    msgErros.append("");
                    msgErros.append(erro.getDescricao());
                }
            }
            if (retornoCancelamento.getAlertas() != null && !Util.listNullOrEmpty(retornoCancelamento.getAlertas().getAlerta())) {
                for (Alerta alerta : retornoCancelamento.getAlertas().getAlerta()) {
                    status = StatusNfse.REJEITADA;
                    if (msgErros.length() > 0) {
                        msgErros.append(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                    }
                    msgErros.append(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
                    msgErros.append(alerta.getCodigo());
                    msgErros.append("");
                    msgErros.append(alerta.getDescricao());
                }
            }
            // The message is returned as built, so it is empty when the reply had no errors or
            // alerts.
            return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(msgErros.toString()).comXmlEnvio(xml).comXmlRetorno(retorno);
        }
    }

    /**
     * Looks up one RPS and reports its status, its identifiers and the raw reply.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametrosData, Prestador prestador, String codigoVerificacao, String senhaAcesso,
            String serieRPS, String numeroNfse, String numeroRps, String metodoEnvio, Long idNotaFiscal, String observacao, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
        // The request identifies the RPS by number and series only.
        String xml = montaXmlConsulta(prestador, numeroRps, serieRPS);
        xml = signatureNFSe.assinarDocumento(xml, FechamentoPdvParam.IiIIiiiiiiIiiI(""));

        // The signed request is saved before the municipality is resolved, so it is stored even
        // when the IBGE code is unknown.
        this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametrosData), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), xml);

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlConsultaMetodo = municipio.getUrlProducao();
        if (!parametrosData.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")).equals("")) {
            urlConsultaMetodo = municipio.getUrlHomologacao();
        }

        UniSoapNfseDSF consulta = new UniSoapNfseDSF(urlConsultaMetodo, (parametrosData.getString(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")).equals("")?municipio.getUrlSoapActionProducao():municipio.getUrlSoapActionHomologacao())
                + FechamentoPdvParam.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), municipio.getUrlXmlns());

        consulta.setEnvelope(xml);
        String retornoConsulta = consulta.consumirEx(null, FechamentoPdvParam.IiIIiiiiiiIiiI(""));

        // A reply that does not start with the expected prefix is thrown with its raw text; an
        // accepted reply is parsed but not saved here.
        if (!retornoConsulta.startsWith(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""))) {
            throw new UnicoMensagemUsuarioException(FechamentoPdvParam.IiIIiiiiiiIiiI(""), retornoConsulta);
        } else {

            RetornoConsultaNFSeRPS retornoRps = (RetornoConsultaNFSeRPS) XStreamUtil.toObject(retornoConsulta, RetornoConsultaNFSeRPS.class);
            RPS rpsRetorno = null;

            StringBuilder msgErros = new StringBuilder();

            StatusNfse status = StatusNfse.REJEITADA;
            // Only the first consulted note is read; a list that is present but empty makes get(0)
            // throw.
            if (retornoRps.getNotasConsultadas() != null && retornoRps.getNotasConsultadas().getNota() != null) {
                rpsRetorno = retornoRps.getNotasConsultadas().getNota().get(0);
                // The note's situation field chooses between CANCELADA and AUTORIZADA, and each
                // choice starts the message with its own helper text.
                if (rpsRetorno.getSituacaoRPS().equals("")) {
                    status = StatusNfse.CANCELADA;
                    msgErros.append(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
                } else {
                    status = StatusNfse.AUTORIZADA;
                    msgErros.append(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                }
            }
            // Header errors, body errors and alerts each force REJEITADA even when a note was
            // found, and their texts follow the status text in the message.
            if (retornoRps.getCabecalho().getErros() != null) {
                List<String> erros = retornoRps.getCabecalho().getErros().getErro();
                if (!Util.listNullOrEmpty(erros)) {
                    for (String erro : erros) {
                        status = StatusNfse.REJEITADA;
                        if (msgErros.length() > 0) {
                            msgErros.append(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
                        }
                        msgErros.append(erro);
                    }
                }
            }
            if (retornoRps.getErros() != null && retornoRps.getErros().getErro() != null) {
                for (Erro erro : retornoRps.getErros().getErro()) {
                    status = StatusNfse.REJEITADA;
                    if (msgErros.length() > 0) {
                        msgErros.append(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                    }
                    msgErros.append(erro.getCodigo());
                    msgErros.append("");
                    msgErros.append(erro.getDescricao());
                }
            }
            if (retornoRps.getAlertas() != null && !Util.listNullOrEmpty(retornoRps.getAlertas().getAlerta())) {
                for (Alerta alerta : retornoRps.getAlertas().getAlerta()) {
                    status = StatusNfse.REJEITADA;
                    if (msgErros.length() > 0) {
                        msgErros.append(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
                    }
                    msgErros.append(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                    msgErros.append(alerta.getCodigo());
                    msgErros.append("");
                    msgErros.append(alerta.getDescricao());
                }
            }

            // An empty message falls back to a helper default text.
            RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(msgErros.length() > 0 ? msgErros.toString() : LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
            // Identifiers and the reply XML are attached only when a note came back. The RPS
            // number goes to comNumeroNotaFiscal and the NFSe number goes to comNumero.
            if (rpsRetorno != null) {
                String numeroRPS = rpsRetorno.getNumeroRPS();
                String numeroNota = rpsRetorno.getNumeroNota();
                String link = null;
                String codigoAutenticidade = rpsRetorno.getCodigoVerificacao();
                retornoProvedor.comNumeroNotaFiscal(numeroRPS).comNumero(numeroNota).comLinkNFSe(link).comCodigoAutenticidade(codigoAutenticidade).comXmlRetorno(retornoConsulta);
            }

            return retornoProvedor;
        }
    }

    /**
     * Retorna o municipio pelo codigo IBGE.
     */
    private MunicipiosNfseUnico getMunicipio(String codigoIBGEMunicipio) throws UnicoMensagemUsuarioException {
        // Throws a user message exception instead of returning null, so callers use the result
        // without a null check.
        MunicipiosNfseUnico municipio = MunicipiosNfseUnico.getPorCodigoIBGE(codigoIBGEMunicipio);
        if (municipio == null) {
            throw new UnicoMensagemUsuarioException(FechamentoPdvParam.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
        }

        return municipio;
    }

    /**
     * Maps each Rps to a DSF RPS and wraps them in one Lote. A Cabecalho holds the date range, the
     * count and the totals, and the whole request is serialized with XStreamUtil.
     */
    protected String montaXmlEnvio(Parametros parametrosData, Prestador prestador, List<Rps> listaRps, MunicipiosNfseUnico municipio) throws UnicoMensagemUsuarioException {
        LocalDate dtInicio = null;
        LocalDate dtFim = null;
        BigDecimal valorTotalDeducao = BigDecimal.ZERO;
        BigDecimal valorTotalServico = BigDecimal.ZERO;

        List<RPS> lotes = new ArrayList<RPS>();
        for (Rps notaFiscal : listaRps) {

            // dtInicio and dtFim end as the earliest and latest emission dates in the list; with
            // an empty list both stay null and the totals stay zero.
            if (dtInicio == null || notaFiscal.getDataEmissao().compareTo(dtInicio) < 0) {
                dtInicio = notaFiscal.getDataEmissao();
            }
            if (dtFim == null || notaFiscal.getDataEmissao().compareTo(dtFim) > 0) {
                dtFim = notaFiscal.getDataEmissao();
            }

            // Service totals and discount totals are summed over all RPS for the header; a null
            // from either getter makes BigDecimal.add throw.
            valorTotalServico = valorTotalServico.add(notaFiscal.getTotalServicos());
            valorTotalDeducao = valorTotalDeducao.add(notaFiscal.getValorDescontoTotal());

            // These values belong to one RPS, and each is filled from the first service item that
            // supplies a non-null value for it.
            String codigoAtividadeMunicipio = null;
            BigDecimal aliquotaAtividade = null;
            BigDecimal aliquotaRetencaoPIS = null;
            BigDecimal aliquotaRetencaoCOFINS = null;
            BigDecimal aliquotaRetencaoINSS = null;
            BigDecimal aliquotaRetencaoIR = null;
            BigDecimal aliquotaRetencaoCSLL = null;

            Itens servicos = new Itens();
            List<Item> listItem = new ArrayList<Item>();
            for (Servico notaFiscalItem : notaFiscal.getServicos()) {
                // Example: items whose ISS aliquots are null, 2 and 5 give the RPS an aliquot of
                // 2, because later items never replace a value already set.
                if (codigoAtividadeMunicipio == null) {
                    codigoAtividadeMunicipio = getCodigoTributacaoMunicipio(notaFiscalItem);
                }
                if (aliquotaAtividade == null) {
                    aliquotaAtividade = notaFiscalItem.getAliquotaISS();
                }
                if (aliquotaRetencaoPIS == null) {
                    aliquotaRetencaoPIS = notaFiscalItem.getAliquotaRetencaoPIS();
                }
                if (aliquotaRetencaoCOFINS == null) {
                    aliquotaRetencaoCOFINS = notaFiscalItem.getAliquotaRetencaoCOFINS();
                }
                if (aliquotaRetencaoINSS == null) {
                    aliquotaRetencaoINSS = notaFiscalItem.getAliquotaRetencaoINSS();
                }
                if (aliquotaRetencaoIR == null) {
                    aliquotaRetencaoIR = notaFiscalItem.getAliquotaRetencaoIR();
                }
                if (aliquotaRetencaoCSLL == null) {
                    aliquotaRetencaoCSLL = notaFiscalItem.getAliquotaRetencaoCSLL();
                }

                // Each service item becomes one DSF Item with its description, quantity, taxable
                // flag, gross total and unit price.
                Item servicodsf = new Item();
                servicodsf.setDiscriminacaoServico(notaFiscalItem.getDescricao());
                servicodsf.setQuantidade(notaFiscalItem.getQuantidade());
                String tributavel = "";
                if (!"".equalsIgnoreCase(notaFiscalItem.getTributacao()) && !"".equalsIgnoreCase(notaFiscalItem.getTributacao())) {
                    tributavel = "";
                }
                servicodsf.setTributavel(tributavel);
                servicodsf.setValorTotal(notaFiscalItem.getValorBruto());
                servicodsf.setValorUnitario(notaFiscalItem.getPrecoUnitario());

                listItem.add(servicodsf);
            }
            servicos.setItem(listItem);

            Deducoes deducoes = null;
            // A deduction block is added only when the RPS has a non-null, non-zero discount. It
            // holds one Deducao whose amounts and percentage are zero, while the header total is
            // summed separately from getValorDescontoTotal.
            if (!Util.bigDecimalNullOrZero(notaFiscal.getValorDesconto())) {
                deducoes = new Deducoes();

                List<Deducao> listDeduc = new ArrayList<Deducao>();
                Deducao deducao = new Deducao();
                deducao.setCPFCNPJReferencia("");
                deducao.setDeducaoPor("");
                deducao.setNumeroNFReferencia("");
                deducao.setPercentualDeduzir(BigDecimal.ZERO);
                deducao.setTipoDeducao("");
                deducao.setValorDeduzir(BigDecimal.ZERO);
                deducao.setValorTotalReferencia(BigDecimal.ZERO);

                listDeduc.add(deducao);

                deducoes.setDeducoes(listDeduc);
            }
            RPS rpsDsf = new RPS();
            // The RPS id is a helper prefix plus the invoice's internal id.
            rpsDsf.setId(FechamentoPdvParam.IiIIiiiiiiIiiI("") + notaFiscal.getIdNotaFiscal());
            // The signature hash is computed from this Rps and the prestador; see getAssinatura
            // for its field layout.
            rpsDsf.setAssinatura(getAssinatura(notaFiscal, prestador));
            rpsDsf.setInscricaoMunicipalPrestador(prestador.getInscricaoMunicipal());
            rpsDsf.setRazaoSocialPrestador(prestador.getRazaoSocial());
            rpsDsf.setTipoRPS(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
            rpsDsf.setSerieRPS("");
            rpsDsf.setNumeroRPS(notaFiscal.getNumeroNotaFiscal());
            rpsDsf.setDataEmissaoRPS(notaFiscal.getDataHoraEmissao());
            rpsDsf.setSituacaoRPS("");
            rpsDsf.setSeriePrestacao(notaFiscal.getModelo());
            // A missing municipal registration for the customer is sent as a literal value instead
            // of null.
            if (!Util.stringNullOrEmpty(notaFiscal.getTomador().getInscricaoMunicipal())) {
                rpsDsf.setInscricaoMunicipalTomador(notaFiscal.getTomador().getInscricaoMunicipal());
            } else {
                rpsDsf.setInscricaoMunicipalTomador("");
            }
            rpsDsf.setRazaoSocialTomador(notaFiscal.getTomador().getRazaoSocial());
            rpsDsf.setCPFCNPJTomador(notaFiscal.getTomador().getCpfCnpjAlfaNumerico());
            // o tipo do logradouro e a primeira palavra do logradouro do tomador
            String tipo = notaFiscal.getTomador().getLogradouro().substring(0, notaFiscal.getTomador().getLogradouro().indexOf(" "));
            String logradouro = notaFiscal.getTomador().getLogradouro().substring(notaFiscal.getTomador().getLogradouro().indexOf(" ") + 1);
            rpsDsf.setTipoLogradouroTomador(tipo);
            rpsDsf.setLogradouroTomador(logradouro);
            rpsDsf.setNumeroEnderecoTomador(notaFiscal.getTomador().getNumero());
            rpsDsf.setComplementoEnderecoTomador(notaFiscal.getTomador().getComplemento());
            rpsDsf.setTipoBairroTomador(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
            rpsDsf.setBairroTomador(notaFiscal.getTomador().getBairro());
            rpsDsf.setCidadeTomador(notaFiscal.getTomador().getCodigoMunicipio());
            rpsDsf.setCidadeTomadorDescricao(notaFiscal.getTomador().getMunicipio());
            rpsDsf.setCEPTomador(notaFiscal.getTomador().getCep());
            rpsDsf.setEmailTomador(notaFiscal.getTomador().getEmail());
            rpsDsf.setCodigoAtividade(codigoAtividadeMunicipio);
            // For São Luís only, the service code comes from the first service item, which has to
            // exist, and operation and taxation are set unconditionally.
            if(MunicipiosNfseUnico.SAO_LUIS.equals(municipio)){
                rpsDsf.setCodigoServico(notaFiscal.getServicos().get(0).getCodigoItemListaServico());
                rpsDsf.setOperacao(notaFiscal.getConfiguracaoAdicional1());
                rpsDsf.setTributacao(notaFiscal.getTributacao());
            }
            rpsDsf.setAliquotaAtividade(aliquotaAtividade);
            // The collection type depends only on whether the retained ISS is null or zero.
            rpsDsf.setTipoRecolhimento(Util.bigDecimalNullOrZero(notaFiscal.getValorISSRetido()) ? "" : LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
            // The place of service uses the invoice's TOM code when present and otherwise the
            // provider's municipality code.
            rpsDsf.setMunicipioPrestacao(!Util.stringNullOrEmpty(notaFiscal.getCodigoTOMMunicipioPrestacaoServico()) ? notaFiscal.getCodigoTOMMunicipioPrestacaoServico() : prestador.getCodigoMunicipio());
            rpsDsf.setMunicipioPrestacaoDescricao(notaFiscal.getNomeMunicipioPrestacaoServico());
            // Outside São Luís the operation is set only when the first additional configuration
            // has a value; its options come from OperacaoDSF through
            // getClasseEnumConfiguracaoAdicional1.
            if (!Util.stringNullOrEmpty(notaFiscal.getConfiguracaoAdicional1())) {
                rpsDsf.setOperacao(notaFiscal.getConfiguracaoAdicional1());
            }
            rpsDsf.setTributacao(notaFiscal.getTributacao());
            rpsDsf.setValorPIS(notaFiscal.getValorRetencaoPIS());
            rpsDsf.setValorCOFINS(notaFiscal.getValorRetencaoCOFINS());
            rpsDsf.setValorINSS(notaFiscal.getValorRetencaoINSS());
            rpsDsf.setValorIR(notaFiscal.getValorRetencaoIR());
            rpsDsf.setValorCSLL(notaFiscal.getValorRetencaoCSLL());
            rpsDsf.setAliquotaPIS(aliquotaRetencaoPIS);
            rpsDsf.setAliquotaCOFINS(aliquotaRetencaoCOFINS);
            rpsDsf.setAliquotaINSS(aliquotaRetencaoINSS);
            rpsDsf.setAliquotaIR(aliquotaRetencaoIR);
            rpsDsf.setAliquotaCSLL(aliquotaRetencaoCSLL);
            // The invoice observation becomes the description only when the configured parameter
            // matches; otherwise a literal is sent.
            rpsDsf.setDescricaoRPS(parametrosData.getString(FechamentoPdvParam.IiIIiiiiiiIiiI("")).equalsIgnoreCase("") ? notaFiscal.getObservacao() : "");
            rpsDsf.setDDDPrestador(prestador.getDdd());
            // A provider phone is sent only when it is longer than seven characters after
            // trimming, and the first seven characters of the untrimmed value are dropped.
            // Example: a 15-character value keeps its last 8 characters before the replaceAll.
            if (!Util.stringNullOrEmpty(prestador.getTelefone()) && prestador.getTelefone().trim().length() > 7) {
                rpsDsf.setTelefonePrestador(prestador.getTelefone().substring(7).replaceAll("", ""));
            }
            rpsDsf.setDDDTomador(notaFiscal.getTomador().getDdd());
            if (!Util.stringNullOrEmpty(notaFiscal.getTomador().getTelefone())) {
                // The first three characters of the customer phone are dropped; a non-empty value
                // shorter than three characters makes substring throw.
                rpsDsf.setTelefoneTomador(notaFiscal.getTomador().getTelefone().substring(3));
            }
            rpsDsf.setDeducoes(deducoes);
            rpsDsf.setItens(servicos);

            lotes.add(rpsDsf);
        }

        // All RPS go into one Lote whose id comes from a helper call, not from the invoices.
        Lote lote = new Lote();
        lote.setId(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
        lote.setRPS(lotes);

        Cabecalho cabecalho = new Cabecalho();
        cabecalho.setCodCidade(prestador.getCodigoMunicipio());
        cabecalho.setCPFCNPJRemetente(prestador.getCpfCnpjAlfaNumerico());
        cabecalho.setRazaoSocialRemetente(prestador.getRazaoSocial());
        cabecalho.setDtInicio(dtInicio);
        cabecalho.setDtFim(dtFim);
        // QtdRPS is the size of the input list, which matches the RPS built because exactly one is
        // added per input.
        cabecalho.setQtdRPS(listaRps.size());
        cabecalho.setValorTotalDeducoes(valorTotalDeducao);
        cabecalho.setValorTotalServicos(valorTotalServico);
        cabecalho.setTransacao("");

        ReqEnvioLoteRPS reqEnvioLoteRPS = new ReqEnvioLoteRPS();
        reqEnvioLoteRPS.setCabecalho(cabecalho);
        reqEnvioLoteRPS.setLote(lote);

        return XStreamUtil.toXml(reqEnvioLoteRPS, false, true, ReqEnvioLoteRPS.class);
    }

    /**
     * Builds a fixed-layout string and returns Util.stringToSha1 of it, so the field order, the
     * widths and the padding all change the result.
     */
    private String getAssinatura(Rps notaFiscal, Prestador prestador) throws UnicoMensagemUsuarioException {
        StringBuilder sb = new StringBuilder();
        // The fields in order are the municipal registration at width 11, a width-5 field, the RPS
        // number at 12, the formatted emission date, the taxation at 2, two literal fields, then
        // the total and the discount, each with a separator string removed and at width 15. The
        // first service's municipal tax code at 10 and the customer CPF/CNPJ at 14 come last. A
        // null discount or an empty service list makes this line throw.
        sb.append(Util.zeroEsquerda(prestador.getInscricaoMunicipal(), 11)).append(Util.espacosDireita("", 5)).append(Util.zeroEsquerda(notaFiscal.getNumeroNotaFiscal(), 12))
                .append(Util.formataDataHora(notaFiscal.getDataEmissao(), FechamentoPdvParam.IiIIiiiiiiIiiI(""))).append(Util.espacosDireita(notaFiscal.getTributacao(), 2)).append("")
                .append(Util.bigDecimalNullOrZero(notaFiscal.getValorISSRetido()) ? "" : "").append(Util.zeroEsquerda(notaFiscal.getTotalNota().toString().replace(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), ""), 15))
                .append(Util.zeroEsquerda(notaFiscal.getValorDesconto().toString().replace(FechamentoPdvParam.IiIIiiiiiiIiiI(""), ""), 15))
                .append(Util.zeroEsquerda(getCodigoTributacaoMunicipio(notaFiscal.getServicos().get(0)), 10)).append(Util.zeroEsquerda(notaFiscal.getTomador().getCpfCnpjAlfaNumerico(), 14));

        return Util.stringToSha1(sb.toString());
    }

    /**
     * Builds a query request for a single RPS; both the RPS id and the lot id are a helper prefix
     * followed by numeroRps.
     */
    protected String montaXmlConsulta(Prestador prestador, String numeroRps, String serieRps) throws UnicoMensagemUsuarioException {
        ReqConsultaNFSeRPS res = new ReqConsultaNFSeRPS();

        List<RPS> rpsList = new ArrayList<RPS>();

        RPS rps = new RPS();
        rps.setId(LojaMagazordEcommerce.IiIIiiiiiiIiiI("") + numeroRps);
        rps.setInscricaoMunicipalPrestador(prestador.getInscricaoMunicipal());
        rps.setNumeroRPS(numeroRps);
        rps.setSeriePrestacao(serieRps);
        rpsList.add(rps);

        ListaRPSConsulta listaRPSConsulta = new ListaRPSConsulta();
        listaRPSConsulta.setRPS(rpsList);

        LoteConsultaNFSe lote = new LoteConsultaNFSe();
        lote.setId(FechamentoPdvParam.IiIIiiiiiiIiiI("") + numeroRps);
        lote.setRPSConsulta(listaRPSConsulta);

        Cabecalho cabecalho = new Cabecalho();
        cabecalho.setCodCidade(prestador.getCodigoMunicipio());
        cabecalho.setCPFCNPJRemetente(prestador.getCpfCnpjAlfaNumerico());
        cabecalho.setTransacao(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
        cabecalho.setMetodoEnvio(null);

        res.setLote(lote);
        res.setCabecalho(cabecalho);

        return XStreamUtil.toXml(res, false, true, ReqConsultaNFSeRPS.class);
    }

    /**
     * Builds the header-only request that enviarRps posts on each poll; numeroLote is the lot
     * number taken from the send reply's header.
     */
    protected String montaXmlConsultaLote(Prestador prestador, String numeroLote) throws UnicoMensagemUsuarioException {
        Cabecalho cabecalho = new Cabecalho();
        cabecalho.setCodCidade(prestador.getCodigoMunicipio());
        cabecalho.setCPFCNPJRemetente(prestador.getCpfCnpjAlfaNumerico());
        cabecalho.setNumeroLote(numeroLote);
        cabecalho.setMetodoEnvio(null);

        ReqConsultaLote reqConsultaLote = new ReqConsultaLote();
        reqConsultaLote.setCabecalho(cabecalho);

        return XStreamUtil.toXml(reqConsultaLote, true, true, ReqConsultaLote.class);
    }

    /**
     * Builds a cancellation for one issued note, identified by its NFSe number (getNumero) and its
     * verification code. The motive is the one set earlier by cancelarRps, and the lot id uses the
     * internal invoice id.
     */
    protected String montaXmlCancelamento(Rps notaFiscal, Prestador prestador) throws UnicoMensagemUsuarioException {
        Cabecalho cabecalho = new Cabecalho();
        cabecalho.setMetodoEnvio(null);
        cabecalho.setCodCidade(prestador.getCodigoMunicipio());
        cabecalho.setCPFCNPJRemetente(prestador.getCpfCnpjAlfaNumerico());
        cabecalho.setTransacao(FechamentoPdvParam.IiIIiiiiiiIiiI(""));

        RPS rps = new RPS();
        rps.setId(LojaMagazordEcommerce.IiIIiiiiiiIiiI("") + notaFiscal.getNumero());
        rps.setInscricaoMunicipalPrestador(prestador.getInscricaoMunicipal());
        rps.setNumeroNota(notaFiscal.getNumero());
        rps.setCodigoVerificacao(notaFiscal.getCodigoVerificacao());
        rps.setMotivoCancelamento(notaFiscal.getMotivoCancelamento());

        List<RPS> rpsNota = new ArrayList<RPS>();
        rpsNota.add(rps);

        LoteCancelamentoNFSe lote = new LoteCancelamentoNFSe();
        lote.setId(FechamentoPdvParam.IiIIiiiiiiIiiI("") + notaFiscal.getIdNotaFiscal());
        lote.setNota(rpsNota);

        ReqCancelamentoNFSe cancelamento = new ReqCancelamentoNFSe();
        cancelamento.setCabecalho(cabecalho);
        cancelamento.setLote(lote);

        return XStreamUtil.toXml(cancelamento, true, true, ReqCancelamentoNFSe.class);
    }

    /**
     * Returns null, so this provider yields no results from a lot file.
     */
    @Override
    public List<RetornoProvedor> processarRetornoLote(String xmlLote) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> arquivo) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(Rps rpsData, Prestador prestador, SignatureNFSe signatureNFSe, Parametros parametrosGerados) throws UnicoMensagemUsuarioException {
        // Status NORMAL prints as an RPS and any other status as an NFSe; a null status makes
        // equals throw.
        return ImpressaoRpsNfse.getInstance().imprimir(rpsData, prestador, parametrosGerados, rpsData.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        return 0;
    }

    @Override
    public Class getClasseEnumMotivoCancelamento() {
        // No cancellation-motive enum is offered; cancelarRps takes the motive as free text.
        return null;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestadorData, String mes, String serie, String numero) throws UnicoMensagemUsuarioException {
        // Numbering inutilization is not carried out, and the result is null.
        return null;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    /**
     * Obtem o Codigo de Tributação do Municipio do serviço.
     */
    protected String getCodigoTributacaoMunicipio(Servico servico) {
        // Overridable hook read by both montaXmlEnvio and getAssinatura, so an override changes
        // the XML activity code and the signature hash together.
        return servico.getCodigoTributacaoMunicipio();
    }

    /**
     * Busca o Codigo do CNAE do serviço.
     */
    protected String getCodigoCnae(Servico servico) {
        return servico.getCodigoCNAE();
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        // Label of the first additional configuration, whose value montaXmlEnvio sends as the RPS
        // operation.
        return LojaMagazordEcommerce.IiIIiiiiiiIiiI("");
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
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipio) {
        // The same enum is returned for every municipality; the argument is not consulted.
        return OperacaoDSF.class;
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
        // TributacaoDSF supplies the taxation options that end up in the RPS tributacao field and
        // in the signature string.
        return TributacaoDSF.class;
    }

    public String buscarXmlNfse(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametrosData, Prestador prestador, String codigoVerificacao, String senhaAcesso, String serieRPS,
            String numeroNfse, String numeroRps, String metodoEnvio) throws UnicoMensagemUsuarioException {

        // Delegates to consultarRps with idNotaFiscal, observacao and dataEmissao as null and
        // returns its reply XML, which consultarRps sets only when the query found a note.
        RetornoProvedor retornoProvedor = consultarRps(proxy, signatureNFSe, parametrosData, prestador, codigoVerificacao, senhaAcesso, serieRPS, numeroNfse, numeroRps, metodoEnvio, null,
                null, null);

        return retornoProvedor.getXmlRetorno();
    }

    /**
     * Indica se a NFSe agrupa as informacões por serviços de mesmo código.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametrosGerados) {
        return false;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametrosGerados) throws UnicoMensagemUsuarioException {
        return false;

    }

    /**
     * Indiciar se existe a necessidade da obra possuir dados da NFSe
     * (Razão Social, CEP e UF do Contratante da Obra)
     */
    @Override
    public boolean isUtilizaDadosDaObra() {
        return false;
    }

    public String getDiretorioXML(Parametros parametros) throws UnicoMensagemUsuarioException {
        String prefixo;
        try {
            // Reads the directory prefix from the parameters; a lookup that throws is treated like
            // a missing value.
            prefixo = parametros.getString(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            prefixo = "";
        }
        // A null or empty prefix falls back to a helper default, and the file separator is always
        // appended so callers can add a file name directly.
        if (Util.stringNullOrEmpty(prefixo)) {
            prefixo = LojaMagazordEcommerce.IiIIiiiiiiIiiI("");
        }

        return prefixo + Util.fileSeparator;
    }
}
