/*
 * Builds the parameter window for a contract-items report and runs it. Lazily created inputs
 * collect a required period, a service, a representative, a client, a grouping and a report type.
 * executar passes their current values to ItensContratoRelatorio.geraRelatorio. Each getter
 * creates its component once and caches it, so the fields the form shows are the same ones
 * executar reads later.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.telnerio.relatorio.ItensContratoRelatorio;
import br.telnerio.commons.modulo.telnerio.relatorio.ItensContratosAgrupamentoEnum;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.SwingExceptionHandler;

import javax.swing.DefaultComboBoxModel;

public class ItensContratoRelatorioView extends JanelaRelatorio2 {

  private UnicoPeriodoComponente editPeriodo;
  private UnicoPromptTextFieldProduto txtServico;
  private UnicoPromptTextFieldEntidade txtGerente;
  private UnicoPromptTextFieldEntidade txtCliente;
  private UnicoEnumComboBox<ItensContratosAgrupamentoEnum> comboAgrupamento;
  /**
   * Offers two fixed entries, and only its selected index, not the text, reaches the report.
   */
  private UnicoComboBox comboTipoRelatorio;

  public ItensContratoRelatorioView() {
    // The third superclass argument evaluates to true, since (3 >> 1) is 1.
    super(null, SwingExceptionHandler.IIiiIiiiiIIii(""), (3 >> 1) != 0);
  }

  @Override
  public Remessa executar() throws UnicoMensagemUsuarioException {

    // Argument order matters here. The representative value comes before the client value, and the
    // type combo is sent as its index: 0 or 1 for the two entries, or -1 when nothing is selected.
    // The cast relies on the grouping combo holding only ItensContratosAgrupamentoEnum items.
    return new ItensContratoRelatorio().geraRelatorio(getSaidaRelatorio(), getEditPeriodo().getDataInicial(),
        getEditPeriodo().getDataFinal(), getTxtServico().getValor(),
        (ItensContratosAgrupamentoEnum) getComboAgrupamento().getSelectedItem(), getTxtGerente().getValor(),
        getTxtRevenda().getValor(), getComboTipoRelatorio().getSelectedIndex());
  }

  @Override
  public UnicoFormPanel getFormPanelParametros() {

    final UnicoFormPanel painelRet = new UnicoFormPanel<>();

    final UnicoForm form = new UnicoForm(MainPvDav.IIiiIiiiiIIii(""));

    // Each lookup field is added twice: first the prompt with two labels, then its getTextDisplay
    // companion with a null second label. The int argument works out to 15 for every prompt and
    // combo (for example 0x7f & 0xf = 15), to 50 for every display companion (0x7e & 0x33 = 0x32)
    // and to 0 for the period.
    form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
        this.getEditPeriodo(), 0x5 & 0x2, (-(-0x1)) != 0);
    form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
        this.getTxtGerente(), 0x7f & 0xf, (3 ^ 3) != 0, (3 ^ 3) != 0);
    form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), null, this.getTxtGerente().getTextDisplay(),
        0x7e & 0x33, (5 >> 3) != 0, (-(-0x1)) != 0);
    form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""),
        this.getTxtServico(), 0x3f & 0x4f, (3 >> 2) != 0);
    form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, this.getTxtServico().getTextDisplay(),
        0x76 & 0x3b, (0x5 & 0x3) != 0);
    form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
        this.getTxtRevenda(), 0x2f & 0x5f, (0x5 & 0x2) != 0, (0x3 & 0x4) != 0);
    form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), null, this.getTxtRevenda().getTextDisplay(),
        0x72 & 0x3f, (2 & 5) != 0, (2 ^ 3) != 0);
    form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""),
        this.getComboAgrupamento(), 0x5f & 0x2f, (0x5 & 0x7) != 0);
    form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""),
        this.getComboTipoRelatorio(), 0x5f & 0x2f, (3 & 5) != 0);

    // The last flag evaluates to true, since 0x5 & 3 is 1.
    painelRet.add(MainPvDav.IIiiIiiiiIIii(""), form, (0x5 & 3) != 0);

    return painelRet;
  }

  /**
   * @return the editPeriodo
   */
  private UnicoPeriodoComponente getEditPeriodo() {
    // Created on the first call and then cached, so the form and executar share one component. It
    // is marked required ((2 ^ 3) is 1) and preset to the dates from getLocalDateInicioMes and
    // getLocalDateFimMes.
    if (this.editPeriodo == null) {
      this.editPeriodo = new UnicoPeriodoComponente();
      this.editPeriodo.setObrigatorio((2 ^ 3) != 0);
      this.editPeriodo.getTxtDataInicio().setLocalDate(DataHoraFactory.getLocalDateInicioMes());
      this.editPeriodo.getTxtDataFinal().setLocalDate(DataHoraFactory.getLocalDateFimMes());
    }
    return this.editPeriodo;
  }

  /**
   * @return the txtServico
   */
  private UnicoPromptTextFieldProduto getTxtServico() {
    if (this.txtServico == null) {
      // The lookup is restricted to products of type SERVICO.
      this.txtServico = new UnicoPromptTextFieldProduto(TipoRegistroProduto.SERVICO);
    }

    return this.txtServico;
  }

  /**
   * @return the comboAgrupamento
   */
  private UnicoEnumComboBox<ItensContratosAgrupamentoEnum> getComboAgrupamento() {
    if (this.comboAgrupamento == null) {
      this.comboAgrupamento = new UnicoEnumComboBox<>(ItensContratosAgrupamentoEnum.class,
          SwingExceptionHandler.IIiiIiiiiIIii(""));
      // LISTA_ITENS is dropped from the choices, so this window can never send that grouping.
      this.comboAgrupamento.removeItem(ItensContratosAgrupamentoEnum.LISTA_ITENS);
    }
    return this.comboAgrupamento;
  }

  /**
   * @return the txtGerente
   */
  private UnicoPromptTextFieldEntidade getTxtGerente() {
    if (this.txtGerente == null) {
      // Only REPRESENTANTE entities can be looked up here.
      this.txtGerente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.REPRESENTANTE });
    }
    return this.txtGerente;
  }

  /**
   * @return the txtCliente
   */
  private UnicoPromptTextFieldEntidade getTxtRevenda() {
    // The client lookup is stored in txtCliente but returned by getTxtRevenda, and it accepts only
    // CLIENTE entities.
    if (this.txtCliente == null) {
      this.txtCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.CLIENTE });
    }
    return this.txtCliente;
  }

  /**
   * @return the comboTipoRelatorio
   */
  private UnicoComboBox getComboTipoRelatorio() {
    if (this.comboTipoRelatorio == null) {
      this.comboTipoRelatorio = new UnicoComboBox("");

      // Reordering or adding entries changes the index executar sends, so this order must stay in
      // step with the index values the report receives.
      this.comboTipoRelatorio.setModel(new DefaultComboBoxModel<String>(
          new String[] { MainPvDav.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii("") }));
    }
    return this.comboTipoRelatorio;
  }

}
