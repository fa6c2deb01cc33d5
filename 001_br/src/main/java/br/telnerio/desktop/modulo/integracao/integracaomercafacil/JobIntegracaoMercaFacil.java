/*
 * Runs the MercaFacil integration for every company whose branches are linked to it, once for each
 * pending control date. For each company it collects the branch ids and asks ControllerBIRN for
 * pending ControllerBI records of those branches. It then calls iniciaIntegracao with each
 * record's date and finally passes the same list back to atualizaControles with the current
 * session. A company's controls are updated only after all of its dates have been processed.
 */
package br.telnerio.desktop.modulo.integracao.integracaomercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.integracao.ControllerBI;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.integracao.JobIntegracao;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.regranegocio.ControllerBIRN;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.regranegocio.IntegracaoMercaFacilRN;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class JobIntegracaoMercaFacil extends JobIntegracao {

	@Override
	public void executar() throws UnicoMensagemUsuarioException {
		// Empresas que possuem filiais integradas ao MercaFacil, com suas filiais
		Map<Empresa, List<Filial>> empresas = EmpresaRN.getInstance().buscarFiliaisMercafacil();
		List<ControllerBI> controles;
		for (Map.Entry<Empresa, List<Filial>> entry : empresas.entrySet()) {
			Empresa empresa = entry.getKey();
			List<Filial> filiais = entry.getValue();
			// The ids go into one array because the pending-control lookup takes all branches of
			// the company at once.
			Long[] idsFiliais = filiais.stream().map(Filial::getId).toArray(Long[]::new);
			controles = ControllerBIRN.getInstance().buscaControlesPendentes(idsFiliais);
			if (!Util.listNullOrEmpty(controles)) {
				for (ControllerBI controle : controles) {
					iniciaIntegracao(empresa, filiais, controle.getData());
				}
			}
			// This runs for every company, even when no pending controls were found, and receives
			// the null or empty list as it is.
			ControllerBIRN.getInstance().atualizaControles(Contexto.getInstance().getSessao(), controles);
		}

	}

	private void iniciaIntegracao(Empresa empresa, List<Filial> filiais, LocalDate data) throws UnicoMensagemUsuarioException {
		// The string property is read for the context's current branch, not for the company being
		// processed, so every call gets the same value.
		String caminho = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0x6fbf & 0x11f3);
		// The single date is passed as both start and end, so each call covers one day.
		IntegracaoMercaFacilRN.getInstance().gerarIntegracao(caminho, empresa, filiais, data, data);
	}
}
