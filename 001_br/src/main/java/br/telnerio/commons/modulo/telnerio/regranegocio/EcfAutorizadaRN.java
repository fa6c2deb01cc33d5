/*
 * Holds the rules for EcfAutorizada records: validation, lookup by numeroSerie and CNPJ, and the
 * listing grid. validarObjeto runs only for operation codes 0 and 1. It requires both fields,
 * checks the CNPJ through CPFCNPJ, and rejects a record whose numeroSerie and CNPJ pair already
 * belongs to a different record. buscarPorNumeroSerieCnpj is the DAO lookup that this check relies
 * on.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EcfAutorizada;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.telnerio.dao.EcfAutorizadaDAO;

import java.util.ArrayList;
import java.util.List;

public class EcfAutorizadaRN extends AbstractRegraNegocio<EcfAutorizada, EcfAutorizadaDAO>{

	public EcfAutorizadaRN() {
		super(new EcfAutorizadaDAO());
	}
	
	@Override
	public void validarObjeto(int operacao, EcfAutorizada obj, Sessao sessao) throws UnicoMensagemUsuarioException {
		
		// Any other operation code skips every check and passes validation.
		if(operacao == 1 || operacao == 0){
			
			// Checks stop at the first failure, so a missing numeroSerie throws before cnpj is
			// looked at.
			if(Util.stringNullOrEmpty(obj.getNumeroSerie())) {
				
				throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
				
			}
			
			if(Util.stringNullOrEmpty(obj.getCnpj())) {
				
				throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
				
			}
			
			// This runs after the emptiness check, so the cnpj passed here is never null or empty,
			// and any exception validaCPFCNPJ throws leaves validarObjeto.
			CPFCNPJ.validaCPFCNPJ(1, obj.getCnpj());
			
			EcfAutorizada ecfAutorizada;
			
			// A null result passes, and so does a result equal to obj. Only a different record
			// with the same pair throws.
			if((ecfAutorizada = buscarPorNumeroSerieCnpj(obj.getNumeroSerie(), obj.getCnpj())) != null && !obj.equals(ecfAutorizada)) {
				
				// The name appended to the message comes from the Entidade looked up by obj's own
				// idEntidade.
				Entidade entidade = EntidadeRN.getInstance().buscarPorId(obj.getIdEntidade());
				
				throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("") + obj.getNumeroSerie() + NotasConsultadas.IiIIiiiiiiIiiI("") + obj.getCnpj() + PropriedadeEndpointWeb.IiIIiiiiiiIiiI("") + entidade.getNome());
				
			}
			
		}
	}

	public EcfAutorizada buscarPorNumeroSerieCnpj(String numeroSerie, String Cnpj) {
		
		// Delegates to the DAO; validarObjeto treats a null return as no match.
		return getDao().buscarPorNumeroSerieCnpj(numeroSerie, Cnpj);
		
	}

	public static EcfAutorizadaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EcfAutorizadaRN.class);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {

		// Seven column definitions follow. The first has an empty first argument, width 0 and a
		// false flag, the second is 200 wide in the six-argument form, and five are 50 wide. No
		// condition or sort is added.
		List<ColunaSQL> lista = new ArrayList();

		lista.add(new ColunaSQL("", NotasConsultadas.IiIIiiiiiiIiiI(""), 0, false));
		lista.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), 200, true, new String[] {NotasConsultadas.IiIIiiiiiiIiiI("")}));
		lista.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 50, true));
		lista.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 50, true));
		lista.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 50, true));
		lista.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 50, true));
		lista.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 50, true));

		return new GridControler(sessao, this , lista);

	}
	
}
