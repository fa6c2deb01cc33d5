/*
 * Runs the point-of-sale closing screen. executa waits for closing replication, prepares the menu
 * and display, loads the withdrawal (SANGRIA) reasons and picks the first input state; depending
 * on configuration it also opens the cash drawer. Menu buttons, typed input and the ESC key then
 * move the shared status field between reading a reason, reading an amount and opening the
 * calculator. funcao keeps the last button pressed so that a chosen reason knows where to go next.
 * An accepted amount is posted in a background worker through lancarFechamento, and
 * verificarFechamento caches the server's closing record on the current user.
 */
package Sistema.Control;

import Sistema.Model.FinalizadorPdv;
import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.RN.EsperaReplicacaoTerminar;
import Sistema.RN.Fechamento.ValidaRegistroUsuario;
import Sistema.RN.LogaDadosFechamento;
import Sistema.RN.LoginUtil;
import Sistema.RN.RelatorioFechamentoPdv;
import Sistema.RN.SangriaSuprimento.LancaSangriaFechamento;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoSangriaSuprimento;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoSangriaSuprimentoRN;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class FechamentoPdvNovoAcao extends AbstractAcao {

    private static final int BTN_EXTRATO = 1;
    private static final int BTN_FECHAR = 2;
    private static final int BTN_CALCULADORA = 3;
    private static final int BTN_ABRIR_GAVETA = 4;
    /**
     * The LEITURA_* values are states for status, but several expressions below compare them with
     * button codes or use them as plain 0 and 1, so changing one of them changes those results
     * too.
     */
    private static final int LEITURA_MOTIVO = 0;
    private static final int LEITURA_VALOR = 1;
    private static final int LEITURA_CALCULADORA = 2;

    /**
     * Last button code given to trataRequisicaoFuncao; trataEntradaDados reads it after a reason
     * is chosen to decide the next state.
     */
    private int funcao;
    /**
     * When true, ESC returns to login and the posting carries no supervisor release type; when
     * false, ESC opens the other-functions menu and the release type is FECHAMENTO_PDV.
     */
    private final boolean bloqueiaEsc;

    private int status;

    private MotivoSangriaSuprimento motivo;
    /**
     * Loaded in executa; trataEntradaDados and habilitarMotivoOuValor iterate it, so they rely on
     * executa having run first.
     */
    private List<MotivoSangriaSuprimento> motivos;

    public FechamentoPdvNovoAcao(boolean bloqueio) {
        super();
        this.bloqueiaEsc = bloqueio;
        this.status = LEITURA_MOTIVO;
    }

    @Override
    public void executa() {

        getPC().getLog().escreve(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), getClass().getSimpleName());

        // aguarda a replicacao do fechamento terminar
        new EsperaReplicacaoTerminar(false).esperarFechamento();

        getPC().limpaVisor();
        getPC().getPainelMenu().iniciaMenu();

        final String titulo = ValidaRegistroUsuario.IIiiIiiIIiIi("");

        getPC().setaAreaDisplay(new PainelStandBy(titulo));

        // The statement button is offered only when this configuration value is 1; a second value
        // of 1 also refreshes the closing record and replaces the standby panel with the totals
        // display.
        if (getPC().getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")) == 1) {

            getPC().getPainelMenu().habilitaOpcao(1, ValidaRegistroUsuario.IIiiIiiIIiIi(""));

            if (getPC().getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")) == 1) {
                this.verificarFechamento();

                final DisplayTotalizadoresPdv totalizadores = new DisplayTotalizadoresPdv(titulo);
                totalizadores.carregarDados();
                getPC().setaAreaDisplay(totalizadores.getDisplay());
            }
        }

        getPC().getPainelMenu().habilitaESC(this.bloqueiaEsc ? ValidaRegistroUsuario.IIiiIiiIIiIi("")
                : FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(BTN_FECHAR, ValidaRegistroUsuario.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(BTN_CALCULADORA, FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(BTN_ABRIR_GAVETA, ValidaRegistroUsuario.IIiiIiiIIiIi(""));

        this.motivos = MotivoSangriaSuprimentoRN.getInstance().buscarListaPorTipo(TipoSangriaSuprimento.SANGRIA);

        // With no reasons registered, the reason menu is skipped and the amount is read directly:
        // an empty or null list gives LEITURA_VALOR (1).
        this.status = Util.listNullOrEmpty(this.motivos) ? LEITURA_VALOR : LEITURA_MOTIVO;

        if (getPC().getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")) == 1) {
            getPC().getImpressoraFiscal().abreGaveta();
        }

    }

    @Override
    public void trataRequisicaoFuncao(final int funcaoRequisitada) throws UnicoMensagemUsuarioException {
        this.funcao = funcaoRequisitada;
        switch (funcaoRequisitada) {
            case BTN_EXTRATO -> {
                final TipoLiberacaoSupervisorPdv tipoLiberacao = TipoLiberacaoSupervisorPdv.EXTRATO_MOVIMENTO_CAIXA;
                // The second argument evaluates to (0 ^ 1) & 1 = 1; a null login result means the
                // supervisor release failed, so no report is produced.
                if (LoginUtil.executaLogin(tipoLiberacao, (LEITURA_MOTIVO ^ BTN_EXTRATO) & LEITURA_VALOR,
                        ValidaRegistroUsuario.IIiiIiiIIiIi("")) == null) {
                    return;
                }
                this.verificarFechamento();
                // The constant comparison is 1 == 0, so the report is always built with false.
                new RelatorioFechamentoPdv(BTN_EXTRATO == LEITURA_MOTIVO && LEITURA_CALCULADORA == LEITURA_VALOR);
            }
            case BTN_FECHAR -> {
                this.verificarFechamento();
                this.habilitarMotivoOuValor();
            }
            case BTN_CALCULADORA -> {
                // The calculator opens only from the amount state; from the reason state the
                // reason menu is shown again, and because funcao is now 3 the chosen reason then
                // leads to the calculator.
                if (this.status == LEITURA_VALOR) {
                    this.status = LEITURA_CALCULADORA;
                }
                this.habilitarMotivoOuValor();
            }
            case BTN_ABRIR_GAVETA -> AbreGavetaAcao.executaAcao(this);
        }
    }

    @Override
    public void trataEntradaDados(String entrada) throws UnicoMensagemUsuarioException {
        if (this.status == LEITURA_MOTIVO) {
            final int string2int = Util.string2int(entrada);
            // A code with no matching reason leaves motivo null, which lancarFechamento later
            // covers with a default history text.
            this.motivo = this.motivos.stream().filter(suprimento -> string2int == suprimento.getCodigo()).findFirst()
                    .orElse(null);

            // funcao 2 (the close button, equal in value to LEITURA_CALCULADORA) moves on to
            // reading the amount; funcao 3 (calculator) opens the calculator; any other last
            // button keeps the reason state, so the menu is asked again.
            this.status = this.funcao == LEITURA_CALCULADORA ? LEITURA_VALOR : this.funcao == BTN_CALCULADORA ? LEITURA_CALCULADORA : this.status;

            this.habilitarMotivoOuValor();
        } else if (this.status == LEITURA_VALOR) {

            // Posting runs off the event thread, with the buttons disabled first so they cannot be
            // pressed while it runs.
            new SwingWorker<Object, Void>() {

                @Override
                protected Object doInBackground() throws UnicoMensagemUsuarioException {
                    getPC().setEnabledComponentsButton(false);
                    lancarFechamento(Util.string2BigDecimal(entrada));
                    return null;
                }

                @Override
                protected void done() {
                    try {
                        get();// verifica o resultado da thread
                    } catch (InterruptedException | ExecutionException e) {
                        // Exceptions thrown by lancarFechamento, including
                        // UnicoMensagemUsuarioException, arrive here wrapped in
                        // ExecutionException.
                        trataExceptionSwingWork(e);
                    } finally {
                        // The comparison is always true, so the buttons come back whether the
                        // posting succeeded or failed.
                        getPC().setEnabledComponentsButton(LEITURA_VALOR == LEITURA_VALOR);
                        getPC().getPainelInfo().setaMensagemSemLog("");
                    }
                }

            }.execute();
        }
    }

    @Override
    public void trataRequisicaoControle(final int codigo) {
        // 0x1b & 0x7f is 27, the ASCII escape code.
        if (codigo == (0x1b & 0x7f)) {
            if (this.bloqueiaEsc) {
                getPC().setaAreaDisplay(new PainelStandBy(""));
                getPC().executaAcao(new LoginAcao());
            } else {
                getPC().executaAcao(new OutrasFuncoesAcao());
            }
        }
    }

    void lancarFechamento(final BigDecimal valor) throws UnicoMensagemUsuarioException {
        final PdvControl pdvControl = PdvControl.getPdvControl();
        // LEITURA_MOTIVO is 0 here, so zero and negative amounts such as 0.00 are rejected and the
        // numeric read resumes with an error message.
        if (valor.compareTo(BigDecimal.ZERO) <= LEITURA_MOTIVO) {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""),
                    LEITURA_VALOR == LEITURA_VALOR);
            return;
        }

        // Picks the first finalizer whose name matches a fixed text ignoring case, or whose
        // document type is cash; the two constant comparisons are simply true and false. If none
        // matches, null is passed to lancar.
        final FinalizadorPdv finalizador = pdvControl.getFinalizadores().stream().filter(f -> {
            if (f.getNome().equalsIgnoreCase(ValidaRegistroUsuario.IIiiIiiIIiIi(""))
                    || f.getTipoDocumento() == TipoDocumentoFinalizador.DINHEIRO.getId()) {
                return LEITURA_MOTIVO == LEITURA_MOTIVO;
            }
            return LEITURA_MOTIVO != LEITURA_MOTIVO;
        }).findFirst().orElse(null);
        final LancaSangriaFechamento fechamento = new LancaSangriaFechamento(true);
        if (this.motivo == null) {
            fechamento.setHistorico(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
        }
        fechamento.setMotivo(this.motivo);
        // The supervisor release type is attached only when ESC is not locked.
        if (!this.bloqueiaEsc) {
            fechamento.setTipoLiberacao(this.getTipoLiberacaoSupervisor());
        }
        fechamento.lancar(valor, finalizador);
    }

    private void habilitarMotivoOuValor() {
        if (this.status == LEITURA_MOTIVO) {

            final StringBuilder builder = new StringBuilder();

            // Each reason is appended as code, separator, description, separator, in list order.
            this.motivos.forEach(suprimento -> {
                builder.append(suprimento.getCodigo()).append(ValidaRegistroUsuario.IIiiIiiIIiIi(""))
                        .append(suprimento.getDescricao()).append(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
            });

            getPC().getPainelEntradaSaida().leituraOpcaoMenu(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""),
                    builder.toString());

        } else if (this.status == LEITURA_VALOR) {

            getPC().getPainelEntradaSaida().leituraNumerica(ValidaRegistroUsuario.IIiiIiiIIiIi(""), 10, BTN_FECHAR,
                    true, false);

        } else if (this.status == LEITURA_CALCULADORA) {
            getPC().executaAcao(new CalculadoraAcao(this));
        }
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.FECHAMENTO_PDV;
    }

    private void verificarFechamento() {
        // The server is queried only when the user has no cached closing and the PDV is online, so
        // once a record is stored, later calls do nothing.
        if (!getPC().getUsuario().temFechamento() && getPC().isModoOnline()) {
            try {
                final FechamentoPdv fechamento = getPC().getClientFechamento().getFechamento();
                // A record belonging to another PDV number is ignored and not cached.
                if (fechamento == null || fechamento.getPdv() != getPC().getNumeroPdvInt()) {
                    return;
                }
                new LogaDadosFechamento().logar(fechamento);
                getPC().getUsuario().setFechamento(fechamento);
            } catch (UnicoMensagemUsuarioException e) {
                // Errors are only logged, so callers such as the statement and close buttons carry
                // on without a closing record.
                getPC().getLog().escreveErro(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), e);
            }
        }
    }

}
