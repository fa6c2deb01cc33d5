/*
 * Accumulates the partial tax totals of one E025 line and writes them out as a SEF record. A
 * caller builds it with the CFOP, ICMS rate, fuel code and immunity code. It then calls the soma
 * methods once for each amount that feeds a total, and each call adds to a running BigDecimal that
 * starts at zero. getLayout appends the register code and every field, in a fixed order, to the
 * builder from getSb and closes the record with appendFim. The ICMS ST and IPI totals also have
 * setters that replace the running value instead of adding to it.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;

@RegistroSefAnotacao(registro = "E025", descricao = "VALORES PARCIAIS")
		public class RegistroE025 extends RegistroSef implements RegistroSefBlocoE {

				public static final long serialVersionUID = -6063302007614268868L;

				/**
				 * Every monetary total starts at BigDecimal.ZERO so the first soma call can add to
				 * it without a null check. Only cfop, the two codes and aliquotaIcms can hold
				 * null, and only when null is passed in for them.
				 */
				private BigDecimal valorContabil = BigDecimal.ZERO;

				private String cfop;

				private BigDecimal valorTributadoIss = BigDecimal.ZERO;

				private BigDecimal baseIcms = BigDecimal.ZERO;

				private BigDecimal aliquotaIcms = BigDecimal.ZERO;

				private BigDecimal valorIcms = BigDecimal.ZERO;

				private BigDecimal valorBaseIcmsST = BigDecimal.ZERO;

				private BigDecimal valorIcmsST = BigDecimal.ZERO;

				private BigDecimal valorIsentoNaoTributadoIcms = BigDecimal.ZERO;

				private BigDecimal valorOutrasIcms = BigDecimal.ZERO;

				private BigDecimal valorBaseIpi = BigDecimal.ZERO;

				private BigDecimal valorIpi = BigDecimal.ZERO;

				private BigDecimal valorIsentoNaoTributadoIpi = BigDecimal.ZERO;

				private BigDecimal valorOutrasIpi = BigDecimal.ZERO;

				private String codigoCombustivel;

				private String codigoImunidade;


				/**
				 * The rate overwrites the zero default of aliquotaIcms, so a null rate passed here
				 * stays null and getLayout hands it to appendNumeroEmBranco as is. All running
				 * totals keep their zero starting values.
				 */
				public RegistroE025(String cfop, BigDecimal aliquotaIcms, String codigoCombustivel, String codigoImunidade) {
								super();
								this.cfop = cfop;
								this.aliquotaIcms = aliquotaIcms;
								this.codigoCombustivel = codigoCombustivel;
								this.codigoImunidade = codigoImunidade;
								}

				public BigDecimal getValorContabil() {
								return valorContabil;
							}

				/**
				 * BigDecimal is immutable, so the sum is stored back into the field. Amounts of
				 * 100.00 and then 50.50 leave 150.50. A null argument makes add throw
				 * NullPointerException. Every soma method below follows this pattern.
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

				public BigDecimal getValorTributadoIss() {
								return valorTributadoIss;
							}

				public void somaValorTributadoIss(BigDecimal valorTributadoIss) {
								this.valorTributadoIss = this.valorTributadoIss.add(valorTributadoIss);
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

				public BigDecimal getValorBaseIcmsST() {
								return valorBaseIcmsST;
							}

				/**
				 * setValorBaseIcmsST further down replaces this total instead of adding to it.
				 * Calling set after soma discards whatever had been summed before the set call.
				 */
				public void somaValorBaseIcmsST(BigDecimal valorBaseIcmsST) {
								this.valorBaseIcmsST = this.valorBaseIcmsST.add(valorBaseIcmsST);
								}

				public BigDecimal getValorIcmsST() {
								return valorIcmsST;
							}

				public void somaValorIcmsST(BigDecimal valorIcmsST) {
								this.valorIcmsST = this.valorIcmsST.add(valorIcmsST);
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

				public BigDecimal getValorBaseIpi() {
								return valorBaseIpi;
							}

				public void somaValorBaseIpi(BigDecimal valorBaseIpi) {
								this.valorBaseIpi = this.valorBaseIpi.add(valorBaseIpi);
								}

				public BigDecimal getValorIpi() {
								return valorIpi;
							}

				public void somaValorIpi(BigDecimal valorIpi) {
								this.valorIpi = this.valorIpi.add(valorIpi);
								}

				public BigDecimal getValorIsentoNaoTributadoIpi() {
								return valorIsentoNaoTributadoIpi;
							}

				public void somaValorIsentoNaoTributadoIpi(BigDecimal valorIsentoNaoTributadoIpi) {
								this.valorIsentoNaoTributadoIpi = this.valorIsentoNaoTributadoIpi.add(valorIsentoNaoTributadoIpi);
								}

				public BigDecimal getValorOutrasIpi() {
								return valorOutrasIpi;
							}

				public void somaValorOutrasIpi(BigDecimal valorOutrasIpi) {
								this.valorOutrasIpi = this.valorOutrasIpi.add(valorOutrasIpi);
								}

				public String getCodigoCombustivel() {
								return codigoCombustivel;
								}

				public void setCodigoCombustivel(String codigoCombustivel) {
								this.codigoCombustivel = codigoCombustivel;
								}

				public String getCodigoImunidade() {
								return codigoImunidade;
								}

				public void setCodigoImunidade(String codigoImunidade) {
								this.codigoImunidade = codigoImunidade;
								}

				/**
				 * Replaces the accumulated ST base outright. If null is passed here, any later
				 * somaValorBaseIcmsST call throws NullPointerException, and getLayout passes null
				 * to appendNumeroEmBranco.
				 */
				public void setValorBaseIcmsST(BigDecimal valorBaseIcmsST) {
								this.valorBaseIcmsST = valorBaseIcmsST;
								}

				public void setValorIcmsST(BigDecimal valorIcmsST) {
								this.valorIcmsST = valorIcmsST;
								}

				/**
				 * Like the ST setters above, these IPI setters overwrite the running totals built
				 * by the matching soma methods rather than adding to them.
				 */
				public void setValorBaseIpi(BigDecimal valorBaseIpi) {
								this.valorBaseIpi = valorBaseIpi;
								}

				public void setValorIpi(BigDecimal valorIpi) {
								this.valorIpi = valorIpi;
								}

				public void setValorIsentoNaoTributadoIpi(BigDecimal valorIsentoNaoTributadoIpi) {
								this.valorIsentoNaoTributadoIpi = valorIsentoNaoTributadoIpi;
								}

				public void setValorOutrasIpi(BigDecimal valorOutrasIpi) {
								this.valorOutrasIpi = valorOutrasIpi;
								}

				/**
				 * The order of the append calls is the record's column order, so adding, removing
				 * or moving a line shifts every later column. The third argument is 2 in every
				 * call here, because -(-1 - 1) evaluates to 2 and 1 ^ 3 also evaluates to 2.
				 */
				@Override
				public String getLayout() {
								appendString(getSb(), getRegistro()); 								// Registro
								appendNumero(getSb(), getValorContabil(), -(-1 - 1)); 								// Valor Contabil
								appendNumero(getSb(), getValorTributadoIss(), -(-1 - 1)); 								// Valor Tributado ISS
								appendString(getSb(), getCfop()); 								// CFOP
								appendNumero(getSb(), getBaseIcms(), 1 ^ 3); 								// BC ICMS
								// The rate, ICMS ST and IPI fields go through
								// appendNumeroEmBranco, while the other amounts go through
								// appendNumero. Keep the same variant when moving or adding one of
								// these columns.
								appendNumeroEmBranco(getSb(), getAliquotaIcms(), -(-1 - 1)); 								// Aliquota do ICMS
								appendNumero(getSb(), getValorIcms(), 1 ^ 3); 								// Valor do ICMS
								appendNumeroEmBranco(getSb(), getValorBaseIcmsST(), 2); 								// BC do ICMS Substituição
								appendNumeroEmBranco(getSb(), getValorIcmsST(), -(-1 - 1)); 								// Valor do ICMS Substituição
								appendNumero(getSb(), getValorIsentoNaoTributadoIcms(), -(-1 - 1)); 								// Valor Isentas ou Não Tributadas
								appendNumero(getSb(), getValorOutrasIcms(), 2); 								// Valor Outras ICMS
								appendNumeroEmBranco(getSb(), getValorBaseIpi(), -(-1 - 1)); 								// Valor da Base da Ipi
								appendNumeroEmBranco(getSb(), getValorIpi(), -(-1 - 1)); 								// valor apurado do ipi
								appendNumeroEmBranco(getSb(), getValorIsentoNaoTributadoIpi(), -(-1 - 1)); 								// Valor Isentas ou Não Tributadas
								appendNumeroEmBranco(getSb(), getValorOutrasIpi(), 1 ^ 3); 								// Valor Outras IPI
								// Both codes are plain strings and may be null when the
								// constructor or a setter was given null.
								appendString(getSb(), getCodigoCombustivel()); 								// Codigo do combustivel
								appendString(getSb(), getCodigoImunidade()); 								// Codigo de imunidade
								// appendFim closes the record before the builder's text is
								// returned.
								appendFim(getSb());
								return getSb().toString();
							}

			}
