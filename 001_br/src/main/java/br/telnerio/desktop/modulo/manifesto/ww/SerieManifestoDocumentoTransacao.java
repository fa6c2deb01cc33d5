package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.modulo.manifesto.regranegocio.SerieManifestoDocumentoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class SerieManifestoDocumentoTransacao extends JanelaTransacao<SerieManifestoDocumentoView> {

    /**
     * o serial version uid!
     */
    public static final long serialVersionUID = -1L;

    /**
     * método construtor da classe.
     *
     * @param id o id da transação.
     * @param titulo o título da transação.
     */
    public SerieManifestoDocumentoTransacao(final String id, final String titulo) {

        /* instancia super */
        super(id, titulo);

        /* define o form de tela */
        this.setFormPanel(new SerieManifestoDocumentoView());

        /* define a regra de negócio utilizada */
        this.setRegraNegocio(SerieManifestoDocumentoRN.getInstance());

    }

}
