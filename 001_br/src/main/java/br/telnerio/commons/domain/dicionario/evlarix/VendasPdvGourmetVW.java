/*
 * Declares a Visao subclass in two parts: a fixed list of typed columns, and the SQL text those
 * columns come from. The constructor and every column call take two strings, one from
 * UnicoIntegracaoFiscal.IiIIiiiiiiIiiI and one from ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI.
 * adicionaColunas registers each column through the inherited type helpers: serial, varChar,
 * bigInt, date, dateTime, time, numeric, integer and dominio. getSQL builds the query by joining
 * string pieces with the id of the IFOOD integration type.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

import evlarix.pojo.TipoIntegracaoEvlarix;

public class VendasPdvGourmetVW extends Visao {

	public static final String TIPO_PEDIDO_PDV = "";

	public static final String TIPO_PEDIDO_IFOOD = "";

	public static final String TIPO_PEDIDO_DELIVERY = "";

	public static final String TIPO_PEDIDO_MESA = "";

	public static final String TIPO_PEDIDO_COMANDA = "";

	public static final String TIPO_PEDIDO_BALCAO = "";

	public static final String TIPO_PEDIDO_DRIVE_THRU = "";

	public VendasPdvGourmetVW() {
		// The two strings returned by IiIIiiiiiiIiiI are handed to the Visao constructor before
		// any column is added.
		super(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaColunas() {
		// The serial column is registered first, ahead of all typed data columns.
		serial(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));

		// Size arguments vary by column: 4 here, 16 and 12 further down.
		varChar(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 4);
		bigInt(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		date(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		dateTime(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		time(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		varChar(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 16);
		// These six numeric columns all take 12 and 2. In SQL NUMERIC(12,2) terms that allows ten
		// digits before the point and two after, so values up to 9999999999.99.
		numeric(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 12, 2);
		// One integer column is followed by three bigInt columns, each built from the same pair of
		// IiIIiiiiiiIiiI calls.
		integer(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		bigInt(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		bigInt(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		bigInt(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		// Each dominio column passes Dominio.NOME_ENTIDADE between its two strings, so all three
		// share that one domain.
		dominio(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		dominio(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		dominio(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		varChar(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 12);
	}

	@Override
	public String getSQL() {
		// insert(0, ...) on a new, empty builder gives the same result as append. The IFOOD id
		// from TipoIntegracaoEvlarix goes in right after that first piece, so the query text
		// carries that integration id. The append("") calls add no characters, and every call
		// builds a new string.
		return new StringBuilder().insert(0, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""))
				.append(TipoIntegracaoEvlarix.IFOOD.getId())
				.append(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")).append("")
				.append(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""))
				.append("").append(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")).append("")
				.append(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")).append("")
				.append(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")).append("")
				.append(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")).append("").append(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""))
				.toString();
	}

}
