/*
 * Swing list window for the categories of one cardapio, which filtrarPorCardapio sets before the
 * grid is rebuilt from CategoriaRN. Each selection change reloads the chosen Categoria, recomputes
 * whether the add-subcategory button is enabled, and passes a found category on to
 * cardapioListener. To add a subcategory, the window asks CategoriaRN how many items the selected
 * category holds and may ask the user to confirm moving them. It then sets idCategoriaPai and
 * moverItensDoPai only around the incluir() call, and criaTransacaoFilha passes them to
 * CategoriaTransacao. Rows whose parent-category column is empty are drawn in italic.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ModeloCategoria;
import br.telnerio.commons.domain.regranegocio.uniplusgo.CategoriaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Font;

import javax.swing.JOptionPane;

public class CategoriaWW extends AbstractGoCardapioWW<CategoriaRN> {

    /**
     * Column header used to find the parent-category column; if no column matches it, the row
     * renderer leaves fonts untouched.
     */
    private static final String COLUNA_CATEGORIA_PAI = "";
    /**
     * Set only by filtrarPorCardapio; it scopes the grid query, and incluir refuses to run while
     * it is null or zero.
     */
    private Long idCardapio;
    /**
     * Together with moverItensDoPai, this holds a value only during incluirSubcategoria's call to
     * incluir(); the finally block resets both, so a plain inclusion gets no parent and moves no
     * items.
     */
    private Long idCategoriaPai;
    private boolean moverItensDoPai;
    /**
     * Refreshed on each selection change; while it is null the add-subcategory button stays
     * disabled.
     */
    private Categoria categoriaSelecionada;
    private UnicoButton btnIncluirSubcategoria;

    public CategoriaWW() {
        super(NotaFiscalTransmissao.IIiiIiiiiIIii(""), CategoriaRN.getInstance());
        addButtonAcao(getBtnIncluirSubcategoria());
        // configurarMenu runs here with nothing selected yet, so the button starts disabled.
        configurarRenderer();
        configurarMenu();
    }

    private void configurarRenderer() {
        // Called for each rendered cell; it looks up the parent column on every call rather than
        // caching its index, so it works whatever the current column layout is.
        getTablePanel().setConfiguradorEstiloLinha((componente, linha, coluna) -> {
            final int indice = getTablePanel().getTable().getIndexColuna(COLUNA_CATEGORIA_PAI);
            if (indice < 0) {
                return;
            }

            Object valor = getTablePanel().getTable().getValueAt(linha, indice);
            // For example, a null or "" parent value gives italic (a top-level category), and any
            // non-empty text gives plain.
            boolean italic = Util.stringNullOrEmpty(valor == null ? null : valor.toString());
            componente.setFont(componente.getFont().deriveFont(italic ? Font.ITALIC : Font.PLAIN));

        });
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new CategoriaTransacao(
                "",
                ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                idCardapio,
                idCategoriaPai,
                moverItensDoPai);
    }

    public UnicoButton getBtnIncluirSubcategoria() {
        // Created once on first access; the constructor's addButtonAcao call is what triggers
        // this.
        if (btnIncluirSubcategoria == null) {
            btnIncluirSubcategoria = new UnicoButton(
                    NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                    ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);

            btnIncluirSubcategoria.addActionListener(e -> {
                incluirSubcategoria();
            });
        }

        return btnIncluirSubcategoria;
    }

    /**
     * Reached only through the button, which configurarMenu enables only when a category is
     * selected, so categoriaSelecionada is set here.
     */
    private void incluirSubcategoria() {
        try {
            final int qtsItens = CategoriaRN.getInstance()
                    .contarItens(categoriaSelecionada.getId(), SESSAO);
            // For example, qtsItens = 3 picks the first of the two strings for the message's third
            // argument, and qtsItens = 1 picks the second; with 0 items no question is asked.
            if (qtsItens > 0) {
                String mensagem = NotaFiscalTransmissao.IIiiIiiiiIIii("");
                mensagem = String.format(mensagem,
                        categoriaSelecionada.getNome(),
                        qtsItens,
                        (qtsItens > 1 ? ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") : NotaFiscalTransmissao.IIiiIiiiiIIii("")));
                int resp = MensagemSistema.showMensagemPerguntaYESNO(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), mensagem);
                // Any answer other than YES aborts; the finally block still runs, but it only
                // resets the fields.
                if (resp != JOptionPane.YES_OPTION) {
                    return;
                }
                // Tells the child transaction to move the parent's existing items into the new
                // subcategory.
                moverItensDoPai = true;
            }

            idCategoriaPai = categoriaSelecionada.getId();
            incluir();

        } catch (UnicoMensagemUsuarioException ee) {
            UnicoTratamentoExcecao.tratarErro(ee);

        } finally {
            idCategoriaPai = null;
            moverItensDoPai = false;
        }
    }

    private void configurarMenu() {
        // A subcategory, or a category whose model is not PADRAO, cannot receive subcategories.
        final boolean podeIncluirSubcategoria = categoriaSelecionada != null
                && !categoriaSelecionada.isSubcategoria()
                && categoriaSelecionada.getModelo() == ModeloCategoria.PADRAO;

        getBtnIncluirSubcategoria().setEnabled(podeIncluirSubcategoria);
    }

    public void filtrarPorCardapio(Long idCardapio) {
        this.idCardapio = idCardapio;
        filtrar();
    }

    private void filtrar() {
        // The grid controller is rebuilt for the current idCardapio, and then the model reloads
        // its rows from it.
        getTablePanel().setGridControler(
                CategoriaRN.getInstance().getGrid(SESSAO, idCardapio));

        getTablePanel().getModel().atualizarDados();
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        // Blocks every inclusion, top-level or sub, until a cardapio has been chosen.
        if (Util.longNullOuZero(idCardapio)) {
            throw new UnicoMensagemUsuarioException(
                    NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                    ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")
            );
        }

        super.incluir();
    }

    @Override
    protected void selecaoAlterada(Long id) {
        // buscarPorId may return null; the button then becomes disabled and the listener is not
        // notified.
        categoriaSelecionada = CategoriaRN.getInstance().buscarPorId(id);
        configurarMenu();

        if (categoriaSelecionada != null) {
            cardapioListener.categoriaSelecionada(categoriaSelecionada);
        }
    }

}
