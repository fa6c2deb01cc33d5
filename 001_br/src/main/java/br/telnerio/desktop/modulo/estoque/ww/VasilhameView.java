/*
 * Builds the Swing editing panel for a Vasilhame record in two sections, an entry form and a baixa
 * form, which initComponents adds in that order. Each input widget is created on first use by its
 * own getter and kept in a field, so the form builders and atualizarPainelBaixa all work on the
 * same instances. atualizarPainelBaixa reads the original record from the superclass, shows one
 * registered component only for FECHADO records, and fills the origin description and document
 * fields. The document text comes from an Operacao loaded through OperacaoRN.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.estoque.StatusVasilhame;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;

import java.awt.Component;

public class VasilhameView extends UnicoFormPanel<Vasilhame> {

    /**
     * Taken once when the panel is constructed; the user combo loaders and the vasilhame grid all
     * query with this same session.
     */
    private final Sessao sessao = Contexto.getInstance().getSessao();

    private UnicoNumberField txtTicket;
    private UnicoDateTimeField txtDataHora;
    private UnicoAutoCompletionComboBox cmbUsuario;
    private UnicoTableComboBox cmbVasilhame;
    private UnicoNumberField txtQuantidade;
    private UnicoNumberField txtTicketOrigem;
    private UnicoEnumComboBox<StatusVasilhame> cmbStatus;
    private UnicoDateTimeField txtDataHoraBaixa;
    private UnicoAutoCompletionComboBox cmbUsuarioBaixa;
    private UnicoTextField txtOrigem;
    private UnicoTextField txtDocumentoOrigem;
    private UnicoTextArea txtObservacao;

    /**
     * Creates new form VasilhameView
     */
    public VasilhameView() {
        initComponents();
    }

    /**
     * The trailing flag in both calls evaluates to true, so both sections are added the same way.
     */
    private void initComponents() {
        add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), getFormEntrada(), (2 ^ 3) != 0);
        add(GeraDocumentacao.IIiiIiiiiIIii(""), getFormBaixa(), (2 ^ 3) != 0);
    }

    /**
     * Fields are laid out in the order added. The numbers are the widths passed to UnicoForm. The
     * observation area also receives a 5. Every trailing flag expression here evaluates to true: 3
     * ^ 4 is 7 and 3 >> 1 is 1.
     */
    private UnicoForm getFormEntrada() {
        UnicoForm form = new UnicoForm(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        form.addFormComponente("", GeraDocumentacao.IIiiIiiiiIIii(""), getTxtTicket(), 20, (3 ^ 4) != 0);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtDataHora(), 20, (3 ^ 4) != 0);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getCmbUsuario(), 40, (3 ^ 4) != 0);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getCmbStatus(), 20, (3 ^ 4) != 0);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getCmbVasilhame(), 70, (3 >> 1) != 0);
        form.addFormComponente("", ImportarAtivacaoRN.IIiiIiiiiIIii(""), getTxtQuantidade(), 15, (3 >> 1) != 0);
        form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), getTxtTicketOrigem(), 15, (3 >> 1) != 0);
        form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), getTxtObservacao(), 90, 5, (3 >> 1) != 0);
        return form;
    }

    /**
     * Reuses the cached widgets from the getters below. Origin and document get two literal flags,
     * false and true, unlike the date and user fields.
     */
    public UnicoForm getFormBaixa() {
        UnicoForm form = new UnicoForm(GeraDocumentacao.IIiiIiiiiIIii(""));
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtDataHoraBaixa(), 20, (3 ^ 4) != 0);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getCmbUsuarioBaixa(), 40, (3 ^ 4) != 0);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtOrigem(), 20, false, true);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getTxtDocumentoOrigem(), 20, false, true);
        return form;
    }

    /**
     * Lazy getter: the first call creates the field and later calls return the same object. The
     * other getters follow the same pattern.
     */
    private UnicoNumberField getTxtTicket() {
        if (txtTicket == null) {
            txtTicket = new UnicoNumberField("");
        }
        return txtTicket;
    }

    private UnicoNumberField getTxtTicketOrigem() {
        if (txtTicketOrigem == null) {
            txtTicketOrigem = new UnicoNumberField(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }

        return txtTicketOrigem;
    }

    private UnicoDateTimeField getTxtDataHora() {
        if (txtDataHora == null) {
            txtDataHora = new UnicoDateTimeField("");
        }

        return txtDataHora;
    }

    /**
     * The rows come from the vasilhame grid that ProdutoRN builds for the session. The search
     * column is 2, since -(-2) is 2, and typed text is matched against columns 1 and 2.
     */
    private UnicoTableComboBox getCmbVasilhame() {
        if (cmbVasilhame == null) {
            cmbVasilhame = new UnicoTableComboBox(GeraDocumentacao.IIiiIiiiiIIii(""), null);
            cmbVasilhame.setGridControler(ProdutoRN.getInstance().getGridComboVasilhame(sessao));
            cmbVasilhame.setColunaPesquisa(-(-2));
            cmbVasilhame.setSearchColumnIndices(new int[]{1, 2});
        }

        return cmbVasilhame;
    }

    private UnicoAutoCompletionComboBox getCmbUsuario() {
        if (cmbUsuario == null) {
            cmbUsuario = new UnicoAutoCompletionComboBox("", null);
            // The listener only registers a loader; the user list is fetched through UsuarioRN
            // when the combo asks for its items, not at this point.
            cmbUsuario.setCarregarComboboxListener(() -> UsuarioRN.getInstance().getCombo(sessao));
        }

        return cmbUsuario;
    }

    private UnicoNumberField getTxtQuantidade() {
        if (txtQuantidade == null) {
            txtQuantidade = new UnicoNumberField("");
        }

        return txtQuantidade;
    }

    private UnicoEnumComboBox<StatusVasilhame> getCmbStatus() {
        if (cmbStatus == null) {
            cmbStatus = new UnicoEnumComboBox<>(StatusVasilhame.class, "");
        }
        return cmbStatus;
    }

    private UnicoDateTimeField getTxtDataHoraBaixa() {
        if (txtDataHoraBaixa == null) {
            txtDataHoraBaixa = new UnicoDateTimeField("");
        }

        return txtDataHoraBaixa;
    }

    private UnicoAutoCompletionComboBox getCmbUsuarioBaixa() {
        if (cmbUsuarioBaixa == null) {
            // A separate combo instance with its own loader, so the baixa user can differ from the
            // entry user.
            cmbUsuarioBaixa = new UnicoAutoCompletionComboBox("", null);
            cmbUsuarioBaixa.setCarregarComboboxListener(() -> UsuarioRN.getInstance().getCombo(sessao));
        }

        return cmbUsuarioBaixa;
    }

    private UnicoTextField getTxtOrigem() {
        if (txtOrigem == null) {
            txtOrigem = new UnicoTextField(20, "");
        }

        return txtOrigem;
    }

    private UnicoTextField getTxtDocumentoOrigem() {
        if (txtDocumentoOrigem == null) {
            txtDocumentoOrigem = new UnicoTextField(20, "");
        }

        return txtDocumentoOrigem;
    }

    private UnicoTextArea getTxtObservacao() {
        if (txtObservacao == null) {
            txtObservacao = new UnicoTextArea("");
            // Both flag expressions are true: 2 ^ 3 is 1, and (2 | 5) << 1 >> 2 is 7 → 14 → 3. So
            // long text wraps at word boundaries.
            txtObservacao.setWrapStyleWord((2 ^ 3) != 0);
            txtObservacao.setLineWrap((2 | 5) << 1 >> 2 != 0);
        }
        return txtObservacao;
    }

    /**
     * Without an original record nothing changes, and the origin fields keep whatever text they
     * already hold.
     */
    public void atualizarPainelBaixa() {
        Vasilhame objetoOriginal;
        // The component registered under the looked-up key is shown only when the status is
        // FECHADO and hidden for any other status, including null.
        if ((objetoOriginal = getObjetoOriginal()) != null) {
            ((Component) getComponentesPanel().get(ImportarAtivacaoRN.IIiiIiiiiIIii(""))).setVisible(objetoOriginal.getStatus() == StatusVasilhame.FECHADO ? (2 | 5) << 1 >> 2 != 0 : false);
            this.getTxtOrigem().setText(getDescricaoOrigem(objetoOriginal));
            this.getTxtDocumentoOrigem().setText(getDocumento(objetoOriginal));
        }
    }

    /**
     * The constant evaluates to -25: ~16 & ~8 is ~24. Any other origin code, including 1, gets the
     * second description.
     */
    private String getDescricaoOrigem(Vasilhame vasilhame) {
        if (vasilhame.getOrigem() == (~0x10 & ~(2 << 2))) {
            return GeraDocumentacao.IIiiIiiiiIIii("");
        } else {
            return ImportarAtivacaoRN.IIiiIiiiiIIii("");
        }
    }

    /**
     * Only origin code 1 triggers a lookup of the Operacao by idOrigem, and that lookup runs on
     * every refresh. Every other code yields an empty string.
     */
    private String getDocumento(Vasilhame vasilhame) {
        if (vasilhame.getOrigem() == -(-1)) {
            return getDocumentoOperacao(OperacaoRN.getInstance().buscarPorId(vasilhame.getIdOrigem()));
        } else {
            return "";
        }
    }

    /**
     * Builds the document text from two values joined by a looked-up separator. A missing
     * operation gives an empty string.
     */
    private String getDocumentoOperacao(Operacao operacao) {
        if (operacao == null) {
            return "";
        }

        // For the consumer electronic invoice model, the parts are the series and the invoice
        // number.
        if (operacao.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
            return String.join(GeraDocumentacao.IIiiIiiiiIIii(""), operacao.getSerieNfce(), operacao.getNumeroNfce());
        } else if (operacao.getModeloNfce().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
            // For the SAT model, the PDV number replaces the series, so pdv 3 and number "150"
            // give "3" and "150" joined.
            return String.join(ImportarAtivacaoRN.IIiiIiiiiIIii(""), Integer.toString(operacao.getPdv()), operacao.getNumeroNfce());
        } else {
            // Any other model joins the PDV and COO as decimal strings, for example "3" and
            // "1520".
            return String.join(GeraDocumentacao.IIiiIiiiiIIii(""), Integer.toString(operacao.getPdv()), Integer.toString(operacao.getCoo()));
        }
    }
}
