/*
 * Edit transaction for Observacao records. Each object it builds is stamped with the
 * TipoObservacao given at construction, so everything created or saved through this window gets
 * that single type. It pairs ObservacaoView as the form with ObservacaoRN as the rule.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Observacao;
import br.telnerio.commons.domain.pojo.enuns.TipoObservacao;
import br.telnerio.commons.modulo.produto.regranegocio.ObservacaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ObservacaoTransacao extends JanelaTransacao<ObservacaoView> {

    private TipoObservacao tipoObservacao;

    public ObservacaoTransacao(String id, TipoObservacao tipoObservacao, String titulo) {
        super(id, titulo);
        this.tipoObservacao = tipoObservacao;
        setFormPanel(new ObservacaoView());
        setRegraNegocio(ObservacaoRN.getInstance());
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        // The base class builds the object from the form first. The type is set afterwards and
        // overwrites any value the object already had.
        Observacao observacao = (Observacao) super.getObjeto();
        observacao.setTipoObservacao(tipoObservacao);
        return observacao;
    }
}
