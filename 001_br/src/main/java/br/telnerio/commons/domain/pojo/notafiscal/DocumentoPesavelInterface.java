package br.telnerio.commons.domain.pojo.notafiscal;

import java.math.BigDecimal;

public interface DocumentoPesavelInterface {

	BigDecimal getBaseImpostoRenda();

	BigDecimal getBaseInss();

	BigDecimal getCofinsRetido();

	BigDecimal getContribuicaoSocial();

	BigDecimal getImpostoRenda();

	BigDecimal getInss();

	BigDecimal getPisRetido();

	void setBaseCofinsRetido(BigDecimal baseCofinsRetido);

	void setBaseContribuicaoSocial(BigDecimal baseContribuicaoSocial);

	void setBaseImpostoRenda(BigDecimal baseImpostoRenda);

	void setBaseInss(BigDecimal baseInss);

	void setBaseIss(BigDecimal baseIss);

	void setBasePisRetido(BigDecimal basePisRetido);

	void setCofinsRetido(BigDecimal cofinsRetido);

	void setContribuicaoSocial(BigDecimal contribuicaoSocial);

	void setFunrural(BigDecimal funrural);

	void setImpostoRenda(BigDecimal impostoRenda);

	void setInss(BigDecimal inss);

	void setIss(BigDecimal iss);

	void setPesoBruto(BigDecimal pesoBruto);

	void setPesoLiquido(BigDecimal pesoLiquido);

	void setPisRetido(BigDecimal pisRetido);

	void setQuantidade(BigDecimal quantidade);

	void setRetencaoISS(BigDecimal retencaoISS);
}
