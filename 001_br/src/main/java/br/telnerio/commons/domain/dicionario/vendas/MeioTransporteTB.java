/*
 * Defines a Tabela of kind TipoTabela.CADASTROS. The constructor sets its API description, primary
 * key and setPodeResetar flag. The overridden hooks then declare its columns, three foreign keys,
 * one candidate key and API publication. Six columns are linked to enum types through classeEnum.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTransporte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCarroceria;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoProprietario;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoRodado;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoRodagem;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoVeiculo;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

public class MeioTransporteTB extends Tabela {

	/**
	 * Every Tabela argument and setter value here comes from IiIIiiiiiiIiiI on
	 * AnaliseVendasProdutoFilial or ImpostoNFE. The setters follow super because Java requires the
	 * super call first.
	 */
	public MeioTransporteTB() {
		super(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setDescricaoTabelaApi(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
		setChavePrimaria(ImpostoNFE.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);

	}

	@Override
	public void adicionaColunas() {
		// Only this serial column and the varChar column after it are marked notNull, so every
		// later column is declared without that constraint.
		serial("", AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")).notNull();
		// 0x14 is 20 in decimal. The other hex arguments read the same way, for example 0xFF is
		// 255, 0xA is 10, 0xB is 11, 0x11 is 17 and 0x32 is 50.
		varChar("", ImpostoNFE.IiIIiiiiiiIiiI(""), 0x14).notNull();
		varChar(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), 0xFF);
		// Here classeEnum is applied to a smallInt column for TipoTransporte, as it is later for
		// TipoRodagem. The other four enum links sit on varChar columns passed 0x1 or 0x2.
		smallInt(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")).classeEnum(TipoTransporte.class);
		varChar(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), 0xA);
		bigInt(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""));
		varChar(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), 0x1).classeEnum(TipoVeiculo.class);
		varChar(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), 0x2).classeEnum(TipoRodado.class);
		varChar(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), 0x2).classeEnum(TipoCarroceria.class);
		bigInt(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""));
		integer(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""));
		integer(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""));
		integer(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""));
		varChar(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), 0xB);
		varChar(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), 0x1)
				.classeEnum(TipoProprietario.class);
		varChar(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), 0x11);
		smallInt(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""));
		varChar(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), 0x32);
		varChar(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), 0x14);
		smallInt(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")).classeEnum(TipoRodagem.class);
		varChar(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), 0x32);
		bigInt(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""));

	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The fourth argument of each of these foreign keys is an empty literal. The first and
		// third calls are written identically, so editing one does not change the other.
		addChaveEstrangeira(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""),
				AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ImpostoNFE.IiIIiiiiiiIiiI(""),
				AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""),
				AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), "");

	}

	@Override
	public void adicionaChaveCandidata() {
		// Exactly one candidate key is added, with an empty literal as its second argument and
		// helper results in the rest.
		addChaveCandidata(ImpostoNFE.IiIIiiiiiiIiiI(""), "",
				AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""),
				AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));

	}

	@Override
	protected void adicionaPublicaApi() {
		// Unlike the public hooks above, this override is protected and does nothing but set the
		// API flag.
		setPublicaApi(true);
	}

}
