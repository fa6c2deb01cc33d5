/*
 * Swing form for a Complemento tied to a product picked in a product prompt. The constructor
 * passes the ativo flag to each addFormComponente call, and the flag also decides whether the
 * open-product-record button is added. Name, description and price stay disabled unless the
 * overwrite-product-data checkbox is selected; unchecking it clears name and description and
 * resets the price to its default. bindComplemento copies a Complemento into the fields, and
 * atualizarComplemento copies them back, then asks ComplementoRN to load the entity's transient
 * data for the current session.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ComplementoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

import java.math.BigDecimal;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ComplementoForm extends UnicoForm {

    private UnicoTextField txtNome, txtDescricao;
    private UnicoPromptTextFieldProduto txtProduto;
    private UnicoEnumComboBox<Status> cmbStatus;
    private UnicoNumberField txtPreco;
    /**
     * Package-visible; its change listener couples its state to the name, description and price
     * fields.
     */
    UnicoCheckBox chkSobrescreverDadosProduto;

    public ComplementoForm(boolean ativo) {
        super();

        addFormComponente(
                ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""),
                getTxtProduto(), 15, ativo, false
        );
        // The prompt's display text gets false where the prompt itself gets ativo, so this row is
        // never controlled by ativo.
        addFormComponente(
                ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), null,
                getTxtProduto().getTextDisplay(), 35, false, false, false
        );
        // The open-product-record button appears only in the active form.
        if (ativo) {
            addFormComponente(
                    NfeManagerView.IIiiIiiiiIIii(""), null,
                    getTxtProduto().getBtnAbrirCadastroProduto(), 3, false, false
            );
        }
        addFormComponente(
                ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), null,
                getChkSobrescreverDadosProduto(), 30, ativo, true
        );
        addFormComponente(
                NfeManagerView.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                getTxtNome(), 60, ativo, true
        );
        addFormComponente(
                "", NfeManagerView.IIiiIiiiiIIii(""),
                getTxtDescricao(), 60, ativo, true
        );
        addFormComponente(
                ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""),
                getTxtPreco(), 15, ativo, true
        );
        addFormComponente(
                ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""),
                getCmbStatus(), 15, ativo, true
        );


    }

    public UnicoTextField getTxtNome() {
        if (txtNome == null) {
            txtNome = new UnicoTextField(255,
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
            // Starts disabled and is enabled only by the overwrite checkbox; it is still marked
            // mandatory.
            txtNome.setEnabled(false);
            txtNome.setObrigatorio(true);
        }

        return txtNome;
    }

    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(255,
                    NfeManagerView.IIiiIiiiiIIii(""));
            txtDescricao.setEnabled(false);
        }

        return txtDescricao;
    }

    public UnicoPromptTextFieldProduto getTxtProduto() {
        if (txtProduto == null) {
            txtProduto = new UnicoPromptTextFieldProduto(
                    TipoRegistroProduto.PRODUTO
            );
            // 2 < 3 + 1 evaluates to true, so a product is always required and checked on save.
            txtProduto.setObrigatorio(2 < 3 + 1);
            txtProduto.setValidaComponenteAoGravar(true);
        }

        return txtProduto;
    }


    public UnicoEnumComboBox<Status> getCmbStatus() {
        if (cmbStatus == null) {
            cmbStatus = new UnicoEnumComboBox<>(
                    Status.class,
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")
            );
            // New records start as DISPONIVEL.
            cmbStatus.setValorDefault(Status.DISPONIVEL);
        }

        return cmbStatus;
    }

    public UnicoNumberField getTxtPreco() {
        if (txtPreco == null) {
            txtPreco = new UnicoNumberField("",
                    NfeManagerView.IIiiIiiiiIIii(""));
            // Two decimal places with a default of zero; 2 >= 3 - 1 is 2 >= 2, which is true, so
            // the price is mandatory even while disabled.
            txtPreco.setCasasDecimais(2);
            txtPreco.setValorDefault(BigDecimal.ZERO);
            txtPreco.setEnabled(false);
            txtPreco.setObrigatorio(2 >= 3 - 1);
        }

        return txtPreco;
    }

    public UnicoCheckBox getChkSobrescreverDadosProduto() {
        if (chkSobrescreverDadosProduto == null) {
            chkSobrescreverDadosProduto = new UnicoCheckBox(
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                    NfeManagerView.IIiiIiiiiIIii("")
            );

            // A Swing ChangeListener on a button fires for any model change, such as rollover or
            // press, and not just for selection. The body therefore works out the field state
            // again from isSelected each time, and repeated calls change nothing further.
            chkSobrescreverDadosProduto.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    final boolean b = chkSobrescreverDadosProduto.isSelected();

                    getTxtNome().setEnabled(b);
                    getTxtDescricao().setEnabled(b);
                    getTxtPreco().setEnabled(b);

                    // Unchecked means the product's own data applies, so the typed name and
                    // description are cleared and the price goes back to zero.
                    if (!b ) {
                        getTxtNome().setText("");
                        getTxtDescricao().setText("");
                        getTxtPreco().aplicaValorDefault();
                    }
                }
            });
        }

        return chkSobrescreverDadosProduto;
    }


    /**
     * The checkbox is set last: if it ends up selected, the listener enables the fields; if it
     * changes from selected to unselected, the listener clears the name and price just bound. The
     * description field is not filled here.
     */
    protected void bindComplemento(Complemento complemento) {
        getTxtNome().setValor(complemento.getNome());
        getTxtPreco().setValor(complemento.getPreco());
        getCmbStatus().setValor(complemento.getStatus());
        getTxtProduto().setValor(complemento.getIdProduto());

        getChkSobrescreverDadosProduto().setSelected(
                complemento.isSobrescreverDadosProduto());
    }

    /**
     * Writes the form back into the given Complemento. The description field is not copied, and
     * the product's id is stored rather than the Produto itself.
     */
    protected void atualizarComplemento(Complemento complemento) {
        final String nome = getTxtNome().getValorString();
        final BigDecimal preco = getTxtPreco().getValor();
        final Status status = (Status) getCmbStatus().getValor();
        final Produto produto = getTxtProduto().getValor();

        final boolean sobrescreverDadosProduto = getChkSobrescreverDadosProduto().isSelected();

        complemento.setNome(nome);
        complemento.setPreco(preco);
        complemento.setStatus(status);
        complemento.setSobrescreverDadosProduto(sobrescreverDadosProduto);
        // No chosen product leaves idProduto null.
        complemento.setIdProduto(produto != null ? produto.getId() : null);

        // Called after every setter, so the transient data is loaded from the edited values.
        ComplementoRN.getInstance()
                .carregarTransients(complemento, Contexto.getInstance().getSessao());
    }

}
