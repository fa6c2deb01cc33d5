/*
 * Requires a supervisor before running novaAcao and records the release as a drawer-opening
 * authorization. A configured value of 1 selects a direct LoginUtil login. Any other value shows a
 * masked prompt, and the typed or scanned credential arrives in trataEntradaDados. In both paths
 * approval also needs the drawer to read as closed, and an open drawer restarts executa.
 * registraSupervisor then records the supervisor and hands control to novaAcao.
 */
package Sistema.Control;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.CancelaOperacao;

import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

public class SupervisorGavetaAcao implements Acao {
    //###########################################################################
    //ATRIBUTOS
    //###########################################################################

    private PdvControl pdvControl;

    private Acao novaAcao;

    //###########################################################################
    //MÉTODOS DE ACESSO
    //###########################################################################

    public SupervisorGavetaAcao(Acao novaAcao) {
        this.novaAcao = novaAcao;
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.ABRE_GAVETA;
    }

    //###########################################################################
    //IMPLEMENTACAO DE ACAO
    //###########################################################################

    @Override
    public void executa() {
        pdvControl.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), ElginTefTransacao.IIiiIiiIIiIi(""));

        String mensagem = CancelaOperacao.IIiiIiiIIiIi("");
        if (pdvControl.getConfiguracao().getInt(ElginTefTransacao.IIiiIiiIIiIi("")) == 1) {
            UsuarioPdv supervisor = LoginUtil.executaLogin(getTipoLiberacaoSupervisor(), 1, mensagem);
            // A null login or an open drawer calls executa again, repeating the login until a
            // supervisor logs in with the drawer closed.
            if (supervisor != null && !gavetaAberta()) {
                registraSupervisor(supervisor);
            } else {
                executa();
            }
        } else {
            pdvControl.getPainelEntradaSaida().leituraAlfanumerica(mensagem + CancelaOperacao.IIiiIiiIIiIi(""), 25);
            pdvControl.getPainelEntradaSaida().habilitaSenha(true);
            pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(true);
        }
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    @Override
    public void trataEntradaDados(String entradaUsuario) {
        UsuarioPdv supervisor = UsuarioPdv.getUsuario(entradaUsuario, 1, pdvControl);
        if (supervisor.isCriticado()) {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(supervisor.getCritica(), true);
        } else if (gavetaAberta()) {
            executa();
        } else if (supervisor.isSupervisor()) {
            registraSupervisor(supervisor);
        }
    }

    /**
     * Function and control keys, ESC included, are ignored, so this prompt offers no cancel.
     */
    @Override
    public void trataRequisicaoFuncao(int opcao) {
    }

    @Override
    public void trataRequisicaoControle(int opcao) {
    }

    //###########################################################################
    //MÉTODOS AUXILIARES
    //###########################################################################

    private boolean gavetaAberta() {
        boolean isGavetaAberta = pdvControl.getImpressoraFiscal().getGavetaAberta();
        // configuração com sinal da gaveta invertido
        if (pdvControl.getConfiguracao().getInt(ElginTefTransacao.IIiiIiiIIiIi(""), 0) == 1) {
            // With the setting at 1, a printer reading of false is treated as an open drawer.
            isGavetaAberta = !isGavetaAberta;
        }
        return isGavetaAberta;
    }

    private void registraSupervisor(UsuarioPdv supervisor) {
        ImpressoraFiscal.setValor(CancelaOperacao.IIiiIiiIIiIi(""), 0);
        pdvControl.getLog().escreve(ElginTefTransacao.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi("") + supervisor.getCodigo());
        pdvControl.setSupervisor(supervisor);
        // Turns off the barcode reader enabled for the prompt before the release is stored and
        // novaAcao runs.
        pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(false);
        GravaSupervisorControlePdv.gravar(supervisor, null, null, getTipoLiberacaoSupervisor());
        pdvControl.executaAcao(novaAcao);
    }
}
