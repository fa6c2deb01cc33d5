/*
 * Maps the auxiliary-functions tab to PDV settings. Four document-type check boxes are kept as
 * booleans under numeric ids through ControlePDVConf, two printing check boxes as one of two
 * output strings, and the print-queue combo's index in pdvControl's configuration. Loading and
 * saving mirror each other, so a key or value changed in one method must change in the other.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Control.PdvControl;
import Sistema.Model.FinanciamentoDesconto;
import Sistema.Util.PdvConf.Aba.FuncoesAuxiliaresAba;
import Sistema.WS.PedidoAutorizacaoResponse;

public class ControleFuncoesAuxiliares extends AbstractControle<FuncoesAuxiliaresAba> {

  public static final String SAIDA_IMPRESSAO_ECF = FinanciamentoDesconto.decifrar("");
  public static final String SAIDA_IMPRESSAO_IMPRESSORA_NAO_FISCAL = PedidoAutorizacaoResponse.decifrar("");

  private PdvControl pdvControl;

  public ControleFuncoesAuxiliares(FuncoesAuxiliaresAba aba) {
    super(aba);
  }

  public void inicializa(PdvControl pdvControl) {
    // Must be set before inicializa, since both property methods read its configuration.
    this.pdvControl = pdvControl;

    inicializa();
  }

  @Override
  public void gravaPropriedades() {
    ControlePDVConf.setPropriedadeUnico(246, getAba().getChkPrevendas().isSelected());
    ControlePDVConf.setPropriedadeUnico(248, getAba().getChkPedidoVenda().isSelected());
    ControlePDVConf.setPropriedadeUnico(247, getAba().getChkOrcamento().isSelected());
    ControlePDVConf.setPropriedadeUnico(249, getAba().getChkOrdemServico().isSelected());
    // A ticked box stores one output string and an unticked box the other; loading treats only an
    // exact match of the first as ticked.
    ControlePDVConf.setPropriedadeUnico(146,
        getAba().getChkImprimirDavImpressoraNaoFiscal().isSelected() ? FinanciamentoDesconto.decifrar("") : PedidoAutorizacaoResponse.decifrar(""));
    ControlePDVConf.setPropriedadeUnico(202, getAba().getChkImprimirPedidoImpressoraNaoFiscal().isSelected()
        ? FinanciamentoDesconto.decifrar("") : PedidoAutorizacaoResponse.decifrar(""));
    // The index is stored as text, so the third entry is saved as "2" and read back with getInt,
    // defaulting to 0, the first entry.
    pdvControl.getConfiguracao().setaPropriedade(FinanciamentoDesconto.decifrar(""),
        String.valueOf(getAba().getCmbDescarregaFilaImpressao().getSelectedIndex()));
  }

  @Override
  protected void inicializaPropriedades() {
    // A missing id defaults to true, so these four boxes start ticked.
    getAba().getChkPrevendas().setSelected(ControlePDVConf.getPropriedadeUnico(246, true));
    getAba().getChkPedidoVenda().setSelected(ControlePDVConf.getPropriedadeUnico(248, true));
    getAba().getChkOrcamento().setSelected(ControlePDVConf.getPropriedadeUnico(247, true));
    getAba().getChkOrdemServico().setSelected(ControlePDVConf.getPropriedadeUnico(249, true));
    // The default passed for a missing property is the same value saving writes for an unticked
    // box, so the box starts clear.
    getAba().getChkImprimirDavImpressoraNaoFiscal()
        .setSelected(ControlePDVConf.getPropriedadeUnico(146, PedidoAutorizacaoResponse.decifrar(""))
            .equals(FinanciamentoDesconto.decifrar("")));
    getAba().getChkImprimirPedidoImpressoraNaoFiscal()
        .setSelected(ControlePDVConf.getPropriedadeUnico(202, PedidoAutorizacaoResponse.decifrar(""))
            .equals(FinanciamentoDesconto.decifrar("")));
    getAba().getCmbDescarregaFilaImpressao()
        .setSelectedIndex(pdvControl.getConfiguracao().getInt(PedidoAutorizacaoResponse.decifrar(""), 0));
  }

  @Override
  protected void inicializaComponentes() {
    // The pre-sale registration box is usable only while pre-sales is ticked, and unticking
    // pre-sales also clears it so no selection stays on a disabled box.
    getAba().getChkPrevendas().addChangeListener((event) -> {
      getAba().getChkCadastroPreVenda().setEnabled(getAba().getChkPrevendas().isSelected());

      if (!getAba().getChkPrevendas().isSelected()) {
        getAba().getChkCadastroPreVenda().setSelected(false);
      }
    });
  }

}
