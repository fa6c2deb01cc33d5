/*
 * Builds a uniform traceability entry (type, code, date, value, entity, document id, observation)
 * from domain documents of many kinds. The constructor tests the runtime type of the given object
 * against an instanceof chain, and only the first branch that matches copies its fields. Fields
 * that the matching branch doesn't fill stay null. An unmatched or null object leaves everything
 * null except pojo, tipo and observacao. After construction every field can be changed through its
 * setter, and the original object stays reachable through getPojo.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompra;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.gnre.Gnre;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.vendas.Carga;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class RastreabilidadeDocumento extends AbstractPojoSimplificado {

	private TipoRastreabilidadeDocumento tipo;
	private String codigoDocumento;
	private LocalDate dataDocumento;
	private BigDecimal valorDocumento;
	/**
	 * The source object is kept as passed, so callers can get back from the summary to the full
	 * document.
	 */
	private AbstractPojo pojo;
	private String observacao;
	private Long idEntidade;
	private String nomeEntidade;
	private Long idDocumento;

	/**
	 * Delegates with a null observation. Only the branches that set observacao themselves give it
	 * a value.
	 */
	public RastreabilidadeDocumento(AbstractPojo pojo, TipoRastreabilidadeDocumento tipo) {
		this(pojo, tipo, null);
	}

	public RastreabilidadeDocumento(AbstractPojo pojo, TipoRastreabilidadeDocumento tipo, String observacao) {
		super();
		// pojo, tipo and observacao are set first. Because of that, the branches below can
		// overwrite observacao.
		setPojo(pojo);
		setTipo(tipo);
		setObservacao(observacao);

		// Branch order matters: a class that passes more than one instanceof test only gets the
		// first matching branch. The code here is number and model joined by a dash, so number
		// 1500 with model 65 gives "1500-65".
		if (pojo instanceof NotaFiscal nota) {
			setCodigoDocumento(nota.getNumeroNotaFiscal() + "-" + nota.getModelo());
			setDataDocumento(nota.getEmissao());
			setValorDocumento(nota.getValorTotalNota());
			setIdEntidade(nota.getIdEntidade());
			// Besides RegistroProducao and ProducaoOrdem, this is the only branch that fills
			// idDocumento.
			setIdDocumento(nota.getId());

		} else if (pojo instanceof AbstractDav dav) {
			setCodigoDocumento(dav.getCodigo().toString());
			setDataDocumento(dav.getData());
			setValorDocumento(dav.getValor());
			// A null customer name is stored as "", so DAV entries never have a null nomeEntidade.
			setNomeEntidade(dav.getNomeCliente()!=null?dav.getNomeCliente():"");
		} else if (pojo instanceof Devolucao devolucao) {
			setCodigoDocumento(devolucao.getCodigo().toString());
			setDataDocumento(devolucao.getData());
			setValorDocumento(devolucao.getValor());
			setIdEntidade(devolucao.getIdcliente());
		} else if (pojo instanceof OrdemServico ordem) {
			setCodigoDocumento(ordem.getCodigo().toString());
			setDataDocumento(ordem.getDataOs());
			setValorDocumento(ordem.getValor());
			setNomeEntidade(ordem.getNomeCliente()!=null?ordem.getNomeCliente():"");
		} else if (pojo instanceof PedidoCompra compra) {
			setCodigoDocumento(compra.getCodigo().toString());
			setDataDocumento(compra.getDataEmissao());
			setValorDocumento(compra.getValorTotal());
			setIdEntidade(compra.getIdFornecedor());
			// Replaces the observacao argument. Only CR+LF pairs become spaces, and a lone LF
			// stays in the text.
			setObservacao(compra.getObservacao().replaceAll("\r\n", " "));
		} else if (pojo instanceof Operacao operacao) {
			// The code format depends on the model: NFC-e gives serie/numero, SAT gives
			// satSerie/numero, and any other model gives coo-pdv. For example, series 1 and number
			// 42 give "1/42".
			if (operacao.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
				this.setCodigoDocumento(operacao.getSerieNfce() + "/" + operacao.getNumeroNfce());
			} else if (operacao.getModeloNfce().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
				this.setCodigoDocumento(operacao.getSatSerie() + "/" + operacao.getNumeroNfce());
			} else {
				setCodigoDocumento(operacao.getCoo().toString() + "-" + operacao.getPdv());
			}
			this.setDataDocumento(operacao.getData());
			setValorDocumento(operacao.getValorLiquido());
			setNomeEntidade(operacao.getConsumidorNome());
		} else if (pojo instanceof CotacaoCompra cotacoCompra) {
			setCodigoDocumento(cotacoCompra.getCodigo().toString());
			setDataDocumento(cotacoCompra.getDataEmissao());
			BigDecimal valorCotacao = BigDecimal.ZERO;
			if (cotacoCompra.getTomadaPrecos() != null) {
				final List<List<TomadaPrecoItem>> itens = cotacoCompra.getTomadaPrecos().stream()
						.map(TomadaPreco::getTomadaPrecoItens).filter(Objects::nonNull).collect(Collectors.toList());
				for (final List<TomadaPrecoItem> tomadaPreco : itens) {
					for (final TomadaPrecoItem tomadaPrecoItem : tomadaPreco) {
						valorCotacao = valorCotacao.add(tomadaPrecoItem.getPreco().multiply(tomadaPrecoItem.getQuantidadeSolicitada()));
					}
				}
			}
			setValorDocumento(valorCotacao.setScale(2, RoundingMode.HALF_EVEN));
		} else if (pojo instanceof RequisicaoCompra requisicao) {
			setCodigoDocumento(requisicao.getCodigo().toString());
			setDataDocumento(requisicao.getDataEmissao());
		} else if (pojo instanceof ConhecimentoTransporte conhecimento){
			setCodigoDocumento(conhecimento.getNumeroConhecimento());
			setValorDocumento(conhecimento.getValorTotalPrestacaoServicos());
			// The date is set only when the emission timestamp exists, and then only its date part
			// is kept.
			if (conhecimento.getDataHoraEmissao() != null) {
				setDataDocumento(conhecimento.getDataHoraEmissao().toLocalDate());
			}
		} else if (pojo instanceof Gnre) {
			Gnre gnre = (Gnre) pojo;
			setCodigoDocumento(gnre.getNumeroDocumento());
			setDataDocumento(gnre.getData());
			setValorDocumento(gnre.getValor());
		} else if (pojo instanceof Desmontagem) {
			Desmontagem desmontagem = (Desmontagem) pojo;
			setCodigoDocumento(desmontagem.getCodigo());
			setDataDocumento(desmontagem.getData().toLocalDate());
			// quantidade × precoUnitario is rounded HALF_EVEN, so 3 × 1.255 = 3.765 becomes 3.76.
			setValorDocumento(desmontagem.getQuantidade().multiply( desmontagem.getPrecoUnitario() ).setScale(2, RoundingMode.HALF_EVEN));
		}else if (pojo instanceof Carga) {
			Carga carga = (Carga) pojo;
			setCodigoDocumento(carga.getCodigo());
			setDataDocumento(carga.getData() );
			setIdEntidade(carga.getIdMotorista());
			// The load name takes the place of any observacao that was passed in.
			setObservacao(carga.getNomeCarga());
		} else if (pojo instanceof RegistroProducao registro) {
			setIdDocumento(registro.getId());
			setCodigoDocumento(registro.getCodigo());
			setDataDocumento( registro.getDataHora().toLocalDate() );
			// The status description takes the place of any observacao that was passed in.
			setObservacao( registro.getStatus().getDescricao() );
		} else if (pojo instanceof ProducaoOrdem ordem) {
			setIdDocumento(ordem.getId());
			setCodigoDocumento(ordem.getCodigo());
			setDataDocumento( ordem.getEmissao() );
			setObservacao( ordem.getStatus().getDescricao() );
		}

	}

	public TipoRastreabilidadeDocumento getTipo() {
		return tipo;
	}

	public void setTipo(TipoRastreabilidadeDocumento tipo) {
		this.tipo = tipo;
	}

	public String getCodigoDocumento() {
		return codigoDocumento;
	}

	public void setCodigoDocumento(String codigoDocumento) {
		this.codigoDocumento = codigoDocumento;
	}

	public LocalDate getDataDocumento() {
		return dataDocumento;
	}

	public void setDataDocumento(LocalDate dataDocumento) {
		this.dataDocumento = dataDocumento;
	}

	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
	}

	public AbstractPojo getPojo() {
		return pojo;
	}

	public void setPojo(AbstractPojo pojo) {
		this.pojo = pojo;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public void setNomeEntidade(String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
	}

	public Long getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(Long idDocumento) {
		this.idDocumento = idDocumento;
	}
}
