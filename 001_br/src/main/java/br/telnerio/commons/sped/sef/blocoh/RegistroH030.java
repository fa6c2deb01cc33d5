/*
 * Describes one inventoried item of block H: who holds it, its type, classification code, product
 * code, unit, unit price, quantity and recoverable taxes. getValorTotal derives the line value
 * from quantity and unit price. getLayout writes the fields in a fixed column order into the
 * builder from getSb(), using the two per-item decimal counts to size the price and quantity
 * columns. Only the unit price and quantity start at zero; the five tax amounts start as null.
 */
package br.telnerio.commons.sped.sef.blocoh;

import br.telnerio.commons.domain.pojo.enuns.TipoProdutoSef;
import br.telnerio.commons.sped.fiscal.PosseItem;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoH;

import java.math.BigDecimal;
import java.math.RoundingMode;

@RegistroSefAnotacao(registro = "H030", descricao = "ITENS INVENTARIADOS")
public class RegistroH030 extends RegistroSef implements RegistroSefBlocoH {

					public static final long serialVersionUID = 5251157766473981937L;

					private PosseItem posseItem;
					private String codigoParticipante;
					private TipoProdutoSef tipoProduto;
					private String ncm;
					private String descricaoProduto;
					private String codigoProduto;
					private String unidadeMedida;
					/**
					 * The unit price and quantity default to zero so getValorTotal can multiply
					 * them even when they were never set.
					 */
					private BigDecimal valorUnitario = BigDecimal.ZERO;
					private BigDecimal quantidade = BigDecimal.ZERO;
					/**
					 * Unlike valorUnitario and quantidade, these tax amounts stay null unless a
					 * setter is called.
					 */
					private BigDecimal icmsRecuperar;
					private BigDecimal ipiRecuperar;
					private BigDecimal pisRecuperar;
					private BigDecimal cofinsRecuperar;
					private BigDecimal tributosNaoCumulativosRecuperaveis;
					private String observacao;
					private Long idProduto;
					/**
					 * These are the decimal places for quantity and price in the output line; as
					 * ints they start at 0.
					 */
					private int casasDecimaisQuantidade;
					private int casasDecimaisPreco;

					public PosseItem getPosseItem() {
										return this.posseItem;
					}

					public void setPosseItem(PosseItem posseItem) {
										this.posseItem = posseItem;
					}

					public String getDescricaoProduto() {
										return this.descricaoProduto;
					}

					public void setDescricaoProduto(String descricaoProduto) {
										this.descricaoProduto = descricaoProduto;
					}

					public void setQuantidade(BigDecimal quantidade) {
										this.quantidade = quantidade;
					}

					public String getCodigoParticipante() {
										return this.codigoParticipante;
					}

					public void setCodigoParticipante(String codigoParticipante) {
										this.codigoParticipante = codigoParticipante;
					}

					public TipoProdutoSef getTipoProduto() {
										return this.tipoProduto;
					}

					public void setTipoProduto(TipoProdutoSef tipoProduto) {
										this.tipoProduto = tipoProduto;
					}

					public String getNcm() {
										return this.ncm;
					}

					public void setNcm(String ncm) {
										this.ncm = ncm;
					}

					public String getCodigoProduto() {
										return this.codigoProduto;
					}

					public void setCodigoProduto(String codigoProduto) {
										this.codigoProduto = codigoProduto;
					}

					public String getUnidadeMedida() {
										return this.unidadeMedida;
					}

					public void setUnidadeMedida(String unidadeMedida) {
										this.unidadeMedida = unidadeMedida;
					}

					public BigDecimal getValorUnitario() {
										return this.valorUnitario;
					}

					public void setValorUnitario(BigDecimal valorUnitario) {
										this.valorUnitario = valorUnitario;
					}

					public BigDecimal getQuantidade() {
										return this.quantidade;
					}

					/**
					 * Multiplies quantity by unit price and rounds to two places with HALF_EVEN,
					 * so exact ties go to the even digit. Example: 2 × 1.0125 = 2.025 becomes
					 * 2.02, while 2 × 1.0175 = 2.035 becomes 2.04. A null quantity or price makes
					 * multiply throw NullPointerException.
					 */
					public BigDecimal getValorTotal() {
										return getQuantidade().multiply(getValorUnitario()).setScale(2, RoundingMode.HALF_EVEN);
					}

					public BigDecimal getIcmsRecuperar() {
										return this.icmsRecuperar;
					}

					public void setIcmsRecuperar(BigDecimal icmsRecuperar) {
										this.icmsRecuperar = icmsRecuperar;
					}

					public BigDecimal getIpiRecuperar() {
										return this.ipiRecuperar;
					}

					public void setIpiRecuperar(BigDecimal ipiRecuperar) {
										this.ipiRecuperar = ipiRecuperar;
					}

					public BigDecimal getPisRecuperar() {
										return this.pisRecuperar;
					}

					public void setPisRecuperar(BigDecimal pisRecuperar) {
										this.pisRecuperar = pisRecuperar;
					}

					public BigDecimal getCofinsRecuperar() {
										return this.cofinsRecuperar;
					}

					public void setCofinsRecuperar(BigDecimal cofinsRecuperar) {
										this.cofinsRecuperar = cofinsRecuperar;
					}

					public BigDecimal getTributosNaoCumulativosRecuperaveis() {
										return this.tributosNaoCumulativosRecuperaveis;
					}

					public void setTributosNaoCumulativosRecuperaveis(BigDecimal tributosNaoCumulativosRecuperaveis) {
										this.tributosNaoCumulativosRecuperaveis = tributosNaoCumulativosRecuperaveis;
					}

					public String getObservacao() {
										return this.observacao;
					}

					public void setObservacao(String observacao) {
										this.observacao = observacao;
					}

					public Long getIdProduto() {
										return this.idProduto;
					}

					public void setIdProduto(Long idProduto) {
										this.idProduto = idProduto;
					}

					public int getCasasDecimaisQuantidade() {
										return this.casasDecimaisQuantidade;
					}

					public void setCasasDecimaisQuantidade(int casasDecimaisQuantidade) {
										this.casasDecimaisQuantidade = casasDecimaisQuantidade;
					}

					public int getCasasDecimaisPreco() {
										return this.casasDecimaisPreco;
					}

					public void setCasasDecimaisPreco(int casasDecimaisPreco) {
										this.casasDecimaisPreco = casasDecimaisPreco;
					}

					@Override
					public String getLayout() {
										// The call order is the column order of the output line.
										appendString(getSb(), getRegistro());
										appendEnum(getSb(), getPosseItem());
										appendString(getSb(), getCodigoParticipante());
										appendEnum(getSb(), getTipoProduto());
										appendString(getSb(), getNcm());
										appendString(getSb(), getCodigoProduto());
										appendString(getSb(), getUnidadeMedida());
										// The unit price passes casasDecimaisPreco unchanged, so
										// leaving it unset passes 0 as the decimal count.
										appendNumero(getSb(), getValorUnitario(), getCasasDecimaisPreco());
										// Quantity decimals never drop below two: a
										// casasDecimaisQuantidade of 3 gives 3, while 0, 1 or 2
										// give 2.
										appendNumero(getSb(), getQuantidade(), getCasasDecimaisQuantidade() > 2 ? getCasasDecimaisQuantidade() : 2);
										// The total is recomputed and rounded on each call, so it
										// matches whatever quantity and price hold at write time.
										appendNumero(getSb(), getValorTotal(), 2);
										// ICMS and IPI are written through appendNumeroEmBranco,
										// while PIS, COFINS and the other recoverable amount go
										// through appendNumero.
										appendNumeroEmBranco(getSb(), getIcmsRecuperar(), 2);
										appendNumeroEmBranco(getSb(), getIpiRecuperar(), 2);
										appendNumero(getSb(), getPisRecuperar(), 2);
										appendNumero(getSb(), getCofinsRecuperar(), 2);
										appendNumero(getSb(), getTributosNaoCumulativosRecuperaveis(), 2);
										appendString(getSb(), getObservacao());
										// appendFim closes the line before the accumulated text is
										// returned.
										appendFim(getSb());

										return getSb().toString();
					}
}
