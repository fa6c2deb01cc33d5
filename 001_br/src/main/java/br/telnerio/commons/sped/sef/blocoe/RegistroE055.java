/*
 * Accumulates the partial ICMS totals for one E055 line, which RegistroE050 keeps in its
 * valoresParciais map. It carries a subset of the E025 fields, with no ISS, ICMS ST, IPI or fuel
 * code. The constructor fixes the CFOP, rate and immunity code. The soma methods add each amount
 * to totals that start at zero, and getLayout writes them in column order to the builder from
 * getSb.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;

@RegistroSefAnotacao(registro = "E055", descricao = "VALORES PARCIAIS")
		public class RegistroE055 extends RegistroSef implements RegistroSefBlocoE {

				public static final long serialVersionUID = 443044211915561796L;

				/**
				 * Totals start at zero so soma calls can add to them at once. Unlike E025, this
				 * class has no setters that replace a total.
				 */
				private BigDecimal valorContabil = BigDecimal.ZERO;

				private String cfop;

				private BigDecimal baseIcms = BigDecimal.ZERO;

				private BigDecimal aliquotaIcms = BigDecimal.ZERO;

				private BigDecimal valorIcms = BigDecimal.ZERO;

				private BigDecimal valorIsentoNaoTributadoIcms = BigDecimal.ZERO;

				private BigDecimal valorOutrasIcms = BigDecimal.ZERO;

				private String codigoImunidade;


				/**
				 * A null aliquotaIcms argument replaces the zero default and is passed to
				 * appendNumeroEmBranco as is.
				 */
				public RegistroE055(String cfop, BigDecimal aliquotaIcms, String codigoImunidade) {
								super();
								this.cfop = cfop;
								this.aliquotaIcms = aliquotaIcms;
								this.codigoImunidade = codigoImunidade;
								}

				public BigDecimal getValorContabil() {
								return valorContabil;
							}

				/**
				 * BigDecimal is immutable, so the sum is stored back into the field. Adding 10.00
				 * to 5.25 stores 15.25, and a null argument throws NullPointerException. The other
				 * soma methods work the same way.
				 */
				public void somaValorContabil(BigDecimal valorContabil) {
								this.valorContabil = this.valorContabil.add(valorContabil);
								}

				public String getCfop() {
								return cfop;
								}

				public void setCfop(String cfop) {
								this.cfop = cfop;
								}

				public BigDecimal getBaseIcms() {
								return baseIcms;
							}

				public void somaBaseIcms(BigDecimal baseIcms) {
								this.baseIcms = this.baseIcms.add(baseIcms);
								}

				public BigDecimal getAliquotaIcms() {
								return aliquotaIcms;
							}

				public void setAliquotaIcms(BigDecimal aliquotaIcms) {
								this.aliquotaIcms = aliquotaIcms;
								}

				public BigDecimal getValorIcms() {
								return valorIcms;
							}

				public void somaValorIcms(BigDecimal valorIcms) {
								this.valorIcms = this.valorIcms.add(valorIcms);
								}

				public BigDecimal getValorIsentoNaoTributadoIcms() {
								return valorIsentoNaoTributadoIcms;
							}

				public void somaValorIsentoNaoTributadoIcms(BigDecimal valorIsentoNaoTributadoIcms) {
								this.valorIsentoNaoTributadoIcms = this.valorIsentoNaoTributadoIcms.add(valorIsentoNaoTributadoIcms);
								}

				public BigDecimal getValorOutrasIcms() {
								return valorOutrasIcms;
							}

				public void somaValorOutrasIcms(BigDecimal valorOutrasIcms) {
								this.valorOutrasIcms = this.valorOutrasIcms.add(valorOutrasIcms);
								}

				public String getCodigoImunidade() {
								return codigoImunidade;
								}

				public void setCodigoImunidade(String codigoImunidade) {
								this.codigoImunidade = codigoImunidade;
								}

				@Override
				public String getLayout() {
								appendString(getSb(), getRegistro()); 								// Registro
								// 1 ^ 3 and -(-1 - 1) both evaluate to 2, so every amount is
								// written with the same third argument.
								appendNumero(getSb(), getValorContabil(), 1 ^ 3); 								// Valor Contabil
								appendString(getSb(), getCfop()); 								// CFOP
								appendNumero(getSb(), getBaseIcms(), 2); 								// BC ICMS
								// Only the rate goes through appendNumeroEmBranco; every other
								// amount uses appendNumero.
								appendNumeroEmBranco(getSb(), getAliquotaIcms(), 1 ^ 3); 								// Aliquota do ICMS
								appendNumero(getSb(), getValorIcms(), -(-1 - 1)); 								// Valor do ICMS
								appendNumero(getSb(), getValorIsentoNaoTributadoIcms(), -(-1 - 1)); 								// Valor Isenta ou Nao Tributada
								appendNumero(getSb(), getValorOutrasIcms(), -(-1 - 1)); 								// Valor Outras
								appendString(getSb(), getCodigoImunidade()); 								// Codigo de imunidade
								// appendFim ends the record before the builder's text is returned.
								appendFim(getSb());
								return getSb().toString();
							}

			}
