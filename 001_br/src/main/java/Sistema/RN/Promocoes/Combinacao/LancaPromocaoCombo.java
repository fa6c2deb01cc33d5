/*
 * Applies combination (kit) promotions to the sale items of the current operation, once either of
 * the two licensed features checked in isLancarDescontos is active. lancar keeps only the items
 * whose own discount passes the Util check, collects the distinct valid promotions those items
 * point to, and runs each through a new strategy object chosen by promotion type. Every strategy
 * gets the same item list, so discount values one promotion writes on an item are visible to the
 * next. The price list is read once at construction, so an instance is tied to the operation that
 * was current when it was built.
 */
package Sistema.RN.Promocoes.Combinacao;

import Sistema.Control.PdvControl;
import Sistema.Model.PromocaoKit;
import Sistema.RN.DescontoPromocaoAgregada;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoKit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class LancaPromocaoCombo implements DescontoPromocaoAgregada {

    private final PdvControl pc;
    private final Long pauta;
    private final CarregaPromocaoKit carregaPromocao;
    /**
     * When true, only promotions with card BINs are accepted; when false, only promotions without
     * them.
     */
    private boolean aceitaApenasPromocaoComBin;

    public LancaPromocaoCombo(boolean aceitaApenasPromocaoComBin) {
        pc = PdvControl.getPdvControl();
        pauta = pc.getOperacaoContexto().getPautaPrecos();
        carregaPromocao = new CarregaPromocaoKit();
        this.aceitaApenasPromocaoComBin = aceitaApenasPromocaoComBin;
    }

    @Override
    public boolean isLancarDescontos() {
        return (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_COMBINACAO) || FuncionalidadeManager.getInstance()
                .isAtiva(Funcionalidade.SCANNTECH));
    }

    @Override
    public List<DescontoAplicado> lancar(List<ItemDescontoAplicada> itensDesconto) {
        // Items whose discount fails the Util check are left out, so their discount is neither
        // read nor changed by any promotion here.
        List<ItemDescontoAplicada> itens = itensDesconto.stream()
                                                        .filter(itemDesconto -> Util.bigDecimalNullOrZeroOrMenorZero(itemDesconto.getDescontoItem()))
                                                        .collect(Collectors.toList());

        List<DescontoAplicado> descontosLancados = new ArrayList<>();
        // The map is rebuilt on each call and each promotion gets a fresh strategy instance from
        // its supplier, so no strategy state carries over between promotions.
        Map<TipoPromocaoKit, Supplier<AbstractPromocaoCombinacao>> mapPromocoes = getMapPromocoes();
        Collection<PromocaoKit> promocoes = getPromocoes(itens);
        for (PromocaoKit promocao : promocoes) {
            AbstractPromocaoCombinacao aPromocao = mapPromocoes.get(promocao.getTipo())
                                                               .get();

            // inicializa must run before lancar, because it hands the strategy its promotion and
            // the filtered items; a null result means that promotion produced no discount.
            aPromocao.inicializa(promocao, itens);
            DescontoAplicado descontoAplicado = aPromocao.lancar();
            if (descontoAplicado != null) {
                descontosLancados.add(descontoAplicado);
            }
        }
        return descontosLancados;
    }

    private Collection<PromocaoKit> getPromocoes(List<ItemDescontoAplicada> itens) {
        // A HashSet makes a promotion shared by several items run only once, relying on
        // PromocaoKit equality; its iteration order, and so the order promotions are applied, is
        // not tied to item order.
        Collection<PromocaoKit> promocoes = new HashSet<>();
        for (ItemDescontoAplicada item : itens) {
            // Lookup uses product, synonym and product family; a null result means no promotion
            // for that item.
            PromocaoKit cache = carregaPromocao.getPromocao(item.getProduto(), item.getSinonimo(), item.getFamiliaProduto());
            if (cache != null && isValida(cache)) {
                promocoes.add(cache);
            }
        }
        return promocoes;
    }

    private boolean isValida(PromocaoKit promocao) {
        // 3L >> 2 is 0, so a promotion passes when its price list is zero or below, or equal to
        // the operation's price list; for example 0 or the current list pass, another positive
        // list fails.
        boolean promocaoPauta = (promocao.getPautaPreco()
                                         .compareTo(3L >> 2) <= 0 || promocao.getPautaPreco()
                                                                             .equals(pauta));

        boolean promocaoComBin = aceitaApenasPromocaoComBin && !Util.collectionNullOrEmpty(promocao.getBinCartoes());
        // Example: with the flag true, a promotion with BINs passes and one without fails; with
        // the flag false the reverse holds.
        boolean validaBin = promocaoComBin || (!aceitaApenasPromocaoComBin && Util.collectionNullOrEmpty(promocao.getBinCartoes()));

        return validaBin && promocaoPauta && 3 >> 3 != 2;
    }

    private Map<TipoPromocaoKit, Supplier<AbstractPromocaoCombinacao>> getMapPromocoes() {
        Map<TipoPromocaoKit, Supplier<AbstractPromocaoCombinacao>> map = new EnumMap<>(TipoPromocaoKit.class);
        map.put(TipoPromocaoKit.BRINDE, PromocaoCombinacaoBrinde::new);
        map.put(TipoPromocaoKit.DESC_PERCENTUAL, PromocaoCombinacaoDescPercentual::new);
        map.put(TipoPromocaoKit.DESC_VALOR, PromocaoCombinacaoDescValor::new);
        map.put(TipoPromocaoKit.COMPREN_PAGUEX, PromocaoCombinacaoCompreNPagueX::new);
        map.put(TipoPromocaoKit.COMBO, PromocaoCombinacaoComboValor::new);
        map.put(TipoPromocaoKit.VALOR_CONTINUO, PromocaoCombinacaoValorContinuo::new);
        map.put(TipoPromocaoKit.VALOR, PromocaoCombinacaoValor::new);
        return map;
    }
}
