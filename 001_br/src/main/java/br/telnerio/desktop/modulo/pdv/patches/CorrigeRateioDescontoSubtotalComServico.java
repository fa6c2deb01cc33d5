/*
 * Recomputes how an operation's subtotal discount is spread over its items, for sales in a chosen
 * period that hold at least one item whose tributacao matches patternServico, then runs
 * CorrigeRateioSubtotal over the same dates. corrigirValores selects candidate operation ids,
 * loads each operation with its items and hands matching ones to rateio. rateio splits
 * descontoSubtotal in proportion to each item's value, puts the rounding remainder on the largest
 * item, checks the net sum against the operation's valorLiquido and only then saves the items.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JPanel;

public class CorrigeRateioDescontoSubtotalComServico extends UnicoDialog {

    /**
     * Taken once when the dialog is constructed and used for every item save.
     */
    private final Sessao sessao = Contexto.getInstance().getSessao();
    /**
     * Used with matches(), so an item's tributacao must match the pattern as a whole, not merely
     * contain it.
     */
    private final Pattern patternServico = Pattern.compile(UnicoFocusTracker.IIiiIiiiiIIii(""));
    private UnicoPeriodoComponente textPeriodo;

    public CorrigeRateioDescontoSubtotalComServico() {
        super(UnicoFormItem.IIiiIiiiiIIii(""));
        setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel painelPain = new UnicoFormPanel();
        UnicoForm gridPeriodo = new UnicoForm("");

        gridPeriodo.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""),
                UnicoFocusTracker.IIiiIiiiiIIii(""), getTextPeriodo(), 20, 0, false, false);

        painelPain.add(UnicoFormItem.IIiiIiiiiIIii(""), gridPeriodo, true);

        return painelPain;
    }

    public UnicoPeriodoComponente getTextPeriodo() {
        if (textPeriodo == null) {
            textPeriodo = new UnicoPeriodoComponente();
            textPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            textPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return textPeriodo;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // CorrigeRateioSubtotal runs only after this pass completes; an exception from rateio
        // stops both passes.
        corrigirValores();

        CorrigeRateioSubtotal corrigeRateioSubtotal = new CorrigeRateioSubtotal(getTextPeriodo().getDataInicial(), getTextPeriodo().getDataFinal());
        corrigeRateioSubtotal.corrigirValores();
    }

    private void corrigirValores() throws UnicoMensagemUsuarioException {
        USelect select = new USelect(UnicoFocusTracker.IIiiIiiiiIIii(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(UnicoFormItem.IIiiIiiiiIIii("")));
        select.add(new Referencia(UnicoFocusTracker.IIiiIiiiiIIii("")));
        select.add(new Referencia(UnicoFormItem.IIiiIiiiiIIii("")));
        select.add(new Referencia(UnicoFocusTracker.IIiiIiiiiIIii("")));
        select.add(new Condicao(UnicoFormItem.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, getTextPeriodo().getDataInicial()));
        select.add(new Condicao(UnicoFocusTracker.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getTextPeriodo().getDataFinal()));
        select.add(new Condicao(UnicoFormItem.IIiiIiiiiIIii(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        select.add(new Condicao(UnicoFocusTracker.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
        select.add(new Condicao(UnicoFormItem.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, 0));
        Sql sql = new Sql(select);
        sql.executaQuery();
        Operacao operacao;
        while (sql.next()) {
            operacao = OperacaoRN.getInstance().buscarPorId(sql.getLong(""));
            // Items are loaded and attached explicitly because possuiServico and rateio both read
            // operacao.getItens().
            operacao.setItens(ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId()));

            if (possuiServico(operacao)) {
                rateio(operacao);
            }
        }
        sql.close();
    }

    private boolean possuiServico(Operacao operacao) {
        for (Item item : operacao.getItens()) {
            if (patternServico.matcher(item.getTributacao()).matches()) {
                return true;
            }
        }
        return false;
    }

    private void rateio(Operacao operacao) throws UnicoMensagemUsuarioException {
        BigDecimal valorTotal = BigDecimal.ZERO;
        List<Item> itens = new ArrayList<Item>(operacao.getItens().size());
        // Cancelled and KIT_PAI items are kept out of both the total and the list that gets a
        // share, so their stored values stay untouched.
        for (Item item : operacao.getItens()) {
            if (item.isCancelado()) {
                continue;
            }
            if (item.getKit() == TipoKit.KIT_PAI) {
                continue;
            }
            valorTotal = valorTotal.add(getValor(item));
            itens.add(item);
        }
        // The ratio keeps 10 decimals, HALF_EVEN; a zero total makes divide throw
        // ArithmeticException. Example: a 10.00 discount over three items of 30.00 gives 10.00 /
        // 90.00 = 0.1111111111.
        BigDecimal percentualNecessarioDescontoSubtotal = operacao.getDescontoSubtotal().divide(valorTotal, 10, RoundingMode.HALF_EVEN);
        BigDecimal descontoAdicionadoTotal = BigDecimal.ZERO;
        BigDecimal itemMaiorPreco = BigDecimal.ZERO;
        Item itemMaiorValor = null;
        for (Item item : itens) {
            BigDecimal valor = getValor(item);
            // Each share is rounded to cents and overwrites the item's previous descontoSubtotal;
            // in the example each item gets 3.333333333, rounded to 3.33, net 26.67.
            BigDecimal descontoAdicionado = valor.multiply(percentualNecessarioDescontoSubtotal).setScale(2, RoundingMode.HALF_EVEN);
            descontoAdicionadoTotal = descontoAdicionadoTotal.add(descontoAdicionado);
            item.setPrecoLiquido(valor.subtract(descontoAdicionado));
            item.setDescontoSubtotal(descontoAdicionado);
            // Strict greater-than keeps the first of equally valued items, and an item valued zero
            // or less is never picked.
            if (valor.compareTo(itemMaiorPreco) > 0) {
                itemMaiorPreco = valor;
                itemMaiorValor = item;
            }
        }
        // Rounding remainder goes to the item with the highest value
        BigDecimal diferenca = operacao.getDescontoSubtotal().subtract(descontoAdicionadoTotal);
        // In the example the shares total 9.99, so the 0.01 difference moves to the first 30.00
        // item, giving it 3.34 discount and 26.66 net; with no item picked the difference is not
        // applied.
        if (itemMaiorValor != null && diferenca.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal descontoAdicionado = itemMaiorValor.getDescontoSubtotal().add(diferenca);
            BigDecimal valorLiquido = itemMaiorValor.getPrecoLiquido().subtract(diferenca);
            itemMaiorValor.setDescontoSubtotal(descontoAdicionado);
            itemMaiorValor.setPrecoLiquido(valorLiquido);
        }
        BigDecimal valorTotalNovo = BigDecimal.ZERO;
        for (Item item : itens) {
            valorTotalNovo = valorTotalNovo.add(item.getPrecoLiquido());
        }
        // The new net sum (here 26.66 + 26.67 + 26.67 = 80.00) must equal valorLiquido by
        // compareTo; on mismatch the exception carries the operation id and none of this
        // operation's items are saved.
        if (valorTotalNovo.compareTo(operacao.getValorLiquido()) != 0) {
            throw new UnicoMensagemUsuarioException(UnicoFocusTracker.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii("") + operacao.getId());
        }
        for (Item item : itens) {
            ItemRN.getInstance().alterar(item, sessao);
        }
    }

    /**
     * Value before the subtotal discount: gross price minus item, promotion and promotion-subtotal
     * discounts plus surcharge; descontoSubtotal is left out, so rerunning rateio starts from the
     * same base.
     */
    private BigDecimal getValor(Item item) {
        return item.getPrecoBruto().subtract(item.getDescontoItem()).subtract(item.getDescontoPromocao()).subtract(item.getDescontoPromocaoSubtotal()).add(item.getAcrescimoItem());
    }
}
