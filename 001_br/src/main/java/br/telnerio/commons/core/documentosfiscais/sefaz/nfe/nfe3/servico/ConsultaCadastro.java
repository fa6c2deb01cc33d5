/*
 * Queries a taxpayer registration service for a UF and a document. consulta resolves a URL from a
 * key made of the UF and the environment's key text, normalizes the document, and builds a header
 * and request XML. It optionally validates the request, sends it through the stub and converts the
 * reply with XStream into RetornoConsultaCadastroNFE. Every failure leaves the method as
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.TransmissorNfe3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfeconsultacadastro.CadConsultaCadastro2Stub;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaCadastroNFE;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

import unnamed.iIIiiiiiiIIiiI;

public class ConsultaCadastro extends ServicoNfe<TransmissorNfe3Local> {

    public ConsultaCadastro( TransmissorNfe3Local transmissor ) {
        super( transmissor );
    }

    /**
     * uf is used three times: in the URL key, converted to a code for the header, and as text in
     * the request body.
     */
    public RetornoConsultaCadastroNFE consulta( final String uf, String documento, final boolean conferirSenhaTipoDocumento) throws UnicoMensagemUsuarioException {
        try {

            // The UF is followed directly by the environment's key text, so each UF and
            // environment pair resolves to its own URL.
            final String keyNfe = uf + "" + getTransmissor().getAmbiente().getTextoChaveINI();

            String apontamento = getTransmissor().getUrl( keyNfe, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") );

            if( Util.stringNullOrEmpty( apontamento ) ) {
                throw new UnicoMensagemUsuarioException( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + uf + iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") );
            }

            // The request body carries this normalized document, not the caller's original text.
            documento = Util.apenasNumeros( documento );
            final CadConsultaCadastro2Stub stubCadastro = new CadConsultaCadastro2Stub( apontamento );

            configurarServiceClient( stubCadastro._getServiceClient() );

            final CadConsultaCadastro2Stub.NfeCabecMsgE nfeCabecMsgE = new CadConsultaCadastro2Stub.NfeCabecMsgE();
            final CadConsultaCadastro2Stub.NfeCabecMsg nfeCabecMsg = new CadConsultaCadastro2Stub.NfeCabecMsg();
            // The header code comes from the queried uf, not from the transmitter, so a query can
            // target another UF.
            nfeCabecMsg.setCUF( UF.getCodigoIBGE( uf ) );
            nfeCabecMsg.setVersaoDados( getVersao() );
            nfeCabecMsgE.setNfeCabecMsg( nfeCabecMsg );

            // Body order is fixed text, version, uf, document, closing text.
            final StringBuilder envio = new StringBuilder()
                    .append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") ).append( getVersao() ).append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") )
                    .append( uf ).append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") )
                    .append( documento ).append( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") );

            if( conferirSenhaTipoDocumento ) {
                // Validation runs on the finished string before it is parsed or sent.
                validarSchema( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + getVersao() + iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") , envio.toString() );
            }

            final OMElement ome = AXIOMUtil.stringToOM( envio.toString() );
            final CadConsultaCadastro2Stub.NfeDadosMsg dadosMsg = new CadConsultaCadastro2Stub.NfeDadosMsg();
            dadosMsg.setExtraElement( ome );

            CadConsultaCadastro2Stub.ConsultaCadastro2Result result = stubCadastro.consultaCadastro2( dadosMsg, nfeCabecMsgE );

            String retorno = result.getExtraElement().toString();
            logarXml( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), retorno );
            return (RetornoConsultaCadastroNFE) XStreamUtil.toObject( retorno, RetornoConsultaCadastroNFE.class );
        } catch( final IOException | XMLStreamException e ) {
            throw new UnicoMensagemUsuarioException( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), e );
        } catch(final Throwable e){
            // Anything else, including the missing-URL exception thrown above, is rewrapped here
            // with this message, with the cause kept.
            throw new UnicoMensagemUsuarioException( iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), e );
        }
    }

    /**
     * The same version text goes into the header, the body and the schema name.
     */
    private String getVersao() {
        return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
    }
}
