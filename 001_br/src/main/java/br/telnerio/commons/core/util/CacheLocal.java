/*
 * Keeps an in-memory, per-instance lookup cache of domain objects and computed values. Each value
 * is stored under a string key built by getChave from the business-rule object's pojo class name
 * plus an id or code. Most getters go through getPojo, which tries the map first and only on a
 * null result asks the matching *RN singleton, then stores what it got. A few methods
 * (finalizador, cidade by IBGE, CFOP, invoice number, card fees, card administrators, stock
 * closing date, accounting configuration) build composite keys themselves and call specialised
 * queries. Entries live until limparCache, removeProduto or an overwrite through setNotaFiscal or
 * setProduto.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.CfopIncentivoFiscal;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.EnquadramentoIPI;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoFuncao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoFuncionario;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoIndicador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMaquina;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoTipoMaquina;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.AdministradoraCartaoCommonRN;
import br.telnerio.commons.domain.regranegocio.CfopEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.CfopIncentivoFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoContabilidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FechamentoEstoqueRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ConfiguracaoContabilidadeRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ContaContabilRN;
import br.telnerio.commons.modulo.contrato.regranegocio.TipoContratoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CfopEstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CfopIncentivoFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.EnquadramentoIPIRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoFuncaoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoFuncionarioRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoIndicadorRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoMaquinaRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoTipoMaquinaRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * The unchecked warning being suppressed comes from the generic (E) cast in getPojo and the casts
 * of map values in the specialised getters; the map holds pojos, BigDecimal and LocalDate values
 * side by side, so a key must never be reused for a different value type.
 */
@SuppressWarnings("unchecked")
public class CacheLocal {

	/**
	 * Key-to-value store shared by every method here; values may be null, because misses are
	 * stored too.
	 */
	private Map<String, Object> cache;

	/**
	 * Creates the map on first use, so every access must go through this method rather than
	 * reading the field directly.
	 */
	private Map<String, Object> getCache() {
		if (cache == null) {
			cache = new HashMap<String, Object>();
		}
		return cache;
	}

	/**
	 * Typical id getter: a null id returns null without touching the map, and otherwise the key is
	 * the lowercased pojo class name followed by a prefix and the id.
	 */
	public ProducaoMaquina getProducaoMaquina(Long id) {
		return getPojo(ProducaoMaquinaRN.getInstance(), id, null);
	}
	
	public ProducaoFuncionario getProducaoFuncionario(Long id) {
		return getPojo(ProducaoFuncionarioRN.getInstance(), id, null);
	}
	
	public ProducaoTipoMaquina getProducaoTipoMaquina(Long id) {
		return getPojo(ProducaoTipoMaquinaRN.getInstance(), id, null);
	}
	
	public ProducaoFuncao getProducaoFuncao(Long id) {
		return getPojo(ProducaoFuncaoRN.getInstance(), id, null);
	}
	
	public ProducaoIndicador getProducaoIndicador(Long id) {
		return getPojo(ProducaoIndicadorRN.getInstance(), id, null);
	}
	
	public NotaFiscal getNotaFiscal(Long id) {
		return getPojo(NotaFiscalRN.getInstance(), id, null);
	}
	
	public PedidoCompraItem getPedidoCompraItem(Long id) {
		return getPojo(PedidoCompraItemRN.getInstance(), id, null);
	}
	
	/**
	 * Uses the same key that getNotaFiscal(codigo) builds, so a later get returns this object
	 * without a database lookup; a null or zero codigo puts it under the code-based key with
	 * "null" instead.
	 */
	public void setNotaFiscal(Long codigo, NotaFiscal notaFiscal) {
		getCache().put(getChave(NotaFiscalRN.getInstance(), codigo, null), notaFiscal);
	}
	
	public Entidade getEntidade(Long id) {
		return getPojo(EntidadeRN.getInstance(), id, null);
	}
	
	public TipoContrato getTipoContrato(Long id) {
		return getPojo(TipoContratoRN.getInstance(), id, null);
	}
	
	/**
	 * Lookup by code: id is null, so getPojo takes the code branch and the key holds the code
	 * text.
	 */
	public Entidade getEntidade(String chave) {
		return getPojo(EntidadeRN.getInstance(), null, chave);
	}
	
	public Usuario getUsuario(Long id) {
		return getPojo(UsuarioRN.getInstance(), id, null);
	}
	
	public Usuario getUsuario(String codigo) {
		return getPojo(UsuarioRN.getInstance(), null, codigo);
	}
	
	public AdministradoraCartao getAdministradoraCartao(Long id) {
		return getPojo(AdministradoraCartaoRN.getInstance(), id, null);
	}
	
	public NaturezaOperacao getNaturezaOperacao(Long id) {
		return getPojo(NaturezaOperacaoRN.getInstance(), id, null);
	}
	
	public NaturezaOperacao getNaturezaOperacao(String codigo) {
		return getPojo(NaturezaOperacaoRN.getInstance(), null, codigo);
	}
	
	public OperacaoFiscal getOperacaoFiscal(Long id) {
		return getPojo(OperacaoFiscalRN.getInstance(), id, null);
	}
	
	public ContaContabil getContaContabil(Long id) {
		return getPojo(ContaContabilRN.getInstance(), id, null);
	}
	
	public Produto getProduto(Long id) {
		return getPojo(ProdutoRN.getInstance(), id, null);
	}
	
	public HierarquiaGrupoProduto getHierarquiaGrupoProduto(Long id) {
		return getPojo(HierarquiaGrupoProdutoRN.getInstance(), id, null);
	}
	
	/**
	 * Overwrites the entry that getProduto(codigo) reads, replacing any version loaded earlier.
	 */
	public void setProduto(Long codigo, Produto produto) {
		getCache().put(getChave(ProdutoRN.getInstance(), codigo, null), produto);
	}
	
	/**
	 * Drops the cached product so the next getProduto(codigo) reloads it through ProdutoRN.
	 */
	public void removeProduto(Long codigo) {
		removePojo(ProdutoRN.getInstance(), codigo, null);
	}

	public Estado getEstado(Long id) {
		return getPojo(EstadoRN.getInstance(), id, null);
	}
	
	public Estado getEstado(String chave) {
		return getPojo(EstadoRN.getInstance(), null, chave);
	}
	
	public Unidademedida getUnidadeMedida(Long id) {
		return getPojo(UnidademedidaRN.getInstance(), id, null);
	}
	
	public Embalagem getEmbalagem(Long id) {
		return getPojo(EmbalagemRN.getInstance(), id, null);
	}
	
	public Filial getFilial(Long id) {
		return getPojo(FilialRN.getInstance(), id, null);
	}
	
	public Ncm getNcm(Long id) {
		return getPojo(NcmRN.getInstance(), id, null);
	}
	
	/**
	 * Empties every entry at once, including the cached invoice numbers and card fees, so all
	 * later calls query again.
	 */
	public void limparCache() {
		getCache().clear();
	}

	public ReceitaSemContribuicao getReceitaSemContribuicao(Long id) {
		return getPojo(ReceitaSemContribuicaoRN.getInstance(), id, null);
	}

	public Serie getSerie(Long id) {
		return getPojo(SerieRN.getInstance(), id, null);
	}
	
	public EnquadramentoIPI getEnquadramentoIPI(String codigo) {
		return getPojo(EnquadramentoIPIRN.getInstance(), null, codigo);
	}

	/**
	 * A null code returns null and leaves the map untouched; otherwise the code is appended to a
	 * prefix under the FinalizadorRN class name.
	 */
	public Finalizador getFinalizador(Integer codigo) {
		Finalizador finalizador = null;
		if (codigo != null) {
			String chave = getChave(FinalizadorRN.getInstance(), null, NotasConsultadas.IiIIiiiiiiIiiI("") + codigo);
			finalizador = (Finalizador) getCache().get(chave);
			if (finalizador == null) {
				finalizador = FinalizadorRN.getInstance().buscarPorCodigo(codigo);
			}
			// Runs on hits as well as misses, rewriting the same value; a null result from
			// buscarPorCodigo is stored but still counts as a miss on the next call.
			getCache().put(chave, finalizador);
		}
		
		return finalizador;
	}
	
	/**
	 * Keyed by the IBGE code, not the id, so it does not share entries with getCidade(id) even for
	 * the same city.
	 */
	public Cidade getCidadePorCodigoIbge(Long codigoIbge){
		Cidade cidade = null;
		if (codigoIbge != null) {
			String chave = getChave(CidadeRN.getInstance(), null, CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("") + codigoIbge);
			cidade = (Cidade) getCache().get(chave);
			if (cidade == null) {
				cidade = CidadeRN.getInstance().buscarPorCodigoIBGE(codigoIbge);
			}
			// Stores the result even when it is null, which only overwrites the entry; the next
			// call still queries because null is treated as a miss.
			getCache().put(chave, cidade);
		}	
		return cidade;
	}	

	/**
	 * Null or empty input returns null; other text is trimmed and parsed, so a non-numeric code
	 * such as "35A" throws NumberFormatException from Long.valueOf.
	 */
	public Cidade getCidadePorCodigoIbge(String codigoIbge) {
		return Util.stringNullOrEmpty(codigoIbge) ? null : getCidadePorCodigoIbge(Long.valueOf(codigoIbge.trim()));
	}
	
	public Cidade getCidade(Long id) {
		return getPojo(CidadeCommonRN.getInstance(), id, null);
	}
	
	/**
	 * Both arguments are required; if either is missing the method returns null without a lookup.
	 */
	public CfopEstado getCfopEstado(String chave, Long cfopEstadoId) {
		CfopEstado cfopEstado = null;
		
		if (!Util.stringNullOrEmpty(chave) && cfopEstadoId != null) {
			// The key joins the text and the id with nothing between them, e.g. chave "SP" and id
			// 7 give the suffix "SP7".
			String key = getChave(CfopEstadoRN.getInstance(), null, chave+""+cfopEstadoId);
			cfopEstado = (CfopEstado) getCache().get(key);
			if(cfopEstado == null) {
				cfopEstado = CfopEstadoCommonRN.getInstance().buscarCfopEstado(chave, cfopEstadoId);
			}
			getCache().put(key, cfopEstado);
		}
		
		return cfopEstado;
	}
	
	public CfopIncentivoFiscal getCfopIncentivoFiscal(Long estadoDestino, Long cfopId) {
		CfopIncentivoFiscal cfopIncentivoFiscal = null;
		
		if (estadoDestino != null && cfopId != null) {
			String key = getChave(CfopIncentivoFiscalRN.getInstance(), null, estadoDestino+""+cfopId);
			cfopIncentivoFiscal = (CfopIncentivoFiscal) getCache().get(key);
			if(cfopIncentivoFiscal == null) {
				cfopIncentivoFiscal = CfopIncentivoFiscalCommonRN.getInstance().buscarIcentivoFiscal(estadoDestino, cfopId);
			}
			getCache().put(key, cfopIncentivoFiscal);
		}
		
		return cfopIncentivoFiscal;
	}
	
	/**
	 * Returns BigDecimal.ONE without a query when serieId is null or zero or codigoTransacao is
	 * null.
	 */
	public BigDecimal getProximoNumeroNotaFiscal(Long serieId, Long codigoTransacao) throws UnicoMensagemUsuarioException {
		BigDecimal numeroNota = BigDecimal.ONE; 
				
		if (!Util.longNullOuZero(serieId) && codigoTransacao != null) {
			String chave = getChave(SerieRN.getInstance(), null, serieId+""+codigoTransacao);
			numeroNota = (BigDecimal) getCache().get(chave);
			// Only the first call for a given serie/transaction pair asks SerieRN; later calls
			// return the same cached number until the cache is cleared, so callers that consume a
			// number must advance it themselves.
			if(numeroNota == null) {
				numeroNota = SerieRN.getInstance().getProximoNumeroNotaFiscal(serieId, codigoTransacao);
			}
			getCache().put(chave, numeroNota);
		}
		
		return numeroNota;
	}
	
	/**
	 * No null guard: a null notaFiscalId becomes the text "null" in the key, and a null tipoCartao
	 * adds nothing after the id.
	 */
	public BigDecimal getValorTaxaVendaComCartao(Long notaFiscalId,	TipoPagamentoPOS tipoCartao) throws UnicoMensagemUsuarioException {
		String chave = getChave(NotaFiscalRN.getInstance(), null, NotasConsultadas.IiIIiiiiiiIiiI("")+notaFiscalId+""+(tipoCartao == null ? "" : tipoCartao.getId()));
		BigDecimal valorTaxa = (BigDecimal) getCache().get(chave);
		if(valorTaxa == null){
			valorTaxa = NotaFiscalCommonRN.getInstance().getValorTaxaVendaComCartao(notaFiscalId, tipoCartao);
			getCache().put(chave, valorTaxa);
		}
			
		return valorTaxa;
	}
	
	/**
	 * The key is built from the administradora and the tipo text; a null tipoCartao selects the
	 * prefix from CancelarNfseEnvioEeL, and either non-null value adds an empty string.
	 */
	public BigDecimal getValorTaxaVendaComCartaoOperacao(Long administradora, Boolean tipoCartao, Long primeiraSerie) throws UnicoMensagemUsuarioException {
		String tipo = tipoCartao == null ? CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("") : tipoCartao == true ? "" : "";
		String chave = getChave(OperacaoRN.getInstance(), null, NotasConsultadas.IiIIiiiiiiIiiI("")+administradora+""+tipo);
		BigDecimal valorTaxa = (BigDecimal) getCache().get(chave);
		if(valorTaxa == null){
			valorTaxa = OperacaoRN.getInstance().getValorTaxaVendaComCartao(administradora, tipoCartao, primeiraSerie);
			getCache().put(chave, valorTaxa);
		}
			
		return valorTaxa;
	}
	
	/**
	 * Unlike the id getters there is no null check, so a null rede is still looked up and cached
	 * under a key ending in "null".
	 */
	public AdministradoraCartao buscarAdmPorRede(String rede) {
		String chave = getChave(AdministradoraCartaoRN.getInstance(), null, CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("") + rede);
		AdministradoraCartao admCartao = (AdministradoraCartao) getCache().get(chave);
		if(admCartao == null) {
			admCartao = AdministradoraCartaoCommonRN.getInstance().buscarPorRede(rede);
			getCache().put(chave, admCartao);
		}
		
		return admCartao;
	}
	
	public AdministradoraCartao buscarAdmPorNome(String nome) {
		String chave = getChave(AdministradoraCartaoRN.getInstance(), null, NotasConsultadas.IiIIiiiiiiIiiI("") + nome);
		AdministradoraCartao admCartao = (AdministradoraCartao) getCache().get(chave);
		if(admCartao == null) {
			admCartao = AdministradoraCartaoCommonRN.getInstance().buscarPorNome(nome);
			getCache().put(chave, admCartao);
		}
		
		return admCartao;		
	}
	
/**
 * Uses containsKey instead of a null test, so a null closing date, meaning no closing found, is
 * cached and not queried again for that filial.
 */
public LocalDate getDataUltimoFechamentoEstoquePorFilial(Long filialId){
		
		String chave = getChave(FechamentoEstoqueRN.getInstance(), null, CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("") + filialId);
		LocalDate data = (LocalDate) getCache().get(chave);
		// The get above may return null for a stored null; this check tells that case apart from a
		// key that is absent.
		if(!getCache().containsKey(chave)){
			data = FechamentoEstoqueRN.getInstance().buscaDataUltimoFechamento(filialId, null);
			getCache().put(chave, data);
		}
		
		return data;
		
	}

/**
 * A null year returns null at once; a null configuration from the query is stored but fetched
 * again on the next call.
 */
public ConfiguracaoContabilidade getConfiguracaoContabilidadePorExercicio(Long exercicio){
	if(exercicio == null) return null;
	
	String chave = getChave(ConfiguracaoContabilidadeRN.getInstance(), null, NotasConsultadas.IiIIiiiiiiIiiI("") + exercicio);
	ConfiguracaoContabilidade cc = (ConfiguracaoContabilidade) getCache().get(chave);
	if(cc == null){
		cc = ConfiguracaoContabilidadeCommonRN.getInstance().buscaConfiguracao(exercicio);
		getCache().put(chave, cc);
	}
	
	return cc;
}

	
	/**
	 * Same as the String form, for a code read from a query row (any value, taken as text).
	 */
	public <E extends AbstractPojo> E getPojo(AbstractRegraNegocio<?, ?> regraNegocio, Long id, Object codigo) {
		return getPojo(regraNegocio, id, codigo == null ? (String) null : String.valueOf(codigo));
	}

	/**
	 * Does nothing and returns null when both id and codigo are null; if both are given, the key
	 * uses the id unless it is zero, while the query uses the code.
	 */
	public <E extends AbstractPojo> E getPojo(AbstractRegraNegocio<?, ?> regraNegocio, Long id, String codigo) {
		Object pojo = null;
		if (null != id || null != codigo) {
			String chave = getChave(regraNegocio, id, codigo);
			pojo = getCache().get(chave);
			// A stored null is treated like a missing key, so objects that do not exist are
			// queried again on each call.
			if (pojo == null) {
				if (null != codigo) {
					pojo = regraNegocio.buscarPorCodigo(codigo);
				} else if (regraNegocio instanceof FilialRN) {
					pojo = ((FilialRN) regraNegocio).buscarQualquerFilialPorId(id);
				} else {
					pojo = regraNegocio.buscarPorIdUsadoPeloCacheSistema(id);
				}
				// Caches whatever was found, including null, under the key computed above.
				getCache().put(chave, pojo);

			}
		}
		// The cast is not checked here; a caller that asks for the wrong type gets a
		// ClassCastException at its own assignment.
		return (E) pojo;
	}

	/**
	 * Builds the key exactly as getPojo does, so the arguments must match the ones used to store
	 * the entry or nothing is removed.
	 */
	private void removePojo(AbstractRegraNegocio<?, ?> regraNegocio, Long id, String codigo) {
		String chave = getChave(regraNegocio, id, codigo);
		getCache().remove(chave);
	}

	/**
	 * Both shifts evaluate to 0, so each insert goes at the start of an empty builder. A non-null,
	 * non-zero id gives class name + CancelarNfseEnvioEeL prefix + id, e.g. product 42 gives
	 * "produto" + prefix + "42". A null or zero id switches to the NotasConsultadas prefix +
	 * codigo, which becomes "null" if the code is null too.
	 */
	private String getChave(AbstractRegraNegocio<?, ?> regraNegocio, Long id, String codigo) {
		//@formatter:off
	return new StringBuilder()
			.insert(5 >> 3, regraNegocio.getClassePojo().getSimpleName().toLowerCase())
			.append(!Util.longNullOuZero(id) ? new StringBuilder().insert(3 >> 2, CancelarNfseEnvioEeL.IiIIiiiiiiIiiI("")).append(id).toString() :
				new StringBuilder().insert(3 >> 2, NotasConsultadas.IiIIiiiiiiIiiI("")).append(codigo).toString())
			.toString();
		//@formatter:on
	}

}
