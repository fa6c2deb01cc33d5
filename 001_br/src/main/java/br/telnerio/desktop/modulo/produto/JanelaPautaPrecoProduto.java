/*
 * Lists the price lists (ProdutoPautaPreco) of one product in a UnicoTable and can let the user
 * pick one. The constructor loads the Produto by id and then sets up the OK button according to
 * permiteSelecao. It then builds the layout, which creates the table lazily through
 * getTablePautaPreco, fills the table from ProdutoRN and finally packs. The set of columns and
 * their widths depend on the product's decimal places and on whether the ATACAREJO feature and the
 * COMISSAO module are active. Callers read the chosen row through getPautaEscolhida.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class JanelaPautaPrecoProduto
    extends UnicoDialog{

    /**
     * Created on the first call to getTablePautaPreco; every access goes through that getter, so
     * the listener and sizing are applied exactly once.
     */
    private UnicoTable<ProdutoPautaPreco> tablePautaPreco;

    /**
     * getColunasTableModel checks this for null and then keeps its default of 2 decimal places.
     */
    private final Produto produto;

    /**
     * Package-private so the double-click listener JanelaPautaPrecoProduto$1 can read it.
     */
    boolean permiteSelecao;

    public JanelaPautaPrecoProduto(final Sessao sessao, final Long idProduto, final boolean permiteSelecao) {
        super();

        this.produto = ProdutoRN.getInstance().buscarPorId(idProduto);

        this.permiteSelecao = permiteSelecao;

        this.setTitle(CompatibilidadeMacOs.IIiiIiiiiIIii(""));//$NON-NLS-1$

        if (this.permiteSelecao) {
            this.getBotaoOk().setText(ExceptionHandler.IIiiIiiiiIIii(""));//$NON-NLS-1$
        } else {
            // Without selection the dialog only displays data: the OK button is removed, and the
            // double-click listener is also blocked by permiteSelecao.
            this.getPanelBotoes().remove(this.getBotaoOk());
        }

        this.montaComponentesNaTela(null, true);
        this.setLocationRelativeTo(null);
        this.setResizable(false);

        // The table is created lazily, so loading works regardless of when the layout created it;
        // pack runs last so the window size includes the table viewport.
        this.carregarTabela(sessao, idProduto);

        this.pack();
    }

    @Override
    protected JPanel criarContentPanel() {
        final UnicoFormPanel painelForm = new UnicoFormPanel();
        painelForm.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        final UnicoTableBotoesPanel botoes = new UnicoTableBotoesPanel();
        botoes.setTable(getTablePautaPreco());

        painelForm.add(CompatibilidadeMacOs.IIiiIiiiiIIii(""),//$NON-NLS-1$
                           botoes,
                           true);

        return painelForm;

    }

    private UnicoTable<ProdutoPautaPreco> getTablePautaPreco() {
        if (this.tablePautaPreco == null) {
            // Base width 300 equals the first two columns (200 + 100), or 130 + 100 + 70 = 300
            // with ATACAREJO; COMISSAO adds four 100-wide columns, giving 700.
            int largura = 300;

            if (this.isComissao()) {
                largura += 400;
            }
            tablePautaPreco = new UnicoTable(this.getColunasTableModel());

            // Duplo clique seleciona a pauta, quando permitido
            tablePautaPreco.addMouseListener(new JanelaPautaPrecoProduto$1(this));

            tablePautaPreco.setPreferredScrollableViewportSize(new Dimension(largura, 200));
            // With auto-resize off, columns keep the widths from getColunasTableModel, and the
            // viewport width above is what fits them.
            tablePautaPreco.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            tablePautaPreco.getTableHeader().setReorderingAllowed(false);
        }
        return tablePautaPreco;
    }

    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        // Defaults used when the product or its unit of measure is missing: two decimal places for
        // both values and unit-based figures.
        int casasDecimais = 2;
        int casasdecimaisunidade = 2;
        int largura = 200;

        if (this.produto != null) {
            casasDecimais = this.produto.getCasasDecimais();
            Unidademedida unidadeMedida;

            // The unit of measure only changes the decimals of the ATACAREJO column; all other
            // value columns use the product's own casasDecimais.
            if ((unidadeMedida = UidademedidaLookup.buscar(this.produto)) != null) {
                casasdecimaisunidade = unidadeMedida.getCasasdecimais();
            }
        }

        // The first column shrinks from 200 to 130, making room for the 70-wide ATACAREJO column
        // while the total stays at 300.
        if (isAtacarejo()) {
           largura = 130;
        }

        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""),
                                                 CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                                                 largura));//$NON-NLS-1$//$NON-NLS-2$

        colunas.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""),
                                                 CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                                                 100,
                                                 new BigDecimalCellRenderer(SwingConstants.LEFT, casasDecimais) ));

        // Formatted with the unit of measure's decimal places rather than the product's.
        if (isAtacarejo()) {
            colunas.add(new UnicoTableModelTwoColuna("",//$NON-NLS-1$
                                                     ExceptionHandler.IIiiIiiiiIIii(""),//$NON-NLS-1$
                                                     70,
                                                     new BigDecimalCellRenderer(SwingConstants.LEFT, casasdecimaisunidade)));
        }

        // Four extra 100-wide columns formatted with the product's decimals; their total of 400
        // matches the width added in getTablePautaPreco.
        if (isComissao()) {
            colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                                                     ExceptionHandler.IIiiIiiiiIIii("") ,
                                                     100,
                                                     new BigDecimalCellRenderer(SwingConstants.LEFT, casasDecimais)));

            colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                                                     ExceptionHandler.IIiiIiiiiIIii(""),//$NON-NLS-1$
                                                     100,
                                                     new BigDecimalCellRenderer(SwingConstants.LEFT, casasDecimais)));

            colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                                                     ExceptionHandler.IIiiIiiiiIIii(""),//$NON-NLS-1$
                                                     100,
                                                     new BigDecimalCellRenderer(SwingConstants.LEFT, casasDecimais)));

            colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                                                     ExceptionHandler.IIiiIiiiiIIii(""),//$NON-NLS-1$
                                                     100,
                                                     new BigDecimalCellRenderer(SwingConstants.LEFT, casasDecimais)));
        }

        return colunas;
    }

    private void carregarTabela(final Sessao sessao, final Long idProduto) {
        // The result replaces the table's data source as a whole, and the change event then makes
        // the view redraw.
        final List<ProdutoPautaPreco> pautas = ProdutoRN.getInstance().buscarListaPautaPrecoProduto(sessao, idProduto);
        getTablePautaPreco().setFonteDados(pautas);
        getTablePautaPreco().fireTableDataChanged();
    }

    public ProdutoPautaPreco getPautaEscolhida() {
        // The cast relies on the data source holding only ProdutoPautaPreco rows, as set in
        // carregarTabela.
        return (ProdutoPautaPreco)getTablePautaPreco().getObjetoSelecionado();
    }

    private boolean isAtacarejo() {
        // Read on every call, so the columns reflect the feature state at the moment they are
        // built.
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO);
    }

    private boolean isComissao() {
        return ModuloManager.getInstance().isAtivo(Modulo.COMISSAO);
    }

    @Override
    protected void acaoOk() throws UnicoMensagemUsuarioException {
        // Overriding the protected method here makes it callable from this package, which
        // JanelaPautaPrecoProduto$1 relies on; the behaviour stays that of UnicoDialog.
        super.acaoOk();
    }

}
