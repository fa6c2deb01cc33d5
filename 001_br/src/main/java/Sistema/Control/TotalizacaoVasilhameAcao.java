/*
 * Drives the vasilhame pending screen of a sale. It asks TotalizaVasilhame for per-vasilhame
 * totals, shows them in VasilhamePendenciaView and lets the operator settle shortages and
 * surpluses. The totals list is shared state: totalizarVasilhames replaces it, and the menu
 * checks, vender and continuar read it. A shortage can be sold as an item through the fiscal
 * printer or released by a supervisor login, and continuing needs no shortage at all. Continuing
 * matches sold quantities against the context's vasilhames and records leftovers in the context's
 * surplus list. Each successful path ends in subtotalizaVenda, which hands control to
 * SubTotalizaVenda.
 */
package Sistema.Control;

import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubTotalizaVenda;
import Sistema.RN.TotalizaVasilhame;
import Sistema.View.VasilhameObservacaoView;
import Sistema.View.VasilhamePendenciaView;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class TotalizacaoVasilhameAcao extends AbstractAcao {

    /**
     * Function codes of the menu options. trataRequisicaoFuncao dispatches on these same values,
     * and executa enables each one under its own conditions.
     */
    private static final int CONTINUAR = 3;
    private static final int VENDER = 4;
    private static final int LIBERAR = 5;
    private static final int INCLUIR = 6;
    private static final int EXCLUIR = 7;

    private final OperacaoContexto contexto;
    private final List<Vasilhame> vasilhames;
    /**
     * List from the operation context that continuar appends new leftover entries to.
     */
    private final List<Vasilhame> vasilhamesComSobra;
    private final VasilhamePendenciaView view;
    /**
     * Passed unchanged to SubTotalizaVenda when the sale is subtotalized.
     */
    private final Integer teclaFinalizadorDefault;
    private final VendaAcao vendaAcao;
    /**
     * Totals shown on screen. totalizarVasilhames replaces this list, and the shortage and surplus
     * checks, vender and continuar all read it.
     */
    private List<VasilhameTotalizacao> totalizacaoVasilhames;
    /**
     * Selects totalizarVenda when true and totalizarSubTotal when false. Only the no-argument
     * constructor sets it.
     */
    private boolean telaVenda;

    public TotalizacaoVasilhameAcao() {
        this(null, 0, null);

        // This is set before totalizarVasilhames so that the first totals come from
        // totalizarVenda. The delegated constructor has already created the view that this call
        // fills. Because vendaAcao stays null, executa offers only include and exclude.
        telaVenda = true;
        totalizarVasilhames();
    }

    public TotalizacaoVasilhameAcao(
            VendaAcao vendaAcao, Integer teclaFinalizadorDefault, List<VasilhameTotalizacao> totalizacaoVasilhames) {
        contexto = getPC().getOperacaoContexto();
        vasilhames = contexto.getVasilhames();
        vasilhamesComSobra = contexto.getVasilhamesComSobra();
        view = new VasilhamePendenciaView();
        this.vendaAcao = vendaAcao;
        this.totalizacaoVasilhames = totalizacaoVasilhames;
        this.teclaFinalizadorDefault = teclaFinalizadorDefault;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve("", getClass().getSimpleName());

        getPC().mostraPainelProdutoVendido(false);
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC("");
        // Continue, sell and release all end in subtotalizaVenda, which uses the sale action, so
        // they are offered only when one was given. Continue also needs a surplus, and sell needs
        // a shortage.
        if (vendaAcao != null) {
            if (isSobraVasilhame()) {
                getPC().getPainelMenu().habilitaOpcao(CONTINUAR, "");
            }
            if (this.isFaltaVasilhame()) {
                getPC().getPainelMenu().habilitaOpcao(VENDER, "");
            }
            getPC().getPainelMenu().habilitaOpcao(LIBERAR, "");
        }
        getPC().getPainelMenu().habilitaOpcao(INCLUIR, "");
        getPC().getPainelMenu().habilitaOpcao(EXCLUIR, "");
        getPC().getPainelEntradaSaida().habilitaMensagem("");

        getPC().setaAreaDisplay(view);
        view.setFonteDados(totalizacaoVasilhames, vasilhames);
    }

    @Override
    public void trataRequisicaoFuncao(int cod_funcao) {
        if (cod_funcao == LIBERAR) {
            liberar();
        } else if (cod_funcao == VENDER) {
            vender();
        } else if (cod_funcao == CONTINUAR) {
            continuar();
        } else if (cod_funcao == INCLUIR) {
            getPC().executaAcao(new InclusaoVasilhameAcao(this));
        } else if (cod_funcao == EXCLUIR) {
            getPC().executaAcao(new ExclusaoVasilhameAcao(this));
        }
    }

    @Override
    public void trataRequisicaoControle(int cod_controle) {
        // 27 = ESC
        if (cod_controle == 27) {
            // ESC starts a new sale action; it does not go back to vendaAcao.
            getPC().executaAcao(new VendaAcao("", true));
        }
    }

    private void vender() {

        if (getPC().confirma("", "", "")) {
            // Only entries with an amount to pay above zero are sold. The for-each keeps walking
            // the list it started with, even though each sale replaces the field.
            for (VasilhameTotalizacao totalizacaoVasilhame : totalizacaoVasilhames) {
                if (totalizacaoVasilhame.getValorPagar().compareTo(BigDecimal.ZERO) > 0) {
                    venderVasilhame(totalizacaoVasilhame);
                }
            }
        }
    }

    private void venderVasilhame(VasilhameTotalizacao totalizacaoVasilhame) {
        // The totals id is looked up as a product id, and the shortage quantity becomes both the
        // validated and the item quantity.
        Produto produto = ProdutoRN.getInstance().buscarPorId(totalizacaoVasilhame.getIdVasilhame());

        ProdutoPdv produtoPdv = ProdutoPdv
                .getObjetoValidado(produto, totalizacaoVasilhame.getFalta(), false, false, produto.getCodigo());

        // Monta objeto Item
        Item item = new Item();
        item.setProduto(produtoPdv.getCodigo());
        item.setQuantidade(totalizacaoVasilhame.getFalta());
        item.setKit(TipoKit.SEM_KIT);

        DetalheItem detalheItem = new DetalheItem();
        detalheItem.setItem(item);
        detalheItem.setProduto(produtoPdv);

        getPC().getImpressoraFiscalUtil().venderItem(detalheItem);

        // Totals are recomputed after each sale. If anything is still pending, the screen is
        // redrawn by executing this action again; otherwise the sale moves on to subtotalization.
        boolean pendenciaVasilhame = totalizarVasilhames();
        if (pendenciaVasilhame) {
            getPC().executaAcao(this);
        } else {
            subtotalizaVenda();
        }
    }

    private void liberar() {
        VasilhameObservacaoView obs = new VasilhameObservacaoView();
        obs.setVisible(true);
        // If the observation dialog is not confirmed, nothing changes.
        if (!obs.isOk()) {
            return;
        }

        UsuarioPdv supervisor = LoginUtil
                .executaLogin(TipoLiberacaoSupervisorPdv.VASILHAME, 1, "", obs.getObservacao(), 0);
        // A null result from the login leaves the screen unchanged. On success, the supervisor and
        // the observation are stored in the context before subtotalizing.
        if (supervisor != null) {
            contexto.setSupervisorVasilhame(supervisor);
            contexto.setObservacaoVasilhame(obs.getObservacao());
            subtotalizaVenda();
        }
    }

    private void continuar() {
        // Continuing requires that no total reports a shortage.
        if (isFaltaVasilhame()) {
            getPC().exibeMensagem("", "");
            return;
        }

        Map<Long, BigDecimal> quantidades = getQuantidadeVasilhamesVendidos();
        for (Map.Entry<Long, BigDecimal> entry : quantidades.entrySet()) {
            Long id = entry.getKey();
            BigDecimal quantidade = entry.getValue();
            // Vasilhames whose product id equals the summed id, largest quantity first, so the
            // sold quantity is drawn from the biggest ones.
            List<Vasilhame> vasilhamesOrdenados = vasilhames.stream().filter(v -> v.getIdProduto().equals(id))
                    .sorted(Comparator.comparing(Vasilhame::getQuantidade).reversed())
                    .collect(Collectors.toList());

            int i = 0;
            // Example: 5 sold against vasilhames of 4 and 3. The 4 leaves 5 - 4 = 1 remaining. The
            // 3 then gives a sobra of 3 - 1 = 2, recorded as a new entry linked to its origin, and
            // the remaining quantity becomes -2.
            while (i < vasilhamesOrdenados.size() && quantidade.compareTo(BigDecimal.ZERO) > 0) {
                Vasilhame vasilhame = vasilhamesOrdenados.get(i);
                i++;
                BigDecimal sobra = vasilhame.getQuantidade().subtract(quantidade);
                if (sobra.compareTo(BigDecimal.ZERO) > 0) {
                    Vasilhame novoVasilhame = new Vasilhame();
                    novoVasilhame.setIdVasilhameOrigem(vasilhame.getId());
                    novoVasilhame.setIdProduto(id);
                    novoVasilhame.setQuantidade(sobra);
                    novoVasilhame.setUuid(UUID.randomUUID());
                    vasilhamesComSobra.add(novoVasilhame);
                }
                quantidade = quantidade.subtract(vasilhame.getQuantidade());
            }

            // Here the sold quantity ran out before every vasilhame was used. For example, 3 sold
            // against 4 and 2 stops with the 2 unused. The first unused one is named in a message
            // and the sale is not subtotalized. Leftovers added before this return stay in the
            // surplus list.
            if (i < vasilhamesOrdenados.size()) {
                Vasilhame vasilhame = vasilhamesOrdenados.get(i);
                getPC()
                        .exibeMensagem("",
                                "" + vasilhame.getId() + "");
                return;
            }
        }
        subtotalizaVenda();
    }

    /**
     * Sums the quantities of the totals per vasilhame id, so repeated ids merge into one entry,
     * each starting from zero.
     */
    private Map<Long, BigDecimal> getQuantidadeVasilhamesVendidos() {
        Map<Long, BigDecimal> quantidades = new HashMap<>();
        for (VasilhameTotalizacao totalizacaoVasilhame : totalizacaoVasilhames) {
            BigDecimal quantidade =
                    quantidades.getOrDefault(totalizacaoVasilhame.getIdVasilhame(), BigDecimal.ZERO);
            quantidades.put(totalizacaoVasilhame.getIdVasilhame(),
                    quantidade.add(totalizacaoVasilhame.getQuantidade()));
        }
        return quantidades;
    }

    public void subtotalizaVenda() {
        try {
            // A user-message exception from subtotalization is shown to the operator and not
            // rethrown.
            SubTotalizaVenda subTotalizaVenda = new SubTotalizaVenda(vendaAcao, teclaFinalizadorDefault);
            subTotalizaVenda.subtotalizar(false);
        } catch (UnicoMensagemUsuarioException e) {
            getPC().exibeMensagem(e);
        }
    }

    public boolean totalizarVasilhames() {
        if (telaVenda) {
            totalizacaoVasilhames = new TotalizaVasilhame().totalizarVenda();
        } else {
            totalizacaoVasilhames = new TotalizaVasilhame().totalizarSubTotal();
        }

        // On an empty result the view keeps its previous data, while the field already holds the
        // empty list.
        if (totalizacaoVasilhames.isEmpty()) {
            return false;
        } else {
            view.setFonteDados(totalizacaoVasilhames, vasilhames);
            return true;
        }
    }

    private boolean isFaltaVasilhame() {
        return totalizacaoVasilhames.stream()
                .anyMatch(VasilhameTotalizacao::isFalta);
    }

    private boolean isSobraVasilhame() {
        return totalizacaoVasilhames.stream()
                .anyMatch(VasilhameTotalizacao::isSobra);
    }

    public boolean isTelaVenda() {
        return telaVenda;
    }

    public List<VasilhameTotalizacao> getTotalizacaoVasilhames() {
        return totalizacaoVasilhames;
    }
}
