package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import java.math.BigDecimal;

public class RegistroD205 {

	private BigDecimal aliquota;
	private CstPisCofins cst;
	private String codigoConta;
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

	public String getApuracoes() {
		return apuracoes;
	}

	public void setApuracoes(String apuracoes) {
		this.apuracoes = apuracoes;
	}
}
