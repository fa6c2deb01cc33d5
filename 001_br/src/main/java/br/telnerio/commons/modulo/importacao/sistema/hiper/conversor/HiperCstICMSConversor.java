/*
 * Converts a text value to a two-character String for import, with a separate result for null or
 * empty input.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;
import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;

public class HiperCstICMSConversor implements InterfaceConversor<String, String> {
    @Override
    public String converterValor(String valor) throws UnicoMensagemUsuarioException {
        // Input flagged by Util.stringNullOrEmpty gets DadoFrancesaItau.IiIIiiiiiiIiiI("")
        // instead; any other input needs at least two characters, as one character makes substring
        // throw StringIndexOutOfBoundsException, while "060 - Tributada" gives "06".
        if (Util.stringNullOrEmpty(valor)) return DadoFrancesaItau.IiIIiiiiiiIiiI("");
        // pega apenas os 2 primeiros caracteres da string
        return valor.substring(0, 2);
    }
}
