/*
 * Turns a list of GuiaGnre objects into one batch XML, can check it against a schema, logs it, and
 * submits it through GnreLoteRecepcaoSoap, returning the RetornoLote. The transmitter's GNRE
 * version description goes into both the opening fragment and the schema name, so the request and
 * the validation use the same version. One XStream instance, set up once before the loop,
 * serializes every guide. The steps run in a fixed order: build, optional validation, log, send.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.gnre.TransmissorGnreLocal;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.RetornoLote;
import br.telnerio.commons.core.documentosfiscais.gnre.soap.GnreLoteRecepcaoSoap;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.StaxDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;

import java.util.List;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

public class GnreLoteRecepcao extends ServicoBase<TransmissorGnreLocal> {

    public GnreLoteRecepcao(TransmissorGnreLocal transmissor) {
        super(transmissor);
    }

    public RetornoLote enviarLote(List<GuiaGnre> guiaLote, boolean validarSchema) throws UnicoMensagemUsuarioException {
        try {
            StringBuilder xml = new StringBuilder();
            xml.append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")).append(this.getTransmissor().getVersaoGnre().getDescricao()).append(PdfParaLeitura.IiIIiiiiiiIiiI(""));

            // The two XmlFriendlyNameCoder arguments control how '$' and '_' in field names are
            // written in the output.
            XStream xStream = new XStream(new StaxDriver(new XmlFriendlyNameCoder(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""))));
            // setupDefaultSecurity restricts the types XStream accepts, and the wildcard patterns
            // that follow permit specific types again.
            XStream.setupDefaultSecurity(xStream);
            xStream.allowTypesByWildcard(new String[]{
                    LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
                    PdfParaLeitura.IiIIiiiiiiIiiI(""),
                    LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
                    PdfParaLeitura.IiIIiiiiiiIiiI(""),
                    LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
                    PdfParaLeitura.IiIIiiiiiiIiiI("")
                }
            );
            // With annotation autodetection, the aliases declared on GuiaGnre and its nested types
            // take effect when they are first serialized, without registering them here.
            xStream.ignoreUnknownElements();
            xStream.autodetectAnnotations(true);

            String guiaXml;
            // An empty list produces only the opening and closing fragments, and that shell is
            // still validated and sent.
            for (GuiaGnre lote : guiaLote) {
                guiaXml = xStream.toXML(lote);
                // Cutting at indexOf plus one removes everything before the match and its first
                // character. If the fragment is missing, indexOf returns -1, so -1 + 1 = 0 and the
                // whole string is kept.
                guiaXml = guiaXml.substring(guiaXml.indexOf(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")) + 1);
                xml.append(guiaXml);
            }

            xml.append(PdfParaLeitura.IiIIiiiiiiIiiI(""));

            // Validation runs before logging and sending, so a schema failure throws before
            // anything is logged or transmitted.
            if (validarSchema) {
                this.validarSchema(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("") + this.getTransmissor().getVersaoGnre().getDescricao() + PdfParaLeitura.IiIIiiiiiiIiiI(""), xml.toString());
            }
            this.logarXml(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), xml.toString());

            GnreLoteRecepcaoSoap servicoWs = new GnreLoteRecepcaoSoap(this.getTransmissor());
            servicoWs.setXmlEnvio(xml.toString());
            RetornoLote retornoLote = servicoWs.consumir(RetornoLote.class);

            return retornoLote;
        } catch (Throwable e) {
            // Any failure is wrapped into UnicoMensagemUsuarioException with the cause kept.
            throw new UnicoMensagemUsuarioException(
                    PdfParaLeitura.IiIIiiiiiiIiiI(""),
                    LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
                    e);
        }
    }
}
