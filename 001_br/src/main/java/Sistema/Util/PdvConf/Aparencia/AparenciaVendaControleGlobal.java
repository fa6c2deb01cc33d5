/*
 * Binds the sale-appearance tab to the TemaPdv held by a TemaPdvHolder. It loads the theme into
 * the widgets, wires the slider, colour field and button, and writes the slider value and the
 * parsed colour back to the theme on save. It registers itself as a holder listener in the
 * constructor, so a theme change refreshes the colour text and preview through mudouTema.
 */
package Sistema.Util.PdvConf.Aparencia;

import Sistema.RN.Estacionamento.FormaPagamentoEstacionamento;
import Sistema.Tef.Destaxa.DestaxaClient;

import br.telnerio.desktop.FocusLostListener;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.JColorChooser;

import evdemex.TemaPdv;
import evdemex.view.pdvconf.PanelControle;

public class AparenciaVendaControleGlobal extends PanelControle<AparenciaVendaAbaGlobal> implements TemaPdvHolderListener {

  private final TemaPdvHolder temaHolder;

  public AparenciaVendaControleGlobal(final TemaPdvHolder temaHolder) {
    super(new AparenciaVendaAbaGlobal());
    this.temaHolder = temaHolder;
    this.temaHolder.addListener(this);
  }

  @Override
  protected void inicializarPropriedades() {
    final TemaPdv tema = this.temaHolder.getTema();
    this.panel.getSliderTranspItemCancelado().setValue(tema.getTransparenciaItemCancelado());
    // The raw value set here is replaced by a percentage whenever
    // atualizarPercentualTranspItemCancelado runs.
    this.panel.getTxtTranspItemCancelado().setValor(tema.getTransparenciaItemCancelado());
    this.aparenciaVenda();
  }

  private void aparenciaVenda() {
    final TemaPdv tema = this.temaHolder.getTema();
    this.panel.getTxtCorItemPromocao().setText(toHex(tema.getCorItemPromocao()));
    // The preview uses the fallback colour when the promotion colour is null, while toHex leaves
    // the text empty in that case.
    this.panel.getPanelPreview().setBackground(getCorItemCancelado());
  }

  @Override
  protected void registrarListeners() {
    this.panel.getSliderTranspItemCancelado().addChangeListener(event -> atualizarPercentualTranspItemCancelado());
    this.panel.getTxtCorItemPromocao().addFocusListener((FocusLostListener) event -> atribuirCor());
    this.panel.getBtnMudaCor().addActionListener(event -> mudarCor());
    // Runs once so the number field shows the percentage before the slider is first moved.
    this.atualizarPercentualTranspItemCancelado();
  }

  @Override
  public void gravarPropriedades() {
    this.temaHolder.getTema().setTransparenciaItemCancelado(this.panel.getSliderTranspItemCancelado().getValue());
    // Empty or undecodable text makes toColor return null, so null is stored as the promotion
    // colour; the preview then falls back to the front-table colour.
    this.temaHolder.getTema().setCorItemPromocao(toColor(this.panel.getTxtCorItemPromocao().getText()));
  }

  // Shows the slider value as a percentage of its maximum
  private void atualizarPercentualTranspItemCancelado() {
    final int maximum = this.panel.getSliderTranspItemCancelado().getMaximum();
    // Integer division truncates: a value of 128 gives 12800 / 255 = 50.
    final int valor = this.panel.getSliderTranspItemCancelado().getValue() * 100 / maximum;
    this.panel.getTxtTranspItemCancelado().setValor(BigDecimal.valueOf(valor));
  }

  private String toHex(final Color cor) {
    // A null colour gives an empty string; otherwise the red, green and blue components are
    // formatted and upper-cased.
    return cor == null ? "" : String.format(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), cor.getRed(), cor.getGreen(), cor.getBlue()).toUpperCase();
  }

  private Color getCorItemCancelado() {
    return Optional.ofNullable(this.temaHolder.getTema().getCorItemPromocao()).orElse(this.temaHolder.getTema().getCorTabelaFrente());
  }

  private void mudarCor() {
    final Color cor;
    // The chooser opens on the current colour; a null result means the dialog was closed without a
    // choice, and nothing changes.
    if ((cor = JColorChooser.showDialog(null, DestaxaClient.IIiiIiiIIiIi(""), getCorItemCancelado())) != null) {
      // Unlike a typed colour, a chosen colour goes into the theme at once, before
      // gravarPropriedades.
      this.temaHolder.getTema().setCorItemPromocao(cor);
      this.panel.getTxtCorItemPromocao().setText(toHex(cor));
      this.panel.getPanelPreview().setBackground(cor);
    }
  }

  private void atribuirCor() {
    final Color cor;
    // Typed text only updates the preview; it reaches the theme on save.
    if ((cor = toColor(panel.getTxtCorItemPromocao().getText())) != null) {
      this.panel.getPanelPreview().setBackground(cor);
    }
  }

  private Color toColor(final String hex) {
    if (hex != null && !hex.isEmpty()) {
      try {
        // Color.decode parses the text through Integer.decode, so "#FF0000" or "0xFF0000" both
        // give red.
        return Color.decode(hex);
      } catch (final NumberFormatException e) {
        return null;
      }
    }
    return null;
  }

  @Override
  public void mudouTema() {
    // Only the colour text and preview are refreshed; the slider keeps its value.
    this.aparenciaVenda();
  }
}
