/*
 * Shows promotion products in a UnicoCadastroLista table whose rows are a list of MapResultSet.
 * criarContentPanel builds the table and its keyboard shortcuts. setDados replaces the rows and
 * refreshes the grid, and gravarObjeto copies the table's rows back into dados. Callers can hide
 * the OK button or relabel Cancel through the two setters.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.sistema.Janela;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Diálogo que exibe a grade dos produtos da promoção.
 */
public class JanelaGradeProdutosPromocaoTab extends UnicoDialog {
    public static final long serialVersionUID = 7494371949807318798L;
    // Flag para permitir setar o botao fechar
    private boolean permiteFechar;
    // Cadastro para exibir a grade dos produtos da promocao
    private UnicoCadastroLista cadastroPromocaoProduto;
    // lista de items para exibir na grade
    private List<MapResultSet> dados = new ArrayList<>();

    public JanelaGradeProdutosPromocaoTab(Boolean permite, String title) {
        super(title);
        permiteFechar = permite;
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm form = new UnicoForm("");
        cadastroPromocaoProduto = new UnicoCadastroLista(PromocaoProduto.class, getColunasProdutosPromocaoTab(),
                false, false, false, false);
        // 0x1b & 0x6e is 10, so the padding is the same on all four sides.
        cadastroPromocaoProduto.setBorder(new EmptyBorder(0x1b & 0x6e, 0x1b & 0x6e, 0x1b & 0x6e, 0x1b & 0x6e));
        cadastroPromocaoProduto.setFormCampos(form);
        // The preferred viewport evaluates to 600 by 180.
        cadastroPromocaoProduto.getTable().setPreferredScrollableViewportSize(new Dimension(0xef8 & 0x735f, 0x7ebe & 0x1f5));
        UnicoFormPanel panel = new UnicoFormPanel();
        panel.add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), cadastroPromocaoProduto, true);
        // Shortcuts are bound only when a button panel exists. The first call binds arguments 121
        // and 0 to the OK action, and the second binds 27 and 0 to the Cancel action.
        if (getPanelBotoes() != null) {
            Janela.configuraTeclaAtalho(panel, 0x7b & 0x7d, 3 & 4, getBotaoOk().getActionPerformed());
            Janela.configuraTeclaAtalho(panel, 0x3b & 0x5f, 3 ^ 3, getBotaoCancelar().getActionPerformed());
        }
        return panel;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // An empty table leaves dados as it was, instead of replacing it with an empty list.
        if (cadastroPromocaoProduto.getTable().getFonteDados().size() > 0) {
            // Passing the table's own source list through setDados makes dados the same list
            // object the table holds, and it also refreshes the grid.
            setDados(cadastroPromocaoProduto.getTable().getFonteDados());
        }
    }

    @Override
    protected void acaoCancelar() throws UnicoMensagemUsuarioException {
        super.acaoCancelar();
    }

    public void setVisibleButtonOk(boolean visible) {
        getBotaoOk().setVisible(visible);
    }

    public void setTextButtonCancel(String texto) {
        getBotaoCancelar().setText(texto);
    }

    public List<MapResultSet> getDados() {
        return dados;
    }

    /**
     * criarContentPanel must have run first, because this method writes into the table created
     * there.
     */
    public void setDados(final List<MapResultSet> dados) {
        this.dados = dados;
        cadastroPromocaoProduto.getTable().setFonteDados(dados);
        cadastroPromocaoProduto.getTable().fireTableDataChanged();
    }

    /**
     * @return colunas da grade dos produtos da promoção.
     */
    private List<UnicoTableModelTwoColuna> getColunasProdutosPromocaoTab() {
        List<UnicoTableModelTwoColuna> list = new ArrayList<>();
        // The third arguments evaluate to 35 for this column and 280 for the next one.
        list.add(new UnicoTableModelTwoColuna(WrapLayout.IIiiIiiiiIIii(""), "", 0x3f & 0x63));
        list.add(new UnicoTableModelTwoColuna(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), 0x7b9a & 0x57d));
        return list;
    }
}
