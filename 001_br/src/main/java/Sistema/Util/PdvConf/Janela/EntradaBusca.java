/*
 * Holds one search hit: the matched text shown in the result list and its component.
 */
package Sistema.Util.PdvConf.Janela;

import javax.swing.JComponent;

  class EntradaBusca {
      String      description;
      JComponent  component;

      EntradaBusca(@SuppressWarnings("unused") final JanelaPDVConf janelaPDVConf){
        super();
      }

}
