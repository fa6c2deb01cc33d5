/*
 * Collects what is needed to import an NFS-e file. It shows the service description taken from the
 * file in a read-only area and asks for a service product plus a nature of operation chosen from
 * an entry-movement CFOP grid filtered by the issuer's state. The constructor derives the state
 * and the description first and only then builds the content, because the lazily created combo and
 * text area read those fields when they are first accessed. Callers read the choices through
 * getServico and getNaturezaOperacao, and gravarObjeto validates the outer panel.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class JanelaEscolhaDadosImportacaoNFSe extends UnicoDialog
{
    public static final long serialVersionUID = 1L;

    private UnicoTextArea editDescricaoServicoNfse;
    private UnicoPromptTextFieldProduto editServico;
    private UnicoEntidadeComponente editFornecedor;
    private UnicoTableComboBox comboNaturezaOperacao;
    private UnicoFormPanel panel;
    /**
     * State taken from the issuer's address, or an empty string when there is no address; it is
     * read once, when the combo is created.
     */
    private String estado;
    /**
     * Description taken from the file; it is copied into the text area only when that area is
     * created.
     */
    private String descricaoServicoNfse;


    public JanelaEscolhaDadosImportacaoNFSe(Entidade emitente, byte[] arquivoNfse)
    {
        super(CompatibilidadeMacOs.rotuloMacOs(""));
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Looks up the state value by the address's state id and casts it to String; a null
        // address yields "", so the grid still receives a non-null state. The emitente argument
        // itself must not be null.
        estado = emitente.getEndereco() != null ? (String) EstadoRN.getInstance().buscarValorPorID(
                emitente.getEndereco().getIdEstado(), RenderizadorArvoreComRecorte.rotuloRenderizador("")) : "";
        // Must run before criarContentPanel, since getEditDescricaoServicoNfse copies this field
        // only once.
        descricaoServicoNfse = NotaFiscalRN.getInstance().getDescricaoServicoNfse(arquivoNfse);

        criarContentPanel();
    }

    public NaturezaOperacao getNaturezaOperacao()
    {
        NaturezaOperacao natOp = null;
        Long id = this.getComboNaturezaOperacao().getValorLong();

        // If Util.longNullOuZero reports the id as empty, null is returned without a lookup;
        // otherwise the full record is loaded, so an id of 0 gives null and an id of 7 gives
        // whatever buscarPorId finds for 7.
        if (!Util.longNullOuZero(id))
            natOp = NaturezaOperacaoRN.getInstance().buscarPorId(id);

        return natOp;
    }

    public Produto getServico()
    {
        // Returns the product currently held by the service prompt.
        return getEditServico().getValor();
    }

    @Override
    public void montaComponentesNaTela(JFrame tela)
    {
        //Nada aqui
    }

    @Override
    public void montaComponentesNaTela(JFrame tela, boolean somenteProcura)
    {
        //Nada aqui
    }

    @Override
    protected JPanel criarContentPanel()
    {
        UnicoForm form;
        UnicoFormPanel panelForms = new UnicoFormPanel();
        UnicoForm form2;


        form = new UnicoForm(CompatibilidadeMacOs.rotuloMacOs(""));

        form.addFormComponente(RenderizadorArvoreComRecorte.rotuloRenderizador("")
                , ""
                , getEditDescricaoServicoNfse()
                , 100
                , 4
                , false
                , true);

        // The second form holds the service prompt, its display text and the nature-of-operation
        // combo, in that order.
        form2 = new UnicoForm("");

        form2.addFormComponente(CompatibilidadeMacOs.rotuloMacOs("")
                , RenderizadorArvoreComRecorte.rotuloRenderizador("")
                , getEditServico()
                , 20
                , false
                , false);

        // The prompt's text display is added as a separate field placed after the prompt itself.
        form2.addFormComponente(CompatibilidadeMacOs.rotuloMacOs("")
                , ""
                , getEditServico().getTextDisplay()
                , 50
                , false
                , true);

        form2.addFormComponente(RenderizadorArvoreComRecorte.rotuloRenderizador("")
                , CompatibilidadeMacOs.rotuloMacOs("")
                , getComboNaturezaOperacao()
                , 20
                , false
                , true);

        panelForms.add(RenderizadorArvoreComRecorte.rotuloRenderizador("")
                , form
                , true);

        panelForms.add(CompatibilidadeMacOs.rotuloMacOs("")
                , form2
                , true);

        panelForms.packAllForms();

        // The outer panel wraps the forms and the buttons and becomes the content pane, while the
        // method returns the inner panelForms.
        panel = new UnicoFormPanel();
        panel.setLayout(new BorderLayout());
        panel.add(panelForms, RenderizadorArvoreComRecorte.rotuloRenderizador(""));
        panel.add(getPanelBotoes(), CompatibilidadeMacOs.rotuloMacOs(""));

        // 2 & 5 evaluates to 0, so F10 with no modifier triggers the OK action.
        Janela.configuraTeclaAtalho(panel, KeyEvent.VK_F10
                , 2 & 5
                , getBotaoOk().getActionPerformed()
        );

        setContentPane(panel);
        pack();
        setLocationRelativeTo(null);
        return panelForms;
    }


    public UnicoTableComboBox getComboNaturezaOperacao()
    {
        if (comboNaturezaOperacao == null)
        {
            comboNaturezaOperacao = new UnicoTableComboBox(RenderizadorArvoreComRecorte.rotuloRenderizador("")
                    , 18);
            // Entry-movement CFOPs filtered by estado, which is why the constructor must set
            // estado before criarContentPanel first calls this getter.
            comboNaturezaOperacao.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(Contexto.getInstance().getSessao(), TipoMovimento.ENTRADA, estado));
            comboNaturezaOperacao.setColunaPesquisa(1);
            comboNaturezaOperacao.setSearchColumnIndices(new int[]{1, 2});
            comboNaturezaOperacao.setAjustarTableConformeColunas(false);
            // With focus traversal keys disabled, Tab and Shift+Tab are delivered to the combo
            // instead of moving focus.
            comboNaturezaOperacao.setFocusTraversalKeysEnabled(false);
            comboNaturezaOperacao.setObrigatorio(true);
        }
        return comboNaturezaOperacao;
    }

    public UnicoTextArea getEditDescricaoServicoNfse()
    {
        if (editDescricaoServicoNfse == null)
        {
            editDescricaoServicoNfse = new UnicoTextArea(CompatibilidadeMacOs.rotuloMacOs(""));
            editDescricaoServicoNfse.setEditable(false);
            editDescricaoServicoNfse.setFocusable(false);
            // The expression is true; together with the next line, long descriptions wrap at word
            // boundaries.
            editDescricaoServicoNfse.setLineWrap(-(-1) > 0);
            editDescricaoServicoNfse.setWrapStyleWord(true);
            // Filled once at creation, so later changes to descricaoServicoNfse do not reach the
            // area.
            editDescricaoServicoNfse.setValor(this.descricaoServicoNfse);
        }
        return editDescricaoServicoNfse;
    }

    public UnicoPromptTextFieldProduto getEditServico()
    {
        if (editServico == null)
        {
            editServico = new UnicoPromptTextFieldProduto(TipoRegistroProduto.SERVICO);
            editServico.setObrigatorio(true);
        }
        return editServico;
    }

    public UnicoEntidadeComponente getEditFornecedor()
    {
        if (editFornecedor == null)
        {
            editFornecedor = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
        }
        return editFornecedor;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException
    {
        // Validates the outer panel, which holds both forms, including the required service prompt
        // and combo.
        this.panel.validaForm();
    }
}
