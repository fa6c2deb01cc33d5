/*
 * Starts a goods exchange. It prepares the menu and display, then relies on BuscaOperacaoAcao to
 * locate the original sale, whose series, number, PDV and COO arrive in executaProximaAcao. That
 * method asks the remote server for the sale and, on success, moves to TrocaInfoAcao. A missing or
 * cancelled sale shows a message and restarts the search.
 */
package Sistema.Control;

import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import evdemex.dto.pdv.OperacaoTrocaRequest;
import evdemex.dto.pdv.OperacaoTrocaResponse;

public class TrocaAcao extends BuscaOperacaoAcao {

    public TrocaAcao() {
        super(new StandbyAcao());
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
        // 0x3 >> 0x2 is 0, so the sold-products panel is hidden during the search.
        getPC().mostraPainelProdutoVendido(0x3 >> 0x2 != 0);
        getPC().setaAreaDisplay(new PainelStandBy(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")));

        super.executa();
    }

    @Override
    public void executaProximaAcao(final String serie, final String numero, final Integer pdv, final Integer coo) throws UnicoMensagemUsuarioException {
        try {
            OperacaoTrocaRequest operacaoTrocaRequest = new OperacaoTrocaRequest();
            operacaoTrocaRequest.setSessao(getPC().getSessao());
            operacaoTrocaRequest.setCoo(coo);
            operacaoTrocaRequest.setPdv(pdv);
            operacaoTrocaRequest.setSerie(serie);
            operacaoTrocaRequest.setNumero(numero);
            operacaoTrocaRequest.setNfceSat(getPC().isNfceOuSat());
            // The environment type is sent only for NFC-e; for any other document it stays unset
            // on the request.
            if (getPC().isNfce()) {
                operacaoTrocaRequest.setTipoAmbiente(getPC().getSessao().getFilial().getParametroNfceSat().getTipoAmbienteNfce());
            }

            final OperacaoTrocaResponse operacaoTrocaResponse = getPC().getRemotoClient().getOperacaoTroca(operacaoTrocaRequest);
            // Both checks throw inside the try, so they reach the catch below instead of the
            // caller.
            if (operacaoTrocaResponse == null) {
                throw new UnicoMensagemUsuarioException(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""),
                        ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }
            if (operacaoTrocaResponse.getOperacao().isCancelado()) {
                throw new UnicoMensagemUsuarioException(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""),
                        ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }

            getPC().executaAcao(new TrocaInfoAcao(operacaoTrocaResponse));
        } catch (UnicoMensagemUsuarioException ex) {
            // Any UnicoMensagemUsuarioException, from these checks or from the remote client, is
            // shown and the search restarts through the parent's executa, skipping the panel setup
            // done in this class's executa.
            getPC().exibeMensagem(ex);
            super.executa();
        }
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.TROCAR_MERCADORIA;
    }

}
