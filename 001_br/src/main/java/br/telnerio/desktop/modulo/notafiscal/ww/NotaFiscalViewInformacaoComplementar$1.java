/*
 * A ModeloNotaFiscal combo box that, after storing each value passed to setValor, hands that value
 * to the outer form's configuraCamposDocumentoReferenciado, so the form reacts to every change of
 * model.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.desktop.UnicoEnumComboBox;

import java.util.Objects;

class NotaFiscalViewInformacaoComplementar$1 extends UnicoEnumComboBox<ModeloNotaFiscal>
{

    NotaFiscalViewInformacaoComplementar$1(NotaFiscalViewInformacaoComplementar complementar, Class classe, String nome) {
        Objects.requireNonNull(complementar);
        // the outer instance is set first, as the super constructor may already call setValor
        this$0 = complementar;
        super(classe, nome);
    }

    public void setValor(Object valor) {
        super.setValor(valor);
        // Runs after super.setValor; a null value passes the cast, but a value of another type
        // would throw here after it has already been stored.
        this$0.configuraCamposDocumentoReferenciado((ModeloNotaFiscal)valor);
    }

    final NotaFiscalViewInformacaoComplementar this$0;
}
