/*
 * Collects two lists of text lines, situacao and envios. Both are created once per instance and
 * never replaced, so callers add through the lists the getters return.
 */
package br.telnerio.commons.domain.pojo.integracao;

import java.util.ArrayList;
import java.util.List;

public class ResumoEnviosIntegracaoFiscal {

    private final List<String> situacao = new ArrayList<>();
    private final List<String> envios = new ArrayList<>();

    public List<String> getSituacao() {
        return situacao;
    }

    public List<String> getEnvios() {
        return envios;
    }
}
