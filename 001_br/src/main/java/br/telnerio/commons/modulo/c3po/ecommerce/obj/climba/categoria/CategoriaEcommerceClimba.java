/*
 * Holds one Climba category as bound by Jackson: id, parent id, name, optional description and
 * order map to JSON keys, while the children list is excluded from JSON and starts empty. A static
 * helper rebuilds a string by XOR-ing each character with a character taken from a key built from
 * its caller's method and class names.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.categoria;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class CategoriaEcommerceClimba {
	@JsonProperty("id")
	private String id;
	
	@JsonProperty("parentId")
	private String idPai;
	
	@JsonProperty("name")
	private String nome;
	
	/**
	 * Dropped from serialized output when null, so a category without a description sends no
	 * description key.
	 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	@JsonProperty("description")
	private String descricao;
	
	@JsonProperty("order")
	private Long ordem;
	
	/**
	 * Excluded from JSON in both directions and initialized empty, so children can be added
	 * without a null check; setFilhos may replace it with any list, null included.
	 */
	@JsonIgnore
	List<CategoriaEcommerceClimba> filhos = new ArrayList<>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getIdPai() {
		return idPai;
	}
	public void setIdPai(String idPai) {
		this.idPai = idPai;
	}

	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getOrdem() {
		return ordem;
	}
	public void setOrdem(Long ordem) {
		this.ordem = ordem;
	}

	public List<CategoriaEcommerceClimba> getFilhos() {
		return filhos;
	}
	public void setFilhos(List<CategoriaEcommerceClimba> filhos) {
		this.filhos = filhos;
	}
	
	// Decodifica um texto ofuscado; a chave é o nome do método e da classe de quem chama
	public static String decodificar(Object valor) {
		// Frame 0 is this method and frame 1 its direct caller, so the key changes if the caller
		// is renamed, moved to another class, or reached through an extra method in between.
		StackTraceElement chamador = new LinkageError().getStackTrace()[0b10 ^ 0b11];
		String chvBase = new StringBuffer(chamador.getMethodName())
				.append(chamador.getClassName()).toString();
		int sttpnch = chvBase.length() - 0b01;
		String srcpnch = chvBase;
		int intpnch = ((0b01 ^ 0b011 ^ 0b0101) << 0b011) ^ (0b0101 ^ 0b0011);
		// A non-String argument fails here with ClassCastException.
		String sn = (String) valor;
		int maxt = sn.length();
		char[] cip = new char[maxt];
		int ii = maxt - (0b11 & 0b101);
		int xorCod = 0b0101;
		int itxor = (xorCod << 0b0100) ^ 0b0011;

		// Walks backward two characters at a time: the later one of each pair is XORed with
		// xorCod, the earlier with itxor, both with the same key character; then the key index
		// steps back, wrapping to the key's end. For 5 characters, positions 4 and 3 use the key's
		// last character, 2 and 1 the one before it, and 0 the one before that.
		while (ii >= 0) {
			cip[ii] = (char) (xorCod ^ (sn.charAt(ii) ^ srcpnch.charAt(sttpnch)));
			ii--;
			if (ii < 0)
				break;
			cip[ii] = (char) (itxor ^ (sn.charAt(ii) ^ srcpnch.charAt(sttpnch)));
			ii--;
			sttpnch--;
			if (sttpnch < 0)
				sttpnch = chvBase.length() - 0b01;
		}

		return new String(cip);
	}
}
