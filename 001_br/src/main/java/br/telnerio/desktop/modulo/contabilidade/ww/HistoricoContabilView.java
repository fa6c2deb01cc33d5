/*
 * Defines the edit form for a HistoricoContabil: one UnicoForm holding a required code field and a
 * description field, added to the panel by initComponents, which the constructor calls. The code
 * field is registered with the panel as both its sequencer component and its default component,
 * and is marked required. The description field is a plain text field. Both getters are lazy and
 * return the same instance on every later call.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.domain.pojo.contabil.HistoricoContabil;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

public class HistoricoContabilView extends UnicoFormPanel<HistoricoContabil> {

    public static final long serialVersionUID = -7724926612525347369L;

    private UnicoTextField editCodigo;

    private UnicoTextField editDescricao;

    public HistoricoContabilView() {
        super();
        initComponents();
    }

    public void initComponents() {
        UnicoForm painel = new UnicoForm(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        // 247 - 237 gives 10 for the code field and 345 - 295 gives 50 for the description field.
        // Both booleans are true, since -(-1) and (4 ^ 5) each equal 1.
        painel.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "C\u00f3digo", this.getEditCodigo(),
                247 - 237, -(-1) != 0);
        painel.addFormComponente("descricao", JanelaTransacaoImpressao.IIiiIiiiiIIii(""), this.getEditDescricao(),
                345 - 295, (4 ^ 5) != 0);

        // 5 >> 2 is 1, so the boolean passed with the form is true.
        this.add(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), painel, 5 >> 2 != 0);

    }

    public UnicoTextField getEditCodigo() {
        if (editCodigo == null) {
            editCodigo = new UnicoTextField("C\u00f3digo");
            // The registration sits inside the null check, so it happens only once per panel,
            // however often the getter is called.
            setComponenteSequenciador(editCodigo);
            setComponentDefault(editCodigo);
            // 3 >> 1 is 1, so the field is required.
            editCodigo.setObrigatorio(3 >> 1 != 0);
        }

        return editCodigo;
    }

    public UnicoTextField getEditDescricao() {
        if (editDescricao == null) {
            editDescricao = new UnicoTextField(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        }

        return editDescricao;
    }
}
