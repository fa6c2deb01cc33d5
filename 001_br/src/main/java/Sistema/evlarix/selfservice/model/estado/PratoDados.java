/*
 * Carries the figures for one weighed plate, from product and price through weights and total to
 * the comanda, plus a free-weight flag. The constructor starts each BigDecimal at zero and the
 * strings start empty, so a fresh instance prints and computes without nulls.
 */
package Sistema.evlarix.selfservice.model.estado;

import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import java.math.BigDecimal;

public class PratoDados implements IEstadoDados {
   public String codigoProduto = "";
   public String unidadeMedida = "";
   public BigDecimal precoUnitario;
   public BigDecimal pesoLiquido;
   public BigDecimal tara;
   public BigDecimal valorTotal;
   public boolean isPesoLivre;
   /**
    * Has no default and stays null until assigned.
    */
   public Long comanda;

   public PratoDados() {
      this.precoUnitario = BigDecimal.ZERO;
      this.pesoLiquido = BigDecimal.ZERO;
      this.tara = BigDecimal.ZERO;
      this.valorTotal = BigDecimal.ZERO;
   }

   @Override
   public String toString() {
      // Joins every field in declaration order between label pieces, and a null comanda prints as
      // the text null.
      return TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") + this.codigoProduto + TecladoNumericoParam.IIiiIiiIIiIi("") + this.unidadeMedida + TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") + this.precoUnitario + TecladoNumericoParam.IIiiIiiIIiIi("") + this.pesoLiquido + TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") + this.tara + TecladoNumericoParam.IIiiIiiIIiIi("") + this.valorTotal + TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") + this.isPesoLivre + TecladoNumericoParam.IIiiIiiIIiIi("") + this.comanda + TotalizaPromocaoFinalizador.IIiiIiiIIiIi("");
   }
}
