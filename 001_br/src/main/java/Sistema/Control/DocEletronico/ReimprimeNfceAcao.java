/*
 * Reprints the DANFE of an NFC-e found by series and number through the BuscaOperacaoAcao search,
 * then returns to the other-functions menu set as the return action.
 */
package Sistema.Control.DocEletronico;

import Sistema.Control.BuscaOperacaoAcao;
import Sistema.Control.OutrasFuncoesAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evdemex.dto.pdv.BuscaOperacaoRequest;

/**
 * Reimpressao do DANFE de uma NFC-e escolhida pela serie e numero.
 */
public class ReimprimeNfceAcao extends BuscaOperacaoAcao {

    public ReimprimeNfceAcao() {
        super(new OutrasFuncoesAcao());
    }

    @Override
    public void executaProximaAcao(BuscaOperacaoRequest pedido) throws UnicoMensagemUsuarioException {
        // Uses the controller's NfceUtil, which PdvControl.iniciaDocumentoEletronico sets only
        // when NFC-e emission is configured.
        getPC().getNfceUtil().imprimirDanfe(pedido.getSerie(), pedido.getNumero(), true);
        getPC().executaAcao(getAcaoRetorno());
    }
}
