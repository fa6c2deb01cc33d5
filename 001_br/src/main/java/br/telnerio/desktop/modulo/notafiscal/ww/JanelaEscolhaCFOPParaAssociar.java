/*
 * Shows a small form where the user picks a CFOP from a searchable table combo, optionally above a
 * read-only field showing a current CFOP, and hands back the chosen id through getIdCfop. The
 * constructor used decides the combo's data: a state string leads to the entry-movement CFOP grid
 * filtered by that state, while a prefix leads to the prefix-filtered grid. Both constructors
 * store their arguments before calling criarContentPanel, because the combo is built lazily on
 * first access and reads prefixoCodigo and estado only at that moment. gravarObjeto runs form
 * validation when the user confirms.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.sistema.Janela;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class JanelaEscolhaCFOPParaAssociar extends UnicoDialog
{
    /**
     * Current CFOP; it stays null in the state-based constructor, which makes criarContentPanel
     * leave out the read-only field.
     */
    private String cfop;
    private UnicoTextField editCfop;
    private UnicoTableComboBox comboCfop;
    /**
     * The empty-string initializer is always overwritten by a constructor; null selects the
     * state-filtered grid in getComboCfop, and non-null selects the prefix-filtered one.
     */
    private String prefixoCodigo = "";
    private String estado;

    private UnicoFormPanel unicoFormPanel;


    public JanelaEscolhaCFOPParaAssociar(String estado)
    {
        super(NotaFiscalTransmissao.rotuloTransmissao(""));
        this.estado = estado;
        // Null here forces the ENTRADA/state branch in getComboCfop, and it must be set before
        // criarContentPanel, which creates the combo.
        this.prefixoCodigo = null;
        // The window's close button is ignored, so leaving the dialog goes through the OK and
        // Cancel actions, which are also bound to F10 and Escape below.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        criarContentPanel();
    }

    public JanelaEscolhaCFOPParaAssociar(String cfop, String prefixoCodigo)
    {
        super(Intervalo.rotuloIntervalo(""));
        this.cfop = cfop;
        this.prefixoCodigo = prefixoCodigo;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // The lazily created field gets its text before the form is built, and criarContentPanel
        // then adds this same instance because cfop is already assigned.
        getEditCfop().setText(cfop);
        criarContentPanel();
    }

    @Override
    public void montaComponentesNaTela(JFrame tela)
    {
        //vazio
    }

    @Override
    public void montaComponentesNaTela(JFrame tela, boolean somenteProcura)
    {
        //vazio
    }

    @Override
    protected JPanel criarContentPanel()
    {
        unicoFormPanel = new UnicoFormPanel();

        //Criar componentes da tela ==============================================================

        //FORM
        UnicoForm form = new UnicoForm("");

        //CFOP ATUAL
        if (cfop != null)
        {
            form.addFormComponente(NotaFiscalTransmissao.rotuloTransmissao("")
                    , Intervalo.rotuloIntervalo("")
                    , getEditCfop()
                    , 15
                    , false
                    , true);
        }
        //COMBO CFOP NOVO
        form.addFormComponente(NotaFiscalTransmissao.rotuloTransmissao("")
                , Intervalo.rotuloIntervalo("")
                , getComboCfop()
                , 50
                , false
                , false);

        unicoFormPanel.add(NotaFiscalTransmissao.rotuloTransmissao("")
                , form
                , -(-1) > 0
        );
        unicoFormPanel.packAllForms();

        // The outer panel puts the form panel and the button bar in BorderLayout regions; it
        // becomes the content pane and is the returned value.
        UnicoFormPanel panel = new UnicoFormPanel();
        panel.setLayout(new BorderLayout());
        panel.add(unicoFormPanel, Intervalo.rotuloIntervalo(""));
        panel.add(getPanelBotoes(), NotaFiscalTransmissao.rotuloTransmissao(""));

        setContentPane(panel);
        pack();
        // A null reference component centers the dialog on the screen.
        setLocationRelativeTo(null);

        /* Configurar tecla de atalhos **/
        Janela.configuraTeclaAtalho(panel
                , KeyEvent.VK_F10
                , 0
                , getBotaoOk().getActionPerformed());

        Janela.configuraTeclaAtalho(panel
                , KeyEvent.VK_ESCAPE
                , 0
                , getBotaoCancelar().getActionPerformed());


        return panel;
    }

    private UnicoTextField getEditCfop()
    {
        if (this.editCfop == null)
        {
            this.editCfop = new UnicoTextField(50, "");
            this.editCfop.setEnabled(false);
        }
        return this.editCfop;
    }

    public UnicoTableComboBox getComboCfop()
    {
        if (comboCfop == null)
        {
            // Built only once, so the grid chosen here stays fixed for the life of the dialog.
            comboCfop = new UnicoTableComboBox("", null);

            if (prefixoCodigo != null)
                comboCfop.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOPPorPrefixo(Contexto.getInstance().getSessao(), prefixoCodigo));
            else
                comboCfop.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(Contexto.getInstance().getSessao(), TipoMovimento.ENTRADA, null, estado));

            comboCfop.setObrigatorio(true);

            // Property 264 of the current filial only changes the default search column (3 instead
            // of 2); columns 1, 2 and 3 stay searchable either way.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 264))
            {
                comboCfop.setColunaPesquisa(3);
                comboCfop.setSearchColumnIndices(new int[]{1, 2, 3});
            }
            else
            {
                comboCfop.setColunaPesquisa(2);
                comboCfop.setSearchColumnIndices(new int[]{1, 2, 3});

            }

        }
        return comboCfop;
    }

    public Long getIdCfop()
    {
        // Reads the selected row's value from the combo as a Long.
        return getComboCfop().getValorLong();
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException
    {
        // Confirming only validates the form; the combo was marked required with
        // setObrigatorio(true), and a validation failure propagates as the declared exception.
        unicoFormPanel.validaForm();
    }
}
