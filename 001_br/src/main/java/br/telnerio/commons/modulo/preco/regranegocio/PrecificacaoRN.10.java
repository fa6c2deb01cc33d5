/*
 * Builds and maintains Precificacao records, the per-product, per-filial pricing rows tied to a
 * user. Data enters in three ways: copied from a Precificado, filled from the FormacaoPreco that
 * matches on product and filial, or loaded by user id. Items are then marked pending and saved
 * through the PrecificacaoDAO. The PAUTA_PRECO_CADASTRO feature decides, in copy, fill, save and
 * load alike, whether pauta prices travel as a list of PrecificacaoPautaPreco or as the four fixed
 * precoPauta fields. The minimum, maximum and suggested prices come from running a duplicated
 * FormacaoPreco through FormacaoPrecoRN with one adjusted percentage.
 */
package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.EnumPrecificado;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.pojo.PrecificacaoPautaPreco;
import br.telnerio.commons.domain.pojo.Precificado;
import br.telnerio.commons.domain.pojo.PrecificadoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusPrecoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PrecificacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PrecificacaoPautaPrecoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.preco.dao.PrecificacaoDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PrecificacaoRN extends PrecificacaoCommonRN {
	
	/**
	 * Builds a new Precificacao by copying the Precificado field by field. Fields not set here,
	 * such as the id and the percentage fields, keep whatever a new Precificacao starts with.
	 */
	public Precificacao getPrecificacao(Precificado precificado) {
		Precificacao precificacao = new Precificacao();
		
		precificacao.setIdProduto(precificado.getIdProduto());
		precificacao.setIdFilial(precificado.getIdFilial());
		precificacao.setIdUsuario(precificado.getIdUsuario());
		precificacao.setDataHora(precificado.getDataHora());
		precificacao.setSaldoEstoque(precificado.getSaldoEstoque());
		precificacao.setPrecoCompra(precificado.getPrecoCompra());
		precificacao.setCustoAtual(precificado.getCustoAtual());
		precificacao.setCustoNovo(precificado.getCustoNovo());
		precificacao.setPrecoAtual(precificado.getPrecoAtual());
		precificacao.setPrecoNovo(precificado.getPrecoNovo());
		precificacao.setPontoEquilibrio(precificado.getPontoEquilibrio());
		precificacao.setCustoAquisicao(precificado.getCustoAquisicao());
		precificacao.setLucroDesejado(precificado.getLucroDesejado());
		precificacao.setLucroObtido(precificado.getLucroObtido());
		precificacao.setOrigem(precificado.getOrigem());
		precificacao.setIdNotaFiscalItem(precificado.getIdNotaFiscalItem());
		precificacao.setDataProgramacao(precificado.getDataProgramacao());
		// Only one pauta form is filled. With the feature active, the list is set and precoPauta1
		// to 4 stay unset; otherwise the list stays unset.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			precificacao.setPautasPreco(getPautasPrecificacao(precificado.getPautasPreco()));
		} else {
			precificacao.setPrecoPauta1(precificado.getPrecoPauta1());
			precificacao.setPrecoPauta2(precificado.getPrecoPauta2());
			precificacao.setPrecoPauta3(precificado.getPrecoPauta3());
			precificacao.setPrecoPauta4(precificado.getPrecoPauta4());
		}
		return precificacao;
	}

	/**
	 * Null or empty input gives an empty list, never null, so setPautasPreco always gets a list.
	 * Only idPauta and preco are carried over.
	 */
	private List<PrecificacaoPautaPreco> getPautasPrecificacao(List<PrecificadoPautaPreco> pautas) {	
		List<PrecificacaoPautaPreco> pautasPrecificacao = new ArrayList<PrecificacaoPautaPreco>();
		if(!Util.listNullOrEmpty(pautas)) {
			for (PrecificadoPautaPreco pauta : pautas) {
				PrecificacaoPautaPreco pautaPreco = new PrecificacaoPautaPreco();
				pautaPreco.setIdPauta(pauta.getIdPauta());
				pautaPreco.setPreco(pauta.getPreco());		
				pautasPrecificacao.add(pautaPreco);
			}
		}
		return pautasPrecificacao;
	}

	/**
	 * Marks a row PENDENTE with status PRECO_ALTERADO_USUARIO when its product is in idsProduto
	 * and either its filial equals idFilial or the type is one of the three replication types.
	 * Example: with idFilial 1, a row of filial 2 is marked under REPLICAR_PRECO but skipped when
	 * tipoReplicacao is null. Each row needs a non-null filial id, because equals is called on it.
	 */
	public void marcarItemComoPrecificadoProdutoFilial(List<Long> idsProduto, Long idFilial, List<Precificacao> precificacoes, TipoReplicacaoPrecoCusto tipoReplicacao) {
		for (Precificacao precificacao : precificacoes) {
			if (idsProduto.contains(precificacao.getIdProduto())) {
				if (   precificacao.getIdFilial().equals(idFilial)
						|| TipoReplicacaoPrecoCusto.REPLICAR_PRECO.equals(tipoReplicacao)
						|| TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.equals(tipoReplicacao)
						|| TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.equals(tipoReplicacao)) {
					precificacao.setPrecificado(EnumPrecificado.PENDENTE.getId());
					precificacao.setStatusPrecoCompra(StatusPrecoCompra.PRECO_ALTERADO_USUARIO);
				}
			}
		}
	}

	/**
	 * Unlike the product and filial variant, this marks every row PENDENTE with no filter and
	 * leaves statusPrecoCompra untouched.
	 */
	public void marcarItensComoPrecificado(List<Precificacao> precificacoes) {
		for (Precificacao precificacao : precificacoes) {
			precificacao.setPrecificado(EnumPrecificado.PENDENTE.getId());
		}
	}

	/**
	 * Each row is altered and then, with the feature active, its pautas are saved under the row's
	 * id. An exception on one item ends the loop, and the items before it have already been passed
	 * to the DAO.
	 */
	public void gravarLista(Sessao sessao, List<Precificacao> precificacoes)
	throws UnicoMensagemUsuarioException {
		for (Precificacao precificacao : precificacoes) {
			getDao().alterar(sessao, precificacao);
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				PrecificacaoPautaPrecoRN.getInstance().gravarLista(sessao, precificacao.getId(), precificacao.getPautasPreco());
			}
		}
	}

	/**
	 * Compares every row with every formacao, so cost grows with the product of the two sizes. If
	 * several formacoes match the same product and filial, the last one applied wins. A null
	 * valorPropriedade makes each fill look the property up for that formacao's filial.
	 */
	public void preencherValoresDasFormacoesDePrecoNasPrecificacoes(List<Precificacao> precificacoes, List<FormacaoPreco> formacoes, String valorPropriedade) {
		for (Precificacao precificacao : precificacoes) {
			for (FormacaoPreco formacao : formacoes) {
				if ( formacao.getProduto().getId().equals(precificacao.getIdProduto()) && formacao.getIdFilial().equals(precificacao.getIdFilial()) ) {
					preencherValoresDaFormacaoDePrecoNaPrecificacao(precificacao, formacao, valorPropriedade);
				}
			}
		}
	}
	
	/**
	 * Reads the pricing-mode property once, for idFilial only, and uses it for every row,
	 * including rows of other filiais reached through replication. A row is filled only if it
	 * passes the filial or replication test and also matches at least one of the product, family,
	 * hierarchy or supplier criteria.
	 */
	public void preencherValoresDasFormacoesDePrecoNasPrecificacoes(List<Precificacao> precificacoes, List<FormacaoPreco> formacoes, 
			Long idFilial, Long idProduto, Long idFamilia, Long idHierarquia, Long idFornecedor, TipoReplicacaoPrecoCusto tipoReplicacao) {
		// 203: propriedade da filial com o modo de cálculo de preço
		String valorPropriedade = PropriedadeRN.getInstance().getPropriedadeString(FilialRN.getInstance().buscarPorId(idFilial), 203);
		
		for (Precificacao precificacao : precificacoes) {
			for (FormacaoPreco formacao : formacoes) {
				if ( formacao.getProduto().getId().equals(precificacao.getIdProduto()) && formacao.getIdFilial().equals(precificacao.getIdFilial()) ) {
					boolean replicarPrecoProduto = formacao.getProduto().getId().equals(idProduto);
					// Family and supplier are checked for null before equals, but hierarchy is
					// not. Each product must therefore have a non-null hierarchy id.
					boolean replicarPrecoFamilia = formacao.getProduto().getIdFamilia() != null && formacao.getProduto().getIdFamilia().equals(idFamilia); 
					boolean replicarPrecoHierarquia = formacao.getProduto().getIdHierarquia().equals(idHierarquia);
					boolean replicarPrecoFornecedor = formacao.getProduto().getIdFornecedor() != null && formacao.getProduto().getIdFornecedor().equals(idFornecedor);
					// Example: idFilial 1, a row of filial 3, tipo REPLICAR_CUSTO, and the
					// product's family 7 equal to idFamilia 7. The row is filled. With a null
					// tipo, the same row is skipped because its filial differs.
					if(	   (precificacao.getIdFilial().equals(idFilial) 
							|| TipoReplicacaoPrecoCusto.REPLICAR_PRECO.equals(tipoReplicacao)
							|| TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.equals(tipoReplicacao)
							|| TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.equals(tipoReplicacao))
							&& (   replicarPrecoProduto
							|| replicarPrecoFamilia
							|| replicarPrecoHierarquia
							|| replicarPrecoFornecedor) ) {
						preencherValoresDaFormacaoDePrecoNaPrecificacao(precificacao, formacao, valorPropriedade);
					}
				}
			}
		}
	}

	/**
	 * Overwrites the row's profit, cost, price, pauta and schedule fields with the formacao's
	 * adjusted values. The profit source depends on the filial's pricing mode.
	 */
	public void preencherValoresDaFormacaoDePrecoNaPrecificacao(Precificacao precificacao, FormacaoPreco formacaoPreco, String valorPropriedade) {
		
		// A null value means the caller did not resolve the mode, so the same filial property is
		// read for this formacao's own filial.
		if(valorPropriedade==null) {
			valorPropriedade = PropriedadeRN.getInstance().getPropriedadeString(FilialRN.getInstance().buscarPorId(formacaoPreco.getIdFilial()), 203);
		}
		
		// Compared as the string form of the MARKUP id. Any other value, including a null lookup
		// result, takes the lucro branch.
		if (ModoCalculoPreco.MARKUP.getId().toString().equals(valorPropriedade)) {
			precificacao.setLucroDesejado(formacaoPreco.getValorMarkupCalculado());
			precificacao.setLucroObtido(formacaoPreco.getValorMarkupAjustado());
			precificacao.setLucroDesejadoPercentual(formacaoPreco.getPercentualMarkupCalculado());
			precificacao.setLucroObtidoPercentual(formacaoPreco.getPercentualMarkupAjustado());
		} else {
			precificacao.setLucroDesejado(formacaoPreco.getValorLucroCalculado());
			precificacao.setLucroObtido(formacaoPreco.getValorLucroAjustado());
			precificacao.setLucroDesejadoPercentual(formacaoPreco.getPercentualLucroCalculado());
			precificacao.setLucroObtidoPercentual(formacaoPreco.getPercentualLucroAjustado());
		}
		precificacao.setPontoEquilibrio(formacaoPreco.getPontoEquilibrio());
		precificacao.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
		precificacao.setDescricaoReplicacaoProduto(formacaoPreco.getDescricaoTipoReplicacaoPrecoProduto());
		precificacao.setPrecoCompra(formacaoPreco.getPrecoUltimaCompra());
		// The new price is the formacao's adjusted sale price, and the new cost is its purchase
		// cost.
		precificacao.setPrecoNovo(formacaoPreco.getPrecoVendaAjustado());
		precificacao.setCustoNovo(formacaoPreco.getCustoCompra());
		// Same feature rule as in getPrecificacao: the list form with the feature on, the four
		// fixed pauta fields with it off.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			precificacao.setPautasPreco(getPautasFormacaoPreco(formacaoPreco.getPautasPreco()));			
		} else {
			precificacao.setPrecoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());
			precificacao.setPrecoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());
			precificacao.setPrecoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());
			precificacao.setPrecoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());
		}
		precificacao.setDataProgramacao(formacaoPreco.getDataProgramada());
		precificacao.setDescricaoReplicacaoProduto(formacaoPreco.getDescricaoTipoReplicacaoPrecoProduto());
	}	
	
	public void excluirPorIdUsuario(Sessao sessao, Long idUsuario) {
		getDao().excluirPorIdUsuario(sessao, idUsuario);
	}

	/**
	 * With the feature active, each loaded row gets its pautas through a separate lookup by its
	 * id. A null or empty result is returned as it is, with no lookups.
	 */
	public List<Precificacao> buscaListaPorIdUsuario(Long id) {
		List<Precificacao> precificacoes = getDao().buscaListaPorIdUsuario(id);
		if(!Util.listNullOrEmpty(precificacoes) 
				&& FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO))
		{
			for (Precificacao precificacao : precificacoes) {
				precificacao.setPautasPreco(PrecificacaoPautaPrecoRN.getInstance().buscarListaPorIdPrecificacao(precificacao.getId()));
			}
		}
		return precificacoes;
	}
	
	/**
	 * Narrows the inherited DAO with a cast, so the DAO set up for this rule must be a
	 * PrecificacaoDAO or a ClassCastException is thrown.
	 */
	@Override
	public PrecificacaoDAO getDao() {
		return (PrecificacaoDAO) super.getDao();
	}
	
	/**
	 * Puts the same percentage into both the markup minimum and the gross profit minimum, so
	 * whichever mode is used finds it. Example: 20 sets both fields to 20.
	 */
	public BigDecimal calcularPrecoMinimo(FormacaoPreco formacao, BigDecimal percentualPrecoMinimo, ModoCalculoPreco modoCalculoPreco) {
		
		PercentuaisComposicaoPrecoProduto percentuais = new PercentuaisComposicaoPrecoProduto();
		percentuais.setPercentualMarkupMinimo(percentualPrecoMinimo);
		percentuais.setLucroBrutoMinimo(percentualPrecoMinimo);
		return calcularPrecoMinimo(formacao, percentuais, modoCalculoPreco);
	}
	
	/**
	 * Writes the minimum percentage for the chosen mode into the FormacaoPreco returned by
	 * duplicarFormacaoPreco, recomputes the adjusted price from that percentage, and returns the
	 * resulting adjusted sale price. A null mode, or any mode other than MARKUP, uses the
	 * MARGEM_CONTRIBUICAO calculation with the gross profit minimum.
	 */
	public BigDecimal calcularPrecoMinimo(
				FormacaoPreco formacao,
				PercentuaisComposicaoPrecoProduto percentuais,
				ModoCalculoPreco modoCalculoPreco) {
		
		FormacaoPreco formacaoPrecoMinimo = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(formacao);
		if (ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
			formacaoPrecoMinimo.setPercentualMarkupAjustado(percentuais.getPercentualMarkupMinimo());
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoMinimo, ModoCalculoPreco.MARKUP.getId().toString());
		} else {
			formacaoPrecoMinimo.setPercentualLucroAjustado(percentuais.getLucroBrutoMinimo());
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoMinimo, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
		}
		return formacaoPrecoMinimo.getPrecoVendaAjustado();
	}

	/**
	 * Mirrors the minimum overload: one percentage fills both the markup maximum and the gross
	 * profit maximum.
	 */
	public BigDecimal calcularPrecoMaximo(FormacaoPreco formacao, BigDecimal percentualPrecoMaximo, ModoCalculoPreco modoCalculoPreco) {
		PercentuaisComposicaoPrecoProduto percentuais = new PercentuaisComposicaoPrecoProduto();
		percentuais.setPercentualMarkupMaximo(percentualPrecoMaximo);
		percentuais.setLucroBrutoMaximo(percentualPrecoMaximo);
		return calcularPrecoMaximo(formacao, percentuais, modoCalculoPreco);
	}

	/**
	 * Same steps as calcularPrecoMinimo, but reads the maximum percentages.
	 */
	public BigDecimal calcularPrecoMaximo(
			FormacaoPreco formacao,
			PercentuaisComposicaoPrecoProduto percentuais,
			ModoCalculoPreco modoCalculoPreco) {
		
		FormacaoPreco formacaoPrecoMaximo = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(formacao);
		if (ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
			formacaoPrecoMaximo.setPercentualMarkupAjustado(percentuais.getPercentualMarkupMaximo());
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoMaximo, ModoCalculoPreco.MARKUP.getId().toString());
		} else {
			formacaoPrecoMaximo.setPercentualLucroAjustado(percentuais.getLucroBrutoMaximo());
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoMaximo, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
		}
		return formacaoPrecoMaximo.getPrecoVendaAjustado();
	}
	
	/**
	 * Same recomputation, with the given percentage used directly as the adjusted markup or
	 * profit. Any mode other than MARKUP falls to MARGEM_CONTRIBUICAO.
	 */
	public BigDecimal calcularPrecoSugerido(FormacaoPreco formacao, BigDecimal percentualAjustado, ModoCalculoPreco modoCalculoPreco) {
		FormacaoPreco formacaoPrecoAjustado = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(formacao);
		if (ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
			formacaoPrecoAjustado.setPercentualMarkupAjustado(percentualAjustado);
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoAjustado, ModoCalculoPreco.MARKUP.getId().toString());
		} else {
			formacaoPrecoAjustado.setPercentualLucroAjustado(percentualAjustado);
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoAjustado, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
		}
		return formacaoPrecoAjustado.getPrecoVendaAjustado();
	}

	/**
	 * Takes the mode from the formacao itself rather than from a parameter, so a formacao with no
	 * mode set is priced by MARGEM_CONTRIBUICAO.
	 */
	public BigDecimal calcularPrecoPeloPercentualDefinido(FormacaoPreco formacao, BigDecimal percentualPreco) {
		FormacaoPreco formacaoPrecoAjustado = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(formacao);
		if (ModoCalculoPreco.MARKUP.equals(formacao.getModoCalculoPreco())) {
			formacaoPrecoAjustado.setPercentualMarkupAjustado(percentualPreco);
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoAjustado, ModoCalculoPreco.MARKUP.getId().toString());
		} else {
			formacaoPrecoAjustado.setPercentualLucroAjustado(percentualPreco);
			FormacaoPrecoRN.getInstance().calcularPrecoAjustadoPeloPercentual(formacaoPrecoAjustado, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
		}
		return formacaoPrecoAjustado.getPrecoVendaAjustado();
	}
	

	
	/**
	 * Retorna a instância dessa regra de negócio
	 * @return instância dessa regra de negócio
	 */
	public static PrecificacaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PrecificacaoRN.class);
	}
}
