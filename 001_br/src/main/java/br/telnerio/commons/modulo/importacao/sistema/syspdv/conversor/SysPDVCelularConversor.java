/*
 * Formats an imported mobile phone number with the 9-digit phone mask, or returns an empty string
 * when the value is empty or too short. Non-digits are stripped first. Only digit strings longer
 * than 11, or of exactly 11 that do not start with zero, are padded to 12 by zeroEsquerda and
 * formatted with TELEFONE_9_DIGITOS.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;

public class SysPDVCelularConversor implements InterfaceConversor<String, String> {
    @Override
    public String converterValor(String valor) throws UnicoMensagemUsuarioException {
        String numeroTelefone = valor;
        if (!Util.stringNullOrEmpty(numeroTelefone)) {
            numeroTelefone = Util.apenasNumeros(numeroTelefone);
            // Example: "(11) 98765-4321" gives "11987654321", which has 11 digits and no leading
            // zero, so it is padded to 12 and masked, while "3232-1010" gives 8 digits and returns
            // "".
            if (numeroTelefone.length() > 11 ||
                    (numeroTelefone.length() == 11 && !numeroTelefone.startsWith("0"))) {
                return Util.formatarString(Util.zeroEsquerda(numeroTelefone, 12), TipoMascara.TELEFONE_9_DIGITOS.getId());
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
