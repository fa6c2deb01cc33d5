/*
 * Edit window for an Informativo record: it shows InformativoView, is marked printable and uses
 * the InformativoRN singleton as its business-rule object.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.modulo.telnerio.regranegocio.InformativoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

/**
 * Representa a transacao para o Informativo.
 */
public class InformativoTransacao extends JanelaTransacao<InformativoView> {

    public InformativoTransacao(String id, String descricao) {
        // id and descricao go straight to the base window; InformativoWW supplies them when it
        // creates this transaction.
        super(id, descricao);
        setTransacaoImprimivel(true);
        setFormPanel(new InformativoView());
        setRegraNegocio(InformativoRN.getInstance());
    }
}
