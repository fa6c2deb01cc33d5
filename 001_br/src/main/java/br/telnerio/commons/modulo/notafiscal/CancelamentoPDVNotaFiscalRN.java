/*
 * Cancels a fiscal note issued by the current branch, identified by its access key, and reports
 * whether the cancellation took effect. cancelar looks the note up, rejects it if it is absent or
 * not of own issue, and hands it to NfeManagerRN. Progress messages from that manager reach a
 * lazily built listener, which appends them to mensagemRetorno. The final status is then re-read
 * from storage, so the answer reflects the stored outcome.
 */
package br.telnerio.commons.modulo.notafiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import br.telnerio.commons.modulo.notafiscal.nfe.NfeManagerRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import evdemex.dto.pdv.CancelamentoNFeResponse;

public class CancelamentoPDVNotaFiscalRN {
    private final Sessao sessao;
    private final String chaveAcesso;
    private final String justificativa;
    private ListenerProcesso listenerProcesso;
    /**
     * Starts as "" so the first message gets no leading line break; it is never reset, so a second
     * cancelar call on the same instance appends to the earlier text.
     */
    private String mensagemRetorno;

    public CancelamentoPDVNotaFiscalRN(Sessao sessao, String chaveAcesso, String justificativa) {
        this.mensagemRetorno = "";
        this.sessao = sessao;
        this.chaveAcesso = chaveAcesso;
        this.justificativa = justificativa;
    }

    public CancelamentoNFeResponse cancelar() throws UnicoMensagemUsuarioException {
        // The lookup is scoped to the session's branch, so a key issued by another branch is
        // treated as not found.
        NotaFiscal entidade = NotaFiscalRN.getInstance().buscarPorChaveNFe(this.chaveAcesso, this.sessao.getIdFilial());
        if (entidade == null) {
            throw new UnicoMensagemUsuarioException(FeeDetail.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        } else if (!entidade.isEmissaoPropria()) {
            throw new UnicoMensagemUsuarioException(FeeDetail.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        } else {
            NfeManagerRN rn = new NfeManagerRN(this.sessao);
            // Wiring the listener before cancelarNFe lets every message raised during cancellation
            // land in mensagemRetorno.
            rn.setListenerProcesso(this.getListenerProcesso());
            rn.cancelarNFe(entidade, this.justificativa, true);
            // The status is fetched again by id after cancelling instead of being read from
            // entidade, because the in-memory object may not show the stored change.
            StatusNotaFiscal status = (StatusNotaFiscal)EnumUtils.getPorId(StatusNotaFiscal.class, NotaFiscalRN.getInstance().buscarValorPorID(entidade.getId(), FeeDetail.IiIIiiiiiiIiiI("")));
            // Any status other than CANCELADA, including one that maps to no enum value, yields
            // NAO.
            return new CancelamentoNFeResponse(StatusNotaFiscal.CANCELADA.equals(status) ? EnumSimNao.SIM : EnumSimNao.NAO, this.mensagemRetorno);
        }
    }

    public ListenerProcesso getListenerProcesso() {
        if (this.listenerProcesso == null) {
            this.listenerProcesso = (mensagem, progresso) -> {
                if (!Util.stringNullOrEmpty(mensagem)) {
                    // Example: messages "A" then "B" give "A", then "A" + newline + "B"; null or
                    // empty messages and the progress value are ignored.
                    this.mensagemRetorno = this.mensagemRetorno + (Util.stringNullOrEmpty(this.mensagemRetorno) ? "" : Util.newLine());
                    this.mensagemRetorno = this.mensagemRetorno + mensagem;
                }

            };
        }

        return this.listenerProcesso;
    }
}
