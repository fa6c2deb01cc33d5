/*
 * Lets the operator choose an installed dial-up TEF manager to pay a given amount, then hands the
 * choice to TefDiscadoAcao. For transaction type 0, executa first requires the buffered payment's
 * finalizer to have the TEF document type; if it does not, a message is shown and control goes to
 * FinalizaAcao. Each installed manager enables one menu option, and if exactly one is installed it
 * is chosen without waiting. ESC returns to OutrasFuncoesAcao or FinalizaAcao, depending on the
 * transaction type.
 */
package Sistema.Control;

import Sistema.Model.FinalizadorPdv;
import Sistema.RN.CorrigeMovimento;
import Sistema.Tef.Destaxa.DestaxaResult;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;

import java.math.BigDecimal;

public class GerenciadorTefDiscadoAcao implements Acao {

    private PdvControl pdvControl;
    private BigDecimal valor;

    public GerenciadorTefDiscadoAcao(BigDecimal valor) {
        this.valor = valor;
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    private boolean isFinalizadorCompativel() {
        FinalizadorPdv finalizador = pdvControl.getOperacaoContexto().getBufferPagamento().getFinalizador();
        return TipoDocumentoFinalizador.TEF.getId().equals(finalizador.getTipoDocumento());
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(CorrigeMovimento.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        // The finalizer check applies only to transaction type 0; other types go straight to the
        // menu.
        if (pdvControl.getTef().getTipoTransacao() == 0 && !isFinalizadorCompativel()) {
            pdvControl.exibeMensagem(DestaxaResult.IIiiIiiIIiIi(""), CorrigeMovimento.IIiiIiiIIiIi(""));
            pdvControl.executaAcao(new FinalizaAcao());
        } else {
            // opcao counts installed managers and acao keeps the key of the last one found. The
            // checks run in order 1, 2, 3, 5, 4, 6, so with several installed acao ends as the
            // last match.
            int opcao = 0;
            int acao = 3 ^ 3;
            pdvControl.getPainelMenu().iniciaMenu();
            pdvControl.setaAreaAuxiliar1Default();
            pdvControl.mostraPainelProdutoVendido((3 ^ 3) != 0);
            pdvControl.getPainelEntradaSaida().desabilitaPainelInterno();
            pdvControl.getPainelMenu().habilitaESC(DestaxaResult.IIiiIiiIIiIi(""));
            pdvControl.getPainelEntradaSaida().habilitaMensagem(CorrigeMovimento.IIiiIiiIIiIi(""));

            // Each option key equals the manager number checked: here 4 ^ 5 and 3 & 5 are both 1,
            // and 1 ^ 3 below is 2.
            if (TefDiscadoAcao.gerenciadorInstalado(4 ^ 5)) {
                pdvControl.getPainelMenu().habilitaOpcao(3 & 5, DestaxaResult.IIiiIiiIIiIi(""));
                acao = 2 ^ 3;
                opcao++;
            }
            if (TefDiscadoAcao.gerenciadorInstalado(2)) {
                pdvControl.getPainelMenu().habilitaOpcao(1 ^ 3, CorrigeMovimento.IIiiIiiIIiIi(""));
                acao = 5 >> 1;
                opcao++;
            }
            if (TefDiscadoAcao.gerenciadorInstalado(3)) {
                pdvControl.getPainelMenu().habilitaOpcao(-(-3), DestaxaResult.IIiiIiiIIiIi(""));
                acao = -(-3);
                opcao++;
            }

            if (TefDiscadoAcao.gerenciadorInstalado(5)) {
                pdvControl.getPainelMenu().habilitaOpcao(-(-5), CorrigeMovimento.IIiiIiiIIiIi(""));
                acao = -(-5);
                opcao++;
            }

            if (TefDiscadoAcao.gerenciadorInstalado(4)) {
                pdvControl.getPainelMenu().habilitaOpcao(-(-4), DestaxaResult.IIiiIiiIIiIi(""));
                acao = -(-4);
                opcao++;
            }
            if (TefDiscadoAcao.gerenciadorInstalado(6)) {
                // 0x4f & 0x36 and 0x27 & 0x5e both give 6, matching manager 6.
                pdvControl.getPainelMenu().habilitaOpcao(0x4f & 0x36, CorrigeMovimento.IIiiIiiIIiIi(""));
                acao = 0x27 & 0x5e;
                opcao++;
            }

            // com um unico gerenciador instalado, seleciona-o direto
            if (opcao == 5 >> 2) {
                trataRequisicaoFuncao(acao);
            }
        }
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) {
        // The pressed key is passed as the manager number, together with the amount given to the
        // constructor.
        pdvControl.executaAcao(new TefDiscadoAcao(tecla, valor));
    }

    @Override
    public void trataEntradaDados(String entrada) {
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        // 0x5f & 0x3b is 27, the ESC code. Transaction type 1 (3 >> 1) goes to OutrasFuncoesAcao,
        // type 0 to FinalizaAcao, and any other type is ignored.
        if (tecla == (0x5f & 0x3b)) {
            if (pdvControl.getTef().getTipoTransacao() == 3 >> 1) {
                pdvControl.executaAcao(new OutrasFuncoesAcao());
            } else if (pdvControl.getTef().getTipoTransacao() == 0) {
                pdvControl.executaAcao(new FinalizaAcao());
            }
        }
    }
}
