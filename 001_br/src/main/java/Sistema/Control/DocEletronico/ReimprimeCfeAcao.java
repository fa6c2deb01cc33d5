/*
 * Reprints the extract of a CF-e chosen through the BuscaOperacaoAcao search, using the
 * SatExtratoUtil handed in, then returns to the other-functions menu.
 */
package Sistema.Control.DocEletronico;

import Sistema.Control.BuscaOperacaoAcao;
import Sistema.Control.OutrasFuncoesAcao;
import Sistema.SAT.SatExtratoUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evdemex.dto.pdv.BuscaOperacaoRequest;

/**
 * Reimpressao do extrato de um CF-e (SAT/MFE) escolhido pelo numero.
 */
public class ReimprimeCfeAcao extends BuscaOperacaoAcao {

    private final SatExtratoUtil satExtratoUtil;

    public ReimprimeCfeAcao(SatExtratoUtil satExtratoUtil) {
        super(new OutrasFuncoesAcao());
        this.satExtratoUtil = satExtratoUtil;
    }

    @Override
    public void executaProximaAcao(BuscaOperacaoRequest pedido) throws UnicoMensagemUsuarioException {
        // Only the number from the request is used. Afterwards control goes to the return action
        // given to super, an OutrasFuncoesAcao.
        satExtratoUtil.imprimirExtrato(pedido.getNumero());
        getPC().executaAcao(getAcaoRetorno());
    }
}
