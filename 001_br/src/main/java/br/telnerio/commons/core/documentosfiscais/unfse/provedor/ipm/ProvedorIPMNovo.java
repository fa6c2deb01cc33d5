/*
 * Sends, cancels and queries service invoices (NFS-e) with the IPM provider over HTTP, and turns
 * each reply into a RetornoProvedor. Each operation first maps the domain objects (Prestador, Rps,
 * Servico, Fatura) onto XStream-mapped IPM classes and serializes them. It may then sign the XML,
 * depending on a parameter. Every message goes through transmite, which saves a copy of the
 * request, posts it as a multipart upload, saves the reply and checks it with validaRetorno. The
 * caller then parses the reply into one of three reply layouts and sets the status, message,
 * number, link and, when present, the national access key and the IBS/CBS amounts. The remaining
 * interface methods return fixed answers.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.IndicadorFinalidadeEmissaoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSeRetornoIbsCbs;
import br.telnerio.commons.core.documentosfiscais.unfse.Fatura;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.common.ServicoBaseNFSE;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumSituacaoTributariaNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TributacaoServicoNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.enums.TributacaoIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ItensIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ListaIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.MunicipioValoresIbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseCancelamentoIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseConsultaIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseDiferimentoIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseGrupoIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseRetornoConsultaIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelasIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.PesquisaIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.PisCofinsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.PrestadorIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPMNovo;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoNfIPMNovo;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TotalizadoresIbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TributosNfseIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.UfValoresIbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfseIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.domain.regranegocio.PaisCommonRN;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

/**
 * Keeps no per-instance state of its own; the transmitter handed to the constructor stays in the
 * base class and is reached through getTransmissor for file storage.
 */
public class ProvedorIPMNovo extends ServicoBaseNFSE implements Provedor {
    /**
     * Last-resort address template for getUrlTransmissao, used only when neither the parameter nor
     * the municipality enum gives an address; a looked-up pattern in it is replaced by the
     * provider's municipality name.
     */
    private static String URL = "";
    /**
     * PIS/COFINS situation codes for which getPisCofins leaves out the PIS/COFINS group, even when
     * a calculation base is present.
     */
    private static final List<String> CST_PISCOFINS_SEM_BASE = Arrays.asList(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));

    /**
     * The transmitter is kept by the base class; this provider later uses it only for its file
     * storage.
     */
    public ProvedorIPMNovo(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        // Returns null instead of an array of operation natures.
        return null;
    }

    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse proc, Proxy proxy, SignatureNFSe ssl, Parametros parametros, Prestador prestador, List<Rps> notas) throws UnicoMensagemUsuarioException {
        // Only the first RPS of the list is sent and any others are ignored; an empty list makes
        // get(0) throw IndexOutOfBoundsException before anything is built.
        Rps rps = notas.get(0);
        // Throws a user-facing exception when the RPS has more than one service, because
        // montaXmlEnvio accepts only a single service.
        String xml = montaXmlEnvio(parametros, prestador, rps);
        // The XML is signed only when this parameter equals a fixed value. Signing must follow the
        // build and come before transmite, which posts exactly the text it receives. A failure to
        // read the parameter is not caught here, so it ends the send.
        if (parametros.getString(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).equals(""))
            xml = ssl.assinarDocumento(xml, Bridge.IiIIiiiiiiIiiI(""));
        RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor();

        // The last argument only tags the saved request and reply files: a looked-up prefix
        // followed by the invoice number.
        String retornoProcessado = transmite(prestador, proxy, parametros, xml, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + rps.getNumeroNotaFiscal());
        // A null or empty reply counts as a rejection with a fixed message, and no XML is attached
        // to the result.
        if (Util.stringNullOrEmpty(retornoProcessado)) {
            retorno.comStatusNfse(StatusNfse.REJEITADA)
                    .comMensagem(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        } else {
            // A reply that contains a marker text is read with the newer RetornoIPMNovo layout,
            // which can carry an nfse/nf block; any other reply uses the older flat RetornoIPM
            // layout.
            if (retornoProcessado.contains(Bridge.IiIIiiiiiiIiiI(""))) {
                RetornoIPMNovo ret = (RetornoIPMNovo) XStreamUtil.toObject(retornoProcessado, RetornoIPMNovo.class);
                // A reply without codes is rejected with a fixed message. Otherwise all codes are
                // joined with no separator, so codes "A" and "B" give the message "AB". Only the
                // first code decides the status: it is compared with one fixed success value. An
                // empty code list would make get(0) throw.
                if (ret.getMensagem().getCodigo() != null) {
                    StringBuilder msg = new StringBuilder();
                    for (String m : ret.getMensagem().getCodigo())
                        msg.append(m);
                    StatusNfse status = ret.getMensagem().getCodigo().get(0).equals(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA;
                    retorno.comMensagem(msg.toString())
                            .comStatusNfse(status)
                            .comXmlEnvio(xml)
                            .comXmlRetorno(retornoProcessado);

                    // Number, link and verification code are copied only when the reply holds an
                    // nfse/nf block. In that case the national access key is recorded for this
                    // invoice id, and the IBS/CBS figures are read; getValoresIbsCbs yields null
                    // when that block is absent.
                    if (ret.getNfse() != null && ret.getNfse().getNf() != null) {
                        RetornoNfIPMNovo nf = ret.getNfse().getNf();
                        retorno.comNumero(nf.getNumero_nfse())
                                .comLinkNFSe(nf.getLink_nfse())
                                .comCodigoAutenticidade(nf.getCod_verificador_autenticidade());

                        gravarChaveAcessoNfse(retorno, rps.getIdNotaFiscal(), nf.getChave_acesso_nfse_nacional());
                        retorno.setRetornoIbsCbs(getValoresIbsCbs(nf.getIbsCbs()));
                    }
                } else {
                    retorno.comStatusNfse(StatusNfse.REJEITADA)
                            .comMensagem(Bridge.IiIIiiiiiiIiiI(""));
                }
            } else {
                // The older layout carries the number and link at its top level and has no access
                // key or IBS/CBS block, so neither is filled on this path.
                RetornoIPM ret = (RetornoIPM) XStreamUtil.toObject(retornoProcessado, RetornoIPM.class);
                if (ret.getMensagem().getCodigo() != null) {
                    StringBuilder msg = new StringBuilder();
                    for (String m : ret.getMensagem().getCodigo())
                        msg.append(m);
                    StatusNfse status = ret.getMensagem().getCodigo().get(0).equals(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA;
                    retorno.comNumero(ret.getNumero_nfse())
                            .comMensagem(msg.toString())
                            .comLinkNFSe(ret.getLink_nfse())
                            .comStatusNfse(status)
                            .comXmlEnvio(xml)
                            .comXmlRetorno(retornoProcessado);
                } else {
                    retorno.comStatusNfse(StatusNfse.REJEITADA)
                            .comMensagem(Bridge.IiIIiiiiiiIiiI(""));
                }
            }
        }

        return retorno;
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe ssl, Parametros parametros, Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {
        // The reason must be stored on the RPS before the XML is built, because
        // montaXmlCancelamento reads it back as the observation of the cancellation.
        rps.comMotivoCancelamento(motivo);
        String xml = montaXmlCancelamento(parametros, prestador, rps);
        // Signing again depends on a parameter matching a fixed value, and a failed read of that
        // parameter propagates.
        if (parametros.getString(Bridge.IiIIiiiiiiIiiI("")).equals(""))
            xml = ssl.assinarDocumento(xml, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor();

        // Uses the same transmite path as sending, with a different looked-up file prefix and the
        // invoice number.
        String retornoProcessado = transmite(prestador, proxy, parametros, xml, Bridge.IiIIiiiiiiIiiI("") + rps.getNumeroNotaFiscal());
        if (Util.stringNullOrEmpty(retornoProcessado)) {
            retorno.comStatusNfse(StatusNfse.REJEITADA)
                    .comMensagem(Bridge.IiIIiiiiiiIiiI(""));
        } else {
            // Saves an extra copy of the raw reply with a null directory and a fixed name, unlike
            // the timestamped copies that transmite writes.
            getTransmissor().getFileStorage().saveFileXML(null, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), retornoProcessado);
            // Only the surrounding whitespace is removed before parsing; the content itself is not
            // changed.
            String retornoSemAcento = retornoProcessado.trim();
            RetornoIPM ret = (RetornoIPM) XStreamUtil.toObject(retornoSemAcento, RetornoIPM.class);
            if (ret.getMensagem().getCodigo() != null) {
                // Counts as cancelled when the first code equals one fixed value or starts with a
                // fixed prefix. The result then takes the number and link from the reply and a
                // fixed message. Any other first code gives REJEITADA with all codes joined
                // together.
                if (ret.getMensagem().getCodigo().get(0).equals(Bridge.IiIIiiiiiiIiiI(""))
                        || ret.getMensagem().getCodigo().get(0).startsWith(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""))) {
                    retorno.comNumero(ret.getNumero_nfse())
                            .comMensagem(Bridge.IiIIiiiiiiIiiI(""))
                            .comLinkNFSe(ret.getLink_nfse())
                            .comStatusNfse(StatusNfse.CANCELADA);
                } else {
                    StringBuilder msg = new StringBuilder();
                    for (String m : ret.getMensagem().getCodigo())
                        msg.append(m);
                    retorno.comStatusNfse(StatusNfse.REJEITADA)
                            .comMensagem(msg.toString());
                }
            } else {
                retorno.comStatusNfse(StatusNfse.REJEITADA)
                        .comMensagem(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
            }
        }

        return retorno;
    }

    /**
     * Builds the cancellation request from the provider's city code and CPF/CNPJ plus the RPS
     * number, series and stored cancellation reason.
     */
    private String montaXmlCancelamento(Parametros parametros, Prestador prestador, Rps rps) {
        PrestadorIPM prestadorIPM = new PrestadorIPM();
        prestadorIPM.setCidade(prestador.getCodigoMunicipio());
        prestadorIPM.setCpfcnpj(prestador.getCpfCnpjAlfaNumerico());
        // A CPF/CNPJ that fails validation is cleared to null rather than sent as it is.
        if (!CPFCNPJ.isCPFCNPJValido(prestador.getCpfCnpjAlfaNumerico())) {
            prestadorIPM.setCpfcnpj(null);
        }
        NfCancelamentoIPM nfCancelamentoIPM = new NfCancelamentoIPM();
        nfCancelamentoIPM.setNumero(rps.getNumero());
        nfCancelamentoIPM.setSerie_nfse(rps.getSerie());
        // The situation field is always set to the same fixed value for a cancellation.
        nfCancelamentoIPM.setSituacao("");
        nfCancelamentoIPM.setObservacao(rps.getMotivoCancelamento());

        NfseCancelamentoIPM nfseCancelamentoIPM = new NfseCancelamentoIPM();
        nfseCancelamentoIPM.setNf(nfCancelamentoIPM);
        nfseCancelamentoIPM.setPrestador(prestadorIPM);
        return XStreamUtil.toXml(nfseCancelamentoIPM, true, true, NfseCancelamentoIPM.class);
    }

    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe ssl, Parametros parametros, Prestador prestador, String cpfCnpjTomador, String serie, String numeroLote, String protocolo, String rpsNumero, String rpsSerie, Long idNotaFiscal, String cpfCnpjTomador2, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
        RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor();
        String inscricaoMunicipal = prestador.getInscricaoMunicipal();
        String numero = !Util.stringNullOrEmpty(protocolo) ? protocolo : rpsNumero;
        String msg = montaXmlConsulta(cpfCnpjTomador, inscricaoMunicipal, numero, serie);
        // The file tag uses the RPS number even when the protocol was used as the search number.
        String retorno2 = transmite(prestador, proxy, parametros, msg, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + rpsNumero);
        // Drops everything before the first occurrence of a marker text. If the marker is missing,
        // indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
        String partXML = retorno2.substring(retorno2.indexOf(Bridge.IiIIiiiiiiIiiI("")));
        NfseRetornoConsultaIPM nfse = null;
        RetornoIPM ret = null;
        // When the reply contains an invoice marker, JDOM parses it, getElement finds the wanted
        // element anywhere in the tree, and XMLOutputter writes that element alone. XStream then
        // maps it to NfseRetornoConsultaIPM. Parse and read failures are rethrown as a user-facing
        // exception that keeps the cause.
        if (partXML.contains(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""))) {
            try {
                SAXBuilder builder = new SAXBuilder();
                Document doc = builder.build(new StringReader(partXML));
                Element rootElement = doc.getRootElement();
                Element el = getElement(rootElement, Bridge.IiIIiiiiiiIiiI(""));
                XMLOutputter xmlOut = new XMLOutputter();
                String xml = xmlOut.outputString(el);
                nfse = (NfseRetornoConsultaIPM) XStreamUtil.toObject(xml, NfseRetornoConsultaIPM.class);
            } catch (JDOMException | IOException e) {
                throw new UnicoMensagemUsuarioException(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), e);
            }
        } else if (partXML.contains(Bridge.IiIIiiiiiiIiiI(""))) {
            ret = (RetornoIPM) XStreamUtil.toObject(partXML, RetornoIPM.class);
        }

        // For an invoice record the status follows the number: no number gives REJEITADA, any
        // number gives AUTORIZADA. A situation description that equals a fixed text overrides this
        // to CANCELADA.
        if (nfse != null) {
            StringBuilder msg1 = new StringBuilder();
            StatusNfse status = Util.stringNullOrEmpty(nfse.getNumero_nfse()) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA;
            if (ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("").equals(nfse.getSituacao_descricao_nfse())) {
                status = StatusNfse.CANCELADA;
            }
            retorno.comNumero(nfse.getNumero_nfse())
                    .comMensagem(msg1.toString())
                    .comLinkNFSe(nfse.getLink_nfse())
                    .comCodigoAutenticidade(nfse.getCod_verificador_autenticidade())
                    .comStatusNfse(status)
                    .comMensagem(status.getDescricao());

            // The access key is kept under the caller's idNotaFiscal; gravarChaveAcessoNfse does
            // nothing when either one is missing.
            gravarChaveAcessoNfse(retorno, idNotaFiscal, nfse.getChave_acesso_nfse_nacional());
            retorno.setRetornoIbsCbs(getValoresIbsCbs(nfse.getIbsCbs()));
        } else {
            if (ret != null) {
                // A message reply joins all codes and takes its status from the first code. The
                // same fixed situation text still turns the status into CANCELADA.
                StringBuilder msg1 = new StringBuilder();
                for (String m : ret.getMensagem().getCodigo())
                    msg1.append(m);
                StatusNfse status = ret.getMensagem().getCodigo().get(0).equals(Bridge.IiIIiiiiiiIiiI("")) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA;
                if (ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("").equals(ret.getSituacao_descricao_nfse())) {
                    status = StatusNfse.CANCELADA;
                }
                retorno.comNumero(ret.getNumero_nfse())
                        .comMensagem(msg1.toString())
                        .comLinkNFSe(ret.getLink_nfse())
                        .comCodigoAutenticidade(ret.getCod_verificador_autenticidade())
                        .comStatusNfse(status);
            } else {
                // No known marker: the remaining reply text itself is returned as the message,
                // with status REJEITADA.
                retorno.comMensagem(partXML)
                        .comStatusNfse(StatusNfse.REJEITADA);
            }
        }

        return retorno;
    }

    /**
     * Builds the send request: provider, customer, the service item, invoice totals, optional
     * PIS/COFINS and IBS/CBS groups, and optional payment instalments. Only one service is
     * accepted, so the loop below runs at most once. An empty service list gets past this check
     * but fails later at get(0) when the PIS/COFINS group is read.
     */
    private String montaXmlEnvio(Parametros parametros, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
        if (rps.getServicos().size() > 1)
            throw new UnicoMensagemUsuarioException(Bridge.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));

        TomadorIPM tomadorIPM = new TomadorIPM();
        // The customer counts as foreign when its country does not equal a fixed value, ignoring
        // case.
        boolean estrangeiro = !rps.getTomador().getPais().equalsIgnoreCase("");

        // A foreign customer keeps this looked-up person type. A domestic customer gets one of two
        // fixed values, depending on isPessoaJuridica.
        String pessoaXML = Bridge.IiIIiiiiiiIiiI("");
        if (!estrangeiro) {
            if (rps.getTomador().isPessoaJuridica())
                pessoaXML = "";
            else
                pessoaXML = "";
        }

        PrestadorIPM prestadorIPM = new PrestadorIPM();
        prestadorIPM.setCidade(prestador.getCodigoMunicipio());
        String cpfCnpjAlfaNumerico = prestador.getCpfCnpjAlfaNumerico();
        // As in cancellation, an invalid CPF/CNPJ for the provider is sent as null.
        if (CPFCNPJ.isCPFCNPJValido(cpfCnpjAlfaNumerico)) {
            prestadorIPM.setCpfcnpj(cpfCnpjAlfaNumerico);
        } else {
            prestadorIPM.setCpfcnpj(null);
        }

        tomadorIPM.setBairro(rps.getTomador().getBairro());
        tomadorIPM.setCep(rps.getTomador().getCep());
        tomadorIPM.setCidade(rps.getTomador().getCodigoMunicipio());
        tomadorIPM.setComplemento(rps.getTomador().getComplemento());
        tomadorIPM.setCpfcnpj(rps.getTomador().getCpfCnpjAlfaNumerico());
        tomadorIPM.setDdd_fax(rps.getTomador().getDddFax());
        tomadorIPM.setDdd_fone_comercial(rps.getTomador().getDddTelefoneComercial());
        tomadorIPM.setEmail(rps.getTomador().getEmail());
        // For a foreign customer the state and the identifier are filled, and the city code set
        // above is replaced by the city name. The country name is turned into its ISO alpha-3 code
        // through PaisCommonRN. When no country matches, the country field stays unset. A domestic
        // customer sends the country exactly as stored.
        if (estrangeiro) {
            tomadorIPM.setEstado(rps.getTomador().getEstado());
            // No estrangeiro, o CPF CNPJ vai no campo identificador
            tomadorIPM.setIdentificador(rps.getTomador().getCpfCnpjAlfaNumerico());
            tomadorIPM.setCidade(rps.getTomador().getMunicipio());

            // Padronizar o nome do pais
            Pais p = PaisCommonRN.getInstance().buscarPorNome(rps.getTomador().getPais());
            if (p != null)
                tomadorIPM.setPais(p.getIsoAlpha3());

        } else {
            tomadorIPM.setPais(rps.getTomador().getPais());
        }
        tomadorIPM.setFone_comercial(rps.getTomador().getTelefoneComercial());
        tomadorIPM.setFone_fax(rps.getTomador().getFax());
        tomadorIPM.setIe(rps.getTomador().getInscricaoEstadual());
        tomadorIPM.setLogradouro(rps.getTomador().getLogradouro());
        tomadorIPM.setNome_razao_social(rps.getTomador().getRazaoSocial());
        tomadorIPM.setNumero_residencia(rps.getTomador().getNumero());
        tomadorIPM.setSobrenome_nome_fantasia(rps.getTomador().getNomeFantasia());
        tomadorIPM.setTipo(pessoaXML);

        ItensIPM itensIPM = new ItensIPM();
        List<ListaIPM> lista = new ArrayList<>();
        // Totais da NF
        BigDecimal valorTotal = BigDecimal.ZERO;
        BigDecimal valorIR = BigDecimal.ZERO;
        BigDecimal valorINSS = BigDecimal.ZERO;
        BigDecimal valorCSLL = BigDecimal.ZERO;
        BigDecimal valorPIS = BigDecimal.ZERO;
        BigDecimal valorCofins = BigDecimal.ZERO;

        for (Servico s : rps.getServicos()) {
            ListaIPM itemLista = new ListaIPM();
            // Each service becomes one list item carrying the ISS rate, service codes, place of
            // service, CNAE, description, situation code and gross value.
            itemLista.setAliquota_item_lista_servico(s.getAliquotaISS());
            // When the RPS carries IBS/CBS data, these two codes must be the national service code
            // and the NBS code; the helpers throw if either one is missing.
            itemLista.setCodigo_item_lista_servico(getCodigoItemListaServico(rps, s));
            itemLista.setCodigo_nbs(getCodigoNbs(rps, s));
            itemLista.setCodigo_local_prestacao_servico(rps.getCodigoTOMMunicipioPrestacaoServico());
            if (!Util.stringNullOrEmpty(s.getCodigoCNAE())) {
                // The CNAE code is sent only when present, after Util.zeroEsquerda formats it to a
                // width of 9.
                itemLista.setCodigo_atividade(Util.zeroEsquerda(s.getCodigoCNAE(), 9));
            }
            itemLista.setDescritivo(s.getDescricao());
            itemLista.setSituacao_tributaria(s.getCodigoSituacaoTributaria());
            itemLista.setValor_tributavel(s.getValorBruto());

            // A deduction is sent only when the situation code maps to a TributacaoIPM whose
            // tributacao is TRIBUTADO. It is the gross value minus the ISS base, for example
            // 1000.00 - 800.00 = 200.00. Unknown codes and other tributacao values send no
            // deduction.
            if (!Util.stringNullOrEmpty(s.getCodigoSituacaoTributaria())) {
                TributacaoIPM tributacao = (TributacaoIPM) AbstractEnumSituacaoTributariaNFSe.getPorId(TributacaoIPM.class, s.getCodigoSituacaoTributaria());
                if (tributacao != null && TributacaoServicoNFSe.TRIBUTADO.equals(tributacao.getTributacao())) {
                    itemLista.setValor_deducao(s.getValorBruto().subtract(s.getValorBaseCalculoISS()));
                }
            }

            itemLista.setValor_issrf(s.getValorIssRetido());

            // The CNO is taken from the RPS CEI number and sent only when that number is present.
            if (!Util.stringNullOrEmpty(rps.getNumeroCei()))
                itemLista.setCno(rps.getNumeroCei());

            // The flag that says whether tax is due in the provider's municipality is one of two
            // fixed values, chosen by isTributaMunicipioPrestador.
            itemLista.setTributa_municipio_prestador(s.isTributaMunicipioPrestador() ? "" : "");

            // Unit data is sent only when this parameter matches a fixed value; a failed read is
            // ignored and leaves the option off.
            boolean controlarQuantidade = false;
            try {
                controlarQuantidade = parametros.getString(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).equals("");
            } catch (UnicoMensagemUsuarioException e) {
            }

            if (controlarQuantidade) {
                itemLista.setUnidade_codigo(s.getUnidadeMedida());
                itemLista.setUnidade_quantidade(s.getQuantidade());
                // The unit price is the gross value divided by the quantity at scale 10, then
                // rounded HALF_EVEN to 6 places, for example 100.00 / 3 = 33.3333333333, sent as
                // 33.333333. A zero quantity makes divide throw ArithmeticException.
                itemLista.setUnidade_valor_unitario(s.getValorBruto().divide(s.getQuantidade(), 10, RoundingMode.HALF_EVEN).setScale(6, RoundingMode.HALF_EVEN));
            }

            lista.add(itemLista);

            // Totais NF
            valorTotal = valorTotal.add(s.getValorBruto());
            // The retentions (IR, INSS, CSLL, PIS, COFINS) are summed over the services into the
            // invoice-level totals.
            valorIR = valorIR.add(s.getValorRetencaoIR());
            valorINSS = valorINSS.add(s.getValorRetencaoINSS());
            valorCSLL = valorCSLL.add(s.getValorRetencaoCSLL());
            valorPIS = valorPIS.add(s.getValorRetencaoPIS());
            valorCofins = valorCofins.add(s.getValorRetencaoCOFINS());
        }
        itensIPM.setLista(lista);
        NfIPM nf = new NfIPM();
        nf.setObservacao(rps.getObservacao());
        nf.setValor_total(valorTotal);
        // The discount comes straight from the RPS total and is not summed per service.
        nf.setValor_desconto(rps.getValorDescontoTotal());
        nf.setValor_ir(valorIR);
        nf.setValor_inss(valorINSS);
        nf.setValor_contribuicao_social(valorCSLL);
        nf.setValor_pis(valorPIS);
        nf.setValor_cofins(valorCofins);
        // The PIS/COFINS group is built from the first service only.
        nf.setPis_cofins(getPisCofins(rps.getServicos().get(0)));
        // The invoice-level IBS/CBS group is added only when at least one service has a tax
        // classification code.
        if (isEnviaInformacoesIbsCbs(rps)) {
            nf.setIbsCbs(getInformacoesNfIbsCbs(prestador, rps));
        }

        // If this parameter cannot be read, instalments are sent anyway. The observation option
        // below does the opposite and falls back to false.
        boolean parcelamento = false;
        try {
            parcelamento = parametros.getString(Bridge.IiIIiiiiiiIiiI("")).equals("");
        } catch (UnicoMensagemUsuarioException e) {
            parcelamento = true;
        }

        boolean adicionarParcelasObs = false;
        try {
            adicionarParcelasObs = parametros.getString(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).equals("");
        } catch (UnicoMensagemUsuarioException e) {
            adicionarParcelasObs = false;
        }

        FormaPagamentoIPM formaPagamentoIPM = null;
        // Payment data is built only when at least one option is on and the RPS has at least one
        // invoice (Fatura).
        if ((parcelamento || adicionarParcelasObs)
                && rps.getFaturas().size() > 0) {

            ParcelasIPM parcelasIPM = new ParcelasIPM();
            StringBuilder sbParcelasObs = new StringBuilder();
            int formaPagamento = rps.getFaturas().size() == 0 ? 1 : 2;
            for (Fatura f : rps.getFaturas()) {

                // In instalment mode every invoice becomes a parcel with its due date, sequence
                // and value, including those paid on the spot.
                if (parcelamento) {
                    ParcelaIPM parcela = new ParcelaIPM();

                    if(formaPagamento == 0 && f.isCartaoDebito()){
                        formaPagamento = 4;
                    }else if(formaPagamento == 0 && f.isCartaoCredito()){
                        formaPagamento = 5;
                    }
                    parcela.setData_vencimento(f.getDataVencimento());

                    parcela.setNumero(f.getSequencia());
                    parcela.setValor(f.getValor());
                    parcelasIPM.addParcela(parcela);
                }

                // Only invoices not paid on the spot go into the observation. Each entry is a
                // label, the invoice number, the due date formatted with a looked-up pattern and
                // the value, with looked-up separators between the parts and between entries.
                if (adicionarParcelasObs && !f.isaVista()) {

                    if (sbParcelasObs.length() > 0)
                        sbParcelasObs.append(Bridge.IiIIiiiiiiIiiI(""));

                    sbParcelasObs.append(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).append(f.getNumero())
                            .append(Bridge.IiIIiiiiiiIiiI(""))
                            .append(Util.formataDataHora(f.getDataVencimento(), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")))
                            .append(Bridge.IiIIiiiiiiIiiI(""))
                            .append(Util.formataNumero(f.getValor(), ""));
                }
            }

            // The instalment text is appended after the current observation and a fixed joining
            // text. When the observation is null or empty, none of the old text is kept; then a
            // fixed lead-in and the entries follow.
            if (sbParcelasObs.length() > 0) {
                String obs = nf.getObservacao();
                String novaObs = Util.stringNullOrEmpty(obs) ? "" : new StringBuilder().insert(0, obs).append(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).toString();
                novaObs = novaObs + Bridge.IiIIiiiiiiIiiI("") + sbParcelasObs.toString();

                nf.setObservacao(novaObs);
            }

            // A payment form is attached only in instalment mode; with the observation option
            // alone, forma_pagamento stays null.
            if (parcelamento) {
                formaPagamentoIPM = new FormaPagamentoIPM();
                formaPagamentoIPM.setTipo_pagamento(formaPagamento);
                formaPagamentoIPM.setParcelas(parcelasIPM);
            }
        }

        NfseIPM nfseIPM = new NfseIPM();
        nfseIPM.setItens(itensIPM);
        // The same any-service test as above decides whether the NFS-e-level IBS/CBS group is
        // added.
        if (isEnviaInformacoesIbsCbs(rps)) {
            nfseIPM.setIbsCbs(getInformacoesNfseIbsCbs(rps));
        }
        nfseIPM.setNf(nf);
        nfseIPM.setPrestador(prestadorIPM);
        nfseIPM.setTomador(tomadorIPM);
        nfseIPM.setForma_pagamento(formaPagamentoIPM);
        return XStreamUtil.toXml(nfseIPM, true, true, NfseIPM.class);
    }

    /**
     * Without IBS/CBS data the municipal item code is returned as it is. With IBS/CBS data the
     * national service code is required, and its absence raises a user-facing error that names the
     * municipal item code.
     */
    private String getCodigoItemListaServico(Rps rps, Servico servico) throws UnicoMensagemUsuarioException {
        if (!isEnviaInformacoesIbsCbs(rps)) {
            return servico.getCodigoItemListaServico();
        }

        if (Util.stringNullOrEmpty(servico.getCodigoServicoNacional())) {
            throw new UnicoMensagemUsuarioException(
                    ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""),
                    new StringBuilder()
                            .insert(0, Bridge.IiIIiiiiiiIiiI(""))
                            .append(servico.getCodigoItemListaServico())
                            .append(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""))
                            .toString());
        }

        return servico.getCodigoServicoNacional();
    }

    /**
     * Without IBS/CBS data the NBS code is passed through unchecked. With IBS/CBS data it must be
     * present, and the error text names the service by its municipal item code.
     */
    private String getCodigoNbs(Rps rps, Servico servico) throws UnicoMensagemUsuarioException {
        if (!isEnviaInformacoesIbsCbs(rps)) {
            return servico.getCodigoNbs();
        }

        if (Util.stringNullOrEmpty(servico.getCodigoNbs())) {
            throw new UnicoMensagemUsuarioException(
                    Bridge.IiIIiiiiiiIiiI(""),
                    new StringBuilder()
                            .insert(0, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""))
                            .append(servico.getCodigoItemListaServico())
                            .append(Bridge.IiIIiiiiiiIiiI(""))
                            .toString());
        }

        return servico.getCodigoNbs();
    }

    /**
     * True when any service has a non-empty tax classification code; an empty service list gives
     * false. montaXmlEnvio and both code helpers call it again and again for the same RPS.
     */
    private boolean isEnviaInformacoesIbsCbs(Rps rps) {
        return rps.getServicos().stream().anyMatch(servicoItem ->
                !Util.stringNullOrEmpty(servicoItem.getCodigoClassificacaoTributaria()));
    }

    private NfIbsCbsIPM getInformacoesNfIbsCbs(Prestador prestador, Rps rps) {
        NfIbsCbsIPM nfIbsCbs = new NfIbsCbsIPM();
        // The place where the tax applies is the IBGE code of the municipality where the service
        // is performed when that is set, otherwise the provider's own IBGE municipality code.
        nfIbsCbs.setCodigoLocalidadeIncidencia(!Util.stringNullOrEmpty(rps.getCodigoIBGEMunicipioPrestacaoServico()) ? rps.getCodigoIBGEMunicipioPrestacaoServico() : prestador.getCodigoIBGEMunicipio());

        return nfIbsCbs;
    }

    private PisCofinsIPM getPisCofins(Servico servico) {
        // The group is returned only when the situation code is present, not in
        // CST_PISCOFINS_SEM_BASE, and the PIS base is neither null nor zero; otherwise the result
        // is null. The same PIS base is sent as the base for both taxes, together with the
        // retention rates of PIS and COFINS.
        if ((!Util.stringNullOrEmpty(servico.getCstPisCofins()) && !CST_PISCOFINS_SEM_BASE.contains(servico.getCstPisCofins())) && !Util.bigDecimalNullOrZero(servico.getValorBaseCalculoPIS())) {
            PisCofinsIPM pisCofins = new PisCofinsIPM();
            pisCofins.setCst(servico.getCstPisCofins());
            pisCofins.setBase_calculo(servico.getValorBaseCalculoPIS());
            pisCofins.setAliquota_pis(servico.getAliquotaRetencaoPIS());
            pisCofins.setAliquota_cofins(servico.getAliquotaRetencaoCOFINS());
            return pisCofins;
        }

        return null;
    }

    /**
     * Builds the NFS-e-level IBS/CBS data from the first service only. Deferral percentages are
     * always copied. The regular-taxation subgroup exists only when the service has a regular CST,
     * and the main CST is null when the service has none. The purpose is always REGULAR, and the
     * personal-use flag is SIM or NAO from isConsumidorFinal.
     */
    private NfseIbsCbsIPM getInformacoesNfseIbsCbs(Rps rps) {
        Servico servico = rps.getServicos().get(0);

        NfseDiferimentoIbsCbsIPM diferimentoIbsCbs = new NfseDiferimentoIbsCbsIPM();
        diferimentoIbsCbs.setPercentualDiferimentoCbs(servico.getPercentualCbsDiferido());
        diferimentoIbsCbs.setPercentualDiferimentoEstadual(servico.getPercentualIbsUfDiferido());
        diferimentoIbsCbs.setPercentualDiferimentoMunicipal(servico.getPercentualIbsMunDiferido());

        NfseTributacaoRegularIbsCbsIPM tributacaoRegularIbsCbs = null;
        if (servico.getCstIbsCbsReg() != null) {
            tributacaoRegularIbsCbs = new NfseTributacaoRegularIbsCbsIPM();
            tributacaoRegularIbsCbs.setCstTributacaoRegular(servico.getCstIbsCbsReg().getId());
            tributacaoRegularIbsCbs.setCodigoClassificacaoTributariaRegular(servico.getCodigoClassificacaoTribReg());
        }

        NfseGrupoIbsCbsIPM grupoIbsCbs = new NfseGrupoIbsCbsIPM();
        grupoIbsCbs.setDiferimentoIbsCbs(diferimentoIbsCbs);
        grupoIbsCbs.setCst(servico.getCstIbsCbs() != null ? servico.getCstIbsCbs().getId() : null);
        grupoIbsCbs.setTributacaoRegular(tributacaoRegularIbsCbs);
        grupoIbsCbs.setCodigoClassificacaoTributaria(servico.getCodigoClassificacaoTributaria());

        TributosNfseIbsCbsIPM tributosIbsCbs = new TributosNfseIbsCbsIPM();
        tributosIbsCbs.setGrupoIbsCbs(grupoIbsCbs);

        ValoresNfseIbsCbsIPM valoresIbsCbs = new ValoresNfseIbsCbsIPM();
        valoresIbsCbs.setTributos(tributosIbsCbs);

        NfseIbsCbsIPM nfseIbsCbs = new NfseIbsCbsIPM();
        nfseIbsCbs.setFinalidadeNfse(IndicadorFinalidadeEmissaoNFSe.REGULAR.getId());
        nfseIbsCbs.setCodigoIndicadorOperacao(rps.getCodigoIndicadorOperacao());
        nfseIbsCbs.setIndicadorUsoConsumoPessoal(rps.isConsumidorFinal() ? EnumSimNao.SIM.getId() : EnumSimNao.NAO.getId());
        nfseIbsCbs.setValores(valoresIbsCbs);

        return nfseIbsCbs;
    }

    /**
     * Does nothing when the invoice id or the key is missing. Otherwise it hands the result a new
     * map with that single id-to-key entry.
     */
    private void gravarChaveAcessoNfse(RetornoProvedor retorno, Long idNotaFiscal, String chaveAcesso) {
        if (idNotaFiscal == null || Util.stringNullOrEmpty(chaveAcesso)) {
            return;
        }

        HashMap<Long, String> chaves = new HashMap<>();
        chaves.put(idNotaFiscal, chaveAcesso);

        retorno.comChaveAcessoNfse(chaves);
    }

    /**
     * Turns the reply's IBS/CBS block into NFSeRetornoIbsCbs and returns null when there is none.
     * Missing sub-blocks are replaced by new empty objects, so no getter below meets a null
     * parent. Amounts fall back to BigDecimal.ZERO through the helpers, while rates are read
     * directly from the blocks, which may be new and empty.
     */
    private NFSeRetornoIbsCbs getValoresIbsCbs(NfIbsCbsIPM nfIbsCbsIPM) {
        if (nfIbsCbsIPM == null) {
            return null;
        }

        ValoresNfIbsCbsIPM valores = getValoresRetornoIbsCbs(nfIbsCbsIPM);
        UfValoresIbsIPM aliquotasIbsUf = getAliquotasIbsUfRetorno(valores);
        MunicipioValoresIbsIPM aliquotasIbsMun = getAliquotasIbsMunRetorno(valores);
        ValoresCbsIPM aliquotasCbs = getAliquotasCbsRetorno(valores);
        TotalizadoresIbsIPM totalizadoresIbs = getTotalizadoresIbsRetorno(nfIbsCbsIPM);

        return new NFSeRetornoIbsCbs(getBaseRetorno(valores), getIbsRetorno(totalizadoresIbs),
                getIbsUfRetorno(totalizadoresIbs), getIbsMunRetorno(totalizadoresIbs),
                aliquotasIbsUf.getAliquotaIBS(), aliquotasIbsUf.getPercentualAliquotaEfetiva(),
                aliquotasIbsMun.getAliquotaIbs(), aliquotasIbsMun.getAliquotaIbsEfetiva(),
                getCbsRetorno(nfIbsCbsIPM), aliquotasCbs.getAliquotaCBS(), aliquotasCbs.getPercentualAliquotaEfetiva());
    }

    private ValoresNfIbsCbsIPM getValoresRetornoIbsCbs(NfIbsCbsIPM nfIbsCbsIPM) {
        // Replaces a missing values block with an empty one, so the rate helpers below can read it
        // without null checks.
        return nfIbsCbsIPM.getValores() != null ? nfIbsCbsIPM.getValores() : new ValoresNfIbsCbsIPM();
    }

    private UfValoresIbsIPM getAliquotasIbsUfRetorno(ValoresNfIbsCbsIPM valores) {
        return valores.getValoresIbsCbsUf() != null ? valores.getValoresIbsCbsUf() : new UfValoresIbsIPM();
    }

    private MunicipioValoresIbsIPM getAliquotasIbsMunRetorno(ValoresNfIbsCbsIPM valores) {
        return valores.getValoresIbsCbsMunicipio() != null ? valores.getValoresIbsCbsMunicipio() : new MunicipioValoresIbsIPM();
    }

    private ValoresCbsIPM getAliquotasCbsRetorno(ValoresNfIbsCbsIPM valores) {
        return valores.getValoresCbs() != null ? valores.getValoresCbs() : new ValoresCbsIPM();
    }

    private TotalizadoresIbsIPM getTotalizadoresIbsRetorno(NfIbsCbsIPM nfIbsCbsIPM) {
        // The IBS totals sit two levels down. A missing outer or inner block gives an empty
        // TotalizadoresIbsIPM.
        TotalizadoresIbsIPM totalizadores = nfIbsCbsIPM.getTotalizadoresIbsCbs() != null ? nfIbsCbsIPM.getTotalizadoresIbsCbs().getTotalizadoresIbs() : null;
        return totalizadores != null ? totalizadores : new TotalizadoresIbsIPM();
    }

    private BigDecimal getBaseRetorno(ValoresNfIbsCbsIPM valores) {
        // A missing calculation base is reported as zero rather than null.
        return valores.getBaseCalculo() != null ? valores.getBaseCalculo() : BigDecimal.ZERO;
    }

    private BigDecimal getIbsRetorno(TotalizadoresIbsIPM totalizadoresIbs) {
        return totalizadoresIbs.getValorTotalIbs() != null ? totalizadoresIbs.getValorTotalIbs() : BigDecimal.ZERO;
    }

    private BigDecimal getIbsUfRetorno(TotalizadoresIbsIPM totalizadoresIbs) {
        // A missing state block, or a missing total inside it, both give zero.
        BigDecimal valorIbsUf = totalizadoresIbs.getIbsEstadual() != null ? totalizadoresIbs.getIbsEstadual().getValorTotalIbsEstadual() : null;
        return valorIbsUf != null ? valorIbsUf : BigDecimal.ZERO;
    }

    private BigDecimal getIbsMunRetorno(TotalizadoresIbsIPM totalizadoresIbs) {
        // Same two-level zero fallback for the municipal IBS total.
        BigDecimal valorIbsMun = totalizadoresIbs.getIbsMunicipal() != null ? totalizadoresIbs.getIbsMunicipal().getValorTotalIbsMunicipal() : null;
        return valorIbsMun != null ? valorIbsMun : BigDecimal.ZERO;
    }

    private BigDecimal getCbsRetorno(NfIbsCbsIPM nfIbsCbsIPM) {
        // The CBS total is read from the shared totals block and is zero when either level or the
        // value is missing.
        BigDecimal valorCbs = nfIbsCbsIPM.getTotalizadoresIbsCbs() != null && nfIbsCbsIPM.getTotalizadoresIbsCbs().getTotalizadoresCbs() != null ? nfIbsCbsIPM.getTotalizadoresIbsCbs().getTotalizadoresCbs().getValorTotalCbs() : null;
        return valorCbs != null ? valorCbs : BigDecimal.ZERO;
    }

    /**
     * A null or whitespace-only cpfCnpjTomador gives a search by municipal registration, number
     * and series. Any other value is sent alone, as the authenticity code.
     */
    private String montaXmlConsulta(String cpfCnpjTomador, String inscricaoMunicipal, String rpsNumero, String rpsSerie) {
        NfseConsultaIPM consultaIPM = new NfseConsultaIPM();
        PesquisaIPM p = new PesquisaIPM();
        if (cpfCnpjTomador == null || cpfCnpjTomador.trim().isEmpty()) {
            p.setCadastro(inscricaoMunicipal);
            p.setNumero(rpsNumero);
            p.setSerie(rpsSerie);
        } else
            p.setCodigo_autenticidade(cpfCnpjTomador);

        consultaIPM.setPesquisaIPM(p);
        return XStreamUtil.toXml(consultaIPM, true, true, NfseConsultaIPM.class);
    }

    /**
     * Every request is saved first, so a copy exists even when the HTTP call fails, and only then
     * posted. An HTTP 200 reply is saved under the same timestamp, checked by validaRetorno and
     * returned as text. Any other status, or an I/O failure, becomes a user-facing exception.
     */
    private String transmite(Prestador prestador, Proxy proxy, Parametros parametros, String xml, String numeroRps) throws UnicoMensagemUsuarioException {
        // String.replaceAll treats the first looked-up text as a regular expression and the second
        // as a replacement, not as plain text.
        xml = xml.replaceAll(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));

        // One timestamp suffix is shared by the request and reply file names, so the two copies of
        // each exchange can be matched.
        String sufixoArquivoXML = Util.formataDataHora(DataHoraFactory.getDataHora(), "");
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), new StringBuilder().insert(0, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).append(numeroRps).append(Bridge.IiIIiiiiiiIiiI("")).append(sufixoArquivoXML).append(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).toString(), xml);

        HttpPost httpPost = new HttpPost(getUrlTransmissao(prestador, parametros));
        // The header value is a looked-up prefix followed by the Base64 encoding, in UTF-8, of two
        // parameter values joined by a looked-up separator. If either parameter cannot be read,
        // the exception stops the send before any posting.
        httpPost.addHeader("", new StringBuilder().insert(0, Bridge.IiIIiiiiiiIiiI("")).append(Base64.getEncoder().encodeToString(new StringBuilder().insert(0, parametros.getString(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""))).append(Bridge.IiIIiiiiiiIiiI("")).append(parametros.getString(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""))).toString().getBytes(StandardCharsets.UTF_8))).toString());
        final MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // The XML travels as a binary file part with a looked-up field name and file name, in
        // browser-compatible multipart mode.
        builder.addBinaryBody(Bridge.IiIIiiiiiiIiiI(""),
                Util.stringToInputStream(xml),
                ContentType.MULTIPART_FORM_DATA,
                ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        httpPost.setEntity(builder.build());

        HttpClientBuilder httpClientBuilder = null;
        try {
            httpClientBuilder = HttpClientBuilder.create();
            CloseableHttpResponse httpResponse = httpClientBuilder.build().execute(httpPost);
            // Only status 200 counts as success; the body of any other status is neither read nor
            // saved.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String msg = EntityUtils.toString(httpResponse.getEntity());
                getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), new StringBuilder().insert(0, Bridge.IiIIiiiiiiIiiI("")).append(numeroRps).append(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).append(sufixoArquivoXML).append(Bridge.IiIIiiiiiiIiiI("")).toString(), msg);
                // The check runs after the reply is saved, so a rejected reply still leaves its
                // file behind.
                validaRetorno(msg);
                return msg;
            } else {
                throw new UnicoMensagemUsuarioException(Bridge.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
            }
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Counts the matches of a looked-up pattern in the reply. Zero or one match passes, two or
     * more raise a user-facing exception; a null or empty reply is accepted without scanning.
     */
    public void validaRetorno(String xml) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(xml))
            return;

        int count = 0;
        Pattern p = Pattern.compile(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        Matcher m = p.matcher(xml);
        while (m.find()) {
            count += 1;
        }
        if (count > 1)
            throw new UnicoMensagemUsuarioException(Bridge.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
    }

    /**
     * Depth-first, pre-order search that returns the first element, the root included, whose name
     * equals elementName. It returns null when none matches. The cast is needed because JDOM's
     * getChildren returns a raw List.
     */
    protected Element getElement(Element element, String elementName) {
        if (element.getName().equals(elementName))
            return element;

        for (Element e : (List<Element>) element.getChildren()) {
            Element conteudoLote = getElement(e, elementName);
            if (conteudoLote != null) {
                return conteudoLote;
            }
        }
        return null;
    }

    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe ssl, Parametros parametros) throws UnicoMensagemUsuarioException {
        // An RPS with status NORMAL prints in the RPS layout, and any other status in the NFS-e
        // layout. A null status makes the equals call throw NullPointerException.
        return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros, rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
    }

    @Override
    public List<RetornoProvedor> processarRetornoLote(String caminho) throws UnicoMensagemUsuarioException {
        // Batch reply files are not processed here, and null is returned.
        return null;
    }


    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> conteudo) throws UnicoMensagemUsuarioException {
        // AIDF import is not supported here, and null is returned.
        return null;
    }

    @Override
    public Parametro[] getParametro() {
        // The array size must match the ten fixed positions below. Adding a parameter means
        // raising the size as well as filling the new index.
        Parametro[] parametros = new Parametro[10];

        // Each Parametro gets three values, most of them from text lookups.
        parametros[0] = new Parametro(Bridge.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));
        parametros[1] = new Parametro(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        parametros[2] = new Parametro(Bridge.IiIIiiiiiiIiiI(""), "", ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        parametros[3] = new Parametro(Bridge.IiIIiiiiiiIiiI(""), "", ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        parametros[4] = new Parametro(Bridge.IiIIiiiiiiIiiI(""), "", ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        parametros[5] = new Parametro(Bridge.IiIIiiiiiiIiiI(""), "", ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        parametros[6] = new Parametro(Bridge.IiIIiiiiiiIiiI(""), "", ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        parametros[7] = new Parametro(Bridge.IiIIiiiiiiIiiI(""), "", ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        parametros[8] = new Parametro(Bridge.IiIIiiiiiiIiiI(""), "", ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        parametros[9] = new Parametro(Bridge.IiIIiiiiiiIiiI(""), "", ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));

        return parametros;
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        // Reports that the municipal service code is not required for this provider.
        return false;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        // Zero is returned for the size of additional service information.
        return 0;
    }

    @Override
    public Class getClasseEnumMotivoCancelamento() {
        return null;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe ssl, Parametros parametros, Prestador prestador, String inicial, String fim, String motivo) throws UnicoMensagemUsuarioException {
        // Voiding a range of numbers is not done here, and null is returned.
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
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipios) {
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
        // Situation codes are read through TributacaoIPM, the same enum montaXmlEnvio uses to
        // decide whether to send a deduction.
        return TributacaoIPM.class;
    }

    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
        // If the parameter cannot be read, a fixed default is used and then compared against the
        // same fixed value as a value that was read.
        String agrupar = "";
        try {
            agrupar = parametros.getString(Bridge.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            agrupar = "";
        }
        return agrupar.equals("");
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
        // Items are never grouped by service code when printing, whatever the parameters.
        return false;
    }

    @Override
    public boolean isUtilizaDadosDaObra() {
        // True, matching montaXmlEnvio, which sends the RPS CEI number as the CNO when one is
        // present.
        return true;
    }

    /**
     * Uses the configured directory, or a looked-up default when the parameter is missing, empty
     * or cannot be read. Util.fileSeparator is always appended, so transmite can add file names
     * directly.
     */
    public String getDiretorioXML(Parametros parametros) throws UnicoMensagemUsuarioException {
        String diretorioXML = "";
        try {
            diretorioXML = parametros.getString(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
        }

        if (Util.stringNullOrEmpty(diretorioXML))
            diretorioXML = Bridge.IiIIiiiiiiIiiI("");

        return new StringBuilder().insert(0, diretorioXML).append(Util.fileSeparator).toString();
    }

    /**
     * The address is chosen in this order: the parameter, then the production address of the
     * municipality found by the provider's IBGE code, then the URL template filled with the
     * municipality name. A failed parameter read counts as unset.
     */
    public String getUrlTransmissao(Prestador prestador, Parametros parametros) throws UnicoMensagemUsuarioException {
        MunicipiosNfseUnico muni = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());

        String urlTransmissao = "";
        try {
            urlTransmissao = parametros.getString(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
        }

        if (Util.stringNullOrEmpty(urlTransmissao) && muni != null)
            urlTransmissao = muni.getUrlProducao();

        if (Util.stringNullOrEmpty(urlTransmissao))
            urlTransmissao = URL.replaceAll(Bridge.IiIIiiiiiiIiiI(""), Util.removerAcentos(prestador.getMunicipio().replaceAll(" ", "").toLowerCase()));

        return urlTransmissao;
    }
}
