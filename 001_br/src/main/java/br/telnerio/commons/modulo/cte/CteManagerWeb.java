/*
 * Exposes transport-document operations keyed by id: each id is resolved to a
 * ConhecimentoTransporte through ConhecimentoTransporteRN, and the work is then handed to the
 * single CTeManagerRN built in the constructor. The Sessao given at construction is passed to
 * every delegated call that takes one. The ListenerProcesso is attached to that CTeManagerRN once,
 * so it applies to every operation of the instance. A lookup that finds nothing raises
 * UnicoMensagemUsuarioException before any delegation happens.
 */
package br.telnerio.commons.modulo.cte;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.cte.enums.TipoRetornoAtualizarStatusCTE;
import br.telnerio.commons.modulo.cte.regranegocio.CartaCorrecaoConhecimentoTransporteRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;

public class CteManagerWeb {


    /**
     * Created in the constructor and bound to the session given there, and every public method of
     * this instance goes through it.
     */
    private final CTeManagerRN cTeManagerRN;

    private final Sessao sessao;


    public CteManagerWeb(Sessao sessao, ListenerProcesso listenerProcesso) {
        this.sessao = sessao;
        cTeManagerRN = new CTeManagerRN(this.sessao);
        // The listener is set immediately after creation, so it is in place before any operation
        // can run.
        cTeManagerRN.setListenerProcesso(listenerProcesso);
    }

    /**
     * Shared lookup for the id-based methods: it returns the stored document or throws
     * UnicoMensagemUsuarioException with the id appended to the message, so callers never receive
     * null.
     */
    private ConhecimentoTransporte getConhecimento(Long idConhecimento) throws UnicoMensagemUsuarioException {
        ConhecimentoTransporte conhecimentoTransporte = ConhecimentoTransporteRN.getInstance().buscarPorId(idConhecimento);
        if (conhecimentoTransporte == null) {
            throw new UnicoMensagemUsuarioException(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI("") + idConhecimento);
        }
        return conhecimentoTransporte;
    }

    public void processar(Long idConhecimento) throws UnicoMensagemUsuarioException {
        ConhecimentoTransporte conhecimentoTransporte = this.getConhecimento(idConhecimento);
        cTeManagerRN.processarCte(sessao, conhecimentoTransporte, null);
    }

    public void cancelar(Long idConhecimento, String justificativa) throws UnicoMensagemUsuarioException {
        this.cTeManagerRN.cancelarCTe(this.sessao, this.getConhecimento(idConhecimento), justificativa);
    }

    /**
     * Applies the given access key first, then picks one action: a non-empty cancel justification
     * cancels, otherwise a non-empty xml is stored as the authorized document, otherwise the
     * status is checked. For example, justification "x" together with a 10-byte xml cancels and
     * ignores the xml.
     */
    public TipoRetornoAtualizarStatusCTE atualizarStatus(Long idConhecimento, String chAcesso, byte[] xml, String cancelJustificativa) throws UnicoMensagemUsuarioException {
        ConhecimentoTransporte conhecimentoTransporte = this.getConhecimento(idConhecimento);
        // The key is applied before the branch, so whichever path runs sees the document with that
        // key set.
        this.cTeManagerRN.aplicarChaveInformada(conhecimentoTransporte, chAcesso);
        if (!Util.stringNullOrEmpty(cancelJustificativa)) {
            this.cTeManagerRN.cancelarCTe(this.sessao, conhecimentoTransporte, cancelJustificativa);
        } else if (xml != null && xml.length > 0) {
            this.cTeManagerRN.atualizarXmlAutorizadoCTE(conhecimentoTransporte, xml);
        } else {
            // Only this path returns the result computed by CTeManagerRN, while the cancel and xml
            // paths fall through to the fixed ATUALIZADO_SUCESSO.
            return this.cTeManagerRN.atualizarVerificarStatus(conhecimentoTransporte);
        }
        return TipoRetornoAtualizarStatusCTE.ATUALIZADO_SUCESSO;
    }

    /**
     * Only the year is converted here; series, start and end numbers and the justification are
     * passed on unchanged.
     */
    public void inutilizarNumeracao(int anoInutilizacao, Long serie, Long numeroCTeInicial, Long numeroCTeFinal, String justificativa) throws UnicoMensagemUsuarioException {
        // data de referência: 1º de janeiro do ano informado
        this.cTeManagerRN.inutilizarNumeracao(
                this.sessao,
                DataHoraFactory.of(anoInutilizacao, 1, 1),
                serie,
                numeroCTeInicial,
                numeroCTeFinal,
                justificativa
        );
    }

    public void enviarCartaCorrecao(Long idCartaCorrecao) throws UnicoMensagemUsuarioException {
        CartaCorrecaoConhecimentoTransporte cartaCorrecao = CartaCorrecaoConhecimentoTransporteRN.getInstance().buscarPorId(idCartaCorrecao);
        // A missing letter is always rejected. An existing letter is rejected only when the
        // document refuses a correction letter and the letter's own status also disallows
        // transmission, so passing either check is enough to send. Because of short-circuiting,
        // getConhecimento runs only for a non-null letter, and it can itself throw if the linked
        // document is missing.
        if (
                cartaCorrecao == null ||
                        (
                                !CartaCorrecaoConhecimentoTransporteRN.getInstance().podeEnviarCartaCorrecao(this.getConhecimento(cartaCorrecao.getIdConhecimentoTransporte()))
                                        && !cartaCorrecao.getStatus().isPodeTransmitir()
                        )
        ) {
            throw new UnicoMensagemUsuarioException(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
        }
        this.cTeManagerRN.enviarCartaCorrecao(this.sessao, cartaCorrecao);
    }

    /**
     * @return a validade do certificado do CT-e.
     */
    public String getValidadeCertificado() throws UnicoMensagemUsuarioException {
        return cTeManagerRN.getValidadeCertificado();
    }

    /**
     * The disagreement record goes straight to CTeManagerRN with the session, and no lookup or
     * check is done here.
     */
    public void enviarPrestacaoServicoDesacordo(PrestacaoServicoDesacordoCTe prestacaoServicoDesacordo) throws UnicoMensagemUsuarioException {
        this.cTeManagerRN.enviarPrestacaoServicoDesacordo(this.sessao, prestacaoServicoDesacordo);
    }

    public void cancelarPrestacaoServicoDesacordo(PrestacaoServicoDesacordoCTe prestacaoServicoDesacordo) throws UnicoMensagemUsuarioException {
        this.cTeManagerRN.cancelarPrestacaoServicoDesacordo(this.sessao, prestacaoServicoDesacordo);
    }

}
