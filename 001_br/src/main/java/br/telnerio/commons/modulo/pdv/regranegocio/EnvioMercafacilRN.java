/*
 * Tracks whether a send is pending for each operation and endpoint pair. addPendencia creates or
 * reopens the record, concluirEnvio closes it with the current time and a request id, and
 * removerCancelaPromocao deletes the cancel-promotion record. Every write path first looks up its
 * record through the DAO's buscarPorEndPoint by operation id and endpoint. The other lookups
 * delegate straight to the DAO. getGrid assembles a grid for the session's branch, filtered by
 * period and optionally by pending status.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.pafecf.EndPointMercafacil;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.EnvioMercafacilDAO;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import evdemex.processa.ProcessaProducao;

public class EnvioMercafacilRN extends AbstractRegraNegocio<EnvioMercafacil, EnvioMercafacilDAO> {
	
	/**
	 * Created once at class load and returned by getInstance; the public constructor builds a
	 * separate DAO for each new instance.
	 */
	private static final EnvioMercafacilRN instance = new EnvioMercafacilRN();

	public static EnvioMercafacilRN getInstance() {
		return instance;
	}

	public EnvioMercafacilRN() {
		super(new EnvioMercafacilDAO()); 
	}
	
	/**
	 * Expects the record created by an earlier addPendencia for this operation and endpoint. It
	 * clears the pending flag and stamps the date and date-time from a single reading of the
	 * clock, so the two always agree, then stores the request id.
	 */
	public void concluirEnvio(Sessao sessao, Long idOperacao, EndPointMercafacil endPoint, String requestId) throws UnicoMensagemUsuarioException {
		LocalDateTime dataHora = DataHoraFactory.getDataHora();

		EnvioMercafacil envio = getDao().buscarPorEndPoint(idOperacao, endPoint);
		envio.setPendente(false);
		envio.setData(dataHora.toLocalDate());
		envio.setDataHora(dataHora);
		envio.setRequestId(requestId);
		alterar(envio, sessao);
	}

	/**
	 * Either inserts a new pending record bound to the session's branch or, if one exists, sets it
	 * back to pending. In the second case it wipes the previous completion date, date-time and
	 * request id, so a later concluirEnvio starts from a blank record.
	 */
	public void addPendencia(Sessao sessao, Long idOperacao, EndPointMercafacil endPoint) throws UnicoMensagemUsuarioException {
		EnvioMercafacil envio = getDao().buscarPorEndPoint(idOperacao, endPoint);
		if (envio == null) {
			envio = new EnvioMercafacil();
			envio.setIdOperacao(idOperacao);
			envio.setIdFilial(sessao.getIdFilial());
			envio.setEndPoint(endPoint);
			envio.setPendente(true);
			incluir(envio, sessao);
		}
		else {
			envio.setPendente(true);
			envio.setData(null);
			envio.setDataHora(null);
			envio.setRequestId("");
			alterar(envio, sessao);
		}
	}
	
	/**
	 * Deletes the cancel-promotion record for the operation if one exists; a missing record is not
	 * treated as an error.
	 */
	public void removerCancelaPromocao(Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
		EnvioMercafacil envio = getDao().buscarPorEndPoint(idOperacao, EndPointMercafacil.CANCELAR_PROMOCAO);
		if (envio != null) {
			excluir(envio, sessao);
		}
	}
	
	public EnvioMercafacil buscarPorEndPoint(Long idOperacao, EndPointMercafacil endPoint) {
		return this.getDao().buscarPorEndPoint(idOperacao, endPoint);
	}

	public List<EnvioMercafacil> buscarListaPorIdOperacao(Long idOperacao) {
		return this.getDao().buscarListaPorIdOperacao(idOperacao);
	}
	
	/**
	 * The contabil flag is handed to the DAO unchanged; its effect is decided there.
	 */
	public List<EnvioMercafacil> buscarListaPendentes(List<Filial> filiais, boolean contabil) {
		return this.getDao().buscarListaPendentes(filiais, contabil);
	}
	
	/**
	 * Builds the column list, creates the grid over this rule and the session, then adds
	 * conditions and three sort keys.
	 */
	public GridControler<EnvioMercafacilRN> getGrid(GridMercafacilParam param) {
		List<ColunaSQL> colunas = new ArrayList<>();

		colunas.add(new ColunaSQL(""));
		colunas.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
		colunas.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
		colunas.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI("")));
		colunas.add(new ColunaSQL("", FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI("")));
		colunas.add(new ColunaSQL(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
		colunas.add(new ColunaSQL("", ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 100, true, ProcessaProducao.IiIIiiiiiiIiiI("")));
		colunas.add(new ColunaSQL(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""), "", 96, true, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
		
		colunas.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""), 96, true, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
		colunas.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""), 120, true, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
		colunas.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""), 120, true, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
		colunas.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 80, true));
		colunas.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 80, true));
		colunas.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 150, true));
		
		colunas.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 600, true));		
		
		GridControler<EnvioMercafacilRN> grid  = new GridControler<>(param.getSessao(), this, colunas, ProcessaProducao.IiIIiiiiiiIiiI(""));

		// Rows are always restricted to the session's branch, whatever the parameters hold.
		grid.addCondicao(new Condicao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),Operador.IGUAL,param.getSessao().getIdFilial()));
		// A null period, or a null start or end date, simply drops that bound. Both bounds are
		// inclusive, since they use greater-or-equal and less-or-equal.
		UnicoPeriodoModel periodo = param.getPeriodo();
		if (periodo!=null && periodo.getDataInicial()!=null) {
			grid.addCondicao(new Condicao(ProcessaProducao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,periodo.getDataInicial()));
		}
		if (periodo!=null && periodo.getDataFinal()!=null) {
			grid.addCondicao(new Condicao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,periodo.getDataFinal()));	
		}
		// When only pending rows are wanted, a column is compared with 1; otherwise no status
		// filter is added.
		if (param.isPendentes()) {
			grid.addCondicao(new Condicao(ProcessaProducao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));					
		}
		// The three sort keys apply in the order they are added, with the first taking precedence.
		grid.addOrdem(new Ordem(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));	
		grid.addOrdem(new Ordem(ProcessaProducao.IiIIiiiiiiIiiI("")));
		grid.addOrdem(new Ordem(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
		
		return grid;
	}
}
