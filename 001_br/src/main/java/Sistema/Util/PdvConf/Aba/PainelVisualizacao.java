/*
 * Builds a fixed-size 280×300 preview panel and recolours it from a TemaPdv theme. The panel holds
 * header and window labels around a rounded frame, and the frame holds a title, a label beside a
 * read-only field, a scrolling two-column table, a button and a value display. The constructor
 * calls the lazy getters, so every child, both table renderers and the scroll bar UI exist once
 * construction ends. atualizar then reuses those same instances: it loads an optional background
 * image and pushes each theme colour and effect into them. The two nested renderers keep the
 * colours atualizar sets and read them each time a cell is painted.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Componentes.Button;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Componentes.TextDisplay;
import Sistema.Componentes.TextInput;
import Sistema.Componentes.TranslucentPanel;
import Sistema.NFCE.CertificadoEstacaoPdv;
import Sistema.Tef.Destaxa.DestaxaResult;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import evdemex.PdvScrollUI;
import evdemex.TemaPdv;

/**
 * Translucent panel whose children are created lazily by getters and cached in fields, so every
 * getter call returns the same component that atualizar later recolours.
 */
public class PainelVisualizacao
  extends TranslucentPanel
{
  private RoundedPanel painelMoldura;
  private JLabel labelVisualTitulo;
  private JLabel labelVisualRotulo;
  private TextInput preVisualCampo;
  private JTable tblVisual;
  private Button btnVisualBotao;
  private TextDisplay preVisualValor;
  private JLabel labelVisualCabecalho;
  private JLabel labelVisualJanela;
  private Scroll scrollVisual;
  private HeaderRenderer headerRenderer;
  private ZebraCellRenderer zebraCellRenderer;
  private PdvScrollUI scrollUI;
  /**
   * One size is used as the preferred and maximum size and as the target size of the scaled
   * background image in atualizar, so the image matches the panel's full bounds.
   */
  private final Dimension dim = new Dimension(280, 300);
  
  /**
   * Adding the frame through getPainelMoldura builds the whole tree, including the table, its
   * renderers and scrollUI. atualizar relies on this, because getHeaderRenderer,
   * getZebraCellRenderer and getScrollUI return their fields without creating them.
   */
  public PainelVisualizacao()
  {
    setPreferredSize(this.dim);
    setMaximumSize(this.dim);
    setLayout(new BorderLayout());
    JPanel panelJanela = new JPanel(new BorderLayout());
    panelJanela.setOpaque(false);
    panelJanela.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
    panelJanela.add(getLabelVisualCabecalho(), DestaxaResult.IIiiIiiIIiIi(""));
    JPanel panelCabecalho = new JPanel(new BorderLayout());
    panelCabecalho.setOpaque(false);
    panelCabecalho.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
    panelCabecalho.add(getLabelVisualJanela(), CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
    add(panelJanela, DestaxaResult.IIiiIiiIIiIi(""));
    add(getPainelMoldura(), CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
    add(panelCabecalho, DestaxaResult.IIiiIiiIIiIi(""));
    setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
  }
  
  public JLabel getLabelVisualCabecalho()
  {
    if (this.labelVisualCabecalho == null)
    {
      this.labelVisualCabecalho = new JLabel();
      this.labelVisualCabecalho.setText(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
      this.labelVisualCabecalho.setOpaque(true);
      // - -5 is just 5, so the label gets 5 pixels of padding on each side; setOpaque(true) is
      // what lets the background colour set in atualizar be painted.
      this.labelVisualCabecalho.setBorder(BorderFactory.createEmptyBorder( - -5,  - -5,  - -5,  - -5));
    }
    return this.labelVisualCabecalho;
  }
  
  public Scroll getScrollVisual()
  {
    if (this.scrollVisual == null)
    {
      this.scrollVisual = new Scroll();
      this.scrollVisual.setViewportView(getTblVisual());
      // Wraps the scroll pane's existing border inside 10 pixels of empty space above and below,
      // rather than replacing it.
      this.scrollVisual.setBorder(new CompoundBorder(
        BorderFactory.createEmptyBorder(10, 0, 10, 0), 
        this.scrollVisual.getBorder()));
      // 22 is ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, so the vertical bar is shown whether
      // or not the rows overflow.
      this.scrollVisual.setVerticalScrollBarPolicy(22);
      // The custom UI is kept in scrollUI so that atualizar can later recolour the bar's button
      // and track.
      this.scrollUI = new PdvScrollUI();
      this.scrollVisual.getVerticalScrollBar().setUI(this.scrollUI);
      JPanel panelCanto = new JPanel();
      panelCanto.setOpaque(false);
      // A non-opaque panel fills the scroll pane corner, so the corner shows what lies behind it
      // instead of an opaque filler.
      this.scrollVisual.setCorner(DestaxaResult.IIiiIiiIIiIi(""), panelCanto);
    }
    return this.scrollVisual;
  }
  
  public JLabel getLabelVisualJanela()
  {
    if (this.labelVisualJanela == null)
    {
      this.labelVisualJanela = new JLabel();
      this.labelVisualJanela.setText(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
      this.labelVisualJanela.setOpaque(true);
      this.labelVisualJanela.setBorder(BorderFactory.createEmptyBorder( - -5,  - -5,  - -5,  - -5));
    }
    return this.labelVisualJanela;
  }
  
  public RoundedPanel getPainelMoldura()
  {
    if (this.painelMoldura == null)
    {
      this.painelMoldura = new RoundedPanel();
      this.painelMoldura.setLayout(new BorderLayout());
      this.painelMoldura.add(getLabelVisualTitulo(), DestaxaResult.IIiiIiiIIiIi(""));
      JPanel panelCentro = new JPanel();
      panelCentro.setOpaque(false);
      panelCentro.setBorder(BorderFactory.createEmptyBorder( - -5, 
        0, - -5, 0));
      // 0 is BoxLayout.X_AXIS, so the label, a 10-pixel strut and the field sit in one row;
      // panelDireita below uses 1, Y_AXIS, which stacks that row above the table.
      panelCentro.setLayout(new BoxLayout(panelCentro, 0));
      panelCentro.add(getLabelVisualRotulo());
      panelCentro.add(Box.createHorizontalStrut(10));
      panelCentro.add(getPreVisualCampo());
      JPanel panelDireita = new JPanel();
      panelDireita.setOpaque(false);
      panelDireita.setLayout(new BoxLayout(panelDireita, 1));
      panelDireita.add(panelCentro);
      panelDireita.add(getScrollVisual());
      this.painelMoldura.add(panelDireita, CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
      JPanel panelEsquerda;
      (panelEsquerda = new JPanel()).setOpaque(false);
      panelEsquerda.setLayout(new BorderLayout());
      panelEsquerda.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
      panelEsquerda.add(getBtnVisualBotao(), DestaxaResult.IIiiIiiIIiIi(""));
      panelEsquerda.add(getPreVisualValor(), CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
      this.painelMoldura.add(panelEsquerda, DestaxaResult.IIiiIiiIIiIi(""));
      this.painelMoldura.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }
    return this.painelMoldura;
  }
  
  public JLabel getLabelVisualTitulo()
  {
    if (this.labelVisualTitulo == null) {
      this.labelVisualTitulo = new JLabel();
      // Style 1 is Font.BOLD, at 14 points.
      this.labelVisualTitulo.setFont(new Font(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), 1, 14));
      this.labelVisualTitulo.setText(DestaxaResult.IIiiIiiIIiIi(""));
    }
    
    return this.labelVisualTitulo;
  }
  
  public JLabel getLabelVisualRotulo()
  {
    if (this.labelVisualRotulo == null) {
      this.labelVisualRotulo = new JLabel();
      this.labelVisualRotulo.setText(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
    }
    return this.labelVisualRotulo;
  }
  
  public TextInput getPreVisualCampo()
  {
    if (this.preVisualCampo == null)
    {
      // The field is 10 columns wide and not focusable, so clicking the preview does not take
      // keyboard focus.
      this.preVisualCampo = new TextInput(10);
      this.preVisualCampo.setText(DestaxaResult.IIiiIiiIIiIi(""));
      this.preVisualCampo.setFocusable(false);
    }
    return this.preVisualCampo;
  }
  
  public JTable getTblVisual()
  {
    if (this.tblVisual == null)
    {
      this.zebraCellRenderer = new ZebraCellRenderer();
      // Tabela is built with null and gets its model below. Overriding getCellRenderer makes every
      // cell in both columns use the one shared zebra renderer, whatever the column class.
      this.tblVisual = new Tabela(null)
      {
        public TableCellRenderer getCellRenderer(int row, int column)
        {
          return PainelVisualizacao.this.zebraCellRenderer;
        }
      };
      // The model holds eight fixed rows of two strings, plus two column headers.
      this.tblVisual.setModel(new DefaultTableModel(
        new String[][] { { CertificadoEstacaoPdv.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi("") }, { CertificadoEstacaoPdv.IIiiIiiIIiIi(""), 
          DestaxaResult.IIiiIiiIIiIi("") }, { CertificadoEstacaoPdv.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi("") }, { CertificadoEstacaoPdv.IIiiIiiIIiIi(""), 
          DestaxaResult.IIiiIiiIIiIi("") }, { CertificadoEstacaoPdv.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi("") }, { CertificadoEstacaoPdv.IIiiIiiIIiIi(""), 
          DestaxaResult.IIiiIiiIIiIi("") }, { CertificadoEstacaoPdv.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi("") }, { CertificadoEstacaoPdv.IIiiIiiIIiIi(""), 
          DestaxaResult.IIiiIiiIIiIi("") } }, new String[] { CertificadoEstacaoPdv.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi("") })
      {
        // Both columns report String as their class. Neither is editable, because canEdit holds
        // two false values (0 != 0).
        Class[] types = { "".getClass(), 
          "".getClass() };
        boolean[] canEdit = { 0 != 0, 0 != 0 };
        
        public Class getColumnClass(int columnIndex)
        {
          return this.types[columnIndex];
        }
        
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
          return this.canEdit[columnIndex];
        }
      });
      this.tblVisual.setFocusable(0 != 0);
      this.tblVisual.setShowVerticalLines(true);
      this.tblVisual.setShowHorizontalLines(true);
      // Neither column can be resized by dragging its header edge.
      this.tblVisual.getColumnModel().getColumn(0).setResizable(false);
      this.tblVisual.getColumnModel().getColumn(1).setResizable(false);
      // The header renderer is kept in a field so atualizar can set its colours; until then those
      // colours are null.
      this.headerRenderer = new HeaderRenderer();
      this.tblVisual.getTableHeader().setDefaultRenderer(this.headerRenderer);
    }
    return this.tblVisual;
  }
  
  /**
   * Returns the field without creating it. It is non-null only after getTblVisual has run, which
   * the constructor ensures.
   */
  public HeaderRenderer getHeaderRenderer()
  {
    return this.headerRenderer;
  }
  
  public ZebraCellRenderer getZebraCellRenderer()
  {
    return this.zebraCellRenderer;
  }
  
  public Button getBtnVisualBotao()
  {
    if (this.btnVisualBotao == null)
    {
      this.btnVisualBotao = new Button();
      this.btnVisualBotao.setText(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
      this.btnVisualBotao.setFocusable(0 != 0);
      // Same 73-pixel width as the value display, which sits beside it in panelEsquerda.
      this.btnVisualBotao.setPreferredSize(new Dimension(73, 30));
    }
    return this.btnVisualBotao;
  }
  
  public TextDisplay getPreVisualValor()
  {
    if (this.preVisualValor == null)
    {
      this.preVisualValor = new TextDisplay();
      // 4 is SwingConstants.RIGHT, so the value text is right-aligned.
      this.preVisualValor.setHorizontalAlignment(4);
      this.preVisualValor.setText(DestaxaResult.IIiiIiiIIiIi(""));
      this.preVisualValor.setFocusable(0 != 0);
      this.preVisualValor.setPreferredSize(new Dimension(73, 10));
    }
    return this.preVisualValor;
  }
  
  public PdvScrollUI getScrollUI()
  {
    return this.scrollUI;
  }
  
  /**
   * The order is: choose the background image, then push colours and effects into every child.
   * logoTema must be non-null because isEmpty is called on it; an empty string selects the default
   * per-theme path.
   */
  public void atualizar(TemaPdv temaPdv, String logoTema)
  {
    // The theme number is passed through Util.zeroEsquerda with width 2 and forms the middle of
    // the default image path, between a fixed prefix and suffix.
    String logo = Util.zeroEsquerda(Integer.toString(temaPdv.getTema()), 2);
    String caminhoLogoTema = CertificadoEstacaoPdv.IIiiIiiIIiIi("") + logo + DestaxaResult.IIiiIiiIIiIi("");
    if (!logoTema.isEmpty()) {
      caminhoLogoTema = logoTema;
    }
    File arquivo = new File(caminhoLogoTema);
    // A missing file clears the image, and opacity is then left as it was.
    if (!arquivo.exists())
    {
      setImage(null);
    }
    else
    {
      // Scaled to dim's 280×300 with hint 1, which is Image.SCALE_DEFAULT.
      Image image = new ImageIcon(caminhoLogoTema).getImage().getScaledInstance(this.dim.width, this.dim.height, 1);
      // Aguarda o carregamento da imagem redimensionada antes de aplicá-la
      MediaTracker mt = new MediaTracker(this);
      mt.addImage(image, 0);
      try
      {
        // waitForAll blocks the calling thread until the scaled image has finished loading.
        mt.waitForAll();
      }
      catch (InterruptedException e)
      {
        // The interrupt flag is restored before wrapping, so callers further up can still see the
        // interruption.
        Thread.currentThread().interrupt();
        throw new UnicoException(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), e);
      }
      // The image and opacity are applied only after loading has finished.
      setImage(image);
      setOpacity(temaPdv.getOpacidade());
    }
    // Colours are applied whether or not an image file was found.
    setBackground(temaPdv.getCorTemaFundo());
    getLabelVisualJanela().setForeground(temaPdv.getCorRotuloFrente());
    getLabelVisualJanela().setBackground(temaPdv.getCorJanelaFundo());
    getLabelVisualCabecalho().setForeground(temaPdv.getCorCabecalhoFrente());
    getLabelVisualCabecalho().setBackground(temaPdv.getCorCabecalhoFundo());
    getLabelVisualTitulo().setForeground(temaPdv.getCorTituloFrente());
    getLabelVisualRotulo().setForeground(temaPdv.getCorRotuloFrente());
    getPainelMoldura().setForeground(temaPdv.getCorMolduraFrente());
    getPainelMoldura().setBackground(temaPdv.getCorMolduraFundo());
    // The frame paints its fill only when the theme flag equals 1; any other value leaves it
    // without a fill.
    getPainelMoldura().setComFundo(1 == temaPdv.getMolduraComFundo());
    getBtnVisualBotao().setForeground(temaPdv.getCorBotaoFrente());
    getBtnVisualBotao().setBackground(temaPdv.getCorBotaoFundo());
    getBtnVisualBotao().setCorMoldura(temaPdv.getCorMolduraFrente());
    getBtnVisualBotao().setCorGradienteFinal(temaPdv.getCorGradienteFundo());
    getBtnVisualBotao().setEfeito(temaPdv.getEfeitoBotao());
    getPreVisualValor().setForeground(temaPdv.getCorValorFrente());
    getPreVisualValor().setBackground(temaPdv.getCorValorFundo());
    getPreVisualValor().setCorMoldura(temaPdv.getCorMolduraFrente());
    getPreVisualValor().setCorGradienteFinal(temaPdv.getCorGradienteFundo());
    getPreVisualValor().setEfeito(temaPdv.getEfeitoValor());
    getPreVisualCampo().setForeground(temaPdv.getCorCampoFrente());
    getPreVisualCampo().setBackground(temaPdv.getCorCampoFundo());
    getPreVisualCampo().setCorMoldura(temaPdv.getCorMolduraFrente());
    getPreVisualCampo().setCorGradienteFinal(temaPdv.getCorGradienteFundo());
    getPreVisualCampo().setEfeito(temaPdv.getEfeitoCampo());
    // Odd table rows also use this foreground, since ZebraCellRenderer takes the table's own
    // colours for them.
    getTblVisual().setForeground(temaPdv.getCorTabelaFrente());
    getScrollVisual().setBackground(temaPdv.getCorTabelaFundo());
    getScrollVisual().setCorMoldura(temaPdv.getCorMolduraFrente());
    getScrollVisual().setCorGradienteFinal(temaPdv.getCorGradienteFundo());
    getScrollVisual().setEfeito(temaPdv.getEfeitoTabela());
    // These getters are non-null here because the constructor already built the table and scroll
    // pane.
    getHeaderRenderer().setCorFundo(temaPdv.getCorCabecalhoTabelaFundo());
    getHeaderRenderer().setCorFrente(temaPdv.getCorCabecalhoTabelaFrente());
    getHeaderRenderer().setCorBorda(temaPdv.getCorCabecalhoTabelaBorda());
    getScrollUI().setCorBotao(temaPdv.getCorBarraRolagemBotao());
    getScrollUI().setCorTrilha(temaPdv.getCorBarraRolagemTrilha());
    getZebraCellRenderer().setCorFrente(temaPdv.getCorTabelaZebraFrente());
    getZebraCellRenderer().setCorFundo(temaPdv.getCorTabelaZebraFundo());
    
    // revalidate re-lays out the tree; renderer colours take effect the next time cells are
    // painted.
    revalidate();
  }
  
  /**
   * Cell renderer that stripes the rows: selected cells take the table's selection colours, and
   * unselected cells alternate between the stored zebra colours and the table's own colours.
   */
  public static class ZebraCellRenderer
    extends DefaultTableCellRenderer
  {
    private Color corFundo;
    private Color corFrente;
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      // DefaultTableCellRenderer returns one reused component for all cells, so both colours are
      // set on every call; otherwise a colour from one row would carry over to the next cell.
      Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // Selection wins over striping. Otherwise even rows (0, 2, 4 and 6 of the eight) take the
      // zebra colours, and odd rows such as row 3 (3 % 2 = 1) take the table's colours.
      if (isSelected)
      {
        cell.setBackground(table.getSelectionBackground());
        cell.setForeground(table.getSelectionForeground());
      }
      else if (row % 2 == 0)
      {
        cell.setBackground(this.corFundo);
        cell.setForeground(this.corFrente);
      }
      else
      {
        cell.setBackground(table.getBackground());
        cell.setForeground(table.getForeground());
      }
      return cell;
    }
    
    public void setCorFundo(Color c)
    {
      this.corFundo = c;
    }
    
    public void setCorFrente(Color c)
    {
      this.corFrente = c;
    }
  }
  
  /**
   * Header renderer that draws a thin grid of corBorda lines and fills each header cell with the
   * stored colours, ignoring selection and focus.
   */
  public static class HeaderRenderer
    extends DefaultTableCellRenderer
  {
    private Color corBorda;
    private Color corFundo;
    private Color corFrente;
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      // The cast to JComponent is needed because setBorder is not defined on Component.
      JComponent component = (JComponent)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // The matte border is 1 pixel on top, bottom and right, and on the left only for column 0.
      // So column 0 gets 1,1,1,1 and column 1 gets 1,0,1,1, and the shared edge is drawn once, by
      // column 0's right side.
      component.setBorder(BorderFactory.createMatteBorder(1, column == 0 ? 1 : 0, 1, 1, this.corBorda));
      component.setBackground(this.corFundo);
      component.setForeground(this.corFrente);
      return component;
    }
    
    public void setCorBorda(Color c)
    {
      this.corBorda = c;
    }
    
    public void setCorFundo(Color c)
    {
      this.corFundo = c;
    }
    
    public void setCorFrente(Color c)
    {
      this.corFrente = c;
    }
  }
}
