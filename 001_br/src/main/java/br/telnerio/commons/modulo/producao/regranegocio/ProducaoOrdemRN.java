package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Permissao;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.PermissaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemDAO;

import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.GridControler;

import java.util.ArrayList;
import java.util.List;

public class ProducaoOrdemRN extends AbstractRegraNegocio<ProducaoOrdem, ProducaoOrdemDAO> {

	public ProducaoOrdemRN() {
		super(new ProducaoOrdemDAO());
	}

	@Override
	protected ProducaoOrdemDAO getDao() {
		return (ProducaoOrdemDAO) super.getDao();
	}

	/** The filial produces through production orders (production operation feature). */
	public boolean isOrdemProducao(Filial filial) {
		return filial != null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OPERACAO_PRODUCAO);
	}

	/** Production orders originated by the DAV. */
	public List<ProducaoOrdem> buscaListProducaoOrdemOrigemDav(Long idDav) {
		return getDao().buscarListProducaoOrdemOrigemDav(idDav);
	}

	/** The DAV originated a production order that is neither concluded nor cancelled. */
	public boolean possuiOpAberta(Long idDav) {
		return buscaListProducaoOrdemOrigemDav(idDav).stream()
				.anyMatch(op -> !StatusProducaoOrdem.CONCLUIDA.equals(op.getStatus()) && !StatusProducaoOrdem.CANCELADA.equals(op.getStatus()));
	}

	/** Prompt of the production orders: code as the key, issue date and product beside it. */
	public PromptControler<ProducaoOrdem, ProducaoOrdemRN> getPrompt(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("codigo", "Código", 15, true));
		colunas.add(new ColunaSQL("emissao", "Emissão", 12, true));
		colunas.add(new ColunaSQL("idProduto", "Produto", 12, true));
		GridControler<ProducaoOrdemRN> grid = new GridControler<>(sessao, this, colunas);
		return new PromptControler<>(grid, new ColunaSQL("codigo"));
	}

	public static ProducaoOrdemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOrdemRN.class);
	}

	/** The production menu and its programs, as ModuloProducao registers them. */
	private static final int MENU_PRODUCAO = 801;
	private static final int[] PROGRAMAS_PRODUCAO = { 802, 804, 812, 813, 814, 815, 818, 820, 821, 822, 823, 824, 825, 826, 827, 829, 830,
			831, 833, 834, 835, 836, 837, 1835 };

	/** Once, when the control table asks for it: each profile gets on the production programs it has no permission for yet the
	 *  permission it has on the production menu. */
	public void populaPermissoes(Sessao sessao) throws UnicoMensagemUsuarioException {
		PermissaoCommonRN permissaoRN = PermissaoCommonRN.getInstance();
		for (Permissao menu : permissaoRN.buscarListaPorPrograma(MENU_PRODUCAO)) {
			for (int programa : PROGRAMAS_PRODUCAO) {
				if (permissaoRN.buscarPorIdPerfilPrograma(menu.getIdperfil(), programa) == null) {
					Permissao permissao = new Permissao();
					permissao.setIdperfil(menu.getIdperfil());
					permissao.setPrograma(programa);
					permissao.setPermissao(menu.getPermissao());
					permissaoRN.incluir(permissao, sessao);
				}
			}
		}
		ControleRN.getInstance().atualizaControleProducao();
	}
}
