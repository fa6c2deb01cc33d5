/*
 * Focus listener on the nutritional-value combo that, on every focus loss, hands the window three
 * values: whether the selected id is null or zero, the id itself, and whether the nutritional-info
 * checkbox is SIM. A null or zero selection also clears the nutritional fields.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * Controls the focus lost on the valor nutricional combobox
 */
class FocoValorNutricional extends FocusAdapter {

    private final JanelaAlterarProdutosEmMassa janela;

    FocoValorNutricional(JanelaAlterarProdutosEmMassa janela) {
        this.janela = Objects.requireNonNull(janela);
    }

    @Override
    public void focusLost(FocusEvent evt) {
        janela.setValorNutricional(
                Util.longNullOuZero(janela.getComboValorNutricional().getValorLong()),
                janela.getComboValorNutricional().getValorLong(),
                EnumSimNao.SIM.equals(janela.getChkInfoNutricionais().getValor()));

        // Clearing runs after setValorNutricional, so the window learns of the empty selection
        // before its fields are wiped.
        if (Util.longNullOuZero(janela.getComboValorNutricional().getValorLong())) {
            janela.limpaValoresCamposNutricionais();
        }
    }

}
