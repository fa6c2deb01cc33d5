/*
 * Edit window for report records that pairs a RelatorioView form with RelatorioRN rules, under the
 * id and title the caller supplies.
 */
package br.telnerio.desktop.modulo.geradorrelatorio.ww;

import br.telnerio.commons.modulo.geradorrelatorio.regranegocio.RelatorioRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class RelatorioTransacao extends JanelaTransacao<RelatorioView>  {


    public static final long serialVersionUID = 4541637758161699856L;

    public RelatorioTransacao(String idJanela, String titulo) {
        super(idJanela, titulo);
        setFormPanel(new RelatorioView());
        setRegraNegocio(RelatorioRN.getInstance());
    }
}
