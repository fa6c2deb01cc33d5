/*
 * Sends fiscal documents to an authorization web service through a SOAP stub. The two autorizar
 * overloads that take an idLote sign the documents with the transmitter's signature, log them (and
 * copy them to the clipboard when the transmitter is not NFC-e), and wrap them in a lot envelope
 * built from fixed text, getVersao and the lot id. They then delegate to the two-argument
 * autorizar, which resolves the URL, optionally validates, adjusts the XML, calls the stub and
 * converts the reply with XStream. The signed documents are attached to the result afterwards, so
 * callers get both the reply and what was sent.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.TransmissorNfe3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfeautorizacao.NfeAutorizacaoStub;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMText;
import org.apache.axiom.om.impl.llom.util.AXIOMUtil;

import unnamed.iIIiiiiiiIIiiI;

public class AutorizacaoNfe extends ServicoNfe<TransmissorNfe3Local> {

    public AutorizacaoNfe( TransmissorNfe3Local transmissor ) {
        super( transmissor );
    }


    /**
     * Signs each note in list order and appends it to one buffer, so the lot body keeps the input
     * order. An empty list sends an envelope with no documents and a sync flag of 0, since size 0
     * is not 1.
     */
    public RetornoEnvioNFE autorizar( String idLote, List<NfeXML> notas, boolean conferirSenhaTipoDocumento) throws UnicoMensagemUsuarioException {

        List<NfeXML> assinados = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        for (NfeXML nfeXML : notas) {

            String xml = XStreamNfe3Util.toXml( nfeXML, false, NfeXML.class );
            String xmlAssinado = getTransmissor().getAssinatura().assinarDocumento( xml );

            sb.append(xmlAssinado);

            // Parsing the signed text back gives objects that carry what assinarDocumento added,
            // so the result holds the signed versions, not the caller's inputs.
            NfeXML nfeAssinado = (NfeXML) XStreamNfe3Util.toObject( xmlAssinado, NfeXML.class );

            assinados.add( nfeAssinado );
        }

        if( !getTransmissor().isNfce()) {
            enviarXml2Clipboard( sb.toString() );
        }

        logarXml( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), sb.toString() );

        // Synchronous mode only for a single note: 3 notes write 0 into the envelope, 1 note
        // writes 1, unless the state check below clears it.
        boolean indSinc = notas.size() == 1;

        // For one state, compared case-insensitively, a single non-NFC-e note is still sent with
        // the flag off; NFC-e keeps the flag as computed.
        if( getTransmissor().getEstado().equalsIgnoreCase( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") ) && !getTransmissor().isNfce() ) {
            indSinc = false;
        }

        // Envelope order is fixed text, version, lot id, sync flag as 0 or 1, the concatenated
        // signed documents, then closing text; reordering changes the XML sent.
        StringBuilder envio  = new StringBuilder()
                .append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") )
                .append(getVersao())
                .append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") ).append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") ).append(idLote)
                .append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") ).append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") ).append(indSinc ? 1 : 0)
                .append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))
                .append(sb.toString())
                .append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") );

        // Prefixing idLote keeps each lot's envelope log separate.
        logarXml( idLote+iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), envio.toString() );

        RetornoEnvioNFE ret = autorizar( envio.toString(), conferirSenhaTipoDocumento );
        ret.setXmlsAssinados(assinados);

        return ret;
    }


    /**
     * Handles one document already serialized as text; it is signed directly, and unlike the list
     * overload no sync flag is written into the envelope.
     */
    public RetornoEnvioNFE autorizar( String idLote, String nfe, boolean conferirSenhaTipoDocumento) throws UnicoMensagemUsuarioException {
        // Assinando o Documento
        nfe = getTransmissor().getAssinatura().assinarDocumento( nfe );

        if( !getTransmissor().isNfce()) {
            enviarXml2Clipboard( nfe );
        }

        logarXml( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), nfe );

        String ini = new StringBuilder()
                .append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") )
                .append( getVersao() )
                .append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") )
                .append( idLote )
                .append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") ).toString();

        String fin = new StringBuilder().append( ini ).append( nfe ).toString();

        String envio = new StringBuilder().append( fin ).append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") ).toString();

        logarXml( idLote+iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), envio );

        RetornoEnvioNFE ret = autorizar( envio, conferirSenhaTipoDocumento );
        // The single signed document is parsed into an NfeXML and wrapped in an immutable
        // one-element list.
        ret.setXmlsAssinados(Collections.singletonList((NfeXML) XStreamNfe3Util.toObject(nfe, NfeXML.class)));

        return ret;
    }


    /**
     * Expects a complete envelope string. When validar is true, the schema check runs before any
     * stub is created, using a schema name built around getVersao.
     */
    public RetornoEnvioNFE autorizar( String nfe, boolean validar ) throws UnicoMensagemUsuarioException {

        String servico =  iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");

        String enderecoServ = getTransmissor().getUrl( servico );
        // A null or empty URL stops here, before any network object exists.
        if( Util.stringNullOrEmpty( enderecoServ ) ) {
            throw new UnicoMensagemUsuarioException( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                    iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") );
        }

        if( validar ) {
            validarSchema( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + getVersao() + iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") , nfe );
        }


        try {
            NfeAutorizacaoStub servicoNfe = new NfeAutorizacaoStub( enderecoServ );

            // Client settings from ServicoNfe are applied before the call so they take effect for
            // this request.
            configurarServiceClient( servicoNfe._getServiceClient() );

            NfeAutorizacaoStub.NfeCabecMsgE cabecalho = new NfeAutorizacaoStub.NfeCabecMsgE();

            NfeAutorizacaoStub.NfeCabecMsg nfeCabecMsg = new NfeAutorizacaoStub.NfeCabecMsg();

            nfeCabecMsg.setCUF( getTransmissor().getUfIBGE() );

            nfeCabecMsg.setVersaoDados( getVersao() );

            cabecalho.setNfeCabecMsg( nfeCabecMsg );

            // Parsing into an Axiom tree lets the XML be edited and attached as an element;
            // malformed text raises XMLStreamException, wrapped below.
            OMElement ome = AXIOMUtil.stringToOM( nfe );

            if( getTransmissor().isNfce() ) {
                // Na NFC-e o texto do primeiro filho é reenviado como CDATA dentro de um novo elemento.
                final OMElement PAI = (OMElement) ome.getChildrenWithLocalName(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).next();
                if (PAI != null) {
                    final Iterator iterator = PAI.getChildrenWithLocalName(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                    if (iterator != null) {
                        final OMElement FILHO = (OMElement) iterator.next();
                        if (FILHO != null) {
                            final OMElement cData = (OMElement) FILHO.getChildElements().next();

                            // The text is captured before discard removes the original element,
                            // and the new element is appended as the last child of FILHO.
                            OMText TEXTO_CDATA = OMAbstractFactory.getOMFactory().createOMText(cData, cData.getText(), XMLStreamConstants.CDATA);
                            cData.discard();
                            OMElement NOVO_ELEMENTO = OMAbstractFactory.getOMFactory().createOMElement(new QName(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")));
                            NOVO_ELEMENTO.setNamespace(FILHO.getNamespace());
                            NOVO_ELEMENTO.addChild(TEXTO_CDATA);
                            FILHO.addChild(NOVO_ELEMENTO);
                        }
                    }
                }
            }

            // Unlike the list overload, this state check uses case-sensitive equals. Only direct
            // children of the root are scanned, and those whose local name matches get an
            // attribute added without a namespace.
            if( getTransmissor().getEstado().equals( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") ) ) {
                final Iterator<?> qIt = ome.getChildrenWithLocalName( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") );
                while( qIt.hasNext() ) {
                    final OMElement childElement = (OMElement) qIt.next();
                    if( childElement == null )
                        continue;

                    final String localName = childElement.getLocalName();
                    if (iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")
                            .equals( localName ) ) {
                        childElement.addAttribute( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), "", null );
                    }

                }
            }

            NfeAutorizacaoStub.NfeDadosMsg nfeDadosMsg = new NfeAutorizacaoStub.NfeDadosMsg();

            nfeDadosMsg.setExtraElement( ome );

            NfeAutorizacaoStub.NfeAutorizacaoLoteResult res = servicoNfe.nfeAutorizacaoLote( nfeDadosMsg, cabecalho );

            String strDados = res.getExtraElement().toString();

            logarXml( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), strDados );

            String xmlLimpo = strDados;
            // A fixed fragment in the raw reply is replaced before conversion; when it is absent,
            // the reply is converted unchanged.
            boolean contemTrecho = xmlLimpo.contains( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") );
            // ajusta o retorno antes da conversão
            if( contemTrecho ) {
                xmlLimpo = xmlLimpo.replace( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") );
            }

            RetornoEnvioNFE retNFE = (RetornoEnvioNFE) XStreamUtil.toObject( xmlLimpo, RetornoEnvioNFE.class );

            return retNFE;

        } catch( RemoteException | XMLStreamException e ) {
            // Only RemoteException and XMLStreamException are wrapped here, with the cause kept.
            throw new UnicoMensagemUsuarioException( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                    iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), e );
        }


    }


    /**
     * Shared by the envelope, the header and the schema name, so all three always carry the same
     * version text.
     */
    private String getVersao() {
        return "";
    }
}
