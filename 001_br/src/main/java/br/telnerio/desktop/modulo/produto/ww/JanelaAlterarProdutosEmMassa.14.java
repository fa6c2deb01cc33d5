package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.IOpcional;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.modulo.evlarix.regranegocio.TipoImpressaoUCFRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ModoOpcional;
import evlarix.regranegocio.ContaClienteRN;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {
    private UnicoFormPanel<?> formTabelaNutricional;
    private UnicoFormPanel<?> panelEvlarix;
    UnicoTextField txtDescricaoResumida;
    private UnicoTextArea txtInformacoesGourmet;
    private UnicoNumberField txtPorcaoOpcional;

    private UnicoTableBotoesPanel tablePanelOpcionais;
    private UnicoAutoCompletionComboBox comboTipoImpressao;
    private UnicoButton botaoExcluirOpcional;
    private UnicoButton botaoIncluirOpcional;
    private UnicoButton botaoAlterarOpcional;
    private UnicoTable<ProdutoOpcional> tableOpcionais;
    private ProdutoOpcional produtoOpcional;

    private UnicoTable<ProdutoOpcional> getTableOpcionais() {
        if (tableOpcionais == null) {
            tableOpcionais = new UnicoTable(getColunasTableOpcionais());
            tableOpcionais.getColumnModel().getColumn(0).setPreferredWidth(50);
            tableOpcionais.getColumnModel().getColumn(1).setPreferredWidth(50);
            tableOpcionais.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if ((tableOpcionais.getFonteDadosVisual() != null) && (!tableOpcionais.getFonteDadosVisual().isEmpty())) {
                        int linha = tableOpcionais.getSelectedRow();

                        if ((linha >= 0) && (linha < tableOpcionais.getFonteDadosVisual().size())) {
                            alterarOpcionalSelecionado();
                        }
                    }
                }
            });
        }
        return tableOpcionais;
    }

    private List<UnicoTableModelTwoColuna> getColunasTableOpcionais() {
        BigDecimalCellRenderer BigDecimalCellRenderer = new BigDecimalCellRenderer(2);
        List list = new ArrayList();
        list.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii("")));
        list.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii("")));
        list.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), BigDecimalCellRenderer));
        return list;
    }

    private UnicoButton getBotaoExcluirOpcional() {
        if (botaoExcluirOpcional == null) {
            botaoExcluirOpcional = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirOpcional.addActionListener(e -> excluirOpcionalSelecionado());
        }
        return botaoExcluirOpcional;
    }

    private UnicoButton getBotaoAlterarOpcional() {
        if (botaoAlterarOpcional == null) {
            botaoAlterarOpcional = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarOpcional.addActionListener(e -> alterarOpcionalSelecionado());
        }
        return botaoAlterarOpcional;
    }

    private UnicoButton getBotaoIncluirOpcional() {
        if (botaoIncluirOpcional == null) {
            botaoIncluirOpcional = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirOpcional.setNomeAcao(VendasDAO.IIiiIiiiiIIii(""));
            botaoIncluirOpcional.addActionListener(e -> limparCamposOpcional());
        }
        return botaoIncluirOpcional;
    }

    private UnicoTableBotoesPanel getTablePanelOpcionais() {
        if (tablePanelOpcionais == null) {
            tablePanelOpcionais = new UnicoTableBotoesPanel();
            tablePanelOpcionais.setPreferredSize(new Dimension(500, 120));
            tablePanelOpcionais.setLarguraPadraoBotao(70);
            tablePanelOpcionais.setTable(getTableOpcionais());
            tablePanelOpcionais.addBotao(getBotaoIncluirOpcional());
            tablePanelOpcionais.addBotao(getBotaoAlterarOpcional());
            tablePanelOpcionais.addBotao(getBotaoExcluirOpcional());
        }
        return tablePanelOpcionais;
    }

    private UnicoAutoCompletionComboBox getComboTipoImpressao() {
        if (comboTipoImpressao == null) {
            comboTipoImpressao = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 919);
            comboTipoImpressao.setObrigatorio(false);
            comboTipoImpressao.setRegraNegocio(TipoImpressaoUCFRN.getInstance());
        }
        return comboTipoImpressao;
    }

    private UnicoFormPanel<?> getPanelEvlarix() {
        if (panelEvlarix == null) {
            panelEvlarix = new UnicoFormPanel();
            panelEvlarix.setTitulo("");

            UnicoForm formPanelGradeAdicional = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
            formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtDescricaoResumida(), 30, true, true);
            formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtInformacoesGourmet(), 80, 4, true, true);
            formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkNaoCobrarTaxaServico(), 15, true);
            formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkEnviaIFood(), 15, true);
            formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkImpressoEmTicket(), 15, true);

            if (LicencaManager.getInstance().isIntegracaoAbrahao()) {
                formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkEnviaAbrahao(), 15, true);
            }

            formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkProdutoPizza(), 15, true);
            panelEvlarix.add(GoConfigCampo.IIiiIiiiiIIii(""), formPanelGradeAdicional, true);

            if (ContaClienteRN.getInstance().getModoOpcional() == ModoOpcional.PRODUTO_COMO_OPCIONAL) {
                UnicoForm formOpcional = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
                formOpcional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkOpcional(), 15, false);
                formOpcional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPorcaoOpcional(), 20, true, true);

                panelEvlarix.add(GoConfigCampo.IIiiIiiiiIIii(""), formOpcional, true);
            }

            UnicoForm formEvlarix = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
            formEvlarix.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboGrupoEvlarix(), 67, false);
            formEvlarix.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getBtnLimparGrupoEvlarix(), 14, false);
            formEvlarix.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getChkVenderNoEvlarix(), 15, true);

            panelEvlarix.add(VendasDAO.IIiiIiiiiIIii(""), formEvlarix, true);

            UnicoFormPanel panelOpcionais = new UnicoFormPanel();
            panelOpcionais.setTitulo(GoConfigCampo.IIiiIiiiiIIii(""));
            panelOpcionais.add(VendasDAO.IIiiIiiiiIIii(""), getFormOpcionais(), true);
            panelOpcionais.add(GoConfigCampo.IIiiIiiiiIIii(""), getTablePanelOpcionais(), false);
            panelEvlarix.add(VendasDAO.IIiiIiiiiIIii(""), panelOpcionais, true);

            UnicoForm formProdutoRodizio = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
            formProdutoRodizio.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboTipoProdutoRodizio(), 34, false);
            panelEvlarix.add(VendasDAO.IIiiIiiiiIIii(""), formProdutoRodizio, true);

            UnicoForm formProdutoImpressao = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
            formProdutoImpressao.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboTipoImpressao(), 30, false);
            panelEvlarix.add(VendasDAO.IIiiIiiiiIIii(""), formProdutoImpressao, true);
        }
        return panelEvlarix;
    }

    private void gravarOpcional() {
        if (Util.stringNullOrEmpty(getTxtOpcional().getValorString())) {
            getTxtOpcional().requestFocus();
            MensagemSistema.showMensagemAtencao(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
            return;
        }

        if (getComboSemCom().getValor() == null) {
            getComboSemCom().requestFocus();
            MensagemSistema.showMensagemAtencao(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
            return;
        }

        Long idOpcional = getTxtOpcional().getValor().getId();
        EnumComSem comSem = (EnumComSem) getComboSemCom().getValor();

        for (ProdutoOpcional po : getTableOpcionais().getFonteDados()) {
            if ((po.getIdOpcional().equals(idOpcional)) && (po.getComSem().equals(comSem))) {
                if (produtoOpcional != null) {
                    continue;
                }

                getComboSemCom().requestFocus();
                MensagemSistema.showMensagemAtencao(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
                return;
            }
        }

        if (produtoOpcional == null) {
            produtoOpcional = new ProdutoOpcional();
            getTableOpcionais().getModelo().add(produtoOpcional);
        }

        produtoOpcional.setIdOpcional(idOpcional);
        produtoOpcional.setDescricaoOpcional(((IOpcional) getTxtOpcional().getValor()).getDescricao());
        produtoOpcional.setComSem(comSem);
        produtoOpcional.setValorAdicional(getTxtValorAdicional().getValor());

        getTableOpcionais().fireTableDataChanged();
        limparCamposOpcional();
    }

    private void excluirOpcionalSelecionado() {
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii("")) == 2) {
            return;
        }

        int[] linhas = getTableOpcionais().getSelectedRows();

        if (linhas.length > 0) {
            List<ProdutoOpcional> listProdutoOpcionalExcluir = new ArrayList<>();

            for (int linha : linhas) {
                listProdutoOpcionalExcluir.add(getTableOpcionais().getFonteDados().get(linha));
            }

            for (ProdutoOpcional produtoExcluir : listProdutoOpcionalExcluir) {
                getTableOpcionais().getFonteDados().remove(produtoExcluir);
            }
        }

        getTableOpcionais().fireTableDataChanged();
        limparCamposOpcional();
    }

    private UnicoFormPanel<?> getFormTabelaNutricional() {
        if (formTabelaNutricional == null) {
            formTabelaNutricional = new UnicoFormPanel();
            formTabelaNutricional.setTitulo(GoConfigCampo.IIiiIiiiiIIii(""));
            formTabelaNutricional.add(VendasDAO.IIiiIiiiiIIii(""), getColuna1ValorNutricional(), false);
            formTabelaNutricional.add(GoConfigCampo.IIiiIiiiiIIii(""), getColuna2ValorNutricional(), false);
        }
        return formTabelaNutricional;
    }

}
