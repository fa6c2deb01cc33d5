/*
 * Defines another Tabela subclass of type PAF_ECF. Unlike ContaClienteItemOpcionalTB, its
 * constructor uses the five-argument super form, which adds a boolean true and one more
 * identifier. It then sets the primary key and allows reset before the overrides declare columns
 * and foreign keys.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ContaClienteKitTB extends Tabela {

	public ContaClienteKitTB() {
		super(WSUtils.decodificar(""), VisualizadorExcelFactory.decodificar(""), true, WSUtils.decodificar(""), TipoTabela.PAF_ECF);
		setChavePrimaria(VisualizadorExcelFactory.decodificar(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// Only the serial column is notNull; the three bigInt and five domain columns add no
		// constraint.
		serial("", WSUtils.decodificar("")).notNull();
		bigInt(VisualizadorExcelFactory.decodificar(""), WSUtils.decodificar(""));
		bigInt(VisualizadorExcelFactory.decodificar(""), WSUtils.decodificar(""));
		bigInt(VisualizadorExcelFactory.decodificar(""), WSUtils.decodificar(""));
		dominio("", Dominio.QUANTIDADE3, VisualizadorExcelFactory.decodificar(""));
		dominio(WSUtils.decodificar(""), Dominio.PRECO_UNITARIO, VisualizadorExcelFactory.decodificar(""));
		// This is the only domain column typed VALOR_MOEDA3, and it passes a literal empty string
		// as its third argument.
		dominio(WSUtils.decodificar(""), Dominio.VALOR_MOEDA3, "");
		dominio(VisualizadorExcelFactory.decodificar(""), Dominio.QUANTIDADE3, WSUtils.decodificar(""));
		dominio(VisualizadorExcelFactory.decodificar(""), Dominio.PRECO_UNITARIO, WSUtils.decodificar(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(VisualizadorExcelFactory.decodificar(""), WSUtils.decodificar(""), VisualizadorExcelFactory.decodificar(""), "");
		// As in ContaClienteItemOpcionalTB, only the second foreign key receives atributos(1).
		addChaveEstrangeira(WSUtils.decodificar(""), VisualizadorExcelFactory.decodificar(""), WSUtils.decodificar(""), "").atributos(1);
	}

}
