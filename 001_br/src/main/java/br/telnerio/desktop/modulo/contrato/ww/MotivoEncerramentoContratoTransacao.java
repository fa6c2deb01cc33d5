/*
 * Pairs the MotivoEncerramentoContratoView form with the MotivoEncerramentoContratoRN singleton in
 * a transaction window, after passing id and name to the superclass.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.modulo.contrato.regranegocio.MotivoEncerramentoContratoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

/**
 * Janela de transacao.
 */
public class MotivoEncerramentoContratoTransacao extends JanelaTransacao<MotivoEncerramentoContratoView> {

    public static final long serialVersionUID = 1L;

    /**
     * Construtor.
     */
    public MotivoEncerramentoContratoTransacao(String id, String nomeTransacao) {
        super(id, nomeTransacao);

        // The view's constructor is package-private, so this class can create it only because both
        // share a package.
        setFormPanel(new MotivoEncerramentoContratoView());
        setRegraNegocio(MotivoEncerramentoContratoRN.getInstance());
    }

}
