/*
 * Transaction window for NFC-e number invalidation, built from an InutilizacaoNfceView form and
 * the InutilizacaoNfceRN singleton set in its constructor.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class InutilizacaoNfceTransacao extends JanelaTransacao<InutilizacaoNfceView> {
    public InutilizacaoNfceTransacao(String titulo, String icone) {
        super(titulo, icone);
        setFormPanel(new InutilizacaoNfceView());
        setRegraNegocio(InutilizacaoNfceRN.getInstance());
    }
}
