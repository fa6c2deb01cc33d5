/*
 * Text document model that refuses any insertion that would make the short description fail
 * EvlarixUtil.descricaoResumidaValida, leaving the current text untouched.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import evdemex.helper.EvlarixUtil;

class ProdutoView$20
extends PlainDocument {
    ProdutoView$20(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void insertString(int posicao, String texto, AttributeSet attributeSet) {
        // A null insert is ignored, so the document stays unchanged.
        if (texto == null) {
            return;
        }
        // Only accept the insertion if the resulting short description is still valid
        if (EvlarixUtil.descricaoResumidaValida(new StringBuilder().insert(3 & 4, this.produtoView.txtDescricaoResumida.getText()).append(texto).toString())) {
            try {
                super.insertString(posicao, texto, attributeSet);
            }
            catch (BadLocationException badLocationException) {
                // A bad position is logged and not rethrown, so the user sees no error and the
                // text is not inserted.
                UnicoTratamentoExcecao.logar(badLocationException);
            }
        }
    }

    final ProdutoView produtoView;
}
