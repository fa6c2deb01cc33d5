/*
 * Pairs a GrupoGourmetSelfCheckout with its image so the group can be cached and shown; the cache
 * key is the string from CombinacaoAplicada.IIiiIiiIIiIi followed by the group id.
 */
package Sistema.Control.Selfcheckout.Gourmet.Pojo;

import Sistema.Control.Selfcheckout.Gourmet.CombinacaoAplicada;

import br.telnerio.commons.domain.pojo.GrupoGourmetSelfCheckout;

import java.awt.image.BufferedImage;

public class GrupoVenda implements CacheImagemKey {

    private GrupoGourmetSelfCheckout grupo;
    /**
     * Null until setImagem is called.
     */
    private BufferedImage imagem;

    public GrupoVenda(GrupoGourmetSelfCheckout grupoGourmetSelfCheckout) {
        this.grupo = grupoGourmetSelfCheckout;
    }

    public GrupoGourmetSelfCheckout getGrupo() {
        return grupo;
    }

    @Override
    public String getKeyImagem() {
        return CombinacaoAplicada.IIiiIiiIIiIi("") + grupo.getId();
    }

    public BufferedImage getImagem() {
        return imagem;
    }

    public void setImagem(BufferedImage imagem) {
        this.imagem = imagem;
    }

}
