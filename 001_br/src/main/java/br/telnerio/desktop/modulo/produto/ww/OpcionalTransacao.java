/*
 * Edit transaction for Opcional records. When it builds the object it stores a thumbnail of the
 * form's image as the icon. When a record is bound it shows that record's saved icon in the form.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Opcional;
import br.telnerio.commons.modulo.produto.regranegocio.OpcionalRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class OpcionalTransacao extends JanelaTransacao<OpcionalView> {

    public OpcionalTransacao(String id, String titulo) {
        super(id, titulo);
        setFormPanel(new OpcionalView());
        setRegraNegocio(OpcionalRN.getInstance());
    }

    @Override
    protected Opcional getObjeto() throws UnicoMensagemUsuarioException {
        Opcional opcional = (Opcional) super.getObjeto();
        // grava uma miniatura 100x60 da imagem como ícone
        byte[] miniatura;
        // The thumbnail is created with 100 and 60 as its size bounds. When createThumbnail
        // returns null, the icon already on the object is left unchanged.
        if ((miniatura = Util.createThumbnail(this.getFormPanel().getImagem(), 100, 60)) != null) {
            opcional.setIcone(miniatura);
        }

        return opcional;
    }

    @Override
    public void setIdBinding(Object objeto) throws UnicoMensagemUsuarioException {
        super.setIdBinding(objeto);

        // exibe o ícone salvo do registro carregado
        if (getModo() != 7 && getModo() != 0) {
            getFormPanel().setImagem(getFormPanel().getObjetoOriginal().getIcone());
        }
    }
}
