package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamentoInterface;
import br.telnerio.commons.domain.pojo.ItemKit;
import br.telnerio.commons.domain.pojo.ItemReclassificacaoInterface;
import br.telnerio.commons.domain.pojo.ItemVendaInterface;
import br.telnerio.commons.domain.pojo.LeitorItemInterface;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NotaFiscalItemComposicaoPreco;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.ProdutoEspecificoInterface;
import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesmontagemNotaFiscalItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * Line item of a nota fiscal. Numeric getters differ: some replace null with zero and store it,
 * others return the field as it is. Callers must know which kind they are reading.
 */
public class NotaFiscalItem extends AbstractPojo implements ProdutoItem, DescontoInterface, ItemReclassificacaoInterface, LeitorItemInterface, ItemCriticaFaturamentoInterface<NotaFiscalItemLote>,
			ProdutoEspecificoInterface, ItemVendaInterface, ItemKit<NotaFiscalItem>, ItemTributavelIbsCbsIs {
	private String cfop;
	private BigDecimal baseIcmsStOrigemDevolucao;
	/**
	 * The four pauta quantity and percentage pairs have no default, so their getters can return
	 * null.
	 */
	private BigDecimal quantidadePauta1;
	private BigDecimal quantidadePauta2;
	private BigDecimal quantidadePauta3;
	private BigDecimal quantidadePauta4;
	private BigDecimal percentualPauta1;
	private BigDecimal percentualPauta2;
	private BigDecimal percentualPauta3;
	private BigDecimal percentualPauta4;
	/**
	 * No default here, so the getter returns null until a list is set.
	 */
	@BDTransient
	private List<NotaFiscalItemComposicaoPreco> pautasComposicaoPreco;
	private BigDecimal cmvAtual;
	
	private BigDecimal baseIcmsPresumidoNfe;
	private BigDecimal aliquotaIcmsPresumidoNfe;
	private BigDecimal valorIcmsPresumidoNfe;
	private Long idBeneficioFiscalCredPresu;
	private StatusDesmontagemNotaFiscalItem statusDesmontagem; 
	
	private String referencia;
	
	
	/**
	 * Reference to another item, held only in memory alongside the kit links. It stays null unless
	 * a caller sets it.
	 */
	@BDTransient
	private NotaFiscalItem itemOriginal;
	private br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs cstIbsCbsReg;
	private Long idClassificacaoTributariaReg;
	private String codigoClassificacaoTribReg;
	
	private BigDecimal baseCalculoIbsCbsReg;
	private BigDecimal aliquotaIbsUfReg;
	private BigDecimal redAliquotaIbsUfReg;
	private BigDecimal aliquotaEfetIbsUfReg;
	private BigDecimal valorIbsUfReg;
	
	private BigDecimal aliquotaIbsMunReg;
	private BigDecimal redAliquotaIbsMunReg;
	private BigDecimal aliquotaEfetIbsMunReg;
	private BigDecimal valorIbsMunReg;
	
	private BigDecimal valorIbsReg;
	
	private BigDecimal aliquotaCbsReg;
	private BigDecimal reducaoAliquotaCbsReg;
	private BigDecimal aliquotaEfetivaCbsReg;
	private BigDecimal valorCbsReg;
	
	private BigDecimal valorIbsUfDiferido;
	private BigDecimal percentualIbsUfDiferido;
	private BigDecimal valorIbsMunDiferido;
	private BigDecimal percentualIbsMunDiferido;
	private BigDecimal valorCbsDiferido;
	private BigDecimal percentualCbsDiferido;
	
	private BigDecimal quantidadeMonoRetIbsCbs;
	private BigDecimal aliquotaMonoRetIbs;
	private BigDecimal valorMonoRetIbs;
	private BigDecimal aliquotaMonoRetCbs;
	private BigDecimal valorMonoRetCbs;

	/**
	 * Null becomes zero and is written back into the field, so from the first read on the item
	 * holds zero rather than null.
	 */
	public BigDecimal getBaseIcmsStOrigemDevolucao() {
		if (baseIcmsStOrigemDevolucao == null) {
			baseIcmsStOrigemDevolucao = BigDecimal.ZERO;
		}
		
		return baseIcmsStOrigemDevolucao;
	}

	public void setBaseIcmsStOrigemDevolucao(BigDecimal baseIcmsStOrigemDevolucao) {
		this.baseIcmsStOrigemDevolucao = baseIcmsStOrigemDevolucao;
	}

	public BigDecimal getQuantidadePauta1() {
		return quantidadePauta1;
	}

	public void setQuantidadePauta1(BigDecimal quantidadePauta1) {
		this.quantidadePauta1 = quantidadePauta1;
	}

	public BigDecimal getQuantidadePauta2() {
		return quantidadePauta2;
	}

	public void setQuantidadePauta2(BigDecimal quantidadePauta2) {
		this.quantidadePauta2 = quantidadePauta2;
	}

	public BigDecimal getQuantidadePauta3() {
		return quantidadePauta3;
	}

	public void setQuantidadePauta3(BigDecimal quantidadePauta3) {
		this.quantidadePauta3 = quantidadePauta3;
	}

	public BigDecimal getQuantidadePauta4() {
		return quantidadePauta4;
	}

	public void setQuantidadePauta4(BigDecimal quantidadePauta4) {
		this.quantidadePauta4 = quantidadePauta4;
	}

	public List<NotaFiscalItemComposicaoPreco> getPautasComposicaoPreco() {
		return pautasComposicaoPreco;
	}

	public void setPautasComposicaoPreco(
			List<NotaFiscalItemComposicaoPreco> pautasComposicaoPreco) {
		this.pautasComposicaoPreco = pautasComposicaoPreco;
	}

	public BigDecimal getCmvAtual() {
		return cmvAtual;
	}

	public void setCmvAtual(BigDecimal cmvAtual) {
		this.cmvAtual = cmvAtual;
	}
	
	/**
	 * Null and zero are treated alike. A value in either SPED cost field is enough to count as
	 * having an entry; false comes back only when both are empty.
	 */
	public boolean possuiLancamentoSped() {
		if(Util.bigDecimalNullOrZero(getValorLancamentoSpedCusto()) && Util.bigDecimalNullOrZero(getValorLancamentoSpedCustoDebito())){
			return false;
		}
		return true;
	}
	
	/**
	 * Any one of the four conhecimento amounts (frete, ICMS, PIS, COFINS) that is not null or zero
	 * makes this true.
	 */
	public boolean possuiLancamentoConhecimentoEntrada() {
		if(Util.bigDecimalNullOrZero(getFreteConhecimento()) && Util.bigDecimalNullOrZero(getIcmsConhecimento())
				&& Util.bigDecimalNullOrZero(getPisConhecimento()) && Util.bigDecimalNullOrZero(getCofinsConhecimento())){
			return false;
		}
		return true;
	}
	
	@BDTransient
	private String nomeUsuarioDesconto;
	
	public String getNomeUsuarioDesconto() {
		return nomeUsuarioDesconto;
	}
	@Override
	public void setNomeUsuarioDesconto(String nomeUsuarioDesconto) {
		this.nomeUsuarioDesconto = nomeUsuarioDesconto;
	}
	/**
	 * Kit links are plain references. setItemKitPai does not add this item to the parent's
	 * children, and setFilhosKit does not set itemKitPai on the children. The caller must keep
	 * both sides in step.
	 */
	@BDTransient
	private NotaFiscalItem itemKitPai;

	/**
	 * Null until setFilhosKit is called. An item with no children may hold null or an empty list,
	 * so check for both.
	 */
	@BDTransient
	private List<NotaFiscalItem> filhosKit;
	
	@Override
	public void setFilhosKit(List<NotaFiscalItem> filhosKit) {
		this.filhosKit = filhosKit;
	}

	@Override
	public List<NotaFiscalItem> getFilhosKit() {
		return filhosKit;
	}

	@Override
	public void setItemKitPai(NotaFiscalItem itemKitPai) {
		this.itemKitPai = itemKitPai;
	}

	@Override
	public NotaFiscalItem getItemKitPai() {
		return itemKitPai;
	}
	
	/**
	 * Key made of four parts joined by "-". StringBuilder writes an absent part as the text
	 * "null", so product 10 with no aliquota, observation 3 and adjustment 7 gives "10-null-3-7".
	 * Keys that should match must be built from values with the same string form.
	 */
	public String getChaveObsLancamentoFiscal(){
		return new StringBuilder().append(getIdProduto()).append("-").append(getAliquotaIcmsDiferencialEntrada()).append("-")
					.append(getIdObservacaoLancamentoFiscal()).append("-").append(getIdAjusteDocumentoFiscal()).toString();
	}

	/**
	 * An unset status is read as NAO_DESMONTADO and stored, so later reads see it as if it had
	 * been set.
	 */
	public StatusDesmontagemNotaFiscalItem getStatusDesmontagem() {
		if(statusDesmontagem == null){
			statusDesmontagem = StatusDesmontagemNotaFiscalItem.NAO_DESMONTADO;
		}
		return statusDesmontagem;
	}

	public void setStatusDesmontagem(StatusDesmontagemNotaFiscalItem statusDesmontagem) {
		this.statusDesmontagem = statusDesmontagem;
	}
	
	public NotaFiscalItem getItemOriginal() {
		return itemOriginal;
	}

	public void setItemOriginal(NotaFiscalItem itemOriginal) {
		this.itemOriginal = itemOriginal;
	}
	
	@Override
	public void setDescricaoPauta(String descricaoPauta){
		// The pauta description is not kept on this item.
	}
	public BigDecimal getPercentualPauta1() {
		return percentualPauta1;
	}
	public void setPercentualPauta1(BigDecimal percentualPauta1) {
		this.percentualPauta1 = percentualPauta1;
	}
	public BigDecimal getPercentualPauta2() {
		return percentualPauta2;
	}
	public void setPercentualPauta2(BigDecimal percentualPauta2) {
		this.percentualPauta2 = percentualPauta2;
	}
	public BigDecimal getPercentualPauta3() {
		return percentualPauta3;
	}
	public void setPercentualPauta3(BigDecimal percentualPauta3) {
		this.percentualPauta3 = percentualPauta3;
	}
	public BigDecimal getPercentualPauta4() {
		return percentualPauta4;
	}
	public void setPercentualPauta4(BigDecimal percentualPauta4) {
		this.percentualPauta4 = percentualPauta4;
	}
	
	/**
	 * The empty check comes first, so a null or empty cfop returns false before the list lookup
	 * runs. Only cfops listed in NaturezaOperacao.LISTA_CFOP_BONIFICACAO make the item a brinde.
	 */
	public boolean isBrinde(){
		if(!Util.stringNullOrEmpty(cfop) && NaturezaOperacao.LISTA_CFOP_BONIFICACAO.contains(cfop)){
			return true;
		}
		return false;
	}

	@Override
	public String getReferencia() {
		return referencia;
	}

	@Override
	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	/**
	 * The presumido base, aliquota and value have no default and may be null.
	 */
	@Override
	public BigDecimal getBaseIcmsPresumidoNfe() {
		return baseIcmsPresumidoNfe;
	}

	@Override
	public void setBaseIcmsPresumidoNfe(BigDecimal baseIcmsPresumidoNfe) {
		this.baseIcmsPresumidoNfe = baseIcmsPresumidoNfe;
	}

	@Override
	public BigDecimal getAliquotaIcmsPresumidoNfe() {
		return aliquotaIcmsPresumidoNfe;
	}

	@Override
	public void setAliquotaIcmsPresumidoNfe(BigDecimal aliquotaIcmsPresumidoNfe) {
		this.aliquotaIcmsPresumidoNfe = aliquotaIcmsPresumidoNfe;
	}

	@Override
	public BigDecimal getValorIcmsPresumidoNfe() {
		return valorIcmsPresumidoNfe;
	}

	@Override
	public void setValorIcmsPresumidoNfe(BigDecimal valorIcmsPresumidoNfe) {
		this.valorIcmsPresumidoNfe = valorIcmsPresumidoNfe;
	}

	public Long getIdBeneficioFiscalCredPresu() {
		return idBeneficioFiscalCredPresu;
	}

	public void setIdBeneficioFiscalCredPresu(Long idBeneficioFiscalCredPresu) {
		this.idBeneficioFiscalCredPresu = idBeneficioFiscalCredPresu;
	}

	/**
	 * The CST and classification fields have no default and may be null, unlike the IBS/CBS
	 * amounts below. Null here means nothing was set.
	 */
	@Override
	public CSTIbsCbs getCstIbsCbsReg() {
		return cstIbsCbsReg;
	}

	@Override
	public void setCstIbsCbsReg(CSTIbsCbs cstIbsCbsReg) {
		this.cstIbsCbsReg = cstIbsCbsReg;
	}


	@Override
	public Long getIdClassificacaoTributariaReg() {
		return idClassificacaoTributariaReg;
	}

	@Override
	public void setIdClassificacaoTributariaReg(Long idClassificacaoTributariaReg) {
		this.idClassificacaoTributariaReg = idClassificacaoTributariaReg;
	}

	@Override
	public String getCodigoClassificacaoTribReg() {
		return codigoClassificacaoTribReg;
	}

	@Override
	public void setCodigoClassificacaoTribReg(String codigoClassificacaoTribReg) {
		this.codigoClassificacaoTribReg = codigoClassificacaoTribReg;
	}

	/**
	 * From here to the end, every IBS/CBS getter turns a null field into zero and stores it. A
	 * setter given null is therefore read back as zero, so null cannot be told apart from an
	 * explicit zero after any read.
	 */
	@Override
	public BigDecimal getBaseCalculoIbsCbsReg() {
		if(baseCalculoIbsCbsReg == null)
			baseCalculoIbsCbsReg = BigDecimal.ZERO;
		return baseCalculoIbsCbsReg;
	}

	@Override
	public void setBaseCalculoIbsCbsReg(BigDecimal baseCalculoIbsCbsReg) {
		this.baseCalculoIbsCbsReg = baseCalculoIbsCbsReg;
	}

	@Override
	public BigDecimal getAliquotaIbsUfReg() {
		if(aliquotaIbsUfReg == null)
			aliquotaIbsUfReg = BigDecimal.ZERO;
		return aliquotaIbsUfReg;
	}

	@Override
	public void setAliquotaIbsUfReg(BigDecimal aliquotaIbsUfReg) {
		this.aliquotaIbsUfReg = aliquotaIbsUfReg;
	}

	@Override
	public BigDecimal getRedAliquotaIbsUfReg() {
		if(redAliquotaIbsUfReg == null)
			redAliquotaIbsUfReg = BigDecimal.ZERO;
		return redAliquotaIbsUfReg;
	}

	@Override
	public void setRedAliquotaIbsUfReg(BigDecimal redAliquotaIbsUfReg) {
		this.redAliquotaIbsUfReg = redAliquotaIbsUfReg;
	}

	@Override
	public BigDecimal getAliquotaEfetIbsUfReg() {
		if(aliquotaEfetIbsUfReg == null)
			aliquotaEfetIbsUfReg = BigDecimal.ZERO;
		return aliquotaEfetIbsUfReg;
	}

	@Override
	public void setAliquotaEfetIbsUfReg(BigDecimal aliquotaEfetIbsUfReg) {
		this.aliquotaEfetIbsUfReg = aliquotaEfetIbsUfReg;
	}

	@Override
	public BigDecimal getValorIbsUfReg() {
		if(valorIbsUfReg == null)
			valorIbsUfReg = BigDecimal.ZERO;
		return valorIbsUfReg;
	}

	@Override
	public void setValorIbsUfReg(BigDecimal valorIbsUfReg) {
		this.valorIbsUfReg = valorIbsUfReg;
	}

	@Override
	public BigDecimal getAliquotaIbsMunReg() {
		if(aliquotaIbsMunReg == null)
			aliquotaIbsMunReg = BigDecimal.ZERO;
		return aliquotaIbsMunReg;
	}

	@Override
	public void setAliquotaIbsMunReg(BigDecimal aliquotaIbsMunReg) {
		this.aliquotaIbsMunReg = aliquotaIbsMunReg;
	}

	@Override
	public BigDecimal getRedAliquotaIbsMunReg() {
		if(redAliquotaIbsMunReg == null)
			redAliquotaIbsMunReg = BigDecimal.ZERO;
		return redAliquotaIbsMunReg;
	}

	@Override
	public void setRedAliquotaIbsMunReg(BigDecimal redAliquotaIbsMunReg) {
		this.redAliquotaIbsMunReg = redAliquotaIbsMunReg;
	}

	@Override
	public BigDecimal getAliquotaEfetIbsMunReg() {
		if(aliquotaEfetIbsMunReg == null)
			aliquotaEfetIbsMunReg = BigDecimal.ZERO;
		return aliquotaEfetIbsMunReg;
	}

	@Override
	public void setAliquotaEfetIbsMunReg(BigDecimal aliquotaEfetIbsMunReg) {
		this.aliquotaEfetIbsMunReg = aliquotaEfetIbsMunReg;
	}

	@Override
	public BigDecimal getValorIbsMunReg() {
		if(valorIbsMunReg == null)
			valorIbsMunReg = BigDecimal.ZERO;
		return valorIbsMunReg;
	}

	@Override
	public void setValorIbsMunReg(BigDecimal valorIbsMunReg) {
		this.valorIbsMunReg = valorIbsMunReg;
	}

	/**
	 * valorIbsReg is stored on its own, not summed from the UF and municipal values. Nothing in
	 * this class keeps it equal to their total.
	 */
	@Override
	public BigDecimal getValorIbsReg() {
		if(valorIbsReg == null)
			valorIbsReg = BigDecimal.ZERO;
		return valorIbsReg;
	}

	@Override
	public void setValorIbsReg(BigDecimal valorIbsReg) {
		this.valorIbsReg = valorIbsReg;
	}

	@Override
	public BigDecimal getAliquotaCbsReg() {
		if(aliquotaCbsReg == null)
			aliquotaCbsReg = BigDecimal.ZERO;
		return aliquotaCbsReg;
	}

	@Override
	public void setAliquotaCbsReg(BigDecimal aliquotaCbsReg) {
		this.aliquotaCbsReg = aliquotaCbsReg;
	}

	@Override
	public BigDecimal getReducaoAliquotaCbsReg() {
		if(reducaoAliquotaCbsReg == null)
			reducaoAliquotaCbsReg = BigDecimal.ZERO;
		return reducaoAliquotaCbsReg;
	}

	@Override
	public void setReducaoAliquotaCbsReg(BigDecimal reducaoAliquotaCbsReg) {
		this.reducaoAliquotaCbsReg = reducaoAliquotaCbsReg;
	}

	@Override
	public BigDecimal getAliquotaEfetivaCbsReg() {
		if(aliquotaEfetivaCbsReg == null)
			aliquotaEfetivaCbsReg = BigDecimal.ZERO;
		return aliquotaEfetivaCbsReg;
	}

	@Override
	public void setAliquotaEfetivaCbsReg(BigDecimal aliquotaEfetivaCbsReg) {
		this.aliquotaEfetivaCbsReg = aliquotaEfetivaCbsReg;
	}

	@Override
	public BigDecimal getValorCbsReg() {
		if(valorCbsReg == null)
			valorCbsReg = BigDecimal.ZERO;
		return valorCbsReg;
	}

	@Override
	public void setValorCbsReg(BigDecimal valorCbsReg) {
		this.valorCbsReg = valorCbsReg;
	}

	/**
	 * Each deferred value is stored next to its percentage, and neither is computed from the other
	 * here. Setting one leaves the other as it was.
	 */
	@Override
	public BigDecimal getValorIbsUfDiferido() {
		if(valorIbsUfDiferido == null)
			valorIbsUfDiferido = BigDecimal.ZERO;
		return valorIbsUfDiferido;
	}

	@Override
	public void setValorIbsUfDiferido(BigDecimal valorIbsUfDiferido) {
		this.valorIbsUfDiferido = valorIbsUfDiferido;
	}

	@Override
	public BigDecimal getPercentualIbsUfDiferido() {
		if(percentualIbsUfDiferido == null)
			percentualIbsUfDiferido = BigDecimal.ZERO;
		return percentualIbsUfDiferido;
	}

	@Override
	public void setPercentualIbsUfDiferido(BigDecimal percentualIbsUfDiferido) {
		this.percentualIbsUfDiferido = percentualIbsUfDiferido;
	}

	@Override
	public BigDecimal getValorIbsMunDiferido() {
		if(valorIbsMunDiferido == null)
			valorIbsMunDiferido = BigDecimal.ZERO;
		return valorIbsMunDiferido;
	}

	@Override
	public void setValorIbsMunDiferido(BigDecimal valorIbsMunDiferido) {
		this.valorIbsMunDiferido = valorIbsMunDiferido;
	}

	@Override
	public BigDecimal getPercentualIbsMunDiferido() {
		if(percentualIbsMunDiferido == null)
			percentualIbsMunDiferido = BigDecimal.ZERO;
		return percentualIbsMunDiferido;
	}

	@Override
	public void setPercentualIbsMunDiferido(BigDecimal percentualIbsMunDiferido) {
		this.percentualIbsMunDiferido = percentualIbsMunDiferido;
	}

	@Override
	public BigDecimal getValorCbsDiferido() {
		if(valorCbsDiferido == null)
			valorCbsDiferido = BigDecimal.ZERO;
		return valorCbsDiferido;
	}

	@Override
	public void setValorCbsDiferido(BigDecimal valorCbsDiferido) {
		this.valorCbsDiferido = valorCbsDiferido;
	}

	@Override
	public BigDecimal getPercentualCbsDiferido() {
		if(percentualCbsDiferido == null)
			percentualCbsDiferido = BigDecimal.ZERO;
		return percentualCbsDiferido;
	}

	@Override
	public void setPercentualCbsDiferido(BigDecimal percentualCbsDiferido) {
		this.percentualCbsDiferido = percentualCbsDiferido;
	}

	/**
	 * The monophasic quantity and the IBS and CBS rate and value fields are independent stored
	 * values. No product of quantity and rate is computed in this class.
	 */
	@Override
	public BigDecimal getQuantidadeMonoRetIbsCbs() {
		if(quantidadeMonoRetIbsCbs == null)
			quantidadeMonoRetIbsCbs = BigDecimal.ZERO;
		return quantidadeMonoRetIbsCbs;
	}

	@Override
	public void setQuantidadeMonoRetIbsCbs(BigDecimal quantidadeMonoRetIbsCbs) {
		this.quantidadeMonoRetIbsCbs = quantidadeMonoRetIbsCbs;
	}

	@Override
	public BigDecimal getAliquotaMonoRetIbs() {
		if(aliquotaMonoRetIbs == null)
			aliquotaMonoRetIbs = BigDecimal.ZERO;
		return aliquotaMonoRetIbs;
	}

	@Override
	public void setAliquotaMonoRetIbs(BigDecimal aliquotaMonoRetIbs) {
		this.aliquotaMonoRetIbs = aliquotaMonoRetIbs;
	}

	@Override
	public BigDecimal getValorMonoRetIbs() {
		if(valorMonoRetIbs == null)
			valorMonoRetIbs = BigDecimal.ZERO;
		return valorMonoRetIbs;
	}

	@Override
	public void setValorMonoRetIbs(BigDecimal valorMonoRetIbs) {
		this.valorMonoRetIbs = valorMonoRetIbs;
	}

	@Override
	public BigDecimal getAliquotaMonoRetCbs() {
		if(aliquotaMonoRetCbs == null)
			aliquotaMonoRetCbs = BigDecimal.ZERO;
		return aliquotaMonoRetCbs;
	}

	@Override
	public void setAliquotaMonoRetCbs(BigDecimal aliquotaMonoRetCbs) {
		this.aliquotaMonoRetCbs = aliquotaMonoRetCbs;
	}

	@Override
	public BigDecimal getValorMonoRetCbs() {
		if(valorMonoRetCbs == null)
			valorMonoRetCbs = BigDecimal.ZERO;
		return valorMonoRetCbs;
	}

	@Override
	public void setValorMonoRetCbs(BigDecimal valorMonoRetCbs) {
		this.valorMonoRetCbs = valorMonoRetCbs;
	}

}
