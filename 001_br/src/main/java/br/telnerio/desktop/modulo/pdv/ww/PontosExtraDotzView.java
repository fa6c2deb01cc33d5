/*
 * Form for one PontosExtraDotz record, with a product prompt and its display, a value, an
 * extra-points count, a validity period and an inactive checkbox. initComponents places every
 * field in one UnicoForm. Each field comes from a lazy getter, so the layout and the transaction
 * class share the same instances. The product prompt carries a validator that queries
 * PontosExtraDotzRN and rejects a product that already has a record.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.pafecf.PontosExtraDotz;
import br.telnerio.commons.modulo.pdv.regranegocio.PontosExtraDotzRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

public class PontosExtraDotzView extends UnicoFormPanel<PontosExtraDotz> {

    private UnicoPromptTextFieldProduto textProduto;
    private UnicoNumberField textValor;
    private UnicoNumberField textDotzExtra;
    private UnicoPeriodoComponente textPeriodo;
    private UnicoCheckBox checkInativo;

    public PontosExtraDotzView() {
        super(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""));
        // Components are built after super returns; each getter creates its field once, and later
        // calls from the transaction reuse it.
        initComponents();
    }

    private void initComponents() {
        PontosExtraDotzView view = this;
        UnicoForm frmPrincipal = new UnicoForm("");
        frmPrincipal.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), view.getTextProduto(),
                20, false);
        // getTextDisplay belongs to the same product prompt, so it relies on getTextProduto having
        // built the prompt on the line above.
        frmPrincipal.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", view.getTextProduto().getTextDisplay(),
                40, false, true);
        frmPrincipal.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), view.getTextValor(),
                20, true);
        frmPrincipal.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), view.getTextDotzExtra(),
                20, true);
        frmPrincipal.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), view.getTextPeriodo(),
                20, false, true);
        frmPrincipal.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), view.getCheckInativo(),
                10, true);

        view.add(WrapLayout.IIiiIiiiiIIii(""), frmPrincipal, true);
    }

    /**
     * Creates the prompt only on first use and restricts it to TipoRegistroProduto.PRODUTO; it is
     * mandatory and is validated again on save.
     */
    public UnicoPromptTextFieldProduto getTextProduto() {
        if (textProduto == null) {
            textProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            // The lambda ignores its arguments and reads the current product from the field itself
            // through validarProduto.
            textProduto.addValidador((tf, valorTexto) -> {
                validarProduto();
            });
            textProduto.setValidaComponenteAoGravar(true);
            textProduto.setObrigatorio(true);
        }
        return textProduto;
    }

    public UnicoNumberField getTextValor() {
        if (textValor == null) {
            textValor = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            textValor.setComportamentoAtual(1);
        }
        return textValor;
    }

    public UnicoNumberField getTextDotzExtra() {
        if (textDotzExtra == null) {
            textDotzExtra = new UnicoNumberField(6, 0, WrapLayout.IIiiIiiiiIIii(""));
            textDotzExtra.setComportamentoAtual(1);
        }
        return textDotzExtra;
    }

    public UnicoPeriodoComponente getTextPeriodo() {
        if (textPeriodo == null) {
            textPeriodo = new UnicoPeriodoComponente();
            textPeriodo.setObrigatorio(true);
            // Both dates default to today's date from DataHoraFactory, so a new record starts with
            // a one-day period; the period is mandatory.
            textPeriodo.getTxtDataInicio().setValorDefault(DataHoraFactory.getData());
            textPeriodo.getTxtDataFinal().setValorDefault(DataHoraFactory.getData());
        }
        return textPeriodo;
    }

    public UnicoCheckBox getCheckInativo() {
        if (checkInativo == null) {
            checkInativo = new UnicoCheckBox("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
        return checkInativo;
    }

    // Impede cadastrar um segundo registro para o mesmo produto
    private void validarProduto() throws UnicoMensagemUsuarioException {
        // A null product passes here. Any product that already has a record in PontosExtraDotzRN
        // throws, and the message is the prefix text followed by the product's toString.
        Produto produto = getTextProduto().getValor();
        if (produto != null
                && PontosExtraDotzRN.getInstance().buscarPorIdProduto(produto.getId()) != null) {
            throw new UnicoMensagemUsuarioException(
                    WrapLayout.IIiiIiiiiIIii(""),
                    new StringBuilder().insert(0, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))
                            .append(produto)
                            .toString());
        }
    }
}
