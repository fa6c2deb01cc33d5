/*
 * Base for ImpressaoAdicionalListener implementations: it fixes the description and icon at
 * construction and returns them unchanged, leaving the listener's other methods to subclasses.
 */
package br.telnerio.commons.core.sistema;

public abstract class ImpressaoAdicionalAdapter implements ImpressaoAdicionalListener {

    private String descricao;
    private String icone;

    public ImpressaoAdicionalAdapter(String descricao, String icone) {
        this.descricao = descricao;
        this.icone = icone;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    @Override
    public String getIcone() {
        return icone;
    }

}
