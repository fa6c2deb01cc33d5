/*
 * Represents one combination entry of an account item, with its product, quantity, flags and three
 * lists of related records, and formats the "com" and "sem" option lists into one printable
 * string. The two option lists are created lazily by their getters, and getOpcionaisStr reads them
 * only through those getters, so it works on a fresh object. The printer model changes only the
 * separators and line break used, not which options are listed.
 */
package evlarix.pojo;

import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ContaClienteItemCombinacao extends AbstractPojo {
	private Long id;
	private Long idProduto;
	private Long idItem;
	private int qtd;
	private String codigoProduto;
	private String nome;
	private boolean naoContarNaFracao;
	private boolean demonstracao;
	
	/**
	 * observacoes, unlike the two option lists, has no lazy creation, so its getter returns null
	 * until a list is set.
	 */
	@BDTransient
	private List<ContaClienteItemCombinacaoOpcional> opcionaisTipoCom;
	@BDTransient	
	private List<ContaClienteItemCombinacaoOpcional> opcionaisTipoSem;
	@BDTransient
	private List<ContaClienteItemObs> observacoes;
	
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	
	public int getQtd() {
		return qtd;
	}

	public void setQtd(int qtd) {
		this.qtd = qtd;
	}
	
	@JsonIgnore
	@Override
	public Object getCodigo() {
		return super.getCodigo();
	}

	public List<ContaClienteItemObs> getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(List<ContaClienteItemObs> observacoes) {
		this.observacoes = observacoes;
	}

	public List<ContaClienteItemCombinacaoOpcional> getOpcionaisTipoCom() {
		if (opcionaisTipoCom == null) {
			opcionaisTipoCom = new ArrayList<>();
		}
		return opcionaisTipoCom;
	}
	
	public void setOpcionaisTipoCom(List<ContaClienteItemCombinacaoOpcional> opcionaisTipoCom) {
		this.opcionaisTipoCom = opcionaisTipoCom;
	}

	public List<ContaClienteItemCombinacaoOpcional> getOpcionaisTipoSem() {
		if (opcionaisTipoSem == null) {
			opcionaisTipoSem = new ArrayList<>();
		}
		return opcionaisTipoSem;
	}
	
	public void setOpcionaisTipoSem(List<ContaClienteItemCombinacaoOpcional> opcionaisTipoSem) {
		this.opcionaisTipoSem = opcionaisTipoSem;
	}
	
	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}
	
	/**
	 * Passes a null printer model, so the output takes the non-SMART_POS separators.
	 */
	public String getOpcionaisStr(boolean naoImprimirOpcZerado) {
		return getOpcionaisStr(naoImprimirOpcZerado, null);
	}
	
	public String getOpcionaisStr(boolean naoImprimirOpcZerado, ModeloImpressoraNaoFiscal modelo) {
		final ContaClienteItemCombinacao combinacao = this;
		
		final StringBuilder strOpcionais = new StringBuilder();
		// Counts only "com" options actually appended, so skipped zero-valued ones do not trigger
		// the prefix and trim below.
		int qtdOpcQueImprimiu = 0;
		
		if (combinacao.getOpcionaisTipoCom().size() > 0) {
			for (ContaClienteItemCombinacaoOpcional op : combinacao.getOpcionaisTipoCom()) {
				// With naoImprimirOpcZerado set, an option whose valor is null or zero is left
				// out; for two options valued 0 and 3, only the second is printed.
				if (naoImprimirOpcZerado && Util.bigDecimalNullOrZero(op.getValor())) {
					//ignora o opcional sem valor
					continue;
				}
				// Each entry is the quantity's intValue, a separator, the name and a trailing
				// separator, taken from the strings the IiIIiiiiiiIiiI calls return.
				strOpcionais.append(op.getQuantidade().intValue());
				strOpcionais.append(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
				strOpcionais.append(op.getNome());
				strOpcionais.append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
				qtdOpcQueImprimiu++;
			}
			
			// If every option was skipped, no prefix, trim or line break is added and the "com"
			// section contributes nothing.
			if (qtdOpcQueImprimiu > 0) {
				if (ModeloImpressoraNaoFiscal.SMART_POS == modelo) {
					strOpcionais.insert(0, GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
				} else {
					strOpcionais.insert(0, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
				}				
				// Removes one character at the last place the GenericMercaFacilResponse string
				// occurs in the built text.
				int lastIndexOf = strOpcionais.lastIndexOf(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
				strOpcionais.replace(lastIndexOf, lastIndexOf + 1, "");
				
				// On SMART_POS a line break separates the two sections only when a "sem" section
				// follows.
				if (ModeloImpressoraNaoFiscal.SMART_POS == modelo && combinacao.getOpcionaisTipoSem().size() > 0) {
					strOpcionais.append("\n");					
				}
			}			
		}
		
		// The "sem" options are not filtered by value: each entry in the list is printed whatever
		// naoImprimirOpcZerado says.
		if (combinacao.getOpcionaisTipoSem().size() > 0) {
			if (ModeloImpressoraNaoFiscal.SMART_POS == modelo) {
				strOpcionais.append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			} else {
				strOpcionais.append(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
			}
		
			for (ContaClienteItemCombinacaoOpcional op : combinacao.getOpcionaisTipoSem()) {
				strOpcionais.append(op.getQuantidade().intValue());
				strOpcionais.append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
				strOpcionais.append(op.getNome());
				strOpcionais.append(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
			}
			// Same trim as in the "com" section, but at the last occurrence of the
			// ImpressaoPedidoEvlarix string.
			int lastIndexOf = strOpcionais.lastIndexOf(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			strOpcionais.replace(lastIndexOf, lastIndexOf + 1, "");
		}
		
		return strOpcionais.toString();
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public boolean isNaoContarNaFracao() {
		return naoContarNaFracao;
	}

	public void setNaoContarNaFracao(boolean naoContarNaFracao) {
		this.naoContarNaFracao = naoContarNaFracao;
	}

	public boolean isDemonstracao() {
		return demonstracao;
	}

	public void setDemonstracao(boolean demonstracao) {
		this.demonstracao = demonstracao;
	}
}
