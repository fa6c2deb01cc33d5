/*
 * A focus listener on the outer form's obra CEP field. When focus leaves with a new non-empty CEP,
 * it looks that CEP up through CepRN using the current session and fills the obra state, city,
 * street and district fields from the result if they are still empty. focusGained records the
 * value on entry and focusLost compares against it, so the lookup runs only on a real change.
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

class NotaFiscalViewInformacaoComplementar$15 extends FocusAdapter
{

    NotaFiscalViewInformacaoComplementar$15(NotaFiscalViewInformacaoComplementar complementar) {
        Objects.requireNonNull(complementar);
        this.complementar = complementar;
        // Starts empty so a focusLost that comes without a prior focusGained still compares
        // against a defined string.
        valorOriginal = "";
    }

    public void focusGained(FocusEvent evt) {
        valorOriginal = complementar.getEditCepObra().getValorString();
    }

    public void focusLost(FocusEvent evt) {
label0:
        {
            try {
                String valorCep = complementar.getEditCepObra().getValorString();
                if(valorCep == null || valorCep.equalsIgnoreCase("") || valorCep.equals(valorOriginal))
                    break label0;
                Cep cep = CepRN.getInstance().buscarPorCep(Contexto.getInstance().getSessao(), valorCep);
                if(cep == null)
                    break label0;
                // Each field is filled only when its value is null, so anything already entered is
                // kept; for example, with a state already chosen, only city, street and district
                // may change, and the state is set before the city.
                if(complementar.getComboEstadoObra().getValor() == null)
                    complementar.getComboEstadoObra().setValor(cep.getIdEstado());
                if(complementar.getComboCidadeObra().getValor() == null)
                    complementar.getComboCidadeObra().setValor(cep.getIdCidade());
                if(complementar.getEditLogradouroObra().getValor() == null)
                    complementar.getEditLogradouroObra().setValor(cep.getEndereco());
                if(complementar.getEditBairroObra().getValor() == null)
                    complementar.getEditBairroObra().setValor(cep.getBairro());
            }
            catch(UnicoMensagemUsuarioException exception) {
                UnicoTratamentoExcecao.tratarErro(exception);
            }
        }
    }

    String valorOriginal;
    final NotaFiscalViewInformacaoComplementar complementar;
}
