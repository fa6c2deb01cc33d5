/*
 * Builds the edit form for an EspecieAtivo: code and description text fields, number fields for
 * depreciation and useful life, and a tree combo of accounting accounts, all placed on one
 * UnicoForm. Each widget lives in a field that its getter creates on the first call and reuses
 * afterwards, so initComponents, run from the constructor, is where all of them get built and
 * configured. The account combo is the only widget that reaches outside the form: it looks up the
 * accounting year of the current session and the current branch's company before loading its tree.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ativoimobilizado.EspecieAtivo;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.regranegocio.ExercicioContabilCommonRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ContaContabilRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class EspecieAtivoView extends UnicoFormPanel<EspecieAtivo> {

    private UnicoTextField txtCodigo;

    private UnicoTextField txtDescricao;

    private UnicoNumberField editDepreciacao;

    private UnicoNumberField editVidaUtil;

    private UnicoTreeCombobox comboContaContabil;

    public EspecieAtivoView() {
        super();
        initComponents();
    }

    /**
     * Components are added in the order code, description, depreciation, useful life, account, and
     * these calls are also where each lazy getter first builds its widget.
     */
    private void initComponents() {

        UnicoForm form = new UnicoForm("");

        form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", getTxtCodigo(), 7, true);
        form.addFormComponente("", ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getTxtDescricao(), 63, true);
        form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditDepreciacao(), 15, true);
        form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditVidaUtil(), 10, true);
        form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getComboContaContabil(), 63, false, false);
        add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), form, true);
    }

    /**
     * In this panel the code field is the only one registered as both the sequencing component and
     * the default component.
     */
    private UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            txtCodigo.setObrigatorio(true);
            setComponenteSequenciador(txtCodigo);
            setComponentDefault(txtCodigo);
        }
        return txtCodigo;
    }

    private UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    /**
     * Public so callers reach the same instance the form shows. The accounting year is looked up
     * only on the first call; later calls return the combo built then, even if the session or
     * branch has changed since.
     */
    public UnicoTreeCombobox getComboContaContabil() {
        if (comboContaContabil == null) {
            ExercicioContabil exercicio = null;

            try {
                exercicio = ExercicioContabilCommonRN.getInstance().buscaExercioContabilParaUsoEmCadastros(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getIdEmpresa());
            } catch (final UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
            comboContaContabil = new UnicoTreeCombobox(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 905, ContaContabilRN.getInstance().getTreeComboBoxControler(exercicio));
            comboContaContabil.setObrigatorio(true);
        }
        return comboContaContabil;
    }

    public UnicoNumberField getEditDepreciacao() {
        if (editDepreciacao == null) {
            editDepreciacao = new UnicoNumberField("", ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            // Uses behaviour 2, while the useful-life field uses 1; unlike that field, it is not
            // marked with setObrigatorio.
            editDepreciacao.setComportamentoAtual(2);
        }
        return editDepreciacao;
    }
    
    public UnicoNumberField getEditVidaUtil() {
        if (editVidaUtil == null) {
            editVidaUtil = new UnicoNumberField("", ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            editVidaUtil.setComportamentoAtual(1);
            editVidaUtil.setObrigatorio(true);
        }
        return editVidaUtil;
    }
}
