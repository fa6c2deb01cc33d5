/*
 * Gathers the data describing one CIOT operation: trip identification and dates, cargo, origin and
 * destination coordinates and codes, participants, vehicle and fiscal-document lists, values,
 * taxes, payment destination and the user recorded for auditing. Most members are plain accessors.
 * possuiCoordenadasOrigemDestino tests that all four coordinate strings are present, and
 * getVeiculoPrincipal chooses one vehicle from the list. The static helpers at the end do not
 * touch instance state. desofuscarTexto applies a per-character XOR, and the other two only cast
 * their argument to String.
 */
package br.telnerio.commons.domain.pojo.ciot;

import br.telnerio.commons.domain.pojo.enuns.ciot.TipoContaBancariaCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoEmbalagemCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoOperacaoCiot;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * No equals or hashCode override exists, so instances compare by reference.
 */
public class DadosOperacaoCiot implements Serializable {
	/**
	 * Nullable id with no link to the other fields; only its own getter and setter read or write
	 * it.
	 */
	private Long idViagemPendente;
	/**
	 * Fixed serialization id. Changing it breaks reading instances serialized before the change.
	 */
	public static final long serialVersionUID = -1L;

	private String idOperacaoCliente;
	private String documentoViagem;
	private TipoOperacaoCiot tipoOperacao;
	private LocalDateTime dataInicioViagem;
	private LocalDateTime dataFimViagem;
	private String cnpjMatriz;
	private String cnpjFilial;
	private String ncmNaturezaCarga;
	private String descricaoProduto;
	private BigDecimal pesoCarga;
	/**
	 * Cargo type held as a raw Integer code, unlike the enum used in DadosComplementaresCiot. Any
	 * value, including null, is accepted.
	 */
	private Integer codigoTipoCarga;
	private TipoEmbalagemCiot tipoEmbalagem;
	/**
	 * Coordinates are kept as unparsed strings, so no range or number format is checked.
	 */
	private String latitudeOrigem;
	private String longitudeOrigem;
	private String latitudeDestino;
	private String longitudeDestino;
	private BigDecimal distanciaKm;
	private boolean altoDesempenho;
	private boolean retornoVazio;
	/**
	 * Independent of the veiculos list: nothing ties this flag to how many vehicles are present.
	 */
	private boolean composicaoVeicular;
	private Integer codigoIbgeOrigem;
	private Integer codigoIbgeDestino;
	private ParticipanteCiot contratante;
	private ParticipanteCiot clienteOrigem;
	private ParticipanteCiot clienteDestino;
	private ParticipanteCiot proprietario;
	private MotoristaCiot motorista;
	/**
	 * The three lists start empty so that getters return an empty list rather than null unless a
	 * setter later passes null.
	 */
	private List<VeiculoCiot> veiculos = new ArrayList<VeiculoCiot>();
	private List<DocumentoFiscalCiot> documentosFiscais = new ArrayList<DocumentoFiscalCiot>();
	private List<String> contratantesCargaFracionada = new ArrayList<String>();
	private BigDecimal valorFrete;
	private BigDecimal valorAdiantamento;
	private BigDecimal valorPedagio;
	private BigDecimal valorCombustivel;
	private BigDecimal valorSeguro;
	private BigDecimal valorMercadoria;
	private BigDecimal impostoIrrf;
	private BigDecimal impostoInss;
	private BigDecimal impostoSestSenat;
	private BigDecimal impostoIssqn;
	/**
	 * Key type is a String here, not the enum used in DadosComplementaresCiot.
	 */
	private String tipoChavePix;
	private String valorChavePix;
	private String cpfCnpjCreditado;
	private String instituicaoBancaria;
	private String agenciaBancaria;
	private String contaBancaria;
	private TipoContaBancariaCiot tipoContaBancaria;
	/**
	 * Audit fields are plain values with no link to any other field.
	 */
	private String documentoUsuarioAudit;
	private String nomeUsuarioAudit;

	public String getIdOperacaoCliente() {
		return idOperacaoCliente;
	}

	public void setIdOperacaoCliente(String idOperacaoCliente) {
		this.idOperacaoCliente = idOperacaoCliente;
	}

	public String getDocumentoViagem() {
		return documentoViagem;
	}

	public void setDocumentoViagem(String documentoViagem) {
		this.documentoViagem = documentoViagem;
	}

	public TipoOperacaoCiot getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacaoCiot tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public LocalDateTime getDataInicioViagem() {
		return dataInicioViagem;
	}

	public void setDataInicioViagem(LocalDateTime dataInicioViagem) {
		this.dataInicioViagem = dataInicioViagem;
	}

	public LocalDateTime getDataFimViagem() {
		return dataFimViagem;
	}

	public void setDataFimViagem(LocalDateTime dataFimViagem) {
		this.dataFimViagem = dataFimViagem;
	}

	public String getCnpjMatriz() {
		return cnpjMatriz;
	}

	public void setCnpjMatriz(String cnpjMatriz) {
		this.cnpjMatriz = cnpjMatriz;
	}

	public String getCnpjFilial() {
		return cnpjFilial;
	}

	public void setCnpjFilial(String cnpjFilial) {
		this.cnpjFilial = cnpjFilial;
	}

	public String getNcmNaturezaCarga() {
		return ncmNaturezaCarga;
	}

	public void setNcmNaturezaCarga(String ncmNaturezaCarga) {
		this.ncmNaturezaCarga = ncmNaturezaCarga;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public BigDecimal getPesoCarga() {
		return pesoCarga;
	}

	public void setPesoCarga(BigDecimal pesoCarga) {
		this.pesoCarga = pesoCarga;
	}

	public Integer getCodigoTipoCarga() {
		return codigoTipoCarga;
	}

	public void setCodigoTipoCarga(Integer codigoTipoCarga) {
		this.codigoTipoCarga = codigoTipoCarga;
	}

	public TipoEmbalagemCiot getTipoEmbalagem() {
		return tipoEmbalagem;
	}

	public void setTipoEmbalagem(TipoEmbalagemCiot tipoEmbalagem) {
		this.tipoEmbalagem = tipoEmbalagem;
	}

	public String getLatitudeOrigem() {
		return latitudeOrigem;
	}

	public void setLatitudeOrigem(String latitudeOrigem) {
		this.latitudeOrigem = latitudeOrigem;
	}

	public String getLongitudeOrigem() {
		return longitudeOrigem;
	}

	public void setLongitudeOrigem(String longitudeOrigem) {
		this.longitudeOrigem = longitudeOrigem;
	}

	public String getLatitudeDestino() {
		return latitudeDestino;
	}

	public void setLatitudeDestino(String latitudeDestino) {
		this.latitudeDestino = latitudeDestino;
	}

	public String getLongitudeDestino() {
		return longitudeDestino;
	}

	public void setLongitudeDestino(String longitudeDestino) {
		this.longitudeDestino = longitudeDestino;
	}

	/**
	 * Returns true only if none of the four strings is null. An empty string still counts as
	 * present, since only null is tested.
	 */
	public boolean possuiCoordenadasOrigemDestino() {
		return latitudeOrigem != null && longitudeOrigem != null && latitudeDestino != null && longitudeDestino != null;
	}

	public BigDecimal getDistanciaKm() {
		return distanciaKm;
	}

	public void setDistanciaKm(BigDecimal distanciaKm) {
		this.distanciaKm = distanciaKm;
	}

	public boolean isAltoDesempenho() {
		return altoDesempenho;
	}

	public void setAltoDesempenho(boolean altoDesempenho) {
		this.altoDesempenho = altoDesempenho;
	}

	public boolean isRetornoVazio() {
		return retornoVazio;
	}

	public void setRetornoVazio(boolean retornoVazio) {
		this.retornoVazio = retornoVazio;
	}

	public boolean isComposicaoVeicular() {
		return composicaoVeicular;
	}

	public void setComposicaoVeicular(boolean composicaoVeicular) {
		this.composicaoVeicular = composicaoVeicular;
	}

	public Integer getCodigoIbgeOrigem() {
		return codigoIbgeOrigem;
	}

	public void setCodigoIbgeOrigem(Integer codigoIbgeOrigem) {
		this.codigoIbgeOrigem = codigoIbgeOrigem;
	}

	public Integer getCodigoIbgeDestino() {
		return codigoIbgeDestino;
	}

	public void setCodigoIbgeDestino(Integer codigoIbgeDestino) {
		this.codigoIbgeDestino = codigoIbgeDestino;
	}

	public ParticipanteCiot getContratante() {
		return contratante;
	}

	public void setContratante(ParticipanteCiot contratante) {
		this.contratante = contratante;
	}

	public ParticipanteCiot getClienteOrigem() {
		return clienteOrigem;
	}

	public void setClienteOrigem(ParticipanteCiot clienteOrigem) {
		this.clienteOrigem = clienteOrigem;
	}

	public ParticipanteCiot getClienteDestino() {
		return clienteDestino;
	}

	public void setClienteDestino(ParticipanteCiot clienteDestino) {
		this.clienteDestino = clienteDestino;
	}

	public ParticipanteCiot getProprietario() {
		return proprietario;
	}

	public void setProprietario(ParticipanteCiot proprietario) {
		this.proprietario = proprietario;
	}

	public MotoristaCiot getMotorista() {
		return motorista;
	}

	public void setMotorista(MotoristaCiot motorista) {
		this.motorista = motorista;
	}

	/**
	 * Returns the live list, not a copy, so adding to or removing from it changes this object and
	 * what getVeiculoPrincipal sees.
	 */
	public List<VeiculoCiot> getVeiculos() {
		return veiculos;
	}

	/**
	 * Stores the caller's list by reference. Passing null makes getVeiculoPrincipal throw
	 * NullPointerException.
	 */
	public void setVeiculos(List<VeiculoCiot> veiculos) {
		this.veiculos = veiculos;
	}

	/**
	 * Same live-list behaviour as getVeiculos: callers mutate this object's list directly.
	 */
	public List<DocumentoFiscalCiot> getDocumentosFiscais() {
		return documentosFiscais;
	}

	public void setDocumentosFiscais(List<DocumentoFiscalCiot> documentosFiscais) {
		this.documentosFiscais = documentosFiscais;
	}

	public List<String> getContratantesCargaFracionada() {
		return contratantesCargaFracionada;
	}

	public void setContratantesCargaFracionada(List<String> contratantesCargaFracionada) {
		this.contratantesCargaFracionada = contratantesCargaFracionada;
	}

	public BigDecimal getValorFrete() {
		return valorFrete;
	}

	public void setValorFrete(BigDecimal valorFrete) {
		this.valorFrete = valorFrete;
	}

	public BigDecimal getValorAdiantamento() {
		return valorAdiantamento;
	}

	public void setValorAdiantamento(BigDecimal valorAdiantamento) {
		this.valorAdiantamento = valorAdiantamento;
	}

	public BigDecimal getValorPedagio() {
		return valorPedagio;
	}

	public void setValorPedagio(BigDecimal valorPedagio) {
		this.valorPedagio = valorPedagio;
	}

	public BigDecimal getValorCombustivel() {
		return valorCombustivel;
	}

	public void setValorCombustivel(BigDecimal valorCombustivel) {
		this.valorCombustivel = valorCombustivel;
	}

	public BigDecimal getValorSeguro() {
		return valorSeguro;
	}

	public void setValorSeguro(BigDecimal valorSeguro) {
		this.valorSeguro = valorSeguro;
	}

	public BigDecimal getValorMercadoria() {
		return valorMercadoria;
	}

	public void setValorMercadoria(BigDecimal valorMercadoria) {
		this.valorMercadoria = valorMercadoria;
	}


	public BigDecimal getImpostoIrrf() {
		return impostoIrrf;
	}

	public void setImpostoIrrf(BigDecimal impostoIrrf) {
		this.impostoIrrf = impostoIrrf;
	}

	public BigDecimal getImpostoInss() {
		return impostoInss;
	}

	public void setImpostoInss(BigDecimal impostoInss) {
		this.impostoInss = impostoInss;
	}

	public BigDecimal getImpostoSestSenat() {
		return impostoSestSenat;
	}

	public void setImpostoSestSenat(BigDecimal impostoSestSenat) {
		this.impostoSestSenat = impostoSestSenat;
	}

	public BigDecimal getImpostoIssqn() {
		return impostoIssqn;
	}

	public void setImpostoIssqn(BigDecimal impostoIssqn) {
		this.impostoIssqn = impostoIssqn;
	}

	public String getTipoChavePix() {
		return tipoChavePix;
	}

	public void setTipoChavePix(String tipoChavePix) {
		this.tipoChavePix = tipoChavePix;
	}

	public String getValorChavePix() {
		return valorChavePix;
	}

	public void setValorChavePix(String valorChavePix) {
		this.valorChavePix = valorChavePix;
	}

	public String getCpfCnpjCreditado() {
		return cpfCnpjCreditado;
	}

	public void setCpfCnpjCreditado(String cpfCnpjCreditado) {
		this.cpfCnpjCreditado = cpfCnpjCreditado;
	}

	public String getInstituicaoBancaria() {
		return instituicaoBancaria;
	}

	public void setInstituicaoBancaria(String instituicaoBancaria) {
		this.instituicaoBancaria = instituicaoBancaria;
	}

	public String getAgenciaBancaria() {
		return agenciaBancaria;
	}

	public void setAgenciaBancaria(String agenciaBancaria) {
		this.agenciaBancaria = agenciaBancaria;
	}

	public String getContaBancaria() {
		return contaBancaria;
	}

	public void setContaBancaria(String contaBancaria) {
		this.contaBancaria = contaBancaria;
	}

	public TipoContaBancariaCiot getTipoContaBancaria() {
		return tipoContaBancaria;
	}

	public void setTipoContaBancaria(TipoContaBancariaCiot tipoContaBancaria) {
		this.tipoContaBancaria = tipoContaBancaria;
	}

	public String getDocumentoUsuarioAudit() {
		return documentoUsuarioAudit;
	}

	public void setDocumentoUsuarioAudit(String documentoUsuarioAudit) {
		this.documentoUsuarioAudit = documentoUsuarioAudit;
	}

	public String getNomeUsuarioAudit() {
		return nomeUsuarioAudit;
	}

	public void setNomeUsuarioAudit(String nomeUsuarioAudit) {
		this.nomeUsuarioAudit = nomeUsuarioAudit;
	}


	/**
	 * Returns the first vehicle whose isTracao is true; if none is, the first vehicle; if the list
	 * is empty, null. The orElse argument is evaluated on every call, which is why the isEmpty
	 * guard must stay before get(0). For example, [A, B(tração), C(tração)] gives B, and [A, B]
	 * with no traction vehicle gives A.
	 */
	public VeiculoCiot getVeiculoPrincipal() {
		return veiculos.stream().filter(VeiculoCiot::isTracao).findFirst().orElse(veiculos.isEmpty() ? null : veiculos.get(0));
	}

    public Long getIdViagemPendente() {
        return idViagemPendente;
    }

    public void setIdViagemPendente(Long idViagemPendente) {
        this.idViagemPendente = idViagemPendente;
    }

    // Percorre o texto do fim para o início, aplicando XOR alternadamente com 41 e 2
    public static String desofuscarTexto(Object atributo) {
        // The argument must be a String. Any other type throws ClassCastException, and null throws
        // NullPointerException at toCharArray.
        char[] arr1 = ((String) atributo).toCharArray();
        // Output is written index by index into a new array of the same length, so each character
        // keeps its position.
        char[] arr2 = new char[arr1.length];

        // The first factor always goes to the last character, so which factor an index receives
        // depends on the string's length.
        char fatorV1 = 41;
        char fatorV2 = 2;

        int i = arr1.length - 1;
        // Each pass handles up to two characters. For length 4, indexes 3 and 1 get 41 and indexes
        // 2 and 0 get 2. For length 3, indexes 2 and 0 get 41 and index 1 gets 2.
        while (i >= 0) {
            arr2[i] = (char) (arr1[i] ^ fatorV1);
            i--;
            // Stops after the first character when the length is odd, so index -1 is never read.
            // An empty string skips the loop and returns an empty string.
            if (i < 0) {
                break;
            }
            // XOR is its own inverse, so running the method twice on the same string restores the
            // input.
            arr2[i] = (char) (arr1[i] ^ fatorV2);
            i--;
        }
        return new String(arr2);
    }


	/**
	 * Only casts. It returns null for null and throws ClassCastException for a non-String
	 * argument.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast-only behaviour as the method above: null passes through and non-String input
	 * throws ClassCastException.
	 */
	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
