/*
 * Lets a user choose which Uniplus Mobile dashboard widgets a profile may see, and saves one
 * permission record per widget. The constructor first loads the profile's saved permissions and
 * keeps only widgets that are both active and licensed. It then groups those widgets by category
 * to build the checkbox view. This order matters because both the grouping and the save action
 * read the state that montaListaPermissoes fills. The save button, also bound to F10, writes every
 * shown checkbox back through PermissaoDashBoardCommonRN and then closes the window.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.dashboard.PermissaoDashBoard;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.pojo.enuns.WidgetWebUniplusMobile;
import br.telnerio.commons.domain.regranegocio.PermissaoDashBoardCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A janela de alteração dos acessos dos dashBoards para o Uniplus Mobile
 *
 *
 */
public class PermissaoDashBoardUniplusMobileTransacao extends Janela {


    /**
     * Profile whose permissions are loaded and written; it is copied onto every saved record.
     */
    private final Long idPerfil;

    private final PermissaoDashBoardUniplusMobileView permissaoDashBoardUniplusMobileView;

    private UnicoButton btnGravarPermissoes;

    /**
     * Widgets to show, each mapped to its initial checked state; as a TreeMap keyed by an enum, it
     * iterates in declaration order.
     */
    private final TreeMap<WidgetWebUniplusMobile, Boolean> widgets;

    /**
     * Saved permissions of the profile keyed by dashboard code; a hit means the record is updated,
     * a miss means a new one is created.
     */
    private Map<String,PermissaoDashBoard> permissoesJaIncluidas;



    public PermissaoDashBoardUniplusMobileTransacao(final String titulo, final String descricao, final Long idPerfil) {
        super(titulo, descricao);
        this.idPerfil = idPerfil;
        this.widgets = new TreeMap<>();
        // Must run before agrupaWidgets and before the view is built, since both are built from
        // the widgets it fills.
        this.montaListaPermissoes();
        this.permissaoDashBoardUniplusMobileView = new PermissaoDashBoardUniplusMobileView(this.agrupaWidgets());

        this.addPainelTrabalho(this.permissaoDashBoardUniplusMobileView);
        this.addButtonAcao(this.getBtnGravarPermissoes());

        // F10 fires the same listener as the button; the getter creates the button only once, so
        // both calls get the same instance.
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F10, 0,
                    this.getBtnGravarPermissoes()
                            .getActionPerformed());
    }

    private UnicoButton getBtnGravarPermissoes() {
        if (this.btnGravarPermissoes == null) {
            this.btnGravarPermissoes = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.btnGravarPermissoes.setNomeAcao(ItemFiltro.IIiiIiiiiIIii(""));
            this.btnGravarPermissoes.addActionListener(event -> {
                final PermissaoDashBoardUniplusMobileTransacao permissaoDashBoardTransacao = PermissaoDashBoardUniplusMobileTransacao.this;
                // Index of shown widgets by code, matching the keys the view registers its
                // checkboxes under; toMap throws IllegalStateException if two widgets share a
                // code.
                final Map<String, WidgetWebUniplusMobile> mapWidgets = permissaoDashBoardTransacao.widgets.keySet()
                        .stream()
                        .collect(Collectors.toMap(WidgetWebUniplusMobile::getCodigoWidget, Function.identity()));

                // Every checkbox is written, whether changed or not; other component types, or
                // keys with no known widget, are skipped.
                permissaoDashBoardTransacao.permissaoDashBoardUniplusMobileView.getComponentesForm().forEach((key, value) -> {
                    final WidgetWebUniplusMobile widgetWeb;
                    if (value.getComponent() instanceof UnicoCheckBox && (widgetWeb = mapWidgets.get(key)) != null) {

                        // 1 para permissão já gravada, 2 para permissão nova
                        int tipoTransacao = 1;

                        PermissaoDashBoard permissao = permissaoDashBoardTransacao.permissoesJaIncluidas.get(widgetWeb.getCodigoWidget());

                        if (permissao == null) {
                            permissao = new PermissaoDashBoard();
                            tipoTransacao = 2;
                        }
                        permissao.setIdperfil(permissaoDashBoardTransacao.idPerfil);
                        permissao.setCodigoDashBoard(widgetWeb.getCodigoWidget());
                        // Checked becomes ACESSO_LIBERADO and unchecked becomes ACESSO_NEGADO, so
                        // an unchecked widget still gets an explicit denial record.
                        permissao.setPermissao(((UnicoCheckBox) value.getComponent()).isSelected() ? TipoPermissao.ACESSO_LIBERADO : TipoPermissao.ACESSO_NEGADO);

                        try {
                            PermissaoDashBoardCommonRN.getInstance().gravar(tipoTransacao, permissao, Contexto.getInstance().getSessao());
                        } catch (final UnicoMensagemUsuarioException exception) {
                            permissaoDashBoardTransacao.setCursor(Cursor.getDefaultCursor());
                            UnicoTratamentoExcecao.tratarErro(exception);
                        }
                    }
                });
                // Closes the window once the loop ends, whether or not some saves failed.
                TrabalharComFrame.removeDocument(permissaoDashBoardTransacao.getId());
            });
        }

        return this.btnGravarPermissoes;
    }

    private void montaListaPermissoes() {
        this.permissoesJaIncluidas = PermissaoDashBoardCommonRN.getInstance()
                .buscarPorPerfilWeb(PermissaoDashBoardUniplusMobileTransacao.this.idPerfil).stream()
                .filter(permissaoDashBoard -> {
                    // Records with a null or empty code are dropped because they can't match a
                    // widget; a duplicate code among the rest would make toMap throw.
                    if (!Util.stringNullOrEmpty(permissaoDashBoard.getCodigoDashBoard())) {
                        return true;
                    }
                    return false;
                })
                .collect(Collectors.toMap(PermissaoDashBoard::getCodigoDashBoard, Function.identity()));

        for (final WidgetWebUniplusMobile widget : WidgetWebUniplusMobile.values()) {

        	final List produtoLicencaList = widget.getProdutoLicencaList();
        	final List<Funcionalidade> funcionalidadeList = widget.getFuncionalidadeList();
            final List<Modulo> moduloList = widget.getModuloList();

            // A widget with no functionality and no module requirement counts as active straight
            // away.
            boolean ativo  = Util.listNullOrEmpty(funcionalidadeList) && Util.listNullOrEmpty(moduloList);
            // Licensed when the widget needs no product, or when the license manager frees the
            // menu for its product list.
            final boolean licenciado = Util.listNullOrEmpty(produtoLicencaList) || LicencaManager.getInstance().liberarMenu(produtoLicencaList);

            // Otherwise one active functionality is enough, or failing that, one active module;
            // e.g. an inactive functionality list [F] with a module list [M] where M is active
            // gives ativo true.
            if (!ativo && !Util.listNullOrEmpty(funcionalidadeList)) {
            	ativo = funcionalidadeList
            			  .stream()
            			  .anyMatch(funcionalidade -> FuncionalidadeManager.getInstance().isAtiva( funcionalidade ) );
            }

            if (!ativo && !Util.listNullOrEmpty(moduloList)) {
            	ativo = moduloList
            			  .stream()
            			  .anyMatch(modulo -> ModuloManager.getInstance().isAtivo( modulo ));
            }


            if (ativo && licenciado) {
            	// Checked only if a saved record exists and is ACESSO_LIBERADO; no record, or
            	// ACESSO_NEGADO, gives false.
            	final boolean permissao = this.permissoesJaIncluidas.get(widget.getCodigoWidget()) != null?permissoesJaIncluidas.get(widget.getCodigoWidget()).getPermissao().equals(TipoPermissao.ACESSO_LIBERADO):false;
            	widgets.put(widget, permissao);
            }
        }
    }

    /**
     * @return um Map com categoria e os dashBoards respectivos a ela
     */

    private TreeMap<String, Map<WidgetWebUniplusMobile, Boolean>> agrupaWidgets() {
        // Groups widgets by category, then copies the groups into a TreeMap so tabs appear in
        // ascending category order. The inner toMap gives no ordering guarantee for widgets within
        // a group. The merge function never runs, because the grouping keys are already unique.
        return this.widgets.entrySet().stream()
                .collect(Collectors.groupingBy(entry -> entry.getKey().getCategoriaDashBoard(), Collectors.mapping(entry -> entry,
                        Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue))))
                .entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (a, b) -> a, TreeMap::new));

    }
}
