/*
 * Binds the parking tab's form to a Configuracao: combos are loaded through its getString and
 * saved through its setaPropriedade, and a form validation error becomes a ValidacaoControle
 * pointing at the agreement combo.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Model.Configuracao;
import Sistema.Util.PdvConf.Aba.EstacionamentoAba;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class ControleEstacionamento extends AbstractControle<EstacionamentoAba> {

  private Configuracao configuracao;

  public ControleEstacionamento(EstacionamentoAba aba) {
    super(aba);
  }

  public void inicializa(Configuracao configuracao) {
    // Stored before inicializa because the property methods read this field.
    this.configuracao = configuracao;

    inicializa();
  }

  @Override
  protected void inicializaPropriedades() {
    getAba().getFormEstacionamento().carregarCombos(configuracao::getString);
  }

  @Override
  public void gravaPropriedades() {
    getAba().getFormEstacionamento().gravarCombos(configuracao::setaPropriedade);
  }

  @Override
  protected ValidacaoControle validar() {
    try {
      getAba().getFormEstacionamento().validar();

    } catch (UnicoMensagemUsuarioException ex) {
      return new ValidacaoControle(ex.getCodigoErro(), ex.getMensagemSemCodigo(), getAba().getFormEstacionamento().getCmbConvenio());
    }

    // A null result means the form raised no validation error.
    return null;
  }

}
