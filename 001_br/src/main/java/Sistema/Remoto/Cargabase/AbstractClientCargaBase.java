/*
 * Gives both client variants built by ClientCargaBaseFactory the same default gerarArquivo and
 * getArquivo. Each passes the request unchanged to the inherited consumirEx, together with a
 * string from a static helper call.
 */
package Sistema.Remoto.Cargabase;

import Sistema.RN.Fechamento.VerificaSuprimentoInicial;
import Sistema.Remoto.IAbstractClient;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import tellevia.jni.SWIGTYPE_p_int;

import evdemex.dto.pdv.CargaBaseRequest;

interface AbstractClientCargaBase extends IAbstractClient, ClientCargaBase {

    @Override
    default String gerarArquivo(final CargaBaseRequest cargaBaseRequest) throws UnicoMensagemUsuarioException {
        // A UnicoMensagemUsuarioException raised by consumirEx is not caught here and reaches the
        // caller unchanged.
        return consumirEx(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), cargaBaseRequest);
    }

    @Override
    default String getArquivo(final CargaBaseRequest cargaBaseRequest) throws UnicoMensagemUsuarioException {
        // Differs from gerarArquivo only in which static helper supplies the string passed to
        // consumirEx.
        return consumirEx(SWIGTYPE_p_int.IIiiIiiIIiIi(""), cargaBaseRequest);
    }

}
