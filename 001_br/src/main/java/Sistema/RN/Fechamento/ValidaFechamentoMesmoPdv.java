/*
 * Ensures a closing belongs to this PDV. It passes when the new closing flow is off or the PDV
 * numbers match. Otherwise it builds a message holding the informed PDV number. Depending on a
 * configuration value, it either shows the message and returns to login, or asks for supervisor
 * authorization. Once authorized, it records a system event and reassigns the closing to this PDV
 * through the closing client.
 */
package Sistema.RN.Fechamento;

import Sistema.Control.LoginAcao;
import Sistema.Control.PdvControl;
import Sistema.RN.GravaEventoSistemaPdv;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.WS.Printerready;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;

public class ValidaFechamentoMesmoPdv {

    private final PdvControl pc = PdvControl.getPdvControl();

    public boolean validar(FechamentoPdv fechamentoInformado) {
        if (!pc.fechamentoPdvAtivo()) {
            return true;
        }
        if (fechamentoInformado.getPdv() == pc.getNumeroPdvInt()) {
            return true;
        }

        final String mensagem = new StringBuilder()
                .insert(0, MensagemCupomNaoFiscal.decodificar(""))
                .append(fechamentoInformado.getPdv()).toString();

        // When this setting equals 1, the mismatch blocks outright, with no supervisor option.
        if (pc.getConfiguracao().getInt(Printerready.decodificar("")) == 1) {
            pc.exibeMensagem(MensagemCupomNaoFiscal.decodificar(""), mensagem);
            pc.executaAcao(new LoginAcao());
            return false;
        }

        // A null result means no authorization was given, so the user is sent back to login.
        if (LoginUtil.supervisorOuPergunta(TipoLiberacaoSupervisorPdv.FECHAMENTO_PDV, 1, mensagem) == null) {
            pc.executaAcao(new LoginAcao());
            return false;
        }

        new GravaEventoSistemaPdv().gravar(mensagem);

        // setPdv runs before the remote call, so the in-memory closing keeps this PDV's number
        // even when alterar fails; that failure is only logged and validation still succeeds.
        try {
            fechamentoInformado.setPdv(pc.getNumeroPdvInt());
            pc.getClientFechamento().alterar(fechamentoInformado);
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreve(Printerready.decodificar(""), MensagemCupomNaoFiscal.decodificar(""), fechamentoInformado.getId());
        }

        return true;
    }

    /**
     * Backward alternating XOR walk with this class's key pair; for length 2, index 1 uses
     * chaveImpar and index 0 uses chavePar.
     */
    public static String decodificar(Object texto) {
        String original = (String) texto;
        char[] resultado = new char[original.length()];
        int chaveImpar = 15;
        int chavePar = 104;
        int indice = resultado.length - 1;
        // percorre do fim para o início, alternando as duas chaves de XOR
        while (indice >= 0) {
            resultado[indice] = (char) (original.charAt(indice) ^ chaveImpar);
            indice--;
            if (indice < 0) break;
            resultado[indice] = (char) (original.charAt(indice) ^ chavePar);
            indice--;
        }
        return new String(resultado);
    }


    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Also a plain cast to String with no transformation.
     */
    public static String decifrar(Object texto) {
        return (String) texto;
    }
}
