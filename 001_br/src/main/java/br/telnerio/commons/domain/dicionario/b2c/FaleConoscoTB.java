/*
 * Describes one database table to the shared Tabela model. The constructor passes two identifiers
 * and TipoTabela.OUTRAS to the superclass and sets the primary key. The adicionaColunas override
 * then declares the columns in order, starting with the serial key. Unlike several sibling tables,
 * no foreign keys are added.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.b2c.StatusFaleConosco;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class FaleConoscoTB extends Tabela {

	public FaleConoscoTB() {

		// TipoTabela.OUTRAS places this table outside the CADASTROS group that several sibling
		// tables in this package use.
		super(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {

		// The serial column comes first and is the only one marked notNull here. notMostrarGrid
		// keeps it out of grid listings.
		serial("", ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

		// For varChar the last argument is the length. This column takes 14; two columns below
		// take 200 and 40.
		varChar("", CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), 14);
		dominio(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
		varChar(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), 200);
		varChar(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), 40);
		text(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
		dateTime(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
		// classeEnum ties this small integer to StatusFaleConosco, so its values correspond to
		// that enum's constants.
		smallInt(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")).classeEnum(StatusFaleConosco.class);

	}

}
