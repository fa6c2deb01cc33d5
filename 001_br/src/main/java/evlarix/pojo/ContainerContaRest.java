/*
 * Bundles ten collections of account, catalog, note, cancellation-reason and print-job objects
 * into one container, each created empty in the constructor so a new instance can be filled or
 * serialized without null checks. Getters hand out the live collections and setters keep the
 * caller's collection reference as given, so the caller and the container share and change the
 * same instances. The static helpers at the end turn an Object argument into a String, one of them
 * by per-character XOR.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.Observacao;
import br.telnerio.commons.domain.pojo.pafecf.MotivoCancelamentoOperacao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import evlarix.impressao.TrabalhoImpressao;
import evlarix.unimobile.pojo.GrupoOpcionalRP;
import evlarix.unimobile.pojo.HierarquiaRP;
import evlarix.unimobile.pojo.OpcionalRP;
import evlarix.unimobile.pojo.ProdutoOpcionalRP;
import evlarix.unimobile.pojo.ProdutoRP;

public class ContainerContaRest {
	/**
	 * Fields built as HashSet in the constructor (open accounts, hierarchies, products, option
	 * groups, options) drop elements that are equal by equals/hashCode; the ArrayList ones keep
	 * insertion order and duplicates.
	 */
	private Collection<ContaCliente> contasAbertas;
	private List<MesaStatus> contasBloqueadas;
	private Collection<HierarquiaRP> hierarquias;
	private Collection<ProdutoRP> produtos;
	private Collection<GrupoOpcionalRP> gruposOpcional;
	private Collection<ProdutoOpcionalRP> produtosOpcional;

	private Collection<OpcionalRP> opcionais;
	private Collection<Observacao> observacoes;
	private Collection<MotivoCancelamentoOperacao> motivosCancelamento;
	private List<TrabalhoImpressao> trabalhoImpressaoList;

	/**
	 * Only the constructor supplies defaults, so a setter called with null leaves that field null
	 * and its getter returns null, except for the print-job list.
	 */
	public ContainerContaRest() {
		contasAbertas = new HashSet<>();
		contasBloqueadas = new ArrayList<>();
		hierarquias = new HashSet<>();
		produtos = new HashSet<>();
		gruposOpcional = new HashSet<>();
		// Declared as a Collection but created as an ArrayList, so unlike the other catalog fields
		// it keeps duplicates and order until a setter replaces it.
		produtosOpcional = new ArrayList<>();
		opcionais = new HashSet<>();
		observacoes = new ArrayList<>();
		motivosCancelamento = new ArrayList<>();
		trabalhoImpressaoList = new ArrayList<>();
	}

	public Collection<ContaCliente> getContasAbertas() {
		return contasAbertas;
	}

	public void setContasAbertas(Collection<ContaCliente> contasAbertas) {
		this.contasAbertas = contasAbertas;
	}

	public List<MesaStatus> getContasBloqueadas() {
		return contasBloqueadas;
	}

	public void setContasBloqueadas(List<MesaStatus> contasBloqueadas) {
		this.contasBloqueadas = contasBloqueadas;
	}

	public Collection<HierarquiaRP> getHierarquias() {
		return hierarquias;
	}

	public void setHierarquias(Collection<HierarquiaRP> hierarquias) {
		this.hierarquias = hierarquias;
	}

	public Collection<ProdutoRP> getProdutos() {
		return produtos;
	}

	public void setProdutos(Collection<ProdutoRP> produtos) {
		this.produtos = produtos;
	}

	public Collection<GrupoOpcionalRP> getGruposOpcional() {
		return gruposOpcional;
	}

	public void setGruposOpcional(Collection<GrupoOpcionalRP> gruposOpcional) {
		this.gruposOpcional = gruposOpcional;
	}

	public Collection<ProdutoOpcionalRP> getProdutosOpcional() {
		return produtosOpcional;
	}

	public void setProdutosOpcional(Collection<ProdutoOpcionalRP> produtosOpcional) {
		this.produtosOpcional = produtosOpcional;
	}

	public Collection<OpcionalRP> getOpcionais() {
		return opcionais;
	}

	public void setOpcionais(Collection<OpcionalRP> opcionais) {
		this.opcionais = opcionais;
	}

	public Collection<Observacao> getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(Collection<Observacao> observacoes) {
		this.observacoes = observacoes;
	}

	public Collection<MotivoCancelamentoOperacao> getMotivosCancelamento() {
		return motivosCancelamento;
	}

	public void setMotivosCancelamento(Collection<MotivoCancelamentoOperacao> motivosCancelamento) {
		this.motivosCancelamento = motivosCancelamento;
	}

	/**
	 * This is the only getter that rebuilds its collection after a setter stored null, so callers
	 * can always add print jobs to the result.
	 */
	public List<TrabalhoImpressao> getTrabalhoImpressaoList() {
		if(trabalhoImpressaoList == null) {
			trabalhoImpressaoList = new ArrayList<TrabalhoImpressao>();
		}
		return trabalhoImpressaoList;
	}

	public void setTrabalhoImpressaoList(List<TrabalhoImpressao> trabalhoImpressaoList) {
		this.trabalhoImpressaoList = trabalhoImpressaoList;
	}

	// ************************************************************************
	// Decodes a string by XOR-ing its characters from the end, alternating keys 37 and 3.
	public static String decodeString(Object encoded) {
		// A non-String argument fails the cast with ClassCastException, and null fails at
		// length().
		String source = (String) encoded;
		int length = source.length();
		char[] chars = new char[length];
		int index = length - 1;
		// Works from the last character toward the first in pairs, so the last character always
		// takes the first key: length 3 uses 37, 3, 37 at indices 2, 1, 0. XOR undoes itself, so
		// running the output back through returns the input.
		while (index >= 0) {
			chars[index] = (char) (source.charAt(index) ^ 37);
			index--;
			// Stops an odd-length input from reading index -1 after its first character is done.
			if (index < 0) {
				break;
			}
			chars[index] = (char) (source.charAt(index) ^ 3);
			index--;
		}
		return new String(chars);
	}


	/**
	 * Casts and returns the argument unchanged; null passes through and any non-String throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same plain cast as the method above, with no transformation.
	 */
	public static String decodeText(Object texto) {
		return (String) texto;
	}

	/**
	 * Same plain cast again; the text comes back exactly as passed.
	 */
	public static String decodificarTexto(Object texto) {
		return (String) texto;
	}
}
