/*
 * Collects a list of products, each checked against three rules, and runs a production quantity
 * report over them. The product prompt field and its include button feed addProduto, which keeps
 * produtosIncluidos and the table's row list in step. excluirProduto removes the selected rows
 * from both. executar hands the table's row maps, the session and the chosen output to
 * QuantidadeProducaoPorSaldoInsumosRelatorio. The form, the table and the buttons are each built
 * once, by their lazy getters.
 */
package br.telnerio.desktop.modulo.producao.relatorio;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.producao.relatorio.QuantidadeProducaoPorSaldoInsumosRelatorio;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QuantidadeProducaoPorSaldoInsumosRelatorioView extends JanelaRelatorio2 {
    public static final long serialVersionUID = -5519591827585119313L;

    private UnicoPromptTextFieldProduto editProduto;
    private UnicoTable<HashMap<String, Object>> tableProdutos;
    private UnicoButton botaoOkProduto;
    private UnicoButton botaoExcluirProduto;
    /**
     * Holds the same products as the table rows, so addProduto can reject duplicates with
     * contains, which relies on Produto.equals.
     */
    private ArrayList<Produto> produtosIncluidos;

    public QuantidadeProducaoPorSaldoInsumosRelatorioView() {
        super(null, AtualizacaoBase.IIiiIiiiiIIii(""), (5 >> 2) != 0);
        // Registers the product prompt field as the window's default component.
        setComponenteDefault(getEditProduto());
        this.produtosIncluidos = new ArrayList();
    }

    /**
     * Created on first call and reused afterwards, so the form, the validation in addProduto and
     * the reset after each insert all work on one field instance.
     */
    private UnicoPromptTextFieldProduto getEditProduto() {
        if (this.editProduto == null) {
            this.editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return this.editProduto;
    }

    private UnicoTable<HashMap<String, Object>> getTableProdutos() {
        if (this.tableProdutos == null) {
            // The column list from getColunas fixes the table's layout and is read only here, on
            // first creation.
            this.tableProdutos = new UnicoTable(getColunas());
        }
        return this.tableProdutos;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList();
        colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), "", (0x57b7 & 0x28de)));
        colunas.add(new UnicoTableModelTwoColuna("", AtualizacaoBase.IIiiIiiiiIIii(""), (0x6f7f & 0x11de)));
        return colunas;
    }

    private UnicoButton getBotaoOkProduto() {
        if (this.botaoOkProduto == null) {
            this.botaoOkProduto = new UnicoButton(Fontes.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Clicking the include button runs addProduto, which validates the chosen product
            // before any row is added.
            this.botaoOkProduto.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionevent) {
                    QuantidadeProducaoPorSaldoInsumosRelatorioView.this.addProduto();
                }
            });
        }
        return this.botaoOkProduto;
    }

    private UnicoButton getBotaoExcluirProduto() {
        if (this.botaoExcluirProduto == null) {
            this.botaoExcluirProduto = new UnicoButton(Fontes.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.botaoExcluirProduto.setNomeAcao(Fontes.IIiiIiiiiIIii(""));
            // Clicking the delete button runs excluirProduto on whatever rows are selected in the
            // table at that moment.
            this.botaoExcluirProduto.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionevent) {
                    QuantidadeProducaoPorSaldoInsumosRelatorioView.this.excluirProduto();
                }
            });
        }
        return this.botaoExcluirProduto;
    }

    private void addProduto() {
        Produto produto;
        // Each failed check shows a warning and returns focus to the field without changing the
        // list or the table. The checks run in order: no product chosen, IPPT other than
        // MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE, and product already included.
        if ((produto = getEditProduto().getValor()) == null) {
            MensagemSistema.showMensagemAtencao(AtualizacaoBase.IIiiIiiiiIIii(""),
                    Fontes.IIiiIiiiiIIii(""));
            getEditProduto().requestFocus();
        } else if (!IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt())) {
            MensagemSistema.showMensagemAtencao(AtualizacaoBase.IIiiIiiiiIIii(""),
                    Fontes.IIiiIiiiiIIii(""));
            getEditProduto().requestFocus();
        } else if (this.produtosIncluidos.contains(produto)) {
            MensagemSistema.showMensagemAtencao(AtualizacaoBase.IIiiIiiiiIIii(""),
                    Fontes.IIiiIiiiiIIii(""));
            getEditProduto().requestFocus();
        } else {
            // Adding to produtosIncluidos first keeps the duplicate check in step with the row
            // appended below.
            this.produtosIncluidos.add(produto);
            HashMap<String, Object> itemTable;
            (itemTable = new HashMap()).put(AtualizacaoBase.IIiiIiiiiIIii(""), produto);
            itemTable.put("", produto.getId());
            itemTable.put(Fontes.IIiiIiiiiIIii(""), produto.getCodigo());
            itemTable.put("", produto.getNome());
            getTableProdutos().getFonteDados().add(itemTable);
            // The table is not repainted until this notification; clearing the field afterwards
            // readies it for the next product.
            getTableProdutos().fireTableDataChanged();
            getEditProduto().setValor((Long)null);
            getEditProduto().requestFocus();
        }
    }

    private void excluirProduto() {
        int[] linhas = getTableProdutos().getSelectedRows();
        List<HashMap<String, Object>> produtosExcluir = new ArrayList();
        // The selected rows are copied into a list before anything is removed, because removing by
        // index inside this loop would shift later rows. For example, with rows 1 and 3 selected,
        // deleting row 1 first would move the old row 3 to index 2.
        if (linhas.length > 0) {
            int[] arrayOfInt;
            int i = (arrayOfInt = linhas).length;
            // The loop starts at index 0, because 2 & 5 evaluates to 0.
            for (int j = (2 & 5); j < i; j++) {
                int linhaSelecionada = arrayOfInt[j];
                HashMap<String, Object> itemSelecionado;
                if ((itemSelecionado = (HashMap)getTableProdutos().getFonteDados().get(linhaSelecionada)) != null) {
                    produtosExcluir.add(itemSelecionado);
                }
            }
        }
        Iterator<HashMap<String, Object>> produtosExcluirIterator = produtosExcluir.iterator();
        while (produtosExcluirIterator.hasNext()) {
            HashMap<String, Object> produto;
            // Removal goes by object and not by index, so the order of removal does not matter.
            // The Produto stored in the row map also leaves produtosIncluidos, so it can be added
            // again later.
            this.produtosIncluidos.remove((produto = (HashMap)produtosExcluirIterator.next()).get(AtualizacaoBase.IIiiIiiiiIIii("")));
            getTableProdutos().getFonteDados().remove(produto);
        }
        // The table is refreshed even when nothing was selected; in that case the lists are
        // unchanged.
        getTableProdutos().fireTableDataChanged();
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // The report receives the table's row maps, not produtosIncluidos, so only what the table
        // holds is reported.
        return new QuantidadeProducaoPorSaldoInsumosRelatorio().getRelatorio(Contexto.getInstance().getSessao(),
                getSaidaRelatorio(),
                getTableProdutos().getFonteDados());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        // When the VARIACAO feature is active, the product description field uses a different size
        // value.
        boolean isFuncionalidadeVariacaoAtiva = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO);
        UnicoForm formFiltros;
        (formFiltros = new UnicoForm(Fontes.IIiiIiiiiIIii(""))).addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),
                Fontes.IIiiIiiiiIIii(""),
                getEditProduto(), (0x3f & 0x5b), ((3 ^ 3) != 0),
                ((3 ^ 3) != 0));

        formFiltros.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), "", getEditProduto().getTextDisplay(),
                isFuncionalidadeVariacaoAtiva ? (0x2a & 0x77) : 64, false,
                false);
        formFiltros.addFormComponente(Fontes.IIiiIiiiiIIii(""), getBotaoOkProduto(), (0x3a & 0x4f), ((2 ^ 3) != 0));
        UnicoTableBotoesPanel panelTable;
        (panelTable = new UnicoTableBotoesPanel()).setPreferredSize(new Dimension((0x57fe & 0x29f5), (0x63bb & 0x1dd4)));
        panelTable.setTable(getTableProdutos());
        panelTable.addBotao(getBotaoExcluirProduto());
        UnicoFormPanel panelFormulario;
        (panelFormulario = new UnicoFormPanel()).add(AtualizacaoBase.IIiiIiiiiIIii(""), formFiltros, ((5 >> 2) != 0));
        panelFormulario.add(Fontes.IIiiIiiiiIIii(""), panelTable, ((3 >> 1) != 0));
        return panelFormulario;
    }
}
