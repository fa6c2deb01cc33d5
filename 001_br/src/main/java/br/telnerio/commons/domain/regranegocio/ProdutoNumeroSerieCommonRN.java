/*
 * Keeps the stored status of a product's serial number (EM_ESTOQUE or BAIXADO) in step with its
 * stock movements, on top of the generic rule base and its DAO. gravarNumeroSerie creates the
 * record for a new product/serial pair with a status taken from the movement type, or recomputes
 * an existing record's status from its recorded movements. atualizaNumeroSerie recomputes the
 * status from the last movement of a different origin and removes the record when no such movement
 * remains. Every lookup goes through buscarPorIdProdutoNumeroSerie, and getInstance hands out the
 * pooled instance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoNumeroSerieCommonDAO;
import br.telnerio.commons.domain.pojo.MovimentoNumeroSerie;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.StatusProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;

import java.util.List;

public class ProdutoNumeroSerieCommonRN extends AbstractRegraNegocio<ProdutoNumeroSerie, ProdutoNumeroSerieCommonDAO> {

	public ProdutoNumeroSerieCommonRN() {
		super(new ProdutoNumeroSerieCommonDAO());
	}

	public ProdutoNumeroSerieCommonRN(ProdutoNumeroSerieCommonDAO daoGenerico) {
		super(daoGenerico);
	}

	/**
	 * True only when the licence manager reports the NUMERO_SERIE feature as active.
	 */
	public boolean isNumeroSerieAtivo() {

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.NUMERO_SERIE))
			return true;

		return false;
	}

	/**
	 * Uses ";" as separator, the same one getStringNumeroSerie joins with.
	 */
	public List<String> getListaNumeroSerie(String stringNumeroSerie) {
		return Util.stringSplit2List(stringNumeroSerie, ";");
	}

	public String getStringNumeroSerie(List<String> listaNumeroSerie) {
		return Util.list2String(listaNumeroSerie, ";");
	}

	/**
	 * Returns the instance kept by PoolRegraNegocio, cast to this class, instead of building a new
	 * one.
	 */
	public static ProdutoNumeroSerieCommonRN getInstance() {
		return (ProdutoNumeroSerieCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoNumeroSerieCommonRN.class);
	}

	public ProdutoNumeroSerie buscarPorIdProdutoNumeroSerie(Long idProduto, String numeroserie) {
		return getDao().buscarPorIdProdutoNumeroSerie(idProduto, numeroserie);
	}

	/**
	 * Puts an existing record back to EM_ESTOQUE and saves it with gravar code 1; does nothing
	 * when no record matches the pair.
	 */
	public void estornaNumeroSerie(Sessao sessao, Long idProduto, String numeroSerie) throws UnicoMensagemUsuarioException {

		ProdutoNumeroSerie produtonumeroserie = buscarPorIdProdutoNumeroSerie(idProduto, numeroSerie);

		if (produtonumeroserie != null) {
			produtonumeroserie.setStatus(StatusProdutoNumeroSerie.EM_ESTOQUE);
			gravar(1, produtonumeroserie, sessao);
		}
	}

	/**
	 * tipoMovimento is dereferenced when creating a record and in the fallback below, so it must
	 * not be null there; a new record for a type other than ENTRADA or SAIDA is saved with no
	 * status set.
	 */
	public void gravarNumeroSerie(Sessao sessao, Long idProduto, String numeroSerie, TipoMovimento tipoMovimento) throws UnicoMensagemUsuarioException {

		ProdutoNumeroSerie produtonumeroserie = buscarPorIdProdutoNumeroSerie(idProduto, numeroSerie);

		if (produtonumeroserie == null) {
			produtonumeroserie = new ProdutoNumeroSerie();
			produtonumeroserie.setIdproduto(idProduto);
			produtonumeroserie.setNumeroserie(numeroSerie);

			if (tipoMovimento.equals(TipoMovimento.ENTRADA)) {
				produtonumeroserie.setStatus(StatusProdutoNumeroSerie.EM_ESTOQUE);
			} else if (tipoMovimento.equals(TipoMovimento.SAIDA)) {
				produtonumeroserie.setStatus(StatusProdutoNumeroSerie.BAIXADO);
			}
			gravar(0, produtonumeroserie, sessao);
		} else {
			// Recorded history wins over the type passed in: if the last movement is SAIDA, the
			// status is BAIXADO even when tipoMovimento is ENTRADA.
			StatusProdutoNumeroSerie status = buscarStatusProdutoNumeroSerie(idProduto, numeroSerie);
			if (status == null) {
				status = tipoMovimento.equals(TipoMovimento.ENTRADA) ? StatusProdutoNumeroSerie.EM_ESTOQUE : StatusProdutoNumeroSerie.BAIXADO;
			}
			produtonumeroserie.setStatus(status);
			gravar(1, produtonumeroserie, sessao);
		}
	}

	/**
	 * Reads the last element of the list in the order the query returns it; ENTRADA gives
	 * EM_ESTOQUE, any other type, null included, gives BAIXADO, and no movements gives null.
	 */
	private StatusProdutoNumeroSerie buscarStatusProdutoNumeroSerie(Long idProduto, String numeroSerie) {
		List<MovimentoNumeroSerie> listaMovimentoNumeroSerie = MovimentoNumeroSerieCommonRN.getInstance().buscarPorIdProdutoNumeroSerie(idProduto,
				numeroSerie);
		if (!Util.listNullOrEmpty(listaMovimentoNumeroSerie)) {
			TipoMovimento tipoMovimento = listaMovimentoNumeroSerie.get(listaMovimentoNumeroSerie.size() - 1).getTipoMovimento();
			if (TipoMovimento.ENTRADA.equals(tipoMovimento)) {
				return StatusProdutoNumeroSerie.EM_ESTOQUE;
			} else {
				return StatusProdutoNumeroSerie.BAIXADO;
			}
		}
		return null;
	}

	/**
	 * The estornado varargs are passed unchanged to the movement lookup that excludes idOrigem.
	 */
	public void atualizaNumeroSerie(Sessao sessao, Long idOrigem, Long idProduto, String numeroSerie, Integer... estornado) throws UnicoMensagemUsuarioException {
		StatusProdutoNumeroSerie status = null;
		MovimentoNumeroSerie movimentoNumeroSerie = MovimentoNumeroSerieCommonRN.getInstance().buscaUltimoMovimentoDiferenteOrigem(idProduto, numeroSerie,
				idOrigem, estornado);

		if (movimentoNumeroSerie != null) {
			status = StatusProdutoNumeroSerie.BAIXADO;
			if (movimentoNumeroSerie.getTipoMovimento().equals(TipoMovimento.ENTRADA)) {
				status = StatusProdutoNumeroSerie.EM_ESTOQUE;
			}
		}
		if (status != null) {
			// EM_ESTOQUE goes through estornaNumeroSerie (gravar code 1), while BAIXADO is written
			// with alterar.
			if (status == StatusProdutoNumeroSerie.EM_ESTOQUE) {
				estornaNumeroSerie(sessao, idProduto, numeroSerie);
			} else {
				ProdutoNumeroSerie numeroSerieEntity = buscarPorIdProdutoNumeroSerie(idProduto, numeroSerie);
				if (numeroSerieEntity != null) {
					numeroSerieEntity.setStatus(StatusProdutoNumeroSerie.BAIXADO);
					alterar(numeroSerieEntity, sessao);
				}
			}
		} else {
			// With no movement left from another origin, the serial record is removed.
			excluirPorIdProdutoNumeroSerie(sessao, idProduto, numeroSerie);
		}

	}

	/**
	 * idProdutoOrigem is the product id used in the lookup; a found record is passed to gravar
	 * with code 2.
	 */
	public void excluirPorIdProdutoNumeroSerie(Sessao sessao, Long idProdutoOrigem, String numeroSerie) throws UnicoMensagemUsuarioException {

		ProdutoNumeroSerie produtonumeroserie = buscarPorIdProdutoNumeroSerie(idProdutoOrigem, numeroSerie);

		if (produtonumeroserie != null) {
			gravar(2, produtonumeroserie, sessao);
		}
	}

	public List<ProdutoNumeroSerie> buscarListaPorProduto(Long idProdutoOrigem) {
		return getDao().buscarListaPorProduto(idProdutoOrigem);
	}

	/**
	 * The DAV check runs first; if it throws, the order-of-service check never runs, and the
	 * method returns normally only when neither throws.
	 */
	public void verificarSeNumeroSerieUtilizadoEmVendaEmAberto(Long idProduto, String numeroSerie) throws UnicoMensagemUsuarioException {
		DavItemSerieCommonRN davItemSerieRN = DavItemSerieCommonRN.getInstance();
		davItemSerieRN.verificarSeExisteDAVComNumeroSerieEmAberto(idProduto, numeroSerie);

		OrdemServicoItemNumeroSerieCommonRN ordemServicoItemNumeroSerieRN = OrdemServicoItemNumeroSerieCommonRN.getInstance();
		ordemServicoItemNumeroSerieRN.verificarSeExisteOSComNumeroSerieEmAberto(idProduto, numeroSerie);

	}
}
