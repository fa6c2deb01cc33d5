/*
 * Turns a failed DestaxaResult into a logged UniTefException with an optional prefix. The message
 * is chosen in order: a text field from the result map, then a fixed message when a second field
 * is present, then a static table keyed by result code. A default text is used if none of these
 * gives one.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.domain.exceptions.UniTefException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

class DestaxaErro {
    private static final Logger log = LoggerFactory.getLogger(DestaxaErro.class);

    /**
     * Code-to-message table filled once in the static block; a repeated key keeps only the value
     * from its last put.
     */
    private static final Map<String, String> erros = new HashMap<>();

    static {
        erros.put("", IIIiIiiiIi.iiIIIIIIii(""));
        erros.put("", IIIiIiiiIi.iiIIIIIIii(""));
        erros.put("", IIIiIiiiIi.iiIIIIIIii(""));
        erros.put("", IIIiIiiiIi.iiIIIIIIii(""));
        erros.put("", IIIiIiiiIi.iiIIIIIIii(""));
        erros.put("", IIIiIiiiIi.iiIIIIIIii(""));
        erros.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        erros.put("", IIIiIiiiIi.iiIIIIIIii(""));
        erros.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        erros.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        erros.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        erros.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        erros.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        erros.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        erros.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
    }

    private DestaxaErro() {
    }

    public static UniTefException excecao(final DestaxaResult result, final String prefixo) {
        final String erro;
        if (prefixo.isEmpty()) {
            erro = getErro(result);
        } else {
            // The prefix comes first and the message is appended, for example prefix "A: " and
            // message "B" give "A: B".
            erro = new StringBuilder().insert(0, prefixo).append(getErro(result)).toString();
        }
        log.error(erro);
        return new UniTefException(erro);
    }

    private static String getErro(final DestaxaResult result) {
        // Assumes the result map is non-null, since getString is called on it without a check.
        String erro = result.getMap().getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        if (!erro.isEmpty()) {
            return erro;
        }

        erro = result.getMap().getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        if (!erro.isEmpty()) {
            return IIIiIiiiIi.iiIIIIIIii("");
        }

        return erros.getOrDefault(result.getCode(), IIIiIiiiIi.iiIIIIIIii(""));
    }
}
