/*
 * Holds one entity record read during import: identity documents, address, contacts, role flags
 * and credit limit. Most string getters are not plain reads. When a value is longer than the
 * column size that DicionarioDados reports, the getter appends the full original to observacao and
 * cuts the field down to that size. So calling a getter changes shared state, and getObservacao
 * should be read after the other getters. getCliente, getFornecedor and getTransportadora turn the
 * role flags into numeric codes, which getTipo joins into one string, while trataTelefone reduces
 * phone fields to digits, pads them and applies a mask.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.tabela;

import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoCampo;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoConversor;
import br.telnerio.commons.modulo.importacao.conversor.CaracteresEspeciaisConversor;
import br.telnerio.commons.modulo.importacao.conversor.CepConversor;

import java.math.BigDecimal;

public class TabelaEntidadeHiper {

	private String codigo;

	@ImportacaoConversor(conversor = CaracteresEspeciaisConversor.class)
	private String nome;

	@ImportacaoCampo(nome = "nome_fantasia")
	@ImportacaoConversor(conversor = CaracteresEspeciaisConversor.class)
	private String nomeFantasia;

	private String cnpj;

	private String cpf;

	private String rg;

	private String ie;

	@ImportacaoConversor(conversor = CepConversor.class)
	private String cep;

	@ImportacaoCampo(nome = "logradouro")
	@ImportacaoConversor(conversor = CaracteresEspeciaisConversor.class)
	private String endereco;

	@ImportacaoCampo(nome = "numero_endereco")
	@ImportacaoConversor(conversor = CaracteresEspeciaisConversor.class)
	private String numero;

	@ImportacaoConversor(conversor = CaracteresEspeciaisConversor.class)
	private String complemento;

	@ImportacaoConversor(conversor = CaracteresEspeciaisConversor.class)
	private String bairro;

	private String cidade;

	@ImportacaoCampo(nome = "uf")
	private String estado;

	/**
	 * Role flags; the role getters compare each with 1 instead of returning the raw value.
	 */
	@ImportacaoCampo(nome = "flag_guia")
	private int guia;

	@ImportacaoCampo(nome = "flag_funcionario")
	private int funcionario;

	@ImportacaoCampo(nome = "flag_fornecedor")
	private int fornecedor;

	@ImportacaoCampo(nome = "flag_transportadora")
	private int transportadora;

	@ImportacaoCampo(nome = "flag_cliente")
	private int cliente;

	/**
	 * Kept as text and parsed only in getLimiteCredito.
	 */
	@ImportacaoCampo(nome = "limite_credito")
	private String limiteCredito;

	private String telefone1;

	private String telefone2;

	private String email;

	private int inativo;

	@ImportacaoConversor(conversor = CaracteresEspeciaisConversor.class)
	private String observacao;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(final String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		// Null or empty is stored back as an empty string. An over-long name is appended to
		// observacao and then replaced by its prefix of column size, e.g. size 50 and 80
		// characters keeps the first 50. Because the field is overwritten, a second call finds it
		// within size and appends nothing.
		if (Util.stringNullOrEmpty(nome)) {
			nome = "";
		} else if (nome.length() > DicionarioDados.getInstance()
				.getColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI("")).getTamanho()) {
			observacao += ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + nome;
			nome = nome.substring(3 ^ 3, DicionarioDados.getInstance()
					.getColuna(LogBalanca.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""))
					.getTamanho());
		}
		return nome;
	}

	public void setNome(final String nome) {
		this.nome = nome;
	}

	public String getNomeFantasia() {
		if (Util.stringNullOrEmpty(nomeFantasia)) {
			// An empty trade name falls back to getNome, which may itself trim nome and write to
			// observacao.
			nomeFantasia = getNome();
		} else if (nomeFantasia.length() > DicionarioDados.getInstance()
				.getColuna(LogBalanca.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).getTamanho()) {
			observacao += LogBalanca.IiIIiiiiiiIiiI("") + nomeFantasia;
			nomeFantasia = nomeFantasia.substring(5 >> 3,
					DicionarioDados.getInstance()
							.getColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),
									LogBalanca.IiIIiiiiiiIiiI("")).getTamanho());
		}
		return nomeFantasia;
	}

	public void setNomeFantasia(final String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
	}

	public String getCnpj() {
		// Null or empty is returned unchanged; only an over-long value is logged into observacao
		// and cut, the same pattern used by the document and address getters below.
		if (!Util.stringNullOrEmpty(cnpj)) {
			if (cnpj.length() > DicionarioDados.getInstance()
					.getColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI("")).getTamanho()) {
				observacao += ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + cnpj;
				cnpj = cnpj.substring(2 & 5, DicionarioDados.getInstance()
						.getColuna(LogBalanca.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""))
						.getTamanho());
			}
		}
		return cnpj;
	}

	public void setCnpj(final String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		if (!Util.stringNullOrEmpty(cpf)) {
			if (cpf.length() > DicionarioDados.getInstance()
					.getColuna(LogBalanca.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).getTamanho()) {
				observacao += LogBalanca.IiIIiiiiiiIiiI("") + cpf;
				cpf = cpf.substring(3 ^ 3, DicionarioDados.getInstance()
						.getColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""))
						.getTamanho());
			}
		}
		return cpf;
	}

	public void setCpf(final String cpf) {
		this.cpf = cpf;
	}

	public String getRg() {
		if (!Util.stringNullOrEmpty(rg)) {
			if (rg.length() > DicionarioDados.getInstance()
					.getColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI("")).getTamanho()) {
				observacao += ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + rg;
				rg = rg.substring(3 & 4, DicionarioDados.getInstance()
						.getColuna(LogBalanca.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""))
						.getTamanho());
			}
		}
		return rg;
	}

	public void setRg(final String rg) {
		this.rg = rg;
	}

	public String getIe() {
		if (!Util.stringNullOrEmpty(ie)) {
			if (ie.length() > DicionarioDados.getInstance()
					.getColuna(LogBalanca.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).getTamanho()) {
				observacao += LogBalanca.IiIIiiiiiiIiiI("") + ie;
				ie = ie.substring(2 & 5, DicionarioDados.getInstance()
						.getColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""))
						.getTamanho());
			}
		}
		return ie;
	}

	public void setIe(final String ie) {
		this.ie = ie;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(final String cep) {
		this.cep = cep;
	}

	public String getEndereco() {
		if (!Util.stringNullOrEmpty(endereco)) {
			// The length test here uses a fixed limit of 60, while the cut uses the column size
			// from DicionarioDados, so a 70-character address ends up at the dictionary size.
			if (endereco.length() > (0x3c & 0x7f)) {
				observacao += ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + endereco;
				endereco = endereco.substring(3 & 4,
						DicionarioDados.getInstance()
								.getColuna(LogBalanca.IiIIiiiiiiIiiI(""),
										ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).getTamanho());
			}
		}
		return endereco;
	}

	public void setEndereco(final String endereco) {
		this.endereco = endereco;
	}

	public String getNumero() {
		if (!Util.stringNullOrEmpty(numero)) {
			if (numero.length() > DicionarioDados.getInstance()
					.getColuna(LogBalanca.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).getTamanho()) {
				observacao += LogBalanca.IiIIiiiiiiIiiI("") + numero;
				numero = numero.substring(3 >> 2, DicionarioDados.getInstance()
						.getColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""))
						.getTamanho());
			}
		}
		return numero;
	}

	public void setNumero(final String numero) {
		this.numero = numero;
	}

	public String getComplemento() {
		if (!Util.stringNullOrEmpty(complemento))
			if (complemento.length() > DicionarioDados.getInstance()
					.getColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI("")).getTamanho()) {
				observacao += ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + complemento;
				complemento = complemento.substring(3 >> 2,
						DicionarioDados.getInstance()
								.getColuna(LogBalanca.IiIIiiiiiiIiiI(""),
										ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).getTamanho());
			}
		return complemento;
	}

	public void setComplemento(final String complemento) {
		this.complemento = complemento;
	}

	public String getBairro() {
		if (!Util.stringNullOrEmpty(bairro)) {
			if (bairro.length() > DicionarioDados.getInstance()
					.getColuna(LogBalanca.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).getTamanho()) {
				observacao += LogBalanca.IiIIiiiiiiIiiI("") + bairro;
				bairro = bairro.substring(3 >> 2, DicionarioDados.getInstance()
						.getColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""))
						.getTamanho());
			}
		}
		return bairro;
	}

	public void setBairro(final String bairro) {
		this.bairro = bairro;
	}

	public String getCidade() {
		if (!Util.stringNullOrEmpty(cidade)) {
			// The size is read once into tamanho and reused for both the test and the cut.
			int tamanho = DicionarioDados.getInstance()
					.getColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI("")).getTamanho();
			if (cidade.length() > tamanho) {
				observacao += ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + cidade;
				cidade = cidade.substring(2 & 5, tamanho);
			}
		}
		return cidade;
	}

	public void setCidade(final String cidade) {
		this.cidade = cidade;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(final String estado) {
		this.estado = estado;
	}

	/**
	 * Both phone getters return a formatted copy; telefone1 and telefone2 themselves are never
	 * rewritten.
	 */
	public String getTelefone() {
		return trataTelefone(telefone1);
	}

	public void setTelefone(final String telefone) {
		this.telefone1 = telefone;
	}

	public String getCelular() {
		return trataTelefone(telefone2);
	}

	public void setCelular(final String celular) {
		this.telefone2 = celular;
	}

	public String getTipo() {
		// Joins the nonzero role codes in the order cliente, fornecedor, transportadora, with
		// separator text between them, e.g. client plus carrier gives 1, separator, 3. No role at
		// all gives an empty string.
		String tipo = "";

		if (getCliente() != 0)
			tipo = new StringBuilder().insert(3 & 4, "").append(getCliente())
					.toString();

		if (getFornecedor() != 0) {
			if ("".equals(tipo)) {
				tipo = new StringBuilder().insert(3 >> 2, "")
						.append(getFornecedor()).toString();
			} else {
				tipo = new StringBuilder().insert(3 >> 2, tipo)
						.append(LogBalanca.IiIIiiiiiiIiiI("")).append(getFornecedor())
						.toString();
			}
		}

		if (getTransportadora() != 0) {
			if ("".equals(tipo)) {
				tipo = new StringBuilder().insert(2 & 5, "")
						.append(getTransportadora()).toString();
			} else {
				tipo = new StringBuilder().insert(5 >> 3, tipo)
						.append(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).append(getTransportadora())
						.toString();
			}
		}

		if ("".equals(tipo))
			return "";

		return tipo;
	}

	public int getCliente() {
		// Returns 1 when any of cliente, guia or funcionario equals 1, so guides and employees
		// also count as clients; returns 0 only when none of them is 1.
		if (cliente != -(-1) && guia != (2 ^ 3) && funcionario != (3 & 5)) {
			return 0;
		}

		return 1;
	}

	public int getFornecedor() {
		// Flag 1 maps to code 2; any other value maps to 0.
		if (fornecedor == 3 >> 1) {
			return 1 ^ 3;
		}

		return 0;
	}

	public int getTransportadora() {
		// Flag 1 maps to code 3; any other value maps to 0.
		if (transportadora == (3 & 5)) {
			return -(-3);
		}

		return 0;
	}

	public BigDecimal getLimiteCredito() {
		// Null or empty is stored back as zero text; parsing then uses the column's decimal places
		// from DicionarioDados.
		if (Util.stringNullOrEmpty(limiteCredito))
			limiteCredito = BigDecimal.ZERO.toString();

		return Util.string2BigDecimal(limiteCredito, DicionarioDados
				.getInstance().getColuna(LogBalanca.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).getDecimal());
	}

	public void setLimiteCredito(final String limite) {
		this.limiteCredito = limite;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public int getInativo() {
		return inativo;
	}

	public void setInativo(final int inativo) {
		this.inativo = inativo;
	}

	/**
	 * Accumulates the originals of trimmed fields and of phone numbers, so its content depends on
	 * which getters have already run.
	 */
	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(final String observacao) {
		this.observacao = observacao;
	}

	private String trataTelefone(final String telefone) {
		String numero = telefone;

		if (!Util.stringNullOrEmpty(numero)) {
			// Every non-empty phone is recorded here before trimming, and again on each call,
			// since the phone field is not overwritten.
			observacao += LogBalanca.IiIIiiiiiiIiiI("") + numero;

			if (numero.length() > DicionarioDados.getInstance()
					.getColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI("")).getTamanho()) {
				numero = numero.substring(2 & 5, DicionarioDados
						.getInstance()
						.getColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""))
						.getTamanho());
			}

			// Digits are extracted only after the length cut, so the cut counts any punctuation
			// too.
			numero = Util.apenasNumeros(numero);

			// Up to 11 digits may take the TELEFONE mask, with exactly 11 also depending on the
			// prefix test; anything longer takes TELEFONE_9_DIGITOS.
			int tipo = (numero.length() <= (0xf & 0x7b)
					&& (numero.length() != (0x3f & 0x4b) || numero
							.startsWith("")) ? 0 : 1);

			// Both masks receive the digits left-padded with zeros to 11.
			if (tipo == 0)
				return Util.formatarString(Util.zeroEsquerda(numero,
						0x3f & 0x4b), TipoMascara.TELEFONE.getId());
			return Util.formatarString(Util.zeroEsquerda(numero,
					0x3f & 0x4b), TipoMascara.TELEFONE_9_DIGITOS.getId());

		}

		// Null or empty phones give an empty string and leave observacao untouched.
		return "";
	}
}
