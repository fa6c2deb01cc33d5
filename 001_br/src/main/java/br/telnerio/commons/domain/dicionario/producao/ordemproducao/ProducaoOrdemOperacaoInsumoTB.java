/*
 * Extends AbstractProducaoInsumoTB as a production-type table. It adds a bigInt column and a
 * quantity domain column after the inherited columns, and registers five foreign-key entries. The
 * constructor sets the primary key and the reset flag.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

public class ProducaoOrdemOperacaoInsumoTB extends AbstractProducaoInsumoTB {

	public ProducaoOrdemOperacaoInsumoTB() {
		super(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
		setChavePrimaria(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), "");
		// (true && false) & (3 < 4) is false & true, which is false, so its negation passes true.
		setPodeResetar(!((true && false)&(3<4)) );
	}

	@Override
	protected void adicionaColunas() {
		super.adicionaColunas();
		bigInt(HibridoBanrisul.IiIIiiiiiiIiiI(""), ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
		// dominio ties this column to Dominio.QUANTIDADE instead of naming a raw column type as
		// the other declarations do.
		dominio(HibridoBanrisul.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(HibridoBanrisul.IiIIiiiiiiIiiI(""), ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(HibridoBanrisul.IiIIiiiiiiIiiI(""), ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(HibridoBanrisul.IiIIiiiiiiIiiI(""), ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), "");
	}
	
}
