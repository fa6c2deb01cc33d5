/*
 * Groups the outcome of an integration run: a set of critique messages, where duplicates collapse,
 * and the list of generated entries. Both fields stay null until their setters are called.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

import java.util.HashSet;
import java.util.List;

public class IntegracaoContabilProcessamento {
    private HashSet<String> criticas;
    private List<IntegracaoContabilLancamento> lancamentos;

    public HashSet<String> getCriticas() {
        return criticas;
    }

    public void setCriticas(HashSet<String> criticas) {
        this.criticas = criticas;
    }

    public List<IntegracaoContabilLancamento> getLancamentos() {
        return lancamentos;
    }

    public void setLancamentos(List<IntegracaoContabilLancamento> lancamentos) {
        this.lancamentos = lancamentos;
    }
}
