/*
 * Defines a table model in the NOTAS_FISCAIS category, with identifiers supplied by static helpers
 * on TcCompNfseGiss and PropriedadeEndpointWeb. The constructor sets a single-column primary key.
 * adicionaColunas declares eight columns, and one integer column is bound to TipoEventoNFE.
 * adicionaChavesEstrangeiras adds one foreign key that carries a description.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class DocumentoFiscalFornecEventoTB extends Tabela {
	public DocumentoFiscalFornecEventoTB() {
		super(TcCompNfseGiss.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""),
				TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(TcCompNfseGiss.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		// The serial column is marked notNull but, unlike the one in DeclaracaoExportacaoTB, it is
		// not hidden from the grid.
		serial("", "").notNull();
		bigInt(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		integer(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		// classeEnum ties this integer column to TipoEventoNFE, so it accepts that enum's values.
		integer(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI("")).classeEnum(
				TipoEventoNFE.class);
		text(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		text(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		smallInt(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		dateTime(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {

		// This is the only foreign key here, and descricao is chained onto the object that
		// addChaveEstrangeira returns.
		addChaveEstrangeira(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), "").descricao(
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
	}
}
