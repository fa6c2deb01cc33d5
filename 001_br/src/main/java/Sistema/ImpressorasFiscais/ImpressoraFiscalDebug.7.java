package Sistema.ImpressorasFiscais;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDebug extends ImpressoraFiscal {

    /**
     * Realiza uma redução Z
     *
     * @return true se reduziu, false caso contrário
     */
    @Override
    public boolean imprimeReducaoZ() {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1
                && getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 5) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 6);
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""),
                getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) + 1);
        cabecalho(ComprovanteTef.IIiiIiiIIiIi(""), "");
        imprimeRegistradores();
        rodape(9);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""),
                getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")));
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""),
                getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), getDataHora());
        return true;
    }

    @Override
    public boolean abreCupomFiscal() {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        int n = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) + 1;
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), n);
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 1);
        zeraAcumuladores(true);
        cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""),
                new StringBuilder(ComprovanteTef.IIiiIiiIIiIi("")).append(n).toString());
        inicializaTotalizadoresCupomFiscal();
        return true;
    }

    @Override
    public boolean vendeItem(DetalheItem itemCup) {
        int id = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        Util.espera(id);
        Item item = itemCup.getItem();
        ProdutoPdv produtoPdv = itemCup.getProduto();
        String codigo = produtoPdv.getCodigoVendavel(getPdvControl());
        String nome = itemCup.getDescricao();
        String unidade = produtoPdv.getUnidade();
        BigDecimal preco = produtoPdv.getPreco();
        BigDecimal qtd = item.getQuantidade();
        String aliquota = produtoPdv.getTributacao().getTributacaoIcms();
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (codigo.isEmpty()) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (nome.isEmpty()) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (unidade.isEmpty()) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (criticaValor(preco)) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (criticaQtd(qtd)) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (!mapaAliquotas.containsKey(aliquota)) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        // arredonda ou trunca o total do item em duas casas
        BigDecimal valorL = preco.multiply(qtd)
                .setScale(2, arredonda().booleanValue() ? BigDecimal.ROUND_HALF_EVEN : BigDecimal.ROUND_FLOOR);
        somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), valorL);
        somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valorL);
        atualizaAliquota(aliquota, valorL, true);
        int numeroItem = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        setVariavel(new StringBuilder(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                        .append(numeroItem).append(ComprovanteTef.IIiiIiiIIiIi(""))
                        .toString(),
                aliquota);
        setVariavel(new StringBuilder(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                        .append(numeroItem).append(ComprovanteTef.IIiiIiiIIiIi("")).toString(),
                valorL);
        setVariavel(new StringBuilder(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                        .append(numeroItem).append(ComprovanteTef.IIiiIiiIIiIi(""))
                        .toString(),
                BigDecimal.ZERO);
        setVariavel(new StringBuilder(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                        .append(numeroItem).append(ComprovanteTef.IIiiIiiIIiIi(""))
                        .toString(),
                false);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), numeroItem + 1);
        log(new StringBuilder(Util.padl(codigo, 15))
                .append(Util.padl(Util.left(nome, 35), 35)).toString());
        log(new StringBuilder(Util.formataNumero(produtoPdv.getPreco(), ComprovanteTef.IIiiIiiIIiIi(""), 10))
                .append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                .append(Util.formataNumero(item.getQuantidade(), 12))
                .append(ComprovanteTef.IIiiIiiIIiIi("")).append(Util.padl(produtoPdv.getUnidade(), 3))
                .append(FinanciamentoPretendido.IIiiIiiIIiIi("")).append(Util.formataNumero(valorL, 14))
                .append(ComprovanteTef.IIiiIiiIIiIi("")).append(produtoPdv.getTributacao().getTributacaoIcms())
                .toString());

        if (item.getDescontoItemMaisPromocao().compareTo(BigDecimal.ZERO) > 0) {
            descontoItem(itemCup);
        } else {
            if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
                acrescimoItem(itemCup);
            } else {
                atualizaTotalizadoresCupomFiscal();
            }
        }
        return true;
    }

    @Override
    public boolean cancelaCupomFiscalAberto() {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        cancelaTodosItensCupomAtual(false);
        zeraAcumuladores(true);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 0);
        log("");
        log(ComprovanteTef.IIiiIiiIIiIi(""));
        log("");
        rodape(6);
        return true;
    }

    @Override
    public boolean cancelaCupomFiscalFechado() {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 0) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1
                && (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 7
                || getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 0)) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        atualizaAcumuladoresUltimoCupom(false);
        cancelaTodosItensCupomAtual(false);
        zeraAcumuladores(true);
        cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), "");
        log(ComprovanteTef.IIiiIiiIIiIi(""));
        rodape(6);
        return true;
    }

    @Override
    public boolean avancaPapel() {
        if (!impressoraLigada()) {
            return false;
        }
        log("");
        return true;
    }

    @Override
    public boolean abreCupomNaoFiscal() {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) > 0) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        int vendaNao = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) + 1;
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), vendaNao);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 2);
        zeraAcumuladores(true);
        cabecalho(ComprovanteTef.IIiiIiiIIiIi(""),
                new StringBuilder(FinanciamentoPretendido.IIiiIiiIIiIi("")).append(vendaNao).toString());
        return true;
    }
}
