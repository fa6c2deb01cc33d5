/*
 * Asks the service for the outcome of a CT-e batch receipt. It picks the endpoint for the given
 * emission form and builds a short request from the environment id and the receipt number. The
 * request is optionally validated against a schema, then sent with CTeRetornoRecepcaoLoteSoap3,
 * and the reply is cast to RetornoConsultaReciboCTe.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.soap.CTeRetornoRecepcaoLoteSoap3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaReciboCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;

public class RetornoLoteCte3 extends ServicoBase<TransmissorCte3Local>
{
    public RetornoLoteCte3(TransmissorCte3Local transmissor)
    {
        super(transmissor);
    }


    public RetornoConsultaReciboCTe getStatusRecibo(String numeroRecibo, boolean validarSchema, FormaEmissaoCte formaEmissaoCte) throws UnicoMensagemUsuarioException
    {
        // The endpoint depends on formaEmissaoCte, so the same receipt queried under another
        // emission form can go to a different URL.
        String url = getTransmissor().getUrl(ObservacaoFisco.IiIIiiiiiiIiiI(""), formaEmissaoCte);
        
        StringBuilder str = new StringBuilder().insert(0, InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
        
        // A null receipt number is appended as the text "null" by StringBuilder, not rejected.
        String xml = str.append(getTransmissor().getAmbiente().getId())
                        .append(ObservacaoFisco.IiIIiiiiiiIiiI(""))
                        .append(numeroRecibo)
                        .append(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""))
                        .toString();
        
        if (validarSchema)
        {
            // Validation runs outside the try block, so its exceptions propagate without being
            // logged or wrapped.
            validarSchema(ObservacaoFisco.IiIIiiiiiiIiiI(""), xml);
        }
        
        try
        {
            CTeRetornoRecepcaoLoteSoap3 soap = new CTeRetornoRecepcaoLoteSoap3(url, getTransmissor());
            soap.setXmlEnvio(xml);
            return (RetornoConsultaReciboCTe) soap.consumir(RetornoConsultaReciboCTe.class);
        }
        catch (Throwable ex)
        {
            // Any failure is written to the fatal-error log before it is wrapped, so the cause is
            // kept even if the caller shows only the message.
            LogSistema.escreveErroFatal(ex);
            throw new UnicoMensagemUsuarioException(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), ex);
        }
    }
}
