/*
 * Edits one promotional coupon: a general form holds the code, inactive flag, start and end dates,
 * description, condition, value, a product or a product family, and a quantity, and a branch list
 * page is added only under an enterprise license. Each component is built lazily by its getter, so
 * the constructor, the validators and the listeners all share the same instances. Product and
 * family exclude each other: key and focus events call produtoFamiliaListener, which switches the
 * product prompt, the family selector and its clear button on or off from what is currently
 * filled. Validators on the end date, family and quantity fields check rules across several fields
 * by reading the other fields through their getters. The branch rows are read and replaced through
 * the branch view's table data source.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CupomPromocionalCondicao;
import br.telnerio.commons.domain.pojo.pafecf.CupomPromocional;
import br.telnerio.commons.domain.pojo.pafecf.CupomPromocionalFilial;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.desktop.FocusLostListener;
import br.telnerio.desktop.KeyReleasedKeyListener;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class CupomPromocionalView extends UnicoFormPanel<CupomPromocional> {

    private UnicoNumberField txtCodigo;
    private UnicoDateField txtDataInicial;
    private UnicoDateField txtDataFinal;
    private UnicoTextField txtDescricao;
    private UnicoNumberField txtValor;
    private UnicoEnumComboBox<CupomPromocionalCondicao> cmbCondicao;
    private UnicoPromptTextFieldProduto prompProduto;
    private UnicoHierarquiaComponente cmbFamilia;
    private UnicoNumberField txtQuantidade;
    private UnicoCheckBox chkInativo;
    private UnicoButton btnLimparFamilia;
    private CupomPromocionaFilialView filialView;

    /**
     * The code field gets default focus and acts as the sequencing component, and the general form
     * is always added before the optional branch page.
     */
    public CupomPromocionalView() {
        this.setComponentDefault(getTxtCodigo());
        this.setComponenteSequenciador(getTxtCodigo());

        add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), getFormGeral(), true);
        // Without an enterprise license the branch view is never added as a page, but getFiliais
        // and setFiliais still create it on demand.
        if (LicencaManager.getInstance().isEnterprise()) {
            add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getFilialView(), true);
        }
    }

    /**
     * The number passed with each component is its width; product and family share a row with the
     * product's display text and the clear button, so the layout shows they are alternatives.
     */
    private UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm("");

        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), "", getTxtCodigo(), 10, false);
        form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), null, getChkInativo(), 10, true);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtDataInicial(), 15, false);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtDataFinal(), 15, true);
        form.addFormComponente("", ImportarAtivacaoRN.IIiiIiiiiIIii(""), getTxtDescricao(), 70, true);
        form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), getCmbCondicao(), 20, true);
        form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), getTxtValor(), 20, true);
        form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), getPrompProduto(), 20, false);
        form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), null, getPrompProduto().getTextDisplay(), 70, false, true);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getCmbFamilia(), 80, false);
        form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), null, getBtnLimparFamilia(), 7, true);
        form.addFormComponente("", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtQuantidade(), 15, true);

        return form;
    }

    /**
     * Each getter below creates its component on the first call and returns that same instance
     * afterwards; the other getters follow this pattern.
     */
    private UnicoNumberField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoNumberField("");
        }
        return txtCodigo;
    }

    private UnicoDateField getTxtDataInicial() {
        if (txtDataInicial == null) {
            txtDataInicial = new UnicoDateField("");
            txtDataInicial.setObrigatorio(true);
        }
        return txtDataInicial;
    }

    private UnicoDateField getTxtDataFinal() {
        if (txtDataFinal == null) {
            txtDataFinal = new UnicoDateField("");
            txtDataFinal.setObrigatorio(true);
            // The period check is attached only to the end date, so an inverted period is reported
            // on the end date field.
            txtDataFinal.addValidador((c, s) -> validarPeriodo());
        }
        return txtDataFinal;
    }

    private UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField("");
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    private UnicoNumberField getTxtValor() {
        if (txtValor == null) {
            txtValor = new UnicoNumberField("");
        }
        return txtValor;
    }

    private UnicoEnumComboBox<CupomPromocionalCondicao> getCmbCondicao() {
        if (cmbCondicao == null) {
            cmbCondicao = new UnicoEnumComboBox<>(CupomPromocionalCondicao.class, "");
            // New coupons start with the ACADA condition selected.
            cmbCondicao.setValorDefault(CupomPromocionalCondicao.ACADA);
        }
        return cmbCondicao;
    }

    public UnicoPromptTextFieldProduto getPrompProduto() {
        if (prompProduto == null) {
            // The prompt is limited to registrations of type PRODUTO.
            prompProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            // Listening to both key release and focus loss updates the enabled state while the
            // user types and again when the field is left.
            prompProduto.addKeyListener((KeyReleasedKeyListener) e -> produtoFamiliaListener());
            prompProduto.addFocusListener((FocusLostListener) e -> produtoFamiliaListener());
        }
        return prompProduto;
    }

    public UnicoHierarquiaComponente getCmbFamilia() {
        if (cmbFamilia == null) {
            cmbFamilia = new UnicoHierarquiaComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
            cmbFamilia.addFocusListener((FocusLostListener) e -> produtoFamiliaListener());
            // The value, product and family rule is attached to the family selector, so it runs
            // whenever that field is validated.
            cmbFamilia.addValidador((c, s) -> validarValorProdutoFamilia());
        }
        return cmbFamilia;
    }

    private UnicoButton getBtnLimparFamilia() {
        if (btnLimparFamilia == null) {
            btnLimparFamilia = new UnicoButton("", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            // Keeping the button out of focus traversal stops tabbing from landing on it between
            // the family and quantity fields.
            btnLimparFamilia.setFocusable(false);
            btnLimparFamilia.addActionListener(e -> limparFamiliaListener());
        }
        return btnLimparFamilia;
    }

    private UnicoNumberField getTxtQuantidade() {
        if (txtQuantidade == null) {
            txtQuantidade = new UnicoNumberField("");
            txtQuantidade.addValidador((c, s) -> validarQuantidade());
        }
        return txtQuantidade;
    }

    private UnicoCheckBox getChkInativo() {
        if (chkInativo == null) {
            chkInativo = new UnicoCheckBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""), "");
        }
        return chkInativo;
    }

    public CupomPromocionaFilialView getFilialView() {
        if (filialView == null) {
            filialView = new CupomPromocionaFilialView();
        }
        return filialView;
    }

    /**
     * Clearing the family and then rerunning the listener turns the product prompt back on right
     * away.
     */
    private void limparFamiliaListener() {
        getCmbFamilia().setValor(null);
        produtoFamiliaListener();
    }

    /**
     * The product prompt stays enabled only while the family id passes Util.longNullOuZero, and
     * the family selector and clear button stay enabled only while the product text is empty; for
     * example, typing "12" disables the family controls, while choosing family 5 disables the
     * product prompt.
     */
    public void produtoFamiliaListener() {
        String idProduto = getPrompProduto().getText();
        Long idFamilia = getCmbFamilia().getValor();
        getPrompProduto().setEnabled(Util.longNullOuZero(idFamilia));
        getCmbFamilia().setEnabled(idProduto.isEmpty());
        getBtnLimparFamilia().setEnabled(idProduto.isEmpty());
    }

    /**
     * When either date is empty the check is skipped and the required-field flags handle it; a
     * start on day 10 with an end on day 9 gives a negative compareTo and is rejected, while equal
     * dates pass.
     */
    private void validarPeriodo() throws UnicoMensagemUsuarioException {
        LocalDate dataInicial = getTxtDataInicial().getLocalDate();
        LocalDate dataFinal = getTxtDataFinal().getLocalDate();
        if (dataInicial != null && dataFinal != null && dataFinal.compareTo(dataInicial) < 0) {
            throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }
    }

    /**
     * A positive quantity needs a product or a family: a quantity of 3 with neither is rejected,
     * while a quantity of 0 always passes.
     */
    private void validarQuantidade() throws UnicoMensagemUsuarioException {
        Produto produto = getPrompProduto().getValor();
        Long idFamilia = getCmbFamilia().getValor();
        if (getTxtQuantidade().getValor().compareTo(BigDecimal.ZERO) > 0
                && produto == null
                && Util.longNullOuZero(idFamilia)) {
            throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }
    }

    /**
     * A zero value is accepted only when a product or a family is set; value 0 with family 7
     * passes, and value 0 with neither is rejected.
     */
    private void validarValorProdutoFamilia() throws UnicoMensagemUsuarioException {
        BigDecimal valor = getTxtValor().getValor();
        Produto produto = getPrompProduto().getValor();
        Long idFamilia = getCmbFamilia().getValor();
        if (valor.compareTo(BigDecimal.ZERO) == 0 && produto == null && Util.longNullOuZero(idFamilia)) {
            throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }
    }

    /**
     * The branch list lives only in the branch view's table, so calling this creates that view
     * even when it was never added as a page.
     */
    public List<CupomPromocionalFilial> getFiliais() {
        return getFilialView().getTable().getFonteDados();
    }

    public void setFiliais(List<CupomPromocionalFilial> filiais) {
        getFilialView().getTable().setFonteDados(filiais);
    }

}
