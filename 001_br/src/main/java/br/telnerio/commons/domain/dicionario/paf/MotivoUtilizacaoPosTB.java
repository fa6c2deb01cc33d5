/*
 * Defines a resettable TipoTabela.PAF_ECF table with the same two-column layout as
 * MotivoCancelamentoOperacaoTB, a serial and a 50-character varChar. It has no API description and
 * no publication override.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class MotivoUtilizacaoPosTB extends Tabela {

	public MotivoUtilizacaoPosTB() {
		super(
				TcValores1.IiIIiiiiiiIiiI(""),
				TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
				TipoTabela.PAF_ECF);
	
		setChavePrimaria(
				TcValores1.IiIIiiiiiiIiiI(""),
				"");
		
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial(
				"",
				TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""))
		.notNull();
		
		// Only this varChar is optional; the serial column above is notNull.
		varChar(
				TcValores1.IiIIiiiiiiIiiI(""),
				TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""),
				50);
	}
}
