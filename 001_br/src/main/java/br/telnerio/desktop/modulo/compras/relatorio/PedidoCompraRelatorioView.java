package br.telnerio.desktop.modulo.compras.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.modulo.compras.relatorio.PedidoCompraRelatorio;
import br.telnerio.commons.modulo.compras.relatorio.enumcompras.AgrupamentoPedidoCompras;
import br.telnerio.commons.modulo.compras.relatorio.enumcompras.FiltroStatusPedidoCompra;
import br.telnerio.commons.modulo.compras.relatorio.enumcompras.OrdenacaoPedidosCompra;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.UtilDesktop;

public class PedidoCompraRelatorioView extends JanelaRelatorio2 {
  /**
   * Every field below stays null until its getter first runs. Code in this class reaches the
   * components only through those getters, never through the fields directly, so a component never
   * exists twice.
   */
  private UnicoPeriodoComponente editPeriodo;
  private UnicoPeriodoComponente editPeriodoEntrega;
  private UnicoEscolhaEmpresaFilial cbxFilial;
  private UnicoEnumButtonGroup<FiltroStatusPedidoCompra> statusEnumGroup;
  private UnicoEnumButtonGroup<AgrupamentoPedidoCompras> agrupamentoEnumGroup;
  private UnicoEnumButtonGroup<OrdenacaoPedidosCompra> ordenacaoEnumGroup;
  private UnicoEnumButtonGroup<TipoRelatorio> comboTipoRelatorio;
  private UnicoCheckBox checkItens;
  private UnicoHierarquiaComponente comboGrupoProdutoFiltro;
  private UnicoPromptTextFieldEntidade txtComprador;
  private UnicoPromptTextFieldEntidade txtFornecedor;
  private UnicoPromptTextFieldProduto txtProduto;

  public PedidoCompraRelatorioView() {
    super(null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Boolean.TRUE);
  }

  public UnicoHierarquiaComponente getComboGrupoProdutoFiltro() {
    if (comboGrupoProdutoFiltro == null) {
      comboGrupoProdutoFiltro = new UnicoHierarquiaComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
          9,
          HierarquiaGrupoProdutoRN.getInstance());
      comboGrupoProdutoFiltro.setSelecionaApenasUltimoNivel(Boolean.FALSE);
    }
    return comboGrupoProdutoFiltro;
  }

  public UnicoPeriodoComponente getEditPeriodo() {
    if (editPeriodo == null) {
      editPeriodo = new UnicoPeriodoComponente();
      // The month bounds are computed only once, on the first call. A window left open into a new
      // month therefore keeps the earlier month as its default.
      editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
      editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
    }
    return editPeriodo;
  }

  public UnicoPeriodoComponente getEditPeriodoEntrega() {
    if (editPeriodoEntrega == null) {
      // No dates are set here, unlike the order period. Until the user fills it in, executar
      // passes whatever dates the component holds when it is created.
      editPeriodoEntrega = new UnicoPeriodoComponente();
    }
    return editPeriodoEntrega;
  }

  public UnicoEscolhaEmpresaFilial getCbxFilial() {
    if (cbxFilial == null) {
      cbxFilial = new UnicoEscolhaEmpresaFilial();
    }
    return cbxFilial;
  }

  private UnicoPromptTextFieldEntidade getTxtComprador() {
    if (txtComprador == null) {
      txtComprador = new UnicoPromptTextFieldEntidade(TipoEntidade.COMPRADOR);
    }
    return txtComprador;
  }

  public UnicoPromptTextFieldEntidade getTxtFornecedor() {
    if (txtFornecedor == null) {
      txtFornecedor = new UnicoPromptTextFieldEntidade(TipoEntidade.FORNECEDOR);
    }
    return txtFornecedor;
  }

  public UnicoPromptTextFieldProduto getTxtProduto() {
    if (txtProduto == null) {
      txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
    }
    return txtProduto;
  }

  private UnicoEnumButtonGroup<AgrupamentoPedidoCompras> getAgrupamentoEnumGroup() {
    if (agrupamentoEnumGroup == null) {
      agrupamentoEnumGroup = new UnicoEnumButtonGroup<>(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), AgrupamentoPedidoCompras.class);
      agrupamentoEnumGroup.setValor(AgrupamentoPedidoCompras.SEM_AGRUPAMENTO);
    }
    return agrupamentoEnumGroup;
  }

  private UnicoEnumButtonGroup<FiltroStatusPedidoCompra> getStatusEnumGroup() {
    if (statusEnumGroup == null) {
      statusEnumGroup = new UnicoEnumButtonGroup<>(CPTerminalProtocolo.IIiiIiiiiIIii(""), FiltroStatusPedidoCompra.class);
      statusEnumGroup.setValor(FiltroStatusPedidoCompra.TODOS);
    }
    return statusEnumGroup;
  }

  public UnicoEnumButtonGroup<OrdenacaoPedidosCompra> getOrdenacaoEnumGroup() {
    if (ordenacaoEnumGroup == null) {
      ordenacaoEnumGroup = new UnicoEnumButtonGroup<>(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), OrdenacaoPedidosCompra.class);
      ordenacaoEnumGroup.setValor(OrdenacaoPedidosCompra.NOME);
    }
    return ordenacaoEnumGroup;
  }

  private UnicoCheckBox getCheckItens() {
    if (checkItens == null) {
      checkItens = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), "");
    }
    return checkItens;
  }

  public UnicoEnumButtonGroup<TipoRelatorio> getComboTipoRelatorio() {
    if (comboTipoRelatorio == null) {
      comboTipoRelatorio = new UnicoEnumButtonGroup<>(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TipoRelatorio.class);
      // The value is set before the listener is attached. Setting that first value therefore runs
      // no listener code, and the checkbox keeps the state its own constructor gave it.
      comboTipoRelatorio.setValor(TipoRelatorio.ANALITICO);
      comboTipoRelatorio.addItemListener(e -> {
        // This reads through the getter instead of the local field. That is safe because by the
        // time any item event fires, the field is already assigned, so the getter returns the same
        // instance and does not build a new one.
        if (getComboTipoRelatorio().getValor() == TipoRelatorio.ANALITICO) {
          getCheckItens().setEnabled(Boolean.TRUE);
        } else {
          // Clearing the selection matters as well as disabling the box. Otherwise a box ticked
          // under ANALITICO would stay ticked after a switch to another type. Example: ANALITICO
          // with items ticked, then the type changes, so the box is set to false and executar
          // passes false for the items argument.
          getCheckItens().setEnabled(Boolean.FALSE);
          getCheckItens().setSelected(Boolean.FALSE);
        }
      });
    }
    return comboTipoRelatorio;
  }

  @Override
  public Remessa executar() throws UnicoMensagemUsuarioException {
    return new PedidoCompraRelatorio().getRelatorio(getSaidaRelatorio(),
        getCbxFilial().getFiliais(),
        getEditPeriodo().getDataInicial(),
        getEditPeriodo().getDataFinal(),
        getEditPeriodoEntrega().getDataInicial(),
        getEditPeriodoEntrega().getDataFinal(),
        getTxtComprador().getValor(),
        getTxtFornecedor().getValor(),
        getTxtProduto().getValor(),
        getStatusEnumGroup().getValor(),
        getAgrupamentoEnumGroup().getValor(),
        getCheckItens().isSelected(),
        getComboGrupoProdutoFiltro().getValor(),
        getOrdenacaoEnumGroup().getValor(),
        getComboTipoRelatorio().getValor());
  }

  @Override
  public UnicoFormPanel<?> getFormPanelParametros() {
    // Only the initial focus depends on the licence. The filial chooser is added to the form below
    // in both cases. The getters create the components here, so focus is requested on an instance
    // that the form then reuses.
    if (LicencaManager.getInstance().isEnterprise()) {
      UtilDesktop.setFocoNoComponente(getCbxFilial());
    } else {
      UtilDesktop.setFocoNoComponente(getEditPeriodo());
    }

    // A new panel and form are built on every call, but the components placed in them are the
    // cached field instances.
    UnicoFormPanel<?> formPanelGeral = new UnicoFormPanel<>();
    UnicoForm form = new UnicoForm(CPTerminalProtocolo.IIiiIiiiiIIii(""));
    form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        null,
        getCbxFilial(),
        0,
        Boolean.FALSE,
        Boolean.TRUE);

    form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        getEditPeriodo(),
        50,
        Boolean.FALSE,
        Boolean.TRUE);

    // In Java, !Boolean.TRUE unboxes to false, so this call passes the same flags as
    // Boolean.FALSE, Boolean.TRUE in the previous call.
    form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        getEditPeriodoEntrega(),
        50,
        !Boolean.TRUE,
        Boolean.TRUE);

    form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        getTxtComprador(),
        20,
        Boolean.FALSE,
        Boolean.FALSE);

    // The comprador prompt and its getTextDisplay companion are added as two separate components,
    // so the entered value and its display text sit side by side. Here !Boolean.TRUE and
    // !Boolean.FALSE evaluate to false and true.
    form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
        null,
        getTxtComprador().getTextDisplay(),
        50,
        !Boolean.TRUE,
        !Boolean.FALSE);

    form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        "",
        getTxtFornecedor(),
        20,
        Boolean.FALSE,
        Boolean.FALSE);

    // This follows the same prompt-plus-display pairing as the comprador.
    form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
        null,
        getTxtFornecedor().getTextDisplay(),
        50,
        !Boolean.TRUE,
        !Boolean.FALSE);

    form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        CPTerminalProtocolo.IIiiIiiiiIIii(""),
        getComboGrupoProdutoFiltro(),
        71,
        Boolean.FALSE,
        Boolean.TRUE);

    form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        CPTerminalProtocolo.IIiiIiiiiIIii(""),
        getTxtProduto(),
        20,
        Boolean.FALSE,
        Boolean.FALSE);

    // This call passes false, then true, the same as the display rows above written with
    // negations.
    form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        null,
        getTxtProduto().getTextDisplay(),
        50,
        !Boolean.TRUE,
        Boolean.TRUE);

    form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
        "",
        getComboTipoRelatorio(),
        20,
        Boolean.FALSE,
        Boolean.FALSE);

    // This call and the next three use the five-argument overload of addFormComponente, leaving
    // out the final flag that the earlier calls pass.
    form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        "",
        getStatusEnumGroup(),
        40,
        Boolean.TRUE);

    form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
        "",
        getAgrupamentoEnumGroup(),
        40,
        Boolean.TRUE);

    form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        "",
        getOrdenacaoEnumGroup(),
        40,
        Boolean.TRUE);

    // The checkbox is added after the report type group. Its enabled state follows the type
    // listener, not anything set in this method.
    form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
        "",
        getCheckItens(),
        30,
        Boolean.FALSE);

    formPanelGeral.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), form, true);
    return formPanelGeral;
  }
}
