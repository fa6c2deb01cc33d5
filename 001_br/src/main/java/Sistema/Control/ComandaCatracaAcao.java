/*
 * Reads the turnstile comanda number, typed or scanned through the serial barcode reader, before
 * the sale starts. A positive number is handed, together with the waiting VendaAcao, to
 * TravarComandaCatracaAcao. Escape abandons the sale through DesistirDaVendaAcao.
 */
package Sistema.Control;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.event.KeyEvent;

/**
 * Pede o numero da comanda da catraca antes de iniciar a venda; ESC desiste da venda.
 */
public class ComandaCatracaAcao extends AbstractAcao {

    private final VendaAcao retorno;

    public ComandaCatracaAcao(VendaAcao retorno) {
        this.retorno = retorno;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(PdvControl.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(PdvControl.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().leituraNumerica(PdvControl.IIiiIiiIIiIi(""), 10, 0, false, false, false);
        // The serial reader is enabled only for this read; both exits below disable it again
        // before changing action.
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
    }

    @Override
    public void trataEntradaDados(String dados) throws UnicoMensagemUsuarioException {
        long numeroComanda = Util.string2long(dados);
        // Zero and negative values are rejected; the read stays open with an error and the reader
        // stays enabled.
        if (numeroComanda <= 0) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(PdvControl.IIiiIiiIIiIi(""), true);
            return;
        }
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
        getPC().executaAcao(new TravarComandaCatracaAcao(numeroComanda, retorno));
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
            getPC().executaAcao(new DesistirDaVendaAcao());
        }
    }
}
