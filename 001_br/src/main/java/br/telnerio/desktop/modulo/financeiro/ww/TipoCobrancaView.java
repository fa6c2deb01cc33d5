/*
 * Builds the edit form for a TipoCobranca record, with a code field, a description field and a
 * financial-document-type combo. The constructor calls initComponents, which gets each component
 * through its getter and places it in one UnicoForm that is then added to the panel. Each getter
 * creates its component on first call and returns that same instance afterwards. All three
 * components are marked as required.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.financeiro.TipoCobranca;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.util.SwingExceptionHandler;

public class TipoCobrancaView extends UnicoFormPanel<TipoCobranca> {

	public static final long serialVersionUID = 3323993301765164114L;
    
    private UnicoTextField txtCodigo;
    private UnicoAutoCompletionComboBox comboTipoDocumentoFinanceiro;
    private UnicoTextField txtDescricao;
    
    public TipoCobrancaView() {
        super();
        initComponents();
    }

    /**
     * The form takes its components from the getters rather than the fields, because the fields
     * stay null until a getter has run.
     */
    private void initComponents() {
        UnicoForm form = new UnicoForm("");

        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getTxtCodigo(), 0x3e & 0x4b, true);
        form.addFormComponente("", SwingExceptionHandler.IIiiIiiiiIIii(""),
                getTxtDescricao(), 0x72 & 0x3f, true);

        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
                SwingExceptionHandler.IIiiIiiiiIIii(""), getComboTipoDocumentoFinanceiro(), 0x3a & 0x77, false);
    
        add(GoConfigCampo.IIiiIiiiiIIii(""), form, true);
    }
      
    /**
     * Creates the combo once, on first call. Its load listener gets the combo's items from
     * TipoDocumentoFinanceiroRN.getComboPorIntegracao, passing the session from Contexto and null
     * as the second argument.
     */
    public UnicoAutoCompletionComboBox getComboTipoDocumentoFinanceiro() {
        if (comboTipoDocumentoFinanceiro == null) {
            comboTipoDocumentoFinanceiro = new UnicoAutoCompletionComboBox(
                    SwingExceptionHandler.IIiiIiiiiIIii(""), 0x39 & 0x5e);
            comboTipoDocumentoFinanceiro.setObrigatorio(true);
            comboTipoDocumentoFinanceiro
                    .setCarregarComboboxListener(() -> TipoDocumentoFinanceiroRN
                            .getInstance().getComboPorIntegracao(
                                    Contexto.getInstance().getSessao(), null));      
        }
        return comboTipoDocumentoFinanceiro;
    }
  

    /**
     * Creates the required description field on first call and reuses it on later calls.
     */
    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(
                    GoConfigCampo.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }
    
    /**
     * Creates the code field and registers it as the panel's sequencer and default component.
     * Because this happens inside the null check, each registration runs only once, however often
     * the getter is called.
     */
    public UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField("");
            txtCodigo.setObrigatorio(true);
            setComponenteSequenciador(txtCodigo);
            setComponentDefault(txtCodigo);
        }
        return txtCodigo;
    }
}
