/*
 * Formats an imported landline number. Non-digits are stripped, and a digit string longer than 11,
 * or of exactly 11 not starting with zero, returns "". Any other value is padded to 11 by
 * zeroEsquerda and formatted with the TELEFONE mask. The test is the exact negation of the one in
 * SysPDVCelularConversor, so a non-empty value is formatted by only one of the two.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;

public class SysPDVTelefoneConversor implements InterfaceConversor<String, String> {
    @Override
    public String converterValor(String valor) throws UnicoMensagemUsuarioException {
        String valorNovo = valor;
        String numeroTelefone;
        if (!Util.stringNullOrEmpty(valorNovo)) {
            numeroTelefone = Util.apenasNumeros(valorNovo);
            // Example: "3232-1010" gives "32321010" (8 digits), which is padded to 11 and masked,
            // while "11987654321" returns "".
            if (numeroTelefone.length() > 11 ||
                    (numeroTelefone.length() == 11 && !numeroTelefone.startsWith("0"))) {
                return "";
            } else {
                return Util.formatarString(Util.zeroEsquerda(numeroTelefone, 11),
                        TipoMascara.TELEFONE.getId());
            }
        } else {
            return "";

        }
    }
}
