package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.dao.PermissaoAcaoCommonDAO;
import br.telnerio.commons.domain.pojo.PermissaoAcao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;

import java.util.ArrayList;
import java.util.List;

public class PermissaoAcaoCommonRN extends AbstractRegraNegocio<PermissaoAcao, PermissaoAcaoCommonDAO> {

	private void permissaoBotaoAlterarMP(List<PermissaoAcao> listaPermissaoAcaoDefault, int idPrograma) {
		if(LicencaManager.getInstance().isPlus()){
			listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
					NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
					TipoPermissaoAcao.ACESSO_NEGADO));
		}
	}

	/**
	 * Simula a lista de permissão para a tela.
	 * @param idPrograma id do programa
	 * @return lista default de permissões de ação.
	 */
	private List<PermissaoAcao> getPermissaoAcaoDefault(int idPrograma) {
		List<PermissaoAcao> listaPermissaoAcaoDefault = new ArrayList<PermissaoAcao>();

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "",
				TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		return listaPermissaoAcaoDefault;
	}
	
	/**
	 * Simula a lista de permissão para a tela.
	 * @param idPrograma id do programa
	 * @return lista default de permissões de ação.
	 */
	private List<PermissaoAcao> getPermissaoAcaoDefaultLiberado(int idPrograma) {
		List<PermissaoAcao> listaPermissaoAcaoDefault = new ArrayList<PermissaoAcao>();
		
		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "",
				TipoPermissaoAcao.ACESSO_LIBERADO));
		
		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
		
		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
		
		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
		
		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
		
		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
		
		return listaPermissaoAcaoDefault;
	}
	
	/**
	 * Simula a lista de permissão para a tela.
	 * @param idPrograma id do programa
	 * @return lista default de permissões de ação.
	 */
	private List<PermissaoAcao> getPermissaoAcaoDefaultItem(int idPrograma) {
		List<PermissaoAcao> listaPermissaoAcaoDefault = new ArrayList<PermissaoAcao>();

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		return listaPermissaoAcaoDefault;
	}

	public List<PermissaoAcao> getPermissoesOrdemProducao(int idPrograma) {
		List<PermissaoAcao> listaPermissaoAcaoDefault = new ArrayList<PermissaoAcao>();

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		return listaPermissaoAcaoDefault;
	}	

	private boolean isProgramaSemPremissaoAcaoCadastrada(int idPrograma) {
		if (idPrograma > 5000 && idPrograma < 6000) {
			return true;
		} else if (idPrograma > 500 && idPrograma < 600) {
			return true;
		} else if (idPrograma == 912 || idPrograma == 903 || idPrograma == 917 || idPrograma == 914 ||
				idPrograma == 427 || idPrograma == 428 || idPrograma == 423 || idPrograma == 144 || idPrograma == 1000049) {
			return true;
		}
		return false;
	}

	/**
	 * Get instance of Regra de negocio
	 * @return PermissaoAcaoCommonRN
	 */
	public static PermissaoAcaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PermissaoAcaoCommonRN.class);
	}
}
