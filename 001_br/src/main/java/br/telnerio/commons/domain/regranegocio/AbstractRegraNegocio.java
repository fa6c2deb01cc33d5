/*
 * Business-rule base that sits over one DAO and one pojo type: reads go to the DAO or to the
 * system cache, and writes run a fixed chain of checks before reaching the DAO. A typical write
 * checks the accounting period for PeriodoContabilInterface pojos, checks the controller for
 * ControllerBIInterface pojos that have a date, and calls the overridable validarObjeto hook with
 * an operation code. It then performs the DAO write, may record an Eventos entry when the status
 * field changes, and refreshes dashboard summaries. The validarObjetoAoGravar flag is shared
 * state: setValidarObjetoAoGravar(false) skips validation for the next write only, because each
 * write path sets it back to true once it gets past validation.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.dao.annotations.VerificaAlteracaoCurrentTime;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ComparativoLista;
import br.telnerio.commons.domain.pojo.Eventos;
import br.telnerio.commons.domain.pojo.PojoDetailList;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.dashboard.GatilhoDashBoard;
import br.telnerio.commons.domain.pojo.financeiro.PeriodoContabilInterface;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;
import br.telnerio.commons.modulo.dashboard.regranegocio.ControleResumoDashBoardRN;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.ObjLongConsumer;
import java.util.stream.Collectors;

/**
 * E is the pojo handled and DAO is the data-access object for E; subclasses override the hooks
 * (validarObjeto, getGrid, getCombo, buscarListaRastreabilidade, atualizaColunaSQLGrid) and
 * inherit the write pipeline.
 */
public abstract class AbstractRegraNegocio<E extends AbstractPojo, DAO extends AbstractDAO<E>>
{

	/**
	 * Set once in the constructor; every DAO call in this class goes through getDao(), so a
	 * subclass overriding getDao() changes them all, except gravarEvento, gerarEvento and
	 * getStatus, which read this field directly.
	 */
	private DAO dao;
	
	
	/**
	 * One-shot switch: when false, the next incluir, alterar, excluir, imprimir, cancelar or
	 * baixar skips validarObjeto and then resets it to true.
	 */
	private boolean validarObjetoAoGravar = true; 
	
	public AbstractRegraNegocio(DAO dao)
	{
		this.dao = dao;
	}
	
	public List<E> buscarLista()
	{
		return getDao().buscarLista();
	}
	
	public E buscarPorCodigo(String pCodigo)
	{
		return getDao().buscarPorCodigo(pCodigo);
	}
		
	public E buscarPorId(Long id)
	{
		// The unchecked cast relies on the system cache returning an instance of this rule's pojo
		// type for the id.
		return (E) CacheSistema.getInstance().getPojo(this, id);
	}
	
	public List<E> buscarListaPorIds(List<Long> ids)
	{
		// A null or empty list gives null here, not an empty list; otherwise each id is looked up
		// one by one through the cache, in the same order.
		if (!Util.listNullOrEmpty(ids))
		{
			return ids.stream().map(id -> buscarPorId(id)).collect(Collectors.toList());
		}
		return null;
	}
	
	public List<E> buscarListaPorIdsSqlUnico(List<Long> ids)
	{
		List<E> resultado = new ArrayList<E>();
		// Unlike buscarListaPorIds, this returns an empty list for null or empty input; 700 ids
		// become three DAO queries of 300, 300 and 100 ids, appended in that order.
		if (!Util.listNullOrEmpty(ids))
		{
			// Consulta em blocos de 300 ids
			for (List<Long> parte : Lists.partition(ids, 300))
			{
				resultado.addAll(getDao().buscarListaPorIdsSqlUnico(parte));
			}		
		}
		return resultado;
	}
	
	/**
	 * Utilizado apenas pelo Cache 
	 * 
	 * @param pId
	 * @return
	 */
	public E buscarPorIdUsadoPeloCacheSistema(Long pId)
	{
		// Goes straight to the DAO, skipping CacheSistema, so calling buscarPorId from here could
		// loop back into the cache.
		return getDao().buscarPorId(pId);
	}

	public void gravarLista(int operacao, List<E> lista, Sessao sessao)
			throws UnicoMensagemUsuarioException
	{
		// The operation code is passed unchanged to gravar, so 0/7 insert, 1 alters, 2 deletes and
		// any other value does nothing; a null list throws here.
		for (E e : lista)
			gravar(operacao, e, sessao);
	}
	
	public void gravarLista(Sessao sessao, Long reference, List<E> lista, ObjLongConsumer<E> fillReference) throws UnicoMensagemUsuarioException
	{
		if (!Util.collectionNullOrEmpty(lista))
		{
			E pojoAux;
			for (E pojo : lista)
			{
				pojoAux = pojo;
				// The consumer writes the parent reference into the pojo before the insert; every
				// item is inserted, whatever id it already carries.
				fillReference.accept(pojoAux, reference);
				incluir(pojoAux, sessao);
			}
		}
	}
	
	public ColunaSQL atualizaColunaSQLGrid(Sessao sessao, ColunaSQL pColuna)
	{
		// Default hook leaves the grid column unchanged; subclasses may adjust it per session.
		return pColuna;
	}
	
	public void compararGravarLista(List<E> listaAntiga, List<E> listaNova, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// Nothing is written when compararLista returns null, which happens only when both lists
		// are null or empty; otherwise inserts run first, then alterations, then deletions.
		ComparativoLista<E> lReturn = compararLista(listaAntiga, listaNova);
		if (lReturn != null)
		{
			gravarLista(0, lReturn.getIncluidos(), sessao); // inclusão
			gravarLista(1, lReturn.getAlterados(), sessao); // alteração
			gravarLista(2, lReturn.getExcluidos(), sessao); // exclusão
		}
	}
	
	protected ComparativoLista<E> compararLista(List<E> listaAntiga, List<E> listaNova)
	{
		// Membership below uses the pojo's equals via List.contains, so matching depends on how E
		// defines equality.
		if (Util.listNullOrEmpty(listaAntiga) && Util.listNullOrEmpty(listaNova))
		{
			return null;
		}
		
		ComparativoLista<E> lReturn = new ComparativoLista<>();
		
		if (Util.listNullOrEmpty(listaNova) && !Util.listNullOrEmpty(listaAntiga))
		{
			lReturn.setExcluidos(listaAntiga);
			return lReturn;
		}
		else if (!Util.listNullOrEmpty(listaNova) && Util.listNullOrEmpty(listaAntiga))
		{
			lReturn.setIncluidos(listaNova);
			return lReturn;
		}
						
		// Example: old [A(id 5), B(id 6)] and new [A(id 5), C(id null)] give A as altered, C as
		// included (null or negative id means not yet stored) and B as deleted by the second loop.
		for (E e : listaNova)
		{
			if (e.getId() != null && e.getId() >= 0)
			{
				if (listaAntiga.contains(e))
				{
					lReturn.addAlterado(e);
				}
				else
				{
					//Existe na lista nova, porém não existe na lista antiga 
					lReturn.addExcluido(e);
				}
			}
			else
			{
				lReturn.addIncluido(e);
			}
		}
		
		for (E e : listaAntiga)
		{
			if (!listaNova.contains(e))
			{
				lReturn.addExcluido(e);
			}
		}
		
		return lReturn;
	}
	
	/**
	 * Only codes 0 (insert) and 7 (import) return the generated id, which is also written back
	 * into e; alteration, deletion and unknown codes return null.
	 */
	public Long gravar(int operacao, E e, boolean lazy, Sessao sessao)
	throws UnicoMensagemUsuarioException
	{
		E lReturn = null;
		// 0 = inclusão, 7 = importação
		if (operacao == 0 || operacao == 7 )
		{
			lReturn = e;
			lReturn.setId(incluir(e, sessao));
		}
		else if (operacao == 1) // alteração
		{
			if (lazy)
			{
				alterarComLazy(e, sessao);
			}
			else
			{
				alterar(e, sessao);
			}
		}
		else if (operacao == 2) // exclusão
		{
			excluir(e, sessao);
		}
		
		return lReturn != null ? lReturn.getId() : null;
	}
	
	public Long gravar(int operacao, E e, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		return gravar(operacao, e, false, sessao);
	}	

	/**
	 * Alters the record when alteracao is set, includes it otherwise.
	 */
	public Long gravar(boolean alteracao, E e, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// Maps true to code 1 and false to code 0, always with non-lazy alteration.
		return gravar(alteracao ? 1 : 0, e, false, sessao);
	}
	
	public void gravarDetail(Sessao sessao, PojoDetailList<E> list, Long pIdInclude, String coluna)
	{
		if (list != null)
		{
			// Fails with UnicoException outside web mode when no connection pool or open
			// transaction exists; a null list skips both the check and the DAO call.
			verificaInicioTransacao();
			getDao().gravarDetail(sessao, list, pIdInclude, coluna);
		}
	}
	
	public Long incluir(E pojo, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		if(pojo instanceof PeriodoContabilInterface && ((PeriodoContabilInterface)pojo).isValidaPeriodo())
		{
			PeriodoContabilCommonRN pcrn = PeriodoContabilCommonRN.getInstance();
			pcrn.validaPeriodoContabil(sessao, (PeriodoContabilInterface) pojo);
		}
		if(pojo instanceof ControllerBIInterface && ((ControllerBIInterface)pojo).getData() != null)
		{
			ControllerBICommonRN controllerRN = ControllerBICommonRN.getInstance();
			controllerRN.verificaController(sessao, (ControllerBIInterface) pojo);
		}
		// Validation code 0 is used for both plain inserts and imports, since gravar routes code 7
		// here too.
		if (validarObjetoAoGravar) 
			validarObjeto(0, pojo, sessao);
		
		Long lReturn = getDao().incluir(sessao, pojo);
		
		validarObjetoAoGravar = true; 
		
		// The generated id must be on the pojo before gravarEvento, because gerarEvento records
		// pojo.getId() as the event's record id.
		pojo.setId(lReturn);
		gravarEvento(pojo, true, sessao);
		
		verificarResumoDashBoard(sessao, pojo);

		return lReturn;
	}
	
	protected void alterarObjeto(E pojo, boolean lazy, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// Runs first, so a stale copy is rejected before any period, controller or validation
		// check.
		verificaAlteracaoCurrentTime(pojo);
		
		if(pojo instanceof PeriodoContabilInterface && ((PeriodoContabilInterface)pojo).isValidaPeriodo())
		{
			PeriodoContabilCommonRN pcrn = PeriodoContabilCommonRN.getInstance();
			pcrn.validaPeriodoContabil(sessao, (PeriodoContabilInterface) pojo);
		}
		if(pojo instanceof ControllerBIInterface && ((ControllerBIInterface)pojo).getData() != null)
		{
			ControllerBICommonRN controllerRN = ControllerBICommonRN.getInstance();
			controllerRN.verificaController(sessao, (ControllerBIInterface) pojo);
		}
		if (validarObjetoAoGravar) //throws
			validarObjeto(1, pojo, sessao);
		
		validarObjetoAoGravar = true; 
		// The event check runs before the DAO write, so gravarEvento reads the stored copy as it
		// was before this change and can compare statuses.
		gravarEvento(pojo, false, sessao);
		if(lazy)
			getDao().alterarComLazy(sessao, pojo);
		else
			getDao().alterar(sessao, pojo);
			
		verificarResumoDashBoard(sessao, pojo);
		
	}
	
	private void verificaAlteracaoCurrentTime(E pojo) throws UnicoMensagemUsuarioException
	{
		if (pojo.getClass().isAnnotationPresent(VerificaAlteracaoCurrentTime.class))
		{			
			// Optimistic check: if the stored timestamp is newer than the one loaded into the
			// pojo, another save happened in between; e.g. pojo loaded at 1000, row now at 1500,
			// 1500 > 1000 throws.
			Long lCurrentTimeMillis = SGBDManager.getInstance().buscarDataHoraObjeto(getTabela(), pojo.getId());
			if(lCurrentTimeMillis > pojo.getCurrentTimeMillis())
			{
				VerificaAlteracaoCurrentTime lAnnotation = pojo.getClass().getAnnotation(VerificaAlteracaoCurrentTime.class);
				
				// The annotation's descricaoExcecao goes into the detail message when it is not
				// empty; otherwise a fixed text is used.
				String lMensagemDetalhe = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") + (lAnnotation.descricaoExcecao().isEmpty() ? Autorizadora.IiIIiiiiiiIiiI("") : lAnnotation.descricaoExcecao()) + TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("");
				
				throw new UnicoMensagemUsuarioException(Autorizadora.IiIIiiiiiiIiiI(""), lMensagemDetalhe);
			}
		}
		
	}
	
	public void alterar(E pojo, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		alterarObjeto(pojo, false, sessao);
	}
	
	/**
	 * Esse método salva o LazyLoading. 
	 *  
	 * @param pojo
	 * @param sessao
	 * @throws UnicoMensagemUsuarioException
	 */
	public void alterarComLazy(E pojo, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// Same pipeline as alterar, but the DAO call is alterarComLazy instead of alterar.
		alterarObjeto(pojo, true, sessao);
	}
	
	public void imprimir(E e, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// Printing validates with code 9 and saves through the plain DAO alterar; unlike
		// alterarObjeto it skips the timestamp, period and controller checks and the dashboard
		// refresh.
		if (validarObjetoAoGravar) //throws
			validarObjeto(9, e, sessao);
		
		validarObjetoAoGravar = true; 
		gravarEvento(e, false, sessao);		
		getDao().alterar(sessao, e);
	}

	/**
	 * @param pojo
	 * @param sessao
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void cancelar(E pojo, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// Cancellation validates with code 8 and saves through the plain DAO alterar, refreshing
		// dashboards but skipping the timestamp, period and controller checks.
		if (validarObjetoAoGravar) //throws
			validarObjeto(8, pojo, sessao);

		validarObjetoAoGravar = true; 	
		gravarEvento(pojo, false, sessao);		
		getDao().alterar(sessao, pojo);
		
		verificarResumoDashBoard(sessao, pojo);
	}

	/**
	 * @param pojo
	 * @param sessao
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void baixar(E pojo, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// Write-off validates with code 5 and otherwise follows the same path as cancelar.
		if (validarObjetoAoGravar) //throws
			validarObjeto(5, pojo, sessao);
		
		validarObjetoAoGravar = true; 		
		gravarEvento(pojo, false, sessao);
		getDao().alterar(sessao, pojo);
		
		verificarResumoDashBoard(sessao, pojo);
	}

	/**
	 * Deletes the records that belong to a fiscal rule (the item tables of a rule: NCM, CEST, product, group, CFOP, CST).
	 */
	public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
		// Deletes directly through the DAO by the condition idregrafiscal = idRegraFiscal, so no
		// validation, foreign-key check, event or dashboard refresh runs.
		getDao().excluirLista(sessao, new br.telnerio.commons.core.sql.usql.Condicao("idregrafiscal", br.telnerio.commons.core.sql.usql.Operador.IGUAL, idRegraFiscal));
	}

	public void excluirLista(Sessao sessao, List<E> list) throws UnicoMensagemUsuarioException
	{
		// A null list is ignored; each element goes through the full excluir checks, so the first
		// failure stops the loop with earlier deletions already sent to the DAO.
		if (list != null)
			for (E e : list)
				excluir(e, sessao);
	}
	
	public void excluir(E pojo, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		if (pojo == null)
		{
			throw new UnicoMensagemUsuarioException(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""));
		}
		
		if(pojo instanceof PeriodoContabilInterface && ((PeriodoContabilInterface)pojo).isValidaPeriodo())
		{
			PeriodoContabilCommonRN pcrn = PeriodoContabilCommonRN.getInstance();
			pcrn.validaPeriodoContabil(sessao, (PeriodoContabilInterface) pojo);
		}
		if(pojo instanceof ControllerBIInterface && ((ControllerBIInterface)pojo).getData() != null)
		{
			ControllerBICommonRN controllerRN = ControllerBICommonRN.getInstance();
			controllerRN.verificaController(sessao, (ControllerBIInterface) pojo);
		}
		if (validarObjetoAoGravar) //throws
			validarObjeto(2, pojo, sessao);
		
		List<String> lTabelasEmRelacionamento = null;
		StringBuilder lMensagem = null;
		List<String> asList = new ArrayList<String>();
		
		// Tables listed in @ExcluirFilhos on the DAO class are left out of the foreign-key check,
		// so only references from other tables block the deletion.
		ExcluirFilhos lExcluetFilhos = getDao().getClass().getAnnotation(ExcluirFilhos.class);
		if (lExcluetFilhos != null)
		{
			Collections.addAll(asList, lExcluetFilhos.tabelas());
		}
		
		//Verificação de chaves estrangeiras, nesse caso não verificamos as tabelas dos filhos pois podem ser excluídos
		lTabelasEmRelacionamento = SGBDManager.getInstance().verificarChaveEstrangeira(getTabela(), asList, pojo);
		
		// Any referencing table aborts the deletion with a message that lists each table on its
		// own line; no event is recorded for deletions.
		if (!lTabelasEmRelacionamento.isEmpty())
		{
			lMensagem = new StringBuilder(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")); 
			lMensagem.append(Util.newLine());
			
			for (String lTabela : lTabelasEmRelacionamento)
			{
				lMensagem.append(Autorizadora.IiIIiiiiiiIiiI("")).append(lTabela).append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")).append(Util.newLine());
			}
			
			throw new UnicoMensagemUsuarioException(Autorizadora.IiIIiiiiiiIiiI(""), lMensagem.toString());
		}
		
		
		validarObjetoAoGravar = true;
		getDao().excluir(sessao, pojo);
		
		verificarResumoDashBoard(sessao, pojo);
		
	}

	protected DAO getDao()
	{
		return dao;
	}
	
	/**
	 * Default hook accepts everything; codes seen here are 0 insert, 1 alter, 2 delete, 5 baixar,
	 * 8 cancelar and 9 imprimir, and subclasses throw to block the write.
	 */
	public void validarObjeto(int operacao, E e, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// Não implementado.
	}
	
	@SuppressWarnings("unchecked")
	public E buscarComCache(Map<Long, E> mapa, Long id)
	{
		E e = null;
		// containsKey is used instead of a null test, so a null result is also stored and a
		// missing id is not looked up again for the same map.
		if (mapa.containsKey(id))
		{
			e = mapa.get(id);
		}
		else
		{
			e = buscarPorId(id);
			mapa.put(id, e);
		}

		return e;
	}
	
	public E buscarComCache(Map<String, E> mapa, String cod)
	{
		E e = null;
		// Same caller-owned memo as the id version, keyed by code and filled through
		// buscarPorCodigo.
		if (mapa.containsKey(cod))
		{
			e = mapa.get(cod);
		}
		else
		{
			e = this.buscarPorCodigo(cod);
			mapa.put(cod, e);
		}

		return e;
	}
	
	public E clonar(E pojo)
	{
		E lReturn = (E) pojo.clonar();
		// Clearing the id makes the copy count as new, both for compararLista and for an insert
		// through gravar.
		lReturn.setId(null);
		return lReturn;
	}
	
	public String getTabela()
	{
		return getDao().getTabela();
	}
	
	protected void verificaInicioTransacao()
	{
		// The check applies only outside web mode: there, without a connection pool, a transaction
		// must already be open.
		if (!UnicoSistema.isWebOrYoda())
		{
			if (!ConnectionSql.isUtilizaPoolConexao() && !ConnectionSql.isTransacaoIniciada())
			{
				throw new UnicoException(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""));
			}			
		}
	}
	
	public GridControler getGrid(Sessao pSessao)
	{
		return null;
	}
	
	public GridControler getGridCombo(Sessao sessao)
	{
		return null;
		
	}
	
	public UnicoComboboxControler getCombo(Sessao sessao)
	{
		return null;
		
	}
	
	public boolean existeCodigoUnico(Sessao sessao, Object filtro)
	{
		return getDao().existeCodigoUnico(sessao, filtro);
	}
	
	public String getCodigoUnico(Sessao sessao, Object filtro)
	{
		return getDao().getCodigoUnico(sessao, filtro);
	}
	
	public String getCodigoUnico(Sessao sessao)
	{
		// Passes a null filter to the DAO.
		return getCodigoUnico(sessao, null);
	}
	
	/**
	 * Retorna 1 caso o código único não seja numérico. 
	 * @param sessao
	 * @return
	 */
	public Long getCodigoUnicoLong(Sessao sessao)
	{
		// Example: "00042" gives 42 and "A12" gives 1; a null string also gives 1, because
		// Long.valueOf(null) throws NumberFormatException.
		String strNumber = getCodigoUnico(sessao);
		
		try
		{
			return Long.valueOf(strNumber);
		}
		catch (NumberFormatException nfex)
		{
			return 1L;
		}
	}	

	public void setValidarObjetoAoGravar(boolean validarObjetoAoGravar)
	{
		this.validarObjetoAoGravar = validarObjetoAoGravar;
	}
	
	protected void gravarEvento(E pojo, boolean novoRegistro, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// Nothing is recorded when the DAO defines no event type or the pojo is itself an Eventos.
		if (dao.getTypeEvent() == null || pojo instanceof Eventos)
		{
			return;
		}
		
		AbstractEnum<Integer> lStatusAtual = getStatus(pojo);
		
		E pAntigo = buscarPorId(pojo.getId());
		
		// An insert always records an event; an alteration records one only when the stored copy
		// is missing or its status differs, e.g. stored status A and new status B records B.
		if (novoRegistro)
		{
			gerarEvento(pojo, lStatusAtual, sessao);
		}
		else
		{
			if (pAntigo != null && !novoRegistro && !lStatusAtual.equals(getStatus(pAntigo)))
			{
				gerarEvento(pojo, lStatusAtual, sessao);
			}
			else if (pAntigo == null)
			{
				gerarEvento(pojo, lStatusAtual, sessao);
			}
		}
	}
	
	private void gerarEvento(E pojo, AbstractEnum<Integer> status, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		// The event stores the DAO's event type, the record id, the status id, the session user
		// and the current date and time, and is inserted through EventosCommonRN.
		Eventos pEvento = new Eventos();
		pEvento.setEvento(dao.getTypeEvent());
		pEvento.setIdRegistro(pojo.getId());
		
		pEvento.setStatus(status.getId());
		
		pEvento.setIdUsuario(sessao.getIdUsuario());
		pEvento.setDataHora(DataHoraFactory.getDataHora());
		
		EventosCommonRN.getInstance().incluir(pEvento, sessao);
	}
	
	public E transformarMapParaObjeto(Map<String, Object> map)
	{
		return getDao().transformarMapParaObjeto(map);
	}
	
	public List<E> transformarListaMapParaListaObjeto(List<Map<String, Object>> listagem)
	{
		return getDao().transformarListaMapParaListObjeto(listagem);
	}
	
	private AbstractEnum<Integer> getStatus(E pojo)
	{
		// Reads, through BeanUtil, the pojo property named by the event type's getCampo and casts
		// it to an integer enum.
		return (AbstractEnum<Integer>) BeanUtil.get(pojo, dao.getTypeEvent().getCampo(), new Object[0]);
	}
	
	protected void verificarResumoDashBoard(Sessao pSessao, E pPojo) throws UnicoMensagemUsuarioException
	{
		// Only ControllerBIInterface pojos qualify, and only in web mode or when the DASHBOARD
		// feature is active.
		if (pPojo instanceof ControllerBIInterface && (UnicoSistema.isWeb() || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DASHBOARD)))
		{
			ControllerBIInterface lPojo = (ControllerBIInterface) pPojo;
			
			List<GatilhoDashBoard> list = GatilhoDashBoard.getPorClasse(pPojo.getClass());
			if (!Util.listNullOrEmpty(list))
			{
				// Each trigger registered for the pojo's concrete class rewrites its summary for
				// the pojo's date and controller branch id.
				for (GatilhoDashBoard lGatilho : list)
				{
					ControleResumoDashBoardRN.getInstance().gravarResumo(pSessao, lGatilho, lPojo.getData(), lPojo.getFilialController().getId());
				}
			}
		}
	}

	public E carregarAtributosLazy(E pobjeto)
	{
		return getDao().carregarAtributosLazy(pobjeto);
	}
	
	public E buscarPorIdLazy(Long id){
		// Looks the pojo up through the cache first, then fills its lazy attributes through the
		// DAO.
		return carregarAtributosLazy(buscarPorId(id));
	}
	
	public E buscarPorCodigoLazy(String codigo){
		return carregarAtributosLazy(buscarPorCodigo(codigo));
	}
	
	public void limparCamposParaDuplicar(AbstractPojo pObject)
	{
		getDao().limparCamposParaDuplicar(pObject);
	}
	
	public Class getClassePojo(){
		return getDao().getClazz();
	}
	
	public boolean isTamanhoDecimalBigDecimalValido(E pojo) {
		return getDao().validarTamanhoDecimalBigDecimal(pojo);
	}
	public void verificaCondicoesColunas(List<ColunaSQL> colunas, List<ColunaSQL> colunasCondicao) {
	}
	
	public Object buscarValorPorCodigo(String codigo, String tabela)
	{
		return getDao().buscarValorPorCodigo(codigo, tabela);
	}	
	
	public Map<String, Object> buscarValoresPorCodigo(String codigo, String... campos)
	{
		return getDao().buscarValoresPorCodigo(codigo, campos);
	}	
	
	public Object buscarValorPorID(Long id, String tabela)
	{
		return getDao().buscarValorPorID(id, tabela);
	}
	
	public Object buscarValorPorID(Long id, String tabela, Object padrao)
	{
		// Only a null value falls back to padrao; any other stored value, including zero or an
		// empty string, is returned as is.
		Object valor = buscarValorPorID(id, tabela);
		if (valor != null)
		{
			return valor;
		}
		return padrao;
	}
	
	public Map<String, Object> buscarValoresPorID(Long id, String... campos)
	{
		return getDao().buscarValoresPorID(id, campos);
	}
	
	public List<Map<String, Object>> buscarValoresPorIDs(Long[] id, String... campos)
	{
		return getDao().buscarValoresPorIDs(id, campos);
	}	

	public List<RastreabilidadeDocumento> buscarListaRastreabilidade(Long idRegistro)
	{
		return null;
	}
	
	public boolean possuiRegistros()
	{
		return getDao().possuiRegistros();
	}
	
	protected void atualizarCurrentTimeMillis(E pojo, int operacao)
	{
		// Code 2 is skipped because a deleted row has no stored timestamp to read; for other codes
		// the pojo takes the stored timestamp, so a later alteration passes
		// verificaAlteracaoCurrentTime.
		if (operacao != 2) // exclusão
		{
			pojo.setCurrentTimeMillis(SGBDManager.getInstance().buscarDataHoraObjeto(getTabela(), pojo.getId()));	
		}
	}
	
	/*
	 * Verifica se existe algum objeto contido na lista antiga que não está contido na lista nova, se houver ele será excluído */
	protected void excluirNaoContidos(List<E> listaAntiga, List<E> listaNova, Sessao pSessao) throws UnicoMensagemUsuarioException
	{
		for (E oldObj : listaAntiga)
		{
			// Uses the pojo's equals; each removed item goes through the full excluir checks, and
			// items present only in listaNova are not touched here.
			if (!listaNova.contains(oldObj))
			{
				excluir(oldObj, pSessao);
			}
		}
	}
	
    // Decodifica texto ofuscado com XOR alternado, do fim para o início
    public static String decodificar(Object o)
    {
    	String s = (String)o;
        int i = 5 << 4 ^ 2 << 1;
        // The output has the same length as the input; a non-String argument throws
        // ClassCastException and a null one fails on length().
        int j = s.length();
        char ac[] = new char[j];
        int k = 5;
        // Walking from the last index down, the characters at positions j-1, j-3 and so on take
        // key i, and those in between take key k, so the key a character gets depends on its
        // distance from the end of the string.
        for(int l = j - 1; l >= 0;)
        {
            int i1 = l;
            ac[i1] = (char)(s.charAt(l--) ^ i);
            if(l < 0)
                break;
            int j1 = l;
            ac[j1] = (char)(s.charAt(l--) ^ k);
        }
    
        return new String(ac);
    }	

	public static String IiIIiiiiiiIiiI(Object texto) {
		// Returns the argument cast to String, unchanged; a non-String argument throws
		// ClassCastException.
		return (String) texto;
	}
}
