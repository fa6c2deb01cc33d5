/*
 * Works on the document numbers inside the range of an InutilizacaoCte, using that record's series
 * and branch id. One method checks the range and throws a user message at the first document that
 * is not marked for deletion. The other goes over the same range and saves each document that is
 * marked for deletion, flagged as a deletion caused by the inutilização. Both look up each number
 * through ConhecimentoTransporteRN.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import br.telnerio.commons.domain.regranegocio.InutilizacaoCteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cte.dao.InutilizacaoCteDAO;

import evdemex.pojo.Tributacao;

public class InutilizacaoCteRN extends InutilizacaoCteCommonRN {

    /**
     * Cached on the first getInstance call.
     */
    private static InutilizacaoCteRN instance;

    public InutilizacaoCteRN() {
        super(new InutilizacaoCteDAO());
    }

    public static InutilizacaoCteRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(InutilizacaoCteRN.class);
        }
        return instance;
    }

    /**
     * Both numbers must be non-null, or intValue throws. If the initial number is above the final
     * one, the loop does not run and nothing is thrown.
     */
    public void verificaNumeracoesParaInutilizar(InutilizacaoCte inutilizacaoCte) throws UnicoMensagemUsuarioException {
        final int numeroInicial = inutilizacaoCte.getNumeroInicial().intValue();
        final int numeroFinal = inutilizacaoCte.getNumeroFinal().intValue();

        // Both ends are included: the range 10 to 12 checks the numbers "10", "11" and "12".
        for (int i = numeroInicial; i <= numeroFinal; i = i + 1) {
            String numeroConhecimento = i + "";

            // The lookup key is the number converted to a string, together with the series and
            // branch taken from the inutilização record.
            ConhecimentoTransporte conhecimentoTransporte = ConhecimentoTransporteRN.
                    getInstance().buscaConhecimento(numeroConhecimento, inutilizacaoCte.getSerie(), inutilizacaoCte.getIdFilial());

            // Numbers with no document, or with a null status, pass the check. Only an existing
            // status whose isExcluir is false stops the loop.
            if ((conhecimentoTransporte != null) &&
                    (conhecimentoTransporte.getStatus() != null) &&
                    (!conhecimentoTransporte.getStatus().isExcluir())) {
                // The message includes the number that blocked the check, and the remaining
                // numbers are not looked at.
                throw new UnicoMensagemUsuarioException(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("") + i + TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Walks the same inclusive range as the check above and has the same null precondition.
     * Numbers with no document are skipped.
     */
    public void excluirConhecimentos(InutilizacaoCte inutilizacaoCte, Sessao sessao) throws UnicoMensagemUsuarioException {
        final int numeroInicial = inutilizacaoCte.getNumeroInicial().intValue();
        final int numeroFinal = inutilizacaoCte.getNumeroFinal().intValue();

        // The step works out to i + 1, so every number in the range is visited.
        for (int i = numeroInicial; i <= numeroFinal; i = i + 2 - (0 + 1)) {
            String numeroConhecimento = i + "";

            ConhecimentoTransporte conhecimentoTransporte = ConhecimentoTransporteRN.
                    getInstance().buscaConhecimento(numeroConhecimento, inutilizacaoCte.getSerie(), inutilizacaoCte.getIdFilial());

            if ((conhecimentoTransporte != null) &&
                    (conhecimentoTransporte.getStatus() != null) &&
                    (conhecimentoTransporte.getStatus().isExcluir())) {
                // This flag is set before gravar, so the save can tell that the deletion comes
                // from an inutilização.
                conhecimentoTransporte.setExclusaoDeInutilizacao(true);
                ConhecimentoTransporteRN.getInstance().gravar(2, conhecimentoTransporte, sessao);
            }
        }
    }

    @Override
    public InutilizacaoCteDAO getDao() {
        return (InutilizacaoCteDAO) super.getDao();
    }
}
