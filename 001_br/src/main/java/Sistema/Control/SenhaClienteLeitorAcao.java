/*
 * Reads a customer's password from a PIN-pad reader for the inherited password check, and runs the
 * blocking read off the Swing event thread. executa sets up the menu with ESC and option 3, then
 * starts the request with the reset flag cleared. lerSenha hands the read to a SwingWorker that
 * calls lerSenhaSW. Option 3 and ESC both cancel the pending read, and the redefinirSenha flag
 * decides what follows. On a LeitorSenhaTuiccs reader, a customer who lacks the password for the
 * active master key is sent to registration first.
 */
package Sistema.Control;

import Sistema.Periferico.LeitorSenha.LeitorSenhaTuiccs;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.Tef.Elgin.ElginTefClient;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import evdemex.pojo.Cliente;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class SenhaClienteLeitorAcao extends SenhaClienteAcao {
    //###########################################################################
    //ATRIBUTOS
    //###########################################################################

    private boolean redefinirSenha;

    //###########################################################################
    //MÉTODOS DE ACESSO
    //###########################################################################

    @SuppressWarnings("WeakerAccess")
    protected SenhaClienteLeitorAcao(Cliente cliente) {
        super(cliente);
    }

    //###########################################################################
    //IMPLEMENTACAO DE ACAO
    //###########################################################################
    @Override
    public void executa() {
        getPC().getLog().escreve(ElginTefClient.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().mostraPainelProdutoVendido(false);
        getPC().getPainelMenu().iniciaMenu();

        getPC().getPainelMenu().habilitaESC(ProcessaCfe.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(3, ElginTefClient.IIiiIiiIIiIi(""));

        getPC().getPainelEntradaSaida().habilitaMensagem(ProcessaCfe.IIiiIiiIIiIi(""));

        redefinirSenha = false;
        solicitaSenha(redefinirSenha);
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
        switch (funcao) {
            // opção de cadastrar nova senha
            case 3:
                redefinirSenha = true;
                // Unblocks the read inside lerSenhaSW. The flag must be set first, because
                // lerSenhaSW checks it as soon as the read returns.
                getPC().getLeitorSenha().cancelarLeitura();
                break;
        }
    }

    @Override
    public void trataRequisicaoControle(int controle) {
        switch (controle) {
            // ESC
            case 27:
                getPC().getLeitorSenha().cancelarLeitura();
                break;
        }
    }

    @Override
    public void lerSenha() {
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws UnicoMensagemUsuarioException {
                lerSenhaSW();
                return null;
            }

            @Override
            protected void done() {
                // get() rethrows anything lerSenhaSW threw, with UnicoMensagemUsuarioException
                // wrapped in ExecutionException, so each failure is reported here on the event
                // thread and the action is cancelled.
                try {
                    get();
                } catch (InterruptedException | ExecutionException e) {
                    trataExceptionSwingWork(e);
                    cancela();
                }
            }
        }.execute();
    }

    final void lerSenhaSW() throws UnicoMensagemUsuarioException {
        if (precisaCadastrarSenha()) {
            return;
        }

        final String senha = getPC().getLeitorSenha().obtemSenha(ElginTefClient.IIiiIiiIIiIi(""), cliente.getCodigo());

        // The flag is tested before the null check so that a read cancelled by option 3 reaches
        // registration and not cancela.
        if (redefinirSenha) {
            cadastroSenha();
        } else if (senha == null) {
            cancela();
        } else {
            trataEntradaDados(senha);
        }
    }

    private boolean precisaCadastrarSenha() throws UnicoMensagemUsuarioException {
        // Only this reader type is checked for master keys; other readers go straight to the read.
        if (!(getPC().getLeitorSenha() instanceof LeitorSenhaTuiccs)) {
            return false;
        }

        LeitorSenhaTuiccs leitorSenha = (LeitorSenhaTuiccs) getPC().getLeitorSenha();
        String senhaDES = cliente.getSenhaDES();
        String senha3DES = cliente.getSenha3DES();

        int keyEmUso = leitorSenha.obtemMasterKey();

        // chaves 3 e 2 usam a senha 3DES, chave 1 usa a senha DES
        boolean cadastrarSenha = (keyEmUso == 3 || keyEmUso == 2) && Util.stringNullOrEmpty(senha3DES)
                || keyEmUso == 1 && Util.stringNullOrEmpty(senhaDES);

        if (cadastrarSenha && getPC().confirma(ProcessaCfe.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""),
                ProcessaCfe.IIiiIiiIIiIi(""), true, new String[]{ElginTefClient.IIiiIiiIIiIi(""), ProcessaCfe.IIiiIiiIIiIi("")})) {
            cadastroSenha();
        } else if (cadastrarSenha) {
            cancela();
        }

        // Returns true whenever registration was needed, whether the operator confirmed or
        // declined, so lerSenhaSW skips the read in both cases.
        return cadastrarSenha;
    }

    private void cadastroSenha() {
        getPC().executaAcaoVerificaSupervisor(new CadastroSenhaAcao(this.cliente, this), this);
    }
}
