/*
 * Business rules for financial document types. Most methods forward to TipoDocumentoFinanceiroDAO
 * in one of two ways: web variants return the entity list as it is, and the other variants wrap a
 * DAO select in a UnicoComboboxControler for combo boxes. Shorter overloads fill in defaults such
 * as a null filter or false flags, then delegate to the longest form, so changes to behaviour
 * belong in that form. The DAO is set once in the constructor and recovered through the covariant
 * getDao override, which every query relies on. Only a few methods add logic of their own:
 * choosing the first payable type for XML import, collecting the negative-id fixed types into a
 * map, and checking whether e-commerce sending is configured.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import java.util.LinkedHashMap;
import java.util.Map;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.LocalUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.dao.TipoDocumentoFinanceiroDAO;

import java.util.List;

public class TipoDocumentoFinanceiroRN extends TipoDocumentoFinanceiroCommonRN  {

	public TipoDocumentoFinanceiroRN() {
		// getDao casts back to the DAO type passed here, so passing any other DAO type would make
		// every query method throw ClassCastException.
		super(new TipoDocumentoFinanceiroDAO());
	}
	public UnicoComboboxControler getComboTipoDocumentoPagar(Sessao sessao) {
		// Delegates with a null filter, and the DAO decides what a null filter means. The
		// receivable and registration overloads below follow the same pattern.
		return getComboTipoDocumentoPagar(sessao, null);
	}
	public UnicoComboboxControler getComboTipoDocumentoPagar(Sessao sessao, Long filtro) {
		// Passes false as the second controller argument. The card, negotiation, totalizer and
		// integration combos use the one-argument constructor instead, so keep each call's form
		// when editing.
		return new UnicoComboboxControler(getDao().getSelectTipoDocumentoPagar(sessao, filtro), false);
	}
	public List<TipoDocumentoFinanceiro> getComboTipoDocumentoPagarWeb(Sessao sessao, Long filtro) {
		return getDao().getComboTipoDocumentoPagarWeb(sessao, filtro);
	}

	public UnicoComboboxControler getComboTipoDocumentoReceber(Sessao sessao) {
		return getComboTipoDocumentoReceber(sessao, null);
	}
	public UnicoComboboxControler getComboTipoDocumentoReceber(Sessao sessao, Long filtro) {
		return new UnicoComboboxControler(getDao().getSelectTipoDocumentoReceber(sessao, filtro), false);
	}

	public UnicoComboboxControler getComboTipoDocumentoCartoes(Sessao sessao) {
		return new UnicoComboboxControler(getDao().getComboTipoDocumentoCartoes(sessao));
	}
	
	public List<TipoDocumentoFinanceiro> getTipoCartaoWeb(Sessao sessao) {
		return getDao().getTipoCartaoWeb(sessao);
	}

	public UnicoComboboxControler getComboTipoDocumentoCadastramento(Sessao sessao) {
		return getComboTipoDocumentoCadastramento(sessao, null);
	}
	public UnicoComboboxControler getComboTipoDocumentoCadastramento(Sessao sessao, Long filtro) {
		return new UnicoComboboxControler(getDao().getSelectTipoDocumentoCadastramento(sessao, filtro), false);
	}

	public List<TipoDocumentoFinanceiro> getComboTipoDocumentoReceberWeb(Sessao sessao, Long filtro){
		return getDao().getComboTipoDocumentoReceberWeb(sessao, filtro);
	}
	
	
	public List<TipoDocumentoFinanceiro> buscaTiposDocumentosReceberWeb(Sessao sessao, int quantidade){
		// Delegates with no description text, priorizarLogada set to false, and only the
		// quantidade limit taken from the caller.
		return buscaTiposDocumentosReceberWeb(sessao, null,false, quantidade);
	}
	
	public List<TipoDocumentoFinanceiro> buscaTiposDocumentosReceberWeb(Sessao sessao, String descricao, boolean priorizarLogada, int quantidade){
		return getDao().buscaTiposDocumentosReceberWeb(sessao, descricao, priorizarLogada, quantidade);
	}
	
	public List<TipoDocumentoFinanceiro> buscaTiposDocumentosPagarWeb(Sessao sessao,int quantidade){
		return getDao().buscaTiposDocumentosPagarWeb(sessao, quantidade);
	}
	
	public UnicoComboboxControler getComboTipoDocumento(Sessao sessao, LocalUsoTipoDocumentoFinanceiro local) {
		// The usage type is always fixed to AMBOS here, so callers choose only the local.
		return new UnicoComboboxControler(getDao().getSelectTipoDocumento(sessao, local, TipoUsoTipoDocumentoFinanceiro.AMBOS));
	}
		
	public UnicoComboboxControler getComboTipoDocumentoConciliacaoRecebimento(Sessao sessao) {
		return new UnicoComboboxControler(getDao().getSelectTipoDocumentoConciliacaoRecebimento(sessao));
		}
		
	public UnicoComboboxControler getComboTipoDocumentoNegociacao(Sessao sessao){
			return new UnicoComboboxControler(getDao().getSelectTipoDocumentoNegociacao(sessao));
	}
	
	public List<TipoDocumentoFinanceiro> buscarTipoDocumentoNegociacaoWeb(Sessao sessao){
		return getDao().buscarTipoDocumentoNegociacaoWeb(sessao);
	}
	
	public List<TipoDocumentoFinanceiro> buscarTipoDocumentoConciliacaoRecebimentoWeb(Sessao sessao){
		// Unlike the combo variant above, this web list calls
		// getTipoDocumentoConciliacaoRecebimento rather than a getSelect method.
		return getDao().getTipoDocumentoConciliacaoRecebimento(sessao);
		}
		
	public UnicoComboboxControler getComboFormaPagamentoPagar(Sessao sessao) {
		return new UnicoComboboxControler(getDao().getSelectFormaPagamentoPagar(sessao));
	}		
	
	public UnicoComboboxControler getComboFormaPagamentoReceber(Sessao sessao ) {
		return new UnicoComboboxControler(getDao().getSelectFormaPagamentoReceber(sessao));
	}	
	
	public List<TipoDocumentoFinanceiro> getComboFormaPagamentoPagarWeb(Sessao sessao ) {
		return  getDao().getComboFormaPagamentoPagarWeb(sessao) ;
	}	
	
	public List<TipoDocumentoFinanceiro> getComboFormaPagamentoReceberWeb(Sessao sessao ) {
		return  getDao().getComboFormaPagamentoReceberWeb(sessao) ;
	}	

	public UnicoComboboxControler getComboFormaPagamentoContaCorrente(Sessao sessao) { 
		return new UnicoComboboxControler(getDao().getSelectComboFormaPagamentoContaCorrente(sessao), false);
	}
	
	public List<TipoDocumentoFinanceiro> getComboFormaPagamentoContaCorrenteWeb(Sessao sessao) {
		return getDao().getSelectComboFormaPagamentoContaCorrenteWeb(sessao);
	}
	
	public UnicoComboboxControler getComboTotalizador(Sessao sessao){
		return new UnicoComboboxControler(getDao().getSelectComboTotalizador(sessao));
	}
	
	public UnicoComboboxControler getComboPorIntegracao(Sessao sessao, TipoIntegracaoFinanceiro tipoIntegracao) {
		// Defaults verPermissao to false. The three-argument form below then forces ativo to
		// false, so only the four-argument overload lets a caller ask for ativo true.
		return getComboPorIntegracao(sessao, tipoIntegracao, false);
	}	
	
	public UnicoComboboxControler getComboPorIntegracao(Sessao sessao, TipoIntegracaoFinanceiro tipoIntegracao, boolean verPermissao) {
		return new UnicoComboboxControler(getDao().getComboPorIntegracao(sessao, tipoIntegracao, verPermissao, false));
	}		
	
	public UnicoComboboxControler getComboPorIntegracao(Sessao sessao, TipoIntegracaoFinanceiro tipoIntegracao, boolean verPermissao, boolean ativo) {
		return new UnicoComboboxControler(getDao().getComboPorIntegracao(sessao, tipoIntegracao, verPermissao, ativo));
	}
	
	public List<TipoDocumentoFinanceiro> getComboPorIntegracaoWeb(Sessao sessao, TipoIntegracaoFinanceiro tipoIntegracao, String filtro,int quantidade, boolean ativo) {
		return getDao().getComboPorIntegracaoWeb(sessao, tipoIntegracao, filtro, quantidade, ativo);
	}
	
	public List<TipoDocumentoFinanceiro> getListaPorIntegracaoWeb(Sessao sessao, TipoIntegracaoFinanceiro tipoIntegracao) {
		return getDao().getListaPorIntegracaoWeb(sessao, tipoIntegracao);
	}	
	
	public UnicoComboboxControler getSelectComboAcao(Sessao sessao,TipoAcaoFinanceiro...acoes) {
		return new UnicoComboboxControler(getDao().getSelectComboAcao(sessao,acoes));
	}	
	
	public List<TipoDocumentoFinanceiro> getSelectComboAcaoWeb(Sessao sessao,TipoAcaoFinanceiro...acoes) {
		return getDao().getSelectComboAcaoWeb(sessao,acoes);
	}	
	
	public List<TipoDocumentoFinanceiro> getSelectComboGnreWeb(Sessao sessao) {
		return getDao().getSelectComboGnreWeb(sessao);
	}	
	
	public static TipoDocumentoFinanceiroRN getInstance() {
		// The instance comes from the shared PoolRegraNegocio rather than from a static field.
		// TransacaoCarteiraDigitaRN in this package holds its own static instance instead.
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoDocumentoFinanceiroRN.class);
	}
	
	public List<TipoDocumentoFinanceiro> buscaTiposDocumentosComAcaoCheque(){
		return getDao().buscaTiposDocumentosComAcaoCheque();
	}
	
	public TipoDocumentoFinanceiro buscarTipoDocumentoFinanceiroImportacaoXML() {
		// Walks the inherited buscarLista in the order it returns and stops at the first match.
		// For example, with types (id -17, PAGAR), (id 3, RECEBER) and (id 5, PAGAR), the loop
		// skips -17 and 3 and returns id 5.
		for (TipoDocumentoFinanceiro t : buscarLista()) {
			// primeiro documento de pagamento, ignorando o de id fixo -17
			if (t.getAcao().equals(TipoAcaoFinanceiro.PAGAR) 
					&& !t.getId().equals(-17L)) {
				return t;		
			}
		}
		// Reached when no type has the PAGAR action apart from the excluded id, so callers must
		// handle null.
		return null;
	}

	public List<TipoDocumentoFinanceiro> getTiposDocumentosFinanceirosPorTipo(Sessao sessao, TipoFinanceiro tipoFinanceiro) {
		return getDao().getTiposDocumentosFinanceirosPorTipo(sessao, tipoFinanceiro);
	}
	
	public UnicoComboboxControler getComboTipoDocumentoConhecimento(Sessao sessao) {
		return new UnicoComboboxControler(getDao().getSelectTipoDocumentoConhecimento(sessao));
	}
	
	public UnicoComboboxControler getComboTipoDocumentoReceberRemessaBancaria(Sessao sessao) {
		return new UnicoComboboxControler(getDao().getComboTipoDocumentoReceberRemessaBancaria(sessao));
	}	
	
	public List<TipoDocumentoFinanceiro> getComboTipoDocumentoReceberRemessaBancariaWeb(Sessao sessao, String filtro, int quantidade){
		return getDao().getComboTipoDocumentoReceberRemessaBancariaWeb(sessao, filtro, quantidade);
	}
		
	public void verificaTipoDocumentoFinanceiroFixo() {
		// Builds the fixed-type map with one DAO query, then looks up each of its ids again
		// through the inherited buscarPorId. The lookups' return values are discarded, so any
		// effect comes from buscarPorId itself.
		for (Long l : getListaDocumentosFixos().keySet()) {
			buscarPorId(l);
		}
	}	
		
	public List<TipoDocumentoFinanceiro> getComboConhecimentoWeb(Sessao sessao, String filtro, int quantidade){
		return getDao().getComboConhecimentoWeb(sessao, filtro, quantidade);
	}
	
	public TipoDocumentoFinanceiro buscaTipoDocumentoFinanceiroPor(LocalUsoTipoDocumentoFinanceiro local, 
			TipoUsoTipoDocumentoFinanceiro uso,	TipoAcaoFinanceiro acao, String nome) {
		return getDao().buscaTipoDocumentoFinanceiroPor(local, uso, acao, nome);
	}	
	
	public List<TipoDocumentoFinanceiro> buscaListaPorAcao(TipoAcaoFinanceiro acao, boolean ativo) {
		return getDao().buscaListaPorAcao(acao, ativo);
	}	
	
	public List<TipoDocumentoFinanceiro> buscaListaPor(LocalUsoTipoDocumentoFinanceiro local, 
			TipoUsoTipoDocumentoFinanceiro uso
			, TipoAcaoFinanceiro acao, boolean ativo, String nome) {
		return getDao().buscaListaPor(local, uso, acao, ativo,nome);
	}
	
	/**
	 * @return o dao
	 */
	@Override
	public TipoDocumentoFinanceiroDAO getDao() {
		// Narrows the inherited DAO so the type-specific queries above compile. This holds only
		// because the constructor always supplies a TipoDocumentoFinanceiroDAO.
		return (TipoDocumentoFinanceiroDAO) super.getDao();
	}
	
	public TipoDocumentoFinanceiro buscarTipoDocumentoNFePDV(TipoAcaoFinanceiro acao) {		
		return getDao().buscarTipoDocumentoNFePDV(acao);
	}
	
	public List<TipoDocumentoFinanceiro> buscarListaPorAcoes(List<TipoAcaoFinanceiro> acao) {
		return getDao().buscarListaPorAcoes(acao);
	}

	public List<TipoDocumentoFinanceiro> buscaListaEnviaEcommerce(Long id) {
		return getDao().buscaListaEnviaEcommerce(id);
	}

	public TipoDocumentoFinanceiro getTipoDocumentoPorAcao(TipoAcaoFinanceiro acao) {
		// The DAO's second argument is passed as null, so selection rests on the action alone.
		return getDao().getTipoDocumentoPorAcao(acao, null);
	}

	/**
	 * Tipos de documento fixos do sistema (ids negativos, como dinheiro e sem documento), por id.
	 */
	public Map<Long, TipoDocumentoFinanceiro> getListaDocumentosFixos() {
		// LinkedHashMap keeps the order in which the DAO returns rows. If an id appears twice, the
		// later entity overwrites the earlier one.
		Map<Long, TipoDocumentoFinanceiro> fixos = new LinkedHashMap<>();
		// The condition keeps only rows whose value is less than 0L. The map is rebuilt with a
		// fresh query on every call, with nothing cached between calls.
		for (TipoDocumentoFinanceiro tipo : getDao().buscarLista(new Ordem(""), new Condicao("", Operador.MENOR_QUE, 0L))) {
			fixos.put(tipo.getId(), tipo);
		}
		return fixos;
	}

	/** The document types are sent to the e-commerce when the Mercos integration is configured. */
	public boolean isEnviaEcommerce() {
		// Looks up the shared e-commerce configuration rules each time and returns true only when
		// a configuration exists for the integration type named below. The result is not stored,
		// so a change in configuration takes effect on the next call.
		return br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN.getInstance()
				.existeConfiguracaoPorTipo(br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce.MERCOS);
	}
}
