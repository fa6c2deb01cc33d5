/*
 * A Swing panel for a touch self-checkout sale screen, with a group list on one side and a body
 * that stacks a banner, a product list and a quantity strip. A touch on a group goes straight to
 * the listener through grupoSelecionado. A touch on a product cell either selects the item
 * directly or, when informarQuantidadeProdutos is on, hit-tests the cell's plus and minus buttons
 * and changes the quantity through the listener. The product list model holds the PanelItemVenda
 * components themselves, so quantities live on each item's ItemVenda, where getItensSelecionados
 * and limparSelecao read and reset them. Components are built lazily by their getters, and
 * initComponents must run before mostrarBanner or bloquearGruposList, which use the fields
 * directly.
 */
package Sistema.View.SelfCheckout.Gourmet;

import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.GrupoVenda;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ItemVenda;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.Tef.ComprovanteTef;
import Sistema.View.TransparentPanel;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.BackgroundPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import evdemex.AparenciaEvdeMex;
import evdemex.TemaPdv;

public class GourmetSelfCheckoutVendaPanel extends RoundedPanel {

    /**
     * Read once when the panel is created; the background colours of the cesto, title and subtitle
     * panels all come from this instance.
     */
    private TemaPdv tema = AparenciaEvdeMex.getTema();
    GrupoVendaListModel gruposListModel;
    private TouchList gruposList;
    private TouchScroll scrollGrupos;
    TouchList produtosList;
    private TouchScroll scrollProdutos;
    ItemVendaListModel produtosListModel;
    GourmetSelfCheckoutVendaPanelListener listener;
    private MetricasGourmetSelfCheckout metricas;
    /**
     * Read by the product touch listener and by the product renderer on every paint, so a change
     * through the setter applies from the next repaint.
     */
    boolean informarQuantidadeProdutos;
    private JPanel bannerPanel;
    private BackgroundPanel bannerBackgroundPanel;
    private JLabel bannerLabel;
    private EvlarixLabel bannerSubLabel;
    private JPanel cestoPanel;
    private JLabel cestoLabel;
    private JLabel labelQuantidadeSelecionada;
    private JPanel infoQuantidadePanel;
    private TransparentPanel subLabelPanel;


    /**
     * metricas must exist before initComponents, because every size and font below comes from it;
     * the final call starts the panel in direct-selection mode with the quantity strip hidden.
     */
    public GourmetSelfCheckoutVendaPanel(GourmetSelfCheckoutVendaPanelListener listener) {
        super(false);
        this.listener = listener;
        metricas = new MetricasGourmetSelfCheckout();
        initComponents();
        setInformarQuantidadeProdutos(false);
    }

    /**
     * Besides storing the flag, this shows or hides the quantity strip and repaints the product
     * list so the renderer calls habilitarQuantidade on each cell again.
     */
    public void setInformarQuantidadeProdutos(boolean informarQuantidadeProdutos) {
        this.informarQuantidadeProdutos = informarQuantidadeProdutos;
        getInfoQuantidadePanel().setVisible(informarQuantidadeProdutos);
        getProdutosList().repaint();
    }

    /**
     * Assembles the hierarchy through the lazy getters; each layout constraint is the string
     * returned by a static call on ProcessamentoOperacao or ComprovanteTef, not a literal
     * constant.
     */
    private void initComponents() {
        setLayout(new BorderLayout(5,5));

        // Grupos
        JPanel gruposPanel = new RoundedPanel(false);
        gruposPanel.setPreferredSize(metricas.getGruposSize());
        gruposPanel.setLayout(new BorderLayout(5,5));
        gruposPanel.add(getScrollGrupos(), ProcessamentoOperacao.IIiiIiiIIiIi(""));

        // Produtos
        RoundedPanel produtosPanel = new RoundedPanel();
        produtosPanel.setComBorda(false);
        produtosPanel.setLayout(new BorderLayout());
        produtosPanel.add(getScrollProdutos(), ComprovanteTef.IIiiIiiIIiIi(""));

        JPanel corpoPanel = new JPanel();
        corpoPanel.setOpaque(false);
        corpoPanel.setLayout(new BorderLayout(5,5));
        corpoPanel.add(getBannerPanel(), ProcessamentoOperacao.IIiiIiiIIiIi(""));
        corpoPanel.add(produtosPanel, ComprovanteTef.IIiiIiiIIiIi(""));
        corpoPanel.add(getInfoQuantidadePanel(), ProcessamentoOperacao.IIiiIiiIIiIi(""));

        add(gruposPanel, ComprovanteTef.IIiiIiiIIiIi(""));
        add(corpoPanel, ProcessamentoOperacao.IIiiIiiIIiIi(""));

    }

    /**
     * Like the other getters here, this builds the component on the first call and returns the
     * same instance afterwards, so initComponents and the setters share one panel.
     */
    public JPanel getInfoQuantidadePanel() {
        if(infoQuantidadePanel==null){
            infoQuantidadePanel = new RoundedPanel();
            infoQuantidadePanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            infoQuantidadePanel.setLayout(new BorderLayout(5, 5));
            infoQuantidadePanel.add(getLabelQuantidadeSelecionada(), ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return infoQuantidadePanel;
    }

    /** Atualiza o show da quantidade selecionada dentro do infoQuantidadePanel */
    public void setQuantidadeSelecionada(String quantidadeSelecionada) {
        // The text is wrapped in a prefix and a suffix taken from static calls; a null argument
        // shows as the word null, by Java string concatenation.
        getLabelQuantidadeSelecionada().setText(ProcessamentoOperacao.IIiiIiiIIiIi("")+quantidadeSelecionada+ComprovanteTef.IIiiIiiIIiIi(""));
    }

    public JLabel getLabelQuantidadeSelecionada() {
        if(labelQuantidadeSelecionada == null){
            labelQuantidadeSelecionada = new EvlarixLabel(EvlarixLabel.Estilo.NEGRITO, metricas.getTamanhoFonteH3());
            labelQuantidadeSelecionada.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return labelQuantidadeSelecionada;
    }

    public JLabel getCestoLabel() {
        if(cestoLabel==null){
            cestoLabel = new EvlarixLabel(EvlarixLabel.Estilo.NEGRITO, metricas.getTamanhoFonteH3());
            cestoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            cestoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return cestoLabel;
    }

    public JPanel getCestoPanel() {
        if(cestoPanel == null){
            cestoPanel = new TransparentPanel(.85f, new BorderLayout(), 10);
            cestoPanel.setOpaque(false);
            cestoPanel.setBackground(tema.getCorMolduraFundo());
            // Only the minimum width is fixed, taken from metricas; a height of zero leaves the
            // height to the layout.
            cestoPanel.setMinimumSize(new Dimension(metricas.getTamanhoCesto(),0));
            cestoPanel.add(getCestoLabel(), ProcessamentoOperacao.IIiiIiiIIiIi(""));
            // The listener is attached inside the lazy block, so it is added only once; a click
            // anywhere on this panel calls irParaSubtotal.
            cestoPanel.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    listener.irParaSubtotal();
                }
            });
        }
        return cestoPanel;
    }

    public JLabel getBannerLabel() {
        if(bannerLabel == null){
            bannerLabel = new EvlarixLabel(EvlarixLabel.Estilo.NEGRITO, metricas.getTamanhoFonteH1());
        }
        return bannerLabel;
    }

    public JLabel getBannerSubLabel() {
        if(bannerSubLabel == null){
            bannerSubLabel = new EvlarixLabel(EvlarixLabel.Estilo.NEGRITO, metricas.getTamanhoFonteH2());
            // A preferred width of zero with a height of one text line keeps the row one line tall
            // and lets the container decide the width.
            bannerSubLabel.setPreferredSize(new Dimension(0,bannerSubLabel.getAlturaLinhaTexto()));
        }
        return bannerSubLabel;
    }

    public BackgroundPanel getBannerBackgroundPanel() {
        if(bannerBackgroundPanel==null){
            TransparentPanel textoPanel = new TransparentPanel(.85f, new BorderLayout(), 10);
            textoPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            textoPanel.setOpaque(false);
            textoPanel.setBackground(tema.getCorMolduraFundo());
            textoPanel.add(getBannerLabel(), ComprovanteTef.IIiiIiiIIiIi(""));
            // Created with no image; mostrarBanner sets the image later.
            bannerBackgroundPanel = new BackgroundPanel(null, 1f);
            bannerBackgroundPanel.setLayout(new BorderLayout(5,5));
            bannerBackgroundPanel.setBorder(BorderFactory.createEmptyBorder(30,30,30,30));
            bannerBackgroundPanel.add(textoPanel, ProcessamentoOperacao.IIiiIiiIIiIi(""));
            bannerBackgroundPanel.add(getCestoPanel(), ComprovanteTef.IIiiIiiIIiIi(""));
            bannerBackgroundPanel.add(getSubLabelPanel(), ProcessamentoOperacao.IIiiIiiIIiIi(""));
        }
        return bannerBackgroundPanel;
    }

    public JPanel getSubLabelPanel() {
        if(subLabelPanel==null) {
            subLabelPanel = new TransparentPanel(.85f, new BorderLayout(), 10);
            subLabelPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            subLabelPanel.setOpaque(false);
            subLabelPanel.setBackground(tema.getCorMolduraFundo());
            subLabelPanel.add(getBannerSubLabel(), ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return subLabelPanel;
    }

    public JPanel getBannerPanel() {
        if(bannerPanel==null){
            bannerPanel = new RoundedPanel(false);
            bannerPanel.setLayout(new BorderLayout());
            bannerPanel.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
            bannerPanel.add(getBannerBackgroundPanel(), ProcessamentoOperacao.IIiiIiiIIiIi(""));
        }
        return bannerPanel;
    }

    public ItemVendaListModel getProdutosListModel() {
        if(produtosListModel==null)
            produtosListModel = new ItemVendaListModel();
        return produtosListModel;
    }

    public GrupoVendaListModel getGruposListModel() {
        if(gruposListModel == null)
            gruposListModel = new GrupoVendaListModel();
        return gruposListModel;
    }

    private TouchList getProdutosList() {
        if(produtosList==null){
            produtosList = new TouchList();
            produtosList.setFixedCellWidth(metricas.getTamanhoProduto());
            produtosList.setModel(getProdutosListModel());
            produtosList.setCellRenderer(new ProdutosListCellRenderer());
            produtosList.setTouchListener(new TouchList.TouchListListener() {
                @Override
                public void touch(int index, Point clique) {
                    // The cell component is the model element itself, and it is not placed in any
                    // container, so the code gives it the cell's bounds before hit-testing it.
                    PanelItemVenda panelItemVenda = produtosListModel.getElementAt(index);                                            
                    Rectangle cellBounds = getProdutosList().getCellBounds(index, index);
                    panelItemVenda.setBounds(cellBounds);
                    // Converts the touch from list coordinates to cell coordinates: a touch at
                    // (250, 40) in a cell whose bounds start at (200, 0) becomes (50, 40).
                    Point pontoNoPanel = new Point(clique.x-cellBounds.x,clique.y-cellBounds.y);
                    // In quantity mode a touch that lands on neither the plus nor the minus button
                    // does nothing, and the item is not selected.
                    if(informarQuantidadeProdutos){
                        Component componentAt = panelItemVenda.findComponentAt(pontoNoPanel);
                        if(panelItemVenda.getBtnMais().equals(componentAt)){
                            addQuantidade(panelItemVenda, 1);
                        }
                        else if(panelItemVenda.getBtnMenos().equals(componentAt))
                            addQuantidade(panelItemVenda, -1);
                    } else
                        // Não pede quantidade. Selecione diretamente na lista
                        itemSelecionado(panelItemVenda.getItemVenda());
                }
            });
        }
        return produtosList;
    }

    /** Altera a quantidade do item e atualiza a tela */
    final void addQuantidade(PanelItemVenda panelItemVenda, int quantidade){
        listener.addQuantidade(panelItemVenda.getItemVenda(), quantidade);
        produtosListModel.atualizarLista();
    }

    final void itemSelecionado(ItemVenda item){
        listener.itemSelecionado(item);
    }

    private TouchScroll getScrollProdutos() {
        if(scrollProdutos==null)
            scrollProdutos = new TouchScroll(false, getProdutosList());
        return scrollProdutos;
    }

    private TouchList getGruposList() {
        if(gruposList==null){
            gruposList = new TouchList();
            gruposList.setLayoutOrientation(JList.VERTICAL);
            gruposList.setModel(getGruposListModel());
            gruposList.setCellRenderer(new GrupoListRenderer());
            gruposList.setTouchListener(new TouchList.TouchListListener() {
                @Override
                public void touch(int index, Point point) {
                    GrupoVenda grupo = gruposListModel.getElementAt(index);
                    listener.grupoSelecionado(grupo);
                }
            });
        }
        return gruposList;
    }

    private TouchScroll getScrollGrupos() {
        if(scrollGrupos==null){
            scrollGrupos = new TouchScroll(false, getGruposList());
            // Both bars are hidden, so the group list never shows a scroll bar in either
            // direction.
            scrollGrupos.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            scrollGrupos.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        }
        return scrollGrupos;
    }

    public void setBannerTitulo(String titulo){
        getBannerLabel().setText(ComprovanteTef.IIiiIiiIIiIi("")+titulo+ProcessamentoOperacao.IIiiIiiIIiIi(""));
    }

    public void setBannerSubTitulo(String subTitulo){
        getBannerSubLabel().setText(ComprovanteTef.IIiiIiiIIiIi("")+subTitulo+ProcessamentoOperacao.IIiiIiiIIiIi(""));
        // The subtitle panel is hidden when subTitulo is null or empty, as judged by
        // Util.stringNullOrEmpty, so an empty second line takes no space.
        getSubLabelPanel().setVisible(!Util.stringNullOrEmpty(subTitulo));
    }

    /**
     * Uses the bannerBackgroundPanel and bannerPanel fields directly, so it depends on
     * initComponents having already built them through getBannerPanel.
     */
    public void mostrarBanner(String titulo, BufferedImage bufferedImage){
        setBannerTitulo(titulo);
        bannerBackgroundPanel.setImagem(bufferedImage);
        bannerPanel.repaint();
    }

    /**
     * Three cases: exactly 1 adds one suffix, more than 1 adds another (3 gives "3" plus that
     * suffix), and zero or a negative number shows a fixed text with no number at all.
     */
    public void setQuantidadeItens(int quantidade){
        String string;
        if (quantidade == 1){
            string = quantidade + ComprovanteTef.IIiiIiiIIiIi("");
        } else if (quantidade > 1) {
            string = "" + quantidade + ProcessamentoOperacao.IIiiIiiIIiIi("");
        } else {
            string = ComprovanteTef.IIiiIiiIIiIi("");
        }
        getCestoLabel().setText(ProcessamentoOperacao.IIiiIiiIIiIi("")+string+ComprovanteTef.IIiiIiiIIiIi(""));
    }

    public void bloquearGruposList(boolean bloquear){
        // Uses the field directly, so the group list must already be built; the flag is read by
        // GrupoListRenderer to dim the unselected groups.
        gruposList.setBloquear(bloquear);
    }

    /**
     * Walks the model in list order and keeps the items whose quantity is above zero; an empty
     * model or no positive quantity gives an empty list, never null. T is chosen by the caller.
     */
    public <T extends ItemVenda> List<T> getItensSelecionados(){
        List<T> itensVenda = new ArrayList<>();
        for (int i = 0; i < getProdutosListModel().size(); i++) {
            PanelItemVenda elementAt = getProdutosListModel().get(i);
            if(elementAt.getItemVenda().getQuantidade()>0) {
                itensVenda.add((T) elementAt.getItemVenda());
            }
        }
        return itensVenda;
    }

    /**
     * Sets each item's quantity to zero directly on the ItemVenda objects, without notifying the
     * listener, then repaints so the cells show the reset.
     */
    public void limparSelecao(){
        for (int i = 0; i < getProdutosListModel().size(); i++) {
            PanelItemVenda elementAt = getProdutosListModel().get(i);
            elementAt.getItemVenda().setQuantidade(0);
        }
        getProdutosList().repaint();
    }

    public class ItemVendaListModel extends DefaultListModel<PanelItemVenda>{
        /**
         * The repaint is queued with invokeLater, so it runs on the event dispatch thread after
         * the pending events, whatever thread calls this method.
         */
        public void atualizarLista(){
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    getProdutosList().repaint();
                }
            });
        }
    }

    public class GrupoVendaListModel extends DefaultListModel<GrupoVenda>{
        /**
         * Same queued repaint as the product model, aimed at the group list.
         */
        public void atualizarLista(){
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    getGruposList().repaint();
                }
            });
        }
    }

    /**
     * Returns the stored PanelItemVenda itself as the cell component, after turning its quantity
     * controls on or off to match the current flag; isSelected and cellHasFocus are ignored.
     */
    private class ProdutosListCellRenderer implements ListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            PanelItemVenda itemProduto = (PanelItemVenda) value;
            itemProduto.habilitarQuantidade(informarQuantidadeProdutos);
            return itemProduto;
        }
    }

    /**
     * A single renderer instance serves as the component for every group cell, refilled through
     * setDados on each paint. While the list is blocked, every cell except the one at
     * getIndexSelecionado is dimmed; otherwise no cell is dimmed.
     */
    private class GrupoListRenderer extends PanelGrupoVenda implements ListCellRenderer{

        @Override
        public Component getListCellRendererComponent(JList jList, Object o, int i, boolean b, boolean b1) {
            GrupoVenda grupoVenda = (GrupoVenda) o;
            setDados(grupoVenda);
            if(gruposList.isBloquear())
                setApagado(gruposList.getIndexSelecionado()!=i); // Não está selecionado indexSelecionado
            else
                setApagado(false); // Está sempre normal
            return this;
        }
    }
}
