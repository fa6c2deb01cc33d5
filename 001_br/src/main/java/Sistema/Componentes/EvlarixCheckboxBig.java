/*
 * Same themed checkbox, with larger IconeEvlarix images replacing the ones set by the parent
 * constructor.
 */
package Sistema.Componentes;

import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;

public class EvlarixCheckboxBig extends EvlarixCheckbox {

    public EvlarixCheckboxBig(String texto) {
        super(texto);
        this.setIcon(IconeEvlarix.CHECKBOX_BIG.getIcon());
        this.setSelectedIcon(IconeEvlarix.CHECKBOX_SELECIONADA_BIG.getIcon());
    }
}
