/*
 * A focus listener on the outer form's event CEP field. On losing focus with a changed, non-empty
 * CEP, it looks the CEP up through CepRN with the current session and fills the event street and
 * district if they are still null.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewInformacaoComplementar$18 extends FocusAdapter
{

    NotaFiscalViewInformacaoComplementar$18(NotaFiscalViewInformacaoComplementar complementar) {
        Objects.requireNonNull(complementar);
        this.complementar = complementar;
        valorOriginal = "";
    }

    public void focusGained(FocusEvent evt) {
        // Saved on entry; focusLost skips the lookup when the text is unchanged, for example when
        // the user tabs through without editing.
        valorOriginal = complementar.getEditCepEvento().getValorString();
    }

    public void focusLost(FocusEvent evt) {
label0:
        {
            try {
                String valorCep = complementar.getEditCepEvento().getValorString();
                if(valorCep == null || valorCep.equalsIgnoreCase("") || valorCep.equals(valorOriginal))
                    break label0;
                // A null result means no match, and the fields are left as they are.
                Cep cep = CepRN.getInstance().buscarPorCep(Contexto.getInstance().getSessao(), valorCep);
                if(cep == null)
                    break label0;
                if(complementar.getEditLogradouroEvento().getValor() == null)
                    complementar.getEditLogradouroEvento().setValor(cep.getEndereco());
                if(complementar.getEditBairroEvento().getValor() == null)
                    complementar.getEditBairroEvento().setValor(cep.getBairro());
            }
            catch(UnicoMensagemUsuarioException exception) {
                // User-message errors from the lookup are shown through tratarErro instead of
                // propagating out of the focus event.
                UnicoTratamentoExcecao.tratarErro(exception);
            }
        }
    }

    String valorOriginal;
    final NotaFiscalViewInformacaoComplementar complementar;
}
