/*
 * Expands a kit product into ComponenteKit entries and spreads the kit's price over them.
 * getListComponentesKit queries the parent's component rows and resolves each code to a
 * ProdutoPdv. It marks the parent criticized when a component is missing, is criticized, or lacks
 * a tax totalizer on an ECF PDV, and it sums the accepted components' gross prices.
 * ratearValorKitNosComponentes then turns the gap between that sum and the kit price into
 * per-component discounts or surcharges, and rounding leftovers go to the highest-priced
 * component.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.ComponenteKit;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.Promocoes.TotalizaDescontoPromocoes;
import Sistema.Remoto.Model.Limite;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ComponenteKitUtil {

    private final PdvControl pdvControl = PdvControl.getPdvControl();

    public List<ComponenteKit> getListComponentesKit(ProdutoPdv produtoPai){
        List<ComponenteKit> componentesKit = new ArrayList<>();
        BigDecimal precoBrutoKit = BigDecimal.ZERO;
        Sql sql = getSqlUnico(produtoPai.getId());
        sql.executaQuery();

        // Each row yields a component code and a quantity read with scale 3. A failing row
        // criticizes the parent and is skipped, so the remaining rows are still checked and every
        // problem gets recorded.
        while (sql.next()){
            String codigoComponente = sql.getString(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""));
            BigDecimal quantidadeComponente = sql.getBigDecimal(Limite.IIiiIiiIIiIi(""), 3);

            ProdutoPdv produtoComponente = ProdutoPdv.getProdutoPeloCodigo(codigoComponente);

            if (produtoComponente == null){
                produtoPai.setCriticado(true);
                produtoPai.critica(new StringBuilder().append(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""))
                        .append(codigoComponente).append(Limite.IIiiIiiIIiIi("")).toString());
                continue;
            }

            if (produtoComponente.isCriticado()){
                produtoPai.setCriticado(!false);
                produtoPai.critica(new StringBuilder(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""))
                        .append(codigoComponente).append(Limite.IIiiIiiIIiIi(""))
                        .append(produtoComponente.getCritica()).toString());
                continue;
            }

            // On an ECF PDV each component needs a fiscal tax totalizer; without one, the whole
            // kit is rejected.
            if (pdvControl.isPdvEcf() && pdvControl.getImpressoraFiscal().getCodigoTotalizadorImposto(produtoComponente) == null){
                produtoPai.setCriticado(true);
                produtoPai.setCritica(new StringBuilder(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""))
                        .append(produtoComponente.getTributacao().getTributacaoIcms())
                        .append(Limite.IIiiIiiIIiIi(""))
                        .append(produtoComponente.getCodigo())
                        .append(TotalizaDescontoPromocoes.IIiiIiiIIiIi("")).toString());
                continue;
            }

            // Only accepted components are linked to the parent code and counted in precoBrutoKit.
            produtoComponente.setKitPai(produtoPai.getCodigo());
            ComponenteKit componenteKit = new ComponenteKit(produtoComponente, quantidadeComponente);
            componentesKit.add(componenteKit);

            precoBrutoKit = precoBrutoKit.add(componenteKit.getPrecoBruto());

        }
        sql.close();

        // A criticized parent, including one criticized before this call, gets the partial list
        // back with no price split.
        if (produtoPai.isCriticado()){
            return componentesKit;
        }

        // A kit price above the component total returns null unless permiteVenderKitComPrecoMaior
        // allows it; when allowed, the split below adds surcharges.
        if (produtoPai.getPrecoComDesconto().compareTo(precoBrutoKit) > 0 && !permiteVenderKitComPrecoMaior()){
            produtoPai.critica(Limite.IIiiIiiIIiIi(""));
            return null;
        }

        ratearValorKitNosComponentes(componentesKit, produtoPai.getPrecoComDesconto(), precoBrutoKit);

        return componentesKit;
    }

    /**
     * Builds a USelect filtered by equality on produtoPaiId and returns it unexecuted;
     * getListComponentesKit executes it and closes it.
     */
    private Sql getSqlUnico(Long produtoPaiId){
        USelect select = new USelect(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(Limite.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(TotalizaDescontoPromocoes.IIiiIiiIIiIi("")));
        select.add(new Referencia(Limite.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), Limite.IIiiIiiIIiIi(""), TotalizaDescontoPromocoes.IIiiIiiIIiIi("")));
        select.add(new Condicao(Limite.IIiiIiiIIiIi(""), Operador.IGUAL, produtoPaiId));

        Sql sql = new Sql(select);
        return sql;
    }


    /**
     * A positive diferenca, meaning the kit is cheaper than its parts, becomes discounts; a
     * negative one becomes surcharges, and zero leaves the components untouched. Once diferenca is
     * nonzero, precoBrutoKit must be nonzero, because each share divides by it.
     */
    public void ratearValorKitNosComponentes(List<ComponenteKit> componentes, BigDecimal precoComDesconto, BigDecimal precoBrutoKit){
        BigDecimal diferenca = precoBrutoKit.subtract(precoComDesconto);

        if (diferenca.compareTo(BigDecimal.ZERO) == 0){
            return;
        }

        BigDecimal totalPula = BigDecimal.ZERO;
        ComponenteKit componenteMaior = null;

        for (ComponenteKit componente : componentes) {
            // Share = gross ÷ kit gross (10 decimals) × diferenca, rounded to cents. For example,
            // components of 3.33, 3.33 and 3.34 in a 10.00 kit sold at 9.00 each get 0.33,
            // totalling 0.99.
            BigDecimal rateio = componente.getPrecoBruto()
                    .divide(precoBrutoKit, 10, RoundingMode.HALF_EVEN)
                    .multiply(diferenca)
                    .setScale(2, RoundingMode.HALF_EVEN);

            // The existing promotion discount times the quantity is added to the share, and the
            // setter replaces the old value with this sum. For surcharges, abs drops the sign.
            BigDecimal rateioComDescontoExistente = componente.getDescontoPromocao().multiply(componente.getQuantidade())
                    .setScale(2, RoundingMode.HALF_EVEN).add(rateio);

            if (diferenca.compareTo(BigDecimal.ZERO) > 0) {
                componente.setDescontoPromocao(rateioComDescontoExistente);
            } else {
                componente.setAcrescimoPromocao(rateioComDescontoExistente.abs());
            }

            totalPula = totalPula.add(rateio);

            // Strict > means that on a tie the first component keeps the rounding remainder.
            if (componenteMaior == null || componente.getPrecoBruto()
                    .compareTo(componenteMaior.getPrecoBruto()) > 0) {
                componenteMaior = componente;
            }
        }

        boolean restouDiferenca = diferenca.compareTo(totalPula) != 0;

        // The remainder goes to the largest component. In the example, 1.00 − 0.99 adds 0.01 to
        // the 3.34 component's discount; for surcharges, subtracting absolute values keeps the
        // amount positive.
        if (restouDiferenca && componenteMaior != null) {
            if (diferenca.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal desconto = componenteMaior.getDescontoPromocao();

                desconto = desconto.add(diferenca.subtract(totalPula));

                componenteMaior.setDescontoPromocao(desconto);
            } else {
                BigDecimal acrescimo = componenteMaior.getAcrescimoPromocao();

                acrescimo = acrescimo.add(diferenca.abs().subtract(totalPula.abs()));

                componenteMaior.setAcrescimoPromocao(acrescimo);
            }
        }

    }

    /*
     * Indica, pela propriedade da filial, se o kit pode ser vendido por preço
     * maior que a soma dos componentes.
     */
    private boolean permiteVenderKitComPrecoMaior() {

        return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
                205);
    }

    /**
     * Decodifica um texto aplicando XOR alternado, do último caractere para o primeiro.
     */
    public static String decodificar(Object str) {
        String nome = (String) str;
        char[] letras = new char[nome.length()];

        int r = 79;
        int a = 49;

        // Uses the same alternating XOR as above with keys r and a: for a three-character input,
        // index 2 uses r, index 1 uses a and index 0 uses r.
        for (int i = nome.length() - 1; i >= 0; ) {
            letras[i] = (char) (nome.charAt(i--) ^ r);

            if (i < 0)
                return new String(letras);
            letras[i] = (char) (nome.charAt(i--) ^ a);
        }

        return new String(letras);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }
}
