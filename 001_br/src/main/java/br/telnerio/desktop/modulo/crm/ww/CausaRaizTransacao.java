/*
 * Transaction window for one CausaRaiz record: it forwards id and name to the base class, then
 * attaches a new CausaRaizView and the shared CausaRaizRN instance.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.modulo.crm.regranegocio.CausaRaizRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CausaRaizTransacao extends JanelaTransacao<CausaRaizView> {

    public static final long serialVersionUID = 6926431225412710904L;

    public CausaRaizTransacao(String id, String nome) {
        super(id, nome);
        setFormPanel(new CausaRaizView());
        setRegraNegocio(CausaRaizRN.getInstance());
    }

}
