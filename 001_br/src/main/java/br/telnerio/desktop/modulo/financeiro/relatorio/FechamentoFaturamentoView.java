/*
 * Builds the parameter form for the FechamentoFaturamentoRelatorio report and, when the report
 * runs, reads the chosen branches, period, user and report type from those same components and
 * passes them to that report. Each input component is created lazily by its getter and cached in a
 * field. Because of that caching, getFormPanelParametros and executar work on the same instances,
 * and executar sees whatever the user entered. The user combo fills its list through a listener
 * that consults the inactive-user check box at load time.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.relatorio.FechamentoFaturamentoRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class FechamentoFaturamentoView extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoAutoCompletionComboBox cbxUsuario;
    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoCheckBox checkUsuarioInativo;
    private UnicoEnumComboBox<TipoRelatorio> comboTipoRelatorio;

    public FechamentoFaturamentoView() {
        // The third argument is a plain true.
        super(null, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), true);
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
            // The default period is the month bounds returned by DataHoraFactory, set only when
            // the component is first created, so later edits by the user survive repeated getter
            // calls.
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    private UnicoAutoCompletionComboBox getCbxUsuario() {
        if (cbxUsuario == null) {
            cbxUsuario = new UnicoAutoCompletionComboBox(CPTerminalProtocolo.IIiiIiiiiIIii(""), null);
            cbxUsuario.setRegraNegocio(UsuarioRN.getInstance());
            // The listener runs whenever the combo loads its items, so it reads the check box at
            // that moment: checked passes true to getComboUsuarios, unchecked passes false, and
            // toggling the box only affects the next load.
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
            // Starts unchecked, so the first load of the user combo passes false.
            checkUsuarioInativo.setSelected(false);
        }
        return checkUsuarioInativo;
    }

    public UnicoEnumComboBox<TipoRelatorio> getComboTipoRelatorio() {
        if (comboTipoRelatorio == null) {
            comboTipoRelatorio = new UnicoEnumComboBox<>(TipoRelatorio.class, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
            // The enum's id is used directly as the combo index, so the default lands on SINTETICO
            // only while ids match item positions.
            comboTipoRelatorio.setSelectedIndex(TipoRelatorio.SINTETICO.getId());
        }
        return comboTipoRelatorio;
    }
    
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // Only ANALITICO yields true; every other selected type sends false.
        boolean isAnalitico = getComboTipoRelatorio().getValor().equals(TipoRelatorio.ANALITICO);
        // The current selections of the user combo and branch chooser are passed straight through,
        // and the returned Remessa is the report result.
        return new FechamentoFaturamentoRelatorio().getRelatorio(getSaidaRelatorio(), getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
                getCbxUsuario().getValorLong(), getCbxFilial().getFiliais(),isAnalitico);
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        // Components are added in the order branch, period, report type, user, then inactive-user
        // check box, which sits right after the combo it filters.
        UnicoFormPanel panel = new UnicoFormPanel<>();
        panel.setTitulo(CPTerminalProtocolo.IIiiIiiiiIIii(""));
        UnicoForm form = new UnicoForm();

        form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null, getCbxFilial(),
                3 ^ 3, 5 >> 2 != 0);

        form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                getEditPeriodo(), 0x7e & 0x33, (2 & 5) != 0,
                -(-1) != 0);

        form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                getComboTipoRelatorio(), 0x77 & 0x18, (2 & 5) != 0, -(-1) != 0);

        form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                getCbxUsuario(), 0x72 & 0x3f, (3 >> 2) != 0, (3 >> 2) != 0);

        form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                getCheckUsuarioInativo(), 0x4a & 0x3f, (3 & 4) != 0, (2 ^ 3) != 0);

        // -(-1) != 0 makes the last argument true.
        panel.add(CPTerminalProtocolo.IIiiIiiiiIIii(""), form, -(-1) != 0);

        return panel;
    }
}
