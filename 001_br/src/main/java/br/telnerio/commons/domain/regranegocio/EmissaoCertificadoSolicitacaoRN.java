/*
 * Tracks certificate issuance requests per CNPJ root (cnpjBase) and refuses a new request while a
 * live one is still in status SOLICITADO. gravarSolicitacaoCertificado calls
 * resolverSolicitacaoPendente, which loads the SOLICITADO record and decides through isEncerrada
 * whether it is closed. That check asks the certificate authority for the order status through
 * FabricaCertificadora, or falls back to a 24-hour age limit. A closed request is saved as
 * CANCELADO so a new one can be written, and concluirSolicitacao later moves the pending record to
 * IMPORTADO; every change is saved through the inherited alterar and incluir.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EmissaoCertificadoSolicitacaoDAO;
import br.telnerio.commons.domain.pojo.EmissaoCertificadoSolicitacao;
import br.telnerio.commons.domain.pojo.enuns.Certificadora;
import br.telnerio.commons.domain.pojo.enuns.StatusSolicitacaoCertificado;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.FabricaCertificadora;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.SituacaoPedidoCertificadora;

import java.util.List;

public class EmissaoCertificadoSolicitacaoRN
        extends AbstractRegraNegocio<EmissaoCertificadoSolicitacao, EmissaoCertificadoSolicitacaoDAO> {

    public EmissaoCertificadoSolicitacaoRN() {
        super(new EmissaoCertificadoSolicitacaoDAO());
    }

    /**
     * Returns the instance that PoolRegraNegocio manages for this class, rather than building a
     * new one.
     */
    public static EmissaoCertificadoSolicitacaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EmissaoCertificadoSolicitacaoRN.class);
    }

    /**
     * Does nothing when no SOLICITADO request exists for the root; unlike
     * resolverSolicitacaoPendente, it marks the record IMPORTADO without checking the certificate
     * authority or the request's age.
     */
    public void concluirSolicitacao(Sessao sessao, String cnpjBase) throws UnicoMensagemUsuarioException {
        EmissaoCertificadoSolicitacao solicitacao = solicitacaoPendente(cnpjBase);
        if (solicitacao != null) {
            solicitacao.setStatus(StatusSolicitacaoCertificado.IMPORTADO);
            alterar(solicitacao, sessao);
        }
    }

    /**
     * Builds the "opened by" suffix for the duplicate-request error, with the user's name only
     * when the id is non-null and non-zero and the name lookup finds a value, then the formatted
     * request time; returns an empty string when neither is available.
     */
    private String montarAbertaPor(EmissaoCertificadoSolicitacao solicitacao) {
        StringBuilder aberta = new StringBuilder();
        if (!Util.longNullOuZero(solicitacao.getIdUsuarioSolicitacao())) {
            Object nomeUsuario = UsuarioRN.getInstance().buscarValorPorID(solicitacao.getIdUsuarioSolicitacao(), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
            if (nomeUsuario != null) {
                aberta.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).append(nomeUsuario);
            }
        }
        if (solicitacao.getDataHoraSolicitacao() != null) {
            // The prefix before the date depends on whether a user name was already appended, so
            // the text reads correctly with or without the name part.
            aberta.append(aberta.length() == 0 ? RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("") : ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                    .append(Util.formataDataHora(solicitacao.getDataHoraSolicitacao(), ""));
        }
        return aberta.toString();
    }

    /**
     * Runs the same query as solicitacaoPendente, so it returns true even for a request that is
     * expired or cancelled at the certificate authority.
     */
    public boolean existeSolicitacaoPendente(String cnpjBase) {
        return getDao().buscarPorCnpjBaseEStatus(cnpjBase, StatusSolicitacaoCertificado.SOLICITADO) != null;
    }

    public List<EmissaoCertificadoSolicitacao> listarPorCnpjBaseEUsuario(String cnpjBase, Long idUsuario) {
        return getDao().buscarPorCnpjBaseEUsuario(cnpjBase, idUsuario);
    }

    public boolean existeSolicitacaoDoUsuario(String cnpjBase, Long idUsuario) {
        return getDao().existePorCnpjBaseEUsuario(cnpjBase, idUsuario);
    }

    public EmissaoCertificadoSolicitacao solicitacaoPendente(String cnpjBase) {
        return getDao().buscarPorCnpjBaseEStatus(cnpjBase, StatusSolicitacaoCertificado.SOLICITADO);
    }

    /**
     * Returns the pending request only while it is still open; one found closed is saved as
     * CANCELADO and null is returned, so callers treat it as absent. Errors from the certificate
     * authority query propagate.
     */
    public EmissaoCertificadoSolicitacao resolverSolicitacaoPendente(Sessao sessao, String cnpjBase) throws UnicoMensagemUsuarioException {
        EmissaoCertificadoSolicitacao solicitacao = solicitacaoPendente(cnpjBase);
        if (solicitacao != null && isEncerrada(solicitacao)) {
            solicitacao.setStatus(StatusSolicitacaoCertificado.CANCELADO);
            alterar(solicitacao, sessao);
            return null;
        }
        return solicitacao;
    }

    /**
     * CANCELADO at the certificate authority closes the request and EM_ANDAMENTO keeps it open
     * whatever its age; every other status, including INDISPONIVEL, falls back to the age check.
     */
    private boolean isEncerrada(EmissaoCertificadoSolicitacao solicitacao) throws UnicoMensagemUsuarioException {
        SituacaoPedidoCertificadora situacaoNaCertificadora = consultarSituacaoNaCertificadora(solicitacao);
        switch (situacaoNaCertificadora) {
            case CANCELADO : return true;
            case EM_ANDAMENTO: return false;
            default: return isExpirada(solicitacao);
        }
    }

    private SituacaoPedidoCertificadora consultarSituacaoNaCertificadora(EmissaoCertificadoSolicitacao solicitacao)
            throws UnicoMensagemUsuarioException {
        // The remote query runs only when a certificate authority other than NENHUM is set and an
        // external identifier exists; otherwise INDISPONIVEL is returned without any call.
        if (solicitacao.getCertificadora() != null
            && solicitacao.getCertificadora() != Certificadora.NENHUM
            && !Util.stringNullOrEmpty(solicitacao.getIdentificadorSistemaExterno())) {
            return FabricaCertificadora.criar(solicitacao.getCertificadora())
                                    .consultarStatus(solicitacao.getIdentificadorSistemaExterno());
        }
        return SituacaoPedidoCertificadora.INDISPONIVEL;
    }

    /**
     * Example: a request made at 10:00 on day 1 plus 24 hours gives 10:00 on day 2; at 10:01 on
     * day 2 it is expired, but at exactly 10:00 isBefore is false so it is not. A request with no
     * date never expires.
     */
    private boolean isExpirada(EmissaoCertificadoSolicitacao solicitacao) {
        if (solicitacao.getDataHoraSolicitacao() != null &&
            solicitacao.getDataHoraSolicitacao().plusHours(getHorasExpiracaoSolicitacao()).isBefore(DataHoraFactory.getDataHora())) {
            return true;
        }
        return false;
    }

    private int getHorasExpiracaoSolicitacao() {
        return 24;
    }

    /**
     * Maximum checkout URL length accepted when storing a request.
     */
    private int getTamanhoUrlCheckout() {
        return 500;
    }

    public void gravarSolicitacaoCertificado(Sessao sessao, Certificadora certificadora, String identificadorSistemaExterno, String urlCheckout)
        throws UnicoMensagemUsuarioException {
        // The key is the CNPJ root of the session's branch, so all branches sharing that root
        // share one pending request.
        String cnpjBase = CPFCNPJ.extrairRaizCnpj(sessao.getFilial().getCnpj());
        EmissaoCertificadoSolicitacao solicitacao = resolverSolicitacaoPendente(sessao, cnpjBase);
        if (solicitacao != null) {
            // The error message combines fixed texts, the CNPJ root and the montarAbertaPor
            // suffix.
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                                    new StringBuilder().insert(0, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                                    .append(cnpjBase).append(montarAbertaPor(solicitacao))
                                    .append(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")).toString());
        }

        solicitacao = new EmissaoCertificadoSolicitacao();
        solicitacao.setCnpjBase(cnpjBase);
        solicitacao.setCertificadora(certificadora);
        solicitacao.setStatus(StatusSolicitacaoCertificado.SOLICITADO);
        solicitacao.setIdUsuarioSolicitacao(sessao.getIdUsuario());
        solicitacao.setDataHoraSolicitacao(DataHoraFactory.getDataHora());
        solicitacao.setIdentificadorSistemaExterno(identificadorSistemaExterno);
        // A URL longer than 500 characters is stored as null rather than cut: 500 characters are
        // kept, 501 become null.
        solicitacao.setUrlCheckout(urlCheckout == null || urlCheckout.length() > getTamanhoUrlCheckout() ? null : urlCheckout);
        incluir(solicitacao, sessao);
    }
}
