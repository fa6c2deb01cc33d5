/*
 * Serves Bloco X calls whose envelope is fully built by the caller. consumir reads the
 * XStreamAlias on the requested response class, passes its value to consumirEx, cleans the
 * returned XML and maps it with XStreamUtil into that class.
 */
package evdemex.geracaoarquivo.blocox.wsdl;

import br.telnerio.commons.core.documentosfiscais.common.UniSoap;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class BlocoXSoapAux extends UniSoap {

    public BlocoXSoapAux(final String url, final String urlSoapAction) {
        super(url, urlSoapAction);
    }

    // O envelope completo já vem montado; devolve o segundo argumento sem alteração.
    @Override
    public String getEnvelope(final String conteudoXml, final String urlSoapAction) {
        final String envelope = urlSoapAction;
        return envelope;
    }

    @Override
    public <E> E consumir(final Class<E> clazz) throws UnicoMensagemUsuarioException {
        final XStreamAlias annotation;
        // A response class without XStreamAlias is rejected before any request is made. The
        // template message names the offending class.
        if ((annotation = clazz.getAnnotation(XStreamAlias.class)) == null) {
            final String mensagemUsuario = TcDadosServico1.IiIIiiiiiiIiiI("");
            final String objectoNull = RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("");
            final String mensagemTemplate = (new StringBuilder()).insert(3 >> 2, objectoNull)
                .append(clazz)
                .append(TcDadosServico1.IiIIiiiiiiIiiI(""))
                .toString();
            throw new UnicoException(mensagemUsuario, mensagemTemplate);
        }
        // The alias value is the only thing consumirEx receives here, so it must match what the
        // service reply is expected to carry.
        String xmlFormatado = consumirEx(annotation.value());
        // Entities are normalized first, and then every occurrence of one fixed string is removed.
        // Reversing the order would look for that string before normalization.
        xmlFormatado = Util.normalizaStringXMLEntity(xmlFormatado)
            .replace(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "");
        // 2 ^ 3 is 1 and 5 >> 3 is 0, so XStreamUtil gets a one-element array holding just clazz.
        final Class[] classesParaProcessar = new Class[2 ^ 3];
        classesParaProcessar[5 >> 3] = clazz;
        return XStreamUtil.toObject(xmlFormatado, classesParaProcessar);
    }

}
