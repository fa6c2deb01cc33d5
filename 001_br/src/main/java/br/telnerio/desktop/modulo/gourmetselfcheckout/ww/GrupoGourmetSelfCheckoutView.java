/*
 * Builds the data-entry form for a gourmet self-checkout group. A data tab holds the code,
 * description, type, tree-combo and order fields, and two more tabs hold the icon and banner image
 * panels. Each component is created lazily by its getter and cached in its field, so
 * initComponents and outside callers such as the transaction window work on the same instances.
 * Changing the type switches the tree combo between enabled and required, or disabled and
 * optional. The code field serves as both the default component and the sequencer.
 */
package br.telnerio.desktop.modulo.gourmetselfcheckout.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.GrupoGourmetSelfCheckout;
import br.telnerio.commons.domain.pojo.enuns.TipoGrupoGourmetSelfCheckout;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;

public class GrupoGourmetSelfCheckoutView extends UnicoFormPanel<GrupoGourmetSelfCheckout> {

    private UnicoNumberField txtCodigo;
    private UnicoTextField txtDescricao;
    /**
     * Unlike the other private fields, this one is package-visible, but it is still only assigned
     * inside getComboTipo.
     */
    UnicoEnumComboBox<TipoGrupoGourmetSelfCheckout> comboTipo;
    private UnicoTreeCombobox comboGrupoEvlarix;
    private UnicoNumberField txtOrdem;
    private UnicoImagePanel imgPanelIcone;
    private UnicoImagePanel imgPanelBanner;

    public GrupoGourmetSelfCheckoutView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm panelDados = new UnicoForm("");
        // Every field is added through its getter, which creates it on first use; the number
        // passed with each one is its width in the layout.
        panelDados.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", getTxtCodigo(), 10, true);
        panelDados.addFormComponente("", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtDescricao(), 30, true, true);

        panelDados.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getComboTipo(), 30, true, true);
        panelDados.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getComboGrupoEvlarix(), 33, true);
        panelDados.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtOrdem(), 10, true, true);

        // A nested form panel typed to GrupoGourmetSelfCheckout holds the tabs. The data form goes
        // on first, and each image panel is added straight after its own addNovaTab call.
        UnicoFormPanel formPanel = new UnicoFormPanel<>(ShortCutUtil.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
        formPanel.setClasseGenerica(GrupoGourmetSelfCheckout.class);
        formPanel.add(ShortCutUtil.IIiiIiiiiIIii(""), panelDados, true);
        formPanel.addNovaTab(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
        formPanel.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getImgPanelIcone(), true);
        formPanel.addNovaTab(ShortCutUtil.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
        formPanel.add(ShortCutUtil.IIiiIiiiiIIii(""), getImgPanelBanner(), true);

        add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), formPanel, true);

        // The field is read directly here, which works only because getTxtCodigo already built it
        // above; moving these two calls earlier would pass null.
        setComponentDefault(txtCodigo);
        setComponenteSequenciador(txtCodigo);
    }

    private UnicoNumberField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoNumberField("");
            txtCodigo.setObrigatorio(true);
            // The cast fixes which setValorDefault overload receives the null, so the code field
            // starts with no default value.
            txtCodigo.setValorDefault((BigDecimal) null);
        }
        return txtCodigo;
    }

    public UnicoImagePanel getImgPanelIcone() {
        if (imgPanelIcone == null) {
            imgPanelIcone = new UnicoImagePanel();
            // Both image panels get the same 200 by 210 preferred size.
            imgPanelIcone.setPreferredSize(new Dimension(200, 210));
        }
        return imgPanelIcone;
    }

    public UnicoImagePanel getImgPanelBanner() {
        if (imgPanelBanner == null) {
            imgPanelBanner = new UnicoImagePanel();
            imgPanelBanner.setPreferredSize(new Dimension(200, 210));
        }
        return imgPanelBanner;
    }

    private UnicoNumberField getTxtOrdem() {
        if (txtOrdem == null) {
            txtOrdem = new UnicoNumberField("", ShortCutUtil.IIiiIiiiiIIii(""));
            txtOrdem.setComportamentoAtual(2);
        }
        return txtOrdem;
    }

    private UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    public UnicoEnumComboBox<TipoGrupoGourmetSelfCheckout> getComboTipo() {
        if (comboTipo == null) {
            comboTipo = new UnicoEnumComboBox<>(TipoGrupoGourmetSelfCheckout.class, ShortCutUtil.IIiiIiiiiIIii(""));
            comboTipo.setObrigatorio(true);

            // O grupo Evlarix só se aplica (e é obrigatório) para o tipo PRODUTO
            comboTipo.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Identity comparison is enough for enum constants. PRODUTO yields true, which
                    // enables the tree combo and makes it required; any other type, or no
                    // selection, disables it and makes it optional.
                    boolean exibirGrupoEvlarix = comboTipo.getSelectedItem() == TipoGrupoGourmetSelfCheckout.PRODUTO;
                    // Going through the getter means the listener still works if the type changes
                    // before the tree combo has been built.
                    getComboGrupoEvlarix().setEnabled(exibirGrupoEvlarix);
                    getComboGrupoEvlarix().setObrigatorio(exibirGrupoEvlarix);
                }
            });

        }
        return comboTipo;
    }

    final UnicoTreeCombobox getComboGrupoEvlarix() {
        if (comboGrupoEvlarix == null) {
            // The entries come from the GrupoProdutoEvlarixRN controller, built with the Contexto
            // session current when the combo is first requested; later calls reuse that same
            // combo.
            comboGrupoEvlarix = new UnicoTreeCombobox((ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")), 1000040, GrupoProdutoEvlarixRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getSessao()));
        }
        return comboGrupoEvlarix;
    }
}
