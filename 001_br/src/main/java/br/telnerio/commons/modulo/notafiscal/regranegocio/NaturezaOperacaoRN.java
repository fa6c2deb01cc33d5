/*
 * Business rules for natures of operation (CFOPs), built on NaturezaOperacaoDAO reached through
 * getDao(). The class validates CFOP codes, derives default and return CFOPs from movement type,
 * states and note type, builds grid controls and web lists, and chooses the CFOP for a product
 * within a fiscal operation. Many lookups follow one pattern: getPrefixoCodigoCfop turns the
 * movement type and two state codes into a prefix, fixed trailing digits are appended, and the
 * resulting code is searched. The product selection path tries a fiscal rule first when that
 * feature is active, then scores DAO candidates and breaks ties by NCM. Callers get the shared
 * instance from PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopPadrao;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoNcm;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CFOPDevolucao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFiltroRegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.dao.NaturezaOperacaoDAO;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.food99.json.AckEvent;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

/**
 * Extends NaturezaOperacaoCommonRN, which holds the DAO given to its constructor; getDao below
 * narrows that DAO back to NaturezaOperacaoDAO so the specialised queries can be called.
 */
public class NaturezaOperacaoRN extends NaturezaOperacaoCommonRN {

	public NaturezaOperacaoRN() {
		// Each construction creates its own DAO; getInstance returns the pooled object rather than
		// calling this constructor.
		super(new NaturezaOperacaoDAO());
	}

	/** Whether the CFOP (nature of operation) takes part in the average cost. */
	public boolean isCalculaCustoMedio(Long idCfop) {
		// A null id skips the query entirely, and an id that finds nothing also yields false.
		NaturezaOperacao naturezaOperacao = idCfop != null ? buscarPorId(idCfop) : null;
		return naturezaOperacao != null && naturezaOperacao.isConsideracustomedio();
	}

	public Long getCFOPDefault(int TipoNotaFiscal, String codigoEntidade, TipoMovimento tipoMovimento, Filial filial)
			throws UnicoMensagemUsuarioException {
		// Any exception from getObjetoCFOPDefault propagates; null is returned only when the digit
		// search itself finds no nature.
		NaturezaOperacao no = getObjetoCFOPDefault(TipoNotaFiscal, codigoEntidade, tipoMovimento, filial);
		if (no != null) {
			return no.getId();
		}
		return null;
	}

	public void validarCodigoCfop(String codigoCfop, Filial filial) throws UnicoMensagemUsuarioException {
		// Codes shorter than four characters are rejected before the first digit is read; a null
		// code fails here with NullPointerException from String.length.
		if (codigoCfop.length() < 4) {
			throw new UnicoMensagemUsuarioException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
					AckEvent.IiIIiiiiiiIiiI(""));
		}

		char codigoInicial = Util.pegaPrimeiroCharString(codigoCfop);

		// Only first digits 1, 2, 3 (entry) and 5, 6, 7 (exit) pass, matching
		// isNaturezaOperacaoEntrada and isNaturezaOperacaoSaida; for example, "4102" is rejected.
		if (codigoInicial != '1' && codigoInicial != '2' && codigoInicial != '3' && codigoInicial != '5'
				&& codigoInicial != '6' && codigoInicial != '7') {
			throw new UnicoMensagemUsuarioException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
					AckEvent.IiIIiiiiiiIiiI(""));
		}

		// When either of these two filial properties is on, the third and fourth characters must
		// name a registered CfopPadrao. For "5102" the lookup key is "02". The earlier length
		// check guarantees that substring(2, 4) is in range.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 372)
				|| PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 747)) {

			CfopPadrao cfopPadrao = (CfopPadrao) CfopPadraoRN.getInstance()
					.buscarPorCodigo(codigoCfop.substring(2, 4));

			if (cfopPadrao == null) {
				throw new UnicoMensagemUsuarioException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
						AckEvent.IiIIiiiiiiIiiI(""));
			}
		}
	}

	/**
	 * The DAO derives the prefix from the movement type plus the filial's state code and the other
	 * party's state code.
	 */
	public String getPrefixoCodigoCfop(TipoMovimento tipoMovimento, String codigoEstadoFilial, String codigoEstadoEntidade) {
		return getDao().getPrefixoCodigoCfop(tipoMovimento, codigoEstadoFilial, codigoEstadoEntidade);
	}

	/**
	 * Same derivation as getObjetoCFOPDefault, but the raw code is returned without validation and
	 * may be null. The codigoEntidade argument fills the DAO's other-party state position.
	 */
	public String getCFOP(int TipoNotaFiscal, String codigoEntidade, TipoMovimento tipoMovimento, Filial filial) {
		Filial filialOrigem = filial;
		String codigoEstadoOrigem = filialOrigem.getEstado();
		String prefixoCFOP = getDao().getPrefixoCodigoCfop(tipoMovimento, codigoEstadoOrigem, codigoEntidade);
		String cfop = getDigitosIniciais(TipoNotaFiscal, prefixoCFOP);
		return cfop;
	}

	public NaturezaOperacao getObjetoCFOPDefault(int TipoNotaFiscal, String codigoEntidade,
			TipoMovimento tipoMovimento, Filial filial) throws UnicoMensagemUsuarioException {
		Filial filialOrigem = filial;
		String codigoEstadoOrigem = filialOrigem.getEstado();
		String prefixoCFOP = getDao().getPrefixoCodigoCfop(tipoMovimento, codigoEstadoOrigem, codigoEntidade);
		String cfop = getDigitosIniciais(TipoNotaFiscal, prefixoCFOP);
		// An empty result means either no case in getDigitosIniciais matched the note type, or
		// note type 1 found no sale nature. The message includes the prefix so the user can see
		// which one was tried.
		if (Util.stringNullOrEmpty(cfop)) {
			throw new UnicoMensagemUsuarioException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
					AckEvent.IiIIiiiiiiIiiI("") + prefixoCFOP
							+ GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		} else {
			// The search is by leading digits with no filial filter, so a null return is possible
			// and is passed on to the caller.
			NaturezaOperacao naturezaOperacao = buscarPorDigitosIniciais(cfop);
			return naturezaOperacao;
		}
	}

	/**
	 * Maps the note type to a code. Type 1 asks the DAO for the nature flagged as sale under the
	 * prefix and uses that nature's whole code. Each other listed type appends a fixed suffix to
	 * the prefix. Any note type not listed leaves the result null.
	 */
	public String getDigitosIniciais(int TipoNotaFiscal, String prefixo) {
		String cfop = null;
		switch (TipoNotaFiscal) {
		case 1:
			NaturezaOperacao nfSaida = getDao().buscarPorConsideraVenda(prefixo);

			if (nfSaida != null) {
				cfop = nfSaida.getCodigo();
			}
			break;
		case 2:
			cfop = prefixo + AckEvent.IiIIiiiiiiIiiI("");
			break;
		case 3:
			cfop = prefixo + AckEvent.IiIIiiiiiiIiiI("");
			break;
		case 5:
			cfop = prefixo + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
			break;
		case 6:
			cfop = prefixo + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
			break;
		case 7:
			cfop = prefixo + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
			break;
		case 10:
			cfop = prefixo + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
			break;
		case 18:
			cfop = prefixo + AckEvent.IiIIiiiiiiIiiI("");
			break;
		case 20:
			cfop = prefixo + AckEvent.IiIIiiiiiiIiiI("");
			break;
		case 21:
			cfop = prefixo + AckEvent.IiIIiiiiiiIiiI("");
			break;
		case 22:
			cfop = prefixo + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
			break;
		}

		return cfop;
	}

	public List<String> getTributacaoesEspeciais(Long idFilialLogada) {
		Filial filial = FilialRN.getInstance().buscarPorId(idFilialLogada);
		// The filial id must resolve to a filial, because its state id is read immediately.
		Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());

		// The state only decides between the DAO list and an empty list; the DAO query takes no
		// state argument.
		if (estado != null) {
			return getDao().getTributacaoesEspeciais();
		}

		return new ArrayList<String>();
	}

	public boolean isConsideraVendaCompra(Long idNaturezaOperacao) {
		// An unknown id returns false rather than throwing.
		NaturezaOperacao naturezaOperacao = buscarPorId(idNaturezaOperacao);

		if (naturezaOperacao != null) {
			return naturezaOperacao.isConsideravenda();
		}
		return false;
	}

	public static NaturezaOperacaoRN getInstance() {
		// The pool hands back the registered instance, so any state held by this object is shared
		// by all callers.
		return (NaturezaOperacaoRN) PoolRegraNegocio.getInstance().getRegraNegocio(NaturezaOperacaoRN.class);
	}

	public NaturezaOperacao buscarPorDigitosIniciais(String digitos) {
		// Passing a null filial lets the DAO search without a filial restriction.
		return buscarPorDigitosIniciais(digitos, null);
	}

	public NaturezaOperacao buscarPorDigitosIniciais(String digitos, Filial filial) {
		return getDao().buscarPorDigitosIniciais(digitos, filial);
	}

	public boolean isDigitarTotalItemManualmente(Long idNaturezaOperacao) {
		// An unknown id returns false.
		NaturezaOperacao no = buscarPorId(idNaturezaOperacao);
		if (no != null) {
			return no.isDigitarTotalItemManualmente();
		}

		return false;
	}

	public void atualizarTipoValorPreco() {
		getDao().atualizarTipoValorPreco();
	}

	public GridControler getGridCFOPInternaExterna(Sessao sessao, boolean mesmoEstado, TipoMovimento tipoMovimento) {
		// Columns depend on the session's filial; a null session is tolerated here and gives null
		// for the filial.
		GridControler grd = new GridControler(sessao, this,
				getDao().getColunasCFOP((sessao != null ? sessao.getFilial() : null)), false);

		grd.addReferenciaDefault(new Referencia(AckEvent.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
		grd.addReferenciaDefault(new Referencia(AckEvent.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
		grd.addReferenciaDefault(new Referencia(AckEvent.IiIIiiiiiiIiiI("")));
		// The default conditions form a group in which the code starts with the movement's
		// in-state or out-of-state start, OR either of two flag columns equals 1. The group is
		// then AND-joined to the filial conditions appended below.
		grd.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
		// mesmoEstado picks TipoMovimento's in-state or out-of-state CFOP start, so the same grid
		// serves internal and interstate notes.
		grd.addCodicaoDefault(
				new Condicao("", Operador.COMECE_COM, mesmoEstado ? tipoMovimento.getInicioCFOPEstado() : tipoMovimento.getInicioCFOPForaEstado()));

		grd.addCodicaoDefault(new Condicao(OperadorLogico.OU));
		grd.addCodicaoDefault(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, 1));
		grd.addCodicaoDefault(new Condicao(OperadorLogico.OU));
		grd.addCodicaoDefault(new Condicao(AckEvent.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, 1));
		grd.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));
		grd.addCodicaoDefault(new Condicao(OperadorLogico.E));

		// Filial-specific conditions are added only when the session carries a filial; they follow
		// the trailing E added above.
		if (sessao != null && sessao.getFilial() != null) {
			grd.getCondicoesDefault().addAll(getDao().getCondicoesPorFilial(sessao.getFilial()));
		}

		// Adds a joined reference plus an AND-ed group in which that column is either 0 or null.
		grd.addReferencia(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI("")));
		grd.addCondicao(new Condicao(OperadorLogico.E));
		grd.addCondicao(new Condicao(Separador.ABRE_PARENTESIS));
		grd.addCondicao(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, 0));
		grd.addCondicao(new Condicao(OperadorLogico.OU));
		grd.addCondicao(new Condicao(AckEvent.IiIIiiiiiiIiiI(""),
				Operador.IS_NULL));
		grd.addCondicao(new Condicao(Separador.FECHA_PARENTESIS));
		grd.addOrdemDefault(new Ordem(""));
		// Column 0 carries the selected value and column 1 its description; the complementary
		// description column is looked up by name, so its index follows the DAO's column list.
		grd.setColunaValor(0);
		grd.setColunaDescricao(1);
		grd.setColunaDescricaoComplementar(grd.getIndiceColuna(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));

		// With this filial property on, the third column is also searched. The property is read
		// only when a session exists.
		if (sessao != null
				&& PropriedadeRN.getInstance()
						.getPropriedadeBoolean(sessao.getFilial(), 264)) {
			grd.setColunasIndicePesquisa(new int[] { 1, 2, 3 });
		}

		else {
			grd.setColunasIndicePesquisa(new int[] { 1, 2 });
		}

		return grd;
	}

	public List<NaturezaOperacao> getListaCFOPInternaExternaWeb(Sessao sessao, boolean mesmoEstado, TipoMovimento tipoMovimento,
			String nome, int limit) {
		// Reuses the grid's select so the web list applies exactly the same default and extra
		// conditions.
		USelect uSelect = getGridCFOPInternaExterna(sessao, mesmoEstado, tipoMovimento).getSelect();

		getDao().addColunasWeb(uSelect);

		// A non-empty name adds an AND-ed group matching the name as a substring of either of two
		// columns; an empty or null name adds no filter.
		if (!Util.stringNullOrEmpty(nome)) {
			uSelect.add(new Referencia(""));
			uSelect.add(new Referencia(AckEvent.IiIIiiiiiiIiiI("")));
			uSelect.add(new Condicao(OperadorLogico.E));

			uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
			
			uSelect.add(new Condicao("", Operador.CONTEM, nome));
			uSelect.add(new Condicao(OperadorLogico.OU));
			uSelect.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
					Operador.CONTEM, nome));
			uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// A limit of 0 means no limit is set on the select.
		if (limit != 0) {
			uSelect.setLimit(limit);
		}

		return getDao().getListaNaturezasOperacoesDTOWeb(sessao, uSelect);
	}

	public NaturezaOperacao getNaturezaOperacaoPorIdCfopWeb(Sessao sessao, Long idNaturezaOperacaoParam) {
		Long idNaturezaOperacao = idNaturezaOperacaoParam;
		// The session must be non-null because its filial scopes the select.
		USelect uSelect = getDao().getSelectPorIdCfop(sessao.getFilial(), idNaturezaOperacao);

		getDao().addColunasWeb(uSelect);

		List<NaturezaOperacao> list = getDao().getListaNaturezasOperacoesDTOWeb(sessao, uSelect);

		// An empty or null result gives null; otherwise only the first row is used.
		if (Util.listNullOrEmpty(list)) {
			return null;

		}

		return list.get(0);

	}

	public List<NaturezaOperacao> getComboWeb(Sessao sessao, Filial filial, TipoMovimento tipoMovimento, LocalDestinoOperacaoNFE localdestino) {
		return getDao().getSelectComboWeb(sessao, filial, tipoMovimento, localdestino);
	}

	public GridControler getGridCFOP(Sessao sessao, TipoMovimento tipoMovimento) {
		// Delegates with null id and code, which in turn passes an estimated size of 0.
		return getGridCFOP(sessao, tipoMovimento, null, null);
	}

	public GridControler getGridCFOP(Sessao sessao, TipoMovimento tipoMovimento, String codigo) {
		return getGridCFOP(sessao, tipoMovimento, null, codigo);
	}

	public GridControler getGridCFOP(Sessao sessao, TipoMovimento tipoMovimento, String id, String codigo,
			int tamanhoEstimado) {
		// Unlike getGridCFOPInternaExterna, this overload needs a non-null session. The DAO builds
		// the entire select, so no conditions are added here.
		GridControler grd = new GridControler(sessao, this, getDao().getColunasCFOP(sessao.getFilial()), false);
		grd.setSelect(getDao().getSelectCombo(sessao, tipoMovimento, id, codigo, tamanhoEstimado));
		return grd;
	}

	public GridControler<NaturezaOperacaoRN> getGridCFOPProdutoFilial(Sessao sessao, Filial filial, TipoMovimento tipoMovimento, LocalDestinoOperacaoNFE localdestino) {
		// Columns follow the session's filial, while the combo select is filtered by the filial
		// passed in.
		GridControler grd = new GridControler(sessao, this, getDao().getColunasCFOP(sessao.getFilial()), false);
		grd.setSelect(getDao().getSelectCombo(filial, tipoMovimento, localdestino));
		return grd;
	}

	public GridControler getGridCFOP(Sessao sessao, TipoMovimento tipoMovimento, String id, String codigo) {
		// Forwards with an estimated size of 0.
		return getGridCFOP(sessao, tipoMovimento, id, codigo, 0);

	}

	public GridControler getGridCFOPCteAnulacao(Sessao sessao) {
		GridControler grd = new GridControler(sessao, this, getDao().getColunasCFOP(sessao.getFilial()), false);
		// The select ignores the session; the session is used only for column layout.
		grd.setSelect(getDao().getSelectComboCteAnulacao());
		return grd;

	}

	public List<NaturezaOperacao> getListaCFOPCteAnulacaoWeb(Sessao sessao) {

		// Same select as getGridCFOPCteAnulacao, with the web columns added before the DTO query.
		USelect uSelect = getDao().getSelectComboCteAnulacao();
		getDao().addColunasWeb(uSelect);
		return getDao().getListaNaturezasOperacoesDTOWeb(sessao, uSelect);

	}

	public GridControler<NaturezaOperacaoRN> getGridCFOPPorPrefixo(Sessao sessao, String prefixoCfop) {
		GridControler grd = new GridControler(sessao, this, getDao().getColunasCFOP(sessao.getFilial()), false);
		grd.setSelect(getDao().getSelectComboPorPrefixo(sessao, prefixoCfop));
		return grd;
	}

	public List<NaturezaOperacao> getNaturezasPorPrefixoAutoCompleteTypeWeb(Sessao sessao, String prefixoCfop,
			String valor, int limit) {
		return getDao().getNaturezasPorPrefixoAutoCompleteTypeWeb(sessao, prefixoCfop, valor, limit);
	}

	public List<NaturezaOperacao> getNaturezasAutoCompleteTypeWeb(Sessao sessao, TipoMovimento tipoMovimento, String id, String codigo,
			int tamanhoEstimado, String naturezaId, int configId) {

		return getDao().getNaturezasAutoCompleteTypeWeb(sessao, tipoMovimento, id, codigo, tamanhoEstimado, naturezaId,
				configId);

	}

	public NaturezaOperacao buscarCfopConsignacaoEntrada(String codigo, Filial filial) {
		return getDao().buscarCfopConsignacaoEntrada(codigo, filial);
	}

	public NaturezaOperacao buscarTipoVenda(Long tipoVendaId) {
		return getDao().buscarTipoVenda(tipoVendaId);
	}

	/** Verifica se é uma natureza do tipo saida pritimeiro digito - 5, 6 ou 7 */
	public boolean isNaturezaOperacaoSaida(String codigoNo) {
		char primeiroDigito = Util.pegaPrimeiroCharString(codigoNo);

		// Verifica se é saida - O primeiro caractere pode ser 5, 6 ou 7
		return (primeiroDigito == '5' || primeiroDigito == '6' || primeiroDigito == '7');
	}

	/** Verifica se é uma natureza do tipo entrada pritimeiro digito - 1, 2 ou 3 */
	public boolean isNaturezaOperacaoEntrada(String codigoNO) {
		char primeiroDigito = Util.pegaPrimeiroCharString(codigoNO);

		// Verifica se é entrada - O primeiro caractere pode ser 1, 2 ou 3
		return (primeiroDigito == '1' || primeiroDigito == '2' || primeiroDigito == '3');
	}

	public NaturezaOperacao getObjetoCFOPDevolucao(int tipoNotaFiscal, String codigoNO, String prefixoCfop) {
		// Null whenever getCFOPDevolucao derives no code; otherwise the code is searched without a
		// filial filter, so null is still possible.
		String codigoCFOPDevolucao = getCFOPDevolucao(tipoNotaFiscal, codigoNO, prefixoCfop);
		if (codigoCFOPDevolucao != null) {
			NaturezaOperacao cfopDevolucao = getDao().buscarPorDigitosIniciais(codigoCFOPDevolucao);
			return cfopDevolucao;
		}
		return null;
	}

	/**
	 * Método responsável por pegar o código da natureza do tipo devolução baseado no
	 * tipo da nota fiscal e natureza da operação
	 *
	 */
	public String getCFOPDevolucao(int tipoNotaFiscal, String codigoNO, String prefixoCfop) {
		String codigoCFOPDevolucao = null;
		// For note type 1, a sale code matching an enum id by prefix is turned into the given
		// prefix plus the enum's return CFOP minus its first digit. If getCfopDevolucao gave
		// "1202" and the prefix is "2", the result is "2202".
		switch (tipoNotaFiscal) {
		case (1):
			if (codigoNO.startsWith(CFOPDevolucao.CFOP_5102.getId())) {
				codigoCFOPDevolucao = prefixoCfop + CFOPDevolucao.CFOP_5102.getCfopDevolucao().substring(1);
			} else if (codigoNO.startsWith(CFOPDevolucao.CFOP_5405.getId())) {
				codigoCFOPDevolucao = prefixoCfop + CFOPDevolucao.CFOP_5405.getCfopDevolucao().substring(1);
			}
			break;
		case (2):
			// For note type 2 the tests run in this order and the first match wins; all other note
			// types return null.
			if (codigoNO.startsWith(CFOPDevolucao.CFOP_5405.getDescricao())) {
				codigoCFOPDevolucao = prefixoCfop + CFOPDevolucao.CFOP_5405.getCfopDevolucao().substring(1);
			} else if (codigoNO.startsWith(CFOPDevolucao.CFOP_5102.getId())) {
				codigoCFOPDevolucao = prefixoCfop + CFOPDevolucao.CFOP_5102.getCfopDevolucao().substring(1);
			} else if (codigoNO.startsWith(CFOPDevolucao.CFOP_6102.getId())) {
				codigoCFOPDevolucao = prefixoCfop + CFOPDevolucao.CFOP_6102.getCfopDevolucao().substring(1);
			}
			break;
		}

		return codigoCFOPDevolucao;
	}

	public String getCFOPVendaCupomFiscalPorTributacao(String tributacao) {
		String cfop = null;
		// Only the first character of the tributacao is tested, and the 5102 set is checked before
		// the 5405 set. Neither matching gives null, and an empty string throws from substring(0,
		// 1).
		if (Util.stringExistsIn(tributacao.substring(0, 1), CFOPDevolucao.CFOP_5102.getTributacoes())) {
			cfop = CFOPDevolucao.CFOP_5102.getId();
		} else if (Util.stringExistsIn(tributacao.substring(0, 1), CFOPDevolucao.CFOP_5405.getTributacoes())) {
			cfop = CFOPDevolucao.CFOP_5405.getId();
		}
		return cfop;
	}

	public NaturezaOperacao buscarCFOPCupomFiscal(String codFilial) {
		return getDao().buscarCFOPCupomFiscal(codFilial);
	}

	public boolean codigoExistsIn(List<String> cfopsParam, Long idNaturezaOperacao) {
		return getDao().codigoExistsIn(cfopsParam, idNaturezaOperacao);
	}

	/** The special-taxation column is searched when the feature is on and the filial does not hide it (property 264). */
	public boolean isUtilizarCampoTributacaoEspecial(Sessao sessao) {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRIBUTACAO_ESPECIAL)
				&& !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 264);
	}

	/** The CFOP rules of the fiscal operation, in their order. */
	public List<NaturezaOperacao> buscarCfopsPorOperacaoFiscal(Long idOperacaoFiscal) {
		return getDao().buscarLista(java.util.Collections.singletonList(new Ordem("ordemoperacaofiscal")),
				new Condicao("idoperacaofiscal", Operador.IGUAL, idOperacaoFiscal));
	}

	public NaturezaOperacao buscarCfopsPorOperacaoFiscal(Long idProduto, Long idOperacaoFiscal, TipoContribuinte tipoContribuinte,
			String prefixoCfop, boolean consideraVenda, boolean validarSituacaoTributaria, String nop, Filial filial,
			Long idEntidade, int tipoNota) throws UnicoMensagemUsuarioException {
		// Only reorders the nop and filial arguments into the main overload.
		return buscarCfopsPorOperacaoFiscal(idProduto, idOperacaoFiscal, tipoContribuinte, prefixoCfop, consideraVenda,
				validarSituacaoTributaria, filial, nop, idEntidade, tipoNota);
	}

	public NaturezaOperacao buscarCfopsPorOperacaoFiscal(Long idProduto, Long idOperacaoFiscal, TipoContribuinte tipoContribuinte,
			String prefixoCfop, boolean consideraVenda, boolean validarSituacaoTributaria, Filial filial, Long idEntidade,
			int tipoNota) throws UnicoMensagemUsuarioException {
		// Uses an empty nop for callers that have none.
		return buscarCfopsPorOperacaoFiscal(idProduto, idOperacaoFiscal, tipoContribuinte, prefixoCfop, consideraVenda,
				validarSituacaoTributaria, filial, "", idEntidade, tipoNota);
	}

	public NaturezaOperacao buscarCfopsPorOperacaoFiscal(Long idProduto, Long idOperacaoFiscal, TipoContribuinte tipoContribuinte,
			String prefixoCfop, boolean consideraVenda, boolean validarSituacaoTributaria, Filial filial, String nop,
			Long idEntidade, int tipoNota) throws UnicoMensagemUsuarioException {

		// A null or zero fiscal operation gives null without error, and so does an unknown
		// product.
		if (Util.longNullOuZero(idOperacaoFiscal)) {
			return null;
		}

		Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);

		if (produto == null) {
			return null;
		}

		// A null or unknown entity is allowed; entity-based criteria below then fall back to the
		// filial or to null.
		Entidade entidadeOrigem = EntidadeRN.getInstance().buscarPorId(idEntidade);

		// Buscar Regra Fiscal.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)) {
			RegraFiscal regraFiscal = RegraFiscalRN.getInstance().buscarRegra(TipoFiltroRegraFiscal.CFOP, filial, produto,
					entidadeOrigem, consideraVenda ? TipoNotaFiscal.SAIDA : TipoNotaFiscal.ENTRADA, prefixoCfop,
					OperacaoFiscalRN.getInstance().buscarPorId(idOperacaoFiscal), tipoNota, tipoContribuinte);

			if (regraFiscal != null && !Util.longNullOuZero(regraFiscal.getIdNaturezaOperacaoAplicacao())) {
				return buscarPorId(regraFiscal.getIdNaturezaOperacaoAplicacao());
			}
		}

		// Sale maps to SAIDA and anything else to ENTRADA, so consideraVenda also drives the
		// prefix direction.
		TipoMovimento tipoMovimento = consideraVenda ? TipoMovimento.SAIDA : TipoMovimento.ENTRADA;

		// prefixoCfop fills the other-party state code position when the prefix is derived.
		String prefixo = getPrefixoCodigoCfop(tipoMovimento, filial.getEstado(), prefixoCfop);

		TipoProduto tipoProduto = produto.getTipoProduto();

		CstICMS cstICMS = produto.getSituacaoTributaria();
		CstSNICMS cstSNICMS = produto.getSituacaoTributariaSN();

		Long idNCM = produto.getIdNcm();
		// For services without an NCM, the complementary-law id takes the NCM's place, so both the
		// DAO query and the NCM scoring use it.
		if (produto.getTipo().equals(TipoRegistroProduto.SERVICO) && Util.longNullOuZero(idNCM)) {
			idNCM = produto.getIdLeiComplementar();
		}

		// Only CONTRIBUINTE_ICMS maps to SIM; a null or any other type maps to NAO, so
		// contribuinte is never null.
		EnumSimNao contribuinte = TipoContribuinte.CONTRIBUINTE_ICMS.equals(tipoContribuinte) ? EnumSimNao.SIM : EnumSimNao.NAO;

		TipoEnquadramentoFilial tipoEnquadramentoFilial = filial.getTipoEnquadramento();

		Long idTipoEntidadeOpFiscalEntidadeOrigem = entidadeOrigem != null ? entidadeOrigem.getIdTipoEntidadeOpFiscal() : null;

		Long idEstadoOrigem;
		Long idRegimeEspecialOrigem;
		Long idEstadoDestino;

		// On sales the filial is the origin, and the destination is the entity's state or the
		// filial's when there is no entity. On purchases the entity is the origin (falling back to
		// the filial) and the filial is the destination.
		if (consideraVenda) {
			idEstadoOrigem = filial.getIdEstado();
			idRegimeEspecialOrigem = filial.getIdIncentivofiscal();
			idEstadoDestino = entidadeOrigem != null ? entidadeOrigem.getEndereco().getIdEstado() : filial.getIdEstado();
		} else {
			idEstadoDestino = filial.getIdEstado();
			if (entidadeOrigem != null) {
				idEstadoOrigem = entidadeOrigem.getEndereco().getIdEstado();
				idRegimeEspecialOrigem = entidadeOrigem.getIdIncentivofiscal();
			} else {
				idEstadoOrigem = filial.getIdEstado();
				idRegimeEspecialOrigem = filial.getIdIncentivofiscal();
			}
		}

		Ncm ncm = NcmRN.getInstance().buscarPorId(idNCM);
		String ncmComparacao = ncm != null ? ncm.getCodigo() : "";

		// The DAO receives every criterion and returns the candidate natures; the scoring below
		// ranks them.
		List<NaturezaOperacao> naturezas = getDao().buscarCfopsPorOperacaoFiscal(idOperacaoFiscal, prefixo, idEstadoOrigem,
				idRegimeEspecialOrigem, tipoProduto, cstICMS, idNCM, contribuinte, cstSNICMS, tipoEnquadramentoFilial, nop,
				filial.getCnpj(), consideraVenda, filial, idTipoEntidadeOpFiscalEntidadeOrigem, idEntidade, idEstadoDestino, ncmComparacao);

		List<NaturezaOperacao> nats = new ArrayList<NaturezaOperacao>();
		int maxpontos = 0;
		StringBuilder log = new StringBuilder();

		// Each candidate earns one point per criterion set both in the input and on the candidate,
		// up to 10 points. Only presence is counted here, not equality. For example, a candidate
		// with origin state and product type set, checked against input that has both, scores 2
		// from them.
		for (NaturezaOperacao nat : naturezas) {
			int pontos = 0;
			if (!Util.longNullOuZero(idEstadoOrigem) && !Util.longNullOuZero(nat.getIdEstadoorigem())) {
				pontos++;
			}
			if (!Util.longNullOuZero(idEstadoDestino) && !Util.longNullOuZero(nat.getIdEstadoDestino())) {
				pontos++;
			}
			if (!Util.longNullOuZero(idRegimeEspecialOrigem) && !Util.longNullOuZero(nat.getIdIncentivofiscalorigem())) {
				pontos++;
			}
			if (tipoProduto != null && nat.getTipoProduto() != null) {
				pontos++;
			}
			if (cstICMS != null && nat.getSituacaoTributaria() != null) {
				pontos++;
			}
			if (contribuinte != null && nat.getContribuinte() != null) {
				pontos++;
			}
			if (tipoEnquadramentoFilial != null && nat.getTipoEnquadramentoOrigem() != null) {
				pontos++;
			}
			if (!Util.longNullOuZero(idNCM) && nat.getNcms() != null && nat.getNcms().size() > 0) {
				pontos++;
			}
			if (!Util.longNullOuZero(idTipoEntidadeOpFiscalEntidadeOrigem) && !Util.longNullOuZero(nat.getIdTipoEntidadeOpFiscal())) {
				pontos++;
			}
			if (!Util.longNullOuZero(idEntidade) && !Util.longNullOuZero(nat.getIdEntidadeOperacaoFiscal())) {
				pontos++;
			}
			// maxpontos starts at 0, so candidates scoring 0 are kept until a higher score
			// appears. A higher score restarts the list, and an equal score is appended to it.
			if (pontos > maxpontos) {
				maxpontos = pontos;
				nats = new ArrayList<NaturezaOperacao>();
				nats.add(nat);
			} else if (pontos == maxpontos) {
				nats.add(nat);
			}
			// Records each candidate id with its score; the whole trace is written once at INFO
			// after the loop.
			log.append(AckEvent.IiIIiiiiiiIiiI("")).append(nat.getId()).append("").append(pontos)
					.append(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		}
		LogSistema.escreve(Log.INFO, AckEvent.IiIIiiiiiiIiiI("") + idOperacaoFiscal
				+ GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + idProduto + log);

		// filtra pelo NCM
		if (nats.size() > 1) {
			boolean possuiNCMInformadoOpFiscal = false;
			Long idNCMFinal = idNCM;
			// The loop stops at the first candidate without a matching NCM, so the flag ends true
			// only if every tied candidate has one. getNcms must be non-null for each tied
			// candidate.
			for (NaturezaOperacao natureza : nats) {
				possuiNCMInformadoOpFiscal = natureza.getNcms().stream()
						.anyMatch(naturezaNCM -> naturezaNCM.possuiNcmInformadoOpFiscal(idNCMFinal, ncmComparacao));
				if (!possuiNCMInformadoOpFiscal) {
					break;
				}
			}
			if (possuiNCMInformadoOpFiscal) {
				// Se encontrou tem que filtrar pelo NCM
				List<NaturezaOperacao> nats2 = new ArrayList<>();
				maxpontos = 0;
				// Second ranking: an exact NCM id match scores 8; otherwise the score is the
				// length of the longest partial NCM that prefixes the product's NCM code. With NCM
				// "84713012" and partials "8471" and "847130", the score is 6.
				for (NaturezaOperacao natureza : nats) {
					int maxPontosNCM = 0;
					for (NaturezaOperacaoNcm naturezaNCM : natureza.getNcms()) {
						if (!Util.longNullOuZero(idNCM) && idNCM.equals(naturezaNCM.getIdNcm())) {
							maxPontosNCM = 8;
							break;
						} else {
							if (!Util.stringNullOrEmpty(ncmComparacao) && !Util.stringNullOrEmpty(naturezaNCM.getNcmParcial())
									&& ncmComparacao.startsWith(naturezaNCM.getNcmParcial())) {
								int pontosNCM = naturezaNCM.getNcmParcial().trim().length();
								if (pontosNCM > maxPontosNCM) {
									maxPontosNCM = pontosNCM;
								}
							}
						}
					}
					// Uses the same max-with-ties rule as the first pass, and the result replaces
					// the tied list.
					if (maxPontosNCM > maxpontos) {
						maxpontos = maxPontosNCM;
						nats2 = new ArrayList<>();
						nats2.add(natureza);
					} else if (maxPontosNCM == maxpontos) {
						nats2.add(natureza);
					}
				}
				nats = nats2;
			}
		}

		// Zero or several survivors both raise an error with different texts. When
		// validarSituacaoTributaria is true, the product code is included so the user can identify
		// the item.
		if (nats.size() != 1) {
			String label;
			if (nats.size() > 1) {
				label = AckEvent.IiIIiiiiiiIiiI("");
			} else {
				label = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
			}
			label += validarSituacaoTributaria
					? AckEvent.IiIIiiiiiiIiiI("") + produto.getCodigo() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
					: AckEvent.IiIIiiiiiiIiiI("");
			throw new UnicoMensagemUsuarioException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), label);
		}

		// Reached only with exactly one candidate.
		return nats.get(0);
	}

	/**
	 * Lança exceção se o CFOP informado existir e não estiver marcado como
	 * "Não Baixa Estoque".
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	public void validarCfopControlePerda(Long idNaturezaOperacao) throws UnicoMensagemUsuarioException {
		// An unknown id passes silently; only an existing nature not flagged as non-stock-lowering
		// is rejected.
		NaturezaOperacao no = buscarPorId(idNaturezaOperacao);

		if (no != null && !no.isNaoBaixarEstoque()) {
			throw new UnicoMensagemUsuarioException(AckEvent.IiIIiiiiiiIiiI(""),
					GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + no.getCodigo() + AckEvent.IiIIiiiiiiIiiI(""));
		}
	}

	@Override
	public NaturezaOperacaoDAO getDao() {
		return (NaturezaOperacaoDAO) super.getDao();
	}

	public NaturezaOperacao buscarPor(String cfop) {
		return getDao().buscarPor(cfop);
	}

	public Long buscarCFOPPreferencialVenda(String idUf, String idEstadoFilial, boolean contribuinteICMS,
			TipoContribuinte tipoContribuinte, Filial filial) {

	// States are compared case-insensitively; idUf must be non-null.
	boolean mesmoEstado = idUf.equalsIgnoreCase(idEstadoFilial);

	// The three filial properties hold preferred nature ids, and null or zero means unset.
	Long idCFOPPreferencial = PropriedadeRN.getInstance().getPropriedadeLong(filial, 678);

	Long idCFOPPreferencialPFContribuinteICMS = PropriedadeRN.getInstance()
						.getPropriedadeLong(filial, 679);

	Long idCFOPPreferencialPFNaoContribuinteICMS = PropriedadeRN.getInstance()
			.getPropriedadeLong(filial, 680);		
	
		
		boolean naoContribuinteICMS = TipoContribuinte.NAO_CONTRIBUINTE.equals(tipoContribuinte);

		// Returns only for ICMS contributors. In the same state, the first property is used. Out
		// of state, a NAO_CONTRIBUINTE type uses the third property, and otherwise, or when the
		// third is unset, the second is used. Anything else gives null.
		if (contribuinteICMS && mesmoEstado && !Util.longNullOuZero(idCFOPPreferencial)) {
			return idCFOPPreferencial;
		}
		else if (contribuinteICMS &&!mesmoEstado && naoContribuinteICMS && !Util.longNullOuZero(idCFOPPreferencialPFNaoContribuinteICMS)) {
			return idCFOPPreferencialPFNaoContribuinteICMS;
		} 
		else if (contribuinteICMS &&!mesmoEstado && !Util.longNullOuZero(idCFOPPreferencialPFContribuinteICMS)) {
			return idCFOPPreferencialPFContribuinteICMS;
		} else {
			return null;
		}
	}

	public List<Long> getListaIdCFOPTransferenciaEntrada() {
		return getDao().getListaIdCFOPTransferenciaEntrada();
	}

	public NaturezaOperacao buscarCfopAcertoConsignacaoEntrada(Filial filial, TipoMovimento tipoMovimento,
			String codigoEstadoOrigem, String codigoEstadoDestino, TipoCfopConsignacaoEntrada tipoCfopDevolucao) {
		return getDao().buscarCfopAcertoConsignacaoEntrada(filial, tipoMovimento, codigoEstadoOrigem, codigoEstadoDestino,
				tipoCfopDevolucao);
	}

	public Long buscarIdNaturezaOperacaoOrdemServico(Sessao sessao, Produto produto, Entidade entidade, boolean considerarVenda)
			throws UnicoMensagemUsuarioException {
		// A filial without an order-service configuration is an error, because the configuration
		// supplies the final fallback ids.
		ConfiguracaoOrdemServico configuracaoOS = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessao);
		if (configuracaoOS == null) {
			throw new UnicoMensagemUsuarioException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
					AckEvent.IiIIiiiiiiIiiI(""));
		}

		// Verifica se deve pegar a do Servico ou do Produto.
		boolean codigoServicoST = false;
		// Se ta vazio vai procurar config de fora estado
		String estadoOrigem = "";
		// Without an entity the origin state stays empty and mesmoEstado is true, so internal ids
		// are chosen.
		if (entidade != null) {
			codigoServicoST = entidade.isSubstitutoTributarioISS();
			Estado estado = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
			if (estado != null) {
				estadoOrigem = estado.getCodigo();
			}
		}

		String estadoDestino = "";
		Estado estado = EstadoRN.getInstance().buscarPorId(sessao.getFilial().getIdEstado());
		if (estado != null) {
			estadoDestino = estado.getCodigo();
		}

		// Compares the filial's state code with the entity's. A null entity counts as same state,
		// and an entity whose state is not found compares against an empty code.
		boolean mesmoEstado = (entidade == null || estadoDestino.equals(estadoOrigem));
		// Pega a natureza de operação da configuração de acordo com o estado
		Long idNaturezaOperacaoCFOP = null;
		// A null product skips every lookup and returns null.
		if (produto != null) {

			if (considerarVenda) {
				// The filial's state goes first, the entity's second. The code is the prefix plus
				// a fixed suffix, looked up in the system cache.
				String prefixo = getPrefixoCodigoCfop(TipoMovimento.SAIDA, estadoDestino, estadoOrigem);
				NaturezaOperacao noVenda = CacheSistema.getInstance()
						.getNaturezaOperacaoPorCodigo(prefixo + getTipoOperacaoCfopBrinde());
				if (noVenda != null) {
					idNaturezaOperacaoCFOP = noVenda.getId();
				}
			}

			// Fallback order is the fiscal rule, then the product's own nature, then the
			// configuration; the first two need an entity. Each step runs only if the previous one
			// left the id null or zero.
			if (Util.longNullOuZero(idNaturezaOperacaoCFOP) && entidade != null) {
				idNaturezaOperacaoCFOP = buscarIdCfopRegraFiscalOrdemServico(sessao, produto, entidade, estadoOrigem);
			}

			if (Util.longNullOuZero(idNaturezaOperacaoCFOP) && entidade != null) {
				// An entity without a contributor type is treated as an ICMS contributor (SIM).
				idNaturezaOperacaoCFOP = ProdutoNaturezaOperacaoRN.getInstance().buscarCfop(sessao.getFilial().getId(), produto,
						TipoMovimento.SAIDA,
						entidade.getTipoContribuinte() != null ? entidade.getTipoContribuinte().getContribuinteICMS() : EnumSimNao.SIM,
						mesmoEstado ? LocalDestinoOperacaoNFE.INTERNA : LocalDestinoOperacaoNFE.INTERESTADUAL,
						TipoNaturezaOperacaoProduto.VENDA_COMPRA);
			}

			if (Util.longNullOuZero(idNaturezaOperacaoCFOP)) {
				// Services use the ST variant only when the entity is an ISS tax substitute and
				// that variant is configured; otherwise they use the plain service id. Products
				// just pick internal or external.
				if (TipoRegistroProduto.SERVICO.equals(produto.getTipo())) {
					// Se tem entidade na ordem, seleciona a CFOP interna ou
					// externa.
					if (mesmoEstado) {
						idNaturezaOperacaoCFOP = codigoServicoST && !Util.longNullOuZero(configuracaoOS.getIdCFOPInternaServicoST())
								? configuracaoOS.getIdCFOPInternaServicoST() : configuracaoOS.getIdCFOPInternaServico();
					} else {
						idNaturezaOperacaoCFOP = codigoServicoST && !Util.longNullOuZero(configuracaoOS.getIdCFOPExternaServicoST())
								? configuracaoOS.getIdCFOPExternaServicoST() : configuracaoOS.getIdCFOPExternaServico();
					}
				} else {
					// Se tem entidade na ordem, seleciona a CFOP interna ou
					// externa.
					idNaturezaOperacaoCFOP = mesmoEstado ? configuracaoOS.getIdCFOPInternaProduto()
							: configuracaoOS.getIdCFOPExternaProduto();
				}
			}
		}

		return idNaturezaOperacaoCFOP;
	}

	/**
	 * corrigirPrefixoCfopOrdemServico: Na emissao de um orcamento ou ordem de
	 * servico, no caso de venda, o CFOP deve ficar com o prefixo 5 ou 6,
	 * dependendo se o estado de destino for o mesmo da filial ou n, alterando o
	 * primeiro caracterto apenas.
	 * 
	 * Mais nao devemos simplesmente trocar o primeiro caracterto sem antes
	 * verificar o cadastro, pois pode ser um CFOP de brinde.
	 */
	public Long corrigirPrefixoCfopOrdemServico(Sessao sessao, Long idNaturezaOperacao, Entidade entidadeDestinoParam) {
		Entidade entidadeDestino = entidadeDestinoParam;
		NaturezaOperacao noAtual = null;
		// The cache is consulted only with a non-zero id and an entity; in every other case the id
		// is returned unchanged.
		if (!Util.longNullOuZero(idNaturezaOperacao) && entidadeDestino != null) {
			noAtual = CacheSistema.getInstance().getNaturezaOperacao(idNaturezaOperacao);
		}

		// Adaptation happens only when the code's first character belongs to a fixed set of
		// characters.
		if (noAtual != null && !Util.stringNullOrEmpty(noAtual.getCodigo())
				&& GeraRegistroPafNfce.IiIIiiiiiiIiiI("").indexOf(noAtual.getCodigo().charAt(0)) >= 0) {
			/** Adaptar CFOP */
			Estado estadoOrigem = EstadoRN.getInstance().buscarPorId(entidadeDestino.getEndereco().getIdEstado());
			Estado estadoDestino = EstadoRN.getInstance().buscarPorId(sessao.getFilial().getIdEstado());
			String codEstOrigem = estadoOrigem != null ? estadoOrigem.getCodigo() : null;
			String codEstDestino = estadoDestino != null ? estadoDestino.getCodigo() : null;
			// Same argument order as buscarIdNaturezaOperacaoOrdemServico: the filial's state
			// first, the entity's state second.
			String prefixo = getPrefixoCodigoCfop(TipoMovimento.SAIDA, codEstDestino, codEstOrigem);

			// A null prefix, or a code already starting with it, keeps the current nature.
			if (prefixo == null || noAtual.getCodigo().startsWith(prefixo)) {
				return idNaturezaOperacao;
			}

			// Only the first character is replaced; with prefix "6" and code "5102" the new code
			// is "6102".
			String codigoCfop = prefixo + noAtual.getCodigo().substring(1);

			// Checks the cache first, then the DAO scoped to the session filial; if neither finds
			// the code, the original id is kept.
			NaturezaOperacao noNovoPrefixo = CacheSistema.getInstance().getNaturezaOperacaoPorCodigo(codigoCfop);
			if (noNovoPrefixo == null) {
				noNovoPrefixo = buscarPorDigitosIniciais(codigoCfop, sessao.getFilial());
			}

			if (noNovoPrefixo != null) {
				return noNovoPrefixo.getId();
			}
			return idNaturezaOperacao;
		}
		return idNaturezaOperacao;
	}

	/** Verifica se o CFOP deve gerar integração com o financeiro. */
	public List<Long> buscarIdsComIntegracaoComFinanceiro(List<Long> listaIdsNatureza) {
		return getDao().buscarIdsComIntegracaoComFinanceiro(listaIdsNatureza);
	}

	public boolean isNaturezaNaoBaixarEstoque(Long idNaturezaOperacao) {
		return getDao().isNaturezaNaoBaixarEstoque(idNaturezaOperacao);
	}

	/**
	 * Returns null when the fiscal-rule feature is off or no rule gives an application nature. The
	 * rule is searched as a SAIDA note with no fiscal operation and note kind 6.
	 */
	private Long buscarIdCfopRegraFiscalOrdemServico(Sessao sessao, Produto produto, Entidade entidade, String estadoOrigem) {
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)) {
			return null;
		}

		RegraFiscal regraFiscal = RegraFiscalRN.getInstance().buscarRegra(TipoFiltroRegraFiscal.CFOP, sessao.getFilial(), produto,
				entidade, TipoNotaFiscal.SAIDA, estadoOrigem, null, 6,
				entidade.getTipoContribuinte());

		if (regraFiscal != null && !Util.longNullOuZero(regraFiscal.getIdNaturezaOperacaoAplicacao())) {
			return regraFiscal.getIdNaturezaOperacaoAplicacao();
		}
		return null;
	}

	/**
	 * Fixed suffix appended to the sale prefix in buscarIdNaturezaOperacaoOrdemServico.
	 */
	private String getTipoOperacaoCfopBrinde() {
		return AckEvent.IiIIiiiiiiIiiI("");
	}

	/**
	 * Customizable columns of the nature of operation window: the IBS/CBS tributary classification, when the filial uses IBS/CBS
	 * (the same columns as the NCM window's).
	 */
	public List<br.telnerio.commons.core.sql.model.Coluna> getColunaGridCustomizavelNaturezaOpercao(Sessao sessao) {
		return br.telnerio.commons.modulo.produto.regranegocio.NcmRN.getInstance().getColunaGridCustomizavelNCM(sessao);
	}
}
