/*
 * Shows a transparent, rounded legend panel in which bold text labels are each paired with an icon
 * inside a Legenda, laid out in one horizontal row, with an optional running-total panel at the
 * end. The constructor builds and places every component. Callers then push counts and the total
 * through the setter methods, which rewrite the label text kept in fields and repaint. The mostrar
 * methods show or hide individual legends.
 */
package Sistema.evlarix;

import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Control.PdvControl;
import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.CartaoFidelidadeHelper;
import Sistema.RN.Operacao.SeparaPagamentos;
import Sistema.Tef.Destaxa.DestaxaResult;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PainelLegendaEvlarix extends RoundedPanelEvlarix {

  /**
   * Pairs an icon label with a caller-supplied text label in a BorderLayout. The text label is
   * stored and added by reference, so later setText calls on the outer class's field change what
   * this legend shows.
   */
  private static class Legenda extends JPanel {

    private JLabel img;
    private Label txt;

    public Legenda(IconeEvlarix pIcone, Label pTxt) {
      this(pIcone, pTxt, "");
    }

    /**
     * 
     * @param pIcone ícone da legenda
     * @param pTxt   texto da legenda
     * @param pDica  adiciona a dica
     */
    public Legenda(IconeEvlarix pIcone, Label pTxt, String pDica) {
      img = new JLabel(pIcone.getIcon());
      txt = pTxt;
      // 3 & 4 is 0, the value of SwingConstants.CENTER, so the legend text is centered.
      txt.setHorizontalAlignment(3 & 4);
      img.setToolTipText(pDica);
      // (3 ^ 3) != 0 is false, so the legend is transparent and the rounded parent shows through.
      setOpaque((3 ^ 3) != 0);
      setLayout(new BorderLayout());

      // Icon and text go into the BorderLayout regions named by the strings these helpers return.
      add(img, CartaoFidelidadeHelper.IIiiIiiIIiIi(""));
      add(txt, SeparaPagamentos.IIiiIiiIIiIi(""));
    }

  }

  private Label abertas;
  private Label reservadas;
  private Label bloqueadas;

  private Label livres;
  private Label abertasSemConsumo;
  private Label conferenciaEmitida;
  private Label comComanda;

  private Legenda legAbertas, legReservadas, legBloqueadas;
  private Legenda legLivres, legAbertasSemConsumo, legConferenciaEmitida;
  private Legenda legComComanda;

  private Label labelValorTotal;

  public PainelLegendaEvlarix() {
    // Font size shared by the count labels and the total caption; the total value itself uses 24.
    float tamanho = 11;

    // Instanciar labels
    abertas = new EvlarixLabel(DestaxaResult.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, tamanho);
    // Every opaque flag in this constructor evaluates to false, because 3 >> 2, 2 & 5, 3 ^ 3, 3 &
    // 4 and 5 >> 3 are all 0, so no component paints its own background.
    abertas.setOpaque(3 >> 2 != 0);
    abertasSemConsumo = new EvlarixLabel(MapaTeclado.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, tamanho);
    abertasSemConsumo.setOpaque((2 & 5) != 0);
    livres = new EvlarixLabel(DestaxaResult.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, tamanho);
    livres.setOpaque((3 ^ 3) != 0);
    reservadas = new EvlarixLabel(MapaTeclado.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, tamanho);
    reservadas.setOpaque((2 & 5) != 0);
    bloqueadas = new EvlarixLabel(DestaxaResult.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, tamanho);
    bloqueadas.setOpaque(3 >> 2 != 0);
    conferenciaEmitida = new EvlarixLabel(MapaTeclado.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, tamanho);
    conferenciaEmitida.setOpaque((3 & 4) != 0);
    comComanda = new EvlarixLabel(DestaxaResult.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, tamanho);
    comComanda.setOpaque((2 & 5) != 0);

    // Instanciar legendas
    legAbertas = new Legenda(IconeEvlarix.MESA_OCUPADA, abertas);
    legAbertasSemConsumo = new Legenda(IconeEvlarix.MESA_OCUPADA_SEM_CONSUMO, abertasSemConsumo);
    legLivres = new Legenda(IconeEvlarix.TIPO_PEDIDO_MESA, livres);
    legReservadas = new Legenda(IconeEvlarix.MESA_RESERVADA, reservadas);
    legBloqueadas = new Legenda(IconeEvlarix.MESA_BLOQUEADA, bloqueadas);
    legConferenciaEmitida = new Legenda(IconeEvlarix.MESA_CONFERENCIA_EMITIDA, conferenciaEmitida);
    // Only this legend gets a tooltip; the others use the two-argument constructor.
    legComComanda = new Legenda(IconeEvlarix.MESA_COM_COMANDA, comComanda, MapaTeclado.IIiiIiiIIiIi(""));

    // Inicializando label valor total
    labelValorTotal = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 24.0F);
    labelValorTotal.setOpaque((3 & 4) != 0);
    // 5 >> 3 is 0 (CENTER), so both the total value and its caption are centered.
    labelValorTotal.setHorizontalAlignment(5 >> 3);

    Label labelTotalTexto = new EvlarixLabel(DestaxaResult.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, tamanho);
    labelTotalTexto.setOpaque((2 & 5) != 0);
    labelTotalTexto.setHorizontalAlignment(5 >> 3);
    // Panel de valor total
    JPanel painelTotal = new JPanel();
    painelTotal.setOpaque(5 >> 3 != 0);
    painelTotal.setLayout(new BorderLayout());
    painelTotal.add(labelValorTotal, MapaTeclado.IIiiIiiIIiIi(""));
    painelTotal.add(labelTotalTexto, DestaxaResult.IIiiIiiIIiIi(""));

    setLayout(new BorderLayout());

    JPanel painelLegendas = new JPanel();
    painelLegendas.setOpaque((2 & 5) != 0);
    // Axis 2 & 5 = 0 is BoxLayout.X_AXIS, so legends appear left to right in the order they are
    // added below.
    painelLegendas.setLayout(new BoxLayout(painelLegendas, 2 & 5));
    painelLegendas.add(legAbertas);
    painelLegendas.add(legAbertasSemConsumo);
    painelLegendas.add(legLivres);
    painelLegendas.add(legReservadas);
    painelLegendas.add(legBloqueadas);
    painelLegendas.add(legComComanda);
    // The total panel is added only when the configuration value equals 1 (-(-1)). The default 4 ^
    // 5 is also 1, so a missing setting still shows the total.
    if (PdvControl.getPdvControl().getConfiguracao().getInt(MapaTeclado.IIiiIiiIIiIi(""), 4 ^ 5) == -(-1))
      painelLegendas.add(painelTotal);
    add(painelLegendas, DestaxaResult.IIiiIiiIIiIi(""));
    setOpaque((3 & 4) != 0);
  }

  // SETs dos números
  public void setNumAbertas(int pNum) {
    // Builds the text from the helper's returned string followed by the count; for example, pNum 3
    // appends "3". Negative counts are accepted as given.
    abertas.setText(MapaTeclado.IIiiIiiIIiIi("") + pNum);
    repaint();
  }

  public void setNumAbertasSemConsumo(int pNum) {
    abertasSemConsumo.setText(DestaxaResult.IIiiIiiIIiIi("") + pNum);
    repaint();
  }

  public void setNumLivres(int pNum) {
    livres.setText(MapaTeclado.IIiiIiiIIiIi("") + pNum);
    repaint();
  }

  public void setNumReservadas(int pNum) {
    reservadas.setText(DestaxaResult.IIiiIiiIIiIi("") + pNum);
    repaint();
  }

  public void setNumBloqueadas(int pNum) {
    bloqueadas.setText(MapaTeclado.IIiiIiiIIiIi("") + pNum);
    repaint();
  }

  public void setNumConferenciaEmitida(int pNum) {
    conferenciaEmitida.setText(DestaxaResult.IIiiIiiIIiIi("") + pNum);
    repaint();
  }

  public void setNumConsumoComComanda(int pNum) {
    comComanda.setText(MapaTeclado.IIiiIiiIIiIi("") + pNum);
    repaint();
  }

  public void setValorTotal(BigDecimal pValor) {
    // Formats the amount with the helper's pattern string and a third argument of 3 >> 2 = 0.
    // pValor is passed unchanged to Util.formataNumero.
    labelValorTotal.setText(Util.formataNumero(pValor, DestaxaResult.IIiiIiiIIiIi(""), 3 >> 2));
    repaint();
  }

  // Visibilidade das legendas
  public void mostrarNumReservadas(boolean pValue) {
    // Changes only the legend's visibility; the count label keeps whatever text its setter last
    // wrote and shows it again when made visible.
    legReservadas.setVisible(pValue);
  }

  public void mostrarNumAbertasSemConsumo(boolean pValue) {
    legAbertasSemConsumo.setVisible(pValue);
  }

  public void mostrarNumLivres(boolean pValue) {
    legLivres.setVisible(pValue);
  }

  public void mostrarNumConferenciaEmitida(boolean pValue) {
    legConferenciaEmitida.setVisible(pValue);
  }

  public void mostrarNumComComanda(boolean pValue) {
    legComComanda.setVisible(pValue);
  }
}
