/*
 * Declares a purchasing table with the same shape as AnaliseCompraItemPedidoTB: a serial key
 * marked notMostrarGrid, three bigint columns, a Dominio.QUANTIDADE column and a varchar, tied to
 * other tables by three foreign keys. The two tables differ only in the names their helper calls
 * supply and in the varchar width.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

public class CotacaoAnaliseCompraDetalhadaItemTB extends Tabela {
	public CotacaoAnaliseCompraDetalhadaItemTB() {
		super(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS);
		
		setChavePrimaria(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), "");
		// Allows a reset, like the other purchasing tables.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		bigInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
		bigInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
		bigInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
		dominio("", Dominio.QUANTIDADE, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		// Width of 256, where the equivalent column in AnaliseCompraItemPedidoTB allows 4096.
		varChar(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 256);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""), "");
		
		addChaveEstrangeira(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "");
		
		// Unlike the two keys above it, this key passes empty strings for both trailing arguments.
		addChaveEstrangeira(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "", "");
	}
}
