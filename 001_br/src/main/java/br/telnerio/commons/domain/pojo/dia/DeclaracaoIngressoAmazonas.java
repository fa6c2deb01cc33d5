/*
 * Stores a generated declaration record holding a reference month and year, two file contents as
 * byte arrays, a generation timestamp and a user id. The byte-array accessors copy in both
 * directions, so the stored arrays never share memory with arrays passed in or handed out. The
 * other fields are kept as given and may be null.
 */
package br.telnerio.commons.domain.pojo.dia;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.time.LocalDateTime;

public class DeclaracaoIngressoAmazonas extends AbstractPojo {

	private static final long serialVersionUID = -1456618252837201020L;

	private Long id;
	
	private Integer mesReferencia;
	
	private Integer anoReferencia;
	
	private byte[] arquivoNotasADeclarar;
	
	private byte[] arquivoDeclaracaoMensal;
	
	private LocalDateTime dataHoraGeracao;
	
	private Long idUsuario;

	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getMesReferencia() {
		return mesReferencia;
	}

	public void setMesReferencia(Integer mesReferencia) {
		this.mesReferencia = mesReferencia;
	}

	public Integer getAnoReferencia() {
		return anoReferencia;
	}

	public void setAnoReferencia(Integer anoReferencia) {
		this.anoReferencia = anoReferencia;
	}

	/**
	 * Returns a clone, so writing into the returned array, for example setting index 0, leaves the
	 * stored bytes unchanged. A null field gives null, not an empty array.
	 */
	public byte[] getArquivoNotasADeclarar() {
        if (arquivoNotasADeclarar != null) {
            return arquivoNotasADeclarar.clone();
        }
        return null;
    }

    /**
     * Copies the argument before storing, so later edits to the caller's array do not reach this
     * object, and null is stored as null. The declaração mensal accessors below follow the same
     * copy rules.
     */
    public void setArquivoNotasADeclarar(byte[] arquivoNotasADeclarar) {
        this.arquivoNotasADeclarar = arquivoNotasADeclarar != null ? arquivoNotasADeclarar.clone(): null;
    }

    public byte[] getArquivoDeclaracaoMensal() {
        if (arquivoDeclaracaoMensal != null) {
            return arquivoDeclaracaoMensal.clone();
        }
        return null;
    }

    public void setArquivoDeclaracaoMensal(byte[] arquivoDeclaracaoMensal) {
        this.arquivoDeclaracaoMensal = arquivoDeclaracaoMensal != null ? arquivoDeclaracaoMensal.clone(): null;
    }

	public LocalDateTime getDataHoraGeracao() {
		return dataHoraGeracao;
	}

	public void setDataHoraGeracao(LocalDateTime dataHoraGeracao) {
		this.dataHoraGeracao = dataHoraGeracao;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
	
}
