/*
 * Sends one CT-e inside a batch. The CTeXML object is turned into XML with XStream and signed with
 * the transmitter's signature. Line separators can then be removed, and the text is copied to the
 * clipboard and logged. The text is then wrapped with the batch id into the batch XML, which is
 * logged, can be schema-checked, and is sent through CTeRecepcaoLoteSoap3. The signed CT-e text is
 * parsed back into a CTeXML and attached to the reply.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.soap.CTeRecepcaoLoteSoap3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEnvioCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;

public class EnviaLoteCte3 extends ServicoBase<TransmissorCte3Local> {

    public EnviaLoteCte3(final TransmissorCte3Local transmissor) {
        super(transmissor);
    }
    
    public RetornoEnvioCTe envia(final FormaEmissaoCte formaEmissao, final String lote, final CTeXML cteXML, final boolean validarXml,
            final boolean removerQuebraLinha) throws UnicoMensagemUsuarioException {
        // Unlike the other services here, the URL lookup also takes formaEmissao, so the emission
        // form can change the endpoint.
        final String url = this.getTransmissor().getUrl(ObservacaoFisco.IiIIiiiiiiIiiI(""), formaEmissao);

        final String xmlTemp = XStreamUtil.toXml(cteXML, false, CTeXML.class);
        
        final String xmlAssinado = this.getTransmissor().getAssinatura().assinarDocumento(xmlTemp);
        
        // replaceAll treats Util.lineSeparator as a regular expression. The resulting text is the
        // one logged, wrapped, sent and parsed back.
        final String xml = removerQuebraLinha ? xmlAssinado.replaceAll(Util.lineSeparator, "") : xmlAssinado;
        
        this.enviarXml2Clipboard(xml);
        this.logarXml(TcValores.IiIIiiiiiiIiiI(""), xml);
        
        // The batch opening holds the lote id between two fragments. The signed CT-e follows it,
        // and the closing fragment is appended next. The lote value is inserted without escaping.
        final String loteStr = new StringBuilder()
                .append(ObservacaoFisco.IiIIiiiiiiIiiI(""))
                .append(lote)
                .append(TcValores.IiIIiiiiiiIiiI(""))
                .toString();
        
        final String enviarLote = new StringBuilder()
                .append(loteStr)
                .append(xml)
                .toString();
        
        final String xmlEnvio = new StringBuilder()
                .append(enviarLote)
                .append(ObservacaoFisco.IiIIiiiiiiIiiI(""))
                .toString();
        
        // This is a second log entry: the first holds the bare CT-e, this one holds the whole
        // batch.
        this.logarXml(TcValores.IiIIiiiiiiIiiI(""), xmlEnvio);
        
        if (validarXml) {
            this.validarSchema(ObservacaoFisco.IiIIiiiiiiIiiI(""), xmlEnvio);
        }
        
        try {
            final CTeRecepcaoLoteSoap3 soap = new CTeRecepcaoLoteSoap3(url, this.getTransmissor());
            soap.setXmlEnvio(xmlEnvio);
            
            final RetornoEnvioCTe retornoEnvio = (RetornoEnvioCTe) soap.consumir(RetornoEnvioCTe.class);
            // This parses xml, not xmlEnvio, so the returned CTeXML holds only the signed CT-e and
            // not the batch wrapper.
            retornoEnvio.setCteXML((CTeXML) XStreamUtil.toObject(xml, CTeXML.class));
            
            return retornoEnvio;
        }
        catch (final Throwable t) {
            throw new UnicoMensagemUsuarioException(TcValores.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), t);
        }
    }
    
}
