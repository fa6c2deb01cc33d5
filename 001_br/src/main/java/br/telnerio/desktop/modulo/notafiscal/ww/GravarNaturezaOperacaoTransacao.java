/*
 * Transaction window for NaturezaOperacao records that hands the save step to the
 * OperacaoFiscalView it was built with. The override of gravarObjeto casts the form object to
 * NaturezaOperacao and passes it with the mode to the view's gravarNaturezaOperacao. What a save
 * actually does is therefore decided by the view.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;

import java.util.Objects;

class GravarNaturezaOperacaoTransacao extends NaturezaOperacaoTransacao {

    final OperacaoFiscalView operacaoFiscalView;

    GravarNaturezaOperacaoTransacao(
        final OperacaoFiscalView operacaoFiscalView1,
        final String modo,
        final String id,
        final boolean isFiscal) {

        super(modo, id, isFiscal);

        Objects.requireNonNull(operacaoFiscalView1);

        this.operacaoFiscalView = operacaoFiscalView1;

    }

    @Override
    protected void gravarObjeto(final int modo, final AbstractPojo objetoFormulario, final Sessao sessao)
        throws UnicoMensagemUsuarioException {

        // Throws ClassCastException if the form object is not a NaturezaOperacao.
        final NaturezaOperacao naturezaOperacao = (NaturezaOperacao) objetoFormulario;
        this.operacaoFiscalView.gravarNaturezaOperacao(modo, naturezaOperacao);

    }
}
