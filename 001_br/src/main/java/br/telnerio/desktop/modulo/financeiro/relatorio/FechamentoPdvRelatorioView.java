/*
 * Builds the point-of-sale closing report window: it gathers filters from its controls and prints
 * either a report grouped by user or a normal report. Each control is created lazily by its getter
 * and cached in a field, so every later call reuses the same instance and the listeners set up
 * there. getFormPanelParametros lays the controls out, and executar chooses the report class from
 * the grouping checkbox. Both report paths get their filters from getParam. Two listeners keep the
 * controls consistent: the grouping checkbox turns off the closing-code field, and a non-zero
 * closing code turns off the PDV and user filters.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.relatorio.FechamentoPdvAgupadoRelatorio;
import br.telnerio.commons.modulo.financeiro.relatorio.FechamentoPdvRelatorio;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.desktop.KeyReleasedKeyListener;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class FechamentoPdvRelatorioView extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoCheckBox checkUsuarioInativo;
    private UnicoAutoCompletionComboBox cbxUsuario;
    private UnicoNumberField txtPdv;
    private UnicoNumberField txtCodFechamento;
    private UnicoCheckBox chkAgrupadoPorUsuario;
    private UnicoCheckBox chkDetalharSangrias;
    private UnicoCheckBox chkDetalharSuprimentos;
    private UnicoCheckBox chkDetalharAdms;
    private UnicoCheckBox chkDetalharBandeira;
    private UnicoCheckBox chkDetalharCarteiraDigital;

    public FechamentoPdvRelatorioView() {
        super(null, DicaDoDia.IIiiIiiiiIIii(""),true);
    }

    @Override
    protected void setPermiteGravarVisaoTela(boolean permiteGravar, int idPrograma) {
        // The arguments are ignored, so saving the screen view is always allowed for this window's
        // own program id, even when a caller passes false.
        super.setPermiteGravarVisaoTela(true,getIdPrograma());
    }

    /**
     * The selection state is read each time the user combo loads its items, not only when this
     * checkbox is created.
     */
    private UnicoCheckBox getCheckUsuarioInativo() {
        if (checkUsuarioInativo == null) {
            checkUsuarioInativo = new UnicoCheckBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "");
        }
        return checkUsuarioInativo;
    }

    private UnicoAutoCompletionComboBox getCbxUsuario() {
        if (cbxUsuario == null) {
            cbxUsuario = new UnicoAutoCompletionComboBox(DicaDoDia.IIiiIiiiiIIii(""), null);
            cbxUsuario.setRegraNegocio(UsuarioRN.getInstance());
            // The loader checks the inactive-users checkbox at load time, so the user list depends
            // on whether that box is ticked when the combo loads.
            cbxUsuario.setCarregarComboboxListener(() -> {
                boolean status = getCheckUsuarioInativo().isSelected();
                return UsuarioRN.getInstance().getComboUsuarios(status);
            });
        }
        return cbxUsuario;
    }

    private UnicoNumberField getTxtPdv() {
        if (txtPdv == null) {
            txtPdv = new UnicoNumberField("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return txtPdv;
    }

    private UnicoCheckBox getChkAgrupadorPorUsuario() {
        if (chkAgrupadoPorUsuario == null) {
            chkAgrupadoPorUsuario = new UnicoCheckBox(DicaDoDia.IIiiIiiiiIIii(""), "");
            // When grouping is on, the closing-code field is disabled, because the grouped path in
            // executar builds its report from getParam alone and never reads the closing code.
            chkAgrupadoPorUsuario.addItemListener(event -> {
                getTxtCodFechamento().setEnabled(!chkAgrupadoPorUsuario.isSelected());
            });
        }
        return chkAgrupadoPorUsuario;
    }

    private UnicoNumberField getTxtCodFechamento() {
        if (txtCodFechamento == null) {
            txtCodFechamento = new UnicoNumberField("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            // Visibility depends on whether the closing feature is active. It is checked only
            // once, when the field is first created, so a feature change has no effect until the
            // window builds a new field.
            txtCodFechamento.setVisible(isControleFechamentoAtivo());
            // Each key release rechecks the value, so the PDV and user filters turn off or back on
            // as the user types.
            txtCodFechamento.addKeyListener((KeyReleasedKeyListener) event -> codigoFechamentoListener());
        }
        return txtCodFechamento;
    }

    /**
     * Enables the PDV and user filters only when the closing code is zero. For example, a code of
     * 15 gives habilitar false and both are disabled. Their current values are still copied into
     * the parameters by getParam.
     */
    private void codigoFechamentoListener() {
        boolean habilitar = getTxtCodFechamento().getValor().intValue() == 0;
        getTxtPdv().setEnabled(habilitar);
        getCbxUsuario().setEnabled(habilitar);
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            // The period defaults to the start and end of the current month, as supplied by
            // DataHoraFactory.
            editPeriodo.getTxtDataInicio().setValor(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.getTxtDataFinal().setValor(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        if (getChkAgrupadorPorUsuario().isSelected()) {
            FechamentoPdvAgupadoRelatorio relatorio = new FechamentoPdvAgupadoRelatorio(getParam());
            return relatorio.imprimir(getSaidaRelatorio());
        } else {
            return getRelatorioNormal();
        }
    }

    private Remessa getRelatorioNormal() throws UnicoMensagemUsuarioException {
        FechamentoPdvParam param = getParam();

        // A code above zero selects one specific closing. Zero or a negative value means the
        // report is filtered only by the parameters from getParam.
        int codigo = getTxtCodFechamento().getValor().intValue();
        if (codigo > 0) {
            // The numeric code is turned into a string for the lookup. For example, 42 is looked
            // up as "42".
            FechamentoPdv fechamento = FechamentoPdvCommonRN.getInstance().buscarPorCodigo(String.valueOf(codigo));
            if (fechamento != null) {
                // The closing's internal id, not the typed code, is passed to the report. The PDV,
                // user and period filters also stay set on the same parameter object.
                param.setIdFechamento(fechamento.getId());
                FechamentoPdvRelatorio relatorio = new FechamentoPdvRelatorio(param);
                return relatorio.imprimir(getSaidaRelatorio());
            } else {
                // When no closing has that code, no report is produced. The user instead gets a
                // message that includes the code they typed.
                throw new UnicoMensagemUsuarioException(DicaDoDia.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("") + codigo + DicaDoDia.IIiiIiiiiIIii(""));
            }
        } else {
            FechamentoPdvRelatorio relatorio = new FechamentoPdvRelatorio(param);
            return relatorio.imprimir(getSaidaRelatorio());
        }
    }

    private FechamentoPdvParam getParam() {
        FechamentoPdvParam param = new FechamentoPdvParam();
        // The branch code comes from the current session, not from any control in this window.
        param.setFilial(Contexto.getInstance().getSessao().getCodigoFilial());
        param.setDetalharSangrias(getChkDetalharSangrias().isSelected());
        param.setDetalharSuprimentos(getChkDetalharSuprimentos().isSelected());
        param.setDetalharAdms(getChkDetalharAdms().isSelected());
        param.setDetalharBandeiras(getChkDetalharBandeira().isSelected());
        param.setDetalharCarteirasDigitais(getChkDetalharCarteiraDigital().isSelected());
        param.setPeriodoInicial(getEditPeriodo().getDataInicial());
        param.setPeriodoFinal(getEditPeriodo().getDataFinal());
        param.setPdv(getTxtPdv().getValor().intValue());
        // The user filter starts as an empty string. It is replaced only when the combo's id
        // resolves to an existing user, so no selection or an unknown id leaves it empty.
        param.setUsuario("");
        // The user's codigo is sent to the report, not the id that the combo holds.
        Usuario usuario = UsuarioRN.getInstance().buscarPorId(getCbxUsuario().getValorLong());
        if (usuario != null) {
            param.setUsuario(usuario.getCodigo());
        }
        return param;
    }

    private UnicoCheckBox getChkDetalharSangrias() {
        if (chkDetalharSangrias == null) {
            chkDetalharSangrias = new UnicoCheckBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "");
            // Sangrias, suprimentos, adms and digital wallet details all start selected.
            chkDetalharSangrias.setSelected(true);
        }
        return chkDetalharSangrias;
    }

    private UnicoCheckBox getChkDetalharSuprimentos() {
        if (chkDetalharSuprimentos == null) {
            chkDetalharSuprimentos = new UnicoCheckBox(DicaDoDia.IIiiIiiiiIIii(""), "");
            chkDetalharSuprimentos.setSelected(true);
        }
        return chkDetalharSuprimentos;
    }

    private UnicoCheckBox getChkDetalharAdms() {
        if (chkDetalharAdms == null) {
            chkDetalharAdms = new UnicoCheckBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "");
            chkDetalharAdms.setSelected(true);
        }
        return chkDetalharAdms;
    }

    private UnicoCheckBox getChkDetalharBandeira() {
        if (chkDetalharBandeira == null) {
            // This is the only detail checkbox that starts unselected.
            chkDetalharBandeira = new UnicoCheckBox(DicaDoDia.IIiiIiiiiIIii(""), "");
        }
        return chkDetalharBandeira;
    }

    private UnicoCheckBox getChkDetalharCarteiraDigital() {
        if (chkDetalharCarteiraDigital == null) {
            chkDetalharCarteiraDigital = new UnicoCheckBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "");
            chkDetalharCarteiraDigital.setSelected(true);
        }
        return chkDetalharCarteiraDigital;
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        // The period component is marked as the default component before the layout is built.
        setComponenteDefault(getEditPeriodo());

        UnicoFormPanel layoutPrincipal = new UnicoFormPanel();
        // painelFiltros and layoutPrincipal are the same panel, so the title goes on the main
        // layout.
        UnicoFormPanel painelFiltros = layoutPrincipal;
        painelFiltros.setTitulo(DicaDoDia.IIiiIiiiiIIii(""));

        UnicoForm painelPeriodo = new UnicoForm();
        // The period is placed in its own form, which is added to the main layout first.
        painelPeriodo.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), getEditPeriodo(), 0x3a & 0x77, false, true);
        layoutPrincipal.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), painelPeriodo, true);


        // The remaining filters are added in this order, so the user-inactive checkbox sits right
        // after the user combo that it affects.
        UnicoForm painelOutrosFiltros = new UnicoForm("");
        painelOutrosFiltros.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getTxtPdv(), 0x7f & 0b001111, false, true);
        painelOutrosFiltros.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getCbxUsuario(), 0x3e & 0x73, false, false);
        painelOutrosFiltros.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), "", getCheckUsuarioInativo(), 0x37 & 0b1011100, false, true);
        painelOutrosFiltros.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), getTxtCodFechamento(), 0x6f & 0b11111, false, true);
        painelOutrosFiltros.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getChkAgrupadorPorUsuario(), 0x6b & 0b111100, false, true);
        painelOutrosFiltros.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), "", getChkDetalharSangrias(), 0x6f & 0b111000, false, true);
        painelOutrosFiltros.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getChkDetalharSuprimentos(), 0x3a & 0x6d, false, true);
        painelOutrosFiltros.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), "", getChkDetalharAdms(), 0x29 & 0x7e, false, true);
        painelOutrosFiltros.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getChkDetalharBandeira(), 0x2d & 0x7a, false, true);
        painelOutrosFiltros.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), "", getChkDetalharCarteiraDigital(), 0x68 & 0b111111, false, true);
        layoutPrincipal.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), painelOutrosFiltros, true);

        // The main layout is wrapped in one more outer panel, and that outer panel is what the
        // window shows.
        UnicoFormPanel layout = new UnicoFormPanel();
        layout.add(DicaDoDia.IIiiIiiiiIIii(""), layoutPrincipal, true);
        return layout;
    }

    private boolean isControleFechamentoAtivo() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV);
    }

    public void setCodigoFechamento(String numFechamento) {
        // The string is turned into a number with Util.string2Long. The field is then locked so
        // the preset closing cannot be edited.
        getTxtCodFechamento().setValor(Util.string2Long(numFechamento));
        getTxtCodFechamento().setEnabled(false);
        // Setting the value in code does not fire the key listener, so the listener is called
        // directly to disable the PDV and user filters for a non-zero code.
        codigoFechamentoListener();
    }
}
