/*
 * Adapts CPFCNPJ.formataCpfCnpj to the InterfaceConversor contract, passing the incoming CPF or
 * CNPJ text straight through to it.
 */
package br.telnerio.commons.modulo.importacao.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;

public class CPFCNPJConversor implements InterfaceConversor<String, String> {

    @Override
    public String converterValor(String valor) throws UnicoMensagemUsuarioException {
        return CPFCNPJ.formataCpfCnpj(valor);
    }
}
