package br.telnerio.desktop.modulo.uniplusgo.ww.configuracao;

import br.telnerio.desktop.UnicoTextField;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Campo de pesquisa da lista de configurações do Uniplus-GO, com texto de ajuda
 * ({@code placeholder}) exibido em cinza enquanto o campo está vazio.
 */
class PesquisaTextField extends UnicoTextField {

    private static final String PLACEHOLDER = "Buscar configurações";

    final GoConfigListaPanel painelPai;

    PesquisaTextField(GoConfigListaPanel painel, int tempo, String buscarRapida) {

        super(tempo, buscarRapida);

        painelPai = painel;
    }

    @Override
    protected void paintComponent(Graphics g) {

        super.paintComponent(g);

        if (!PLACEHOLDER.isEmpty() && getText().length() <= 0) {

            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

            ((Graphics2D) g).setColor(getDisabledTextColor());

            ((Graphics2D) g).drawString(
                PLACEHOLDER,
                getInsets().left,
                g.getFontMetrics().getMaxAscent() + getInsets().top);
        }
    }
}
