/*
 * Builds the point-of-sale function menu as two button panels: a wrapping left panel with a
 * virtual keyboard button plus 27 slots, and a right panel with one slot for a special option.
 * Each slot pairs a button, hidden by default, with an action number in a parallel int array. In
 * those arrays 0 marks a free slot, and values from 1000 encode a key code plus 1000. Callers
 * clear the menu with iniciaMenu() and then enable options one at a time through habilitaOpcao,
 * habilitaESC and similar methods. These keep the left slots sorted and push the exit option to
 * the end, while iniciaMenu with a list rebuilds the left buttons in list order instead. Clicks
 * and forwarded keys are resolved through the arrays and passed to PdvControl, whose errors are
 * logged and shown to the user.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TipoBotaoPdv;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Imagens.EvdeMexImagem;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import tellevia.jni.FISCAL;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JPanel;

public class PainelMenu extends RoundedPanel {

    private static final String TXT_SAIR_SISTEMA = FISCAL.IIiiIiiIIiIi("");

    /**
     * Supplies the screen resolution, configuration, translator, log and function dispatch used by
     * every action.
     */
    private PdvControl pdvControl;

    /**
     * Index i here always pairs with acoesPanelEsquerdo[i], and each button's action command holds
     * that index as text.
     */
    private BotaoMenu[] botoesPanelEsquerdo;
    /**
     * Action per left slot, where 0 means free. Occupied slots are expected to be packed from
     * index 0, because iniciaMenu() stops clearing and deslocarSairSistemaParaFimDoMenu stops
     * counting at the first 0.
     */
    private int[] acoesPanelEsquerdo;

    /**
     * The right arrays have a single slot, so only one special option can be shown until
     * iniciaMenu() frees it.
     */
    private BotaoMenu[] botoesPanelDireito;
    private int[] acoesPanelDireito;
    /**
     * Set when an enabled left action equals 1000 + VK_ESCAPE, and reset by both iniciaMenu
     * overloads.
     */
    private boolean isEscHabilitado;

    /**
     * Created once, then added again by addTecladoVirtual whenever the left panel is rebuilt.
     */
    private Button tecladoVirtual;

    // Calculados no construtor
    private int largura;
    /**
     * Stays 55 unless configurarSelfCheckout raises it to 110.
     */
    private int altura = 55;
    private int tamanhoFonte;

    JPanel panelEsquerdo;
    /**
     * Last width seen by the resize listener, so that the outer panel is revalidated only when the
     * width really changes.
     */
    int larguraAnteriorPanelEsquerdo;

    /**
     * Action code of the exit option, 16 or 1000 + VK_ESCAPE. It is 0 when habilitaSairSistema has
     * not run since the last no-argument iniciaMenu.
     */
    private int numeroAcaoSairSistema;

    public PainelMenu(PdvControl pdvControl) {
        super();
        this.pdvControl = pdvControl;

        acoesPanelEsquerdo = new int[27];
        botoesPanelEsquerdo = new BotaoMenu[27];
        acoesPanelDireito = new int[1];
        botoesPanelDireito = new BotaoMenu[1];

        // Sizes must exist before the panels are built, because criarBotao reads largura, altura
        // and tamanhoFonte.
        calcularTamanhos();

        setLayout(new BorderLayout());
        add(getPanelEsquerdo(), FISCAL.IIiiIiiIIiIi(""));
        add(getPanelDireito(), ProcessaCfe.IIiiIiiIIiIi(""));
    }

    /**
     * Creates one hidden button per right slot. The listener reads the slot index from the action
     * command at click time, so it runs whatever action currently sits in acoesPanelDireito.
     */
    private JPanel getPanelDireito() {

        PainelMenu painelMenu = this;

        JPanel panelDireito = new JPanel();
        panelDireito.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
        panelDireito.setOpaque(false);

        for (int i = 0; i < painelMenu.botoesPanelDireito.length; i++) {

            BotaoMenu b = painelMenu.criarBotao(i);
            b.addActionListener(e -> {
                BotaoMenu bt = (BotaoMenu) e.getSource();
                int acao = painelMenu.acoesPanelDireito[Util.string2int(bt.getActionCommand())];
                painelMenu.pdvControl.getLog().escreve(ProcessaCfe.IIiiIiiIIiIi(""), acao, FISCAL.IIiiIiiIIiIi(""), bt.getTitulo());
                painelMenu.executaFuncaoBotaoPressionado(acao);
            });
            painelMenu.botoesPanelDireito[i] = b;

            panelDireito.add(b);
        }
        return panelDireito;
    }

    /**
     * Builds the left panel once and caches it in panelEsquerdo, so later calls return the same
     * instance; WrapLayout lets the slots flow onto several rows.
     */
    private JPanel getPanelEsquerdo() {

        PainelMenu painelMenu = this;

        if (painelMenu.panelEsquerdo == null) {
            painelMenu.panelEsquerdo = new JPanel();
            painelMenu.panelEsquerdo.setLayout(new WrapLayout(FlowLayout.LEFT, 4, 4));
            painelMenu.panelEsquerdo.setOpaque(false);
            painelMenu.panelEsquerdo.addComponentListener(new ComponentAdapter() {

                /*
                 * Ao redimensionar, revalida o componente quando a largura do painel
                 * esquerdo muda.
                 */
                @Override
                public void componentResized(ComponentEvent e) {
                    // A width change can change how many rows the wrapped buttons need, so the
                    // outer panel is laid out again; height-only resizes are ignored.
                    if (painelMenu.panelEsquerdo.getWidth() != painelMenu.larguraAnteriorPanelEsquerdo) {
                        painelMenu.larguraAnteriorPanelEsquerdo = painelMenu.panelEsquerdo.getWidth();
                        painelMenu.revalidate();
                    }
                }
            });

            // Adding the keyboard button before the slot buttons keeps it first in the row.
            painelMenu.addTecladoVirtual(painelMenu.panelEsquerdo);

            for (int i = 0; i < painelMenu.botoesPanelEsquerdo.length; i++) {

                BotaoMenu b = painelMenu.criarBotao(i);
                b.addActionListener(e -> {
                    BotaoMenu bt = (BotaoMenu) e.getSource();
                    int acao = painelMenu.acoesPanelEsquerdo[Util.string2int(bt.getActionCommand())];
                    painelMenu.pdvControl.getLog().escreve(ProcessaCfe.IIiiIiiIIiIi(""), acao, FISCAL.IIiiIiiIIiIi(""), bt.getTitulo());
                    painelMenu.executaFuncaoBotaoPressionado(acao);
                });
                painelMenu.botoesPanelEsquerdo[i] = b;

                painelMenu.panelEsquerdo.add(b);
            }
        }
        return painelMenu.panelEsquerdo;
    }

    /**
     * Adiciona o componente Teclado virtual ao painel esquerdo, junto
     * com os outros botões de atalho.
     */
    private void addTecladoVirtual(JPanel panelEsquerdo) {

        JPanel painel = panelEsquerdo;
        PainelMenu painelMenu = this;

        // The button and its listener are made only once; after iniciaMenu(List) empties the
        // panel, this same instance is simply added back.
        if (painelMenu.tecladoVirtual == null) {
            painelMenu.tecladoVirtual = new Button();
            painelMenu.tecladoVirtual.setFocusable(false);
            painelMenu.tecladoVirtual.setPreferredSize(new Dimension(painelMenu.largura, painelMenu.altura));
            painelMenu.tecladoVirtual.setIcon(EvdeMexImagem.TECLADO.getImgIcon());
            painelMenu.tecladoVirtual.addActionListener(evento -> {
                TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtual(true, true, false, new Point(100, 100),
                        40);
            });
        }
        painel.add(painelMenu.tecladoVirtual);
    }

    /**
     * Sizes come from the current fields, so buttons made after configurarSelfCheckout get the
     * self-checkout size. The index stored as action command lets listeners look up the slot's
     * current action instead of a value fixed at creation.
     */
    private BotaoMenu criarBotao(int indice) {

        PainelMenu painelMenu = this;

        BotaoMenu b = new BotaoMenu();
        b.setPreferredSize(new Dimension(painelMenu.largura, painelMenu.altura));
        b.setMinimumSize(new Dimension(painelMenu.largura, painelMenu.altura));
        b.setFont(FontePdv.derivar(Font.BOLD, painelMenu.tamanhoFonte));
        b.setFocusable(false);
        b.setVisible(false);
        b.setActionCommand(Integer.toString(indice));
        return b;
    }

    /**
     * Resolution code 1 gives width 75 and font 10, code 2 gives 85 and 12, and any other value
     * gives 96 and 13; height is not touched here.
     */
    private void calcularTamanhos() {
        switch (pdvControl.getResolucaoMonitor()) {
            case 1: {
                largura = 75;
                tamanhoFonte = 10;
                break;
            }
            case 2: {
                largura = 85;
                tamanhoFonte = 12;
                break;
            }
            default: {
                largura = 96;
                tamanhoFonte = 13;
            }
        }
    }

    /**
     * Only the left slot buttons are affected; the right button and the keyboard button keep their
     * state.
     */
    public void setEnabledBotao(boolean flag) {
        for (BotaoMenu b : botoesPanelEsquerdo) {
            b.setEnabled(flag);
        }
    }

    /**
     * Clears without removing components: each occupied slot is hidden, reset to NEUTRO and freed.
     * The panel stays hidden until habilita, habilitaOpcaoEspecial or iniciaMenu(List) shows it
     * again.
     */
    public void iniciaMenu() {

        PainelMenu painelMenu = this;

        painelMenu.setVisible(false);

        painelMenu.tecladoVirtual.setVisible(painelMenu.pdvControl.isTecladoVirtualHabilitado());

        for (int i = 0; i < painelMenu.acoesPanelEsquerdo.length && painelMenu.acoesPanelEsquerdo[i] > 0; i++) {
            painelMenu.botoesPanelEsquerdo[i].setVisible(false);
            painelMenu.botoesPanelEsquerdo[i].setTipo(TipoBotaoPdv.NEUTRO);
            painelMenu.acoesPanelEsquerdo[i] = 0;
        }

        for (int i = 0; i < painelMenu.acoesPanelDireito.length && painelMenu.acoesPanelDireito[i] > 0; i++) {
            painelMenu.botoesPanelDireito[i].setVisible(false);
            painelMenu.botoesPanelDireito[i].setTipo(TipoBotaoPdv.NEUTRO);
            painelMenu.acoesPanelDireito[i] = 0;
        }

        painelMenu.isEscHabilitado = false;
        painelMenu.numeroAcaoSairSistema = 0;
    }

    /**
     * Replaces every left button with a new one filled from opcoesMenu in list order, skipping the
     * sorting and exit relocation done by habilita. Options past slot 27 are ignored, and the
     * remaining slots stay hidden and free. numeroAcaoSairSistema and the right panel are left
     * unchanged.
     */
    public void iniciaMenu(List<OpcaoMenu> opcoesMenu) {

        PainelMenu painelMenu = this;

        painelMenu.tecladoVirtual.setVisible(painelMenu.pdvControl.isTecladoVirtualHabilitado());

        // After removeAll, botoesPanelEsquerdo is overwritten slot by slot below, so it matches
        // the panel's components again.
        painelMenu.panelEsquerdo.removeAll();

        painelMenu.addTecladoVirtual(painelMenu.panelEsquerdo);

        painelMenu.isEscHabilitado = false;

        for (int i = 0; i < painelMenu.botoesPanelEsquerdo.length; i++) {
            BotaoMenu b = painelMenu.criarBotao(i);
            b.addActionListener(e -> {
                BotaoMenu bt = (BotaoMenu) e.getSource();
                int acao = painelMenu.acoesPanelEsquerdo[Util.string2int(bt.getActionCommand())];
                painelMenu.pdvControl.getLog().escreve(ProcessaCfe.IIiiIiiIIiIi(""), acao, FISCAL.IIiiIiiIIiIi(""), bt.getTitulo());
                painelMenu.executaFuncaoBotaoPressionado(acao);
            });

            if (i < opcoesMenu.size()) {

                OpcaoMenu opcao = opcoesMenu.get(i);
                // The shortcut is set directly on the button here, not through setAtalhoBotao.
                b.setAtalho(opcao.getTecla());
                b.setTitulo(opcao.getTexto());
                b.setTipo(opcao.getTipo());
                b.setVisible(true);

                painelMenu.acoesPanelEsquerdo[i] = opcao.getTecla();
                // Uses the same 1000 + key code encoding as habilitaESC, so an ESC option from the
                // list is reported by isBotaoEscHabilitado.
                painelMenu.isEscHabilitado |= opcao.getTecla() == 1000 + KeyEvent.VK_ESCAPE;
            } else {
                painelMenu.acoesPanelEsquerdo[i] = 0;
            }

            painelMenu.botoesPanelEsquerdo[i] = b;
            painelMenu.panelEsquerdo.add(b);
        }

        // Components were removed and added while the panel may already be showing, so layout and
        // painting are refreshed.
        painelMenu.setVisible(true);
        painelMenu.revalidate();
        painelMenu.repaint();
    }

    public void habilitaOpcao(int acao, String texto) {
        this.habilitaOpcao(acao, texto, TipoBotaoPdv.NEUTRO, true);
    }

    public void habilitaOpcao(int acao, String texto, boolean visible) {
        this.habilitaOpcao(acao, texto, TipoBotaoPdv.NEUTRO, visible);
    }

    public void habilitaOpcao(int acao, String texto, TipoBotaoPdv tipo) {
        this.habilitaOpcao(acao, texto, tipo, true);
    }

    /**
     * All overloads end here. Nothing happens when acao is 0 or negative, since 0 marks a free
     * slot, or when visible is false, so a hidden option is not added at all.
     */
    public void habilitaOpcao(int acao, String texto, TipoBotaoPdv tipo, boolean visible) {
        PainelMenu painelMenu = this;
        if (acao > 0 && visible) {
            painelMenu.habilita(acao, texto, tipo);
        }
    }

    /**
     * Places acao in the first free left slot while keeping occupied slots in ascending order,
     * then moves the exit option back to the end. When all 27 slots are full the action is
     * dropped, but the exit relocation still runs.
     */
    private void habilita(int acao, String texto, TipoBotaoPdv tipo) {

        PainelMenu painelMenu = this;

        if (acao == 1000 + KeyEvent.VK_ESCAPE) {
            painelMenu.isEscHabilitado = true;
        }

        // index is the first free slot; the occupied slots before it form the sorted run scanned
        // below.
        int index = painelMenu.indexOf(painelMenu.acoesPanelEsquerdo, 0);
        if (index > -1 && index < painelMenu.botoesPanelEsquerdo.length) {
            int i = index;
            // Insere a ação mantendo a ordem crescente, deslocando as maiores para a direita
            for (int j = 0; j < index; j++) {
                // Example: with actions 3, 7, 12 and acao 5, index is 3 and j stops at 1 because 5
                // < 7. Slots 3 and 2 then take 12 and 7, and 5 goes into slot 1, giving 3, 5, 7,
                // 12; an equal action lands after the existing one.
                if (acao < painelMenu.acoesPanelEsquerdo[j]) {
                    i = j;
                    for (int k = index; k > j; k--) {
                        painelMenu.acoesPanelEsquerdo[k] = painelMenu.acoesPanelEsquerdo[k - 1];
                        painelMenu.botoesPanelEsquerdo[k]
                                .setTitulo(painelMenu.botoesPanelEsquerdo[k - 1].getTitulo());
                        painelMenu.botoesPanelEsquerdo[k].setTipo(painelMenu.botoesPanelEsquerdo[k - 1].getTipo());
                        painelMenu.setAtalhoBotao(painelMenu.botoesPanelEsquerdo[k - 1].getAtalho(), k,
                                painelMenu.botoesPanelEsquerdo);
                    }
                    // Slot index was free and hidden but now holds the largest shifted action, so
                    // it must be shown.
                    painelMenu.botoesPanelEsquerdo[index].setVisible(true);
                    break;
                }
            }

            // If no larger action was found, i is still index and the action is appended at the
            // first free slot. The title is translated by the PdvControl translator.
            painelMenu.acoesPanelEsquerdo[i] = acao;
            painelMenu.botoesPanelEsquerdo[i]
                    .setTitulo(painelMenu.pdvControl.getTradutor().getConversao(texto));
            painelMenu.botoesPanelEsquerdo[i].setTipo(tipo);
            painelMenu.botoesPanelEsquerdo[i].setVisible(true);
            painelMenu.setAtalhoBotao(acao, i, painelMenu.botoesPanelEsquerdo);
            painelMenu.setVisible(true);
        }
        painelMenu.deslocarSairSistemaParaFimDoMenu();
    }

    /**
     * O botão SAIR SISTEMA sempre deverá ficar por último no menu. Conforme
     * outras opções são habilitadas após este botão, ele é deslocado para a
     * última posição ocupada do menu.
     */
    private void deslocarSairSistemaParaFimDoMenu() {

        PainelMenu painelMenu = this;

        if (painelMenu.numeroAcaoSairSistema == 0) {
            return;
        }

        int index = painelMenu.indexOf(painelMenu.acoesPanelEsquerdo, painelMenu.numeroAcaoSairSistema);
        if (index == -1) {
            return;
        }

        // Finds the last slot of the occupied run that starts at index 0.
        int numeroUltimaPosicaoOcupadaPainelEsquerdo = 0;
        for (int i = 0; i < painelMenu.acoesPanelEsquerdo.length && painelMenu.acoesPanelEsquerdo[i] != 0; i++) {
            numeroUltimaPosicaoOcupadaPainelEsquerdo = i;
        }
        // A result of 0 means only slot 0 is occupied, so nothing can follow the exit option.
        if (numeroUltimaPosicaoOcupadaPainelEsquerdo == 0) {
            return;
        }

        // Swapping each later slot with the one before moves the exit option one step right per
        // pass. Example: actions 3, 16, 20, 25 with exit 16 at index 1 become 3, 20, 16, 25 and
        // then 3, 20, 25, 16. Visibility is untouched because every slot in this range is already
        // shown.
        for (int i = index + 1; i <= numeroUltimaPosicaoOcupadaPainelEsquerdo; i++) {
            // salva acao atual
            int numeroAcaoAtualSalva = painelMenu.acoesPanelEsquerdo[i];
            String textoReferenteAoBotaoAtual = painelMenu.botoesPanelEsquerdo[i].getTitulo();
            TipoBotaoPdv tipoBotaoAtual = painelMenu.botoesPanelEsquerdo[i].getTipo();
            int atalhoBotaoAtual = painelMenu.botoesPanelEsquerdo[i].getAtalho();

            // sobrescreve acao atual com a acao anterior
            painelMenu.acoesPanelEsquerdo[i] = painelMenu.acoesPanelEsquerdo[i - 1];
            painelMenu.botoesPanelEsquerdo[i].setTitulo(painelMenu.botoesPanelEsquerdo[i - 1].getTitulo());
            painelMenu.botoesPanelEsquerdo[i].setTipo(painelMenu.botoesPanelEsquerdo[i - 1].getTipo());
            painelMenu.setAtalhoBotao(painelMenu.botoesPanelEsquerdo[i - 1].getAtalho(), i,
                    painelMenu.botoesPanelEsquerdo);

            // desloca acao atual
            painelMenu.acoesPanelEsquerdo[i - 1] = numeroAcaoAtualSalva;
            painelMenu.botoesPanelEsquerdo[i - 1].setTitulo(textoReferenteAoBotaoAtual);
            painelMenu.botoesPanelEsquerdo[i - 1].setTipo(tipoBotaoAtual);
            painelMenu.setAtalhoBotao(atalhoBotaoAtual, i - 1, painelMenu.botoesPanelEsquerdo);
        }
    }

    /**
     * Special options default to NEGATIVO and go to the right panel.
     */
    public void habilitaOpcaoEspecial(int acao, String texto) {
        this.habilitaOpcaoEspecial(acao, texto, TipoBotaoPdv.NEGATIVO, true);
    }

    /**
     * Acts only when disabledTouch is true, filling the first free right slot without sorting.
     * With a single slot, further calls are ignored until iniciaMenu() frees it.
     */
    public void habilitaOpcaoEspecial(int acao, String texto, TipoBotaoPdv tipo, boolean disabledTouch) {
        if (disabledTouch) {
            PainelMenu painelMenu = this;
            int index = painelMenu.indexOf(painelMenu.acoesPanelDireito, 0);
            if (index > -1 && index < painelMenu.botoesPanelDireito.length) {
                painelMenu.acoesPanelDireito[index] = acao;
                painelMenu.botoesPanelDireito[index]
                        .setTitulo(painelMenu.pdvControl.getTradutor().getConversao(texto));
                painelMenu.botoesPanelDireito[index].setTipo(tipo);
                painelMenu.botoesPanelDireito[index].setVisible(true);
                painelMenu.setAtalhoBotao(acao, index, painelMenu.botoesPanelDireito);
                painelMenu.setVisible(true);
            }
        }
    }

    /**
     * Seta o atalho (acelerator) do botão menu, somente caso o pdv não seja um self
     * checkout.
     */
    private void setAtalhoBotao(int atalho, int index, BotaoMenu[] menus) {
        BotaoMenu[] botoes = menus;
        if (!this.pdvControl.isSelfCheckout()) {
            botoes[index].setAtalho(atalho);
        }
    }

    /**
     * Retitles the first left slot holding acao with the text as given, without the translation
     * habilita applies; nothing changes if acao is absent.
     */
    public void trocaTextoBotao(int acao, String texto) {
        for (int i = 0; i < botoesPanelEsquerdo.length; i++) {
            if (acoesPanelEsquerdo[i] == acao) {
                this.botoesPanelEsquerdo[i].setTitulo(texto);
                break;
            }
        }
    }

    private boolean isAltF4SairPDV() {

        // Alt+F4 exit mode is on only when this configuration value equals 1.
        if (pdvControl.getConfiguracao().getInt(FISCAL.IIiiIiiIIiIi("")) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Exit is bound to action 16 in Alt+F4 mode, otherwise to the encoded ESC key, which also sets
     * isEscHabilitado through habilita. The stored code lets later habilita calls keep this option
     * last.
     */
    public void habilitaSairSistema() {
        if (this.isAltF4SairPDV()) {
            this.numeroAcaoSairSistema = 16;
        } else {
            this.numeroAcaoSairSistema = 1000 + KeyEvent.VK_ESCAPE;
        }
        this.habilita(this.numeroAcaoSairSistema, ProcessaCfe.IIiiIiiIIiIi(""), TipoBotaoPdv.NEUTRO);
    }

    /**
     * Compares against a raw key code, without the 1000 offset: 16 in Alt+F4 mode, otherwise
     * VK_ESCAPE.
     */
    public boolean isSairSistema(int tecla) {
        if (this.isAltF4SairPDV()) {
            return tecla == 16;
        } else {
            return tecla == KeyEvent.VK_ESCAPE;
        }
    }

    public void habilitaESC(String descricao) {
        this.habilita(1000 + KeyEvent.VK_ESCAPE, descricao, TipoBotaoPdv.NEUTRO);
    }

    public void habilitaDEL(String descricao) {
        PainelMenu painelMenu = this;
        // DEL is offered only when PdvControl reports a delete key greater than 0.
        if (painelMenu.pdvControl.getTeclaDelete() > 0) {
            painelMenu.habilita(1000 + KeyEvent.VK_DELETE, descricao, TipoBotaoPdv.NEUTRO);
        }
    }

    /**
     * HOME and END are stored without the 1000 offset, so a click sends them to requisitaFuncao as
     * function numbers instead of to teclaPressionada.
     */
    public void habilitaHOME(String descricao) {
        this.habilita(KeyEvent.VK_HOME, descricao, TipoBotaoPdv.NEUTRO);
    }

    public void habilitaEND(String descricao) {
        this.habilita(KeyEvent.VK_END, descricao, TipoBotaoPdv.NEUTRO);
    }

    public boolean isBotaoEscHabilitado() {
        return isEscHabilitado;
    }

    /**
     * Forwards the value to PdvControl as a function only when it is an action in either panel;
     * other keys are ignored. Errors are logged and shown instead of thrown.
     */
    public void teclaPressionada(int tecla) {
        PainelMenu painelMenu = this;
        if (painelMenu.indexOf(painelMenu.acoesPanelEsquerdo, tecla) != -1
                || painelMenu.indexOf(painelMenu.acoesPanelDireito, tecla) != -1) {
            try {
                painelMenu.pdvControl.requisitaFuncao(tecla);
            } catch (UnicoMensagemUsuarioException e) {
                painelMenu.pdvControl.getLog().escreveErro(FISCAL.IIiiIiiIIiIi(""), e);
                painelMenu.pdvControl.exibeMensagem(e);
            }
        }
    }

    /**
     * Example: the encoded ESC action 1027 is not below 1000, so teclaPressionada receives 27, the
     * VK_ESCAPE code.
     */
    private void executaFuncaoBotaoPressionado(int acao) {
        try {
            // Ações a partir de 1000 representam teclas (código da tecla + 1000)
            if (acao < 1000) {
                pdvControl.requisitaFuncao(acao);
            } else {
                pdvControl.teclaPressionada(acao - 1000);
            }
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(ProcessaCfe.IIiiIiiIIiIi(""), e);
            pdvControl.exibeMensagem(e);
        }
    }

    /**
     * Linear search returning the first index holding valor, or -1; with valor 0 it finds the
     * first free slot.
     */
    private int indexOf(int[] array, int valor) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == valor) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Width becomes 194 unless the resolution code is 3 or 0, where it is 150; height becomes 110
     * and font 18 in both cases. A gourmet self-checkout takes its font size from
     * MetricasGourmetSelfCheckout, truncated to int. The updated fields also size any buttons
     * later created by iniciaMenu(List).
     */
    public void configurarSelfCheckout() {

        int larguraPanelDireito;
        if (this.pdvControl.getResolucaoMonitor() != 3 &&
                this.pdvControl.getResolucaoMonitor() != 0) {
            largura = 194;
            larguraPanelDireito = 194;
            altura = 110;
            tamanhoFonte = 18;
        } else {
            largura = 150;
            larguraPanelDireito = 150;
            altura = 110;
            tamanhoFonte = 18;
        }

        if (this.pdvControl.isGourmetSelfCheckout()) {
            MetricasGourmetSelfCheckout m = new MetricasGourmetSelfCheckout();
            tamanhoFonte = (int) m.getTamanhoFonteMenu();
        }

        Font font = FontePdv.derivar(Font.BOLD, tamanhoFonte);
        Dimension dimensaoPanelEsquerdo = new Dimension(largura, altura);

        for (int i = 0; i < botoesPanelEsquerdo.length; i++) {
            BotaoMenu bt = botoesPanelEsquerdo[i];
            // Only the preferred size changes; minimum size and the virtual keyboard button keep
            // their earlier values.
            bt.setPreferredSize(dimensaoPanelEsquerdo);
            bt.setFont(font);
        }

        Dimension dimensaoPanelDireito = new Dimension(larguraPanelDireito, altura);
        for (int i = 0; i < botoesPanelDireito.length; i++) {
            BotaoMenu bt = botoesPanelDireito[i];
            bt.setPreferredSize(dimensaoPanelDireito);
            bt.setFont(font);
        }

    }

    /**
     * Reflects configurarSelfCheckout once it has run.
     */
    public int getLargura() {
        return largura;
    }

    public int getAltura() {
        return altura;
    }

}
