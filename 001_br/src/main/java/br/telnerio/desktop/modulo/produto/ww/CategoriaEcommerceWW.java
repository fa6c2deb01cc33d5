/*
 * Runs the e-commerce category tree on the generic hierarchy screen, with the GrupoShopRN
 * singleton as its business rules. It relabels the include buttons, hides the other-options split
 * button and adds a lazily built move button. Category rules are enforced in two places.
 * validaGrupo rejects third-level categories and leaf categories that still have products.
 * getValidarMoverGrupo rejects moves onto the category itself or into its own subtree, checks each
 * moved node through permiteMoverGrupo, and caps resulting codes at 18 characters, returning the
 * code prefix the moved branch receives.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.hierarquia.ww.HierarquiaView;
import br.telnerio.desktop.hierarquia.ww.HierarquiaWW;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class CategoriaEcommerceWW extends HierarquiaWW<GrupoShopRN> {

    private UnicoButton botaoMoverCategoria;

    public CategoriaEcommerceWW() {
        super(null, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), GrupoShopRN.getInstance(), false);
        // The getter builds the button only once, so registering it here adds a single instance.
        this.addButtonAcao(this.getBotaoMoverCategoria());
    }

    @Override
    public void setDadosFilhos(Hierarquia hierarquia, Hierarquia novoFilho) {
    }

    @Override
    public HierarquiaView createHierarquiaView() {
        return new CategoriaEcommerceView(this.getHierarquiaRN());
    }

    @Override
    public void validaGrupo(Hierarquia hierarquia) throws UnicoMensagemUsuarioException {
        // Third-level categories are refused outright.
        if (hierarquia.isTerceiroNivel()) {
            throw new UnicoMensagemUsuarioException(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        }

        // A category is blocked only when it has no children and at least one product references
        // its id. A category with children passes even if products point to it.
        if (!GrupoShopRN.getInstance().isHierarquiaPossuiFilhos(hierarquia.getCodigo())
                && ProdutoRN.getInstance().countRegistrosPorIdGrupoShop(hierarquia.getId()) > 0) {
            throw new UnicoMensagemUsuarioException(CPTerminalProtocolo.IIiiIiiiiIIii(""), new StringBuilder()
                    .append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))
                    .append(hierarquia.getNome())
                    .append(CPTerminalProtocolo.IIiiIiiiiIIii(""))
                    .toString());
        }
    }

    @Override
    public UnicoMenuItem getMenuItemMoverGrupo() {
        return super.getMenuItemMoverGrupo();
    }

    @Override
    public UnicoButton getBotaoIncluirGrupo() {
        UnicoButton botaoIncluirGrupo = super.getBotaoIncluirGrupo();
        botaoIncluirGrupo.setText(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        return botaoIncluirGrupo;
    }

    @Override
    public UnicoButton getBotaoIncluirSubGrupo() {
        UnicoButton botaoIncluirSubGrupo = super.getBotaoIncluirSubGrupo();
        botaoIncluirSubGrupo.setText(CPTerminalProtocolo.IIiiIiiiiIIii(""));
        return botaoIncluirSubGrupo;
    }

    @Override
    public int getMensagemExclusao(Hierarquia hierarquia) {
        // The confirmation text depends on whether the selected row has children, and the YES/NO
        // answer from the dialog is returned unchanged to the caller.
        if (this.getTreeTablePanel().isLinhaSelecionadaPossuiFilhos()) {
            return MensagemSistema.showMensagemPerguntaYESNO(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), new StringBuilder()
                            .append(CPTerminalProtocolo.IIiiIiiiiIIii(""))
                            .append(hierarquia.getNome())
                            .append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))
                            .toString());
        } else {
            return MensagemSistema.showMensagemPerguntaYESNO(
                    CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    new StringBuilder()
                            .append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))
                            .append(hierarquia.getNome())
                            .append(CPTerminalProtocolo.IIiiIiiiiIIii(""))
                            .toString());
        }
    }

    @Override
    public UnicoSplitButton getBotaoOutrasOpcoes() {
        UnicoSplitButton splitButton = super.getBotaoOutrasOpcoes();
        // Hidden on every call, so any caller that fetches the split button gets it invisible.
        splitButton.setVisible(false);
        return splitButton;
    }

    public UnicoButton getBotaoMoverCategoria() {
        if (this.botaoMoverCategoria == null) {
            this.botaoMoverCategoria = new UnicoButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            this.botaoMoverCategoria.setText(CPTerminalProtocolo.IIiiIiiiiIIii(""));
            this.botaoMoverCategoria.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // Without a selected row a user message is thrown and then caught below,
                        // so the problem is shown through tratarErro instead of leaving the
                        // listener.
                        if (!CategoriaEcommerceWW.this.isLinhaSelecionada()) {
                            throw new UnicoMensagemUsuarioException(ContasPagarReceberDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                        }

                        CategoriaEcommerceWW.this.moverSolicitandoGrupo(true);
                    } catch (UnicoMensagemUsuarioException e1) {
                        UnicoTratamentoExcecao.tratarErro(e1);
                    }
                }
            });
        }
        return this.botaoMoverCategoria;
    }

    @Override
    public String getValidarMoverGrupo(Hierarquia hierarquiaParaMover, Hierarquia hierarquiaPai, String codigoMoverPesquisa, List<Hierarquia> filhos)
            throws UnicoMensagemUsuarioException {
        // Moving a category under itself is rejected by comparing ids.
        if (hierarquiaPai.getId().equals(hierarquiaParaMover.getId())) {
            throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
        } else if (hierarquiaPai.getCodigo().startsWith(hierarquiaParaMover.getCodigo())) {
            throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), new StringBuilder()
                    .append(CPTerminalProtocolo.IIiiIiiiiIIii(""))
                    .append(hierarquiaParaMover.getNome())
                    .append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))
                    .append(hierarquiaPai.getNome())
                    .append(CPTerminalProtocolo.IIiiIiiiiIIii(""))
                    .toString());
        } else {
            // The parent's code is incremented to obtain the code the moved category receives
            // under its new parent.
            String codigoCalculadoNovosFilhos = this.hierarquiaRN.incrementaCodigo(hierarquiaPai.getCodigo());

            // Codes longer than 18 characters are rejected before any node is checked.
            if (codigoCalculadoNovosFilhos.length() > 18) {
                throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
            }

            // The moved category itself is checked first, and any exception from this check stops
            // the move.
            this.hierarquiaRN.permiteMoverGrupo(hierarquiaParaMover);

            if (!Util.listNullOrEmpty(filhos)) {
                for (Hierarquia hierarquiaFilha : filhos) {
                    this.hierarquiaRN.permiteMoverGrupo(hierarquiaFilha);

                    // Each child's future code is built by replacing the search code with the new
                    // code. For example, child "010203" with search "0102" and new code "0305"
                    // becomes "030503", which is then checked against the 18-character limit.
                    // String.replace swaps every occurrence, not only the prefix.
                    if (hierarquiaFilha.getCodigo().replace(codigoMoverPesquisa, codigoCalculadoNovosFilhos).length() > 18) {
                        throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
                    }
                }
            }

            // Only returned once every check has passed for the moved category and all of its
            // children.
            return codigoCalculadoNovosFilhos;
        }
    }
}
