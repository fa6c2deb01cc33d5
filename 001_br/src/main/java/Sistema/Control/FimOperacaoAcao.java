/*
 * Finishes an operation on screen: it shows any change due, decides whether that change is posted
 * as a repique, and marks a new operation start for certain operation types. It then hands
 * completion to TarefaConcluiOperacao together with that decision. The operation context is read
 * from the controller when the action is constructed.
 */
package Sistema.Control;

import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.TarefaConcluiOperacao;
import Sistema.RN.TrocoRepique;
import Sistema.Tef.Elgin.ElginTefResult;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;

public class FimOperacaoAcao extends AbstractAcao {

    private final OperacaoContexto contexto;
    /**
     * Stays false unless executa finds positive change; it is passed to TarefaConcluiOperacao.
     */
    private boolean lancarTrocoComoRepique;

    public FimOperacaoAcao() {
        super();
        this.contexto = getPC().getOperacaoContexto();
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(MapaTeclado.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();

        String mensagem = "";
        final BigDecimal troco = this.contexto.getTotalizadores().getTroco();
        if (troco.compareTo(BigDecimal.ZERO) > 0) {
            // The prefix text is inserted at position 0, before the formatted amount; 3 ^ 3 is 0
            // and is passed as the last formatting argument.
            mensagem = new StringBuilder().insert(0, ElginTefResult.IIiiIiiIIiIi(""))
                    .append(Util.formataNumero(troco, MapaTeclado.IIiiIiiIIiIi(""), 3 ^ 3))
                    .toString();
            this.lancarTrocoComoRepique = TrocoRepique.lancarTrocoComoRepique(this.contexto, troco);
        }

        // With no change the message is empty, which clears the message area.
        getPC().getPainelEntradaSaida().habilitaMensagem("", mensagem);

        if (this.contexto.getOperacao().getTipo() != null) {
            final TipoOperacao tipo = this.contexto.getOperacao().getTipo();
            // Only these operation types mark a new operation start before completion runs.
            if (tipo.in(TipoOperacao.RECEBIMENTO, TipoOperacao.VALE_PRESENTE, TipoOperacao.DOACAO, TipoOperacao.TROCO_REPIQUE,
                    TipoOperacao.PRE_PAGO, TipoOperacao.RECARGA_CELULAR, TipoOperacao.PIX_SAQUE,
                    TipoOperacao.TICKET_REFEICAO, TipoOperacao.VALE_GAS)) {
                new InicioOperacao().marcaInicioOperacao();
            }
        }

        new TarefaConcluiOperacao(this.lancarTrocoComoRepique).execute();

    }

}
