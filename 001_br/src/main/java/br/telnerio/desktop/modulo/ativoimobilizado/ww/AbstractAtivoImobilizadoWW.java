/*
 * Base list window for asset types, which opens CIAP movements for the selected row. Subclasses
 * supply the selected asset through getAtivoSelecionado. The movement button is built on first
 * use, and its listener opens a MovimentoCiapWW document for that asset.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AbstractAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusCIAP;
import br.telnerio.commons.domain.regranegocio.AbstractAtivoImobilizadoCommonRN;
import br.telnerio.commons.domain.regranegocio.MovimentoCiapCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public abstract class AbstractAtivoImobilizadoWW<E extends AbstractAtivoImobilizado, RN extends AbstractAtivoImobilizadoCommonRN> extends JanelaTrabalharCom<RN> {
    /**
     * Created by getBtnMovimentoCIAP on first call and reused after that.
     */
    private UnicoButton btnMovimentoCIAP;
    
    public AbstractAtivoImobilizadoWW(String titulo) {
        super(null, titulo);
        setColunaDescricao(LogCampoTab.IIiiIiiiiIIii(""));
    }
    
    protected abstract E getAtivoSelecionado();
    
    protected Long getIdAtivoSelecionado() {
        // Returns null when no row is selected, so callers must check for null.
        return isLinhaSelecionada() ? getValorFromLinhaSelecionadaLong("") : null;
    }
    
    public UnicoButton getBtnMovimentoCIAP() {
        // The button and its listener are built only once, so repeated calls return the same
        // instance without adding listeners.
        if (btnMovimentoCIAP == null) {
            btnMovimentoCIAP = new UnicoButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnMovimentoCIAP.addActionListener(e -> {
                try {
                    E ativoSelecionado = getAtivoSelecionado();
                    
                    // With no selected asset, the click does nothing.
                    if (ativoSelecionado != null) {
                        // An asset with status SEM_CALCULO opens the movement window only if it
                        // already has movements; assets with any other status open it directly.
                        if (ativoSelecionado.getStatusCiap().equals(StatusCIAP.SEM_CALCULO)) {
                            if (!MovimentoCiapCommonRN.getInstance().verificaSeAtivoPossuiMovimento(ativoSelecionado.getId())) {
                                return;
                            }
                        }
                        
                        TrabalharComFrame.addDocument(new MovimentoCiapWW(ativoSelecionado.getDescricao(), ativoSelecionado));
                    }
                }
                catch (UnicoMensagemUsuarioException ex) {
                    // User-message errors from the lookup or the window creation go to the shared
                    // handler instead of escaping the listener.
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        
        return btnMovimentoCIAP;
    }
}
