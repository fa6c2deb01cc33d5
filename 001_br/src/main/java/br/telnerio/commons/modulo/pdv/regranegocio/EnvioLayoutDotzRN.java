/*
 * Creates a pending layout-send record for a date that has none and passes its new id on to the
 * send rule; a shared instance is built at class load.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioLayoutDotz;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.EnvioLayoutDotzDAO;

import java.time.LocalDate;

public class EnvioLayoutDotzRN extends AbstractRegraNegocio<EnvioLayoutDotz, EnvioLayoutDotzDAO> {
	
	private static final EnvioLayoutDotzRN instance = new EnvioLayoutDotzRN();
	
	public static EnvioLayoutDotzRN getInstance() {
		return instance;
	}
	
	public EnvioLayoutDotzRN() {
		super(new EnvioLayoutDotzDAO());
	}
	
	/**
	 * Returns false and writes nothing if the date already has a record; otherwise inserts a
	 * pending one, then registers the send with the id that incluir returned, so the insert must
	 * come first.
	 */
	public boolean registrarMalote(Sessao sessao, LocalDate data) throws UnicoMensagemUsuarioException {
		EnvioLayoutDotz envio = getDao().buscarPorData(data);
		if (envio != null) {
			return false;
		}
		else {
			envio = new EnvioLayoutDotz();
			envio.setData(data);
			envio.setPendente(true);
			Long idEnvio = incluir(envio, sessao);			
			EnvioDotzRN.getInstance().registrarEnvioLayout(idEnvio, data);
			
			return true;
		}
	}
	
	public EnvioLayoutDotz buscarLayoutPendenteDeEnvio() {
		return this.getDao().buscarLayoutPendenteDeEnvio();
	}
	
	
}
