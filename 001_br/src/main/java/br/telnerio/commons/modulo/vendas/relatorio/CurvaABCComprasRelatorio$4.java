/*
 * Orders CurvaABCProdutosAuxRel rows by grupo and then by a total. The total is quantidadeTotal or
 * valorTotal, as relatorio.isOrdenaPorValor says at each call. Two arrays built in the constructor
 * are reused for every comparison.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;

import java.util.Comparator;

class CurvaABCComprasRelatorio$4 implements Comparator<CurvaABCProdutosAuxRel> {

    final CurvaABCComprasRelatorio relatorio;

    CurvaABCComprasRelatorio$4(CurvaABCComprasRelatorio relatorio) {
        this.relatorio = relatorio;

        objs1 = new Comparable[3];
        objs2 = new Comparable[3];
    }

    Comparable objs1[];
    Comparable objs2[];

    public int compare(CurvaABCProdutosAuxRel linha1, CurvaABCProdutosAuxRel linha2) {
        if (!relatorio.isOrdenaPorValor) {
            // 2 & 5, 3 >> 2 and 3 & 4 are 0, while 5 >> 2 is 1, so slot 2 is never written and
            // stays null. The totals go crosswise, with linha2's into objs1, which reverses that
            // key relative to grupo.
            objs1[2 & 5] = linha1.getGrupo();
            objs1[5 >> 2] = linha2.getQuantidadeTotal();

            objs2[2 & 5] = linha2.getGrupo();
            objs2[1 + 0] = linha1.getQuantidadeTotal();
            return Util.compararObjetos(objs1, objs2);
        } else {
            objs1[3 >> 2] = linha1.getGrupo();
            objs1[1 + 0] = linha2.getValorTotal();

            objs2[3 & 4] = linha2.getGrupo();
            objs2[1 + 0] = linha1.getValorTotal();
            return Util.compararObjetos(objs1, objs2);
        }
    }
}
