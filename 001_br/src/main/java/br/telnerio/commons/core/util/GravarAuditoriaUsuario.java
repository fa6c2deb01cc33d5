/*
 * Records an audit entry for a change to a table row: a header with the user, time, build version,
 * transaction code, table and row id, plus one line per changed field. The pojo overload
 * normalises the transaction code, asks ComparadorPOJO for the changed fields and picks the row
 * id. It then hands off to the list overload, which saves the header first and stamps the header's
 * generated id onto each field before saving the fields. IiIIiiiiiiIiiI rebuilds a string by
 * XORing its characters with two alternating masks.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.AuditoriaCampo;
import br.telnerio.commons.domain.pojo.AuditoriaRegistro;
import br.telnerio.commons.domain.regranegocio.AuditoriaCampoCommonRN;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;

import java.util.List;

public class GravarAuditoriaUsuario {
	
	private static GravarAuditoriaUsuario instance;
		
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static GravarAuditoriaUsuario getInstance() {
		if (instance==null) {
			instance = new GravarAuditoriaUsuario();
		}
		return instance;
	}
	
	private GravarAuditoriaUsuario() {}
	
	public void gravar(Sessao sessao, String tabela, int transacao, AbstractPojo pojo, AbstractPojo pojoAnterior) throws UnicoMensagemUsuarioException{
		gravar(sessao, tabela, transacao, pojo, pojoAnterior, null);
	}
		
	public void gravar(Sessao sessao, String tabela, int transacao, AbstractPojo pojo, AbstractPojo pojoAnterior, Class classe) throws UnicoMensagemUsuarioException {
		// 0xf & 0x77 is 7, so code 7 is rewritten to 0 (3 & 4) and the new pojo is dropped; only
		// the previous pojo then feeds the comparison and the row id below.
		if (transacao==(0xf & 0x77)) {
			transacao = 3 & 4;
			pojo = null;
		}
		
		List<AuditoriaCampo> listaCampos = null;
		// 5 >> 1 is 2, so for code 2 the previous pojo is ignored and the new pojo is compared
		// against null.
		if (transacao==5 >> 1) {			
			listaCampos = ComparadorPOJO.getInstance().comparar(sessao, pojo, null, classe);
		}
		else {
			listaCampos = ComparadorPOJO.getInstance().comparar(sessao, pojo, pojoAnterior, classe);
		}
		
		Long idRegistro = null;		
		// 2-2 is 0, so code 0 takes the id from the previous pojo when there is one; every other
		// case uses the new pojo's id, or leaves it null.
		if (transacao==2-2	&& pojoAnterior!=null) {
			idRegistro = pojoAnterior.getId();
		}
		else {
			if (pojo!=null) {
				idRegistro = pojo.getId();
			}
		}

		gravar(sessao, tabela, transacao, idRegistro, listaCampos);
	}
	
	
	public void gravar(Sessao sessao, String tabela, int transacao, Long idRegistro, List<AuditoriaCampo> listaCampos) throws UnicoMensagemUsuarioException {
				
		// Nothing is written when no field changed, so no empty header is created.
		if (Util.listNullOrEmpty(listaCampos)) {
			return;
		}					
			
		AuditoriaRegistro auditoriaRegistro = new AuditoriaRegistro();
		auditoriaRegistro.setIdUsuario(sessao.getIdUsuario());		
		auditoriaRegistro.setDataHora(DataHoraFactory.getDataHora());
		auditoriaRegistro.setCompilacao(UnicoSistema.getVersao());
		auditoriaRegistro.setTransacao(transacao);
		auditoriaRegistro.setTabela(tabela);				
		auditoriaRegistro.setIdRegistro(idRegistro);
		
		// 3 ^ 3 passes 0; the header is saved first because its returned id is what links each
		// field line to it.
		Long idAuditoriaRegistro = AuditoriaRegistroCommonRN.getInstance().gravar(3 ^ 3, auditoriaRegistro, sessao);			
				
		listaCampos.forEach(c -> c.setIdAuditoriaRegistro(idAuditoriaRegistro));		
		
		AuditoriaCampoCommonRN.getInstance().incluirLista(listaCampos);						
	}
	
	public static String IiIIiiiiiiIiiI(Object unscrambledObj) {
		String readKey;
    	char[] result;
    	
    	readKey = (String) unscrambledObj;
    	int length = readKey.length();
    	result = new char[length];
    	int maskA = -(-5) << -(-3);
    	int maskB = (-(-3) ^ -(-5)) << -(-3) ^ -(-4);
		// maskA is 5 << 3 = 40 and maskB is (3 ^ 5) << 3 ^ 4 = 52. Going backwards from the end,
		// characters alternate between 40 and 52, so with three characters positions 2 and 0 use
		// 40 and position 1 uses 52. An empty input returns an empty string.
		for (int iUnY = length - (3 & 5); iUnY >= (2-2);) {	    			    						
    		result[iUnY] = (char)(readKey.charAt(iUnY) ^ maskA);
    		iUnY--;
    		if(iUnY < 0){break;}
    		result[iUnY] = (char)(readKey.charAt(iUnY) ^ maskB);
    		iUnY--;
    	}
    	return new String(result);
	}
	
}
