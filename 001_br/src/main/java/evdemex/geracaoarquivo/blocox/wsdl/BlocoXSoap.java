/*
 * Carries out the BlocoXWSClient operations as SOAP calls. Each of the six public methods takes a
 * namespace and a service string from IiIIiiiiiiIiiI calls. It then builds a BlocoXSoapAux bound
 * to getUrl() and to a SOAP action made of getUrlSoapAction() followed by the namespace, and sets
 * an envelope produced by montaEnvelope. Finally it lets consumir map the reply into the method's
 * response class and unwraps the nested result. Only transmitirArquivo reads a file,
 * Base64-encodes it, skips the escape step and converts every failure through
 * getSemComunicacaoComWebServiceException.
 */
package evdemex.geracaoarquivo.blocox.wsdl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import evdemex.geracaoarquivo.blocox.transmissao.BlocoXWSClient;
import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResponse;
import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultarPendenciasContribuinteResponse;
import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultarPendenciasDesenvolvedorPafEcfResponse;
import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultarProcessamentoArquivoResponse;
import evdemex.geracaoarquivo.blocox.wsdl.response.ReprocessarArquivoResponse;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoConsultaPendenciaContribuinte;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoConsultaPendenciaDesenvolvedor;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoManutencaoArquivoBlocoX;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoTransmissaoBlocoX;
import evdemex.geracaoarquivo.blocox.wsdl.response.TransmitirArquivoResponse;
import evdemex.servidor.service.BlocoxServiceURL;

/**
 * Has no fields, so calls share no state. Each call creates its own BlocoXSoapAux, and the steps
 * must run in order: construct, then setEnvelope, then consumir.
 */
public class BlocoXSoap implements BlocoXWSClient {

    @Override
    public RetornoManutencaoArquivoBlocoX cancelarArquivo(final String dadosCancelar) throws UnicoMensagemUsuarioException {
        // namespaceTemp is used twice: appended to the SOAP action and passed to montaEnvelope as
        // the namespace that wraps the payload.
        final String namespaceTemp = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        final String servico = BlocoxServiceURL.IiIIiiiiiiIiiI("");
        // 3 >> 2 is 0, so getUrlSoapAction() is inserted at the start of an empty builder. The
        // action is that text immediately followed by namespaceTemp, with no separator added here.
        final BlocoXSoapAux ws = new BlocoXSoapAux(getUrl(), (new StringBuilder()).insert(3 >> 2, getUrlSoapAction())
            .append(namespaceTemp).toString());
        final Class<CancelarArquivoResponse> classeResposta = CancelarArquivoResponse.class;
        // (2 ^ 3) is 1, which is non-zero, so contemEscape is true and the two replacements in
        // montaEnvelope run over dadosCancelar.
        ws.setEnvelope(montaEnvelope(namespaceTemp, servico, dadosCancelar, (2 ^ 3) != 0));
        final CancelarArquivoResponse consumir = ((CancelarArquivoResponse) ws.consumir(classeResposta));
        // The reply is unwrapped twice, first the CancelarArquivoResult and then the
        // RetornoManutencaoArquivoBlocoX inside it.
        return consumir.getCancelarArquivoResult()
            .getRetornoManutencaoArquivoBlocoX();
    }

    @Override
    public RetornoConsultaPendenciaContribuinte consultarPendencias(final String dadosPendencia) throws UnicoMensagemUsuarioException {
        final String namespaceTemp = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        final String servico = BlocoxServiceURL.IiIIiiiiiiIiiI("");
        final BlocoXSoapAux ws = new BlocoXSoapAux(getUrl(), (new StringBuilder()).insert(3 >> 2, getUrlSoapAction())
            .append(namespaceTemp).toString());
        final Class<ConsultarPendenciasContribuinteResponse> classeResposta = ConsultarPendenciasContribuinteResponse.class;
        // -(-1) is 1, so the escape replacements apply to dadosPendencia.
        ws.setEnvelope(montaEnvelope(namespaceTemp, servico, dadosPendencia, -(-1) != 0));
        final ConsultarPendenciasContribuinteResponse consumir = ((ConsultarPendenciasContribuinteResponse) ws.consumir(classeResposta));
        return consumir.getConsultarPendenciasContribuinteResult()
            .getRetornoConsultaPendenciaContribuinte();
    }

    @Override
    public RetornoManutencaoArquivoBlocoX consultarProcessamento(final String dadosProcessamento) throws UnicoMensagemUsuarioException {
        final String namespaceTemp = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        final String servico = BlocoxServiceURL.IiIIiiiiiiIiiI("");
        // 3 ^ 3 is 0, which is the same start-of-builder insert as the other methods.
        final BlocoXSoapAux ws = new BlocoXSoapAux(getUrl(),
            (new StringBuilder()).insert(3 ^ 3, getUrlSoapAction()).append(namespaceTemp).toString());
        final Class<ConsultarProcessamentoArquivoResponse> classeResposta = ConsultarProcessamentoArquivoResponse.class;
        // 3 & 5 is 1, so b is true. The copies below only rename the values passed to
        // montaEnvelope.
        final boolean b = (3 & 5) != 0;
        final String dadosProcessamento2 = dadosProcessamento;
        final String namespaceTemp2 = namespaceTemp;
        final String servico2 = servico;
        ws.setEnvelope(montaEnvelope(namespaceTemp2, servico2, dadosProcessamento2, b));
        final ConsultarProcessamentoArquivoResponse consumir = ((ConsultarProcessamentoArquivoResponse) ws.consumir(classeResposta));
        return consumir.getConsultarProcessamentoArquivoResult()
            .getRetornoManutencaoArquivoBlocoX();
    }

    @Override
    public RetornoManutencaoArquivoBlocoX reprocessarArquivo(final String dadosReprocessamento) throws UnicoMensagemUsuarioException {
        final String namespaceTemp = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        final String servico = BlocoxServiceURL.IiIIiiiiiiIiiI("");
        final BlocoXSoapAux ws = new BlocoXSoapAux(getUrl(),
            (new StringBuilder()).insert(3 & 4, getUrlSoapAction()).append(namespaceTemp).toString());
        final Class<ReprocessarArquivoResponse> classeResposta = ReprocessarArquivoResponse.class;
        // 3 >> 1 is 1, so reprocessing data also goes through the escape replacements.
        final boolean b = 3 >> 1 != 0;
        final String dadosProcessamento = dadosReprocessamento;
        final String namespaceTemp2 = namespaceTemp;
        final String servico2 = servico;
        ws.setEnvelope(montaEnvelope(namespaceTemp2, servico2, dadosProcessamento, b));
        final ReprocessarArquivoResponse consumir = ((ReprocessarArquivoResponse) ws.consumir(classeResposta));
        return consumir.getReprocessarArquivoResult()
            .getRetornoManutencaoArquivoBlocoX();
    }

    @Override
    public RetornoTransmissaoBlocoX transmitirArquivo(final File arquivo) throws UnicoMensagemUsuarioException {
        final String namespaceTemp = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        final String servico = BlocoxServiceURL.IiIIiiiiiiIiiI("");
        // The try covers the file read, the encoding and the web-service call. Any Throwable from
        // any of them, including the IOException for an unreadable file, leaves as the exception
        // from getSemComunicacaoComWebServiceException.
        try {
            // The whole file is held in memory, and the Base64 text adds about a third more. For
            // example, 10 bytes become 4 × ceil(10/3) = 16 characters.
            final byte[] bytesFromFile = Files.readAllBytes(arquivo.toPath());
            final String arquivoBase64 = Base64.getEncoder()
                .encodeToString(bytesFromFile);
            final BlocoXSoapAux ws = new BlocoXSoapAux(getUrl(),
                (new StringBuilder()).insert(5 >> 3, getUrlSoapAction()).append(namespaceTemp).toString());
            final Class<TransmitirArquivoResponse> classeResposta = TransmitirArquivoResponse.class;
            final String s = namespaceTemp;
            final String s2 = servico;
            final String s3 = arquivoBase64;
            // 3 >> 2 is 0, so b is false. This is the only operation whose content reaches the
            // envelope without the replacements.
            final boolean b = 3 >> 2 != 0;
            final boolean b2 = b;
            final String dadosProcessamento = s3;
            final String namespaceTemp2 = s;
            final String servico2 = s2;
            ws.setEnvelope(montaEnvelope(namespaceTemp2, servico2, dadosProcessamento, b2));
            final TransmitirArquivoResponse consumir = ((TransmitirArquivoResponse) ws.consumir(classeResposta));
            return consumir.getTransmitirArquivoResult()
                .getRetornoTransmissaoBlocoX();
        } catch (final Throwable e) {
            // The catch also catches any UnicoMensagemUsuarioException thrown by consumir, so the
            // caller of this method only sees the converted exception.
            throw getSemComunicacaoComWebServiceException(e);
        }
    }

    @Override
    public RetornoConsultaPendenciaDesenvolvedor consultarPendenciaDesenvolvedor(final String dadosPendencia) throws UnicoMensagemUsuarioException {
        final String namespaceTemp = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        final String servico = BlocoxServiceURL.IiIIiiiiiiIiiI("");
        // 3 & 4 is 0, so the action again starts with getUrlSoapAction().
        final BlocoXSoapAux ws = new BlocoXSoapAux(getUrl(),
            (new StringBuilder()).insert(3 & 4, getUrlSoapAction()).append(namespaceTemp).toString());

        final Class<ConsultarPendenciasDesenvolvedorPafEcfResponse> classeResposta = ConsultarPendenciasDesenvolvedorPafEcfResponse.class;
        // 5 >> 2 is 1, so b is true and the escape replacements run on dadosPendencia.
        final boolean b = 5 >> 2 != 0;
        final String dadosProcessamento = dadosPendencia;
        final String namespaceTemp2 = namespaceTemp;
        final String servico2 = servico;
        ws.setEnvelope(montaEnvelope(namespaceTemp2, servico2, dadosProcessamento, b));
        final ConsultarPendenciasDesenvolvedorPafEcfResponse consumir = ((ConsultarPendenciasDesenvolvedorPafEcfResponse) ws
            .consumir(classeResposta));
        return consumir.getConsultarPendenciasDesenvolvedorPafEcfResult()
            .getRetornoConsultaPendenciaDesenvolvedor();
    }

    /**
     * Returns the full request text that BlocoXSoapAux sends as is, so whatever this produces is
     * exactly what goes on the wire.
     */
    private String montaEnvelope(final String namespace, final String servico, String conteudoXML,
        final boolean contemEscape) {
        final StringBuilder stringBuilder = new StringBuilder();
        if (contemEscape) {
            // The two replace calls are chained, so the second works on the output of the first.
            // If conteudoXML is null, this throws NullPointerException, which only
            // transmitirArquivo would catch.
            conteudoXML = conteudoXML
                .replace(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""))
                .replace(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
        }
        // The payload sits in the middle. servico appears once before and once after it, and
        // namespace once before that and once after that, in mirror order between fixed text
        // pieces. With contemEscape false, a null conteudoXML is appended by StringBuilder as the
        // text "null".
        return stringBuilder.append(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""))
            .append(namespace)
            .append(BlocoxServiceURL.IiIIiiiiiiIiiI(""))
            .append(servico)
            .append(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""))
            .append(conteudoXML)
            .append(BlocoxServiceURL.IiIIiiiiiiIiiI(""))
            .append(servico)
            .append(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""))
            .append(namespace)
            .append(BlocoxServiceURL.IiIIiiiiiiIiiI(""))
            .toString();
    }

}
