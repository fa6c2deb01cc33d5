/*
 * Gives AbstractDAO the UsuarioSMS table name, which getTabela returns from a helper call.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.UsuarioSMS;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

public class UsuarioSMSCommonDAO extends AbstractDAO<UsuarioSMS> {
	
	@Override
	 public String getTabela(){
		 return NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("");
	 }

}
