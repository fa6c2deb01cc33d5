/*
 * Chooses the CT-e 4 transmitter for a branch, either remote or local, using the inherited
 * isRemoto check.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;

public class TransmissorCte4Factory extends TransmissorFactory {

    public static TransmissorCte4 getTransmissor(Filial filial, PrestacaoServicoDesacordoCTe evento) throws UnicoMensagemUsuarioException {

        // Only the local transmitter receives the disagreement event; the remote one is built from
        // the branch alone.
        if (isRemoto(filial))
            return new TransmissorCte4Remoto(filial);

        return new TransmissorCte4Local(filial, evento);
    }

}
