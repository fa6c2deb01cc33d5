/*
 * Describes one input consumed by a production order: the date it left stock, its item code, the
 * consumed quantity and the code of an input it replaces. It also carries an id for the replaced
 * input, a product id and a product type, none of which are written. The quantity is read as zero
 * when unset. getLayout emits the five file fields in order. validarRegistro adds an error to the
 * inherited list when the product type does not fit this record.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

@RegistroSpedFiscalAnotacao(registro = "K235", descricao = "INSUMOS CONSUMIDOS ")
public class RegistroK235 extends RegistroSped implements RegistroBlocoK {
	private LocalDate dataSaida; // K235.DT_SAIDA
	private String codigoItem; // K235.COD_ITEM
	private BigDecimal quantidadeConsumida; // K235.QTD
	/**
	 * Only the replaced input's code goes into the output. This id sits alongside it and is not
	 * read anywhere in this class.
	 */
	private Long idInsumoSubstituido;
	private String codigoInsumoSubstituido; // K235.COD_INS_SUB

	/**
	 * idProduto and tipoProduto do not appear in getLayout. tipoProduto is read only by
	 * validarRegistro.
	 */
	private Long idProduto;
	private TipoProduto tipoProduto;

	public LocalDate getDataSaida() {
		return dataSaida;
	}

	public void setDataSaida(final LocalDate dataSaida) {
		this.dataSaida = dataSaida;
	}

	public String getCodigoItem() {
		return codigoItem;
	}

	public void setCodigoItem(final String codigoItem) {
		this.codigoItem = codigoItem;
	}

	public BigDecimal getQuantidadeConsumida() {
		// The first read of an unset quantity stores BigDecimal.ZERO, so later reads return that
		// same zero and getLayout never passes null here.
		if (quantidadeConsumida == null)
			quantidadeConsumida = BigDecimal.ZERO;
		return quantidadeConsumida;
	}

	public void setQuantidadeConsumida(final BigDecimal quantidadeConsumida) {
		this.quantidadeConsumida = quantidadeConsumida;
	}

	public Long getIdInsumoSubstituido() {
		return idInsumoSubstituido;
	}

	public void setIdInsumoSubstituido(final Long idInsumoSubstituido) {
		this.idInsumoSubstituido = idInsumoSubstituido;
	}

	public String getCodigoInsumoSubstituido() {
		return codigoInsumoSubstituido;
	}

	public void setCodigoInsumoSubstituido(final String codigoInsumoSubstituido) {
		this.codigoInsumoSubstituido = codigoInsumoSubstituido;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(final Long idProduto) {
		this.idProduto = idProduto;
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
		appendData(sb, getDataSaida()); // 02 DT_SAIDA
		appendString(sb, getCodigoItem()); // 03 COD_ITEM
		appendNumero(sb, getQuantidadeConsumida(), 6); // 04 QTD
		// Written as stored, so an unset substitute code reaches appendString as null.
		appendString(sb, getCodigoInsumoSubstituido()); // 05 COD_INS_SUB
		appendFim(sb);

		return sb.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {

		// K235
		if (getTipoProduto() != null) {
			// Skipped when tipoProduto is null. Otherwise a type whose isK235 returns false adds
			// one exception whose message includes the item code. The exception goes into the list
			// instead of being thrown.
			if (!getTipoProduto().isK235()) {
				getExcecoes().add(new SpedException(CatalogItem.IiIIiiiiiiIiiI(""), getClass(),
						ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("") + getCodigoItem()
								+ CatalogItem.IiIIiiiiiiIiiI("")));
			}
		}

		return excecoes;
	}
}
