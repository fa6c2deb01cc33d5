/*
 * Sets up the transaction window for one AjusteApuracaoIcms record: the constructor marks it
 * printable, installs a new AjusteApuracaoIcmsView as its form and binds the shared
 * AjusteApuracaoIcmsRN instance as its business rule.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.AjusteApuracaoIcmsRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class AjusteApuracaoIcmsTransacao extends JanelaTransacao<AjusteApuracaoIcmsView> {

    public AjusteApuracaoIcmsTransacao(final String p_id, final String p_tituloJanela) {
        super(p_id, p_tituloJanela);
        setTransacaoImprimivel(true);
        setFormPanel(new AjusteApuracaoIcmsView());
		setRegraNegocio(AjusteApuracaoIcmsRN.getInstance());
        
    }
}
