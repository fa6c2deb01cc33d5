/*
 * Prompts for a PDV number and then for a COO, and passes both to acaoBusca using the same two
 * call forms as the CF-e search, with series and number null. The search starts at the PDV step,
 * and leitura records which prompt the next input answers. A PDV that converts to 0 is rejected
 * with an error. A COO of 0 just repeats the COO prompt, and a failed search shows the message and
 * starts over from the PDV.
 */
package Sistema.Control;

import Sistema.RN.Promocoes.TotalizaDescontoPromocoes;
import Sistema.Util.Tradutor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import evdemex.dto.pdv.BuscaOperacaoRequest;
import java.awt.event.KeyEvent;

public class BuscaCupomAcao extends AbstractAcao {

    private static final int LEITURA_COO = 1;

    private static final int LEITURA_PDV = 2;

    private int pdv;

    protected int leitura;

    private BuscaOperacaoAcao acaoBusca;

    private Acao acaoRetorno;

    public BuscaCupomAcao(BuscaOperacaoAcao acaoBusca, Acao acaoRetorno) {
        super();
        this.acaoBusca = acaoBusca;
        this.acaoRetorno = acaoRetorno;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Starts at the PDV prompt even though LEITURA_COO has the lower value; the COO is asked
        // only after a nonzero PDV.
        leitura(LEITURA_PDV);
    }

    @Override
    public void trataEntradaDados(String string) throws UnicoMensagemUsuarioException {
        if (leitura == LEITURA_COO) {
            int COO = Util.string2int(string);
            // Any input that string2int turns into 0 repeats the COO prompt with no error message,
            // unlike the PDV step.
            if (COO == 0) {
                leitura(LEITURA_COO);
                return;
            }

            try {
                BuscaOperacaoRequest req = new BuscaOperacaoRequest();
                req.setPdv(pdv);
                req.setCoo(COO);
                req.setSessao(getPC().getSessao());
                // Request form first, then the plain form with series and number null; for
                // example, PDV 3 and COO 1520 reach the second call as (null, null, 3, 1520).
                acaoBusca.executaProximaAcao(req);
                acaoBusca.executaProximaAcao(null, null, pdv, COO);
            } catch (UnicoMensagemUsuarioException e) {
                getPC().exibeMensagem(e);
                // Re-running this action starts again at the PDV prompt, so the PDV already typed
                // is asked for again.
                getPC().executaAcao(this);
            }
        } else {
            if (leitura == LEITURA_PDV) {
                pdv = Util.string2int(string);
                if (pdv == 0) {
                    getPC().getPainelEntradaSaida().retomaLeituraComErro(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), true);
                    return;
                }
                leitura(LEITURA_COO);
            }
        }
    }

    private void leitura(int tipo) {
        leitura = tipo;
        if (leitura == LEITURA_PDV) {
            getPC().getPainelEntradaSaida().leituraNumerica(Tradutor.IIiiIiiIIiIi(""), 3, 0, false, false, false);
        } else {
            if (leitura == LEITURA_COO) {
                // The COO prompt text depends on whether the PDV is an ECF, but the 10-digit
                // length and the other read options stay the same.
                if (getPC().isPdvEcf()) {
                    getPC().getPainelEntradaSaida().leituraNumerica(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), 10, 0, false, false, false);
                } else {
                    getPC().getPainelEntradaSaida().leituraNumerica(Tradutor.IIiiIiiIIiIi(""), 10, 0, false, false, false);
                }
            }
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        // ESC
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(acaoRetorno);
        }
    }
}
