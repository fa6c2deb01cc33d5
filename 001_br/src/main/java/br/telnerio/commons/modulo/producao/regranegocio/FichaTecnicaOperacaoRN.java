/*
 * Saves the operations of a product's technical sheet, with each operation's child rows saved
 * through their own rule classes. gravarFichaTecnicaOperacao first deletes the removed operations
 * and then numbers and saves the kept ones in list order. Only after an operation has its id does
 * gravarFilhos link and save its inputs, machines, labour, indicators and attachments. The two
 * lookups pass straight to the DAO.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.FichaTecnicaOperacaoDAO;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class FichaTecnicaOperacaoRN extends AbstractRegraNegocio<FichaTecnicaOperacao, FichaTecnicaOperacaoDAO> {

	public FichaTecnicaOperacaoRN() {
		// The DAO handed to the parent here is what getDao casts back to.
		super(new FichaTecnicaOperacaoDAO());
	}

	@Override
	protected FichaTecnicaOperacaoDAO getDao() {
		return (FichaTecnicaOperacaoDAO) super.getDao();
	}

	public FichaTecnicaOperacao buscarOperacaoPrincipalProdutoPai(Long idProducao) {
		return getDao().buscarOperacaoPrincipalProdutoPai(idProducao);
	}

	public List<FichaTecnicaOperacao> buscarListaPorIdProdutoPai(Long idProduto) {
		return getDao().buscarListaPorIdProdutoPai(idProduto);
	}

	/**
	 * Grava as operacoes da ficha tecnica do produto, na ordem da lista, com insumos, maquinas, mao de obra,
	 * indicadores e anexos de cada uma; exclui as operacoes e os filhos retirados.
	 */
	public void gravarFichaTecnicaOperacao(Sessao sessao, Long idProduto, List<FichaTecnicaOperacao> operacoes,
			List<FichaTecnicaOperacao> operacoesExcluir, Map<String, Object> informacoesAdicionais) throws UnicoMensagemUsuarioException {
		if (operacoesExcluir != null) {
			for (FichaTecnicaOperacao operacao : operacoesExcluir) {
				// Only rows that already have an id are deleted; entries with a null or zero id
				// were never saved and are skipped.
				if (!Util.longNullOuZero(operacao.getId())) {
					excluir(operacao, sessao);
				}
			}
		}
		// A null operation list ends the call after the deletions; an empty list saves nothing.
		if (operacoes == null) {
			return;
		}
		// The sequence restarts at 1 on every call and follows the list order, so three operations
		// get 1, 2 and 3 whatever they held before.
		int sequencia = 1;
		for (FichaTecnicaOperacao operacao : operacoes) {
			operacao.setIdProdutoPai(idProduto);
			operacao.setSequencia(sequencia++);
			// An operation with an id is updated, otherwise inserted; a non-null returned id is
			// copied back so the children below link to the saved row.
			Long id = gravar(!Util.longNullOuZero(operacao.getId()), operacao, sessao);
			if (id != null) {
				operacao.setId(id);
			}
			// Held in a local so each lambda links its children to this operation.
			Long idOperacao = operacao.getId();
			gravarFilhos(FichaTecnicaProdutoRN.getInstance(), operacao.getListaInsumo(), operacao.getListaInsumoExcluir(),
					insumo -> insumo.setIdFichaTecnicaOperacao(idOperacao), sessao);
			gravarFilhos(FichaTecnicaMaquinaRN.getInstance(), operacao.getListaMaquina(), operacao.getListaMaquinaExcluir(),
					maquina -> maquina.setIdFichaTecnicaOperacao(idOperacao), sessao);
			gravarFilhos(FichaTecnicaFuncaoRN.getInstance(), operacao.getListaMaoObra(), operacao.getListaMaoObraExcluir(),
					funcao -> funcao.setIdFichaTecnicaOperacao(idOperacao), sessao);
			gravarFilhos(FichaTecnicaIndicadorRN.getInstance(), operacao.getListaIndicador(), operacao.getListaIndicadorExcluir(),
					indicador -> indicador.setIdFichaTecnicaOperacao(idOperacao), sessao);
			gravarFilhos(FichaTecnicaOperacaoAnexosRN.getInstance(), operacao.getListaArquivo(), operacao.getListaArquivoExcluir(),
					anexo -> anexo.setIdFichaTecnicaOperacao(idOperacao), sessao);
		}
	}

	/**
	 * For each child type, deletions run before saves; each kept child is linked to its operation
	 * by the consumer, then updated when it has an id and inserted otherwise.
	 */
	private static <T extends AbstractPojo> void gravarFilhos(AbstractRegraNegocio<T, ?> regraNegocio, List<T> itens, List<T> excluir,
			Consumer<T> vinculo, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (excluir != null) {
			for (T item : excluir) {
				if (!Util.longNullOuZero(item.getId())) {
					regraNegocio.excluir(item, sessao);
				}
			}
		}
		if (itens != null) {
			for (T item : itens) {
				vinculo.accept(item);
				regraNegocio.gravar(!Util.longNullOuZero(item.getId()), item, sessao);
			}
		}
	}

	public static FichaTecnicaOperacaoRN getInstance() {
		// Instances come from PoolRegraNegocio instead of new.
		return PoolRegraNegocio.getInstance().getRegraNegocio(FichaTecnicaOperacaoRN.class);
	}
}
