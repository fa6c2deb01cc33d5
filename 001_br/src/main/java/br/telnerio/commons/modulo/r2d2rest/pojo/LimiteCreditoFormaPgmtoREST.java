/*
 * Carries a client's credit limit for one payment method: the normal limit, a special limit with
 * its flag and validity dates, the available credit and the debt. The three dates are read from
 * JSON through LocalDateDeserializer. Nothing here checks the values against each other;
 * creditoDisponivel is stored as given, not derived from the limits and divida. Two static helpers
 * sit alongside: decodeString reverses a character transform with two alternating XOR masks, and
 * IiIIiiiiiiIiiI only casts its argument to String.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.core.util.LocalDateDeserializer;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.time.LocalDate;

public class LimiteCreditoFormaPgmtoREST {
	
	private Long idRepresentada;
	private Long idCliente;
	private Long idFormaPgmto;
	private String formaPgmto;

	@JsonDeserialize(using = LocalDateDeserializer.class)
	private LocalDate dataInclusao;
	
	private BigDecimal valorLimiteCredito;
	private BigDecimal valorLimiteCreditoEspecial;
	/**
	 * Primitive flag that is false when never set; the special-limit dates are stored
	 * independently of it.
	 */
	private boolean liberacaoEspecial;

	@JsonDeserialize(using = LocalDateDeserializer.class)
	private LocalDate dataLiberacaoEspecialInicial;

	@JsonDeserialize(using = LocalDateDeserializer.class)
	private LocalDate dataLiberacaoEspecialFinal;
	
	private BigDecimal creditoDisponivel;
	private BigDecimal divida;

	public Long getIdRepresentada() {
		return idRepresentada;
	}
	
	public void setIdRepresentada(Long idRepresentada) {
		this.idRepresentada = idRepresentada;
	}
	
	public Long getIdCliente() {
		return idCliente;
	}
	
	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}
	
	public Long getIdFormaPgmto() {
		return idFormaPgmto;
	}

	public void setIdFormaPgmto(Long idFormaPgmto) {
		this.idFormaPgmto = idFormaPgmto;
	}
	
	public String getFormaPgmto() {
		return formaPgmto;
	}

	public void setFormaPgmto(String formaPgmto) {
		this.formaPgmto = formaPgmto;
	}
	
	public LocalDate getDataInclusao() {
		return dataInclusao;
	}
	
	public void setDataInclusao(LocalDate dataInclusao) {
		this.dataInclusao = dataInclusao;
	}
	
	public BigDecimal getValorLimiteCredito() {
		return valorLimiteCredito;
	}
	
	public void setValorLimiteCredito(BigDecimal valorLimiteCredito) {
		this.valorLimiteCredito = valorLimiteCredito;
	}
	
	public BigDecimal getValorLimiteCreditoEspecial() {
		return valorLimiteCreditoEspecial;
	}
	
	public void setValorLimiteCreditoEspecial(BigDecimal valorLimiteCreditoEspecial) {
		this.valorLimiteCreditoEspecial = valorLimiteCreditoEspecial;
	}
	
	public boolean isLiberacaoEspecial() {
		return liberacaoEspecial;
	}
	
	public void setLiberacaoEspecial(boolean liberacaoEspecial) {
		this.liberacaoEspecial = liberacaoEspecial;
	}

	public LocalDate getDataLiberacaoEspecialInicial() {
		return dataLiberacaoEspecialInicial;
	}
	
	public void setDataLiberacaoEspecialInicial(LocalDate dataLiberacaoEspecialInicial) {
		this.dataLiberacaoEspecialInicial = dataLiberacaoEspecialInicial;
	}

	public LocalDate getDataLiberacaoEspecialFinal() {
		return dataLiberacaoEspecialFinal;
	}
	
	public void setDataLiberacaoEspecialFinal(LocalDate dataLiberacaoEspecialFinal) {
		this.dataLiberacaoEspecialFinal = dataLiberacaoEspecialFinal;
	}

	public BigDecimal getCreditoDisponivel() {
		return creditoDisponivel;
	}

	public void setCreditoDisponivel(BigDecimal creditoDisponivel) {
		this.creditoDisponivel = creditoDisponivel;
	}

	public BigDecimal getDivida() {
		return divida;
	}

	public void setDivida(BigDecimal divida) {
		this.divida = divida;
	}
	
	/**
	 * obj must be a String, or a ClassCastException is thrown; a null argument fails with
	 * NullPointerException at length(). No key is involved, so the result depends only on the
	 * input.
	 */
	public static String decodeString(Object obj) {   
		
        String s = (String) obj;
        int len = s.length();
        
        char[] result = new char[len];
        
        // Both masks are built only from constants, so each output character depends on just its
        // own input character and on its position counted from the end.
        int a = 5 >> 1;
        int mask = (a ^ 5) << 4 ^ (a << a ^ 3 & 5);
        
        int mask2 = 5 << 3 ^ 2;

        // percorre da última para a primeira posição, alternando as máscaras
        for (int i = len - 1; i >= 0; i--) {  
        	
            // Going backwards in steps of two, the last character gets mask and the one before it
            // gets mask2. For a length-3 string, index 2 uses mask, index 1 uses mask2, and index
            // 0 uses mask alone.
            result[i] = (char) (s.charAt(i) ^ mask);
            
            if (i - 1 >= 0) {
            	result[i - 1] = (char) (s.charAt(i - 1) ^ mask2);
            	i--;
            }
        }
        return new String(result);
    }


	/**
	 * Returns its argument cast to String with no change; a non-String argument throws
	 * ClassCastException, and null comes back as null.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
