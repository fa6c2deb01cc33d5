/*
 * Lets the operator pick a Mercado Pago card machine of the session's branch from a numbered menu,
 * then stores the choice on the controller and goes to ValorAcao. executa must run before
 * trataRequisicaoFuncao, because it fills the list that the option number indexes.
 */
package Sistema.Control.MercadoPago;

import Sistema.Control.AbstractAcao;
import Sistema.Control.ValorAcao;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.LogaDadosFechamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.pafecf.MarcaMaquininhaPagamento;
import br.telnerio.commons.domain.pojo.pafecf.MaquininhaPagamento;
import br.telnerio.commons.modulo.pdv.regranegocio.MaquininhaPagamentoRN;

import java.util.Comparator;
import java.util.List;

public class AlteraMaquininhaAcao extends AbstractAcao {

    private List<MaquininhaPagamento> maquininhas;

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(LogaDadosFechamento.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().habilitaMensagem(LogaDadosFechamento.IIiiIiiIIiIi(""));

        this.maquininhas = MaquininhaPagamentoRN
                .getInstance()
                .buscarListaPorFilial(
                        getPC().getSessao().getIdFilial(),
                        MarcaMaquininhaPagamento.MERCADO_PAGO);

        // Sorting by description in place gives an alphabetical menu, so option numbers follow the
        // sorted order.
        this.maquininhas.sort(Comparator.comparing(MaquininhaPagamento::getDescricao));

        // Options are numbered from 1, so the third machine in sorted order is offered as option
        // 3.
        int inicioOpcoes = 1;
        
        for (MaquininhaPagamento maquininha : this.maquininhas) {
            getPC().getPainelMenu().habilitaOpcao(inicioOpcoes++, maquininha.getDescricao());
        }
    }

    @Override
    public void trataRequisicaoFuncao(int idFuncao) throws UnicoMensagemUsuarioException {
        // Shifts the one-based option back to a list index: option 1 selects element 0. An
        // out-of-range number throws IndexOutOfBoundsException.
        MaquininhaPagamento maquininha = this.maquininhas.get(idFuncao - 1);

        getPC().setMaquininhaPagamento(maquininha);
        getPC().exibeMensagem(
                BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), 
                new StringBuilder().insert(0, LogaDadosFechamento.IIiiIiiIIiIi("")).append(maquininha.getDescricao()).toString()
        );
        getPC().executaAcao(new ValorAcao());
    }

    @Override
    public void trataRequisicaoControle(int idControle) throws UnicoMensagemUsuarioException {
        // 27 = ESC
        if (idControle == 27) {
            getPC().executaAcao(new ValorAcao());
        }
    }
}
