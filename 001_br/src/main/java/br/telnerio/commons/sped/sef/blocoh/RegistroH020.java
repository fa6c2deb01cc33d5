/*
 * Holds one inventory header for block H: an indicator, a date, the stock value, five
 * recoverable-tax amounts, an entry number and a note. getLayout writes them in a fixed order into
 * the builder from getSb(), inserting a net stock value that
 * getValorEstoqueSemTributosRecuperaveis derives from the other amounts. The amount fields start
 * at BigDecimal.ZERO, so a record whose amounts are never set still yields zeros.
 */
package br.telnerio.commons.sped.sef.blocoh;

import br.telnerio.commons.sped.sef.IndicadorInventario;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoH;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSefAnotacao(registro = "H020", descricao = "")
public class RegistroH020 extends RegistroSef implements RegistroSefBlocoH {

					public static final long serialVersionUID = 698043750575464904L;

					private IndicadorInventario indicadorInventario;
					private LocalDate data;
					/**
					 * Starting at zero keeps the subtraction in
					 * getValorEstoqueSemTributosRecuperaveis working when some amounts are never
					 * set; passing null to a setter removes that guarantee.
					 */
					private BigDecimal valorEstoque = BigDecimal.ZERO;
					private BigDecimal icmsRecuperar = BigDecimal.ZERO;
					private BigDecimal ipiRecuperar = BigDecimal.ZERO;
					private BigDecimal pisRecuperar = BigDecimal.ZERO;
					private BigDecimal cofinsRecuperar = BigDecimal.ZERO;
					private BigDecimal tributosNaoCumulativosRecuperaveis = BigDecimal.ZERO;
					private String numeroLancamento;
					private String observacao;

					public IndicadorInventario getIndicadorInventario() {
										return this.indicadorInventario;
					}

					public void setIndicadorInventario(IndicadorInventario indicadorInventario) {
										this.indicadorInventario = indicadorInventario;
					}

					public LocalDate getData() {
										return this.data;
					}

					public void setData(LocalDate data) {
										this.data = data;
					}

					public BigDecimal getValorEstoque() {
										return this.valorEstoque;
					}

					public void setValorEstoque(BigDecimal valorEstoque) {
										this.valorEstoque = valorEstoque;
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

					/**
					 * Net stock value is the gross value minus every recoverable amount, with no
					 * rounding here. Example: 1000.00 - 120.00 - 50.00 - 16.50 - 76.00 - 0 =
					 * 737.50. If any of the six values is null, subtract throws
					 * NullPointerException.
					 */
					public BigDecimal getValorEstoqueSemTributosRecuperaveis() {
										return getValorEstoque()
															.subtract(getIcmsRecuperar())
															.subtract(getIpiRecuperar())
															.subtract(getPisRecuperar())
															.subtract(getCofinsRecuperar())
															.subtract(getTributosNaoCumulativosRecuperaveis());
					}

					public String getNumeroLancamento() {
										return this.numeroLancamento;
					}

					public void setNumeroLancamento(String numeroLancamento) {
										this.numeroLancamento = numeroLancamento;
					}

					public String getObservacao() {
										return this.observacao;
					}

					public void setObservacao(String observacao) {
										this.observacao = observacao;
					}

					@Override
					public String getLayout() {
										// The call order here is the column order of the output
										// line, so reordering or inserting a call shifts every
										// later column.
										appendString(getSb(), getRegistro());
										appendEnum(getSb(), getIndicadorInventario());
										appendData(getSb(), getData());
										// All seven amounts are written with two decimal places,
										// including the derived net value.
										appendNumero(getSb(), getValorEstoque(), 2);
										appendNumero(getSb(), getIcmsRecuperar(), 2);
										appendNumero(getSb(), getIpiRecuperar(), 2);
										appendNumero(getSb(), getPisRecuperar(), 2);
										appendNumero(getSb(), getCofinsRecuperar(), 2);
										appendNumero(getSb(), getTributosNaoCumulativosRecuperaveis(), 2);
										// The net value is computed at write time rather than
										// stored, so it always reflects the current amounts.
										appendNumero(getSb(), getValorEstoqueSemTributosRecuperaveis(), 2);
										appendString(getSb(), getNumeroLancamento());
										appendString(getSb(), getObservacao());
										// appendFim closes the line before the accumulated text is
										// returned.
										appendFim(getSb());

										return getSb().toString();
					}
}
