/*
 * Sets the identified operator on the PDV control and clears the supervisor. When closing control
 * is on, it fetches the current closing, creates one if there is none, and validates it. A failed
 * validation or a UnicoMensagemUsuarioException shown to the user sends control back to LoginAcao
 * and returns early. Otherwise the login is flagged, monitored and shown, and the PDV moves to
 * standby.
 */
package Sistema.Control;

import Sistema.Model.UsuarioPdv;
import Sistema.RN.Fechamento.ValidaFechamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;

/**
 * Registra o operador que acabou de se identificar: grava o usuario no controle, abre ou recupera o
 * fechamento de caixa do operador e o valida antes de liberar o PDV.
 */
public class RegistraFechamentoCaixaAcao extends AbstractAcao {

    private final UsuarioPdv usuario;

    public RegistraFechamentoCaixaAcao(UsuarioPdv usuario) {
        this.usuario = usuario;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(PdvControl.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().setUsuario(usuario);
        // Clears any supervisor set earlier so it does not carry over to this operator.
        getPC().setSupervisor(null);
        try {
            if (getPC().fechamentoPdvAtivo()) {
                FechamentoPdv fechamento = getPC().getClientFechamento().getFechamento();
                if (fechamento == null) {
                    fechamento = getPC().getClientFechamento().criar(DataHoraFactory.getDataHora());
                }
                if (!new ValidaFechamento().validar(fechamento)) {
                    getPC().executaAcao(new LoginAcao());
                    return;
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            getPC().exibeMensagem(e);
            getPC().executaAcao(new LoginAcao());
            return;
        }
        // Reached only when closing control is off or the closing passed validation.
        usuario.setUsuarioEfetuouLogin(true);
        getPC().getMonitoramento().login(usuario);
        getPC().getPainelInfo().atualizaInfoFilialPvdUsuario();
        getPC().executaAcao(new StandbyAcao(true, true));
    }
}
