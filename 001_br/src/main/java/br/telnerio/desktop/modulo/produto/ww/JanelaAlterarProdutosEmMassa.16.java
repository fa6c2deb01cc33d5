package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {
    private UnicoNumberField editLucroBrutoMaximo;
    private UnicoEnumComboBox<TipoProdutoEspecifico> comboProdutoEspecifico;
    private UnicoEnumComboBox<EnumSimNao> chkEnviarOutrosEcommerce;
    private UnicoFormPanel formPanelConfiguracaoEcommerce;

    private UnicoForm formConfiguracaoEcommerce;
    private UnicoAutoCompletionComboBox comboConfiguracaoEcommerce;
    private UnicoButton btnConfiguracaoEcommerceOk;
    private UnicoButton btnConfiguracaoEcommerceExcluir;
    private UnicoTableBotoesPanel panelTableBotoesConfiguracaoEcommerce;
    private UnicoTable<ConfiguracaoEcommerce> tableConfiguracaoEcommerce;
    private UnicoTreeCombobox comboGrupoShop;

    private UnicoFormPanel formPanelCategoriaEcommerce;
    private UnicoForm formCategoriaEcommerce;
    private UnicoTreeCombobox comboCategoriaEcommerce;
    UnicoButton btnCategoriaEcommerceOk;

    private UnicoEnumComboBox<EnumSimNao> chkAlertarEstoqueForaLimite;

    private UnicoEnumComboBox<EnumSimNao> chkAlertarEstoqueZero;
    private UnicoEnumComboBox<EnumSimNao> chkAlertarEstoqueNegativo;
    private UnicoEnumComboBox<EnumSimNao> comboItemRapido;
    private UnicoEnumComboBox<EnumSimNao> comboAlteraPrecoPdv;
    private UnicoNumberField editPontosFidelidadePorUN;

    private UnicoNumberField getEditLucroBrutoMaximo() {
        if (editLucroBrutoMaximo == null) {
            editLucroBrutoMaximo = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editLucroBrutoMaximo.setTamanho(0xd & 0x7e);
            editLucroBrutoMaximo.setCasasDecimais(5 >> 1);
        }
        return editLucroBrutoMaximo;
    }

    private UnicoEnumComboBox<TipoProdutoEspecifico> getComboProdutoEspecifico() {
        if (comboProdutoEspecifico == null) {
            comboProdutoEspecifico = new UnicoEnumComboBox<TipoProdutoEspecifico>(TipoProdutoEspecifico.class,
                    (2 ^ 3) != 0, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboProdutoEspecifico;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkEnviarOutrosEcommerce() {
        if (chkEnviarOutrosEcommerce == null) {
            chkEnviarOutrosEcommerce = new UnicoEnumComboBox<>(EnumSimNao.class, 3 >> 1 != 0,
                    VendasDAO.IIiiIiiiiIIii(""));
            chkEnviarOutrosEcommerce.setSelectedIndex(3 & 4);
            chkEnviarOutrosEcommerce
                    .setVisible(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE));
        }
        return chkEnviarOutrosEcommerce;
    }

    private UnicoTreeCombobox getComboGrupoShop() {
        if (comboGrupoShop == null) {
            comboGrupoShop = new UnicoTreeCombobox(GoConfigCampo.IIiiIiiiiIIii(""), 0xf5a7f ^ 0x1800,
                    GrupoShopRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getSessao()));
        }
        return comboGrupoShop;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkAlertarEstoqueForaLimite() {
        if (chkAlertarEstoqueForaLimite == null) {
            chkAlertarEstoqueForaLimite = new UnicoEnumComboBox<>(EnumSimNao.class, (2 ^ 3) != 0,
                    VendasDAO.IIiiIiiiiIIii(""));
            chkAlertarEstoqueForaLimite.setSelectedIndex(3 >> 2);
        }
        return chkAlertarEstoqueForaLimite;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkAlertarEstoqueZero() {
        if (chkAlertarEstoqueZero == null) {
            chkAlertarEstoqueZero = new UnicoEnumComboBox<>(EnumSimNao.class, (4 ^ 5) != 0,
                    GoConfigCampo.IIiiIiiiiIIii(""));
            chkAlertarEstoqueZero.setSelectedIndex(3 >> 2);
        }
        return chkAlertarEstoqueZero;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkAlertarEstoqueNegativo() {
        if (chkAlertarEstoqueNegativo == null) {
            chkAlertarEstoqueNegativo = new UnicoEnumComboBox<>(EnumSimNao.class, -(-1) != 0,
                    VendasDAO.IIiiIiiiiIIii(""));
            chkAlertarEstoqueNegativo.setSelectedIndex(3 ^ 3);
        }
        return chkAlertarEstoqueNegativo;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboItemRapido() {
        if (comboItemRapido == null) {
            comboItemRapido = new UnicoEnumComboBox<>(EnumSimNao.class, 5 >> 2 != 0, "");
        }
        return comboItemRapido;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboAlteraPrecoPdv() {
        if (comboAlteraPrecoPdv == null) {
            comboAlteraPrecoPdv = new UnicoEnumComboBox<>(EnumSimNao.class, (3 & 5) != 0, "");
        }
        return comboAlteraPrecoPdv;
    }

    private UnicoNumberField getEditPontosFidelidadePorUN() {
        if (editPontosFidelidadePorUN == null) {
            editPontosFidelidadePorUN = new UnicoNumberField(GoConfigCampo.IIiiIiiiiIIii(""));
            editPontosFidelidadePorUN.setTamanho(0x1e & 0x6d);
        }
        return editPontosFidelidadePorUN;
    }

    private UnicoFormPanel<?> getFormPanelConfiguracaoEcommerce() {
        if (formPanelConfiguracaoEcommerce == null) {
            formPanelConfiguracaoEcommerce = new UnicoFormPanel<>();
            formPanelConfiguracaoEcommerce.setTitulo("");
            formPanelConfiguracaoEcommerce.add(VendasDAO.IIiiIiiiiIIii(""), getFormConfiguracaoEcommerce(), -(-1) != 0);
            formPanelConfiguracaoEcommerce.add(GoConfigCampo.IIiiIiiiiIIii(""),
                    getPanelTableBotoesConfiguracaoEcommerce(), -(-1) != 0);
        }
        return formPanelConfiguracaoEcommerce;
    }

    private UnicoForm getFormConfiguracaoEcommerce() {
        if (formConfiguracaoEcommerce == null) {
            formConfiguracaoEcommerce = new UnicoForm();
            formConfiguracaoEcommerce.setTitulo("");
            formConfiguracaoEcommerce.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""),
                    getComboConfiguracaoEcommerce(), 0x2b & 0x76, (3 & 4) != 0, (3 & 4) != 0);
            formConfiguracaoEcommerce.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null,
                    getBtnConfiguracaoEcommerceOk(), 0xb & 0x7e, (3 ^ 3) != 0, (2 ^ 3) != 0);
        }
        return formConfiguracaoEcommerce;
    }

    private UnicoAutoCompletionComboBox getComboConfiguracaoEcommerce() {
        if (comboConfiguracaoEcommerce == null) {
            comboConfiguracaoEcommerce = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), null);
            comboConfiguracaoEcommerce
                    .setCarregarComboboxListener(() -> ConfiguracaoEcommerceCommonRN.getInstance().getCombo(2 << 2 != 0));
        }
        return comboConfiguracaoEcommerce;
    }

    private UnicoButton getBtnConfiguracaoEcommerceOk() {
        if (btnConfiguracaoEcommerceOk == null) {
            btnConfiguracaoEcommerceOk = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.INCLUIR);
            btnConfiguracaoEcommerceOk.addActionListener(event -> {
                try {
                    if (getComboConfiguracaoEcommerce().getValor() == null) {
                        return;
                    }

                    final ConfiguracaoEcommerce ecommerce = ConfiguracaoEcommerceCommonRN.getInstance()
                            .buscarPorId(getComboConfiguracaoEcommerce().getValorLong());
                    if (ecommerce == null) {
                        throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""),
                                GoConfigCampo.IIiiIiiiiIIii(""));
                    }

                    // rejects a configuration that is already in the table
                    if (!Util.listNullOrEmpty(getTableConfiguracaoEcommerce().getFonteDados()) && getTableConfiguracaoEcommerce()
                            .getFonteDados().stream().anyMatch(item -> item.getId().compareTo(ecommerce.getId()) == 0)) {
                        throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""),
                                GoConfigCampo.IIiiIiiiiIIii(""));
                    }

                    getTableConfiguracaoEcommerce().getModelo().add(ecommerce);
                    getTableConfiguracaoEcommerce().scrollRectToVisible(getTableConfiguracaoEcommerce()
                            .getCellRect(getTableConfiguracaoEcommerce().getModelo().getRowCount() - (5 >> 2),
                                    3 & 4, -(-1) != 0));
                    getTableConfiguracaoEcommerce().fireTableDataChanged();

                    getComboConfiguracaoEcommerce().setValor(null);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnConfiguracaoEcommerceOk;
    }

    private UnicoButton getBtnConfiguracaoEcommerceExcluir() {
        if (btnConfiguracaoEcommerceExcluir == null) {
            btnConfiguracaoEcommerceExcluir = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""), "",
                    IconesFactory.Botoes.EXCLUIR);
            btnConfiguracaoEcommerceExcluir.addActionListener(event -> {
                int selectedRow;
                if (!Util.listNullOrEmpty(getTableConfiguracaoEcommerce().getFonteDados())
                        && (selectedRow = getTableConfiguracaoEcommerce().getSelectedRow()) > -4 >> 2) {
                    getTableConfiguracaoEcommerce().getFonteDados().remove(selectedRow);
                    getTableConfiguracaoEcommerce().fireTableDataChanged();
                }
            });
        }
        return btnConfiguracaoEcommerceExcluir;
    }

    private UnicoTableBotoesPanel getPanelTableBotoesConfiguracaoEcommerce() {
        if (panelTableBotoesConfiguracaoEcommerce == null) {
            panelTableBotoesConfiguracaoEcommerce = new UnicoTableBotoesPanel();
            panelTableBotoesConfiguracaoEcommerce.setLarguraPadraoBotao(0x7b & 0x36);
            panelTableBotoesConfiguracaoEcommerce.setTitulo("");
            panelTableBotoesConfiguracaoEcommerce.setTable(getTableConfiguracaoEcommerce());
            panelTableBotoesConfiguracaoEcommerce.addBotao(getBtnConfiguracaoEcommerceExcluir());
            panelTableBotoesConfiguracaoEcommerce.setPreferredSize(new Dimension(0x5cc & 0x7afb, 0x1fcf & 0x60bc));
        }
        return panelTableBotoesConfiguracaoEcommerce;
    }

    private UnicoTable<ConfiguracaoEcommerce> getTableConfiguracaoEcommerce() {
        if (tableConfiguracaoEcommerce == null) {
            tableConfiguracaoEcommerce = new UnicoTable<>(getColunasConfiguracaoEcommerce());
        }
        return tableConfiguracaoEcommerce;
    }

    private List<UnicoTableModelTwoColuna> getColunasConfiguracaoEcommerce() {
        final List<UnicoTableModelTwoColuna> ret = new ArrayList<>();
        ret.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""), 0x77 & 0x58));
        return ret;
    }

    private boolean isGeraDescontoAutomatico() {
        boolean geraDesconto = (5 >> 3) != 0;
        List<ConfiguracaoEcommerce> lista;
        if (!Util.listNullOrEmpty(lista = ConfiguracaoEcommerceCommonRN.getInstance().buscarListaAtivos())) {
            geraDesconto = lista.stream().anyMatch(configuracao -> configuracao.getTipoIntegracao().isCalculaPercentualPreco());
        }
        return geraDesconto;
    }

    private UnicoFormPanel<?> getFormPanelCategoriaEcommerce() {
        if (formPanelCategoriaEcommerce == null) {
            formPanelCategoriaEcommerce = new UnicoFormPanel<>();
            formPanelCategoriaEcommerce.setTitulo(VendasDAO.IIiiIiiiiIIii(""));
            formPanelCategoriaEcommerce.add(GoConfigCampo.IIiiIiiiiIIii(""),
                    getFormCategoriaEcommerce(), 5 >> 2 != 0);
            formPanelCategoriaEcommerce.add(VendasDAO.IIiiIiiiiIIii(""),
                    getPanelTableBotoesCategoriaEcommerce(), -(-1) != 0);
        }
        return formPanelCategoriaEcommerce;
    }

    private UnicoForm getFormCategoriaEcommerce() {
        if (formCategoriaEcommerce == null) {
            formCategoriaEcommerce = new UnicoForm();

            formCategoriaEcommerce.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
                    getComboCategoriaEcommerce(), 0x77 & 0x39, (3 & 4) != 0, (3 & 4) != 0);

            formCategoriaEcommerce.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null,
                    getBtnCategoriaEcommerceOk(), 0x4f & 0x3a, (3 & 4) != 0, (3 & 4) != 0);
        }

        return formCategoriaEcommerce;
    }
}
