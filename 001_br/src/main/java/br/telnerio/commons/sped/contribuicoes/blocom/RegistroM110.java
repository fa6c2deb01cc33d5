/*
 * Describes one adjustment to the PIS/PASEP credit: its type, an accumulated amount, an adjustment
 * code, a process number, a description and a date. The amount grows through somaValorAjuste, and
 * the child M115 map is created on first access. getLayout writes type, amount, code, process
 * number, description and date in that order into the inherited buffer.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.CodigoAjusteContribuicaoCredito;
import br.telnerio.commons.sped.contribuicoes.TipoAjuste;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;

@RegistroSpedFiscalAnotacao(registro = "M110", descricao = "Ajustes de crédito Pis/Pasep apurado")
public class RegistroM110 extends RegistroSped implements RegistroBlocoMPisCofins {

	private TipoAjuste tipoAjuste;
	
	private BigDecimal valorAjuste = BigDecimal.ZERO;
	
	private CodigoAjusteContribuicaoCredito ajusteContribuicaoCredito;
	
	private String numeroProcesso;
	
	private String descricaoAjuste;
	
	private LocalDate data;
	
	/**
	 * Stays null until getRegistrosM115 is first called, so code inside this class that reads it
	 * should go through that getter.
	 */
	private HashMap<String, RegistroM115> registrosM115;
	
	/**
	 * Stored for callers but not written by getLayout.
	 */
	private String codigoTipoCredito;

	public TipoAjuste getTipoAjuste() {
		return tipoAjuste;
	}

	public void setTipoAjuste(TipoAjuste tipoAjuste) {
		this.tipoAjuste = tipoAjuste;
	}

	public BigDecimal getValorAjuste() {
		return valorAjuste;
	}

	/**
	 * Adds to the running amount, which starts at zero; a null argument makes BigDecimal.add throw
	 * NullPointerException.
	 */
	public void somaValorAjuste(BigDecimal val) {
		this.valorAjuste = this.valorAjuste.add(val);
	}

	public CodigoAjusteContribuicaoCredito getAjusteContribuicaoCredito() {
		return ajusteContribuicaoCredito;
	}

	public void setAjusteContribuicaoCredito(CodigoAjusteContribuicaoCredito ajusteContribuicaoCredito) {
		this.ajusteContribuicaoCredito = ajusteContribuicaoCredito;
	}

	public String getNumeroProcesso() {
		return numeroProcesso;
	}

	public void setNumeroProcesso(String numeroProcesso) {
		this.numeroProcesso = numeroProcesso;
	}

	public String getDescricaoAjuste() {
		return descricaoAjuste;
	}

	public void setDescricaoAjuste(String descricaoAjuste) {
		this.descricaoAjuste = descricaoAjuste;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}
	
	public HashMap<String, RegistroM115> getRegistrosM115() {
		// Because the map is created lazily, callers can put entries straight into the returned
		// map, and repeated calls return the same instance.
		if (registrosM115 == null) {
			registrosM115 = new HashMap<>();
		}
		return registrosM115;
	}
	
	
	public void setCodigoTipoCredito(String codigoTipoCredito) {
		this.codigoTipoCredito = codigoTipoCredito;
	}

	public String getCodigoTipoCredito() {
		return codigoTipoCredito;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), this.getRegistro());
		// A null type or adjustment code is written as an empty string, while the process number
		// and description are passed as they are.
		appendString(getSb(), this.getTipoAjuste() != null ? this.getTipoAjuste().getId() : "");
		appendNumero(getSb(), this.getValorAjuste(), -(-2));
		appendString(getSb(), this.getAjusteContribuicaoCredito() != null ? this.getAjusteContribuicaoCredito().getId() : "");
		appendString(getSb(), this.getNumeroProcesso());
		appendString(getSb(), this.getDescricaoAjuste());
		appendData(getSb(), this.getData());
		appendFim(getSb());
		return getSb().toString();
	}

}
