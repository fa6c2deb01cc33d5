/*
 * A list window of card brand relations, filtered by administrator and by an inactive flag. Each
 * filter change installs a new RelacionaBandeiraRN grid controller and reloads the rows; -1 is
 * passed when no administrator is chosen. Including a record requires an administrator, and that
 * administrator goes to the child transaction. An extra button opens a fee transaction for the
 * selected row after checking a boolean property of the listener's branch. The listener must be
 * set through setListener before that button is used, because janelaTaxas calls it directly.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class RelacionaBandeiraWW extends JanelaTrabalharCom<RelacionaBandeiraRN> {

    /**
     * The session is captured once when the window is built and reused for every grid query.
     */
    private Sessao sessao = Contexto.getInstance().getSessao();
    private AdministradoraCartaoListener listener;
    private AdministradoraCartao adm;
    /**
     * Both filters start empty, with adm null and inativos false, which matches the grid built in
     * the constructor.
     */
    private boolean inativos;

    private UnicoButton botaoTaxas;

    public RelacionaBandeiraWW() {
        super(null, ConfiguracaoVendas.IIiiIiiiiIIii(""));
        // The initial grid uses -1 and false, the same values filtra passes before any filter is
        // chosen.
        getTablePanel().setGridControler(RelacionaBandeiraRN.getInstance().getGrid(sessao, Long.valueOf(-1L), false));
        montaJanela();
        addButtonAcao(getBotaoTaxas());
        resetKeyboardActions();
        getBtnFechar().setVisible(false);
        getBtnIncluir().setText(MainPvDav.IIiiIiiiiIIii(""));
        getBtnIncluir().setToolTipText(ConfiguracaoVendas.IIiiIiiiiIIii(""));
        getBtnAlterar().setText(MainPvDav.IIiiIiiiiIIii(""));
        getBtnExcluir().setText(ConfiguracaoVendas.IIiiIiiiiIIii(""));
        getBtnVisualizar().setText(MainPvDav.IIiiIiiiiIIii(""));
        getBtnAuditoria().setText(ConfiguracaoVendas.IIiiIiiiiIIii(""));
        getBtnImprimir().setText(MainPvDav.IIiiIiiiiIIii(""));
    }

    public void filtrarAdministradora(AdministradoraCartao adm) {
        this.adm = adm;
        filtra();
    }

    public void filtrarInativos(boolean inativos) {
        this.inativos = inativos;
        filtra();
    }

    private void filtra() {
        // Example: administrator id 12 with inativos true gives getGrid(sessao, 12, true); with no
        // administrator the id becomes -1.
        getTablePanel().setGridControler(RelacionaBandeiraRN.getInstance().getGrid(sessao, Long.valueOf(adm != null ? adm.getId().longValue() : -1L), inativos));
        // The rows are fetched again once the new controller is in place.
        getTablePanel().getModel().atualizarDados();
    }

    public UnicoButton getBotaoTaxas() {
        if (botaoTaxas == null) {
            botaoTaxas = new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoTaxas.addActionListener(e -> janelaTaxas());
        }
        return botaoTaxas;
    }

    private void janelaTaxas() {
        Long valorFromLinhaSelecionadaLong;
        // When no row is selected the value is null and nothing happens.
        if ((valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong("")) != null) {
            Filial filial;
            // When the listener gives no branch, the property check is skipped and the fee window
            // can still open.
            if ((filial = getListener().getFilial()) != null) {
                boolean propriedadeBoolean;
                // Property 366 of the branch must be true. Otherwise an error naming the branch is
                // shown and the method returns before any lookup.
                if (!(propriedadeBoolean = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 366))) {
                    MensagemSistema.showMensagemErro(ConfiguracaoVendas.IIiiIiiiiIIii(""),
                            new StringBuilder().insert((3 & 4), MainPvDav.IIiiIiiiiIIii("")).append(filial).append(ConfiguracaoVendas.IIiiIiiiiIIii("")).toString());
                    return;
                }
            }
            RelacionaBandeira bandeira = RelacionaBandeiraRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);
            BandeiraCartao cartao;
            // The fee window opens only when the relation's brand exists. It receives the filtered
            // administrator, the brand and the branch, and then the relation id.
            if ((cartao = BandeiraCartaoRN.getInstance().buscarPorId(bandeira.getIdBandeira())) != null) {
                BandeiraAdministradoraTaxaTransacao transacao = new BandeiraAdministradoraTaxaTransacao(getIdJanelaPai(), adm, cartao, filial);
                transacao.setIdBandeiraAdm(bandeira.getId());
                addDocument(transacao);
            }
        }
    }

    /**
     * Failures when adding the window to the frame go to UnicoTratamentoExcecao rather than up to
     * the button listener.
     */
    private void addDocument(Janela janela) {
        try {
            TrabalharComFrame.addDocument(janela);
        } catch (UnicoMensagemUsuarioException e1) {
            UnicoTratamentoExcecao.tratarErro(e1);
        }
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        // With no filtered administrator, inclusion stops with a user message before the base
        // class opens the form.
        if (adm == null) {
            throw new UnicoMensagemUsuarioException(MainPvDav.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""));
        }
        super.incluir();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child gets an empty parent id and the administrator currently filtered, which it
        // stamps on each relation it saves.
        return new RelacionaBandeiraTransacao("", MainPvDav.IIiiIiiiiIIii(""), adm);
    }

    public void setListener(AdministradoraCartaoListener listener) {
        this.listener = listener;
    }

    public AdministradoraCartaoListener getListener() {
        return listener;
    }
}
