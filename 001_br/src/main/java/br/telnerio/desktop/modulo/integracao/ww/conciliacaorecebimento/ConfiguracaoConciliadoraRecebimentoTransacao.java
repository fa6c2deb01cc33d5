/*
 * Desktop transaction window that edits one receivables-reconciliation configuration together with
 * the branches linked to it. The constructor installs the view and the business-rule object, then
 * inicio loads the saved configurations and opens the first for editing, or opens an empty form
 * when there are none. The overridden setIdBinding fills the branch combo from the stored link
 * records. depoisGravar, run after a save, writes the selected branches and, when a token was
 * typed, calls the integration's operator, brand and product update methods.
 */
package br.telnerio.desktop.modulo.integracao.ww.conciliacaorecebimento;

import br.telnerio.commons.core.conciliacaorecebimento.IntegracaoConciliacaoRecebimento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimentoFilial;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConfiguracaoConciliadoraRecebimentoFilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConfiguracaoConciliadoraRecebimentoRN;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ConfiguracaoConciliadoraRecebimentoTransacao
        extends JanelaTransacao<ConfiguracaoConciliadoraRecebimentoView> {

    public ConfiguracaoConciliadoraRecebimentoTransacao() throws UnicoMensagemUsuarioException {
        super(null, CPTerminalProtocolo.IIiiIiiiiIIii(""));
        setFormPanel(new ConfiguracaoConciliadoraRecebimentoView());
        setRegraNegocio(ConfiguracaoConciliadoraRecebimentoRN.getInstance());
        // inicio must run after setFormPanel and setRegraNegocio, because setIdBinding reads the
        // form panel's branch combo.
        this.inicio();
    }

    private void inicio() {
        List<ConfiguracaoConciliadoraRecebimento> lista;
        // 3 & 4 evaluates to 0, so only the first configuration returned is ever edited; a null or
        // empty list gives a null id.
        Long idConfiguracao =
                Util.listNullOrEmpty(lista = ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarLista())
                        ? null : lista.get(3 & 4).getId();

        try {
            if (Util.longNullOuZero(idConfiguracao)) {
                // 3 >> 2 is 0, so with no saved configuration the window enters mode 0 with no
                // bound id.
                this.setModo(3 >> 2);
                this.setIdBinding(null);
                return;
            }

            // An existing configuration is opened in mode 1 and bound by its id, which also loads
            // its branch links.
            this.setModo(1);
            this.setIdBinding(idConfiguracao);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    @Override
    public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
        // A null id skips the superclass binding entirely, so nothing is loaded or cleared here.
        if (idBinding != null) {
            super.setIdBinding(idBinding);
            List<ConfiguracaoConciliadoraRecebimentoFilial> listaConfi;
            // With no stored branch links the combo keeps whatever selection it already had.
            if (Util.listNullOrEmpty(listaConfi = ConfiguracaoConciliadoraRecebimentoFilialRN.getInstance()
                    .buscarPorIdConfiguracaoConciliacaoRecebimento((Long) idBinding))) {
                return;
            }

            // The combo is set to the list of branch ids taken from the link records.
            this.getFormPanel().getComboFilial().setValor(listaConfi.stream()
                    .map(ConfiguracaoConciliadoraRecebimentoFilial::getIdFilial).collect(Collectors.toList()));
        }
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        Object[] selectedObjects;
        List<Long> listFiliais = new ArrayList<>();

        // Each selected item must be an ItemComboBox whose id is a Long, or the casts throw; a
        // null selection leaves the list empty, and the empty list is still passed on.
        if ((selectedObjects = this.getFormPanel().getComboFilial().getSelectedObjects()) != null) {
            for (Object selecionado : selectedObjects) {
                ItemComboBox itemComboBox = (ItemComboBox) selecionado;
                listFiliais.add((Long) itemComboBox.getId());
            }
        }

        Sessao sessao = Contexto.getInstance().getSessao();
        // Runs even under licenses where the branch combo is not on the form, since its getter
        // creates it on demand.
        ConfiguracaoConciliadoraRecebimentoFilialRN.getInstance()
                .gravaAtualizaDadosPorFilial(sessao, this.getObjeto().getId(), listFiliais);

        // Integration data is refreshed only when the token field has text.
        if (!Util.stringNullOrEmpty(this.getFormPanel().getTxtToken().getValor().toString())) {
            try {

                IntegracaoConciliacaoRecebimento integracaoConciliacaoRecebimento =
                        new IntegracaoConciliacaoRecebimento(Contexto.getInstance().getSessao());
                // The flag expressions 5 >> 3, 3 >> 2 and 3 ^ 3 are all 0, so every call gets
                // false; an exception in one call skips the calls after it and is handed to
                // UnicoTratamentoExcecao, after the branch links have already been written.
                integracaoConciliacaoRecebimento.atualizarOperadoras(sessao, null, 5 >> 3 != 0);
                integracaoConciliacaoRecebimento.atualizarBandeiras(sessao, null, 3 >> 2 != 0);
                integracaoConciliacaoRecebimento.atualizarProdutosConciliadora(sessao, null, (3 ^ 3) != 0);
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        }
    }

}
