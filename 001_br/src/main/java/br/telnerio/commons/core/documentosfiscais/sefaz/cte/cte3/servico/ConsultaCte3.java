/*
 * Asks for the situation of one CT-e by its access key. The service URL comes from the
 * transmitter, and the environment id and the key are placed between fixed fragments of request
 * XML. The request can be checked against a schema, is sent through CTeConsultaSoap3, and the
 * reply is read into RetornoConsultaSituacaoCTe.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.soap.CTeConsultaSoap3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaSituacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;

public class ConsultaCte3 extends ServicoBase<TransmissorCte3Local> {

    public ConsultaCte3(final TransmissorCte3Local transmissor) {
        super(transmissor);
    }
    
    public RetornoConsultaSituacaoCTe consultar(final String chaveAcesso, final boolean validarXml) throws UnicoMensagemUsuarioException {
        final String url = this.getTransmissor().getUrl(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        
        // The access key is appended as given, with no length, format or null check. Only the
        // optional schema validation can reject a malformed key before sending.
        final String xml = new StringBuilder()
                .append(DetalheEventoCTe.IiIIiiiiiiIiiI(""))
                .append(this.getTransmissor().getAmbiente().getId())
                .append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                .append(chaveAcesso)
                .append(DetalheEventoCTe.IiIIiiiiiiIiiI(""))
                .toString();
        
        // Validation runs outside the try block, so a schema error reaches the caller as thrown
        // and is not wrapped.
        if (validarXml) {
            this.validarSchema(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), xml);
        }
        
        try {
            final CTeConsultaSoap3 soap = new CTeConsultaSoap3(url, this.getTransmissor());
            soap.setXmlEnvio(xml);
            
            // consumir is given the target class, and its result is cast to that class.
            return (RetornoConsultaSituacaoCTe) soap.consumir(RetornoConsultaSituacaoCTe.class);
        }
        catch (final Throwable t) {
            throw new UnicoMensagemUsuarioException(DetalheEventoCTe.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), t);
        }
    }

}
