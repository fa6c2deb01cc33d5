/*
 * Builds a settings panel with one form of three inputs: two number fields and a check box. The
 * constructor adds the form from getFormGeral, which creates each widget through its public
 * getter. Each getter builds its widget on the first call and returns that same instance
 * afterwards, so the form and outside callers share it.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

public class GourmetMesaPanelGlobal extends UnicoFormPanel {

    private UnicoNumberField txtNumMesas;

    private UnicoNumberField txtTempoAvisoMesaSemConsumo;

    private UnicoCheckBox chkMostrarApenasMesasAbertas;

    public GourmetMesaPanelGlobal() {
        // The form is built once per panel; 3 >> 1 is 1, so the third argument is true.
        add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getFormGeral(), 3 >> 1 != 0);
    }

    private UnicoForm getFormGeral() {

        final GourmetMesaPanelGlobal global = this;

        final UnicoForm form = new UnicoForm();

    	final String titulo = ConfiguracaoRankingProdutos.IIiiIiiiiIIii("");
    	final String hint = CondicaoPagamentoComparacao.IIiiIiiiiIIii("");
        // 0x6f & 0x1a is 0x0a = 10, and -(-1) is 1, so the row gets 10 and true.
        form.addFormComponente(titulo, hint, global.getTxtNumMesas(), 0x6f & 0x1a, -(-1) != 0);
        // 0x2e & 0x5b is also 0x0a = 10, and 5 >> 2 is 1, giving true.
        form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), global.getTxtTempoAvisoMesaSemConsumo(), 0x2e & 0x5b, 5 >> 2 != 0);

        // 0x3d & 0x7e is 0x3c = 60 with a true flag. A null second argument passes no hint.
        form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null, global.getChkMostrarApenasMesasAbertas(), 0x3d & 0x7e, -(-1) != 0);

        return form;
    }

    /**
     * Created with an empty first argument and a hint, but with no starting text.
     */
    public UnicoNumberField getTxtNumMesas() {
        if (txtNumMesas == null) {
            final String hint = CondicaoPagamentoComparacao.IIiiIiiiiIIii("");
            txtNumMesas = new UnicoNumberField("", hint);
        }
        return txtNumMesas;
    }

    public UnicoNumberField getTxtTempoAvisoMesaSemConsumo() {
        if (txtTempoAvisoMesaSemConsumo == null) {
            final String hint = ConfiguracaoRankingProdutos.IIiiIiiiiIIii("");
            txtTempoAvisoMesaSemConsumo = new UnicoNumberField("", hint);
        }
        return txtTempoAvisoMesaSemConsumo;
    }

    /**
     * Built once with a title and an empty hint, then the same instance is returned on every later
     * call.
     */
    public UnicoCheckBox getChkMostrarApenasMesasAbertas() {
        if (chkMostrarApenasMesasAbertas == null) {
            final String titulo = CondicaoPagamentoComparacao.IIiiIiiiiIIii("");
            chkMostrarApenasMesasAbertas = new UnicoCheckBox(titulo, "");
        }
        return chkMostrarApenasMesasAbertas;
    }
}
