/*
 * Resolves a pending item by cancelling its operation. The constructor creates the view and hands
 * it the operation. grava reads the cancel reason from the view's panel, marks the operation for
 * cancellation processing, saves the cancellation and deletes the pending record with the same
 * session. depoisGravar then shows a notice to the user.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PendenciaProcessamentoRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.pdv.ww.ConfirmaCancelamentoOperacaoView;
import br.telnerio.desktop.tooltip.MensagemSistema;

public class PendenciaRecebimentoSaldoNegativoTransacao extends SolucaoPendenciaTransacao<PendenciaRecebimentoSaldoNegativoView> {

    public PendenciaRecebimentoSaldoNegativoTransacao(String descricao, PendenciaProcessamento pendencia) {
        super(descricao, pendencia);
        setFormPanel(new PendenciaRecebimentoSaldoNegativoView());
        getFormPanel().setOperacao(getOperacao());
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        ConfirmaCancelamentoOperacaoView cancelamentoView = getFormPanel().getPanel();
        String motivo = cancelamentoView.getTextHistorico().getText();
        // The status is set before gravarCancelamentoOperacao so it is saved along with the
        // cancellation.
        getOperacao().setStatusProcessamento(StatusProcessamento.PROCESSAR_CANCELAMENTO);

        OperacaoRN.getInstance().gravarCancelamentoOperacao(getOperacao(), motivo, sessao);

        // The pending record is deleted only when the cancellation call returns without throwing.
        PendenciaProcessamentoRN.getInstance().excluir(getPendencia(), sessao);
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        MensagemSistema.showMensagemAtencao(ImportarPedidoRN.decodeText(""), FormUtil.decodeText(""));
    }

}
