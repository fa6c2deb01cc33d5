/*
 * Adapts the generic SOAP client in UniSoapNfse to the ISSNet provider. getEnvelope wraps the
 * outgoing content between two tag fragments built around tagPrincipal. getContent takes the full
 * HTTP response and parses it with JDOM. It then extracts the element named by the action,
 * serializes it back to text and removes or replaces tag fragments with a chain of replaceAll
 * calls. Parse and I/O failures are turned into UnicoMensagemUsuarioException for the caller.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Classe responável por encapsular a comunicação SOAP.
 * 
 */
public class UniSoapNfseIssNet
    extends UniSoapNfse
{

    /**
     * This is set only in the constructor and is used as the wrapping element in every envelope
     * this instance builds.
     */
    private String tagPrincipal;

    /**
     * Construtor.
     * 
     * @param urlServidor
     *            URL
     * @param pacoteOperacao
     *            pacote de operação
     */
    public UniSoapNfseIssNet(final String urlServidor, final String pacoteOperacao, final String tagPrincipal)
    {

        super(urlServidor, pacoteOperacao);

        this.tagPrincipal = tagPrincipal;
    }

    @Override
    public String getEnvelope(final String acao, final String conteudo)
    {

        // The same helper fragments surround tagPrincipal before and after the content, so the
        // opening and closing pieces differ only in what those helper calls return.
        return ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("") + this.tagPrincipal + InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")
            + conteudo + ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("") + this.tagPrincipal + InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("");

    }

    @Override
    public String getContent(final HttpEntity httpEntity, final String acao)
        throws UnicoMensagemUsuarioException
    {

        try {

            // The inherited overload reads the whole entity into one string before parsing, so the
            // full response is held in memory.
            final String xmlRetornoSoapCompleto = getContent(httpEntity);

            final SAXBuilder sax = new SAXBuilder();
            // These three features and setExpandEntities(false) stop the parser from resolving
            // external entities, fetching external DTDs or expanding entity references while it
            // builds the document.
            sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            sax.setExpandEntities(false);
            final Document doc = sax.build(new StringReader(xmlRetornoSoapCompleto));
            final Element raiz = doc.getRootElement();
            // getElement comes from UniSoapNfse. The action name chooses which descendant of the
            // SOAP root becomes the returned payload.
            final Element conteudoSoapRetorno = getElement(raiz, acao);

            final String xmlConteudo = new XMLOutputter().outputString(conteudoSoapRetorno);
            final String tagMontada1 = ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("") + acao + InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("");
            final String tagMontada2 = ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("") + acao + InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("");

            // replaceAll treats its first argument as a regular expression, so any regex
            // metacharacters in acao or in the helper fragments are interpreted as patterns, not
            // literals. The four replacements run in sequence, so each one works on the output of
            // the one before.
            return xmlConteudo.replaceAll(tagMontada1, "")
                .replaceAll(tagMontada2, "").replaceAll(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
                    InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")).replaceAll(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), // NOSONAR
                    InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""));

        } catch (final JDOMException | IOException e) { // NOSONAR
            // Both JDOMException and IOException are wrapped with the original cause kept, so
            // callers only have to handle UnicoMensagemUsuarioException.
            throw new UnicoMensagemUsuarioException(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), e);
        }
    }

}
