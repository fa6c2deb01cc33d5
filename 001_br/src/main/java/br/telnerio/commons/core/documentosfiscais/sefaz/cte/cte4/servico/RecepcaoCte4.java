/*
 * Signs a CT-e and sends it for authorization. envia serializes the object with XStream and signs
 * the XML with the transmitter's signature. It copies the signed text to the clipboard and logs
 * it, then sends it through the normal or the simplified path according to the object's runtime
 * class. Each path can validate the signed XML, posts it compacted to the URL chosen for the
 * emission form, and attaches the parsed form of that same XML to the response.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.AssinaturaDigital;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.UniSoapCte4;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.soap.CTeRecepcaoSimplificadoSoap4;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.soap.CTeRecepcaoSoap4;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXMLNormal;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.CTeXMLSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.RetornoCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;

/**
 * @category ServicoCTe
 */
public class RecepcaoCte4 extends ServicoBase<TransmissorCte4Local> {

    public RecepcaoCte4(TransmissorCte4Local transmissor) {
        super(transmissor);
    }

    /**
     * Assina e envia um CT-e para a SEFAZ
     * 
     * @param formaEmissao
     *            - forma de emissão usada na escolha da URL
     * @param cTeXML
     *            - CTe a ser enviado
     * @param validar
     *            - true para validar o XML gerado com o schema
     * @return Retorno do serviço WS
     * @throws UnicoMensagemUsuarioException
     *             Exceção
     */
    public RetornoCTe envia(FormaEmissaoCte formaEmissao, CTeXML cTeXML, boolean validar) throws UnicoMensagemUsuarioException {
        // Serialization must come before signing, because the signature covers this exact text and
        // any later change to the XML would invalidate it.
        AssinaturaDigital assinatura = getTransmissor().getAssinatura();
        String xml = XStreamUtil.toXml(cTeXML, false, cTeXML.getClass());
        xml = assinatura.assinarDocumento(xml);
        // Both the clipboard copy and the log receive the signed text, which is what is actually
        // sent.
        enviarXml2Clipboard(xml);
        logarXml(CabecalhoGinfes.IiIIiiiiiiIiiI(""), xml);
        RetornoCTe ret;
        // Dispatch is by runtime type: only CTeXMLSimplificado instances take the simplified path,
        // and every other CTeXML subtype is sent as a normal CT-e.
        if (cTeXML instanceof CTeXMLSimplificado) {
            ret = transmitirCteSimplificado(formaEmissao, validar, xml);
        } else {
            ret = transmitirCteNormal(formaEmissao, validar, xml);
        }
        return ret;
    }

    /**
     * Validates the signed XML when asked, then sends it compacted through CTeRecepcaoSoap4 at the
     * URL resolved from the emission form. On success the sent XML is parsed back as CTeXMLNormal
     * and stored on the response, so the caller gets the document exactly as signed.
     */
    private RetornoCTe transmitirCteNormal(FormaEmissaoCte formaEmissao, boolean validar, String xml) throws UnicoMensagemUsuarioException {
        if (validar) {
            validarSchema(RetornoIPM.IiIIiiiiiiIiiI(""), xml);
        }
        try {
            UniSoapCte4 soap = new CTeRecepcaoSoap4(getTransmissor().getUrl(CabecalhoGinfes.IiIIiiiiiiIiiI(""), formaEmissao), getTransmissor());
            soap.setXmlEnvioCompactado(xml);

            RetornoCTe aux = (RetornoCTe) soap.consumir(RetornoCTe.class);
            aux.setCteXML((CTeXML) XStreamUtil.toObject(xml, CTeXMLNormal.class));

            return aux;
        } catch (Throwable e) {
            // Logging comes before wrapping, so the original stack trace is recorded even though
            // the caller only sees the user-message exception.
            LogSistema.escreveErroFatal(e);
            throw new UnicoMensagemUsuarioException(RetornoIPM.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Mirrors the normal path but uses CTeRecepcaoSimplificadoSoap4. The response is read as
     * RetornoCTeSimplificado and handled through the RetornoCTe type, and the sent XML is parsed
     * back as CTeXMLSimplificado.
     */
    private RetornoCTe transmitirCteSimplificado(FormaEmissaoCte formaEmissao, boolean validar, String xml) throws UnicoMensagemUsuarioException {
        if (validar) {
            validarSchema(RetornoIPM.IiIIiiiiiiIiiI(""), xml);
        }
        try {
            UniSoapCte4 soap = new CTeRecepcaoSimplificadoSoap4(getTransmissor().getUrl(CabecalhoGinfes.IiIIiiiiiiIiiI(""), formaEmissao), getTransmissor());
            soap.setXmlEnvioCompactado(xml);

            // Because consumir is given the simplified response class, the returned object is cast
            // to RetornoCTe so both paths can return the same type.
            RetornoCTe aux = (RetornoCTe) soap.consumir(RetornoCTeSimplificado.class);
            aux.setCteXML((CTeXML) XStreamUtil.toObject(xml, CTeXMLSimplificado.class));

            return aux;
        } catch (Throwable e) {
            LogSistema.escreveErroFatal(e);
            throw new UnicoMensagemUsuarioException(RetornoIPM.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""), e);
        }
    }
}
