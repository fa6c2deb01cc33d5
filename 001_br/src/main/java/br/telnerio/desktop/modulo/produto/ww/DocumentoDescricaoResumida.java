/*
 * Text model for the short-description field that rejects any insertion that would make the
 * field's text fail EvlarixUtil.descricaoResumidaValida, so rejected input never appears and no
 * error is shown.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.Objects;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import evdemex.helper.EvlarixUtil;

/**
 * Restricts the content of the short description field
 */
class DocumentoDescricaoResumida extends PlainDocument {

    private final JanelaAlterarProdutosEmMassa janela;

    DocumentoDescricaoResumida(JanelaAlterarProdutosEmMassa janela) {
        this.janela = Objects.requireNonNull(janela);
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) {
        // A null insert is dropped before the field is read.
        if (str == null) {
            return;
        }

        // The candidate text is the field's current text with the new string appended at the end,
        // whatever the offset; e.g. typing "x" into "abc" is checked as "abcx".
        String textoCompleto = new StringBuilder().append(janela.txtDescricaoResumida.getText()).append(str).toString();

        if (!EvlarixUtil.descricaoResumidaValida(textoCompleto)) {
            return;
        }

        try {
            super.insertString(offs, str, a);
        } catch (BadLocationException e) {
            UnicoTratamentoExcecao.logar(e);
        }
    }

}
