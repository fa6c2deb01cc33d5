/*
 * Groups report cases under one description, series and version, and hands them back sorted. The
 * case list is created lazily. The sorted view is the same list reordered in place, so later calls
 * to getCasos also see the sorted order.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.core.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class RelatorioSerieReleaseNotes {

    private String descricao;
    private String serie;
    private String versao;
    private List<RelatorioCaso> casos;

    public RelatorioSerieReleaseNotes(String descricao, String serie, String versao) {
        this.descricao = descricao;
        this.serie = serie;
        this.versao = versao;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getSerie() {
        return serie;
    }

    public String getVersao() {
        return versao;
    }

    public List<RelatorioCaso> getCasos() {
        // Created on first access, so a group built without cases still returns an empty,
        // modifiable list that callers add to directly.
        if (casos == null) {
            casos = new ArrayList<>();
        }

        return casos;
    }

    public List<RelatorioCaso> getCasosOrdenados() {
        Collections.sort(getCasos(), new Comparator<RelatorioCaso>() {
            @Override
            public int compare(RelatorioCaso caso1, RelatorioCaso caso2) {
                // The sort key pairs revision with id, in that order, and both key arrays are
                // passed to Util.compararObjetos for the comparison.
                Comparable[] objs1 = new Comparable[2];

                objs1[0] = caso1.getRevisao();
                objs1[1] = caso1.getId();

                Comparable[] objs2 = new Comparable[2];

                objs2[0] = caso2.getRevisao();
                objs2[1] = caso2.getId();

                return Util.compararObjetos(objs1, objs2);
            }
        });

        return getCasos();
    }
}
