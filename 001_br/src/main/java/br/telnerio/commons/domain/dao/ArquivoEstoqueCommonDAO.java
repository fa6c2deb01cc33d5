package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.pafecf.ArquivoEstoque;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;

import java.time.LocalDate;

public class ArquivoEstoqueCommonDAO extends AbstractDAO<ArquivoEstoque> {

	public ArquivoEstoque buscarPorFilial(Long idFilial, LocalDate data) {
		// Passes two equality conditions to buscarPor, one bound to idFilial and one to the
		// LocalDate as given. No time range is applied.
		return buscarPor(new Condicao(RetornoIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial), new Condicao(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Operador.IGUAL, data));
	}

}
