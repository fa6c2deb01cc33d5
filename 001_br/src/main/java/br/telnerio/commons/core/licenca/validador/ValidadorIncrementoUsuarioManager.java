/*
 * Keeps a user increment from taking the license past the MANAGER family's user maximum. The
 * amount is parsed from the activation key and added to the users the license already has.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Familia;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.MidiaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.preco.PrecoProdutoMagazordEcommerce;

/*
 * Impede que o incremento de usuários ultrapasse o número máximo de usuários da família MANAGER.
 */
public class ValidadorIncrementoUsuarioManager implements InterfaceValidadorLicenca {

    @Override
    public void validar(final String chaveAtivacao, final String serialPOS)
            throws UnicoMensagemUsuarioException {
        // The quantity is the key text before the first match of a separator string, filtered by
        // Util.apenasNumeros. If the separator is absent, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException. If the filtered text is not a valid int, parseInt
        // throws NumberFormatException.
        int quantidade = Integer.parseInt(Util.apenasNumeros(chaveAtivacao.substring(0, chaveAtivacao.indexOf(MidiaEcommerceMagazord.IiIIiiiiiiIiiI("")))));
        int quantidadeTotal = LicencaManager.getInstance().getNumeroUsuariosLicenca() + quantidade;
        // The check is strictly greater than, so reaching the maximum exactly is allowed. For
        // example, 8 current users plus 2 against a maximum of 10 passes, while 8 plus 3 gives 11
        // and is rejected.
        if (quantidadeTotal > Familia.MANAGER.getNumeroMaximoUsuarios()) {
            throw new UnicoMensagemUsuarioException(PrecoProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
                    MidiaEcommerceMagazord.IiIIiiiiiiIiiI("") + Familia.MANAGER.getNumeroMaximoUsuarios() + PrecoProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

}
