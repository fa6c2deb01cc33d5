/*
 * Holds one product line of a document check: the quantity the document lists, the quantity the
 * user counted, optional purchase-order and invoice figures, and a status that describes how they
 * disagree. The full constructor builds display labels and converts the order price to the invoice
 * package. processarConferencia then spreads a received quantity over the line's open balance and
 * returns what is left for other lines. processarStatus afterwards compares original, counted,
 * order quantity and prices in a fixed order and stores the first status that applies. Several
 * getters replace null with zero or an empty list and store it, so later direct field reads see
 * that value.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoConferencia;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import evdemex.processa.ProcessaSangriaSuprimento;

public class ConferenciaDocumentoItemDivergencia extends AbstractPojoSimplificado {

	private Long idProduto;
	private String codigoProduto;
	private String nomeProduto;
	private Long idUnidadeMedida;
	private String descricaoUnidadeMedida;
	private String descricaoUnidadeMedidaComEmbalagemOriginal;
	private String descricaoUnidadeMedidaComEmbalagemPedido;
	private Long idEmbalagem;
	private BigDecimal embalagem;
	/**
	 * Scale for the package size in the original label and for the tolerance allowance in
	 * processarStatus.
	 */
	private int decimais;
	private int decimaisConferida;
	/**
	 * Scale to which getQuantidadeOriginalUnidadePrincipal rounds quantidadeOriginal times
	 * embalagem.
	 */
	private int decimaisUnPrincipal;
	private BigDecimal percentualTolerancia;
	private BigDecimal quantidadeOriginal;
	/**
	 * Starts at zero so somaQuantidadeConferidaUsuario can add to it directly;
	 * processarConferencia accumulates the counted amount here.
	 */
	private BigDecimal quantidadeConferidaUsuario = BigDecimal.ZERO;
	private String variacoesConferenciaUsuario;
	private StatusDocumentoConferencia status;
	/**
	 * Left out by Jackson when reading and writing JSON.
	 */
	@JsonIgnore
	private AbstractDavItem<?> itemDav;
	private CargaDocumento cargaDocumento;
	private CargaItem cargaItem;
	private NotaFiscal notaFiscal;
	private NotaFiscalItem notaFiscalItem;
	private BigDecimal quantidadePedidoCompra;
	private BigDecimal embalagemPedidoCompra;
	private BigDecimal precoNotaFiscal;
	private BigDecimal precoPedidoCompra;
	/**
	 * Order price converted to the invoice package; only the full constructor sets it, and only
	 * when both package sizes are nonzero.
	 */
	private BigDecimal precoPedidoCompraUnNota;
	private int decimaisCusto;
	private boolean conferirPreco;
	private Long idDocumento;
	private String codigoDocumento;
	/**
	 * Read by processarStatus on sibling lines of the same product to decide whether a zero count
	 * still counts as checked.
	 */
	private boolean usuarioInformouQuantidade;
	private List<ConferenciaDocumentoItemVariacaoDivergencia> variacoesDivergencia;
	
	public ConferenciaDocumentoItemDivergencia() {
		
	}
	
	/**
	 * Passes null for every order, invoice and load argument, with decimaisCusto 2 and an
	 * order-package scale of 0, so neither the order label nor precoPedidoCompraUnNota gets built.
	 */
	public ConferenciaDocumentoItemDivergencia(Long idProduto, String codigoProduto, String nomeProduto, Long idUnidadeMedida, String descricaoUnidadeMedida, Long idEmbalagem, BigDecimal embalagem,
										       BigDecimal quantidadeOriginal, List<ConferenciaDocumentoItemVariacaoDivergencia> variacoesDivergencia, int decimais, 
										       int decimaisUnPrincipal, BigDecimal percentualTolerancia) {
		this(idProduto, codigoProduto, nomeProduto, idUnidadeMedida, descricaoUnidadeMedida, idEmbalagem, embalagem, quantidadeOriginal, variacoesDivergencia, 
			 decimais, decimaisUnPrincipal, percentualTolerancia, null, null, null, null, null, null, null, 2, null, null, 0, null);
	}
	
	public ConferenciaDocumentoItemDivergencia(Long idProduto, String codigoProduto, String nomeProduto, Long idUnidadeMedida, String descricaoUnidadeMedida, Long idEmbalagem, BigDecimal embalagem,
		       				   BigDecimal quantidadeOriginal, List<ConferenciaDocumentoItemVariacaoDivergencia> variacoesDivergencia, int decimais, 
					           int decimaisUnPrincipal, BigDecimal percentualTolerancia, AbstractDavItem<?> itemDav, CargaDocumento cargaDocumento,
					           CargaItem cargaItem, BigDecimal precoNotaFiscal, BigDecimal quantidadePedidoCompra, 
					           BigDecimal embalagemPedidoCompra, BigDecimal precoPedidoCompra, int decimaisCusto, NotaFiscal notaFiscal,
					           NotaFiscalItem notaFiscalItem, Integer decimaisEmbalagemPedido, String descricaoUnidadeMedidaPedido) {
		this.idProduto = idProduto;
		this.codigoProduto = codigoProduto;
		this.nomeProduto = nomeProduto;
		this.idUnidadeMedida = idUnidadeMedida;
		this.descricaoUnidadeMedida = descricaoUnidadeMedida;
		// Joins the unit description, the results of the two helper calls and embalagem rounded to
		// decimais; embalagem must be non-null here or setScale throws.
		this.descricaoUnidadeMedidaComEmbalagemOriginal = descricaoUnidadeMedida + ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + embalagem.setScale(decimais, RoundingMode.HALF_EVEN) + AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
		// The order label is built only for a nonzero embalagemPedidoCompra, and then
		// decimaisEmbalagemPedido must be non-null because it is unboxed for setScale.
		if(!Util.bigDecimalNullOrZero(embalagemPedidoCompra)) {
			this.descricaoUnidadeMedidaComEmbalagemPedido = descricaoUnidadeMedidaPedido + ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + embalagemPedidoCompra.setScale(decimaisEmbalagemPedido, RoundingMode.HALF_EVEN) + AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");
		}
		this.idEmbalagem = idEmbalagem;
		this.embalagem = embalagem;
		this.quantidadeOriginal = quantidadeOriginal;
		this.variacoesDivergencia = variacoesDivergencia;
		this.decimais = decimais;
		this.decimaisUnPrincipal = decimaisUnPrincipal;
		this.percentualTolerancia = percentualTolerancia;
		this.itemDav = itemDav;
		this.cargaDocumento = cargaDocumento;
		this.cargaItem = cargaItem;
		this.precoNotaFiscal = precoNotaFiscal;
		this.precoPedidoCompra = precoPedidoCompra;
		this.quantidadePedidoCompra = quantidadePedidoCompra;
		this.embalagemPedidoCompra = embalagemPedidoCompra;
		this.decimaisCusto = decimaisCusto;
		this.notaFiscal = notaFiscal;
		this.notaFiscalItem = notaFiscalItem;
		// Example: embalagem 12.00, embalagemPedidoCompra 6 and precoPedidoCompra 5.50 give 12.00
		// / 6 = 2.00 (the quotient keeps embalagem's scale), times 5.50 = 11.00 at scale 2;
		// precoPedidoCompra must be non-null once both packages are set.
		if(!Util.bigDecimalNullOrZero(embalagemPedidoCompra) && !Util.bigDecimalNullOrZero(embalagem)) {
			this.precoPedidoCompraUnNota = embalagem.divide(embalagemPedidoCompra, RoundingMode.HALF_EVEN).multiply(precoPedidoCompra).setScale(2, RoundingMode.HALF_EVEN);
			// Widening to scale 4 only appends zeros, so 11.00 becomes 11.0000 with the same
			// value.
			this.precoPedidoCompraUnNota = precoPedidoCompraUnNota.setScale(4, RoundingMode.HALF_EVEN);
		}
	}

	public Long getIdProduto() {
		return idProduto;
	}
	
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	
	public String getCodigoProduto() {
		return codigoProduto;
	}
	
	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}
	
	public String getNomeProduto() {
		return nomeProduto;
	}
	
	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}
	
	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	
	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	
	public String getDescricaoUnidadeMedida() {
		return descricaoUnidadeMedida;
	}
	
	public void setDescricaoUnidadeMedida(String descricaoUnidadeMedida) {
		this.descricaoUnidadeMedida = descricaoUnidadeMedida;
	}
	
	public String getDescricaoUnidadeMedidaComEmbalagemOriginal() {
		return descricaoUnidadeMedidaComEmbalagemOriginal;
	}
	
	public void setDescricaoUnidadeMedidaComEmbalagemOriginal(String descricaoUnidadeMedidaComEmbalagemOriginal) {
		this.descricaoUnidadeMedidaComEmbalagemOriginal = descricaoUnidadeMedidaComEmbalagemOriginal;
	}
	
	public String getDescricaoUnidadeMedidaComEmbalagemPedido() {
		return descricaoUnidadeMedidaComEmbalagemPedido;
	}

	public void setDescricaoUnidadeMedidaComEmbalagemPedido(String descricaoUnidadeMedidaComEmbalagemPedido) {
		this.descricaoUnidadeMedidaComEmbalagemPedido = descricaoUnidadeMedidaComEmbalagemPedido;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}
	
	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}
	
	public BigDecimal getEmbalagem() {
		return embalagem;
	}
	
	public void setEmbalagem(BigDecimal embalagem) {
		this.embalagem = embalagem;
	}
	
	public int getDecimais() {
		return decimais;
	}

	public void setDecimais(int decimais) {
		this.decimais = decimais;
	}

	public BigDecimal getPercentualTolerancia() {
		return percentualTolerancia;
	}

	public void setPercentualTolerancia(BigDecimal percentualTolerancia) {
		this.percentualTolerancia = percentualTolerancia;
	}

	public BigDecimal getQuantidadeOriginal() {
		return quantidadeOriginal;
	}
	
	/**
	 * Converts the document quantity into the main unit: 3 packages of 12 give 36, rounded to
	 * decimaisUnPrincipal; a null quantity yields zero, while a set quantity with a null embalagem
	 * throws.
	 */
	public BigDecimal getQuantidadeOriginalUnidadePrincipal() {
		BigDecimal quantidadeOriginalUnidadePrincipal = BigDecimal.ZERO;
		if(quantidadeOriginal != null) {
			quantidadeOriginalUnidadePrincipal = this.quantidadeOriginal.multiply(this.getEmbalagem()).setScale(this.getDecimaisUnPrincipal(), RoundingMode.HALF_EVEN);
		}
		return quantidadeOriginalUnidadePrincipal;
	}

	public void setQuantidadeOriginal(BigDecimal quantidadeOriginal) {
		this.quantidadeOriginal = quantidadeOriginal;
	}

	public String getVariacoesConferenciaUsuario() {
		return variacoesConferenciaUsuario;
	}

	public void setVariacoesConferenciaUsuario(String variacoesConferenciaUsuario) {
		this.variacoesConferenciaUsuario = variacoesConferenciaUsuario;
	}

	public StatusDocumentoConferencia getStatus() {
		return status;
	}

	public void setStatus(StatusDocumentoConferencia status) {
		this.status = status;
	}

	public AbstractDavItem<?> getItemDav() {
		return itemDav;
	}

	public void setItemDav(AbstractDavItem<?> itemDav) {
		this.itemDav = itemDav;
	}

	public BigDecimal getQuantidadeConferidaUsuario() {
		return quantidadeConferidaUsuario;
	}

	public void setQuantidadeConferidaUsuario(BigDecimal quantidadeConferidaUsuario) {
		this.quantidadeConferidaUsuario = quantidadeConferidaUsuario;
	}
	
	/**
	 * Adds to the running count, so neither the argument nor the current count may be null.
	 */
	public void somaQuantidadeConferidaUsuario(BigDecimal quantidade) {
		this.quantidadeConferidaUsuario = this.quantidadeConferidaUsuario.add(quantidade);
	}

	public CargaDocumento getCargaDocumento() {
		return cargaDocumento;
	}

	public void setCargaDocumento(CargaDocumento cargaDocumento) {
		this.cargaDocumento = cargaDocumento;
	}
	
	public CargaItem getCargaItem() {
		return cargaItem;
	}
	
	public void setCargaItem(CargaItem cargaItem) {
		this.cargaItem = cargaItem;
	}

    public NotaFiscal getNotaFiscal() {
        return notaFiscal;
    }

    public void setNotaFiscal(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    public NotaFiscalItem getNotaFiscalItem() {
        return notaFiscalItem;
    }

    public void setNotaFiscalItem(NotaFiscalItem notaFiscalItem) {
        this.notaFiscalItem = notaFiscalItem;
    }

    /**
     * Creates and stores an empty list on first access, so callers, addVariacaoDivergencia
     * included, never receive null.
     */
    public List<ConferenciaDocumentoItemVariacaoDivergencia> getVariacoesDivergencia() {
		if(variacoesDivergencia == null) {
			variacoesDivergencia = new ArrayList<>();
		}
		return variacoesDivergencia;
	}
	
	public void setVariacoesDivergencia(List<ConferenciaDocumentoItemVariacaoDivergencia> variacoesDivergencia) {
		this.variacoesDivergencia = variacoesDivergencia;
	}
	
	public void addVariacaoDivergencia(ConferenciaDocumentoItemVariacaoDivergencia variacaoDivergencia) {
		getVariacoesDivergencia().add(variacaoDivergencia);
	}

	/**
	 * Writes ZERO back into the field on the first read of a null, as the other zero-defaulting
	 * getters do; processarStatus reads the fields directly and sees that zero only after such a
	 * getter has run.
	 */
	public BigDecimal getPrecoNotaFiscal() {
		if(precoNotaFiscal == null) {
			precoNotaFiscal = BigDecimal.ZERO;
		}
		return precoNotaFiscal;
	}

	public void setPrecoNotaFiscal(BigDecimal precoNotaFiscal) {
		this.precoNotaFiscal = precoNotaFiscal;
	}

	public BigDecimal getQuantidadePedidoCompra() {
		if(quantidadePedidoCompra == null) {
			quantidadePedidoCompra = BigDecimal.ZERO;
		}
		return quantidadePedidoCompra;
	}

	public void setQuantidadePedidoCompra(BigDecimal quantidadePedidoCompra) {
		this.quantidadePedidoCompra = quantidadePedidoCompra;
	}

	public BigDecimal getEmbalagemPedidoCompra() {
		return embalagemPedidoCompra;
	}

	public void setEmbalagemPedidoCompra(BigDecimal embalagemPedidoCompra) {
		this.embalagemPedidoCompra = embalagemPedidoCompra;
	}

	public BigDecimal getPrecoPedidoCompra() {
		if(precoPedidoCompra == null) {
			precoPedidoCompra = BigDecimal.ZERO;
		}
		return precoPedidoCompra;
	}

	public void setPrecoPedidoCompra(BigDecimal precoPedidoCompra) {
		this.precoPedidoCompra = precoPedidoCompra;
	}

	public int getDecimaisCusto() {
		return decimaisCusto;
	}

	public void setDecimaisCusto(int decimaisCusto) {
		this.decimaisCusto = decimaisCusto;
	}

	public boolean isConferirPreco() {
		return conferirPreco;
	}

	public void setConferirPreco(boolean conferirPreco) {
		this.conferirPreco = conferirPreco;
	}

	public Long getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(Long idDocumento) {
		this.idDocumento = idDocumento;
	}

	public String getCodigoDocumento() {
		return codigoDocumento;
	}

	public void setCodigoDocumento(String codigoDocumento) {
		this.codigoDocumento = codigoDocumento;
	}

	public BigDecimal getPrecoPedidoCompraUnNota() {
		return precoPedidoCompraUnNota;
	}

	public void setPrecoPedidoCompraUnNota(BigDecimal precoPedidoCompraUnNota) {
		this.precoPedidoCompraUnNota = precoPedidoCompraUnNota;
	}

	/**
	 * Open balance in the main unit: the converted original minus what has been counted so far; it
	 * turns negative once the count goes past the original.
	 */
	private BigDecimal getSaldo() {
		return getQuantidadeOriginalUnidadePrincipal().subtract(getQuantidadeConferidaUsuario());
	}
	
	/**
	 * Uses as much of quantidadeRecebida as the open balance allows and returns the rest for other
	 * lines. With a balance of 6, receiving 10 adds 6 and returns 4, while receiving 6 or 4 adds
	 * it all and returns zero. With a balance of zero or less nothing is added and the whole
	 * amount comes back.
	 */
	public BigDecimal processarConferencia(BigDecimal quantidadeRecebida) {
		BigDecimal saldoAConferir = getSaldo();
		
		if (saldoAConferir.compareTo(BigDecimal.ZERO) > 0) {
			if(saldoAConferir.subtract(quantidadeRecebida).compareTo(BigDecimal.ZERO) < 0) {
				somaQuantidadeConferidaUsuario(saldoAConferir);
				return quantidadeRecebida.subtract(saldoAConferir);
			}
			somaQuantidadeConferidaUsuario(quantidadeRecebida);
		} else {
			return quantidadeRecebida;
		}

		return BigDecimal.ZERO;
	}

	/**
	 * Sets status from the first check that applies, in this order: nothing counted, product not
	 * in the document, count differing from quantidadeOriginal, order price differing from invoice
	 * price, order quantity differing; otherwise PRODUTO_OK. quantidadeOriginal is compared with
	 * the count as stored, not through getQuantidadeOriginalUnidadePrincipal.
	 */
	public void processarStatus(List<ConferenciaDocumentoItemDivergencia> divergenciasItem) {
		
		// A line already marked as an order item not invoiced keeps that status unchanged.
		if (!StatusDocumentoConferencia.PRODUTO_PEDIDO_COMPRA_NAO_FATURADO.equals(status)) {
		
			if (Util.bigDecimalNullOrZero(quantidadeConferidaUsuario)) {
				// A zero count is still accepted if any listed line for the same product, this one
				// included when present, has usuarioInformouQuantidade; every listed line needs a
				// non-null idProduto.
				boolean itemComVarianteComQtd = divergenciasItem.stream().anyMatch(i -> i.getIdProduto().equals(this.idProduto) && i.usuarioInformouQuantidade);
				if (!itemComVarianteComQtd) {
					status = StatusDocumentoConferencia.PRODUTO_NAO_CONFERIDO;
					return;
				}
			}

			// Reached only when something was counted or reported for this product, so a null or
			// zero quantidadeOriginal here means the document does not list it.
			if (Util.bigDecimalNullOrZero(quantidadeOriginal)) {
				status = StatusDocumentoConferencia.PRODUTO_NAO_EXISTE_NO_DOCUMENTO;
				return;
			}
	
			// compareTo ignores scale, so 10 and 10.00 count as equal.
			if (quantidadeOriginal.compareTo(quantidadeConferidaUsuario) != 0) {
				boolean validarTolerancia = !Util.bigDecimalNullOrZero(percentualTolerancia);
				// The gap in either direction must not exceed the allowance Util.valorDesconto
				// computes from quantidadeOriginal, percentualTolerancia and decimais; with no
				// tolerance configured, any gap is a divergence.
				boolean isDentroTolerancia = validarTolerancia && (quantidadeOriginal.subtract(quantidadeConferidaUsuario)).abs().compareTo(Util.valorDesconto(quantidadeOriginal, percentualTolerancia, decimais)) <= 0;
				if (validarTolerancia && isDentroTolerancia) {
					status = StatusDocumentoConferencia.PRODUTO_OK_TOLERANCIA;
				} else {
					status = StatusDocumentoConferencia.DIVERGENCIA_NA_QUANTIDADE;
				}
				return;
			}
			
			// Se divergir preço do pedido de compra com a nota
			if (!Util.bigDecimalNullOrZero(precoPedidoCompra)
					&& !Util.bigDecimalNullOrZero(precoNotaFiscal)
					&& precoPedidoCompra.compareTo(precoNotaFiscal) != 0) {
				// Deve fazer a transformação do pedido de compra para unidade da nota
				if(!Util.bigDecimalNullOrZero(embalagemPedidoCompra)
					&& !Util.bigDecimalNullOrZero(embalagem)) {
					// Se o preço do pedido convertido para a embalagem da nota não for igual ao preço da nota
					if (embalagem.divide(embalagemPedidoCompra, RoundingMode.HALF_EVEN)
					.multiply(precoPedidoCompra).setScale(2, RoundingMode.HALF_EVEN)
                    .compareTo(precoNotaFiscal) != 0) {
						// With embalagem 12.00, embalagemPedidoCompra 6 and precoPedidoCompra 5.50
						// the converted price is 11.00, so an invoice price of 11.50 lands here
						// while 11.00 passes; a price gap with either package size missing is not
						// flagged.
						status = StatusDocumentoConferencia.DIVERGENCIA_NOS_PRECOS_PEDIDOS;
						return;
					}
				}
			}
			
			// Without an order quantity or order package there is nothing left to compare, so the
			// line is OK.
			if (Util.bigDecimalNullOrZero(quantidadePedidoCompra) || Util.bigDecimalNullOrZero(embalagemPedidoCompra)) {
				status = StatusDocumentoConferencia.PRODUTO_OK;
				return;
			}
			// Converts the document quantity into order packages at the order quantity's scale: 5
			// invoice packages of 12.00 against order packages of 6 give 2.00 × 5 = 10, which
			// matches an order of 10 and diverges from 9.
			if(embalagem.divide(embalagemPedidoCompra, RoundingMode.HALF_EVEN).multiply(quantidadeOriginal).setScale(quantidadePedidoCompra.scale(), RoundingMode.HALF_EVEN).compareTo(quantidadePedidoCompra) != 0) {
				status = StatusDocumentoConferencia.DIVERGENCIA_NAS_QUANTIDADES_PEDIDOS;
				return;
			}
	
			status = StatusDocumentoConferencia.PRODUTO_OK;
			return;
		}
	}

	/**
	 * Overwrites quantidadeOriginal for good before re-evaluating, so later getSaldo and
	 * processarConferencia calls also use the new value.
	 */
	public void processarStatus(List<ConferenciaDocumentoItemDivergencia> divergenciasItem, BigDecimal novaQuantidade) {
		quantidadeOriginal = novaQuantidade;
		processarStatus(divergenciasItem);
	}

	public int getDecimaisUnPrincipal() {
		return decimaisUnPrincipal;
	}

	public void setDecimaisUnPrincipal(int decimaisUnPrincipal) {
		this.decimaisUnPrincipal = decimaisUnPrincipal;
	}

	public boolean isUsuarioInformouQuantidade() {
		return usuarioInformouQuantidade;
	}

	public void setUsuarioInformouQuantidade(boolean usuarioInformouQuantidade) {
		this.usuarioInformouQuantidade = usuarioInformouQuantidade;
	}

	public int getDecimaisConferida() {
		return decimaisConferida;
	}

	public void setDecimaisConferida(int decimaisConferida) {
		this.decimaisConferida = decimaisConferida;
	}
}
