/*
 * Searches products with a query built from the user's text and lets the user pick one. The
 * constructor fixes two search flags: whether every product type may be sold, and whether inactive
 * products may be sold. exibeLista runs the query through ProdutoPdv.getListItens. When exactly
 * one product comes back, it is taken at once and no window appears. Otherwise the list is shown
 * in a PainelSelecaoProduto, where arrows move the highlight and Enter stores the current product
 * and disposes the dialog. Escape only sets a flag, which the caller can check with
 * isEscPresionado.
 */
package Sistema.View;

import Sistema.Componentes.Dialog;
import Sistema.Control.PdvControl;
import Sistema.Control.SelecaoProdutoAcao;
import Sistema.Model.ProdutoPdv;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;
import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.WindowConstants;

/**
 * Janela de seleção de produtos.<BR><BR>
 * Além de apresentar a lista de produtos, trata a seleção de um produto.<BR><BR>
 */
public class JanelaSelecaoProduto extends Dialog {

    
    
    private PainelSelecaoProduto painelSelecaoProduto;
    private ProdutoPdv produto;
    private boolean escPresionado;
    private PdvControl pdvControl;
    private boolean permiteVenderTodosTiposProduto;
    private boolean vendeProdutoInativo;


    public JanelaSelecaoProduto(PdvControl pdvControl) {
        super(pdvControl.getFrame(), LibCashSafe.IIiiIiiIIiIi(""));
        this.pdvControl = pdvControl;
        painelSelecaoProduto = new PainelSelecaoProduto<>(null);
        initComponents();
        UIUtil.setCorRotulos(this);
        this.setLocationRelativeTo(pdvControl.getFrame());
        // Every product type is allowed when pdvControl.isUnico() is false. Otherwise it depends
        // on boolean property 157 for the current branch from Contexto.
        permiteVenderTodosTiposProduto = !pdvControl.isUnico() || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 157);
        // Inactive products are included only when this configuration integer equals 1. A missing
        // entry defaults to 0, which excludes them.
        vendeProdutoInativo = pdvControl.getConfiguracao().getInt(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), 0) == 1;
    }

    
    public void exibeLista(String textoPesquisa) {
        // The sale-by-measure mode is read on each call, so a configuration change takes effect on
        // the next search.
        int modoVendaPorMedida = pdvControl.getConfiguracao().getInt(LibCashSafe.IIiiIiiIIiIi(""));
        List<ProdutoPdv> listaProdutoPdv = ProdutoPdv.getListItens(new Sql(SelecaoProdutoAcao.getUselect(textoPesquisa, null, permiteVenderTodosTiposProduto, vendeProdutoInativo, false, modoVendaPorMedida)), false, this.pdvControl);
        // A single match skips the window entirely: getProduto returns it right away, and
        // isEscPresionado stays false. Zero matches go to the else branch and show an empty list.
        if (listaProdutoPdv.size() == 1) {
            this.produto = listaProdutoPdv.get(0);
        }else{
            painelSelecaoProduto.exibeLista(listaProdutoPdv);
            painelSelecaoProduto.setBounds(0, 0, getWidth() - 10, getHeight() - 30);
            this.add(painelSelecaoProduto);
            this.setVisible(true);
        }
    }

    private void teclaPressionada(int keyCode) {
        if (keyCode == KeyEvent.VK_DOWN) {
            painelSelecaoProduto.moveParaBaixo();
        } else if (keyCode == KeyEvent.VK_UP) {
            painelSelecaoProduto.moveParaCima();
        } else if (keyCode == KeyEvent.VK_ENTER) {
            selecionaProduto();
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            // Escape only records the flag and leaves produto untouched; it does not close the
            // window here.
            escPresionado = true;
        }
    }

    public void selecionaProduto() {
        produto = (ProdutoPdv) painelSelecaoProduto.getProdutoAtual();
        // Unlike the Escape branch, dispose runs here, after produto holds the highlighted entry.
        dispose();
    }

    public boolean isEscPresionado() {
        return escPresionado;
    }


    /**
     * Retorna o produto que foi selecionado atraves da janela.
     * @return Produto selecionado.
     */
    public ProdutoPdv getProduto() {
        // Returns null when neither a single-result search nor a confirmed selection has set the
        // product.
        return produto;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 750, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 476, Short.MAX_VALUE)
        );

        pack();
    }

    private void formKeyPressed(KeyEvent evt) {
        teclaPressionada(evt.getKeyCode());
    }

}
