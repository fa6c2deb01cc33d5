/*
 * Flattens an OrdemProducaoEvlarix and its ContaClienteItem list into a view object. The
 * constructor copies ids, hashes, order data and the waiter name. It turns the total elapsed time
 * into an hours-minutes-seconds string and builds one description string from the items. The
 * codigoProduto and destinoProducao fields are filled only through their setters. getSituacao
 * falls back to PEDIDO_EFETUADO when no situation is set.
 */
package evlarix.unimobile.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.OrdemProducaoEvlarix;

public class OrdemProducaoRP {

	private int indice;
	private SituacaoEvlarix situacao;
	private TipoPedidoEvlarix tipoDoPedido;
	private Long codigoTipoImpressao;
	private Long numeroDoPedido;
	private Long idContaCliente;
	private Long idFilial;
	private String codigoProduto;
	private String descricaoProduto;
	private String tempo;
	private UUID hash;
	private UUID hashContaCliente;
	private List<ContaClienteItem> itens;
	private String destinoProducao;
	private String nomeGarcom;

	/**
	 * Both arguments must be non-null: the order is dereferenced at once, and the item list is
	 * streamed to build the description.
	 */
	public OrdemProducaoRP(OrdemProducaoEvlarix ordemProducaoEvlarix, List<ContaClienteItem> itensContaCliente) {

		this.setHash(ordemProducaoEvlarix.getHash());
		this.setCodigoTipoImpressao(ordemProducaoEvlarix.getCodigoTipoImpressao());
		this.setHashContaCliente(ordemProducaoEvlarix.getHashContaCliente());

        // abs keeps every part non-negative even for a negative duration. 3725 seconds gives 1
        // hour, 2 minutes and 5 seconds. Hours are not capped, so 90000 seconds gives 25 hours.
        long segundosTotais = Math.abs(ordemProducaoEvlarix.getTotalTime().getSeconds());
        // horas, minutos e segundos
        String tempo = String.format(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), segundosTotais / 3600,
                segundosTotais % 3600 / 60, segundosTotais % 60);

		// The format pattern comes from a helper call, so the exact text layout of tempo is
		// decided there.
		this.setTempo(tempo);
		// Stores the caller's list itself, not a copy, so later changes to that list show up in
		// getItens.
		this.itens = itensContaCliente;
		this.setIdContaCliente(ordemProducaoEvlarix.getIdContaCliente());
		this.setIdFilial(ordemProducaoEvlarix.getIdFilial());
		this.setIndice(ordemProducaoEvlarix.getIndice());
		this.setNumeroDoPedido(ordemProducaoEvlarix.getNumeroDoPedido());
		this.setSituacao(ordemProducaoEvlarix.getSituacao());
		this.setTipoDoPedido(ordemProducaoEvlarix.getTipoDoPedido());
		// Built once here from the items, so later setItens calls do not refresh descricaoProduto.
		// An empty list gives an empty string.
		this.setDescricaoProduto(this.montaDescricaoProduto(itensContaCliente));

		this.setNomeGarcom(ordemProducaoEvlarix.getNomeGarcom());
	}

	/**
	 * Builds, for each item, its product name, a separator, the quantity and a suffix, then joins
	 * the items with a delimiter. The separator, suffix and delimiter all come from helper calls.
	 */
	private String montaDescricaoProduto(List<ContaClienteItem> itens) {

		// A quantity with a real fractional part, such as 1.5 (scale 1 after stripping zeros),
		// goes through Util.formataNumero with 3. A quantity like 2.000 strips to 2 with scale 0
		// and is printed as the int 2.
		return itens.stream()
                .map(i -> new StringBuilder().insert(0, i.getNomeProduto())
                        .append(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))
                        .append(i.getQuantidade().stripTrailingZeros().scale() > 0
                                ? (Object) Util.formataNumero(i.getQuantidade(), 3)
                                        : (Object) Integer.valueOf(i.getQuantidade().intValue()))
                        .append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).toString())
        .collect(Collectors.joining(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
	}

	public SituacaoEvlarix getSituacao() {

		// The default is stored as well as returned, so the first read of a null situation sets
		// the field.
		if (this.situacao == null) {
			this.situacao = SituacaoEvlarix.PEDIDO_EFETUADO;
		}
		return this.situacao;
	}

	public void setSituacao(SituacaoEvlarix situacao) {
		this.situacao = situacao;
	}

	public TipoPedidoEvlarix getTipoDoPedido() {
		return this.tipoDoPedido;
	}

	public void setTipoDoPedido(TipoPedidoEvlarix tipoDoPedido) {
		this.tipoDoPedido = tipoDoPedido;
	}

	public String getTempo() {
		return this.tempo;
	}

	public void setTempo(String tempo) {
		this.tempo = tempo;
	}

	public Long getNumeroDoPedido() {
		return this.numeroDoPedido;
	}

	public void setNumeroDoPedido(Long numeroDoPedido) {
		this.numeroDoPedido = numeroDoPedido;
	}

	public Long getIdContaCliente() {
		return this.idContaCliente;
	}

	public void setIdContaCliente(Long idContaCliente) {
		this.idContaCliente = idContaCliente;
	}

	public UUID getHash() {
		return this.hash;
	}

	public void setHash(UUID hash) {
		this.hash = hash;
	}

	public UUID getHashContaCliente() {
		return this.hashContaCliente;
	}

	public void setHashContaCliente(UUID hashContaCliente) {
		this.hashContaCliente = hashContaCliente;
	}

	public Long getIdFilial() {
		return this.idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getCodigoTipoImpressao() {
		return this.codigoTipoImpressao;
	}

	public void setCodigoTipoImpressao(Long codigoTipoImpressao) {
		this.codigoTipoImpressao = codigoTipoImpressao;
	}

	public int getIndice() {
		return this.indice;
	}

	public void setIndice(int indice) {
		this.indice = indice;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public List<ContaClienteItem> getItens() {
		return itens;
	}

	public void setItens(List<ContaClienteItem> itens) {
		this.itens = itens;
	}

	public String getDestinoProducao() {
		return this.destinoProducao;
	}

	public void setDestinoProducao(String destinoProducao) {
		this.destinoProducao = destinoProducao;
	}

	public String getNomeGarcom() {
		return nomeGarcom;
	}

	public void setNomeGarcom(String nomeGarcom) {
		this.nomeGarcom = nomeGarcom;
	}

}
