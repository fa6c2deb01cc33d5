/*
 * Shows the self-checkout idle screen and starts a sale from it. Each new instance restarts one
 * shared inactivity detector when a positive timeout is configured. executa first cancels a
 * leftover sale if asked to. If the start screen is configured off, it opens a sale at once.
 * Otherwise it sets up menus, the signal pole, a background image and a touch button, then waits
 * for input. Both input and the button lead to iniciarVenda, which opens a VENDA operation through
 * novaVenda and hands control to the identification, order-slip-only or plain sale action, chosen
 * by configuration.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Componentes.Button;
import Sistema.Componentes.RoundedPanel;
import Sistema.Control.AbstractAcao;
import Sistema.Imagens.EvdeMexImagem;
import Sistema.Model.Financiamento;
import Sistema.Periferico.PosteSinalizador.PosteSinalizador;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.Util.FontePdv;
import Sistema.View.PanelMensagemComImagem;
import Sistema.View.Pdv;
import Sistema.evlarix.TravaEvlarixDesktopUtil;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import evdemex.AparenciaEvdeMex;

/**
 * Gerencia a tela de self-checkout (autoatendimento).
 * Responsável por inicializar e reconfigurar a interface do PDV
 * para o modo self-checkout, incluindo detecção de inatividade do usuário,
 * identificação de consumidor e gerenciamento de operações.
 */
public class SelfCheckoutAcao extends AbstractAcao {
    // Detector único, compartilhado por todas as instâncias
    private static DetectorInatividadeWorker detectorInatividade; 
    /**
     * When true, executa looks up the last matching sale of this PDV and cancels it before showing
     * any screen.
     */
    private boolean tratarOperacaoInterrompida;
    /**
     * Resolved once, when the instance is created.
     */
    private Pdv pdv = getPC().getPdv();
    /**
     * Created lazily by getBotaoIniciar, so repeated executa calls on one instance reuse the same
     * button and its single listener.
     */
    private Button botaoIniciar;

    /**
     * The no-argument form never checks for an interrupted sale.
     */
    public SelfCheckoutAcao(){
        this(false);
    }

    public SelfCheckoutAcao(boolean tratarInterrompida){
        super();
        this.tratarOperacaoInterrompida = tratarInterrompida;
        
        // Called on every construction, but the static method creates a worker only if none is
        // running.
        iniciaDetectorInatividade();
    }

    /**
     * The timeout is a configured integer that defaults to 0, and a value of 0 or less turns
     * detection off. The static worker is replaced only when it is null or isDone, so repeated
     * calls never run a second detector next to a live one.
     */
    public static void iniciaDetectorInatividade() {
        long tempo = getPC().getConfiguracao().getInt(IdentificaConsumidor.decodificar(""), 0);
        // caso exista detector e este tiver sido finalizado, refaz novamente.
        // Ou caso não exista tempo configurado, não é feita detecção de inatividade
        if (tempo > 0 && 
                (detectorInatividade == null || 
                        detectorInatividade.isDone())) {
            detectorInatividade = new DetectorInatividadeWorker(tempo);
            detectorInatividade.execute();
        }
    }
    
    // configuração para deixar somente o botão de toque aqui.
    public static boolean isSemTelaInicial() {
    	// se for 0 supondo que não existe
        if(getPC().getConfiguracao().getInt(Financiamento.decodificar("")) == 0){
        	// Only an exact 0 skips the start screen; any other value, including negatives, keeps
        	// it.
        	return true;
        }
        
        return false;
    }
    
    public static boolean isIdentificaConsumidor() {
        // Only an exact 1 turns identification on.
        if(getPC().getConfiguracao().getInt(IdentificaConsumidor.decodificar("")) == 1){
        	return true;
        }
        
        return false;
    }

    public static boolean isApenasComanda() {
        // Both configured integers must equal 1. iniciarVenda tests isIdentificaConsumidor first,
        // so this branch is reached only when that check is false.
        if (getPC().getConfiguracao()
                .getInt(Financiamento.decodificar("")) == 1 &&
                getPC().getConfiguracao().getInt(IdentificaConsumidor.decodificar("")) == 1) {
            return true;
        }

        return false;
    }
    
    @Override
    public void executa() {
        // Logs the class's simple name, so subclasses log under their own names.
        getPC().getLog().escreve(Financiamento.decodificar(""), getClass().getSimpleName());
        
        // para a narração que estiver em andamento.
        NarradorSelfCheckout.getInstance().interromper();
        
        getPC().getPainelInfo().atualizarInfoBuildSelfCheckout();
        
        // Runs before both branches, so the leftover sale is also cancelled when the start screen
        // is skipped.
        tratarOperacaoInterrompida();
        
        // With no start screen, the sale opens straight away with no input data, and all the
        // idle-screen setup below is skipped.
        if(isSemTelaInicial()) {
        	iniciarVenda(null);
        	return;
        }
        
        // While idle, the closing, base-load and other-functions menus are usable; novaVenda
        // resets them by configuration once a sale begins.
        pdv.getMenuFechar().setEnabled(true);
        pdv.getMenuCargaBase().setEnabled(true);
        pdv.getMenuOutrasFuncoes().setEnabled(true);
        pdv.getMenuOutrasFuncoes().setVisible(true);
        getPC().getPainelMenu().setVisible(false);

        pdv.mostrarPainelDireita();
        
        PosteSinalizador.getInstance().standBy();
        
        //Apenas pdv reconfigura os paineis
        getPC().getPdv().reconfigurarPaineisSelfCheckOut();
        
        getPC().setaAreaAuxiliar1Default();
        
        getPC().setaAreaDisplay(getPanelImagem());

        getPC().getPdv().mostrarPainelAuxiliar();

        getPC().getPdv().mostrarPainelEntrada();

        // The start button replaces the input/output area; iniciarVenda puts the normal input
        // panel back before handing over.
        getPC().getPdv().setaAreaEntradaSaida(getPanelBotaoIniciar());

        // The reader and the alphanumeric read stay armed behind the button, so input can arrive
        // through trataEntradaDados without a touch.
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
        getPC().getPainelEntradaSaida().leituraAlfanumerica("", 30);
        getPC().getPainelInfo().setaMensagem("");
    } 

    @Override
    public void trataEntradaDados(String dados) {
        // Any input while idle stops all narration, including the thank-you message, and the data
        // is passed to the action that iniciarVenda picks.
        NarradorSelfCheckout.getInstance().interromperInclusiveAgradecimento();

        iniciarVenda(dados);
    }


    protected JPanel getPanelImagem() {
        // The message image sits between two vertical glues in a transparent Y-axis BoxLayout,
        // which keeps it vertically centred whatever the display height.
        PanelMensagemComImagem panel = new PanelMensagemComImagem(IdentificaConsumidor.decodificar(""),
                EvdeMexImagem.FUNDO_SELF_CHECKOUT.escalar(100));
        
        panel.getLabelMensagem().setFont(FontePdv.NEGRITO_48);
        
        JPanel painel = new RoundedPanel(false);
        painel.setLayout(new BoxLayout(painel, BoxLayout.Y_AXIS));
        painel.setOpaque(false);

        painel.add(Box.createVerticalGlue());
        painel.add(panel);
        painel.add(Box.createVerticalGlue());

        return painel;
    }
    
    protected void novaVenda() {
        // Releases the station's accounts, then sets the menus. Closing and base-load are enabled
        // only when there is no start screen. Other functions also needs a configured flag, and is
        // otherwise hidden as well as disabled. After that it opens a new VENDA operation, resets
        // the receipt totals and the sale panel, and starts narration.
        TravaEvlarixDesktopUtil.destravarContasDaEstacao();

        boolean visivel = isSemTelaInicial();
        
        pdv.getMenuFechar().setEnabled(visivel);
        pdv.getMenuCargaBase().setEnabled(visivel);
        
        if (visivel && getPC().getConfiguracao().
        		isHabilitado(Financiamento.decodificar(""))) {
        	pdv.getMenuOutrasFuncoes().setEnabled(true);
        	pdv.getMenuOutrasFuncoes().setVisible(true);
        } else {
        	pdv.getMenuOutrasFuncoes().setEnabled(false);
        	pdv.getMenuOutrasFuncoes().setVisible(false);
        }
        
        //Inicia Operacao
        InicioOperacao ito = new InicioOperacao();
        // The operation is opened before the receipt totals and the sale panel are reset.
        ito.iniciaNovaOperacao(TipoOperacao.VENDA);
        
        //Novo Cupom
        getPC().getImpressoraFiscal().inicializaTotalizadoresCupomFiscal();
        
        getPC().getPainelVenda().reset();
        
        NarradorSelfCheckout.getInstance().iniciarVenda();
    }

    protected void iniciarVenda(String dados) {
        // novaVenda runs first, so the chosen action always finds an open VENDA operation.
        novaVenda();
        
        getPC().getPdv().setaAreaEntradaSaida(getPC().getPainelEntradaSaida());

        // Identification takes precedence. The order-slip action gets a fixed true flag and no
        // input data, so data scanned from the idle screen is dropped on that path.
        if (isIdentificaConsumidor()){
            getPC().executaAcao(new SelfCheckoutIdentificaAcao(dados));
        } else if(isApenasComanda()) {
            getPC().executaAcao(new SelfCheckoutVendaComandaAcao(true));
        } else {
            getPC().executaAcao(new SelfCheckoutVendaAcao(dados));    
        }
    }

    private JPanel getPanelBotaoIniciar() {
        // The button sits in a transparent BorderLayout panel nested inside a RoundedPanel; the
        // positions come from decoded constraint strings.
        JPanel painel = new JPanel();
        painel.setOpaque(false);
        painel.setLayout(new BorderLayout());
        painel.add(getBotaoIniciar(), IdentificaConsumidor.decodificar(""));

        RoundedPanel panel = new RoundedPanel();
        panel.setLayout(new BorderLayout());
        panel.add(painel, Financiamento.decodificar(""));

        return(panel);
    }

    private Button getBotaoIniciar() {
        // Built once and styled with no fill, border, opacity or focus, with the text centred
        // above the icon and 20 pixels between them.
        if(botaoIniciar == null) {
            botaoIniciar = new Button(true);
            botaoIniciar.setText(IdentificaConsumidor.decodificar(""));
            botaoIniciar.setIcon(EvdeMexImagem.TOQUE_AQUI.getImgIcon());
            botaoIniciar.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
            botaoIniciar.setContentAreaFilled(false);
            botaoIniciar.setOpaque(false);
            botaoIniciar.setBorderPainted(false);
            botaoIniciar.setFocusable(false);
            botaoIniciar.setIconTextGap(20);
            botaoIniciar.setHorizontalTextPosition(SwingConstants.CENTER);
            botaoIniciar.setVerticalTextPosition(SwingConstants.TOP);
            botaoIniciar.setFont(FontePdv.NEGRITO_24);
            
            botaoIniciar.addActionListener(ev -> {
                // A press behaves like trataEntradaDados, but starts the sale with no data.
                NarradorSelfCheckout.getInstance().interromperInclusiveAgradecimento();

                iniciarVenda(null); 
            });
        }
        return(botaoIniciar);
    }
    
    /**
     * Retorna a última operação de venda do caixa que atende aos
     * critérios da consulta.
     *
     * @return Operação encontrada, ou null.
     */
    private Operacao getOperacao() {
        // Filters on branch code, PDV number, operation type VENDA and one column equal to 0, and
        // selects a MAX aggregate. The aggregated value is read as an id and loaded through
        // OperacaoRN, so at most one operation is returned.
        USelect select = new USelect(Financiamento.decodificar(""));
        select.add(new Referencia(IdentificaConsumidor.decodificar("")));
        select.add(new Referencia(Financiamento.decodificar("")));
        select.add(new Referencia(IdentificaConsumidor.decodificar("")));
        select.add(new Referencia(Financiamento.decodificar("")));
        select.add(new Condicao(IdentificaConsumidor.decodificar(""), Operador.IGUAL, getPC().getSessao().getFilial().getCodigo()));
        select.add(new Condicao(Financiamento.decodificar(""), Operador.IGUAL, getPC().getNumeroPdvInt()));
        select.add(new Condicao(IdentificaConsumidor.decodificar(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        select.add(new Condicao(Financiamento.decodificar(""), Operador.IGUAL, 0));
        select.add(new ColunaSQL(Funcao.MAX, IdentificaConsumidor.decodificar(""), Financiamento.decodificar(""), new Object[0]));
        Sql sql = new Sql(select);
        Operacao operacao = sql.executaValorQuery((resultSet) -> {
            long operacaoId = resultSet.getLong(Financiamento.decodificar(""));
            return (Operacao) OperacaoRN.getInstance().buscarPorId(operacaoId);
        });
        // Closed only after the row has been read and the operation loaded.
        sql.close();
        return operacao;
    }
    
    private void tratarOperacaoInterrompida() {
        // Does nothing unless the instance was built with true, as through
        // SelfCheckoutAcaoFactory.getAcao(true).
        if (!tratarOperacaoInterrompida){
            return;
        }
        
        Operacao operacao = getOperacao();
        if (operacao != null) {
            // The found operation goes into a new context on the controller before the cancel
            // call, which receives the current supervisor.
            OperacaoContexto operacaoContexto = new OperacaoContexto();
            operacaoContexto.setOperacao(operacao);
            getPC().setOperacaoContexto(operacaoContexto);
            new CancelaOperacaoAberta().cancelar(IdentificaConsumidor.decodificar(""), getPC().getSupervisor());
        }
    }

}
