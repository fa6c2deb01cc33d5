/*
 * Builds the parameter window for the commissions-per-seller report and passes the chosen values
 * to ComissoesPorVendedorRelatorio. Each input control is created lazily by its getter on first
 * call and kept in a field, so the constructor, getFormPanelParametros and executar all work on
 * the same instances. The constructor reads the current user from Contexto, and for a
 * non-administrator whose preferences hold a seller id, it fills the seller field and locks it.
 * executar reads every control, requires a seller for users who are neither administrators nor
 * supervisors, and returns the Remessa built by the report. Two listeners link controls: the
 * total-value radio switches the deduct checkbox on or off, and choosing the detailed layout
 * selects landscape output.
 */
package br.telnerio.desktop.modulo.comissao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.PreferenciaUsuarioRN;
import br.telnerio.commons.modulo.comissao.relatorio.ComissoesPorVendedorRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

@SuppressWarnings({"serial"})
public class ComissoesPorVendedorView extends JanelaRelatorio2 {

    private UnicoButtonGroup buttonGroupLayout;
    private UnicoButtonGroup buttonGroupCalculo;
    private UnicoCheckBox checkDescontaTaxa;
    private UnicoEnumComboBox<TipoRegistroProduto> tipoProduto;
    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoPromptTextFieldEntidade txtVendedor;
    private UnicoRadioButton radDetalhado;
    private UnicoRadioButton radResumido;
    UnicoRadioButton radCalculoValorTotal;
    private UnicoRadioButton radCalculoValorBruto;
    private UnicoCheckBox checkDeduzirOutrosValores;
    // Captured once in the constructor; executar checks this same object, so the permission check
    // uses the user who opened the window.
    private Usuario usuario;

    public ComissoesPorVendedorView() {
        super(null, MetaVendasPainelItemView.IIiiIiiiiIIii(""), 1 != 0);
        // Read before any getter that depends on the user is called, because both the seller lock
        // below and executar rely on it.
        usuario = Contexto.getInstance().getUsuario();

        if (!usuario.isAdministrador())
        {
            PreferenciaUsuario pu = null;
            // If the preference lookup fails, the error is reported by tratarErro and pu stays
            // null, so the seller field stays editable.
            try {
                pu = PreferenciaUsuarioRN.getInstance().buscarPorIdUsuario(Contexto.getInstance().getSessao(), usuario.getId());
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }

            // Non-admin users bound to a seller only see that seller
            if (pu != null && !Util.longNullOuZero(pu.getIdVendedorDav()))
            {
                getTxtVendedor().setValor((Entidade) EntidadeRN.getInstance().buscarPorId(pu.getIdVendedorDav()));
                // Passes false, so the preset seller cannot be changed or cleared in the form.
                getTxtVendedor().setEnabled(1 == 0);
            }
        }
    }

    // Every getter follows this pattern: build on first call, then return the cached instance, so
    // repeated calls never reset the user's choices.
    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if( cbxFilial == null ) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }
    
    public UnicoPromptTextFieldEntidade getTxtVendedor() {
        if (txtVendedor == null) {
            txtVendedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.REPRESENTANTE });
        }
        return txtVendedor;
    }

    // Defaults to the current month, from its first day to its last day.
    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    // Its enabled state is driven only by the item listener on the total-value radio.
    public UnicoCheckBox getCheckDeduzirOutrosValores() {
        if (checkDeduzirOutrosValores == null) {
            checkDeduzirOutrosValores = new UnicoCheckBox(UnicoFormItem.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return checkDeduzirOutrosValores;
    }

    public UnicoRadioButton getRadDetalhado() {
        if (radDetalhado == null) {
            radDetalhado = new UnicoRadioButton(UnicoFormItem.IIiiIiiiiIIii(""));
            radDetalhado.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }

        return radDetalhado;
    }

    public UnicoRadioButton getRadResumido() {
        if (radResumido == null) {
            radResumido = new UnicoRadioButton(UnicoFormItem.IIiiIiiiiIIii(""));
            // Summary is the default layout; the detailed radio starts unselected.
            radResumido.setSelected(true);
            radResumido.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }

        return radResumido;
    }

    public UnicoCheckBox getCheckDescontaTaxa() {
        if (checkDescontaTaxa == null) {
            checkDescontaTaxa = new UnicoCheckBox(UnicoFormItem.IIiiIiiiiIIii(""));
            checkDescontaTaxa.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return checkDescontaTaxa;
    }
    
    public UnicoRadioButton getRadCalculoValorBruto() {
        if( radCalculoValorBruto == null ) {
            radCalculoValorBruto = new UnicoRadioButton("");
            radCalculoValorBruto.setText(UnicoFormItem.IIiiIiiiiIIii(""));
        }
        return radCalculoValorBruto;
    }

    public UnicoRadioButton getRadCalculoValorTotal() {
        if( radCalculoValorTotal == null ) {
            radCalculoValorTotal = new UnicoRadioButton("");
            radCalculoValorTotal.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // Selected before the listener is attached, so no event fires here and the deduct
            // checkbox keeps its initial enabled state.
            radCalculoValorTotal.setSelected(1 != 0);
            // Deducting other values only applies when calculating on the total value
            radCalculoValorTotal.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Reads the field directly, and runs on both select and deselect, so choosing
                    // the gross-value radio disables the checkbox.
                    getCheckDeduzirOutrosValores().setEnabled(radCalculoValorTotal.isSelected());
                }
            });
        }
        return radCalculoValorTotal;
    }

    // Puts the total-value and gross-value radios in one group so they act as a single choice.
    private UnicoButtonGroup getButtonGroupCalculo() {
        if (buttonGroupCalculo == null) {
            buttonGroupCalculo = new UnicoButtonGroup();
            buttonGroupCalculo.addRadioButton(UnicoFormItem.IIiiIiiiiIIii(""), getRadCalculoValorTotal(), 0x55 & 0x3e, false);
            buttonGroupCalculo.addRadioButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), getRadCalculoValorBruto(), 0x14 & 0x7f, false);
        }
        return buttonGroupCalculo;
    }

    private UnicoButtonGroup getButtonGroupLayout() {
        if (buttonGroupLayout == null) {
            buttonGroupLayout = new UnicoButtonGroup() {
                @Override
                @SuppressWarnings({"rawtypes", "unchecked"})
                protected void selecionaRadio(UnicoRadioButton radioButton) {
                    // The normal selection runs first; only then is landscape forced for the
                    // detailed layout. Going back to summary does not restore the earlier
                    // orientation.
                    super.selecionaRadio(radioButton);
                    // The detailed layout is printed in landscape
                    if (radioButton == getRadDetalhado()) {
                        getSaidaImpressaoPanel().getRadPaisagem().setSelected(true);
                    }

                }
            };
            buttonGroupLayout.addRadioButton(UnicoFormItem.IIiiIiiiiIIii(""), getRadResumido(), 0x35 & 0x5e, false);
            buttonGroupLayout.addRadioButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), getRadDetalhado(), 0x76 & 0x1d, false);
        }

        return buttonGroupLayout;
    }
    
    // An extra entry is inserted at index 0, ahead of the enum values, and selected by default;
    // executar treats that index as no product type chosen.
    private UnicoEnumComboBox<TipoRegistroProduto> getComboTipoProduto() {
        if (tipoProduto == null) {
            tipoProduto = new UnicoEnumComboBox<TipoRegistroProduto>(TipoRegistroProduto.class, UnicoFormItem.IIiiIiiiiIIii(""));
            tipoProduto.insertItemAt(MetaVendasPainelItemView.IIiiIiiiiIIii(""), 0);
            tipoProduto.setSelectedIndex(0);
        }
        return tipoProduto;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        
        TipoRegistroProduto tipoProduto = null;

        // Index 0 leaves tipoProduto null, and null is what the report receives. Any other index
        // passes the enum value of the selected entry.
        if( getComboTipoProduto().getSelectedIndex() != 0 ) {
            tipoProduto = (TipoRegistroProduto) getComboTipoProduto().getValor();
        }
        
        // A user who is not an administrator and whose getSupervisor() is not equal to the boxed
        // Integer 1 must pick a seller. Otherwise a message exception is thrown and no report is
        // built.
        if (!usuario.isAdministrador() && !usuario.getSupervisor().equals(1) && getTxtVendedor().getValor() == null) {
            throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }

        // Positional arguments must keep this order: start date, end date, seller, branches, fee
        // flag, detailed flag, total-value flag, deduct flag, output target, product type. The
        // seller may be null here for administrators and supervisors.
        return new ComissoesPorVendedorRelatorio().getRelatorio(Contexto.getInstance().getSessao(), 
                                                                getEditPeriodo().getDataInicial(),
                                                                getEditPeriodo().getDataFinal(), 
                                                                getTxtVendedor().getValor(),
                                                                getCbxFilial().getFiliais(),
                                                                getCheckDescontaTaxa().isSelected(), 
                                                                getRadDetalhado().isSelected(),
                                                                getRadCalculoValorTotal().isSelected(),
                                                                getCheckDeduzirOutrosValores().isSelected(),
                                                                getSaidaRelatorio(),
                                                                tipoProduto);
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        // A new panel and form are built on each call, but they hold the cached controls, so the
        // values already entered carry over.
        UnicoFormPanel panel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(UnicoFormItem.IIiiIiiiiIIii(""));
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCbxFilial(), 0, false, true);
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getEditPeriodo(), 0x77 & 0x3a, false, true);
        // The seller picker and its display text are added as two separate form entries, the text
        // as the next entry.
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtVendedor(), 0x14 & 0x7f, false, false);
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), null, this.getTxtVendedor().getTextDisplay(), 0x77 & 0x3a, false, true);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), this.getComboTipoProduto(), 0x35 & 0x5b, false, true);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), this.getButtonGroupCalculo(), 0x6e & 0x39, false, true);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), this.getButtonGroupLayout(), 0x69 & 0x3e, false, true);
        // The two checkboxes get an empty second label, unlike the other entries, which get a
        // label from IIiiIiiiiIIii.
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", this.getCheckDescontaTaxa(), 0x32 & 0x7f, false, true);
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", this.getCheckDeduzirOutrosValores(), 0x7f & 0x32, false, true);
        panel.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), form, true);
        return panel;
    }
}
