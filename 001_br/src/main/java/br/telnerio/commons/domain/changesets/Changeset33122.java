/*
 * Database changeset tagged "6.11.59". Its executa makes two adicionarColuna calls, each pairing
 * an OrigemCalculoBonificacao value with an IProvedorSMS value. Its executarPatch runs two update
 * statements, each through its own SqlNativo built from a value of one of those classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

@DBChangeset("6.11.59")
public class Changeset33122 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""));
		
	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		
		// Each statement gets a new SqlNativo, which is closed right after executaUpdate and
		// before the next one is created. The two are therefore never open at the same time.
		SqlNativo nativoOrigemCalculo = new SqlNativo(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		nativoOrigemCalculo.executaUpdate();
		nativoOrigemCalculo.close();
		
		SqlNativo nativoProvedorSms = new SqlNativo(IProvedorSMS.IiIIiiiiiiIiiI(""));
		nativoProvedorSms.executaUpdate();
		nativoProvedorSms.close();
	}

}
