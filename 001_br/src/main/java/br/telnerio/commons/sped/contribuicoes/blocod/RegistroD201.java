package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import java.math.BigDecimal;

public class RegistroD201 {

	private BigDecimal aliquota;
	private CstPisCofins cst;
	private String codigoConta;
	private String valorItem;
	private String valorImposto;
	private String apuracoes;

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public CstPisCofins getCst() {
		return cst;
	}

	public void setCst(CstPisCofins cst) {
		this.cst = cst;
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public String getValorItem() {
		return valorItem;
	}

	public void setValorItem(String valorItem) {
		this.valorItem = valorItem;
	}

	public String getValorImposto() {
		return valorImposto;
	}

	public void setValorImposto(String valorImposto) {
		this.valorImposto = valorImposto;
	}

	public String getApuracoes() {
		return apuracoes;
	}

	public void setApuracoes(String apuracoes) {
		this.apuracoes = apuracoes;
	}
}
