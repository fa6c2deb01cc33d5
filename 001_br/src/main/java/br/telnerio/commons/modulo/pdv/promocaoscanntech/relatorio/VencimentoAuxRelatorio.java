/*
 * Holds the AdmCartaoAuxRelatorio entries of one report record, keyed by name, in a TreeMap so
 * that getAdministradoras iterates them in ascending name order.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.util.Map;
import java.util.TreeMap;

public class VencimentoAuxRelatorio extends RegistroAuxRelatorio {

    private Map<String, AdmCartaoAuxRelatorio> administradoras = new TreeMap<String, AdmCartaoAuxRelatorio>();

    /**
     * Returns null when nothing was added under that name.
     */
    public AdmCartaoAuxRelatorio getAdministradora(String nomeAdmCartao) {
        return administradoras.get(nomeAdmCartao);
    }

    /**
     * put replaces an existing name, so each name keeps only its latest entry.
     */
    public void addAdministradora(String nomeAdmCartao, AdmCartaoAuxRelatorio administradora) {
        administradoras.put(nomeAdmCartao, administradora);
    }

    public Map<String, AdmCartaoAuxRelatorio> getAdministradoras() {
        return administradoras;
    }

}
