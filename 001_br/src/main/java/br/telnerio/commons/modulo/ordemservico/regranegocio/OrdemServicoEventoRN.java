/*
 * Records and lists the events of a service order. incluirEvento fills a new OrdemServicoEvento,
 * saves it through the inherited incluir, and returns it with the id that call gives back. getGrid
 * builds a GridControler over this rule object, limited to one order's events. getInstance fetches
 * the object from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.OrdemServicoEventoCommonDAO;
import br.telnerio.commons.domain.pojo.OrdemServicoEvento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdemServicoEventoEnum;
import java.time.LocalDateTime;

public class OrdemServicoEventoRN extends AbstractRegraNegocio<OrdemServicoEvento, OrdemServicoEventoCommonDAO> {

	public OrdemServicoEventoRN() {
		super(new OrdemServicoEventoCommonDAO());
	}

	@Override
	protected OrdemServicoEventoCommonDAO getDao() {
		return (OrdemServicoEventoCommonDAO) super.getDao();
	}

	/** Records an event of the service order and returns it saved. */
	public OrdemServicoEvento incluirEvento(Sessao sessao, Long idOrdemServico, String descricao, LocalDateTime data,
			Long idTecnicoDe, Long idTecnicoPara, TipoOrdemServicoEventoEnum tipo) throws UnicoMensagemUsuarioException {
		OrdemServicoEvento evento = new OrdemServicoEvento();
		evento.setIdOrdemServico(idOrdemServico);
		evento.setDescricao(descricao);
		// A null date is replaced by DataHoraFactory.getDataHora, so every event saved here has a
		// date.
		evento.setData(data != null ? data : DataHoraFactory.getDataHora());
		evento.setIdTecnicoDe(idTecnicoDe);
		evento.setIdTecnicoPara(idTecnicoPara);
		// A null type stores a null type id; otherwise the enum's id is boxed as a Long.
		evento.setIdTipoEvento(tipo != null ? Long.valueOf(tipo.getId()) : null);
		// The id comes from the return value of incluir; evento has no id before this line.
		evento.setId(incluir(evento, sessao));
		return evento;
	}

	/** Grid of the events of the service order, the latest first. */
	public br.telnerio.commons.core.GridControler<OrdemServicoEventoRN> getGrid(Sessao sessao, Long idOrdemServico) {
		// Four columns keyed by field name: id, data, descricao and nomecontato.
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("data", "Data", 100, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao", "Descrição", 300, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("nomecontato", "Contato", 150, true));
		br.telnerio.commons.core.GridControler<OrdemServicoEventoRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		// The default condition keeps only rows whose idordemservico equals the given id; a null
		// id is passed on as is.
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("idordemservico", br.telnerio.commons.core.sql.usql.Operador.IGUAL, idOrdemServico));
		grid.addOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("data", true));
		return grid;
	}

	public static OrdemServicoEventoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoEventoRN.class);
	}
}
