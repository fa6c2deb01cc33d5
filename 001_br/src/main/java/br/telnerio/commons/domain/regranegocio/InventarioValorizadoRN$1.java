/*
 * Orders valued inventory rows by product fields chosen by a mode number set at construction. Mode
 * 2 (1 ^ 3) compares NCM and then the sort description. Mode 3 compares the rate and then the
 * description. Any other mode compares the descriptions in upper case.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.InventarioValorizado;

import java.util.Comparator;
import java.util.Objects;

class InventarioValorizadoRN$1 implements Comparator<InventarioValorizado> {
      /**
       * Two-slot arrays created once and refilled on every compare call. Because of that, one
       * instance must not be used by several threads at once.
       */
      final Comparable<?>[] objs1;
      final Comparable<?>[] objs2;
      final int tipoModelo;

      InventarioValorizadoRN$1(InventarioValorizadoRN inventarioValorizadoRN, int n) {
         this.tipoModelo = n;
         // Only checks that the enclosing rule object is not null; it is not stored.
         Objects.requireNonNull(inventarioValorizadoRN);
         this.objs1 = new Comparable[-(-2)];
         this.objs2 = new Comparable[-(-2)];
      }

      @Override
      public int compare(InventarioValorizado primeiro, InventarioValorizado segundo) {
         // 1 ^ 3 is 2. Slot indices 3 >> 2 and 4 ^ 5 and -(-1) work out to 0, 1 and 1, so slot 0
         // holds the NCM and slot 1 the sort description.
         if (this.tipoModelo == (1 ^ 3)) {
            this.objs1[3 >> 2] = primeiro.getProdutoValorizado().getNcm();
            this.objs1[4 ^ 5] = primeiro.getProdutoValorizado().getDescricaoOrdenacao();
            this.objs2[3 >> 2] = segundo.getProdutoValorizado().getNcm();
            this.objs2[-(-1)] = segundo.getProdutoValorizado().getDescricaoOrdenacao();
            return Util.compararObjetos(this.objs1, this.objs2);
         }

         // Here 3 ^ 3 and 2 & 5 are 0 and 5 >> 2 is 1, so slot 0 holds the rate and slot 1 the
         // description.
         if (this.tipoModelo == -(-3)) {
            this.objs1[3 ^ 3] = primeiro.getProdutoValorizado().getAliquota();
            this.objs1[5 >> 2] = primeiro.getProdutoValorizado().getDescricao();
            this.objs2[2 & 5] = segundo.getProdutoValorizado().getAliquota();
            this.objs2[5 >> 2] = segundo.getProdutoValorizado().getDescricao();
            return Util.compararObjetos(this.objs1, this.objs2);
         }

         return Util.compararObjetos(primeiro.getProdutoValorizado().getDescricao().toUpperCase(), segundo.getProdutoValorizado().getDescricao().toUpperCase());
      }
   }
