/*
 * Issues, cancels and looks up municipal service invoices (NFS-e) for one provider's SOAP web
 * service, and hands printing to ImpressaoRpsNfse. Sending takes a fixed sequence of calls.
 * montaXmlEnvio builds one XML per RPS plus the batch XML, and that batch XML is saved. An
 * authentication request yields a hash, which goes with the batch on transmission. The batch
 * situation is then polled until it reads 3 or 4, the batch result is fetched and mapped into a
 * RetornoProvedor, and a FinalizarSessaoEeL request carrying the same hash is sent. Every remote
 * call follows one pattern: fill a request object, serialize it with XStreamUtil, and post it
 * through UniSoapNfseEeL to the production URL of the municipality found by the provider's IBGE
 * code. Most of the remaining interface methods return fixed answers or null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel;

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
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.StatusNfseAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.AutenticacaoEeLEnvio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.AutenticacaoEeLRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseRespostaEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarLoteEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarLoteRespostaEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarNfseRpsEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarNfseRpsRespostaEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteRespostaEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.EnviarLoteRpsEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.EnviarLoteRpsRespostaEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.FinalizarSessaoEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.NfseRpsEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcContato;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcDadosPrestador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcDadosTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcEndereco;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoPrestador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcListaRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcLoteRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcServicos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evlarix.unipluspos.ContainerExpContaPos;

/**
 * Declares no fields of its own, so no state is shared between calls; everything a method needs
 * comes from its arguments, and the base class supplies the transmitter used for file storage.
 */
public class ProvedorEeL extends ServicoBaseNFSE implements Provedor {

    /**
     * The transmitter kept by the base class is what getTransmissor() later returns; enviarRps
     * uses it to reach the file storage that receives the outgoing XML.
     */
    public ProvedorEeL(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        // Returns null instead of an array; the natureza choices this provider accepts are offered
        // through getClasseEnumConfiguracaoAdicional1, and montaXmlEnvio reads the chosen value
        // from the RPS.
        return null;
    }

    @Override
    public Parametro[] getParametro() {
        // The array has a fixed size of 4 and every slot is filled below, so callers never meet a
        // null entry.
        Parametro[] parametro = new Parametro[4];

        parametro[0] = new Parametro(ContainerExpContaPos.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI(""));
        parametro[1] = new Parametro(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", ContainerExpContaPos.IiIIiiiiiiIiiI(""));
        parametro[2] = new Parametro(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", ContainerExpContaPos.IiIIiiiiiiIiiI(""));
        parametro[3] = new Parametro(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", ContainerExpContaPos.IiIIiiiiiiIiiI(""));

        return parametro;
    }

    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> listRps)
            throws UnicoMensagemUsuarioException {
        // Stays null unless the batch transmission returns a non-blank protocol; in that case the
        // session is still finalized and the method returns null.
        RetornoProvedor retorno = null;

        // Each RPS XML is stored under its normalized RPS number and the batch XML under a
        // separate key; the loop over returned notes later finds each note's XML by that number.
        HashMap<String, String> listaXmlEnvio = montaXmlEnvio(parametros, prestador, listRps);

        // Salva o XML de envio.
        this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ContainerExpContaPos.IiIIiiiiiiIiiI(""), listaXmlEnvio.get(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

        // The municipality is looked up only after the outgoing XML has been built and saved, so
        // an unknown IBGE code still leaves the saved file behind before this exception is thrown.
        MunicipiosNfseUnico municipioNFSe = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
        if (municipioNFSe == null) {
            throw new UnicoMensagemUsuarioException(ContainerExpContaPos.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }

        listener.mandarMensagem(ContainerExpContaPos.IiIIiiiiiiIiiI(""), false);

        // Every later request in this method goes to this same production URL; only the namespace
        // and the third constructor argument change from stage to stage.
        String endereco = municipioNFSe.getUrlProducao();
        String namespace =  MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");

        // The password parameter is read without a catch here, so a failure of
        // parametros.getString leaves the method before any request is sent.
        String xml = montaXmlAutenticacao(prestador.getCpfCnpjAlfaNumerico(), parametros.getString(ContainerExpContaPos.IiIIiiiiiiIiiI("")));
        UniSoapNfseEeL requestAutenticacao = new UniSoapNfseEeL(endereco, namespace,  MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        requestAutenticacao.setEnvelope(xml);
        // The parsed response may be null, which is handled below by leaving the hash null.
        AutenticacaoEeLRetorno autenticacaoRetorno = requestAutenticacao.consumir(null, AutenticacaoEeLRetorno.class);

        String hash = null;
        if (autenticacaoRetorno != null) {
            hash = autenticacaoRetorno.getHash();
        }

        // A null or empty hash means authentication failed; the code jumps to the final throw, and
        // no finalize request is sent because no hash exists to close.
        if (!Util.stringNullOrEmpty(hash)) {
            listener.mandarMensagem(ContainerExpContaPos.IiIIiiiiiiIiiI(""), true);
            listener.mandarMensagem(ContainerExpContaPos.IiIIiiiiiiIiiI(""), false);

            // The whole batch XML is embedded as the Arquivo field of the transmission request,
            // next to the provider id and the hash just obtained.
            xml = montaXmlTransmissao(prestador.getCpfCnpjAlfaNumerico(), hash, listaXmlEnvio.get( MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

            namespace =  ContainerExpContaPos.IiIIiiiiiiIiiI("");
            UniSoapNfseEeL requestEnvioLote = new UniSoapNfseEeL(endereco, namespace,  MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            requestEnvioLote.setEnvelope(xml);

            EnviarLoteRpsRespostaEeL enviarLoteRpsResposta = requestEnvioLote.consumir(null, EnviarLoteRpsRespostaEeL.class);

            listener.mandarMensagem(ContainerExpContaPos.IiIIiiiiiiIiiI(""), true);

            // The protocol number is the only link between this transmission and the situation and
            // result queries that follow.
            String protocolo = enviarLoteRpsResposta.getNumeroProtocolo();

            // The extra trim check also rejects a protocol made only of spaces, which would pass
            // the null-or-empty test alone.
            if (!Util.stringNullOrEmpty(protocolo) && !protocolo.trim().equals("")) {
                listener.mandarMensagem(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);

                namespace =  ContainerExpContaPos.IiIIiiiiiiIiiI("");
                xml = montaXmlConsultaSituacao(prestador.getCpfCnpjAlfaNumerico(), protocolo);
                
                UniSoapNfseEeL requestConsultaSit = new UniSoapNfseEeL(endereco, namespace,  MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                requestConsultaSit.setEnvelope(xml);
                ConsultarSituacaoLoteRespostaEeL respostaSituacao = null;
                
                // Aguarda o intervalo e consulta até o lote estar na situação 3 ou 4.
                boolean sair = false;
                // The loop has no attempt limit; it ends only when the situation is 3 or 4 or when
                // a call throws.
                while (!sair) {
                    Integer intervaloTentativas;
                    try {
                        // The interval is read again on every pass; a missing parameter or a value
                        // that is not an integer falls back to 3 seconds. For example, a value of
                        // 5 gives a wait of 5 * 1000 = 5000 ms.
                        intervaloTentativas = Integer.valueOf(parametros.getString( ContainerExpContaPos.IiIIiiiiiiIiiI("")));
                    } catch (NumberFormatException | UnicoMensagemUsuarioException ex) {
                        intervaloTentativas = 3;
                    }

                    // The wait comes before each query, including the first, so even a batch that
                    // is processed at once costs one full interval.
                    Util.espera(intervaloTentativas * 1000);

                    // The same request object with the same envelope is reused on every pass,
                    // because only the server-side situation changes between attempts.
                    respostaSituacao = requestConsultaSit
                            .consumir(null, ConsultarSituacaoLoteRespostaEeL.class);

                    sair = respostaSituacao.getSituacaoLoteRps() == 3 || respostaSituacao.getSituacaoLoteRps() == 4;
                }

                namespace =  MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
                // Once the batch has settled, the same protocol is used to fetch its final
                // content: the messages and the notes.
                xml = montaXmlConsultaLote(prestador.getCpfCnpjAlfaNumerico(), protocolo);

                UniSoapNfseEeL requestConsultaLote = new UniSoapNfseEeL(endereco, namespace,  ContainerExpContaPos.IiIIiiiiiiIiiI(""));
                requestConsultaLote.setEnvelope(xml);

                ConsultarLoteRespostaEeL consultarLoteResposta = requestConsultaLote
                        .consumir(null, ConsultarLoteRespostaEeL.class);

                // Server messages are joined with a separator inserted only between items, so
                // ["A","B"] becomes A, separator, B, and an absent list gives an empty message.
                StringBuilder mensagem = new StringBuilder();
                if (consultarLoteResposta != null && consultarLoteResposta.getMensagens() != null) {
                    for (String temp : consultarLoteResposta.getMensagens()) {
                        if (mensagem.length() > 0) {
                            mensagem.append( MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                        }
                        mensagem.append(temp);
                    }

                }

                // The return object is created even when there are no messages or notes, so a
                // settled batch always yields a non-null result.
                retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString())
                        .comXmlEnvio(listaXmlEnvio.get( ContainerExpContaPos.IiIIiiiiiiIiiI("")));

                if (consultarLoteResposta != null && consultarLoteResposta.getNotasFiscais() != null) {
                    for (NfseRpsEeL nfseRps : consultarLoteResposta.getNotasFiscais()) {
                        // String.valueOf turns a null number into the text "null" rather than
                        // throwing.
                        String numeroNfse = String.valueOf(nfseRps.getNumero());
                        String numeroRps = nfseRps.getRpsNumero();

                        // A situation equal to the fixed literal marks the note AUTORIZADA; any
                        // other value marks it REJEITADA.
                        StatusNfse status = nfseRps.getSituacao().equals("") ? StatusNfse.AUTORIZADA
                                : StatusNfse.REJEITADA;
                        // Round-tripping through Integer drops leading zeros so the key matches
                        // what montaXmlEnvio stored; for example "007" becomes "7". A non-numeric
                        // RPS number throws NumberFormatException.
                        String xmlAutorizado = listaXmlEnvio.get(Integer.valueOf(numeroRps).toString());

                        // The provider's note id is what is reported as the verification code.
                        String codigoVerificacao = nfseRps.getIdNota();

                        // Each note receives the full joined batch message, not a message of its
                        // own.
                        retorno.addNfseRetornoLote(NFSeRetornoLote.novaNFSeRetorno().comMensagem(mensagem.toString())
                                .comNumeroNfse(numeroNfse).comNumeroRps(numeroRps).comStatus(status)
                                .comCodigoVerificacao(codigoVerificacao).comXmlAutorizado(xmlAutorizado));
                    }
                }
            }

            namespace =  MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
            // This request runs whenever a hash was obtained, whether or not a protocol came back,
            // so the hash from authentication is always closed on that path.
            FinalizarSessaoEeL finalizarSessaoEeL = new FinalizarSessaoEeL();
            finalizarSessaoEeL.setHashIdentificador(hash);

            // Unlike the other builders, this call passes a single boolean flag to
            // XStreamUtil.toXml.
            xml = XStreamUtil.toXml(finalizarSessaoEeL, true,  new Class[] { FinalizarSessaoEeL.class });

            UniSoapNfseEeL requestFinalizarSessao = new UniSoapNfseEeL(endereco, namespace,  ContainerExpContaPos.IiIIiiiiiiIiiI(""));
            requestFinalizarSessao.setEnvelope(xml);

            // The result of consumirEx is not kept; only its exceptions can affect the caller.
            requestFinalizarSessao.consumirEx( MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

            return retorno;
        }

        // Reached only when authentication produced no usable hash.
        listener.mandarMensagem( MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        throw new UnicoMensagemUsuarioException(ContainerExpContaPos.IiIIiiiiiiIiiI(""),  MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * Builds the situation-query body from the provider id and the protocol returned by
     * transmission; it is serialized once and reused by every poll.
     */
    private String montaXmlConsultaSituacao(String cpfCnpjAlfaNumerico, String protocolo) {
        ConsultarSituacaoLoteEnvioEeL consultarSituacaoLoteEnvioEeL = new ConsultarSituacaoLoteEnvioEeL();
        consultarSituacaoLoteEnvioEeL.setIdentificacaoPrestador(cpfCnpjAlfaNumerico);
        consultarSituacaoLoteEnvioEeL.setNumeroProtocolo(protocolo);

        return XStreamUtil.toXml(consultarSituacaoLoteEnvioEeL, true, true,
                new Class[] { ConsultarSituacaoLoteEnvioEeL.class });
    }

    /**
     * Builds the batch-result query body, which uses the same two fields as the situation query.
     */
    private String montaXmlConsultaLote(String cpfCnpjAlfaNumerico, String protocolo) {
        ConsultarLoteEnvioEeL consultarLoteEnvioEeL = new ConsultarLoteEnvioEeL();
        consultarLoteEnvioEeL.setIdentificacaoPrestador(cpfCnpjAlfaNumerico);
        consultarLoteEnvioEeL.setNumeroProtocolo(protocolo);

        return XStreamUtil.toXml(consultarLoteEnvioEeL, true, true,
                new Class[] { ConsultarLoteEnvioEeL.class });
    }

    /**
     * Builds the transmission body; xmlLote is placed as-is into the Arquivo field.
     */
    private String montaXmlTransmissao(String cpfCnpj, String hash, String xmlLote) {
        EnviarLoteRpsEnvioEeL enviarLoteRpsEnvioEeL = new EnviarLoteRpsEnvioEeL();
        enviarLoteRpsEnvioEeL.setIdentificacaoPrestador(cpfCnpj);
        enviarLoteRpsEnvioEeL.setHashIdentificador(hash);
        enviarLoteRpsEnvioEeL.setArquivo(xmlLote);

        return XStreamUtil.toXml(enviarLoteRpsEnvioEeL, true, true,
                new Class[] { EnviarLoteRpsEnvioEeL.class });
    }

    /**
     * Builds the authentication body from the provider id and the configured password.
     */
    private String montaXmlAutenticacao(String cpfCnpj, String senha) {
        AutenticacaoEeLEnvio autenticacaoEeLEnvio = new AutenticacaoEeLEnvio();
        autenticacaoEeLEnvio.setIdentificacaoPrestador(cpfCnpj);
        autenticacaoEeLEnvio.setSenha(senha);

        return XStreamUtil.toXml(autenticacaoEeLEnvio, true, true,
                new Class[] { AutenticacaoEeLEnvio.class });
    }

    /**
     * Cancellation is a single request with no authentication step and no hash; the password
     * travels inside the cancel body itself.
     */
    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps, String motivo)
            throws UnicoMensagemUsuarioException {
        MunicipiosNfseUnico municipioNFSe = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
        if (municipioNFSe == null) {
            throw new UnicoMensagemUsuarioException(ContainerExpContaPos.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }

        String endereco = municipioNFSe.getUrlProducao();
        String namespace =  ContainerExpContaPos.IiIIiiiiiiIiiI("");

        // The RPS's getNumero value is what goes into the NumeroNfse field of the request.
        String xml = montaXmlCancelamento(prestador.getCpfCnpjAlfaNumerico(), rps.getNumero(), motivo, parametros.getString( MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        UniSoapNfseEeL cancelarNfseRequest = new UniSoapNfseEeL(endereco, namespace,  ContainerExpContaPos.IiIIiiiiiiIiiI(""));
        cancelarNfseRequest.setEnvelope(xml);
        CancelarNfseRespostaEeL cancelarNfseResposta = cancelarNfseRequest
                .consumir(null, CancelarNfseRespostaEeL.class);

        StringBuilder mensagem = new StringBuilder();
        // Null and empty message lists are both skipped, so the message stays empty unless the
        // server sent text.
        if (cancelarNfseResposta != null && !Util.listNullOrEmpty(cancelarNfseResposta.getMensagens())) {
            for (String temp : cancelarNfseResposta.getMensagens()) {
                if (mensagem.length() > 0) {
                    mensagem.append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                }
                mensagem.append(temp);
            }

        }

        StatusNfse statusNfse = null;
        String numero = null;

        // Without a note in the response, numero and statusNfse stay null in the returned object.
        if (cancelarNfseResposta != null && cancelarNfseResposta.getNfeRpsNotaFiscal() != null) {
            if (mensagem.length() > 0) {
                mensagem.append( ContainerExpContaPos.IiIIiiiiiiIiiI(""));
            }
            // The RPS number, the note number and the situation are appended, each after its own
            // label, so the caller sees the identifiers next to any server text.
            mensagem.append( MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + cancelarNfseResposta.getNfeRpsNotaFiscal().getRpsNumero());
            mensagem.append( ContainerExpContaPos.IiIIiiiiiiIiiI("") + cancelarNfseResposta.getNfeRpsNotaFiscal().getNumero());
            mensagem.append( MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                    + cancelarNfseResposta.getNfeRpsNotaFiscal().getSituacao());

            numero = String.valueOf(cancelarNfseResposta.getNfeRpsNotaFiscal().getNumero());

            // A situation equal to the fixed literal marks the note CANCELADA; any other value
            // marks it REJEITADA.
            statusNfse = cancelarNfseResposta.getNfeRpsNotaFiscal().getSituacao().equals("") ? StatusNfse.CANCELADA
                    : StatusNfse.REJEITADA;
        }

        return RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString()).comNumero(numero)
                .comStatusNfse(statusNfse);
    }

    private String montaXmlCancelamento(String cpfCnpjPrestador,String numeroNfse, String motivo, String senha) {
        CancelarNfseEnvioEeL cancelarNfseEnvioEeL = new CancelarNfseEnvioEeL();
        cancelarNfseEnvioEeL.setIdentificacaoPrestador(cpfCnpjPrestador);
        cancelarNfseEnvioEeL.setNumeroNfse(numeroNfse);
        cancelarNfseEnvioEeL.setMotivoCancelamento(motivo);
        cancelarNfseEnvioEeL.setSenha(senha);

        return XStreamUtil.toXml(cancelarNfseEnvioEeL, true, new Class[] { CancelarNfseEnvioEeL.class });
    }

    /**
     * Looks a note up by the provider id and RPS number only; the result carries status, number
     * and authenticity code.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String cfop, String serieCFe, String cpfCnpjCaixaEmail,
            String enderecoCaixaEmail, String numeroRps, String chaveAcessoCFe, Long numeroLote, String numeroNfse, LocalDate dataReferencia) throws UnicoMensagemUsuarioException {

        // The XML is built before the municipality check, so an unknown IBGE code throws after
        // that work has already been done.
        String xml = montaXmlConsulta(prestador.getCpfCnpjAlfaNumerico(), numeroRps);

        MunicipiosNfseUnico municipioNFSe = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
        if (municipioNFSe == null) {
            throw new UnicoMensagemUsuarioException(ContainerExpContaPos.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }
        String endereco = municipioNFSe.getUrlProducao();
        String namespace =  ContainerExpContaPos.IiIIiiiiiiIiiI("");

        UniSoapNfseEeL consultarNFSeRequest = new UniSoapNfseEeL(endereco, namespace,  MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        consultarNFSeRequest.setEnvelope(xml);

        ConsultarNfseRpsRespostaEeL consultarNfseResposta = consultarNFSeRequest
                .consumir(null, ConsultarNfseRpsRespostaEeL.class);

        StringBuilder mensagem = new StringBuilder();
        if (consultarNfseResposta != null && !Util.listNullOrEmpty(consultarNfseResposta.getMensagens())) {
            for (String temp : consultarNfseResposta.getMensagens()) {
                if (mensagem.length() > 0) {
                    mensagem.append(ContainerExpContaPos.IiIIiiiiiiIiiI(""));
                }
                mensagem.append(temp);
            }
        }

        // REJEITADA is the default, so a response without a note, or with a situation that matches
        // neither branch, reports REJEITADA.
        StatusNfse statusNfse = StatusNfse.REJEITADA;
        String numero = null;
        String codigoAutenticidade = null;

        // numero and codigoAutenticidade are filled only when the response contains a note;
        // otherwise they are returned as null.
        if (consultarNfseResposta != null && consultarNfseResposta.getNfeRpsNotaFiscal() != null) {
            if (mensagem.length() > 0) {
                mensagem.append( MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            }

            numero = String.valueOf(consultarNfseResposta.getNfeRpsNotaFiscal().getNumero());
            codigoAutenticidade = consultarNfseResposta.getNfeRpsNotaFiscal().getIdNota();
            // Each branch sets the status and appends its own closing text to the message.
            if (consultarNfseResposta.getNfeRpsNotaFiscal().getSituacao().equals("")) {
                statusNfse = StatusNfse.AUTORIZADA;

                mensagem.append(ContainerExpContaPos.IiIIiiiiiiIiiI(""));
            }
            else if (consultarNfseResposta.getNfeRpsNotaFiscal().getSituacao().equals("")) {
                statusNfse = StatusNfse.CANCELADA;
                mensagem.append(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            }
        }

        return RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString()).comNumero(numero)
                .comStatusNfse(statusNfse).comCodigoAutenticidade(codigoAutenticidade);
    }

    /**
     * Builds the lookup body from the provider id and the RPS number as given, without the Integer
     * normalization used for map keys.
     */
    private String montaXmlConsulta(String cnpjPrestador, String numeroRps) {
        ConsultarNfseRpsEnvioEeL consultarNfseRpsEnvioEeL = new ConsultarNfseRpsEnvioEeL();
        consultarNfseRpsEnvioEeL.setIdentificacaoPrestador(cnpjPrestador);
        consultarNfseRpsEnvioEeL.setIdentificacaoRps(numeroRps);

        return XStreamUtil.toXml(consultarNfseRpsEnvioEeL, true,
                new Class[] { ConsultarNfseRpsEnvioEeL.class });
    }

    @Override
    public List<RetornoProvedor> processarRetornoLote(String listString) throws UnicoMensagemUsuarioException {
        // Returns null instead of a list, so callers must check for null before iterating.
        return null;
    }

    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> arqNf) throws UnicoMensagemUsuarioException {
        // Returns null instead of a list of imported entries.
        return null;
    }

    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe signature,
            Parametros parametros) throws UnicoMensagemUsuarioException {

        // An RPS whose status is NORMAL is printed with the RPS layout; any other status uses the
        // NFSE layout.
        return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros,
                rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        // Matches montaXmlEnvio, which sends each item's municipal service code in
        // CodigoServicoMunicipal.
        return true;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        // Upper length the caller should enforce for the additional service information.
        return 255;
    }

    @Override
    public Class getClasseEnumMotivoCancelamento() {
        // No cancellation-reason enum exists; cancelarRps takes the reason as free text.
        return null;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signature, Parametros parametros,
            Prestador prestador, String serie, String numeroInicial, String numeroFinal)
            throws UnicoMensagemUsuarioException {
        // Returns null, so number voiding produces no result object from this provider.
        return null;
    }

    /**
     * Metodo para gerar as fontes do XML de envio.
     * 
     * @param parametros Parametros do RPS.
     * @param prestador  Prestador do RPS.
     * @param listRps    RPS do Lote.
     * @return Mapa com o XML de cada RPS, indexado pelo numero, e o XML do lote
     * @throws UnicoMensagemUsuarioException Em caso de erro
     */
    private HashMap<String, String> montaXmlEnvio(Parametros parametros, Prestador prestador, List<Rps> listRps)
            throws UnicoMensagemUsuarioException {
        // Shared result map; a later RPS with the same number overwrites the earlier XML under
        // that key, while both still go into the batch list.
        HashMap<String, String> listaNfse = new HashMap<String, String>();

        Integer lote = null;
        try {
            // A batch number that is not an integer becomes 0; a UnicoMensagemUsuarioException
            // from getString is not caught and propagates to the caller.
            lote = Integer.parseInt(parametros.getString( ContainerExpContaPos.IiIIiiiiiiIiiI("")));
        }
        catch (NumberFormatException ex) {
            lote = 0;
        }

        // This one identification object is shared by every TcRps in the loop and by the batch
        // header.
        TcIdentificacaoPrestador tcIPrestador = new TcIdentificacaoPrestador();
        tcIPrestador.setCpfCnpj(prestador.getCpfCnpjAlfaNumerico());
        tcIPrestador.setIndicacaoCpfCnpj(prestador.isPessoaJuridica() ? "" : "");
        tcIPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

        List<TcRps> listaTcRps = new ArrayList<TcRps>();

        // With an empty list none of the checks inside the loop run, and a batch with
        // QuantidadeRps 0 is still produced.
        for (Rps rps : listRps) {
            TcContato tcContatoPrestador = new TcContato();

            // The provider e-mail is checked on every pass, so a missing e-mail fails before the
            // first RPS is converted.
            if (Util.stringNullOrEmpty(prestador.getEmail())) {
                throw new UnicoMensagemUsuarioException(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),  ContainerExpContaPos.IiIIiiiiiiIiiI(""));
            }

            tcContatoPrestador.setEmail(prestador.getEmail());

            // The phone is cut from index 7 onward and prefixed with the provider's DDD; a phone
            // shorter than 7 characters throws StringIndexOutOfBoundsException.
            if (!Util.stringNullOrEmpty(prestador.getTelefone())) {
                tcContatoPrestador.setTelefone(prestador.getDdd()
                        + Util.apenasNumeros(prestador.getTelefone().substring(7)));
            }

            TcEndereco tcEnderecoPrestador = new TcEndereco();
            tcEnderecoPrestador.setBairro(prestador.getBairro());
            tcEnderecoPrestador.setCep(prestador.getCep());
            tcEnderecoPrestador.setCodigoMunicipio(prestador.getCodigoIBGEMunicipio());
            tcEnderecoPrestador.setLogradouro(prestador.getLogradouro());
            if (!Util.stringNullOrEmpty(prestador.getComplemento())) {
                tcEnderecoPrestador.setLogradouroComplemento(prestador.getComplemento());
            }
            tcEnderecoPrestador.setLogradouroNumero(prestador.getNumero());
            tcEnderecoPrestador.setLogradouroTipo(null);
            tcEnderecoPrestador.setMunicipio(prestador.getMunicipio());
            tcEnderecoPrestador.setUf(prestador.getUf());

            TcDadosPrestador tcDadosPrestador = new TcDadosPrestador();
            tcDadosPrestador.setContato(tcContatoPrestador);
            tcDadosPrestador.setEndereco(tcEnderecoPrestador);
            tcDadosPrestador.setIdentificacaoPrestador(tcIPrestador);
            tcDadosPrestador
                    .setIncentivadorCultural(prestador.isIncentivadorCultural() ? "" : "");
            // The natureza comes from the RPS's first additional configuration when set, otherwise
            // TRIBUTACAO_MUNICIPIO; getClasseEnumConfiguracaoAdicional1 exposes the enum from
            // which that value is chosen.
            tcDadosPrestador
                    .setNaturezaOperacao(!Util.stringNullOrEmpty(rps.getConfiguracaoAdicional1())
                            ? rps.getConfiguracaoAdicional1()
                            : NaturezaOperacao.TRIBUTACAO_MUNICIPIO.getId());
            tcDadosPrestador.setNomeFantasia(prestador.getNomeFantasia());
            tcDadosPrestador.setOptanteSimplesNacional(prestador.isOptanteSimplesNacional() ? "" : "");
            tcDadosPrestador.setRazaoSocial(prestador.getRazaoSocial());

            // A null regime is replaced by a literal so that field is never sent as null.
            if (prestador.getRegimeEspecialTributacao() == null) {
                tcDadosPrestador.setRegimeEspecialTributacao("");
            }
            else {
                tcDadosPrestador.setRegimeEspecialTributacao(prestador.getRegimeEspecialTributacao().getId());
            }

            TcContato tcContatoTomador = new TcContato();

            // The customer e-mail is mandatory as well; an RPS without one aborts the whole batch,
            // not just that RPS.
            if (Util.stringNullOrEmpty(rps.getTomador().getEmail())) {
                throw new UnicoMensagemUsuarioException(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),  ContainerExpContaPos.IiIIiiiiiiIiiI(""));
            }

            tcContatoTomador.setEmail(rps.getTomador().getEmail());

            // The first character of the customer phone is dropped; the null-or-empty check above
            // keeps substring(1) from failing on an empty value.
            if (!Util.stringNullOrEmpty(rps.getTomador().getTelefone())) {
                tcContatoTomador.setTelefone(rps.getTomador().getTelefone()
                        .substring(1));
            }

            TcEndereco tcEnderecoTomador = new TcEndereco();
            tcEnderecoTomador.setBairro(rps.getTomador().getBairro());
            tcEnderecoTomador.setCep(rps.getTomador().getCep());
            tcEnderecoTomador.setCodigoMunicipio(rps.getTomador().getCodigoIBGEMunicipio());
            tcEnderecoTomador.setLogradouro(rps.getTomador().getLogradouro());

            if (!Util.stringNullOrEmpty(rps.getTomador().getComplemento())) {
                tcEnderecoTomador.setLogradouroComplemento(rps.getTomador().getComplemento());
            }

            tcEnderecoTomador.setLogradouroNumero(rps.getTomador().getNumero());
            tcEnderecoTomador.setLogradouroTipo(null);
            tcEnderecoTomador.setMunicipio(rps.getTomador().getMunicipio());
            tcEnderecoTomador.setUf(rps.getTomador().getUf());

            TcIdentificacaoTomador tcIdentificacaoTomador = new TcIdentificacaoTomador();
            tcIdentificacaoTomador.setCpfCnpj(rps.getTomador().getCpfCnpjAlfaNumerico());
            tcIdentificacaoTomador
                    .setIndicacaoCpfCnpj(rps.getTomador().isPessoaJuridica() ? "" : "");
            tcIdentificacaoTomador.setInscricaoEstadual(rps.getTomador().getInscricaoEstadual());
            if (!Util.stringNullOrEmpty(rps.getTomador().getInscricaoMunicipal())) {
                tcIdentificacaoTomador.setInscricaoMunicipal(rps.getTomador().getInscricaoMunicipal());
            }

            TcDadosTomador tcDadosTomador = new TcDadosTomador();
            tcDadosTomador.setContato(tcContatoTomador);
            tcDadosTomador.setEndereco(tcEnderecoTomador);
            tcDadosTomador.setIdentificacaoTomador(tcIdentificacaoTomador);
            tcDadosTomador.setNomeFantasia(rps.getTomador().getNomeFantasia());
            tcDadosTomador.setRazaoSocial(rps.getTomador().getRazaoSocial());

            // The RPS is identified by its invoice number, its series and the fixed RPS type code.
            TcIdentificacaoRps tcIdentificacaoRps = new TcIdentificacaoRps();
            tcIdentificacaoRps.setNumero(rps.getNumeroNotaFiscal());
            tcIdentificacaoRps.setSerie(rps.getSerie());
            tcIdentificacaoRps.setTipo(TipoRps.RPS.getCodigo());

            TcServicos tcServicos = new TcServicos();
            List<TcServico> listaServicos = new ArrayList<TcServico>();

            for (Servico item : rps.getServicos()) {
                TcServico tcServico = new TcServico();
                // The rate is divided by a fixed divisor and rounded to 4 decimal places with
                // HALF_EVEN rounding.
                tcServico.setAliquota(item.getAliquotaISS().divide(new BigDecimal(""), 4, RoundingMode.HALF_EVEN));
                tcServico.setCodigoCnae(item.getCodigoCNAE());

                // The code is padded to width 4, then a separator is inserted after the first two
                // characters; a four-character code such as 0105 becomes 01, separator, 05.
                String cod116 = Util.zeroEsquerda(item.getCodigoItemListaServico(), 4);
                cod116 = cod116.substring(0, 2) + MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + cod116.substring(2);

                tcServico.setCodigoServico116(cod116);
                tcServico.setCodigoServicoMunicipal(item.getCodigoMunicipalServico());
                tcServico.setDescricao(item.getDescricao());
                tcServico.setNumeroAlvara(null);
                tcServico.setQuantidade(item.getQuantidade());
                tcServico.setUnidade(item.getUnidadeMedida());
                // The per-item discount is fixed at zero; the RPS-level discount total goes into
                // OutrosDescontos below.
                tcServico.setValorDesconto(BigDecimal.ZERO);
                tcServico.setValorIssqn(item.getValorIss());
                // The unit price, not a line total, is sent as the item's service value alongside
                // the quantity.
                tcServico.setValorServico(item.getPrecoUnitario());

                listaServicos.add(tcServico);
            }

            tcServicos.setServico(listaServicos);

            TcValores tcValores = new TcValores();
            tcValores.setOutrosDescontos(rps.getValorDescontoTotal());
            tcValores.setValorPis(rps.getValorRetencaoPIS());
            tcValores.setValorCofins(rps.getValorRetencaoCOFINS());
            tcValores.setValorCsll(rps.getValorRetencaoCSLL());
            tcValores.setValorDeducoes(BigDecimal.ZERO);
            tcValores.setValorInss(rps.getValorRetencaoINSS());
            tcValores.setValorIr(rps.getValorRetencaoIR());
            tcValores.setValorIss(rps.getValorISS());
            tcValores.setValorIssRetido(rps.getValorISSRetido());
            tcValores.setValorLiquidoNfse(rps.getValorLiquido());
            tcValores.setValorOutrasRetencoes(rps.getValorOutrasRetencoes());
            tcValores.setValorServicos(rps.getValorBrutoServicos());

            TcRps tcRps = new TcRps();
            // Falls back to the provider's municipality when the RPS has no service-location code.
            tcRps.setCodigoMunicipioPrestacao(
                    !Util.stringNullOrEmpty(rps.getCodigoIBGEMunicipioPrestacaoServico())
                            ? rps.getCodigoIBGEMunicipioPrestacaoServico()
                            : prestador.getCodigoIBGEMunicipio());
            tcRps.setDadosPrestador(tcDadosPrestador);
            tcRps.setDadosTomador(tcDadosTomador);
            tcRps.setDataEmissao(rps.getDataHoraEmissao());
            // The internal invoice id is padded to 32 characters to form the RPS Id.
            tcRps.setId(Util.zeroEsquerda(rps.getIdNotaFiscal().toString(), 32));
            tcRps.setIdentificacaoIntermediario(null);
            tcRps.setIdentificacaoRps(tcIdentificacaoRps);
            // compareTo returning 1 means the retained ISS is strictly positive, which selects the
            // first literal.
            tcRps.setIssRetido(rps.getValorISSRetido().compareTo(BigDecimal.ZERO) == 1 ? "" : "");
            // The location flag is chosen by whether the service municipality equals the
            // provider's own municipality.
            tcRps.setLocalPrestacao(rps.getCodigoIBGEMunicipioPrestacaoServico().equals(prestador.getCodigoIBGEMunicipio()) ? "" : "");

            if (!Util.stringNullOrEmpty(rps.getObservacao())) {
                tcRps.setObservacao(rps.getObservacao());
            }

            tcRps.setRpsSubstituido(null);
            tcRps.setServicos(tcServicos);
            // Every RPS is sent with the NORMAL status id; RpsSubstituido is left null.
            tcRps.setStatus(StatusNfseAbrasf.NORMAL.getId());
            tcRps.setValores(tcValores);

            // The key is the RPS number in Integer.toString form, the same normalization enviarRps
            // applies to returned RPS numbers when looking up the authorized XML.
            listaNfse.put(Integer.valueOf(rps.getNumeroNotaFiscal()).toString(),
                    XStreamUtil.toXml(tcRps, true, true, new Class[] { TcRps.class }));

            listaTcRps.add(tcRps);
        }

        TcListaRps tcListaRps = new TcListaRps();
        tcListaRps.setRps(listaTcRps);

        TcLoteRps tcLoteRps = new TcLoteRps();
        // The batch Id is the batch number padded to 32 characters, while NumeroLote carries the
        // unpadded number.
        tcLoteRps.setId(Util.zeroEsquerda(lote.toString(), 32));
        tcLoteRps.setIdentificacaoPrestador(tcIPrestador);
        tcLoteRps.setListaRps(tcListaRps);
        tcLoteRps.setNumeroLote(lote.toString());
        // The quantity counts the input list, including RPS whose map entry was overwritten by a
        // duplicate number.
        tcLoteRps.setQuantidadeRps(listRps.size());

        // The batch is serialized with a false first flag, unlike the per-RPS entries, and its
        // result is what enviarRps embeds in the transmission.
        listaNfse.put( ContainerExpContaPos.IiIIiiiiiiIiiI(""),
                XStreamUtil.toXml(tcLoteRps, false, true, new Class[] { TcLoteRps.class }));

        return listaNfse;
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        // Label for the setting whose value montaXmlEnvio reads through
        // rps.getConfiguracaoAdicional1() as the natureza.
        return MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getNomeConfiguracaoAdicional2() {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional3() {
        return null;
    }

    /**
     * The municipality argument is ignored, so every municipality offers the same NaturezaOperacao
     * choices.
     */
    @Override
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipioNfseUnico) {
        // Para todos os municípios.
        return NaturezaOperacao.class;
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional2() {
        // Only the first additional configuration is used; the second and third have neither a
        // name nor an enum.
        return null;
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional3() {
        return null;
    }

    @Override
    public Class getClasseEnumSituacaoTributariaNFSe() {
        // Returns null, so no situação tributária enum is offered.
        return null;
    }

    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
        // Items are sent one TcServico per line without grouping, as the loop in montaXmlEnvio
        // shows.
        return false;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros)
            throws UnicoMensagemUsuarioException {
        // Printing does not group items by service code either.
        return false;
    }

    @Override
    public boolean isUtilizaDadosDaObra() {
        // No construction-site fields are built for this provider.
        return false;
    }

    /**
     * Supplies the directory where enviarRps saves the outgoing XML.
     */
    public String getDiretorioXML(Parametros parametros) throws UnicoMensagemUsuarioException {
        String diretorioBase = null;

        try {
            // A missing parameter is treated like an empty one, so both cases fall back to the
            // default directory below.
            diretorioBase = parametros.getString( ContainerExpContaPos.IiIIiiiiiiIiiI(""));
        }
        catch (UnicoMensagemUsuarioException ex) {
            diretorioBase = "";
        }

        if (Util.stringNullOrEmpty(diretorioBase)) {
            diretorioBase =  MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
        }

        // The file separator is always appended, so callers can join a file name directly; the
        // result is never null or empty.
        diretorioBase = diretorioBase + Util.fileSeparator;

        return diretorioBase;
    }

}
