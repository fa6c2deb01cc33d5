package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaInterface;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldClassificacaoTributariaIbsCbs;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * Painel de classificações tributárias IBS/CBS.
 *
 */
public class PanelClassificacaoTributariaIbsCbs<E> extends UnicoFormPanel<AbstractPojo> {

    // Tabela com botões de ação (incluir/excluir)
    private UnicoTableBotoesPanel panelTableClassificacoesTributariasIbsCbs;

    // Tabela que lista as classificações tributárias IBS/CBS
    private UnicoTable<E> tableClassificacoesTributariasIbsCbs;

    // Combo para seleção da classificação tributária IBS/CBS
    private UnicoPromptTextFieldClassificacaoTributariaIbsCbs comboClassificacaoTributariaIbsCbs;

    // Combo para seleção de classificação regular vinculada à classificação principal
    private UnicoPromptTextFieldClassificacaoTributariaIbsCbs comboClassificacaoTributariaIbsCbsRegular;

    // Botão para adicionar a classificação tributária à tabela
    private UnicoButton botaoOkClassificacaoTributariaIbsCbs;

    // Botão para limpar os campos e iniciar uma nova inclusão
    private UnicoButton botaoIncluirClassificacaoTributariaIbsCbs;

    // Botão para excluir classificação tributária IBS/CBS
    private UnicoButton botaoExcluirClassificacaoTributariaIbsCbs;

    // Classe principal utilizada para instanciar objetos dinamicamente
    private final Class<?> classePrincipal;

    /**
     * Construtor do painel de classificação tributária.
     * Inicializa o layout e os componentes gráficos.
     *
     * @param classePrincipal Classe principal a ser utilizada na criação do objeto dinâmico.
     */
    public PanelClassificacaoTributariaIbsCbs(final Class<?> classePrincipal) {
        super();
        setLayout(new java.awt.BorderLayout());
        initComponents();
        this.classePrincipal = classePrincipal;
    }

    /**
     * Inicializa os componentes do formulário e os adiciona ao painel.
     */
    public void initComponents() {
        UnicoForm unicoForm = new UnicoForm();

        unicoForm.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getComboClassificacaoTributariaIbsCbs(), 0x14, false, false);
        unicoForm.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), "", getComboClassificacaoTributariaIbsCbs().getTextDisplay(), 0x54, false, true);

        unicoForm.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getComboClassificacaoTributariaIbsCbsRegular(), 0x14, false, false);
        unicoForm.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", getComboClassificacaoTributariaIbsCbsRegular().getTextDisplay(), 0x54, false, false);

        unicoForm.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getBotaoOkClassificacaoTributariaIbsCbs(), 0x0A, true);

        add(unicoForm, Fontes.IIiiIiiiiIIii(""));
        add(getPanelTableClassificacoesTributariasIbsCbs(), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
    }

    /**
     * Define a lista de classificações tributárias na tabela.
     *
     * @param listaClassificacaoTributaria Lista de classificações tributárias.
     */
    public void setListaClassificacaoTributaria(final List<E> listaClassificacaoTributaria) {
        getTableClassificacoesTributariasIbsCbs().setFonteDados(listaClassificacaoTributaria);
        getTableClassificacoesTributariasIbsCbs().fireTableDataChanged();
    }

    /**
     * Retorna a lista de classificações tributárias exibidas na tabela.
     *
     * @return Lista de classificações tributárias.
     */
    public List<E> getListaClassificacaoTributaria() {
        return getTableClassificacoesTributariasIbsCbs().getFonteDados();
    }

    /**
     * Retorna (ou inicializa) o painel de tabela com botões de ação.
     *
     * @return Instância de UnicoTableBotoesPanel.
     */
    public UnicoTableBotoesPanel getPanelTableClassificacoesTributariasIbsCbs() {
        if (panelTableClassificacoesTributariasIbsCbs == null) {
            panelTableClassificacoesTributariasIbsCbs = new UnicoTableBotoesPanel();
            panelTableClassificacoesTributariasIbsCbs.setTable(getTableClassificacoesTributariasIbsCbs());
            panelTableClassificacoesTributariasIbsCbs.addBotao(getBotaoIncluirClassificacaoTributariaIbsCbs());
            panelTableClassificacoesTributariasIbsCbs.addBotao(getBotaoExcluirClassificacaoTributariaIbsCbs());
        }
        return panelTableClassificacoesTributariasIbsCbs;
    }

    /**
     * Retorna (ou inicializa) a tabela que exibe as classificações tributárias IBS/CBS.
     *
     * @return Instância de UnicoTable<E>.
     */
    public UnicoTable<E> getTableClassificacoesTributariasIbsCbs() {
        if (tableClassificacoesTributariasIbsCbs == null) {
            tableClassificacoesTributariasIbsCbs = new UnicoTable<>(getColunasClassificacaoTributariaIbsCbs());
            tableClassificacoesTributariasIbsCbs.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            tableClassificacoesTributariasIbsCbs.setPreferredScrollableViewportSize(new Dimension(0x3C5, 0xC8));
        }
        return tableClassificacoesTributariasIbsCbs;
    }

    /**
     * Retorna a lista de colunas da tabela de classificações tributárias.
     *
     * @return Lista de colunas.
     */
    private List<UnicoTableModelTwoColuna> getColunasClassificacaoTributariaIbsCbs() {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), "", 0x4B));
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), 0xC8));
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), 0x190));
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), 0x82));
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), 0x50, new DateCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), 0x50, new DateCellRenderer()));

        return colunas;
    }

    /**
     * Retorna (ou inicializa) o componente de seleção da classificação principal IBS/CBS.
     *
     * @return Instância de UnicoPromptTextFieldClassificacaoTributariaIbsCbs.
     */
    public UnicoPromptTextFieldClassificacaoTributariaIbsCbs getComboClassificacaoTributariaIbsCbs() {
        if (comboClassificacaoTributariaIbsCbs == null) {
            comboClassificacaoTributariaIbsCbs = new UnicoPromptTextFieldClassificacaoTributariaIbsCbs();
            comboClassificacaoTributariaIbsCbs.addPromptListener((classificacaoTributariaIbsCbsValor) -> {
                boolean isTributacaoRegular = classificacaoTributariaIbsCbsValor != null && classificacaoTributariaIbsCbsValor.isGrupoTributacaoRegular();
                if (isTributacaoRegular) {
                    getComboClassificacaoTributariaIbsCbsRegular().setEnabled(true);
                    UtilDesktop.setFocoNoComponente(getComboClassificacaoTributariaIbsCbsRegular());
                } else {
                    getComboClassificacaoTributariaIbsCbsRegular().setEnabled(false);
                    getComboClassificacaoTributariaIbsCbsRegular().setValor((Long) null);
                    UtilDesktop.setFocoNoComponente(getBotaoOkClassificacaoTributariaIbsCbs());
                }
            });
        }
        return comboClassificacaoTributariaIbsCbs;
    }

    /**
     * Retorna (ou inicializa) o combo de classificação regular vinculada ao grupo principal.
     *
     * @return Instância de UnicoPromptTextFieldClassificacaoTributariaIbsCbs.
     */
    public UnicoPromptTextFieldClassificacaoTributariaIbsCbs getComboClassificacaoTributariaIbsCbsRegular() {
        if (comboClassificacaoTributariaIbsCbsRegular == null) {
            comboClassificacaoTributariaIbsCbsRegular = new UnicoPromptTextFieldClassificacaoTributariaIbsCbs();
            comboClassificacaoTributariaIbsCbsRegular.setEnabled(false);
        }
        return comboClassificacaoTributariaIbsCbsRegular;
    }

    /**
     * Retorna (ou inicializa) o botão de confirmação da classificação tributária IBS/CBS.
     *
     * @return Instância de UnicoButton.
     */
    public UnicoButton getBotaoOkClassificacaoTributariaIbsCbs() {
        if (botaoOkClassificacaoTributariaIbsCbs == null) {
            botaoOkClassificacaoTributariaIbsCbs = new UnicoButton(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkClassificacaoTributariaIbsCbs.addActionListener((ActionEvent actionEvent) -> {
                try {
                    addClassificacaoTributariaIbsCbs();
                } catch (UnicoMensagemUsuarioException e) {
                    UtilDesktop.setFocoNoComponente(getComboClassificacaoTributariaIbsCbs());
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoOkClassificacaoTributariaIbsCbs;
    }

    /**
     * Retorna (ou inicializa) o botão que limpa os campos para uma nova inclusão.
     *
     * @return Instância de UnicoButton.
     */
    public UnicoButton getBotaoIncluirClassificacaoTributariaIbsCbs() {
        if (botaoIncluirClassificacaoTributariaIbsCbs == null) {
            botaoIncluirClassificacaoTributariaIbsCbs = new UnicoButton(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirClassificacaoTributariaIbsCbs.addActionListener((ActionEvent actionEvent) -> {
                limpaCamposClassificacaoTributariaIbsCbs();
            });
        }
        return botaoIncluirClassificacaoTributariaIbsCbs;
    }

    /**
     * Retorna (ou inicializa) o botão de exclusão de classificação tributária IBS/CBS.
     *
     * @return Instância de UnicoButton.
     */
    public UnicoButton getBotaoExcluirClassificacaoTributariaIbsCbs() {
        if (botaoExcluirClassificacaoTributariaIbsCbs == null) {
            botaoExcluirClassificacaoTributariaIbsCbs = new UnicoButton(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirClassificacaoTributariaIbsCbs.addActionListener((ActionEvent actionEvent) -> {
                excluirClassificacaoTributariaIbsCbs();
            });
        }
        return botaoExcluirClassificacaoTributariaIbsCbs;
    }

    /**
     * Adiciona uma nova classificação tributária IBS/CBS à lista.
     *
     * @throws UnicoMensagemUsuarioException Caso ocorra falha de instância ou validação.
     */
    @SuppressWarnings("unchecked")
    private void addClassificacaoTributariaIbsCbs() throws UnicoMensagemUsuarioException {
        try {
            ClassificacaoTributariaInterface classificacaoTributariaInterface = (ClassificacaoTributariaInterface) classePrincipal.newInstance();

            if (getComboClassificacaoTributariaIbsCbs().getValor() != null) {
                classificacaoTributariaInterface.setIdClassificacaoTributaria(getComboClassificacaoTributariaIbsCbs().getValor().getId());
                classificacaoTributariaInterface.setObjClassificacao(getComboClassificacaoTributariaIbsCbs().getValor());
            }
            if (getComboClassificacaoTributariaIbsCbsRegular().getValor() != null) {
                classificacaoTributariaInterface.setIdClassificacaoTributacaoReg(getComboClassificacaoTributariaIbsCbsRegular().getValor().getId());
                classificacaoTributariaInterface.setObjClassificacaoRegular(getComboClassificacaoTributariaIbsCbsRegular().getValor());
            }

            ClassificacaoTributariaIbsCbsRN.getInstance().validarObjetoClassificacaoTributaria(getTableClassificacoesTributariasIbsCbs().getFonteDados(), classificacaoTributariaInterface);

            getTableClassificacoesTributariasIbsCbs().getFonteDados().add((E) classificacaoTributariaInterface);
            getTableClassificacoesTributariasIbsCbs().fireTableDataChanged();
            limpaCamposClassificacaoTributariaIbsCbs();

        } catch (InstantiationException | IllegalAccessException e) {
            throw new UnicoMensagemUsuarioException(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), e);
        }
    }

    /**
     * Limpa os campos de seleção de classificação tributária IBS/CBS.
     */
    private void limpaCamposClassificacaoTributariaIbsCbs() {
        getComboClassificacaoTributariaIbsCbs().setValor((Long) null);
        getComboClassificacaoTributariaIbsCbsRegular().setValor((Long) null);
        UtilDesktop.setFocoNoComponente(getComboClassificacaoTributariaIbsCbs());
    }

    /**
     * Remove a classificação tributária selecionada da lista.
     */
    private void excluirClassificacaoTributariaIbsCbs() {
        if (getTableClassificacoesTributariasIbsCbs().getSelectedRow() >= 0) {
            getTableClassificacoesTributariasIbsCbs().getFonteDados().remove(getTableClassificacoesTributariasIbsCbs().getSelectedRow());
            getTableClassificacoesTributariasIbsCbs().fireTableDataChanged();
            limpaCamposClassificacaoTributariaIbsCbs();
        }
    }
}
