/*
 * Defines the Bloco X web service client: submitting a file, then querying, reprocessing or
 * cancelling a submission and listing taxpayer or developer pending items, each by an id string.
 * The default methods build the shared connection-failure exception and derive the endpoint and
 * SOAP action from the branch currently held in Contexto.
 */
package evdemex.geracaoarquivo.blocox.transmissao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;

import java.io.File;

import evlarix.integracao.anotaai.json.Response;

import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoConsultaPendenciaContribuinte;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoConsultaPendenciaDesenvolvedor;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoManutencaoArquivoBlocoX;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoTransmissaoBlocoX;
import evdemex.helper.OperacaoHelper;

public interface BlocoXWSClient {

    RetornoTransmissaoBlocoX transmitirArquivo(File arquivo) throws UnicoMensagemUsuarioException;

    RetornoManutencaoArquivoBlocoX consultarProcessamento(String idRetorno) throws UnicoMensagemUsuarioException;

    RetornoManutencaoArquivoBlocoX reprocessarArquivo(String idRetorno) throws UnicoMensagemUsuarioException;

    RetornoManutencaoArquivoBlocoX cancelarArquivo(String idRetorno) throws UnicoMensagemUsuarioException;

    RetornoConsultaPendenciaContribuinte consultarPendencias(String idRetorno) throws UnicoMensagemUsuarioException;

    RetornoConsultaPendenciaDesenvolvedor consultarPendenciaDesenvolvedor(String idRetorno) throws UnicoMensagemUsuarioException;

    default UnicoMensagemUsuarioException getSemComunicacaoComWebServiceException(Throwable ex) {
        // Turns any transport failure into one user-facing exception, keeping the original
        // throwable as its cause.
        return new UnicoMensagemUsuarioException(OperacaoHelper.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ex);
    }

    default String getUrl() {
        // Read on every call, so a change of branch in Contexto changes the endpoint without
        // rebuilding the client.
        return URLBlocoX.getUrl(Contexto.getInstance().getFilial());
    }

    default String getUrlSoapAction() {
        // The SOAP action is the URL with every occurrence of a fixed fragment removed, so it
        // depends on getUrl; when the fragment is absent the action equals the URL.
        return getUrl().replace(OperacaoHelper.IiIIiiiiiiIiiI(""), "");
    }
}
