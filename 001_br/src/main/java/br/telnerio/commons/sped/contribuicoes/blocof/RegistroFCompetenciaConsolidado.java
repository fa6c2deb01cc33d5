/*
 * Holds one consolidated set of revenue, PIS and COFINS values, together with document model,
 * CFOP, account and complementary text, as a serializable bean. The fifteen-argument constructor
 * fills it in one go, and plain getters and setters then read or change it. No value is checked or
 * derived: whatever the caller passes, null included, is stored as is. Two static string helpers
 * sit beside the bean and share no state with it; decodificarTexto rebuilds a string by XOR-ing
 * each character against one of two computed keys, and IiIIiiiiiiIiiI only casts its argument to
 * String.
 */
package br.telnerio.commons.sped.contribuicoes.blocof;

import java.io.Serializable;
import java.math.BigDecimal;

public class RegistroFCompetenciaConsolidado implements Serializable {

    /**
     * Revenue amount. The PIS and COFINS fields that follow are kept separately per tax, each with
     * its own CST, base discount, base, rate and amount, and nothing in the class ties one value
     * to another.
     */
    private BigDecimal valorReceita;

    private String cstPis;

    private BigDecimal valorDescontoBasePis;

    private BigDecimal basePis;

    private BigDecimal aliquotaPis;

    private BigDecimal valorPis;

    private String cstCofins;

    private BigDecimal valorDescontoBaseCofins;

    private BigDecimal baseCofins;

    private BigDecimal aliquotaCofins;

    private BigDecimal valorCofins;

    private String modeloDocumento;

    private String cfop;

    private String conta;

    private String informacaoComplementar;

    /**
     * Arguments arrive in the same order as the fields are declared, so swapping two arguments of
     * the same type compiles without error and stores each value in the other's field.
     */
    public RegistroFCompetenciaConsolidado(BigDecimal valorReceita, String cstPis, BigDecimal valorDescontoBasePis, BigDecimal basePis, BigDecimal aliquotaPis, BigDecimal valorPis, String cstCofins,
            BigDecimal valorDescontoBaseCofins, BigDecimal baseCofins, BigDecimal aliquotaCofins, BigDecimal valorCofins, String modeloDocumento, String cfop, String conta, String informacaoComplementar) {
        this.valorReceita = valorReceita;
        this.cstPis = cstPis;
        this.valorDescontoBasePis = valorDescontoBasePis;
        this.basePis = basePis;
        this.aliquotaPis = aliquotaPis;
        this.valorPis = valorPis;
        this.cstCofins = cstCofins;
        this.valorDescontoBaseCofins = valorDescontoBaseCofins;
        this.baseCofins = baseCofins;
        this.aliquotaCofins = aliquotaCofins;
        this.valorCofins = valorCofins;
        this.modeloDocumento = modeloDocumento;
        this.cfop = cfop;
        this.conta = conta;
        this.informacaoComplementar = informacaoComplementar;
    }

    public BigDecimal getValorReceita() {
        return valorReceita;
    }

    public void setValorReceita(BigDecimal valorReceita) {
        this.valorReceita = valorReceita;
    }

    public String getCstPis() {
        return cstPis;
    }

    public void setCstPis(String cstPis) {
        this.cstPis = cstPis;
    }

    public BigDecimal getValorDescontoBasePis() {
        return valorDescontoBasePis;
    }

    public void setValorDescontoBasePis(BigDecimal valorDescontoBasePis) {
        this.valorDescontoBasePis = valorDescontoBasePis;
    }

    public BigDecimal getBasePis() {
        return basePis;
    }

    public void setBasePis(BigDecimal basePis) {
        this.basePis = basePis;
    }

    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        this.valorPis = valorPis;
    }

    public String getCstCofins() {
        return cstCofins;
    }

    public void setCstCofins(String cstCofins) {
        this.cstCofins = cstCofins;
    }

    public BigDecimal getValorDescontoBaseCofins() {
        return valorDescontoBaseCofins;
    }

    public void setValorDescontoBaseCofins(BigDecimal valorDescontoBaseCofins) {
        this.valorDescontoBaseCofins = valorDescontoBaseCofins;
    }

    public BigDecimal getBaseCofins() {
        return baseCofins;
    }

    public void setBaseCofins(BigDecimal baseCofins) {
        this.baseCofins = baseCofins;
    }

    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
    }

    public String getModeloDocumento() {
        return modeloDocumento;
    }

    public void setModeloDocumento(String modeloDocumento) {
        this.modeloDocumento = modeloDocumento;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getInformacaoComplementar() {
        return informacaoComplementar;
    }

    public void setInformacaoComplementar(String informacaoComplementar) {
        this.informacaoComplementar = informacaoComplementar;
    }
    
   // Decodes a string by XOR-ing its characters, from the end, with two alternating keys
   public static String decodificarTexto(Object obj) {
      // The cast throws ClassCastException for any argument that is not a String, and a null
      // argument fails on length() just below.
      String texto = (String) obj;
      // The output has the same length as the input, one char per input char, so an empty string
      // yields an empty string without entering the loop.
      char[] resultado = new char[texto.length()];
    
      // Both keys are fixed constants built from shifts and XORs; chavePar is applied to the last
      // character and then to every second character moving left.
      int chavePar = ((2 ^ 5) << 4) ^ (3 << 1);
      int chaveImpar = (4 << 4) ^ ((2 << 2) ^ 1);
    
      // Walking starts at the last index, so for a string of length 5 the indexes 4, 2 and 0 use
      // chavePar and the indexes 3 and 1 use chaveImpar.
      int i = ((texto.length()) - 1);
    
      while (i >= 0) {
          resultado[i] = (char) (texto.charAt(i--) ^ chavePar);
          // With an odd length the loop ends here after the first character, which avoids calling
          // charAt(-1); with an even length the while condition ends it instead.
          if (i < 0) break;
          resultado[i] = (char) (texto.charAt(i--) ^ chaveImpar);
      }
    
      // XOR with the same key is its own inverse, so passing the result back in restores the
      // input.
      return new String(resultado);
    
      }


    /**
     * Only casts the argument to String, throwing the same ClassCastException on other types; null
     * passes through as null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
