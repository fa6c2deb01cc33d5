/*
 * Runs the supervisor authorization step for a discount and then hands control to one of two
 * follow-up actions. Depending on a configuration value, the supervisor either comes from the
 * system login screen or is typed or scanned into the input panel. In the second case, the result
 * arrives later through trataEntradaDados. Every path ends in registraSupervisor, which stores the
 * supervisor on PdvControl and runs the success action, or in cancelaSupervisor, which runs the
 * failure action.
 */
package Sistema.Control;

import Sistema.Model.UsuarioPdv;
import Sistema.RN.LoginUtil;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.RN.VerificaPendenciaOperacao;

import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

public class AutorizaDescontoAcao implements Acao {

    /**
     * Assigned only by setaPdvControl, and every method dereferences it, so it must be set before
     * executa or any handler runs.
     */
    private PdvControl pdvControl;
    private final Acao acaoSucesso;
    private final Acao acaoFracasso;

    public AutorizaDescontoAcao(Acao acaoSucesso, Acao acaoCancelamento) {
        this.acaoSucesso = acaoSucesso;
        this.acaoFracasso = acaoCancelamento;
    }

    public void registraSupervisor(UsuarioPdv supervisor) {
        // The reader is switched back off because the password branch of executa enabled it only
        // for this read. Otherwise later scans would still feed this finished action.
        pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(false);
        pdvControl.getLog().escreve(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), (RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("") + supervisor.getCodigo()));
        pdvControl.setSupervisor(supervisor);
        pdvControl.executaAcao(acaoSucesso);
    }

    public void cancelaSupervisor() {
        pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(false);
        pdvControl.executaAcao(acaoFracasso);
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(VerificaPendenciaOperacao.IIiiIiiIIiIi(""));

        // 1 = autorização do supervisor pela tela de login do sistema
        if (pdvControl.getConfiguracao().getInt(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")) == 1) {
            // A null result counts as refusal and goes to the failure action, so this branch
            // finishes synchronously inside executa.
            UsuarioPdv supervisor = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.DESCONTO_ITEM, 2, VerificaPendenciaOperacao.IIiiIiiIIiIi(""));

            if (supervisor == null) {
                cancelaSupervisor();
            } else {
                registraSupervisor(supervisor);
            }
        } else {
            // Starts a masked read of up to 128 characters and also enables the barcode reader.
            // The credential can then be typed or scanned, and either way it comes back through
            // trataEntradaDados.
            pdvControl.getPainelEntradaSaida().leituraAlfanumerica(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), 128);
            pdvControl.getPainelEntradaSaida().habilitaSenha(true);
            pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(true);
        }

    }

    @Override
    public void trataRequisicaoFuncao(int Function_value) {
    }

    @Override
    public void trataEntradaDados(String entrada) {
        UsuarioPdv usuario = UsuarioPdv.getUsuario(entrada, 2, pdvControl);
        // A rejected credential shows its message and resumes the same read, so the operator can
        // retry without leaving the action. Neither follow-up action runs.
        if (usuario.isCriticado()) {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(usuario.getCritica(), true);
            return;
        }
        registraSupervisor(usuario);
    }

    @Override
    public void trataRequisicaoControle(int codigo) {
        // 27 = ESC
        if (codigo == 27) {
            // ESC is the only control code handled here, and it takes the same path as a failed
            // login.
            cancelaSupervisor();
        }
    }

}
