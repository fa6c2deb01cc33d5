/*
 * Ends the current session and starts a new login, choosing biometric login when a reader is
 * present and conventional login otherwise.
 */
package Sistema.Control;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Model.UsuarioPdv;

public class LoginAcao extends AbstractAcao {

    @Override
    public void executa() {
        getPC().getLog().escreve(ElginTefTransacao.IIiiIiiIIiIi(""), getClass().getSimpleName());
        // A missing user counts as not logged in; the flag is taken before the user is replaced,
        // because the logouts below depend on the previous user.
        final boolean estaLogado =
                getPC().getUsuario() != null
                        ? getPC().getUsuario().isUsuarioEfetuouLogin()
                        : false;
        if (estaLogado && getPC().isModoOnline()) {
            getPC().getRemotoClient().logOut();
        }

        if (estaLogado) {
            getPC().getMonitoramento().logout();
        }
        getPC().getPainelInfo().atualizaInfoFilialPvd();
        getPC().setUsuario(new UsuarioPdv());
        getPC().setSupervisor(null);
        if (getPC().getLeitorBiometrico() != null) {
            getPC().executaAcao(new LoginBiometriaAcao());
        } else {
            getPC().executaAcao(new LoginConvencionalAcao());
        }
    }
}
