/*
 * Recomputes the promotion and discount summaries of the current sale. It loads the discounted
 * items, rebuilds the per-promotion value discounts and the finalization discounts, updates the
 * context totalizers and refreshes the sales panel. totalizar runs the private steps in a fixed
 * order: value promotions see the full item list, while customer and aggregated discounts see it
 * only after the filter step. The finalization total sums what the earlier steps added. The two
 * lists taken from the context at construction are cleared and refilled in place.
 */
package Sistema.RN.Promocoes;

import Sistema.Control.PdvControl;
import Sistema.Model.Promocao;
import Sistema.RN.Atacarejo.LancaPautaPrecoAtacarejo;
import Sistema.RN.Atacarejo.LancaPautaPrecoAtacarejoFamilia;
import Sistema.RN.CarregaItemPromocao;
import Sistema.RN.CartaoFidelidadeHelper;
import Sistema.RN.DescontoPromocaoAgregada;
import Sistema.RN.LancaDescontoCliente;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Promocoes.Combinacao.LancaPromocaoCombo;
import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;
import Sistema.View.IPainelVenda;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TotalizaDescontoPromocoes {

    private PdvControl pc = PdvControl.getPdvControl();
    private OperacaoContexto contexto = this.pc.getOperacaoContexto();
    /**
     * Read at construction, so building this class with no operation context throws immediately.
     */
    private Operacao operacao = this.contexto.getOperacao();
    private IPainelVenda pv = this.pc.getPainelVenda();
    private List<DescontoAplicado> descontosFinalizacoes = this.contexto.getDescontoFinalizacao();
    private List<DescontoAplicado> promocoesValor = this.contexto.getPromocoesValor();

    public void totalizar() {
        // Without an operation id there are no stored items to load, so the lists, totals and
        // panel are left untouched.
        if (this.operacao.getId() == null) {
            return;
        }

        List<ItemDescontoAplicada> itens = new CarregaItemPromocao(operacao.getId()).getItens();
        // Both lists are cleared only after the items load, so every call rebuilds them from
        // scratch instead of adding onto the previous result.
        descontosFinalizacoes.clear();
        promocoesValor.clear();

        // Runs before the filter, so value promotions are totalled from every loaded item.
        totalizarPromocoesValor(itens);
        filtrarPromocoesQueNaoPossilitaMaisDesconto(itens);
        new LancaDescontoCliente(itens).lancar();
        totalizarPromocoesAgregadas(itens);
        // Collected after LancaDescontoCliente has run on the filtered items; it adds nothing when
        // no item carries a customer discount.
        DescontoAplicado dcliente = getDescontosClientes(itens);
        if (dcliente != null) {
            descontosFinalizacoes.add(dcliente);
        }
        totalizarDescontoFinalizacao();
        atualizarViewDescontosTemporario();
        pv.atualizaTotais();
    }

    private void filtrarPromocoesQueNaoPossilitaMaisDesconto(List<ItemDescontoAplicada> itens) {
        // When this branch property is true, promoted items stay in the list. Otherwise every item
        // with a non-empty promotion code is removed, so later steps only see items without one.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(pc.getSessao().getFilial(), 398)) {
            return;
        }

        itens.removeIf(d -> !d.getPromocao().isEmpty());
    }

    private void totalizarDescontoFinalizacao() {
        // Sums getDescontos over every finalization entry; an empty list gives zero.
        BigDecimal descontos = descontosFinalizacoes.stream()
                .map(DescontoAplicado::getDescontos)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        contexto.getTotalizadores().setDescontosFinalizacao(descontos);
    }

    private void totalizarPromocoesAgregadas(List<ItemDescontoAplicada> itens) {
        List<DescontoPromocaoAgregada> promocoes = new ArrayList<>();
        promocoes.add(new LancaPromocaoCombo(false));
        promocoes.add(new LancaPromocaoCompreNGanheX());
        promocoes.add(new LancaPautaPrecoAtacarejo());
        promocoes.add(new LancaPautaPrecoAtacarejoFamilia());

        // The combo, buy-N-get-X and both wholesale price rules all receive the same item list.
        // Each contributes only when its isLancarDescontos says so.
        for (DescontoPromocaoAgregada desconto : promocoes) {
            if (desconto.isLancarDescontos()) {
                descontosFinalizacoes.addAll(desconto.lancar(itens));
            }
        }
    }

    private void atualizarViewDescontosTemporario() {
        // The panel's temporary discounts are cleared first, so entries from a previous run do not
        // pile up.
        pv.limparDescontoTemporario();
        for (DescontoAplicado desconto : this.descontosFinalizacoes) {
            for (ItemDescontoAplicada item : desconto.getItens()) {
                // An item with both a positive promotion discount and a positive item discount
                // gets two separate temporary-discount calls.
                if (item.getDescontoPromocao().compareTo(BigDecimal.ZERO) > 0) {
                    pv.aplicarDescontoTemporario(item.getId(), item.getDescontoPromocao());
                }
                if (item.getDescontoItem().compareTo(BigDecimal.ZERO) > 0) {
                    pv.aplicarDescontoTemporario(item.getId(), item.getDescontoItem());
                }
            }
        }
    }

    private void totalizarPromocoesValor(List<ItemDescontoAplicada> itens) {
        Map<String, DescontoAplicado> promocoes = new HashMap<>();
        for (ItemDescontoAplicada item : itens) {
            // Only PROMOCAO_VALOR items are grouped, keyed by their promotion code.
            if (item.getTipoDesconto() != TipoDescontoPdv.PROMOCAO_VALOR) {
                continue;
            }
            
            // The shown discount includes the part already abated. Example: 1.50 plus 0.50 abated
            // gives 2.00, added both to the copy and to the group total.
            BigDecimal desconto
                    = item.getDescontoPromocao().add(item.getDescontoPromocaoAbatido());
            DescontoAplicado promocao = getPromocaoValorAplicada(item.getPromocao(), promocoes);
            // A copy is built so the loaded item stays unchanged. The copy's abated and item
            // discounts are zeroed, so it carries the total only once.
            ItemDescontoAplicada itemValor = new ItemDescontoAplicada();
            itemValor.setSinonimo(item.getSinonimo());
            itemValor.setNomeProduto(item.getNomeProduto());
            // Rounded to the item's own decimals with HALF_EVEN, so 2.345 at two decimals becomes
            // 2.34.
            itemValor.setQuantidadePromocao(item.getQuantidade().
                            setScale(item.getDecimaisQuantidade(), RoundingMode.HALF_EVEN));
            itemValor.setDescontoPromocao(desconto);
            itemValor.setDescontoPromocaoAbatido(BigDecimal.ZERO);
            itemValor.setDescontoItem(BigDecimal.ZERO);
            promocao.getItens().add(itemValor);
            promocao.setDescontos(promocao.getDescontos().add(desconto));
        }

        BigDecimal descontos = promocoes.values().stream()
                .map(DescontoAplicado::getDescontos)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        contexto.getTotalizadores().setDescontosPromocaoValor(descontos);
        promocoesValor.addAll(promocoes.values());
    }

    private DescontoAplicado getPromocaoValorAplicada(
            String promocao, Map<String, DescontoAplicado> promocoes) {
        // The first item of a code creates its entry, which is marked not to apply at
        // finalization; later items reuse it.
        DescontoAplicado promo = promocoes.get(promocao);
        if (promo == null) {
            promo = new DescontoAplicado();
            promo.setAplicarFinalizacao(false);
            promo.setCodigoPromocao(promocao);
            promo.setDescricao(getNomePromocao(promocao));
            promo.setTipo(CartaoFidelidadeHelper.IIiiIiiIIiIi(""));
            promocoes.put(promocao, promo);
        }

        return promo;
    }

    private String getNomePromocao(String promocao) {
        Promocao p;
        // Checks the context's promotion map first, then the database, and caches any database hit
        // there. Returns an empty name when neither has the code.
        if ((p = this.contexto.getPromocoes().get(promocao)) != null) {
            return p.getNome();
        }
        
        p = new PromocaoUtil().getPromocaoPorCodigo(promocao);
        if (p != null) {
            this.contexto.getPromocoes().put(promocao, p);
            return p.getNome();
        }
        return "";
    }

    private DescontoAplicado getDescontosClientes(List<ItemDescontoAplicada> itens) {
        BigDecimal total = BigDecimal.ZERO;
        DescontoAplicado dcliente = new DescontoAplicado();
        // The context must hold a customer, since its name describes the entry.
        dcliente.setDescricao(contexto.getCliente().getNome());
        dcliente.setTipo(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));

        for (ItemDescontoAplicada item : itens) {
            if (item.getTipoDesconto() != TipoDescontoPdv.DESCONTO_PRODUTO_CLIENTE) {
                continue;
            }
            
            // Adds the loaded items themselves, not copies, and totals only their item discounts.
            dcliente.getItens().add(item);
            total = total.add(item.getDescontoItem());
        }

        if (dcliente.getItens().isEmpty()) {
            // Null signals that no customer discount applies.
            return null;
        }
        dcliente.setDescontos(total);
        return dcliente;
    }

    // Decodifica textos cifrados alternando duas mascaras a partir do fim.
    public static String IIiiIiiIIiIi(Object obj) {
        String texto = (String) obj;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int mascaraAnterior = 93;
        int mascaraAtual = 119;
        int posicao = tamanho - 1;
        while (posicao >= 0) {
            resultado[posicao] = (char) (texto.charAt(posicao) ^ mascaraAtual);
            posicao--;
            if (posicao < 0) {
                break;
            }
            resultado[posicao] = (char) (texto.charAt(posicao) ^ mascaraAnterior);
            posicao--;
        }
        return new String(resultado);
    }

}
