/*
 * Locks a comanda on the turnstile service for the current sale, then either abandons the sale or
 * stores the comanda number on the operation and continues with the given VendaAcao.
 */
package Sistema.Control;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.RN.ConsomeEndPoint;
import Sistema.RN.LogaDadosFechamento;
import Sistema.View.DoInBackGround;

import java.util.UUID;

class TravarComandaCatracaAcao extends AbstractAcao {

    private final long numeroComanda;
    private final VendaAcao retorno;

    TravarComandaCatracaAcao(final long numeroComanda, final VendaAcao retorno) {
        super();
        this.numeroComanda = numeroComanda;
        this.retorno = retorno;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(ElginTefTransacao.IIiiIiiIIiIi(""), getClass().getSimpleName());

        // The remote call runs inside DoInBackGround, whose boolean result alone decides the path;
        // the lock is keyed by the comanda number, the operation's UUID and the PDV number.
        final boolean sucesso = new DoInBackGround(LogaDadosFechamento.IIiiIiiIIiIi("")).executar(() -> {
            final UUID uuid = getPC().getOperacaoContexto().getOperacao().getUuid();
            new ConsomeEndPoint(ElginTefTransacao.IIiiIiiIIiIi("")).consumir(() -> {
                getPC().getClientCatraca().travarComanda(numeroComanda, uuid, getPC().getNumeroPdvInt());
            });
        });

        // On failure the sale is given up and the comanda number is never set, so the operation
        // carries it only after a successful lock.
        if (!sucesso) {
            getPC().executaAcao(new DesistirDaVendaAcao());
            return;
        }

        getPC().getOperacaoContexto().getOperacao().setNumeroComanda(numeroComanda);
        getPC().executaAcao(retorno);
    }

}
