/*
 * Keeps a user increment from taking the license past the START family's user maximum. The amount
 * is parsed from the activation key and added to the users the license already has.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.issweb.RetornoNfseIssweb;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfPedidoCancelamento2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Familia;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.Util;

/*
 * Impede que o incremento de usuários ultrapasse o número máximo de usuários da família START.
 */
public class ValidadorIncrementoUsuarioStart implements InterfaceValidadorLicenca {

    @Override
    public void validar(final String chaveAtivacao, final String serialPOS)
            throws UnicoMensagemUsuarioException {
        // The quantity is the key text before the first match of a separator string, filtered by
        // Util.apenasNumeros. If the separator is absent, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException. If the filtered text is not a valid int, parseInt
        // throws NumberFormatException.
        int quantidade = Integer.parseInt(Util.apenasNumeros(chaveAtivacao.substring(0, chaveAtivacao.indexOf(RetornoNfseIssweb.IiIIiiiiiiIiiI("")))));
        int quantidadeTotal = LicencaManager.getInstance().getNumeroUsuariosLicenca() + quantidade;
        // Reaching the maximum exactly is allowed. For example, 4 current users plus 1 against a
        // maximum of 5 passes, while 4 plus 2 is rejected.
        if (quantidadeTotal > Familia.START.getNumeroMaximoUsuarios()) {
            throw new UnicoMensagemUsuarioException(TcInfPedidoCancelamento2.IiIIiiiiiiIiiI(""),
                    RetornoNfseIssweb.IiIIiiiiiiIiiI("") + Familia.START.getNumeroMaximoUsuarios() + TcInfPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        }
    }

}
