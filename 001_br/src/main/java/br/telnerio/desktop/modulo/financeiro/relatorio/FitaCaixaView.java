/*
 * Builds the cash tape report window: it collects a period, a PDV number, a user and an items
 * option, then prints a FitaCaixaRelatorio. Each control is created lazily by its getter and
 * cached. executar reads the controls' current values together with the context's branch and
 * passes them straight to getRelatorio.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.financeiro.relatorio.FitaCaixaRelatorio;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class FitaCaixaView extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoPromptTextFieldUsuario editUsuario;
    private UnicoNumberField editNumeroPdv;
    private UnicoCheckBox chkItens;

    public FitaCaixaView() {
        // (-1) != 0 evaluates to true.
        super(null, FormUtil.IIiiIiiiiIIii(""), (-1) != 0);
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // The arguments go in a fixed order: output target, branch from the context, start date,
        // end date, user value, PDV number and the items flag.
        return new FitaCaixaRelatorio().getRelatorio(getSaidaRelatorio(), Contexto.getInstance().getFilial(), 
                getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), getEditUsuario().getValor(),
                getEditNumeroPdv().getValor().intValue(), getChkItens().isSelected());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel painelFiltros = new UnicoFormPanel();

        UnicoForm painelPeriodo = new UnicoForm(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
        // (5 >> 3) != 0 is false because 5 >> 3 is 0, and (5 >> 2) != 0 is true because 5 >> 2 is
        // 1.
        painelPeriodo.addFormComponente(FormUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getEditPeriodo(), 0x7f & 0b110010, (5 >> 3) != 0, (5 >> 2) != 0);
        painelPeriodo.addFormComponente(FormUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getEditNumeroPdv(), 0x4b & 0b111110, false, true);
        // Both flags are (3 & 4) != 0, which is false because 3 & 4 is 0.
        painelPeriodo.addFormComponente(FormUtil.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getEditUsuario(), 0x7f & 0b10100, (3 & 4) != 0, (3 & 4) != 0);
        // The user prompt's display text is added as its own component, with a null second label.
        // The first flag is false, and the second is true because 3 >> 1 is 1.
        painelPeriodo.addFormComponente(FormUtil.IIiiIiiiiIIii(""), null, getEditUsuario().getTextDisplay(), 0x7e & 0b110011, (3 & 4) != 0, 3 >> 1 != 0);
        // (4 ^ 5) != 0 is true because 4 ^ 5 is 1.
        painelPeriodo.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "", getChkItens(), 0x7e & 0b11111, false, (4 ^ 5) != 0);

        painelFiltros.add(FormUtil.IIiiIiiiiIIii(""), painelPeriodo, (-1) != 0);
        return painelFiltros;
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            // The period defaults to the current month, and both dates are marked as required.
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
            editPeriodo.setCamposObrigatorios((-1) != 0);
        }
        return editPeriodo;
    }

    private UnicoCheckBox getChkItens() {
        if (chkItens == null) {
            // The checkbox is built with one argument, and its visible text is set separately
            // afterwards.
            chkItens = new UnicoCheckBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            chkItens.setText(FormUtil.IIiiIiiiiIIii(""));
        }
        return chkItens;
    }

    private UnicoNumberField getEditNumeroPdv() {
        if (editNumeroPdv == null) {
            editNumeroPdv = new UnicoNumberField("", PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
        }
        return editNumeroPdv;
    }

    private UnicoPromptTextFieldUsuario getEditUsuario() {
        if (editUsuario == null) {
            // The prompt's getValor() is passed to the report as the user filter, and its display
            // text field is placed in the layout.
            editUsuario = new UnicoPromptTextFieldUsuario();
        }
        return editUsuario;
    }
}
