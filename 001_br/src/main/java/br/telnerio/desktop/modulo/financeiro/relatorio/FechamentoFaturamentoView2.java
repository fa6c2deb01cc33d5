/*
 * Builds the parameter form for the FechamentoFaturamentoRelatorio2 report and, on execution,
 * reads branches, period, user, report type and, when the EXPEDICAO module is active, a carga code
 * from those components. Each component is created lazily by its getter and cached, so
 * getFormPanelParametros and executar share instances and executar reads what the user entered.
 * The user combo reloads through a listener that reads the inactive-user check box at load time.
 * The module check is made separately in form building and in executar, so the carga field is
 * shown and read only while the module is active.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.relatorio.FechamentoFaturamentoRelatorio2;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class FechamentoFaturamentoView2 extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoAutoCompletionComboBox cbxUsuario;
    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoCheckBox checkUsuarioInativo;
    private UnicoEnumComboBox<TipoRelatorio> comboTipoRelatorio;
    private UnicoTextField txtCodigoCarga;

    public FechamentoFaturamentoView2() {
        // (4 ^ 5) is 1, so the third argument is true.
        super(null, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), (4 ^ 5) != 0);
    }

    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            // The month bounds from DataHoraFactory are applied only on first creation, keeping
            // any later user edits.
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    private UnicoAutoCompletionComboBox getCbxUsuario() {
        if (cbxUsuario == null) {
            cbxUsuario = new UnicoAutoCompletionComboBox(ImpressaoOSUtil.IIiiIiiiiIIii(""), null);
            cbxUsuario.setRegraNegocio(UsuarioRN.getInstance());
            // The check box is read each time the combo loads, so toggling it takes effect on the
            // next load, with checked passing true to getComboUsuarios.
            cbxUsuario.setCarregarComboboxListener(() -> {
                boolean selected = getCheckUsuarioInativo().isSelected();
                return UsuarioRN.getInstance().getComboUsuarios(selected);
            });
        }
        return cbxUsuario;
    }

    private UnicoCheckBox getCheckUsuarioInativo() {
        if (checkUsuarioInativo == null) {
            checkUsuarioInativo = new UnicoCheckBox("", "");
            // Starts unchecked, so the first load passes false.
            checkUsuarioInativo.setSelected(false);
        }
        return checkUsuarioInativo;
    }

    public UnicoEnumComboBox<TipoRelatorio> getComboTipoRelatorio() {
        if (comboTipoRelatorio == null) {
            comboTipoRelatorio = new UnicoEnumComboBox<>(TipoRelatorio.class, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            // The enum id doubles as the combo index, so the SINTETICO default holds only while
            // ids match item positions.
            comboTipoRelatorio.setSelectedIndex(TipoRelatorio.SINTETICO.getId());
        }
        return comboTipoRelatorio;
    }

    private UnicoTextField getTxtCodigoCarga() {
        if(txtCodigoCarga == null){
            // 0x17 & 0x7c evaluates to 20. The field is created only when this getter is called,
            // which happens only while EXPEDICAO is active.
            txtCodigoCarga = new UnicoTextField(0x17 & 0x7c, ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return txtCodigoCarga;
    }
    
    /**
     * Asked anew on each call rather than cached, so the form and executar each see the module
     * state at their own moment.
     */
    private boolean isModuloExpedicaoAtivo() {
        return ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO);
    }
    
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        boolean isAnalitico = getComboTipoRelatorio().getValor().equals(TipoRelatorio.ANALITICO);
        // With the module off the code is null, not empty text, whatever the field holds.
        String codigoCarga = isModuloExpedicaoAtivo() ? getTxtCodigoCarga().getValorString() : null;
        // Only ANALITICO sets the analytic flag; the user id, branch list and codigoCarga are
        // passed as read, and the Remessa returned is the report result.
        return new FechamentoFaturamentoRelatorio2().getRelatorio(getSaidaRelatorio(), getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
                getCbxUsuario().getValorLong(), getCbxFilial().getFiliais(),isAnalitico,codigoCarga);
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        UnicoFormPanel panel = new UnicoFormPanel<>();
        panel.setTitulo(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        UnicoForm form = new UnicoForm();

        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, getCbxFilial(),
                2 & 5, -(-1) != 0);

        form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""),
                getEditPeriodo(), 0x33 & 0x7e, (3 & 4) != 0,
                -(-1) != 0);

        form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""),
                getComboTipoRelatorio(), 0x39 & 0x56, (3 & 4) != 0, -(-1) != 0);

        form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""),
                getCbxUsuario(), 0x72 & 0x3f, (2 & 5) != 0, (2 & 5) != 0);

        form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""),
                getCheckUsuarioInativo(), 0x4a & 0x3f, (3 & 4) != 0, (4 ^ 5) != 0);
        
        // The carga field goes last and only under the same module check that executar uses, so
        // the field is read only when shown; 0x54 & 0x3f is 20 and (3 & 5) != 0 is true.
        if (isModuloExpedicaoAtivo()) {
            form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""),
                    getTxtCodigoCarga(), 0x54 & 0x3f, (3 & 4) != 0, (3 & 5) != 0);
        }

        // (4 ^ 7) is 3, so the last argument is true.
        panel.add(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), form, (4 ^ 7) != 0);

        return panel;
    }
}
