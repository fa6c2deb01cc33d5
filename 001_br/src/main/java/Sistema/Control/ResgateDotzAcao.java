/*
 * Starts a Dotz redemption through the TEF when the configured client is Sitef; otherwise it shows
 * an error and waits for ENTER. Any later input moves on to FinalizaAcao.
 */
package Sistema.Control;

import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Tef.Sitef;
import Sistema.Util.PdvConf.PdvConfConectaECF;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class ResgateDotzAcao extends AbstractAcao {

    public ResgateDotzAcao() {
        super();
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), getClass().getSimpleName());
        //efetua DOTZ
        if (getPC().getTef() instanceof Sitef) {
            // The amount passed is the current payment buffer value from the operation context.
            getPC().getTef().inicializaTransacao(838, -1, getPC().getOperacaoContexto().getBufferPagamento().getValor(), "");
        } else {
            getPC().getPainelEntradaSaida().habilitaMensagemErro(ElginTefClient.IIiiIiiIIiIi(""));
            getPC().getPainelEntradaSaida().esperarENTER();
        }
    }

    @Override
    public void trataEntradaDados(String s) {
        // The entered text is not read; any input moves the sale on to finalization.
        getPC().executaAcao(new FinalizaAcao());

    }
}
