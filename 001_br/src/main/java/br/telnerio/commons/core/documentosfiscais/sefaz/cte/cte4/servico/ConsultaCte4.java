/*
 * Builds a CT-e situation query as text from fixed fragments, the environment id and the given
 * key, optionally checks it against a schema, and sends it through CTeConsultaSoap4 to the URL the
 * transmitter resolves. The transmitter given to the constructor supplies the environment, the URL
 * and the SOAP context, and any failure during the call is logged and rethrown as
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.soap.CTeConsultaSoap4;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaSituacaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

import evlarix.pojo.dto.selfservice.ComandaItem;

/**
 * @category ServicoCTe
 */
public class ConsultaCte4 extends ServicoBase<TransmissorCte4Local> {

    public ConsultaCte4(TransmissorCte4Local transmissor) {
        super(transmissor);
    }

    /**
     * Consulta a situação de um CT-e.
     *
     * @param chaveCTe
     *            - chave do CT-e consultado
     * @param validar
     *            - true para validar o XML gerado com o schema
     * @return retorno do serviço WS
     * @throws UnicoMensagemUsuarioException
     *             se a consulta falhar
     */
    public RetornoConsultaSituacaoCTe consultar(String chaveCTe, boolean validar) throws UnicoMensagemUsuarioException {
        // The request is assembled in a fixed order: opening fragment, environment id, separator
        // fragment, key, closing fragment. chaveCTe is appended as given, with no length check,
        // and a null key becomes the text "null".
        StringBuilder xml = new StringBuilder();
        xml.append(ComandaItem.IiIIiiiiiiIiiI(""));
        xml.append(getTransmissor().getAmbiente().getId());
        xml.append(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
        xml.append(chaveCTe);
        xml.append(ComandaItem.IiIIiiiiiiIiiI(""));
        if (validar) {
            // Validation runs outside the try, so its failures are neither logged nor wrapped by
            // the catch below.
            validarSchema(DRECustosOperacionais.IiIIiiiiiiIiiI(""), xml.toString());
        }
        try {
            CTeConsultaSoap4 soap = new CTeConsultaSoap4(getTransmissor().getUrl(ComandaItem.IiIIiiiiiiIiiI("")), getTransmissor());
            soap.setXmlEnvio(xml.toString());
            RetornoConsultaSituacaoCTe retorno = (RetornoConsultaSituacaoCTe) soap.consumir(RetornoConsultaSituacaoCTe.class);
            return retorno;
        } catch (Throwable e) {
            LogSistema.escreveErroFatal(e);
            throw new UnicoMensagemUsuarioException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""), e);
        }
    }
}
