/*
 * Registers a customer's pinpad password, in 3DES form, DES form or both, and sends it in a
 * CadastroSenhaRequest through the entity client. executa sets up the menu and display and
 * resolves the customer. With no customer it starts a sale and hands control to ClienteAcao,
 * passing this action along. Otherwise it may first ask which card to use, which trataEntradaDados
 * answers by calling executa again, and then reads the password twice on a SwingWorker. volta
 * restores the display on the event thread and runs proximaAcao, or OutrasFuncoesAcao when there
 * is none.
 */
package Sistema.Control;

import Sistema.Periferico.ImpressorasCheque.ImpressoraChequeFactory;
import Sistema.Periferico.LeitorSenha.LeitorSenhaTuiccs;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.ValidaConfiguracoes;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoCliente;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.util.concurrent.ExecutionException;
import java.util.function.BiConsumer;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import evdemex.dto.pdv.CadastroSenhaRequest;
import evdemex.pojo.Cliente;

public class CadastroSenhaAcao extends AbstractAcao {

    /**
     * Master key capability reported by the reader: 2 or 3 starts with a 3DES read, and only 3
     * allows a chained DES read afterwards.
     */
    private int masterKeySuportada;
    /**
     * True when the configured integer equals 1; with master key 3 it adds a DES read after the
     * 3DES one.
     */
    private boolean cadastraSenhaDES;
    private Cliente cliente;
    private Acao proximaAcao;
    private boolean lendoNumeroCartao = false;
    /**
     * Package-private; while true, ESC cancels the pinpad read instead of calling volta.
     */
    boolean lendoSenhaPinpad = false;
    /**
     * The most recently started worker; done() compares against it so that a finished older worker
     * does not clear the flag of a chained one.
     */
    private volatile SwingWorker<Void, Void> leituraSenhaAtual;

    public CadastroSenhaAcao(Cliente cliente, Acao proximaAcao) {
        this.cliente = cliente;
        this.proximaAcao = proximaAcao;
    }

    public CadastroSenhaAcao() {
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Reset on every entry because executa runs again after a card number is chosen.
        lendoNumeroCartao = false;
        lendoSenhaPinpad = false;
        cadastraSenhaDES = getPC().getConfiguracao().getInt(ValidaConfiguracoes.IIiiIiiIIiIi("")) == 1;
        getPC().getLog().escreve(ImpressoraChequeFactory.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ValidaConfiguracoes.IIiiIiiIIiIi(""));
        getPC().backupAreaDisplay();
        getPC().setaAreaDisplay(new PainelStandBy(ImpressoraChequeFactory.IIiiIiiIIiIi("")));

        OperacaoContexto opContexto = getPC().getOperacaoContexto();

        // The payment customer from the operation context wins unless the context holds the
        // default identified customer; otherwise the constructor's customer is kept.
        cliente = opContexto != null && !opContexto.isClienteIdentificadoDefault() ? opContexto.getClientePagamento() : cliente;

        if (cliente == null) {
            InicioOperacao inicioOp = new InicioOperacao();
            inicioOp.iniciaNovaOperacao(TipoOperacao.VENDA);

            getPC().executaAcao(new ClienteAcao(true, this, false));
        } else if(!solicitarNumeroCartao()) {
            // The cast requires the configured reader to be a LeitorSenhaTuiccs; any other type
            // throws ClassCastException.
            LeitorSenhaTuiccs leitorSenha = (LeitorSenhaTuiccs) getPC().getLeitorSenha();
            masterKeySuportada = leitorSenha.obtemMasterKey();

            if (masterKeySuportada == 2 || masterKeySuportada == 3) {
                lerSenha3DES(leitorSenha);
            }else{
                lerSenhaDES(leitorSenha);
            }
        }
    }

    @Override
    public void trataEntradaDados(String linha) throws UnicoMensagemUsuarioException {
        if (lendoNumeroCartao) {

            // Empty input keeps reading with an error message instead of searching the cards.
            if(linha.isEmpty()){
                getPC().getPainelEntradaSaida().retomaLeituraComErro(ValidaConfiguracoes.IIiiIiiIIiIi(""), true);
                return;
            }

            // Exact match against the customer's card numbers; if two cards share a number, the
            // first one wins.
            CartaoCliente cartaoCli = cliente.getCartoes().stream().filter(cli -> cli.getCartao().equals(linha)).findFirst().orElse(null);
            if (cartaoCli == null) {
                getPC().getPainelEntradaSaida().retomaLeituraComErro(ImpressoraChequeFactory.IIiiIiiIIiIi(""), true);
            }else{
                cliente.setNumeroCartaoIdentificado(cartaoCli.getCartao());
                // With the card now set, solicitarNumeroCartao returns false and the password read
                // starts.
                executa();
            }
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        switch (tecla) {
            // 27 is the ESC key code, and it is the only key handled.
            case 27:
                if(lendoSenhaPinpad){
                    getPC().getLeitorSenha().cancelarLeitura();
                }else{
                    volta();
                }
        }
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.CADASTRAR_SENHA_PINPAD;
    }

    private boolean solicitarNumeroCartao() {
        // Only asks when the customer has cards and none is identified yet; a single card is taken
        // automatically and marks the customer as identified by a loyalty card.
        if (!Util.collectionNullOrEmpty(cliente.getCartoes()) && Util.stringNullOrEmpty(cliente.getNumeroCartaoIdentificado())) {
            if (cliente.getCartoes().size() == 1) {
                cliente.setNumeroCartaoIdentificado(cliente.getCartoes().get(0).getCartao());
                cliente.setIdentificadoPorCartaoFidelidade(true);
                return false;
            }
            getPC().getPainelEntradaSaida().leituraAlfanumerica(ValidaConfiguracoes.IIiiIiiIIiIi(""), 24);
            lendoNumeroCartao = true;
            return true;
        }
        return false;
    }

    private void lerSenha3DES(LeitorSenhaTuiccs leitorSenha){
        exibeAreaDisplay(ImpressoraChequeFactory.IIiiIiiIIiIi(""));
        // The key chosen here is read back in obtemSenha, where a value of 2 decides whether a DES
        // read follows.
        leitorSenha.setMasterKey(2);
        lerSenhaSW(leitorSenha, Cliente::setSenha3DES);
    }

    private void lerSenhaDES(LeitorSenhaTuiccs leitorSenha){
        exibeAreaDisplay(ValidaConfiguracoes.IIiiIiiIIiIi(""));
        leitorSenha.setMasterKey(1);
        lerSenhaSW(leitorSenha, Cliente::setSenhaDES);
    }

    private void exibeAreaDisplay(String msgTituloDisp){
        StringBuilder msg = new StringBuilder(64);

        msg.append(ImpressoraChequeFactory.IIiiIiiIIiIi(""));

        if (!Util.stringNullOrEmpty(cliente.getNumeroCartaoIdentificado())) {
            msg.append(ValidaConfiguracoes.IIiiIiiIIiIi("") + cliente.getNumeroCartaoIdentificado());
        }else{
            msg.append(ImpressoraChequeFactory.IIiiIiiIIiIi(""));
        }
        msg.append(ValidaConfiguracoes.IIiiIiiIIiIi("")).append(msgTituloDisp);
        msg.append(ImpressoraChequeFactory.IIiiIiiIIiIi(""));

        getPC().setaAreaDisplay(new PainelStandBy(msg.toString()));
    }

    /**
     * Runs obtemSenha off the event thread so that blocking pinpad reads do not freeze the screen.
     */
    private void lerSenhaSW(LeitorSenhaTuiccs leitorSenha, BiConsumer<Cliente, String> setSenha){
        lendoSenhaPinpad = true;
        SwingWorker<Void, Void> aguardaLeituraSenha = new SwingWorker<Void, Void>(){
            @Override
            protected Void doInBackground() throws UnicoMensagemUsuarioException {
                obtemSenha(leitorSenha, setSenha);
                return null;
            }

            @Override
            protected void done() {
                try {
                    get();
                } catch (InterruptedException | ExecutionException ex){
                    // Exceptions thrown by obtemSenha arrive wrapped in ExecutionException from
                    // get(); they are handled, then the screen is left.
                    trataExceptionSwingWork(ex);
                    volta();
                }finally {
                    // a leitura DES encadeada pode ja ter iniciado outro worker
                    if (leituraSenhaAtual == this) {
                        lendoSenhaPinpad = false;
                    }
                }
            }
        };
        // Stored before execute so that done() can recognise the worker as current.
        leituraSenhaAtual = aguardaLeituraSenha;
        aguardaLeituraSenha.execute();
    }

    /**
     * Runs on the worker thread, which is why the screen updates go through invokeLater in
     * mensagem and volta.
     */
    final void obtemSenha(LeitorSenhaTuiccs leitorSenha, BiConsumer<Cliente, String> setSenha) throws UnicoMensagemUsuarioException {
        mensagem(ValidaConfiguracoes.IIiiIiiIIiIi(""));
        String senha = leitorSenha.obtemSenha("", cliente.getCodigo());

        // A null from the reader, for example after cancelarLeitura, leaves without storing
        // anything.
        if(senha == null){
            volta();
            return;
        }
        mensagem(ImpressoraChequeFactory.IIiiIiiIIiIi(""));
        String senhaConf = leitorSenha.obtemSenha("", cliente.getCodigo());

        if(senhaConf == null){
            volta();
            return;
        }

        if(senha.equals(senhaConf)){
            setSenha.accept(cliente, senha);

            // Example: with master key 3, the config flag set and a 3DES entry just stored, a new
            // worker reads the DES password before anything is sent; otherwise the request goes
            // out now.
            if (cadastraSenhaDES && masterKeySuportada == 3 && leitorSenha.getMasterKey() == 2) {
                lerSenhaDES(leitorSenha);
            }else{
                cadastrarSenha(cliente);
            }
        }else{
            // On a mismatch, both entries are asked for again by recursion, with no limit on the
            // number of attempts.
            getPC().exibeMensagem(ValidaConfiguracoes.IIiiIiiIIiIi(""), ImpressoraChequeFactory.IIiiIiiIIiIi(""));
            obtemSenha(leitorSenha, setSenha);
        }
    }

    /**
     * Both password fields are sent; a form that was not read carries whatever the customer
     * already held.
     */
    private void cadastrarSenha(Cliente cliente) throws UnicoMensagemUsuarioException{
        CadastroSenhaRequest cadSenha = new CadastroSenhaRequest();

        cadSenha.setCartao(cliente.getNumeroCartaoIdentificado());
        cadSenha.setIdEntidade(cliente.getId());
        cadSenha.setSenha3DES(cliente.getSenha3DES());
        cadSenha.setSenhaDES(cliente.getSenhaDES());
        cadSenha.setSessao(getPC().getSessao());

        getPC().getClientEntidade().cadastrarSenha(cadSenha);
        getPC().exibeMensagem(ValidaConfiguracoes.IIiiIiiIIiIi(""), ImpressoraChequeFactory.IIiiIiiIIiIi(""));
        volta();
    }

    final void volta(){
        // Posted to the event thread because volta is also called from the worker thread.
        SwingUtilities.invokeLater(() -> {
            getPC().restoreAreaDisplay();
            getPC().getPainelEntradaSaida().desabilitaPainelInterno();

            if (proximaAcao != null) {
                getPC().executaAcao(proximaAcao);
            } else {
                getPC().executaAcao(new OutrasFuncoesAcao());
            }
        });
    }

    private void mensagem(String msg){
       SwingUtilities.invokeLater(() -> getPC().getPainelEntradaSaida().habilitaMensagem(msg));
    }
}
