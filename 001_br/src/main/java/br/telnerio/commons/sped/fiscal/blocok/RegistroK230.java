/*
 * Describes one production order: its start and end dates, order code, produced item code and a
 * running produced quantity. It also holds a map of consumed-input RegistroK235 records keyed by a
 * String. The quantity starts at zero and grows only through somaQuantidadeProduto, since it has
 * no setter. getLayout writes the six own fields. validarRegistro adds errors to the inherited
 * list when the map is empty or when the product type does not fit this record, then returns that
 * list.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "K230", descricao = "ITENS PRODUZIDOS")
public class RegistroK230 extends RegistroSped implements RegistroBlocoK {
	private LocalDate dataInicioProducao; // K230.DT_INI_OP
	private LocalDate dataConclusaoProducao; // K230.DT_FIN_OP
	private String codigoOrdemProducao; // K230.COD_DOC_OP
	private String codigoItemProduzido; // K230.COD_ITEM
	/**
	 * Set to zero at creation, so the first somaQuantidadeProduto call adds onto 0: adding 3 and
	 * then 2.5 leaves 5.5.
	 */
	private BigDecimal quantidadeProduto = BigDecimal.ZERO; // K230.QTD_ENC
	/**
	 * Not written by getLayout and read only by validarRegistro; a null value skips the type
	 * check.
	 */
	private TipoProduto tipoProduto;

	/**
	 * Callers fill this map through the getter; validarRegistro reports an error when its size is
	 * zero.
	 */
	private Map<String, RegistroK235> registrosK235 = new HashMap<String, RegistroK235>(); // K235

	public Map<String, RegistroK235> getRegistrosK235() {
		return registrosK235;
	}

	public void setRegistrosK235(final Map<String, RegistroK235> registrosK235) {
		this.registrosK235 = registrosK235;
	}

	public LocalDate getDataInicioProducao() {
		return dataInicioProducao;
	}

	public void setDataInicioProducao(final LocalDate dataInicioProducao) {
		this.dataInicioProducao = dataInicioProducao;
	}

	public LocalDate getDataConclusaoProducao() {
		return dataConclusaoProducao;
	}

	public void setDataConclusaoProducao(final LocalDate dataConclusaoProducao) {
		this.dataConclusaoProducao = dataConclusaoProducao;
	}

	public String getCodigoOrdemProducao() {
		return codigoOrdemProducao;
	}

	public void setCodigoOrdemProducao(final String codigoOrdemProducao) {
		this.codigoOrdemProducao = codigoOrdemProducao;
	}

	public String getCodigoItemProduzido() {
		return codigoItemProduzido;
	}

	public void setCodigoItemProduzido(final String codigoItemProduzido) {
		this.codigoItemProduzido = codigoItemProduzido;
	}

	public BigDecimal getQuantidadeProduto() {
		return quantidadeProduto;
	}

	/**
	 * A null argument makes add throw NullPointerException and leaves the total as it was.
	 */
	public void somaQuantidadeProduto(final BigDecimal quantidade) {
		this.quantidadeProduto = this.quantidadeProduto.add(quantidade);
	}

	public TipoProduto getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(final TipoProduto tipoProduto) {
		this.tipoProduto = tipoProduto;
	}

	@Override
	public String getLayout() {
		final StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro()); // 01 REG
		appendData(sb, getDataInicioProducao()); // 02 DT_INI_OP
		appendData(sb, getDataConclusaoProducao()); // 03 DT_FIN_OP
		appendString(sb, getCodigoOrdemProducao()); // 04 COD_DOC_OP
		appendString(sb, getCodigoItemProduzido()); // 05 COD_ITEM
		// Passes 6 as the last argument, where K210, K215 and K220 pass 3.
		appendNumero(sb, getQuantidadeProduto(), 6); // 06 QTD_ENC
		appendFim(sb);
		return sb.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {

		// K235
		if (getRegistrosK235().size() == 0) {
			// An order with no consumed inputs yields one exception whose message includes the
			// item code and the order code. The exception is added to the list, not thrown, so the
			// type check below still runs.
			getExcecoes().add(new SpedException(JurosItau.IiIIiiiiiiIiiI(""), getClass(),
					TcDadosIntermediario2.IiIIiiiiiiIiiI("") + getCodigoItemProduzido() + JurosItau.IiIIiiiiiiIiiI("")
							+ getCodigoOrdemProducao() + TcDadosIntermediario2.IiIIiiiiiiIiiI("")));
		}
		// K230
		if (getTipoProduto() != null) {
			// Runs only when tipoProduto is set. A type whose isK230 returns false adds an
			// exception whose message includes the item code.
			if(!getTipoProduto().isK230()) {
				getExcecoes().add(new SpedException(JurosItau.IiIIiiiiiiIiiI(""), getClass(),
						TcDadosIntermediario2.IiIIiiiiiiIiiI("") + getCodigoItemProduzido()
								+ JurosItau.IiIIiiiiiiIiiI("")));
			}
		}

		// Returns the inherited excecoes field itself rather than a new list.
		return excecoes;
	}

}
