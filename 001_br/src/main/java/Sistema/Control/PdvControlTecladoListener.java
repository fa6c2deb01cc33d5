/*
 * Receives keys from the virtual keyboard and routes each one either to the focused text component
 * as a typed key or to PdvControl as a command key. Failures raised by PdvControl are logged and
 * not passed on to the keyboard.
 */
package Sistema.Control;

import Sistema.RN.Mercafacil.TratarFluxoMensagemMercafacil;
import Sistema.View.Pdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.TecladoVirtualListener;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Component;
import java.util.Objects;

import javax.swing.text.JTextComponent;

class PdvControlTecladoListener implements TecladoVirtualListener
{
  final PdvControl pdvControl;

  PdvControlTecladoListener( PdvControl pdvControl )
  {
    // Rejects a null controller at construction, so the forwarding calls below never work without
    // one.
    this.pdvControl = Objects.requireNonNull( pdvControl );
  }

  @Override
  public void requestFocusInWindow()
  {
    Pdv.getFrame().requestFocusInWindow();
  }

  @Override
  public void enviaPdvControl( int codigoTecla, boolean ehDigitada )
  {
    try
    {
      final Component focusOwner;

      // Key codes reach pdvControl.teclaPressionada only when no text component holds focus;
      // otherwise UtilDesktop.enviarTecla is used.
      if ( ( focusOwner = Pdv.getJFrame().getFocusOwner() ) != null && focusOwner instanceof JTextComponent )
        UtilDesktop.enviarTecla( codigoTecla, ehDigitada );
      else
        this.pdvControl.teclaPressionada( codigoTecla );
    }
    catch ( UnicoMensagemUsuarioException ex )
    {
      this.pdvControl.getLog().escreveErro( TratarFluxoMensagemMercafacil.IIiiIiiIIiIi( "" ), ex );
    }
  }
}
