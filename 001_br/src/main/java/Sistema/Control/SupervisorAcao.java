/*
 * Gates an action behind supervisor approval. executa runs acaoSucesso at once when the logged-in
 * user is a supervisor and no other supervisor is demanded. Otherwise it prompts for a masked
 * credential and also accepts the barcode reader. The entered text is resolved to a UsuarioPdv,
 * which either approves or re-prompts with an error; ESC runs acaoFracasso instead.
 */
package Sistema.Control;

import Sistema.Model.UsuarioPdv;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.InicioOperacao;
import Sistema.RN.LoginUtil;

public class SupervisorAcao extends AbstractAcao {
    //###########################################################################
    //ATRIBUTOS
    //###########################################################################

    private Acao acaoSucesso;

    private Acao acaoFracasso;

    private String mensagem;

    /**
     * When true, the logged-in user cannot approve their own request, even as a supervisor.
     */
    private boolean informarOutroSupervisor;

    public SupervisorAcao(Acao acaoSucesso, Acao acaoFracasso, String mensagem) {
        this(acaoSucesso, acaoFracasso, mensagem, false);
    }

    public SupervisorAcao(Acao acaoSucesso, Acao acaoFracasso, String mensagem, boolean obrigaInformarOutroSupervisor) {
        this.acaoSucesso = acaoSucesso;
        this.acaoFracasso = acaoFracasso;
        this.informarOutroSupervisor = obrigaInformarOutroSupervisor;
        // A fixed suffix is appended to the caller's prompt text.
        this.mensagem = mensagem + BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("");
    }

    //###########################################################################
    //IMPLEMENTACAO DE ACAO
    //###########################################################################

    @Override
    public void executa() {
        getPC().getLog().escreve(InicioOperacao.IIiiIiiIIiIi(""), getClass().getSimpleName());

        if (getPC().getUsuario().isSupervisor() && !this.informarOutroSupervisor) {
            getPC().executaAcao(acaoSucesso);
            return;
        }

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));

        getPC().getPainelEntradaSaida().leituraAlfanumerica(mensagem, 128);
        getPC().getPainelEntradaSaida().habilitaSenha(true);
        // Enabled so a scan can supply the credential; cancelaSupervisor turns it off again.
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
    }

    @Override
    public void trataEntradaDados(String entradaUsuario) {
        trataUsuario(UsuarioPdv.getUsuario(entradaUsuario, 1, getPC()));
    }

    @Override
    public void trataRequisicaoControle(int opcao) {
        switch (opcao) {
            // ESC
            case 27:
                cancelaSupervisor();
                break;
        }

    }

    //###########################################################################
    //MÉTODOS AUXILIARES
    //###########################################################################

    private void trataUsuario(UsuarioPdv usuario) {
        if (usuario.isCriticado()) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(usuario.getCritica(), true);
        } else if (!usuario.getCodigo().equals(getPC().getUsuario()
                .getCodigo()) || !informarOutroSupervisor) {
            LoginUtil.registraSupervisor(usuario);
            getPC().executaAcao(acaoSucesso);
        } else {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(InicioOperacao.IIiiIiiIIiIi(""), true);
        }
    }

    public void cancelaSupervisor() {
        // Turns off the barcode reader enabled by executa before switching to acaoFracasso.
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
        getPC().executaAcao(acaoFracasso);
    }

}
