/*
 * Base for list windows over a business rule object. It installs the rule's grid for the shared
 * session, hides the close button and relabels the standard buttons. Each selection change passes
 * the selected row's id to the subclass's selecaoAlterada and remembers it when it is not null or
 * zero. After each grid reload, finalCarga reselects that id, so the selection survives refreshes.
 * Subclasses can report selections outward through cardapioListener, assigned by
 * setCardapioListener.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.desktop.UnicoTableListener;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.util.Map;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class AbstractGoCardapioWW<RN extends AbstractRegraNegocio> extends JanelaTrabalharCom<RN> implements ListSelectionListener {

    /**
     * Read from the context once, when the class is initialised, and shared by every window built
     * from it.
     */
    protected static final Sessao SESSAO = Contexto.getInstance().getSessao();

    /**
     * Last non-null, non-zero id seen; a deselection never clears it, so a reload restores the
     * previous row.
     */
    private Long ultimoIdSelecionado;

    protected CardapioListener cardapioListener;

    protected AbstractGoCardapioWW(String descricao, RN regraNegocio) {
        super(null, descricao);

        // The rule must be set before its grid is requested and before montaJanela builds the
        // window.
        setRegraNegocio(regraNegocio);

        getTablePanel().setGridControler(regraNegocio.getGrid(SESSAO));
        setColunaDescricao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        montaJanela();
        resetKeyboardActions();
        // (3 & 4) is 0, so this passes false and the close button is hidden.
        getBtnFechar().setVisible((3 & 4) != 0);
        getBtnIncluir().setText(UnicoFocusTracker.IIiiIiiiiIIii(""));
        getBtnAlterar().setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        getBtnExcluir().setText(UnicoFocusTracker.IIiiIiiiiIIii(""));
        getBtnVisualizar().setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        getBtnAuditoria().setText(UnicoFocusTracker.IIiiIiiiiIIii(""));
        getBtnImprimir().setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));

        getTablePanel().getTable().getSelectionModel().addListSelectionListener(this);

        getTablePanel().addUnicoTableListener(new UnicoTableListener() {
            @Override
            public void inicioCarga() {
            }

            @Override
            public void carregaLinha(int i, Map<String, Object> map) {
            }

            @Override
            public void finalCarga() {
                // restaura a última seleção após recarregar a grade
                if (!Util.longNullOuZero(ultimoIdSelecionado)) {
                    getTablePanel().selecionarValor("", ultimoIdSelecionado);
                }
            }
        });

        getTablePanel().getTable().getSelectionModel().addListSelectionListener(this);
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        // selecaoAlterada is called even when the id is null or zero, so subclasses must handle an
        // empty selection.
        Long id = getValorFromLinhaSelecionadaLong("");
        selecaoAlterada(id);
        if (!Util.longNullOuZero(id)) {
            ultimoIdSelecionado = id;
        }
    }

    protected abstract void selecaoAlterada(Long id);

    public void setCardapioListener(CardapioListener cardapioListener) {
        this.cardapioListener = cardapioListener;
    }

}
