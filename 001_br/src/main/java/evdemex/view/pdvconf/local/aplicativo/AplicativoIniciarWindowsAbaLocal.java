/*
 * Builds a single form tab holding an info label wrapped in a left-aligned panel, a disabled text
 * field and two icon buttons, one with the PESQUISAR icon and one with the LIMPAR icon. Each
 * component is created lazily in its getter, and getFormGeral fetches them through those getters,
 * so the getters hand out the exact instances shown on the form. The constructor calls
 * getFormGeral once; calling it again builds a new form around the same components.
 */
package evdemex.view.pdvconf.local.aplicativo;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;

import java.awt.FlowLayout;

import evdemex.view.pdvconf.PdvConfAba;

public class AplicativoIniciarWindowsAbaLocal extends PdvConfAba {

    private UnicoTextField txtCaminhoExecutavel;
    private UnicoButton btnSelecionarExecutavel;
    private UnicoButton btnExcluirAtalho;
    private UnicoLabel lblInfo;

    public AplicativoIniciarWindowsAbaLocal() {
        super(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        add(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getFormGeral(), -(-1) != 0);
    }

    public UnicoForm getFormGeral() {
        AplicativoIniciarWindowsAbaLocal aba = this;
        UnicoForm form = new UnicoForm();

        UnicoPanel panel;
        (panel = new UnicoPanel(new FlowLayout(3 ^ 3))).add(aba.getLblInfo());
        // 0xbf & 0x7fd6 evaluates to 150, and the boolean is true because 4 ^ 5 is 1.
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, panel, 0xbf & 0x7fd6, (4 ^ 5) != 0);

        form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), aba.getTxtCaminhoExecutavel(), 0x1e & 0x7f, -(-1) != 0, (2 & 5) != 0);

        String rotulo = ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("");
        UnicoButton btnSelecionarExecutavel = aba.getBtnSelecionarExecutavel();
        // flag is 3 & 4, which is 0, so both booleans are false; the int 0x6f & 0x1f is 15, the
        // same as the 0x1f & 0x6f given to the next row.
        int flag = 3 & 4;
        form.addFormComponente(rotulo, "", btnSelecionarExecutavel, 0x6f & 0x1f, flag != 0, flag != 0);

        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "", aba.getBtnExcluirAtalho(), 0x1f & 0x6f, 5 >> 3 != 0, -(-1) != 0);

        return form;
    }

    public UnicoLabel getLblInfo() {
        if (lblInfo == null) {
            lblInfo = new UnicoLabel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            lblInfo.setUtilizarSufixoLabel((2 & 5) != 0);
            // setUtilizarSufixoLabel receives false because 2 & 5 is 0, and -(-2) passes an
            // alignment value of 2.
            lblInfo.setHorizontalAlignment(-(-2));
        }
        return lblInfo;
    }

    public UnicoTextField getTxtCaminhoExecutavel() {
        if (txtCaminhoExecutavel == null) {
            txtCaminhoExecutavel = new UnicoTextField(0xd2a & 0x76d5, "");
            // 5 >> 3 is 0, so the field starts disabled and the user cannot type into it; its text
            // has to be set in code. The size argument 0xd2a & 0x76d5 evaluates to 1024.
            txtCaminhoExecutavel.setEnabled(5 >> 3 != 0);
        }
        return txtCaminhoExecutavel;
    }
    
    public UnicoButton getBtnExcluirAtalho() {
        if (btnExcluirAtalho == null) {
            btnExcluirAtalho = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            btnExcluirAtalho.setText(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        }
        return btnExcluirAtalho;
    }

    public UnicoButton getBtnSelecionarExecutavel() {
        if (btnSelecionarExecutavel == null) {
            btnSelecionarExecutavel = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
            btnSelecionarExecutavel.setText(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        }
        return btnSelecionarExecutavel;
    }
}
