/*
 * Asks the CT-e service whether it is available. It builds a request from fixed fragments, the
 * transmitter's environment id and its state IBGE code, optionally validates it, and posts it
 * through CTeStatusServicoSoap4 at the URL resolved by the transmitter. The typed status response
 * is returned, and any failure in the call is logged and rethrown as
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.soap.CTeStatusServicoSoap4;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.util.LogSistema;

import evdemex.helper.InfoCargaBase;

public class ConsultaStatusServicoCte4 extends ServicoBase<TransmissorCte4Local> {

    public ConsultaStatusServicoCte4(TransmissorCte4Local transmissor) {
        super(transmissor);
    }

    /**
     * Consulta o status do serviço de CT-e.
     *
     * @param validar
     *            - Parâmetro opcional para validar ou não o XML com o schema
     * @return retorno do serviço WS
     * @throws UnicoMensagemUsuarioException
     *             se a consulta falhar
     */
    public RetornoConsultaStatusServicoCTE consultar(boolean validar) throws UnicoMensagemUsuarioException {
        // The request takes no caller data: both variable values, the environment id and the state
        // code, come from the transmitter, so the result reflects how that transmitter is
        // configured.
        StringBuilder xml = new StringBuilder();
        xml.append(PagamentoSelfParking.IiIIiiiiiiIiiI(""));
        xml.append(getTransmissor().getAmbiente().getId());
        xml.append(InfoCargaBase.IiIIiiiiiiIiiI(""));
        xml.append(getTransmissor().getUfIBGE());
        xml.append(PagamentoSelfParking.IiIIiiiiiiIiiI(""));
        if (validar) {
            // Schema validation sits before the try, so a validation failure is not logged or
            // wrapped by the handler below.
            validarSchema(InfoCargaBase.IiIIiiiiiiIiiI(""), xml.toString());
        }
        try {
            CTeStatusServicoSoap4 soap = new CTeStatusServicoSoap4(getTransmissor().getUrl(PagamentoSelfParking.IiIIiiiiiiIiiI("")), getTransmissor());
            soap.setXmlEnvio(xml.toString());
            RetornoConsultaStatusServicoCTE retornoStatusServicoCTe = (RetornoConsultaStatusServicoCTE) soap.consumir(RetornoConsultaStatusServicoCTE.class);
            return retornoStatusServicoCTe;
        } catch (Throwable e) {
            LogSistema.escreveErroFatal(e);
            throw new UnicoMensagemUsuarioException(InfoCargaBase.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""), e);
        }
    }
}
