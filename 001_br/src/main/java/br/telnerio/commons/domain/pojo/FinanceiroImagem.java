/*
 * Holds a file attached to a financial record: descricao, stored and original paths, the raw
 * bytes, a TipoArquivoOS, a TipoDocumentoCobranca and a JSON string kept with the document. The
 * byte array is cloned on the way in and on the way out, so neither the caller's array nor a
 * returned array shares storage with the instance. getNomeArquivo derives a bare file name from
 * caminho.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoCobranca;

public class FinanceiroImagem extends AbstractPojo {

    public static final long serialVersionUID = 1L;

    private Long             id;
    private Long             idFinanceiro;
    private String           descricao;
    private String           caminho;
    private String           caminhoOriginal;
    private byte[]           arquivo;
    private TipoArquivoOS    tipoArquivo;

    private TipoDocumentoCobranca tipoDocumento;
    private String jsonRetornoDocumento;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdFinanceiro() {
        return idFinanceiro;
    }

    public void setIdFinanceiro(Long idFinanceiro) {
        this.idFinanceiro = idFinanceiro;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCaminho() {
        return caminho;
    }

    public void setCaminho(String caminho) {
        this.caminho = caminho;
    }

    public String getCaminhoOriginal() {
        return caminhoOriginal;
    }

    public void setCaminhoOriginal(String caminhoOriginal) {
        this.caminhoOriginal = caminhoOriginal;
    }

    public byte[] getArquivo() {
        // Each call returns a fresh copy, so edits to the returned array never reach the stored
        // bytes, and a large file is copied on every read.
        return arquivo == null ? null : arquivo.clone();
    }

    public TipoDocumentoCobranca getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(TipoDocumentoCobranca tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getJsonRetornoDocumento() {
        return jsonRetornoDocumento;
    }

    public void setJsonRetornoDocumento(String jsonRetornoDocumento) {
        this.jsonRetornoDocumento = jsonRetornoDocumento;
    }

    public void setArquivo(byte[] arquivo) {
        // Null is kept as null rather than cloned, because calling clone on null would throw.
        if (arquivo != null)
            this.arquivo = arquivo.clone();
        else
            this.arquivo = null;
    }

    public TipoArquivoOS getTipoArquivo() {
        return tipoArquivo;
    }

    public void setTipoArquivo(TipoArquivoOS tipoArquivo) {
        this.tipoArquivo = tipoArquivo;
    }

	public String getNomeArquivo() {
		if (this.caminho != null) {
			int index1 = this.caminho.lastIndexOf('\\');
			int index2 = this.caminho.lastIndexOf('/');

			// Taking the later of the two separators handles backslash paths, slash paths and
			// mixed ones. For example, "docs/2/foto.png" has its last '/' at index 6, so 6 + 1 = 7
			// and the result is "foto.png". With no separator both indexes are -1, maxIndex is 0
			// and the whole path is returned.
			int maxIndex = Math.max(index1, index2) + 1;
			return this.caminho.substring(maxIndex);
		} else {
			// A null path yields an empty name, never null.
			return "";
		}
	}
}
