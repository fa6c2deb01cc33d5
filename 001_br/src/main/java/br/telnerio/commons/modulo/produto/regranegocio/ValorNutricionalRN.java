package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.domain.pojo.ValorNutricional;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.ValorNutricionalDAO;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ValorNutricionalRN extends AbstractRegraNegocio<ValorNutricional, ValorNutricionalDAO> {

	public ValorNutricionalRN() {
		super(new ValorNutricionalDAO());
	}

	@Override
	protected ValorNutricionalDAO getDao() {
		return (ValorNutricionalDAO) super.getDao();
	}

	public static ValorNutricionalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ValorNutricionalRN.class);
	}

	/** The nutrition table the product of the current row of the query points at; null when it has none. */
	public ValorNutricional getValorNutricionalSql(Sql sql) {
		Long idValorNutricional = sql.getLong("idvalornutricional");
		return idValorNutricional == null || idValorNutricional.longValue() == 0 ? null : buscarPorId(idValorNutricional);
	}

	/** The values of the table with the one decimal place the scale files take; null stays null. */
	public ValorNutricional buscarValoresFormatados(ValorNutricional valor) {
		if (valor == null) {
			return null;
		}
		valor.setCarboidratos(formatar(valor.getCarboidratos()));
		valor.setProteina(formatar(valor.getProteina()));
		valor.setFibraAlimentar(formatar(valor.getFibraAlimentar()));
		valor.setGordurasTotais(formatar(valor.getGordurasTotais()));
		valor.setGordurasSaturadas(formatar(valor.getGordurasSaturadas()));
		valor.setGordurasTrans(formatar(valor.getGordurasTrans()));
		valor.setSodio(formatar(valor.getSodio()));
		valor.setAcucaresTotais(formatar(valor.getAcucaresTotais()));
		valor.setAcucaresAdicionados(formatar(valor.getAcucaresAdicionados()));
		valor.setLactose(formatar(valor.getLactose()));
		valor.setGalactose(formatar(valor.getGalactose()));
		return valor;
	}

	private BigDecimal formatar(BigDecimal valor) {
		return (valor == null ? BigDecimal.ZERO : valor).setScale(1, RoundingMode.HALF_UP);
	}

	/** What the Toledo scale needs and the table lacks (portion, portion type, household measure); empty when nothing. */
	public String validaBalancaToledo(ValorNutricional valor) {
		StringBuilder erros = new StringBuilder();
		if (valor == null) {
			return erros.toString();
		}
		if (valor.getPorcao() == null || valor.getPorcao().intValue() <= 0) {
			erros.append("Porção não informada. ");
		}
		if (valor.getTipoPorcao() == null) {
			erros.append("Tipo de porção não informado. ");
		}
		if (valor.getMedidaCaseira() == null) {
			erros.append("Medida caseira não informada. ");
		}
		return erros.toString().trim();
	}
}
