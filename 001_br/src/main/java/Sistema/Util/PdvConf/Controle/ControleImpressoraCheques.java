/*
 * Loads and saves the cheque printer settings in a Configuracao: a serial port, a radio choice
 * stored as an integer position, and four serial line values shown as one summary text. Serial
 * converts the four stored values into that text when loading and splits the text back into
 * separate values when saving.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Model.Configuracao;
import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;
import Sistema.Util.PdvConf.Aba.ImpressoraChequesAba;
import Sistema.evlarix.integracao.StatusMonitor;

import evdemex.pdvconf.Serial;

public class ControleImpressoraCheques extends AbstractControle<ImpressoraChequesAba> {

  private Configuracao configuracao;

  public ControleImpressoraCheques(ImpressoraChequesAba aba) {
    super(aba);
  }

  public void inicializa(Configuracao configuracao) {
    // Must be set before super.inicializa, since both property methods read it.
    this.configuracao = configuracao;

    super.inicializa();
  }

  @Override
  protected void inicializaPropriedades() {
    getAba().getCmbPortaSerialCheque().setSelectedItem(this.configuracao.getString(ValidaFechamentoMesmoPdv.decifrar("")));
    // 0 = nenhuma, 1 = ECF, 2 = PertoCheck
    getAba().getRdChequeNenhum().setSelected(
        this.configuracao.getInt(StatusMonitor.decifrar("")) == 0);
    getAba().getRdChequeEcf().setSelected(
        this.configuracao.getInt(ValidaFechamentoMesmoPdv.decifrar("")) == 1);
    getAba().getRdChequePertoCheck().setSelected(
        this.configuracao.getInt(StatusMonitor.decifrar("")) == 2);

    // Four stored strings are combined into the summary text shown in the tab.
    Serial serial = new Serial(
        this.configuracao.getString(ValidaFechamentoMesmoPdv.decifrar("")),
        this.configuracao.getString(StatusMonitor.decifrar("")),
        this.configuracao.getString(ValidaFechamentoMesmoPdv.decifrar("")),
        this.configuracao.getString(StatusMonitor.decifrar("")));
    getAba().getTextConfigSerialCheque().setText(serial.getConfiguracaoResumida());
  }

  @Override
  public void gravaPropriedades() {
    // Starts at 0 so that when neither later radio is ticked, 0 is stored; the second check runs
    // last, so it overrides the first if both were ticked.
    int posicaoCheque = 0;

    if (getAba().getRdChequeEcf().isSelected()) {
      posicaoCheque = 1;
    }

    if (getAba().getRdChequePertoCheck().isSelected()) {
      posicaoCheque = 2;
    }

    // The combo's selected item must be a String or null, or this cast throws ClassCastException.
    this.configuracao.setaPropriedade(ValidaFechamentoMesmoPdv.decifrar(""), (String) getAba().getCmbPortaSerialCheque().getSelectedItem());
    this.configuracao.setaPropriedade(StatusMonitor.decifrar(""), Integer.toString(posicaoCheque));

    // The text is parsed as typed, and whatever Serial yields for speed, parity, word size and
    // stop bits is stored.
    Serial serial = new Serial(getAba().getTextConfigSerialCheque().getText());
    this.configuracao.setaPropriedade(ValidaFechamentoMesmoPdv.decifrar(""), serial.getVelocidade());
    this.configuracao.setaPropriedade(StatusMonitor.decifrar(""), serial.getParidade());
    this.configuracao.setaPropriedade(ValidaFechamentoMesmoPdv.decifrar(""), serial.getPalavra());
    this.configuracao.setaPropriedade(StatusMonitor.decifrar(""), serial.getStopbits());
  }

}
