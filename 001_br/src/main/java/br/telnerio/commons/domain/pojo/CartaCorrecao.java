/*
 * Records one correction letter tied to a fiscal note through idNotaFiscal. It holds the letter's
 * text, timestamp, status and sequence number, the return code and message, and the bytes of the
 * transmitted file. The byte array is copied on both set and get, so each instance keeps its own
 * copy. CONDICAO_USO holds the fixed text of the usage conditions.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;

import java.time.LocalDateTime;

public class CartaCorrecao extends AbstractPojo {
    /**
     * Four literals are joined into one compile-time constant string. Each piece ends with a space
     * that separates it from the next clause, so keep those spaces when editing.
     */
    public static final String CONDICAO_USO = "A Carta de Correcao e disciplinada pelo paragrafo 1o-A do art. 7o do Convênio S/N, de 15 de dezembro de 1970 e pode ser utilizada para regularização de erro ocorrido na emissao de documento fiscal, desde que o erro nao esteja relacionado com: "
        + "I - as variáveis que determinam o valor do imposto tais como: base de cálculo, alíquota, diferença de preco, quantidade, valor da operacao ou da prestacao; "
        + "II - a correção de dados cadastrais que implique mudança do remetente ou do destinatario; "
        + "III - a data de emissao ou de saida.";

    public final static long serialVersionUID = 1971629780417593618L;

    private Long id;

    private Long idNotaFiscal;

    private LocalDateTime dataHora;

    private String descricao;
    
    private StatusCartaCorrecao status;
    
    /**
     * sequencia is a primitive int, so it reads 0 until set, while codigoRetorno and
     * mensagemRetorno stay null until set.
     */
    private int sequencia;
    
    
    private Integer codigoRetorno;
    
    private String mensagemRetorno;
    
    private byte[] arquivoTransmitido;

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public StatusCartaCorrecao getStatus() {
		return status;
	}

	public void setStatus(StatusCartaCorrecao status) {
		this.status = status;
	}

	public Integer getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(Integer codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}
	
	/**
	 * Returns a copy, or null when nothing is stored, so changing the returned array leaves the
	 * stored bytes as they were.
	 */
	public byte[] getArquivoTransmitido() {
        if (arquivoTransmitido != null) {
            return arquivoTransmitido.clone();
        }
        return null;
    }

    /**
     * Stores a copy of the given array, so later changes made by the caller do not reach this
     * object. Passing null clears the field.
     */
    public void setArquivoTransmitido(byte[] arquivo) {
        this.arquivoTransmitido = (arquivo != null ? arquivo.clone() : null);
    }
}
