package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * When the work-site CEP field loses focus, this fills address fields from the CEP lookup.
 */
class NotaFiscalViewInformacaoComplementar$15 extends FocusAdapter
{

    NotaFiscalViewInformacaoComplementar$15(NotaFiscalViewInformacaoComplementar complementar) {
        Objects.requireNonNull(complementar);
        this$0 = complementar;
        valorOriginal = "";
    }

    /**
     * Remembers the CEP on entry, so leaving the field without changing it does not repeat the
     * lookup.
     */
    public void focusGained(FocusEvent evt) {
        valorOriginal = this$0.getEditCepObra().getValorString();
    }

    public void focusLost(FocusEvent evt) {
label0:
        {
            try {
                String valorCep = this$0.getEditCepObra().getValorString();
                // A null, empty or unchanged CEP skips the lookup entirely.
                if(valorCep == null || valorCep.equalsIgnoreCase("") || valorCep.equals(valorOriginal))
                    break label0;
                Cep cep = CepRN.getInstance().buscarPorCep(Contexto.getInstance().getSessao(), valorCep);
                if(cep == null)
                    break label0;
                // Only fields that are still null are filled, so values the user already entered
                // are kept.
                if(this$0.getComboEstadoObra().getValor() == null)
                    this$0.getComboEstadoObra().setValor(cep.getIdEstado());
                if(this$0.getComboCidadeObra().getValor() == null)
                    this$0.getComboCidadeObra().setValor(cep.getIdCidade());
                if(this$0.getEditLogradouroObra().getValor() == null)
                    this$0.getEditLogradouroObra().setValor(cep.getEndereco());
                if(this$0.getEditBairroObra().getValor() == null)
                    this$0.getEditBairroObra().setValor(cep.getBairro());
            }
            catch(UnicoMensagemUsuarioException exception) {
                // A user-message exception is shown through the shared handler, and the focus
                // change still completes.
                UnicoTratamentoExcecao.tratarErro(exception);
            }
        }
    }

    String valorOriginal;
    final NotaFiscalViewInformacaoComplementar this$0;
}
