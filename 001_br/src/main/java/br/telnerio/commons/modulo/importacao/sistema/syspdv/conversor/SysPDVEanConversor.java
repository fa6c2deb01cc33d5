/*
 * Keeps an imported EAN only when it is a valid GTIN. A value longer than 13 characters is cut
 * down to its last 13, and the result is returned if Gtin.isGtinOk accepts it, otherwise an empty
 * string.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;

public class SysPDVEanConversor implements InterfaceConversor<String, String> {

    @Override
    public String converterValor(String valor) throws UnicoMensagemUsuarioException {
        String valorNovo = valor;

        if (valorNovo != null) {
            int tamanhoMaximo = 13;
            if (valorNovo.length() > tamanhoMaximo) {
                // Example: "0007891234567890" (16 characters) keeps its last 13, giving
                // "7891234567890".
                valorNovo = valorNovo.substring(valorNovo.length() - tamanhoMaximo);
            }
        }
        if (Gtin.isGtinOk(valorNovo)) {
            return valorNovo;
        } else {
            return "";
        }
    }
}
