/*
 * Validator on the upper-bound field of the numeric filter form that rejects a range whose lower
 * value is greater than its upper value by throwing a user-message exception.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.Objects;

class FormCamposFiltroNumero$2 implements UnicoValidadorListener {
  final FormCamposFiltroNumero formulario;
  
  FormCamposFiltroNumero$2(FormCamposFiltroNumero formulario) {
    Objects.requireNonNull(formulario);
    this.formulario = formulario;
  }
  
  public void validaCampo(UnicoFormComponent formComponent, String valorCampo) throws UnicoMensagemUsuarioException {
    // Reads both fields directly and ignores valorCampo. For example, De 10 and Ate 5 give
    // compareTo 1 and throw, while equal values pass.
    if (this.formulario.getTxtNumeroDe().getValor().compareTo(this.formulario.getTxtNumeroAte().getValor()) > 0)
      throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""), 
          UnicoTratamentoExcecao.IIiiIiiiiIIii("")); 
  }
}
