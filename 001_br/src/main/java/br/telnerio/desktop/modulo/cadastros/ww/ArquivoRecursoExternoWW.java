/*
 * Lists ImportacaoArquivo records through ImportacaoArquivoRN, with the standard include, alter,
 * delete, audit, print and view buttons hidden and two action buttons added instead. One button
 * refreshes all external resources. The other forces an update of the record in the selected row.
 * Both paths first call ControleRN.atualizandoRecursosExternos for the current session with false.
 * They then hand off to RecursoExternoManagerView with a callback that reloads the table. Any
 * UnicoMensagemUsuarioException raised from either button is passed to
 * UnicoTratamentoExcecao.tratarErro instead of reaching the Swing listener.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivo;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.tools.regranegocio.ImportacaoArquivoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.RecursoExternoManagerView;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class ArquivoRecursoExternoWW extends JanelaTrabalharCom<ImportacaoArquivoRN> {

    private UnicoButton btnBuscarRecursosExternos;
    private UnicoButton btnForcarAtualizarRecursoSelecionado;

    /**
     * The rule object and button visibility are set before montaJanela builds the window. The
     * description column and the two action buttons are added after it.
     */
    public ArquivoRecursoExternoWW() {
        super(null, LicencaView.IIiiIiiiiIIii(""));

        setRegraNegocio(ImportacaoArquivoRN.getInstance());

        setBtnIncluirVisible(false);
        setBtnAlterarVisible(false);
        setBtnExcluirVisible(false);
        setBtnAuditoriaVisible(false);
        setBtnImprimirVisible(false);
        setBtnVisualizarVisible(false);

        montaJanela();
        setColunaDescricao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));

        addButtonAcao(getBtnBuscarRecursosExternos());
        addButtonAcao(getBtnForcarAtualizarRecursoSelecionado());
    }

    /**
     * The button is created lazily on the first call, and the constructor makes that call, so the
     * listener is attached only once.
     */
    private UnicoButton getBtnBuscarRecursosExternos() {
        if (btnBuscarRecursosExternos == null) {
            btnBuscarRecursosExternos = new UnicoButton(LicencaView.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            btnBuscarRecursosExternos.addActionListener(event -> {
                try {
                    buscarRecursosExternos();

                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnBuscarRecursosExternos;
    }

    private UnicoButton getBtnForcarAtualizarRecursoSelecionado() {
        if (btnForcarAtualizarRecursoSelecionado == null) {
            btnForcarAtualizarRecursoSelecionado = new UnicoButton(LicencaView.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            btnForcarAtualizarRecursoSelecionado.addActionListener(event -> {
                try {
                    forcarAtualizacaoRecursoExterno();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }

        return btnForcarAtualizarRecursoSelecionado;
    }

    /**
     * Returns no child transaction window, which matches the include and alter buttons being
     * hidden in the constructor.
     */
    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return null;
    }


    /**
     * Flags the external-resource update on the controller for the current session, then runs the
     * verification. When it reports back, the callback reloads the table so new or changed records
     * appear.
     */
    private void buscarRecursosExternos() throws UnicoMensagemUsuarioException {
        ControleRN.getInstance().atualizandoRecursosExternos(Contexto.getInstance().getSessao(), false);

        RecursoExternoManagerView.verificarRecursosExternos(false, event -> atualizaTabela());
    }

    /**
     * Does nothing when no row is selected, or when no record matches the id taken from the
     * selected row. Errors are handled here, so they are shown once rather than also by the button
     * listener.
     */
    private void forcarAtualizacaoRecursoExterno() throws UnicoMensagemUsuarioException {
        try {
            if(!getTablePanel().isLinhaSelecionada()) {
                return;
            }
            // The id is read as a Long from the selected row's value under the key "" and looked
            // up again, so the update works on the stored record rather than on the row's display
            // values.
            ImportacaoArquivo importacaoArquivo = ImportacaoArquivoRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
            if(importacaoArquivo == null) {
                return;
            }

            // Same controller call as in buscarRecursosExternos, made only after a record was
            // found.
            ControleRN.getInstance().atualizandoRecursosExternos(Contexto.getInstance().getSessao(), false);

            RecursoExternoManagerView.forcarAtualizacaoRecursoExterno(importacaoArquivo, event -> atualizaTabela());

        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
}
