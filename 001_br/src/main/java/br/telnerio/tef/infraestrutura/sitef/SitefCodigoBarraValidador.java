/*
 * Checks a bar code while it is being typed, one character at a time. The native validation
 * through SitefClient runs only when a block of the code has just been completed. Every other
 * length is accepted without a native call.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.port.TefLeituraValidador;
import br.telnerio.tef.utils.TefStringUtil;

import unnamed.IIIiIiiiIi;

class SitefCodigoBarraValidador implements TefLeituraValidador {
    private final SitefClient client;

    SitefCodigoBarraValidador(final SitefClient client) {
        this.client = client;
    }

    @Override
    public boolean isValidarCharacterPorCaracter() {
        return true;
    }

    @Override
    public boolean isValido(final String codigo) {
        // Empty input is accepted so that the user can begin typing.
        if (TefStringUtil.isBlank(codigo)) {
            return true;
        }

        final int tamanho = codigo.length();
        final boolean arrecadacao = codigo.charAt(0) == '8';
        // Valida somente ao completar cada bloco do código
        final boolean tamanhoTitulo = !arrecadacao && (tamanho == 10 || tamanho == 21 || tamanho == 32);
        // A collection code is checked every 12 characters, one mask group each. For example, '8'
        // followed by 11 digits is checked at length 12, and not at length 13.
        final boolean tamanhoArrecadacao = arrecadacao && (tamanho == 12 || tamanho == 24 || tamanho == 36 || tamanho == 48);
        // Rejects the code only at a block boundary where the native validation returns nonzero.
        return !((tamanhoArrecadacao || tamanhoTitulo) && client.validarCodigoBarras(codigo) != 0);
    }

    @Override
    public String getMensagemValido() {
        return IIIiIiiiIi.iiIIIIIIii("");
    }

    @Override
    public String getMensagemInvalido() {
        return IIIiIiiiIi.iiIIIIIIii("");
    }
}
