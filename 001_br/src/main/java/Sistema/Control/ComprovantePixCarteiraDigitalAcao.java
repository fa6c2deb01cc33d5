/*
 * Asks for the receipt identifier of a PIX or wallet payment, up to TAMANHO_COMPROVANTE
 * characters. A non-blank entry is trimmed and stored as the payment buffer's document, and then
 * the next finalization step runs. Escape clears that document and returns to FinalizaAcao.
 */
package Sistema.Control;

import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.event.KeyEvent;

/**
 * Pede o numero do comprovante (identificador da transacao) do pagamento por PIX ou carteira digital
 * quando o PDV exige o comprovante, e segue a finalizacao.
 */
public class ComprovantePixCarteiraDigitalAcao extends AbstractAcao {

    private static final int TAMANHO_COMPROVANTE = 40;

    private final OperacaoContexto contexto = getPC().getOperacaoContexto();

    @Override
    public void executa() {
        getPC().getLog().escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().leituraAlfanumerica(IIiiIiiIIiIi(""), TAMANHO_COMPROVANTE);
    }

    @Override
    public void trataEntradaDados(String comprovante) throws UnicoMensagemUsuarioException {
        // Empty or whitespace-only entries keep the read open with an error; an entry of "  AB12 "
        // is stored as "AB12".
        if (Util.stringNullOrEmpty(comprovante) || comprovante.trim().isEmpty()) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(IIiiIiiIIiIi(""), true);
            return;
        }
        contexto.getBufferPagamento().setDocumento(comprovante.trim());
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
    }

    @Override
    public void trataRequisicaoControle(int controle) throws UnicoMensagemUsuarioException {
        if (controle == KeyEvent.VK_ESCAPE) {
            // Cleared so the buffer carries no receipt when finalization resumes.
            contexto.getBufferPagamento().setDocumento(null);
            getPC().executaAcao(new FinalizaAcao());
        }
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
