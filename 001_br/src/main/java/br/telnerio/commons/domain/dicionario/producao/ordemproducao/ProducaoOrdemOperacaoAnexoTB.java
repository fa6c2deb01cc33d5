/*
 * Extends AbstractProducaoAnexoTB as a production-type table. It keeps the parent's columns and
 * adds one bigInt column and one foreign key. The constructor sets the primary key and the reset
 * flag.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;

public class ProducaoOrdemOperacaoAnexoTB extends AbstractProducaoAnexoTB {

	public ProducaoOrdemOperacaoAnexoTB() {
		super(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
		setChavePrimaria(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), "");
		// !((3 == 3) ^ (5 > 0)) is !(true ^ true), which is !false, so true is passed.
		setPodeResetar(!((3 == 3) ^ (5 > 0)));
	}

	@Override
	protected void adicionaColunas() {
		// Calling super first declares the inherited columns before the bigInt column added here.
		super.adicionaColunas();
		bigInt(FileUtilDesktop.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
	}


	@Override
	protected void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(FileUtilDesktop.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""), "");
	}

}
