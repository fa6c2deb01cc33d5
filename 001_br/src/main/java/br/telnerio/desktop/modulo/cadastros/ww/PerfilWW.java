/*
 * A list window for profile records. It opens a PerfilTransacao document in TrabalharComFrame to
 * create, edit or duplicate a profile, and it deletes a profile through PerfilRN after the user
 * confirms. The selected row's id is always read with getValorFromLinhaSelecionadaLong(""), and
 * its description column is used to build window titles. Buttons for dashboard permissions are
 * built lazily and are added only when the DASHBOARD license feature is active.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Perfil;
import br.telnerio.commons.modulo.cadastros.regranegocio.PerfilRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

/**
 * Typed on PerfilRN, so getRegraNegocio-style access in the base window works with the profile
 * business rule set in the constructor.
 */
public class PerfilWW extends JanelaTrabalharCom<PerfilRN> {

    /**
     * Created on first use by its getter, so it stays null until that getter runs.
     */
    private UnicoButton botaoPerfilPermissao;
    private UnicoButton botaoPerfilPermissaoDashBoard;
    public static final long serialVersionUID = 6733907923403984960L;
    private UnicoButton botaoPerfilPermissaoDashBoardUniplusMobile;

    /**
     * The rule object and button visibility flags are set first, then montaJanela builds the
     * window, then the description column is named. When the license feature is off, the dashboard
     * buttons are never created.
     */
    public PerfilWW() {
        super(null, CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        setRegraNegocio(PerfilRN.getInstance());
        setBtnVisualizarVisible(false);
        setBtnDuplicarVisible(true);
        montaJanela();
        setColunaDescricao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DASHBOARD)) {
            addButtonAcao(getBotaoPerfilPermissaoDashBoard());
            addButtonAcao(getBotaoPerfilPermissaoDashBoardUniplusMobile());
        }
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        // A null id and a false flag open an empty form for a new profile, with no source record.
        TrabalharComFrame.addDocument(new PerfilTransacao(getId(), CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, false, Contexto.getInstance().getSessao()));
    }

    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
        // Without a selected row, nothing happens and no message is shown.
        if (isLinhaSelecionada()) {
            String titulo = getValorFromLinhaSelecionadaString(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            // The window title joins a fixed text with the selected row's description, and the row
            // id selects which profile the form loads.
            TrabalharComFrame.addDocument(new PerfilTransacao(getId(), CompatibilidadeMacOs.IIiiIiiiiIIii("") + titulo, getValorFromLinhaSelecionadaLong(""), false, Contexto.getInstance().getSessao()));
        }
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        // A result of 0 counts as confirmation, and any other answer leaves the record untouched.
        if (MensagemSistema.showMensagemPerguntaYESNO(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")) == 0) {
            Long id = getValorFromLinhaSelecionadaLong("");
            // The full entity is loaded by id and deleted in the current session, and the table is
            // then refreshed so the row disappears from the list.
            PerfilRN.getInstance().excluir((Perfil) PerfilRN.getInstance().buscarPorId(id), Contexto.getInstance().getSessao());
            this.atualizaTabela();
        }
    }

    @Override
    protected void duplicar() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            // The same constructor as in alterar, but with the flag true, so the selected profile
            // serves as the source of a copy.
            TrabalharComFrame.addDocument(new PerfilTransacao(getId(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getValorFromLinhaSelecionadaLong(""), true, Contexto.getInstance().getSessao()));
        }
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // This window has no child transaction, so it returns null.
        return null;
    }

    private UnicoButton getBotaoPerfilPermissao() {
        // The button and its listener are built only on the first call; later calls return the
        // same instance, so the listener is never registered twice.
        if (botaoPerfilPermissao == null) {
            botaoPerfilPermissao = new UnicoButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoPerfilPermissao.setNomeAcao(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            botaoPerfilPermissao.addActionListener(evt -> {
                try {
                    editaPermissao();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }

            });
        }
        return botaoPerfilPermissao;
    }

    private UnicoButton getBotaoPerfilPermissaoDashBoard() {
        if (botaoPerfilPermissaoDashBoard == null) {
            botaoPerfilPermissaoDashBoard = new UnicoButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoPerfilPermissaoDashBoard.setNomeAcao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            botaoPerfilPermissaoDashBoard.addActionListener(evt -> {
                try {
                    // Clicking with no row selected does nothing.
                    if (!isLinhaSelecionada()) {
                        return;
                    }

                    PermissaoDashBoardTransacao docPermissaoDashBoard;
                    // Opens the dashboard permission document for the selected profile's id.
                    TrabalharComFrame.addDocument(docPermissaoDashBoard = new PermissaoDashBoardTransacao(getId(),
                            CompatibilidadeMacOs.IIiiIiiiiIIii(""), getValorFromLinhaSelecionadaLong("")));
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoPerfilPermissaoDashBoard;
    }

    private UnicoButton getBotaoPerfilPermissaoDashBoardUniplusMobile() {
        if (botaoPerfilPermissaoDashBoardUniplusMobile == null) {
            botaoPerfilPermissaoDashBoardUniplusMobile = new UnicoButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoPerfilPermissaoDashBoardUniplusMobile.setNomeAcao(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            botaoPerfilPermissaoDashBoardUniplusMobile.addActionListener((evt) -> {
                try {
                    // Clicking with no row selected does nothing.
                    if (!isLinhaSelecionada()) {
                        return;
                    }
                    PermissaoDashBoardUniplusMobileTransacao docPermissaoDashBoardUniplusMobile;
                    // The title appends the selected row's description to a fixed text, and the
                    // selected id picks the profile.
                    TrabalharComFrame.addDocument(docPermissaoDashBoardUniplusMobile = new PermissaoDashBoardUniplusMobileTransacao(getId(), CompatibilidadeMacOs.IIiiIiiiiIIii("") + getValorFromLinhaSelecionadaString(CondicaoPagamentoComparacao.IIiiIiiiiIIii("")), getValorFromLinhaSelecionadaLong("")));

                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoPerfilPermissaoDashBoardUniplusMobile;
    }

    /**
     * Builds a PerfilPermissaoWW for the selected profile, titled with its description placed
     * between two fixed texts, and opens it as a document. Without a selection it does nothing.
     */
    private void editaPermissao() throws UnicoMensagemUsuarioException {
        PerfilPermissaoWW docPerfilPermissao;
        if (isLinhaSelecionada()) {
            Long id = getValorFromLinhaSelecionadaLong("");
            String titulo = getValorFromLinhaSelecionadaString(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            docPerfilPermissao = new PerfilPermissaoWW(id);
            docPerfilPermissao.setTitulo(CompatibilidadeMacOs.IIiiIiiiiIIii("") + titulo + CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            TrabalharComFrame.addDocument(docPerfilPermissao);
        }
    }

}
