/*
 * Prints a fiscal X reading after operator confirmation, and on success records the emitted
 * document and updates stock balances for the start of operations. Every path ends by switching to
 * OutrasFuncoesAcao: a refused authorization, a declined confirmation, a printer failure or a
 * success.
 */
package Sistema.Control;

import Requisitos.RN.AtualizaSaldoEstoque;
import Requisitos.RN.PafEcfUtil;

import Sistema.RN.Operacao.CancelaPagamentosEletronicos;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;

public class LeituraXAcao extends AbstractAcao {

    @Override
    public void executa() {
        getPC().getLog().escreve(ValidacaoControle.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        if (PafEcfUtil.isNotAutorizadaExibeMensagem()) {
            getPC().executaAcao(new OutrasFuncoesAcao());
            return;
        }
        if (getPC()
                .confirma(
                        CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
                        ValidacaoControle.IIiiIiiIIiIi(""),
                        CancelaPagamentosEletronicos.IIiiIiiIIiIi(""))) {
            getPC().getPainelMenu().iniciaMenu();
            // A false return from the printer only shows a message; registering the document with
            // code 5 and the stock update run only when printing succeeded.
            if (!getPC().getImpressoraFiscal().imprimeLeituraX()) {
                getPC()
                        .exibeMensagem(
                                ValidacaoControle.IIiiIiiIIiIi(""),
                                CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
            } else {
                getPC().getImpressoraFiscalUtil().registraDocumentoEmitidoEcf(5);
                AtualizaSaldoEstoque.getInstance().atualizaSaldoEstoqueInicioOperacoes();
            }
        }
        getPC().executaAcao(new OutrasFuncoesAcao());
    }
}
