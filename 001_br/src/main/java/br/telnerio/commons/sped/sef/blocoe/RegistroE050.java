/*
 * Models an E050 consumer sales invoice entry that folds several invoices into one number range
 * and one set of totals. setNumeroInicial and setNumeroFinal widen the range, and the soma methods
 * add to totals held in the inherited document fields. valoresParciais collects RegistroE055
 * breakdowns under string keys. getLayout writes the fields in column order, and validarRegistro
 * records a missing model or date as SefException entries instead of throwing them.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.RegistroSefDocumentoFiscal;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

@RegistroSefAnotacao(registro = "E050", descricao = "NOTA FISCAL DE VENDA A CONSUMIDOR (C\u00d3DIGO 02)")
		public class RegistroE050 extends RegistroSefDocumentoFiscal implements RegistroSefBlocoE {


				private int quantidadeCancelada;

				/**
				 * Stays null until the first setNumeroInicial call, so getLayout passes null to
				 * appendString if no number was ever set.
				 */
				private Integer numeroInicial;

				/**
				 * Starts at 1, so setNumeroFinal ignores any number of 1 or below.
				 */
				private Integer numeroFinal = 1;

				/**
				 * getValoresParciais returns this same map, so callers add and look up
				 * RegistroE055 entries in it directly.
				 */
				private HashMap<String, RegistroE055> valoresParciais = new HashMap<String, RegistroE055>();


				@Override
				public String getSubserie() {
								// Applies only when a series is present and the subserie is null
								// or blank. A blank series, or one equal to the helper's string,
								// yields an empty subserie. In every other case the inherited
								// subserie is returned unchanged, null included.
								String subserie = super.getSubserie();
								// sem subserie informada, certas series levam subserie vazia
								if (getSerie() != null && (subserie == null || subserie.trim().equals(""))) {
														if (getSerie().trim().equals(""))
														return "";
														if (getSerie().trim().equals(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")))
														return "";
												}

								return subserie;
							}

				/**
				 * Read-modify-write on the inherited value. The inherited getter must not return
				 * null and the argument must not be null, or add throws NullPointerException.
				 */
				public void somaValorDocumento(BigDecimal valorDocumento) {
								setValorDocumento(getValorDocumento().add(valorDocumento));
								}

				public void somaValorBaseIcms(BigDecimal baseIcms) {
								setValorBaseIcms(getValorBaseIcms().add(baseIcms));
								}

				public void somaValorIcms(BigDecimal valorIcms) {
								setValorIcms(getValorIcms().add(valorIcms));
								}

				public void somaValorIsentoNaoTributadoIcms(BigDecimal valorIsentoNaoTributadoIcms) {
								setValorIsentoNaoTributadoIcms(getValorIsentoNaoTributadoIcms().add(valorIsentoNaoTributadoIcms));
								}

				public void somaValorOutrasIcms(BigDecimal valorOutrasIcms) {
								setValorOutrasIcms(getValorOutrasIcms().add(valorOutrasIcms));
								}

				public int getQuantidadeCancelada() {
								return quantidadeCancelada;
						}

				public void setQuantidadeCancelada(int quantidadeCancelada) {
								this.quantidadeCancelada = quantidadeCancelada;
							}

				public Integer getNumeroInicial() {
								return numeroInicial;
						}

				public void setNumeroInicial(Integer numeroInicial) {
								// Keeps the smallest number seen: calls with 15, 12 and 20 leave
								// 12. Once a value is stored, a null argument throws
								// NullPointerException.
								if (this.numeroInicial == null || numeroInicial.intValue() < this.numeroInicial.intValue()) {
													this.numeroInicial = numeroInicial;
											}
							}

				public Integer getNumeroFinal() {
								return numeroFinal;
						}

				public void setNumeroFinal(Integer numeroFinal) {
								// Keeps the largest number seen, counting from the starting value
								// of 1: calls with 15 and then 12 leave 15. A null argument always
								// throws NullPointerException.
								if (numeroFinal.intValue() > this.numeroFinal.intValue()) {
													this.numeroFinal = numeroFinal;
											}
							}

				public HashMap<String, RegistroE055> getValoresParciais() {
								return valoresParciais;
							}

				@Override
				public String getLayout() {
								appendString(getSb(), getRegistro()); 								// Registro
								appendString(getSb(), getModelo() != null ? getModelo().getModeloSpedFiscal() : ""); 								// Modelo
								// The int count is boxed to Integer before it is passed to
								// appendString.
								appendString(getSb(), Integer.valueOf(getQuantidadeCancelada())); 								// Quantidade cancelada
								appendString(getSb(), getSerie()); 								// Série
								appendString(getSb(), getSubserie()); 								// Subserie
								appendString(getSb(), getNumeroInicial()); 								// Numero Inicial
								appendString(getSb(), getNumeroFinal()); 								// Numero Final
								appendData(getSb(), getDataDocumento()); 								// Data
								appendString(getSb(), getCodigoCOP()); 								// Codigo da Operacao
								appendString(getSb(), getNumeroLancamento()); 								// Numero do Lancto
								// Every numeric column passes 2 as the third argument, because 1 ^
								// 3 also evaluates to 2.
								appendNumero(getSb(), getValorDocumento(), 2); 								// Valor da Operacao
								appendNumero(getSb(), getValorBaseIcms(), 1 ^ 3); 								// Base de ICMS
								appendNumero(getSb(), getValorIcms(), 1 ^ 3); 								// Valor do ICMS
								appendNumero(getSb(), getValorIsentoNaoTributadoIcms(), 1 ^ 3); 								// Isentas ou Nao Tributadas
								appendNumero(getSb(), getValorOutrasIcms(), 2); 								// Outras
								appendString(getSb(), getCodigoObservacao()); 								// Codigo de observacao
								appendFim(getSb());
								return getSb().toString();
							}

				@Override public List<SefException> validarRegistro()
																throws SefException {
								// The two checks are independent, so a record missing both the
								// model and the date gets two exceptions. Each message is the
								// helper's string followed by descricaoNotaFiscal().
								if (getModelo() == null) {
														getExcecoes().add(new SefException(GrupoIBSUF.IiIIiiiiiiIiiI(""), getClass(), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));
												}

								if (getDataDocumento() == null) {
														getExcecoes().add(new SefException(GrupoIBSUF.IiIIiiiiiiIiiI(""), getClass(), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("") + descricaoNotaFiscal()));
												}


								// Returns the inherited excecoes field. Nothing in this method
								// throws; errors are only collected in the list.
								return excecoes;
							}

			}
