/*
 * Label payload carrying one Entidade for mailing-list printing. The no-argument constructor
 * leaves entidade null until setEntidade is called.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.impressao.Etiqueta;
import br.telnerio.commons.domain.pojo.Entidade;

public class EtiquetaMalaDireta implements Etiqueta {

    private Entidade entidade;

    public EtiquetaMalaDireta() {

    }

    public EtiquetaMalaDireta(Entidade entidade) {
        this.entidade = entidade;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }
}
