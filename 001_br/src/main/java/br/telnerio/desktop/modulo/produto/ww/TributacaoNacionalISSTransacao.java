/*
 * Transaction window for TributacaoNacionalISS records that may open under a parent record. The
 * parent is handed to the view and kept so that, when the edited object is read back, it can be
 * linked to that parent.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.TributacaoNacionalISS;
import br.telnerio.commons.modulo.produto.regranegocio.TributacaoNacionalISSRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TributacaoNacionalISSTransacao extends JanelaTransacao<TributacaoNacionalISSView> {

    private final TributacaoNacionalISS tributacaoPai;

    public TributacaoNacionalISSTransacao(String id, String ajuda, TributacaoNacionalISS tributacaoNacionalISS) {
        super(id, ajuda);
        setTransacaoImprimivel(true);
        setFormPanel(new TributacaoNacionalISSView(tributacaoNacionalISS));
        setRegraNegocio(TributacaoNacionalISSRN.getInstance());
        this.tributacaoPai = tributacaoNacionalISS;
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        TributacaoNacionalISS tributacao = (TributacaoNacionalISS) super.getObjeto();
        // The parent id is copied only in mode 0 and only when a parent was given; otherwise the
        // record returns as the superclass built it.
        if(getModo() == 0 && tributacaoPai != null) {
            tributacao.setIdTributacaoPai(tributacaoPai.getId());
        }
        return tributacao;
    }
}
