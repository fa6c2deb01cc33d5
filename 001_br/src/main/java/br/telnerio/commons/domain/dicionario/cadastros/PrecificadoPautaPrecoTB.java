/*
 * Defines a table through the Tabela base. The constructor passes two texto values and
 * TipoTabela.CADASTROS to the base, sets the primary key and enables reset. adicionaColunas
 * declares four columns and adicionaChavesEstrangeiras registers two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

public class PrecificadoPautaPrecoTB extends Tabela {

	public PrecificadoPautaPrecoTB() {
		super(CargaImagemPromocionalHelper.texto(
				""), ResponseErrorUniplusShop.texto(""), TipoTabela.CADASTROS);
		setChavePrimaria(CargaImagemPromocionalHelper.texto(""),
		"");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {

		// The serial column is chained with notNull, so it is the only column in this table
		// declared non-nullable.
		serial("",
		ResponseErrorUniplusShop.texto(""))

		.notNull();

		bigInt(CargaImagemPromocionalHelper.texto(""),
		ResponseErrorUniplusShop.texto(""));

		bigInt(CargaImagemPromocionalHelper.texto(""),
		ResponseErrorUniplusShop.texto(""));

		// This column takes its type from Dominio.PRECO6 instead of a fixed type. PrecificadoTB
		// uses the same domain for most of its value columns.
		dominio(CargaImagemPromocionalHelper.texto(""),
		Dominio.PRECO6,
		ResponseErrorUniplusShop.texto(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Both foreign keys take four arguments, and the last is a plain literal instead of a
		// texto result.
		addChaveEstrangeira(CargaImagemPromocionalHelper.texto(""),
		ResponseErrorUniplusShop.texto(""),
		CargaImagemPromocionalHelper.texto(""),
		"");

		addChaveEstrangeira(ResponseErrorUniplusShop.texto(""),
		CargaImagemPromocionalHelper.texto(""),
		ResponseErrorUniplusShop.texto(""),
		"");

	}

}
