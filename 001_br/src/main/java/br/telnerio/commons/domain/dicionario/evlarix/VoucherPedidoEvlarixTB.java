/*
 * Declares a Tabela subclass tagged TipoTabela.PAF_ECF. Its constructor sets the primary key and
 * allows resets. adicionaColunas registers a serial column, two 40-wide character columns, a
 * PRECO_UNITARIO domain column and two enum-backed smallInt columns, all marked notNull, plus
 * three optional varChar columns. The last two overrides add one unique key and one foreign key,
 * each built from strings returned by IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.DestinoVoucherEvlarix;
import br.telnerio.commons.domain.pojo.enuns.SubsidioVoucherEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

public class VoucherPedidoEvlarixTB extends Tabela {

	public VoucherPedidoEvlarixTB() {
		super(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);

		// The primary key is given as a one-element column array.
		setChavePrimaria(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), new String[] { "" });

		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// notNull is chained onto the column object that the helper returns.
		serial("", ResultadoSicoob.IiIIiiiiiiIiiI("")).notNull();
		character(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), 40).notNull();
		character(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), 40).notNull();
		dominio("", Dominio.PRECO_UNITARIO, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))
				.notNull();
		// classeEnum ties this smallInt to SubsidioVoucherEvlarix, and the next one to
		// DestinoVoucherEvlarix.
		smallInt(ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))
				.classeEnum(SubsidioVoucherEvlarix.class).notNull();
		smallInt(ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))
				.classeEnum(DestinoVoucherEvlarix.class).notNull();
		// These three varChar columns get no notNull call, unlike every column before them.
		varChar(ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), 40);
		varChar(ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), 255);
		varChar(ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), 40);
	}

	@Override
	protected void adicionaChavesUnicas() {
		// The unique key covers one column, passed as a single-element array.
		addChaveUnica(ResultadoSicoob.IiIIiiiiiiIiiI(""), new String[] { ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// addChaveEstrangeira takes four strings, alternating between ResultadoSicoob and
		// ConsultarLoteRpsResult calls.
		addChaveEstrangeira(ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				ResultadoSicoob.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
	}

}
