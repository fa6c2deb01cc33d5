/*
 * Shows a dialog that asks for the number and description of a new PDV for the branch in the
 * current session. The number field is checked against existing PDV records for that branch. When
 * the number field loses focus, it may fill in a suggested description. Both fields are created
 * lazily by their getters, so the form, the validator and the focus listener all share one
 * instance of each field. getPdv and getDescricao read the current field values.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww.configuracao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalGoRN;
import br.telnerio.desktop.FocusLostListener;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import javax.swing.JPanel;

/**
 * Janela para informar o número (e a descrição) de um novo PDV da filial corrente.
 * O número do PDV é inteiro, decidido pelo usuário; a descrição é livre, mas
 * vem sugerida com o número digitado. Valida se já existe PDV para a filial com esse número.
 */
public class NumeroPdvGoDialog extends UnicoDialog {

    private UnicoNumberField txtPdv;

    private UnicoTextField txtDescricao;

    public NumeroPdvGoDialog() {
        super(AgendamentoUtil.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {

        final UnicoForm forms = new UnicoForm();

        // The number field is added with a width of 15 and the description field with a width of
        // 50; the two calls differ only in the component and this width.
        forms.addFormComponente(
            GradeManager.IIiiIiiiiIIii(""),
            AgendamentoUtil.IIiiIiiiiIIii(""),
            getTxtPdv(),
            15,
            false,
            true);

        forms.addFormComponente(
            GradeManager.IIiiIiiiiIIii(""),
            AgendamentoUtil.IIiiIiiiiIIii(""),
            getTxtDescricao(),
            50,
            false,
            true);

        final UnicoFormPanel painel = new UnicoFormPanel<>();

        painel.add(GradeManager.IIiiIiiiiIIii(""), forms, true);
        painel.packAllForms();

        return painel;
    }

    private UnicoNumberField getTxtPdv() {

        if (txtPdv == null) {
            txtPdv = new UnicoNumberField("",
                AgendamentoUtil.IIiiIiiiiIIii(""));
            // The validator runs validarNumeroPdv, which rejects the value by throwing. The
            // focus-lost listener only rewrites the description and never blocks the change.
            txtPdv.setComportamentoAtual(1);
            txtPdv.addValidador((component, value) -> validarNumeroPdv());
            txtPdv.addFocusListener((FocusLostListener) event -> ajustarDescricao());
        }

        return txtPdv;
    }

    private UnicoTextField getTxtDescricao() {

        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(60, GradeManager.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
        }

        return txtDescricao;
    }

    private void validarNumeroPdv() throws UnicoMensagemUsuarioException {

        // The field value is converted with intValue, so the lookup below always uses a primitive
        // int.
        final int pdv = getTxtPdv().getValor().intValue();

        // A non-null result means the current branch already has a PDV with this number. The
        // dialog then throws a user-facing exception whose message ends with that number.
        if (PdvConfLocalGoRN.getInstance()
            .buscarPorFilialPdv(Contexto.getInstance().getSessao().getIdFilial(), pdv) != null) {
            throw new UnicoMensagemUsuarioException(
                AgendamentoUtil.IIiiIiiiiIIii(""),
                new StringBuilder()
                    .insert(0, GradeManager
                        .IIiiIiiiiIIii(""))
                    .append(pdv).toString());
        }
    }

    private void ajustarDescricao() {

        final int pdv = getTxtPdv().getValor().intValue();
        final String descricao = getTxtDescricao().getText();

        // The description is replaced only when the number is positive and the current text is
        // empty or still starts with the checked prefix, so other typed text is kept. For example,
        // a number of 0 leaves the description unchanged.
        if (pdv > 0 && (descricao.isEmpty() || descricao.startsWith(
            AgendamentoUtil.IIiiIiiiiIIii("")))) {
            // 3 >> 2 evaluates to 0, so the prefix goes at the start of the empty builder and the
            // number is appended after it. For PDV 5 this gives the prefix followed by 5.
            getTxtDescricao().setText(
                new StringBuilder()
                    .insert(3 >> 2, GradeManager.IIiiIiiiiIIii(""))
                    .append(pdv).toString());
        }
    }

    /**
     * The int from intValue is autoboxed into the returned Integer.
     */
    public Integer getPdv() {
        return getTxtPdv().getValor().intValue();
    }

    public String getDescricao() {
        return getTxtDescricao().getText();
    }
}
