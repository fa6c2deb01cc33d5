/*
 * Abstract base for asking a customer's password during payment finalization; subclasses only
 * decide how the password is read, through lerSenha. getAcao picks the keyboard subclass when the
 * configured reader is LeitorSenhaDummy, and the reader subclass otherwise. solicitaSenha counts
 * attempts and may require a supervisor login before reading again. trataEntradaDados either marks
 * the payment as approved by password and moves to the next finalization step, or asks again.
 */
package Sistema.Control;

import Sistema.Model.UsuarioPdv;
import Sistema.Periferico.LeitorSenha.LeitorSenhaDummy;
import Sistema.RN.LoginUtil;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Util.Criptografia.EvdeMexBCrypt;
import Sistema.evlarix.selfservice.model.estado.Estado;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.awt.event.KeyEvent;

import evdemex.pojo.Cliente;

public abstract class SenhaClienteAcao extends AbstractAcao {
    /**
     * Counts every call to solicitaSenha, not only wrong passwords, and goes back to 1 after a
     * supervisor login.
     */
    private int tentativas;
    protected Cliente cliente;
    protected CartaoFidelidadeConfiguracao cfConfig;
    
    private final boolean supervisorTentativaEsgotada;

    /**
     * Solicita a leitura da senha do cliente.
     */
    abstract public void lerSenha();

    protected SenhaClienteAcao(Cliente cliente) {
        this.cliente = cliente;
        this.cfConfig = cliente.getCartaoFidelidadeConfig();
        // Supervisor release after repeated failures is enabled only when this configuration value
        // is exactly 1.
        this.supervisorTentativaEsgotada = 
                (getPC().getConfiguracao().getInt(Estado.IIiiIiiIIiIi("")) == 1);
    }

    /**
     * Exibe mensagem e solicita senha do cliente. 
     */
    public void solicitaSenha(final boolean novaTentativa) {
        getPC().getPdv().requestFocus();
        tentativas++;
        if (novaTentativa) {
            getPC().exibeMensagem(ElginTefClient.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
            // For example, if the first prompt also comes through this method, the counter reads
            // 1, then 2, 3 and 4 after three wrong passwords, and at 4 the supervisor login is
            // required.
            if (supervisorTentativaEsgotada && (tentativas > 3)) {
                // Solicita login de supervisor quando as tentativas são esgotadas.
                UsuarioPdv usuario = null;
                // A null result repeats the login, so the flow cannot continue until a supervisor
                // is authenticated.
                while (usuario == null) {
                    usuario = LoginUtil.executaLogin(
                            TipoLiberacaoSupervisorPdv.TENTATIVA_SENHA_CLIENTE_ESGOTADA,
                            1,
                            ElginTefClient.IIiiIiiIIiIi(""));
                }
                tentativas = 1;
            }
        }
        lerSenha();
    }

    @Override
    public void trataEntradaDados(String dados) {
        // The input is accepted if it equals either stored DES or 3DES value as plain strings, or,
        // when a bcrypt hash is stored, if it matches that hash.
        if (!Util.stringNullOrEmpty(dados)
                && (dados.equals(cliente.getSenhaDES())
                || dados.equals(cliente.getSenha3DES())
                || (!Util.stringNullOrEmpty(cliente.getSenhaCartaoFidelidade())
                && EvdeMexBCrypt.checkpw(dados, cliente.getSenhaCartaoFidelidade())))) {
            getPC().setaAreaAuxiliar1Default();
            // The payment buffer records the password approval before the next finalization action
            // is chosen from the current operation context.
            getPC().getOperacaoContexto().getBufferPagamento().setAprovadoPorSenha(true);
            getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(getPC().getOperacaoContexto()));
        } else {
            solicitaSenha(true);
        }
    }

    @Override
    public void trataRequisicaoControle(int nr) {
        if (nr == KeyEvent.VK_ESCAPE) {
            cancela();
        }
    }

    /**
     * Cancelling disables the inner input panel and restarts finalization with a fresh
     * FinalizaAcao instead of approving the payment.
     */
    protected void cancela() {
        getPC().getPainelEntradaSaida().desabilitaPainelInterno();
        getPC().executaAcao(new FinalizaAcao());
        getPC().setaAreaAuxiliar1Default();
    }

    /**
     * Obtém a SenhaClienteAcao apropriada ao leitor de senha configurado.
     */
    public static Acao getAcao(final Cliente cliente) {
        if(getPC().getLeitorSenha() instanceof LeitorSenhaDummy) {
            return new SenhaClienteTecladoAcao(cliente);
        }
        return new SenhaClienteLeitorAcao(cliente);
    }
}
