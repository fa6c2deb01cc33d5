/*
 * Describes a database table: the constructor passes strings from static helpers and
 * TipoTabela.OUTRAS to Tabela, sets a primary key and marks the table resettable. The two
 * overrides then register its columns and its one foreign key. Every column and key name comes
 * from a helper call, so the helper classes must stay available for the definition to build.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class EntregaTB extends Tabela {

	public EntregaTB() {
		super(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), "");
		// 3 >> 1 is 1, and 1 != 0 is true, so setPodeResetar receives true.
		setPodeResetar(3 >> 1 != 0);
	}

	@Override
	public void adicionaColunas() {
		// Only the serial column is declared with notNull(); the date and bigint columns after it
		// are left without that call.
		serial("",RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).notNull();
		date("",IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		bigInt(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));

		// Fifteen consecutive columns all use Dominio.PRECO_UNITARIO, so they share that domain's
		// type and rules, and any change to the domain reaches every one of them.
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The fourth argument is an empty string rather than a helper value.
		addChaveEstrangeira(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""),
				RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), "");
	}
}
