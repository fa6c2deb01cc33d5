/*
 * Entity picker that, after storing a new id through its superclass, makes the window reload its
 * marca combo so the combo follows the chosen entity.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoEntidadeComponente;

import java.util.Objects;

/**
 * Entidade component that reloads the marca combo when its value changes
 */
class EntidadeMarcaComponente extends UnicoEntidadeComponente {

    private final JanelaAlterarProdutosEmMassa janela;

    EntidadeMarcaComponente(JanelaAlterarProdutosEmMassa janela, TipoEntidade tipoEntidade) {
        super(tipoEntidade);
        this.janela = Objects.requireNonNull(janela);
    }

    @Override
    public void setValor(Long id) {
        // The reload runs after the superclass has stored the id, on every call, even when the id
        // is unchanged or null.
        super.setValor(id);
        janela.carregaComboMarca();
    }
}
