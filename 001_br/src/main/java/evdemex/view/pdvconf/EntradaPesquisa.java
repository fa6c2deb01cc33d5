/*
 * Pairs a description with the Swing component it refers to; toString returns the description, so
 * lists and combo boxes show that text for each entry.
 */
package evdemex.view.pdvconf;

import javax.swing.JComponent;

class EntradaPesquisa {
    private String descricao;

    private JComponent componente;

    EntradaPesquisa(String descricao, JComponent componente) {
        this.descricao = descricao;
        this.componente = componente;
    }

    public String getDescricao() {
        return descricao;
    }

    public JComponent getComponente() {
        return componente;
    }

    @Override
    public String toString() {
        return descricao;
    }
}
