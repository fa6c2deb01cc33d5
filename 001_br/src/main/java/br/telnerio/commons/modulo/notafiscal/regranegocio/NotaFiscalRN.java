package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.notafiscal.dao.ColunaCustomizavelNotasRelacionadasConhecimento;
import br.telnerio.commons.modulo.notafiscal.dao.ColunaCustomizavelVencimentoConhecimentoTransporte;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalDAO;
import java.util.ArrayList;
import java.util.List;
import evdemex.servidor.facade.FinalizadorFacade;

@SuppressWarnings({"unchecked", "rawtypes"})
public class NotaFiscalRN extends NotaFiscalCommonRN {

	public NotaFiscalRN() {
		super(new NotaFiscalDAO());
	}

	public GridControler getGridConhecimentoTransporteEntrada(Sessao sessao) {
		NotaFiscalRN rnNotaFiscal = this;
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""),
				0, false));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 30, true));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 20, true));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 20, true));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 300, true));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI(""), 50, true));
		GridControler grid = new GridControler<NotaFiscal>(sessao,
				rnNotaFiscal, colunas, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

		grid.addReferenciaDefault(new Referencia(
				FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(
				FinalizadorFacade.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		grid.addReferenciaDefault(new Referencia(
				FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(
				FinalizadorFacade.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, sessao.getFilial().getId()));

		if (FuncionalidadeManager.getInstance().isAtiva(
				Funcionalidade.FINANCEIRO_CONHECIMENTO_ENTRADA)) {
			grid.addColunaCustomizavel(new ColunaCustomizavelVencimentoConhecimentoTransporte(
					sessao));
		}
		grid.addColunaCustomizavel(new ColunaCustomizavelNotasRelacionadasConhecimento(
				sessao));
		return grid;
	}

	public GridControler getGridConhecimentoRelacionados(Sessao sessao,
			Long idNotaFiscal) {
		NotaFiscalRN rnNotaFiscal = this;
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				0, false));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 30, true));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 20, true));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 20, true));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 300, true));
		colunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 50, true));
		GridControler grid = new GridControler<NotaFiscal>(sessao,
				rnNotaFiscal, colunas, FinalizadorFacade.IiIIiiiiiiIiiI(""));
		grid.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, FinalizadorFacade.IiIIiiiiiiIiiI("")));
		grid.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				FinalizadorFacade.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, sessao.getFilial().getId()));

		USelect select = new USelect(FinalizadorFacade.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idNotaFiscal));
		grid.addCodicaoDefault(new Condicao("", Operador.CONTIDO_EM, select));
		return grid;
	}

	public int getNumeroOcorrenciasNumeroNotaFiscalPorFornecedor(
			Long idFilial, String numerodoc, String modelo,
			String serie) {
		return this.getDao()
				.getNumeroOcorrenciasNumeroNotaFiscalPorFornecedor(idFilial,
						numerodoc, modelo, serie);
	}

	public NotaFiscal buscarPorNumeroModeloIdFilial(String numerodoc,
			String modelo, Long idFilial) {
		return this.getDao().buscarPorNumeroModeloIdFilial(numerodoc, modelo,
				idFilial);
	}

	public NotaFiscal buscarPorNumeroModeloIdFilialIdEntidade(
			String numerodoc, String modelo,
			String tipoEntidade, Long idEntidade, Long idFilial) {
		return this.getDao()
				.buscarPorNumeroModeloIdFilialIdEntidade(numerodoc, modelo,
						tipoEntidade, idEntidade, idFilial);
	}

	public NotaFiscal buscarPorNumeroModeloSerieIdFilial(String numerodoc,
			String modelo, String serie, Long idFilial,
			TipoNotaFiscal tipoNota) {
		return this.getDao().buscarPorNumeroModeloSerieIdFilial(numerodoc,
				modelo, serie, idFilial, tipoNota);
	}

	public NotaFiscal buscarNota(String numeroNota, String modelo,
			String serie, Long idFilial, Long idFornecedor) {
		return this.getDao().buscarNota(numeroNota, modelo, serie, idFilial,
				idFornecedor);
	}

	public NotaFiscal buscarNota(String numeroDocumento, String modelo,
			String tipoEntidade, Long idFilial,
			TipoNotaFiscal tipoNotaFiscal, Long idEntidade) {
		return this.getDao().buscarNota(numeroDocumento, modelo, tipoEntidade,
				idFilial, tipoNotaFiscal, idEntidade);
	}

	public List<NotaFiscal> buscarListaNota(String numeroNota, String modelo,
			String serie, Long[] idFiliais,
			TipoNotaFiscal tipoNotaFiscal, Long idEntidade) {
		return this.getDao().buscarListaNota(numeroNota, modelo, serie,
				idFiliais, tipoNotaFiscal, idEntidade);
	}

	public NotaFiscal buscarNotaTransferencia(String numeroNota, String serie,
			Long idFilialSaida) {
		return this.getDao().buscarNotaTransferencia(numeroNota, serie,
				idFilialSaida);
	}

	public void cancelaNotaFiscal(Sessao sessao, Long idNota,
			TipoAcaoExcluir tipoAcaoExcluir, boolean validarDataPlanilha)
			throws UnicoMensagemUsuarioException {
		this.cancelaNotaFiscal(sessao, idNota, tipoAcaoExcluir,
				validarDataPlanilha, null, new CacheLocal());
	}

	public void cancelaNotaFiscal(Sessao sessao, Long idNota,
			TipoAcaoExcluir tipoAcaoExcluir, boolean validarDataPlanilha,
			CacheLocal cacheLocal) throws UnicoMensagemUsuarioException {
		this.cancelaNotaFiscal(sessao, idNota, tipoAcaoExcluir,
				validarDataPlanilha, null, cacheLocal);
	}

}
