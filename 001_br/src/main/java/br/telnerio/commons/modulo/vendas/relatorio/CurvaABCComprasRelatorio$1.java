/*
 * Orders CurvaABCProdutosAuxRel rows by grupo, then subGrupo, then a total. The total is
 * quantidadeTotal or valorTotal, as relatorio.isOrdenaPorValor says at each call. Both key arrays
 * are built once in the constructor and overwritten on every comparison, so an instance keeps
 * state between calls.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;

import java.util.Comparator;

class CurvaABCComprasRelatorio$1 implements Comparator<CurvaABCProdutosAuxRel> {

    final CurvaABCComprasRelatorio relatorio;

    CurvaABCComprasRelatorio$1(CurvaABCComprasRelatorio relatorio) {
        this.relatorio = relatorio;

        objs1 = new Comparable[3];
        objs2 = new Comparable[3];
    }

    Comparable objs1[];
    Comparable objs2[];

    // grupo e subgrupo em ordem crescente, total em ordem decrescente
    public int compare(CurvaABCProdutosAuxRel linha1, CurvaABCProdutosAuxRel linha2) {
        if (!relatorio.isOrdenaPorValor) {
            // The index expressions come to 0, 1 and 2 (3 & 4 is 0, 4 ^ 5 is 1, 1 ^ 3 is 2). The
            // total of linha2 goes into objs1 and that of linha1 into objs2, the reverse of the
            // other slots, which turns that key's order around.
            objs1[3 & 4] = linha1.getGrupo();
            objs1[1 + 0] = linha1.getSubGrupo();
            objs1[1 ^ 3] = linha2.getQuantidadeTotal();

            objs2[3 & 4] = linha2.getGrupo();
            objs2[4 ^ 5] = linha2.getSubGrupo();
            objs2[1 + 1] = linha1.getQuantidadeTotal();
            return Util.compararObjetos(objs1, objs2);
        } else {
            objs1[2 & 5] = linha1.getGrupo();
            objs1[2 ^ 3] = linha1.getSubGrupo();
            objs1[5 >> 1] = linha2.getValorTotal();

            objs2[2 & 5] = linha2.getGrupo();
            objs2[5 >> 2] = linha2.getSubGrupo();
            objs2[5 >> 1] = linha1.getValorTotal();
            return Util.compararObjetos(objs1, objs2);
        }
    }
}
